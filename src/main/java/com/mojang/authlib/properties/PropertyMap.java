/*
 * Stores properties in a multimap keyed by name, with a Gson serializer and deserializer for it.
 * Serialization writes a JSON array holding one object per property: its name, its value and, only
 * when present, its signature, under member names decrypted when the class loads. Deserialization
 * accepts that array form and also an object that maps each name to an array of values; the object
 * form produces unsigned properties. The Serializer's static initializer fills constants, reads
 * encoded pieces from the source file name, then decrypts seven strings into the strings table,
 * which both directions share.
 */
package com.mojang.authlib.properties;

import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PropertyMap extends ForwardingMultimap<String, Property> {
	/**
	 * LinkedHashMultimap keeps keys and values in insertion order. ForwardingMultimap sends every
	 * Multimap call to this instance through delegate().
	 */
	private final Multimap<String, Property> properties = LinkedHashMultimap.create();

	@Override
	protected Multimap<String, Property> delegate() {
		return this.properties;
	}

	public static class Serializer implements JsonSerializer<PropertyMap>, JsonDeserializer<PropertyMap> {
        private static String[] encodedStrings;
        private static int[] constants;
        private static String[] strings;

        static {
            initConstants();
            initStringTable();
            initStrings();
        }

        private static void initConstants() {
            // constants[1] through constants[6] are 1 to 6, constants[7] is 7 (the size of
            // strings), constants[8] is 8 (the DES key length) and constants[2] is 2
            // (Cipher.DECRYPT_MODE).
            constants = new int[14];
            constants[0] = ((0x80 ^ 0x8b) << "   ".length() ^ (0xcb ^ 0xae)) & ((0x5d ^ 0x76) << (" ".length() << " ".length()) ^ 139 + 116 - 229 + 119 ^ -" ".length());
            constants[1] = " ".length();
            constants[2] = " ".length() << " ".length();
            constants[3] = "   ".length();
            constants[4] = " ".length() << (" ".length() << " ".length());
            constants[5] = 0xF ^ 0xA;
            constants[6] = "   ".length() << " ".length();
            constants[7] = 0x26 ^ 0x21;
            constants[8] = " ".length() << "   ".length();
            constants[9] = (0x1F ^ 0x6) << (" ".length() << " ".length()) ^ (0xA9 ^ 0xC4);
            constants[10] = (0x1A ^ 0x1F) << " ".length();
            constants[11] = 0xA7 ^ 0xAC;
            constants[12] = "   ".length() << (" ".length() << " ".length());
            constants[13] = 0x90 ^ 0x9D;
        }

        private static String decryptDes(String encrypted, String key) {
            try {
                // Derives the DES key from the MD5 digest of the key string, cut to its first 8
                // bytes.
                SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(constants[2], keySpec);
                return new String(
                        cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                        StandardCharsets.UTF_8
                );
            } catch (Exception e) {
                // Failure yields null, which would then be used as a JSON member name.
                e.printStackTrace();
                return null;
            }
        }



        private static boolean isLessThan(int left, int right) {
            return left < right;
        }

		@Override
		public PropertyMap deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
			PropertyMap resultMap = new PropertyMap();
			if (isTrue(json instanceof JsonObject ? 1 : 0)) {
				JsonObject input = (JsonObject)json;
                Iterator<Map.Entry<String, JsonElement>> inputEntries = input.entrySet().iterator();

                while (isTrue(inputEntries.hasNext() ? 1 : 0)) {
					Map.Entry<String, JsonElement> inputEntry = inputEntries.next();
					// Members whose value is not an array are skipped. For example,
					// {"a":["x","y"]} adds two unsigned properties under "a", with values "x" and
					// "y".
					if (isTrue(inputEntry.getValue() instanceof JsonArray ? 1 : 0)) {
						Iterator<JsonElement> valueIterator = ((JsonArray)inputEntry.getValue()).iterator();

                        while (isTrue(valueIterator.hasNext() ? 1 : 0)) {
							JsonElement valueElement = valueIterator.next();
							resultMap.put(inputEntry.getKey(), new Property(inputEntry.getKey(), valueElement.getAsString()));
							"".length();
							"".length();
							if(" ".length() < 0) {
								return null;
							}
						}
					}

					"".length();
					if((((0x3A ^ 0x3F) << " ".length() ^ (0xCD ^ 0xC0)) << (" ".length() << " ".length()) & ((0x6B ^ 0x10 ^ (0x65 ^ 0x7A) << (" ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length())) != 0) {
						return null;
					}
				}

				"".length();
				if("   ".length() < "   ".length()) {
					return null;
				}
			} else if (isTrue(json instanceof JsonArray ? 1 : 0)) {
                Iterator<JsonElement> inputIterator = ((JsonArray)json).iterator();

                while (isTrue(inputIterator.hasNext() ? 1 : 0)) {
					JsonElement entryElement = inputIterator.next();
					// Array elements that are not objects are skipped. The name and value members
					// are read through the names decrypted into strings[constants[0]] and
					// strings[constants[1]].
					if (isTrue(entryElement instanceof JsonObject ? 1 : 0)) {
						JsonObject entryObject = (JsonObject)entryElement;
						String entryName = entryObject.getAsJsonPrimitive(strings[constants[0]]).getAsString();
						String entryValue = entryObject.getAsJsonPrimitive(strings[constants[1]]).getAsString();
						// A signature is attached only when the member named by
						// strings[constants[2]] exists. Otherwise the two-argument constructor
						// leaves the property unsigned.
						if (isTrue(entryObject.has(strings[constants[2]]) ? 1 : 0)) {
							resultMap.put(entryName, new Property(entryName, entryValue, entryObject.getAsJsonPrimitive(strings[constants[3]]).getAsString()));
							"".length();
							"".length();
							if(null != null) {
								return null;
							}
						} else {
							resultMap.put(entryName, new Property(entryName, entryValue));
							"".length();
						}
					}

					"".length();
					if(-"   ".length() >= 0) {
						return null;
					}
				}
			}

			return resultMap;
		}

        /**
         * Base64-decodes the key to a UTF-8 string, then XORs each key character with the text
         * character at the same position, wrapping around the text with the modulo. The output
         * length equals the decoded key length. For example, key chars k0, k1, k2 with text "ab"
         * give k0^'a', k1^'b', k2^'a'. Empty text causes a division by zero as soon as the key is
         * non-empty.
         */
        private static String decodeXor(String key, String text) {
            key = new String(Base64.getDecoder().decode(key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder xorBuilder = new StringBuilder();
            char[] textChar = text.toCharArray();
            int n = constants[0];

            char[] keyChar = key.toCharArray();
            int keyCharLength = keyChar.length;
            int n2 = constants[0];
            while (isLessThan(n2, keyCharLength)) {
                char keyIter = keyChar[n2];
                xorBuilder.append((char)(keyIter ^ textChar[n % textChar.length]));
                "".length();
                ++n;
                ++n2;
                "".length();
                if(null != null) {
                    return null;
                }
            }
            return String.valueOf(xorBuilder);
        }

        @Override
        public JsonElement serialize(PropertyMap src, Type typeOfSrc, JsonSerializationContext context) {
			JsonArray result = new JsonArray();
            Iterator<Property> serializationIterator = src.values().iterator();

            while (isTrue(serializationIterator.hasNext() ? 1 : 0)) {
				Property property = serializationIterator.next();
				JsonObject object = new JsonObject();
				object.addProperty(strings[constants[4]], property.getName());
				object.addProperty(strings[constants[5]], property.getValue());
				if (isTrue(property.hasSignature() ? 1 : 0)) {
					object.addProperty(strings[constants[6]], property.getSignature());
				}

				result.add(object);
				"".length();
				if(null != null) {
					return null;
				}
			}

			return result;
		}

        private static String decryptBlowfish(String encrypted, String key) {
            try {
                // Blowfish takes the full 16-byte MD5 digest as its key, with no truncation.
                SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(constants[2], keySpec);
                return new String(
                        cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                        StandardCharsets.UTF_8
                );
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private static boolean isTrue(int value) {
            return value != 0;
        }

        // The encrypted string table and its keys are stored in the class's source file name attribute.
        private static void initStringTable() {
            String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
            encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
        }

        private static void initStrings() {
            // Each slot takes two consecutive encoded pieces, ciphertext then key, except
            // decodeXor, whose first argument is the key. Slots 0 to 3 hold the member names
            // deserialize reads, and slots 4 to 6 hold the names serialize writes.
            strings = new String[constants[7]];
            strings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
            strings[constants[1]] = decryptBlowfish(encodedStrings[constants[2]], encodedStrings[constants[3]]);
            strings[constants[2]] = decryptDes(encodedStrings[constants[4]], encodedStrings[constants[5]]);
            strings[constants[3]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[7]]);
            strings[constants[4]] = decryptDes(encodedStrings[constants[8]], encodedStrings[constants[9]]);
            strings[constants[5]] = decodeXor(encodedStrings[constants[10]], encodedStrings[constants[11]]);
            strings[constants[6]] = decryptDes(encodedStrings[constants[12]], encodedStrings[constants[13]]);
            // Dropping the pieces after decryption leaves only the strings table for later use.
            encodedStrings = null;
        }
    }
}
