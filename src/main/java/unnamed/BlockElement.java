/*
 * BlockElement holds one box of a block model: its two corners, an optional rotation, a shade flag
 * and an entry for each face it draws. Building an instance fills every face entry with UV samples
 * taken from the box bounds. The nested deserializer turns one JSON object into a BlockElement. It
 * checks that both corners lie within -16 to 32, that the faces object has at least one entry and
 * that any rotation angle is allowed. Its static initializer builds an index table and then a
 * string table before any parse runs, and every JSON key and error text is looked up as
 * strings[indices[n]].
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.util.vector.Vector3f;

public class BlockElement {
	/**
	 * Holds the UV array length and the slot where each of the four UV values goes. The static
	 * initializer fills it before any instance is built, because getFaceUvs reads it on every
	 * call.
	 */
	private static int[] uvIndices;
	public final Vector3f from;
	public final Vector3f to;
	public final ModelPlacement rotation;
	public final boolean shade;
	/**
	 * The constructor stores the caller's map as given, and initFaceUvs then writes UV samples
	 * into its values.
	 */
	public final Map<EnumFacing, ResourceEntry> faces;

	private static boolean toBoolean(int value) {
		return value != 0;
	}

	static {
		initUvIndices();
	}

	/**
	 * Builds a face's UV rectangle by projecting the box onto that face's plane. UP and DOWN use x
	 * and z. NORTH and SOUTH use x and y. WEST and EAST use z and y. For example, from (0,0,0) and
	 * to (16,8,16) gives the north face u from 0 to 16 and v from 8 to 16.
	 */
	private float[] getFaceUvs(EnumFacing face) {
		Object object = switch (face) {
		case DOWN, UP -> {
			float[] uvs = new float[uvIndices[0]];
			uvs[uvIndices[1]] = from.x;
			uvs[uvIndices[2]] = from.z;
			uvs[uvIndices[3]] = to.x;
			uvs[uvIndices[4]] = to.z;
			yield uvs;
		}
		case NORTH, SOUTH -> {
			float[] uvs = new float[uvIndices[0]];
			uvs[uvIndices[1]] = from.x;
			// y is flipped as 16 minus y so the top of the box maps to the smaller v value. That
			// is why to.y gives the first v and from.y gives the second.
			uvs[uvIndices[2]] = 16.0F - to.y;
			uvs[uvIndices[3]] = to.x;
			uvs[uvIndices[4]] = 16.0F - from.y;
			yield uvs;
		}
		case WEST, EAST -> {
			float[] uvs = new float[uvIndices[0]];
			uvs[uvIndices[1]] = from.z;
			uvs[uvIndices[2]] = 16.0F - to.y;
			uvs[uvIndices[3]] = to.z;
			uvs[uvIndices[4]] = 16.0F - from.y;
			yield uvs;
		}
		default -> throw new NullPointerException();
		};
		return (float[]) object;
	}

	/**
	 * Runs once from the static block, so the slot layout is set before the constructor first
	 * calls getFaceUvs.
	 */
	private static void initUvIndices() {
		uvIndices = new int[5];
		uvIndices[0] = " ".length() << (" ".length() << " ".length());
		uvIndices[1] = (0x75 ^ 0x56) << " ".length() & ~((0xe4 ^ 0xc7) << " ".length());
		uvIndices[2] = " ".length();
		uvIndices[3] = " ".length() << " ".length();
		uvIndices[4] = "   ".length();
	}

	public BlockElement(Vector3f from, Vector3f to, Map<EnumFacing, ResourceEntry> faces, ModelPlacement rotation, boolean shade) {
		this.from = from;
		this.to = to;
		this.faces = faces;
		this.rotation = rotation;
		this.shade = shade;
		// Must come after from and to are assigned, since the UV values are derived from them.
		initFaceUvs();
	}

	/**
	 * Walks each face in the map, computes that face's UV rectangle from the box bounds and passes
	 * it to setSamples on the entry's definition.
	 */
	private void initFaceUvs() {
		Iterator iterator = faces.entrySet().iterator();

		while (toBoolean(iterator.hasNext() ? 1 : 0)) {
			Map.Entry<EnumFacing, ResourceEntry> entry = (Map.Entry) iterator.next();
			float[] uvs = getFaceUvs(entry.getKey());
			entry.getValue().definition.setSamples(uvs);

			if ("".length() != 0) {
				return;
			}
		}
	}

	/**
	 * Registered with Gson, it validates each part in this order: corners, rotation, faces, shade.
	 * The first bad value stops the parse with a JsonParseException.
	 */
	static class BlockElementDeserializer implements JsonDeserializer {
		private static String[] strings;
		private static String[] encodedStrings;
		private static int[] indices;

		static {
			// Filled before the string table is read or decoded, because both of those steps and
			// every parse method index through this table.
			indices = new int[32];
			indices[0] = (0x25 ^ 0x2a) << " ".length() & ~((0x3b ^ 0x34) << " ".length());
			indices[1] = " ".length();
			indices[2] = " ".length() << " ".length();
			indices[3] = "   ".length();
			indices[4] = " ".length() << (" ".length() << " ".length());
			indices[5] = (0x5f ^ 4) << " ".length() ^ 57 + 171 - 184 + 135;
			indices[6] = "   ".length() << " ".length();
			indices[7] = 0x8c ^ 0x8b;
			indices[8] = " ".length() << "   ".length();
			indices[9] = 2 ^ 0xb;
			indices[10] = (0x90 ^ 0x95) << " ".length();
			indices[11] = (0x62 ^ 0x27) << " ".length() ^ 0 + 50 - 6 + 85;
			indices[12] = "   ".length() << (" ".length() << " ".length());
			indices[13] = 0x3a ^ 0x37;
			indices[14] = (93 + 3 - 34 + 89 ^ (0xd ^ 4) << (" ".length() << (" ".length() << " ".length())))
					<< " ".length();
			indices[15] = (0x58 ^ 0x53) << "   ".length() ^ (0x63 ^ 0x34);
			indices[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
			indices[17] = 0x8a ^ 0xbb ^ " ".length() << (0x34 ^ 0x31);
			indices[18] = (0xed ^ 0xbe ^ (0x75 ^ 0x58) << " ".length()) << " ".length();
			indices[19] = (0xa9 ^ 0xac) << " ".length() ^ (0x7e ^ 0x67);
			indices[20] = (0x87 ^ 0x82) << (" ".length() << " ".length());
			indices[21] = (0xbe ^ 0xa5) << " ".length() ^ (2 ^ 0x21);
			indices[22] = ((0x64 ^ 0x53) << " ".length() ^ (0x33 ^ 0x56)) << " ".length();
			indices[23] = 0x25 ^ 0x32;
			indices[24] = "   ".length() << "   ".length();
			indices[25] = (0x7f ^ 0x30) << " ".length() ^ 99 + 24 - 19 + 31;
			indices[26] = ((0x51 ^ 0x1c) << " ".length() ^ 114 + 147 - 191 + 81) << " ".length();
			indices[27] = 0x63 ^ 0x78;
			indices[28] = ((0x34 ^ 0x31) << " ".length() ^ (0x11 ^ 0x1c)) << (" ".length() << " ".length());
			indices[29] = 0x2a ^ 0x37;
			indices[30] = (0x5f ^ 8 ^ (0x5b ^ 0x50) << "   ".length()) << " ".length();
			indices[31] = 0x1d ^ 2;
			// The order matters. readEncodedStrings must fill encodedStrings before decodeStrings
			// reads it and then clears it.
			readEncodedStrings();
			decodeStrings();
		}

		/**
		 * Reads the upper corner and accepts it only if each component lies between -16 and 32,
		 * both ends included. For example, 32 passes but 32.5 throws with the vector added to the
		 * message.
		 */
		private Vector3f parseTo(JsonObject json) {
			Vector3f to = parseVector(json, strings[indices[16]]);

			if (isNonNegative(compareFloatLess(to.x, -16.0F)) && isNonNegative(compareFloatLess(to.y, -16.0F)) && isNonNegative(compareFloatLess(to.z, -16.0F)) && isNonPositive(compareFloatReverse(to.x, 32.0F)) && isNonPositive(compareFloatReverse(to.y, 32.0F))
					&& !isPositive(compareFloatReverse(to.z, 32.0F))) {
				return to;
			} else {
				throw new JsonParseException(String.valueOf(
						(new StringBuilder()).append(strings[indices[17]])
								.append(to)));
			}
		}

		/**
		 * Returns a positive, zero or negative value as first is above, equal to or below second.
		 * The other compareFloat helpers return the same kind of sign and differ only in the order
		 * they test.
		 */
		private static int compareFloatReverse(float first, float second) {
			return first > second ? " ".length() : first == second ? 0 : -" ".length();
		}

		private static boolean isZero(int value) {
			return value == 0;
		}

		private static boolean isNonZero(int value) {
			return value != 0;
		}

		private static int compareFloatDescending(float first, float second) {
			return first > second ? " ".length() : first == second ? 0 : -" ".length();
		}

		/**
		 * Uses the same -16 to 32 bounds as parseTo. Each corner is checked on its own, and the
		 * two corners are not compared with each other.
		 */
		private Vector3f parseFrom(JsonObject json) {
			Vector3f from = parseVector(json, strings[indices[18]]);

			if (isNonNegative(compareFloatAscending(from.x, -16.0F)) && isNonNegative(compareFloatAscending(from.y, -16.0F)) && isNonNegative(compareFloatAscending(from.z, -16.0F))
					&& isNonPositive(compareFloatDescending(from.x, 32.0F)) && isNonPositive(compareFloatDescending(from.y, 32.0F)) && !isPositive(compareFloatDescending(from.z, 32.0F))) {
				return from;
			} else {
				throw new JsonParseException(String.valueOf(
						(new StringBuilder()).append(strings[indices[19]])
								.append(from)));
			}
		}

		private static boolean isNonNegative(int value) {
			return value >= 0;
		}

		private static int compareFloatAscending(float first, float second) {
			return first < second ? -" ".length() : first == second ? 0 : " ".length();
		}

		private static int compareFloatLess(float first, float second) {
			return first < second ? -" ".length() : first == second ? 0 : " ".length();
		}

		private static boolean lessThan(int first, int second) {
			return first < second;
		}

		private static int compareFloatGreater(float first, float second) {
			return first > second ? " ".length() : first == second ? 0 : -" ".length();
		}

		/**
		 * Throws when the faces object yields no entries, so every element built here has at least
		 * one face.
		 */
		private Map<EnumFacing, ResourceEntry> parseFaces(JsonDeserializationContext context, JsonObject json) {
			Map<EnumFacing, ResourceEntry> faces = parseFaceEntries(context, json);

			if (isNonZero(faces.isEmpty() ? " ".length() : 0)) {
				throw new JsonParseException(strings[indices[13]]);
			} else {
				return faces;
			}
		}

		private static boolean notEquals(int first, int second) {
			return first != second;
		}

		/**
		 * Requires the JSON array to have exactly the length in indices[3], and otherwise throws
		 * an error that names the key and the size found. The first three values then become x, y
		 * and z.
		 */
		private Vector3f parseVector(JsonObject json, String key) {
			JsonArray array = JsonUtils.getJsonArray(json, key);

			if (notEquals(array.size(), indices[3])) {
				throw new JsonParseException(String.valueOf(
						(new StringBuilder()).append(strings[indices[20]])
								.append(key).append(strings[indices[21]]).append(array
										.size())));
			} else {
				float[] values = new float[indices[3]];

				for (int i = indices[0]; lessThan(i, values.length); ++i) {
					// Each element is read as a float under a label built from the key and the
					// position, so an error points to the exact array slot.
					values[i] = JsonUtils.asFloat(array.get(i), String.valueOf(
							(new StringBuilder()).append(key).append(strings[indices[22]]).append(i)
									.append(strings[indices[23]])));

					if ((0x5 ^ 0x1) == 0) {
						return null;
					}
				}

				return new Vector3f(values[indices[0]], values[indices[1]], values[indices[2]]);
			}
		}

		// Decodes the string table from the encoded parts read out of the file name
		private static void decodeStrings() {
			// Each decoded string is built from a pair of adjacent encoded parts, as data and key,
			// using one of the three decoders.
			strings = new String[indices[24]];
			strings[indices[0]] = decryptDes(encodedStrings[indices[0]], encodedStrings[indices[1]]);
			strings[indices[1]] = decryptDigestCipher(encodedStrings[indices[2]], encodedStrings[indices[3]]);
			strings[indices[2]] = decryptDes(encodedStrings[indices[4]], encodedStrings[indices[5]]);
			strings[indices[3]] = decryptDes(encodedStrings[indices[6]], encodedStrings[indices[7]]);
			strings[indices[4]] = decryptDigestCipher(encodedStrings[indices[8]], encodedStrings[indices[9]]);
			strings[indices[5]] = decodeXor(encodedStrings[indices[10]], encodedStrings[indices[11]]);
			strings[indices[6]] = decryptDigestCipher(encodedStrings[indices[12]], encodedStrings[indices[13]]);
			strings[indices[7]] = decryptDigestCipher(encodedStrings[indices[14]], encodedStrings[indices[15]]);
			strings[indices[8]] = decryptDes(encodedStrings[indices[16]], encodedStrings[indices[17]]);
			strings[indices[9]] = decodeXor(encodedStrings[indices[18]], encodedStrings[indices[19]]);
			strings[indices[10]] = decryptDes(encodedStrings[indices[20]], encodedStrings[indices[21]]);
			strings[indices[11]] = decodeXor(encodedStrings[indices[22]], encodedStrings[indices[23]]);
			strings[indices[12]] = decryptDes(encodedStrings[indices[24]], encodedStrings[indices[25]]);
			strings[indices[13]] = decryptDes(encodedStrings[indices[26]], encodedStrings[indices[27]]);
			strings[indices[14]] = decodeXor(encodedStrings[indices[28]], encodedStrings[indices[29]]);
			strings[indices[15]] = decryptDes(encodedStrings[indices[30]], encodedStrings[indices[31]]);
			strings[indices[16]] = decryptDigestCipher("", "");
			strings[indices[17]] = decryptDigestCipher("", "");
			strings[indices[18]] = decodeXor("", "");
			strings[indices[19]] = decryptDigestCipher("", "");
			strings[indices[20]] = decryptDigestCipher("", "");
			strings[indices[21]] = decryptDes("", "");
			strings[indices[22]] = decodeXor("", "");
			strings[indices[23]] = decryptDes("", "");
			// Cleared once decoding is done, so only the decoded table stays in memory after class
			// setup.
			encodedStrings = null;
		}

		private static boolean isNonPositive(int value) {
			return value <= 0;
		}

		/**
		 * Parses corners, rotation and faces before shade, so a bad corner is reported before any
		 * problem in the other fields.
		 */
		public BlockElement parseElement(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
			JsonObject json = element.getAsJsonObject();
			Vector3f from = parseFrom(json);
			Vector3f to = parseTo(json);
			ModelPlacement rotation = parseRotation(json);
			Map<EnumFacing, ResourceEntry> faces = parseFaces(context, json);

			// If the shade key is present, its value must be a boolean, or parsing throws. If the
			// key is absent, the check is skipped.
			if (isNonZero(json.has(strings[indices[0]]) ? " ".length() : 0) && isZero(JsonUtils.isBoolean2(json, strings[indices[1]]) ? " ".length() : 0)) {
				throw new JsonParseException(strings[indices[2]]);
			} else {
				// When shade is missing, the default comes from indices[1] being nonzero.
				boolean shade = JsonUtils.getBooleanOrDefault(json, strings[indices[3]], indices[1] != 0);
				return new BlockElement(from, to, faces, rotation, shade);
			}
		}

		/**
		 * Maps a face name to EnumFacing and throws with the name in the message when byName
		 * returns null.
		 */
		private EnumFacing parseFace(String name) {
			EnumFacing face = EnumFacing.byName(name);

			if (isNull(face)) {
				throw new JsonParseException(String.valueOf(
						(new StringBuilder()).append(strings[indices[15]])
								.append(name)));
			} else {
				return face;
			}
		}

		private static boolean isNull(Object value) {
			return value == null;
		}

		@Override
		public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
			return this.parseElement(element, type, context);
		}

		/**
		 * Builds an EnumMap, so the faces come out in enum order whatever their order in the JSON.
		 * Each value is deserialized through the context as a ResourceEntry.
		 */
		private Map<EnumFacing, ResourceEntry> parseFaceEntries(JsonDeserializationContext context, JsonObject json) {
			Map<EnumFacing, ResourceEntry> faces = Maps.newEnumMap(EnumFacing.class);
			JsonObject facesJson = JsonUtils.getJsonObject(json, strings[indices[14]]);
			Iterator iterator = facesJson.entrySet().iterator();

			while (isNonZero(iterator.hasNext() ? " ".length() : 0)) {
				Map.Entry<String, JsonElement> entry = (Map.Entry) iterator.next();
				EnumFacing face = parseFace(entry.getKey());
				// If two names resolve to the same face, the later one replaces the earlier one.
				faces.put(face, (ResourceEntry) context.deserialize(entry.getValue(), ResourceEntry.class));

				if ("   ".length() < 0) {
					return null;
				}
			}

			return faces;
		}

		/**
		 * Accepts only 0, plus or minus 22.5 and plus or minus 45. For example, 30 fails all three
		 * equality tests and throws, while -22.5 passes because its absolute value equals 22.5.
		 */
		private float parseAngle(JsonObject json) {
			float angle = JsonUtils.getFloat(json, strings[indices[8]]);

			if (isNonZero(compareFloatGreater(angle, 0.0F)) && isNonZero(compareFloatGreater(FastMath.absFloat(angle), 22.5F)) && isNonZero(compareFloatGreater(FastMath.absFloat(angle), 45.0F))) {
				throw new JsonParseException(String.valueOf(
						(new StringBuilder()).append(strings[indices[9]])
								.append(angle).append(strings[indices[10]])));
			} else {
				return angle;
			}
		}

		/**
		 * Returns null when the rotation key is absent, so a BlockElement may carry no rotation.
		 * When present, the rotation object must supply an origin, an axis and an angle.
		 */
		private ModelPlacement parseRotation(JsonObject json) {
			ModelPlacement rotation = null;

			if (isNonZero(json.has(strings[indices[4]]) ? " ".length() : 0)) {
				JsonObject rotationJson = JsonUtils.getJsonObject(json, strings[indices[5]]);
				Vector3f origin = parseVector(rotationJson, strings[indices[6]]);
				// Converts the origin from sixteenths of a block to block units. For example, an
				// origin of 8 becomes 0.5.
				origin.scale(0.0625F);
				EnumFacing.Axis axis = parseCullFace(rotationJson);
				float angle = parseAngle(rotationJson);
				// When rescale is missing, the default comes from indices[0] being nonzero.
				boolean rescale = JsonUtils.getBooleanOrDefault(rotationJson, strings[indices[7]],
						indices[0] != 0);
				rotation = new ModelPlacement(origin, axis, angle, rescale);
			}

			return rotation;
		}

		/**
		 * Lowercases the name before looking up EnumFacing.Axis, so upper-case axis names are
		 * accepted too. Unknown names throw with the original text in the message.
		 */
		private EnumFacing.Axis parseCullFace(JsonObject json) {
			String name = JsonUtils.getString(json, strings[indices[11]]);
			EnumFacing.Axis axis = EnumFacing.Axis.byName(name.toLowerCase());

			if (isNull(axis)) {
				throw new JsonParseException(String.valueOf(
						(new StringBuilder()).append(strings[indices[12]])
								.append(name)));
			} else {
				return axis;
			}
		}

		private static boolean isPositive(int value) {
			return value > 0;
		}

		// The encoded string parts are taken from the source file name of this class
		private static void readEncodedStrings() {
			String fileName = new Exception().getStackTrace()[indices[0]].getFileName();
			encodedStrings = fileName.substring(fileName.indexOf("") + indices[1],
					fileName.lastIndexOf("")).split("");
		}

		/**
		 * Hashes the key, keeps the first indices[8] bytes of the digest as a DES key and decrypts
		 * the Base64-decoded data. The result is read as UTF-8.
		 */
		private static String decryptDes(String data, String key) {
			try {
				SecretKeySpec keySpec = new SecretKeySpec(
						Arrays.copyOf(MessageDigest.getInstance("")
								.digest(key.getBytes(StandardCharsets.UTF_8)), indices[8]),
						"DES");
				Cipher cipher = Cipher.getInstance("DES");
				// The cipher mode comes from indices[2].
				cipher.init(indices[2], keySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
						StandardCharsets.UTF_8);
			} catch (Exception e) {
				// Any failure is printed and turned into null, so class setup continues but that
				// table slot stays null.
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Like decryptDes, but it uses the whole digest as the key instead of a truncated copy.
		 */
		private static String decryptDigestCipher(String data, String key) {
			try {
				SecretKeySpec keySpec = new SecretKeySpec(
						MessageDigest.getInstance("")
								.digest(key.getBytes(StandardCharsets.UTF_8)),
						"");
				Cipher cipher = Cipher.getInstance("");
				cipher.init(indices[2], keySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
						StandardCharsets.UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Base64-decodes the data, then XORs each character with the key's characters in turn.
		 */
		private static String decodeXor(String data, String key) {
			data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
			StringBuilder result = new StringBuilder();
			char[] keyChars = key.toCharArray();
			int keyIndex = indices[0];
			char[] dataChars = data.toCharArray();
			int length = dataChars.length;
			int i = indices[0];

			while (lessThan(i, length)) {
				int c = dataChars[i];
				// The key index wraps around by modulo. With a three-character key, the fifth data
				// character (index 4) uses key character 4 % 3 = 1.
				result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
				++keyIndex;
				++i;

				if (" ".length() << (" ".length() << " ".length()) < 0) {
					return null;
				}
			}

			return String.valueOf(result);
		}
	}
}
