/*
 * Web-material block that calls setInWeb on every entity that collides with it, has no bounding
 * box, and drops Items.string. The constants array, filled in the static block, decides the
 * opaque, full-block and replaceable answers, so initConstants must run before any of those
 * methods are called.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.util.Random;

public class SimpleBlock extends Block {
	private static int[] constants;

@Override
	public void onEntityCollide(final World world, final IntPos3 pos, final IBlockState2 state, final Entity entity) {
		entity.setInWeb();
	}

	
	@Override
	public AxisAlignedBB2 getBoundingBox(final World world, final IntPos3 pos, final IBlockState2 state) {
		return null;
	}

	
	@Override
	public Item getItemDrop(final IBlockState2 state, final Random random, final int modifier) {
		return Items.string;
	}

	
	@Override
	public EnumBlockRenderType getRenderLayer() {
		return EnumBlockRenderType.CUTOUT;
	}

	private static void initConstants() {
		(constants = new int[2])[0] = (0x19 ^ 0x10) << " ".length() & ~((0x40 ^ 0x49) << " ".length());
		SimpleBlock.constants[1] = " ".length();
	}

	
	@Override
	protected boolean isOpaque() {
		// constants[1] is one, so this always returns true.
		return SimpleBlock.constants[1] != 0;
	}

	public SimpleBlock() {
		super(Material.WEB);
		this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
	}

	
	@Override
	public boolean isFullBlock() {
		// This shares constants[0] with isReplaceable, so the two answers always match.
		return SimpleBlock.constants[0] != 0;
	}

	static {
		initConstants();
	}

	
	@Override
	public boolean isReplaceable() {
		return SimpleBlock.constants[0] != 0;
	}
}
