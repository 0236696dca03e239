package unnamed;
// Stand-in for the game engine's world settings (seed, game type, map features, hardcore, world type) that a new world is made with.

public class GameModeHolder {
    public GameModeHolder(long seed, GameType gameType, boolean mapFeatures, boolean hardcore, TextFormat worldType) {
    }
}
