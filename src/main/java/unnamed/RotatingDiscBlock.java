/*
 * A slab-shaped wooden block that stores a 0–15 ROTATION value in its metadata and emits that
 * value as weak redstone power. updateRotation computes the value from sky light and sun angle. A
 * player who may edit swaps the block between its plain and mirrored variants, which are the two
 * Blocks instances with inverted output. Both variants drop and pick as the plain one, and only
 * the plain one appears in creative lists. The property name and the unlocalized name are decoded
 * from this class's source file name in the static block. That block runs before any constructor,
 * which itself reads decodedStrings[0].
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Random;

public class RotatingDiscBlock extends AttachableBlock {

	public static final IntRange ROTATION;
	private final boolean mirrored;

	/**
	 * The mirrored flag is fixed per instance and inverts the computed rotation in updateRotation.
	 */
	public RotatingDiscBlock(boolean mirrored) {
		super(Material.WOOD);
		this.mirrored = mirrored;
		this.setDefaultState(this.blockState.getDefaultState()
				.withProperty(RotatingDiscBlock.ROTATION, 0));
		this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.375f, 1.0f);
		this.setCreativeTab(CreativeTab.REDSTONE_TAB);
		this.setHardness(0.2f);
		this.setStepSound(woodSound);
		this.setUnlocalizedName(decodedStrings[0]);
	}

	@Override
	public void getSubBlocks(Item item, CreativeTab tab, List<ItemStack2> list) {
		// Leaving the list untouched keeps the mirrored variant out of the creative tab.
		if (mirrored) {
			return;
		}
		super.getSubBlocks(item, tab, list);
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public boolean isOpaqueCube() {
		return false;
	}

	@Override
	protected StateContainer createBlockState() {
		return new StateContainer(this, new NamedValueType[]{RotatingDiscBlock.ROTATION});
	}

	/**
	 * Dimensions without sky are skipped and keep their current value.
	 */
	public void updateRotation(final World world, final IntPos3 pos) {
		if (world.provider.getHasNoSky()) {
			return;
		}
		final IBlockState2 state = world.getBlockState(pos);
		// Sky light at the position, less the world's current skylight reduction, is the starting
		// value.
		int meta = world.getLightFor(LightType.SKY, pos) - world.getSkylightSubtracted();
		float c = world.getCelestialAngleRadians(1.0f);
		// Angles below pi are pulled 20% toward 0 and others toward 2pi. For example, an angle of
		// pi/2 becomes about 1.257, and cos of that is about 0.309. With a light value of 15, that
		// gives round(4.64) = 5.
		final float target = c < 3.1415927f ? 0.0f : 6.2831855f;
		c += (target - c) * 0.2f;
		meta = Math.round(meta * FastMath.cos(c));
		// Clamping keeps the result inside ROTATION's 0–15 range, so a negative cosine gives 0.
		// Mirroring then maps 15 to 0 and 5 to 10.
		meta = FastMath.clamp(meta, 0, 15);
		if (mirrored) {
			meta = 15 - meta;
		}
		final int before = state.getValue(RotatingDiscBlock.ROTATION);
		// The state is written only on a change, which avoids updates when nothing moved.
		if (before != meta) {
			world.setBlockState(pos, state.withProperty(RotatingDiscBlock.ROTATION, meta), 3);
		}
	}

	@Override
	public IBlockState2 getStateFromMeta(final int meta) {
		return this.getDefaultState().withProperty(RotatingDiscBlock.ROTATION, meta);
	}

	@Override
	public int getMetaFromState(final IBlockState2 state) {
		return state.getValue(RotatingDiscBlock.ROTATION);
	}

	@Override
	public boolean onBlockActivated(final World world, final IntPos3 pos, final IBlockState2 state,
			final EntityPlayer player, final EnumFacing facing, final float hitX, final float hitY,
			final float hitZ) {
		if (player.isAllowEdit()) {
			if (!world.isRemote) {
				// The swap keeps the old rotation. The new block's updateRotation then recomputes
				// it with its own mirroring and writes it only if it differs.
				if (mirrored) {
					world.setBlockState(pos, Blocks.rotatingDisc.getDefaultState().withProperty(
							RotatingDiscBlock.ROTATION, state.getValue(RotatingDiscBlock.ROTATION)), 4);
					Blocks.rotatingDisc.updateRotation(world, pos);
				} else {
					world.setBlockState(pos, Blocks.mirroredRotatingDisc.getDefaultState().withProperty(
							RotatingDiscBlock.ROTATION, state.getValue(RotatingDiscBlock.ROTATION)), 4);
					Blocks.mirroredRotatingDisc.updateRotation(world, pos);
				}
			}
			// This returns true on both sides, so the click is consumed even on the client, where
			// nothing changes.
			return true;
		}
		return super.onBlockActivated(world, pos, state, player, facing, hitX, hitY, hitZ);
	}

	@Override
	public int getTickRate() {
		return 3;
	}

	@Override
	public int getWeakPower(final Lookup access, final IntPos3 pos, final IBlockState2 state,
			final EnumFacing side) {
		return state.getValue(RotatingDiscBlock.ROTATION);
	}

	@Override
	public Item getItemDropped(final IBlockState2 state, final Random random, final int fortune) {
		return Item.fromBlock(Blocks.rotatingDisc);
	}

	@Override
	public Item getPickBlock(final World world, final IntPos3 pos) {
		return Item.fromBlock(Blocks.rotatingDisc);
	}

	@Override
	public void setBlockBoundsBasedOnState(final Lookup access, final IntPos3 pos) {
		this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.375f, 1.0f);
	}

	@Override
	public boolean hasTileEntity() {
		return true;
	}

	@Override
	public BlockEntity createNewTileEntity(final World world, final int meta) {
		return new TimedTileEntity();
	}

	private static String[] splitData;

	// the encoded string data is carried in the source file name of this class
	private static void initSplitData() {
		// Frame 0 is this method, so the name is this class's source file. The text between the
		// first "ä" and the last "ü" is split on "ö" into four parts: two pairs of encoded text
		// and key.
		final String fileName = new Exception().getStackTrace()[0].getFileName();
		splitData = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü")).split("ö");
	}

	private static String[] decodedStrings;

	private static void initDecodedStrings() {
		decodedStrings = new String[2];
		decodedStrings[0] = RotatingDiscBlock.decodeXor(RotatingDiscBlock.splitData[0],
				RotatingDiscBlock.splitData[1]);
		decodedStrings[1] = RotatingDiscBlock.decodeXor(RotatingDiscBlock.splitData[2],
				RotatingDiscBlock.splitData[3]);
		// wipe data
		splitData = null;
	}

	/**
	 * The input is Base64-decoded into UTF-8 text. Each character is then XORed with the key
	 * character at the same index modulo the key length, so the key repeats across longer text.
	 */
	private static String decodeXor(String string, final String key) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sBuilder = new StringBuilder();
		final char[] kCharArray = key.toCharArray();
		for (int i = 0, kIdx = 0, l = string.length(); i < l; i++, kIdx++) {
			sBuilder.append((char) (string.charAt(i) ^ kCharArray[kIdx % kCharArray.length]));
		}
		return String.valueOf(sBuilder);
	}

	static {
		// The split must come before decoding, and ROTATION can only be built after decodedStrings
		// holds its name.
		RotatingDiscBlock.initSplitData();
		RotatingDiscBlock.initDecodedStrings();
		ROTATION = IntRange.ofRange(decodedStrings[1], 0, 15);
	}

}
