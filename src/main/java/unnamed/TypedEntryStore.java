/*
 * Holds a set of small-integer-keyed, typed values for an entity and moves them across a packet
 * buffer in a compact byte format. Each value lives in an Entry inside a HashMap guarded by a
 * read-write lock, and the static typeIds table turns a value's Java class into a 3-bit type code.
 * updateValue and markDirty flag single entries and the store, collectDirty later gathers and
 * clears the flagged entries for writeEntries, and writeAll sends every entry. readEntries parses
 * the same format into detached Entry objects, which applyEntries copies into matching keys of an
 * existing store.
 */
package unnamed;

import net.minecraft.entity.Entity;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ObjectUtils;

public class TypedEntryStore {
    /**
     * Exact class to wire type code, looked up with value.getClass(), so a subclass of a listed
     * type finds no code and is refused by putTyped.
     */
    private static final Map<Class<?>, Integer> typeIds;
    /**
     * Entity told through markDirty(key) whenever updateValue or applyEntries changes a value.
     */
    private final Entity tracker;
    /**
     * Key to entry; keys accepted by putTyped are at most 31 and never repeat.
     */
    private final Map<Integer, Entry> entries;
    private static int[] constants;
    /**
     * Guards the entries map; the dirty and blank flags and each entry's own fields are written
     * outside it.
     */
    private ReadWriteLock lock;
    /**
     * Store-wide flag set by updateValue, markDirty and applyEntries and cleared by collectDirty
     * or resetDirty; collectDirty skips its scan while this is false.
     */
    private boolean dirty;
    // true until the first entry has been added
    private boolean blank;
    /**
     * Encoded payload and key pairs, read by initStrings and then set to null.
     */
    private static String[] encodedStrings;
    /**
     * Nine decoded message texts used for exception and crash report messages.
     */
    private static String[] strings;
    static {
        // Order matters: initStrings reads both the constants and the encoded strings, and the
        // typeIds codes below are taken from the constants table.
        initConstants();
        loadEncodedStrings();
        initStrings();
        typeIds = Maps.newHashMap();
        // Resulting codes are Byte 0, Short 1, Integer 2, Float 3, String 4, ItemStack2 5, IntPos3
        // 6, FloatVec3 7, matching the case labels in writeEntry and readEntries.
        TypedEntryStore.typeIds.put(Byte.class, TypedEntryStore.constants[1]);
        "".length();
        TypedEntryStore.typeIds.put(Short.class, TypedEntryStore.constants[0]);
        "".length();
        TypedEntryStore.typeIds.put(Integer.class, TypedEntryStore.constants[3]);
        "".length();
        TypedEntryStore.typeIds.put(Float.class, TypedEntryStore.constants[4]);
        "".length();
        TypedEntryStore.typeIds.put(String.class, TypedEntryStore.constants[5]);
        "".length();
        TypedEntryStore.typeIds.put(ItemStack2.class, TypedEntryStore.constants[6]);
        "".length();
        TypedEntryStore.typeIds.put(IntPos3.class, TypedEntryStore.constants[7]);
        "".length();
        TypedEntryStore.typeIds.put(FloatVec3.class, TypedEntryStore.constants[8]);
        "".length();
    }
    
    /**
     * Starts empty with blank true; constants[0] is 1.
     */
    public TypedEntryStore(final Entity tracker) {
        this.blank = (TypedEntryStore.constants[0] != 0);
        this.entries = Maps.newHashMap();
        this.lock = new ReentrantReadWriteLock();
        this.tracker = tracker;
    }
    
    /**
     * Adds a new entry whose type code comes from the value's class; a null value fails with
     * NullPointerException at getClass before any check runs.
     */
    public <T> void putTyped(final int n, final T value) {
        // A class outside the typeIds table gives null here and is refused with an
        // IllegalArgumentException.
        final Integer intValue = TypedEntryStore.typeIds.get(value.getClass());
        if (isNull(intValue)) {
            throw new IllegalArgumentException(String.valueOf(new StringBuilder().append(TypedEntryStore.strings[TypedEntryStore.constants[1]]).append(value.getClass())));
        }
        // Keys above 31 are refused because the header byte holds only five key bits, and so is
        // any key whose header would equal the end byte 127.
        if (greaterThan(n, TypedEntryStore.constants[2]) || ((intValue << TypedEntryStore.constants[6] | (n & TypedEntryStore.constants[2])) & TypedEntryStore.constants[11]) == TypedEntryStore.constants[10]) {
            throw new IllegalArgumentException(String.valueOf(new StringBuilder().append(TypedEntryStore.strings[TypedEntryStore.constants[0]]).append(n).append(TypedEntryStore.strings[TypedEntryStore.constants[3]]).append(TypedEntryStore.constants[2]).append(TypedEntryStore.strings[TypedEntryStore.constants[4]])));
        }
        // A key already present is refused rather than replaced; the check runs before the write
        // lock is taken.
        if (isTrue(this.entries.containsKey(n) ? 1 : 0)) {
            throw new IllegalArgumentException(String.valueOf(new StringBuilder().append(TypedEntryStore.strings[TypedEntryStore.constants[5]]).append(n).append(TypedEntryStore.strings[TypedEntryStore.constants[6]])));
        }
        // Entry starts with its dirty flag set, but the store flag is not raised here, so
        // collectDirty only sees it after some later call sets the store flag.
        final Entry entry = new Entry(intValue, n, value);
        this.lock.writeLock().lock();
        this.entries.put(n, entry);
        "".length();
        this.lock.writeLock().unlock();
        this.blank = (TypedEntryStore.constants[1] != 0);
    }
    
    /**
     * Registers key n with type code n2 and a null value, with none of putTyped's checks, so an
     * existing entry at n is overwritten; note that the arguments are key then type, the reverse
     * of the Entry constructor.
     */
    public void defineEntry(final int n, final int n2) {
        final Entry entry = new Entry(n2, n, null);
        this.lock.writeLock().lock();
        this.entries.put(n, entry);
        "".length();
        this.lock.writeLock().unlock();
        this.blank = (TypedEntryStore.constants[1] != 0);
    }
    
    /**
     * ObjectUtils.notEqual compares with equals and treats two nulls as equal, so setting an equal
     * value changes nothing and notifies nobody; a key with no entry makes getEntry return null
     * and fails with NullPointerException.
     */
    public <T> void updateValue(final int key, final T obj) {
        final Entry entry = this.getEntry(key);
        if (isTrue(ObjectUtils.notEqual(obj, entry.getValue()) ? 1 : 0)) {
            entry.setValue(obj);
            this.tracker.markDirty(key);
            entry.setDirty((TypedEntryStore.constants[0] != 0));
            this.dirty = (TypedEntryStore.constants[0] != 0);
        }
    }
    
    /**
     * Each typed getter unboxes the stored Object; a value of another wrapper type throws
     * ClassCastException and a null value throws NullPointerException.
     */
    public byte getByte(final int n) {
        return (byte)this.getEntry(n).getValue();
    }
    
    public short getShort(final int n) {
        return (short)this.getEntry(n).getValue();
    }
    
    public int getInt(final int n) {
        return (int)this.getEntry(n).getValue();
    }
    
    public float getFloat(final int n) {
        return (float)this.getEntry(n).getValue();
    }
    
    public String getString(final int n) {
        return (String)this.getEntry(n).getValue();
    }
    
    public ItemStack2 getItemStack(final int n) {
        return (ItemStack2)this.getEntry(n).getValue();
    }
    
    public FloatVec3 getVec3(final int n) {
        return (FloatVec3)this.getEntry(n).getValue();
    }
    
    /**
     * Looks the key up under the read lock and returns null when absent; a failure inside the
     * lookup is turned into a crash report that records the key.
     */
    private Entry getEntry(final int n) {
        this.lock.readLock().lock();
        Entry entry;
        try {
            entry = this.entries.get(n);
        }
        catch (Throwable t) {
            final CrashReport2 crashReport = CrashReport2.makeCrashReport(t, TypedEntryStore.strings[TypedEntryStore.constants[7]]);
            final TraceLogger addCategory = crashReport.addCategory(TypedEntryStore.strings[TypedEntryStore.constants[8]]);
            addCategory.addEntry(TypedEntryStore.strings[TypedEntryStore.constants[9]], n);
            throw new ReportedException(crashReport);
        }
        "".length();
        if (" ".length() << " ".length() == "   ".length()) {
            return null;
        }
        this.lock.readLock().unlock();
        return entry;
    }
    
    /**
     * Writes every entry in HashMap iteration order, so the order on the wire is not fixed, then
     * the end marker 127 that readEntries stops on.
     */
    public void writeAll(final PacketBuffer packetBuffer) throws IOException {
        this.lock.readLock().lock();
        final Iterator<Entry> iterator = this.entries.values().iterator();
        while (isTrue(iterator.hasNext() ? 1 : 0)) {
            writeEntry(packetBuffer, iterator.next());
            "".length();
            if ("   ".length() < " ".length()) {
                return;
            }
        }
        this.lock.readLock().unlock();
        // Written after the read lock is released; it is the only byte with value 127 because
        // putTyped refuses any header equal to it.
        packetBuffer.writeByte(TypedEntryStore.constants[10]);
        "".length();
    }
    
    /**
     * A null list writes just the end marker, so the null result of collectDirty when nothing
     * changed still gives a valid empty message.
     */
    public static void writeEntries(final List<Entry> list, final PacketBuffer packetBuffer) throws IOException {
        if (isNotNull(list)) {
            final Iterator<Entry> iterator = list.iterator();
            while (isTrue(iterator.hasNext() ? 1 : 0)) {
                writeEntry(packetBuffer, iterator.next());
                "".length();
                if (-" ".length() != -" ".length()) {
                    return;
                }
            }
        }
        packetBuffer.writeByte(TypedEntryStore.constants[10]);
        "".length();
    }
    
    /**
     * For example an Integer (code 2) at key 10 gives header 2 << 5 | 10 = 74, followed by the
     * four-byte int; the payload per code is byte, short, int, float, string, item stack, three
     * ints, or three floats.
     */
    private static void writeEntry(final PacketBuffer packetBuffer, final Entry entry) throws IOException {
        // header byte: type in the upper three bits, key in the lower five
        final int n = (entry.getType() << TypedEntryStore.constants[6] | (entry.getKey() & TypedEntryStore.constants[2])) & TypedEntryStore.constants[11];
        packetBuffer.writeByte(n);
        "".length();
        // The cast in each case assumes the value really has the Java type named by the entry's
        // code; an entry from defineEntry still holding null fails here.
        switch (entry.getType()) {
            case 0: {
                packetBuffer.writeByte((byte)entry.getValue());
                "".length();
                "".length();
                if (" ".length() << " ".length() == " ".length() << (" ".length() << " ".length())) {
                    break;
                }
                break;
            }
            case 1: {
                packetBuffer.writeShort((short)entry.getValue());
                "".length();
                "".length();
                if ("   ".length() == 0) {
                    break;
                }
                break;
            }
            case 2: {
                packetBuffer.writeInt((int)entry.getValue());
                "".length();
                "".length();
                if (" ".length() << (" ".length() << " ".length()) <= " ".length()) {
                    break;
                }
                break;
            }
            case 3: {
                packetBuffer.writeFloat((float)entry.getValue());
                "".length();
                "".length();
                if (" ".length() <= 0) {
                    break;
                }
                break;
            }
            case 4: {
                packetBuffer.writeString((String)entry.getValue());
                "".length();
                "".length();
                if ("   ".length() < " ".length() << " ".length()) {
                    break;
                }
                break;
            }
            case 5: {
                final ItemStack2 itemStack3 = (ItemStack2)entry.getValue();
                packetBuffer.writeItemStack(itemStack3);
                "".length();
                if (" ".length() << (" ".length() << " ".length()) < -" ".length()) {
                    break;
                }
                break;
            }
            // A position is sent as three ints x, y, z, and a vector as three floats in the same
            // order, which readEntries reads back in that order.
            case 6: {
                final IntPos3 intPos3 = (IntPos3)entry.getValue();
                packetBuffer.writeInt(intPos3.getX());
                "".length();
                packetBuffer.writeInt(intPos3.getY());
                "".length();
                packetBuffer.writeInt(intPos3.getZ());
                "".length();
                "".length();
                if ("   ".length() != "   ".length()) {
                    break;
                }
                break;
            }
            case 7: {
                final FloatVec3 vec32 = (FloatVec3)entry.getValue();
                packetBuffer.writeFloat(vec32.getX());
                "".length();
                packetBuffer.writeFloat(vec32.getY());
                "".length();
                packetBuffer.writeFloat(vec32.getZ());
                "".length();
                break;
            }
        }
    }
    
    /**
     * Returns the dirty entries with their flags cleared, or null when the store flag is false or
     * no entry was flagged, because the list is only created on the first match.
     */
    public List<Entry> collectDirty() {
        List<Entry> newArrayList = null;
        if (isTrue(this.dirty ? 1 : 0)) {
            this.lock.readLock().lock();
            final Iterator<Entry> iterator = this.entries.values().iterator();
            while (isTrue(iterator.hasNext() ? 1 : 0)) {
                final Entry entry = iterator.next();
                if (isTrue(entry.isDirty() ? 1 : 0)) {
                    // Clearing each flag while collecting means a second call reports nothing
                    // until values change again.
                    entry.setDirty(TypedEntryStore.constants[1] != 0);
                    if (isNull(newArrayList)) {
                        newArrayList = Lists.newArrayList();
                    }
                    newArrayList.add(entry);
                    "".length();
                }
                "".length();
                if (" ".length() << " ".length() <= ((17 + 17 - 8 + 143 ^ (0x60 ^ 0x77) << "   ".length()) & ((0x21 ^ 0x32) << "   ".length() ^ 131 + 15 - 102 + 93 ^ -" ".length()))) {
                    return null;
                }
            }
            this.lock.readLock().unlock();
        }
        // Cleared even when the scan found nothing, so a markDirty between the scan and this line
        // is lost for the store flag while the entry flag stays set.
        this.dirty = (TypedEntryStore.constants[1] != 0);
        return newArrayList;
    }
    
    public boolean isDirty() {
        return this.dirty;
    }
    
    public boolean isBlank() {
        return this.blank;
    }
    
    public void resetDirty() {
        this.dirty = (TypedEntryStore.constants[1] != 0);
    }
    
    /**
     * Raises both the entry flag and the store flag so the next collectDirty returns this entry; a
     * missing key throws NullPointerException.
     */
    public void markDirty(final int n) {
        this.getEntry(n).dirty = (TypedEntryStore.constants[0] != 0);
        "".length();
        this.dirty = (TypedEntryStore.constants[0] != 0);
    }
    
    /**
     * Returns a new list holding the live Entry objects, not copies, so setValue on them changes
     * the store; an empty store gives null rather than an empty list.
     */
    public List<Entry> getEntries() {
        List<Entry> newArrayList = null;
        this.lock.readLock().lock();
        final Iterator<Entry> iterator = this.entries.values().iterator();
        while (isTrue(iterator.hasNext() ? 1 : 0)) {
            final Entry entry = iterator.next();
            if (isNull(newArrayList)) {
                newArrayList = Lists.newArrayList();
            }
            newArrayList.add(entry);
            "".length();
            "".length();
            if (null != null) {
                return null;
            }
        }
        this.lock.readLock().unlock();
        return newArrayList;
    }
    
    /**
     * Reads header and payload pairs until a header equal to 127, returning null when the marker
     * comes first; the entries are not tied to any store.
     */
    public static List<Entry> readEntries(final PacketBuffer packetBuffer) throws IOException {
        List<Entry> newArrayList = null;
        // Each header is read into an int; if it arrives sign-extended, as 0x80 would be as -128,
        // the masks below still give type 4 and key 0.
        int byte1 = packetBuffer.readByte();
        while (notEqual(byte1, TypedEntryStore.constants[10])) {
            if (isNull(newArrayList)) {
                newArrayList = Lists.newArrayList();
            }
            // The upper three bits give the type code and the lower five the key, undoing the
            // packing in writeEntry; for header 74, (74 & 0xE0) >> 5 = 2 and 74 & 31 = 10.
            final int n = (byte1 & TypedEntryStore.constants[12]) >> TypedEntryStore.constants[6];
            final int n2 = byte1 & TypedEntryStore.constants[2];
            Entry entry = null;
            // All eight values of a three-bit code have a case, so entry is never left null.
            switch (n) {
                case 0: {
                    entry = new Entry(n, n2, packetBuffer.readByte());
                    "".length();
                    if ("  ".length() > (0x80 ^ 0x84)) {
                        return null;
                    }
                    break;
                }
                case 1: {
                    entry = new Entry(n, n2, packetBuffer.readShort());
                    "".length();
                    if (" ".length() << " ".length() <= -" ".length()) {
                        return null;
                    }
                    break;
                }
                case 2: {
                    entry = new Entry(n, n2, packetBuffer.readInt());
                    "".length();
                    if (" ".length() < 0) {
                        return null;
                    }
                    break;
                }
                case 3: {
                    entry = new Entry(n, n2, packetBuffer.readFloat());
                    "".length();
                    if (((0xD5 ^ 0xC6) << " ".length() & ~((0x39 ^ 0x2A) << " ".length())) >= " ".length() << (" ".length() << " ".length())) {
                        return null;
                    }
                    break;
                }
                case 4: {
                    // Strings longer than 32767 are limited by readString, as constants[13] is the
                    // maximum passed.
                    entry = new Entry(n, n2, packetBuffer.readString(TypedEntryStore.constants[13]));
                    "".length();
                    if (((0x33 ^ 0x3A) << (" ".length() << " ".length()) & ~((0x1A ^ 0x13) << (" ".length() << " ".length()))) != 0x0) {
                        return null;
                    }
                    break;
                }
                case 5: {
                    entry = new Entry(n, n2, packetBuffer.readItemStack());
                    "".length();
                    if (((0xAF ^ 0x80) << " ".length() & ~((0x8B ^ 0xA4) << " ".length())) < 0) {
                        return null;
                    }
                    break;
                }
                case 6: {
                    entry = new Entry(n, n2, new IntPos3(packetBuffer.readInt(), packetBuffer.readInt(), packetBuffer.readInt()));
                    "".length();
                    if (-" ".length() > " ".length()) {
                        return null;
                    }
                    break;
                }
                case 7: {
                    entry = new Entry(n, n2, new FloatVec3(packetBuffer.readFloat(), packetBuffer.readFloat(), packetBuffer.readFloat()));
                    break;
                }
            }
            // The list exists here because it is created at the top of every loop pass.
            newArrayList.add(entry);
            "".length();
            byte1 = packetBuffer.readByte();
            "".length();
            if (-" ".length() != -" ".length()) {
                return null;
            }
        }
        return newArrayList;
    }
    
    /**
     * Copies values into entries with the same key under the write lock; received keys with no
     * local entry are skipped, and the received type code is not compared with the local one.
     */
    public void applyEntries(final List<Entry> list) {
        this.lock.writeLock().lock();
        final Iterator<Entry> iterator = list.iterator();
        while (isTrue(iterator.hasNext() ? 1 : 0)) {
            final Entry entry = iterator.next();
            // Matching is by key alone, so the local entry keeps its own type code and dirty flag.
            final Entry entry2 = this.entries.get(entry.getKey());
            if (isNotNull(entry2)) {
                // Each applied key is reported to the tracker, whether or not the value differs
                // from the old one.
                entry2.setValue(entry.getValue());
                this.tracker.markDirty(entry.getKey());
            }
            "".length();
            if (" ".length() >= "   ".length()) {
                return;
            }
        }
        this.lock.writeLock().unlock();
        // Set even for an empty list, so collectDirty scans on its next call, although the entry
        // flags are not changed by this method.
        this.dirty = (TypedEntryStore.constants[0] != 0);
    }
    
    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean greaterThan(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Values used above: [0]=1, [1]=0, [2]=31 key mask and key limit, [6]=5 type shift, [10]=127
     * end marker, [11]=0xFF, [12]=0xE0 type mask, [13]=32767 string length limit, and 9 through 17
     * as indexes into the encoded strings.
     */
    private static void initConstants() {
        (TypedEntryStore.constants = new int[23])[0] = " ".length();
        TypedEntryStore.constants[1] = 0;
        TypedEntryStore.constants[2] = 0x1F;
        TypedEntryStore.constants[3] = " ".length() << " ".length();
        TypedEntryStore.constants[4] = "   ".length();
        TypedEntryStore.constants[5] = " ".length() << (" ".length() << " ".length());
        TypedEntryStore.constants[6] = 5;
        TypedEntryStore.constants[7] = "   ".length() << " ".length();
        TypedEntryStore.constants[8] = 7;
        TypedEntryStore.constants[9] = " ".length() << "   ".length();
        TypedEntryStore.constants[10] = 127;
        TypedEntryStore.constants[11] = 0xFF;
        TypedEntryStore.constants[12] = 0xE0;
        TypedEntryStore.constants[13] = 32767;
        TypedEntryStore.constants[14] = 9;
        TypedEntryStore.constants[15] = 10;
        TypedEntryStore.constants[16] = 11;
        TypedEntryStore.constants[17] = 12;
        TypedEntryStore.constants[18] = 13;
        TypedEntryStore.constants[19] = 14;
        TypedEntryStore.constants[20] = 15;
        TypedEntryStore.constants[21] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        TypedEntryStore.constants[22] = 17;
    }
    
    /**
     * Fills nine slots, each from a payload and key pair of encoded strings passed through one of
     * three decoders; a decoder that fails leaves null in its slot.
     */
    private static void initStrings() {
        TypedEntryStore.strings = new String[TypedEntryStore.constants[14]];
        TypedEntryStore.strings[TypedEntryStore.constants[1]] = decodeXor(TypedEntryStore.encodedStrings[TypedEntryStore.constants[1]], TypedEntryStore.encodedStrings[TypedEntryStore.constants[0]]);
        TypedEntryStore.strings[TypedEntryStore.constants[0]] = decryptDes(TypedEntryStore.encodedStrings[TypedEntryStore.constants[3]], TypedEntryStore.encodedStrings[TypedEntryStore.constants[4]]);
        TypedEntryStore.strings[TypedEntryStore.constants[3]] = decodeXor(TypedEntryStore.encodedStrings[TypedEntryStore.constants[5]], TypedEntryStore.encodedStrings[TypedEntryStore.constants[6]]);
        TypedEntryStore.strings[TypedEntryStore.constants[4]] = decryptDes(TypedEntryStore.encodedStrings[TypedEntryStore.constants[7]], TypedEntryStore.encodedStrings[TypedEntryStore.constants[8]]);
        TypedEntryStore.strings[TypedEntryStore.constants[5]] = decryptBlowfish(TypedEntryStore.encodedStrings[TypedEntryStore.constants[9]], TypedEntryStore.encodedStrings[TypedEntryStore.constants[14]]);
        TypedEntryStore.strings[TypedEntryStore.constants[6]] = decodeXor(TypedEntryStore.encodedStrings[TypedEntryStore.constants[15]], TypedEntryStore.encodedStrings[TypedEntryStore.constants[16]]);
        TypedEntryStore.strings[TypedEntryStore.constants[7]] = decodeXor(TypedEntryStore.encodedStrings[TypedEntryStore.constants[17]], TypedEntryStore.encodedStrings[TypedEntryStore.constants[18]]);
        TypedEntryStore.strings[TypedEntryStore.constants[8]] = decryptBlowfish(TypedEntryStore.encodedStrings[TypedEntryStore.constants[19]], TypedEntryStore.encodedStrings[TypedEntryStore.constants[20]]);
        TypedEntryStore.strings[TypedEntryStore.constants[9]] = decryptBlowfish(TypedEntryStore.encodedStrings[TypedEntryStore.constants[21]], TypedEntryStore.encodedStrings[TypedEntryStore.constants[22]]);
        // The encoded source is no longer needed once all nine texts exist.
        TypedEntryStore.encodedStrings = null;
    }
    
    // the encoded strings are carried in the source file name recorded in the class file
    private static void loadEncodedStrings() {
        // Element 0 of a fresh stack trace is this method, so its file name is the source file
        // name stored in this class's debug data.
        final String fileName = new Exception().getStackTrace()[TypedEntryStore.constants[1]].getFileName();
        // Keeps the text between the first marker character and the last end character and splits
        // it on the separator character into payload and key parts.
        TypedEntryStore.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + TypedEntryStore.constants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    /**
     * Base64-decodes the payload as UTF-8 and XORs each character with the key character at the
     * same position modulo the key length; with a three-character key, the fifth character uses
     * key[1].
     */
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int constant = TypedEntryStore.constants[1];
        final int constant2 = TypedEntryStore.constants[1];
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int i = constant2;
        while (lessThan(i, length)) {
            // The key index runs in step with i, so the key simply repeats along the text.
            sb.append((char)(charArray2[i] ^ charArray[constant % charArray.length]));
            "".length();
            ++constant;
            ++i;
            "".length();
            if ((99 + 135 - 15 + 0 ^ 103 + 28 - 50 + 41) <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    /**
     * Decrypts a Base64 payload with DES, returning null after printing the stack trace on any
     * failure.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            // The DES key is the first eight bytes of the MD5 digest of the key string's UTF-8
            // bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), TypedEntryStore.constants[9]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(TypedEntryStore.constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Same steps as decryptDes, but with Blowfish and the full sixteen-byte MD5 digest as the key.
     */
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(TypedEntryStore.constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * One stored or received value: a fixed type code and key, a replaceable value and a dirty
     * flag; the value and flag are read and written outside the store's lock.
     */
    public static class Entry
    {
        private final int key;
        private static int[] constants;
        private final int type;
        private boolean dirty;
        private Object value;
        
        static {
            initConstants();
        }
        
        public Entry(final int type, final int key, final Object value) {
            this.key = key;
            this.value = value;
            this.type = type;
            // Every entry starts dirty, since constants[0] is 1, including those built by
            // readEntries.
            this.dirty = (Entry.constants[0] != 0);
        }
        
        public int getKey() {
            return this.key;
        }
        
        public Object getValue() {
            return this.value;
        }
        
        public void setValue(final Object value) {
            this.value = value;
        }
        
        public boolean isDirty() {
            return this.dirty;
        }
        
        public void setDirty(final boolean dirty) {
            this.dirty = dirty;
        }
        
        public int getType() {
            return this.type;
        }
        
        private static void initConstants() {
            (Entry.constants = new int[1])[0] = " ".length();
        }
    }
}
