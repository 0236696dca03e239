/*
 * Defines a sand-material block whose collision box is shorter than a full cube and which slows
 * any entity touching it.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class SlowdownBlock extends Block {
    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants() {
        (constants = new int[1])[0] = " ".length();
    }

    @Override
    public AxisAlignedBB2 getBoundingBox(final World world, final IntPos3 blockPos, final IBlockState2 blockState) {
        final float inset = 0.125f;
        // The box covers the full block footprint but stops 0.125 short of the top, reaching
        // 0.875.
        return new AxisAlignedBB2(blockPos.getX(), blockPos.getY(), blockPos.getZ(), blockPos.getX() + SlowdownBlock.constants[0], blockPos.getY() + SlowdownBlock.constants[0] - inset, blockPos.getZ() + SlowdownBlock.constants[0]);
    }

    @Override
    public void onEntityCollided(final World world, final IntPos3 blockPos, final IBlockState2 blockState, final Entity entity) {
        // Each collision call scales horizontal speed by 0.4 and leaves vertical motion alone.
        entity.motionX *= 0.4;
        entity.motionZ *= 0.4;
    }

    public SlowdownBlock() {
        super(Material.SAND, Palette.COLOR_664C33);
        this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
        "".length();
    }
}
