/*
 * Abstract base for world generators: subclasses implement generate, and setBlock writes one block
 * state through World.setBlockState with an update flag picked by the notifyNeighbors setting
 * fixed at construction.
 */
package unnamed;

import net.minecraft.world.World;
import java.util.Random;

public abstract class Generator {
    private final boolean notifyNeighbors;
    private static int[] constants;

    protected void setBlock(final World world, final IntPos3 pos, final IBlockState2 state) {
        // Writes with flag constants[1] (3) when notifyNeighbors is set, else with constants[2]
        // (2); the flag value is the only difference between the two branches.
        if (isNonZero(this.notifyNeighbors ? 1 : 0)) {
            world.setBlockState(pos, state, Generator.constants[1]);
            "".length();
            if (((139 + 64 - 69 + 52 ^ (0x4e ^ 0xc) << " ".length() & ((0xb ^ 0x2a) << " ".length() ^ (0xdd ^ 0xb4) ^ -" ".length())) & (" ".length() << (" ".length() << " ".length()) ^ -" ".length())) >= 0) {
                return;
            }
        }
        else {
            world.setBlockState(pos, state, Generator.constants[2]);
            "".length();
        }
    }

    public Generator(final boolean notifyNeighbors) {
        this.notifyNeighbors = notifyNeighbors;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    public Generator() {
        // constants[0] computes to 0x3b & ~0x3b = 0, so the no-argument constructor leaves
        // notifyNeighbors false; the static block has filled constants before any constructor
        // runs.
        this(Generator.constants[0] != 0);
    }

    public void reset() {
    }

    // Default notify setting and the two update flags passed to setBlockState
    private static void initConstants() {
        (Generator.constants = new int[3])[0] = (0x5a ^ 0x61) & ~(0xfb ^ 0xc0);
        Generator.constants[1] = "   ".length();
        Generator.constants[2] = " ".length() << " ".length();
    }

    public abstract boolean generate(final World world, final Random random, final IntPos3 pos);

    static {
        initConstants();
    }
}
