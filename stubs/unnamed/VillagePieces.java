package unnamed;
// Stand-in for the game engine's pieces of the structure that VillageGenerator starts: holds what the project's files call; builds nothing.

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VillagePieces {
    public static void registerPieces() {
    }

    public static class VillagePiece extends Feature {
        public List<Feature> pending = new ArrayList<Feature>();

        public VillagePiece(Random random, int x, int z) {
        }
    }
}
