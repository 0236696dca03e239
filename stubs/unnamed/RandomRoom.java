package unnamed;
// Stand-in for the game engine's start of one structure that StructureLoader registers (called RandomRoom by its caller): holds nothing.

public class RandomRoom extends Piece {
}
