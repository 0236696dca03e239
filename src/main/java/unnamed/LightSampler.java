/*
 * Computes an area average of a per-biome colour value around a position, using one of three
 * SampleFunction strategies. Each public entry point hands its strategy to sampleWith. sampleWith
 * looks up the biome at every position in a flat square around the centre, sums the three channels
 * of each sampled int, then repacks the averages. The static initializer fills the shared
 * constants table before any sampling, and sampleWith reads that table for the area bounds,
 * channel masks, shifts and divisor.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import java.util.Iterator;

import unnamed.IntPos3.MutablePos;

public class LightSampler
{
      private static final SampleFunction blockSampler;
      /**
       * Holds the offsets, masks, shifts and divisor used by sampleWith; it must be filled before
       * the first sample call, which the static block guarantees by running initConstants first.
       */
      private static int[] constants;
      private static final SampleFunction brightnessSampler;
      private static final SampleFunction skySampler;
      
      static
      {
            initConstants();
            // Returns the biome's grass colour at the given position; sampleSky uses this
            // strategy.
            skySampler = new SampleFunction()
            {
                  @Override
                  public int sample(BiomeGenBase biome, IntPos3 pos)
                  {
                        return biome.getGrassColorAt(pos);
                  }
            };
            // Returns the biome's foliage colour at the position; sampleBlock uses this strategy.
            blockSampler = new SampleFunction()
            {
                  @Override
                  public int sample(BiomeGenBase biome, IntPos3 pos)
                  {
                        return biome.getFoliageColor(pos);
                  }
            };
            // Ignores the position and returns the biome's tintColor field; sampleBrightness uses
            // this strategy.
            brightnessSampler = new SampleFunction()
            {
                  @Override
                  public int sample(BiomeGenBase biome, IntPos3 pos)
                  {
                        return biome.tintColor;
                  }
            };
      }
      
      public static int sampleBrightness(Lookup world, IntPos3 center)
      {
            return sampleWith(world,center,LightSampler.brightnessSampler);
      }
      
      // Averages each 8-bit channel of the sampled values over the 3x3 area around the center
      private static int sampleWith(Lookup world, IntPos3 center, SampleFunction function)
      {
            // All three channel sums start from constants[0] and accumulate across every sampled
            // position.
            int sumX = LightSampler.constants[0];
            int sumY = LightSampler.constants[0];
            int sumZ = LightSampler.constants[0];
            // Both corners use constants[0] as the y offset and differ only in x and z, so the
            // iteration covers a single horizontal layer.
            Iterator iterator = IntPos3.iterateBetweenMutable(center.offset(LightSampler.constants[1],LightSampler.constants[0],LightSampler.constants[1]),center.offset(LightSampler.constants[2],LightSampler.constants[0],LightSampler.constants[2])).iterator();
            
            while(isNonZero(iterator.hasNext() ? 1 : 0))
            {
                  MutablePos pos = (MutablePos)iterator.next();
                  // findEntry supplies the biome for the current position, and the chosen strategy
                  // turns it into a packed colour int.
                  int value = function.sample(world.findEntry(pos),pos);
                  // Each upper channel is isolated with its mask and shifted down so the sums hold
                  // plain channel values; the lowest channel needs only a mask.
                  sumX = sumX + ((value & LightSampler.constants[3]) >> LightSampler.constants[4]);
                  sumY = sumY + ((value & LightSampler.constants[5]) >> LightSampler.constants[6]);
                  sumZ += value & LightSampler.constants[7];
                  "".length();
                  if(" ".length() << " ".length() >= "   ".length())
                  {
                        return (0x7B ^ 0x6A) << (" ".length() << " ".length()) & ~((0x44 ^ 0x55) << (" ".length() << " ".length()));
                  }
            }
            
            // Each sum is divided by constants[8] using integer division, so any remainder is
            // dropped and the average rounds down. Each result is then masked to one channel and
            // shifted back into place before the three are ORed together.
            return ((sumX / LightSampler.constants[8] & LightSampler.constants[7]) << LightSampler.constants[4]) | ((sumY / LightSampler.constants[8] & LightSampler.constants[7]) << LightSampler.constants[6]) | (sumZ / LightSampler.constants[8] & LightSampler.constants[7]);
      }
      
      private static void initConstants()
      {
            constants = new int[9];
            constants[0] = (0x12 ^ 0x1B) << "   ".length() & ~((0x28 ^ 0x21) << "   ".length());
            constants[1] = -" ".length();
            constants[2] = " ".length();
            constants[3] = 157 + 38 - 191 + 251 << ((" ".length() << ((" ".length() << (" ".length() << " ".length())))));
            constants[4] = " ".length() << (" ".length() << (" ".length() << " ".length()));
            constants[5] = 8 + 82 - 21 + 76 + (0xC4 ^ 0x99) - (196 + 186 - 298 + 121) + ((0x4F ^ 0x20) << " ".length()) << (" ".length() << "   ".length());
            constants[6] = " ".length() << "   ".length();
            constants[7] = 134 + 9 - 98 + 210;
            constants[8] = (0x33 ^ 0x26) << (" ".length() << " ".length()) ^ (0x74 ^ 0x29);
      }
      
      private static boolean isNonZero(int value)
      {
            return value != 0;
      }
      
      public static int sampleBlock(Lookup world, IntPos3 center)
      {
            return sampleWith(world,center,LightSampler.blockSampler);
      }
      
      public static int sampleSky(Lookup world, IntPos3 center)
      {
            return sampleWith(world,center,LightSampler.skySampler);
      }
      
      /**
       * Strategy that maps a biome and position to a packed colour int; sampleWith calls it once
       * per sampled position.
       */
      interface SampleFunction
      {
            int sample(BiomeGenBase biome, IntPos3 pos);
      }
}
