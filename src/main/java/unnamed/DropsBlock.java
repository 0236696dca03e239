/*
 * Defines a ground-material block that drops a fixed three of Items.SEEDS, whatever the random
 * source, state or fortune.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import java.util.Random;

public class DropsBlock extends Block {

    private static int[] dropCounts = new int[1];

    static {
        initDropCounts(dropCounts);
    }

    public DropsBlock() {
        super(Material.GROUND);
        setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
    }

    private static void initDropCounts(int[] ref) {
        ref[0] = 3;
    }

    @Override
    public int getQuantityDropped(Random random) {
        // Set to 3 in the static initializer; the Random argument is ignored.
        return dropCounts[0];
    }

    @Override
    public Item getItemDropped(IBlockState2 state, Random random, int fortune) {
        return Items.SEEDS;
    }
}
