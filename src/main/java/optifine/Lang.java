package optifine;

import unnamed.Translations;

/**
 * The game's translation of a text key, for the mod's labels.
 */
public class Lang {
    public static String get(String key) {
        return Translations.translate(key, new Object[0]);
    }
}
