/*
 * Keeps one int power value for a block entity and saves it in NBT after the superclass data. The
 * tag names are two strings decrypted with DES in the static initializer from pairs read out of
 * the stack trace's file name. ints must be set first because both later steps index it, and
 * encodedStrings is cleared once it is decoded.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PowerTileEntity extends BlockEntity {
	private int power;
	private static int[] ints;
	private static String[] encodedStrings;
	private static String[] strings;

	static {
		initIntConstants();
		loadEncodedStrings();
		initStringTable();
	}

	public void writeToNBT(final CompoundTag compound) {
		super.writeToNBT(compound);
		// Written under strings[0], the name decoded from the first encoded pair.
		compound.putInt(PowerTileEntity.strings[PowerTileEntity.ints[0]], this.power);
	}
	private static void initStringTable() {
		(PowerTileEntity.strings = new String[PowerTileEntity.ints[2]])[PowerTileEntity.ints[0]] = decryptDes(PowerTileEntity.encodedStrings[PowerTileEntity.ints[0]], PowerTileEntity.encodedStrings[PowerTileEntity.ints[1]]);
		PowerTileEntity.strings[PowerTileEntity.ints[1]] = decryptDes(PowerTileEntity.encodedStrings[PowerTileEntity.ints[2]], PowerTileEntity.encodedStrings[PowerTileEntity.ints[3]]);
		PowerTileEntity.encodedStrings = null;
	}

	// the encoded string table is packed into the source file name recorded in the stack trace
	private static void loadEncodedStrings() {
		// Frame 0 is this method, so the file name is this class's own, and a missing end marker
		// makes substring throw.
		final String fileName = new Exception().getStackTrace()[PowerTileEntity.ints[0]].getFileName();
		PowerTileEntity.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + PowerTileEntity.ints[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static String decryptDes(final String encoded, final String key) {
		try {
			// ints[4] is 8, the DES key length, taken from the front of the 16-byte MD5 digest,
			// and ints[2] = 2 below is Cipher.DECRYPT_MODE.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(PowerTileEntity.ints[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public void setPower(final int power) {
		this.power = power;
	}

	public int getPower() {
		return this.power;
	}

	public void readFromNBT(final CompoundTag compound) {
		super.readFromNBT(compound);
		// Read under strings[1], the name decoded from the second encoded pair.
		this.power = compound.getInt(PowerTileEntity.strings[PowerTileEntity.ints[1]]);
	}

	private static void initIntConstants() {
		PowerTileEntity.ints = new int[5];
		// Both operands are 0x59, so ints[0] is 0.
		PowerTileEntity.ints[0] = (0x5C ^ 0x5) & ~(0x33 ^ 0x6A);
		PowerTileEntity.ints[1] = " ".length();
		PowerTileEntity.ints[2] = " ".length() << " ".length();
		PowerTileEntity.ints[3] = "   ".length();
		PowerTileEntity.ints[4] = " ".length() << "   ".length();
	}
}
