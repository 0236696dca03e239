package unnamed;
// Stand-in for the game engine's kinds of spawned creatures: holds what the project's files call.

public enum EnumCreatureType {
    MONSTER;

    public boolean isPeaceful() {
        return false;
    }

    public boolean isFriendly() {
        return false;
    }

    public Class<?> getCreatureClass() {
        return null;
    }

    public int getSpawnLimit() {
        return 0;
    }
}
