package unnamed;
// Stand-in for the game engine's block-state-to-model-location mapper that StateMapper registers per block; no mapping.

public interface IStateMapper {
}
