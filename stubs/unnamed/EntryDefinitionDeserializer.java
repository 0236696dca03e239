package unnamed;
// Stand-in for the game engine's sound list deserializer (reads one sounds.json entry): reads nothing.

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class EntryDefinitionDeserializer implements JsonDeserializer<EntryDefinition> {
    @Override
    public EntryDefinition deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return null;
    }
}
