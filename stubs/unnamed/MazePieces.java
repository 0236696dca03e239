package unnamed;
// Stand-in for the game engine's pieces of the structure that MazeGenerator starts: holds what the project's files call; builds nothing.

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MazePieces {
    public static List<PieceWeight> createPieceList(Random random, int seed) {
        return new ArrayList<PieceWeight>();
    }

    public static void registerPieces() {
    }

    public static class PieceWeight {
    }

    public static class Corridor extends Feature {
    }

    public static class Start extends Feature {
        public List<Feature> pendingCorridors = new ArrayList<Feature>();
        public List<Feature> pendingRooms = new ArrayList<Feature>();

        public Start(ChunkOperation biomeProvider, int componentType, Random random, int x, int z, List<PieceWeight> pieceWeights, int seed) {
            super(componentType);
        }
    }
}
