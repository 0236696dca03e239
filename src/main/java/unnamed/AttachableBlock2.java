/*
 * Block whose canConnect answer depends on the neighbour at pos, on whether this is the glass or
 * stained glass block, and on a flag fixed at construction; every boolean literal it returns is
 * read from a two-entry table filled by the static initializer.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;

public class AttachableBlock2 extends Block
{
	private boolean attached;
	private static int[] constants;
	static {
		initConstants();
	}
	@Override
	public boolean canConnect(final Lookup world, IntPos3 pos, EnumFacing side) {
		final IBlockState2 state = world.getPath(pos);
		final Block block = state.getBlock();
		// Only for glass or stained glass: a state across the face that differs by reference from
		// the state at pos gives true, and a neighbour of the same block gives false.
		if (!isNotSame(this, Blocks.glass) || isSame(this, Blocks.stainedGlass)) {
			if (isNotSame(world.getPath(pos.stepAlongOne(side.getOpposite())), state)) {
				return constants[1] != 0;
			}
			if (isSame(block, this)) {
				return constants[0] != 0;
			}
		}
		// With attached false, a neighbour of the same block yields false; every other case goes
		// to Block.
		if (isZero(attached ? 1 : 0) && isSame(block, this)) {
			return constants[0] != 0;
		}
		return super.canConnect(world, pos, side);
	}
	
	@Override
	public boolean isConnected() {
		return constants[0] != 0;
	}
	
	protected AttachableBlock2(final Material material, final boolean attached) {
		this(material, attached, material.getPalette());
	}
	
	protected AttachableBlock2(final Material material, final boolean attached, final Palette mapColor) {
		super(material, mapColor);
		this.attached = attached;
	}
	
	private static boolean isZero(final int value) {
		return value == 0;
	}
	
	private static boolean isNotSame(final Object first, final Object second) {
		return first != second;
	}
	
	private static boolean isSame(final Object first, final Object second) {
		return first == second;
	}
	
	// Fills the constant table with {0, 1}.
	private static void initConstants() {
		(constants = new int[2])[0] = (((0xA6 ^ 0x95) << (" ".length() << " ".length())) & (((0xB4 ^ 0xC5) << " ".length() << " ".length()) ^ ((0x4E ^ 0x43) << " ".length() ^ "   ".length()) ^ -" ".length()));
		constants[1] = " ".length();
	}
}
