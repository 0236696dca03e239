/*
 * Parses and writes a layered block configuration: a version number, an ordered list of block
 * entries, an integer revision and named sections of key/value pairs, all joined by separators.
 * parse splits the input into top-level fields and passes the entry field to parseEntries, which
 * calls parseEntry once per item while carrying a running level. It falls back to createDefault on
 * a null string, a version outside 0 to 3, or an entry list that is empty or fails to parse. The
 * entries, sections and revision fields are filled by parse or createDefault and read back by
 * toString. Every separator comes from stringTable, which the static initializer builds at class
 * load after intTable.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Config2
{
    /**
     * Ordered entries; each one's level is the sum of the getIndent values of the entries before
     * it, as set by recalculateOffsets or parseEntries.
     */
    private final List<ValueNode> entries;
    /**
     * Section name mapped to its own key/value map; parse lowercases all of it, and toString
     * lowercases the names again on output.
     */
    private final Map<String, Map<String, String>> sections;
    /**
     * Defaults to BiomeGenBase.DEFAULT.id unless a version 1 to 3 string supplies a parsable
     * value.
     */
    private int revision;

    public Config2() {
        this.entries = Lists.newArrayList();
        this.sections = Maps.newHashMap();
    }

    /**
     * Builds three entries whose first constructor arguments are 1, 2 and 1, then sets their
     * levels in list order, and adds one empty section named by stringTable[23].
     */
    public static Config2 createDefault() {
        final Config2 config2;
        (config2 = new Config2()).setRevision(BiomeGenBase.DEFAULT.id);
        config2.getEntries().add(new ValueNode(Config2.intTable[2], Blocks.bottomBlock));
        config2.getEntries().add(new ValueNode(Config2.intTable[3], Blocks.fillerBlock));
        config2.getEntries().add(new ValueNode(Config2.intTable[2], Blocks.surfaceBlock));
        config2.recalculateOffsets();
        config2.getSections().put(Config2.stringTable[Config2.intTable[25]], Maps.newHashMap());
        return config2;
    }

    /**
     * Field layout, traced: with one field, that field is the entry list and the version is 0;
     * with more, field 0 is the version, field 1 the entries, field 2 the revision and field 3 the
     * sections, each read only if present.
     */
    public static Config2 parse(final String s) {
        if (isNull(s)) {
            return createDefault();
        }
        // A limit of -1 keeps trailing empty fields, so a trailing separator adds an empty field
        // instead of being dropped.
        final String[] split = s.split(Config2.stringTable[Config2.intTable[17]], Config2.intTable[18]);
        int n;
        if (isEqual(split.length, Config2.intTable[2])) {
            n = Config2.intTable[0];
        }
        else {
            // A version that does not parse becomes 0, so such input is read as version 0 rather
            // than rejected.
            n = FastMath.parseIntOr(split[Config2.intTable[0]], Config2.intTable[0]);
        }
        final int n2 = n;
        // Only versions 0 through 3 are accepted; for example "4" or "-1" returns the default.
        if (isNonNegative(n2) && !isGreater(n2, Config2.intTable[1])) {
            final Config2 config2 = new Config2();
            int n3;
            // n4 is a cursor into split that starts at the entry field and moves forward by one
            // for each field consumed.
            if (isEqual(split.length, Config2.intTable[2])) {
                n3 = Config2.intTable[0];
            }
            else {
                n3 = Config2.intTable[2];
            }
            int n4 = n3;
            final List<ValueNode> entries = parseEntries(n2, split[n4++]);
            // The second test passes only when the list is non-empty.
            if (isNotNull(entries) && !isNonZero(entries.isEmpty() ? 1 : 0)) {
                config2.getEntries().addAll(entries);
                // The list has already been levelled during parsing; this pass recomputes the
                // levels from the list as stored.
                config2.recalculateOffsets();
                int az = BiomeGenBase.DEFAULT.id;
                // The revision field is read only for version 1 or higher; if it fails to parse,
                // the default id is kept.
                if (isPositive(n2) && isGreater(split.length, n4)) {
                    az = FastMath.parseIntOr(split[n4++], az);
                }
                config2.setRevision(az);
                // Version 0, or input with no sections field, gets one empty section named by
                // stringTable[22] and nothing more.
                if (!isPositive(n2) || !isGreater(split.length, n4)) {
                    config2.getSections().put(Config2.stringTable[Config2.intTable[24]], Maps.newHashMap());
                    return config2;
                }
                // The whole sections field is lowercased before splitting, so section names, keys
                // and values all come out lowercase.
                final String[] split2 = split[n4++].toLowerCase().split(Config2.stringTable[Config2.intTable[19]]);
                for (int length = split2.length, n5 = Config2.intTable[0]; isLessThan(n5, length); ++n5) {
                    final String s2 = split2[n5];
                    // Limit 2 yields a name and at most one body, so later occurrences of the
                    // separator stay inside the body.
                    final String[] split3 = s2.split(Config2.stringTable[Config2.intTable[20]], Config2.intTable[3]);
                    final Map<String, String> newHashMap = Maps.newHashMap();
                    // Sections with empty names are skipped. A repeated name replaces the earlier
                    // map because put overwrites.
                    if (isPositive(split3[Config2.intTable[0]].length())) {
                        config2.getSections().put(split3[Config2.intTable[0]], newHashMap);
                        // The body is read only if it ends with stringTable[19] and is longer than
                        // one character; otherwise the section keeps an empty map.
                        if (isGreater(split3.length, Config2.intTable[2]) && isNonZero(split3[Config2.intTable[2]].endsWith(Config2.stringTable[Config2.intTable[21]]) ? 1 : 0) && isGreater(split3[Config2.intTable[2]].length(), Config2.intTable[2])) {
                            // substring drops exactly one trailing character, then the rest is
                            // split into pair items on stringTable[20].
                            final String[] split4 = split3[Config2.intTable[2]].substring(Config2.intTable[0], split3[Config2.intTable[2]].length() - Config2.intTable[2]).split(Config2.stringTable[Config2.intTable[22]]);
                            for (int n7 = Config2.intTable[0]; isLessThan(n7, split4.length); ++n7) {
                                final String[] split5 = split4[n7].split(Config2.stringTable[Config2.intTable[23]], Config2.intTable[3]);
                                // Items without both a key and a value are ignored. Limit 2 leaves
                                // further separators inside the value, and a repeated key keeps
                                // the last value.
                                if (isEqual(split5.length, Config2.intTable[3])) {
                                    newHashMap.put(split5[Config2.intTable[0]], split5[Config2.intTable[2]]);
                                }
                            }
                        }
                    }
                }
                return config2;
            }
            else {
                return createDefault();
            }
        }
        else {
            return createDefault();
        }
    }

    /**
     * Returns null for a null or empty string, or if any item fails. Each item's level is the
     * running total of earlier indents: with indents 3 and 1, the second item gets level 3.
     */
    private static List<ValueNode> parseEntries(final int n, final String s) {
        if (isNotNull(s) && !isLessThan(s.length(), Config2.intTable[2])) {
            final List<ValueNode> newArrayList = Lists.newArrayList();
            final String[] split = s.split(Config2.stringTable[Config2.intTable[16]]);
            int n2 = Config2.intTable[0];
            final String[] array = split;
            for (int length = array.length, i = Config2.intTable[0]; isLessThan(i, length); ++i) {
                final ValueNode entry = parseEntry(n, array[i], n2);
                // One bad item rejects the whole list, and parse then uses the default.
                if (isNull(entry)) {
                    return null;
                }
                newArrayList.add(entry);
                n2 += entry.getIndent();
            }
            return newArrayList;
        }
        return null;
    }

    private static ValueNode parseEntry(final int n, final String s, final int n2) {
        String[] array;
        // The version picks which separator divides an optional count prefix from the block part.
        if (isAtLeast(n, Config2.intTable[1])) {
            array = s.split(Config2.stringTable[Config2.intTable[10]], Config2.intTable[3]);
        }
        else {
            array = s.split(Config2.stringTable[Config2.intTable[11]], Config2.intTable[3]);
        }
        // Without a count prefix the count stays 1 and is not clamped. The sub-value n5 starts at
        // 0.
        int n3 = Config2.intTable[2];
        int n5 = Config2.intTable[0];
        if (isEqual(array.length, Config2.intTable[3])) {
            try {
                n3 = Integer.parseInt(array[Config2.intTable[0]]);
                // Caps the running total at 256: with level 250 and count 10, the count becomes 6.
                // If the level is already above 256, the count goes negative and is then set to 0.
                if (isAtLeast(n2 + n3, Config2.intTable[12])) {
                    n3 = Config2.intTable[12] - n2;
                }
                if (isNegative(n3)) {
                    n3 = Config2.intTable[0];
                }
            }
            catch (final Throwable t) {
                // A non-numeric count rejects the item.
                return null;
            }
        }
        Block block = null;
        try {
            // The last element is the block part, whether or not a count prefix was present.
            final String s2 = array[array.length - Config2.intTable[2]];
            // older formats refer to blocks by numeric id, newer ones by name
            if (isLessThan(n, Config2.intTable[1])) {
                array = s2.split(Config2.stringTable[Config2.intTable[13]], Config2.intTable[3]);
                if (isGreater(array.length, Config2.intTable[2])) {
                    n5 = Integer.parseInt(array[Config2.intTable[2]]);
                }
                block = Block.getBlockById(Integer.parseInt(array[Config2.intTable[0]]));
            }
            else {
                // Limit 3 allows up to three parts. A lookup with the first two parts joined by
                // stringTable[14] is tried first, so the parts a, b, c look up a+sep+b with
                // sub-value c.
                array = s2.split(Config2.stringTable[Config2.intTable[14]], Config2.intTable[1]);
                block = ((array.length > Config2.intTable[2]) ? Block.getByName(String.valueOf(new StringBuilder().append(array[Config2.intTable[0]]).append(Config2.stringTable[Config2.intTable[15]]).append(array[Config2.intTable[2]]))) : null);
                if (isNotNull(block)) {
                    if (isGreater(array.length, Config2.intTable[3])) {
                        n5 = Integer.parseInt(array[Config2.intTable[3]]);
                    }
                    else {
                        n5 = Config2.intTable[0];
                    }
                }
                else {
                    // If the joined name is unknown, the first part alone is tried and the second
                    // part becomes the sub-value.
                    block = Block.getByName(array[Config2.intTable[0]]);
                    if (isNotNull(block)) {
                        if (isGreater(array.length, Config2.intTable[2])) {
                            n5 = Integer.parseInt(array[Config2.intTable[2]]);
                        }
                        else {
                            n5 = Config2.intTable[0];
                        }
                    }
                }
                // On this branch an unknown name rejects the item.
                if (isNull(block)) {
                    return null;
                }
            }
            // Air always gets sub-value 0.
            if (isSame(block, Blocks.air)) {
                n5 = Config2.intTable[0];
            }
            // Sub-values outside 0 to 15 are reset to 0 rather than rejected.
            if (!isNonNegative(n5) || isGreater(n5, Config2.intTable[16])) {
                n5 = Config2.intTable[0];
            }
        }
        catch (final Throwable t2) {
            // Any failure here, such as a non-numeric id or sub-value, rejects the item.
            return null;
        }
        final ValueNode valueNode;
        (valueNode = new ValueNode(n, n3, block, n5)).setLevel(n2);
        return valueNode;
    }

    /**
     * Levels are a running sum in list order: indents 1, 2, 1 give levels 0, 1, 3. Call this after
     * any change to the entries list.
     */
    public void recalculateOffsets() {
        int n = Config2.intTable[0];
        final Iterator<ValueNode> iterator = this.entries.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final ValueNode valueNode;
            (valueNode = iterator.next()).setLevel(n);
            n += valueNode.getIndent();
            "".length();
            if ("   ".length() < 0) {
                return;
            }
        }
    }

    /**
     * Always writes version 3 first, then the entries, the revision and the sections, so
     * re-parsing the output takes the version 3 branches.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(Config2.intTable[1]);
        "".length();
        sb.append(Config2.stringTable[Config2.intTable[0]]);
        "".length();
        int n = Config2.intTable[0];
        while (isLessThan(n, this.entries.size())) {
            // The entry separator goes before every entry except the first.
            if (isPositive(n)) {
                sb.append(Config2.stringTable[Config2.intTable[2]]);
                "".length();
            }
            sb.append(this.entries.get(n).toString());
            "".length();
            ++n;
            "".length();
            if ((49 - 119 + 121 - 51 << (0x61 ^ 0x65)) > (67 + 46 - 30 + 37 << (45 + 97 - 65 + 27))) {
                return null;
            }
        }
        sb.append(Config2.stringTable[Config2.intTable[3]]);
        "".length();
        sb.append(this.revision);
        "".length();
        // Sections are written only when the map is non-empty; otherwise stringTable[9] is written
        // instead.
        if (isZero(this.sections.isEmpty() ? 1 : 0)) {
            sb.append(Config2.stringTable[Config2.intTable[1]]);
            "".length();
            int n2 = Config2.intTable[0];
            // sections is a HashMap, so the order of sections and keys in the output is not fixed.
            final Iterator<Map.Entry<String, Map<String, String>>> iterator = this.sections.entrySet().iterator();
            while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                final Map.Entry<String, Map<String, String>> entry = iterator.next();
                int n3 = ++n2;
                // n3 - 1 is positive for every section after the first, so the separator goes only
                // between sections.
                if (isPositive(n3 - Config2.intTable[2])) {
                    sb.append(Config2.stringTable[Config2.intTable[4]]);
                    "".length();
                }
                sb.append(entry.getKey().toLowerCase());
                "".length();
                final Map<String, String> value;
                // A section with an empty map is written as just its name, with no body markers.
                if (isZero((value = entry.getValue()).isEmpty() ? 1 : 0)) {
                    sb.append(Config2.stringTable[Config2.intTable[5]]);
                    "".length();
                    int n4 = Config2.intTable[0];
                    final Iterator<Map.Entry<String, String>> iterator2 = value.entrySet().iterator();
                    while (isNonZero(iterator2.hasNext() ? 1 : 0)) {
                        final Map.Entry<String, String> entry2 = iterator2.next();
                        int n5 = ++n4;
                        if (isPositive(n5 - Config2.intTable[2])) {
                            sb.append(Config2.stringTable[Config2.intTable[6]]);
                            "".length();
                        }
                        sb.append(entry2.getKey());
                        "".length();
                        sb.append(Config2.stringTable[Config2.intTable[7]]);
                        "".length();
                        sb.append(entry2.getValue());
                        "".length();
                        "".length();
                        if (-(22 + 18 - -70 + 87 + 5 - 90 + 19) >= 0) {
                            return null;
                        }
                    }
                    sb.append(Config2.stringTable[Config2.intTable[8]]);
                    "".length();
                }
                "".length();
                if (" ".length() << " ".length() != " ".length() << " ".length()) {
                    return null;
                }
            }
            "".length();
            if ("   ".length() <= " ".length() << " ".length()) {
                return null;
            }
        }
        else {
            sb.append(Config2.stringTable[Config2.intTable[9]]);
            "".length();
        }
        return String.valueOf(sb);
    }

    /**
     * These one-line predicates carry every comparison in this class; isSame compares references,
     * not equality.
     */
    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    public int getRevision() {
        return this.revision;
    }

    public void setRevision(final int revision) {
        this.revision = revision;
    }

    /**
     * Returns the live list, so callers can change it directly, as createDefault does; call
     * recalculateOffsets afterwards.
     */
    public List<ValueNode> getEntries() {
        return this.entries;
    }

    /**
     * Returns the live map, which parse and createDefault fill in place.
     */
    public Map<String, Map<String, String>> getSections() {
        return this.sections;
    }

    /**
     * Base64-decodes s as UTF-8, then XORs each character with the key character at index n modulo
     * the key length; with a key of 3 characters, character 4 uses key[1].
     */
    private static String decodeXor(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = Config2.intTable[0];
        for (final char c : s3.toCharArray()) {
            final char c2 = (char)(c ^ charArray[n % charArray.length]);
            sb.append(c2);
            "".length();
            ++n;
        }
        return String.valueOf(sb);
    }

    /**
     * The key is the 16-byte MD5 digest of s2. Mode 2 is Cipher.DECRYPT_MODE. On any exception it
     * prints the stack trace and returns null.
     */
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Config2.intTable[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * DES takes only the first 8 bytes of the MD5 digest as its key; like the Blowfish path, it
     * returns null on failure.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), Config2.intTable[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Config2.intTable[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Holds the index constants used throughout the class; most entries are literals, while the
     * computed ones are 2, 6, 8, 256 and -1 at indexes 3, 6, 8, 12 and 18.
     */
    private static int[] intTable;
    /**
     * The 24 decoded separators and names, indexed through intTable.
     */
    private static String[] stringTable;
    /**
     * Holds ciphertexts at even indexes and their keys at the next odd index; it is set to null
     * once stringTable is built.
     */
    private static String[] encodedStrings;

    private static void initIntTable() {
        (Config2.intTable = new int[50])[0] = 0;
        Config2.intTable[1] = 3;
        Config2.intTable[2] = 1;
        Config2.intTable[3] = " ".length() << " ".length();
        Config2.intTable[4] = 4;
        Config2.intTable[5] = 5;
        Config2.intTable[6] = "   ".length() << " ".length();
        Config2.intTable[7] = 7;
        Config2.intTable[8] = " ".length() << "   ".length();
        Config2.intTable[9] = 9;
        Config2.intTable[10] = 10;
        Config2.intTable[11] = 11;
        // One shifted left by eight gives 256, the cap that parseEntry applies to the running
        // total.
        Config2.intTable[12] = " ".length() << (" ".length() << "   ".length());
        Config2.intTable[13] = 12;
        Config2.intTable[14] = 13;
        Config2.intTable[15] = 14;
        Config2.intTable[16] = 15;
        Config2.intTable[17] = 16;
        // Used as the split limit -1 in parse.
        Config2.intTable[18] = -" ".length();
        Config2.intTable[19] = 17;
        Config2.intTable[20] = 18;
        Config2.intTable[21] = 19;
        Config2.intTable[22] = 20;
        Config2.intTable[23] = 21;
        Config2.intTable[24] = 22;
        Config2.intTable[25] = 23;
        Config2.intTable[26] = 24;
        Config2.intTable[27] = 25;
        Config2.intTable[28] = 26;
        Config2.intTable[29] = 27;
        Config2.intTable[30] = 28;
        Config2.intTable[31] = 29;
        Config2.intTable[32] = 30;
        Config2.intTable[33] = 31;
        Config2.intTable[34] = 32;
        Config2.intTable[35] = 33;
        Config2.intTable[36] = 34;
        Config2.intTable[37] = 35;
        Config2.intTable[38] = 36;
        Config2.intTable[39] = 37;
        Config2.intTable[40] = 38;
        Config2.intTable[41] = 39;
        Config2.intTable[42] = 40;
        Config2.intTable[43] = 41;
        Config2.intTable[44] = 42;
        Config2.intTable[45] = 43;
        Config2.intTable[46] = 44;
        Config2.intTable[47] = 45;
        Config2.intTable[48] = 46;
        Config2.intTable[49] = 47;
    }

    // the encoded strings and their keys are carried in the class's source file name
    private static void initEncodedStrings() {
        // Element 0 is this method's own frame, so getFileName reports this class's recorded
        // source file name.
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
        final String fileName = stackTrace[Config2.intTable[0]].getFileName();
        // Takes the text after the first "ä" and before the last "ü", then splits it on "ö".
        Config2.encodedStrings = fileName.substring(fileName.indexOf("ä") + Config2.intTable[2], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * Each entry i is decoded from encodedStrings[2i] with key encodedStrings[2i+1], using the
     * XOR, Blowfish or DES helper chosen per entry. A failed decrypt leaves that entry null.
     */
    private static void initStringTable() {
        Config2.stringTable = new String[Config2.intTable[26]];
        Config2.stringTable[Config2.intTable[0]] = decodeXor(Config2.encodedStrings[Config2.intTable[0]], Config2.encodedStrings[Config2.intTable[2]]);
        Config2.stringTable[Config2.intTable[2]] = decodeXor(Config2.encodedStrings[Config2.intTable[3]], Config2.encodedStrings[Config2.intTable[1]]);
        Config2.stringTable[Config2.intTable[3]] = decryptBlowfish(Config2.encodedStrings[Config2.intTable[4]], Config2.encodedStrings[Config2.intTable[5]]);
        Config2.stringTable[Config2.intTable[1]] = decryptDes(Config2.encodedStrings[Config2.intTable[6]], Config2.encodedStrings[Config2.intTable[7]]);
        Config2.stringTable[Config2.intTable[4]] = decryptDes(Config2.encodedStrings[Config2.intTable[8]], Config2.encodedStrings[Config2.intTable[9]]);
        Config2.stringTable[Config2.intTable[5]] = decryptBlowfish(Config2.encodedStrings[Config2.intTable[10]], Config2.encodedStrings[Config2.intTable[11]]);
        Config2.stringTable[Config2.intTable[6]] = decodeXor(Config2.encodedStrings[Config2.intTable[13]], Config2.encodedStrings[Config2.intTable[14]]);
        Config2.stringTable[Config2.intTable[7]] = decodeXor(Config2.encodedStrings[Config2.intTable[15]], Config2.encodedStrings[Config2.intTable[16]]);
        Config2.stringTable[Config2.intTable[8]] = decodeXor(Config2.encodedStrings[Config2.intTable[17]], Config2.encodedStrings[Config2.intTable[19]]);
        Config2.stringTable[Config2.intTable[9]] = decryptDes(Config2.encodedStrings[Config2.intTable[20]], Config2.encodedStrings[Config2.intTable[21]]);
        Config2.stringTable[Config2.intTable[10]] = decryptBlowfish(Config2.encodedStrings[Config2.intTable[22]], Config2.encodedStrings[Config2.intTable[23]]);
        Config2.stringTable[Config2.intTable[11]] = decryptDes(Config2.encodedStrings[Config2.intTable[24]], Config2.encodedStrings[Config2.intTable[25]]);
        Config2.stringTable[Config2.intTable[13]] = decryptBlowfish(Config2.encodedStrings[Config2.intTable[26]], Config2.encodedStrings[Config2.intTable[27]]);
        Config2.stringTable[Config2.intTable[14]] = decryptDes(Config2.encodedStrings[Config2.intTable[28]], Config2.encodedStrings[Config2.intTable[29]]);
        Config2.stringTable[Config2.intTable[15]] = decodeXor(Config2.encodedStrings[Config2.intTable[30]], Config2.encodedStrings[Config2.intTable[31]]);
        Config2.stringTable[Config2.intTable[16]] = decryptBlowfish(Config2.encodedStrings[Config2.intTable[32]], Config2.encodedStrings[Config2.intTable[33]]);
        Config2.stringTable[Config2.intTable[17]] = decryptDes(Config2.encodedStrings[Config2.intTable[34]], Config2.encodedStrings[Config2.intTable[35]]);
        Config2.stringTable[Config2.intTable[19]] = decryptDes(Config2.encodedStrings[Config2.intTable[36]], Config2.encodedStrings[Config2.intTable[37]]);
        Config2.stringTable[Config2.intTable[20]] = decryptDes(Config2.encodedStrings[Config2.intTable[38]], Config2.encodedStrings[Config2.intTable[39]]);
        Config2.stringTable[Config2.intTable[21]] = decryptBlowfish(Config2.encodedStrings[Config2.intTable[40]], Config2.encodedStrings[Config2.intTable[41]]);
        Config2.stringTable[Config2.intTable[22]] = decryptBlowfish(Config2.encodedStrings[Config2.intTable[42]], Config2.encodedStrings[Config2.intTable[43]]);
        Config2.stringTable[Config2.intTable[23]] = decryptBlowfish(Config2.encodedStrings[Config2.intTable[44]], Config2.encodedStrings[Config2.intTable[45]]);
        Config2.stringTable[Config2.intTable[24]] = decryptBlowfish(Config2.encodedStrings[Config2.intTable[46]], Config2.encodedStrings[Config2.intTable[47]]);
        Config2.stringTable[Config2.intTable[25]] = decryptDes(Config2.encodedStrings[Config2.intTable[48]], Config2.encodedStrings[Config2.intTable[49]]);
        Config2.encodedStrings = null;
    }

    static {
        // The order matters: the later two steps index through intTable, and initStringTable reads
        // the array that initEncodedStrings fills.
        initIntTable();
        initEncodedStrings();
        initStringTable();
    }
}
