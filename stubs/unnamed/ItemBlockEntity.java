package unnamed;
// Stand-in for the game engine's block entity that WorldRenderer2 pairs with ItemRenderer (its second block entity renderer): holds what the project's files call; no state.

public class ItemBlockEntity extends BlockEntity {
}
