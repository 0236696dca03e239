/*
 * Builds a spruce-style shrub feature. generate first asks the inherited tryGenerate whether the
 * spot is usable, then calls growBranch to stack replaceWideBlocks layers above the trunk and
 * fills a trunk column with sideMatcher blocks. afterGenerate then turns grass or dirt into podzol
 * in rounded 5x5 patches at the trunk's four corners and at up to five random cells on an 8x8
 * ring. Every number comes from the static intConstants table, which must be filled before the
 * block-state constants are built.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class ShrubGenerator extends BlockDiskFeature {
   /**
    * Holds every numeric literal used here. Index 2 holds 0 and index 3 holds 1, so comparisons
    * against them act as false/true and as zero/one offsets.
    */
   private static int[] intConstants;

   static {
      // Java runs static initializers in textual order and LEAVES_STATE reads intConstants[2], so
      // this call must stay above the state fields or class loading throws NullPointerException.
      initConstants();
   }

   private static final IBlockState2 LOG_STATE = Blocks.log.getDefaultState().withProperty(ItemVariantBlock.variantProperty, AxisValues.FungusType.SPRUCE);
   /**
    * CHECK_DECAY ends up false because intConstants[2] is 0.
    */
   private static final IBlockState2 LEAVES_STATE = Blocks.leaves.getDefaultState().withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.SPRUCE).withProperty(LeavesBlock.CHECK_DECAY, Boolean.valueOf(intConstants[2] != 0));
   private static final IBlockState2 GROUND_STATE = Blocks.dirt.getDefaultState().withProperty(DirtBlock.VARIANT, DirtBlock.DirtType.PODZOL);
   /**
    * Chooses growBranch's base height: the inherited baseRange when true, 3 otherwise.
    */
   private final boolean showSnow;

   public ShrubGenerator(boolean notify, boolean snowy) {
      super(notify, intConstants[0], intConstants[1], LOG_STATE, LEAVES_STATE);
      this.showSnow = snowy;
   }

   /**
    * Lays layers from topY - height up to topY, widest at the bottom and narrowing to baseRadius
    * at the tip; height is 0–4 random plus the base height.
    */
   private void growBranch(World worldIn, int x, int z, int topY, int baseRadius, Random rand) {
      int extraHeight = rand.nextInt(intConstants[4]);
      int baseHeight = this.showSnow ? this.baseRange : intConstants[5];
      int height = extraHeight + baseHeight;
      int lastRadius = intConstants[2];

      for(int y = topY - height; isLessOrEqual(y, topY); ++y) {
         int depth = topY - y;
         // With height 5 and baseRadius 0, depths 5..0 give radii 3, 2, 2, 1, 0, 0.
         int radius = baseRadius + FastMath.floor((float)depth / (float)height * 3.5F);
         IntPos3 blockpos = new IntPos3(x, y, z);
         int widen;
         // Every other layer that would repeat the previous radius is widened by one
         if (isPositive(depth) && isEqual(radius, lastRadius) && isZero(y & intConstants[3])) {
            // The depth > 0 test keeps the tip at baseRadius. The parity test uses absolute y, so
            // which repeated layers grow depends on world height rather than on depth.
            widen = intConstants[3];
         } else {
            widen = intConstants[2];
         }

         this.replaceWideBlocks(worldIn, blockpos, radius + widen);
         lastRadius = radius;
      }

   }

   @Override
   public boolean generate(World worldIn, Random rand, IntPos3 position) {
      // The same value is passed to tryGenerate and used as the trunk height, so growBranch's top
      // sits i blocks above position.
      int i = this.randomRadius(rand);
      if (isZero(this.tryGenerate(worldIn, rand, position, i) ? 1 : 0)) {
         // On a failed check this returns false before anything is placed.
         return intConstants[2] != 0;
      } else {
         this.growBranch(worldIn, position.getX(), position.getZ(), position.getY() + i, intConstants[2], rand);

         for(int j = intConstants[2]; isLess(j, i); ++j) {
            Block block = worldIn.getBlockState(position.up(j)).getBlock();
            // Only air or leaves are replaced, so solid blocks already in the column stay.
            if (!isNotSame(block.getMaterial(), Material.AIR) || isSame(block.getMaterial(), Material.LEAVES)) {
               this.setBlock(worldIn, position.up(j), this.sideMatcher);
            }

            // The three extra columns at +x, +z and +x+z stop one layer short, so the trunk is 2x2
            // except for a single top block.
            if (isLess(j, i - intConstants[3])) {
               block = worldIn.getBlockState(position.offset(intConstants[3], j, intConstants[2])).getBlock();
               if (!isNotSame(block.getMaterial(), Material.AIR) || isSame(block.getMaterial(), Material.LEAVES)) {
                  this.setBlock(worldIn, position.offset(intConstants[3], j, intConstants[2]), this.sideMatcher);
               }

               block = worldIn.getBlockState(position.offset(intConstants[3], j, intConstants[3])).getBlock();
               if (!isNotSame(block.getMaterial(), Material.AIR) || isSame(block.getMaterial(), Material.LEAVES)) {
                  this.setBlock(worldIn, position.offset(intConstants[3], j, intConstants[3]), this.sideMatcher);
               }

               block = worldIn.getBlockState(position.offset(intConstants[2], j, intConstants[3])).getBlock();
               if (!isNotSame(block.getMaterial(), Material.AIR) || isSame(block.getMaterial(), Material.LEAVES)) {
                  this.setBlock(worldIn, position.offset(intConstants[2], j, intConstants[3]), this.sideMatcher);
               }
            }
         }

         // Always true once placement has run.
         return intConstants[3] != 0;
      }
   }

   @Override
   public void afterGenerate(World worldIn, Random rand, IntPos3 treePos) {
      // These four centers, at (-1,-1), (2,-1), (-1,2) and (2,2), lie diagonally outside the 2x2
      // trunk.
      this.scatterLeaves(worldIn, treePos.west().north());
      this.scatterLeaves(worldIn, treePos.east(intConstants[6]).north());
      this.scatterLeaves(worldIn, treePos.west().south(intConstants[6]));
      this.scatterLeaves(worldIn, treePos.east(intConstants[6]).south(intConstants[6]));

      for(int i = intConstants[2]; isLess(i, intConstants[4]); ++i) {
         // j picks one cell of an 8x8 grid, with k as column and l as row. For example, j=13 gives
         // k=5, l=1, an interior cell that is skipped. j=58 gives k=2, l=7, an edge cell placed at
         // offset (-1, 0, 4).
         int j = rand.nextInt(intConstants[7]);
         int k = j % intConstants[8];
         int l = j / intConstants[8];
         // This reduces to k or l being 0 or 7, so only the ring's border cells are used.
         if (!isNonZero(k) || !isNotEqual(k, intConstants[9]) || !isNonZero(l) || isEqual(l, intConstants[9])) {
            this.scatterLeaves(worldIn, treePos.offset(intConstants[10] + k, intConstants[2], intConstants[10] + l));
         }
      }

   }

   private void scatterLeaves(World worldIn, IntPos3 leavesCenterPos) {
      for(int i = intConstants[11]; isLessOrEqual(i, intConstants[6]); ++i) {
         for(int j = intConstants[11]; isLessOrEqual(j, intConstants[6]); ++j) {
            // Skips the four cells where both |i| and |j| are 2, leaving 21 of the 25 cells.
            if (!isEqual(Math.abs(i), intConstants[6]) || isNotEqual(Math.abs(j), intConstants[6])) {
               this.fillBelow(worldIn, leavesCenterPos.offset(i, intConstants[2], j));
            }
         }
      }

   }

   // Scans downward and replaces the first grass or dirt block with the ground state
   private void fillBelow(World worldIn, IntPos3 basePos) {
      // Walks up(i) for i from 2 down to -3, covering six layers around basePos.
      for(int i = intConstants[6]; isGreaterOrEqual(i, intConstants[10]); --i) {
         IntPos3 blockpos = basePos.up(i);
         Block block = worldIn.getBlockState(blockpos).getBlock();
         if (!isNotSame(block, Blocks.grass) || isSame(block, Blocks.dirt)) {
            this.setBlock(worldIn, blockpos, GROUND_STATE);
            break;
         }

         // Non-air blocks at or above basePos do not stop the scan. Below it, the first non-air
         // block that is not grass or dirt ends the search without placing podzol.
         if (isNotSame(block.getMaterial(), Material.AIR) && isNegative(i)) {
            break;
         }
      }

   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isGreaterOrEqual(int left, int right) {
      return left >= right;
   }

   private static boolean isLessOrEqual(int left, int right) {
      return left <= right;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static boolean isNotEqual(int left, int right) {
      return left != right;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNotSame(Object left, Object right) {
      return left != right;
   }

   private static boolean isSame(Object left, Object right) {
      return left == right;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   /**
    * The index positions are referenced throughout the class, so reordering entries changes shrub
    * dimensions and truth tests together.
    */
   private static void initConstants() {
      intConstants = new int[12];
      intConstants[0] = 13;
      intConstants[1] = 15;
      intConstants[2] = 0;
      intConstants[3] = 1;
      intConstants[4] = 5;
      intConstants[5] = 3;
      intConstants[6] = 2;
      intConstants[7] = 64;
      intConstants[8] = 8;
      intConstants[9] = 7;
      intConstants[10] = -3;
      intConstants[11] = -2;
   }
}
