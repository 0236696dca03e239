package unnamed;
// Stand-in for the game engine's loaded language (the translations of the selected language that Translations formats through): holds what the project's files call; no language is loaded, so a key stays itself.

public class Session {
    public String format(String key, Object... arguments) {
        return key;
    }
}
