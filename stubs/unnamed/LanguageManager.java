package unnamed;
// Stand-in for the game engine's language manager (the languages found in the resource packs and the one selected), that the language screen lists; finds none, and hands Translations the loaded language.

public class LanguageManager {
    public LanguageManager() {
        Translations.setDelegate(new Session());
    }
}
