package unnamed;
// Stand-in for the game engine's block whose variant property StateMapper maps for RegistryBootstrap.registryEntry091: holds what the project's files call; no behaviour.

public class BlockSapling {
    public static NamedValueType<?> INSTANCE;
}
