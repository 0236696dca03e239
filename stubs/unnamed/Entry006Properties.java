package unnamed;
// Stand-in for the game engine's property holder of RegistryBootstrap.registryEntry006's block (StateMapper's name for it: a kind and a secondary part): holds what the project's files call; no behaviour.

public class Entry006Properties {
    public static EnumRegistry<Type> TYPE;
    public static NamedValueType<?> SECONDARY;

    public enum Type implements Labeled {
        WITH_SECONDARY;

        public String getLabel() {
            return this.name();
        }
    }
}
