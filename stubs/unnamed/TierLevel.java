package unnamed;
// Stand-in for the game engine's team name-tag visibility setting: holds what the project's files call.

public class TierLevel {
    public final String name;

    public TierLevel(String name) {
        this.name = name;
    }

    public static TierLevel byName(String name) {
        return null;
    }
}
