/*
 * Holds one named level whose owner's group decides whether it may change, and tells the parent
 * NameMappings through onVariableAdded when setLevel changes the level or on the first setLevel
 * call. raise, lower and activate throw when the group is fixed, using messages the static
 * initializer builds once from the class's source file name. recalculate sets the level to the
 * group's score, and ORDER sorts by level, then name.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Member {
	private final Property2 owner;
	private final NameMappings parent;
	private final String name;
	private int level;
	private boolean pending;
	private boolean enabled;

	public static final Comparator<Member> ORDER;
	private static String[] stringTable;
	private static String[] encodedStrings;
	/**
	 * Set by initIntTable to 1, 0, 2, 3, 4, 5; the entries serve as flags, indices and the cipher
	 * mode used throughout the class.
	 */
	private static int[] intTable;

	public Member(NameMappings mappings, Property2 owner, String name) {
		this.parent = mappings;
		this.owner = owner;
		this.name = name;
		// Starts true (1 != 0), so the first setLevel notifies the parent even when the level is
		// unchanged.
		this.pending = intTable[0] != intTable[1];
	}

	public int getLevel() {
		return this.level;
	}

	public Property2 getOwner() {
		return this.owner;
	}

	public void setLevel(int newLevel) {
		int previousLevel = this.level;
		this.level = newLevel;

		// Level 4 set to 4 notifies only while pending; 4 set to 7 always notifies, and since
		// assignment comes first the parent sees the new level.
		if (!intEquals(previousLevel, newLevel) || isNonZero(this.pending ? 1 : 0)) {
			this.pending = intTable[1] != intTable[1];
			this.getParent().onVariableAdded(this);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getName() {
		return this.name;
	}

	public void activate() {
		if (isNonZero(this.owner.getGroup().isFixed() ? 1 : 0)) {
			throw new IllegalStateException(stringTable[intTable[2]]);
		} else {
			this.raise(intTable[0]);
		}
	}

	public NameMappings getParent() {
		return this.parent;
	}

	public void raise(int amount) {
		if (isNonZero(this.owner.getGroup().isFixed() ? 1 : 0)) {
			throw new IllegalStateException(stringTable[intTable[1]]);
		} else {
			this.setLevel(this.getLevel() + amount);
		}
	}

	public void lower(int amount) {
		if (isNonZero(this.owner.getGroup().isFixed() ? 1 : 0)) {
			throw new IllegalStateException(stringTable[intTable[0]]);
		} else {
			this.setLevel(this.getLevel() - amount);
		}
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	public void recalculate(List<EntityPlayer> players) {
		this.setLevel(this.owner.getGroup().score(players));
	}

	private static boolean intLess(int left, int right) {
		return left < right;
	}

	private static boolean intEquals(int left, int right) {
		return left == right;
	}

	private static boolean isNonZero(int value) {
		return value != intTable[1];
	}

	private static void initIntTable() {
		intTable = new int[6];
		intTable[0] = 1;
		intTable[1] = 0;
		intTable[2] = intTable[0] << intTable[0];
		intTable[3] = intTable[2] + intTable[0];
		intTable[4] = intTable[0] << intTable[0] << intTable[0];
		intTable[5] = 82 ^ 87;
	}

	private static void initStringSource() {
		// Stack trace element 0 is this method's own frame, so its source file name is read; the
		// pieces lie between the first "ä" and the last "ü", separated by "ö".
		String fileName = new Exception().getStackTrace()[intTable[1]].getFileName();
		encodedStrings = fileName.substring(fileName.indexOf("ä") + intTable[0], fileName.lastIndexOf("ü")).split("ö");
	}

	private static void decodeStrings() {
		stringTable = new String[intTable[3]];
		stringTable[intTable[1]] = blowfishDecrypt(encodedStrings[intTable[1]], encodedStrings[intTable[0]]);
		stringTable[intTable[0]] = blowfishDecrypt(encodedStrings[intTable[2]], encodedStrings[intTable[3]]);
		stringTable[intTable[2]] = xorDecode(encodedStrings[intTable[4]], encodedStrings[intTable[5]]);
		// The six pieces pair up as text and key to give three messages; the array is dropped once
		// they are built.
		encodedStrings = null;
	}

	private static String blowfishDecrypt(String encryptedText, String password) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// intTable[2] is 2, Cipher.DECRYPT_MODE; the key is the MD5 digest of the password's
			// UTF-8 bytes.
			cipher.init(intTable[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String encodedText, String key) {
		encodedText = new String(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decodedText = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intTable[1];
		char[] encodedChars = encodedText.toCharArray();
		int length = encodedChars.length;

		// The key cycles: with a 3-char key, char i = 4 is XORed with key char 4 % 3 = 1; an empty
		// key with non-empty text divides by zero.
		for (int i = intTable[1]; intLess(i, length); ++keyIndex) {
			char encodedChar = encodedChars[i];
			decodedText.append((char) (encodedChar ^ keyChars[keyIndex % keyChars.length]));
			++i;
		}

		return String.valueOf(decodedText);
	}

	static {
		initIntTable();
		initStringSource();
		decodeStrings();
		// Sorts ascending by level (levels 3 and 5 give -1, so 3 first); equal levels fall back to
		// reverse case-insensitive name order, as b's name is compared to a's.
		ORDER = new Comparator<Member>() {
			private static int[] constants;

			public int compare(Member a, Member b) {
				return this.compareMembers(a, b);
			}

			public int compareMembers(Member a, Member b) {
				if (isGreater(a.getLevel(), b.getLevel())) {
					return constants[0];
				} else if (isLess(a.getLevel(), b.getLevel())) {
					return constants[1];
				} else {
					return b.getName().compareToIgnoreCase(a.getName());
				}
			}

			private static void initComparatorConstants() {
				constants = new int[2];
				constants[0] = 1;
				constants[1] = -1;
			}

			private static boolean isGreater(int value, int value1) {
				return value > value1;
			}

			private static boolean isLess(int value, int value1) {
				return value < value1;
			}

			static {
				initComparatorConstants();
			}
		};
	}
}
