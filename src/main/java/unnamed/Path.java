/*
 * Holds a fixed node array, a cursor (index) and a logical length that may be set below the array
 * size. Followers read the position at the cursor, call advance, and stop once isDone reports that
 * the cursor has reached length. intConstants supply 1 and 0, used as true and false and as the
 * last-node offset.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class Path {
   private final IntVec3[] nodes;
   private int index;
   private int length;
   private static int[] intConstants;

   public Path(final IntVec3[] nodes) {
      this.nodes = nodes;
      // length starts at the array size; setLength can shorten the logical path without touching
      // the array.
      this.length = nodes.length;
   }

   public boolean isDone() {
      return (isGreaterOrEqual(this.index, this.length) ? Path.intConstants[0] : Path.intConstants[1]) != 0;
   }

   public IntVec3 getNode(final int i) {
      return this.nodes[i];
   }

   public IntVec3 getLastNode() {
      if (isPositive(this.length)) {
         // Uses the logical length, so after setLength(3) this returns nodes[2]; a length of zero
         // or less gives null.
         return this.nodes[this.length - Path.intConstants[0]];
      }
      return null;
   }

   public void advance() {
      ++this.index;
   }

   public int getLength() {
      return this.length;
   }

   public void setIndex(final int index) {
      this.index = index;
   }

   public void setLength(final int length) {
      this.length = length;
   }

   public int getIndex() {
      return this.index;
   }

   public Vector3 getPosition(final Entity entity, final int nodeIndex) {
      // The offset is half the truncated width + 1: width 0.6 gives (int)1.6 = 1, so x and z move
      // by 0.5 to the block centre; y is the node's own.
      final double x = this.nodes[nodeIndex].posX + (int)(entity.width + 1.0F) * 0.5;
      final double y = this.nodes[nodeIndex].posY;
      final double z = this.nodes[nodeIndex].posZ + (int)(entity.width + 1.0F) * 0.5;
      return new Vector3(x, y, z);
   }

   public Vector3 getCurrentPosition(final Entity entity) {
      // index is not checked here; once isDone is true it can point past the array.
      return this.getPosition(entity, this.index);
   }

   public boolean isSamePath(final Path path) {
      if (isNull(path)) {
         return Path.intConstants[1] != 0;
      }
      // Compares the full arrays, ignoring index and length.
      if (isNotEqual(path.nodes.length, this.nodes.length)) {
         return Path.intConstants[1] != 0;
      }
      int i = Path.intConstants[1];
      while (isLess(i, this.nodes.length)) {
         if (!isEqual(this.nodes[i].posX, path.nodes[i].posX) || !isEqual(this.nodes[i].posY, path.nodes[i].posY) || isNotEqual(this.nodes[i].posZ, path.nodes[i].posZ)) {
            return Path.intConstants[1] != 0;
         }
         ++i;
      }
      return Path.intConstants[0] != 0;
   }

   public boolean endsNear(final Vector3 vector3) {
      final IntVec3 lastNode = this.getLastNode();
      if (isNull(lastNode)) {
         return Path.intConstants[1] != 0;
      }
      // Only x and z are compared, after an int cast that truncates toward zero, so -0.5 maps to
      // 0.
      return ((isEqual(lastNode.posX, (int)vector3.x) && isEqual(lastNode.posZ, (int)vector3.z)) ? Path.intConstants[0] : Path.intConstants[1]) != 0;
   }

   private static boolean isPositive(final int n) {
      return n > 0;
   }

   private static boolean isLess(final int n, final int n2) {
      return n < n2;
   }

   private static boolean isNotEqual(final int n, final int n2) {
      return n != n2;
   }

   private static boolean isGreaterOrEqual(final int n, final int n2) {
      return n >= n2;
   }

   private static boolean isNull(final Object o) {
      return o == null;
   }

   private static boolean isEqual(final int n, final int n2) {
      return n == n2;
   }

   static {
      initIntConstants();
   }

   private static void initIntConstants() {
      (Path.intConstants = new int[2])[0] = 1;
      Path.intConstants[1] = 0;
   }
}
