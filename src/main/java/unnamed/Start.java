/*
 * Serves as a launch entry point that decrypts eleven strings at class load and passes ten of
 * them, ahead of the command-line arguments, to Main.main. The static block builds an index table
 * and splits the class's source file name into twenty-two parts. Each even-indexed part is
 * decrypted with the next part as key, using DES, Blowfish or a repeating XOR, and the parts are
 * then dropped. concat joins the arrays, prints the eleventh string followed by every argument,
 * and returns the joined array.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.main.Main;

public class Start {
    private static String[] packedFiles;
    private static int[] packedStringLens;
    private static String[] fileLengthsAndPositions;

    static {
        // Order matters: every later step indexes packedStringLens, and getB64 reads and then
        // nulls the parts that loadFileLengthsAndPositions produced.
        getPackedLens();
        loadFileLengthsAndPositions();
        getB64();
    }

    private static String clean(String string, String string2) {
        try {
            // The whole 16-byte MD5 digest of the second argument is the Blowfish key, and mode
            // packedStringLens[3] = 2 is Cipher.DECRYPT_MODE; input is Base64 text, output is
            // UTF-8, and any failure prints the trace and returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(packedStringLens[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    public static void main(String[] stringArray) {
        String[] stringArray2;
        // packedStringLens[0] is 10 and packedStringLens[1..10] are 0..9, so slots 0 to 9 get
        // packedFiles[0] to packedFiles[9], leaving packedFiles[10] for concat; a failed
        // decryption leaves null in its slot.
        stringArray2 = new String[packedStringLens[0]];
        stringArray2[packedStringLens[1]] = packedFiles[packedStringLens[1]];
        stringArray2[packedStringLens[2]] = packedFiles[packedStringLens[2]];
        stringArray2[packedStringLens[3]] = packedFiles[packedStringLens[3]];
        stringArray2[packedStringLens[4]] = packedFiles[packedStringLens[4]];
        stringArray2[packedStringLens[5]] = packedFiles[packedStringLens[5]];
        stringArray2[packedStringLens[6]] = packedFiles[packedStringLens[6]];
        stringArray2[packedStringLens[7]] = packedFiles[packedStringLens[7]];
        stringArray2[packedStringLens[8]] = packedFiles[packedStringLens[8]];
        stringArray2[packedStringLens[9]] = packedFiles[packedStringLens[9]];
        stringArray2[packedStringLens[10]] = packedFiles[packedStringLens[10]];
        // The decrypted values come first in the joined array, with the caller's arguments after
        // them.
        Main.main(concat(stringArray2, stringArray));
    }

    private static String decryptDes(String string, String string2) {
        try {
            // Uses the same scheme as clean, except that DES takes only the first
            // packedStringLens[9] = 8 bytes of the digest.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), packedStringLens[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(packedStringLens[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void getB64() {
        // The array holds packedStringLens[11] = 11 entries, and result i comes from part 2i as
        // ciphertext and part 2i+1 as key; for example, packedFiles[4] uses parts 8 and 9, and
        // packedFiles[10] uses parts 20 and 21 through decryptXor.
        packedFiles = new String[packedStringLens[11]];
        packedFiles[packedStringLens[1]] = decryptDes(fileLengthsAndPositions[packedStringLens[1]], fileLengthsAndPositions[packedStringLens[2]]);
        packedFiles[packedStringLens[2]] = clean(fileLengthsAndPositions[packedStringLens[3]], fileLengthsAndPositions[packedStringLens[4]]);
        packedFiles[packedStringLens[3]] = decryptDes(fileLengthsAndPositions[packedStringLens[5]], fileLengthsAndPositions[packedStringLens[6]]);
        packedFiles[packedStringLens[4]] = clean(fileLengthsAndPositions[packedStringLens[7]], fileLengthsAndPositions[packedStringLens[8]]);
        packedFiles[packedStringLens[5]] = decryptDes(fileLengthsAndPositions[packedStringLens[9]], fileLengthsAndPositions[packedStringLens[10]]);
        packedFiles[packedStringLens[6]] = decryptDes(fileLengthsAndPositions[packedStringLens[0]], fileLengthsAndPositions[packedStringLens[11]]);
        packedFiles[packedStringLens[7]] = clean(fileLengthsAndPositions[packedStringLens[12]], fileLengthsAndPositions[packedStringLens[13]]);
        packedFiles[packedStringLens[8]] = decryptDes(fileLengthsAndPositions[packedStringLens[14]], fileLengthsAndPositions[packedStringLens[15]]);
        packedFiles[packedStringLens[9]] = clean(fileLengthsAndPositions[packedStringLens[16]], fileLengthsAndPositions[packedStringLens[17]]);
        packedFiles[packedStringLens[10]] = decryptDes(fileLengthsAndPositions[packedStringLens[18]], fileLengthsAndPositions[packedStringLens[19]]);
        packedFiles[packedStringLens[0]] = decryptXor(fileLengthsAndPositions[packedStringLens[20]], fileLengthsAndPositions[packedStringLens[21]]);
        fileLengthsAndPositions = null;
    }

    private static String decryptXor(String string, String string2) {
        // The input is Base64-decoded to UTF-8 first, then each char is XORed with the key char at
        // n modulo the key length, with n starting at 0; with a 3-char key, char 4 uses key char
        // 1, and an empty key throws ArithmeticException.
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = packedStringLens[1];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = packedStringLens[1];
        while (Start.isLess(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char)(c ^ cArray[n++ % cArray.length]));
            "".length();
            ++n3;
            "".length();
            // never true
            if (-((0xAB ^ 0xB8) << " ".length() ^ (0x77 ^ 0x66) << " ".length()) >= 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    // Reads the encoded parts from this class's source file name: the text between 'ä' and the last 'ü', split at 'ö'.
    private static void loadFileLengthsAndPositions() {
        // Stack frame packedStringLens[1] = 0 is this method, so the name is Start's source file,
        // and packedStringLens[2] = 1 skips the 'ä'.
        String string = new Exception().getStackTrace()[packedStringLens[1]].getFileName();
        fileLengthsAndPositions = string.substring(string.indexOf("\u00e4") + packedStringLens[2], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    public static <T> T[] concat(T[] TArray, T[] TArray2) {
        // Arrays.copyOf keeps the first array's runtime component type, so the returned cast is a
        // real T[]; the second array is copied from its index 0 to just past the first.
        Object[] objectArray = Arrays.copyOf(TArray, TArray.length + TArray2.length);
        System.arraycopy(TArray2, packedStringLens[1], objectArray, TArray.length, TArray2.length);
        // The printed line starts with packedFiles[10] and appends every element with no
        // separator, so a null element prints as "null".
        String string = packedFiles[packedStringLens[0]];
        Object[] objectArray2 = objectArray;
        int n = objectArray.length;
        int n2 = packedStringLens[1];
        while (!Start.isAtLeast(n2, n)) {
            T t = (T) objectArray2[n2];
            string = String.valueOf(new StringBuilder(String.valueOf(string)).append(t));
            ++n2;
        }
        System.out.println(string);
        return (T[])objectArray;
    }

    private static void getPackedLens() {
        packedStringLens = new int[22];
        // Worked through, entry 0 is 10, entry 1 is 0, entries 2 to 10 hold 1 to 9, and entries 11
        // to 21 equal their own index; for example, entry 1 is ((55 ^ 38) << 1) & ~34 = 34 & ~34 =
        // 0.
        packedStringLens[0] = (0x89 ^ 0x9C ^ " ".length() << (" ".length() << (" ".length() << " ".length()))) << " ".length();
        packedStringLens[1] = (0x1E ^ 0x29 ^ (0xBC ^ 0xAF) << " ".length()) << " ".length() & ((" ".length() << " ".length() ^ (0x8F ^ 0x9C)) << " ".length() ^ -" ".length());
        packedStringLens[2] = " ".length();
        packedStringLens[3] = " ".length() << " ".length();
        packedStringLens[4] = "   ".length();
        packedStringLens[5] = " ".length() << (" ".length() << " ".length());
        packedStringLens[6] = 0xC2 ^ 0xC7;
        packedStringLens[7] = "   ".length() << " ".length();
        packedStringLens[8] = 0x42 ^ 0x55 ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
        packedStringLens[9] = " ".length() << "   ".length();
        packedStringLens[10] = 0x69 ^ 0x60;
        packedStringLens[11] = 0xB6 ^ 0xBD;
        packedStringLens[12] = "   ".length() << (" ".length() << " ".length());
        packedStringLens[13] = (0x48 ^ 0x65) << " ".length() ^ (0x32 ^ 0x65);
        packedStringLens[14] = (0xBE ^ 0xB9) << " ".length();
        packedStringLens[15] = 0xA7 ^ 0xA8;
        packedStringLens[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        packedStringLens[17] = 0xB1 ^ 0xA0;
        packedStringLens[18] = (5 ^ 0 ^ "   ".length() << (" ".length() << " ".length())) << " ".length();
        packedStringLens[19] = 0x4D ^ 0x5E;
        packedStringLens[20] = (0x7E ^ 0x7B) << (" ".length() << " ".length());
        packedStringLens[21] = 0x1D ^ 8;
    }
}
