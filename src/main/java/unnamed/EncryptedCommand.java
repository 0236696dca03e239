/*
 * Implements a command that merges a tag parsed from the arguments into a non-player entity's
 * saved data, then reloads the entity from the result. A static initializer first fills an integer
 * table. It then pulls ciphertext and key pairs out of the class's recorded source file name and
 * decrypts them into the strings table, which supplies the command name, the usage text and all
 * message keys. The three steps must run in that order, because each one reads the table the step
 * before it built.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedCommand extends AbstractCommand {
	/**
	 * Nine decrypted values, indexed through ints; a slot holds null if its decryption failed.
	 */
	private static String[] strings;
	/**
	 * Every entry evaluates to its own index, for example ints[5] = (31 << 2) ^ 121 = 5, so
	 * ints[i] always means i.
	 */
	private static int[] ints;
	/**
	 * Alternating ciphertext and key parts, cleared once initStrings has consumed them.
	 */
	private static String[] rawParts;

	static {
		initIntTable();
		initRawParts();
		initStrings();
	}

	@Override
	public String getName() {
		return strings[ints[0]];
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// ints[0] is 0, so the key starts at its first char; an empty key makes the modulo throw
		// ArithmeticException.
		int keyIndex = ints[0];
		for (char c : encoded.toCharArray())
			result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));

		return String.valueOf(result);
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	private static void initIntTable() {
		ints = new int[18];
		ints[0] = (196 ^ 201) << 1 & ~((62 ^ 51) << 1);
		ints[1] = 1 << 1;
		ints[2] = 1;
		ints[3] = 3;
		ints[4] = 1 << (1 << 1);
		ints[5] = (157 ^ 130) << (1 << 1) ^ (44 ^ 85);
		ints[6] = 3 << 1;
		ints[7] = 185 ^ 190;
		ints[8] = 1 << 3;
		ints[9] = 181 ^ 188;
		ints[10] = (142 + 104 - 115 + 26 ^ (156 ^ 143) << 3) << 1;
		ints[11] = 172 ^ 167;
		ints[12] = 3 << (1 << 1);
		ints[13] = 147 ^ 158;
		ints[14] = ((173 ^ 170) << (1 << 1) ^ (2 ^ 25)) << 1;
		ints[15] = 152 ^ 151;
		ints[16] = 1 << (1 << (1 << 1));
		ints[17] = 89 ^ 72;
	}

	// The encoded strings and their keys are stored in the source file name
	private static void initRawParts() {
		// Frame 0 is this method itself, so this reads the file name recorded for this class,
		// which is null if the class records none.
		String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
		// Takes the text after the first ä up to the last ü and splits it at each ö, which must
		// give the 18 parts that initStrings indexes.
		rawParts = fileName.substring(fileName.indexOf("ä") + ints[2], fileName.lastIndexOf("ü")).split("ö");
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static void initStrings() {
		// Part 2k is decrypted with key part 2k+1 into slot k; for example, slot 2 comes from
		// parts 4 and 5 through DES.
		strings = new String[ints[9]];
		strings[ints[0]] = decryptBlowfish(rawParts[ints[0]], rawParts[ints[2]]);
		strings[ints[2]] = decodeXor(rawParts[ints[1]], rawParts[ints[3]]);
		strings[ints[1]] = decryptDes(rawParts[ints[4]], rawParts[ints[5]]);
		strings[ints[3]] = decodeXor(rawParts[ints[6]], rawParts[ints[7]]);
		strings[ints[4]] = decryptDes(rawParts[ints[8]], rawParts[ints[9]]);
		strings[ints[5]] = decryptBlowfish(rawParts[ints[10]], rawParts[ints[11]]);
		strings[ints[6]] = decryptBlowfish(rawParts[ints[12]], rawParts[ints[13]]);
		strings[ints[7]] = decodeXor(rawParts[ints[14]], rawParts[ints[15]]);
		strings[ints[8]] = decryptDes(rawParts[ints[16]], rawParts[ints[17]]);
		// Releases the parts; after this only strings is read.
		rawParts = null;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static String decryptDes(String encoded, String key) {
		try {
			// MD5 yields 16 bytes, and only the first 8 become the DES key.
			final SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(ints[1], spec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed decryption leaves null in the caller's strings slot.
			return null;
		}
	}

	@Override
	public String getUsage(ProfileView sender) {
		return strings[ints[2]];
	}

	@Override
	public boolean isUsernameIndex(String[] args, int index) {
		int value;
		// Index 0 picks 1 and any other index picks 0, so only the first argument is treated as a
		// username.
		if (isZero(index)) {
			value = ints[2];
		} else {
			value = ints[0];
		}

		return (value & 1) != 0;
	}

	@Override
	public int getPermissionLevel() {
		// Returns 2.
		return ints[1];
	}

	@Override
	public void execute(ProfileView sender, String[] args) throws TranslatableException {
		// Needs at least an entity argument plus one tag argument; otherwise it raises a usage
		// error with no format arguments.
		if (isLess(args.length, ints[1])) {
			throw new UsageException(strings[ints[1]], new Object[ints[0]]);
		}

		Entity target = getEntity(sender, args[ints[0]]);
		// Players are rejected, so only other entities can be edited here.
		if (isNonZero(target instanceof EntityPlayer ? 1 : 0)) {
			throw new TranslatableException(strings[ints[3]], new Object[] { target.getDisplayName() });
		}

		CompoundTag before = new CompoundTag();
		target.writeEntityToNBT(before);
		// The snapshot is taken before the merge so that an edit that changes nothing can be
		// detected below.
		CompoundTag backup = (CompoundTag) before.copy();

		CompoundTag parsed;
		try {
			// Joins every argument from index 1 onward into one text, so a tag that contains
			// spaces still parses as a whole.
			parsed = Parser.parseDocument(joinArgsComponent(sender, args, ints[2]).getValue());
		} catch (CryptoException ex) {
			throw new TranslatableException(strings[ints[4]], new Object[] { ex.getMessage() });
		}

		// These two keys are stripped from the input, so the merge cannot set them.
		parsed.remove(strings[ints[5]]);
		parsed.remove(strings[ints[6]]);
		before.putAll(parsed);

		// If the merge changed nothing, the unchanged tag is reported instead of reloading the
		// entity.
		if (isNonZero(before.equals(backup) ? 1 : 0)) {
			throw new TranslatableException(strings[ints[7]], new Object[] { before.toString() });
		}

		// Only a changed tag reaches the entity, and operators are then told the new tag.
		target.readEntityFromNBT(before);
		notifyOperators(sender, this, strings[ints[8]], new Object[] { before.toString() });
	}

	private static String decryptBlowfish(String encoded, String key) {
		try {
			// Blowfish takes the full 16-byte MD5 digest as its key, whereas decryptDes cuts it to
			// 8 bytes.
			final SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(ints[1], spec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
