/*
 * Defines twelve fixed item tabs, each an anonymous subclass that supplies its icon item, and
 * registers each one in TABS by its index during static initialization. The static block must run
 * its steps in order: fill the integer table, pull the encoded text out of the source file name,
 * decrypt that text into the string table, and only then build the tabs, whose labels and default
 * display name come from that table. Each tab is set up after construction by chaining withFlags,
 * withDisplayName, withoutEnchantment and makeNonSolid on the same instance. addDropsTo gathers
 * the registered items that belong to a tab, then appends enchanted books for the entries whose
 * axis matches the tab's flags.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.item.Item;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class CreativeTab {
	public static final CreativeTab LAVA_BUCKET_TAB;
	/**
	 * Indexed by each tab's index and sized constants[3] = 12. The twelve constructors use indices
	 * 0 to 11, so each slot is filled once; a tab built with an index already in use would replace
	 * the earlier entry.
	 */
	public static final CreativeTab[] TABS;
	public static final CreativeTab POTION_TAB;
	public static final CreativeTab BRICK_BLOCK_TAB;
	public static final CreativeTab DOUBLE_PLANT_TAB;
	public static final CreativeTab IRON_AXE_TAB;
	/**
	 * Read by field initializers, the constructor and every decoder, so initConstants must run
	 * before anything else in the static block.
	 */
	private static int[] constants;
	private final int index;
	public static final CreativeTab GOLDEN_RAIL_TAB;
	/**
	 * The initializer runs for each instance, so strings must already be decoded when any tab is
	 * built; withDisplayName later overwrites this default.
	 */
	private String displayName = CreativeTab.strings[CreativeTab.constants[0]];
	public static final CreativeTab STICK_TAB;
	private static String[] encoded;
	public static final CreativeTab GOLDEN_SWORD_TAB;
	public static final CreativeTab CHEST_TAB;
	public static final CreativeTab REDSTONE_TAB;
	private final String label;
	public static final CreativeTab COMPASS_TAB;
	private boolean solid;
	/**
	 * Stays null unless withFlags is called; hasFlag then returns false and addDropsTo adds no
	 * flagged entries.
	 */
	private Axis[] flags;
	private static String[] strings;
	/**
	 * Cache filled lazily by getStack.
	 */
	private ItemStack2 stack;
	public static final CreativeTab APPLE_TAB;
	/**
	 * Starts true because constants[1] is 1; withoutEnchantment clears it.
	 */
	private boolean enchantable = CreativeTab.constants[1] != 0;

	static {
		// The order matters: readEncodedStrings indexes with constants, decodeStrings reads
		// encoded, and the constructors read both strings and TABS.
		initConstants();
		readEncodedStrings();
		decodeStrings();
		// Must be allocated before the first constructor runs, because the constructor stores
		// itself into TABS[index].
		TABS = new CreativeTab[CreativeTab.constants[3]];
		BRICK_BLOCK_TAB = new CreativeTab(CreativeTab.constants[0], CreativeTab.strings[CreativeTab.constants[4]]) {
			@Override
			public Item getMaterial() {
				return Item.fromBlock(Blocks.brickBlock);
			}
		};
		DOUBLE_PLANT_TAB = new CreativeTab(CreativeTab.constants[1], CreativeTab.strings[CreativeTab.constants[5]]) {
			@Override
			public Item getMaterial() {
				return Item.fromBlock(Blocks.doublePlant);
			}

			@Override
			public int getMetadata() {
				return GenerationStep.GenerationStage.PEONY.getValue();
			}
		};
		REDSTONE_TAB = new CreativeTab(CreativeTab.constants[4], CreativeTab.strings[CreativeTab.constants[6]]) {
			@Override
			public Item getMaterial() {
				return Items.redstone;
			}
		};
		GOLDEN_RAIL_TAB = new CreativeTab(CreativeTab.constants[5], CreativeTab.strings[CreativeTab.constants[7]]) {
			@Override
			public Item getMaterial() {
				return Item.fromBlock(Blocks.goldenRail);
			}
		};
		CreativeTab lavaBucketTab = new CreativeTab(CreativeTab.constants[6], CreativeTab.strings[CreativeTab.constants[2]]) {
			@Override
			public Item getMaterial() {
				return Items.lavaBucket;
			}
		};
		// A single slot, constants[1] = 1, holding Axis.ALL at index 0.
		Axis[] lavaBucketFlags = new Axis[CreativeTab.constants[1]];
		lavaBucketFlags[CreativeTab.constants[0]] = Axis.ALL;
		LAVA_BUCKET_TAB = lavaBucketTab.withFlags(lavaBucketFlags);
		COMPASS_TAB = new CreativeTab(CreativeTab.constants[7], CreativeTab.strings[CreativeTab.constants[8]]) {
			@Override
			public Item getMaterial() {
				return Items.compass;
			}
		}.withDisplayName(CreativeTab.strings[CreativeTab.constants[9]]);
		APPLE_TAB = new CreativeTab(CreativeTab.constants[2], CreativeTab.strings[CreativeTab.constants[10]]) {
			@Override
			public Item getMaterial() {
				return Items.apple;
			}
		};
		CreativeTab ironAxeTab = new CreativeTab(CreativeTab.constants[8], CreativeTab.strings[CreativeTab.constants[11]]) {
			@Override
			public Item getMaterial() {
				return Items.ironAxe;
			}
		};
		// Size constants[5] = 3, and indices constants[0], [1] and [4] are 0, 1 and 2, so all
		// three slots are filled.
		Axis[] ironAxeFlags = new Axis[CreativeTab.constants[5]];
		ironAxeFlags[CreativeTab.constants[0]] = Axis.DIGGER;
		ironAxeFlags[CreativeTab.constants[1]] = Axis.FISHING_ROD;
		ironAxeFlags[CreativeTab.constants[4]] = Axis.BREAKABLE;
		IRON_AXE_TAB = ironAxeTab.withFlags(ironAxeFlags);
		CreativeTab goldenSwordTab = new CreativeTab(CreativeTab.constants[9], CreativeTab.strings[CreativeTab.constants[12]]) {
			@Override
			public Item getMaterial() {
				return Items.goldenSword;
			}
		};
		// Size constants[8] = 7. The indices used are 0, 1, 2, 3 and 4, then constants[7] = 5 and
		// constants[2] = 6, so no slot is left null.
		Axis[] goldenSwordFlags = new Axis[CreativeTab.constants[8]];
		goldenSwordFlags[CreativeTab.constants[0]] = Axis.ARMOR;
		goldenSwordFlags[CreativeTab.constants[1]] = Axis.ARMOR_FEET;
		goldenSwordFlags[CreativeTab.constants[4]] = Axis.ARMOR_HEAD;
		goldenSwordFlags[CreativeTab.constants[5]] = Axis.ARMOR_LEGS;
		goldenSwordFlags[CreativeTab.constants[6]] = Axis.ARMOR_TORSO;
		goldenSwordFlags[CreativeTab.constants[7]] = Axis.BOW;
		goldenSwordFlags[CreativeTab.constants[2]] = Axis.WEAPON;
		GOLDEN_SWORD_TAB = goldenSwordTab.withFlags(goldenSwordFlags);
		POTION_TAB = new CreativeTab(CreativeTab.constants[10], CreativeTab.strings[CreativeTab.constants[3]]) {
			@Override
			public Item getMaterial() {
				return Items.potion;
			}
		};
		STICK_TAB = new CreativeTab(CreativeTab.constants[11], CreativeTab.strings[CreativeTab.constants[13]]) {
			@Override
			public Item getMaterial() {
				return Items.stick;
			}
		};
		// The chained calls change the same object the constructor already stored in TABS, so the
		// array sees the new display name and flags.
		CHEST_TAB = new CreativeTab(CreativeTab.constants[12], CreativeTab.strings[CreativeTab.constants[14]]) {
			@Override
			public Item getMaterial() {
				return Item.fromBlock(Blocks.chest);
			}
		}.withDisplayName(CreativeTab.strings[CreativeTab.constants[15]]).withoutEnchantment().makeNonSolid();
	}

	public String getLabel() {
		return label;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static String xorDecrypt(String data, String key) {
		// The data is Base64-decoded and read as UTF-8 before the XOR step, so the XOR works on
		// chars, not on raw bytes.
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] chars = data.toCharArray();
		int length = chars.length;
		int i = constants[0];
		while (lessThan(i, length)) {
			char current = chars[i];
			// The key is reused cyclically: with a key of length 3, the fifth char (keyIndex 4)
			// uses key char 1. An empty key makes the modulo throw ArithmeticException.
			result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			keyIndex++;
			i++;
			"".length();
			if ((((0x6b ^ 0x62) << (" ".length() << " ".length()) ^ (0x74 ^ 0x1b))
					& ((0x47 ^ 0x4c) << " ".length() ^ (0x51 ^ 0xc) ^ -" ".length()))
					>= " ".length() << (" ".length() << " ".length())) {
				return null;
			}
		}
		return String.valueOf(result);
	}

	public abstract Item getMaterial();

	/**
	 * Reduces the index modulo constants[2] = 6; index 7 gives 1, and index 3 gives 3.
	 */
	public int getVariantIndex() {
		return index % constants[2];
	}

	public String getPrefixedLabel() {
		// Prepends the shared string at strings[1] to this tab's label.
		return String.valueOf(new StringBuilder().append(strings[constants[1]]).append(getLabel()));
	}

	private static boolean lessThan(int left, int right) {
		return left < right;
	}

	public boolean isEnchantable() {
		return enchantable;
	}

	public int getMetadata() {
		return constants[0];
	}

	/**
	 * Every tab starts solid. Construction registers the tab in TABS, so TABS must already exist.
	 */
	public CreativeTab(int index, String label) {
		solid = constants[1] != 0;
		this.index = index;
		this.label = label;
		TABS[index] = this;
	}

	public CreativeTab withDisplayName(String displayName) {
		this.displayName = displayName;
		return this;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Walks Terrain.LIST and skips null entries and entries whose axis is null. Each entry whose
	 * axis is identical (==) to one of flags adds one enchanted book built from the entry and its
	 * getSize().
	 */
	public void addFlaggedEntries(List<ItemStack2> list, Axis... flags) {
		Terrain[] entries = Terrain.LIST;
		int length = entries.length;
		int n = constants[0];
		while (lessThan(n, length)) {
			Terrain terrain = entries[n];
			if (isNotNull(terrain)) {
				if (isNull(terrain.axis)) {
					"".length();
					if ("   ".length() < "   ".length()) {
						return;
					}
				} else {
					int found = constants[0];
					int j = constants[0];
					// The scan stops at the first match, so an entry adds at most one book even if
					// flags repeats an axis.
					while (lessThan(j, flags.length) && isZero(found)) {
						if (isSame(terrain.axis, flags[j])) {
							found = constants[1];
						}
						j++;
						"".length();
						if (" ".length() != " ".length()) {
							return;
						}
					}
					if (isNonZero(found)) {
						list.add(Items.enchantedBook.withEnchantment(new ItemEntry(terrain, terrain.getSize())));
						"".length();
					}
				}
			}
			n++;
			"".length();
			if ("   ".length() >= " ".length() << (" ".length() << " ".length())) {
				return;
			}
		}
	}

	public CreativeTab makeNonSolid() {
		// constants[0] is 0, so this sets solid to false.
		solid = constants[0] != 0;
		return this;
	}

	public Axis[] getFlags() {
		return flags;
	}

	public int getIndex() {
		return index;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static String desDecrypt(String data, String key) {
		try {
			// The DES key is the MD5 digest of the key text, cut from 16 bytes to constants[9] = 8
			// bytes, the length DES requires.
			SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// constants[4] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[4], spec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// Any failure prints the stack trace and yields null, and that null is stored in
			// strings.
			ex.printStackTrace();
			return null;
		}
	}

	public void addDropsTo(List<ItemStack2> list) {
		// Scans the whole item registry on every call; the cost grows with the number of
		// registered items.
		Iterator iterator = Item.REGISTRY.iterator();
		while (isNonZero(iterator.hasNext() ? 1 : 0)) {
			Item item = (Item) iterator.next();
			// Membership is tested by reference, so only items whose getCreativeTab returns this
			// exact instance contribute their sub-items.
			if (isNotNull(item) && isSame(item.getCreativeTab(), this)) {
				item.getSubItems(item, this, list);
			}
			"".length();
			if (" ".length() << " ".length() <= ((0xbe ^ 0xbb) << (" ".length() << " ".length())
					& ~((0x90 ^ 0x95) << (" ".length() << " ".length())))) {
				return;
			}
		}
		// Flagged books are appended after all registry items, so they always follow them in the
		// list.
		if (isNotNull(getFlags())) {
			addFlaggedEntries(list, getFlags());
		}
	}

	private static boolean isSame(Object o, Object o2) {
		return o == o2;
	}

	public boolean isSimple() {
		int result;
		// The index is compared with constants[2] = 6, so tabs with indices 0 to 5 are simple and
		// the rest are not.
		if (lessThan(index, constants[2])) {
			result = constants[1];
			"".length();
			if ((((0xb8 ^ 0xa9) << (" ".length() << " ".length()) ^ (0xf6 ^ 0xbf)) << " ".length()
					& ((0x52 ^ 0x39 ^ (0xaf ^ 0x9c) << " ".length()) << " ".length() ^ -" ".length())) != 0) {
				return ((0 ^ 0x35 ^ (0x3c ^ 0x21) << " ".length()) << (" ".length() << " ".length()) & (((0x58 ^ 0x51)
						<< (" ".length() << " ".length()) ^ (0x1a ^ 0x31)) << (" ".length() << " ".length())
						^ -" ".length()) & (((0xbd ^ 0xba) << (" ".length() << " ".length()) ^ (0x95 ^ 0xb8))
						<< " ".length()
						& (((0x12 ^ 0x4b) << " ".length() ^ 104 + 40 - 24 + 11) << " ".length() ^ -" ".length())
						^ -" ".length()) & 1) != 0;
			}
		} else {
			result = constants[0];
		}
		return (result & 1) != 0;
	}

	public CreativeTab withoutEnchantment() {
		enchantable = constants[0] != 0;
		return this;
	}

	private static String blowfishDecrypt(String data, String key) {
		try {
			SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[4], spec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public boolean hasFlag(Axis flag) {
		// With no flags set, no axis matches; otherwise the result is a linear identity search
		// through flags.
		if (isNull(flags)) {
			return constants[0] != 0;
		}
		Axis[] current = flags;
		int length = current.length;
		int j = constants[0];
		while (lessThan(j, length)) {
			Axis candidate = current[j];
			if (isSame(candidate, flag)) {
				return constants[1] != 0;
			}
			j++;
			"".length();
			if ("   ".length() == 0) {
				return ((163 + 7 - 12 + 15 ^ (0x25 ^ 6) << (" ".length() << " ".length())) << " ".length() & (((0x95
						^ 0x9e) << (" ".length() << (" ".length() << " ".length())) ^ 14 + 108 - 75 + 98)
						<< " ".length() ^ -" ".length()) & 1) != 0;
			}
		}
		return constants[0] != 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	public boolean isSolid() {
		return solid;
	}

	// The encoded string data is carried in this class's source file name.
	private static void readEncodedStrings() {
		// Frame 0 of a fresh exception's trace is this method, so the name read is this class's
		// own source file.
		String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		// The text between the first and last marker characters is split at a third marker. The
		// resulting pieces form the data and key pairs that decodeStrings consumes.
		encoded = fileName.substring(fileName.indexOf("\u00e4") + constants[1],
				fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static void initConstants() {
		// Thirty-two entries, filled only through index 31; decodeStrings reads indices up to 31.
		constants = new int[32];
		constants[0] = (0x94 ^ 0xb5) & ~(0x98 ^ 0xb9);
		constants[1] = " ".length();
		constants[2] = "   ".length() << " ".length();
		constants[3] = "   ".length() << (" ".length() << " ".length());
		constants[4] = " ".length() << " ".length();
		constants[5] = "   ".length();
		constants[6] = " ".length() << (" ".length() << " ".length());
		constants[7] = 0xc2 ^ 0xb1 ^ (0x18 ^ 0x23) << " ".length();
		constants[8] = 0xd ^ 0x22 ^ (0x1b ^ 0x1e) << "   ".length();
		constants[9] = " ".length() << "   ".length();
		constants[10] = 0x11 ^ 0x18;
		constants[11] = (0xfd ^ 0x8a ^ (0x7d ^ 0x44) << " ".length()) << " ".length();
		constants[12] = 0x61 ^ 0x6a;
		constants[13] = (0x40 ^ 0x45) << " ".length() ^ (0x41 ^ 0x46);
		constants[14] = (0x51 ^ 0x56) << " ".length();
		constants[15] = 3 + 187 - 189 + 206 ^ "   ".length() << ("   ".length() << " ".length());
		constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[17] = 0x55 ^ 0x44;
		constants[18] = (3 + 130 - 33 + 57 ^ (0x62 ^ 0x47) << (" ".length() << " ".length())) << " ".length();
		constants[19] = (0x65 ^ 0xe) << " ".length() ^ 114 + 131 - 88 + 40;
		constants[20] = (0x47 ^ 0x42) << (" ".length() << " ".length());
		constants[21] = 0x1d ^ 8;
		constants[22] = (0x65 ^ 0x6e) << " ".length();
		constants[23] = 0x90 ^ 0xb3 ^ (0x53 ^ 0x5e) << (" ".length() << " ".length());
		constants[24] = "   ".length() << "   ".length();
		constants[25] = 0xa3 ^ 0xba;
		constants[26] = (0x85 ^ 0x88) << " ".length();
		constants[27] = 26 + 124 - 126 + 129 ^ (0xf1 ^ 0xb0) << " ".length();
		constants[28] = ((0x7f ^ 0x70) << " ".length() ^ (0x8f ^ 0x96)) << (" ".length() << " ".length());
		constants[29] = (0x77 ^ 0x4c) << " ".length() ^ (0x1d ^ 0x76);
		constants[30] = (134 + 174 - 171 + 70 ^ "   ".length() << ("   ".length() << " ".length())) << " ".length();
		constants[31] = 0x2f ^ 0x4e ^ (0x31 ^ 0xe) << " ".length();
	}

	public CreativeTab withFlags(Axis... flags) {
		this.flags = flags;
		return this;
	}

	public ItemStack2 getStack() {
		if (isNull(stack)) {
			// The stack is built once from getMaterial(), constants[1] = 1 and getMetadata(), so
			// later overrides of either method do not affect a stack that is already cached.
			stack = new ItemStack2(getMaterial(), constants[1], getMetadata());
		}
		return stack;
	}

	private static void decodeStrings() {
		// constants[16] = 16 slots, one for each decrypt call below.
		strings = new String[constants[16]];
		// Each call takes an encoded data piece and the key piece that follows it, and three
		// ciphers are mixed. The target slots are not in call order: for example, slot
		// constants[2] = 6 is filled by the seventh call.
		strings[constants[0]] = xorDecrypt(encoded[constants[0]], encoded[constants[1]]);
		strings[constants[1]] = xorDecrypt(encoded[constants[4]], encoded[constants[5]]);
		strings[constants[4]] = blowfishDecrypt(encoded[constants[6]], encoded[constants[7]]);
		strings[constants[5]] = xorDecrypt(encoded[constants[2]], encoded[constants[8]]);
		strings[constants[6]] = desDecrypt(encoded[constants[9]], encoded[constants[10]]);
		strings[constants[7]] = xorDecrypt(encoded[constants[11]], encoded[constants[12]]);
		strings[constants[2]] = desDecrypt(encoded[constants[3]], encoded[constants[13]]);
		strings[constants[8]] = xorDecrypt(encoded[constants[14]], encoded[constants[15]]);
		strings[constants[9]] = desDecrypt(encoded[constants[16]], encoded[constants[17]]);
		strings[constants[10]] = xorDecrypt(encoded[constants[18]], encoded[constants[19]]);
		strings[constants[11]] = desDecrypt(encoded[constants[20]], encoded[constants[21]]);
		strings[constants[12]] = xorDecrypt(encoded[constants[22]], encoded[constants[23]]);
		strings[constants[3]] = blowfishDecrypt(encoded[constants[24]], encoded[constants[25]]);
		strings[constants[13]] = blowfishDecrypt(encoded[constants[26]], encoded[constants[27]]);
		strings[constants[14]] = blowfishDecrypt(encoded[constants[28]], encoded[constants[29]]);
		strings[constants[15]] = xorDecrypt(encoded[constants[30]], encoded[constants[31]]);
		// Dropping the encoded pieces leaves strings as the only copy, so decodeStrings cannot run
		// a second time.
		encoded = null;
	}
}
