package unnamed;
// Stand-in for the game engine's stat value that reads and writes itself as JSON.

import com.google.gson.JsonElement;

public interface StatSerializer {
    void fromJson(JsonElement json);

    JsonElement toJson();
}
