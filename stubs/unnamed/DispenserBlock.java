package unnamed;
// Stand-in for the game engine's dispenser block: its statics that read a dispenser's facing from the block metadata and its dispense position, its FACING property, the behaviours registered per item, and the hooks its dropper subclass (ChunkLightUpdater) overrides; no behaviour.

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class DispenserBlock extends Block {
    public static DirectionProperty FACING;
    public static final java.util.Map<Item, BehaviorBase> dispenseBehaviors = new java.util.HashMap<Item, BehaviorBase>();

    public static EnumFacing getFacing(int meta) {
        return null;
    }

    public static Vector3 getPosition(Locatable2 source) {
        return null;
    }

    /** The behaviour that dispenses the given stack. */
    protected BehaviorBase getCalculator(ItemStack2 stack) {
        return null;
    }

    /** Dispenses one stack from the dispenser at pos. */
    protected void updateLighting(World world, IntPos3 pos) {
    }
}
