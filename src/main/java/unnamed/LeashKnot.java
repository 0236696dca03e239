/*
 * An entity fixed to a block position that living mobs can be leashed to. Static findAt looks up
 * an existing knot at a position, and create builds one, sets its persistent flag and spawns it.
 * interact either moves a player's leashed mobs onto the knot or removes the knot. The
 * render-distance check decides drawing by squared distance. The read and write hooks store
 * nothing, and the static constants array, filled once at class load, supplies the sizes and flags
 * these methods return.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.util.Iterator;
import java.util.List;

public class LeashKnot extends PhysicalEntity {
   // Returns the knot attached at the given position, or null if there is none.
   public static LeashKnot findAt(World world, IntPos3 pos) {
      int x = pos.getX();
      int y = pos.getY();
      int z = pos.getZ();
      // Scans a box reaching one block on every side of pos, then walks the hits until one whose
      // block position equals pos exactly; an empty list, or one with no exact match, returns
      // null.
      List knots = world.getEntitiesWithinAABB(LeashKnot.class, new AxisAlignedBB2((double)x - 1.0D, (double)y - 1.0D, (double)z - 1.0D, (double)x + 1.0D, (double)y + 1.0D, (double)z + 1.0D));
      Iterator iterator = knots.iterator();

      LeashKnot knot;
      do {
         if(isZero(iterator.hasNext() ? 1 : 0)) {
            return null;
         }

         knot = (LeashKnot)iterator.next();
      } while(isZero(knot.getPosition().equals(pos) ? 1 : 0));

      return knot;
   }

   public LeashKnot(World world, IntPos3 pos) {
      super(world, pos);
      // Centres the entity in its block, so pos (10, 64, 10) becomes (10.5, 64.5, 10.5).
      this.setPosition((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D);
      float yOffset = 0.125F;
      float halfWidth = 0.1875F;
      float halfHeight = 0.25F;
      // The box spans 0.1875 on each side horizontally and 0.25 vertically, raised by 0.125, so
      // for that centre x runs 10.3125 to 10.6875 and y runs 64.375 to 64.875.
      this.setBoundingBox(new AxisAlignedBB2(this.posX - (double)halfWidth, this.posY - (double)halfHeight + (double)yOffset, this.posZ - (double)halfWidth, this.posX + (double)halfWidth, this.posY + (double)halfHeight + (double)yOffset, this.posZ + (double)halfWidth));
   }

   public LeashKnot(World world) {
      // Leaves position and bounding box to the superclass.
      super(world);
   }

   @Override
   protected void entityInit() {
      super.entityInit();
   }

   @Override
   public void setState(EnumFacing direction) {}

   @Override
   public int getWidth() {
      return constants[0];
   }

   @Override
   public int getHeight() {
      return constants[0];
   }

   @Override
   public float getYOffset() {
      return -0.0625F;
   }

   @Override
   public boolean hasCollision() {
      // Collision holds only while the block at the stored position is a BlockPane2.
      return world.getBlockState(this.position).getBlock() instanceof BlockPane2;
   }

   @Override
   public boolean interact(EntityPlayer player) {
      ItemStack2 held = player.getHeldItem();
      // leashed starts as the constants[2] flag and becomes constants[1] once any mob is moved
      // onto this knot; the removal branch below depends on it staying zero.
      int leashed = constants[2];
      // The transfer runs only on the server and only when the player's held item is Items.LEASH.
      if(isNonNull(held) && isSameRef((Object)held.getItem(), (Object)Items.LEASH) && isZero(this.world.isRemote ? 1 : 0)) {
         double range = 7.0D;
         // Searches 7 blocks in each direction; each mob currently leashed to this player is
         // re-attached to the knot instead.
         List nearby = this.world.getEntitiesWithinAABB(EntityLiving.class, new AxisAlignedBB2(this.posX - range, this.posY - range, this.posZ - range, this.posX + range, this.posY + range, this.posZ + range));
         Iterator iterator = nearby.iterator();

         while(iterator.hasNext()) {
            EntityLiving mob = (EntityLiving)iterator.next();
            if(isNonZero(mob.isLeashed() ? 1 : 0) && isSameRef((Object)mob.getLeashHolder(), (Object)player)) {
               mob.setLeashHolder(this, constants[1] != 0);
               leashed = constants[1];
            }
         }
      }

      // When no leash was transferred, using the knot kills it; a creative-mode player also
      // releases every mob within range still tied to this knot.
      if(isZero(this.world.isRemote ? 1 : 0) && isZero(leashed)) {
         this.setDead();
         if(isNonZero(player.capabilities.isCreativeMode ? 1 : 0)) {
            double range = 7.0D;
            List nearby = this.world.getEntitiesWithinAABB(EntityLiving.class, new AxisAlignedBB2(this.posX - range, this.posY - range, this.posZ - range, this.posX + range, this.posY + range, this.posZ + range));
            Iterator iterator = nearby.iterator();

            while(iterator.hasNext()) {
               EntityLiving mob = (EntityLiving)iterator.next();
               if(isNonZero(mob.isLeashed() ? 1 : 0) && isSameRef((Object)mob.getLeashHolder(), (Object)this)) {
                  mob.clearLeash(constants[1] != 0, constants[2] != 0);
               }
            }
         }
      }

      return constants[1] != 0;
   }

   @Override
   public void onEntityCollided(Entity entity) {}

   @Override
   public void readEntityFromNBT(CompoundTag tag) {}

   @Override
   public void writeEntityToNBT(CompoundTag tag) {}

   @Override
   public boolean writeToNBTOptional(CompoundTag tag) {
      // Returns a fixed flag and leaves the tag untouched.
      return constants[2] != 0;
   }

   @Override
   public boolean isInRangeToRenderDist(double distanceSq) {
      boolean result;
      // A squared distance of 1024 is 32 blocks; nearer distances take the constants[1] flag,
      // while farther ones and NaN, which compareDoubles ranks as greater, take constants[2].
      if(isNegative(compareDoubles(distanceSq, 1024.0D))) {
         result = constants[1] != 0;
      } else {
         result = constants[2] != 0;
      }

      return result;
   }

   private static boolean isSameRef(Object first, Object second) {
      return first == second;
   }

   private static boolean isNonNull(Object value) {
      return value != null;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isZero(int value) {
      // Equivalent to value == 0, since OR with false changes nothing.
      return !(false | value != 0);
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   public static LeashKnot create(World world, IntPos3 pos) {
      LeashKnot knot = new LeashKnot(world, pos);
      // The flag is set before spawnEntity, so the knot already carries it when the world receives
      // it.
      knot.persistent = constants[1] != 0;
      world.spawnEntity(knot);
      return knot;
   }

   private static int compareDoubles(double first, double second) {
      // NaN fails both comparisons and yields 1.
      return first < second ? -1 : first == second ? 0 : 1;
   }

   /**
    * Three entries: getWidth and getHeight both return index 0, and indices 1 and 2 are read as
    * boolean flags.
    */
   private static int[] constants;

   static {
      // Runs at class initialization, before any method can read the array.
      initConstants();
   }

   private static void initConstants() {
      constants = new int[3];
      constants[0] = 0x74 ^ 0x7d;
      constants[1] = "   ".length() & (" ".length() << " ".length() & ~"   ".length()) ^ " ".length();
      constants[2] = "   ".length() << "   ".length() & ("   ".length() << "   ".length() ^ -" ".length());
   }
}
