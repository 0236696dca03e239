package unnamed;
// Stand-in for the game engine's chat formatting codes (colours and styles), under the names the project's files use.

public enum ChatFormatting2 {
    BLACK,
    DARK_GREEN,
    DARK_RED,
    DARK_PURPLE,
    GRAY,
    DARK_GRAY,
    BLUE,
    GREEN,
    AQUA,
    RED,
    YELLOW,
    WHITE,
    OBFUSCATED,
    BOLD,
    ITALIC,
    UNDERLINE,
    RESET,
    ALERT,
    DIM,
    HIGHLIGHT,
    POSITIVE,
    PREFIX,
    STAT_NAME_FORMAT,
    TITLE,
    ERROR,
    NONE,
    NOTICE;

    public int getIndex() {
        return this.ordinal();
    }

    public String getName() {
        return this.name().toLowerCase();
    }

    public static ChatFormatting2 byName(String name) {
        return null;
    }

    public static ChatFormatting2 byIndex(int index) {
        return null;
    }

    public static String stripFormatting(String text) {
        return text;
    }
}
