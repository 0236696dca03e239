package unnamed;
// Stand-in for the game engine's player skin parts (the parts a player can show or hide): holds what the project's files call.

public enum EntityTag {
    CAPE, HAT, TAIL, LEFT_FRONT_LEG, RIGHT_HIND_LEG, LEFT_HORN, LEFT_HIND_LEG;

    public int getId() {
        return this.ordinal();
    }

    public Term getName() {
        return null;
    }
}
