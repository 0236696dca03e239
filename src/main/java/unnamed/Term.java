/*
 * Defines a tree of text terms and a Gson adapter that turns such trees into JSON and back. A term
 * has a name, value, tag, parent, a list of child terms and a Condition holding extra attributes.
 * The nested TermJson class builds one shared Gson instance that routes every Term subtype through
 * itself and every Condition through Condition's own adapter, and its static toJson and fromJson
 * use that instance. Serialization writes a plain EncryptedText with no info and no children as a
 * bare string, and any other term as an object holding the Condition members, a children array and
 * one member for its kind; parsing reverses this recursively for primitives, objects and arrays.
 * JSON member names and error text are looked up in a string table filled in the static
 * initializer before the Gson instance is built, so that initializer's order matters.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public interface Term extends Iterable<Term> {

    Term withInfo(Condition info);

    String getName();

    Term addChild(Term child);

    String getValue();

    List<Term> getChildren();

    Term withName(String name);

    Term getParent();

    String getTag();

    Condition getInfo();

    /**
     * Raw serializer and deserializer for the Term hierarchy; all of its state is static and is
     * filled once when the class is initialized.
     */
    class TermJson implements JsonSerializer, JsonDeserializer {
        /**
         * Built once in the static block and shared by toJson and fromJson, so every conversion
         * uses the same adapters.
         */
        private static final Gson gson;
        /**
         * Filled from a stack frame's file name and read only by initDecodedStrings, which sets it
         * to null when it finishes.
         */
        private static String[] encodedStrings;
        /**
         * Lookup table of JSON member names and message text used by both parseElement and
         * toJsonElement, always indexed through intConstants.
         */
        private static String[] decodedStrings;

        /**
         * Index table that every other table lookup in this class goes through.
         */
        private static int[] intConstants;

        static {
            // intConstants must come first because both string initializers index through it, and
            // the encoded table must exist before initDecodedStrings reads it.
            initIntConstants();
            initEncodedStrings();
            initDecodedStrings();

            GsonBuilder gsonBuilder = new GsonBuilder();
            // A hierarchy adapter also covers every subtype of Term, so concrete term classes need
            // no registration of their own.
            gsonBuilder.registerTypeHierarchyAdapter(Term.class, new TermJson());
            gsonBuilder.registerTypeHierarchyAdapter(Condition.class, new Condition.ConditionHierarchyAdapter());
            gsonBuilder.registerTypeAdapterFactory(new AdapterFactory());
            gson = gsonBuilder.create();
        }

        /**
         * Gson selects this class's serialize for any Term, so the output is whatever
         * toJsonElement builds.
         */
        public static String toJson(Term term) {
            return gson.toJson(term);
        }

        /**
         * Passing Term.class makes the root element go through deserialize, which hands it to
         * parseElement.
         */
        public static Term fromJson(String json) {
            return gson.fromJson(json, Term.class);
        }

        // Each entry evaluates to its own index.
        private static void initIntConstants() {
            intConstants = new int[36];
            intConstants[0] = 1 << 1 + 1 & ~(1 << 1 + 1);
            intConstants[1] = 1;
            intConstants[2] = 1 << 1;
            intConstants[3] = 1 + 1 + 1;
            intConstants[4] = 1 << (1 << 1);
            intConstants[5] = 87 + 11 - 92 + 193 ^ (0x26 ^ 0x47) << 1;
            intConstants[6] = (1 + 1 + 1) << 1;
            intConstants[7] = 72 + 0 - -66 + 33 ^ (0xa4 ^ 0x8f) << (1 << 1);
            intConstants[8] = 1 << 3;
            intConstants[9] = (0xbb ^ 0xa6) << (1 << 1) ^ (9 ^ 0x74);
            intConstants[10] = ((6 ^ 0x65) << 1 ^ 34 + 188 - 60 + 33) << 1;
            intConstants[11] = (0x45 ^ 0x76) << 1 ^ (0x5f ^ 0x32);
            intConstants[12] = (1 + 1 + 1) << 1 + 1;
            intConstants[13] = 1 + 1 + 1 << 1 + 1 ^ 1;
            intConstants[14] = (0x8f ^ 0x88) << 1;
            intConstants[15] = 91 ^ 84;
            intConstants[16] = 1 << (1 << (1 << 1));
            intConstants[17] = 0x1c ^ 0xd;
            intConstants[18] = (0 ^ 9) << 1;
            intConstants[19] = 15 + 159 - 123 + 138 ^ (0xd7 ^ 0x80) << 1;
            intConstants[20] = (0xec ^ 0x8d ^ (0x3c ^ 0x25) << (1 << 1)) << (1 << 1);
            intConstants[21] = 0x3c ^ 0x29;
            intConstants[22] = ((0x6d ^ 0x64) << (1 << (1 << 1)) ^ 18 + 3 - 17 + 151) << 1;
            intConstants[23] = (0x5c ^ 0x7b) << 1 ^ (0xf6 ^ 0xaf);
            intConstants[24] = 3 << 3;
            intConstants[25] = 0x69 ^ 0x70;
            intConstants[26] = (38 + 126 - 156 + 153 ^ (0x41 ^ 0x6a) << (1 << 1)) << 1;
            intConstants[27] = (0x3d ^ 0xa) << 1 ^ (0xcc ^ 0xb9);
            intConstants[28] = (0x63 ^ 0x64) << (1 << 1);
            intConstants[29] = 9 ^ 0x14;
            intConstants[30] = (0x70 ^ 0x49 ^ (0x6b ^ 0x70) << 1) << 1;
            intConstants[31] = 0x5d ^ 0x16 ^ (0x70 ^ 0x65) << (1 << 1);
            intConstants[32] = 1 << (0x23 ^ 0x26);
            intConstants[33] = 165 + 72 - 208 + 150 ^ (0xcd ^ 0x84) << 1;
            intConstants[34] = ((0x76 ^ 0x6d) << (1 << 1) ^ (0x7f ^ 2)) << 1;
            intConstants[35] = 3 << (1 << 1) ^ (0x17 ^ 0x38);
        }

        // The encoded string table is carried in the source file name of this class.
        private static void initEncodedStrings() {
            // Takes the file name from a frame of a freshly created exception's stack trace, cuts
            // out the part between two positions and splits it into the encoded entries.
            String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
            encodedStrings = fileName.
                    substring(fileName.indexOf("") + intConstants[1], fileName.lastIndexOf("")).
                    split("");
        }

        /**
         * These predicates work on 1 or 0 values: callers turn a boolean b into b ? 1 : 0 first,
         * so isNonZero(b ? 1 : 0) is true exactly when b is.
         */
        private static boolean isZero(int c) {
            return c == 0;
        }

        private static boolean isNonZero(int c) {
            return c != 0;
        }

        private static boolean isPositive(int c) {
            return c > 0;
        }

        /**
         * Used as the loop bound test in both parsing loops.
         */
        private static boolean isLessThan(int a, int b) {
            return a < b;
        }

        /**
         * parseElement uses this to spot the first element of a JSON array, which becomes the root
         * term.
         */
        private static boolean isNull(Object obj) {
            return obj == null;
        }

        private static boolean isNotNull(Object obj) {
            return obj != null;
        }

        /**
         * The cast throws ClassCastException for a source that is not a Term, so this adapter only
         * works for the Term hierarchy it is registered for.
         */
        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return toJsonElement((Term)src, typeOfSrc, context);
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseElement(json, typeOfT, context);
        }

        /**
         * Handles three JSON shapes and recurses for children, template values and array elements;
         * typeOfT is only passed along and never picks a branch.
         */
        public Term parseElement(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (isNonZero(json.isJsonPrimitive() ? 1 : 0)) {
                // Any primitive, whether string, number or boolean, becomes an EncryptedText of
                // its string form, so 5 and "5" parse the same way.
                return new EncryptedText(json.getAsString());
            } else if (isNonZero(json.isJsonObject() ? 1 : 0)) {
                JsonObject jsonObject = json.getAsJsonObject();
                Term tag;
                // The kind is decided by the first member this chain finds, so an object with
                // members for several kinds is parsed as the earliest kind tested.
                if (isNonZero(jsonObject.has(decodedStrings[intConstants[0]]) ? 1 : 0)) {
                    tag = new EncryptedText(jsonObject.get(decodedStrings[intConstants[1]]).getAsString());
                } else if (isNonZero(jsonObject.has(decodedStrings[intConstants[2]]) ? 1 : 0)) {
                    String template = jsonObject.get(decodedStrings[intConstants[3]]).getAsString();
                    if (isNonZero(jsonObject.has(decodedStrings[intConstants[4]]) ? 1 : 0)) {
                        JsonArray valuesArray = jsonObject.getAsJsonArray(decodedStrings[intConstants[5]]);
                        Object[] values = new Object[valuesArray.size()];
                        for (int i = intConstants[0]; isLessThan(i, values.length); i++) {
                            values[i] = parseElement(valuesArray.get(i), typeOfT, context);
                            // A value that parses to a plain EncryptedText with no info and no
                            // children is stored as its raw getValue2 result instead of a term,
                            // matching how such terms are written as bare strings.
                            if (isNonZero(values[i] instanceof EncryptedText ? 1 : 0)) {
                                EncryptedText encryptedText = (EncryptedText)values[i];
                                if (isNonZero(encryptedText.getInfo().isEmpty() ? 1 : 0) && isNonZero(encryptedText.getChildren().isEmpty() ? 1 : 0)) {
                                    values[i] = encryptedText.getValue2();
                                }
                            }
                        }
                        tag = new MessageTemplate(template, values);
                    } else {
                        // Without a values member the template still gets a freshly allocated
                        // array, whose length comes from the index table.
                        tag = new MessageTemplate(template, new Object[intConstants[0]]);
                    }
                } else if (isNonZero(jsonObject.has(decodedStrings[intConstants[6]]) ? 1 : 0)) {
                    JsonObject scoreObject = jsonObject.getAsJsonObject(decodedStrings[intConstants[7]]);
                    // Both required score members must be present, or the parse fails with the
                    // message below.
                    if (isNonZero(scoreObject.has(decodedStrings[intConstants[8]]) ? 1 : 0) && isNonZero(scoreObject.has(decodedStrings[intConstants[9]]) ? 1 : 0)) {
                        tag = new ScoreComponent(JsonUtils.getString(scoreObject, decodedStrings[intConstants[10]]), JsonUtils.getString(scoreObject, decodedStrings[intConstants[11]]));
                        // The third member is optional and is applied after construction;
                        // toJsonElement writes getTag under that member name.
                        if (isNonZero(scoreObject.has(decodedStrings[intConstants[12]]) ? 1 : 0)) {
                            ((ScoreComponent)tag).setValue(JsonUtils.getString(scoreObject, decodedStrings[intConstants[13]]));
                        }
                    } else {
                        throw new JsonParseException(decodedStrings[intConstants[14]]);
                    }
                } else if (isNonZero(jsonObject.has(decodedStrings[intConstants[15]]) ? 1 : 0)) {
                    tag = new TextComponent2(JsonUtils.getString(jsonObject, decodedStrings[intConstants[16]]));
                } else {
                    // The error message includes the whole offending object as JSON text.
                    throw new JsonParseException(decodedStrings[intConstants[17]] + json.toString() + decodedStrings[intConstants[18]]);
                }

                if (isNonZero(jsonObject.has(decodedStrings[intConstants[19]]) ? 1 : 0)) {
                    JsonArray childrenArray = jsonObject.getAsJsonArray(decodedStrings[intConstants[20]]);
                    // A children member holding an empty array is rejected, which matches
                    // toJsonElement leaving out the member when a term has no children.
                    if (!isPositive(childrenArray.size())) {
                        throw new JsonParseException(decodedStrings[intConstants[21]]);
                    }
                    for (int i = intConstants[0]; isLessThan(i, childrenArray.size()); i++) {
                        // Each child is parsed recursively and appended in array order.
                        tag.addChild(parseElement(childrenArray.get(i), typeOfT, context));
                    }
                }

                // The Condition is read from the whole object, so one object supplies both the
                // kind members and the shared attributes; Gson sends this to the Condition
                // hierarchy adapter.
                tag.withInfo(context.deserialize(json, Condition.class));
                return tag;
            } else if (isNonZero(json.isJsonArray() ? 1 : 0)) {
                // The first element becomes the root and each later element is added to it as a
                // child; for ["a","b",{...}] the root is term "a" with children "b" and the
                // object's term, and an empty array returns null.
                JsonArray jsonArray = json.getAsJsonArray();
                Term mainTag = null;
                Iterator<JsonElement> it = jsonArray.iterator();
                while (isNonZero(it.hasNext() ? 1 : 0)) {
                    JsonElement jsonElement = it.next();
                    // The element's runtime class is passed as the type, which the recursive call
                    // only passes along.
                    Term childTag = parseElement(jsonElement, jsonElement.getClass(), context);
                    if (isNull(mainTag)) {
                        mainTag = childTag;
                    } else {
                        mainTag.addChild(childTag);
                    }
                }
                return mainTag;
            } else {
                // Every other shape, JsonNull included, ends here with a parse error that quotes
                // the element.
                throw new JsonParseException(decodedStrings[intConstants[22]] + json.toString() + decodedStrings[intConstants[23]]);
            }
        }

        /**
         * Mirrors parseElement: a term becomes either a bare string or an object of info members,
         * children and one member for its kind.
         */
        public JsonElement toJsonElement(Term term, Type typeOfSrc, JsonSerializationContext context) {
            // Only this short form produces a primitive; an EncryptedText that has info or
            // children still uses the object form below.
            if (isNonZero(term instanceof EncryptedText ? 1 : 0) && isNonZero(term.getInfo().isEmpty() ? 1 : 0) && isNonZero(term.getChildren().isEmpty() ? 1 : 0)) {
                return new JsonPrimitive(((EncryptedText)term).getValue2());
            }
        
            JsonObject json = new JsonObject();
        
            // A non-empty Condition is flattened into the top-level object rather than nested,
            // which lets the parser read it back from the same object.
            if (isZero(term.getInfo().isEmpty() ? 1 : 0)) {
                writeInfo(term.getInfo(), json, context);
            }
        
            // Children are written only when present, because the parser rejects an empty children
            // array.
            if (isZero(term.getChildren().isEmpty() ? 1 : 0)) {
                JsonArray childrenArray = new JsonArray();
                for (Term child : term.getChildren()) {
                    childrenArray.add(toJsonElement(child, child.getClass(), context));
                }
                json.add(decodedStrings[intConstants[24]], childrenArray);
            }
        
            // The kind is tested in this order, and a Term of any other class throws
            // IllegalArgumentException with the term in the message.
            if (isNonZero(term instanceof EncryptedText ? 1 : 0)) {
                json.addProperty(decodedStrings[intConstants[25]], ((EncryptedText)term).getValue2());
            } else if (isNonZero(term instanceof MessageTemplate ? 1 : 0)) {
                MessageTemplate template = (MessageTemplate)term;
                json.addProperty(decodedStrings[intConstants[26]], template.getTemplate());
                // The values member is written only for a non-null, non-empty array; otherwise it
                // is left out and the parser allocates a new array.
                if (isNotNull(template.getValues()) && isPositive(template.getValues().length)) {
                    JsonArray valuesArray = new JsonArray();
                    for (Object value : template.getValues()) {
                        // Term values are written recursively and all others through
                        // String.valueOf, so the number 3 is written as "3" and a null as "null";
                        // on reading back, such a string goes through the primitive branch and is
                        // stored as the raw value of a plain EncryptedText.
                        if (isNonZero(value instanceof Term ? 1 : 0)) {
                            valuesArray.add(toJsonElement((Term)value, value.getClass(), context));
                        } else {
                            valuesArray.add(new JsonPrimitive(String.valueOf(value)));
                        }
                    }
                    json.add(decodedStrings[intConstants[27]], valuesArray);
                }
            } else if (isNonZero(term instanceof ScoreComponent ? 1 : 0)) {
                ScoreComponent score = (ScoreComponent)term;
                JsonObject scoreJson = new JsonObject();
                scoreJson.addProperty(decodedStrings[intConstants[28]], score.getPlayerName());
                scoreJson.addProperty(decodedStrings[intConstants[29]], score.getObjective());
                scoreJson.addProperty(decodedStrings[intConstants[30]], score.getTag());
                json.add(decodedStrings[intConstants[31]], scoreJson);
            } else if (isNonZero(term instanceof TextComponent2 ? 1 : 0)) {
                TextComponent2 component = (TextComponent2)term;
                json.addProperty(decodedStrings[intConstants[32]], component.getText());
            } else {
                throw new IllegalArgumentException(decodedStrings[intConstants[33]] + term + decodedStrings[intConstants[34]]);
            }
        
            return json;
        }

        /**
         * Serializes the Condition through the context, which uses the Condition hierarchy
         * adapter, and copies each member of the result into the term's object; a result that is
         * not an object adds nothing.
         */
        private void writeInfo(Condition info, JsonObject json, JsonSerializationContext context) {
            JsonElement infoElement = context.serialize(info);
            if (isNonZero(infoElement.isJsonObject() ? 1 : 0)) {
                JsonObject infoObject = (JsonObject) infoElement;
                Iterator<Map.Entry<String, JsonElement>> iterator = infoObject.entrySet().iterator();
                while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                    Map.Entry<String, JsonElement> entry = iterator.next();
                    // Because info is written before the kind member, a kind member with the same
                    // name later replaces the copied value in the JsonObject.
                    json.add(entry.getKey(), entry.getValue());
                }
            }
        }

        /**
         * Each entry is decoded by one of three routines from a pair of consecutive encoded
         * entries, the first as input and the second as key material; the table size also comes
         * from intConstants.
         */
        private static void initDecodedStrings() {
            decodedStrings = new String[intConstants[35]];

            decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
            decodedStrings[intConstants[1]] = decryptWithDigestKey(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
            decodedStrings[intConstants[2]] = decryptWithDigestKey(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
            decodedStrings[intConstants[3]] = decryptWithDigestKey(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
            decodedStrings[intConstants[4]] = decryptDes(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
            decodedStrings[intConstants[5]] = decryptDes(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
            decodedStrings[intConstants[6]] = decryptDes(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
            decodedStrings[intConstants[7]] = decryptWithDigestKey(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
            decodedStrings[intConstants[8]] = decryptWithDigestKey(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
            decodedStrings[intConstants[9]] = decryptWithDigestKey(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
            decodedStrings[intConstants[10]] = decryptDes(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);
            decodedStrings[intConstants[11]] = decryptDes(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);
            decodedStrings[intConstants[12]] = xorDecode(encodedStrings[intConstants[24]], encodedStrings[intConstants[25]]);
            decodedStrings[intConstants[13]] = decryptDes(encodedStrings[intConstants[26]], encodedStrings[intConstants[27]]);
            decodedStrings[intConstants[14]] = decryptWithDigestKey(encodedStrings[intConstants[28]], encodedStrings[intConstants[29]]);
            decodedStrings[intConstants[15]] = xorDecode(encodedStrings[intConstants[30]], encodedStrings[intConstants[31]]);
            decodedStrings[intConstants[16]] = decryptWithDigestKey(encodedStrings[intConstants[32]], encodedStrings[intConstants[33]]);
            decodedStrings[intConstants[17]] = xorDecode(encodedStrings[intConstants[34]], encodedStrings[intConstants[35]]);

            // The remaining entries are decoded from literal arguments instead of entries of the
            // encoded table.
            decodedStrings[intConstants[18]] = xorDecode("", "");
            decodedStrings[intConstants[19]] = decryptWithDigestKey("", "");
            decodedStrings[intConstants[20]] = decryptWithDigestKey("", "");
            decodedStrings[intConstants[21]] = xorDecode("", "");
            decodedStrings[intConstants[22]] = decryptWithDigestKey("", "");
            decodedStrings[intConstants[23]] = xorDecode("", "");
            decodedStrings[intConstants[24]] = xorDecode("", "");
            decodedStrings[intConstants[25]] = xorDecode("", "");
            decodedStrings[intConstants[26]] = xorDecode("", "");
            decodedStrings[intConstants[27]] = xorDecode("", "");
            decodedStrings[intConstants[28]] = decryptWithDigestKey("", "");
            decodedStrings[intConstants[29]] = decryptWithDigestKey("", "");
            decodedStrings[intConstants[30]] = xorDecode("", "");
            decodedStrings[intConstants[31]] = decryptDes("","");
            decodedStrings[intConstants[32]] = decryptWithDigestKey("", "");
            decodedStrings[intConstants[33]] = decryptWithDigestKey("", "");
            decodedStrings[intConstants[34]] = decryptDes("", "");

            // Dropping the reference lets the split table be collected once every entry has been
            // decoded.
            encodedStrings = null;
        }

        /**
         * Hashes the password, resizes the digest with Arrays.copyOf to a length from the index
         * table to form a DES key, then Base64-decodes the input, decrypts it and reads the bytes
         * as UTF-8; any exception is printed and null is returned, so that table entry stays null.
         */
        private static String decryptDes(String input, String password) {
            try {
                SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, key);
                return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Same steps as decryptDes, except that the whole digest becomes the key; failures are
         * also printed and turned into a null entry.
         */
        private static String decryptWithDigestKey(String input, String password) {
            try {
                SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
                Cipher cipher = Cipher.getInstance("");
                cipher.init(Cipher.DECRYPT_MODE, key);
                return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Base64-decodes the input to UTF-8 text, then XORs each character with a seed character
         * picked cyclically by position.
         */
        private static String xorDecode(String input, String seed) {
            input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder decoded = new StringBuilder();
            char[] seedChars = seed.toCharArray();
            int index = intConstants[0];

            for (char current : input.toCharArray()) {
                // The index grows by one per character, so with a two-character seed consecutive
                // characters alternate between the two seed characters; because XOR undoes itself,
                // the same seed turns the output back into the input.
                decoded.append((char)(current ^ seedChars[index % seedChars.length]));
                index++;
            }
            return String.valueOf(decoded);
        }

    }
}
