package unnamed;
// Stand-in for the game engine's configurable block-state mapper and its builder (the naming property, a name suffix, the properties left out); no mapping.

public class BlockStateBuilder extends StateMapperBase {
    protected ModelLocation getModelLocation(IBlockState2 state) {
        return null;
    }

    public static class Builder {
        public Builder withProperty(NamedValueType property) {
            return this;
        }

        public Builder withName(String suffix) {
            return this;
        }

        public Builder withProperties(NamedValueType... properties) {
            return this;
        }

        public Builder withState(IBlockState2 state) {
            return this;
        }

        public BlockStateBuilder build() {
            return new BlockStateBuilder();
        }
    }
}
