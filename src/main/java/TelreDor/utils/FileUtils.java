/*
 * Manages the client's files under the Minecraft data directory: a folder named after the client,
 * a subfolder inside it, and helpers that read and write text line by line. The folder name, file
 * name formats, charsets and a system property key are not written as literals. When the class
 * loads, the static block builds an index table, takes encoded parts from this class's source file
 * name, and decodes them into the strings array with XOR, Blowfish or DES. Every public method
 * reads those decoded entries, so each one depends on that load having succeeded.
 */
package TelreDor.utils;

import TelreDor.Client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;

public final class FileUtils {
    /**
     * Index table filled by initConstants, where each entry works out equal to its own index. For
     * example, constants[5] is 0x55 ^ (5 << 4) = 0x55 ^ 0x50 = 5, and constants[0] is 12 & ~12 =
     * 0.
     */
    private static int[] constants;
    /**
     * Raw encoded parts, used as data and key pairs by decryptStrings and set to null once they
     * are decoded.
     */
    private static String[] encodedParts;
    /**
     * Decoded text with six entries. An entry stays null if its decryption threw.
     */
    private static String[] strings;

    /**
     * Creates the client folder if it is absent. The result of mkdir is not checked, so the
     * returned directory may still not exist.
     */
    private static File getConfigDir() {
        File dir = new File(Minecraft.getMinecraft().mcDataDir, Client.instance.name);
        if (zero(dir.exists() ? 1 : 0)) {
            dir.mkdir();
            "".length();
        }
        return dir;
    }

    /**
     * Looks up a file in the subfolder by formatting the name with strings[4]. Unlike
     * getConfigFile, it never creates the file and returns null when the file does not exist.
     */
    public static File getConfig(String name) {
        File folder = getConfigFolder();
        File file = new File(folder, String.format(strings[constants[4]], name));
        if (zero(file.exists() ? 1 : 0)) {
            return null;
        }
        return file;
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    private static String decryptBlowfish(String data, String key) {
        try {
            // The MD5 digest of the key gives a 16-byte Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // A null here leaves the matching strings entry null.
            return null;
        }
    }

    /**
     * Builds the same client folder path as getConfigDir without creating it, then creates only
     * the subfolder named by strings[3]. Because mkdir does not create missing parents, the
     * subfolder is only created when the client folder already exists.
     */
    private static File getConfigFolder() {
        File baseDir = new File(Minecraft.getMinecraft().mcDataDir, Client.instance.name);
        File folder = new File(baseDir, strings[constants[3]]);
        if (zero(folder.exists() ? 1 : 0)) {
            folder.mkdir();
            "".length();
        }
        return folder;
    }

    private static String decryptXor(String data, String key) {
        // The data is Base64-decoded to text first. Each char is then XORed with the key char at
        // the same position modulo the key length.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0] & 0;
        char[] chars = data.toCharArray();
        int length = chars.length;
        int i = constants[0] & 0;
        while (lessThan(i, length)) {
            char c = chars[i];
            // With a 3-char key, data index 4 uses key index 4 % 3 = 1. An empty key makes the
            // modulo throw ArithmeticException.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (" ".length() >= " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    // The encoded string parts are carried in this class's source file name, between the marker characters.
    private static void loadEncodedParts() {
        String fileName = new Exception().getStackTrace()[constants[0] & 0].getFileName();
        // Adding 1 skips the opening marker, and lastIndexOf takes the last closing marker in the
        // name. If a marker is missing, substring throws and class initialisation fails.
        FileUtils.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initConstants() {
        FileUtils.constants = new int[12];
        FileUtils.constants[0] = "   ".length() << (" ".length() << " ".length()) & ("   ".length() << (" ".length() << " ".length()) ^ -" ".length());
        FileUtils.constants[1] = " ".length();
        FileUtils.constants[2] = " ".length() << " ".length();
        FileUtils.constants[3] = 3;
        FileUtils.constants[4] = " ".length() << (" ".length() << " ".length());
        FileUtils.constants[5] = 0x42 ^ 0x17 ^ (0x24 ^ 0x21) << (" ".length() << (" ".length() << " ".length()));
        FileUtils.constants[6] = "   ".length() << " ".length();
        FileUtils.constants[7] = 0x16 ^ 0x11;
        FileUtils.constants[8] = " ".length() << "   ".length();
        FileUtils.constants[9] = 0x57 ^ 0x26 ^ (4 ^ 0xb) << "   ".length();
        FileUtils.constants[10] = (0x36 ^ 0x33) << " ".length();
        FileUtils.constants[11] = (0x6d ^ 0x78) << (" ".length() << " ".length()) ^ (0xdd ^ 0x82);
    }

    private static boolean empty(Object value) {
        return value == null;
    }

    /**
     * FileOutputStream replaces any existing content. Text is encoded with the charset named by
     * strings[1], and the value of the system property named by strings[2] is appended after every
     * line. Errors are printed and swallowed.
     */
    public static void write(File file, List<String> lines, boolean overwrite) {
        try {
            Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), FileUtils.strings[FileUtils.constants[1]]));
            Iterator iterator = lines.iterator();
            "".length();
            if ("   ".length() < 0) {
                return;
            }
            while (!zero(iterator.hasNext() ? 1 : 0)) {
                String line = (String) iterator.next();
                writer.write(line + System.getProperty(FileUtils.strings[FileUtils.constants[2]]));
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        "".length();
        if (" ".length() < 0) {
            return;
        }
    }

    /**
     * Formats the name with strings[5] inside the client folder and creates an empty file if it is
     * missing. If creation throws, the same File is still returned.
     */
    public static File getConfigFile(String name) {
        File dir = getConfigDir();
        File file = new File(dir, String.format(strings[constants[5]], name));
        if (zero(file.exists() ? 1 : 0)) {
            try {
                file.createNewFile();
                "".length();
            } catch (Exception e) {
                e.printStackTrace();
                return file;
            }
            "".length();
            if ("   ".length() <= 0) {
                return null;
            }
        }
        return file;
    }

    private static boolean zero(int value) {
        return value == 0;
    }

    /**
     * Decodes with the charset named by strings[0]. On any error, such as a missing file, the
     * error is printed and the lines read so far are returned, so callers get a possibly empty
     * list rather than null.
     */
    public static List<String> read(File file) {
        List<String> lines = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), FileUtils.strings[FileUtils.constants[0]]));
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= ((0x4f ^ 0x1e) & ~(0x92 ^ 0xc3))) {
                return null;
            }
            String line;
            while (!empty(line = reader.readLine())) {
                lines.add(line);
                "".length();
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return lines;
        }
        "".length();
        if (null != null) {
            return null;
        }
        return lines;
    }

    private static String decryptDes(String data, String key) {
        try {
            // DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are kept.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // The order matters: the other two steps index through constants, and decryptStrings needs
        // encodedParts to be loaded.
        initConstants();
        loadEncodedParts();
        decryptStrings();
    }

    // Each string is decoded from a pair of parts: the encoded data and its key.
    private static void decryptStrings() {
        FileUtils.strings = new String[constants[6]];
        // Pairs run in order: parts 0 and 1 give strings[0], parts 2 and 3 give strings[1], and so
        // on up to parts 10 and 11 for strings[5].
        FileUtils.strings[constants[0]] = decryptXor(FileUtils.encodedParts[constants[0]], FileUtils.encodedParts[constants[1]]);
        FileUtils.strings[constants[1]] = decryptXor(FileUtils.encodedParts[constants[2]], FileUtils.encodedParts[constants[3]]);
        FileUtils.strings[constants[2]] = decryptBlowfish(FileUtils.encodedParts[constants[4]], FileUtils.encodedParts[constants[5]]);
        FileUtils.strings[constants[3]] = decryptDes(FileUtils.encodedParts[constants[6]], FileUtils.encodedParts[constants[7]]);
        FileUtils.strings[constants[4]] = decryptDes(FileUtils.encodedParts[constants[8]], FileUtils.encodedParts[constants[9]]);
        FileUtils.strings[constants[5]] = decryptXor(FileUtils.encodedParts[constants[10]], FileUtils.encodedParts[constants[11]]);
        FileUtils.encodedParts = null;
    }
}
