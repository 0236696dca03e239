package unnamed;

import java.util.Random;

/**
 * A ground block that drops seeds instead of itself.
 */
public class DropsBlock extends Block2 {

    private static int[] dropCounts = new int[1];

    static {
        initDropCounts(dropCounts);
    }

    public DropsBlock() {
        super(Material3.GROUND);
        setCreativeTab(CreativeTab.SOLID_BLOCK);
    }

    private static void initDropCounts(int[] ref) {
        ref[0] = 3;
    }

    @Override
    public int getQuantityDropped(Random random) {
        // Always 3, whatever random or fortune is passed.
        return dropCounts[0];
    }

    @Override
    public Item2 getItemDropped(IBlockState11 state, Random random, int fortune) {
        return Items.SEEDS;
    }
}
