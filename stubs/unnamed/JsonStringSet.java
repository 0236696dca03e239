package unnamed;
// Stand-in for the game engine's JSON-saved string set (an achievement's progress, such as the biomes explored): holds what the project's files call.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashSet;

public class JsonStringSet extends HashSet<String> implements StatSerializer {
    @Override
    public void fromJson(JsonElement json) {
    }

    @Override
    public JsonElement toJson() {
        return new JsonArray();
    }
}
