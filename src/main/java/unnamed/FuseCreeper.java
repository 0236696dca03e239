/*
 * Implements an explosive minecart carrying a TNT block. It keeps a fuse counter, ignites from
 * redstone power or a status byte, and explodes when the fuse runs out, on hard sideways
 * collisions, on falls, when hit by burning projectiles, or when destroyed. Every path ends in
 * explode, which acts only on the server and scales blast power with the squared speed passed in.
 * Static setup must run in order: initIntTable fills the integer table, readStringTable uses it to
 * pull raw text, and initStringTable decrypts that text into a game-rule name, a sound name and
 * saved tag keys.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FuseCreeper extends EntityMinecart {

	/**
	 * Raw entries, used in pairs of ciphertext and key, and set to null once they are decoded.
	 */
	private static String[] stringTable;
	/**
	 * Ticks left before detonation: -1 means not ignited, ignite sets it to 80, and the cart
	 * explodes when it reaches 0.
	 */
	private int fuse;
	/**
	 * Filled by initIntTable; for example, index 0 is -1, index 1 is 1, index 2 is 0, index 3 is
	 * 10 and index 4 is 80.
	 */
	private static int[] intConstants;
	/**
	 * Five entries: index 0 names a game rule, index 1 a sound, and indexes 2 to 4 saved tag keys.
	 * An entry is null if its cipher step failed.
	 */
	private static String[] decodedStrings;

	static {
		// Order matters: both later steps index intConstants, and initStringTable consumes
		// stringTable.
		initIntTable();
		readStringTable();
		initStringTable();
	}

	public FuseCreeper(World gameWorld) {
		super(gameWorld);
		fuse = intConstants[0];
	}

	public FuseCreeper(World gameWorld, double x, double y, double z) {
		super(gameWorld, x, y, z);
		fuse = intConstants[0];
	}

	/**
	 * True once fuse is 0 or more, which only happens after ignite; the starting value -1 fails
	 * the test.
	 */
	public boolean isPrimed() {
		return (isGreaterThan(fuse, intConstants[0]) ? intConstants[1] : intConstants[2]) != 0;
	}

	protected void explode(double speedSquared) {
		if (isZero(world.isRemote ? 1 : 0)) {
			// Takes the speed from the squared value and caps it at 5, so power runs from 4 up to
			// just under 11.5; for example, speedSquared 4 gives strength 2 and power in [4, 7).
			double strength = Math.sqrt(speedSquared);
			if (isPositive(compareDoublesB(strength, (double) 5.0F))) {
				strength = (double) 5.0F;
			}

			world.createExplosion(this, posX, posY, posZ, (float) ((double) 4.0F
					+ rand.nextDouble() * (double) 1.5F * strength), intConstants[1] != 0);
			setDead();
		}

	}

	@Override
	public void killMinecart(TextStyle source) {
		super.killMinecart(source);
		// This is squared horizontal speed, so the 0.01 threshold below matches a speed of about
		// 0.1.
		double horizontalSpeed = motionX * motionX + motionZ * motionZ;
		// Drops one TNT item unless the source reports isHidden, and only while the game rule
		// named by decodedStrings[0] is true.
		if (isZero(source.isHidden() ? 1 : 0)
				&& isNonZero(world.getGameRules().getBoolean(decodedStrings[intConstants[2]]) ? 1 : 0)) {
			dropItem(new ItemStack2(Blocks.tnt, intConstants[1]), 0.0F);
		}

		// compareDoubles returns -1 for NaN, so a NaN speed never triggers the speed condition.
		if (!isZero(source.isUnderlined() ? 1 : 0) || !isZero(source.isHidden() ? 1 : 0) || isNonNegative(
				compareDoubles(horizontalSpeed, 0.009999999776482582))) {
			explode(horizontalSpeed);
		}

	}

	@Override
	public void handleStatusUpdate(byte status) {
		// Status 10 is the byte that ignite broadcasts from the server, so clients start their own
		// countdown and smoke.
		if (isEqual(status, intConstants[3])) {
			ignite();
		} else {
			super.handleStatusUpdate(status);
		}

	}

	public int getFuse() {
		return fuse;
	}

	@Override
	public boolean canExplosionDestroyBlock(Explosion explosion, World targetWorld, IntPos3 pos, IBlockState2 state,
			float power) {
		// While primed, a rail block or a block with a rail above it is never destroyed, because
		// intConstants[2] is 0.
		return isNonZero(isPrimed() ? 1 : 0) && (
				!isZero(RailBlock.isRail(state) ? 1 : 0)
						|| isNonZero(RailBlock.isRailAt(targetWorld, pos.up()) ? 1 : 0))
				? intConstants[2] != 0
				: super.canExplosionDestroyBlock(explosion, targetWorld, pos, state, power);
	}

	@Override
	public float getExplosionResistance(Explosion explosion, World targetWorld, IntPos3 pos,
			IBlockState2 state) {
		// Uses the same rail test as canExplosionDestroyBlock and returns zero resistance for
		// those blocks.
		return isNonZero(isPrimed() ? 1 : 0) && (
				!isZero(RailBlock.isRail(state) ? 1 : 0)
						|| isNonZero(RailBlock.isRailAt(targetWorld, pos.up()) ? 1 : 0)) ? 0.0F
				: super.getExplosionResistance(explosion, targetWorld, pos, state);
	}

	public void ignite() {
		// A client reaching this through handleStatusUpdate only sets the fuse. The server also
		// broadcasts status 10 and, unless silent, plays the sound named by decodedStrings[1].
		fuse = intConstants[4];
		if (isZero(world.isRemote ? 1 : 0)) {
			world.setEntityState(this, (byte) intConstants[3]);
			if (isZero(isSilent() ? 1 : 0)) {
				world.playSoundAtEntity(this, decodedStrings[intConstants[1]], 1.0F, 1.0F);
			}
		}

	}

	@Override
	public boolean attackEntityFrom(TextStyle source, float amount) {
		Entity attacker = source.getSource();
		if (isNonZero(attacker instanceof MotionEntity ? 1 : 0)) {
			MotionEntity arrow = (MotionEntity) attacker;
			if (isNonZero(arrow.isBurning() ? 1 : 0)) {
				// Uses the projectile's full 3D squared speed. super is still called afterward,
				// even though explode may already have marked the cart dead.
				explode(arrow.motionX * arrow.motionX + arrow.motionY * arrow.motionY
						+ arrow.motionZ * arrow.motionZ);
			}
		}

		return super.attackEntityFrom(source, amount);
	}

	@Override
	public void fall(float distance, float damageMultiplier) {
		// For example, a 5-block fall gives 0.25, which means strength 0.5 and power in [4, 4.75).
		if (isNonNegative(compareFloats(distance, 3.0F))) {
			float scaled = distance / 10.0F;
			explode((double) (scaled * scaled));
		}

		super.fall(distance, damageMultiplier);
	}

	@Override
	public void onRedstoneChanged(int x, int y, int z, boolean powered) {
		// Only a cart that is not yet ignited (fuse -1) starts the fuse, so repeated pulses never
		// reset a running countdown.
		if (isNonZero(powered ? 1 : 0) && isNegative(fuse)) {
			ignite();
		}

	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// At exactly 0 the cart explodes using only its horizontal speed. On the client, explode
		// does nothing, so the fuse stays at 0.
		if (isPositive(fuse)) {
			--fuse;
			world.spawnParticle(ParticleType.SMOKE, posX, posY + (double) 0.5F, posZ, (double) 0.0F,
					(double) 0.0F, (double) 0.0F, new int[intConstants[2]]);
		} else if (isZero(fuse)) {
			explode(motionX * motionX + motionZ * motionZ);
		}

		// Independently of the fuse, a cart colliding sideways while moving at least 0.1 horizontally explodes.
		if (isNonZero(collidedHorizontally ? 1 : 0)) {
			double horizontalSpeed = motionX * motionX + motionZ * motionZ;
			if (isNonNegative(compareDoublesC(horizontalSpeed, 0.009999999776482582))) {
				explode(horizontalSpeed);
			}
		}

	}

	@Override
	public IBlockState2 getDisplayBlockState() {
		return Blocks.tnt.getDefaultState();
	}

	@Override
	public EntityMinecart.EntityCategory getMinecartType() {
		return EntityMinecart.EntityCategory.EXPLOSIVE;
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		super.readEntityFromNBT(tag);
		// Reads the fuse from key decodedStrings[3] only when key decodedStrings[2] exists with
		// type 99; otherwise the field is left unchanged.
		if (isNonZero(tag.hasTagOfType(decodedStrings[intConstants[5]], intConstants[6])
				? 1
				: 0)) {
			fuse = tag.getInt(decodedStrings[intConstants[7]]);
		}

	}

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		super.writeEntityToNBT(tag);
		tag.putInt(decodedStrings[intConstants[8]], fuse);
	}

	/**
	 * Returns 1, 0 or -1, and gives -1 when either operand is NaN. The other compare helpers
	 * follow the same rule.
	 */
	private static int compareDoubles(double first, double second) {
		return first > second ? 1 : (first == second ? 0 : -1);
	}

	private static int compareDoublesB(double first, double second) {
		return first > second ? 1 : (first == second ? 0 : -1);
	}

	private static int compareDoublesC(double first, double second) {
		return first > second ? 1 : (first == second ? 0 : -1);
	}

	private static int compareFloats(float first, float second) {
		return first > second ? 1 : (first == second ? 0 : -1);
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isNonNegative(int value) {
		return value >= 0;
	}

	private static boolean isGreaterThan(int first, int second) {
		return first > second;
	}

	private static boolean isEqual(int first, int second) {
		return first == second;
	}

	private static boolean isLessThan(int first, int second) {
		return first < second;
	}

	/**
	 * For example, index 9 is (81 << 1) ^ 167, which is 162 ^ 167 = 5, the decoded-string count;
	 * index 12 is 1 << 3 = 8.
	 */
	private static void initIntTable() {
		intConstants = new int[14];
		intConstants[0] = -" ".length();
		intConstants[1] = " ".length();
		intConstants[2] = (0x37 ^ 0x10) << " ".length() & ~((0x3d ^ 0x1a) << " ".length());
		intConstants[3] = (0x69 ^ 0x4e ^ (0x37 ^ 0x26) << " ".length()) << " ".length();
		intConstants[4] = (0xc5 ^ 0xc0) << (" ".length() << (" ".length() << " ".length()));
		intConstants[5] = " ".length() << " ".length();
		intConstants[6] = 0x62 ^ 1;
		intConstants[7] = "   ".length();
		intConstants[8] = " ".length() << (" ".length() << " ".length());
		intConstants[9] = (0xf8 ^ 0xa9) << " ".length() ^ 147 + 152 - 163 + 31;
		intConstants[10] = "   ".length() << " ".length();
		intConstants[11] = 0x30 ^ 0x37;
		intConstants[12] = " ".length() << "   ".length();
		intConstants[13] = 0xa0 ^ 0xa9;
	}

	// Each entry is decoded from a pair of (ciphertext, key) taken from the raw table.
	private static void initStringTable() {
		// Reads stringTable entries 0 to 9 in five pairs, so a shorter table throws during class
		// initialization.
		decodedStrings = new String[intConstants[9]];
		decodedStrings[intConstants[2]] = decryptXor(stringTable[intConstants[2]],
				stringTable[intConstants[1]]);
		decodedStrings[intConstants[1]] = decryptDes(stringTable[intConstants[5]], stringTable[intConstants[7]]);
		decodedStrings[intConstants[5]] = decryptBlowfish(stringTable[intConstants[8]], stringTable[intConstants[9]]);
		decodedStrings[intConstants[7]] = decryptXor(stringTable[intConstants[10]], stringTable[intConstants[11]]);
		decodedStrings[intConstants[8]] = decryptBlowfish(stringTable[intConstants[12]],
				stringTable[intConstants[13]]);
		stringTable = null;
	}

	// The raw string table is stored inside the source file name recorded in the stack trace.
	private static void readStringTable() {
		// Frame 0 is this method, so the file name is the one recorded for this class. The text
		// between the first ä and the last ü is split on ö.
		String fileName = (new Exception()).getStackTrace()[intConstants[2]].getFileName();
		stringTable = fileName
				.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"))
				.split("ö");
	}

	private static String decryptXor(String encoded, String key) {
		// Base64-decodes the text to UTF-8, then XORs each char with the key, cycling through the
		// key. For example, with a 3-char key, char 4 uses key char 1. An empty key with non-empty
		// text divides by zero.
		encoded = new String(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[2];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = intConstants[2];

		while (isLessThan(index, length)) {
			char current = chars[index];
			result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			++index;
		}

		return String.valueOf(result);
	}

	private static String decryptBlowfish(String encoded, String key) {
		try {
			// The key is the 16-byte MD5 digest of the key text, and mode 2 is
			// Cipher.DECRYPT_MODE. Any failure is printed and the method returns null.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[5], keySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encoded, String key) {
		try {
			// DES takes 8 key bytes, so the 16-byte digest is cut to intConstants[12], which is 8.
			// Otherwise it works like decryptBlowfish.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
					intConstants[12]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[5], keySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
