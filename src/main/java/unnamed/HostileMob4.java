/*
 * Defines a small hostile mob that adds a wither effect after a successful melee hit on a living
 * target, with the effect's strength chosen by world difficulty. The int table is filled once in
 * the static initialiser and read by attackEntityAsMob. onInitialSpawn passes the spawn data
 * through unchanged.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class HostileMob4 extends HostileMob5 {
   private static int[] constants;

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isSameRef(Object first, Object second) {
      return first == second;
   }

   static {
      initConstants();
   }

   @Override
   public float getHeightScale() {
      return 0.45f;
   }

   @Override
   public boolean attackEntityAsMob(Entity entity) {
      // The effect is only considered when the inherited attack reports a hit; otherwise the
      // method returns constants[0x0] != 0 directly.
      if (isNonZero(super.attackEntityAsMob(entity) ? 1 : 0)) {
         if (isNonZero((entity instanceof EntityLivingBase)
               ? 1
               : 0)) {
            // Starts from the default entry and is replaced only on NORMAL or HARD difficulty, so
            // any other difficulty keeps constants[0x0].
            int amplifier = constants[0x0];
            if (isSameRef(world.getDifficulty(), Difficulty.NORMAL)) {
               amplifier = constants[0x1];
            } else if (isSameRef(world.getDifficulty(), Difficulty.HARD)) {
               amplifier = constants[0x2];
            }

            // No effect is added unless the chosen entry is above zero.
            if (isPositive(amplifier)) {
               ((EntityLivingBase)entity).addPotionEffect(
                     new EffectInstance(
                           StatusEffect.WITHER.registryId, amplifier * constants[0x3], constants[0x0]
                        )
                  );
            }
         }

         // constants[0x4] is " ".length(), which is 1, so a landed hit returns true whether or not
         // an effect was added.
         return constants[0x4] != 0;
      } else {
         return constants[0x0] != 0;
      }
   }

   @Override
   protected void applyEntityAttributes() {
      super.applyEntityAttributes();
      this.getEntityAttribute(Attributes2.speedLimit).setScale(12.0);
   }

   private static void initConstants() {
      // Runs from the static block before any instance exists, so every read in attackEntityAsMob
      // sees the filled table.
      constants = new int[0x5];
      constants[0x0] = (0x22 ^ 0x33 ^ (0xAE ^ 0xB9) << (" ".length() << " ".length()))
            & ((0x4B ^ 0x38) << " ".length() ^ 88 + 149 - 168 + 102 ^ -" ".length());
      constants[0x1] = (0x7D ^ 0x6C ^ (0xB8 ^ 0xB3) << " ".length());
      constants[0x2] = (0xCB ^ 0xC4);
      constants[0x3] = (((230 ^ 196 ^ 173 ^ 132) & ~((128 ^ 155) & (232 ^ 141))) << " ".length());
      constants[0x4] = " ".length();
   }

   @Override
   public ActionResult onInitialSpawn(BiomeInfo info, ActionResult data) {
      // Returns the incoming data unchanged and skips the superclass spawn setup.
      return data;
   }

   public HostileMob4(World world) {
      super(world);
      this.setSize(0.7F, 0.5F);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }
}
