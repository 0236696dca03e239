package unnamed;

// Stand-in for the game engine's stone block: its variant property, as the map item reads it; no behaviour.

import net.minecraft.block.Block;

public class StoneBlock extends Block {
    public static EnumRegistry<StoneBlock.EnumType> VARIANT;

    public enum EnumType implements Labeled {
        STONE;

        public String getLabel() {
            return this.name();
        }
    }
}
