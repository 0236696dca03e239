/*
 * Simulates a single drip that is blue when built with Material.WATER and red for any other
 * material; the two nested factories build water and lava drips. The constructor places the drip
 * at rest. Each onUpdate call then sets the colour, applies gravity, and damps motion to almost
 * nothing while fadeDelay is still positive, so the drip hangs before it falls. After that it
 * moves and applies drag, and it dies when its age runs out. It also dies when it lands as water
 * or when it ends up below the surface of a solid or liquid block. The brightness overrides and
 * the update step all branch on the same identity check against Material.WATER.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.world.World;

public class FallingParticle extends Particle {
   /**
    * Compared only by identity with Material.WATER, to choose colour, lighting and landing
    * behaviour.
    */
   private Material material;
   /**
    * Hang countdown, lowered by one on each update. While its value before the decrement is
    * positive, motion is scaled down so the drip stays nearly still.
    */
   private int fadeDelay;
   /**
    * Shared integer table filled once by initConstants from the static initialiser, before any
    * instance exists. Each use reads a fixed slot.
    */
   private static int[] intConstants;

   protected FallingParticle(World world, double x, double y, double z, Material material) {
      super(world, x, y, z, 0.0D, 0.0D, 0.0D);
      // The base constructor gets zero velocity, and motion is cleared here and again at the end
      // so the drip always starts at rest.
      this.motionZ = 0.0D;
      this.motionY = 0.0D;
      this.motionX = 0.0D;
      if (isSame(material, Material.WATER)) {
         this.particleRed = 0.0F;
         this.particleGreen = 0.0F;
         this.particleBlue = 1.0F;
      } else {
         this.particleRed = 1.0F;
         this.particleGreen = 0.0F;
         this.particleBlue = 0.0F;
      }

      this.setParticleTextureIndex(intConstants[0]);
      this.setSize(0.01F, 0.01F);
      this.particleGravity = 0.06F;
      this.material = material;
      this.fadeDelay = intConstants[1];
      // Math.random() in [0,1) gives a divisor in [0.2,1.0), so the lifetime falls in (64,320].
      // For example, 0.5 gives 64/0.6, which truncates to 106.
      this.particleMaxAge = (int)(64.0D / (Math.random() * 0.8D + 0.2D));
      this.motionZ = 0.0D;
      this.motionY = 0.0D;
      this.motionX = 0.0D;
   }

   static {
      initConstants();
   }

   @Override
   public float getBrightness(float partialTicks) {
      return isSame(this.material, Material.WATER) ? super.getBrightness(partialTicks) : 1.0F;
   }

   @Override
   public int getBrightnessForRender(float partialTicks) {
      // Any material other than water ignores world light and always renders with a fixed table
      // value.
      return isSame(this.material, Material.WATER) ? super.getBrightnessForRender(partialTicks) : intConstants[2];
   }

   @Override
   public void onUpdate() {
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      if (isSame(this.material, Material.WATER)) {
         this.particleRed = 0.2F;
         this.particleGreen = 0.3F;
         this.particleBlue = 1.0F;
      } else {
         this.particleRed = 1.0F;
         // The denominators grow by one each tick as fadeDelay falls, so green and blue shrink
         // over time.
         this.particleGreen = 16.0F / (float)(intConstants[1] - this.fadeDelay + intConstants[3]);
         this.particleBlue = 4.0F / (float)(intConstants[1] - this.fadeDelay + intConstants[4]);
      }

      this.motionY -= (double)this.particleGravity;
      // Post-decrement: the check sees the value from before this tick's decrement.
      int delay = this.fadeDelay--;
      if (isPositive(delay)) {
         this.motionX *= 0.02D;
         this.motionY *= 0.02D;
         this.motionZ *= 0.02D;
         this.setParticleTextureIndex(intConstants[0]);
      } else {
         this.setParticleTextureIndex(intConstants[6]);
      }

      this.moveEntity(this.motionX, this.motionY, this.motionZ);
      this.motionX *= 0.9800000190734863D;
      this.motionY *= 0.9800000190734863D;
      this.motionZ *= 0.9800000190734863D;
      // Also a post-decrement, so a drip whose max age starts at 106 dies on the 107th update.
      int remainingAge = this.particleMaxAge--;
      if (isNotPositive(remainingAge)) {
         this.setDead();
      }

      if (isNonZero(this.onGround ? 1 : 0)) {
         if (isSame(this.material, Material.WATER)) {
            this.setDead();
            // A landed water drip is removed and replaced by a splash. Other drips stay and only
            // change texture.
            this.world.spawnParticle(ParticleType.WATER_SPLASH, this.posX, this.posY, this.posZ, 0.0D, 0.0D, 0.0D, new int[intConstants[7]]);
         } else {
            this.setParticleTextureIndex(intConstants[8]);
         }

         // Ground friction slows only horizontal motion.
         this.motionX *= 0.699999988079071D;
         this.motionZ *= 0.699999988079071D;
      }

      // Remove the drop once it sinks below the surface of a solid or liquid block
      IntPos3 pos = new IntPos3(this);
      IBlockState2 state = this.world.getBlockState(pos);
      Material blockMaterial = state.getBlock().getMaterial();
      // Only solid or liquid blocks can end the drip here. Other materials let it pass through.
      if (!isZero(blockMaterial.isSolid() ? 1 : 0) || isNonZero(blockMaterial.isLiquid() ? 1 : 0)) {
         double heightOffset = 0.0D;
         if (isNonZero(state.getBlock() instanceof CropBlock4 ? 1 : 0)) {
            // A crop lowers the surface by the growth fraction read from its age property.
            heightOffset = (double)CropBlock4.getGrowthFraction(state.getValue(CropBlock4.AGE).intValue());
         }

         // The block's floor plus a table offset, minus any crop lowering. Removal needs posY to
         // be strictly below this value.
         double surfaceY = (double)FastMath.floor(this.posY) + (double)intConstants[5] - heightOffset;
         if (isNegative(compareDoubles(this.posY, surfaceY))) {
            this.setDead();
         }
      }

   }

   private static int compareDoubles(double first, double second) {
      // Returns -1, 0 or 1. If either value is NaN, both tests fail and the result is 1.
      return first < second ? -1 : (first == second ? 0 : 1);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNotPositive(int value) {
      return value <= 0;
   }

   private static boolean isSame(Object first, Object second) {
      // Reference equality, so only the exact same object matches.
      return first == second;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static void initConstants() {
      intConstants = new int[9];
      intConstants[0] = (77 ^ 118) << (" ".length() << " ".length()) ^ 61 + 107 - 80 + 69;
      intConstants[1] = (45 ^ 40) << "   ".length();
      intConstants[2] = 182 + 150 - 291 + 216;
      intConstants[3] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[4] = " ".length() << "   ".length();
      intConstants[5] = " ".length();
      intConstants[6] = (120 ^ 127) << (" ".length() << (" ".length() << " ".length()));
      intConstants[7] = (139 ^ 170) << " ".length() & ~((171 ^ 138) << " ".length());
      intConstants[8] = (187 ^ 130) << " ".length();
   }

   /**
    * Creates a water drip, ignoring the id, the velocity and the extra parameters.
    */
   public static class FallingParticleTypedFactory implements EntityFactory {
      @Override
      public Particle create(int particleId, World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, int... parameters) {
         return new FallingParticle(world, x, y, z, Material.WATER);
      }
   }

   /**
    * Creates a lava drip, ignoring the id, the velocity and the extra parameters.
    */
   public static class FallingParticleFactory implements EntityFactory {
      @Override
      public Particle create(int particleId, World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, int... parameters) {
         return new FallingParticle(world, x, y, z, Material.LAVA);
      }
   }
}
