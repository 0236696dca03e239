package unnamed;
// Stand-in for the game engine's saved vertex-buffer state that a compiled chunk section keeps for
// re-sorting its translucent layer; holds nothing.

public class Listener {
}
