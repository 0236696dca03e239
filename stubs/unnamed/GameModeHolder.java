package unnamed;
// Stand-in for the game engine's world settings (seed, game type, map features, hardcore, world type) that a new world is made with.

public class GameModeHolder {
    private final long seed;
    private final GameType gameType;
    private final boolean mapFeatures;
    private final boolean hardcore;
    private final TextFormat worldType;

    public GameModeHolder(long seed, GameType gameType, boolean mapFeatures, boolean hardcore, TextFormat worldType) {
        this.seed = seed;
        this.gameType = gameType;
        this.mapFeatures = mapFeatures;
        this.hardcore = hardcore;
        this.worldType = worldType;
    }

    // The names below are the ones the world info (PlayerData) reads the settings by.
    public long getPlayerId() {
        return this.seed;
    }

    public GameType getGameMode() {
        return this.gameType;
    }

    public boolean isOnGround() {
        return this.mapFeatures;
    }

    public boolean isInvulnerable() {
        return this.hardcore;
    }

    public TextFormat getRole() {
        return this.worldType;
    }

    // The generator options.
    public String getName() {
        return "";
    }

    // Whether commands are allowed.
    public boolean isFlying() {
        return false;
    }
}
