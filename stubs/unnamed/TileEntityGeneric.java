package unnamed;
// Stand-in for the game engine's end portal block entity (it holds nothing; the renderer draws the portal).

public class TileEntityGeneric extends BlockEntity {
}
