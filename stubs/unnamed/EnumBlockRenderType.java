package unnamed;

// Stand-in for the game engine's block render type and render layer: the constants the project's files name.
public enum EnumBlockRenderType {
    MODEL, STANDARD, SOLID, CUTOUT, CUTOUT_MIPPED, TRANSLUCENT, SLIME;
}
