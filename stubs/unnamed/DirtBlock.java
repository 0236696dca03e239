package unnamed;
// Stand-in for the game engine's dirt block: its variant property, as the world generators set it; no behaviour.

import net.minecraft.block.Block;

public class DirtBlock extends Block {
    public static EnumRegistry<DirtBlock.DirtType> VARIANT;

    public enum DirtType implements Labeled {
        DIRT, COARSE, PODZOL, SPLIT, COVERED;

        public String getLabel() {
            return this.name();
        }
    }

    public enum variants {
        base, refined, flowerMade;

        public int getMeta() {
            return this.ordinal();
        }
    }
}
