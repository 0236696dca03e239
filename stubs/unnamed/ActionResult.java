package unnamed;
// Stand-in for the game engine's spawn-group data that a mob's first spawn hands to the next mob of its group (onInitialSpawn).

public interface ActionResult {
}
