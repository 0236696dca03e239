/*
 * Converts chunk data between an in-memory ChunkData and CompoundTag NBT, using key names that are
 * decoded once when the class loads. The static block runs three steps in a fixed order: it fills
 * the integer table, which every later step indexes, then loads the encoded table from the source
 * file name, then decodes each entry into strings with one of three routines. readChunk builds a
 * ChunkData from a tag. writeChunk writes one back, splitting flags and the three PackedBitReader
 * layers into 16x16x16 sections and adding a 16x16 per-column byte array taken from a
 * ChunkOperation.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Codec for reading/writing {@link ChunkData} to/from {@link CompoundTag} NBT data.
 */
public class LevelCodec {
    /**
     * Every numeric literal in the class is read from this table by index, for example ints[8] is
     * 8, ints[4] is 7 and ints[18] is 4096, so it must be filled before any other static step
     * runs.
     */
    private static int[] ints;

    private static void initIntConstants() {
        int i = 0;
        ints = new int[41];
        ints[i++] = 0;
        ints[i++] = 1;
        ints[i++] = 2;
        ints[i++] = 3;
        ints[i++] = 7;
        ints[i++] = 4;
        ints[i++] = 5;
        ints[i++] = 6;
        ints[i++] = 8;
        ints[i++] = 10;
        ints[i++] = 9;
        ints[i++] = 11;
        ints[i++] = 12;
        ints[i++] = 13;
        ints[i++] = 14;
        ints[i++] = 15;
        ints[i++] = 16;
        ints[i++] = 17;
        ints[i++] = 4096;
        ints[i++] = 255;
        ints[i++] = 18;
        ints[i++] = 19;
        ints[i++] = 20;
        ints[i++] = 21;
        ints[i++] = 22;
        ints[i++] = 23;
        ints[i++] = 256;
        ints[i++] = 24;
        ints[i++] = 25;
        ints[i++] = 26;
        ints[i++] = 27;
        ints[i++] = 28;
        ints[i++] = 29;
        ints[i++] = 30;
        ints[i++] = 31;
        ints[i++] = 32;
        ints[i++] = 33;
        ints[i++] = 34;
        ints[i++] = 35;
        ints[i++] = 36;
        ints[i++] = 37;
    }

    /**
     * Hashes the key, keeps the first ints[8] (8) bytes as a DES key, and decrypts the Base64
     * payload in mode ints[2], which is Cipher.DECRYPT_MODE. Any failure prints the stack trace
     * and returns null, so the matching strings slot becomes null instead of class loading
     * failing.
     */
    private static String decryptDesBase64(String encoded, String key) {
        try {
            byte[] keyDigest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(keyDigest, ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    private static String xorDecode(String encoded, String key) {
        String base64Decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        for (char c : base64Decoded.toCharArray()) {
            // Each character is XORed with the key character at the same position modulo the key
            // length, so with a 3-character key the fifth character (index 4) uses keyChars[1].
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * Works like decryptDesBase64 but uses the whole digest as the key, with the same
     * null-on-failure result.
     */
    private static String decryptBase64(String encoded, String key) {
        try {
            byte[] keyDigest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyDigest, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    private static String[] strings;

    // The encoded string table is taken from this class's source file name.
    private static void initStringTable() {
        // Frame 0 is this method itself, so getFileName gives this class's own source file name.
        StackTraceElement i = new Exception().getStackTrace()[ints[0]];
        String fileName = i.getFileName();
        // Keeps only the text between the two markers, which the next line splits into the encoded
        // payloads and keys.
        fileName = fileName.substring(fileName.indexOf("") + ints[1], fileName.lastIndexOf(""));
        encodedStrings = fileName.split("");
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * writeChunk uses width and height as chunk coordinates for the column lookup, not as sizes.
     */
    public static class ChunkData {
        public final int width;
        public final int height;

        public byte[] tiles;
        public long timestamp;
        public boolean dirty;

        /**
         * writeChunk reads this as x*2048 + z*128 + (sectionBlockX*16 + y), so it needs at least
         * 32768 entries.
         */
        public byte[] flags;
        public PackedBitReader ambient;
        public PackedBitReader lightA;
        public PackedBitReader lightB;

        public ListTag heightsA;
        public ListTag heightsB;
        public ListTag heightsC;

        public ChunkData(int w, int h) {
            width = w;
            height = h;
        }
    }

    private static void initStrings() {
        // Has ints[31] (28) slots; they are filled below out of ascending order, so each slot's
        // source pair is found by the indices on its right.
        strings = new String[ints[31]];

        strings[ints[0]] = decryptDesBase64(encodedStrings[ints[0]], encodedStrings[ints[1]]);
        strings[ints[1]] = xorDecode(encodedStrings[ints[2]], encodedStrings[ints[3]]);
        strings[ints[2]] = decryptBase64(encodedStrings[ints[5]], encodedStrings[ints[6]]);
        strings[ints[3]] = decryptDesBase64(encodedStrings[ints[7]], encodedStrings[ints[4]]);
        strings[ints[5]] = decryptDesBase64(encodedStrings[ints[8]], encodedStrings[ints[10]]);
        strings[ints[6]] = xorDecode(encodedStrings[ints[9]], encodedStrings[ints[11]]);
        strings[ints[7]] = decryptBase64(encodedStrings[ints[12]], encodedStrings[ints[13]]);
        strings[ints[4]] = decryptBase64(encodedStrings[ints[14]], encodedStrings[ints[15]]);
        strings[ints[8]] = decryptDesBase64(encodedStrings[ints[16]], encodedStrings[ints[17]]);
        strings[ints[10]] = decryptDesBase64(encodedStrings[ints[20]], encodedStrings[ints[21]]);
        strings[ints[9]] = xorDecode(encodedStrings[ints[22]], encodedStrings[ints[23]]);
        strings[ints[11]] = decryptBase64(encodedStrings[ints[24]], encodedStrings[ints[25]]);
        strings[ints[12]] = decryptBase64(encodedStrings[ints[27]], encodedStrings[ints[28]]);
        strings[ints[13]] = decryptBase64(encodedStrings[ints[29]], encodedStrings[ints[30]]);
        strings[ints[14]] = decryptDesBase64(encodedStrings[ints[31]], encodedStrings[ints[32]]);
        strings[ints[15]] = decryptDesBase64(encodedStrings[ints[33]], encodedStrings[ints[34]]);
        strings[ints[16]] = decryptBase64(encodedStrings[ints[35]], encodedStrings[ints[36]]);
        strings[ints[17]] = decryptBase64(encodedStrings[ints[37]], encodedStrings[ints[38]]);
        strings[ints[20]] = decryptDesBase64(encodedStrings[ints[39]], encodedStrings[ints[40]]);
        strings[ints[21]] = xorDecode("", "");
        strings[ints[22]] = decryptDesBase64("", "");
        strings[ints[23]] = xorDecode("", "");
        strings[ints[24]] = xorDecode("", "");
        strings[ints[25]] = decryptDesBase64("", "");
        strings[ints[27]] = xorDecode("", "");
        strings[ints[28]] = xorDecode("", "");
        strings[ints[29]] = decryptDesBase64("", "");
        strings[ints[30]] = xorDecode("", "");

        // Dropping the encoded table after decoding means initStrings cannot run a second time.
        encodedStrings = null;
    }

    public static ChunkData readChunk(CompoundTag tag) {
        // Both ints become width and height, which are final afterwards.
        ChunkData data = new ChunkData(tag.getInt(strings[ints[0]]), tag.getInt(strings[ints[1]]));
        data.flags = tag.getByteArray(strings[ints[2]]);
        // Each reader wraps its byte array with the parameter ints[4] (7).
        data.ambient = new PackedBitReader(tag.getByteArray(strings[ints[3]]), ints[4]);
        data.lightA = new PackedBitReader(tag.getByteArray(strings[ints[5]]), ints[4]);
        data.lightB = new PackedBitReader(tag.getByteArray(strings[ints[6]]), ints[4]);
        data.tiles = tag.getByteArray(strings[ints[7]]);
        data.dirty = tag.getBoolean(strings[ints[4]]);
        // List element type ints[9] (10) is the NBT compound tag type.
        data.heightsA = tag.getList(strings[ints[8]], ints[9]);
        data.heightsB = tag.getList(strings[ints[10]], ints[9]);
        data.heightsC = tag.getList(strings[ints[9]], ints[9]);

        // If reading the timestamp as a long throws ClassCastException, it is read as an int under
        // the key in slot ints[12], which differs from the slot ints[11] key used for the long.
        try {
            data.timestamp = tag.getLong(strings[ints[11]]);
        } catch (ClassCastException ignored) {
            data.timestamp = tag.getInt(strings[ints[12]]);
        }

        return data;
    }

    public static void writeChunk(ChunkData data, CompoundTag tag, ChunkOperation writer) {
        tag.putInt(strings[ints[13]], data.width);
        tag.putInt(strings[ints[14]], data.height);
        tag.putLong(strings[ints[15]], data.timestamp);

        // Widening a byte to int sign-extends, so a tile byte 0xFF is stored as -1, not 255.
        int[] tiles = new int[data.tiles.length];
        for (int i = ints[0]; i < data.tiles.length; i++) {
            tiles[i] = data.tiles[i];
        }

        tag.putIntArray(strings[ints[16]], tiles);

        tag.putBoolean(strings[ints[17]], data.dirty);

        ListTag sectionList = new ListTag();
        // Eight sections, sectionBlockX 0 through 7, each owning 16 consecutive values of the low
        // 7 bits of the flags index.
        for (int sectionBlockX = ints[0]; sectionBlockX < ints[8]; sectionBlockX++) {
            boolean allZero = true;

            // sections whose flags are all zero are not written
            outer:
            for (int x = ints[0]; x < ints[16]; x++) {
                for (int z = ints[0]; z < ints[16]; z++) {
                    for (int y = ints[0]; y < ints[16]; y++) {
                        // Here y fills bits 7 to 10 and z is added to sectionBlockX*16; since each
                        // loop runs all 16 values, this visits the same indices as the copy loop
                        // below, only in another order.
                        int flagsIndex = x << ints[11] | y << ints[4] | z + (sectionBlockX << ints[5]);
                        int flags = data.flags[flagsIndex];
                        if (isNonZero(flags)) {
                            // This comparison is always false, so it clears allZero.
                            allZero = ints[0] != ints[0];
                            break outer;
                        }
                    }
                }
            }

            // The mask is nonzero only when allZero is true, so sections with all-zero flags are
            // skipped and left out of the list.
            if (isNonZero(ints[1] & (allZero ? ints[1] : ints[0]))) {
                continue;
            }

            // ints[18] is 4096, one byte per cell of a 16x16x16 section.
            byte[] sectionTiles = new byte[ints[18]];

            BitArray a = new BitArray();
            BitArray b = new BitArray();
            BitArray c = new BitArray();

            for (int x = ints[0]; x < ints[16]; x++) {
                for (int y = ints[0]; y < ints[16]; y++) {
                    for (int z = ints[0]; z < ints[16]; z++) {
                        // For sectionBlockX 2, x 1, y 3, z 5 this gives 2048 | 640 | 35 = 2723 in
                        // flags, and 768 | 80 | 1 = 849 in sectionTiles, which is ordered y, then
                        // z, then x.
                        int flagsIndex = x << ints[11] | z << ints[4] | y + (sectionBlockX << ints[5]);
                        int flags = data.flags[flagsIndex];
                        // Masking with 255 and casting back keeps the low byte of flags unchanged.
                        sectionTiles[y << ints[8] | z << ints[5] | x] = (byte) (flags & ints[19]);

                        // The readers take the absolute height sectionBlockX*16 + y, while the
                        // BitArrays use the local 0 to 15 coordinates.
                        a.set(x, y, z, data.ambient.readBits(x, y + (sectionBlockX << ints[5]), z));
                        b.set(x, y, z, data.lightA.readBits(x, y + (sectionBlockX << ints[5]), z));
                        c.set(x, y, z, data.lightB.readBits(x, y + (sectionBlockX << ints[5]), z));
                    }
                }
            }

            CompoundTag sectionTag = new CompoundTag();
            // The section index, 0 to 7, is stored as a single byte.
            sectionTag.putByte(strings[ints[20]], (byte) (sectionBlockX & ints[19]));
            sectionTag.putByteArray(strings[ints[21]], sectionTiles);
            sectionTag.putByteArray(strings[ints[22]], a.getData());
            sectionTag.putByteArray(strings[ints[23]], b.getData());
            sectionTag.putByteArray(strings[ints[24]], c.getData());

            sectionList.add(sectionTag);
        }

        tag.put(strings[ints[25]], sectionList);

        // ints[26] is 256, one byte per column of a 16x16 area, indexed x | z << 4.
        byte[] verticalOffsetTiles = new byte[ints[26]];
        IntPos3.MutablePos pos = new IntPos3.MutablePos();
        for (int x = ints[0]; x < ints[16]; x++) {
            for (int z = ints[0]; z < ints[16]; z++) {
                // width and height are shifted left by 4 and ORed with the local offset, so width
                // 3 and x 5 give block x 53; y is always 0.
                pos.setPos(x | (data.width << ints[5]), ints[0], z | (data.height << ints[5]));
                // Stores the low 8 bits of the id of what the writer returns for this column,
                // falling back to BiomeGenBase.DEFAULT.
                verticalOffsetTiles[x | z << ints[5]] = (byte) (writer.getTypeOrDefault(pos, BiomeGenBase.DEFAULT).id & ints[19]);
            }
        }
        tag.putByteArray(strings[ints[27]], verticalOffsetTiles);

        tag.put(strings[ints[28]], data.heightsA);
        tag.put(strings[ints[29]], data.heightsB);
        // Only heightsC is optional; heightsA and heightsB are put without a check.
        if (isNotNull(data.heightsC)) tag.put(strings[ints[30]], data.heightsC);
    }

    private static boolean isNotNull(Object tag) {
        return tag != null;
    }

    /**
     * Holds payloads and keys from the file name until initStrings clears it; having no
     * initializer, it is not reset after the static block runs.
     */
    private static String[] encodedStrings;

    static {
        // Order matters: the later two steps index ints, and initStrings reads the table
        // initStringTable fills.
        initIntConstants();
        initStringTable();
        initStrings();
    }
}
