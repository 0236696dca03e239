/*
 * Supplies walkable grid nodes for PathFinder, treating a cell as passable only when every block
 * in a sizeX by sizeY by sizeZ box starting there has the path material. Start and target nodes
 * come from the floored minimum corner of the entity's box. findNeighbors tests one cell in each
 * EnumFacing direction, writes accepted nodes into the finder's buffer and returns how many it
 * wrote.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;

public class WalkNodeProcessor extends NodeEvaluator
{
	@Override
	public void init(Lookup level, Entity entity)
	{
		super.init(level, entity);
	}
	
	@Override
	public void finish()
	{
		super.finish();
	}
	
	@Override
	public IntVec3 getStartNode(Entity entity)
	{
		// Adding 0.5 to minY before flooring maps an entity that stands just below a block
		// boundary to the cell above, so minY 63.6 gives 64.
		return getOrCreateNode(FastMath.floor(entity.getBoundingBox().minX),
				FastMath.floor(entity.getBoundingBox().minY + 0.5D),
				FastMath.floor(entity.getBoundingBox().minZ));
	}
	
	@Override
	public IntVec3 getNodeAt(Entity entity, double x, double y, double z)
	{
		// Subtracting half the width turns a centre coordinate into the minimum corner, matching
		// getStartNode: width 0.6 and x 10.5 give floor(10.2) = 10.
		return getOrCreateNode(FastMath.floor(x - entity.width / 2.0F),
				FastMath.floor(y + 0.5D),
				FastMath.floor(z - entity.width / 2.0F));
	}
	
	@Override
	public int findNeighbors(IntVec3[] validNodes, Entity entity,
			IntVec3 currentNode, IntVec3 targetNode, float maxDistance)
	{
		int neighbors = constants[0];
		EnumFacing[] dirs = EnumFacing.values();
		int l = dirs.length;
		int ending = constants[0];
		// Walks every EnumFacing, including up and down, so at most six neighbours are written.
		while (isLessThan(ending, l))
		{
			EnumFacing dir = dirs[ending];
			IntVec3 neighbor = findNode(entity,
					currentNode.posX + dir.getOffsetX(),
					currentNode.posY + dir.getOffsetY(),
					currentNode.posZ + dir.getOffsetZ());
			// Rejects blocked cells, closed nodes, and cells whose distance to the target is not
			// below maxDistance.
			if (isNotNull(neighbor) && isZero(neighbor.closed ? 1 : 0)
					&& isNegative(
							compareFloats(neighbor.distanceTo(targetNode), maxDistance)))
			{
				validNodes[neighbors++] = neighbor;
			}
			++ending;
		}
		return neighbors;
	}
	
	private IntVec3 findNode(Entity entity, int x, int y, int z)
	{
		int i = scanBlocks(entity, x, y, z);
		// constants[1] is -1, the all-path result of scanBlocks, and any other result means the
		// cell is blocked.
		if (isEqual(i, constants[1])) return getOrCreateNode(x, y, z);
		return null;
	}
	
	// Returns -1 when every block in the volume has the path material, 0 otherwise.
	private int scanBlocks(Entity entity, int x, int y, int z)
	{
		IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();
		int x2 = x;
		while (isLessThan(x2, x + sizeX))
		{
			int y2 = y;
			while (isLessThan(y2, y + sizeY))
			{
				int z2 = z;
				while (isLessThan(z2, z + sizeZ))
				{
					Block block2 = level.getPath(mutablePos.setPos(x2, y2, z2)).getBlock();
					// Returns at the first mismatching block. Materials are compared by reference
					// to the Material constant.
					if (isNotEqual(block2.getMaterial(), Material.PATH_MATERIAL)) return constants[0];
					++z2;
				}
				++y2;
			}
			++x2;
		}
		return constants[1];
	}
	
	private static void initConstants()
	{
		constants = new int[2];
		constants[0] = 0;
		constants[1] = -1;
	}
	
	private static int[] constants;
	
	static
	{
		initConstants();
	}
	
	private static boolean isZero(int n)
	{
		return n == 0;
	}
	
	private static boolean isLessThan(int n1, int n2)
	{
		return n1 < n2;
	}
	
	private static boolean isEqual(int n1, int n2)
	{
		return n1 == n2;
	}
	
	private static boolean isNotNull(Object object)
	{
		return object != null;
	}
	
	private static boolean isNotEqual(Object object1, Object object2)
	{
		return object1 != object2;
	}
	
	private static boolean isNegative(int n)
	{
		return n < 0;
	}
	
	private static int compareFloats(float n1, float n2)
	{
		return (n1 < n2) ? -1 : ((n1 == n2) ? 0 : 1);
	}
}
