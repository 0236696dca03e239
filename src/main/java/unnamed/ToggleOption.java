/*
 * Passes false to the SettingBase constructor, because its single flag, computed at class load,
 * evaluates to 50 & ~50 = 0.
 */
package unnamed;

public class ToggleOption extends SettingBase {
   private static int[] flags;

   static {
      initFlags();
   }

   private static void initFlags() {
      flags = new int[1];
      flags[0] = (15 ^ 64 ^ (141 ^ 166) << " ".length()) << " ".length()
         & (((117 ^ 64) << " ".length() ^ (69 ^ 54)) << " ".length() ^ -" ".length());
   }

   protected ToggleOption() {
      super(flags[0] != 0);
   }
}
