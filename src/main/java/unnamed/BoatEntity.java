/*
 * Draws a short-lived, stationary, camera-facing textured square whose texture is an item's
 * particle icon. The constructor fixes its color, motion, gravity and lifetime from the constants
 * table, which the static block fills. renderParticle emits one four-vertex quad per frame from
 * the interpolated position and a split light value. Factory builds every instance from the same
 * block-derived item, so the spawn arguments other than position have no effect.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.item.Item;
import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

public class BoatEntity extends Particle {
   /**
    * Filled by initConstants during class initialization, which finishes before any constructor
    * runs, so the constructor and render code can index it without checks.
    */
   private static int[] constants;

   /**
    * Sets all three color channels to 1.0 so the icon is drawn untinted, and zeroes velocity and
    * gravity so the particle stays where it spawned; its lifetime is taken from constants[0].
    */
   protected BoatEntity(World world, double x, double y, double z, Item item) {
      super(world, x, y, z, 0.0D, 0.0D, 0.0D);
      this.setParticleTextureIndex(Minecraft.getMinecraft().getRenderItem().getItemModelMesher().getParticleIcon(item));
      this.particleBlue = 1.0F;
      this.particleGreen = 1.0F;
      this.particleRed = 1.0F;
      this.motionX = 0.0D;
      this.motionY = 0.0D;
      this.motionZ = 0.0D;
      this.particleGravity = 0.0F;
      this.particleMaxAge = constants[0];
   }

   @Override
   public int getRenderLayer() {
      // Always returns constants[1], which is 1.
      return constants[1];
   }

   static {
      initConstants();
   }

   private static void initConstants() {
      // constants[2] and constants[3] are the shift and the mask that renderParticle uses to split
      // the packed brightness.
      constants = new int[4];
      constants[0] = (7 ^ 0x62 ^ "   ".length() << (0xA ^ 0xF)) << (" ".length() << (" ".length() << " ".length()));
      constants[1] = " ".length();
      constants[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[3] = 21122 + 7211 - 8937 + 6023 + (30930 + 27565 - 39107 + 13001 << " ".length()) - (7267 + 7914 - 1820 + 4716 << " ".length()) + (585 + 807 - 220 + 1701 << (" ".length() << " ".length()));
   }

   @Override
   public void renderParticle(VertexBuffer buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
      // The UV bounds come from the icon assigned in the constructor.
      float minU = this.particleTexture.getMinX();
      float minV = this.particleTexture.getMinY();
      float maxU = this.particleTexture.getMaxX();
      float maxV = this.particleTexture.getMaxY();
      float scale = 0.5F;
      // Interpolates between the last two ticks and subtracts the camera offset; for example
      // prevPosX 10, posX 11 and partialTicks 0.25 give 10.25 minus interpPosX.
      float x = (float)(this.prevPosX + (this.posX - this.prevPosX) * (double)partialTicks - interpPosX);
      float y = (float)(this.prevPosY + (this.posY - this.prevPosY) * (double)partialTicks - interpPosY);
      float z = (float)(this.prevPosZ + (this.posZ - this.prevPosZ) * (double)partialTicks - interpPosZ);
      int brightness = this.getBrightnessForRender(partialTicks);
      // The packed brightness holds two light values: the upper one is recovered by shifting right
      // by constants[2], and both are masked with constants[3].
      int skyLight = brightness >> constants[2] & constants[3];
      int blockLight = brightness & constants[3];
      // Each corner is offset from the center by half of the camera-facing axis vectors. U runs
      // opposite to rotationX, so the corners on the minus-rotationX side get maxU. Every vertex
      // carries full alpha and the same light pair.
      buffer.putPosition((double)(x - rotationX * 0.5F - rotationXY * 0.5F), (double)(y - rotationZ * 0.5F), (double)(z - rotationYZ * 0.5F - rotationXZ * 0.5F)).putXY((double)maxU, (double)maxV).putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).putValuePair(skyLight, blockLight).nextVertex();
      buffer.putPosition((double)(x - rotationX * 0.5F + rotationXY * 0.5F), (double)(y + rotationZ * 0.5F), (double)(z - rotationYZ * 0.5F + rotationXZ * 0.5F)).putXY((double)maxU, (double)minV).putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).putValuePair(skyLight, blockLight).nextVertex();
      buffer.putPosition((double)(x + rotationX * 0.5F + rotationXY * 0.5F), (double)(y + rotationZ * 0.5F), (double)(z + rotationYZ * 0.5F + rotationXZ * 0.5F)).putXY((double)minU, (double)minV).putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).putValuePair(skyLight, blockLight).nextVertex();
      buffer.putPosition((double)(x + rotationX * 0.5F - rotationXY * 0.5F), (double)(y - rotationZ * 0.5F), (double)(z + rotationYZ * 0.5F - rotationXZ * 0.5F)).putXY((double)minU, (double)maxV).putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).putValuePair(skyLight, blockLight).nextVertex();
   }

   public static class Factory implements EntityFactory {
      @Override
      public Particle create(int particleId, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
         // Ignores the id, speeds and params, so every particle shows the item for
         // Blocks.iconBlock.
         return new BoatEntity(world, x, y, z, Item.fromBlock(Blocks.iconBlock));
      }
   }
}
