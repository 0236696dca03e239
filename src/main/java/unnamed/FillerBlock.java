/*
 * A block-placing item whose getMetadata ignores its argument and always returns 7, the value
 * initIntConstants computes as 0x82 ^ 0x85.
 */
package unnamed;

import net.minecraft.block.Block;

public class FillerBlock extends BlockPlacementItem {
	private static int[] intConstants;

	static {
		initIntConstants();
	}

	@Override
	public int getMetadata(int i) {
		return intConstants[0];
	}
	private static void initIntConstants() {
		intConstants = new int[1];
		intConstants[0] = 0x82 ^ 0x85;
	}

	public FillerBlock(Block paramBlock) {
		super(paramBlock);
	}
}
