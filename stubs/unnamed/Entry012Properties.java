package unnamed;
// Stand-in for the game engine's property holder of RegistryBootstrap.registryEntry012's block and its kind (StateMapper's name for it): holds what the project's files call; no behaviour.

public class Entry012Properties {
    public static NamedValueType<?> INSTANCE;
    public static BooleanProperty2 FLAG;
}
