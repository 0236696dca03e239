package unnamed;
// Stand-in for the game engine's team name-tag visibility setting: holds what the project's files call.

public class TierLevel {
    public String name;

    public static TierLevel byName(String name) {
        return null;
    }
}
