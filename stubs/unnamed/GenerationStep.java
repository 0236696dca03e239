package unnamed;
// Stand-in for the game engine's double plant block with its plant kinds: holds its nested variant kind, looked up by metadata, as the project's files call it.

import net.minecraft.world.World;
import net.minecraft.block.Block;

public class GenerationStep extends Block {
    public static NamedValueType<?> INSTANCE;
    public static NamedValueType<?> EXTRA;

    public enum GenerationStage {
        stageA, stageB, stageE, stageF, ROSE, PEONY, LILAC, GRASS, FERN, SUNFLOWER, BIG_SHRUB;

        public static GenerationStage byMetadata(int meta) {
            return null;
        }

        public int getValue() {
            return this.ordinal();
        }

        public static GenerationStage get(int meta) {
            return null;
        }

        public String getName() {
            return null;
        }
    }

    public void setBlock(World world, IntPos3 pos, GenerationStage stage, int flags) {
    }
}
