/*
 * A block that reports itself as a signal source and returns one fixed signal strength for every
 * position and side. Both values come from a static array that is built once when the class loads.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;

public class SignalSourceBlock extends Block {

    private static int[] flags;

    static {
        initFlags();
    }

    private static void initFlags()
    {
        flags = new int[2];
        flags[0] = " ".length();
        flags[1] = (0x59 ^ 0x7c) << (" ".length() << " ".length()) ^ 83 + 26 - 2 + 48;
    }

    @Override
    public int getSignal(Lookup lookup, IntPos3 pos, IBlockState2 state, EnumFacing side) {
        // The same value is returned on every side, and none of the arguments are read.
        return flags[1];
    }

    public SignalSourceBlock(Material materialIn, Palette display) {
        super(materialIn, display);
    }

    @Override
    public boolean isSignalSource() {
        return flags[0] != 0;
    }
}
