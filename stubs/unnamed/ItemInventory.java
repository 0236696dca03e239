package unnamed;
// Stand-in for the game engine's block entity that BlockEntity registers under this name (no first-commit class matches it): holds what the project's files call; no logic.

public class ItemInventory extends BlockEntity {
}
