package unnamed;
// Stand-in for the game engine's weighted sound accessor interface (a choice of sound with its weight in a random pick); the project's sound handler implements it.

public interface EntryAccessor<T> {
    int getWeight();

    T getValue();
}
