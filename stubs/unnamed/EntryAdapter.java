package unnamed;
// Stand-in for the game engine's JSON deserializer of one named metadata section.

import com.google.gson.JsonDeserializer;

public interface EntryAdapter<T> extends JsonDeserializer<T> {
    String getName();
}
