/*
 * Defines a thin block that hangs on the side of a solid horizontal neighbour, storing its facing
 * in a direction property filtered to the horizontal plane. Placement picks a supported facing,
 * metadata maps to and from the facing index, and the world's actual-state calls recompute the
 * bounds from the stored facing. When a neighbour change removes the supporting cube, the block
 * drops as an item and is cleared. The static initializer runs three steps in order: it builds the
 * integer table, reads name parts from the source file name, then XOR-decodes the property's name.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class WallSideBlock extends Block {
	/**
	 * Built in the static initializer from the single decoded string, so class loading fails if
	 * decoding fails.
	 */
	public static final DirectionProperty SIDE;

	private static int[] intConstants; // For integer constants
	private static String[] decodedStrings; // Decoded strings
	/**
	 * Holds the Base64 payload at index 0 and the key at index 1 until decodeStrings sets it to
	 * null.
	 */
	private static String[] encodedStrings; // Encoded strings

	@Override
	public boolean canBeReplaced() {
		// intConstants[0] is 0, so this reports false; isFullCube does the same.
		return intConstants[0] != 0;
	}

	@Override
	public boolean canPlaceBlockAt(World world, IntPos3 pos) {
		// Placement is allowed when any of the four horizontal neighbours is a normal cube; the
		// blocks above and below are never checked.
		if (world.getBlockState(pos.west()).getBlock().isNormalCube()) {
			return intConstants[1] != 0;
		}
		if (world.getBlockState(pos.east()).getBlock().isNormalCube()) {
			return intConstants[1] != 0;
		}
		if (world.getBlockState(pos.north()).getBlock().isNormalCube()) {
			return intConstants[1] != 0;
		}
		if (world.getBlockState(pos.south()).getBlock().isNormalCube()) {
			return intConstants[1] != 0;
		}
		return intConstants[0] != 0;
	}

	@Override
	public int getMetaFromState(IBlockState2 state) {
		return state.getValue(SIDE).getIndex();
	}

	@Override
	public BoundingBox getActualState(World world, IntPos3 pos) {
		this.setBlockBoundsBasedOnState((Lookup) world, pos);
		return super.getActualState(world, pos);
	}

	@Override
	protected StateContainer createBlockState() {
		return new StateContainer(this, new NamedValueType[] { SIDE });
	}

	@Override
	public IBlockState2 getStateFromMeta(int i) {
		// Indices 0 and 1 are the vertical faces, which SIDE cannot hold, so they fall back to
		// NORTH.
		EnumFacing enumfacing = EnumFacing.byIndex(i);

		if (isSame(enumfacing.getAxis(), EnumFacing.Axis.Y)) {
			enumfacing = EnumFacing.NORTH;
		}

		return this.getDefaultState().withProperty(SIDE, enumfacing);
	}

	@Override
	public EnumBlockRenderType getBlockRenderLayer() {
		return EnumBlockRenderType.CUTOUT;
	}

	/**
	 * Checks whether the block behind the given side is a normal cube.
	 */
	protected boolean canConnectTo(World world, IntPos3 pos, EnumFacing direction) {
		// The supporting block lies one step opposite the facing; for example, NORTH checks the
		// block to the south.
		return world.getBlockState(pos.stepAlongOne(direction.getOpposite())).getBlock().isNormalCube();
	}

	@Override
	public BoundingBox getActualStateFromWorld(World worldIn, IntPos3 pos, IBlockState2 state) {
		setBlockBoundsBasedOnState((Lookup) worldIn, pos);
		return super.getActualStateFromWorld(worldIn, pos, state);
	}

	private static boolean isSame(Object a, Object b) {
		return a == b;
	}

	// Sets up the integer constants: 0 and 1
	private static void initIntConstants() {
		// Both shifted operands equal 66, so ANDing one with the complement of the other clears
		// every bit and gives 0; the single space's length gives 1.
		intConstants = new int[] { (0x35 ^ 0x14) << " ".length() & ~((0xbb ^ 0x9a) << " ".length()), " ".length() };
	}

	// Reads the encoded string parts out of this class's source file name
	private static void loadStringParts() {
		// Frame 0 is this method's own frame, so the name is the source file recorded for this
		// class.
		final String load = new Exception().getStackTrace()[intConstants[0]].getFileName();
		// Takes the text after the first ä up to the last ü and splits it on ö; with no ü the end
		// index is -1, substring throws, and class initialization fails.
		encodedStrings = load.substring(load.indexOf("ä") + intConstants[1], load.lastIndexOf("ü")).split("ö");
	}

	private static void decodeStrings() {
		decodedStrings = new String[intConstants[1]];
		decodedStrings[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);

		encodedStrings = null;
	}

	private static String xorDecode(final String encData, final String key) {
		String decoded = new String(
				Base64.getDecoder().decode(encData.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		for (final char c : decoded.toCharArray()) {
			// The key repeats cyclically: with a three-character key, the fourth character is
			// XORed with key[0]; an empty key makes the modulo divide by zero.
			sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		}
		return String.valueOf(sb);
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	@Override
	public void setBlockBoundsBasedOnState(Lookup world, IntPos3 pos) {
		IBlockState2 state = world.getPath(pos);

		// At positions holding another block, the bounds set last time are kept.
		if (isNotSame(state.getBlock(), this)) {
			return;
		}

		final float f = 0.125F;

		// Each case leaves a 0.125-thick slab against the supporting side; default covers EAST,
		// hugging x = 0 next to the west neighbour.
		switch (state.getValue(SIDE)) {
		case NORTH:
			this.setBlockBounds(0.0f, 0.0f, 1.0f - f, 1.0f, 1.0f, 1.0f);
			break;
		case SOUTH:
			this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, f);
			break;
		case WEST:
			this.setBlockBounds(1.0f - f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
			break;
		default:
			this.setBlockBounds(0.0f, 0.0f, 0.0f, f, 1.0f, 1.0f);
			break;
		}
	}

	@Override
	public IBlockState2 getStateForPlacement(World world, IntPos3 pos,
			EnumFacing facing, float hitX,
			float hitY, float hitZ,
			int meta, EntityLivingBase placer) {
		// The clicked face wins when it is horizontal and backed by a normal cube.
		if (isNonZero(facing.getAxis().isHorizontal() ? 1 : 0) && isNonZero(canConnectTo(world, pos, facing) ? 1 : 0)) {
			return this.getDefaultState().withProperty(SIDE, facing);
		}

		// Otherwise the first supported facing in plane order is used; if none is supported, the
		// default NORTH state is returned without support.
		for (EnumFacing enumfacing : EnumFacing.Plane.HORIZONTAL) {
			if (isNonZero(canConnectTo(world, pos, enumfacing) ? 1 : 0)) {
				return this.getDefaultState().withProperty(SIDE, enumfacing);
			}
		}

		return this.getDefaultState();
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	protected WallSideBlock() {
		super(Material.CIRCUITS);
		this.setDefaultState(this.blockState.getDefaultState().withProperty(SIDE, EnumFacing.NORTH));
		this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
	}

	@Override
	public void neighborChanged(World world, IntPos3 pos, IBlockState2 state, Block neighborBlock) {
		EnumFacing enumfacing = state.getValue(SIDE);
		// True once the backing block is no longer a normal cube.
		boolean flag = isZero(canConnectTo(world, pos, enumfacing) ? 1 : 0);

		if (flag) {
			this.dropBlockAsItem(world, pos, state, intConstants[0]);
			world.setBlockToAir(pos);
		}

		super.neighborChanged(world, pos, state, neighborBlock);
	}

	@Override
	public boolean isFullCube() {
		return intConstants[0] != 0;
	}

	static {
		// Order matters: loadStringParts indexes intConstants, and SIDE needs decodedStrings.
		initIntConstants();
		loadStringParts();
		decodeStrings();

		SIDE = DirectionProperty.ofFiltered(
				decodedStrings[intConstants[0]], 
				EnumFacing.Plane.HORIZONTAL);
	}
}
