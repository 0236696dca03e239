/*
 * Holds a length-prefixed byte array as a Tag: writeTo emits an int length followed by the raw
 * bytes, and readFrom reads that layout back while charging a ReadLimiter. copy, equals and
 * hashCode all work on the array contents. A static initializer fills an int table, slices parts
 * out of the class's source file name and decrypts them into decodedStrings, which toString places
 * around the array length.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RawAttribute extends Tag {

    /**
     * Filled by loadRawParts and read only by initStrings, which drops it afterwards.
     */
    private static String[] rawParts;
    private static int[] constants;
    /**
     * Held by reference: the public constructor stores the caller's array and getData returns it,
     * so writes made outside change this tag.
     */
    private byte[] data;
    private static String[] decodedStrings;

    static {
        // The order is required: loadRawParts and initStrings index through constants, and
        // initStrings reads the parts that loadRawParts fills.
        RawAttribute.initConstants();
        RawAttribute.loadRawParts();
        RawAttribute.initStrings();
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * The key is the MD5 digest of the UTF-8 bytes of s2; s is Base64-decoded and passed through
     * the cipher. Any failure is printed and yields null, which leaves a null slot in
     * decodedStrings.
     */
    private static String decryptBlowfish(String s, String s2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(RawAttribute.constants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    RawAttribute() {
    }

    @Override
    void writeTo(DataOutput dataOutput) throws IOException {
        dataOutput.writeInt(this.data.length);
        dataOutput.write(this.data);
    }

    @Override
    public byte typeId() {
        return (byte) RawAttribute.constants[1];
    }

    @Override
    void readFrom(DataInput dataInput, int n, ReadLimiter nbtAccounter) throws IOException {
        // The fixed charge is taken before the length is read, and the per-byte charge is taken
        // before the array is allocated.
        nbtAccounter.consume(192L);
        int n2 = dataInput.readInt();
        if (n2 < 0) {
            throw new IOException("Negative byte array length: " + n2);
        }
        // The cast puts the multiplication in long arithmetic, so a large length cannot wrap
        // around as an int before it is charged.
        nbtAccounter.consume((long) RawAttribute.constants[0] * n2);
        this.data = new byte[n2];
        dataInput.readFully(this.data);
    }

    @Override
    public Tag copy() {
        // A fresh array, so the copy shares no bytes with this tag.
        byte[] byArray = new byte[this.data.length];
        System.arraycopy(this.data, RawAttribute.constants[2], byArray, RawAttribute.constants[2], this.data.length);
        return new RawAttribute(byArray);
    }

    @Override
    public boolean equals(Object object) {
        // Array contents are compared only after the superclass equality check passes.
        if (RawAttribute.isNonZero(super.equals(object) ? 1 : 0)) return Arrays.equals(this.data, ((RawAttribute) object).data);
        return RawAttribute.constants[2] != 0;
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the content hash, matching the two checks in equals.
        return super.hashCode() ^ Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        // A null decoded slot is appended as the text null by StringBuilder.
        return String.valueOf(new StringBuilder().append(decodedStrings[RawAttribute.constants[2]]).append(this.data.length)
                .append(decodedStrings[RawAttribute.constants[3]]));
    }

    public byte[] getData() {
        return this.data;
    }

    public RawAttribute(byte[] byArray) {
        this.data = byArray;
    }

    private static String decryptDes(String s, String s2) {
        try {
            // DES keeps only the first constants[0] bytes of the 16-byte MD5 digest as its key.
            // Otherwise it works like decryptBlowfish.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), RawAttribute.constants[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(RawAttribute.constants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // the encoded string parts are carried in the class's source file name
    private static void loadRawParts() {
        // Reads the file name recorded in a fresh stack frame. If the markers are missing,
        // lastIndexOf gives -1, substring throws and class initialization fails.
        String string = new Exception().getStackTrace()[RawAttribute.constants[2]].getFileName();
        rawParts = string.substring(string.indexOf("\u00e4") + RawAttribute.constants[3], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initConstants() {
        constants = new int[6];
        RawAttribute.constants[0] = " ".length() << "   ".length();
        RawAttribute.constants[1] = 145 + 94 - 111 + 37 ^ (0x34 ^ 0x65) << " ".length();
        RawAttribute.constants[2] = ((0x2d ^ 0x7e) << " ".length() ^ 30 + 18 - -74 + 13) & (33 + 13 - 24 + 135 ^ (0x52 ^ 0x7d) << (" ".length() << " ".length()) ^ -" ".length());
        RawAttribute.constants[3] = " ".length();
        RawAttribute.constants[4] = " ".length() << " ".length();
        RawAttribute.constants[5] = "   ".length();
    }

    private static void initStrings() {
        // Each slot is decrypted from a pair of raw parts, ciphertext first and key second.
        // rawParts is cleared afterwards so the parts are not kept.
        decodedStrings = new String[RawAttribute.constants[4]];
        RawAttribute.decodedStrings[RawAttribute.constants[2]] = RawAttribute.decryptDes(rawParts[RawAttribute.constants[2]], rawParts[RawAttribute.constants[3]]);
        RawAttribute.decodedStrings[RawAttribute.constants[3]] = RawAttribute.decryptBlowfish(rawParts[RawAttribute.constants[4]], rawParts[RawAttribute.constants[5]]);
        rawParts = null;
    }
}
