/*
 * Base for node generators: init binds a lookup and an entity, clears the shared node cache and
 * derives whole-block extents from the entity's size. Subclasses build start, lookup and neighbor
 * search on getOrCreateNode.
 */
package unnamed;

import net.minecraft.entity.Entity;

public abstract class NodeEvaluator {
   protected Lookup level;
   protected ChainedHashMap<IntVec3> nodeMap;
   protected int sizeX;
   protected int sizeY;
   protected int sizeZ;

   public NodeEvaluator() {
      this.nodeMap = new ChainedHashMap<IntVec3>();
   }

   public void init(final Lookup level, final Entity entity) {
      this.level = level;
      this.nodeMap.clear();
      // Width 0.6 gives floor(1.6) = 1 and height 1.8 gives 2; sizeZ reuses the width.
      this.sizeX = FastMath.fastFloor(entity.width + 1.0F);
      this.sizeY = FastMath.fastFloor(entity.height + 1.0F);
      this.sizeZ = FastMath.fastFloor(entity.width + 1.0F);
   }

   public void finish() {
   }

   public abstract IntVec3 getStartNode(final Entity entity);

   public abstract IntVec3 getNodeAt(final Entity entity, final double x, final double y, final double z);

   public abstract int findNeighbors(final IntVec3[] options, final Entity entity, final IntVec3 current, final IntVec3 target, final float maxDistance);

   private static boolean isNull(final Object o) {
      return o == null;
   }

   protected IntVec3 getOrCreateNode(final int x, final int y, final int z) {
      final int hash = IntVec3.computeHash(x, y, z);
      // One instance per key is shared until the next init clears the map.
      IntVec3 node = this.nodeMap.get(hash);
      if (isNull(node)) {
         node = new IntVec3(x, y, z);
         this.nodeMap.put(hash, node);
      }
      return node;
   }
}
