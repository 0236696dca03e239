package unnamed;
// Stand-in for the game engine's base class of metadata section deserializers.

public abstract class AbstractDeserializer<T> implements EntryAdapter<T> {
}
