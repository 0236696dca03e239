package unnamed;
// Stand-in for the game engine's door block: holds what the project's files call; no door opens.

import net.minecraft.block.Block;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class DoorBlock extends Block {
    public static DirectionProperty FACING;
    public static EnumRegistry<Hinge> HINGE;
    public static EnumRegistry<Half> HALF;
    public static BooleanProperty2 POWERED;

    public enum Hinge implements Labeled {
        LEFT, RIGHT;

        public String getLabel() {
            return this.name();
        }
    }

    public enum Half implements Labeled {
        UPPER, LOWER;

        public String getLabel() {
            return this.name();
        }
    }

    public static EnumFacing getFacing(Lookup world, IntPos3 pos) {
        return null;
    }

    public static boolean isOpen(Lookup world, IntPos3 pos) {
        return false;
    }

    public void setOpen(World world, IntPos3 pos, boolean open) {
    }
}
