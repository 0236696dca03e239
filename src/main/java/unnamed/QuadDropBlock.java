package unnamed;

import java.util.Random;

public class QuadDropBlock extends Block2 {
	private static int[] dropAmounts;
	
	static {
		initConstants();
	}
	
	public QuadDropBlock() {
		super(Material3.GLASS);
		setCreativeTab(Category3.SOLID_BLOCK);
	}
	
	@Override
	public int quantityDropped(Random random) {
		return dropAmounts[0];
	}
	
	private static void initConstants() {
		dropAmounts = new int[1];
		// 1 << (1 << 1) = 4. quantityDropped returns this regardless of the random source.
		dropAmounts[0] = " ".length() << (" ".length() << " ".length());
	}
	
	@Override
	public Item2 getItemDropped(IBlockState2 state, Random rand, int fortune) {
		return Items.GLOWSTONE_DUST;
	}
}
