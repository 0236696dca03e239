package unnamed;

import java.util.Random;

public class SimpleBlock extends Block2 {
	private static int[] constants;

@Override
	public void onEntityCollide(final World2 world, final IntPos3 pos, final IBlockState2 state, final Entity2 entity) {
		// Every colliding entity is notified, whatever the state.
		entity.onCollidedWithBlock();
	}

	
	@Override
	public BoundingBox2 getBoundingBox(final World2 world, final IntPos3 pos, final IBlockState2 state) {
		return null;
	}

	
	@Override
	public Item2 getItemDrop(final IBlockState2 state, final Random random, final int modifier) {
		return StringTable3.STRING;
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
		return SimpleBlock.constants[1] != 0;
	}

	public SimpleBlock() {
		super(Material3.WEB);
		this.setCreativeTab(Category3.SPECIAL);
	}

	
	@Override
	public boolean isFullBlock() {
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
