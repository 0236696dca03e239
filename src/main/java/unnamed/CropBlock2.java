/*
 * Runs a spreading block whose strength is stored in the AGE property, much like a flowing liquid.
 * Each random tick reads the decay of the four horizontal neighbours and of the block above, works
 * out a new level, and then rewrites, replaces or removes this block. It then tries to move into
 * the block below, and only if that fails does it spread sideways. findValidFacings and the
 * recursive maxNeighborGrowth choose the sideways directions, and growStage places each new copy.
 * The age field is shared state: randomTick resets it, and getGrowthRate increments it.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public class CropBlock2 extends CropBlock4 {
/**
 * Counts horizontal neighbours whose decay is zero during the current tick; randomTick zeroes it
 * before the neighbour loop and compares it with constants14[0] afterwards.
 */
int age;
/**
 * Filled once by the static initializer; every threshold, flag and level below is read from it by
 * index.
 */
private static int[] constants14;

static {
   initConstants();
}

/**
 * The small static predicates in this class wrap single comparisons, so booleans are turned into 0
 * or 1 and tested through them.
 */
private static boolean isNonZero15(int value) {
   return value != 0;
}

private static boolean isSameObject(Object first, Object second) {
   return first == second;
}

// Horizontal directions that lead to the nearest spot where the flow can drop down.
private Set<EnumFacing> findValidFacings(World world, IntPos3 pos) {
   // Seeded with the same value maxNeighborGrowth returns when it finds nothing, so open
   // directions with no drop still tie and are all kept.
   int minDistance = constants14[8];
   Set<EnumFacing> facings = EnumSet.noneOf(EnumFacing.class);
   Iterator iterator = EnumFacing.Plane.HORIZONTAL.iterator();

   while (isNonZero15(iterator.hasNext() ? 1 : 0)) {
      EnumFacing facing = (EnumFacing)iterator.next();
      IntPos3 neighborPos = pos.stepAlongOne(facing);
      IBlockState2 neighborState = world.getBlockState(neighborPos);
      // A neighbour counts only if it does not block the flow and is either another material or
      // this material with a positive AGE.
      if (isZero16(this.canGrow(world, neighborPos, neighborState) ? 1 : 0)
         && (!isSameObject(neighborState.getBlock().getMaterial(), this.blockMaterial) || isPositive3(neighborState.getValue(AGE).intValue()))) {
         int distance;
         // If the block under the neighbour blocks, the search continues from depth
         // constants14[1], excluding the way back; otherwise the drop is right there and the
         // distance is constants14[3].
         if (isNonZero15(this.canGrow(world, neighborPos.down(), world.getBlockState(neighborPos.down())) ? 1 : 0)) {
            distance = this.maxNeighborGrowth(world, neighborPos, constants14[1], facing.getOpposite());
         } else {
            distance = constants14[3];
         }

         // A strictly shorter distance discards earlier picks, and an equal one is added beside
         // them; distances 2, 2 and 3 give the two facings at 2.
         if (isLessThan(distance, minDistance)) {
            facings.clear();
         }

         if (isLessOrEqual(distance, minDistance)) {
            facings.add(facing);
            minDistance = distance;
         }
      }
   }

   return facings;
}

/**
 * Returns true when the block at pos stops the flow: a DoorBlock, one of three registry entries,
 * or a solid material, while air yields constants14[3] != 0. The state argument is not read; the
 * block is fetched again from the world.
 */
private boolean canGrow(World world, IntPos3 pos, IBlockState2 state) {
   Block block = world.getBlockState(pos).getBlock();
   if (isZero16(block instanceof DoorBlock ? 1 : 0)
      && isNotSameObject(block, RegistryBootstrap.registryEntry068)
      && isNotSameObject(block, RegistryBootstrap.registryEntry054)
      && !isSameObject(block, RegistryBootstrap.registryEntry025)) {
      return isSameObject(block.blockMaterial, Material.AIR) ? constants14[3] != 0 : block.blockMaterial.isSolid();
   } else {
      return constants14[1] != 0;
   }
}

private static boolean isNotNegative(int value) {
   return value >= 0;
}

private void applyAge(World world, IntPos3 pos, IBlockState2 state) {
   // Swaps in the block from getLayer for this material, carrying over the current AGE and using
   // flag constants14[0].
   world.setBlockState(pos, this.getLayer(this.blockMaterial).getDefaultState().withProperty(AGE, state.getValue(AGE)), constants14[0]);
}

private static boolean isNotSameObject(Object first, Object second) {
   return first != second;
}

private static boolean isNegative3(int value) {
   return value < 0;
}

private static void initConstants() {
   constants14 = new int[9];
   constants14[0] = " ".length() << " ".length();
   constants14[1] = " ".length();
   constants14[2] = -(0x6c ^ 8);
   constants14[3] = (86 + 84 - 51 + 56 ^ (0x63 ^ 0x3e) << " ".length())
      & (96 + 7 - 10 + 46 ^ (0x2f ^ 0x60) << " ".length() ^ -" ".length());
   constants14[4] = " ".length() << "   ".length();
   constants14[5] = -" ".length();
   constants14[6] = " ".length() << (" ".length() << " ".length());
   constants14[7] = "   ".length();
   constants14[8] = (0x6d ^ 0x50 ^ " ".length() << ("   ".length() << " ".length())) << "   ".length();
}

/**
 * Does nothing unless canPersist allows the target. An existing block other than registryEntry009
 * is first cleared, with particles for GROUND material or otherwise dropped as an item, before the
 * new state at the given level is set.
 */
private void growStage(World world, IntPos3 pos, IBlockState2 state, int level) {
   if (isNonZero15(this.canPersist(world, pos, state) ? 1 : 0)) {
      if (isNotSameObject(state.getBlock(), RegistryBootstrap.registryEntry009)) {
         if (isSameObject(this.blockMaterial, Material.GROUND)) {
            this.spawnParticles(world, pos);
         } else {
            state.getBlock().dropBlockAsItem(world, pos, state, constants14[3]);
         }
      }

      world.setBlockState(pos, this.getDefaultState().withProperty(AGE, level), constants14[7]);
   }
}

private static boolean isLessOrEqual(int first, int second) {
   return first <= second;
}

/**
 * True only when the target is neither this material nor GROUND and does not block the flow.
 */
private boolean canPersist(World world, IntPos3 pos, IBlockState2 state) {
   Material material = state.getBlock().getMaterial();
   return (
         isNotSameObject(material, this.blockMaterial)
            && isNotSameObject(material, Material.GROUND)
            && isZero16(this.canGrow(world, pos, state) ? 1 : 0)
         ? constants14[1]
         : constants14[3]
      )
      != 0;
}

private static boolean isPositive3(int value) {
   return value > 0;
}

@Override
public void onBlockAdded(World world, IntPos3 pos, IBlockState2 state) {
   // A tick is scheduled only when checkSurroundings reports false.
   if (isZero16(this.checkSurroundings(world, pos, state) ? 1 : 0)) {
      world.scheduleUpdate(pos, this, this.tickRate(world));
   }
}

// Shortest number of steps (searching up to four) to a spot where the flow can drop down; 1000 when none is found.
private int maxNeighborGrowth(World world, IntPos3 pos, int depth, EnumFacing excluded) {
   // Each level of recursion skips the direction it came from and stops descending at
   // constants14[6], bounding the search. Returning depth on the first drop is safe because any
   // drop found deeper would have a larger depth.
   int minDistance = constants14[8];
   Iterator iterator = EnumFacing.Plane.HORIZONTAL.iterator();

   while (isNonZero15(iterator.hasNext() ? 1 : 0)) {
      EnumFacing facing = (EnumFacing)iterator.next();
      if (isSameObject(facing, excluded)) {
         continue;
      }

      IntPos3 neighborPos = pos.stepAlongOne(facing);
      IBlockState2 neighborState = world.getBlockState(neighborPos);
      if (isZero16(this.canGrow(world, neighborPos, neighborState) ? 1 : 0)
         && (!isSameObject(neighborState.getBlock().getMaterial(), this.blockMaterial) || isPositive3(neighborState.getValue(AGE).intValue()))) {
         if (!isNonZero15(this.canGrow(world, neighborPos.down(), neighborState) ? 1 : 0)) {
            return depth;
         }

         if (isLessThan(depth, constants14[6])) {
            int distance = this.maxNeighborGrowth(world, neighborPos, depth + constants14[1], facing.getOpposite());
            if (isLessThan(distance, minDistance)) {
               minDistance = distance;
            }
         }
      }
   }

   return minDistance;
}

private static boolean isLessThan(int first, int second) {
   return first < second;
}

private static boolean isGreaterOrEqual(int first, int second) {
   return first >= second;
}

protected CropBlock2(Material material) {
   super(material);
}

private static boolean isEqual(int first, int second) {
   return first == second;
}

/**
 * Folds one neighbour's decay into a running minimum. A negative decay leaves current unchanged,
 * and a zero decay also bumps age. Decay at or above constants14[4] counts as constants14[3], and
 * a negative current is replaced outright. With current 3, a decay of 5 keeps 3, while a decay of
 * 2 returns 2.
 */
protected int getGrowthRate(World world, IntPos3 pos, int current) {
   int decay = this.getDecay((Lookup)world, pos);
   if (isNegative3(decay)) {
      return current;
   } else {
      if (isZero16(decay)) {
         this.age = this.age + constants14[1];
      }

      if (isGreaterOrEqual(decay, constants14[4])) {
         decay = constants14[3];
      }

      return !isNotNegative(current) || isLessThan(decay, current) ? decay : current;
   }
}

private static boolean isGreaterThan(int first, int second) {
   return first > second;
}

@Override
public void randomTick(World world, IntPos3 pos, IBlockState2 state, Random random) {
   int level = state.getValue(AGE).intValue();
   int increment = constants14[1];
   // GROUND material in a world that has sky uses the larger increment constants14[0].
   if (isSameObject(this.blockMaterial, Material.GROUND) && isZero16(world.provider.getHasNoSky() ? 1 : 0)) {
      increment = constants14[0];
   }

   int tickRate = this.tickRate(world);
   if (isPositive3(level)) {
      int minAdjacent = constants14[2];
      // Reset here so the four getGrowthRate calls count zero-decay neighbours for this tick only.
      this.age = constants14[3];

      for (EnumFacing facing : EnumFacing.Plane.HORIZONTAL) {
         minAdjacent = this.getGrowthRate(world, pos.stepAlongOne(facing), minAdjacent);
      }

      // New level is the weakest-neighbour minimum plus the increment; reaching constants14[4], or
      // having no usable neighbour, falls back to constants14[5].
      int newLevel = minAdjacent + increment;
      if (!isLessThan(newLevel, constants14[4]) || isNegative3(minAdjacent)) {
         newLevel = constants14[5];
      }

      // Flow above overrides the sideways result: a decay below constants14[4] is raised by
      // constants14[4], and one at or above it is kept unchanged.
      if (isNotNegative(this.getDecay((Lookup)world, pos.up()))) {
         int aboveDecay = this.getDecay((Lookup)world, pos.up());
         newLevel = !isGreaterOrEqual(aboveDecay, constants14[4]) ? aboveDecay + constants14[4] : aboveDecay;
      }

      // Two or more level-0 neighbours over solid ground, or over level-0 flow of the same material,
      // turn PLANTS flow into level 0.
      if (isGreaterOrEqual(this.age, constants14[0]) && isSameObject(this.blockMaterial, Material.PLANTS)) {
         IBlockState2 below = world.getBlockState(pos.down());
         if (isNonZero15(below.getBlock().getMaterial().isSolid() ? 1 : 0)) {
            newLevel = constants14[3];
         } else if (isSameObject(below.getBlock().getMaterial(), this.blockMaterial) && isZero16(below.getValue(AGE).intValue())) {
            newLevel = constants14[3];
         }
      }

      // For GROUND, when the level would rise but stay below constants14[4], a nonzero random draw
      // stretches the next tick by a factor of constants14[6].
      if (isSameObject(this.blockMaterial, Material.GROUND)
         && isLessThan(level, constants14[4])
         && isLessThan(newLevel, constants14[4])
         && isGreaterThan(newLevel, level)
         && isNonZero15(random.nextInt(constants14[6]))) {
         tickRate *= constants14[6];
      }

      // An unchanged level hands the block to applyAge; a negative one removes it; otherwise the
      // new level is stored, a tick is scheduled and neighbours are notified.
      if (isEqual(newLevel, level)) {
         this.applyAge(world, pos, state);
      } else {
         level = newLevel;
         if (isNegative3(newLevel)) {
            world.setBlockToAir(pos);
         } else {
            state = state.withProperty(AGE, newLevel);
            world.setBlockState(pos, state, constants14[0]);
            world.scheduleUpdate(pos, this, tickRate);
            world.notifyNeighborsOfStateChange(pos, this);
         }
      }
   } else {
      this.applyAge(world, pos, state);
   }

   // Downward movement is tried first; sideways spread happens only when the block below cannot
   // take the flow.
   IBlockState2 belowState = world.getBlockState(pos.down());
   if (isNonZero15(this.canPersist(world, pos.down(), belowState) ? 1 : 0)) {
      // GROUND flowing onto PLANTS material turns the lower block into registryEntry064 instead of
      // flowing into it.
      if (isSameObject(this.blockMaterial, Material.GROUND)
         && isSameObject(world.getBlockState(pos.down()).getBlock().getMaterial(), Material.PLANTS)) {
         world.setBlockState(pos.down(), RegistryBootstrap.registryEntry064.getDefaultState());
         this.spawnParticles(world, pos.down());
      } else if (isGreaterOrEqual(level, constants14[4])) {
         this.growStage(world, pos.down(), belowState, level);
      } else {
         this.growStage(world, pos.down(), belowState, level + constants14[4]);
      }
   } else if (isNotNegative(level)
      && (!isNonZero15(level) || isNonZero15(this.canGrow(world, pos.down(), belowState) ? 1 : 0))) {
      Set<EnumFacing> spreadFacings = this.findValidFacings(world, pos);
      int spreadLevel = level + increment;
      // A level at or above constants14[4] restarts the sideways copies at constants14[1].
      if (isGreaterOrEqual(level, constants14[4])) {
         spreadLevel = constants14[1];
      }

      // Spread stops once the outgoing level reaches constants14[4]; each chosen direction goes
      // through growStage, which rechecks canPersist.
      if (!isGreaterOrEqual(spreadLevel, constants14[4])) {
         Iterator iterator = spreadFacings.iterator();

         while (isNonZero15(iterator.hasNext() ? 1 : 0)) {
            EnumFacing facing = (EnumFacing)iterator.next();
            this.growStage(world, pos.stepAlongOne(facing), world.getBlockState(pos.stepAlongOne(facing)), spreadLevel);
         }
      }
   }
}

private static boolean isZero16(int value) {
   return value == 0;
}
}
