/*
 * Runs a server command that lets a player change their own score on an objective of the TRIGGER
 * group, either setting it or raising it by a parsed number. The change is made only when the
 * score already exists and its enabled flag is false, and the flag is set to true afterwards. The
 * command name, usage, exception messages and the two mode keywords are read from stringTable. The
 * static initializer fills that table when the class loads, by Base64-decoding pieces taken from
 * the class's source file name and then applying a repeating XOR key, Blowfish or DES.
 */
package unnamed;

import net.minecraft.entity.Entity;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

/**
 * Command that changes the sender's own score on an objective whose criterion getGroup() is the same
 * object as Group.TRIGGER; tab completion offers only such objectives.
 */
public class bu
extends AbstractCommand
{
	/**
	 * Index table used in place of literals throughout; the other initializers index it, so it
	 * must be filled first.
	 */
	private static int[] intConstants;
	/**
	 * Decoded strings for the name, usage, messages and mode keywords; an entry is null where a
	 * decrypt method failed.
	 */
	private static String[] stringTable;
	/**
	 * Encoded texts and keys split from the file name; set to null once stringTable is built.
	 */
	private static String[] encodedParts;
	
	/**
	 * Predicate wrappers used by execute and tabComplete; each returns exactly the result of its
	 * operator.
	 */
	private static boolean isLessThan(int left, int right)
	{
		return left < right;
	}
	
	private static boolean isNotNull(Object value)
	{
		return value != null;
	}
	
	private static boolean isNonZero(int value)
	{
		return value != 0;
	}
	
	private static boolean isZero(int value)
	{
		return value == 0;
	}
	
	private static boolean isSameReference(Object first, Object second)
	{
		return first == second;
	}
	
	private static boolean isEqual(int left, int right)
	{
		return left == right;
	}
	
	private static boolean isNotSameReference(Object first, Object second)
	{
		return first != second;
	}
	
	@Override
	public String getName()
	{
		return stringTable[intConstants[0]];
	}
	
	@Override
	public int getPermissionLevel()
	{
		return intConstants[0];
	}
	
	@Override
	public String getUsage(ProfileView sender)
	{
		return stringTable[intConstants[1]];
	}
	
	@Override
	public void execute(ProfileView sender, String[] args)
	throws TranslatableException
	{
		// intConstants[2] is "   ".length(), so fewer than 3 arguments throws the usage error
		// before any scoreboard access; 2 arguments fail, while 3 or more pass and any extras are
		// ignored.
		if (isLessThan(args.length, intConstants[2]))
		{
			throw new UsageException(stringTable[intConstants[3]], new Object[intConstants[0]]);
		}
		else
		{
			ServerPlayerEntity player;
			// A player sender is used directly; otherwise the sender's entity must be a player,
			// and a null or non-player entity throws.
			if (isNonZero(sender instanceof ServerPlayerEntity ? 1 : 0))
			{
				player = (ServerPlayerEntity)sender;
			}
			else
			{
				final Entity entity = sender.getEntity();
				if (!isNonZero(entity instanceof ServerPlayerEntity ? 1 : 0))
				{
					throw new TranslatableException(stringTable[intConstants[2]], new Object[intConstants[0]]);
				}
				
				player = (ServerPlayerEntity)entity;
			}
			final NameMappings scoreboard = MinecraftServer.getServer().worldServerForDimension(intConstants[0]).getScoreboard();
			final Property2 objective = scoreboard.getMethodByName(args[intConstants[0]]);
			// The objective must exist and its group must be the very TRIGGER instance; a missing
			// objective and a non-trigger one both reach the final else branch, which names the
			// objective.
			if (isNotNull(objective) && !isNotSameReference(objective.getGroup(), Group.TRIGGER))
			{
				// Whatever parseInt throws on a bad number surfaces here, before the score checks.
				final int value = this.parseInt(args[intConstants[3]]);
				// getOrCreateVariable below is reached only after hasVariable has confirmed an
				// entry exists for the player.
				if (isZero(scoreboard.hasVariable(player.getName(), objective) ? 1 : 0))
				{
					throw new TranslatableException(stringTable[intConstants[5]], new Object[] {args[intConstants[0]]});
				}
				final Member score = scoreboard.getOrCreateVariable(player.getName(), objective);
				// An enabled score rejects the change, and a successful change sets the flag to
				// true, so two calls in a row fail on the second.
				if (isNonZero(score.getEnabled() ? 1 : 0))
				{
					throw new TranslatableException(stringTable[intConstants[6]], new Object[] {args[intConstants[0]]});
				}
				// The middle argument picks the mode: one keyword sets the score to value, another
				// adds value via raise, and any other string throws with that argument.
				if (isNonZero(stringTable[intConstants[7]].equals(args[intConstants[1]]) ? 1 : 0))
				{
					score.setLevel(value);
				}
				else
				{
					if (!isNonZero(stringTable[intConstants[8]].equals(args[intConstants[1]]) ? 1 : 0))
					{
						throw new TranslatableException(stringTable[intConstants[9]], new Object[] {args[intConstants[1]]});
					}
					score.raise(value);
				}
				// intConstants[1] is " ".length(), so this always passes true.
				score.setEnabled(intConstants[1] != 0);
				// Feedback depends only on player.interactionManager.isActive(); the score has changed either way.
				if (isNonZero(player.interactionManager.isActive() ? 1 : 0))
				{
					notifyOperators(sender, this, stringTable[intConstants[10]], new Object[] { args[intConstants[0]], args[intConstants[1]], args[intConstants[3]] });
				}
			}
			else
			{
				throw new TranslatableException(stringTable[intConstants[4]], new Object[] {args[intConstants[0]]});
			}
		}
	}
	
	@Override
	public List<String> tabComplete(ProfileView sender, String[] args, final IntPos3 pos)
	{
		// With one argument, only the names of TRIGGER-group objectives are offered, filtered
		// against the typed text by getMatchingStrings.
		if (isEqual(args.length, intConstants[1]))
		{
			final NameMappings scoreboard = MinecraftServer.getServer().worldServerForDimension(intConstants[0]).getScoreboard();
			final List<String> names = Lists.newArrayList();
			for (final Property2 objective : scoreboard.getAllMethods())
			{
				if (isSameReference(objective.getGroup(), Group.TRIGGER))
				{
					names.add(objective.getName());
				}
			}
			return getMatchingStrings(args, names.<String>toArray(new String[names.size()]));
		}
		// With two arguments, the two mode keywords are offered; any other length returns null.
		if (isEqual(args.length, intConstants[3]))
		{
			return getMatchingStrings(args, new String[] { stringTable[intConstants[11]], stringTable[intConstants[12]] });
		}
		return (List<String>)null;
	}
	
	// Base64-decodes the text, then XORs it with the repeating key.
	private static String xorDecode(String encoded, final String key)
	{
		// The Base64 bytes are read as UTF-8 first, so the XOR below works on chars, not on raw
		// bytes.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int index = intConstants[0];
		// Key characters are taken in turn and wrap around: with a 3-char key, the fourth
		// character reuses the key's first.
		for (final char ch : encoded.toCharArray())
		{
			builder.append((char)(ch ^ keyChars[index++ % keyChars.length]));
		}
		return String.valueOf(builder);
	}
	
	private static String decryptDes(final String file, final String password)
	{
		try
		{
			// MD5 yields 16 bytes, and copyOf keeps intConstants[8] (1 << 3 = 8) of them, the key
			// length DES requires.
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), bu.intConstants[8]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			// intConstants[3] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
			instance.init(bu.intConstants[3], key);
			return new String(instance.doFinal(Base64.getDecoder().decode(file.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			// Any failure, such as bad Base64 or bad padding, is printed and yields null, which
			// then lands in stringTable.
			ex.printStackTrace();
			return null;
		}
	}
	
	private static String decryptBlowfish(final String file, final String password)
	{
		try
		{
			// The full 16-byte MD5 digest is the key, a length Blowfish accepts without trimming.
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(bu.intConstants[3], key);
			return new String(instance.doFinal(Base64.getDecoder().decode(file.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Values are built from string lengths, shifts and XORs; for example, " ".length() << "
	 * ".length() is 2.
	 */
	private static void initIntConstants()
	{
		(bu.intConstants = new int[26])[0] = (0x45 ^ 0x52) & ~(0x2A ^ 0x3D);
		bu.intConstants[1] = " ".length();
		bu.intConstants[2] = "   ".length();
		bu.intConstants[3] = " ".length() << " ".length();
		bu.intConstants[4] = " ".length() << (" ".length() << " ".length());
		bu.intConstants[5] = 0xBB ^ 0xBE;
		bu.intConstants[6] = "   ".length() << " ".length();
		bu.intConstants[7] = (110 + 128 - 217 + 126 ^ (0x82 ^ 0xA7) << (" ".length() << " ".length()));
		bu.intConstants[8] = " ".length() << "   ".length();
		bu.intConstants[9] = (174 + 168 - 314 + 153 ^ (0x56 ^ 0x79) << (" ".length() << " ".length()));
		bu.intConstants[10] = ((5 ^ 0x6E ^ (0xAA ^ 0x9D) << " ".length()) << " ".length());
		bu.intConstants[11] = 0x3E ^ 0x35;
		bu.intConstants[12] = "   ".length() << (" ".length() << " ".length());
		bu.intConstants[13] = 0x23 ^ 0x62 ^ (0x55 ^ 0x46) << (" ".length() << " ".length());
		bu.intConstants[14] = ("   ".length() << "   ".length() ^ (8 ^ 0x17)) << " ".length();
		bu.intConstants[15] = 0xAB ^ 0xA4;
		bu.intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		bu.intConstants[17] = (7 ^ 0x58) << " ".length() ^ 41 + 86 - 63 + 111;
		bu.intConstants[18] = (0x3D ^ 0x52 ^ (0xBA ^ 0x89) << " ".length()) << " ".length();
		bu.intConstants[19] = (0x8E ^ 0xC5) << " ".length() ^ 93 + 119 - 149 + 70;
		bu.intConstants[20] = (0x13 ^ 0x16) << (" ".length() << " ".length());
		bu.intConstants[21] = 0x24 ^ 0x31;
		bu.intConstants[22] = (0x64 ^ 0x6F) << " ".length();
		bu.intConstants[23] = 0xAE ^ 0xB9;
		bu.intConstants[24] = "   ".length() << "   ".length();
		bu.intConstants[25] = 0x65 ^ 0x2E ^ (0x89 ^ 0xA0) << " ".length();
	}
	
	// The encoded strings and their keys are packed into this class's source file name.
	private static void splitEncodedParts()
	{
		// A fresh exception's stack trace, captured during this class's initialization, supplies
		// the source file name to parse.
		final String fileName = new Exception().getStackTrace()[bu.intConstants[0]].getFileName();
		// The text between the first ä and the last ü is kept and split on ö; adding
		// intConstants[1] (1) skips the ä itself.
		bu.encodedParts = fileName.substring(fileName.indexOf("ä") + bu.intConstants[1], fileName.lastIndexOf("ü")).split("ö");
	}
	
	private static void initStringTable()
	{
		(bu.stringTable = new String[bu.intConstants[13]])[0] = xorDecode(bu.encodedParts[bu.intConstants[0]], bu.encodedParts[bu.intConstants[1]]);
		bu.stringTable[1] = decryptBlowfish(bu.encodedParts[bu.intConstants[3]], bu.encodedParts[bu.intConstants[2]]);
		bu.stringTable[2] = decryptBlowfish(bu.encodedParts[bu.intConstants[4]], bu.encodedParts[bu.intConstants[5]]);
		bu.stringTable[3] = decryptBlowfish(bu.encodedParts[bu.intConstants[6]], bu.encodedParts[bu.intConstants[7]]);
		bu.stringTable[4] = decryptDes(bu.encodedParts[bu.intConstants[8]], bu.encodedParts[bu.intConstants[9]]);
		bu.stringTable[5] = xorDecode(bu.encodedParts[bu.intConstants[10]], bu.encodedParts[bu.intConstants[11]]);
		bu.stringTable[6] = decryptBlowfish(bu.encodedParts[bu.intConstants[12]], bu.encodedParts[bu.intConstants[13]]);
		bu.stringTable[7] = xorDecode(bu.encodedParts[bu.intConstants[14]], bu.encodedParts[bu.intConstants[15]]);
		bu.stringTable[8] = xorDecode(bu.encodedParts[bu.intConstants[16]], bu.encodedParts[bu.intConstants[17]]);
		bu.stringTable[9] = decryptBlowfish(bu.encodedParts[bu.intConstants[18]], bu.encodedParts[bu.intConstants[19]]);
		bu.stringTable[10] = decryptBlowfish(bu.encodedParts[bu.intConstants[20]], bu.encodedParts[bu.intConstants[21]]);
		bu.stringTable[11] = xorDecode(bu.encodedParts[bu.intConstants[22]], bu.encodedParts[bu.intConstants[23]]);
		bu.stringTable[12] = xorDecode(bu.encodedParts[bu.intConstants[24]], bu.encodedParts[bu.intConstants[25]]);
		bu.encodedParts = null;
	}
	
	static {
		// Order matters: constants first, then the file-name parts, then the string table, which
		// needs both.
		initIntConstants();
		splitEncodedParts();
		initStringTable();
	}
}
