/*
 * Holds a grid of RenderChunk tiles, each 16 blocks on a side, that wraps in X and Z, so tile
 * coordinates are taken modulo the grid size. The constructor sets the size before creating tiles.
 * updatePosition moves tiles to follow the viewer. getTileAt and updateRegion find tiles by block
 * position using the same (z * sizeY + y) * sizeX + x index.
 */
package unnamed;

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.world.World;

public class SurfaceGrid
{
	public RenderChunk[] tiles;
	
	protected final World world;
	
	protected int sizeX;
	protected int sizeZ;
	protected int sizeY;
	
	protected final BlockView2 tileType;
	
	public void tick()
	{
		for (RenderChunk tile : tiles)
			tile.release();
	}
	
	protected RenderChunk getTileAt(IntPos3 pos)
	{
		// floorDiv sends negative blocks to the right tile: block -1 gives tile -1, where plain
		// division would give 0.
		int x = FastMath.floorDiv(pos.getX(), 16);
		int y = FastMath.floorDiv(pos.getY(), 16);
		int z = FastMath.floorDiv(pos.getZ(), 16);
		
		if (y < 0 || y >= sizeY)
			return null;
		
		// Java's % keeps the sign, so -1 % 3 is -1; adding sizeX makes it 2.
		x %= sizeX;
		if (x < 0)
			x += sizeX;
		
		z %= sizeZ;
		if (z < 0)
			z += sizeZ;
		
		int index = (z * sizeY + y) * sizeX + x;
		RenderChunk result = tiles[index];
		
		return result;
	}
	
	public void updateRegion(int minX, int minY, int minZ, int maxX, int maxY, int maxZ)
	{
		minX = FastMath.floorDiv(minX, 16);
		minY = FastMath.floorDiv(minY, 16);
		minZ = FastMath.floorDiv(minZ, 16);
		maxX = FastMath.floorDiv(maxX, 16);
		maxY = FastMath.floorDiv(maxY, 16);
		maxZ = FastMath.floorDiv(maxZ, 16);

		for (int x = minX; x <= maxX; x++)
		{
			int ax = x % sizeX;
			if (ax < 0)
				ax += sizeX;
			
			for (int y = minY; y <= maxY; y++)
			{
				// Y wraps here, whereas getTileAt returns null outside the grid's Y range.
				int ay = y % sizeY;
				if (ay < 0)
					ay += sizeY;
				
				for (int z = minZ; z <= maxZ; z++)
				{
					int az = z % sizeZ;
					if (az < 0)
						az += sizeZ;
					
					int i = (az * sizeY + ay) * sizeX + ax;
					RenderChunk tile = tiles[i];
					tile.setNeedsUpdate(true);
				}
			}
		}
	}
	
	public void updatePosition(double viewerX, double viewerZ)
	{
		int startX = FastMath.floor(viewerX) - 8;
		int startZ = FastMath.floor(viewerZ) - 8;
		// The same span serves Z, which holds because setSize makes sizeX equal to sizeZ.
		int deltaX = sizeX * 16;
		
		for (int x = 0; x < sizeX; x++)
		{
			int sx = getTileOrigin(startX, deltaX, x);
			
			for (int z = 0; z < sizeZ; z++)
			{
				int sz = getTileOrigin(startZ, deltaX, z);
				
				for (int y = 0; y < sizeY; y++)
				{
					int sy = y * 16;
					int index = (z * sizeY + y) * sizeX + x;
					RenderChunk tile = tiles[index];

					IntPos3 pos = new IntPos3(sx, sy, sz);
					
					// Only tiles whose origin changed get setPosition.
					if (!pos.equals(tile.getPosition()))
					{
						tile.setPosition(pos);
					}
				}
			}
		}
	}
	
	public SurfaceGrid(World world, int tileRadius, BlockView2 tileType, StateProvider state)
	{
		this.tileType = tileType;
		this.world = world;
		
		setSize(tileRadius);
		
		createTiles(state);
	}
	
	protected void createTiles(StateProvider state)
	{
		int tileCount = sizeX * sizeY * sizeZ;
		tiles = new RenderChunk[tileCount];

		int stateID = 0;
		for (int tx = 0; tx < sizeX; tx++)
		{
			for (int ty = 0; ty < sizeY; ty++)
			{
				for (int tz = 0; tz < sizeZ; tz++)
				{
					int index = (tz * sizeY + ty) * sizeX + tx;

					IntPos3 pos = new IntPos3(tx * 16, ty * 16, tz * 16);
					tiles[index] = state.create(world, tileType, pos, stateID++);
				}
			}
		}
	}

	// Shifts the tile at the given index by whole spans so that it lies nearest to the start coordinate.
	private int getTileOrigin(int start, int span, int index)
	{
		int base = index * 16;
		// Worked example: with radius 1, span is 48, and start 92 gives origins 96, 112 and 80 for
		// indices 0, 1 and 2. Subtracting span - 1 from a negative offset turns truncating
		// division into floor division.
		int offset = base - start + span / 2;
		if (offset < 0)
			offset -= span - 1;
		
		return base - offset / span * span;
	}

	protected void setSize(int tileRadius)
	{
		int dim = tileRadius * 2 + 1;
		sizeX = dim;
		sizeY = 16;
		sizeZ = dim;
	}
}
