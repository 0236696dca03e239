package unnamed;
// Stand-in for the game engine's marker interface of animals (entities counted and tracked as animals).

public interface Breedable {
}
