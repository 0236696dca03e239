/*
 * A glass-material block in the brick creative tab that drops four glowstone dust when broken.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import java.util.Random;

public class QuadDropBlock extends Block {
	private static int[] dropAmounts;
	
	static {
		initConstants();
	}
	
	public QuadDropBlock() {
		super(Material.GLASS);
		setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
	}
	
	@Override
	public int quantityDropped(Random random) {
		return dropAmounts[0];
	}
	
	private static void initConstants() {
		dropAmounts = new int[1];
		// 1 << (1 << 1) gives 4, the fixed drop count.
		dropAmounts[0] = " ".length() << (" ".length() << " ".length());
	}
	
	@Override
	public Item getItemDropped(IBlockState2 state, Random rand, int fortune) {
		return Items.glowstoneDust;
	}
}
