package unnamed;

// Stand-in for the game engine's shared block-state properties that the project's files read by name (facing, lit, powered).
public class BlockProperties {
    public static DirectionProperty FACING;
    public static BooleanProperty2 LIT;
    public static NamedValueType<?> PROPERTY;
    public static BooleanProperty2 POWERED;
    // The flag EncryptedStrings.FeatureSettings sets on RegistryBootstrap entries 049 and 125, and the metadata it gives entry 091.
    public static BooleanProperty2 FLAG;
    public static int VARIANT_META;
    // The variant EncryptedStringHolder.FlaggedPiece gives RegistryBootstrap entry 016.
    public static EnumRegistry<Variant> VARIANT;
    public static EnumRegistry<PART_TYPE> PART;
    // StructureGenerator's top block variant (north = on) and target block kind (materialProperty = solid).
    public static EnumRegistry<Type> north;
    public static EnumRegistry<Kind> materialProperty;

    // The two cells of a two-cell block (the bed): the one placed first and the one beside it.
    public enum PART_TYPE implements Labeled {
        ORIGIN, NEIGHBOR;

        public String getLabel() {
            return this.name();
        }
    }

    public enum Variant implements Labeled {
        SELECTED;

        public String getLabel() {
            return this.name();
        }
    }

    public enum Type implements Labeled {
        on;

        public String getLabel() {
            return this.name();
        }
    }

    public enum Kind implements Labeled {
        solid;

        public String getLabel() {
            return this.name();
        }
    }
}
