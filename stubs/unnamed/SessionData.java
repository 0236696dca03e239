package unnamed;
// Stand-in for the game engine's server status (description, players, version) that the status
// packet carries as JSON, with the JSON adapters that the packet registers; they carry nothing.

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SessionData {

    public static class SessionAdapter implements JsonSerializer<SessionData>, JsonDeserializer<SessionData> {
        @Override
        public JsonElement serialize(SessionData data, Type type, JsonSerializationContext context) {
            return JsonNull.INSTANCE;
        }

        @Override
        public SessionData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return null;
        }
    }

    public static class Endpoint {
        public static class EndpointAdapter implements JsonSerializer<Endpoint>, JsonDeserializer<Endpoint> {
            @Override
            public JsonElement serialize(Endpoint endpoint, Type type, JsonSerializationContext context) {
                return JsonNull.INSTANCE;
            }

            @Override
            public Endpoint deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                return null;
            }
        }
    }

    public static class ProfileBatch {
        public static class ProfileBatchAdapter implements JsonSerializer<ProfileBatch>, JsonDeserializer<ProfileBatch> {
            @Override
            public JsonElement serialize(ProfileBatch batch, Type type, JsonSerializationContext context) {
                return JsonNull.INSTANCE;
            }

            @Override
            public ProfileBatch deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                return null;
            }
        }
    }
}
