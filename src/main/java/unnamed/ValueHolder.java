package unnamed;

import com.google.gson.JsonObject;

public class ValueHolder<T> {

   private final T value;

   /**
    * The JSON object is accepted but never read.
    */
   protected ValueHolder(T value, JsonObject jsonObject) {


      this.value = value;
   }

   public ValueHolder(T value) {


      this.value = value;
   }

   protected void writeJson(JsonObject jsonObject) {
   }

   T getValue() {
      return this.value;
   }

   boolean isFlagged() {
      // flags[0] is only ever 0, so this always returns false.
      return ValueHolder.flags[0] != 0;
   }

   private static int[] flags;
   private static void initFlags() {
      (ValueHolder.flags = new int[1])[0] = 0;
   }
   
   static {
      initFlags();
   }
}
