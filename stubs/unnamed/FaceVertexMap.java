package unnamed;
// Stand-in for the game engine's face-vertex table (which corner of the element box each vertex of a face takes): holds what the project's files call; holds no table.

import net.minecraft.util.EnumFacing;

public class FaceVertexMap {
    public static final class Bound {
        public static final int MIN_X = 0;
        public static final int MIN_Y = 1;
        public static final int MIN_Z = 2;
        public static final int MAX_X = 3;
        public static final int MAX_Y = 4;
        public static final int MAX_Z = 5;
    }

    public static final class VertexIndices {
        public int xIndex;
        public int yIndex;
        public int zIndex;
    }

    public static FaceVertexMap forFacing(EnumFacing facing) {
        return null;
    }

    public VertexIndices getVertexIndices(int index) {
        return null;
    }
}
