package unnamed;
// Stand-in for the game engine's registry of one structure's pieces: holds what the project's files call.

public class PlacementPieces {
    public static void registerPieces() {
    }
}
