package unnamed;
// Stand-in for the game engine's local difficulty at a position (what a mob's first spawn is set up with).

public class BiomeInfo {
    public float getScaledDifficulty() {
        return 0.0F;
    }
}
