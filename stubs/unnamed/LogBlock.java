package unnamed;
// Stand-in for the game engine's log block base: its axis property, as the tree generators set it; no behaviour.

import net.minecraft.block.Block;

public abstract class LogBlock extends Block {
    public static EnumRegistry<LogBlock.Axis> AXIS;

    public enum Axis implements Labeled {
        X, Y, Z, NONE;

        public String getLabel() {
            return this.name();
        }
    }
}
