/*
 * Holds a map of named tag values and reads and writes it as a stream of entries, each a type
 * byte, a UTF name and a payload, ended by a zero byte. Reading charges sizes to a ReadLimiter and
 * rejects nesting deeper than 512. Typed put methods wrap values in tag objects, and the getters
 * return zero, empty or fresh defaults when a key is absent or holds another type. The class also
 * gives deep copy, equality and recursive merge. Its static block builds a constant table, reads
 * string parts from the source file name and decodes the messages used in errors and crash
 * reports, in that order.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Type id 10 marks this tag, and several checks compare against constants[5], which is also 10, to
 * find nested compounds.
 */
public class CompoundTag extends Tag {
  /**
   * Backed by a HashMap, so writeTo, toString and putAll visit keys in hash order, not in
   * insertion order.
   */
  private Map<String, Tag> entries;
  /**
   * Decoded message texts, looked up through entries of the constants table and filled once by
   * decodeStrings.
   */
  private static String[] strings;
  /**
   * Lookup table of plain ints that serves as array indices, type ids, limits and character codes;
   * initConstants must fill it before anything else reads it.
   */
  private static int[] constants;
  /**
   * Raw string parts taken from the file name; they are needed only while decodeStrings runs and
   * are then set to null.
   */
  private static String[] encodedParts;

  static {
    // The order matters: loadEncodedStrings indexes through constants, and decodeStrings reads the
    // encodedParts that loadEncodedStrings fills.
    initConstants();
    loadEncodedStrings();
    decodeStrings();
  }

  public CompoundTag() {
    this.entries = Maps.newHashMap();
  }

  /**
   * Replaces the current contents with entries read until a zero type byte. The depth argument is
   * raised by one for each nested tag, so a chain of more than 512 nested compounds fails.
   */
  @Override
  void readFrom(final DataInput input, final int depth, final ReadLimiter limiter) throws IOException {
    byte tagType;
    // A fixed charge of 384 is made for the compound itself before any entries are read.
    limiter.consume(8 * 48);
    // The depth check runs before the map is cleared, so a too-deep read throws and leaves the
    // existing entries as they were.
    if (depth > constants[1]) {
      throw new RuntimeException(strings[constants[0]]);
    }
    this.entries.clear();
    // A type byte of 0 ends the compound, so an empty compound is a single zero byte.
    while (isNonZero(tagType = readByte(input, limiter))) {
      final String key = readString(input, limiter);
      // Each key costs 224 plus 16 per character; for example, a three-character key charges 224 +
      // 48 = 272.
      limiter.consume(constants[2] + constants[3] * key.length());
      // readTag builds the value and passes it depth + 1, which carries the nesting count down to
      // child compounds.
      final Tag tag = readTag(tagType, key, input, depth + constants[4], limiter);
      // A repeated key keeps the later value, and put returns the old one, which adds a further
      // 288 to the charge.
      if (isNotNull(this.entries.put(key, tag))) {
        limiter.consume(8 * 36);
      }
    }
  }

  /**
   * Writes each entry through writeEntry and then the zero terminator that readFrom stops on.
   */
  @Override
  void writeTo(final DataOutput output) throws IOException {
    for (final String key : this.entries.keySet()) {
      final Tag tag = this.entries.get(key);
      writeEntry(key, tag, output);
    }
    output.writeByte(0);
  }

  @Override
  public byte typeId() {
    return 10;
  }

  public Set<String> getKeys() {
    return this.entries.keySet();
  }

  public boolean hasKey(final String key) {
    return this.entries.containsKey(key);
  }

  public Tag getTag(final String key) {
    return this.entries.get(key);
  }

  /**
   * Returns 0 for a missing key. As a result, hasTagOfType(key, 0) is true for any absent key.
   */
  public byte getTagType(final String key) {
    final Tag tag = this.entries.get(key);
    if (isNotNull(tag)) {
      return tag.typeId();
    }
    return (byte) constants[0];
  }

  /**
   * An exact type match wins first. A requested type of 99 then accepts a stored type of 1 through
   * 6, and every other mismatch is false.
   */
  public boolean hasTagOfType(final String key, final int type) {
    final int actualType = this.getTagType(key);
    if (isEqual(actualType, type)) {
      return constants[4] != 0;
    }
    // For example, a stored type of 3 with a request of 99 gets past this check and matches in the
    // expression below, while a request of 8 returns false here.
    if (!isEqual(type, constants[6])) {
      return constants[0] != 0;
    }
    // Type 99 matches any numeric tag.
    return (actualType == constants[4] || actualType == constants[7] || actualType == constants[8] || actualType == constants[9] || actualType == constants[10] || isEqual(actualType, constants[11])) & (constants[4] != 0);
  }

  public void putByte(final String key, final byte value) {
    this.entries.put(key, new ByteTag(value));
  }

  public void putShort(final String key, final short value) {
    this.entries.put(key, new ShortTag(value));
  }

  public void putInt(final String key, final int value) {
    this.entries.put(key, new IntTag(value));
  }

  public void putLong(final String key, final long value) {
    this.entries.put(key, new LongValue(value));
  }

  public void putFloat(final String key, final float value) {
    this.entries.put(key, new FloatTag(value));
  }

  public void putDouble(final String key, final double value) {
    this.entries.put(key, new DoubleTag(value));
  }

  public void putString(final String key, final String value) {
    this.entries.put(key, new StringTag(value));
  }

  public void putByteArray(final String key, final byte[] value) {
    this.entries.put(key, new RawAttribute(value));
  }

  public void putIntArray(final String key, final int[] value) {
    this.entries.put(key, new IntArrayTag(value));
  }

  /**
   * Stores true as the byte 1 and false as the byte 0; getBoolean treats any nonzero byte as true.
   */
  public void putBoolean(final String key, final boolean value) {
    this.putByte(key, (byte) (value ? constants[4] : constants[0]));
  }

  public void put(final String key, final Tag value) {
    this.entries.put(key, value);
  }

  /**
   * Each numeric getter, down to getDouble, first checks type 99 so that any numeric tag is read,
   * converted by the NumericTag accessor. A missing key or a cast failure returns zero.
   */
  public byte getByte(final String key) {
    try {
      if (isZero(this.hasTagOfType(key, constants[6]) ? 1 : 0)) {
        return (byte) constants[0];
      }
      return ((NumericTag) this.entries.get(key)).asByte();
    } catch (ClassCastException exception) {
      return (byte) constants[0];
    }
  }

  public short getShort(final String key) {
    try {
      if (isZero(this.hasTagOfType(key, constants[6]) ? 1 : 0)) {
        return (short) constants[0];
      }
      return ((NumericTag) this.entries.get(key)).asShort();
    } catch (ClassCastException exception) {
      return (short) constants[0];
    }
  }

  public int getInt(final String key) {
    try {
      if (isZero(this.hasTagOfType(key, constants[6]) ? 1 : 0)) {
        return constants[0];
      }
      return ((NumericTag) this.entries.get(key)).asInt();
    } catch (ClassCastException exception) {
      return constants[0];
    }
  }

  public long getLong(final String key) {
    try {
      if (isZero(this.hasTagOfType(key, constants[6]) ? 1 : 0)) {
        return 0L;
      }
      return ((NumericTag) this.entries.get(key)).asLong();
    } catch (ClassCastException exception) {
      return 0L;
    }
  }

  public float getFloat(final String key) {
    try {
      if (isZero(this.hasTagOfType(key, constants[6]) ? 1 : 0)) {
        return 0.0f;
      }
      return ((NumericTag) this.entries.get(key)).asFloat();
    } catch (ClassCastException exception) {
      return 0.0f;
    }
  }

  public double getDouble(final String key) {
    try {
      if (isZero(this.hasTagOfType(key, constants[6]) ? 1 : 0)) {
        return 0.0;
      }
      return ((NumericTag) this.entries.get(key)).asDouble();
    } catch (ClassCastException exception) {
      return 0.0;
    }
  }

  /**
   * A missing or non-string entry returns strings[1], a cast failure returns strings[2], and
   * otherwise the value comes from the stored tag's describe().
   */
  public String getString(final String key) {
    try {
      if (isZero(this.hasTagOfType(key, constants[12]) ? 1 : 0)) {
        return strings[constants[4]];
      }
      return this.entries.get(key).describe();
    } catch (ClassCastException exception) {
      return strings[constants[7]];
    }
  }

  /**
   * A missing entry gives an empty array, while a cast failure is raised as a ReportedException
   * with a crash report naming the key and expected type 7; getIntArray does the same with type
   * 11.
   */
  public byte[] getByteArray(final String key) {
    try {
      if (isZero(this.hasTagOfType(key, constants[13]) ? 1 : 0)) {
        return new byte[constants[0]];
      }
      return ((RawAttribute) this.entries.get(key)).getData();
    } catch (ClassCastException exception) {
      throw new ReportedException(this.createCrashReport(key, constants[13], exception));
    }
  }

  public int[] getIntArray(final String key) {
    try {
      if (isZero(this.hasTagOfType(key, constants[14]) ? 1 : 0)) {
        return new int[constants[0]];
      }
      return ((IntArrayTag) this.entries.get(key)).getValues();
    } catch (ClassCastException exception) {
      throw new ReportedException(this.createCrashReport(key, constants[14], exception));
    }
  }

  /**
   * Getters for compounds and lists do not swallow a ClassCastException; they raise a crash report
   * instead.
   */
  public CompoundTag getCompound(final String key) {
    try {
      if (isZero(this.hasTagOfType(key, constants[5]) ? 1 : 0)) {
        // The new compound is not stored in entries, so writing to it leaves this map unchanged.
        return new CompoundTag();
      }
      return (CompoundTag) this.entries.get(key);
    } catch (ClassCastException exception) {
      throw new ReportedException(this.createCrashReport(key, constants[5], exception));
    }
  }

  /**
   * The stored list is returned only when it is empty or its element type equals the requested
   * type. For example, a non-empty list of type 8 requested as type 10 gives a new empty list.
   */
  public ListTag getList(final String key, final int type) {
    try {
      // Any stored type other than 9, including a missing key, gives a fresh ListTag that is not
      // stored in entries.
      if (notEqual(this.getTagType(key), constants[15])) {
        return new ListTag();
      }
      final ListTag list = (ListTag) this.entries.get(key);
      if (!isGreater(list.size(), 0) || !notEqual(list.getListType(), type)) {
        return list;
      }
      return new ListTag();
    } catch (ClassCastException exception) {
      throw new ReportedException(this.createCrashReport(key, constants[15], exception));
    }
  }

  /**
   * Reads through getByte, so any numeric tag with a nonzero byte value counts as true.
   */
  public boolean getBoolean(final String key) {
    return isNonZero(this.getByte(key)) & (constants[4] != 0);
  }

  public void remove(final String key) {
    this.entries.remove(key);
  }

  @Override
  public String toString() {
    // A separator is appended whenever the builder's length is not 1, so the first entry is
    // unprefixed only if the starting string has one character.
    final StringBuilder builder = new StringBuilder(strings[constants[8]]);
    for (final String key : this.entries.keySet()) {
      if (notEqual(builder.length(), constants[4])) {
        builder.append((char) constants[16]);
      }
      builder.append(key).append((char) constants[17]).append(this.entries.get(key));
    }
    return String.valueOf(builder.append((char) constants[18]));
  }

  /**
   * Returns true when the map has no entries.
   */
  @Override
  public boolean isSet() {
    return this.entries.isEmpty();
  }

  /**
   * Builds a report for a failed cast with two lazily supplied values: the type name of the stored
   * tag and the name of the expected type, both taken from Tag.names by type id, plus the key
   * itself.
   */
  private CrashReport2 createCrashReport(final String key, final int type, final ClassCastException exception) {
    final CrashReport2 report = CrashReport2.makeCrashReport(exception, strings[constants[9]]);
    final TraceLogger category = report.addCategory(strings[constants[10]], constants[4]);
    // The anonymous Callable computes the name only when call() runs, by reading the entry at that
    // moment.
    category.addLazy(strings[constants[11]], new Callable() {
      public String getTypeName() throws Exception {
        return Tag.names[CompoundTag.this.entries.get(key).typeId()];
      }

      @Override
      public Object call() throws Exception {
        return this.getTypeName();
      }
    });
    category.addLazy(strings[constants[13]], new Callable() {
      public String getTypeName() throws Exception {
        return Tag.names[type];
      }

      @Override
      public Object call() throws Exception {
        return this.getTypeName();
      }
    });
    category.addEntry(strings[constants[12]], key);
    return report;
  }

  /**
   * Deep copy: each value is copied through its own copy(), so changing the copy never touches
   * this map's tags.
   */
  @Override
  public Tag copy() {
    final CompoundTag copy = new CompoundTag();
    for (final String key : this.entries.keySet()) {
      copy.put(key, this.entries.get(key).copy());
    }
    return copy;
  }

  /**
   * The cast is valid only if super.equals guarantees the same class. Equality then needs equal
   * entry sets, which means the same keys with equal values.
   */
  @Override
  public boolean equals(final Object value) {
    if (isNonZero(super.equals(value) ? 1 : 0)) {
      final CompoundTag other = (CompoundTag) value;
      return this.entries.entrySet().equals(other.entries.entrySet());
    }
    return constants[0] != 0;
  }

  @Override
  public int hashCode() {
    // Combines the superclass hash with the map's hash, which matches equals comparing the
    // entries.
    return super.hashCode() ^ this.entries.hashCode();
  }

  /**
   * An entry with type 0 writes only its type byte, with no name or payload.
   */
  private static void writeEntry(final String name, final Tag tag, final DataOutput output) throws IOException {
    output.writeByte(tag.typeId());
    if (isZero(tag.typeId())) {
      return;
    }
    output.writeUTF(name);
    tag.writeTo(output);
  }

  private static byte readByte(final DataInput input, final ReadLimiter limiter) throws IOException {
    return input.readByte();
  }

  private static String readString(final DataInput input, final ReadLimiter limiter) throws IOException {
    return input.readUTF();
  }

  /**
   * Shared entry point that creates a tag from its type byte and fills it. An IOException becomes
   * a ReportedException whose report records the entry name and type.
   */
  static Tag readTag(final byte type, final String tagName, final DataInput data, final int depth, final ReadLimiter limiter) throws IOException {
    final Tag tag = Tag.create(type);
    try {
      tag.readFrom(data, depth, limiter);
    } catch (IOException exception) {
      final CrashReport2 report = CrashReport2.makeCrashReport(exception, strings[constants[15]]);
      final TraceLogger category = report.addCategory(strings[constants[5]]);
      category.addEntry(strings[constants[14]], tagName);
      category.addEntry(strings[constants[19]], Byte.valueOf(type));
      throw new ReportedException(report);
    }
    return tag;
  }

  /**
   * Merges another compound into this one. When both sides hold a compound under a key, the merge
   * recurses into the existing compound in place; any other value replaces the entry with a copy.
   */
  public void putAll(final CompoundTag compoundTag) {
    for (final String key : compoundTag.entries.keySet()) {
      final Tag tag = compoundTag.entries.get(key);
      // Only a compound on both sides is merged; a compound arriving over a non-compound value
      // overwrites it with a copy.
      if (isEqual(tag.typeId(), constants[5])) {
        if (isNonZero(this.hasTagOfType(key, constants[5]) ? 1 : 0)) {
          final CompoundTag compound = this.getCompound(key);
          compound.putAll((CompoundTag) tag);
          continue;
        }
        this.put(key, tag.copy());
      } else {
        this.put(key, tag.copy());
      }
    }
  }

  // The encoded string parts are carried in the source file name between marker characters.
  private static void loadEncodedStrings() {
    // Takes the file name from the first stack frame, which is this method's own frame in the
    // source file.
    final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
    // Keeps the text after the first marker character and before the last, then splits it on a
    // third marker into the parts that decodeStrings pairs up.
    encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[4], fileName.lastIndexOf("\u00fc")).split("\u00f6");
  }

  private static boolean notEqual(final int n, final int n2) {
    return n != n2;
  }

  private static boolean isEqual(final int first, final int second) {
    return first == second;
  }

  private static boolean isNonZero(final int value) {
    return value != 0;
  }

  private static boolean isZero(final int value) {
    return value == 0;
  }

  private static boolean isGreater(final int value, final int limit) {
    return value > limit;
  }

  private static boolean isNotNull(final Object value) {
    return value != null;
  }

  private static boolean isLess(final int value, final int limit) {
    return value < limit;
  }

  /**
   * Fills 32 slots. Code in this class reads slots 0 through 31 as indices, type ids, the depth
   * limit of 512, the key-size charge terms of 224 and 16, and character codes.
   */
  private static void initConstants() {
    constants = new int[32];
    constants[0] = 0;
    constants[1] = 512;
    constants[2] = 224;
    constants[3] = 16;
    constants[4] = 1;
    constants[5] = 10;
    constants[6] = 99;
    constants[7] = 2;
    constants[8] = 3;
    constants[9] = 4;
    constants[10] = 5;
    constants[11] = 6;
    constants[12] = 8;
    constants[13] = 7;
    constants[14] = 11;
    constants[15] = 9;
    constants[16] = 44;
    constants[17] = 58;
    constants[18] = 125;
    constants[19] = 12;
    constants[20] = 13;
    constants[21] = 14;
    constants[22] = 15;
    constants[23] = 17;
    constants[24] = 18;
    constants[25] = 19;
    constants[26] = 20;
    constants[27] = 21;
    constants[28] = 22;
    constants[29] = 23;
    constants[30] = 24;
    constants[31] = 25;
  }

  /**
   * Fills a 13-slot array, each slot from a pair of parts: the first part is the Base64 data and
   * the second is the key. The slot order follows the constants rather than the part order.
   */
  private static void decodeStrings() {
    strings = new String[constants[20]];
    strings[constants[0]] = decodeXor(encodedParts[constants[0]], encodedParts[constants[4]]);
    strings[constants[4]] = decodeXor(encodedParts[constants[7]], encodedParts[constants[8]]);
    strings[constants[7]] = decryptBlowfish(encodedParts[constants[9]], encodedParts[constants[10]]);
    strings[constants[8]] = decryptDes(encodedParts[constants[11]], encodedParts[constants[13]]);
    strings[constants[9]] = decryptBlowfish(encodedParts[constants[12]], encodedParts[constants[15]]);
    strings[constants[10]] = decryptBlowfish(encodedParts[constants[5]], encodedParts[constants[14]]);
    strings[constants[11]] = decryptDes(encodedParts[constants[19]], encodedParts[constants[20]]);
    strings[constants[13]] = decodeXor(encodedParts[constants[21]], encodedParts[constants[22]]);
    strings[constants[12]] = decryptDes(encodedParts[constants[3]], encodedParts[constants[23]]);
    strings[constants[15]] = decryptBlowfish(encodedParts[constants[24]], encodedParts[constants[25]]);
    strings[constants[5]] = decryptBlowfish(encodedParts[constants[26]], encodedParts[constants[27]]);
    strings[constants[14]] = decodeXor(encodedParts[constants[28]], encodedParts[constants[29]]);
    strings[constants[19]] = decodeXor(encodedParts[constants[30]], encodedParts[constants[31]]);
    // Clears the parts so that they are not held once the strings exist.
    encodedParts = null;
  }

  /**
   * The key is the MD5 digest of the second argument. The first argument is Base64-decoded and
   * then decrypted, because mode 2 is Cipher.DECRYPT_MODE. Any failure prints a stack trace and
   * returns null, which leaves that string slot null.
   */
  private static String decryptBlowfish(final String s, final String s2) {
    try {
      final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
      final Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(constants[7], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  /**
   * Works the same way as decryptBlowfish, except that the MD5 digest is cut to 8 bytes, the key
   * length DES takes.
   */
  private static String decryptDes(final String s, final String s2) {
    try {
      final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
      final Cipher cipher = Cipher.getInstance("DES");
      cipher.init(constants[7], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  /**
   * Base64-decodes the input to a UTF-8 string and XORs each character with the key, cycling
   * through the key characters.
   */
  private static String decodeXor(String encodedString, final String key) {
    encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    final StringBuilder builder = new StringBuilder();
    final char[] keyChars = key.toCharArray();
    int keyIndex = constants[0];
    final char[] chars = encodedString.toCharArray();
    final int length = chars.length;
    for (int j = constants[0]; isLess(j, length); ++j) {
      final char c = chars[j];
      // The key position wraps around; for example, with a 3-character key, the character at index
      // 4 uses key character 1.
      builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
      ++keyIndex;
    }
    return String.valueOf(builder);
  }
}
