package unnamed;
// Stand-in for the game engine's pieces of the maze-like underground structure that DungeonGenerator starts: holds what the project's files call; builds nothing.

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DungeonPieces {
    public static void prepare() {
    }

    public static void registerPieces() {
    }

    public static class MazeNode extends Feature {
        public Feature endRoom;
        public List<Feature> pending = new ArrayList<Feature>();

        public MazeNode(int componentType, Random random, int x, int z) {
            super(componentType);
        }
    }
}
