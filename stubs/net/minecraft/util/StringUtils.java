package net.minecraft.util;
// Stand-in for the game engine's string helpers: holds what the project's files call, handing on to commons-lang.

public class StringUtils {
    public static boolean isNullOrEmpty(String text) {
        return org.apache.commons.lang3.StringUtils.isEmpty(text);
    }

    public static String formatTicks(int ticks) {
        return null;
    }
}
