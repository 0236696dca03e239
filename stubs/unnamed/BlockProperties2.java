package unnamed;
// Stand-in for the game engine's property holder whose property StateMapper maps for RegistryBootstrap.registryEntry053: holds what the project's files call; no behaviour.

public class BlockProperties2 {
    public static NamedValueType<?> PROPERTY;
}
