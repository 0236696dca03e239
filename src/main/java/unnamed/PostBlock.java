/*
 * Defines a reed-like plant block that stands on grass, dirt or sand beside water, or on another
 * of itself, and grows upward by random ticks. The static block fills the integer table, reads an
 * encrypted name and key from this class's source file name, decrypts the name with Blowfish and
 * uses it for the growth property LEVEL, ranging 0 to 15. Neighbour changes and ticks both go
 * through tryPlaceBlock, which removes the block when shouldConnectTo fails; ticks then raise
 * LEVEL and, at its maximum, place a new block above.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PostBlock extends Block {
	private static int[] intConstants;
	private static String[] encryptedParts;
	private static String[] decryptedStrings;
	public static final IntRange LEVEL;

	static {
		// Order matters: the later steps index intConstants, and decryption needs encryptedParts
		// filled first.
		initIntConstants();
		initEncryptedParts();
		initDecryptedStrings();
		// With the table's values this gives bounds 0 and 15; if decryption failed, the property
		// name is null.
		LEVEL = IntRange.ofRange(decryptedStrings[intConstants[0]], intConstants[0], intConstants[3]);
	}

	@Override
	public int getStrongPower(final Lookup lookup, final IntPos3 pos, final int value) {
		// Ignores the value argument and returns the grass colour that the lookup's entry gives
		// for this position.
		return lookup.findEntry(pos).getGrassColorAt(pos);
	}

	protected PostBlock() {
		super(Material.PLANTS);
		this.setDefaultState(this.blockState.getDefaultState().withProperty(LEVEL, Integer.valueOf(intConstants[0])));
		final float radius = 0.375f;
		// A radius of 0.375 gives a box from 0.125 to 0.875 on both horizontal axes at full
		// height.
		this.setBlockBounds(0.5f - radius, 0.0f, 0.5f - radius, 0.5f + radius, 1.0f, 0.5f + radius);
		this.setTickRandomly(intConstants[1] != 0);
	}

	@Override
	public boolean shouldConnectTo(final World world, final IntPos3 pos) {
		// Support is judged only from the block directly below.
		final Block block = world.getBlockState(pos.down()).getBlock();
		if (isSame(block, this)) {
			return intConstants[1] != 0;
		}
		// Only grass, dirt or sand can hold the plant when the block below is not another of this
		// block.
		if(isNotSame(block, Blocks.grass) && isNotSame(block, Blocks.dirt)
				&& !isSame(block, Blocks.sand)){
			return intConstants[0] != 0;
		}
		// the ground below needs a horizontal neighbour of the required material
		final Iterator iterator = EnumFacing.Plane.HORIZONTAL.iterator();
		while (isNonZero(iterator.hasNext() ? 1 : 0)) {
			final EnumFacing horizontal = (EnumFacing)iterator.next();
			if (isSame(world.getBlockState(pos.stepAlongOne(horizontal).down()).getBlock().getMaterial(), Material.WATER)) {
				return intConstants[1] != 0;
			}
			"".length();
			if (" ".length() << " ".length() <= ((0x53 ^ 0x44) << (" ".length() << " ".length()) & ~((0x79 ^ 0x6E) << (" ".length() << " ".length())))) {
				return ((0x59 ^ 0x5C) << " ".length() & ~((0x4D ^ 0x48) << " ".length())) != 0x0;
			}
		}
		return intConstants[0] != 0;
	}

	private static boolean isNotSame(final Object o, final Object o2) {
		return o != o2;
	}

	@Override
	public EnumBlockRenderType getBlockRenderLayer() {
		return EnumBlockRenderType.CUTOUT;
	}

	// the encrypted text and its key are taken from the source file name
	private static void initEncryptedParts() {
		// Stack frame 0 is this method itself, so the name is that of the file holding this class.
		final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
		// Takes the text after the first occurrence of one marker character up to the last
		// occurrence of a second, then splits it on a third; part 0 is the cipher text and part 1
		// the key.
		PostBlock.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	@Override
	public boolean isOpaque() {
		return intConstants[0] != 0;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	@Override
	public Item getItemDropped(final IBlockState2 state, final Random rand, final int fortune) {
		return Items.REEDS;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	/**
	 * Returns true if the block can stay; otherwise drops its item, replaces it with air and
	 * returns false.
	 */
	protected final boolean tryPlaceBlock(final World world, final IntPos3 pos, final IBlockState2 state) {
		if (isNonZero(this.canConnectTo(world, pos) ? 1 : 0)) {
			return intConstants[1] != 0;
		}
		this.dropBlockAsItem(world, pos, state, intConstants[0]);
		world.setBlockToAir(pos);
		"".length();
		return intConstants[0] != 0;
	}

	private static String decryptBlowfish(final String inputString, final String key) {
		try {
			// MD5 turns a key string of any length into a 16-byte Blowfish key.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// intConstants[5] is 2, the Cipher decrypt mode.
			cipher.init(intConstants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(inputString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// A null here becomes the LEVEL property's name.
			return null;
		}
	}

	@Override
	public IBlockState2 getStateFromMeta(final int meta) {
		// meta is passed through unchecked and becomes LEVEL directly.
		return this.getDefaultState().withProperty(LEVEL, Integer.valueOf(meta));
	}

	public boolean canConnectTo(final World world, final IntPos3 pos) {
		return this.shouldConnectTo(world, pos);
	}

	private static boolean isSame(final Object o, final Object o2) {
		return o == o2;
	}

	private static void initIntConstants() {
		(intConstants = new int[6])[0] = ((0x68 ^ 0x7B) << (" ".length() << " ".length()) & ~((0x17 ^ 0x4) << (" ".length() << " ".length())));
		intConstants[1] = " ".length();
		intConstants[2] = "   ".length();
		intConstants[3] = ((0xC4 ^ 0x99) << " ".length() ^ 66 + 125 - 56 + 46);
		intConstants[4] = " ".length() << (" ".length() << " ".length());
		intConstants[5] = " ".length() << " ".length();
	}

	private static boolean isEqual(final int n, final int n2) {
		return n == n2;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	@Override
	public AxisAlignedBB2 getTileEntity(final World worldIn, final IntPos3 pos, final IBlockState2 state) {
		return null;
	}

	@Override
	public void onNeighborChange(final World world, final IntPos3 pos, final IBlockState2 state, final Block neighborBlock) {
		this.tryPlaceBlock(world, pos, state);
		"".length();
	}

	private static void initDecryptedStrings() {
		(PostBlock.decryptedStrings = new String[intConstants[1]])[intConstants[0]] = decryptBlowfish(PostBlock.encryptedParts[intConstants[0]], PostBlock.encryptedParts[intConstants[1]]);
		// The parts are released once the name is decrypted.
		PostBlock.encryptedParts = null;
	}

	@Override
	public void updateTick(final World world, final IntPos3 pos, IBlockState2 state, final Random rand) {
		// Tests for Blocks.reeds rather than this block, so a block above reeds skips the support
		// check.
		if (isNotSame(world.getBlockState(pos.down()).getBlock(), Blocks.reeds) && isZero(this.tryPlaceBlock(world, pos, state) ? 1 : 0)) {
			return;
		}
		if (isNonZero(world.isAirBlock(pos.up()) ? 1 : 0)) {
			// count how many of these blocks are stacked here
			int height = intConstants[1];
			// Starts at 1 below; e.g. one block of this kind below and then something else stops
			// with height 2.
			while (isSame(world.getBlockState(pos.down(height)).getBlock(), this)) {
				++height;
				"".length();
				if (" ".length() <= 0) {
					return;
				}
			}
			// height below 3 keeps a stack at three blocks at most.
			if (isLess(height, intConstants[2])) {
				final int level = state.getValue(PostBlock.LEVEL);
				if (isEqual(level, intConstants[3])) {
					world.setBlockState(pos.up(), this.getDefaultState());
					"".length();
					// Level wraps to 0 once it reaches 15, so each new block needs 16 growth
					// ticks.
					world.setBlockState(pos, state.withProperty(PostBlock.LEVEL, Integer.valueOf(intConstants[0])), intConstants[4]);
					"".length();
					if ("   ".length() < 0) {
						return;
					}
				}
				else {
					world.setBlockState(pos, state.withProperty(PostBlock.LEVEL, Integer.valueOf(level + intConstants[1])), intConstants[4]);
					"".length();
				}
			}
		}
	}

	@Override
	protected StateContainer createBlockState() {
		return new StateContainer(this, new NamedValueType[] { PostBlock.LEVEL });
	}

	@Override
	public int getMetaFromState(final IBlockState2 state) {
		// The metadata is exactly the level, 0 to 15.
		return (int)state.getValue(PostBlock.LEVEL);
	}

	@Override
	public boolean isFullCube() {
		return intConstants[0] != 0;
	}

	@Override
	public Item getItem(final World worldIn, final IntPos3 pos) {
		return Items.REEDS;
	}
}
