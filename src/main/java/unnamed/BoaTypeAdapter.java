/*
 * Converts between a JSON object and a PointCollection for Gson. Reading takes an optional count,
 * an optional array of entries (each either a bare integer column or an object with a column and
 * an optional row), a base column, a default row and a boolean flag, and checks the range of every
 * value that is set. Writing produces the same shape. Property names and messages come from a
 * static string table built once, in order: the index table, then the file-name pieces, then the
 * decoded entries. Every literal index goes through constants, so that order must hold.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.Validate;

public class BoaTypeAdapter
extends AbstractDeserializer implements JsonSerializer {
    /**
     * Holds each index's own value for slots 0 to 7, -1 at slot 8, and index minus one from slot 9
     * to 36; every number in the class is read through it, so it must be filled before anything
     * else runs.
     */
    private static int[] constants;
    /**
     * Holds the file-name pieces only during class initialization; initStringTable reads indices 0
     * to 35 in pairs and then sets this field to null.
     */
    private static String[] fileNameParts;
    /**
     * Has 28 entries, indexed 0 to 27 through constants; an entry is null when its decoding threw.
     */
    private static String[] stringTable;

    static {
        // initFileNameParts reads constants and initStringTable reads fileNameParts, so reordering
        // these calls would fail with a NullPointerException during class initialization.
        BoaTypeAdapter.initConstants();
        BoaTypeAdapter.initFileNameParts();
        BoaTypeAdapter.initStringTable();
    }

    public PointCollection parseSettings(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        List<GridPoint> points = Lists.newArrayList();
        JsonObject jsonObject = JsonUtils.asJsonObject(element, stringTable[constants[0]]);
        // The count defaults to 1 when absent, and a value of 1 skips the check; any other value
        // must lie in 1 to Integer.MAX_VALUE, so 0 or -3 makes Validate throw
        // IllegalArgumentException.
        int count = JsonUtils.getIntOrDefault(jsonObject, stringTable[constants[1]], constants[1]);
        if (BoaTypeAdapter.isNotEqual(count, constants[1])) {
            Validate.inclusiveBetween(1L, Integer.MAX_VALUE, (long)count, stringTable[constants[2]]);
        }
        // Presence is tested with table entry 3, while the array itself is read under entry 4.
        if (BoaTypeAdapter.isTrue(jsonObject.has(stringTable[constants[3]]) ? 1 : 0)) {
            try {
                JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, stringTable[constants[4]]);
                int j = constants[0];
                // The index j is passed on so that error messages can name the position. Entries
                // that parseRange rejects are skipped, so the list can be shorter than the JSON
                // array.
                while (BoaTypeAdapter.isLessThan(j, jsonArray.size())) {
                    JsonElement jsonElement = jsonArray.get(j);
                    GridPoint point = this.parseRange(j, jsonElement);
                    if (BoaTypeAdapter.isNotNull(point)) {
                        points.add(point);
                    }
                    ++j;
                }
            }
            catch (ClassCastException e) {
                // Rethrows as a JsonParseException whose message joins entry 5 with the raw value
                // under key entry 6, keeping the ClassCastException as the cause.
                throw new JsonParseException(String.valueOf((Object)new StringBuilder().append(stringTable[constants[5]]).append((Object)jsonObject.get(stringTable[constants[6]]))), (Throwable)e);
            }
        }
        // Both values use -1 as the absent marker, and only other values are range-checked: -1
        // passes, while 0 is rejected.
        int baseColumn = JsonUtils.getIntOrDefault(jsonObject, stringTable[constants[7]], constants[8]);
        int defaultRow = JsonUtils.getIntOrDefault(jsonObject, stringTable[constants[9]], constants[8]);
        if (BoaTypeAdapter.isNotEqual(baseColumn, constants[8])) {
            Validate.inclusiveBetween(1L, Integer.MAX_VALUE, (long)baseColumn, stringTable[constants[10]]);
        }
        if (BoaTypeAdapter.isNotEqual(defaultRow, constants[8])) {
            Validate.inclusiveBetween(1L, Integer.MAX_VALUE, (long)defaultRow, stringTable[constants[11]]);
        }
        // The flag defaults to false, because constants[0] is 0.
        boolean defaultRowEnabled = JsonUtils.getBooleanOrDefault(jsonObject, stringTable[constants[12]], constants[0] != 0);
        return new PointCollection(points, baseColumn, defaultRow, count, defaultRowEnabled);
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Delegates to parseSettings; type and context are only passed along and are not read
        // there.
        return this.parseSettings(element, type, context);
    }

    @Override
    public JsonElement serialize(Object object, Type type, JsonSerializationContext context) {
        // Any object that is not a PointCollection fails here with a ClassCastException.
        return this.toJson((PointCollection)object, type, context);
    }

    /**
     * Converts one array element at position index into a GridPoint, or returns null for JSON
     * kinds it does not accept.
     */
    private GridPoint parseRange(int index, JsonElement element) {
        if (BoaTypeAdapter.isTrue(element.isJsonPrimitive() ? 1 : 0)) {
            // The message is entry 12, then the index, then entry 13; for index 2 it is entry 12 +
            // "2" + entry 13.
            int column = JsonUtils.asInt(element, String.valueOf((Object)new StringBuilder().append(stringTable[constants[13]]).append(index).append(stringTable[constants[14]])));
            return new GridPoint(column);
        }
        if (BoaTypeAdapter.isTrue(element.isJsonObject() ? 1 : 0)) {
            JsonObject jsonObject = JsonUtils.asJsonObject(element, String.valueOf((Object)new StringBuilder().append(stringTable[constants[15]]).append(index).append(stringTable[constants[16]])));
            // The row defaults to -1 and is checked only when key entry 17 is present, although it
            // is read under entry 16.
            int row = JsonUtils.getIntOrDefault(jsonObject, stringTable[constants[17]], constants[8]);
            if (BoaTypeAdapter.isTrue(jsonObject.has(stringTable[constants[18]]) ? 1 : 0)) {
                Validate.inclusiveBetween(1L, Integer.MAX_VALUE, (long)row, stringTable[constants[19]]);
            }
            // The column is required and may be 0, unlike the row and the top-level values, which
            // must be at least 1.
            int column = JsonUtils.getInt(jsonObject, stringTable[constants[20]]);
            Validate.inclusiveBetween(0L, Integer.MAX_VALUE, (long)column, stringTable[constants[21]]);
            return new GridPoint(column, row);
        }
        // Nulls, arrays and other non-object, non-primitive elements end here; parseSettings drops
        // the null.
        return null;
    }

    public JsonElement toJson(PointCollection point, Type type, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // The default row is always written, even when it holds -1; the base column and the count
        // are written only when they differ from -1.
        jsonObject.addProperty(stringTable[constants[22]], (Number)point.getDefaultRow());
        if (BoaTypeAdapter.isNotEqual(point.getBaseColumn(), constants[8])) {
            jsonObject.addProperty(stringTable[constants[23]], (Number)point.getBaseColumn());
        }
        if (BoaTypeAdapter.isNotEqual(point.getCount(), constants[8])) {
            jsonObject.addProperty(stringTable[constants[24]], (Number)point.getCount());
        }
        // With zero entries the array key is left out, so an empty collection reads back through
        // the absent-array path.
        if (BoaTypeAdapter.isPositive(point.getEntryCount())) {
            JsonArray jsonArray = new JsonArray();
            int i = constants[0];
            while (BoaTypeAdapter.isLessThan(i, point.getEntryCount())) {
                // Entries with a row become objects holding column and row; the rest become bare
                // numbers. These are the two forms parseRange accepts.
                if (BoaTypeAdapter.isTrue(point.isEntryRowSet(i) ? 1 : 0)) {
                    JsonObject entryObject = new JsonObject();
                    entryObject.addProperty(stringTable[constants[25]], (Number)point.getColumnAt(i));
                    entryObject.addProperty(stringTable[constants[26]], (Number)point.getRowAt(i));
                    jsonArray.add((JsonElement)entryObject);
                } else {
                    jsonArray.add((JsonElement)new JsonPrimitive((Number)point.getColumnAt(i)));
                }
                ++i;
            }
            jsonObject.add(stringTable[constants[27]], (JsonElement)jsonArray);
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        // Returns table entry 27.
        return stringTable[constants[28]];
    }

    /**
     * These small predicates stand in for inline comparisons; isTrue takes an int, so callers turn
     * booleans into 1 or 0 first.
     */
    private static boolean isNotEqual(int left, int right) {
        return left != right;
    }

    private static boolean isTrue(int value) {
        return value != 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static void initConstants() {
        // Has 37 slots, indices 0 to 36, the highest index the string-table setup reads.
        BoaTypeAdapter.constants = new int[37];
        BoaTypeAdapter.constants[0] = 0;
        BoaTypeAdapter.constants[1] = 1;
        BoaTypeAdapter.constants[2] = 2;
        BoaTypeAdapter.constants[3] = 3;
        BoaTypeAdapter.constants[4] = 4;
        BoaTypeAdapter.constants[5] = 5;
        BoaTypeAdapter.constants[6] = 6;
        BoaTypeAdapter.constants[7] = 7;
        // This -1 is the shared "not set" marker for rows, columns and count; from here on each
        // slot holds its index minus one.
        BoaTypeAdapter.constants[8] = -1;
        BoaTypeAdapter.constants[9] = 8;
        BoaTypeAdapter.constants[10] = 9;
        BoaTypeAdapter.constants[11] = 10;
        BoaTypeAdapter.constants[12] = 11;
        BoaTypeAdapter.constants[13] = 12;
        BoaTypeAdapter.constants[14] = 13;
        BoaTypeAdapter.constants[15] = 14;
        BoaTypeAdapter.constants[16] = 15;
        BoaTypeAdapter.constants[17] = 16;
        BoaTypeAdapter.constants[18] = 17;
        BoaTypeAdapter.constants[19] = 18;
        BoaTypeAdapter.constants[20] = 19;
        BoaTypeAdapter.constants[21] = 20;
        BoaTypeAdapter.constants[22] = 21;
        BoaTypeAdapter.constants[23] = 22;
        BoaTypeAdapter.constants[24] = 23;
        BoaTypeAdapter.constants[25] = 24;
        BoaTypeAdapter.constants[26] = 25;
        BoaTypeAdapter.constants[27] = 26;
        BoaTypeAdapter.constants[28] = 27;
        BoaTypeAdapter.constants[29] = 28;
        BoaTypeAdapter.constants[30] = 29;
        BoaTypeAdapter.constants[31] = 30;
        BoaTypeAdapter.constants[32] = 31;
        BoaTypeAdapter.constants[33] = 32;
        BoaTypeAdapter.constants[34] = 33;
        BoaTypeAdapter.constants[35] = 34;
        BoaTypeAdapter.constants[36] = 35;
    }

    // The encoded string table and its keys are read from this class's source file name.
    private static void initFileNameParts() {
        // Frame 0 of a fresh exception's stack trace is this method, so this yields the class's
        // own source file name.
        String fullFileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Keeps the text between the first and the last delimiter, skipping the delimiter's first
        // character, before splitting it into pieces.
        String middleSection = fullFileName.substring(fullFileName.indexOf("") + constants[1], fullFileName.lastIndexOf(""));
        fileNameParts = middleSection.split("");
    }

    /**
     * Decrypts Base64 input with a key derived by hashing the key text. Mode 2 is
     * Cipher.DECRYPT_MODE, and the bytes are read back as UTF-8. Any exception is printed and null
     * is returned, so callers can get null instead of an error.
     */
    private static String decryptCipher(String encrypted, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], spec);
            byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // DES needs an 8-byte key, so the digest is cut to its first 8 bytes (constants[9] is
            // 8).
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], spec);
            byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key character at the
     * same position modulo the key length. With a 3-character key, the fourth character uses key
     * character 0, since 3 % 3 is 0.
     */
    private static String xorDecode(String input, String key) {
        String decodedInput = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] cs = decodedInput.toCharArray();
        int length = cs.length;
        int charIndex = constants[0];
        while (BoaTypeAdapter.isLessThan(charIndex, length)) {
            char c = cs[charIndex];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++charIndex;
        }
        return String.valueOf((Object)result);
    }

    private static void initStringTable() {
        // Has 28 slots (constants[29] is 28), so entries 0 to 27 are valid.
        BoaTypeAdapter.stringTable = new String[constants[29]];
        // Entries 0 to 17 each use a pair of file-name pieces, the encoded text first and its key
        // second; entry i reads pieces 2i and 2i+1, and which decoder each entry uses is fixed
        // here.
        BoaTypeAdapter.stringTable[constants[0]] = BoaTypeAdapter.decryptDes(fileNameParts[constants[0]], fileNameParts[constants[1]]);
        BoaTypeAdapter.stringTable[constants[1]] = BoaTypeAdapter.decryptDes(fileNameParts[constants[2]], fileNameParts[constants[3]]);
        BoaTypeAdapter.stringTable[constants[2]] = BoaTypeAdapter.decryptCipher(fileNameParts[constants[4]], fileNameParts[constants[5]]);
        BoaTypeAdapter.stringTable[constants[3]] = BoaTypeAdapter.xorDecode(fileNameParts[constants[6]], fileNameParts[constants[7]]);
        BoaTypeAdapter.stringTable[constants[4]] = BoaTypeAdapter.decryptCipher(fileNameParts[constants[9]], fileNameParts[constants[10]]);
        BoaTypeAdapter.stringTable[constants[5]] = BoaTypeAdapter.decryptCipher(fileNameParts[constants[11]], fileNameParts[constants[12]]);
        BoaTypeAdapter.stringTable[constants[6]] = BoaTypeAdapter.xorDecode(fileNameParts[constants[13]], fileNameParts[constants[14]]);
        BoaTypeAdapter.stringTable[constants[7]] = BoaTypeAdapter.decryptDes(fileNameParts[constants[15]], fileNameParts[constants[16]]);
        BoaTypeAdapter.stringTable[constants[9]] = BoaTypeAdapter.decryptCipher(fileNameParts[constants[17]], fileNameParts[constants[18]]);
        BoaTypeAdapter.stringTable[constants[10]] = BoaTypeAdapter.decryptDes(fileNameParts[constants[19]], fileNameParts[constants[20]]);
        BoaTypeAdapter.stringTable[constants[11]] = BoaTypeAdapter.decryptDes(fileNameParts[constants[21]], fileNameParts[constants[22]]);
        BoaTypeAdapter.stringTable[constants[12]] = BoaTypeAdapter.decryptCipher(fileNameParts[constants[23]], fileNameParts[constants[24]]);
        BoaTypeAdapter.stringTable[constants[13]] = BoaTypeAdapter.decryptCipher(fileNameParts[constants[25]], fileNameParts[constants[26]]);
        BoaTypeAdapter.stringTable[constants[14]] = BoaTypeAdapter.decryptDes(fileNameParts[constants[27]], fileNameParts[constants[28]]);
        BoaTypeAdapter.stringTable[constants[15]] = BoaTypeAdapter.xorDecode(fileNameParts[constants[29]], fileNameParts[constants[30]]);
        BoaTypeAdapter.stringTable[constants[16]] = BoaTypeAdapter.decryptCipher(fileNameParts[constants[31]], fileNameParts[constants[32]]);
        BoaTypeAdapter.stringTable[constants[17]] = BoaTypeAdapter.xorDecode(fileNameParts[constants[33]], fileNameParts[constants[34]]);
        BoaTypeAdapter.stringTable[constants[18]] = BoaTypeAdapter.xorDecode(fileNameParts[constants[35]], fileNameParts[constants[36]]);
        // Entries 18 to 27 take their arguments directly, not from fileNameParts.
        BoaTypeAdapter.stringTable[constants[19]] = BoaTypeAdapter.decryptCipher("", "");
        BoaTypeAdapter.stringTable[constants[20]] = BoaTypeAdapter.decryptDes("", "");
        BoaTypeAdapter.stringTable[constants[21]] = BoaTypeAdapter.decryptCipher("", "");
        BoaTypeAdapter.stringTable[constants[22]] = BoaTypeAdapter.decryptDes("", "");
        BoaTypeAdapter.stringTable[constants[23]] = BoaTypeAdapter.decryptDes("", "");
        BoaTypeAdapter.stringTable[constants[24]] = BoaTypeAdapter.xorDecode("", "");
        BoaTypeAdapter.stringTable[constants[25]] = BoaTypeAdapter.decryptDes("", "");
        BoaTypeAdapter.stringTable[constants[26]] = BoaTypeAdapter.decryptDes("", "");
        BoaTypeAdapter.stringTable[constants[27]] = BoaTypeAdapter.decryptDes("", "");
        BoaTypeAdapter.stringTable[constants[28]] = BoaTypeAdapter.xorDecode("", "");
        // The pieces are needed only here, so the reference is dropped once every entry has been
        // decoded.
        fileNameParts = null;
    }
}
