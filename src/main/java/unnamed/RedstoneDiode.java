/*
 * Defines the shared behaviour of a flat, horizontally facing redstone component whose subclasses
 * supply its powered and unpowered states and its output delay. When a neighbour changes, the
 * block is dropped if the block below lacks a solid top. Otherwise updatePowerState compares the
 * input power with the inverted flag and may schedule a prioritised tick. That tick, handled in
 * scheduleUpdate, swaps the block to its powered or unpowered state. Every method reads the static
 * intConstants table, which the static initializer fills at class load before any instance can
 * exist.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.util.Random;

public abstract class RedstoneDiode extends DirectionalBlock {
   // Table of small integer constants used throughout this class
   private static int[] intConstants;
   /**
    * Set once in the constructor; it steers isLocked, notifyNeighbors, updatePowerState and
    * scheduleUpdate.
    */
   protected final boolean inverted;

   static {
      initConstants();
   }

   /**
    * Reads power from the block one step along FACING. A reading of 15 or more is returned as is;
    * otherwise a redstone wire there can raise it, e.g. power 3 with wire POWER 7 gives 7, while
    * any other block gives max(power, 0).
    */
   protected int getInputPower(World world, IntPos3 pos, IBlockState2 state) {
      EnumFacing facing = state.getValue(FACING);
      IntPos3 inputPos = pos.stepAlongOne(facing);
      int power = world.getRedstonePower(inputPos, facing);
      if (isGreaterOrEqual(power, intConstants[6])) {
         return power;
      } else {
         IBlockState2 inputState = world.getBlockState(inputPos);
         int wirePower;
         if (isSameRef(inputState.getBlock(), Blocks.redstoneWire)) {
            wirePower = inputState.getValue(BlockProperties3.POWER).intValue();
         } else {
            wirePower = intConstants[0];
         }

         return Math.max(power, wirePower);
      }
   }

   @Override
   public void onNeighborChanged(World world, IntPos3 pos, IBlockState2 state, Block neighbor) {
      // shouldConnect is true only when the block below has a solid top, so an unsupported block
      // takes the drop branch instead.
      if (isNonZero(this.shouldConnect(world, pos) ? 1 : 0)) {
         this.updatePowerState(world, pos, state);
      } else {
         // After dropping and marking the position changed, all six neighbours are told so that
         // wires and diodes around it re-evaluate.
         this.dropBlockAsItem(world, pos, state, intConstants[0]);
         world.markBlockChanged(pos);
         EnumFacing[] facings = EnumFacing.values();
         int count = facings.length;

         for(int i = intConstants[0]; isLessThan(i, count); ++i) {
            EnumFacing facing = facings[i];
            world.notifyBlockNeighbor(pos.stepAlongOne(facing), this);
         }
      }

   }

   /**
    * Looks at the block opposite FACING and returns true only when it is a repeater or comparator
    * (per isDiode) whose own FACING differs from that opposite direction.
    */
   public boolean isPowered(World world, IntPos3 pos, IBlockState2 state) {
      EnumFacing facing = state.getValue(FACING).getOpposite();
      IntPos3 behindPos = pos.stepAlongOne(facing);
      if (isNonZero(isDiode(world.getBlockState(behindPos).getBlock()) ? 1 : 0)) {
         int result;
         if (isNotSame(world.getBlockState(behindPos).getValue(FACING), facing)) {
            result = intConstants[1];
         } else {
            result = intConstants[0];
         }

         return (result & 1) != 0;
      } else {
         return intConstants[0] != 0;
      }
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   @Override
   public boolean canProvidePower() {
      // Index 0 is 0, so this reports false.
      return intConstants[0] != 0;
   }

   protected boolean canConnectTo(Block block) {
      return block.isSolid();
   }

   private static boolean isNotSame(Object first, Object second) {
      return first != second;
   }

   @Override
   public EnumBlockRenderType getBlockRenderLayer() {
      return EnumBlockRenderType.MODEL;
   }

   protected abstract IBlockState2 getPoweredState(IBlockState2 state);

   @Override
   public boolean isValidPosition(World world, IntPos3 pos) {
      // Defers to the parent check only when the block below has a solid top; otherwise placement
      // is refused.
      if (isNonZero(World.hasSolidTopSurface(world, pos.down()) ? 1 : 0)) {
         return super.isValidPosition(world, pos);
      } else {
         return intConstants[0] != 0;
      }
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   @Override
   public boolean isPoweredBy(Block block) {
      return this.isConnectedTo(block);
   }

   protected abstract IBlockState2 getUnpoweredState(IBlockState2 state);

   @Override
   public void onBlockClicked(World world, IntPos3 pos, IBlockState2 state, EntityLivingBase placer, ItemStack2 stack) {
      // A positive input power schedules an update after 1 tick; with no input nothing is
      // scheduled.
      if (isNonZero(this.shouldUpdate(world, pos, state) ? 1 : 0)) {
         world.scheduleUpdate(pos, this, intConstants[1]);
      }

   }

   @Override
   public void randomTick(World world, IntPos3 pos, IBlockState2 state, Random random) {
   }

   @Override
   public void notifyNeighbors(World world, IntPos3 pos, IBlockState2 state) {
      // Inverted blocks tell all six neighbours first, then the parent's notification runs for
      // every block.
      if (isNonZero(this.inverted ? 1 : 0)) {
         EnumFacing[] facings = EnumFacing.values();
         int count = facings.length;

         for(int i = intConstants[0]; isLessThan(i, count); ++i) {
            EnumFacing facing = facings[i];
            world.notifyBlockNeighbor(pos.stepAlongOne(facing), this);
         }
      }

      super.notifyNeighbors(world, pos, state);
   }

   /**
    * The position opposite FACING is the output side, since input is read from pos stepped along
    * FACING; its neighbours are notified before the position itself.
    */
   protected void updateNeighbors(World world, IntPos3 pos, IBlockState2 state) {
      EnumFacing facing = state.getValue(FACING);
      IntPos3 frontPos = pos.stepAlongOne(facing.getOpposite());
      world.notifyNeighborsOfStateChange(frontPos, this);
      world.neighborChanged(frontPos, this, facing);
   }

   protected boolean shouldUpdate(World world, IntPos3 pos, IBlockState2 state) {
      int result;
      // Any input above 0 counts, so even power 1 from getInputPower makes this true.
      if (isPositive(this.getInputPower(world, pos, state))) {
         result = intConstants[1];
      } else {
         result = intConstants[0];
      }

      return (result & 1) != 0;
   }

   public boolean shouldConnect(World world, IntPos3 pos) {
      if (isNonZero(World.hasSolidTopSurface(world, pos.down()) ? 1 : 0)) {
         return intConstants[1] != 0;
      } else {
         return intConstants[0] != 0;
      }
   }

   private static void initConstants() {
      intConstants = new int[7];
      intConstants[0] = 0;
      intConstants[1] = 1;
      intConstants[2] = 2;
      intConstants[3] = -1;
      intConstants[4] = -3;
      intConstants[5] = -2;
      intConstants[6] = 15;
   }

   private static boolean isGreaterOrEqual(int first, int second) {
      return first >= second;
   }

   /**
    * Returns false here, so the early returns in updatePowerState and scheduleUpdate only trigger
    * in a subclass that overrides this to return true.
    */
   public boolean isTransparent(Lookup access, IntPos3 pos, IBlockState2 state) {
      return intConstants[0] != 0;
   }

   @Override
   public IBlockState2 getStateForPlacement(World world, IntPos3 pos, EnumFacing side, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
      // The block faces opposite the placer's horizontal facing, so its input side points away
      // from the player.
      return this.getDefaultState().withProperty(FACING, placer.getHorizontalFacing().getOpposite());
   }

   protected RedstoneDiode(boolean inverted) {
      super(Material.CIRCUITS);
      this.inverted = inverted;
      // Full width and depth but only 0.125 high, an eighth of a block.
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
   }

   @Override
   public int getWeakPower(Lookup access, IntPos3 pos, IBlockState2 state, EnumFacing side) {
      // When isLocked is false, which for this class means not inverted, no weak power is given;
      // otherwise the strong power is given only on the side equal to FACING.
      if (isZero(this.isLocked(state) ? 1 : 0)) {
         return intConstants[0];
      } else {
         return isSameRef(state.getValue(FACING), side) ? this.getStrongPower(access, pos, state) : intConstants[0];
      }
   }

   protected void updatePowerState(World world, IntPos3 pos, IBlockState2 state) {
      if (isNonZero(this.isTransparent((Lookup) world, pos, state) ? 1 : 0)) {
         return;
      }
      boolean hasInput = this.shouldUpdate(world, pos, state);
      // A tick is scheduled only when the state disagrees with the flag (inverted with no input,
      // or not inverted with input) and the world reports the position is not powered by this
      // block.
      if ((isNonZero(this.inverted ? 1 : 0) && !isNonZero(hasInput ? 1 : 0) || isZero(this.inverted ? 1 : 0) && isNonZero(hasInput ? 1 : 0)) && isZero(world.isBlockPoweredBy(pos, this) ? 1 : 0)) {
         // Pick the tick priority depending on what sits behind the diode and its current state
         int priority = intConstants[3];
         if (isNonZero(this.isPowered(world, pos, state) ? 1 : 0)) {
            priority = intConstants[4];
         } else if (isNonZero(this.inverted ? 1 : 0)) {
            priority = intConstants[5];
         }

         world.schedulePriorityUpdate(pos, this, this.getOutputDelay(state), priority);
      }
   }

   protected int getStrongPower(Lookup access, IntPos3 pos, IBlockState2 state) {
      return intConstants[6];
   }

   public static boolean isDiode(Block block) {
      int result;
      // A block counts as a diode if either the repeater's or the comparator's isConnectedTo
      // accepts it.
      if (isZero(Blocks.repeater.isConnectedTo(block) ? 1 : 0) && !isNonZero(Blocks.comparator.isConnectedTo(block) ? 1 : 0)) {
         result = intConstants[0];
      } else {
         result = intConstants[1];
      }

      return (result & 1) != 0;
   }

   protected int getPowerOnSides(Lookup access, IntPos3 pos, IBlockState2 state) {
      EnumFacing facing = state.getValue(FACING);
      EnumFacing clockwise = facing.rotateY();
      EnumFacing counterClockwise = facing.rotateYCCW();
      // Takes the larger of the two side readings; e.g. 4 on the clockwise side and 9 on the other
      // gives 9.
      return Math.max(this.getPowerOnSide(access, pos.stepAlongOne(clockwise), clockwise), this.getPowerOnSide(access, pos.stepAlongOne(counterClockwise), counterClockwise));
   }

   public boolean isConnectedTo(Block block) {
      int result;
      // True only when the block is the block of this class's powered or unpowered state, so each
      // subclass recognises just its own pair.
      if (isNotSame(block, this.getUnpoweredState(this.getDefaultState()).getBlock()) && !isSameRef(block, this.getPoweredState(this.getDefaultState()).getBlock())) {
         result = intConstants[0];
      } else {
         result = intConstants[1];
      }

      return (result & 1) != 0;
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   @Override
   public boolean canConnectRedstone(Lookup access, IntPos3 pos, EnumFacing side) {
      int result;
      // Every horizontal side accepts a connection; up and down do not.
      if (isNotSame(side.getAxis(), EnumFacing.Axis.Y)) {
         result = intConstants[1];
      } else {
         result = intConstants[0];
      }

      return (result & 1) != 0;
   }

   protected int getDelay(IBlockState2 state) {
      return this.getOutputDelay(state);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   /**
    * Returns the inverted flag unchanged, which gates getWeakPower.
    */
   protected boolean isLocked(IBlockState2 state) {
      return this.inverted;
   }

   @Override
   public void onBlockAdded(World world, IntPos3 pos, IBlockState2 state) {
      this.updateNeighbors(world, pos, state);
   }

   private static boolean isSameRef(Object first, Object second) {
      return first == second;
   }

   protected abstract int getOutputDelay(IBlockState2 state);

   @Override
   public boolean isSolid() {
      // Because this is true and canConnectTo tests isSolid, another diode beside this one is read
      // in getPowerOnSide.
      return intConstants[1] != 0;
   }

   @Override
   public boolean isOpaqueCube() {
      return intConstants[0] != 0;
   }

   @Override
   public int getWeakPowerOn(Lookup access, IntPos3 pos, IBlockState2 state, EnumFacing side) {
      return this.getWeakPower(access, pos, state, side);
   }

   @Override
   public void scheduleUpdate(World world, IntPos3 pos, IBlockState2 state, Random random) {
      if (isNonZero(this.isTransparent((Lookup) world, pos, state) ? 1 : 0)) {
         return;
      }
      boolean hasInput = this.shouldUpdate(world, pos, state);
      // An inverted block with no input switches to its unpowered state. A non-inverted block always
      // switches to powered and schedules another tick at priority -1 when there is no input. An
      // inverted block that has input is left unchanged.
      if (isNonZero(this.inverted ? 1 : 0) && isZero(hasInput ? 1 : 0)) {
         world.setBlockState(pos, this.getUnpoweredState(state), intConstants[2]);
      } else if (isZero(this.inverted ? 1 : 0)) {
         world.setBlockState(pos, this.getPoweredState(state), intConstants[2]);
         if (isZero(hasInput ? 1 : 0)) {
            // The follow-up tick is scheduled for the powered state's block, with delay from
            // getDelay and priority -1.
            world.schedulePriorityUpdate(pos, this.getPoweredState(state).getBlock(), this.getDelay(state), intConstants[3]);
         }
      }
   }

   protected int getPowerOnSide(Lookup access, IntPos3 pos, EnumFacing side) {
      // The state comes from getPath and the power from indexOf, both on the lookup passed in.
      // Only blocks that pass canConnectTo are read, with wire contributing its POWER value, and
      // any other block gives 0.
      IBlockState2 sideState = access.getPath(pos);
      Block sideBlock = sideState.getBlock();
      if (isNonZero(this.canConnectTo(sideBlock) ? 1 : 0)) {
         return isSameRef(sideBlock, Blocks.redstoneWire) ? sideState.getValue(BlockProperties3.POWER).intValue() : access.indexOf(pos, side);
      } else {
         return intConstants[0];
      }
   }
}
