package unnamed;
// Stand-in for the game engine's property holder of RegistryBootstrap.registryEntry162's block (StateMapper's ChunkLightUpdater.PROPERTY: the project's ChunkLightUpdater is no block): holds what the project's files call; no behaviour.

public class Entry162Properties {
    public static NamedValueType<?> PROPERTY;
}
