/*
 * Runs random-tick placement for a block whose material is lava, and converts the block through
 * plantCrop when a neighbour changes and checkSurroundings reports false. At class load, the
 * static block fills a table of small integers, reads an encoded game-rule name from this class's
 * source file name, and decodes it. randomTick first checks the material and that game rule. It
 * then either walks upward through random nearby positions or probes three positions at the same
 * height. The walk can place RegistryBootstrap.registryEntry035 into air next to a solid block; a
 * probe can place it into air on top of a solid block.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

public class SpreadingGrassBlock extends CropBlock4 {

 /**
  * Holds the Base64 text and the XOR key split from the file name; they are dropped once decoding
  * finishes.
  */
 private static String[] encodedParts;
   private static String[] decodedStrings;
   /**
    * Holds the values 0, 1, 2 and 3, which every method indexes, so they must be set before
    * anything else runs.
    */
   private static int[] intConstants;

   static {
      // The order is fixed: both later steps read intConstants, and decoding consumes the parts
      // that the split produces.
      initIntConstants();
      splitEncodedStrings();
      decodeStrings();
   }

/**
 * Returns true as soon as any of the six EnumFacing neighbours has solid material, and false if
 * none does.
 */
protected boolean hasSolidNeighbor(World world, IntPos3 pos) {
      final EnumFacing[] facings = EnumFacing.values();
      int facingCount = facings.length;

      for(int i = intConstants[0]; isLessThan(i, facingCount); ++i) {
         EnumFacing facing = facings[i];
         if(intToBoolean(isSolidAt(world, pos.stepAlongOne(facing)) ? 1 : 0)) {
            return intConstants[1] != 0;
         }
      }

      return intConstants[0] != 0;
   }

   /**
    * Random ticking is switched off and then turned back on only for lava material, the only case
    * that randomTick acts on.
    */
   protected SpreadingGrassBlock(Material material) {
      super(material);
      setTickRandomly(intConstants[0] != 0);
      if(isSame9(material, Material.LAVA)) {
         setTickRandomly(intConstants[1] != 0);
      }

   }

   private static boolean intToBoolean(int i) {
      return i != 0;
   }

   private static void decodeStrings() {
      decodedStrings = new String[intConstants[1]];
      decodedStrings[intConstants[0]] = decryptString(encodedParts[intConstants[0]],
         encodedParts[intConstants[1]]);
      // Clearing the field lets the raw encoded parts be garbage-collected after their one use.
      encodedParts = null;
   }

   private static void initIntConstants() {
      intConstants = new int[4];
      // Since 1 ^ -1 is -2, and 1 & -2 is 0, this slot holds 0.
      intConstants[0] = 1 & (1 ^ -1);
      intConstants[1] = 1;
      intConstants[2] = 1 << 1;
      intConstants[3] = 3;
   }

   // The encoded string and its key are stored in the source file name.
   private static void splitEncodedStrings() {
      // Stack frame 0 is this method, so the call yields this class's own source file name.
      final String className = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      encodedParts = className.substring(
         className.indexOf('ä') + intConstants[1],
         className.lastIndexOf('ü')).split("ö");
   }

   @Override
   public void randomTick(World world, IntPos3 pos, IBlockState2 state,
                          Random random) {
      if(notSame(material, Material.LAVA))
         return;

      // Nothing spreads while the decoded game rule is false.
      if(isZero35(world.getGameRules()
         .getBoolean(decodedStrings[intConstants[0]]) ? 1 : 0))
         return;

      // A result of 1 or 2 starts an upward walk of that many steps; a result of 0 runs the three
      // same-height probes instead.
      int attempts = random.nextInt(3);
      if(isPositive7(attempts)) {
         IntPos3 spreadPos = pos;

         for(int i = intConstants[0]; isLessThan(i, attempts); ++i) {
            // Each step moves up by one and shifts x and z by -1, 0 or +1, since nextInt(3) - 1
            // falls in -1..1.
            spreadPos = spreadPos
               .offset(random.nextInt(intConstants[3]) - intConstants[1],
                  intConstants[1], random.nextInt(intConstants[3]) - intConstants[1]);
            Block block = world.getBlockState(spreadPos).getBlock();
            // A non-solid, non-air block lets the walk continue from that position.
            if(isSame9(block.material, Material.AIR)) {
               if(intToBoolean(hasSolidNeighbor(world, spreadPos) ? 1
                  : 0)) {
                  world.setBlockState(spreadPos,
                     RegistryBootstrap.registryEntry035.getDefaultState());
                  return;
               }
            } else if(intToBoolean(block.material.isSolid() ? 1 : 0)) {
               // A solid block ends the walk without placing anything.
               return;
            }
         }
      } else {
         for(int i = intConstants[0]; isLessThan(i, intConstants[3]); ++i) {
            IntPos3 target = pos.offset(
               random.nextInt(intConstants[3]) - intConstants[1], intConstants[0],
               random.nextInt(intConstants[3]) - intConstants[1]);
            // Here the target sits at the original height, and placement goes into the air block
            // above a solid target.
            if(intToBoolean(world.isAirBlock(target.up())
               ? 1 : 0)) {
               if(intToBoolean(
                  isSolidAt(world, target) ? 1 : 0)) {
                  world.setBlockState(target.up(),
                     RegistryBootstrap.registryEntry035.getDefaultState());
               }
            }
         }
      }
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private boolean isSolidAt(World world, IntPos3 blockpos) {
      return world.getBlockState(blockpos).getBlock()
         .getMaterial().isSolid();
   }

   private static boolean notSame(Object o, Object mVal) {
      return o != mVal;
   }

   private static boolean isSame9(Object o, Object o1) {
      return o == o1;
   }

   private static boolean isZero35(int i) {
      return i == 0;
   }

   private static String decryptString(String str, String key) {
      str = new String(
         Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)),
         StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];

      for(char c : str.toCharArray()) {
         // Each decoded character is XORed with the key character at its index modulo the key
         // length, so the key repeats over the text.
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(result);
   }

private void plantCrop(World world, IntPos3 blockpos,
                          IBlockState2 state) {
      CropBlock2 crop = getCropBlock(material);
      world.setBlockState(blockpos,
         crop.getDefaultState()
            .withProperty(AGE, state.getValue(AGE)),
         intConstants[2]);
      world.scheduleUpdate(blockpos, crop, tickRate(world));
   }

   private static boolean isPositive7(int number) {
      return number > 0;
   }

   @Override
   public void neighborChanged(World world, IntPos3 blockpos,
                               IBlockState2 state, Block block) {
      // The block is converted only when checkSurroundings returns false.
      if(isZero35(checkSurroundings(world, blockpos, state) ? 1 : 0)) {
         plantCrop(world, blockpos, state);
      }
   }
}
