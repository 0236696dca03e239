package unnamed;

import java.util.Random;

public class BlockRedstoneDevice extends Block2 {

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
        super(Material3.t);
        this.enabled = enabled;
        if (enabled) {
            this.a(1.0f);
        }
    }

    @Override
    protected ItemStack3 i(final IBlockState2 state) {
        // The pick, item and drop methods all give the off variant, whichever instance this is.
        return new ItemStack3(RegistryBootstrap.redstoneDeviceOff);
    }

    @Override
    public Item2 c(final World2 world, final IntPos3 pos) {
        return Item2.a(RegistryBootstrap.redstoneDeviceOff);
    }

    @Override
    public void c(final World2 world, final IntPos3 pos, final IBlockState2 state) {
        if (world.D) {
            return;
        }
        // An enabled block failing world.z turns off and a disabled one passing it turns on;
        // world.D skips all of this.
        if (enabled && !world.z(pos)) {
            world.a(pos, RegistryBootstrap.redstoneDeviceOff.Q(), BlockRedstoneDevice.constants[0]);
        } else if (!enabled && world.z(pos)) {
            world.a(pos, RegistryBootstrap.redstoneDeviceOn.Q(), BlockRedstoneDevice.constants[0]);
        }
    }

    @Override
    public void a(final World2 world, final IntPos3 pos, final IBlockState2 state, final Block2 block) {
        if (world.D) {
            return;
        }
        if (enabled && !world.z(pos)) {
            // Here the enabled block does not switch at once; it passes this and 4, and b repeats
            // the world.z check before switching.
            world.a(pos, this, BlockRedstoneDevice.constants[1]);
        } else if (!enabled && world.z(pos)) {
            world.a(pos, RegistryBootstrap.redstoneDeviceOn.Q(), BlockRedstoneDevice.constants[0]);
        }
    }

    @Override
    public void b(final World2 world, final IntPos3 pos, final IBlockState2 state, final Random rand) {
        if (world.D) {
            return;
        }
        if (enabled && !world.z(pos)) {
            world.a(pos, RegistryBootstrap.redstoneDeviceOff.Q(), BlockRedstoneDevice.constants[0]);
        }
    }

    @Override
    public Item2 a(final IBlockState2 state, final Random rand, final int fortune) {
        return Item2.a(RegistryBootstrap.redstoneDeviceOff);
    }
}
