package unnamed;
// Stand-in for the game engine's property holder of RegistryBootstrap.registryEntry133's block (StateMapper's name for it): holds what the project's files call; no behaviour.

public class Entry133Properties {
    public static NamedValueType<?> INSTANCE;
}
