package unnamed;
// Stand-in for the game engine's property holder shared by six of RegistryBootstrap's blocks (StateMapper's name for it; the property their state mapping ignores): holds what the project's files call; no behaviour.

public class Entry154Properties {
    public static NamedValueType<?> PROPERTY;
}
