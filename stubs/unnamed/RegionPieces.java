package unnamed;
// Stand-in for the game engine's piece of the structure that SeedPlacementGenerator starts: holds what the project's files call; builds nothing.

import java.util.Random;

import net.minecraft.util.EnumFacing;

public class RegionPieces {
    public static class MainPiece extends Feature {
        public MainPiece(Random random, int x, int z, EnumFacing facing) {
        }
    }
}
