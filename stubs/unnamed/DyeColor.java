package unnamed;

// Stand-in for the game engine's sixteen dye colours: the constants and lookups the project's files name.

public enum DyeColor implements Labeled {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public static DyeColor defaultColor;
    public static DyeColor colorDefault;
    public static DyeColor fertilizerColor;

    public int getMetadata() {
        return 0;
    }

    public Palette getPalette() {
        return null;
    }

    public String getLabel() {
        return this.name();
    }

    public int getDyeDamage() {
        return 0;
    }

    public static DyeColor byMetadata(int meta) {
        return null;
    }

    public static DyeColor byDyeDamage(int damage) {
        return null;
    }
}
