package unnamed;
// Stand-in for the game engine's dispenser block: its statics that read a dispenser's facing from the block metadata and its dispense position; no behaviour.

import net.minecraft.block.Block;
import net.minecraft.util.EnumFacing;

public class DispenserBlock extends Block {
    public static EnumFacing getFacing(int meta) {
        return null;
    }

    public static Vector3 getPosition(Locatable2 source) {
        return null;
    }
}
