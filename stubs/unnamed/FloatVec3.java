package unnamed;
// Stand-in for the game engine's three-float vector that entity data entries carry (type id 7).

public class FloatVec3 {
    private final float x;
    private final float y;
    private final float z;

    public FloatVec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getZ() {
        return this.z;
    }
}
