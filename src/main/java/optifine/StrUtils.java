package optifine;

/**
 * String helpers for matching names against several prefixes or suffixes.
 */
public class StrUtils {
    /** True when the text starts with any of the prefixes. */
    public static boolean startsWith(String text, String[] prefixes) {
        if (text == null || prefixes == null) {
            return false;
        }
        for (String prefix : prefixes) {
            if (text.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** True when the text ends with any of the suffixes. */
    public static boolean endsWith(String text, String[] suffixes) {
        if (text == null || suffixes == null) {
            return false;
        }
        for (String suffix : suffixes) {
            if (text.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** The text without the prefix where it starts with it, else the text itself. */
    public static String removePrefix(String text, String prefix) {
        if (text == null || prefix == null || !text.startsWith(prefix)) {
            return text;
        }
        return text.substring(prefix.length());
    }
}
