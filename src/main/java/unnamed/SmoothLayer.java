/*
 * Smooths a grid of biome ids by asking the parent layer for the area padded by one cell on every
 * side, then deciding each output cell from its own id and its four direct neighbours. Depending
 * on the centre's id or biome class, the cell either keeps its id or is replaced by a border id,
 * such as CORE_BORDER, BORDER, WATER_BORDER, ALT_BORDER, WALLED_BORDER or RAISED_BORDER. The
 * static block must fill intConstants before compute runs, because every offset and stride is read
 * from it. smoothPixel, isWaterLike and isContainer are the neighbour tests that compute calls per
 * cell.
 */
package unnamed;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.biome.BiomeGenBase;

public class SmoothLayer extends ChainedRandom {
   /**
    * Holds 1, 2 and 0 once initConstants has run: the padding on one side, the total padding added
    * to each dimension, and the loop start.
    */
   private static int[] intConstants;

   static {
      initConstants();
   }

   /**
    * Returns false when fromId finds no biome, since instanceof is false for null.
    */
   private boolean isContainer(int id) {
      return BiomeGenBase.fromId(id) instanceof FeatureDecorator;
   }

   private static boolean notEqual(int first, int second) {
      return first != second;
   }

   @Override
   public int[] compute(int x, int y, int width, int height) {
      // The requested parent area starts one cell up and left and is two cells wider and taller,
      // so every output cell has all four neighbours available; its row stride is width + 2.
      int[] parentIds = this.parent.compute(x - intConstants[0], y - intConstants[0], width + intConstants[1], height + intConstants[1]);
      // Every branch below writes its cell, so each of the width * height slots is set exactly
      // once per call.
      int[] result = IntArrayPool.acquire(width * height);
      int row = intConstants[2];

      while(lessThan(row, height)) {
         int col = intConstants[2];

         while(lessThan(col, width)) {
            // Seeds the per-cell randomness from world coordinates, not local ones, so the same
            // position gives the same state whichever area is requested.
            updateWith((long)(col + x), (long)(row + y));
            // The centre sits at (col + 1, row + 1) in the padded grid; for width 4 and col = row
            // = 0 that is index 1 + 1 * 6 = 7, and up, right, left and down are then 1, 8, 6 and
            // 13.
            int center = parentIds[col + intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
            BiomeGenBase kind = BiomeGenBase.fromId(center);
            int up;
            int right;
            int left;
            int down;
            // CORE cells are tested against OPEN only, not against isValidKind.
            if(equal(center, BiomeGenBase.CORE.id)) {
               up = parentIds[col + intConstants[0] + (row + intConstants[0] - intConstants[0]) * (width + intConstants[1])];
               right = parentIds[col + intConstants[0] + intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
               left = parentIds[col + intConstants[0] - intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
               down = parentIds[col + intConstants[0] + (row + intConstants[0] + intConstants[0]) * (width + intConstants[1])];
               // CORE survives only if none of the four neighbours is OPEN; a single OPEN
               // neighbour turns it into CORE_BORDER.
               if(notEqual(up, BiomeGenBase.OPEN.id) && notEqual(right, BiomeGenBase.OPEN.id) && notEqual(left, BiomeGenBase.OPEN.id) && !equal(down, BiomeGenBase.OPEN.id)) {
                  result[col + row * width] = center;
               } else {
                  result[col + row * width] = BiomeGenBase.CORE_BORDER.id;
                  "".length();
                  if(-((0x8e ^ 0x85) << " ".length() ^ (0x49 ^ 0x5a)) >= 0) {
                     return null;
                  }
               }

               "".length();
               if(" ".length() << (" ".length() << " ".length()) <= 0) {
                  return null;
               }
            } else if(notNull(kind) && sameReference(kind.getBiomeClass(), EmptyBiome.class)) {
               up = parentIds[col + intConstants[0] + (row + intConstants[0] - intConstants[0]) * (width + intConstants[1])];
               right = parentIds[col + intConstants[0] + intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
               left = parentIds[col + intConstants[0] - intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
               down = parentIds[col + intConstants[0] + (row + intConstants[0] + intConstants[0]) * (width + intConstants[1])];
               // This first test needs all four neighbours to be water-like; if any one fails, the
               // cell becomes WATER_BORDER.
               if(nonZero(this.isWaterLike(up)?1:0) && nonZero(this.isWaterLike(right)?1:0) && nonZero(this.isWaterLike(left)?1:0) && !isZero(this.isWaterLike(down)?1:0)) {
                  // With all neighbours water-like, the centre is kept only when no neighbour
                  // passes isValidKind; otherwise it becomes BORDER.
                  if(isZero(this.isValidKind(up)?1:0) && isZero(this.isValidKind(right)?1:0) && isZero(this.isValidKind(left)?1:0) && !nonZero(this.isValidKind(down)?1:0)) {
                     result[col + row * width] = center;
                  } else {
                     result[col + row * width] = BiomeGenBase.BORDER.id;
                     "".length();
                     if((" ".length() << " ".length() ^ (0x73 ^ 0x74)) <= 0) {
                        return null;
                     }
                  }
               } else {
                  result[col + row * width] = BiomeGenBase.WATER_BORDER.id;
                  "".length();
                  if("   ".length() <= " ".length() << " ".length()) {
                     return null;
                  }
               }

               "".length();
               if(-"   ".length() > 0) {
                  return null;
               }
            } else if(notEqual(center, BiomeGenBase.RAISED.id) && notEqual(center, BiomeGenBase.RAISED_EDGE.id) && !equal(center, BiomeGenBase.RAISED_PEAK.id)) {
               // A biome that reports an alternative border is handled by smoothPixel, which also
               // keeps the centre when the centre itself passes isValidKind.
               if(notNull(kind) && nonZero(kind.hasAltBorder()?1:0)) {
                  this.smoothPixel(parentIds, result, col, row, width, center, BiomeGenBase.ALT_BORDER.id);
                  "".length();
                  if(null != null) {
                     return null;
                  }
               } else if(notEqual(center, BiomeGenBase.WALLED.id) && !equal(center, BiomeGenBase.WALLED_PEAK.id)) {
                  // OPEN, DEEP_OPEN, FLOWING and WETLAND centres fall to the else branch and are
                  // always kept unchanged.
                  if(notEqual(center, BiomeGenBase.OPEN.id) && notEqual(center, BiomeGenBase.DEEP_OPEN.id) && notEqual(center, BiomeGenBase.FLOWING.id) && notEqual(center, BiomeGenBase.WETLAND.id)) {
                     up = parentIds[col + intConstants[0] + (row + intConstants[0] - intConstants[0]) * (width + intConstants[1])];
                     right = parentIds[col + intConstants[0] + intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
                     left = parentIds[col + intConstants[0] - intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
                     down = parentIds[col + intConstants[0] + (row + intConstants[0] + intConstants[0]) * (width + intConstants[1])];
                     // Any neighbour passing isValidKind turns the centre into BORDER.
                     if(isZero(this.isValidKind(up)?1:0) && isZero(this.isValidKind(right)?1:0) && isZero(this.isValidKind(left)?1:0) && !nonZero(this.isValidKind(down)?1:0)) {
                        result[col + row * width] = center;
                     } else {
                        result[col + row * width] = BiomeGenBase.BORDER.id;
                        "".length();
                        if(" ".length() << (" ".length() << " ".length()) > " ".length() << (" ".length() << " ".length())) {
                           return null;
                        }
                     }

                     "".length();
                     if(" ".length() >= "   ".length()) {
                        return null;
                     }
                  } else {
                     result[col + row * width] = center;
                  }
               } else {
                  // This branch is reached only for WALLED and WALLED_PEAK centres.
                  up = parentIds[col + intConstants[0] + (row + intConstants[0] - intConstants[0]) * (width + intConstants[1])];
                  right = parentIds[col + intConstants[0] + intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
                  left = parentIds[col + intConstants[0] - intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
                  down = parentIds[col + intConstants[0] + (row + intConstants[0] + intConstants[0]) * (width + intConstants[1])];
                  // Unlike the other cases, a neighbour passing isValidKind keeps the walled
                  // centre, through the else branch below.
                  if(isZero(this.isValidKind(up)?1:0) && isZero(this.isValidKind(right)?1:0) && isZero(this.isValidKind(left)?1:0) && !nonZero(this.isValidKind(down)?1:0)) {
                     // With no valid-kind neighbour, the centre is kept only if all four
                     // neighbours are FeatureDecorator biomes; otherwise it becomes WALLED_BORDER.
                     if(nonZero(this.isContainer(up)?1:0) && nonZero(this.isContainer(right)?1:0) && nonZero(this.isContainer(left)?1:0) && !isZero(this.isContainer(down)?1:0)) {
                        result[col + row * width] = center;
                     } else {
                        result[col + row * width] = BiomeGenBase.WALLED_BORDER.id;
                        "".length();
                        if(-"   ".length() >= 0) {
                           return null;
                        }
                     }
                  } else {
                     result[col + row * width] = center;
                     "".length();
                     if(null != null) {
                        return null;
                     }
                  }

                  "".length();
                  if(" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
                     return null;
                  }
               }
            } else {
               this.smoothPixel(parentIds, result, col, row, width, center, BiomeGenBase.RAISED_BORDER.id);
               "".length();
               if(null != null) {
                  return null;
               }
            }

            ++col;
            "".length();
            if(((0x9d ^ 0x94) << " ".length() & ~((8 ^ 1) << " ".length())) == -" ".length()) {
               return null;
            }
         }

         ++row;
         "".length();
         if(null != null) {
            return null;
         }
      }

      // The array comes from IntArrayPool rather than being allocated here, so callers get a
      // pooled buffer of exactly width * height entries.
      return result;
   }

   /**
    * Uses the same padded indexing as compute, so source must be the parent grid with stride width
    * + 2 and target the output with stride width.
    */
   private void smoothPixel(int[] source, int[] target, int col, int row, int width, int center, int border) {
      // A centre that passes isValidKind is kept without looking at its neighbours.
      if(nonZero(this.isValidKind(center)?1:0)) {
         target[col + row * width] = center;
      } else {
         int up = source[col + intConstants[0] + (row + intConstants[0] - intConstants[0]) * (width + intConstants[1])];
         int right = source[col + intConstants[0] + intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
         int left = source[col + intConstants[0] - intConstants[0] + (row + intConstants[0]) * (width + intConstants[1])];
         int down = source[col + intConstants[0] + (row + intConstants[0] + intConstants[0]) * (width + intConstants[1])];
         // Otherwise the centre is kept only when none of the four neighbours passes isValidKind;
         // any one that does gives the supplied border id.
         if(isZero(this.isValidKind(up)?1:0) && isZero(this.isValidKind(right)?1:0) && isZero(this.isValidKind(left)?1:0) && !nonZero(this.isValidKind(down)?1:0)) {
            target[col + row * width] = center;
         } else {
            target[col + row * width] = border;
            "".length();
            if(" ".length() <= 0) {
               return;
            }
         }
      }

   }

   /**
    * The seed goes to the superclass, and inner becomes the parent layer that compute reads from,
    * so inner must not be null when compute is called.
    */
   public SmoothLayer(long seed, ChainedRandom inner) {
      super(seed);
      this.parent = inner;
   }

   private static boolean notNull(Object value) {
      return value != null;
   }

   private static void initConstants() {
      intConstants = new int[3];
      intConstants[0] = " ".length();
      intConstants[1] = " ".length() << " ".length();
      // Both operands of the mask evaluate to the same value, so the result is 0, the start index
      // of both loops.
      intConstants[2] = (0xb6 ^ 0x81) & ~(0x9c ^ 0xab);
   }

   private static boolean equal(int first, int second) {
      return first == second;
   }

   private static boolean lessThan(int first, int second) {
      return first < second;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean sameReference(Object first, Object second) {
      return first == second;
   }

   /**
    * Returns true for any biome whose class is exactly EmptyBiome, and for WATER_BORDER, GROVE,
    * GROVE_EDGE, TIMBER and TIMBER_HILLS. It also returns true for any id passing isValidKind.
    */
   private boolean isWaterLike(int id) {
      if(notNull(BiomeGenBase.fromId(id)) && sameReference(BiomeGenBase.fromId(id).getBiomeClass(), EmptyBiome.class)) {
         return intConstants[0] != 0;
      }
      int flag;
      // flag becomes 0 only when the id matches none of the listed ids and fails isValidKind; for
      // example a GROVE id sets flag to 1, so the method returns true.
      if(notEqual(id, BiomeGenBase.WATER_BORDER.id) && notEqual(id, BiomeGenBase.GROVE.id) && notEqual(id, BiomeGenBase.GROVE_EDGE.id) && notEqual(id, BiomeGenBase.TIMBER.id) && notEqual(id, BiomeGenBase.TIMBER_HILLS.id) && !nonZero(this.isValidKind(id)?1:0)) {
         flag = intConstants[2];
      } else {
         flag = intConstants[0];
         "".length();
         if(null != null) {
            return ((0x3f ^ 0xe ^ " ".length() << (0x25 ^ 0x20)) << (" ".length() << " ".length()) & (((0xb6 ^ 0xbf) << (" ".length() << (" ".length() << " ".length())) ^ 75 + 126 - 96 + 24) << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
         }
      }

      return (flag & 1) != 0;
   }

   private static boolean nonZero(int value) {
      return value != 0;
   }
}
