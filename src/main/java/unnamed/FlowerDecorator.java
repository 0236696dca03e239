/*
 * Decorates a biome by running the base features first. With a 1 in 5 chance it then places one
 * feature near the chunk's surface. It also spawns a serpent entity at height 128 over the world
 * origin each time the chunk at 0,0 is decorated.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.world.biome.BiomeGenBase;

public class FlowerDecorator extends Decorator
{
   protected Generator featureGenerator = new ObsidianPillarFeature(Blocks.PILLAR_STONE);
   private static int[] constants;

   private static boolean isZero(final int number)
   {
      return number == 0;
   }

   @Override
   protected void decorateBiome(final BiomeGenBase biome)
   {
      this.generateBaseFeatures();
      
      // constants[0] is 0x10 ^ 0x15 = 5, so nextInt(5) is zero one time in five.
      if (isZero(this.random.nextInt(FlowerDecorator.constants[0])))
      {
         // nextInt(16) + 8 puts x and z in 8..23 past the chunk origin; constants[3] is 0x49 &
         // ~0x49 = 0, and getHeight supplies the height used.
         final int x = this.random.nextInt(16) + FlowerDecorator.constants[2];
         final int z = this.random.nextInt(16) + FlowerDecorator.constants[2];
         this.featureGenerator.generate(this.world, this.random, this.world.getHeight(this.origin.offset(x, FlowerDecorator.constants[3], z)));
      }

      // Only the chunk at the world origin gets the serpent.
      if(isZero(this.origin.getX()) && isZero(this.origin.getZ())) {
    	  
    	  SerpentEntity serpent = new SerpentEntity(this.world);
    	  serpent.setPositionAndRotation(0,128,0,this.random.nextFloat() * 360.0F, 0.0F);
    	  this.world.spawnEntity(serpent);
      }
   }

   private static void initConstants()
   {
      FlowerDecorator.constants = new int[4];
      FlowerDecorator.constants[0] = 0x10 ^ 0x15;
      FlowerDecorator.constants[1] = 1 << (1 << (1 << 1));
      FlowerDecorator.constants[2] = 1 << 3;
      FlowerDecorator.constants[3] = (0x28 ^ 0x61) & ~(0xFB ^ 0xB2);
   }

   static {
      initConstants();
   }
}
