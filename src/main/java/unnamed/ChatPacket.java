/*
 * Holds one chat text, cut in the constructor to at most 100 characters, and exchanges it with a
 * packet buffer as a string; accept hands the packet to the handler's chat callback.
 */
package unnamed;

import java.io.IOException;

public class ChatPacket implements PacketSerializer<PacketHandler> {
   private String text;
   private static int[] constants;

   public ChatPacket() {
   }

   /**
    * The text must not be null, since its length is read before anything else.
    */
   public ChatPacket(String text) {
      // longer texts are cut to the maximum length
      if(isGreater(text.length(), constants[0])) {
         // With a limit of 100 and a start of 0, a 130-character text keeps characters 0 to 99,
         // and a text of exactly 100 stays whole.
         text = text.substring(constants[1], constants[0]);
      }

      this.text = text;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.text = buffer.readString(constants[0]);
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeString(this.text);
   }

   @Override
   public void accept(PacketHandler handler) {
      handler.handleChatPacket(this);
   }

   public String getText() {
      return this.text;
   }

   private static boolean isGreater(int left, int right) {
      return left > right;
   }

   static {
      initConstants();
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = 100;
      constants[1] = 0;
   }
}
