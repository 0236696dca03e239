/*
 * Builds an EntryCollection from a JSON object for Gson. Each member becomes a SortableEntry keyed
 * by the member name, made from two required strings and an optional flag. The member names read
 * and the error texts are not literals. A static initializer computes an index table, cuts encoded
 * parts out of the class's source file name as a stack trace reports it, and decodes each pair of
 * parts into the strings array. parseEntries and getName read that array, so they depend on the
 * initializer having filled it.
 */
package unnamed;

import com.google.common.collect.Sets;
import com.google.gson.JsonDeserializationContext;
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
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RuleSetDeserializer extends AbstractDeserializer
{
    /**
     * Decoded texts, filled once by decodeAll and read by position through constants.
     */
    private static String[] strings;
    /**
     * Data/key parts cut from the file name; they exist only between initEncodedParts and the end
     * of decodeAll.
     */
    private static String[] encodedParts;
    /**
     * Table built by init; array positions, the size of strings and cipher arguments are read from
     * it, so it must be filled first.
     */
    private static int[] constants;

    /**
     * The order matters: initEncodedParts reads constants to pick the frame and the cut point, and
     * decodeAll needs both tables. An exception thrown here fails class initialization.
     */
    static
    {
        RuleSetDeserializer.init();
        RuleSetDeserializer.initEncodedParts();
        RuleSetDeserializer.decodeAll();
    }

    /**
     * Branch helpers: callers turn a boolean into 1 or 0 and test it here.
     */
    private static boolean isNonZero(final int argumentInt)
    {
        return argumentInt != 0;
    }

    private static boolean isZero(final int argumentInt)
    {
        return argumentInt == 0;
    }

    /**
     * Each slot of strings gets one decoder's result, with one encoded part as data and the
     * following part as key; which decoder serves a slot is fixed per line. A decoder that fails
     * returns null, so that slot stays null.
     */
    private static void decodeAll()
    {
        RuleSetDeserializer.strings = new String[RuleSetDeserializer.constants[11]];
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[0]] = decodeXor(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[0]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[1]]);
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[1]] = decryptDes(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[2]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[3]]);
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[2]] = decryptDes(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[4]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[5]]);
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[3]] = decryptBlowfish(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[6]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[7]]);
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[4]] = decodeXor(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[8]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[9]]);
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[5]] = decodeXor(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[10]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[11]]);
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[6]] = decryptBlowfish(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[12]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[13]]);
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[7]] = decryptBlowfish(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[14]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[15]]);
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[8]] = decryptBlowfish(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[16]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[17]]);
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[9]] = decryptDes(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[18]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[19]]);
        RuleSetDeserializer.strings[RuleSetDeserializer.constants[10]] = decryptBlowfish(RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[20]], RuleSetDeserializer.encodedParts[RuleSetDeserializer.constants[21]]);
        // Once the parts are dropped, strings holds the only decoded copy, and a second run of
        // decodeAll would fail on the null array.
        RuleSetDeserializer.encodedParts = null;
    }

    private static boolean isLess(final int argumentInt, final int pageSize)
    {
        return argumentInt < pageSize;
    }

    @Override
    public String getName()
    {
        return RuleSetDeserializer.strings[RuleSetDeserializer.constants[10]];
    }

    /**
     * The first member that fails aborts the whole parse with a JsonParseException whose message
     * puts the member key between a decoded prefix and suffix. No partial collection is returned.
     */
    public EntryCollection parseEntries(final JsonElement je, final Type type, final JsonDeserializationContext deserializationContext) throws JsonParseException
    {
        final JsonObject obj = je.getAsJsonObject();
        // A hash set, so SortableEntry's equality decides what counts as a duplicate.
        final Set<SortableEntry> entries = Sets.newHashSet();
        final Iterator iterator = obj.entrySet().iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0))
        {
            final Map.Entry<String, JsonElement> stringElementEntry = (Map.Entry) iterator.next();
            final String key = stringElementEntry.getKey();
            final JsonObject entryObj = JsonUtils.asJsonObject(stringElementEntry.getValue(), RuleSetDeserializer.strings[RuleSetDeserializer.constants[0]]);
            // Only emptiness is checked below, so whitespace-only names pass.
            final String fullName = JsonUtils.getString(entryObj, RuleSetDeserializer.strings[RuleSetDeserializer.constants[1]]);
            final String shortName = JsonUtils.getString(entryObj, RuleSetDeserializer.strings[RuleSetDeserializer.constants[2]]);
            // When the flag is absent, the fallback is constants[0] != 0 rather than a literal.
            final boolean isActive = JsonUtils.getBooleanOrDefault(entryObj, RuleSetDeserializer.strings[RuleSetDeserializer.constants[3]], RuleSetDeserializer.constants[0] != 0);
            // The full name is checked before the short name, so a member with both empty reports
            // only the first.
            if (isNonZero(fullName.isEmpty() ? 1 : 0))
            {
                final StringBuilder message = new StringBuilder().append(RuleSetDeserializer.strings[RuleSetDeserializer.constants[4]]);
                final String suffix = RuleSetDeserializer.strings[RuleSetDeserializer.constants[5]];
                final JsonParseException error = new JsonParseException(String.valueOf(message.append(key).append(suffix)));
                throw error;
            }
            if (isNonZero(shortName.isEmpty() ? 1 : 0))
            {
                final StringBuilder message = new StringBuilder().append(RuleSetDeserializer.strings[RuleSetDeserializer.constants[6]]);
                final String suffix = RuleSetDeserializer.strings[RuleSetDeserializer.constants[7]];
                final JsonParseException error2 = new JsonParseException(String.valueOf(message.append(key).append(suffix)));
                throw error2;
            }
            // Set.add returns false when an equal entry is already present, and that case is
            // raised as an error instead of being merged.
            if (isZero(entries.add(new SortableEntry(key, fullName, shortName, isActive)) ? 1 : 0))
            {
                final StringBuilder message = new StringBuilder().append(RuleSetDeserializer.strings[RuleSetDeserializer.constants[8]]);
                final String suffix = RuleSetDeserializer.strings[RuleSetDeserializer.constants[9]];
                final JsonParseException error3 = new JsonParseException(String.valueOf(message.append(key).append(suffix)));
                throw error3;
            }
            "".length();
            if ("   ".length() == "   ".length()) continue;
            return null;
        }
        // Reached only after every member passed; an empty object yields an empty collection.
        return new EntryCollection(entries);
    }

    @Override
    public Object deserialize(final JsonElement j, final Type type, final JsonDeserializationContext context) throws JsonParseException
    {
        return this.parseEntries(j, type, context);
    }

    /**
     * Keys Blowfish with the 16-byte MD5 digest of the UTF-8 key string, Base64-decodes the data,
     * decrypts it with the provider's default Blowfish transformation and reads the result as
     * UTF-8. Any exception, such as from a wrong key or bad padding, is printed and becomes a null
     * result.
     */
    private static String decryptBlowfish(final String encryptedData, final String secretKeyString)
    {
        try
        {
            final SecretKeySpec keySpecification = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secretKeyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(RuleSetDeserializer.constants[2], keySpecification);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptBlowfish, except that DES takes a shorter key than the 16-byte digest,
     * so Arrays.copyOf cuts it to constants[8] bytes first.
     */
    private static String decryptDes(final String encryptedData, final String secretKeyString)
    {
        try
        {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKeyString.getBytes(StandardCharsets.UTF_8)), RuleSetDeserializer.constants[8]), "DES");
            final Cipher des = Cipher.getInstance("DES");
            des.init(RuleSetDeserializer.constants[2], secretKey);
            return new String(des.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * All 22 slots come from arithmetic on string lengths and XORs. The results serve as positions
     * in strings and encodedParts, the size of strings, a cipher opmode and a key length, so
     * changing one value changes which part or slot a line uses.
     */
    private static void init()
    {
        constants = new int[22];
        RuleSetDeserializer.constants[0] = (0x7E ^ 0x53) << " ".length() & ~((0x4D ^ 0x60) << " ".length());
        RuleSetDeserializer.constants[1] = " ".length();
        RuleSetDeserializer.constants[2] = " ".length() << " ".length();
        RuleSetDeserializer.constants[3] = "   ".length();
        RuleSetDeserializer.constants[4] = " ".length() << (" ".length() << " ".length());
        RuleSetDeserializer.constants[5] = 0x1C ^ 0x19;
        RuleSetDeserializer.constants[6] = "   ".length() << " ".length();
        RuleSetDeserializer.constants[7] = 0xBD ^ 0xBA;
        RuleSetDeserializer.constants[8] = " ".length() << "   ".length();
        RuleSetDeserializer.constants[9] = 0x7B ^ 0xA ^ (0x6A ^ 0x65) << "   ".length();
        RuleSetDeserializer.constants[10] = (0x72 ^ 0x77) << " ".length();
        RuleSetDeserializer.constants[11] = " ".length() ^ (0x39 ^ 0x3C) << " ".length();
        RuleSetDeserializer.constants[12] = "   ".length() << (" ".length() << " ".length());
        RuleSetDeserializer.constants[13] = 0x21 ^ 0x2C;
        RuleSetDeserializer.constants[14] = (0xC4 ^ 0xC3) << " ".length();
        RuleSetDeserializer.constants[15] = 141 + 60 - 56 + 24 ^ (0x2B ^ 0x78) << " ".length();
        RuleSetDeserializer.constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        RuleSetDeserializer.constants[17] = (0x4 ^ 0x1) << "   ".length() ^ (0x40 ^ 0x79);
        RuleSetDeserializer.constants[18] = (147 + 111 - 165 + 62 ^ (0xE8 ^ 0xA1) << " ".length()) << " ".length();
        RuleSetDeserializer.constants[19] = 169 + 102 - 196 + 100 ^ (0x21 ^ 0xE) << (" ".length() << " ".length());
        RuleSetDeserializer.constants[20] = (0x7 ^ 0x2) << (" ".length() << " ".length());
        RuleSetDeserializer.constants[21] = (0x3C ^ 0x61) << " ".length() ^ 169 + 71 - 95 + 30;
    }

    /**
     * Reads the source file name from a frame of a fresh exception's stack trace. It keeps the
     * text from just past the first occurrence of one marker character up to the last occurrence
     * of another, then splits that text on a third. For a name shaped prefix, first marker, A,
     * separator, B, last marker, the parts are A and B. A name without the markers makes this
     * throw during class initialization.
     */
    private static void initEncodedParts()
    {
        final Exception exception = new Exception();
        final StackTraceElement topFrame = exception.getStackTrace()[RuleSetDeserializer.constants[0]];
        final StackTraceElement frame = topFrame;
        final String fileName = frame.getFileName();
        RuleSetDeserializer.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + RuleSetDeserializer.constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Base64-decodes the data, reads it as UTF-8, and XORs each character with the key character
     * at keyIndex modulo the key length, so the key repeats. With a three-character key, the
     * fourth character uses the key's first character again. An empty key makes the modulo divide
     * by zero.
     */
    private static String decodeXor(final String encodedData, final String key)
    {
        final String decoded = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        int keyIndex = RuleSetDeserializer.constants[0];
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = RuleSetDeserializer.constants[0];
        while (isLess(i, length))
        {
            final char c = chars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (-1 > "   ".length()) return null;
        }
        return String.valueOf(result);
    }
}
