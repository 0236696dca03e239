package unnamed;

// Stand-in for the game engine's sixteen dye colours: the constants and lookups the project's files name.
// Each constant keeps its metadata (its position) as a field.

public enum DyeColor implements Labeled {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public static DyeColor defaultColor;
    public static DyeColor colorDefault;
    public static DyeColor fertilizerColor;

    private final int meta = this.ordinal() % 16;

    public int getMetadata() {
        return this.meta;
    }

    public Palette getPalette() {
        return null;
    }

    public String getLabel() {
        return this.name();
    }

    public int getDyeDamage() {
        return this.meta;
    }

    public static DyeColor byMetadata(int meta) {
        return values()[Math.abs(meta % 16)];
    }

    public static DyeColor byDyeDamage(int damage) {
        return byMetadata(damage);
    }
}
