package unnamed;
// Stand-in for the game engine's rail block base: the rail shape kind, the helper that counts a rail's connections, and the shape update; lays no track.

import net.minecraft.block.Block;
import net.minecraft.world.World;

public abstract class RailBlock extends Block {
    protected RailBlock(boolean powered) {
    }

    public static boolean isRail(IBlockState2 state) {
        return false;
    }

    public static boolean isRailAt(World world, IntPos3 pos) {
        return false;
    }

    public NamedValueType<Stage> getProperty() {
        return null;
    }

    protected IBlockState2 updateShape(World world, IntPos3 pos, IBlockState2 state, boolean initial) {
        return state;
    }

    public enum Stage implements Labeled {
        NORTH_SOUTH;

        public static Stage byMetadata(int meta) {
            return null;
        }

        public int getMetadata() {
            return this.ordinal();
        }

        public String getLabel() {
            return this.name();
        }
    }

    public class Power {
        public Power(World world, IntPos3 pos, IBlockState2 state) {
        }

        public int countConnections() {
            return 0;
        }
    }
}
