package unnamed;
// Stand-in for the game engine's block model rotation (a quarter-turn rotation of a model around x and y): holds what the project's files call; turns nothing.

import net.minecraft.util.EnumFacing;
import org.lwjgl.util.vector.Matrix4f;

public class ModelRotation2 {
    public static final ModelRotation2 IDENTITY = new ModelRotation2();

    public static ModelRotation2 of(int x, int y) {
        return null;
    }

    public EnumFacing rotate(EnumFacing facing) {
        return facing;
    }

    public Matrix4f getMatrix() {
        return new Matrix4f();
    }

    public int rotateFace(EnumFacing facing, int vertexIndex) {
        return vertexIndex;
    }
}
