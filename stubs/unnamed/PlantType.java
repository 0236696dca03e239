package unnamed;
// Stand-in for the game engine's tall grass block: its kind property, as the grass generators and goals name it; no behaviour.

import net.minecraft.block.Block;

public class PlantType extends Block {
    public static EnumRegistry<PlantType.Kind> TYPE;

    public enum Kind implements Labeled {
        GRASS, BROAD, NARROW, RARE, COMMON;

        public String getLabel() {
            return this.name();
        }
    }
}
