package unnamed;
// Stand-in for the game engine's saved world settings: holds what the project's files call.

public class WorldInfo {
    public WorldInfo() {
    }

    public WorldInfo(GameModeHolder settings, String name) {
    }

    public void setDifficulty(Difficulty difficulty) {
    }

    public TextFormat getTerrainType() {
        return null;
    }

    public String getGeneratorOptions() {
        return "";
    }

    public boolean isMapFeaturesEnabled() {
        return false;
    }

    public long getTotalTime() {
        return 0L;
    }

    public void setSpawn(IntPos3 pos) {
    }

    public void setDifficultyLocked(boolean locked) {
    }

    public void setRaining(boolean raining) {
    }

    public boolean isHardcore() {
        return false;
    }

    public Difficulty getDifficulty() {
        return null;
    }

    public boolean isLocked() {
        return false;
    }

    public void setLocked(boolean locked) {
    }
}
