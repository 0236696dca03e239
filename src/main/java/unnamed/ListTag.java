/*
 * Holds an ordered, single-typed list of child tags and moves it to and from a binary stream.
 * readFrom reads a type byte, a count and that many children built by Tag.create, while writeTo
 * writes the same three parts back in the same order. add and set keep every element the same type
 * as the list, and the typed getters return a default value instead of failing. Messages and
 * numeric constants come from static tables built once in the static initializer, in the order
 * shown there.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ListTag extends Tag {
   /**
    * Decoded message table, filled only by initStringTable.
    */
   private static String[] strings;
   /**
    * Constant table that every index, type id and limit in this class reads from, so it must be
    * built before anything else runs.
    */
   private static int[] ints;
   /**
    * Raw encoded entries and keys, read by initStringTable and nulled once it has decoded them.
    */
   private static String[] encodedStrings;

   /**
    * Reassigned by readFrom, so no reference to the old list stays valid after a read.
    */
   private List<Tag> tags = Lists.newArrayList();
   /**
    * Evaluated per instance, so it relies on the static initializer having already filled ints.
    */
   private byte type = (byte)ints[0];
   private static final Logger logger;


    /**
     * One-line comparison helpers used in place of inline operators; each returns exactly its
     * operator's result.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean notEqual(int first, int second) {
        return first != second;
    }

    private static boolean intsEqual(int first, int second) {
        return first == second;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }


    private static boolean isAtOrPastLimit(int value, int limit) {
        return value >= limit;
    }

    private static boolean isIndexValid(int index) {
        return index >= 0;
    }

    private static boolean isGreater(int first, int second) {
        return first > second;
    }

    private static boolean isBelow(int value, int limit) {
        return value < limit;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }




    @Override
    void readFrom(DataInput input, int depth, ReadLimiter tracker) throws IOException {
        // Charges the tracker a fixed cost before reading anything, so even a list that fails the
        // depth check is counted.
        tracker.consume(296L);
        // Rejects nesting deeper than the limit in ints[1] before any byte of this list is read.
        if (isGreater(depth, ints[1])) {
            throw new RuntimeException(strings[ints[0]]);
        } else {
            this.type = input.readByte();
            int i = input.readInt();
            // A list whose type byte is zero may not claim elements; a count of zero with type
            // zero is accepted.
            if (isZero(this.type) && isPositive(i)) {
                throw new RuntimeException(strings[ints[2]]);
            } else {
                // Charges 32 per element before allocating capacity, so a count of 10 is charged
                // 320 before the list is created.
                tracker.consume(32L * i);
                this.tags = Lists.newArrayListWithCapacity(i);

                for(int j = ints[0]; isBelow(j, i); ++j) {
                    Tag tag = Tag.create(this.type);
                    // Children are read one level deeper, so the depth check in nested lists trips
                    // once the chain is too long.
                    tag.readFrom(input, depth + ints[2], tracker);
                    this.tags.add(tag);
                }

            }
        }
    }

    @Override
    void writeTo(DataOutput output) throws IOException {
        // The emptiness test picks the branch; the branch that reads element 0 needs the list to
        // be non-empty.
        if (isZero(this.tags.isEmpty() ? ints[2] : ints[0])) {
            this.type = this.tags.get(ints[0]).typeId();
        } else {
            this.type = (byte)ints[0];
        }

        // Type, count and then elements must stay in this order to match what readFrom expects.
        output.writeByte(this.type);
        output.writeInt(this.tags.size());

        for(int i = ints[0]; isBelow(i, this.tags.size()); ++i) {
            this.tags.get(i).writeTo(output);
        }

    }

    @Override
    public byte typeId() {
        return (byte)ints[3];
    }

    @Override
    public String toString() {
        // Elements are written as index, a separator character and the element's own text, between
        // an opening string and a closing character.
        StringBuilder stringbuilder = new StringBuilder(strings[ints[4]]);

        for(int i = ints[0]; isBelow(i, this.tags.size()); ++i) {
            // Puts the separator before every element except the first.
            if (isNonZero(i)) {
                stringbuilder.append((char)ints[5]);
            }

            stringbuilder.append(i).append((char)ints[6]).append(this.tags.get(i));
        }

        return String.valueOf(stringbuilder.append((char)ints[7]));
    }

    @Override
    public boolean isSet() {
        // Returns true exactly when the list holds no elements.
        return this.tags.isEmpty();
    }

    @Override
    public Tag copy() {
        ListTag listtag = new ListTag();
        // Copies the type directly, so an empty copy keeps the original's element type.
        listtag.type = this.type;

        // Each child is copied with its own copy method, so the new list does not share child
        // objects with this one.
        for(Tag tag : this.tags) {
            Tag tag1 = tag.copy();
            listtag.tags.add(tag1);
        }

        return listtag;
    }

    @Override
    public boolean equals(Object other) {
        // Only when the base comparison succeeds is the cast to ListTag made; both type and
        // elements must then match.
        if (isNonZero(super.equals(other) ? ints[2] : ints[0])) {
            ListTag listtag = (ListTag)other;
            if (intsEqual(this.type,listtag.type)) {
                return this.tags.equals(listtag.tags);
            }
        }

        // Any failed check falls through to this constant result.
        return ints[0] != 0;
    }

    @Override
    public int hashCode() {
        // Leaves out the element type, so lists that differ only in type hash alike.
        return super.hashCode() ^ this.tags.hashCode();
    }

    public Tag get(int index) {
        // Out-of-range indexes, negative or at or past size, yield a new EndTag instead of
        // throwing.
        if (isIndexValid(index) && !isAtOrPastLimit(index, this.tags.size())) {
            return this.tags.get(index);
        }

        return new EndTag();
    }

    public void set(int index, Tag tag) {
        // Tags with type id zero are never stored; a warning is logged and the list is unchanged.
        if (isZero(tag.typeId())) {
            logger.warn(strings[ints[10]]);

        } else if (isIndexValid(index) && !isAtOrPastLimit(index, this.tags.size())) {
            // A list with type zero adopts the type of the first tag stored in it.
            if (isZero(this.type)) {
                this.type = tag.typeId();
            } else if (notEqual(this.type, tag.typeId())) {
                logger.warn(strings[ints[12]]);
                return;
            }

            // Reached only for an in-range index and a matching or newly adopted type.
            this.tags.set(index, tag);
        } else {
            logger.warn(strings[ints[11]]);
        }

    }


    public void add(Tag tag) {
        // Same type rules as set, but appends without a bounds check.
        if (isZero(tag.typeId())) {
            logger.warn(strings[ints[8]]);
        } else {
            if (isZero(this.type)) {
                this.type = tag.typeId();
            } else if (notEqual(this.type, tag.typeId())) {
                // A tag of another type is dropped after a warning; the caller gets no error.
                logger.warn(strings[ints[9]]);
                return;
            }

            this.tags.add(tag);
        }
    }

    public Tag remove(int index) {
        // Unlike get, a bad index throws IndexOutOfBoundsException, and the list type is kept even
        // when the last element goes.
        return this.tags.remove(index);
    }

    public String getTagText(int index) {
        if (isIndexValid(index) && !isAtOrPastLimit(index, this.tags.size())) {
            Tag tag = this.tags.get(index);
            // Tags whose id equals ints[15] give their describe() text; all others give
            // toString().
            return intsEqual(tag.typeId(), ints[15]) ? tag.describe() : tag.toString();
        } else {
            return strings[ints[15]];
        }
    }

    public CompoundTag getCompound(int index) {
        if (isIndexValid(index) && !isAtOrPastLimit(index, this.tags.size())) {
            Tag tag = this.tags.get(index);
            // Returns the stored instance, so changes to it change this list.
            if (intsEqual(tag.typeId(), ints[13])) {
                return (CompoundTag)tag;
            }
        }

        // A mismatched type or bad index gives a fresh CompoundTag that is not added to the list.
        return new CompoundTag();
    }

    public int size() {
        return this.tags.size();
    }

    public float getFloat(int index) {
        if (isIndexValid(index) && !isAtOrPastLimit(index, this.tags.size())) {
            Tag tag = this.tags.get(index);
            // Same pattern as getCompound: only a matching type id is cast, and anything else
            // gives 0.0F.
            if (intsEqual(tag.typeId(), ints[10])) {
                return ((FloatTag)tag).asFloat();
            }
        }

        return 0.0F;
    }

    public double getDouble(int index) {
        if (isIndexValid(index) && !isAtOrPastLimit(index, this.tags.size())) {
            Tag tag = this.tags.get(index);
            if (intsEqual(tag.typeId(), ints[11])) {
                return ((DoubleTag)tag).asDouble();
            }
        }

        return 0.0D;
    }

    public int[] getIntArray(int index) {
        if (isIndexValid(index) && !isAtOrPastLimit(index, this.tags.size())) {
            Tag tag = this.tags.get(index);
            if (intsEqual(tag.typeId(), ints[14])) {
                return ((IntArrayTag)tag).getValues();
            }
        }

        // The fallback is a new array each call.
        return new int[ints[0]];
    }

    public int getListType() {
        return this.type;
    }


    private static void initStringTable() {
        // Pairs each encoded entry with the entry after it as its key; the array slots that are
        // not assigned here stay null.
        ListTag.strings = new String[ints[3]];
        ListTag.strings[ints[0]] = decodeXor(ListTag.encodedStrings[ints[0]], ListTag.encodedStrings[ints[2]]);
        ListTag.strings[ints[2]] = decodeXor(ListTag.encodedStrings[ints[4]], ListTag.encodedStrings[ints[8]]);
        ListTag.strings[ints[4]] = decryptDes(ListTag.encodedStrings[ints[9]], ListTag.encodedStrings[ints[10]]);
        ListTag.strings[ints[8]] = decryptDes(ListTag.encodedStrings[ints[11]], ListTag.encodedStrings[ints[12]]);
        ListTag.strings[ints[9]] = decryptDes(ListTag.encodedStrings[ints[15]], ListTag.encodedStrings[ints[3]]);
        ListTag.strings[ints[10]] = decodeXor(ListTag.encodedStrings[ints[13]], ListTag.encodedStrings[ints[14]]);
        ListTag.strings[ints[11]] = decryptBlowfish(ListTag.encodedStrings[ints[16]], ListTag.encodedStrings[ints[17]]);
        ListTag.strings[ints[12]] = decodeXor(ListTag.encodedStrings[ints[18]], ListTag.encodedStrings[ints[19]]);
        ListTag.strings[ints[15]] = decryptBlowfish(ListTag.encodedStrings[ints[20]], ListTag.encodedStrings[ints[21]]);
        // Dropping the raw entries means this method can run only once.
        ListTag.encodedStrings = null;
    }

    private static void initIntTable() {
        ListTag.ints = new int[22];
        ListTag.ints[0] = (0x34 ^ 0x13) << " ".length() & ~((0x26 ^ 1) << " ".length());
        ListTag.ints[1] = " ".length() << (0xa2 ^ 0xab);
        ListTag.ints[2] = " ".length();
        ListTag.ints[3] = 15 + 102 - 57 + 121 ^ (0x8b ^ 0xa4) << (" ".length() << " ".length());
        ListTag.ints[4] = " ".length() << " ".length();
        ListTag.ints[5] = (0x44 ^ 0x4f) << (" ".length() << " ".length());
        ListTag.ints[6] = ((0x62 ^ 0x23) << " ".length() ^ 28 + 108 - 92 + 115) << " ".length();
        ListTag.ints[7] = (0x25 ^ 0x56) << " ".length() ^ 18 + 17 - -51 + 101;
        ListTag.ints[8] = "   ".length();
        ListTag.ints[9] = " ".length() << (" ".length() << " ".length());
        ListTag.ints[10] = 0x44 ^ 0x41;
        ListTag.ints[11] = "   ".length() << " ".length();
        ListTag.ints[12] = (0xd8 ^ 0xc3) << (" ".length() << " ".length()) ^ (0x47 ^ 0x2c);
        ListTag.ints[13] = (0x77 ^ 0x72) << " ".length();
        ListTag.ints[14] = 0x7c ^ 0x77;
        ListTag.ints[15] = " ".length() << "   ".length();
        ListTag.ints[16] = "   ".length() << (" ".length() << " ".length());
        ListTag.ints[17] = (0x9d ^ 0x82) << (" ".length() << " ".length()) ^ (0xe8 ^ 0x99);
        ListTag.ints[18] = ((0x8a ^ 0xa9) << (" ".length() << " ".length()) ^ 40 + 52 - 36 + 83) << " ".length();
        ListTag.ints[19] = 0x63 ^ 0x6c;
        ListTag.ints[20] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ListTag.ints[21] = 0xba ^ 0xab;
    }

    // The encoded strings and their keys are packed into the source file name,
    // between 'ä' and 'ü' and separated by 'ö'.
    private static void initFileStrings() {
        // Element zero of a fresh exception's stack trace is this method's own frame, so its file
        // name is this class's source file.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        String name=stackTrace[ints[0]].getFileName();
        name=name.substring(name.indexOf("ä")+ints[2], name.lastIndexOf("ü"));
        ListTag.encodedStrings=name.split("ö");

    }

    private static String decodeXor(String encoded, String key) {
        // Base64-decodes the input to UTF-8 text before the XOR pass.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] achar = key.toCharArray();
        int i=ints[0];
        char[] achar2 = encoded.toCharArray();
        int k = achar2.length;
        int l=ints[0];

        while(isBelow(l,k)) {
            char c = achar2[l];
            // The key repeats: with a key of length 3, the character at position 4 uses key
            // character 1, since 4 % 3 = 1.
            stringbuilder.append((char)(c ^ achar[i % achar.length]));
            ++i;
            ++l;
        }

        return String.valueOf(stringbuilder);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The DES key is the MD5 digest of the key text, cut to the first ints[15] bytes.
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(" ".length() << " ".length(), secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Unlike decryptDes, the full MD5 digest is the key.
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(" ".length() << " ".length(), secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        // Order matters: ints feeds the other steps, the file strings must exist before decoding,
        // and the logger comes last.
        initIntTable();
        initFileStrings();
        initStringTable();
        logger = LogManager.getLogger();
    }
}
