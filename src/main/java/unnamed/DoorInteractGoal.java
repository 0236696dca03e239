/*
 * Walks a tamed, standing mob to a suitable block and makes it sit once it arrives there. The
 * parent move-to-block task does the searching and movement with a range argument of 8 and accepts
 * candidates through isTargetBlock. This class gates the parent with canUse, clears sneaking on
 * start and on each update, and toggles sitting depending on whether the parent reports arrival.
 * The constants are 8, 1 and 0, with entries 1 and 2 read as true and false.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import net.minecraft.world.World;

public class DoorInteractGoal extends MoveToBlockTask {
   private final HostileMob entity;
   private static int[] constants;
   public DoorInteractGoal(HostileMob entityIn, double speed) {
      super(entityIn, speed, constants[0]);
      this.entity = entityIn;
   }

   @Override
   public boolean canUse() {
      // Refuses when the mob is untamed, is already sitting, or the parent finds no block; only
      // when none of these holds does it return true.
      return !isNonZero(this.entity.isTamed() ? 1 : 0) || !isZero(this.entity.isSitting() ? 1 : 0) || !isNonZero(super.canUse() ? 1 : 0) ? constants[2] != 0 : constants[1] != 0;
   }

   @Override
   public boolean canContinue() {
      return super.canContinue();
   }

   @Override
   public void start() {
      super.start();
      this.entity.getSitGoal().setSneaking(constants[2] != 0);
   }

   @Override
   public void stop() {
      super.stop();
      // Leaves the mob standing whenever the goal ends.
      this.entity.setSitting(constants[2] != 0);
   }

   @Override
   public void update() {
      super.update();
      this.entity.getSitGoal().setSneaking(constants[2] != 0);
      // The mob sits only after arrival and stands again whenever it is off target, so a mob
      // nudged away resumes walking.
      if (isZero(this.isAtTarget() ? 1 : 0)) {
         this.entity.setSitting(constants[2] != 0);
      } else if (isZero(this.entity.isSitting() ? 1 : 0)) {
         this.entity.setSitting(constants[1] != 0);
      }

   }

   @Override
   protected boolean isTargetBlock(World world, IntPos3 pos) {
      // Every candidate needs air directly above it.
      if (isZero(world.isAirBlock(pos.up()) ? 1 : 0)) {
         return constants[2] != 0;
      } else {
    	  IBlockState2 state = world.getBlockState(pos);
    	   Block block = state.getBlock();
         if (isSame(block, Blocks.CONVEYOR_BELT)) {
        BlockEntity tile = world.getTileEntity(pos);
            // A conveyor counts only when its tile entity is a ConveyorBelt holding fewer than one
            // item, that is, an item count of zero or below.
            if (isNonZero(tile instanceof ConveyorBelt ? 1 : 0) && isLessThan(((ConveyorBelt)tile).itemCount, constants[1])) {
               return constants[1] != 0;
            }
         } else {
            if (isSame(block, Blocks.SITTING_BLOCK)) {
               return constants[1] != 0;
            }

            // Door blocks qualify only for parts other than ORIGIN.
            if (isSame(block, Blocks.DOOR_BLOCK) && isNotSame(state.getValue(BlockProperties.PART), BlockProperties.PART_TYPE.ORIGIN)) {
               return constants[1] != 0;
            }
         }

         return constants[2] != 0;
      }
   }
   private static boolean isLessThan(int value, int limit) {
	   return value < limit;
   }
   private static void initConstants() {
      constants = new int[3];
      constants[0] = 1 << 3;
      constants[1] = 1;
      constants[2] = 11 & 12 & 98 << 1;
   }
   private static boolean isZero(int i) {
      return i == 0;
   }
   private static boolean isSame(Object first, Object second) {
	   return first == second;
   }
   private static boolean isNonZero(int i) {
      return i != 0;
   }
   static {
   	DoorInteractGoal.initConstants();
   }
   private static boolean isNotSame(Object first, Object second) {
	   return first != second;
   }
}
