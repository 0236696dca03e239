/*
 * Grows a huge mushroom at the given position: a stem of 4 to 6 blocks topped by a cap of mushroom
 * blocks. generate first checks that the stem and cap space is open and that the ground below is
 * dirt, grass or mycelium. It then lays the cap layer by layer, picking each block's facing
 * variant from its place in the square, and finally fills the stem. The block kind is held in a
 * field, so an instance built without one picks brown or red on its first call and keeps that
 * choice for later calls.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class WorldGenVines extends Generator
{
	/**
	 * Brown or red mushroom block used for both cap and stem; null until chosen when the
	 * no-argument constructor is used.
	 */
	private Block vineBlock;
	
	public WorldGenVines()
	{
		super(false);
	}

	public WorldGenVines(final Block block)
	{
		super(true);
		this.vineBlock = block;
	}

	@Override
	public boolean generate(final World worldIn, final Random rand, final IntPos3 position)
	{
		// The random pick is stored in the field, so it happens only once per instance.
		if (isNull(this.vineBlock))
		{
			Block chosenBlock;
			if (isNonZero(rand.nextBoolean() ? 1 : 0))
			{
				chosenBlock = Blocks.brownMushroomBlock;
			}
			else
			{
				chosenBlock = Blocks.redMushroomBlock;
			}
			this.vineBlock = chosenBlock;
		}
		// nextInt(3) yields 0 to 2, so the stem height is 4, 5 or 6.
		final int height = rand.nextInt(3) + 4;
		// Used as a flag: it starts at 1 and is set to 0 once any checked cell is blocked or out
		// of range.
		int canGenerate = " ".length();
		// The base must be at y 1 or higher, and the cap's top plus one must stay below 256.
		if (isGreaterOrEqual(position.getY(), 1) && !isGreaterOrEqual(position.getY() + height + 1, 256))
		{
			// the space for stem and cap must only hold passable blocks
			int y = position.getY();
			while (isLessOrEqual(y, position.getY() + 1 + height))
			{
				// The check covers a 7 by 7 square per level, except at the base and the three
				// levels above it, where only the stem column is checked.
				int radius = "   ".length();
				if (isLessOrEqual(y, position.getY() + "   ".length()))
				{
					radius = 0;
				}
				final IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();
				int x = position.getX() - radius;
				while (isLessOrEqual(x, position.getX() + radius) && isNonZero(canGenerate))
				{
					for (int z = position.getZ() - radius; isLessOrEqual(z, position.getZ() + radius) && isNonZero(canGenerate); ++z)
					{
						// A cell outside 0 to 255 counts as blocked rather than being read from
						// the world.
						if (isNonNegative(y) && isLess(y, 256))
						{
							final Block block = worldIn.getBlockState(mutablePos.setPos(x, y, z)).getBlock();
							if (notSameRef(block.getMaterial(), Material.AIR) && notSameRef(block.getMaterial(), Material.LEAVES))
							{
								canGenerate = 0;
							}
						}
						else
						{
							canGenerate = 0;
						}
					}
					++x;
				}
				++y;
			}
			if (isZero(canGenerate))
			{
				return false;
			}
			final Block groundBlock = worldIn.getBlockState(position.down()).getBlock();
			if (notSameRef(groundBlock, Blocks.dirt) && notSameRef(groundBlock, Blocks.grass) && notSameRef(groundBlock, Blocks.mycelium))
			{
				return false;
			}
			// The brown cap is a single layer at the stem's top. The red cap starts three levels
			// lower, giving four layers.
			int capStartY = position.getY() + height;
			if (isSameRef(this.vineBlock, Blocks.redMushroomBlock))
			{
				capStartY = position.getY() + height - "   ".length();
			}
			int capY = capStartY;
			while (isLessOrEqual(capY, position.getY() + height))
			{
				// The red cap has radius 1 on its top layer and 2 below it. The brown cap is
				// always radius 3, which makes a 7 by 7 layer.
				int capRadius = 1;
				if (isLess(capY, position.getY() + height))
				{
					++capRadius;
				}
				if (isSameRef(this.vineBlock, Blocks.brownMushroomBlock))
				{
					capRadius = "   ".length();
				}
				final int minX = position.getX() - capRadius;
				final int maxX = position.getX() + capRadius;
				final int minZ = position.getZ() - capRadius;
				final int maxZ = position.getZ() + capRadius;
				int x = minX;
				while (isLessOrEqual(x, maxX))
				{
					for (int z = minZ; isLessOrEqual(z, maxZ); ++z)
					{
						// Builds a 1 to 9 grid index: 5 at the middle, minus or plus 1 on the x
						// edges, minus or plus 3 on the z edges. For example, at minX and minZ the
						// value is 5 - 1 - 3 = 1, and at maxX and maxZ it is 5 + 1 + 3 = 9.
						int meta = 5;
						if (intEquals(x, minX))
						{
							--meta;
						}
						else if (intEquals(x, maxX))
						{
							++meta;
						}
						if (intEquals(z, minZ))
						{
							meta -= "   ".length();
						}
						else if (intEquals(z, maxZ))
						{
							meta += "   ".length();
						}
						HugeMushroomBlock.Facing type = HugeMushroomBlock.Facing.byMetadata(meta);
						if (isSameRef(this.vineBlock, Blocks.brownMushroomBlock) || isLess(capY, position.getY() + height))
						{
							// the outer corners of the cap stay empty
							if ((intEquals(x, minX) || intEquals(x, maxX)) && (intEquals(z, minZ) || intEquals(z, maxZ)))
							{
								continue;
							}
							// With corners skipped, the cells next to each empty corner take that
							// corner's diagonal facing, which rounds the cap's outline.
							if (intEquals(x, position.getX() - (capRadius - " ".length())) && intEquals(z, minZ))
							{
								type = HugeMushroomBlock.Facing.NORTH_WEST;
							}
							if (intEquals(x, minX) && intEquals(z, position.getZ() - (capRadius - " ".length())))
							{
								type = HugeMushroomBlock.Facing.NORTH_WEST;
							}
							if (intEquals(x, position.getX() + (capRadius - " ".length())) && intEquals(z, minZ))
							{
								type = HugeMushroomBlock.Facing.NORTH_EAST;
							}
							if (intEquals(x, maxX) && intEquals(z, position.getZ() - (capRadius - " ".length())))
							{
								type = HugeMushroomBlock.Facing.NORTH_EAST;
							}
							if (intEquals(x, position.getX() - (capRadius - " ".length())) && intEquals(z, maxZ))
							{
								type = HugeMushroomBlock.Facing.SOUTH_WEST;
							}
							if (intEquals(x, minX) && intEquals(z, position.getZ() + (capRadius - " ".length())))
							{
								type = HugeMushroomBlock.Facing.SOUTH_WEST;
							}
							if (intEquals(x, position.getX() + (capRadius - " ".length())) && intEquals(z, maxZ))
							{
								type = HugeMushroomBlock.Facing.SOUTH_EAST;
							}
							if (intEquals(x, maxX) && intEquals(z, position.getZ() + (capRadius - " ".length())))
							{
								type = HugeMushroomBlock.Facing.SOUTH_EAST;
							}
						}
						if (isSameRef(type, HugeMushroomBlock.Facing.CENTER) && isLess(capY, position.getY() + height))
						{
							type = HugeMushroomBlock.Facing.ALL_INSIDE;
						}
						// height is at least 4, so this holds on every call, and ALL_INSIDE cells
						// are never placed.
						if (isLess(position.getY(), position.getY() + height - " ".length()) && isSameRef(type, HugeMushroomBlock.Facing.ALL_INSIDE))
						{
							continue;
						}
						final IntPos3 intPos = new IntPos3(x, capY, z);
						// Cells already holding a full block are left as they are.
						if (worldIn.getBlockState(intPos).getBlock().isFullBlock())
						{
							continue;
						}
						setBlock(worldIn, intPos, this.vineBlock.getDefaultState().withProperty(HugeMushroomBlock.VARIANT, type));
					}
					++x;
				}
				++capY;
			}
			// The stem runs from the base up to height - 1, and the cap's top layer sits at the
			// base plus height.
			for (int stemY = 0; isLess(stemY, height); ++stemY)
			{
				if (!worldIn.getBlockState(position.up(stemY)).getBlock().isFullBlock())
				{
					setBlock(worldIn, position.up(stemY), this.vineBlock.getDefaultState().withProperty(HugeMushroomBlock.VARIANT, HugeMushroomBlock.Facing.STEM));
				}
			}
			return true;
		}
		return false;
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	private static boolean isLessOrEqual(final int n, final int n2) {
		return n <= n2;
	}
	
	private static boolean notSameRef(final Object o, final Object o2) {
		return o != o2;
	}
	
	private static boolean intEquals(final int n, final int n2) {
		return n == n2;
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}
	
	private static boolean isNonNegative(final int n) {
		return n >= 0;
	}
	
	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}
	
	private static boolean isSameRef(final Object o, final Object o2) {
		return o == o2;
	}
}
