package unnamed;
// Stand-in for the game engine's property holder of RegistryBootstrap.registryEntry125's block (StateMapper's name for it): holds what the project's files call; no behaviour.

public class Entry125Properties {
    public static NamedValueType<?> VARIANT;
    public static NamedValueType<?> TYPE;
}
