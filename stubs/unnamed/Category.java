package unnamed;
// Stand-in for the game engine's sound category (the volume group a sound belongs to, MAIN being the master volume): holds what the project's files call.

public enum Category {
    MAIN,
    WEATHER,
    BLOCKS,
    MOBS,
    ANIMALS,
    PLAYERS;

    public int getId() {
        return this.ordinal();
    }

    public String getName() {
        return this.name().toLowerCase();
    }
}
