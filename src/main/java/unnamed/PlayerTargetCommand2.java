/*
 * Kicks a named player from the server, optionally with a reason taken from the remaining
 * arguments, then notifies operators. Its name, usage text, error and notification keys and
 * default kick message come from a six-entry string table built once in the static initializer.
 * The initializer sets integer constants, reads encoded pairs from the stack trace's file name,
 * then decodes each pair by XOR, DES or Blowfish. Indices come from the ints array, whose entries
 * equal their index except ints[1] = 3, ints[2] = 1 and ints[3] = 2.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class PlayerTargetCommand2 extends AbstractCommand {
	private static String[] strings;
	private static int[] ints;
	private static String[] encodedStrings;

	static {
		// Order matters: the other two initializers index ints, and initStringTable consumes
		// encodedStrings, which loadEncodedStrings fills.
		initIntConstants();
		loadEncodedStrings();
		initStringTable();
	}

	private static boolean isPositive(final int n) {
		return n > 0;
	}

	private static boolean isLess(final int left, final int right) {
		return left < right;
	}

	@Override
	public void execute(final ProfileView commandSender, final String[] args) throws TranslatableException {
		// With no arguments the usage error is thrown with key strings[2] and an empty argument
		// array.
		if (!isPositive(args.length)) {
			throw new UsageException(PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[3]], new Object[PlayerTargetCommand2.ints[0]]);
		}
		// ints[2] is 1, so a player name of zero or one character is also rejected as a usage
		// error.
		if (isLessOrEqual(args[PlayerTargetCommand2.ints[0]].length(), PlayerTargetCommand2.ints[2])) {
			throw new UsageException(PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[3]], new Object[PlayerTargetCommand2.ints[0]]);
		}
		final ServerPlayerEntity playerByUsername = MinecraftServer.getServer().getConfigurationManager().getPlayerByName(args[PlayerTargetCommand2.ints[0]]);
		// If no player is found by that name, a TranslatableCommandException is thrown before
		// anyone is kicked.
		if (isNull(playerByUsername)) {
			throw new TranslatableCommandException();
		}
		// By default the kick message is strings[3] and the reason flag is 0, and a second
		// argument replaces both.
		String message = PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[1]];
		int withReason = PlayerTargetCommand2.ints[0];
		if (isGreaterOrEqual(args.length, PlayerTargetCommand2.ints[3])) {
			// Passes start index ints[2] = 1, which is past the player name at index 0.
			message = joinArgsComponent(commandSender, args, PlayerTargetCommand2.ints[2]).getName();
			withReason = PlayerTargetCommand2.ints[2];
		}
		playerByUsername.connection.kick(message);
		// With a reason, the notification uses key strings[4] with the name and the message, and
		// without one it uses key strings[5] with only the name.
		if (isNonZero(withReason)) {
			notifyOperators(commandSender, this, PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[4]], playerByUsername.getName(), message);
			"".length();
			if (" ".length() == 0) {
				return;
			}
		}
		else {
			final String key = PlayerTargetCommand2.strings[ints[5]];
			// ints[2] is 1, so this is a one-slot array that holds only the player's name.
			final Object[] formatArgs = new Object[PlayerTargetCommand2.ints[2]];
			formatArgs[PlayerTargetCommand2.ints[0]] = playerByUsername.getName();
			notifyOperators(commandSender, this, key, formatArgs);
		}

	}

	@Override
	public String getName() {
		return PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[0]];
	}

	@Override
	public String getUsage(final ProfileView commandSender) {
		return PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[2]];
	}

	public int getPermissionLevel() {
		// ints[1] is 3.
		return PlayerTargetCommand2.ints[1];
	}
	private static void initStringTable() {
		(strings = new String[ints[6]])[ints[0]] = xorDecode(PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[0]], PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[2]]);
		PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[2]] = decryptDes(PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[3]], PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[1]]);
		PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[3]] = decryptDes(PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[4]], PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[5]]);
		PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[1]] = decryptBlowfish(PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[6]], PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[7]]);
		PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[4]] = xorDecode(PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[8]], PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[9]]);
		PlayerTargetCommand2.strings[PlayerTargetCommand2.ints[5]] = decryptDes(PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[10]], PlayerTargetCommand2.encodedStrings[PlayerTargetCommand2.ints[11]]);
		PlayerTargetCommand2.encodedStrings = null;
	}

	private static String decryptBlowfish(final String encoded, final String key) {
		try {
			// The key is the full 16-byte MD5 digest of the key string's UTF-8 bytes.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// ints[3] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(PlayerTargetCommand2.ints[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			// Any failure, such as bad Base64 or bad padding, is printed and returns null, and
			// that null then sits in the string table.
			ex.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(final String encoded, final String key) {
		try {
			// A DES key takes 8 bytes, so the MD5 digest is cut to its first ints[8] = 8 bytes.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(PlayerTargetCommand2.ints[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(final String encoded, final String key) {
		// The Base64 bytes are read back as UTF-8 text before the XOR, so the key works on chars,
		// not bytes.
		final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = PlayerTargetCommand2.ints[0];
		final char[] chars = decoded.toCharArray();
		for (int length = chars.length, i = PlayerTargetCommand2.ints[0]; isLess(i, length); ++i) {
			// The key repeats, so with a 3-char key the char at index 4 uses keyChars[1]. An empty
			// key throws ArithmeticException on the first char.
			sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			"".length();
			if ((0x22 ^ 0x25) + (0x27 ^ 0x2A) - -(0x8B ^ 0x84) + ((502 + 80 - 174 + 112 ^ 55 + 115 - 50 + 71) & (206 + 580 - 735 + 576 ^ 535 + 146 - 483 + 468 ^ -" ".length())) - (0x40 ^ 0x45) + (0x5A ^ 0x5D) - (0x74 ^ 0x7B) < -(0xF ^ 0xA)) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static void initIntConstants() {
		// There are twelve slots because the largest index used is 11, for the last encoded key.
		PlayerTargetCommand2.ints = new int[12];
		PlayerTargetCommand2.ints[0] = ((0xD ^ 0x12) & ~(0x74 ^ 0x6B));
		PlayerTargetCommand2.ints[1] = "   ".length();
		PlayerTargetCommand2.ints[2] = " ".length();
		PlayerTargetCommand2.ints[3] = " ".length() << " ".length();
		PlayerTargetCommand2.ints[4] = " ".length() << (" ".length() << " ".length());
		PlayerTargetCommand2.ints[5] = (0x5A ^ 0x5F);
		PlayerTargetCommand2.ints[6] = "   ".length() << " ".length();
		PlayerTargetCommand2.ints[7] = (0x2E ^ 0x29);
		PlayerTargetCommand2.ints[8] = " ".length() << "   ".length();
		PlayerTargetCommand2.ints[9] = (0xB4 ^ 0x9F ^ (0xA2 ^ 0xB3) << " ".length());
		PlayerTargetCommand2.ints[10] = ((123 + 23 - 36 + 31 ^ (0x1E ^ 0xF) << "   ".length()) << " ".length());
		PlayerTargetCommand2.ints[11] = (0x41 ^ 0x4A);
	}

	private static boolean isLessOrEqual(final int left, final int right) {
		return left <= right;
	}

	@Override
	public List<String> tabComplete(final ProfileView commandSender, final String[] args, final IntPos3 pos) {
		if (isGreaterOrEqual(args.length, PlayerTargetCommand2.ints[2])) {
			// With one or more arguments, matches are taken from MinecraftServer.getServer().getAllUsernames(). With
			// none, null is returned.
			return getMatchingStrings(args, MinecraftServer.getServer().getAllUsernames());
		}
		return null;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isGreaterOrEqual(final int left, final int right) {
		return left >= right;
	}

	// the encoded string table is packed into the source file name recorded in the stack trace
	private static void loadEncodedStrings() {
		// Frame 0 of a new exception is this method itself, so the file name is that of this
		// class's source.
		final String fileName = new Exception().getStackTrace()[PlayerTargetCommand2.ints[0]].getFileName();
		PlayerTargetCommand2.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + PlayerTargetCommand2.ints[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
}
