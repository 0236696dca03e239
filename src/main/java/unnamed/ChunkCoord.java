/*
 * Identifies a 16×16 block column by its x and z indices and converts it to block coordinates by
 * shifting left by 4. It also provides value equality, a hash for use as a map key, and a packer
 * that puts two ints into one long. As in the other classes, the toString pieces are DES-decrypted
 * once, in the static initialiser, from parts split out of the source file name.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChunkCoord
{
	public final int x;
	public final int z;

	public ChunkCoord(int x, int z)
	{
		this.x = x;
		this.z = z;
	}

	@Override
	public int hashCode()
	{
		// Each coordinate goes through a multiply-and-add step with wrapping int arithmetic. z is
		// XORed with a fixed constant first, so that swapping x and z changes the hash, and the
		// two results are then XORed. The hash depends only on x and z, so it agrees with equals.
		final int result1 = constants[1] * this.x + constants[2];
		final int result2 = constants[1] * (this.z ^ constants[3]) + constants[2];
		return result1 ^ result2;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (isSameRef(this, o))
		{
			return true;
		}
		// Same pattern as the other classes: 1 for a ChunkCoord and 0 otherwise, so null and other
		// types return false.
		if (isNonZero(o instanceof ChunkCoord ? constants[4] : constants[5]))
		{
			final ChunkCoord pair = (ChunkCoord) o;
			return (intsEqual(this.x, pair.x) && intsEqual(this.z, pair.z) ? constants[4] : constants[5]) != 0;
		}
		return constants[5] != 0;
	}

	public static long packLong(final int x, final int y)
	{
		// The shift is 32. x fills the low 32 bits and y the high 32 bits. Masking with
		// 0xFFFFFFFFL stops a negative x from sign-extending into the y half. For example,
		// packLong(-1, 1) gives 0x1_FFFFFFFF.
		return (x & 0xFFFFFFFFL) | ((y & 0xFFFFFFFFL) << constants[0]);
	}

	public int getMinX()
	{
		// The shift is 4, so x = 3 gives 48 and x = -1 gives -16.
		return this.x << constants[6];
	}

	public int getMinZ()
	{
		return this.z << constants[6];
	}

	public int getMaxX()
	{
		// The offset is 15, the last block of the column. x = 3 gives 63.
		return (this.x << constants[6]) + constants[8];
	}

	public int getMaxZ()
	{
		return (this.z << constants[6]) + constants[8];
	}

	public int getCenterX()
	{
		// The offset is 8. x = 3 gives 56, and x = -1 gives -8.
		return (this.x << constants[6]) + constants[7];
	}

	public int getCenterZ()
	{
		return (this.z << constants[6]) + constants[7];
	}

	@Override
	public String toString()
	{
		return String.valueOf(new StringBuilder().append(strings[constants[5]]).append(this.x).append(strings[constants[4]]).append(this.z).append(strings[constants[9]]));
	}

	public IntPos3 blockAt(final int y)
	{
		return new IntPos3(this.getCenterX(), y, this.getCenterZ());
	}

	public IntPos3 blockAtOffset(final int x, final int y, final int z)
	{
		// The x and z arguments are offsets within the column, added to the column's minimum
		// corner, while y is passed through unchanged.
		return new IntPos3((this.x << constants[6]) + x, y, (this.z << constants[6]) + z);
	}

	private static String[] sourceParts;

	private static String[] strings;

	private static int[] constants;

	static
	{
		initConstants();
		initSourceParts();
		initStrings();
	}

	private static boolean isNonZero(final int value)
	{
		return value != 0;
	}

	private static boolean intsEqual(final int o1, final int o2)
	{
		return o1 == o2;
	}

	private static boolean isSameRef(final Object o1, final Object o2)
	{
		return o1 == o2;
	}

	private static void initConstants()
	{
		// Values used: [0] = 32, [4] = 1, [5] = 0, [6] = 4, [7] = 8, [8] = 15, [9] = 2, [10] = 3,
		// [11] = 5. Entries 1 to 3 are the hash multiplier, increment and XOR mask.
		constants = new int[12];
		constants[0] = " ".length() << ((0x54 ^ 0x15) << " ".length() ^ 73 + 21 - 48 + 89);
		constants[1] = 1038162 + 1515768 - 1450152 + 560747;
		constants[2] = 620879730 + 477821652 - 121759833 + 36962674;
		constants[3] = -(264859001 + 283178370 - 531611924 + 542613290);
		constants[4] = " ".length();
		constants[5] = ((0xf5 ^ 0xb4) << " ".length() ^ 10 + 147 - 32 + 24) << (" ".length() << " ".length())
				& ((3 ^ 4 ^ " ".length() << (" ".length() << (" ".length() << " ".length())))
				<< (" ".length() << " ".length()) ^ -" ".length());
		constants[6] = " ".length() << (" ".length() << " ".length());
		constants[7] = " ".length() << "   ".length();
		constants[8] = 0x9a ^ 0x95;
		constants[9] = " ".length() << " ".length();
		constants[10] = " ".length() << " ".length() ^ " ".length();
		constants[11] = 0x2d ^ 0x46 ^ (0x51 ^ 0x66) << " ".length();
	}

	// The encrypted string table and its keys are carried in the source file name.
	private static void initSourceParts()
	{
		// Index 0 is this method's own stack frame.
		final String s = new Exception().getStackTrace()[constants[5]].getFileName();
		final String s2 = s.substring(s.indexOf("ä") + constants[4], s.lastIndexOf("ü"));
		sourceParts = s2.split("ö");
	}

	private static void initStrings()
	{
		// The three strings come from parts 0 and 1, 2 and 3, and 4 and 5. The parts are then
		// dropped.
		strings = new String[constants[10]];
		strings[constants[5]] = decryptDes(sourceParts[constants[5]], sourceParts[constants[4]]);
		strings[constants[4]] = decryptDes(sourceParts[constants[9]], sourceParts[constants[10]]);
		strings[constants[9]] = decryptDes(sourceParts[constants[6]], sourceParts[constants[11]]);
		sourceParts = null;
	}

	private static String decryptDes(final String encryptedData, final String s)
	{
		try
		{
			// The key is the first 8 bytes of the MD5 digest, and the init mode 2 is
			// Cipher.DECRYPT_MODE. Any failure is printed and returns null.
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
			final Cipher decipher = Cipher.getInstance("DES");
			decipher.init(constants[9], key);
			final byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
			final byte[] decryptedBytes = decipher.doFinal(encryptedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
