/*
 * Animates a block being moved by a piston: it stores the moved block state, its direction,
 * whether the piston is extending, and a progress value that rises by 0.5 per update until it
 * reaches 1. Rendering reads getProgress and the offset getters to place the block between ticks,
 * while update advances progress and calls pushEntities to move entities in the block's path. Once
 * motion completes, the moving block at the position is replaced by the stored state. The static
 * initializer builds intTable first, then reads encoded strings, then fills stringTable, whose
 * entries are the NBT keys.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PistonBlockEntity extends BlockEntity implements Holder {
	private boolean shouldHeadBeRendered;
	private EnumFacing pistonFacing;
	private boolean extending;
	private float lastProgress;
	private float progress;
	private IBlockState2 pistonState;
	/**
	 * Scratch list, filled and emptied within a single pushEntities call.
	 */
	private List<Entity> pushedEntities;
	/**
	 * intTable[i] equals i except [1]=3, [2]=1 and [3]=2; [0] is a value ANDed with its own
	 * complement, so 0. Thus `extending ? intTable[2] : intTable[0]` is 1 or 0.
	 */
	private static int[] intTable;
	private static String[] stringTable, encodedStrings;

	public PistonBlockEntity() {
		pushedEntities = Lists.newArrayList();
	}

	public PistonBlockEntity(IBlockState2 state, EnumFacing facing,
			boolean extending, boolean shouldHeadBeRendered) {
		pushedEntities = Lists.newArrayList();
		pistonState = state;
		pistonFacing = facing;
		this.extending = extending;
		this.shouldHeadBeRendered = shouldHeadBeRendered;
	}

	public IBlockState2 getPistonState() {
		return pistonState;
	}

	/**
	 * Returns intTable[0], which is 0.
	 */
	@Override
	public int getCachedValue() {
		return intTable[0];
	}

	public boolean isExtending() {
		return extending;
	}

	public EnumFacing getFacing() {
		return pistonFacing;
	}

	public boolean shouldHeadBeRendered() {
		return shouldHeadBeRendered;
	}

	/**
	 * Clamps the partial tick to at most 1 and interpolates linearly. Example: lastProgress 0.5,
	 * progress 1.0, n 0.5 gives 0.75. Values below 1, including negatives, pass through unclamped.
	 */
	public float getProgress(float n) {
		if (isPositive(compareFloatsAlt(n, 1.0f))) {
			n = 1.0f;
		}
		return lastProgress + (progress - lastProgress) * n;
	}

	/**
	 * While extending, progress - 1 runs from -1 to 0, so the block starts one block behind and
	 * ends in place. While retracting, 1 - progress runs from 1 to 0. Example: extending toward +X
	 * at progress 0.5 gives -0.5.
	 */
	public float getOffsetX(final float n) {
		if (isNonZero(extending ? intTable[2] : intTable[0])) {
			return (getProgress(n) - 1.0f) * pistonFacing.getOffsetX();
		}
		return (1.0f - getProgress(n)) * pistonFacing.getOffsetX();
	}

	public float getOffsetY(final float n) {
		if (isNonZero(extending ? intTable[2] : intTable[0])) {
			return (getProgress(n) - 1.0f) * pistonFacing.getOffsetY();
		}
		return (1.0f - getProgress(n)) * pistonFacing.getOffsetY();
	}

	public float getOffsetZ(final float n) {
		if (isNonZero(extending ? intTable[2] : intTable[0])) {
			return (getProgress(n) - 1.0f) * pistonFacing.getOffsetZ();
		}
		return (1.0f - getProgress(n)) * pistonFacing.getOffsetZ();
	}

	/**
	 * n is progress and n2 is the distance to move. Progress becomes the offset passed to
	 * getPushBounds: 1 - n when extending, n - 1 when retracting. If the bounds are null, nothing
	 * happens.
	 */
	private void pushEntities(float n, final float n2) {
		if (isNonZero(extending ? intTable[2] : intTable[0])) {
			n = 1.0f - n;
		} else {
			--n;
		}
		final AxisAlignedBB2 bounds = Blocks.movingPistonBlock.getPushBounds(world,
				position, pistonState, n, pistonFacing);
		if (bounds != null) {
			final List<Entity> entities = world.getEntitiesWithinAABB(null, bounds);
			if (isZero(entities.isEmpty() ? intTable[2] : intTable[0])) {
				pushedEntities.addAll(entities);
				for (Entity entity : pushedEntities) {
					// An extending bouncy block launches entities along the piston axis instead of moving them
					if (isSameReference(pistonState.getBlock(), Blocks.bouncyBlock)
							&& isNonZero(extending ? intTable[2] : intTable[0])) {
						// Sets motion only on the facing axis, to that axis's offset, and skips
						// moveEntity for this entity.
						switch (pistonFacing.getAxis()) {
						case X: {
							entity.motionX = pistonFacing.getOffsetX();
							continue;
						}
						case Y: {
							entity.motionY = pistonFacing.getOffsetY();
							continue;
						}
						case Z: {
							entity.motionZ = pistonFacing.getOffsetZ();
							continue;
						}
						}
					} else {
						entity.moveEntity(n2 * pistonFacing.getOffsetX(),
								n2 * pistonFacing.getOffsetY(),
								n2 * pistonFacing.getOffsetZ());
					}
				}
				// Emptying the list keeps these entities from being moved again on the next call.
				pushedEntities.clear();
			}
		}
	}

	@Override
	public void update() {
		// lastProgress is copied before progress changes, so getProgress interpolates from the
		// previous to the new value. Progress goes 0, 0.5, 1.0, and the update after it reaches 1
		// finishes the movement.
		lastProgress = progress;
		if (isNonNegative(compareFloats(lastProgress, 1.0f))) {
			// The final push moves entities a fixed 0.25.
			pushEntities(1.0f, 0.25f);
			world.removeBlockEntity(position);
			invalidate();
			// The stored state is placed only if the position still holds the moving piston block.
			if (isSameReference(world.getBlockState(position).getBlock(),
					Blocks.movingPistonBlock)) {
				world.setBlockState(position, pistonState, intTable[1]);
				world.notifyNeighborsOfStateChange(position, pistonState.getBlock());
			}
		} else {
			progress += 0.5f;
			if (isNonNegative(compareFloats(progress, 1.0f))) {
				progress = 1.0f;
			}
			if (isNonZero(extending ? intTable[2] : intTable[0])) {
				// Only an extending piston pushes while in motion. The distance adds 0.0625 to the
				// step; the first step is 0.5 + 0.0625 = 0.5625.
				pushEntities(progress, progress - lastProgress + 0.0625f);
			}
		}
	}

	/**
	 * Jumps straight to the end if lastProgress is below 1 and a world is set. Unlike update, it
	 * pushes no entities.
	 */
	public void finishMovement() {
		if (isNegative(compareFloatsReversed(lastProgress, 1.0f))
				&& isNotNull(world)) {
			lastProgress = progress = 1.0f;
			world.removeBlockEntity(position);
			invalidate();
			if (isSameReference(world.getBlockState(position).getBlock(),
					Blocks.movingPistonBlock)) {
				world.setBlockState(position, pistonState, intTable[1]);
				world.notifyNeighborsOfStateChange(position, pistonState.getBlock());
			}
		}
	}

	@Override
	public void readFromNBT(final CompoundTag tag) {
		super.readFromNBT(tag);
		pistonState = Block
				.getBlockById(tag.getInt(stringTable[intTable[0]]))
				.getStateFromMeta(tag.getInt(stringTable[intTable[2]]));
		pistonFacing = EnumFacing.byIndex(tag.getInt(stringTable[intTable[3]]));
		// lastProgress and progress both take the stored value, so a loaded block starts from
		// rest.
		lastProgress = progress = tag.getFloat(stringTable[intTable[1]]);
		extending = tag.getBoolean(stringTable[intTable[4]]);
	}

	@Override
	public void writeToNBT(final CompoundTag tag) {
		super.writeToNBT(tag);
		tag.putInt(stringTable[intTable[5]],
				Block.getIdFromBlock(pistonState.getBlock()));
		tag.putInt(stringTable[intTable[6]], pistonState.getBlock().getMetaFromState(pistonState));
		tag.putInt(stringTable[intTable[7]], pistonFacing.getIndex());
		// Stores lastProgress, not progress.
		tag.putFloat(stringTable[intTable[8]], lastProgress);
		tag.putBoolean(stringTable[intTable[9]], extending);
	}

	/**
	 * The key is the 16-byte MD5 digest of the key string, and the ciphertext is Base64. Any
	 * exception prints its stack trace and returns null, which leaves that stringTable slot null.
	 */
	private static String decryptBlowfish(String ciphertext,
			String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intTable[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the text and XORs each character with the key characters in turn, cycling
	 * from index 0. The key must be non-empty, since the index is taken modulo its length.
	 */
	private static String decryptXor(final String text,
			final String key) {
		String s2 = new String(Base64.getDecoder()
				.decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder obj = new StringBuilder();
		final char[] charArray = key.toCharArray();
		int n = intTable[0];
		for (char c : s2.toCharArray()) {
			obj.append((char) (c ^ charArray[n % charArray.length]));
			n++;
		}
		return String.valueOf(obj);
	}

	/**
	 * The MD5 digest is cut to intTable[8] = 8 bytes, the DES key length.
	 */
	private static String decryptDes(final String text,
			final String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(
							key.getBytes(StandardCharsets.UTF_8)),
							intTable[8]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initIntTable() {
		intTable = new int[20];
		intTable[0] = ((209 ^ 159) & ~(209 ^ 159));
		intTable[1] = 2 ^ 1;
		intTable[2] = 0 ^ 1;
		intTable[3] = 0 ^ 1 << 1;
		intTable[4] = 1 << 1 << 1;
		intTable[5] = 13 ^ 8;
		intTable[6] = 3 << 1;
		intTable[7] = 56 ^ 63;
		intTable[8] = 1 << 3;
		intTable[9] = 179 ^ 186;
		intTable[10] = (92 ^ 89) << 1;
		intTable[11] = 129 ^ 138;
		intTable[12] = 3 << 2;
		intTable[13] = 177 ^ 188;
		intTable[14] = 7 << 1;
		intTable[15] = 140 ^ 131;
		intTable[16] = 1 << 4;
		intTable[17] = 163 ^ 178;
		intTable[18] = 9 << 1;
		intTable[19] = 135 ^ 148;
	}

	// The encoded strings are stored in the source file name between the marker characters
	private static void initEncodedStrings() {
		// Frame 0 of a new stack trace is this method, so this yields the file name of this
		// class's source. The text between the first and the last marker is split into pieces.
		// Both markers must be present: lastIndexOf returning -1 makes substring throw.
		String className = new Exception().getStackTrace()[intTable[0]].getFileName();
		int startIndex = className.indexOf("ä") + intTable[2];
		int endIndex = className.lastIndexOf("ü");

		String encodedStringsLine = className.substring(startIndex, endIndex);
		encodedStrings = encodedStringsLine.split("ö");
	}

	private static void initStringTable() {
		// intTable[10] is 10. Encoded strings are consumed as (ciphertext, key) pairs in order:
		// pair 0-1, then 2-3, and so on through 18-19.
		stringTable = new String[PistonBlockEntity.intTable[10]];
		stringTable[intTable[0]] = decryptXor(
				encodedStrings[intTable[0]],
				encodedStrings[intTable[2]]);
		stringTable[intTable[2]] = decryptBlowfish(
				encodedStrings[intTable[3]],
				encodedStrings[intTable[1]]);
		stringTable[intTable[3]] = decryptDes(
				encodedStrings[intTable[4]],
				encodedStrings[intTable[5]]);
		stringTable[intTable[1]] = decryptBlowfish(
				encodedStrings[intTable[6]],
				encodedStrings[intTable[7]]);
		stringTable[intTable[4]] = decryptXor(
				encodedStrings[intTable[8]],
				encodedStrings[intTable[9]]);
		stringTable[intTable[5]] = decryptDes(
				encodedStrings[intTable[10]],
				encodedStrings[intTable[11]]);
		stringTable[intTable[6]] = decryptBlowfish(
				encodedStrings[intTable[12]],
				encodedStrings[intTable[13]]);
		stringTable[intTable[7]] = decryptDes(
				encodedStrings[intTable[14]],
				encodedStrings[intTable[15]]);
		stringTable[intTable[8]] = decryptBlowfish(
				encodedStrings[intTable[16]],
				encodedStrings[intTable[17]]);
		stringTable[intTable[9]] = decryptBlowfish(
				encodedStrings[intTable[18]],
				encodedStrings[intTable[19]]);
		// Drops the encoded pieces once decrypted, so this method can run only once and only after
		// initEncodedStrings.
		encodedStrings = null;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isPositive(final int n) {
		return n > 0;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isNegative(final int n) {
		return n < 0;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	private static boolean isSameReference(final Object o, final Object o2) {
		return o == o2;
	}

	private static boolean isNonNegative(final int n) {
		return n >= 0;
	}

	/**
	 * Returns 1, 0 or -1. A NaN in either argument gives -1 here but 1 from compareFloatsReversed,
	 * so a NaN partial tick is not clamped, and a NaN lastProgress does not let finishMovement
	 * finish.
	 */
	private static int compareFloats(final float n, final float n2) {
		return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
	}

	private static int compareFloatsAlt(final float n, final float n2) {
		return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
	}

	private static int compareFloatsReversed(final float n, final float n2) {
		return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
	}

	static {
		// The order is required: both later steps index intTable, and initStringTable reads
		// encodedStrings.
		initIntTable();
		initEncodedStrings();
		initStringTable();
	}
}
