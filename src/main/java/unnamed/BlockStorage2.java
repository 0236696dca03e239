/*
 * Stores block states for a 16 by 256 by 16 volume as a 65536-entry array of short state ids,
 * translating between ids and state objects through Block.stateIds on every read and write. The
 * setStateAt and getStateAt methods pack coordinates into an array index and forward to the
 * index-based accessors. Those accessors check the index range and throw with one of two messages
 * decoded once at class load. The static initializer must build the integer table first, since
 * both later steps index into it.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockStorage2 {
    /**
     * One short state id per cell; Java zero-initialises the array, so unwritten cells hold id 0.
     */
    private final short[] blockIds;
    /**
     * Returned by getState whenever the stored id maps to no state.
     */
    private final IBlockState2 defaultState;

    private static String[] splitParts;
    /**
     * Index 0 holds the message for out-of-range reads and index 1 the message for out-of-range
     * writes.
     */
    private static String[] decodedStrings;
    private static int[] intConstants;

    static {
        initIntConstants();
        loadSourceParts();
        decodeStrings();
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        // Evaluates to 1 << 16 = 65536, the storage size; indices 1 to 6 hold 12, 8, 0, 1, 2 and
        // 3.
        intConstants[0] = (1 << (1 << (1 << (1 << 1))));
        intConstants[1] = (3 << (1 << 1));
        intConstants[2] = (1 << 3);
        intConstants[3] = (1 ^ 0) & ~(1 ^ 0 ^ (1 << 1));
        intConstants[4] = 1;
        intConstants[5] = (1 << 1);
        intConstants[6] = (1 << 1 | 1);
    }

    private static boolean isBefore(int i, int i1) {
        return i < i1;
    }

    // The encoded strings and their keys are carried in the source file name
    private static void loadSourceParts() {
        // Frame 0 of a fresh stack trace is this method, so the file name is that of this class's
        // own source.
        String className = new Exception().getStackTrace()[intConstants[3]].getFileName();
        // Keeps the text after the first "ä" up to the last "ü" and splits it on "ö";
        // decodeStrings reads four parts, so fewer than four fails class loading.
        splitParts = className.substring(className.indexOf("ä") + intConstants[4], className.lastIndexOf("ü")).split("ö");
    }

    private static void decodeStrings() {
        decodedStrings = new String[intConstants[5]];
        decodedStrings[intConstants[3]] = decodeXor(splitParts[intConstants[3]], splitParts[intConstants[4]]);
        // Parts 0 and 1 are text and key for the XOR decoder, and parts 2 and 3 are the Blowfish
        // ones; the parts are cleared afterwards because nothing else reads them.
        decodedStrings[intConstants[4]] = decryptBlowfish(splitParts[intConstants[5]], splitParts[intConstants[6]]);
        splitParts = null;
    }

    private static String decryptBlowfish(String encoded, String password) {
        try {
            // The key is the 16-byte MD5 digest of the password's UTF-8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, so the write-path
            // message is then null.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isAtOrAbove(int i, int i1) {
        return i >= i1;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static String decodeXor(String encoded, String password) {
        String text = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        // Key characters repeat cyclically; an empty key makes the modulo divide by zero for any
        // non-empty text.
        char[] keyChars = password.toCharArray();
        int keyIndex = intConstants[3];
        char[] chars = text.toCharArray();
        int length = chars.length;
        int i = intConstants[3];

        while (isBefore(i, length)) {
            int c = chars[i];
            // Example: with key "ab", text characters 0, 1 and 2 are XORed with 'a', 'b' and 'a'.
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            // never true
            if (null != null) {
                return null;
            }
        }

        return String.valueOf(decoded);
    }

    public BlockStorage2() {
        this.blockIds = new short[intConstants[0]];
        this.defaultState = Blocks.defaultBlock.getDefaultState();
    }

    public IBlockState2 getState(int index) {
        if (isNonNegative(index) && !isAtOrAbove(index, this.blockIds.length)) {
            // An id with no registered state falls back to defaultState instead of returning null.
            IBlockState2 state = Block.stateIds.byId(this.blockIds[index]);
            return isNotNull(state) ? state : this.defaultState;
        } else {
            throw new IndexOutOfBoundsException(decodedStrings[intConstants[3]]);
        }
    }


    public void setStateIndex(int index, IBlockState2 state) {
        if (isNonNegative(index) && !isAtOrAbove(index, this.blockIds.length)) {
            // The cast keeps only the low 16 bits of the id.
            this.blockIds[index] = (short) Block.stateIds.getId(state);
        } else {
            throw new IndexOutOfBoundsException(decodedStrings[intConstants[4]]);
        }
    }

    // Packs x, z and y into a single index
    public void setStateAt(int x, int y, int z, IBlockState2 state) {
        // Example: x=1, y=5, z=2 gives 4096 | 512 | 5 = 4613; only the combined index is
        // range-checked, so y above 255 or z above 15 spill into the neighbouring field instead of
        // failing.
        int i = x << intConstants[1] | z << intConstants[2] | y;
        this.setStateIndex(i, state);
    }

    public IBlockState2 getStateAt(int x, int y, int z) {
        int i = x << intConstants[1] | z << intConstants[2] | y;
        return this.getState(i);
    }
}
