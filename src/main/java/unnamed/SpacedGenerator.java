/*
 * Runs a per-cell hook over every cell within spacing (8) of a chunk. Each cell gets a random
 * sequence that depends only on the world seed and the cell, so neighbouring chunks see the same
 * values for the cells they share. Subclasses override decorateCell; here it does nothing.
 */
package unnamed;

import net.minecraft.world.World;
import java.util.Random;

public class SpacedGenerator {
	private static int[] constants;
	protected World world;
	protected int spacing;
	protected Random random;
	
	static {
		initConstants();
	}
	
	public SpacedGenerator()
	{
		spacing = constants[0];
		random = new Random();
	}
	
	public void decorate(Widget provider, World world, int chunkX, int chunkZ, BlockStorage2 chunkPrimer)
	{
		final int div = spacing;
		this.world = world;
		// The two multipliers are drawn straight after seeding with the world seed, so they are
		// the same on every call.
		random.setSeed(world.getSeed());
		
		final long xMul = random.nextLong();
		final long zMul = random.nextLong();
		
        // With spacing 8, this visits 17 by 17 = 289 cells centred on the chunk.
        for (int xDiv = chunkX - div; isLessOrEqual(xDiv, chunkX + div); xDiv++)
        {
        	for (int zDiv = chunkZ - div; isLessOrEqual(zDiv, chunkZ + div); zDiv++)
        	{
				long xSeed = xDiv * xMul;
				long zSeed = zDiv * zMul;
				
            	// Reseeding before each cell keeps that cell's sequence independent of the chunk
            	// being decorated and of visit order.
            	random.setSeed(xSeed ^ zSeed ^ world.getSeed());
            	decorateCell(world, xDiv, zDiv, chunkX, chunkZ, chunkPrimer);
        	}
        }
	}
	
	protected void decorateCell(World world, int cellX, int cellZ, int chunkX, int chunkZ, BlockStorage2 chunkPrimer) {		
	}
	
	private static boolean isLessOrEqual(int left,	int right) {
		return left <= right;
	}

	private static void initConstants() {
		constants = new int[1];
		constants[0]  = 1 << 3;
	}
}
