package unnamed;
// Stand-in for the game engine's property holder of RegistryBootstrap.registryEntry165's block (StateMapper's name for it): holds what the project's files call; no behaviour.

public class Entry165Properties {
    public static NamedValueType<?> LEVEL;
}
