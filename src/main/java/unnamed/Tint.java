/*
 * A Material built from a Palette whose solid, light-blocking and movement-blocking answers all
 * come from one flag fixed when the class loads, so the three answers always agree.
 */
package unnamed;

import net.minecraft.block.material.Material;

public class Tint extends Material {

   private static int[] flags;

   static {
      initFlags();
   }

   private static void initFlags() {
      flags = new int[1];
      flags[0] = 33 & ~(127 ^ 94);
   }

   public Tint(Palette palette) {
      super(palette);
   }

   @Override
   public boolean isSolid() {
      return flags[0] != 0;
   }

   @Override
   public boolean blocksLight() {
      return flags[0] != 0;
   }

   @Override
   public boolean blocksMovement() {
      return flags[0] != 0;
   }
}
