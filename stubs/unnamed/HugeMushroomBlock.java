package unnamed;
// Stand-in for the game engine's huge mushroom block: its cap-part property, as the huge mushroom generator sets it; no behaviour.

import net.minecraft.block.Block;

public class HugeMushroomBlock extends Block {
    public static EnumRegistry<HugeMushroomBlock.Facing> VARIANT;

    public enum Facing implements Labeled {
        NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST, CENTER, ALL_INSIDE, STEM;

        public static Facing byMetadata(int meta) {
            return null;
        }

        public String getLabel() {
            return this.name();
        }
    }
}
