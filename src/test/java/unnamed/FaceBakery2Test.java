package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.util.EnumFacing;

import org.junit.jupiter.api.Test;

// A baked quad's facing is read back from the winding of its first three vertices.
class FaceBakery2Test {
    private static int[] quad(float... xyz) {
        int[] data = new int[28];
        for (int vertex = 0; vertex < 3; vertex++)
            for (int axis = 0; axis < 3; axis++)
                data[vertex * 7 + axis] = Float.floatToRawIntBits(xyz[vertex * 3 + axis]);
        return data;
    }

    @Test
    void facingFollowsTheNormalOfTheVerticesWinding() {
        assertEquals(EnumFacing.UP, FaceBakery2.findQuadFacing(quad(0, 1, 0, 0, 1, 1, 1, 1, 1)));
        assertEquals(EnumFacing.DOWN, FaceBakery2.findQuadFacing(quad(1, 1, 1, 0, 1, 1, 0, 1, 0)));
        assertEquals(EnumFacing.NORTH, FaceBakery2.findQuadFacing(quad(1, 1, 0, 1, 0, 0, 0, 0, 0)));
        assertEquals(EnumFacing.UP, FaceBakery2.findQuadFacing(quad(0, 0, 0, 0, 0, 0, 0, 0, 0)));
    }
}
