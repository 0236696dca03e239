package unnamed;
// Stand-in for the game engine's property holder of RegistryBootstrap.registryEntry002's block (StateMapper's Blocks.PROPERTY, which in the Blocks stand-in is a block): holds what the project's files call; no behaviour.

public class Entry002Properties {
    public static NamedValueType<?> PROPERTY;
}
