/*
 * An ice-material block with slipperiness 0.98, listed in the brick-block creative tab, whose drop
 * count is one fixed number set once by the static initializer.
 */
package unnamed;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class DropBlock extends Block {
    private static int[] constants;


    public DropBlock() {
        super(Material.ICE);
        this.slipperiness = 0.98f;
        this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
    }

    @Override
    public int quantityDropped(Random rand) {
        // The value comes from the array filled at class load, so every call returns the same
        // count and rand is never consulted.
        return constants[0];
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (42 + 74 - -11 + 2 ^ (0x8a ^ 0x9f) << "   ".length()) & ((0x66 ^ 0x29) << " ".length() ^ 18 + 107 - -46 + 12 ^ -" ".length());
    }

    static {
        DropBlock.initConstants();
    }
}
