/*
 * Maps structure piece and feature classes to string names in both directions and rebuilds
 * instances from saved tags. A static initializer first fills a table of integer indexes. It then
 * reads encoded parts from the class's source file name and decodes them with DES, Blowfish or a
 * repeating XOR key into lookupStrings. Those strings supply the registry names and also the tag
 * keys and log text used by the create methods. createComponent and createElement read a name from
 * a tag, look up its class, build it through its no-argument constructor and let it load its own
 * state from the tag.
 */
package unnamed;

import net.minecraft.world.World;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StructureLoader {
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Paired with namesByComponent, since registerComponent writes both. A repeated name replaces
	 * the class here, while the reverse map keeps the earlier class as well.
	 */
	private static Map<String, Class<? extends Piece>> componentsByName = Maps.newHashMap();
	private static Map<Class<? extends Piece>, String> namesByComponent = Maps.newHashMap();
	private static Map<String, Class<? extends Feature>> elementsByName = Maps.newHashMap();
	private static Map<Class<? extends Feature>, String> namesByElement = Maps.newHashMap();
	/**
	 * Decoded strings reached through intConstants indexes. They are filled once by
	 * initLookupStrings and read by the static registrations and by both create methods.
	 */
	private static String[] lookupStrings;
	/**
	 * Raw encoded parts, laid out as data then key pairs.
	 */
	private static String[] encodedStrings;
	/**
	 * Index table that every other helper reads, so initIntConstants must run before anything else
	 * in the static block.
	 */
	private static int[] intConstants;

	/**
	 * Derives the key by hashing the key text with MD5 and keeping the first intConstants[8]
	 * bytes. It Base64-decodes the input, runs it through the cipher in the mode given by
	 * intConstants[2] and reads the result as UTF-8. Any failure, such as bad Base64, a wrong key
	 * or a padding error, prints the stack trace and yields null, which then becomes the stored
	 * lookup string.
	 */
	private static String decryptDes(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
							intConstants[8]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private static boolean isNotNull(final Object value) {
		return value != null;
	}

	/**
	 * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
	 * keyIndex modulo the key length, so the key repeats. With a two-character key, input
	 * characters 0, 1 and 2 use key positions 0, 1 and 0. keyIndex and i start from the same
	 * constant and advance together.
	 */
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		final char[] chars;
		final int length = (chars = encoded.toCharArray()).length;
		int i = intConstants[0];
		while (isLessThan(i, length)) {
			final char ch = chars[i];
			result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++i;
		}
		return String.valueOf(result);
	}

	private static boolean isLessThan(final int index, final int limit) {
		return index < limit;
	}

	/**
	 * Follows the same flow as decryptDes, but the whole MD5 digest becomes the key with no
	 * truncation. Failures also print the stack trace and return null.
	 */
	private static String decryptBlowfish(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Every entry is computed from constant expressions alone, so the table is the same on each
	 * class load.
	 */
	private static void initIntConstants() {
		intConstants = new int[32];
		intConstants[0] = ((0x4C ^ 0x69) ^ ((0x62 ^ 0x79) << (1 << 1))) & (((0x20 ^ 0x65) << 1) ^ ((93 + 7 - 24 + 119) ^ -1));
		intConstants[1] = 1;
		intConstants[2] = 1 << 1;
		intConstants[3] = 2 | 1;
		intConstants[4] = 1 << (1 << 1);
		intConstants[5] = 0x87 ^ 0x82;
		intConstants[6] = (2 | 1) << 1;
		intConstants[7] = 0xBF ^ 0xB8;
		intConstants[8] = 1 << ((1 << 1) | 1);
		intConstants[9] = ((12 + 112 - 52 + 133) ^ ((0x3E ^ 0xF) << (1 << 1)));
		intConstants[10] = ((0x72 ^ 0x6B) ^ ((0x59 ^ 0x5E) << (1 << 1))) << 1;
		intConstants[11] = 0x4E ^ 0x45;
		intConstants[12] = (2 | 1) << (1 << 1);
		intConstants[13] = (0xB0 ^ 0x8F) << 1 ^ (7 ^ 0x74);
		intConstants[14] = (((0x61 ^ 0x38) ^ ((0x8A ^ 0xA5) << 1)) << 1);
		intConstants[15] = (89 + 87 - 174 + 165) ^ (((0x3F ^ 0x2A) << (1 | (1 << 1))));
		intConstants[16] = 1 << (1 << (1 << 1));
		intConstants[17] = (0x25 ^ 0x34);
		intConstants[18] = ((3 ^ 0xA) << 1);
		intConstants[19] = (4 ^ 0x17);
		intConstants[20] = ((((3 ^ 0x30) << 1) ^ (0x1A ^ 0x79)) << (1 << 1));
		intConstants[21] = (0xBF ^ 0x96) ^ (((0x5B ^ 0x54) << (1 << 1)));
		intConstants[22] = (((0x92 ^ 0xBF) << (1 << 1)) ^ (131 + 25 - 143 + 178)) << 1;
		intConstants[23] = ((2 | 1) ^ ((0x1F ^ 0x1A) << (1 << 1)));
		intConstants[24] = (2 | 1) << (2 | 1);
		intConstants[25] = 0xA5 ^ 0xBC;
		intConstants[26] = ((((0x79 ^ 0x6C) << (1 << 1)) ^ (0x4C ^ 0x15)) << 1);
		intConstants[27] = 0xBF ^ 0xA4;
		intConstants[28] = ((1 ^ 6) << (1 << 1));
		intConstants[29] = 0x37 ^ 0x2A;
		intConstants[30] = ((((0xA2 ^ 0x8D) & ~(0x52 ^ 0x7D)) ^ (0x5F ^ 0x50)) << 1);
		intConstants[31] = 0xB1 ^ 0xAE;
	}

	// The encoded strings are carried in this class's source file name.
	private static void initEncodedStrings() {
		// Takes the source file name from the stack frame selected by intConstants[0].
		final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
		// Cuts the text strictly between the first 'ä' and the last 'ü', adding intConstants[1] to
		// skip the marker itself, then splits on 'ö'. initLookupStrings expects the pieces in
		// data, key order.
		encodedStrings = fileName.substring(fileName.indexOf('ä') + intConstants[1], fileName.lastIndexOf('ü')).split("ö");
	}

	/**
	 * Private, so only this class's static block registers pieces. registerElement is
	 * package-visible, so other classes in this package can add features.
	 */
	private static void registerComponent(Class<? extends Piece> type, String name) {
		componentsByName.put(name, type);
		namesByComponent.put(type, name);
	}

	static void registerElement(Class<? extends Feature> type, String name) {
		elementsByName.put(name, type);
		namesByElement.put(type, name);
	}

	/**
	 * Looks up by the exact runtime class, so a subclass that was not registered itself gives
	 * null.
	 */
	public static String nameOfComponent(Piece piece) {
		return namesByComponent.get(piece.getClass());
	}

	public static String nameOfElement(Feature element) {
		return namesByElement.get(element.getClass());
	}

	/**
	 * Reads the type name from the tag and builds the registered class. An unknown name gives null
	 * without an exception, and a throwing constructor is logged with a stack trace. In both cases
	 * the else branch logs again and null is returned, so callers must handle null. Only a
	 * successfully built piece gets readFromTag with the world.
	 */
	public static Piece createComponent(CompoundTag tag, World world) {
		Piece component = null;
		try {
			Class<? extends Piece> type = componentsByName.get(tag.getString(lookupStrings[intConstants[0]]));
			if (isNotNull(type)) {
				component = type.newInstance();
			}
		} catch (Exception ex) {
			LOGGER.warn(lookupStrings[intConstants[1]] + tag.getString(lookupStrings[intConstants[2]]));
			ex.printStackTrace();
		}
		if (isNotNull(component)) {
			component.readFromTag(world, tag);
		} else {
			LOGGER.warn(lookupStrings[intConstants[3]] + tag.getString(lookupStrings[intConstants[4]]));
		}
		return component;
	}

	/**
	 * Mirrors createComponent for features, using the element maps and its own lookupStrings
	 * entries for the tag key and the messages.
	 */
	public static Feature createElement(CompoundTag tag, World world) {
		Feature element = null;
		try {
			Class<? extends Feature> type = elementsByName.get(tag.getString(lookupStrings[intConstants[5]]));
			if (isNotNull(type)) {
				element = type.newInstance();
			}
		} catch (Exception ex) {
			LOGGER.warn(lookupStrings[intConstants[6]] + tag.getString(lookupStrings[intConstants[7]]));
			ex.printStackTrace();
		}
		if (isNotNull(element)) {
			element.readFromTag(world, tag);
		} else {
			LOGGER.warn(lookupStrings[intConstants[8]] + tag.getString(lookupStrings[intConstants[9]]));
		}
		return element;
	}

	// Decodes each string from a pair of encoded parts: the data and its key.
	private static void initLookupStrings() {
		// The table is sized by intConstants[16]. Each entry pairs two consecutive encoded parts,
		// data then key, and the line for each entry fixes which of the three decoders applies to
		// it.
		lookupStrings = new String[intConstants[16]];
		lookupStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
		lookupStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
		lookupStrings[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
		lookupStrings[intConstants[3]] = decryptBlowfish(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
		lookupStrings[intConstants[4]] = decryptBlowfish(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
		lookupStrings[intConstants[5]] = decryptDes(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
		lookupStrings[intConstants[6]] = xorDecode(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
		lookupStrings[intConstants[7]] = decryptBlowfish(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
		lookupStrings[intConstants[8]] = xorDecode(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
		lookupStrings[intConstants[9]] = decryptDes(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
		lookupStrings[intConstants[10]] = xorDecode(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);
		lookupStrings[intConstants[11]] = decryptBlowfish(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);
		lookupStrings[intConstants[12]] = decryptDes(encodedStrings[intConstants[24]], encodedStrings[intConstants[25]]);
		lookupStrings[intConstants[13]] = decryptBlowfish(encodedStrings[intConstants[26]], encodedStrings[intConstants[27]]);
		lookupStrings[intConstants[14]] = decryptBlowfish(encodedStrings[intConstants[28]], encodedStrings[intConstants[29]]);
		lookupStrings[intConstants[15]] = decryptDes(encodedStrings[intConstants[30]], encodedStrings[intConstants[31]]);
		// Releases the raw parts once decoded, since nothing later reads them.
		encodedStrings = null;
	}

	static {
		// The order matters. The index table must exist before the file name is parsed, and the
		// encoded parts must exist before decoding. The registrations below take their names from
		// lookupStrings, so they must come after.
		initIntConstants();
		initEncodedStrings();
		initLookupStrings();

		registerComponent(RandomRoom.class, lookupStrings[intConstants[10]]);
		registerComponent(MazeGenerator.MazeChunk.class,
				lookupStrings[intConstants[11]]);
		registerComponent(VillageGenerator.VillageStart.class, lookupStrings[intConstants[12]]);
		registerComponent(StrongholdGenerator.MazeGenerator.class, lookupStrings[intConstants[13]]);
		registerComponent(VillageRegion.StartPiece.class, lookupStrings[intConstants[14]]);
		registerComponent(SeedPlacementGenerator.PlacementRegion.class, lookupStrings[intConstants[15]]);

		// These further registration calls run only after the six pieces above are in the maps.
		StructurePieces.registerPieces();
		MazePieces.registerPieces();
		VillagePieces.registerPieces();
		DungeonPieces.registerPieces();
		EncryptedStrings.registerAll();
		PlacementPieces.registerPieces();
	}
}
