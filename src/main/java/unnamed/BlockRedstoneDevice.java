package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class BlockRedstoneDevice extends Block {

    private final boolean enabled;

    private static int[] constants;

    private static void initConstants() {
        constants = new int[2];
        constants[0] = "  ".length();
        // 1 << (1 << 1) is 4.
        constants[1] = " ".length() << (" ".length() << " ".length());
    }

    static {
        initConstants();
    }

    public BlockRedstoneDevice(final boolean enabled) {
        super(Material.t);
        this.enabled = enabled;
        if (enabled) {
            this.a(1.0f);
        }
    }

    @Override
    protected ItemStack2 i(final IBlockState2 state) {
        // The pick, item and drop methods all give the off variant, whichever instance this is.
        return new ItemStack2(Blocks.redstoneDeviceOff);
    }

    @Override
    public Item c(final World world, final IntPos3 pos) {
        return Item.a(Blocks.redstoneDeviceOff);
    }

    @Override
    public void c(final World world, final IntPos3 pos, final IBlockState2 state) {
        if (world.D) {
            return;
        }
        // An enabled block failing world.z turns off and a disabled one passing it turns on;
        // world.D skips all of this.
        if (enabled && !world.z(pos)) {
            world.a(pos, Blocks.redstoneDeviceOff.Q(), BlockRedstoneDevice.constants[0]);
        } else if (!enabled && world.z(pos)) {
            world.a(pos, Blocks.redstoneDeviceOn.Q(), BlockRedstoneDevice.constants[0]);
        }
    }

    @Override
    public void a(final World world, final IntPos3 pos, final IBlockState2 state, final Block block) {
        if (world.D) {
            return;
        }
        if (enabled && !world.z(pos)) {
            // Here the enabled block does not switch at once; it passes this and 4, and b repeats
            // the world.z check before switching.
            world.a(pos, this, BlockRedstoneDevice.constants[1]);
        } else if (!enabled && world.z(pos)) {
            world.a(pos, Blocks.redstoneDeviceOn.Q(), BlockRedstoneDevice.constants[0]);
        }
    }

    @Override
    public void b(final World world, final IntPos3 pos, final IBlockState2 state, final Random rand) {
        if (world.D) {
            return;
        }
        if (enabled && !world.z(pos)) {
            world.a(pos, Blocks.redstoneDeviceOff.Q(), BlockRedstoneDevice.constants[0]);
        }
    }

    @Override
    public Item a(final IBlockState2 state, final Random rand, final int fortune) {
        return Item.a(Blocks.redstoneDeviceOff);
    }
}
