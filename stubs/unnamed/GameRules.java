package unnamed;
// Stand-in for the game engine's game rules (named switches of a world): holds what the project's files call.

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    private final Map<String, String> rules = new HashMap<String, String>();

    public boolean getBoolean(String name) {
        return Boolean.parseBoolean(rules.get(name));
    }

    public void setRule(String name, String value) {
        rules.put(name, value);
    }

    public CompoundTag toTag() {
        return new CompoundTag();
    }

    public void readTag(CompoundTag tag) {
    }
}
