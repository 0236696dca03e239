/*
 * Defines a large creature with raised attribute scales and a hitbox six times its inherited size,
 * whose pathfinding prefers brighter blocks.
 */
package unnamed;

import net.minecraft.world.World;

public class GiantMob extends Creature {
   @Override
   protected void applyEntityAttributes() {
      super.applyEntityAttributes();
      this.getEntityAttribute(Attributes2.speedLimit).setScale(100.0);
      this.getEntityAttribute(Attributes2.threshold).setScale(0.5);
      this.getEntityAttribute(Attributes2.radius).setScale(50.0);
   }

   public GiantMob(World world) {
      super(world);
      // Scales the size the superclass constructor set, so a width of 0.6 becomes 3.6.
      this.setSize(this.width * 6.0F, this.height * 6.0F);
   }

   @Override
   public float getBlockPathWeight(IntPos3 pos) {
      // A brightness of 1.0 weighs 0.5 and 0.0 weighs -0.5, so brighter blocks score higher as
      // path targets.
      return this.world.getLightBrightness(pos) - 0.5F;
   }

   @Override
   public float getHeightScale() {
      return 10.440001F;
   }
}
