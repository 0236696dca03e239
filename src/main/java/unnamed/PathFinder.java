/*
 * Runs a best-first search over grid nodes supplied by a NodeEvaluator to route an entity toward a
 * block position or another entity. Both public entry points reduce the target to coordinates and
 * go through findPathToCoords, which clears the heap, calls init on the evaluator, builds the
 * start and target nodes, searches, and then calls finish. searchPath takes nodes from the
 * NodeHeap, has the evaluator fill the shared nodes buffer with neighbours, and lowers their costs
 * where it can. buildPath follows cameFrom links back to the start. The heap and the buffer are
 * instance state that every search reuses.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class PathFinder
{
	private NodeHeap openSet = new NodeHeap();
	private IntVec3[] nodes;
	private NodeEvaluator nodeProcessor;
	
	public PathFinder(NodeEvaluator nProcessor)
	{
		// Scratch buffer of 32 slots that findNeighbors fills on each expansion, so the evaluator
		// must never return more neighbours than this.
		nodes = new IntVec3[constants[0]];
		nodeProcessor = nProcessor;
	}
	
	public Path findPath(Lookup level, Entity entity, IntPos3 target,
			float maxDistance)
	{
		// Adding 0.5 aims at the centre of the target block, so block x 10 becomes 10.5.
		return findPathToCoords(level, entity, target.getX() + 0.5F,
				target.getY() + 0.5F, target.getZ() + 0.5F, maxDistance);
	}
	
	public Path findPathToEntity(Lookup level, Entity entity,
			Entity target, float maxDistance)
	{
		// Uses the target's feet height (bounding-box minY) rather than posY.
		return findPathToCoords(level, entity, target.posX,
				target.getBoundingBox().minY, target.posZ, maxDistance);
	}
	
	private Path findPathToCoords(Lookup level, Entity entity,
			double targetX, double targetY, double targetZ,
			float maxDistance)
	{
		openSet.clear();
		nodeProcessor.init(level, entity);
		IntVec3 startNode = nodeProcessor.getStartNode(entity);
		IntVec3 targetNode = nodeProcessor.getNodeAt(entity, targetX, targetY,
				targetZ);
		Path pathEntity = searchPath(entity, startNode, targetNode, maxDistance);
		nodeProcessor.finish();
		return pathEntity;
	}
	
	private Path searchPath(Entity entity, IntVec3 startNode,
			IntVec3 targetNode, float maxDistance)
	{
		int i;
		// The start's own cost is zeroed, and fCost holds the squared straight-line distance to
		// the target, which serves as the heuristic.
		startNode.costMalus = 0.0F;
		startNode.fCost = startNode.distanceSqrTo(targetNode);
		startNode.gCost = startNode.fCost;
		openSet.clear();
		openSet.insert(startNode);

		IntVec3 closest = startNode;
		// Stops when the heap is empty; a reached target returns earlier from inside the loop.
		while (isZero(this.openSet.isEmpty() ? 1 : 0))
		{
			IntVec3 current = this.openSet.poll();
			if (isNonZero(current.equals(targetNode) ? 1 : 0))
			{
				return this.buildPath(startNode, targetNode);
			}
			// Keeps the node nearest the target so that a partial path can be returned if the
			// target is never reached.
			if (isNegative(compareFloats(current.distanceSqrTo(targetNode),
					closest.distanceSqrTo(targetNode))))
			{
				closest = current;
			}
			// constants[1] is 1, so this marks the node closed; WalkNodeProcessor skips closed
			// nodes when it gathers neighbours.
			current.closed = constants[1] != 0;
			int j = nodeProcessor.findNeighbors(nodes, entity, current,
					targetNode, maxDistance);
			i = constants[2];
			while (isLessThan(i, j))
			{
				IntVec3 neighbor = nodes[i];
				// Tentative cost is the current node's accumulated cost plus the squared distance
				// to the neighbour.
				float f = current.costMalus + current.distanceSqrTo(neighbor);
				// Accepts a neighbour only if its cost stays under twice maxDistance (16 gives 32)
				// and it is either new to the heap or now cheaper than its recorded cost.
				if (isNegative(compareFloats(f, maxDistance * 2.0F))
						&& (!isNonZero(neighbor.isInHeap() ? 1 : 0) || isNegative(
								compareFloats(f, neighbor.costMalus))))
				{
					neighbor.cameFrom = current;
					neighbor.costMalus = f;
					neighbor.fCost = neighbor.distanceSqrTo(targetNode);
					if (isNonZero(neighbor.isInHeap() ? 1 : 0))
					{
						// A node already in the heap gets its priority lowered instead of being
						// inserted a second time.
						openSet.decreaseKey(neighbor,
								neighbor.costMalus + neighbor.fCost);
					} else
					{
						neighbor.gCost = neighbor.costMalus
								+ neighbor.fCost;
						openSet.insert(neighbor);
					}
				}
				i++;
			}
		}
		// If no node came closer than the start, no path is returned.
		return isSameObject(closest, startNode) ? null : this.buildPath(
				startNode, closest);
	}
	
	private Path buildPath(IntVec3 start, IntVec3 end)
	{
		// Starts at 1 to count end itself. For end→a→start the count is 3, and the second loop
		// fills slots 2, 1 and 0, so the array runs from start to end.
		int i = constants[1];
		IntVec3 pathPoint = end;
		while (isNotNull(pathPoint.cameFrom))
		{
			++i;
			pathPoint = pathPoint.cameFrom;
		}
		IntVec3[] pathPoints = new IntVec3[i];
		pathPoint = end;
		pathPoints[--i] = pathPoint;
		while (isNotNull(pathPoint.cameFrom))
		{
			pathPoint = pathPoint.cameFrom;
			pathPoints[--i] = pathPoint;
		}
		return new Path(pathPoints);
	}
	
	private static void initConstants()
	{
		constants = new int[3];
		constants[0] = 32;
		constants[1] = 1;
		constants[2] = 0;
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
	
	private static boolean isNonZero(int n)
	{
		return n != 0;
	}
	
	private static boolean isLessThan(int n1, int n2)
	{
		return n1 < n2;
	}
	
	private static boolean isNotNull(Object object)
	{
		return object != null;
	}
	
	private static boolean isSameObject(Object object1, Object object2)
	{
		return object1 == object2;
	}
	
	private static int compareFloats(float n1, float n2)
	{
		return n1 < n2 ? -1 : n1 == n2 ? 0 : 1;
	}
	
	private static boolean isNegative(int n)
	{
		return n < 0;
	}
}
