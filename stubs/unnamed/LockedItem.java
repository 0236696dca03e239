package unnamed;
// Stand-in for the game engine's signed (written) book item: holds what the project's files call; checks no tag.

public class LockedItem {
    public static boolean isCompatible(CompoundTag tag) {
        return false;
    }
}
