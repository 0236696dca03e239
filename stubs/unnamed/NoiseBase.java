package unnamed;
// Stand-in for the game engine's base of noise generators: the project's noise classes extend it; it holds nothing.

public abstract class NoiseBase {
}
