/*
 * Runs a server command that turns the whitelist on or off, lists it, adds or removes a player, or
 * calls onTick on the configuration manager, choosing the action by comparing the first argument
 * with decoded keywords. The command name, usage text, keywords and message keys all come from
 * permutatedStrings, which the static initializer builds once. init0 fills the integer table,
 * init2 splits an encoded table into strings, and init1 decodes each entry with one of three
 * decoders. execute, tabComplete, getName and getUsage only read these tables, so they rely on
 * class initialization having finished; an entry whose DES or cipher decoding failed holds null.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class WhitelistCommand extends AbstractCommand {
	/**
	 * Encoded input read by init1. It is alive only during static initialization, because init1
	 * sets it to null once decoding is done.
	 */
	private static String[] strings;
	/**
	 * Decoded text that every command method reads by index. Its size is constants[27], set in
	 * init1.
	 */
	private static String[] permutatedStrings;
	/**
	 * Integer table behind every index, length and flag in the class. It must be filled before
	 * anything else, because both other initializers index into it.
	 */
	private static int[] constants;
	
	static {
		// Order matters here: init2 indexes the stack trace through constants, and init1 reads
		// strings, so swapping any two of these calls fails with a NullPointerException during
		// class loading.
		init0();
		init2();
		init1();
	}
	
	private static void init0() {
		// Each entry is built from string lengths, shifts and XORs. For example, entry 0 is 6 & (6
		// ^ -1), that is 6 & ~6, which is 0; entry 2 is " ".length(), which is 1; entry 3 is 1 <<
		// 1, which is 2.
		constants = new int[28];
		constants[0] = "   ".length() << " ".length() & ("   ".length() << " ".length() ^ -" ".length());
		constants[1] = "   ".length();
		constants[2] = " ".length();
		constants[3] = " ".length() << " ".length();
		constants[4] = " ".length() << (" ".length() << " ".length());
		constants[5] = 0xdb ^ 0x9a ^ (0xa1 ^ 0xb0) << (" ".length() << " ".length());
		constants[6] = "   ".length() << " ".length();
		constants[7] = 0x30 ^ 0x37;
		constants[8] = " ".length() << "   ".length();
		constants[9] = 10 + 11 - -113 + 43 ^ (0x63 ^ 0x74) << "   ".length();
		constants[10] = (0x49 ^ 0x4c) << " ".length();
		constants[11] = 0x92 ^ 0x99;
		constants[12] = "   ".length() << (" ".length() << " ".length());
		constants[13] = 0x44 ^ 0x49;
		constants[14] = ((0xae ^ 0xa3) << " ".length() ^ (0x1a ^ 7)) << " ".length();
		constants[15] = 0x35 ^ 0x3a;
		constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[17] = (0x17 ^ 4) << "   ".length() ^ 128 + 123 - 192 + 78;
		constants[18] = ((0x61 ^ 0x3a) << " ".length() ^ 90 + 35 - 101 + 167) << " ".length();
		constants[19] = 0 ^ 0x13;
		constants[20] = ((0xcc ^ 0x9d) << " ".length() ^ 14 + 144 - 138 + 147) << (" ".length() << " ".length());
		constants[21] = 0x8b ^ 0x9e;
		constants[22] = (23 + 84 - -5 + 53 ^ (0x75 ^ 0x22) << " ".length()) << " ".length();
		constants[23] = 55 + 13 - 15 + 94 ^ (0x21 ^ 0) << (" ".length() << " ".length());
		constants[24] = "   ".length() << "   ".length();
		constants[25] = (0x3f ^ 0x1c) << (" ".length() << " ".length()) ^ 13 + 134 - 14 + 16;
		constants[26] = (" ".length() ^ "   ".length() << (" ".length() << " ".length())) << " ".length();
		constants[27] = (0x9f ^ 0xa8) << " ".length() ^ (0x5b ^ 0x2e);
	}
	
	/**
	 * Plain comparison wrapper used for the argument-count checks and for the loop bound in
	 * xorDecrypt.
	 */
	private static boolean lessThan(final int left, final int right) {
		return left < right;
	}
	
	private static void init1() {
		// Each assignment pairs an encoded entry with a key entry from strings and stores the
		// decoded text. The target slot and both source slots go through constants, so changing a
		// constant changes which text lands in which slot.
		permutatedStrings = new String[WhitelistCommand.constants[27]];
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[0]] = xorDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[0]], WhitelistCommand.strings[WhitelistCommand.constants[2]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[2]] = cipherDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[3]], WhitelistCommand.strings[WhitelistCommand.constants[1]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[3]] = cipherDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[4]], WhitelistCommand.strings[WhitelistCommand.constants[5]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[1]] = desDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[6]], WhitelistCommand.strings[WhitelistCommand.constants[7]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[4]] = xorDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[8]], WhitelistCommand.strings[WhitelistCommand.constants[9]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[5]] = desDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[10]], WhitelistCommand.strings[WhitelistCommand.constants[11]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[6]] = desDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[12]], WhitelistCommand.strings[WhitelistCommand.constants[13]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[7]] = xorDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[14]], WhitelistCommand.strings[WhitelistCommand.constants[15]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[8]] = xorDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[16]], WhitelistCommand.strings[WhitelistCommand.constants[17]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[9]] = cipherDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[18]], WhitelistCommand.strings[WhitelistCommand.constants[19]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[10]] = desDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[20]], WhitelistCommand.strings[WhitelistCommand.constants[21]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[11]] = desDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[22]], WhitelistCommand.strings[WhitelistCommand.constants[23]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[12]] = desDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[24]], WhitelistCommand.strings[WhitelistCommand.constants[25]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[13]] = cipherDecrypt(WhitelistCommand.strings[WhitelistCommand.constants[26]], WhitelistCommand.strings[WhitelistCommand.constants[27]]);
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[14]] = desDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[15]] = xorDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[16]] = cipherDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[17]] = desDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[18]] = cipherDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[19]] = cipherDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[20]] = desDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[21]] = cipherDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[22]] = cipherDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[23]] = xorDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[24]] = cipherDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[25]] = desDecrypt("", "");
		WhitelistCommand.permutatedStrings[WhitelistCommand.constants[26]] = cipherDecrypt("", "");
		// After this line, any read of strings throws a NullPointerException, so all decoding must
		// stay above it.
		WhitelistCommand.strings = null;
	}
	
	/**
	 * Base64-decodes encoded, decrypts it with DES under a key taken from a digest of key, and
	 * reads the plaintext as UTF-8. Any failure, such as bad Base64 or bad padding, prints the
	 * stack trace and returns null instead of throwing.
	 */
	private static String desDecrypt(final String encoded, final String key) {
		try {
			// DES key: first 8 bytes of the digest of the key string
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), WhitelistCommand.constants[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// constants[3] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
			// decrypt.
			cipher.init(WhitelistCommand.constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	@Override
	public void execute(final ProfileView sender, final String[] args) throws TranslatableException {
		// constants[2] is 1, so a call with no arguments throws the usage error. The empty
		// argument array has length constants[0], which is 0.
		if (lessThan(args.length, WhitelistCommand.constants[2])) {
			throw new UsageException(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[3]], new Object[WhitelistCommand.constants[0]]);
		}
		final MinecraftServer server = MinecraftServer.getServer();
		// The first argument is compared with each decoded keyword in turn. equals on a null entry
		// returns false, so a keyword that failed to decode never matches, and if nothing matches,
		// execute returns without sending any message.
		if (args[WhitelistCommand.constants[0]].equals(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[1]])) {
			// constants[2] != 0 evaluates to true, which enables the whitelist; the next branch
			// passes constants[0] != 0, which is false.
			server.getConfigurationManager().setWhitelistEnabled(WhitelistCommand.constants[2] != 0);
			this.notifyOperators(sender, this, WhitelistCommand.permutatedStrings[WhitelistCommand.constants[4]], new Object[WhitelistCommand.constants[0]]);
		}
		else if (args[WhitelistCommand.constants[0]].equals(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[5]])) {
			server.getConfigurationManager().setWhitelistEnabled(WhitelistCommand.constants[0] != 0);
			this.notifyOperators(sender, this, WhitelistCommand.permutatedStrings[WhitelistCommand.constants[6]], new Object[WhitelistCommand.constants[0]]);
		}
		else if (args[WhitelistCommand.constants[0]].equals(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[7]])) {
			// The message arguments are the number of whitelisted names and the length of
			// getDimensionNames(). The second message lists the whitelisted names joined by
			// joinObjects.
			sender.sendMessage(new MessageTemplate(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[8]], new Object[] { server.getConfigurationManager().getWhitelistNames().length, server.getConfigurationManager().getDimensionNames().length }));
			sender.sendMessage(new TextComponent2(this.joinObjects(server.getConfigurationManager().getWhitelistNames())));
		}
		else if (args[WhitelistCommand.constants[0]].equals(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[9]])) {
			// This branch needs a player name as the second argument; because constants[3] is 2,
			// the keyword alone throws the usage error.
			if (lessThan(args.length, WhitelistCommand.constants[3])) {
				throw new UsageException(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[10]], new Object[WhitelistCommand.constants[0]]);
			}
			// The name is resolved through the server's profile cache. When that yields null, the
			// command throws with the typed name as its argument before touching the whitelist.
			final GameProfile profile = server.getProfileCache().getProfileByName(args[WhitelistCommand.constants[2]]);
			if (isNull(profile)) {
				throw new TranslatableException(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[11]], new Object[] { args[WhitelistCommand.constants[2]] });
			}
			server.getConfigurationManager().addToWhitelist(profile);
			this.notifyOperators(sender, this, WhitelistCommand.permutatedStrings[WhitelistCommand.constants[12]], new Object[] { args[WhitelistCommand.constants[2]] });
		}
		else if (args[WhitelistCommand.constants[0]].equals(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[13]])) {
			if (lessThan(args.length, WhitelistCommand.constants[3])) {
				throw new UsageException(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[14]], new Object[WhitelistCommand.constants[0]]);
			}
			// Removal looks the name up in the whitelist itself, not in the profile cache, so only
			// a name already whitelisted can be found and removed.
			final GameProfile profile = server.getConfigurationManager().getWhitelist().findByName(args[WhitelistCommand.constants[2]]);
			if (isNull(profile)) {
				throw new TranslatableException(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[15]], new Object[] { args[WhitelistCommand.constants[2]] });
			}
			server.getConfigurationManager().removeFromWhitelist(profile);
			this.notifyOperators(sender, this, WhitelistCommand.permutatedStrings[WhitelistCommand.constants[16]], new Object[] { args[WhitelistCommand.constants[2]] });
		}
		else if (args[WhitelistCommand.constants[0]].equals(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[17]])) {
			// This branch ignores any further arguments; it only calls onTick and then notifies
			// operators with an empty argument array.
			server.getConfigurationManager().onTick();
			this.notifyOperators(sender, this, WhitelistCommand.permutatedStrings[WhitelistCommand.constants[18]], new Object[WhitelistCommand.constants[0]]);
		}
	}
	
	/**
	 * Must run after init0, because it reads constants[0], which is 0. Frame 0 of a fresh
	 * exception's stack trace is init2 itself, so the file name is the one holding this method.
	 */
	private static void init2() {
		// The encoded string table is carried in this class's source file name
		final String fileName = new Exception().getStackTrace()[WhitelistCommand.constants[0]].getFileName();
		WhitelistCommand.strings = fileName.substring(fileName.indexOf("") + WhitelistCommand.constants[2], fileName.lastIndexOf("")).split("");
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	@Override
	public List<String> tabComplete(final ProfileView sender, final String[] args, final IntPos3 pos) {
		// With one argument, the partial first word is completed from six decoded keywords.
		if (equalTo(args.length, WhitelistCommand.constants[2])) {
			return this.getMatchingStrings(args, new String[] { WhitelistCommand.permutatedStrings[WhitelistCommand.constants[19]], WhitelistCommand.permutatedStrings[WhitelistCommand.constants[20]], WhitelistCommand.permutatedStrings[WhitelistCommand.constants[21]], WhitelistCommand.permutatedStrings[WhitelistCommand.constants[22]], WhitelistCommand.permutatedStrings[WhitelistCommand.constants[23]], WhitelistCommand.permutatedStrings[WhitelistCommand.constants[24]] });
		}
		// With two arguments, the second word completes from the whitelisted names for one keyword
		// and from the profile cache's names for another.
		if (equalTo(args.length, WhitelistCommand.constants[3])) {
			// The boolean from equals is turned into 1 or 0 and then tested by isNonZero, which
			// gives the same result as testing the boolean directly.
			if (isNonZero(args[WhitelistCommand.constants[0]].equals(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[25]]) ? 1 : 0)) {
				return this.getMatchingStrings(args, MinecraftServer.getServer().getConfigurationManager().getWhitelistNames());
			}
			if (isNonZero(args[WhitelistCommand.constants[0]].equals(WhitelistCommand.permutatedStrings[WhitelistCommand.constants[26]]) ? 1 : 0)) {
				return this.getMatchingStrings(args, MinecraftServer.getServer().getProfileCache().getNames());
			}
		}
		// Any other argument count, or a first word that matches neither keyword, returns null.
		return null;
	}
	
	@Override
	public int getPermissionLevel() {
		// constants[1] is the length of a three-space string, so the command requires permission
		// level 3.
		return WhitelistCommand.constants[1];
	}
	
	private static boolean equalTo(final int left, final int right) {
		return left == right;
	}
	
	@Override
	public String getUsage(final ProfileView sender) {
		// Returns the decoded usage text from slot constants[2], which is 1, written by
		// cipherDecrypt in init1.
		return WhitelistCommand.permutatedStrings[WhitelistCommand.constants[2]];
	}
	
	/**
	 * Base64-decodes encoded into UTF-8 text, then XORs each character with a key character,
	 * cycling through the key. With a 3-character key and 5 data characters, the key positions
	 * used are 0, 1, 2, 0, 1. There is no catch here, unlike the other two decoders, so invalid
	 * Base64 throws an IllegalArgumentException out of the static initializer.
	 */
	private static String xorDecrypt(final String encoded, final String key) {
		final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = WhitelistCommand.constants[0];
		final char[] dataChars = decoded.toCharArray();
		final int length = dataChars.length;
		int i = WhitelistCommand.constants[0];
		while (lessThan(i, length)) {
			final char c = dataChars[i];
			// keyIndex starts at 0 and advances together with i, so it always equals i; the modulo
			// wraps it back onto the key.
			sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if (" ".length() > " ".length() << (" ".length() << " ".length())) {
				return null;
			}
		}
		return String.valueOf(sb);
	}
	
	@Override
	public String getName() {
		// Returns slot 0, the first entry init1 decodes, using xorDecrypt.
		return WhitelistCommand.permutatedStrings[WhitelistCommand.constants[0]];
	}
	
	private static boolean isNonZero(final int value) {
		return value != 0;
	}
	
	/**
	 * Follows the same steps as desDecrypt, but uses the whole digest as the key material and the
	 * same decrypt mode from constants[3]. A failure prints the stack trace and returns null.
	 */
	private static String cipherDecrypt(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(WhitelistCommand.constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
