package unnamed;
// Stand-in for the game engine's structure bounding box (inclusive block bounds): holds what the project's files call.

public class BoundingBox {
    public int minX;
    public int minY;
    public int minZ;
    public int maxX;
    public int maxY;
    public int maxZ;

    public BoundingBox(int[] bounds) {
        this(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
    }

    public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public BoundingBox(int minX, int minZ, int maxX, int maxZ) {
        this.minX = minX;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxZ = maxZ;
    }

    public BoundingBox(Vector3i from, Vector3i to) {
        this(from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ());
    }

    public boolean intersects(BoundingBox other) {
        return false;
    }

    public boolean intersectsXZ(int minX, int minZ, int maxX, int maxZ) {
        return false;
    }

    public boolean contains(Vector3i pos) {
        return false;
    }

    public boolean isInside(Vector3i pos) {
        return false;
    }

    public void move(int dx, int dy, int dz) {
    }

    public int getXSize() {
        return 0;
    }

    public int getYSize() {
        return 0;
    }

    public int getZSize() {
        return 0;
    }

    public Vector3i getSize() {
        return Vector3i.ORIGIN;
    }

    public IntArrayTag toBoundsArray() {
        return new IntArrayTag(new int[] {minX, minY, minZ, maxX, maxY, maxZ});
    }
}
