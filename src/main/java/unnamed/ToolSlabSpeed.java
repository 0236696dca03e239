/*
 * Mining tool whose affected-block set is built once in the static initializer and handed to the
 * ItemTool constructor. Its speed override gives this item's efficiency to blocks of three
 * materials and leaves all other blocks to the base tool.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import com.google.common.collect.Sets;

import java.util.Set;

public class ToolSlabSpeed extends ItemTool {

    private static int[] intConstants;

    private static final Set<Block> affectedBlocks;

    protected ToolSlabSpeed(ToolMaterial material) {
        // affectedBlocks is filled during class initialization, which completes before any
        // instance is constructed.
        super(3.0F, material, affectedBlocks);
    }

    private static boolean isDifferent(Object e, Object f) {
        return e != f;
    }

    private static boolean isSame(Object c, Object d) {
        return c == d;
    }

    @Override
    public float getDestroySpeed(ItemStack2 stack, Block state) {
        // These three materials always get the full efficiency; everything else is left to the base tool.
        return isDifferent(state.getMaterial(), Material.WOOD) && isDifferent(state.getMaterial(), Material.PLANTS) && !isSame(
                state.getMaterial(), Material.VINE) ? super.getDestroySpeed(stack, state) : this.efficiency;
    }

    static {
        initIntConstants();

        // The set holds whatever these registry fields reference when this class initializes, and
        // duplicate entries collapse into one.
        affectedBlocks = Sets.newHashSet(new Block[]{RegistryBootstrap.registryEntry179, RegistryBootstrap.registryEntry127, RegistryBootstrap.registryEntry056, RegistryBootstrap.registryEntry053,
                RegistryBootstrap.registryEntry017, RegistryBootstrap.registryEntry159, RegistryBootstrap.registryEntry019, RegistryBootstrap.registryEntry124, RegistryBootstrap.registryEntry054});
    }

    private static void initIntConstants() {
        intConstants = new int[10];
        intConstants[0] = 0x28 ^ 0x21;
        intConstants[1] = (0x5d ^ 0xa) & ~(0x5e ^ 9);
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = " ".length() << (" ".length() << " ".length());
        intConstants[6] = 0x1b ^ 0x1e;
        intConstants[7] = "   ".length() << " ".length();
        intConstants[8] = 0x2f ^ 0x28;
        intConstants[9] = " ".length() << "   ".length();
    }
}
