/*
 * Defines a named statistic entry that formats integer values for display, builds chat text nodes
 * that show it, and registers itself in shared lookup tables. Each instance pairs a key and a
 * display term with a StatFormatter, and the four shared formatters scale the raw int and choose a
 * unit suffix. The constructor always puts a wrapping Group into Group.BY_NAME, while register()
 * separately adds the entry to ObjectRegistry and rejects a key that is already there. Label
 * strings, unit suffixes and the decimal pattern are decrypted during static initialization from
 * parts carried in the source file name, so class loading must finish before any formatting
 * happens.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Achievement
{
	/**
	 * Sole identity of an entry: equals, hashCode and the ObjectRegistry map all go by this string
	 * alone.
	 */
	public final String key;
	private final Term displayName;
	private final StatFormatter formatter;
	/**
	 * Shared by every formatter below, but assigned only at the end of the outer static block,
	 * after the formatter instances already exist.
	 */
	private static DecimalFormat decimalFormat;
	public boolean enabled;
	private final Group store;
	/**
	 * Formats the raw int with grouping separators, using the US-locale integer format set up in
	 * the static block.
	 */
	public static StatFormatter integerFormatter = new StatFormatter() {
		@Override
		public String format(int value) {
			return Achievement.integerFormat.format(value);
		}
	};
	public static StatFormatter timeFormatter = new StatFormatter() {
		@Override
		public String format(int value) {
			// The value is divided by 20 to get seconds, then scaled up step by step; for example,
			// 72000 gives 3600 seconds, 60 minutes and 1 hour.
			double seconds = (double) value / 20.0;
			double minutes = seconds / 60.0;
			double hours = minutes / 60.0;
			double days = hours / 24.0;
			double years = days / 365.0;
			// The largest unit whose amount exceeds 0.5 wins, so 72000 gives days of about 0.04
			// and hours of 1.0, and prints in hours with units[2]; the seconds case appends the
			// raw double and skips decimalFormat.
			return (years > 0.5D) ? (String.valueOf(new StringBuilder().append(Achievement.decimalFormat.format(years)).append(units[0])))
					: ((days > 0.5D) ? (String.valueOf(new StringBuilder().append(Achievement.decimalFormat.format(days)).append(units[1]))) : ((hours > 0.5D) ? (String.valueOf(new StringBuilder().append(Achievement.decimalFormat.format(hours)).append(units[2]))) : ((minutes > 0.5D) ? (String.valueOf(new StringBuilder().append(Achievement.decimalFormat.format(minutes)).append(units[3]))) : (String.valueOf(new StringBuilder().append(seconds).append(units[4]))))));
		}

		// Suffixes indexed to match the ternary chain, from the largest unit (index 0) down to
		// seconds (index 4).
		private static String units[];
		private static String rawParts[];
		private static int constants[];

		static {
			// The order matters because decodeUnits indexes both rawParts and units through
			// constants, so both must be filled first.
			initConstants();
			loadRawParts();
			decodeUnits();
		}

		private static void initConstants() {
			constants = new int[10];
			constants[0] = ((0xd3 ^ 0xc6) << (1 << 1) ^ (0x4d ^ 0x12)) << 3 & (((0x3a ^ 1) << 1 ^ (0x2e ^ 0x53)) << 3 ^ -1);
			constants[1] = 1;
			constants[2] = 2;
			constants[3] = 3;
			constants[4] = 4;
			constants[5] = (0x6f ^ 0x6a);
			constants[6] = 3 << 1;
			constants[7] = 188 + 55 - 56 + 4 ^ (0x48 ^ 0x5f) << 3;
			constants[8] = 1 << 3;
			constants[9] = 230 ^ 193 ^ (0x37 ^ 0x20) << 1;
		}

		// The encrypted unit strings are embedded in the source file name
		private static void loadRawParts() {
			// Reads the source file name recorded for the running code and keeps the text between
			// the first "ä" and the last "ü", split on "ö", as alternating ciphertext and key
			// parts.
			String fileNamepos = new Exception().getStackTrace()[0].getFileName();
			rawParts = fileNamepos.substring(fileNamepos.indexOf("ä") + 1, fileNamepos.lastIndexOf("ü")).split("ö");
		}

		private static boolean isPositive(final int n) {
			return n > 0;
		}

		private static String decryptDes(String data, String key) {
			try {
				// The DES key is the first 8 bytes of the MD5 digest of the key string, and the
				// data is Base64 text. Mode 2 is Cipher.DECRYPT_MODE. Any failure is printed and
				// yields null rather than an exception.
				final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
				final Cipher cipher = Cipher.getInstance("DES");
				cipher.init(2, keySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		private static void decodeUnits() {
			units = new String[5];
			// Each suffix takes a ciphertext part and the part right after it as its key, with
			// Blowfish and DES alternating.
			units[constants[0]] = decryptBlowfish(rawParts[constants[0]], rawParts[constants[1]]);
			units[constants[1]] = decryptDes(rawParts[constants[2]], rawParts[constants[3]]);
			units[constants[2]] = decryptBlowfish(rawParts[constants[4]], rawParts[constants[5]]);
			units[constants[3]] = decryptDes(rawParts[constants[6]], rawParts[constants[7]]);
			units[constants[4]] = decryptBlowfish(rawParts[constants[8]], rawParts[constants[9]]);
			// The raw parts are dropped once decoded, so loadRawParts must run again before
			// another decode.
			rawParts = null;
		}

		private static String decryptBlowfish(String data, String key) {
			try {
				// Unlike DES, Blowfish takes the full 16-byte MD5 digest as its key.
				SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				Cipher cipher = Cipher.getInstance("Blowfish");
				cipher.init(2, keySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		private static int compare(double n, double n2) {
			// Returns 1, 0 or -1 like a comparator; the callers only test for 1, which means
			// strictly greater.
			return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
		}
	};
	private static int constants[];
	private static String[] rawParts;
	public static StatFormatter tenthsFormatter = new StatFormatter() {
		@Override
		public String format(int n) {
			// Divides by ten before formatting, so 15 prints as 1.5 under the decimal pattern.
			return Achievement.decimalFormat.format((double) n * 0.1);
		}
	};
	public static StatFormatter hundredthsFormatter = new StatFormatter() {
		@Override
		public String format(int n) {
			// The int is treated as hundredths, with a second scale a thousand times larger.
			final double scaled = (double) n / 100.0;
			final double scaledThousands = scaled / 1000.0;
			// For example, 120000 gives scaled 1200 and scaledThousands 1.2, which is above 0.5,
			// so it prints with units[0]. At 30, scaled is 0.3, so the raw int 30 is printed with
			// units[2] and no scaling.
			return (isPositive(compare(scaledThousands, 0.5D))) ? (String.valueOf(new StringBuilder().append(decimalFormat.format(scaledThousands)).append(units[0])))
					: ((isPositive(compare(scaled, 0.5D))) ? (String.valueOf(new StringBuilder().append(decimalFormat.format(scaled)).append(units[1]))) : (String.valueOf(new StringBuilder().append(n).append(units[2]))));
		}

		private static boolean isPositive(final int n) {
			return n > 0;
		}

		private static String decryptBlowfish(String data, String key) {
			try {
				SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				Cipher cipher = Cipher.getInstance("Blowfish");
				cipher.init(2, keySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		private static String decryptDes(String data, String key) {
			try {
				// The digest is cut to constants[6] bytes, which initConstants sets to 1 << 3, the
				// DES key length.
				final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
				final Cipher cipher = Cipher.getInstance("DES");
				cipher.init(2, keySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		private static String[] units;
		private static String[] rawParts;
		private static int[] constants;

		// The encrypted unit strings are embedded in the source file name
		private static void loadRawParts() {
			String fileNamepos = new Exception().getStackTrace()[0].getFileName();
			rawParts = fileNamepos.substring(fileNamepos.indexOf("ä") + 1, fileNamepos.lastIndexOf("ü")).split("ö");
		}

		private static int compare(double n, double n2) {
			return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
		}

		private static void decodeUnits() {
			// Three suffixes, one for each branch of the format chain above.
			units = new String[3];
			units[constants[0]] = decryptBlowfish(rawParts[constants[0]], rawParts[constants[1]]);
			units[constants[1]] = decryptDes(rawParts[constants[2]], rawParts[constants[3]]);
			units[constants[2]] = decryptBlowfish(rawParts[constants[4]], rawParts[constants[5]]);
			rawParts = null;
		}

		static {
			initConstants();
			loadRawParts();
			decodeUnits();
		}

		private static void initConstants() {
			constants = new int[7];
			constants[0] = (0xb4 ^ 0xa7) & ~(0x65 ^ 0x76);
			constants[1] = 1;
			constants[2] = 1 << 1;
			constants[3] = 3;
			constants[4] = 1 << (1 << 1);
			constants[5] = (0x1e ^ 0x1b);
			constants[6] = 1 << 3;
		}
	};
	private static NumberFormat integerFormat;
	private static String[] labels;
	private Class<? extends StatSerializer> type;
	static {
		initConstants();
		loadRawParts();
		decodeLabels();
		integerFormat = NumberFormat.getIntegerInstance(Locale.US);
		// labels[10] supplies the DecimalFormat pattern used by the time, tenths and hundredths
		// formatters.
		decimalFormat = new DecimalFormat(labels[10]);
	}

	private static void initConstants() {
		constants = new int[23];
		constants[0] = 1;
		constants[1] = (100 + 200 - 188 + 143 ^ (0x18 ^ 0x4d) << 1) & (0x86 ^ 0x93 ^ 1 << (3 << 1) ^ -1);
		constants[2] = 1 << 1;
		constants[3] = 3;
		constants[4] = 1 << (1 << 1);
		constants[5] = (0xb6 ^ 0xb3);
		constants[6] = 3 << 1;
		constants[7] = 137 + 23 - 53 + 46 ^ (0xce ^ 0x81) << 1;
		constants[8] = 1 << 3;
		constants[9] = (0x92 ^ 0x9b);
		constants[10] = (0x79 ^ 2) << 1 ^ 79 + 66 - 104 + 98;
		constants[11] = (0x1b ^ 0x1e) << 1;
		constants[12] = (0x1f ^ 0x17) << 1 ^ 0x0 ^ 0x1b;
		constants[13] = 3 << (1 << 1);
		constants[14] = (0x9c ^ 0x91) << (1 << 1) ^ (0x85 ^ 0xbc);
		constants[15] = (0xa9 ^ 0xae) << 1;
		constants[16] = 0xaf ^ 0xa0;
		constants[17] = 1 << (1 << (1 << 1));
		constants[18] = 0xd2 ^ 0xc3;
		constants[19] = ((0x28 ^ 0x31) << 3 ^ 171 + 60 - 191 + 153) << 1;
		constants[20] = (0x4c ^ 0x61) << 1 ^ (0xd3 ^ 0x9a);
		constants[21] = (0x4b ^ 0x24 ^ (0xf ^ 0x3a) << 1) << (1 << 1);
		constants[22] = 0x38 ^ 0x2d;
	}

	// The encrypted label strings are embedded in the source file name
	private static void loadRawParts() {
		String fileNamepos = new Exception().getStackTrace()[0].getFileName();
		rawParts = fileNamepos.substring(fileNamepos.indexOf("ä") + 1, fileNamepos.lastIndexOf("ü")).split("ö");
	}

	private static boolean isLess(int pos, int lengthB) {
		return pos < lengthB;
	}

	private static boolean isSameObject(Object objA, Object objB) {
		return objA == objB;
	}

	private static String decryptDes(String data, String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(2, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	public Achievement(final String key, final Term displayName) {
		// Falls back to the plain integer formatter.
		this(key, displayName, integerFormatter);
	}

	public Achievement(final String key, final Term displayName, final StatFormatter formatter) {
		this.key = key;
		this.displayName = displayName;
		this.formatter = formatter;
		// The store wraps this entry, and its name becomes the key in Group.BY_NAME. This happens
		// at construction, before and apart from register().
		this.store = new WrappedRule(this);
		Group.BY_NAME.put(this.store.getName(), this.store);
	}

	public Achievement setEnabledBeforeRegister() {
		// constants[0] is the literal 1, so this sets enabled to true.
		this.enabled = constants[0] != 0;
		return this;
	}

	public Achievement setStatSerializer(final Class<? extends StatSerializer> type) {
		this.type = type;
		return this;
	}

	/**
	 * Delegates to whichever formatter was chosen at construction.
	 */
	public String format(final int n) {
		return this.formatter.format(n);
	}

	@Override
	public boolean equals(Object o) {
		// An object compared with itself takes this branch, and constants[0] is 1, so the result
		// is true.
		if (isSameObject(this, o)) {
			return constants[0] != 0;
		}
		// Requires the exact same runtime class, so subclasses are never equal to the base type
		// even when the keys match.
		if (isNotNull(o) && !isNotSame(this.getClass(), o.getClass())) {
			final Achievement achievement = (Achievement) o;
			return this.key.equals(achievement.key);
		}
		return constants[1] != 0;
	}

	private static boolean isNotSame(Object objA, Object objB) {
		return objA != objB;
	}

	@Override
	public int hashCode() {
		// Hashes the key only, which keeps it consistent with equals.
		return this.key.hashCode();
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	public Term createNode() {
		// The parent term gets stat formatting and a click action that carries the key, so a click
		// resolves the stat by key.
		Term node = this.displayName.getParent();
		node.getInfo().setFormatting(ChatFormatting2.STAT_NAME_FORMAT);
		node.getInfo().setClickEvent(new ClickEvent(ClickEvent.Action.SHOW_STAT, new EncryptedText(this.key)));
		return node;
	}

	private static String decodeXor(String fileNamepos, String key) {
		// Base64-decodes the text, then XORs each char with the key char at a running index taken
		// modulo the key length, so a short key repeats across the text. Both the start index and
		// the key offset come from constants[1].
		fileNamepos = new String(Base64.getDecoder().decode(fileNamepos.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyArray = key.toCharArray();
		int keyIndex = constants[1];
		final char[] specialCharArray = fileNamepos.toCharArray();
		for (int lengthA = specialCharArray.length, b = constants[1]; isLess(b, lengthA); ++b) {
			final char specialChar = specialCharArray[b];
			sb.append((char) (specialChar ^ keyArray[keyIndex % keyArray.length]));
			++keyIndex;
		}
		return String.valueOf(sb);
	}

	public Group getStore() {
		return this.store;
	}

	public Achievement register() {
		// A key that is already present aborts with a message naming the existing display name,
		// the new one and the key, and neither registry table changes.
		if (isNonZero(ObjectRegistry.entryMap.containsKey(this.key) ? 1 : 0)) {
			throw new RuntimeException(String.valueOf(new StringBuilder().append(labels[0]).append(ObjectRegistry.entryMap.get(this.key).displayName).append(labels[1]).append(this.displayName).append(labels[2]).append(this.key)));
		}
		// The entry is added to the list first and then to the map under its key.
		ObjectRegistry.entryListB.add(this);
		ObjectRegistry.entryMap.put(this.key, this);
		return this;
	}

	private static boolean isNonZero(int pos) {
		return pos != 0;
	}

	private static String decryptBlowfish(String s, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	public boolean isSpecial() {
		return constants[1] != 0;
	}

	public Class<? extends StatSerializer> getStatSerializer() {
		return this.type;
	}

	/**
	 * Each label pairs ciphertext with the next part as its key, using one of three schemes chosen
	 * per slot, and the parts array is cleared afterwards.
	 */
	private static void decodeLabels() {
		labels = new String[11];
		labels[0] = decodeXor(rawParts[0], rawParts[1]);
		labels[1] = decryptDes(rawParts[2], rawParts[3]);
		labels[2] = decodeXor(rawParts[4], rawParts[5]);
		labels[3] = decryptBlowfish(rawParts[6], rawParts[7]);
		labels[4] = decryptBlowfish(rawParts[8], rawParts[9]);
		labels[5] = decryptDes(rawParts[10], rawParts[11]);
		labels[6] = decryptBlowfish(rawParts[12], rawParts[13]);
		labels[7] = decryptDes(rawParts[14], rawParts[15]);
		labels[8] = decodeXor(rawParts[16], rawParts[17]);
		labels[9] = decodeXor(rawParts[18], rawParts[19]);
		labels[10] = decodeXor(rawParts[20], rawParts[21]);
		rawParts = null;
	}

	public Term createLabeledNode() {
		Term node = this.createNode();
		// Places the stat node between the labels[3] and labels[4] text, then copies the node's
		// formatting and click info onto the wrapper so clicking anywhere behaves the same.
		Term labeled = new EncryptedText(labels[3]).addChild(node).addChild(new EncryptedText(labels[4]));
		labeled.withInfo(node.getInfo());
		return labeled;
	}

	@Override
	public String toString() {
		// Interleaves labels 5 to 9 with the fields and ends with the char whose code is
		// constants[10].
		return String.valueOf(new StringBuilder().append(labels[5]).append(key).append(labels[6]).append(displayName).append(labels[7]).append(enabled).append(labels[8]).append(formatter).append(labels[9]).append(store).append((char) constants[10]));
	}
}
