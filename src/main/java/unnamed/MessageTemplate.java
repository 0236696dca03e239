/*
 * Turns a message template into a list of child terms. The template is translated through
 * Messages, split by TOKEN_PATTERN into literal text and argument tokens, and each piece becomes a
 * Term parented to this node's info. Parsing is lazy: getTag and iterator call refresh, which
 * parses again only when Messages.currentTimeMillis() has changed since the last load, and falls
 * back to a local translation if the first parse fails. The static initializer must run in order
 * (integer table, encoded table, decoded text table, pattern), because each step indexes into the
 * ones before it.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MessageTemplate extends BaseNode {
    /**
     * Decoded text table filled once by initStrings; parse, childAt and toString read fixed
     * entries from it.
     */
    private static String[] strings;
    /**
     * Raw table split from the source file name; read in data/key pairs by initStrings, then set
     * to null.
     */
    private static String[] encodedStrings;
    /**
     * Integer table built by initConstants and used as indices, offsets, cipher mode, hash
     * multiplier and characters throughout the class.
     */
    private static int[] constants;

    static {
        // Must come first, because initEncodedStrings and initStrings both index into the integer
        // table.
        initConstants();
        initEncodedStrings();
        initStrings();
        TOKEN_PATTERN = Pattern.compile(strings[constants[14]]);
    }

    public static final Pattern TOKEN_PATTERN;
    /**
     * Argument values as passed to the constructor; the array reference is kept, not copied, so
     * later changes by the caller show through.
     */
    private final Object[] values;
    /**
     * Guards the timestamp check and the clearing of children2 in refresh.
     */
    private final Object lock;
    /**
     * Terms produced by the last parse; kept apart from the inherited children list and rebuilt on
     * every refresh that parses.
     */
    List<Term> children2;
    /**
     * Timestamp of the last load; -1 means the template has never been parsed, which withInfo
     * checks.
     */
    private long lastLoad;
    private final String template;

    @Override
    public String getTag() {
        // Brings children2 up to date before rendering; only the parsed terms are joined here, not
        // the inherited children.
        refresh();
        StringBuilder sb = new StringBuilder();
        Iterator<Term> iterator = children2.iterator();
        while (iterator.hasNext()) {
            Term child = iterator.next();
            sb.append(child.getTag());
        }
        return String.valueOf(sb);
    }

    public String getTemplate() {
        return template;
    }

    @Override
    public Term getParent() {
        // Returns a new deep copy rather than an existing node, so callers never share structure
        // with this template.
        return deepCopy();
    }

    synchronized void refresh() {
        synchronized (lock) {
            long last = Messages.currentTimeMillis();
            // Same timestamp as the last load means children2 already holds the current parse, so
            // nothing is redone.
            if (isZero(compareTimes(last, lastLoad))) {
                return;
            }
            // The timestamp is stored before parsing, so a later call with the same timestamp
            // returns early even if this parse throws.
            lastLoad = last;
            children2.clear();
        }
        try {
            String pattern = Messages.translate(template);
            parse(pattern);
        } catch (MessageFormatException e) {
            // Drops any terms the failed parse added before it threw, so the fallback starts from
            // an empty list.
            children2.clear();
            try {
                String pattern = Messages.translateLocal(template);
                parse(pattern);
            } catch (MessageFormatException e2) {
                // When both translations fail, the error from the first translation is the one
                // thrown.
                throw e;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        // Identity is checked first; otherwise the two objects must agree on values element by
        // element, on template and on the superclass comparison.
        if (refEquals(this, other)) {
            return constants[2] != 0;
        }
        if (isNonZero(other instanceof MessageTemplate ? 1 : 0)) {
            MessageTemplate m2 = (MessageTemplate) other;
            return (isNonZero(Arrays.equals(values, m2.values) ? 1 : 0) && isNonZero(template.equals(m2.template) ? 1 : 0) && isNonZero(super.equals(other) ? 1 : 0)
                    ? constants[2]
                    : constants[0]) != 0;
        }
        return constants[0] != 0;
    }

    /**
     * Builds a detached copy: Term values are copied through their getParent, non-Term values are
     * shared by reference, and inherited children are copied one by one.
     */
    public MessageTemplate deepCopy() {
        Object[] copyValues = new Object[values.length];
        for (int i = constants[0]; isLess(i, values.length); i++) {
            if (isNonZero(values[i] instanceof Term ? 1 : 0)) {
                copyValues[i] = ((Term) values[i]).getParent();
            } else {
                copyValues[i] = values[i];
            }
        }
        // The constructor parents Term values to the new object's info; withInfo below parents
        // them again to the copied info.
        MessageTemplate cop = new MessageTemplate(template, copyValues);
        // The new copy still has lastLoad at -1, so withInfo only touches its values, and
        // children2 stays empty until its first refresh.
        cop.withInfo(getInfo().shallowCopy());
        Iterator<Term> iterator = getChildren().iterator();
        while (iterator.hasNext()) {
            Term child = iterator.next();
            cop.addChild(child.getParent());
        }
        return cop;
    }

    /**
     * Derives the key from the MD5 digest of the key text, truncated by Arrays.copyOf, then
     * Base64-decodes the data, decrypts it and reads it as UTF-8; any failure prints the stack
     * trace and yields null.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], secret);
            byte[] res = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            String result = new String(res, StandardCharsets.UTF_8);
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Maps an argument index to a term: Term values are returned as they are, other values are
     * wrapped as text.
     */
    private Term childAt(int idx) {
        // Indices past the end of values raise MessageFormatException; parse filters those out
        // before calling here.
        if (isAtLeast(idx, values.length)) {
            throw new MessageFormatException(this, idx);
        }
        Object object = values[idx];
        Term term;
        if (isNonZero(object instanceof Term ? 1 : 0)) {
            term = (Term) object;
        } else {
            String ot;
            // A null value renders as a fixed text from the decoded table instead of throwing on
            // toString.
            if (isNull(object)) {
                ot = strings[6];
            } else {
                ot = object.toString();
            }
            term = new EncryptedText(ot);
            // The wrapper is parented to this template's info, as literal text from parse is.
            term.getInfo().setParent(getInfo());
        }
        return term;
    }

    public MessageTemplate(String format, Object... args) {
        this.lock = new Object();
        // Marks the template as never loaded, so the first refresh always parses.
        this.lastLoad = -1L;
        this.children2 = Lists.newArrayList();
        this.template = format;
        this.values = args;
        Object[] arr = args;
        int length = arr.length;
        // Each Term argument is parented to this template's info so lookups from inside it reach
        // this node.
        for (int idx = constants[0]; isLess(idx, length); idx++) {
            Object obj = arr[idx];
            if (isNonZero(obj instanceof Term ? 1 : 0)) {
                ((Term) obj).getInfo().setParent(getInfo());
            }
        }
    }

    @Override
    public String toString() {
        // Debug form that joins the template, the values via Arrays.toString, the inherited
        // children and the info, separated by fixed text and characters from the tables.
        return String.valueOf(new StringBuilder().append(strings[constants[8]]).append(template).append((char) constants[9]).append(strings[constants[10]]).append(Arrays.toString(values)).append(strings[constants[11]]).append(children).append(strings[constants[12]]).append(getInfo()).append((char) constants[13]));
    }

    /**
     * Fills the integer table with values computed from string lengths, shifts and XORs; it has no
     * inputs and must run before any other static step.
     */
    private static void initConstants() {
        constants = new int[27];
        constants[0] = " ".length() << " ".length() & ~(" ".length() << " ".length());
        constants[1] = " ".length() << " ".length();
        constants[2] = " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0x81 ^ 0x84;
        constants[6] = "   ".length() << " ".length();
        constants[7] = 0x84 ^ 0x9B;
        constants[8] = 0x88 ^ 0x95 ^ (0x8 ^ 0x5) << " ".length();
        constants[9] = 0x1A ^ 0x25 ^ "   ".length() << "   ".length();
        constants[10] = " ".length() << "   ".length();
        constants[11] = (0x8E ^ 0x81) << (" ".length() << " ".length()) ^ (0x7D ^ 0x48);
        constants[12] = (35 + 15 - -31 + 60 ^ (0xB8 ^ 0xA9) << "   ".length()) << " ".length();
        constants[13] = 0x2F ^ 0x52;
        constants[14] = 0x89 ^ 0x82;
        constants[15] = "   ".length() << (" ".length() << " ".length());
        constants[16] = 0x1E ^ 0x13;
        constants[17] = (0x5 ^ 0x2) << " ".length();
        constants[18] = (0xD ^ 0xA) << "   ".length() & ~((0x28 ^ 0x2F) << "   ".length()) ^ (0xF ^ 0x0);
        constants[19] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[20] = (0x86 ^ 0x91) << "   ".length() ^ 86 + 100 - 110 + 93;
        constants[21] = (0xB7 ^ 0xBE) << " ".length();
        constants[22] = 0xD6 ^ 0xC5;
        constants[23] = ((0x27 ^ 0xE) << (" ".length() << " ".length()) ^ 137 + 104 - 81 + 1) << (" ".length() << " ".length());
        constants[24] = 0xA2 ^ 0xB7;
        constants[25] = (0x64 ^ 0x6F) << " ".length();
        constants[26] = (0x2A ^ 0x5) << " ".length() ^ (0xE5 ^ 0xAC);
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    /**
     * Base64-decodes the input, reads it as UTF-8 and XORs each character with the key, cycling
     * through the key's characters in order.
     */
    private static String decodeXor(String in, String key) {
        byte[] decodedBytes = Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8));
        in = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] x = key.toCharArray();
        int keyIndex = constants[0];
        char[] arr = in.toCharArray();
        int length = arr.length;
        for (int idx = constants[0]; isLess(idx, length); idx++) {
            int word = arr[idx];
            // The key index wraps with a modulus, so a key shorter than the input repeats from its
            // start.
            int kword = x[keyIndex % x.length];
            sb.append((char) (word ^ kword));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    /**
     * Like decryptDes, except that the full MD5 digest of the key text is used as the key, with no
     * truncation.
     */
    private static String decryptBlowfish(String data, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] keyBytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[1], keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            String result = new String(decryptedBytes, StandardCharsets.UTF_8);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int var) {
        return var == 0;
    }

    @Override
    public Iterator<Term> iterator() {
        refresh();
        // Parsed terms come before the inherited children in the combined iteration.
        return Iterators.concat(flatten(children2), flatten(children));
    }

    /**
     * Each entry is decoded from a data/key pair of encoded entries by one of three methods; if a
     * decode fails, its entry is left null.
     */
    private static void initStrings() {
        strings = new String[constants[15]];
        strings[constants[0]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[2]]);
        strings[constants[2]] = decodeXor(encodedStrings[constants[1]], encodedStrings[constants[3]]);
        strings[constants[1]] = decryptDes(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        strings[constants[3]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[8]]);
        strings[constants[4]] = decodeXor(encodedStrings[constants[10]], encodedStrings[constants[11]]);
        strings[constants[5]] = decryptBlowfish(encodedStrings[constants[12]], encodedStrings[constants[14]]);
        strings[constants[6]] = decryptDes(encodedStrings[constants[15]], encodedStrings[constants[16]]);
        strings[constants[8]] = decodeXor(encodedStrings[constants[17]], encodedStrings[constants[18]]);
        strings[constants[10]] = decryptBlowfish(encodedStrings[constants[19]], encodedStrings[constants[20]]);
        strings[constants[11]] = decryptDes(encodedStrings[constants[21]], encodedStrings[constants[22]]);
        strings[constants[12]] = decodeXor(encodedStrings[constants[23]], encodedStrings[constants[24]]);
        strings[constants[14]] = decryptBlowfish(encodedStrings[constants[25]], encodedStrings[constants[26]]);
        // Releases the raw table, so this method can only run once; a second call would fail on
        // the null table.
        encodedStrings = null;
    }

    public Object[] getValues() {
        return values;
    }

    /**
     * Walks the template match by match: text before each token becomes a literal term, and each
     * token becomes either a fixed text, an argument term or an error; the text after the last
     * match becomes a final literal.
     */
    protected void parse(String template) {
        int from = constants[0];
        int regular = constants[0];
        Matcher matcher = TOKEN_PATTERN.matcher(template);
        try {
            while (isNonZero(matcher.find(from) ? 1 : 0)) {
                int start = matcher.start();
                int end = matcher.end();
                if (isGreater(start, from)) {
                    String substring = template.substring(from, start);
                    // Formatting with no arguments applies escapes in the literal text; any
                    // conversion that needs an argument throws IllegalFormatException, which is
                    // rethrown below as MessageFormatException.
                    String fixed = String.format(substring, new Object[constants[0]]);
                    Term sb = new EncryptedText(fixed);
                    sb.getInfo().setParent(getInfo());
                    children2.add(sb);
                }
                // One pattern group gives the token kind and another gives an optional explicit
                // argument index.
                String type = matcher.group(constants[1]);
                String token = template.substring(start, end);
                // This special token needs both the kind and the exact token text to match, and it
                // inserts a fixed text instead of an argument.
                if (isNonZero(strings[0].equals(type) ? 1 : 0) && isNonZero(strings[1].equals(token) ? 1 : 0)) {
                    String ins = strings[2];
                    Term sb = new EncryptedText(ins);
                    sb.getInfo().setParent(getInfo());
                    children2.add(sb);
                } else if (isNonZero(strings[3].equals(type) ? 1 : 0)) {
                    String index = matcher.group(constants[2]);
                    // An explicit index is shifted by a fixed offset; without one, the running
                    // counter is used and advanced, so explicit tokens never move it: in
                    // unindexed, explicit, unindexed order the two unindexed tokens take
                    // consecutive counter values.
                    int no = isNonNull(index) ? Integer.parseInt(index) - constants[2] : regular++;
                    // References at or past the number of values produce no term and no error.
                    if (isLess(no, values.length)) {
                        children2.add(childAt(no));
                    }
                } else {
                    // Any other token kind stops the parse with a message built around the token
                    // text.
                    throw new MessageFormatException(this, String.valueOf(new StringBuilder().append(strings[4]).append(token).append(strings[5])));
                }
                // The next search starts where this token ended, so tokens never overlap.
                from = end;
            }
            if (isLess(from, template.length())) {
                String substring = template.substring(from);
                substring = String.format(substring, new Object[constants[0]]);
                Term sb = new EncryptedText(substring);
                sb.getInfo().setParent(getInfo());
                children2.add(sb);
            }
        } catch (IllegalFormatException ex) {
            throw new MessageFormatException(this, ex);
        }
    }

    /**
     * Combines the superclass hash with the template and the values, the same fields that equals
     * compares.
     */
    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = constants[7] * hashCode + template.hashCode();
        hashCode = constants[7] * hashCode + Arrays.hashCode(values);
        return hashCode;
    }

    /**
     * Sets the new info, then re-parents every Term argument and, once a parse has happened, every
     * parsed term.
     */
    @Override
    public Term withInfo(Condition i) {
        super.withInfo(i);
        Object[] arr = values;
        int length = arr.length;
        for (int idx = constants[0]; isLess(idx, length); idx++) {
            Object obj = arr[idx];
            if (isNonZero(obj instanceof Term ? 1 : 0)) {
                ((Term) obj).getInfo().setParent(getInfo());
            }
        }
        // Before the first parse children2 is empty, so this check only skips work on a
        // never-loaded template.
        if (isPositive(compareLongs(lastLoad, -1L))) {
            Iterator<Term> iterator = children2.iterator();
            while (iterator.hasNext()) {
                Term term = iterator.next();
                // Parsed terms are parented to the info passed in, while arguments above are
                // parented to whatever getInfo returns after the update.
                term.getInfo().setParent(i);
            }
        }
        return this;
    }

    private static boolean isNonZero(int var) {
        return var != 0;
    }

    private static boolean isNonNull(Object x) {
        return x != null;
    }

    private static boolean refEquals(Object o1, Object o2) {
        return o1 == o2;
    }

    /**
     * Three-way comparison returning -1, 0 or 1; withInfo only tests for a positive result.
     */
    private static int compareLongs(long x, long y) {
        return x < y ? -1 : x == y ? 0 : 1;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    // The encoded string table is carried in the source file name, between the marker characters.
    private static void initEncodedStrings() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The marker offset skips the opening marker itself; everything up to the last closing
        // marker is kept and then split on the separator character.
        String preNames = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü"));
        encodedStrings = preNames.split("ö");
    }

    private static boolean isPositive(int a) {
        return a > 0;
    }

    /**
     * Three-way comparison used by refresh, which only tests whether the result is zero.
     */
    private static int compareTimes(long l1, long l2) {
        return l1 < l2 ? -1 : l1 == l2 ? 0 : 1;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }
}
