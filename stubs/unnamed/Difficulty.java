package unnamed;
// Stand-in for the game engine's difficulty (peaceful, easy, normal, hard).

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD;

    public int getId() {
        return this.ordinal();
    }

    public static Difficulty byId(int id) {
        return null;
    }

    public String getTranslationKey() {
        return null;
    }
}
