/*
 * Implements a lamp-style block whose lit and unlit forms swap according to indirect redstone
 * power. The enabled flag marks the lit form, which emits full light. Server-side callbacks
 * replace the lit form with Blocks.redstoneLamp once power is gone, and replace the unlit form
 * with Blocks.litRedstoneLamp when power arrives. Both forms give the unlit lamp as their item.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class BlockRedstoneDevice extends Block {

    private final boolean enabled;

    /**
     * Slot 0 is the flags argument for every setBlockState call here. Slot 1 is the delay, in
     * ticks, before an unpowered lit block rechecks power.
     */
    private static int[] constants;

    private static void initConstants() {
        constants = new int[2];
        constants[0] = "  ".length();
        constants[1] = " ".length() << (" ".length() << " ".length());
    }

    static {
        initConstants();
    }

    public BlockRedstoneDevice(final boolean enabled) {
        super(Material.REDSTONE_LIGHT);
        this.enabled = enabled;
        if (enabled) {
            this.setLightLevel(1.0f);
        }
    }

    @Override
    protected ItemStack2 createItemStack(final IBlockState2 state) {
        return new ItemStack2(Blocks.redstoneLamp);
    }

    @Override
    public Item getItem(final World world, final IntPos3 pos) {
        return Item.getFromBlock(Blocks.redstoneLamp);
    }

    @Override
    public void onBlockAdded(final World world, final IntPos3 pos, final IBlockState2 state) {
        if (world.isRemote) {
            return;
        }
        // An enabled block failing world.z turns off and a disabled one passing it turns on;
        // world.isRemote skips all of this.
        if (enabled && !world.isBlockIndirectlyPowered(pos)) {
            world.setBlockState(pos, Blocks.redstoneLamp.getDefaultState(), BlockRedstoneDevice.constants[0]);
        } else if (!enabled && world.isBlockIndirectlyPowered(pos)) {
            world.setBlockState(pos, Blocks.litRedstoneLamp.getDefaultState(), BlockRedstoneDevice.constants[0]);
        }
    }

    @Override
    public void onNeighborBlockChange(final World world, final IntPos3 pos, final IBlockState2 state, final Block block) {
        if (world.isRemote) {
            return;
        }
        if (enabled && !world.isBlockIndirectlyPowered(pos)) {
            // Turning off is scheduled rather than immediate, and updateTick rechecks power, so a
            // lit lamp that regains power before that tick stays lit. Turning on happens at once.
            world.scheduleUpdate(pos, this, BlockRedstoneDevice.constants[1]);
        } else if (!enabled && world.isBlockIndirectlyPowered(pos)) {
            world.setBlockState(pos, Blocks.litRedstoneLamp.getDefaultState(), BlockRedstoneDevice.constants[0]);
        }
    }

    @Override
    public void updateTick(final World world, final IntPos3 pos, final IBlockState2 state, final Random rand) {
        if (world.isRemote) {
            return;
        }
        // Repeats the power test because power may have returned while the update was pending.
        if (enabled && !world.isBlockIndirectlyPowered(pos)) {
            world.setBlockState(pos, Blocks.redstoneLamp.getDefaultState(), BlockRedstoneDevice.constants[0]);
        }
    }

    @Override
    public Item getItemDropped(final IBlockState2 state, final Random rand, final int fortune) {
        // Lit and unlit forms drop the same unlit lamp item.
        return Item.getFromBlock(Blocks.redstoneLamp);
    }
}
