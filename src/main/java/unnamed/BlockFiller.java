/*
 * Treats a whole area as one fixed biome with one constant height. Every position reports that
 * biome, and height and type arrays are filled with the stored value or biome. Each fill method
 * reuses the caller's array if it holds at least width*height entries and otherwise allocates a
 * new one. Only the first width*height slots are written. The three type-filling methods give the
 * same result and ignore the coordinates and the invert flag.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class BlockFiller extends ChunkOperation {
   private float fillValue;
   private BiomeGenBase block;
   
   @Override
   public boolean allTypesAllowed(int x, int z, int radius, List<BiomeGenBase> blocks) {
      // The area is uniform, so the answer depends only on whether the list contains the single
      // biome; x, z and radius play no part.
      return blocks.contains(this.block);
   }
   
   // Picks a random position inside the square of the given radius around (x, z), if the single type is allowed.
   @Override
   public IntPos3 randomPlacement(int x, int z, int radius, List<BiomeGenBase> blocks, Random random) {
      if (blocks.contains(this.block)) {
         // nextInt(radius*2+1) yields 0 to 2*radius, so with x=10 and radius=2 the x coordinate
         // falls in 8 to 12 inclusive; y is always 0.
         return new IntPos3(x - radius + random.nextInt(radius * 2 + 1), 0, z - radius + random.nextInt(radius * 2 + 1));
      }
      // Null means no placement is possible because the single biome is not in the list.
      return null;
   }
   
   @Override
   public BiomeGenBase getTypeAt(IntPos3 pos) {
      return this.block;
   }
   
   public BlockFiller(BiomeGenBase block, float fillValue) {
      this.block = block;
      this.fillValue = fillValue;
   }
   
   @Override
   public float[] fillHeights(float[] heights, int x, int z, int width, int height) {
      // For example, width 16 and height 16 need 256 entries; a longer array is kept, and its
      // slots past 256 are left untouched.
      if (heights == null || heights.length < width * height) {
         heights = new float[width * height];
      }
      Arrays.fill(heights, 0, width * height, this.fillValue);
      return heights;
   }
   
   @Override
   public BiomeGenBase[] fillTypes(BiomeGenBase[] types, int x, int z, int width, int height, boolean invert) {
      return this.fillTypesDefault(types, x, z, width, height);
   }
   
   @Override
   public BiomeGenBase[] fillTypesDefault(BiomeGenBase[] types, int x, int z, int width, int height) {
      if ((types == null) || (types.length < width * height)) {
         types = new BiomeGenBase[width * height];
      }
      Arrays.fill(types, 0, width * height, this.block);
      return types;
   }
   
   @Override
   public BiomeGenBase[] fillTypesFromIds(BiomeGenBase[] types, int x, int z, int width, int height) {
      if ((types == null) || (types.length < width * height)) {
         types = new BiomeGenBase[width * height];
      }
      Arrays.fill(types, 0, width * height, this.block);
      return types;
   }
}
