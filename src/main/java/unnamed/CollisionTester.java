/*
 * Contract for intersection tests against boxes, measured relative to a settable origin.
 */
package unnamed;

public interface CollisionTester {
    void setOrigin(double x, double y, double z);

    boolean intersects(AxisAlignedBB2 boundingBox);
}
