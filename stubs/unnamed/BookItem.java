package unnamed;
// Stand-in for the game engine's writable (unsigned) book item: holds what the project's files call; checks no tag.

public class BookItem {
    public static boolean isValid(CompoundTag tag) {
        return false;
    }
}
