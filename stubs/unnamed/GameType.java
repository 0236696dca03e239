package unnamed;
// Stand-in for the game engine's game type of a world or player (survival, creative, adventure, spectator).

public enum GameType {
    NOT_SET,
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR;

    public int getId() {
        return this.ordinal();
    }

    public String getName() {
        return this.name().toLowerCase();
    }

    public boolean isCreative() {
        return false;
    }

    public boolean isAdventure() {
        return false;
    }

    public boolean isSurvivalOrAdventure() {
        return false;
    }

    public void configurePlayerCapabilities(PlayerCapabilities capabilities) {
    }

    public static GameType byId(int id) {
        return null;
    }

    public static GameType byName(String name) {
        return null;
    }
}
