/*
 * Tests axis-aligned boxes against a wrapped Mat4Intersector. It first shifts each box into the
 * intersector's local space by subtracting a stored origin, which stays at zero until setOrigin is
 * called.
 */
package unnamed;

public class BoxCollisionTester implements CollisionTester {
    private double originX;
    private double originY;
    private double originZ;
    private Mat4Intersector box;

    public BoxCollisionTester() {
        this(BoxFactory.create());
    }

    /**
     * Both corners shift by the same origin, so a box starting at origin plus (1,1,1) reaches the
     * intersector starting at (1,1,1).
     */
    public boolean intersectsBox(double x1, double y1, double z1, double x2, double y2, double z2) {
        return box.intersects(x1 - originX, y1 - originY, z1 - originZ, x2 - originX, y2 - originY, z2 - originZ);
    }

    public BoxCollisionTester(Mat4Intersector collider) {
        box = collider;
    }

    @Override
    public boolean intersects(AxisAlignedBB2 boundingBox) {
        return intersectsBox(boundingBox.minX, boundingBox.minY, boundingBox.minZ, boundingBox.maxX, boundingBox.maxY, boundingBox.maxZ);
    }

    @Override
    public void setOrigin(double x, double y, double z) {
        originX = x;
        originY = y;
        originZ = z;
    }
}
