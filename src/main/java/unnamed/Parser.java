/*
 * Turns a bracketed text form into a tree of Node objects and then into Tag objects. parseDocument
 * trims the text, checks its opening against a decoded string, and requires checkBalance to count
 * exactly one top-level group. It then hands the text to parseNode, which recursively splits it
 * with nextToken, readToken and parseEntry into ListNode, ArrayNode and LiteralNode children.
 * build() walks that tree depth-first and produces CompoundTag, ListTag or a typed value tag. Both
 * Parser and LiteralNode fill an integer table and a decoded string table in their static
 * initializers before anything else reads them, and every parse failure is raised as
 * CryptoException.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Parser
{
    /**
     * Pieces of the decoded file name, indexed in pairs by initStrings; set to null once
     * initStrings finishes, so they exist only during class initialization.
     */
    private static String[] sourceChunks;
    /**
     * Compiled from strings[ints[37]] in the static block; parseNode uses it to stop a value that
     * matches it from being parsed as an ArrayNode, so such a value becomes a LiteralNode.
     */
    private static final Pattern pattern;
    /**
     * Integer table filled by initInts; every index, character comparison and substring offset in
     * Parser reads from it, so it must be filled before any other static code runs.
     */
    private static int[] ints;
    /**
     * Decoded texts filled by initStrings, used as prefixes, error-message heads, default names
     * and the regex for pattern; slots that initStrings never assigns stay null.
     */
    private static String[] strings;
    private static final Logger logger;
    
    static {
        // The order is required: readSourceChunks and initStrings both index through ints,
        // initStrings consumes the chunks that readSourceChunks stores, and pattern can only be
        // compiled once strings is filled.
        initInts();
        readSourceChunks();
        initStrings();
        logger = LogManager.getLogger();
        pattern = Pattern.compile(Parser.strings[Parser.ints[37]]);
    }
    
    /**
     * Base of the parse tree; text is the key under which a ListNode parent stores this node's
     * built tag, while an ArrayNode parent ignores it.
     */
    static abstract class Node
    {
        protected String text;
        
        /**
         * Converts this node and all of its descendants into a Tag, letting any CryptoException
         * from a child propagate.
         */
        public abstract Tag build() throws CryptoException;
    }
    
    /**
     * Node for a keyed group; its children keep their own key in text and are added by parseNode
     * in source order.
     */
    static class ListNode extends Node
    {
        protected List<Node> children;
        
        {
            // Runs before the constructor, so the list exists as soon as parseNode starts adding
            // children.
            this.children = Lists.newArrayList();
        }
        
        public ListNode(final String text) {
            this.text = text;
        }
        
        @Override
        public Tag build() throws CryptoException {
            // Builds each child recursively and stores the result under the child's text key; the
            // first exception from a child aborts the whole build.
            final CompoundTag compoundTag = new CompoundTag();
            for (final Node node : this.children) {
                compoundTag.put(node.text, node.build());
                "".length();
                if ((0x4D ^ 0x48) == 0) {
                    return null;
                }
            }
            return compoundTag;
        }
    }
    
    /**
     * Node for an unkeyed group whose children are built in list order into a ListTag.
     */
    static class ArrayNode extends Node
    {
        protected List<Node> children;
        
        {
            this.children = Lists.newArrayList();
        }
        
        public ArrayNode(final String text) {
            this.text = text;
        }
        
        @Override
        public Tag build() throws CryptoException {
            final ListTag listTag = new ListTag();
            final Iterator<Node> iterator = this.children.iterator();
            while (iterator.hasNext()) {
                final Node node = iterator.next();
                // Child keys are not used here; only the order of children carries meaning.
                listTag.add(node.build());
                "".length();
                if (" ".length() << " ".length() == (((0xB5 ^ 0x80) << " ".length() ^ (0x47 ^ 0x26)) & ((0xAC ^ 0x8B) << " ".length() ^ (0xC2 ^ 0x87) ^ -" ".length()))) {
                    return null;
                }
            }
            return listTag;
        }
    }
    
    /**
     * Leaf node holding raw text; build decides its tag type by testing the text against compiled
     * patterns in a fixed order.
     */
    static class LiteralNode extends Node
    {
        /**
         * These fields are filled by LiteralNode's own static block from its own tables,
         * independent of Parser's tables.
         */
        private static final Pattern doublePattern;
        private static int[] ints;
        /**
         * Raw text of the literal; build reassigns it during conversion, so a second call to build
         * starts from the rewritten text.
         */
        protected String value;
        private static final Pattern intPattern;
        private static final Pattern decimalPattern;
        private static final Pattern shortPattern;
        private static final Splitter commaSplitter;
        private static String[] strings;
        private static String[] sourceChunks;
        private static final Pattern floatPattern;
        private static final Pattern bytePattern;
        private static final Pattern longPattern;
        
        public LiteralNode(final String text, final String value) {
            this.text = text;
            this.value = value;
        }
        
        @Override
        public Tag build() throws CryptoException {
            try {
                // The first pattern that matches decides the type; for the first five types, the
                // text between offset ints[0] and length minus ints[1] is parsed, while the int
                // and decimal forms parse the whole text.
                if (isTrue(LiteralNode.doublePattern.matcher(this.value).matches() ? 1 : 0)) {
                    return new DoubleTag(Double.parseDouble(this.value.substring(LiteralNode.ints[0], this.value.length() - LiteralNode.ints[1])));
                }
                if (isTrue(LiteralNode.floatPattern.matcher(this.value).matches() ? 1 : 0)) {
                    return new FloatTag(Float.parseFloat(this.value.substring(LiteralNode.ints[0], this.value.length() - LiteralNode.ints[1])));
                }
                if (isTrue(LiteralNode.bytePattern.matcher(this.value).matches() ? 1 : 0)) {
                    return new ByteTag(Byte.parseByte(this.value.substring(LiteralNode.ints[0], this.value.length() - LiteralNode.ints[1])));
                }
                if (isTrue(LiteralNode.longPattern.matcher(this.value).matches() ? 1 : 0)) {
                    // Returns LongValue, not a class with the same naming as the other tag types.
                    return new LongValue(Long.parseLong(this.value.substring(LiteralNode.ints[0], this.value.length() - LiteralNode.ints[1])));
                }
                if (isTrue(LiteralNode.shortPattern.matcher(this.value).matches() ? 1 : 0)) {
                    return new ShortTag(Short.parseShort(this.value.substring(LiteralNode.ints[0], this.value.length() - LiteralNode.ints[1])));
                }
                if (isTrue(LiteralNode.intPattern.matcher(this.value).matches() ? 1 : 0)) {
                    return new IntTag(Integer.parseInt(this.value));
                }
                // Tested after intPattern, so text matching both becomes an IntTag.
                if (isTrue(LiteralNode.decimalPattern.matcher(this.value).matches() ? 1 : 0)) {
                    return new DoubleTag(Double.parseDouble(this.value));
                }
                // Any text that equals either decoded string, ignoring case, becomes a one-byte
                // flag; Boolean.parseBoolean yields true only for "true" in any case, so every
                // other match gives ints[0].
                if (!isFalse(this.value.equalsIgnoreCase(LiteralNode.strings[LiteralNode.ints[0]]) ? 1 : 0) || isTrue(this.value.equalsIgnoreCase(LiteralNode.strings[LiteralNode.ints[1]]) ? 1 : 0)) {
                    int flag;
                    if (isTrue(Boolean.parseBoolean(this.value) ? 1 : 0)) {
                        flag = LiteralNode.ints[1];
                        "".length();
                        if ("   ".length() <= 0) {
                            return null;
                        }
                    }
                    else {
                        flag = LiteralNode.ints[0];
                    }
                    return new ByteTag((byte)flag);
                }
            }
            catch (NumberFormatException ex) {
                this.value = this.value.replaceAll(LiteralNode.strings[LiteralNode.ints[2]], LiteralNode.strings[LiteralNode.ints[3]]);
                return new StringTag(this.value);
            }
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= ((75 + 20 - 78 + 114 ^ (0xCC ^ 0x87) << " ".length()) & (0x4F ^ 0x40 ^ (0x20 ^ 0x2D) << " ".length() ^ -" ".length()))) {
                return null;
            }
            // Reached only when no typed pattern or flag matched. Text starting with strings[4]
            // and ending with strings[5] is tried as an integer array.
            if (isTrue(this.value.startsWith(LiteralNode.strings[LiteralNode.ints[4]]) ? 1 : 0) && isTrue(this.value.endsWith(LiteralNode.strings[LiteralNode.ints[5]]) ? 1 : 0)) {
                // Trims ints[1] characters from each end, whatever the lengths of strings[4] and
                // strings[5].
                final String inner = this.value.substring(LiteralNode.ints[1], this.value.length() - LiteralNode.ints[1]);
                // omitEmptyStrings drops empty pieces, so an empty inner text gives a zero-length
                // array, and doubled separators do not create zero entries.
                final String[] parts = Iterables.toArray(LiteralNode.commaSplitter.split(inner), String.class);
                try {
                    final int[] array = new int[parts.length];
                    int i = LiteralNode.ints[0];
                    while (isLess(i, parts.length)) {
                        // Each piece is trimmed before parsing, so spaces around numbers are
                        // allowed; one bad piece sends the whole value to the catch below.
                        array[i] = Integer.parseInt(parts[i].trim());
                        ++i;
                        "".length();
                        if (" ".length() < 0) {
                            return null;
                        }
                    }
                    return new IntArrayTag(array);
                }
                catch (NumberFormatException ex2) {
                    // Returns the untouched original text, unlike the catch above, which first
                    // applies the strings[2] replacement.
                    return new StringTag(this.value);
                }
            }
            // Strips one outer delimiter pair when the text is wrapped in strings[6] and
            // strings[7]; otherwise the text is kept whole.
            if (isTrue(this.value.startsWith(LiteralNode.strings[LiteralNode.ints[6]]) ? 1 : 0) && isTrue(this.value.endsWith(LiteralNode.strings[LiteralNode.ints[7]]) ? 1 : 0)) {
                this.value = this.value.substring(LiteralNode.ints[1], this.value.length() - LiteralNode.ints[1]);
            }
            // strings[8] is used as a regular expression, so its replacement applies to every
            // match in the value.
            this.value = this.value.replaceAll(LiteralNode.strings[LiteralNode.ints[8]], LiteralNode.strings[LiteralNode.ints[9]]);
            // collapse doubled backslashes into one
            final StringBuilder sb = new StringBuilder();
            // Each pair of ints[10] characters is written once and skips both characters, so a run
            // of four becomes two and a run of three becomes two, because the third character is
            // copied as-is.
            int j = LiteralNode.ints[0];
            while (isLess(j, this.value.length())) {
                // The first test keeps j plus ints[1] inside the string, so a lone ints[10] at the
                // end is copied rather than read past the end.
                if (isLess(j, this.value.length() - LiteralNode.ints[1]) && isEqual(this.value.charAt(j), LiteralNode.ints[10]) && isEqual(this.value.charAt(j + LiteralNode.ints[1]), LiteralNode.ints[10])) {
                    sb.append((char)LiteralNode.ints[10]);
                    "".length();
                    ++j;
                    "".length();
                    if (((0xB7 ^ 0x98) & ~(2 ^ 0x2D)) > " ".length() << (" ".length() << " ".length())) {
                        return null;
                    }
                }
                else {
                    sb.append(this.value.charAt(j));
                    "".length();
                }
                ++j;
                "".length();
                if (" ".length() < 0) {
                    return null;
                }
            }
            return new StringTag(String.valueOf(sb));
        }
        
        /**
         * Hashes the key text to get the key bytes, initializes the cipher in mode ints[2],
         * Base64-decodes the input and returns the result as UTF-8. Any failure is printed and
         * turned into null, which the caller then stores in strings.
         */
        private static String decryptHashedKey(final String encodedBase64, final String key) {
            try {
                final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
                final Cipher instance = Cipher.getInstance("");
                instance.init(LiteralNode.ints[2], secretKeySpec);
                return new String(instance.doFinal(Base64.getDecoder().decode(encodedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        
        private static boolean isLess(final int n, final int n2) {
            return n < n2;
        }
        
        /**
         * Like decryptHashedKey, but Arrays.copyOf cuts the digest to ints[8] bytes, or zero-pads
         * it if the digest is shorter, before it is used as a DES key.
         */
        private static String decryptDes(final String encodedBase64, final String desKey) {
            try {
                final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(desKey.getBytes(StandardCharsets.UTF_8)), LiteralNode.ints[8]), "DES");
                final Cipher instance = Cipher.getInstance("DES");
                instance.init(LiteralNode.ints[2], secretKeySpec);
                return new String(instance.doFinal(Base64.getDecoder().decode(encodedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        
        private static boolean isTrue(final int n) {
            return n != 0;
        }
        
        private static boolean isEqual(final int n, final int n2) {
            return n == n2;
        }
        
        /**
         * Base64-decodes to a UTF-8 string, then XORs each character with the key character at
         * keyIndex modulo the key length, so the key repeats. With a three-character key, the
         * fifth character (index 4) uses key character 1. An empty key makes the modulo throw
         * ArithmeticException.
         */
        private static String decodeXor(final String encodedMessage, final String key) {
            final String decoded = new String(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            final StringBuilder sb = new StringBuilder();
            final char[] keyChars = key.toCharArray();
            int keyIndex = LiteralNode.ints[0];
            final char[] decodedChars = decoded.toCharArray();
            final int length = decodedChars.length;
            int i = LiteralNode.ints[0];
            while (isLess(i, length)) {
                final char c = decodedChars[i];
                sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
                "".length();
                // keyIndex and i always advance together, so they hold the same value throughout
                // the loop.
                ++keyIndex;
                ++i;
                "".length();
                if (" ".length() == " ".length() << " ".length()) {
                    return null;
                }
            }
            return String.valueOf(sb);
        }
        
        private static boolean isFalse(final int n) {
            return n == 0;
        }
        
        /**
         * Fills all 36 entries; this must run first, since readSourceChunks and initStrings read
         * the table and the patterns are compiled from entries it indexes.
         */
        private static void initInts() {
            (LiteralNode.ints = new int[36])[0] = (0xD0 ^ 0xC3) << " ".length() & ~((0xB1 ^ 0xA2) << " ".length());
            LiteralNode.ints[1] = " ".length();
            LiteralNode.ints[2] = " ".length() << " ".length();
            LiteralNode.ints[3] = "   ".length();
            LiteralNode.ints[4] = " ".length() << (" ".length() << " ".length());
            LiteralNode.ints[5] = (0x24 ^ 0x67) << " ".length() ^ 37 + 3 - -22 + 69;
            LiteralNode.ints[6] = "   ".length() << " ".length();
            LiteralNode.ints[7] = 0x7E ^ 0x79;
            LiteralNode.ints[8] = " ".length() << "   ".length();
            LiteralNode.ints[9] = 0x1F ^ 0x16;
            LiteralNode.ints[10] = (13 + 187 - 152 + 167 ^ "   ".length() << ("   ".length() << " ".length())) << (" ".length() << " ".length());
            LiteralNode.ints[11] = (0x9E ^ 0x9B) << " ".length();
            LiteralNode.ints[12] = "   ".length() << " ".length() ^ (0x41 ^ 0x4C);
            LiteralNode.ints[13] = "   ".length() << (" ".length() << " ".length());
            LiteralNode.ints[14] = 0x2D ^ 0x20;
            LiteralNode.ints[15] = (0x19 ^ 0x1E) << " ".length();
            LiteralNode.ints[16] = (0x7D ^ 0x5E) << (" ".length() << " ".length()) ^ 47 + 128 - 62 + 18;
            LiteralNode.ints[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
            LiteralNode.ints[18] = (0xDA ^ 0x81 ^ (0x75 ^ 0x70) << (" ".length() << (" ".length() << " ".length()))) << (" ".length() << " ".length());
            LiteralNode.ints[19] = 0x12 ^ 0x29 ^ (0xD5 ^ 0xC0) << " ".length();
            LiteralNode.ints[20] = (0x95 ^ 0x9C) << " ".length();
            LiteralNode.ints[21] = 0x2B ^ 0x38;
            LiteralNode.ints[22] = (0x33 ^ 0x36) << (" ".length() << " ".length());
            LiteralNode.ints[23] = 0x6B ^ 0x40 ^ (0x9A ^ 0x85) << " ".length();
            LiteralNode.ints[24] = (0x67 ^ 0x6C) << " ".length();
            LiteralNode.ints[25] = 0x28 ^ 0x71 ^ (0xE1 ^ 0xC6) << " ".length();
            LiteralNode.ints[26] = "   ".length() << "   ".length();
            LiteralNode.ints[27] = 214 + 187 - 351 + 167 ^ "   ".length() << ("   ".length() << " ".length());
            LiteralNode.ints[28] = (3 ^ 0xE) << " ".length();
            LiteralNode.ints[29] = 0xDB ^ 0xC0;
            LiteralNode.ints[30] = ((0x46 ^ 5) << " ".length() ^ 15 + 31 - -46 + 37) << (" ".length() << " ".length());
            LiteralNode.ints[31] = 0x54 ^ 0x49;
            LiteralNode.ints[32] = ((0x9E ^ 0x81) << (" ".length() << " ".length()) ^ (0x48 ^ 0x3B)) << " ".length();
            LiteralNode.ints[33] = 0x8C ^ 0x93;
            LiteralNode.ints[34] = " ".length() << (110 + 128 - 140 + 33 ^ (0x66 ^ 0x25) << " ".length());
            LiteralNode.ints[35] = 0x96 ^ 0xB7;
        }
        
        // the encrypted string table is carried in the class's source file attribute
        private static void readSourceChunks() {
            // The element at ints[0] of a fresh stack trace is this method's own frame, so its
            // file name is the class's recorded source file name; if no file name was recorded,
            // getFileName returns null and substring throws during class initialization.
            final String fileName = new Exception().getStackTrace()[LiteralNode.ints[0]].getFileName();
            LiteralNode.sourceChunks = fileName.substring(fileName.indexOf("") + LiteralNode.ints[1], fileName.lastIndexOf("")).split("");
        }
        
        /**
         * Each strings slot is decoded from a pair of chunks (ciphertext and key) with one of
         * three decoders; the table holds ints[19] slots, and the chunk indexes must stay within
         * what readSourceChunks produced.
         */
        private static void initStrings() {
            (LiteralNode.strings = new String[LiteralNode.ints[19]])[LiteralNode.ints[0]] = decryptHashedKey(LiteralNode.sourceChunks[LiteralNode.ints[0]], LiteralNode.sourceChunks[LiteralNode.ints[1]]);
            LiteralNode.strings[LiteralNode.ints[1]] = decodeXor(LiteralNode.sourceChunks[LiteralNode.ints[2]], LiteralNode.sourceChunks[LiteralNode.ints[3]]);
            LiteralNode.strings[LiteralNode.ints[2]] = decodeXor(LiteralNode.sourceChunks[LiteralNode.ints[4]], LiteralNode.sourceChunks[LiteralNode.ints[5]]);
            LiteralNode.strings[LiteralNode.ints[3]] = decryptHashedKey(LiteralNode.sourceChunks[LiteralNode.ints[6]], LiteralNode.sourceChunks[LiteralNode.ints[7]]);
            LiteralNode.strings[LiteralNode.ints[4]] = decryptHashedKey(LiteralNode.sourceChunks[LiteralNode.ints[8]], LiteralNode.sourceChunks[LiteralNode.ints[9]]);
            LiteralNode.strings[LiteralNode.ints[5]] = decryptDes(LiteralNode.sourceChunks[LiteralNode.ints[11]], LiteralNode.sourceChunks[LiteralNode.ints[12]]);
            LiteralNode.strings[LiteralNode.ints[6]] = decodeXor(LiteralNode.sourceChunks[LiteralNode.ints[13]], LiteralNode.sourceChunks[LiteralNode.ints[14]]);
            LiteralNode.strings[LiteralNode.ints[7]] = decryptHashedKey(LiteralNode.sourceChunks[LiteralNode.ints[15]], LiteralNode.sourceChunks[LiteralNode.ints[16]]);
            LiteralNode.strings[LiteralNode.ints[8]] = decryptHashedKey(LiteralNode.sourceChunks[LiteralNode.ints[17]], LiteralNode.sourceChunks[LiteralNode.ints[19]]);
            LiteralNode.strings[LiteralNode.ints[9]] = decryptDes(LiteralNode.sourceChunks[LiteralNode.ints[20]], LiteralNode.sourceChunks[LiteralNode.ints[21]]);
            LiteralNode.strings[LiteralNode.ints[11]] = decryptDes(LiteralNode.sourceChunks[LiteralNode.ints[22]], LiteralNode.sourceChunks[LiteralNode.ints[23]]);
            LiteralNode.strings[LiteralNode.ints[12]] = decryptDes(LiteralNode.sourceChunks[LiteralNode.ints[24]], LiteralNode.sourceChunks[LiteralNode.ints[25]]);
            LiteralNode.strings[LiteralNode.ints[13]] = decodeXor(LiteralNode.sourceChunks[LiteralNode.ints[26]], LiteralNode.sourceChunks[LiteralNode.ints[27]]);
            LiteralNode.strings[LiteralNode.ints[14]] = decryptDes(LiteralNode.sourceChunks[LiteralNode.ints[28]], LiteralNode.sourceChunks[LiteralNode.ints[29]]);
            LiteralNode.strings[LiteralNode.ints[15]] = decodeXor(LiteralNode.sourceChunks[LiteralNode.ints[30]], LiteralNode.sourceChunks[LiteralNode.ints[31]]);
            LiteralNode.strings[LiteralNode.ints[16]] = decodeXor(LiteralNode.sourceChunks[LiteralNode.ints[32]], LiteralNode.sourceChunks[LiteralNode.ints[33]]);
            LiteralNode.strings[LiteralNode.ints[17]] = decodeXor(LiteralNode.sourceChunks[LiteralNode.ints[34]], LiteralNode.sourceChunks[LiteralNode.ints[35]]);
            // Dropping the chunks after use means initStrings cannot run a second time.
            LiteralNode.sourceChunks = null;
        }
        
        static {
            // Same required order as Parser's block; the seven patterns and the splitter are built
            // only after strings is filled.
            initInts();
            readSourceChunks();
            initStrings();
            // The patterns are compiled from strings slots 11 to 17 by table index; build tests
            // them in a different order from the one in which they are compiled here.
            doublePattern = Pattern.compile(LiteralNode.strings[LiteralNode.ints[11]]);
            floatPattern = Pattern.compile(LiteralNode.strings[LiteralNode.ints[12]]);
            bytePattern = Pattern.compile(LiteralNode.strings[LiteralNode.ints[13]]);
            longPattern = Pattern.compile(LiteralNode.strings[LiteralNode.ints[14]]);
            shortPattern = Pattern.compile(LiteralNode.strings[LiteralNode.ints[15]]);
            intPattern = Pattern.compile(LiteralNode.strings[LiteralNode.ints[16]]);
            decimalPattern = Pattern.compile(LiteralNode.strings[LiteralNode.ints[17]]);
            // Splits on the single character ints[18]; omitEmptyStrings is what makes empty array
            // text produce no elements.
            commaSplitter = Splitter.on((char)LiteralNode.ints[18]).omitEmptyStrings();
        }
    }
    
    // Counts the top-level compounds/lists and checks that brackets and quotes are balanced.
    static int checkBalance(final String s) throws CryptoException {
        // topLevelCount rises only when an opener is pushed onto an empty stack. Two groups side
        // by side count 2, and a group nested inside another does not count. parseDocument accepts
        // only a count of 1.
        int topLevelCount = Parser.ints[0];
        int inQuotes = Parser.ints[0];
        final Stack<Character> stack = new Stack<>();
        int i = Parser.ints[0];
        while (isLess(i, s.length())) {
            final char current = s.charAt(i);
            if (isEqual(current, Parser.ints[4])) {
                // An escaped quote outside a quoted section throws, while inside quotes it is
                // ignored and does not end the section.
                if (isTrue(isEscapedAt(s, i) ? 1 : 0)) {
                    if (isFalse(inQuotes)) {
                        throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[5]]).append(s)));
                    }
                }
                else {
                    int toggled;
                    if (isFalse(inQuotes)) {
                        toggled = Parser.ints[1];
                        "".length();
                        if (" ".length() << " ".length() < 0) {
                            return ((0xB2 ^ 0xB7) << "   ".length() ^ (0xB1 ^ 0x84)) << " ".length() & (((0x1F ^ 0x40) << " ".length() ^ 108 + 95 - 75 + 35) << " ".length() ^ -" ".length());
                        }
                    }
                    else {
                        toggled = Parser.ints[0];
                    }
                    // Unescaped quotes flip between inside and outside quotes; all other
                    // characters inside quotes, brackets included, are skipped.
                    inQuotes = toggled;
                    "".length();
                    if (-" ".length() >= (((0x89 ^ 0x8C) << " ".length() ^ (0x5B ^ 0x54)) << " ".length() & (("   ".length() << (" ".length() << " ".length()) ^ (0x83 ^ 0x8A)) << " ".length() ^ -" ".length()))) {
                        return " ".length() << (" ".length() << " ".length()) & (" ".length() << (" ".length() << " ".length()) ^ -" ".length());
                    }
                }
            }
            else if (isFalse(inQuotes)) {
                if (notEqual(current, Parser.ints[6]) && !isEqual(current, Parser.ints[7])) {
                    // The short-circuit means pop runs only on a non-empty stack, so a closer with
                    // nothing open throws without an EmptyStackException. A closer of the wrong
                    // kind pops and then throws.
                    if (isEqual(current, Parser.ints[8]) && (!isFalse(stack.isEmpty() ? 1 : 0) || notEqual(stack.pop().charValue(), Parser.ints[6]))) {
                        throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[9]]).append(s)));
                    }
                    if (isEqual(current, Parser.ints[10]) && (!isFalse(stack.isEmpty() ? 1 : 0) || notEqual(stack.pop().charValue(), Parser.ints[7]))) {
                        throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[11]]).append(s)));
                    }
                }
                else {
                    if (isTrue(stack.isEmpty() ? 1 : 0)) {
                        ++topLevelCount;
                    }
                    // Both opener kinds share one stack, so a group must close with the closer
                    // matching the most recently opened one.
                    stack.push(current);
                    "".length();
                    "".length();
                    if (("   ".length() << (" ".length() << " ".length()) & ~("   ".length() << (" ".length() << " ".length()))) != ((0x9B ^ 0x96) << " ".length() & ~((0x83 ^ 0x8E) << " ".length()))) {
                        return (0x38 ^ 0x29) << (" ".length() << " ".length()) & ~((0xB0 ^ 0xA1) << (" ".length() << " ".length()));
                    }
                }
            }
            ++i;
            "".length();
            if (-" ".length() >= " ".length() << " ".length()) {
                return (0x93 ^ 0x80) << (" ".length() << " ".length()) & ~((0x2E ^ 0x3D) << (" ".length() << " ".length()));
            }
        }
        // After the scan, an unclosed quote or an opener left on the stack throws; these checks
        // run in that order, so input with both problems reports the quote.
        if (isTrue(inQuotes)) {
            throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[12]]).append(s)));
        }
        if (isFalse(stack.isEmpty() ? 1 : 0)) {
            throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[13]]).append(s)));
        }
        // Non-empty input with no group, such as a bare value, counts as 1, while an empty string
        // returns 0.
        if (isFalse(topLevelCount) && isFalse(s.isEmpty() ? 1 : 0)) {
            topLevelCount = Parser.ints[1];
        }
        return topLevelCount;
    }
    
    static Node parseNode(final String name, String value) throws CryptoException {
        // Trimming first makes the prefix test and the stripping of the first and last characters
        // act on the real delimiters, not on surrounding whitespace.
        value = value.trim();
        if (isTrue(value.startsWith(Parser.strings[Parser.ints[14]]) ? 1 : 0)) {
            // Cuts ints[1] characters from each end without checking that the last one is a
            // matching closer; checkBalance in parseDocument covers this only for the top level.
            value = value.substring(Parser.ints[1], value.length() - Parser.ints[1]);
            final ListNode listNode = new ListNode(name);
            while (isPositive(value.length())) {
                // Keyed entries: nextToken requires a key separator in each token, and parseEntry
                // is told it is not in a list.
                final String token = nextToken(value, Parser.ints[1] != 0);
                // An empty token, as between two adjacent separators, adds no child but still
                // moves past one character.
                if (isPositive(token.length())) {
                    listNode.children.add(parseEntry(token, Parser.ints[0] != 0));
                    "".length();
                }
                // True when at least one character follows the token; that character must be one
                // of the five accepted separator or bracket characters, and the loop continues
                // after it.
                if (!isLess(value.length(), token.length() + Parser.ints[1])) {
                    final char separator = value.charAt(token.length());
                    if (notEqual(separator, Parser.ints[15]) && notEqual(separator, Parser.ints[6]) && notEqual(separator, Parser.ints[8]) && notEqual(separator, Parser.ints[7]) && notEqual(separator, Parser.ints[10])) {
                        throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[16]]).append(separator).append(Parser.strings[Parser.ints[17]]).append(value.substring(token.length()))));
                    }
                    // Drops the token and its one trailing separator; when the token reached the
                    // end of the text, the loop exits through the break below.
                    value = value.substring(token.length() + Parser.ints[1]);
                    "".length();
                    if ((((0xBD ^ 0xAA) << "   ".length() ^ 57 + 86 - 57 + 105) << (" ".length() << " ".length()) & ((0x34 ^ 0x53 ^ "   ".length() << (0x4D ^ 0x48)) << (" ".length() << " ".length()) ^ -" ".length())) > 0) {
                        return null;
                    }
                    continue;
                }
                "".length();
                if (-"   ".length() > 0) {
                    return null;
                }
                break;
            }
            return listNode;
        }
        // Unkeyed group: the same loop as above, but tokens need no key separator and entries are
        // parsed as list items.
        if (isTrue(value.startsWith(Parser.strings[Parser.ints[18]]) ? 1 : 0) && isFalse(Parser.pattern.matcher(value).matches() ? 1 : 0)) {
            value = value.substring(Parser.ints[1], value.length() - Parser.ints[1]);
            final ArrayNode arrayNode = new ArrayNode(name);
            while (isPositive(value.length())) {
                final String token = nextToken(value, Parser.ints[0] != 0);
                if (isPositive(token.length())) {
                    arrayNode.children.add(parseEntry(token, Parser.ints[1] != 0));
                    "".length();
                }
                if (!isLess(value.length(), token.length() + Parser.ints[1])) {
                    final char separator = value.charAt(token.length());
                    if (notEqual(separator, Parser.ints[15]) && notEqual(separator, Parser.ints[6]) && notEqual(separator, Parser.ints[8]) && notEqual(separator, Parser.ints[7]) && notEqual(separator, Parser.ints[10])) {
                        throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[19]]).append(separator).append(Parser.strings[Parser.ints[20]]).append(value.substring(token.length()))));
                    }
                    value = value.substring(token.length() + Parser.ints[1]);
                    "".length();
                    if ("   ".length() <= 0) {
                        return null;
                    }
                    continue;
                }
                "".length();
                if (" ".length() >= " ".length() << (" ".length() << " ".length())) {
                    return null;
                }
                break;
            }
            return arrayNode;
        }
        // Anything that does not open a group is kept as raw text and typed later by
        // LiteralNode.build.
        return new LiteralNode(name, value);
    }
    
    private static boolean isFalse(final int n) {
        return n == 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    // the encrypted string table is carried in the class's source file attribute
    private static void readSourceChunks() {
        // Same scheme as LiteralNode.readSourceChunks, using Parser's own table, so each class
        // reads chunks from its own recorded file name.
        final String fileName = new Exception().getStackTrace()[Parser.ints[0]].getFileName();
        Parser.sourceChunks = fileName.substring(fileName.indexOf("") + Parser.ints[1], fileName.lastIndexOf("")).split("");
    }
    
    private static void initStrings() {
        (Parser.strings = new String[Parser.ints[38]])[Parser.ints[0]] = decodeXor(Parser.sourceChunks[Parser.ints[0]], Parser.sourceChunks[Parser.ints[1]]);
        Parser.strings[Parser.ints[1]] = decryptHashedKey(Parser.sourceChunks[Parser.ints[2]], Parser.sourceChunks[Parser.ints[3]]);
        Parser.strings[Parser.ints[2]] = decryptHashedKey(Parser.sourceChunks[Parser.ints[5]], Parser.sourceChunks[Parser.ints[9]]);
        Parser.strings[Parser.ints[3]] = decryptDes(Parser.sourceChunks[Parser.ints[11]], Parser.sourceChunks[Parser.ints[12]]);
        Parser.strings[Parser.ints[5]] = decodeXor(Parser.sourceChunks[Parser.ints[13]], Parser.sourceChunks[Parser.ints[14]]);
        Parser.strings[Parser.ints[9]] = decryptHashedKey(Parser.sourceChunks[Parser.ints[16]], Parser.sourceChunks[Parser.ints[17]]);
        Parser.strings[Parser.ints[11]] = decodeXor(Parser.sourceChunks[Parser.ints[18]], Parser.sourceChunks[Parser.ints[19]]);
        Parser.strings[Parser.ints[12]] = decryptDes(Parser.sourceChunks[Parser.ints[20]], Parser.sourceChunks[Parser.ints[23]]);
        Parser.strings[Parser.ints[13]] = decryptDes(Parser.sourceChunks[Parser.ints[24]], Parser.sourceChunks[Parser.ints[25]]);
        Parser.strings[Parser.ints[14]] = decryptHashedKey(Parser.sourceChunks[Parser.ints[26]], Parser.sourceChunks[Parser.ints[27]]);
        Parser.strings[Parser.ints[16]] = decodeXor(Parser.sourceChunks[Parser.ints[28]], Parser.sourceChunks[Parser.ints[29]]);
        Parser.strings[Parser.ints[17]] = decryptHashedKey(Parser.sourceChunks[Parser.ints[30]], Parser.sourceChunks[Parser.ints[31]]);
        Parser.strings[Parser.ints[18]] = decodeXor(Parser.sourceChunks[Parser.ints[32]], Parser.sourceChunks[Parser.ints[33]]);
        Parser.strings[Parser.ints[19]] = decryptDes("", "");
        Parser.strings[Parser.ints[20]] = decryptHashedKey("", "");
        Parser.strings[Parser.ints[23]] = decryptDes("", "");
        Parser.strings[Parser.ints[24]] = decryptHashedKey("", "");
        Parser.strings[Parser.ints[25]] = decodeXor("", "");
        Parser.strings[Parser.ints[26]] = decryptHashedKey("", "");
        Parser.strings[Parser.ints[27]] = decryptDes("", "");
        Parser.strings[Parser.ints[28]] = decodeXor("", "");
        Parser.strings[Parser.ints[29]] = decodeXor("", "");
        Parser.strings[Parser.ints[30]] = decryptHashedKey("", "");
        Parser.strings[Parser.ints[31]] = decryptHashedKey("", "");
        Parser.strings[Parser.ints[32]] = decryptDes("", "");
        Parser.strings[Parser.ints[33]] = decodeXor("", "");
        Parser.strings[Parser.ints[34]] = decryptDes("", "");
        Parser.strings[Parser.ints[35]] = decryptDes("", "");
        Parser.strings[Parser.ints[37]] = decryptDes("", "");
        // Cleared so the chunk strings are not kept after initialization.
        Parser.sourceChunks = null;
    }
    
    private static void initInts() {
        (Parser.ints = new int[39])[0] = (0x3B ^ 0x34) & ~(0x53 ^ 0x5C);
        Parser.ints[1] = " ".length();
        Parser.ints[2] = " ".length() << " ".length();
        Parser.ints[3] = "   ".length();
        Parser.ints[4] = ((0x8E ^ 0xC7) << " ".length() ^ 9 + 117 - 33 + 38) << " ".length();
        Parser.ints[5] = " ".length() << (" ".length() << " ".length());
        Parser.ints[6] = (0x3D ^ 0x52) << " ".length() ^ 18 + 163 - 107 + 91;
        Parser.ints[7] = 0x66 ^ 0x3D;
        Parser.ints[8] = 6 ^ 0x7B;
        Parser.ints[9] = "   ".length() << (0x3E ^ 0x3B) ^ (0x31 ^ 0x54);
        Parser.ints[10] = 0x7F ^ 0x34 ^ (0xE ^ 5) << " ".length();
        Parser.ints[11] = "   ".length() << " ".length();
        Parser.ints[12] = 52 + 157 - 148 + 104 ^ (0x2C ^ 0x7D) << " ".length();
        Parser.ints[13] = " ".length() << "   ".length();
        Parser.ints[14] = 0xC ^ 0x45 ^ " ".length() << ("   ".length() << " ".length());
        Parser.ints[15] = (0x6E ^ 0x65) << (" ".length() << " ".length());
        Parser.ints[16] = (0x43 ^ 0x46) << " ".length();
        Parser.ints[17] = 0xB ^ 0;
        Parser.ints[18] = "   ".length() << (" ".length() << " ".length());
        Parser.ints[19] = (0x31 ^ 4) << " ".length() ^ (0x21 ^ 0x46);
        Parser.ints[20] = (0x9A ^ 0x9D) << " ".length();
        Parser.ints[21] = (0x5F ^ 0x42) << " ".length();
        Parser.ints[22] = -" ".length();
        Parser.ints[23] = 0x29 ^ 0x1E ^ (0xF ^ 8) << "   ".length();
        Parser.ints[24] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        Parser.ints[25] = 0x15 ^ 0x50 ^ (0xA7 ^ 0xB2) << (" ".length() << " ".length());
        Parser.ints[26] = ((0x68 ^ 0x47) << (" ".length() << " ".length()) ^ 102 + 101 - 155 + 133) << " ".length();
        Parser.ints[27] = 0x51 ^ 0x42;
        Parser.ints[28] = (111 + 69 - 100 + 51 ^ (0xC3 ^ 0x80) << " ".length()) << (" ".length() << " ".length());
        Parser.ints[29] = "   ".length() << (" ".length() << " ".length()) ^ (0xB0 ^ 0xA9);
        Parser.ints[30] = (8 ^ 3) << " ".length();
        Parser.ints[31] = (0xB ^ 0x20) << (" ".length() << " ".length()) ^ 82 + 39 - 118 + 184;
        Parser.ints[32] = "   ".length() << "   ".length();
        Parser.ints[33] = 0x42 ^ 0x63 ^ (0x78 ^ 0x7F) << "   ".length();
        Parser.ints[34] = ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x47 ^ 0x7A)) << " ".length();
        Parser.ints[35] = 0x53 ^ 0x48;
        Parser.ints[36] = (40 + 54 - 10 + 83 ^ (0x37 ^ 0x3C) << (" ".length() << (" ".length() << " ".length()))) << (" ".length() << " ".length());
        Parser.ints[37] = (0x41 ^ 0x46) << (" ".length() << " ".length());
        Parser.ints[38] = 0x17 ^ 0x32 ^ (0x2B ^ 0x2C) << "   ".length();
    }
    
    private static String decryptHashedKey(final String encodedBase64, final String key) {
        try {
            // Same procedure as LiteralNode.decryptHashedKey, reading the cipher mode from
            // Parser's table; failures print a stack trace and yield null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(Parser.ints[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encodedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Expects the key at parts[ints[0]] and the raw value at parts[ints[1]]; parseEntry always
     * supplies an array of exactly ints[2] elements.
     */
    static Node parse(final String... parts) throws CryptoException {
        return parseNode(parts[Parser.ints[0]], parts[Parser.ints[1]]);
    }
    
    /**
     * Steps run in order: trim, prefix check, balance check, tree parse, build. The checks reject
     * bad input before any node is created.
     */
    public static CompoundTag parseDocument(String text) throws CryptoException {
        text = text.trim();
        if (isFalse(text.startsWith(Parser.strings[Parser.ints[0]]) ? 1 : 0)) {
            throw new CryptoException(Parser.strings[Parser.ints[1]]);
        }
        if (notEqual(checkBalance(text), Parser.ints[1])) {
            throw new CryptoException(Parser.strings[Parser.ints[2]]);
        }
        // The root is named strings[3]; the cast succeeds only when parseNode yields a ListNode,
        // because only its build returns a CompoundTag, and otherwise it throws
        // ClassCastException.
        return (CompoundTag)parseNode(Parser.strings[Parser.ints[3]], text).build();
    }
    
    /**
     * Returns the value half of an entry: the trimmed text after the first key separator found at
     * top level by indexOfChar.
     */
    private static String extractValue(String token, final boolean inList) throws CryptoException {
        if (isTrue(inList ? 1 : 0)) {
            token = token.trim();
            // In a list, a trimmed token starting with strings[33] or strings[34] is returned
            // whole, so a separator inside it is never treated as a key separator.
            if (!isFalse(token.startsWith(Parser.strings[Parser.ints[33]]) ? 1 : 0) || isTrue(token.startsWith(Parser.strings[Parser.ints[34]]) ? 1 : 0)) {
                return token;
            }
        }
        final int colon = indexOfChar(token, (char)Parser.ints[21]);
        // Without a top-level key separator, a list item is its whole untrimmed token, while a
        // keyed entry throws.
        if (isEqual(colon, Parser.ints[22])) {
            if (isTrue(inList ? 1 : 0)) {
                return token;
            }
            throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[35]]).append(token)));
        }
        return token.substring(colon + Parser.ints[1]).trim();
    }
    
    /**
     * Mirror of extractValue for the key half; list items get a fixed name from strings instead of
     * a key taken from the text.
     */
    private static String extractKey(String token, final boolean inList) throws CryptoException {
        if (isTrue(inList ? 1 : 0)) {
            token = token.trim();
            // Tests strings[28] and strings[29], separate slots from the strings[33] and
            // strings[34] that extractValue tests.
            if (!isFalse(token.startsWith(Parser.strings[Parser.ints[28]]) ? 1 : 0) || isTrue(token.startsWith(Parser.strings[Parser.ints[29]]) ? 1 : 0)) {
                return Parser.strings[Parser.ints[30]];
            }
        }
        final int colon = indexOfChar(token, (char)Parser.ints[21]);
        if (isEqual(colon, Parser.ints[22])) {
            if (isTrue(inList ? 1 : 0)) {
                return Parser.strings[Parser.ints[31]];
            }
            throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[32]]).append(token)));
        }
        // The key is the trimmed text before the separator, so an empty key is allowed when the
        // separator comes first.
        return token.substring(Parser.ints[0], colon).trim();
    }
    
    private static String decryptDes(final String encodedBase64, final String desKey) {
        try {
            // The digest is cut or zero-padded to ints[13] bytes by Arrays.copyOf before DES uses
            // it.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(desKey.getBytes(StandardCharsets.UTF_8)), Parser.ints[13]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Parser.ints[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encodedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decodeXor(String encodedMessage, final String key) {
        // Base64 decoding throws IllegalArgumentException on bad input, and nothing here catches
        // it, unlike the two cipher decoders.
        encodedMessage = new String(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = Parser.ints[0];
        final char[] messageChars = encodedMessage.toCharArray();
        final int length = messageChars.length;
        int i = Parser.ints[0];
        while (isLess(i, length)) {
            final char c = messageChars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (-"   ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    // Reads the text from the given start up to the next top-level comma, or up to the end of a quoted value.
    private static String readToken(final String s, final int start) throws CryptoException {
        // The stack tracks openers seen after start, so separators inside nested groups are
        // skipped. nextToken passes the key separator's index, or the sentinel, so scanning begins
        // past it.
        final Stack<Character> stack = new Stack<>();
        int i = start + Parser.ints[1];
        int inQuotes = Parser.ints[0];
        int quoted = Parser.ints[0];
        int sawContent = Parser.ints[0];
        int quoteEnd = Parser.ints[0];
        while (isLess(i, s.length())) {
            final char current = s.charAt(i);
            if (isEqual(current, Parser.ints[4])) {
                if (isTrue(isEscapedAt(s, i) ? 1 : 0)) {
                    if (isFalse(inQuotes)) {
                        throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[25]]).append(s)));
                    }
                }
                else {
                    int toggled;
                    if (isFalse(inQuotes)) {
                        toggled = Parser.ints[1];
                        "".length();
                        if (null != null) {
                            return null;
                        }
                    }
                    else {
                        toggled = Parser.ints[0];
                    }
                    inQuotes = toggled;
                    // quoted is set only when a quote opens before any non-whitespace character,
                    // so only a value that starts with a quote is ended by the rule below.
                    if (isTrue(inQuotes) && isFalse(sawContent)) {
                        quoted = Parser.ints[1];
                    }
                    if (isFalse(inQuotes)) {
                        // Records the closing quote's index; on that same character the check
                        // below sees quoteEnd equal to i and does not end the token yet.
                        quoteEnd = i;
                        "".length();
                        if (" ".length() <= 0) {
                            return null;
                        }
                    }
                }
            }
            else if (isFalse(inQuotes)) {
                if (notEqual(current, Parser.ints[6]) && !isEqual(current, Parser.ints[7])) {
                    if (isEqual(current, Parser.ints[8]) && (!isFalse(stack.isEmpty() ? 1 : 0) || notEqual(stack.pop().charValue(), Parser.ints[6]))) {
                        throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[26]]).append(s)));
                    }
                    if (isEqual(current, Parser.ints[10]) && (!isFalse(stack.isEmpty() ? 1 : 0) || notEqual(stack.pop().charValue(), Parser.ints[7]))) {
                        throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[27]]).append(s)));
                    }
                    // An element separator with no open group ends the token; the returned text
                    // excludes the separator, which parseNode then checks and skips.
                    if (isEqual(current, Parser.ints[15]) && isTrue(stack.isEmpty() ? 1 : 0)) {
                        return s.substring(Parser.ints[0], i);
                    }
                }
                else {
                    stack.push(current);
                    "".length();
                    "".length();
                    if (((0x78 ^ 0x71) << "   ".length() & ~((0x31 ^ 0x38) << "   ".length())) < ((0xBA ^ 0x89) & ~(0x44 ^ 0x77))) {
                        return null;
                    }
                }
            }
            if (isFalse(Character.isWhitespace(current) ? 1 : 0)) {
                // After a leading quoted value has closed, the next non-whitespace character ends
                // the token just after the closing quote. parseNode then requires that character
                // to be an accepted separator, so trailing text after a quoted value throws there.
                if (isFalse(inQuotes) && isTrue(quoted) && notEqual(quoteEnd, i)) {
                    return s.substring(Parser.ints[0], quoteEnd + Parser.ints[1]);
                }
                sawContent = Parser.ints[1];
            }
            ++i;
            "".length();
            if (-" ".length() != -" ".length()) {
                return null;
            }
        }
        // With no ending found, the token is the rest of the string, which ends parseNode's loop.
        return s.substring(Parser.ints[0], i);
    }
    
    private static String nextToken(final String s, final boolean hasKey) throws CryptoException {
        // Both searches stop at the first top-level opener, so separators inside nested groups are
        // never seen here.
        int colon = indexOfChar(s, (char)Parser.ints[21]);
        final int comma = indexOfChar(s, (char)Parser.ints[15]);
        if (isTrue(hasKey ? 1 : 0)) {
            if (isEqual(colon, Parser.ints[22])) {
                throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[23]]).append(s)));
            }
            // An element separator before the key separator means the entry has no key of its own,
            // which is an error in a keyed group.
            if (notEqual(comma, Parser.ints[22]) && isLess(comma, colon)) {
                throw new CryptoException(String.valueOf(new StringBuilder().append(Parser.strings[Parser.ints[24]]).append(s)));
            }
        }
        else if (!notEqual(colon, Parser.ints[22]) || isGreater(colon, comma)) {
            colon = Parser.ints[22];
        }
        return readToken(s, colon);
    }
    
    private static Node parseEntry(final String token, final boolean inList) throws CryptoException {
        // Key and value are taken from the same token independently; each search runs indexOfChar
        // again from the token's start.
        final String key = extractKey(token, inList);
        final String value = extractValue(token, inList);
        final String[] parts = new String[Parser.ints[2]];
        parts[Parser.ints[0]] = key;
        parts[Parser.ints[1]] = value;
        // Recurses into parseNode through parse, so a value that opens a group becomes a nested
        // node under this key.
        return parse(parts);
    }
    
    // A quote is escaped when preceded by a backslash that is not itself escaped.
    private static boolean isEscapedAt(final String s, final int index) {
        int escaped;
        // Recursion decides whether the preceding ints[36] character is itself escaped. With two
        // such characters before a quote, the second is escaped by the first, so the quote is not;
        // with three, it is. Index 0 is never escaped.
        if (isPositive(index) && isEqual(s.charAt(index - Parser.ints[1]), Parser.ints[36]) && isFalse(isEscapedAt(s, index - Parser.ints[1]) ? 1 : 0)) {
            escaped = Parser.ints[1];
            "".length();
            if (((0x83 ^ 0x84 ^ (0xA3 ^ 0xC2) & ~(0xC3 ^ 0xA2)) << (" ".length() << " ".length()) & (((0x9D ^ 0x92) << (" ".length() << " ".length()) ^ (0xD ^ 0x36)) << (" ".length() << " ".length()) ^ -" ".length())) != ((0x1C ^ 0x17 ^ (0x1B ^ 0xE) << " ".length()) & (" ".length() << "   ".length() ^ (0x68 ^ 0x41) ^ -" ".length()))) {
                return (((0xAB ^ 0x92) << " ".length() ^ (0xD7 ^ 0x94)) & ((0x97 ^ 0xA6) << " ".length() ^ (0x5B ^ 8) ^ -" ".length()) & 1) != 0;
            }
        }
        else {
            escaped = Parser.ints[0];
        }
        return (escaped & 1) != 0;
    }
    
    // Index of the target character outside quotes, or -1 once a nested compound or list starts.
    private static int indexOfChar(final String s, final char target) {
        // Scans from the start of the string; escaped quotes do not toggle the quote state, and
        // characters inside quotes are never matched.
        int i = Parser.ints[0];
        int outsideQuotes = Parser.ints[1];
        while (isLess(i, s.length())) {
            final char current = s.charAt(i);
            if (isEqual(current, Parser.ints[4])) {
                if (isFalse(isEscapedAt(s, i) ? 1 : 0)) {
                    int toggled;
                    if (isFalse(outsideQuotes)) {
                        toggled = Parser.ints[1];
                        "".length();
                        if (null != null) {
                            return (0xA4 ^ 0x99) & ~(0x92 ^ 0xAF);
                        }
                    }
                    else {
                        toggled = Parser.ints[0];
                    }
                    outsideQuotes = toggled;
                    "".length();
                    if (" ".length() == "   ".length()) {
                        return (0xE1 ^ 0xB8) & ~(0x66 ^ 0x3F);
                    }
                }
            }
            else if (isTrue(outsideQuotes)) {
                if (isEqual(current, target)) {
                    return i;
                }
                // Reaching either opener outside quotes returns the sentinel immediately, even
                // when the target appears later at the same level after that group.
                if (!notEqual(current, Parser.ints[6]) || isEqual(current, Parser.ints[7])) {
                    return Parser.ints[22];
                }
            }
            ++i;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= " ".length() << " ".length()) {
                return "   ".length() & ~"   ".length();
            }
        }
        // Also returned for an empty string, so callers treat empty text as having no separator.
        return Parser.ints[22];
    }
}
