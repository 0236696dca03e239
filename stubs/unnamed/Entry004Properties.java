package unnamed;
// Stand-in for the game engine's property holder of RegistryBootstrap.registryEntry004/005's blocks (StateMapper's name for it: a condition and an optional part): holds what the project's files call; no behaviour.

public class Entry004Properties {
    public static EnumRegistry<ConditionValue> CONDITION;
    public static NamedValueType<?> OPTIONAL;
}
