/*
 * Stores a GameProfile together with the two dates and two texts kept by ExpiringRecord, and
 * converts it to and from JSON. The JSON property names are not literals. The static initializer
 * builds intConstants, splits an encoded table out of the source file name into stringParts, and
 * turns each pair of parts into an entry of decodedStrings with an XOR, DES or Blowfish routine.
 * The three init calls must run in that order, because each later one indexes arrays the earlier
 * ones fill. fromJson and writeJson then read and write the profile id and name under those
 * decoded names.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ExpiringProfileEntry extends ExpiringRecord<GameProfile> {

	private static int[] intConstants;
	private static String[] stringParts;
	private static String[] decodedStrings;

	static {
		initIntConstants();
		initStringParts();
		initDecodedStrings();

	}

	/**
	 * Base64-decodes the input and reads the bytes as UTF-8. It then XORs each character with the
	 * key character at the same position modulo the key length, so a key "ab" is applied as a, b,
	 * a, b across the text. An empty key makes the modulo throw ArithmeticException.
	 */
	private static final String xorDecode(String string, String key) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		char[] chars = string.toCharArray();
		int length = chars.length;
		int i = intConstants[0];
		while (isLessThan(i, length)) {
			char c = chars[i];
			builder.append((char) (c ^ keyChars[(keyIndex % keyChars.length)]));
			keyIndex++;
			i++;
		}
		return String.valueOf(builder);
	}

	private static final boolean isZero(int value) {
		return value == 0;
	}

	private static final String blowfishDecrypt(String string, String key) {
		try {
			// The cipher key is the full MD5 digest of key. The cipher mode comes from
			// intConstants[2], and the Base64-decoded input is read back as UTF-8. Any exception
			// is printed and null is returned, and that null is then stored in decodedStrings.
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static final void initIntConstants() {
		intConstants = new int[14];
		intConstants[0] = ((0x5B ^ 0x5E) << 1 & ~((0x40 ^ 0x45) << 1));
		intConstants[1] = (1 << 0);
		intConstants[2] = (1 << 1);
		intConstants[3] = (1 << 1 ^ 1 << 0);
		intConstants[4] = (1 << 2);
		intConstants[5] = (179 + 60 - 152 + 110 ^ 3 << (3 << 1));
		intConstants[6] = (1 << 2 ^ 1 << 1);
		intConstants[7] = (0x30 ^ 0x37);
		intConstants[8] = (1 << 3);
		intConstants[9] = ((0x49 ^ 6) << 1 ^ 79 + 149 - 199 + 122);
		intConstants[10] = (((0x71 ^ 0x56) << 1 ^ (0xD3 ^ 0x98)) << 1);
		intConstants[11] = (156 + 3 + 2 + 24 ^ (0xDE ^ 0x87) << 1);
		intConstants[12] = (1 << 3 ^ 1 << 2);
		intConstants[13] = (0x60 ^ 0x7F ^ (0x46 ^ 0x4F) << 1);
	}

	// The encoded string table is taken from the source file name, between the marker characters.
	private static final void initStringParts() {
		// The stack frame at intConstants[0] supplies the file name. The text after the first 'ä'
		// up to the last 'ü' is split on 'ö' into the encoded parts.
		String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
		stringParts = fileName.substring(fileName.indexOf('ä') + intConstants[1], fileName.lastIndexOf('ü')).split("ö");
	}

	private static final void initDecodedStrings() {
		// Each decoded string is built from two consecutive parts, the first as encoded text and
		// the second as its key. stringParts is dropped afterwards, so the parts are not kept once
		// decoding is done.
		decodedStrings = new String[intConstants[7]];
		decodedStrings[intConstants[0]] = desDecrypt(stringParts[intConstants[0]], stringParts[intConstants[1]]);
		decodedStrings[intConstants[1]] = xorDecode(stringParts[intConstants[2]], stringParts[intConstants[3]]);
		decodedStrings[intConstants[2]] = blowfishDecrypt(stringParts[intConstants[4]], stringParts[intConstants[5]]);
		decodedStrings[intConstants[3]] = xorDecode(stringParts[intConstants[6]], stringParts[intConstants[7]]);
		decodedStrings[intConstants[4]] = blowfishDecrypt(stringParts[intConstants[8]], stringParts[intConstants[9]]);
		decodedStrings[intConstants[5]] = xorDecode(stringParts[intConstants[10]], stringParts[intConstants[11]]);
		decodedStrings[intConstants[6]] = desDecrypt(stringParts[intConstants[12]], stringParts[intConstants[13]]);
		stringParts = null;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static final boolean isNonZero(int value) {
		return value != 0;
	}

	private static final boolean isLessThan(int left, int right) {
		return left < right;
	}

	private static final String desDecrypt(String string, String key) {
		try {
			// Same flow as blowfishDecrypt but with DES, whose key is the MD5 digest cut to
			// intConstants[8] bytes by Arrays.copyOf.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays
					.copyOf( MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static final GameProfile fromJson(JsonObject json) {
		// Both property names must be present before a profile is built. Otherwise null is
		// returned, and the JSON constructor passes that null on to ExpiringRecord.
		if ((isNonZero(json.has(decodedStrings[intConstants[3]]) ? 1 : 0))
				&& (!isZero(json.has(decodedStrings[intConstants[4]]) ? 1 : 0))) {
			String id = json.get(decodedStrings[intConstants[5]]).getAsString();
			UUID uuid; 
			try {
				// An id that is not a valid UUID string yields null rather than propagating the
				// exception.
				uuid = UUID.fromString(id);
			} catch (Throwable t) {  
				return null;
			}
			
			return new GameProfile(uuid, json.get(decodedStrings[intConstants[6]]).getAsString());
		}
		return null;
	}

	public ExpiringProfileEntry(GameProfile profile, Date firstDate, String firstText,
			Date secondDate, String secondText) {
		super(profile, firstDate, firstText, secondDate, secondText);
	}

	public ExpiringProfileEntry(GameProfile profile) {
		// Leaves both dates and both texts null.
		this(profile, null, null, null, null);
	}
	   /**
	    * Serializes the entry contents into the given JSON object.
	    */
	@Override
		protected void writeJson(JsonObject json) {
			// With no profile nothing is written, not even the fields that super.writeJson would
			// add.
			if (isNull(getValue()))
				return;
			String key = decodedStrings[intConstants[0]];
			// A profile without an id gets the fallback text decodedStrings[intConstants[1]] in
			// place of a UUID string.
			String id = isNull(getValue().getId())
					? decodedStrings[intConstants[1]]
					: getValue().getId().toString();
			json.addProperty(key, id);
			json.addProperty(decodedStrings[intConstants[2]], getValue().getName());
			// The base record's own fields are added after the id and name.
			super.writeJson(json);
		}
	   /**
	    * Constructs an entry from a JSON object.
	    */
	public ExpiringProfileEntry(JsonObject json) {
		super(fromJson(json), json);
	}
}
