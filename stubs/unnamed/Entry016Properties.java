package unnamed;
// Stand-in for the game engine's property holder of RegistryBootstrap.registryEntry016's block (StateMapper's EnumSwitchMaps.INSTANCE: the project's EnumSwitchMaps is no block): holds what the project's files call; no behaviour.

public class Entry016Properties {
    public static NamedValueType<?> INSTANCE;
}
