package unnamed;
// Stand-in for the game engine's property holder of RegistryBootstrap.registryEntry060's block (StateMapper's name for it): holds what the project's files call; no behaviour.

public class Entry060Properties {
    public static NamedValueType<?> PROPERTY;
}
