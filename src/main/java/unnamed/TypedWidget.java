/*
 * A button that can carry a game-settings option kind, which getKind returns. The 4- and
 * 5-argument constructors use the default size from the int table, and the 6-argument one takes an
 * explicit size. Kind is null unless the 5-argument constructor is given one.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;

public class TypedWidget extends Button {
   private static int[] intConstants;
   private final GameSettings.Options kind;


   static {
      initIntConstants();
   }

   public TypedWidget(int id, int x, int y, String label) {
      // Delegates with a null kind, so getKind returns null for such buttons.
      this(id, x, y, null, label);
   }

   private static void initIntConstants() {
      intConstants = new int[2];
      intConstants[0] = (151 ^ 178 ^ (44 ^ 27) << " ".length()) << " ".length();
      intConstants[1] = (28 ^ 25) << (" ".length() << " ".length());
   }

   public TypedWidget(int id, int x, int y, GameSettings.Options kind, String label) {
      super(id, x, y, intConstants[0], intConstants[1], label);
      this.kind = kind;
   }

   public TypedWidget(int id, int x, int y, int width, int height, String label) {
      super(id, x, y, width, height, label);
      this.kind = null;
   }

   public GameSettings.Options getKind() {
      return this.kind;
   }
}
