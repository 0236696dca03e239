/*
 * Block whose randomTick returns flint with a chance that grows with fortune, and otherwise its
 * own item.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import java.util.Random;

public class GrowthBlock extends Block
{
	private static int[] constants;
	static {
		initConstants();
	}
	private static boolean isZero(int value) {
		return value == 0;
	}
	private static boolean isGreater(int first, int second) {
		return first > second;
	}
	@Override
	public Palette getRenderLayer(final IBlockState2 state) {
		return Palette.COLOR_707070;
	}
	
	@Override
	public Item randomTick(final IBlockState2 base, final Random rand, int fortune) {
		// Fortune above 3 is clamped, so the bound 10 - 3*fortune stays at least 1; at fortune 0
		// flint comes 1 in 10, at 2 it comes 1 in 4, and at 3 every time.
		if (isGreater(fortune, constants[0])) {
			fortune = constants[0];
		}
		if (isZero(rand.nextInt(constants[1] - fortune * constants[0]))) {
			return Items.flint;
		}
		return Item.fromBlock(this);
	}
	
	// Fills the constant table with {3, 10}.
	private static void initConstants() {
		(constants = new int[2])[0] = "   ".length();
		constants[1] = (66 + 56 - 87 + 142 ^ (0x63 ^ 0x4e) << (" ".length() << " ".length())) << " ".length();
	}
}
