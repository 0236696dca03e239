package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Attributes2 {
	private static String[] stringTable;
	private static int[] intTable;
	private static String[] encodedStrings;
	private static final Logger logger;
	public static final Modifier2 speedLimit;
	public static final Modifier2 rangeLimit;
	public static final Modifier2 transparency;
	public static final Modifier2 threshold;
	public static final Modifier2 radius;
	static {
		initIntTable();
		initSourceParts();
		initStringTable();
		logger = LogManager.getLogger();
		speedLimit = new ClampedParameter(null, stringTable[intTable[21]], 20, 0, 1024).setLabel(stringTable[intTable[22]])
				.setShouldWatch(((intTable[1]) != (intTable[0])));
		rangeLimit = new ClampedParameter(null, stringTable[intTable[23]], 32, 0, 2048).setLabel(stringTable[intTable[24]]);
		transparency = new ClampedParameter(null, stringTable[intTable[25]], 0, 0, 1).setLabel(stringTable[intTable[26]]);
		threshold = new ClampedParameter(null, stringTable[intTable[27]], 0.7f, 0, 1024).setLabel(stringTable[intTable[28]])
				.setShouldWatch(((intTable[1]) != (intTable[0])));
		radius = new ClampedParameter(null, stringTable[intTable[29]], 2, 0, 2048);
	}

	private static void initSourceParts() {
		String sourceLocation = new Exception().getStackTrace()[intTable[0]].getFileName();
		int startIdx = sourceLocation.indexOf("");
		int endIdx = sourceLocation.lastIndexOf("");
		encodedStrings = sourceLocation.substring(startIdx + intTable[1], endIdx).split("");
	}

	public static void readEntries(AttributeMap registry, ListTag entries) {
		for (int i = intTable[0]; isLess(i, entries.size()); i++) {
			CompoundTag entryTag = entries.getCompound(i);
			AttributeInstance entry = registry.getInstance(entryTag.getString(stringTable[intTable[8]]));
			if (isNotNull(entry)) {
				readEntry(entry, entryTag);
			} else {
				logger.warn(stringTable[intTable[9]] + entryTag.getString(stringTable[intTable[10]]) + stringTable[intTable[11]]);
			}
		}
	}

	private static boolean isNotNull(Object obj) {
		return obj != null;
	}

	private static void readEntry(AttributeInstance entry, CompoundTag entryTag) {
		entry.setScale(entryTag.getDouble(stringTable[intTable[12]]));
		if (isNonZero(entryTag.hasTagOfType(stringTable[intTable[13]], intTable[9]) ? intTable[1] : intTable[0])) {
			ListTag modifiers = entryTag.getList(stringTable[intTable[14]], intTable[10]);
			for (int i = intTable[0]; isLess(i, modifiers.size()); i++) {
				AttributeModifier mod = readProfile(modifiers.getCompound(i));
				if (isNull(mod)) {
					continue;
				}

				AttributeModifier existing = entry.findEntry(mod.getUniqueId());
				if (isNotNull(existing)) {
					entry.removeEntry(existing);
				}

				entry.addEntry(mod);
			}

		}
	}

	private static boolean isZero(int val) {
		return val == intTable[0];
	}

	private static void initIntTable() {
		intTable = new int[40];
		intTable[0] = 0;
		intTable[1] = 1;
		intTable[2] = 2;
		intTable[3] = 3;
		intTable[4] = 4;
		intTable[5] = 5;
		intTable[6] = 6;
		intTable[7] = 7;
		intTable[8] = 8;
		intTable[9] = 9;
		intTable[10] = 10;
		intTable[11] = 11;
		intTable[12] = 12;
		intTable[13] = 13;
		intTable[14] = 14;
		intTable[15] = 15;
		intTable[16] = 16;
		intTable[17] = 17;
		intTable[18] = 18;
		intTable[19] = 19;
		intTable[20] = 20;
		intTable[21] = 21;
		intTable[22] = 22;
		intTable[23] = 23;
		intTable[24] = 24;
		intTable[25] = 25;
		intTable[26] = 26;
		intTable[27] = 27;
		intTable[28] = 28;
		intTable[29] = 29;
		intTable[30] = 30;
		intTable[31] = 31;
		intTable[32] = 32;
		intTable[33] = 33;
		intTable[34] = 34;
		intTable[35] = 35;
		intTable[36] = 36;
		intTable[37] = 37;
		intTable[38] = 38;
		intTable[39] = 39;
	}

	private static String cipherDecrypt(String encryptedStr, String keyStr) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] hashedKey = digest.digest(keyStr.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(hashedKey, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intTable[2], secretKey);
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			String result = new String(decryptedBytes, StandardCharsets.UTF_8);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private static boolean isLess(int i, int b) {
		return i < b;
	}

	private static String xorDecode(String input, String key) {
		String xorKey = key;
		byte[] decodedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
		String decoded = new String(decodedBytes, StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		int keyIndex = intTable[0];
		char[] keyChars = xorKey.toCharArray();
		for (char c : decoded.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	private static boolean isNonZero(int i) {
		return i != intTable[0];
	}

	private static void initStringTable() {
		stringTable = new String[intTable[30]];
		stringTable[intTable[0]] = xorDecode(encodedStrings[intTable[0]], encodedStrings[intTable[1]]);
		stringTable[intTable[1]] = cipherDecrypt(encodedStrings[intTable[2]], encodedStrings[intTable[3]]);
		stringTable[intTable[2]] = desDecrypt(encodedStrings[intTable[4]], encodedStrings[intTable[5]]);
		stringTable[intTable[3]] = xorDecode(encodedStrings[intTable[6]], encodedStrings[intTable[7]]);
		stringTable[intTable[4]] = xorDecode(encodedStrings[intTable[8]], encodedStrings[intTable[9]]);
		stringTable[intTable[5]] = desDecrypt(encodedStrings[intTable[10]], encodedStrings[intTable[11]]);
		stringTable[intTable[6]] = xorDecode(encodedStrings[intTable[12]], encodedStrings[intTable[13]]);
		stringTable[intTable[7]] = cipherDecrypt(encodedStrings[intTable[14]], encodedStrings[intTable[15]]);
		stringTable[intTable[8]] = desDecrypt(encodedStrings[intTable[16]], encodedStrings[intTable[17]]);
		stringTable[intTable[9]] = xorDecode(encodedStrings[intTable[18]], encodedStrings[intTable[19]]);
		stringTable[intTable[10]] = cipherDecrypt(encodedStrings[intTable[20]], encodedStrings[intTable[21]]);
		stringTable[intTable[11]] = cipherDecrypt(encodedStrings[intTable[22]], encodedStrings[intTable[23]]);
		stringTable[intTable[12]] = cipherDecrypt(encodedStrings[intTable[24]], encodedStrings[intTable[25]]);
		stringTable[intTable[13]] = cipherDecrypt(encodedStrings[intTable[26]], encodedStrings[intTable[27]]);
		stringTable[intTable[14]] = xorDecode(encodedStrings[intTable[28]], encodedStrings[intTable[29]]);
		stringTable[intTable[15]] = xorDecode(encodedStrings[intTable[30]], encodedStrings[intTable[31]]);
		stringTable[intTable[16]] = cipherDecrypt(encodedStrings[intTable[32]], encodedStrings[intTable[33]]);
		stringTable[intTable[17]] = desDecrypt(encodedStrings[intTable[34]], encodedStrings[intTable[35]]);
		stringTable[intTable[18]] = xorDecode(encodedStrings[intTable[36]], encodedStrings[intTable[37]]);
		stringTable[intTable[19]] = cipherDecrypt(encodedStrings[intTable[38]], encodedStrings[intTable[39]]);
		stringTable[intTable[20]] = cipherDecrypt("", "");
		stringTable[intTable[21]] = xorDecode("", "");
		stringTable[intTable[22]] = xorDecode("", "");
		stringTable[intTable[23]] = cipherDecrypt("", "");
		stringTable[intTable[24]] = xorDecode("", "");
		stringTable[intTable[25]] = desDecrypt("", "");
		stringTable[intTable[26]] = xorDecode("", "");
		stringTable[intTable[27]] = xorDecode("", "");
		stringTable[intTable[28]] = cipherDecrypt("", "");
		stringTable[intTable[29]] = cipherDecrypt("", "");
		encodedStrings = null;
	}

	private static CompoundTag writeProfile(AttributeModifier profile) {
		CompoundTag tag = new CompoundTag();
		tag.putString(stringTable[intTable[3]], profile.getName());
		tag.putDouble(stringTable[intTable[4]], profile.getWeight());
		tag.putInt(stringTable[intTable[5]], profile.getTier());
		tag.putLong(stringTable[intTable[6]], profile.getUniqueId().getMostSignificantBits());
		tag.putLong(stringTable[intTable[7]], profile.getUniqueId().getLeastSignificantBits());
		return tag;
	}

	public static ListTag writeEntries(AttributeMap registry) {
		ListTag list = new ListTag();
		for (AttributeInstance attr : registry.getInstances()) {
			list.add(writeEntry(attr));
		}

		return list;
	}

	public static AttributeModifier readProfile(CompoundTag tag) {
		UUID id = new UUID(tag.getLong(stringTable[intTable[15]]), tag.getLong(stringTable[intTable[16]]));
		try {
			return new AttributeModifier(id, tag.getString(stringTable[intTable[17]]), tag.getDouble(stringTable[intTable[18]]),
					tag.getInt(stringTable[intTable[19]]));
		} catch (Exception e) {
			logger.warn(stringTable[intTable[20]] + e.getMessage());
			return null;
		}
	}

	private static CompoundTag writeEntry(AttributeInstance entry) {
		CompoundTag tag = new CompoundTag();
		Modifier2 setting = entry.getRoot();
		tag.putString(stringTable[intTable[0]], setting.getName());
		tag.putDouble(stringTable[intTable[1]], entry.getTotalWeight());
		Collection<AttributeModifier> modifiers = entry.getEntries();
		if (isNotNull(modifiers) && isZero(modifiers.isEmpty() ? intTable[1] : intTable[0])) {
			ListTag list = new ListTag();
			for (AttributeModifier mod : modifiers) {
				if (isNonZero(mod.isSaved() ? intTable[1] : intTable[0])) {
					list.add(writeProfile(mod));
				}
			}

			tag.put(stringTable[intTable[2]], list);
		}

		return tag;
	}

	private static String desDecrypt(String encryptedStr, String keyStr) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] hashedKey = digest.digest(keyStr.getBytes(StandardCharsets.UTF_8));
			byte[] key = Arrays.copyOf(hashedKey, intTable[8]);
			SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[2], secretKey);
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			String result = new String(decryptedBytes, StandardCharsets.UTF_8);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
