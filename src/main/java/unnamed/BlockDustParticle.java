/*
 * Builds dust particles textured from a block state, reusing the block-particle rendering and
 * tinting. The factory reads a block state id from its extra arguments and looks up the state. It
 * returns null when the block's render type equals a stored constant, and otherwise tints the new
 * particle from the block's state colour.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.world.World;

public class BlockDustParticle extends BlockParticle
{
	protected BlockDustParticle(final World world, final double x, final double y, final double z,
			final double velX, final double velY, final double velZ, final IBlockState2 blockState) {
		super(world, x, y, z, velX, velY, velZ, blockState);
		// Set after the parent constructor runs, so the particle starts with exactly the given
		// velocity and overwrites any motion the parent set.
		this.motionX = velX;
		this.motionY = velY;
		this.motionZ = velZ;
	}
	
	public static class BlockDustFactory implements EntityFactory
	{
        private static int[] constants;

        static {
            initConstants();
        }

		@Override
		public Particle create(final int particleID, final World world, final double x, final double y, final double z, final double velX, final double velY, final double velZ, final int... args) {
			final IBlockState2 blockState = Block.stateIds.byId(args[BlockDustFactory.constants[0]]);
			if (isEqual(blockState.getBlock().getRenderType(), BlockDustFactory.constants[1])) {
				// No particle is made for this render type, so callers of create must handle a
				// null result.
				return null;
			}
			return new BlockDustParticle(world, x, y, z, velX, velY, velZ, blockState).updateBrightness();
		}

        private static boolean isEqual(final int renderType, final int n) {
            return renderType == n;
        }

        private static void initConstants() {
            (BlockDustFactory.constants = new int[2])[0] = (144 + 111 - 114 + 42 ^ (0xD3 ^ 0x98) << " ".length()) << " ".length();
            BlockDustFactory.constants[0] &= (0x2F ^ 0x4A ^ (0x95 ^ 0x84) << " ".length() << " ".length()) << " ".length() ^ -" ".length();
            BlockDustFactory.constants[1] = -" ".length();
        }
	}
}
