package unnamed;
// Stand-in for the game engine's mob spawner block entity (the spawner's timer and the mob it makes); spawns nothing.

public class TrackerBlockEntity extends BlockEntity {
}
