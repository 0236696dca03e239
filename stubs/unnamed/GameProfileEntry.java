package unnamed;
// Stand-in for the game engine's whitelist entry: one player profile; reads nothing back from JSON.

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

public class GameProfileEntry extends ValueHolder<GameProfile> {
    public GameProfileEntry(GameProfile profile) {
        super(profile);
    }

    public GameProfileEntry(JsonObject json) {
        super(null, json);
    }
}
