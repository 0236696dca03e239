package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class HayBlock extends AbstractDirectionalBlock
{
	private static int[] constants;
	private static boolean isSame(Object o1, Object o2) {
		return o1 == o2;
	}
	private static boolean isEqual(final int first, final int second) {
		return first == second;
	}
	static {
		initConstants();
	}
	@Override
	public IBlockState2 getStateFromMeta(final int meta) {
		EnumFacing.Axis axis = EnumFacing.Axis.Y;
		// Mask 12 keeps bits 2-3: 4 means X, 8 means Z, and anything else, including 12, falls
		// back to Y.
		final int axisBits = meta & constants[0];
		if (isEqual(axisBits, constants[1])) {
			axis = EnumFacing.Axis.X;
		}
		else if (isEqual(axisBits, constants[2])) {
			axis = EnumFacing.Axis.Z;
		}
		return getDefaultState().withProperty(facingProperty, axis);
	}
	
	@Override
	public int getMetaFromState(final IBlockState2 state) {
		// Starts at 0, so Y encodes as 0 and only X (4) or Z (8) sets a bit, matching
		// getStateFromMeta.
		int meta = constants[3];
		final EnumFacing.Axis axis = state.getValue(facingProperty);
		if (isSame(axis, EnumFacing.Axis.X)) {
			meta |= constants[1];
		}
		else if (isSame(axis, EnumFacing.Axis.Z)) {
			meta |= constants[2];
		}
		return meta;
	}
	
	@Override
	public IBlockState2 getStateForPlacement(final World world, final IntPos3 pos, final EnumFacing facing, final float hitX, final float hitY, final float hitZ, final int meta, final EntityLivingBase placer) {
		// The axis is taken from the clicked face, so a click on the top or bottom gives Y.
		return super.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, placer).withProperty(facingProperty, facing.getAxis());
	}
	
	@Override
	protected ItemStack2 createItemStack(final IBlockState2 state) {
		// One item with damage 0, so the axis is not carried by the item.
		return new ItemStack2(Item.fromBlock(this), constants[4], constants[3]);
	}
	
	@Override
	protected StateContainer createBlockStateContainer() {
		// One slot, holding facingProperty at index 0.
		final NamedValueType[] properties = new NamedValueType[constants[4]];
		properties[constants[3]] = facingProperty;
		return new StateContainer(this, properties);
	}
	
	public HayBlock() {
		super(Material.GRASS, Palette.COLOR_E5E533);
		setDefaultState(stateContainer.getDefaultState().withProperty(facingProperty, EnumFacing.Axis.Y));
		setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
	}
	
	// Fills the constant table with {12, 4, 8, 0, 1}.
	private static void initConstants() {
		(constants = new int[5])[0] = ("   ".length() << (" ".length() << " ".length()));
		constants[1] = (" ".length() << (" ".length() << " ".length()));
		constants[2] = (" ".length() << "   ".length());
		constants[3] = (((0xBF ^ 0xB6) & ~(0x8D ^ 0x86)) & -(10 + 108 - 34 + 70));
		constants[4] = " ".length();
	}
}
