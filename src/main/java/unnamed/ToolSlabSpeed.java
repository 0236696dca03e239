package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Tool whose effective blocks are the fixed set built in the static initializer.
 */
public class ToolSlabSpeed extends ItemTool {

    private static int[] intConstants;

    private static final Set<Block5> affectedBlocks;

    protected ToolSlabSpeed(ToolMaterial material) {
        // affectedBlocks is assigned in the static initializer, which always runs before any
        // constructor, so it is set here.
        super(3.0F, material, affectedBlocks);
    }

    private static boolean isDifferent(Object e, Object f) {
        return e != f;
    }

    private static boolean isSame(Object c, Object d) {
        return c == d;
    }

    @Override
    public float getDestroySpeed(ItemStack2 stack, Block5 state) {
        // These three materials always get the full efficiency; everything else is left to the base tool.
        return isDifferent(state.getMaterial(), Material2.WOOD) && isDifferent(state.getMaterial(), Material2.PLANTS) && !isSame(
                state.getMaterial(), Material2.VINE) ? super.getDestroySpeed(stack, state) : this.efficiency;
    }

    static {
        initIntConstants();

        affectedBlocks = Sets.newHashSet(new Block5[]{Blocks2.registryEntry179, Blocks2.registryEntry127, Blocks2.registryEntry056, Blocks2.registryEntry053,
                Blocks2.registryEntry017, Blocks2.registryEntry159, Blocks2.registryEntry019, Blocks2.registryEntry124, Blocks2.registryEntry054});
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
