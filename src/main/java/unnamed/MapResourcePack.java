/*
 * Serves resources by name from two sources: classpath streams under a prefix built from the
 * location's namespace and path, and files from a map keyed by the location's string form. Lookups
 * try the classpath first. The pack name, metadata key, domains and path pieces come from a static
 * string table that the static initializer builds once. It reads an index table, then encoded
 * pieces taken from a source file name, then decodes each piece with XOR, DES or Blowfish using a
 * paired key.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MapResourcePack
implements ResourcePack {
    /**
     * Decoded table, filled once in the static block and read only through indexes from constants.
     */
    private static String[] strings;
    /**
     * Every table access goes through this array, so initConstants must run before anything reads
     * strings or encodedStrings.
     */
    private static int[] constants;
    /**
     * Alternating ciphertexts and keys; initStrings reads entries in pairs and then drops the
     * array.
     */
    private static String[] encodedStrings;
    public static final Set<String> BUILTIN_DOMAINS;
    /**
     * The constructor stores the caller's map itself, so later changes to it show up in lookups
     * here.
     */
    private final Map<String, File> resourceFiles;

    @Override
    public String getName() {
        return strings[constants[5]];
    }

    @Override
    public <T extends MetadataSection> T getMetadata(TypedJsonLoader loader, String sectionName) throws IOException {
        // A map with no entry under that key gives a null File, and FileInputStream then throws
        // NullPointerException; that and a missing file both make this method return null instead
        // of throwing.
        try {
            InputStream inputStream = new FileInputStream(this.resourceFiles.get(strings[constants[2]]));
            return FolderResourcePack.parseMetadata(loader, inputStream, sectionName);
        }
        catch (RuntimeException e) {
            return null;
        }
        catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean hasLocation(ResourceName location) {
        // The first branch is taken only when the classpath lookup gives null and the map has no
        // key equal to location.toString().
        return MapResourcePack.isNull(this.openClasspathStream(location)) && !MapResourcePack.isNonZero(this.resourceFiles.containsKey(location.toString()) ? 1 : 0) ? constants[0] != 0 : constants[1] != 0;
    }

    @Override
    public Set<String> getDomains() {
        // Every instance returns the same immutable set built in the static block.
        return BUILTIN_DOMAINS;
    }

    @Override
    public BufferedImage getImage() throws IOException {
        // The image path is a table prefix followed by the path of a ResourceName built from
        // another table entry.
        return ImageLoader.readBufferedImage(MapResourcePack.class.getResourceAsStream(String.valueOf(new StringBuilder().append(strings[constants[3]]).append(new ResourceName(strings[constants[4]]).getPath()))));
    }

    @Override
    public InputStream getInputStream(ResourceName location) throws IOException {
        // Checking the classpath first means a classpath resource shadows a map file with the same
        // name.
        InputStream inputStream = this.openClasspathStream(location);
        if (MapResourcePack.isNotNull(inputStream)) {
            return inputStream;
        }
        inputStream = this.openFileStream(location);
        if (MapResourcePack.isNotNull(inputStream)) {
            return inputStream;
        }
        // Reached only when neither source has the resource; the message carries just the path.
        throw new FileNotFoundException(location.getPath());
    }

    public InputStream openFileStream(ResourceName location) throws FileNotFoundException {
        File file = this.resourceFiles.get(location.toString());
        // A missing key, a nonexistent file or a directory all make isFile() false or the file
        // null, so the method returns null rather than throwing.
        if (MapResourcePack.isNotNull(file) && !MapResourcePack.isZero(file.isFile() ? 1 : 0)) {
            return new FileInputStream(file);
        }
        return null;
    }

    public MapResourcePack(Map<String, File> resourceFiles) {
        this.resourceFiles = resourceFiles;
    }

    private InputStream openClasspathStream(ResourceName location) {
        // The stream name is a table prefix, the namespace, a table separator, then the path.
        return MapResourcePack.class.getResourceAsStream(String.valueOf(new StringBuilder().append(strings[constants[0]]).append(location.getNamespace()).append(strings[constants[1]]).append(location.getPath())));
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decryptXor(String encrypted, String decryptionKey) {
        // The Base64 bytes are reread as UTF-8 text, so XOR works on chars, not raw bytes.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = decryptionKey.toCharArray();
        int keyIndex = constants[0];
        char[] encryptedChars = encrypted.toCharArray();
        int length = encryptedChars.length;
        int index = constants[0];
        while (MapResourcePack.isLessThan(index, length)) {
            char character = encryptedChars[index];
            // The key repeats: with a three-char key, the char indexes used are 0, 1, 2, 0, 1, and
            // so on.
            stringBuilder.append((char)(character ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initConstants() {
        // The array size of sixteen matches the sixteen encoded pieces that initStrings reads.
        constants = new int[16];
        MapResourcePack.constants[0] = ((0xAD ^ 0xA8) << " ".length() ^ (0xA4 ^ 0x8B)) & (14 + 83 - 16 + 52 ^ (0x6B ^ 0x6E) << (0xA4 ^ 0xA1) ^ -" ".length());
        MapResourcePack.constants[1] = " ".length();
        MapResourcePack.constants[2] = " ".length() << " ".length();
        MapResourcePack.constants[3] = "   ".length();
        MapResourcePack.constants[4] = " ".length() << (" ".length() << " ".length());
        MapResourcePack.constants[5] = (0x4D ^ 0x4A) << "   ".length() ^ (0x84 ^ 0xB9);
        MapResourcePack.constants[6] = "   ".length() << " ".length();
        MapResourcePack.constants[7] = (0x56 ^ 0x4B) << (" ".length() << " ".length()) ^ (0xD4 ^ 0xA7);
        MapResourcePack.constants[8] = " ".length() << "   ".length();
        MapResourcePack.constants[9] = (0x33 ^ 0x36) << (" ".length() << " ".length()) ^ (0x6E ^ 0x73);
        MapResourcePack.constants[10] = ((0x47 ^ 0x6E) << " ".length() ^ (0x38 ^ 0x6F)) << " ".length();
        MapResourcePack.constants[11] = 4 ^ 0xF;
        MapResourcePack.constants[12] = "   ".length() << (" ".length() << " ".length());
        MapResourcePack.constants[13] = (0x3E ^ 0x2B) << "   ".length() ^ 33 + 25 - -42 + 65;
        MapResourcePack.constants[14] = (0x8C ^ 0x8B) << " ".length();
        MapResourcePack.constants[15] = 0x6E ^ 0x61;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    // The encoded string table is carried in this class's source file name
    private static void readEncodedStrings() {
        // If the stack frame records no file name, getFileName returns null and the static
        // initializer fails.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Keeps the text after the first "ä" marker, up to the last "ü", and splits it on "ö" into
        // pieces.
        MapResourcePack.encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static String decryptBlowfish(String encrypted, String decryptionKey) {
        try {
            // The key is the 16-byte MD5 digest of the key text; the cipher mode comes from the
            // index table.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // On any failure the entry becomes null, so callers that use it can fail later.
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // Each decoded entry uses two consecutive encoded pieces, ciphertext first and key second.
        MapResourcePack.strings = new String[constants[8]];
        MapResourcePack.strings[constants[0]] = MapResourcePack.decryptXor(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        MapResourcePack.strings[constants[1]] = MapResourcePack.decryptXor(encodedStrings[constants[2]], encodedStrings[constants[3]]);
        MapResourcePack.strings[constants[2]] = MapResourcePack.decryptDes(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        MapResourcePack.strings[constants[3]] = MapResourcePack.decryptXor(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        MapResourcePack.strings[constants[4]] = MapResourcePack.decryptXor(encodedStrings[constants[8]], encodedStrings[constants[9]]);
        MapResourcePack.strings[constants[5]] = MapResourcePack.decryptBlowfish(encodedStrings[constants[10]], encodedStrings[constants[11]]);
        MapResourcePack.strings[constants[6]] = MapResourcePack.decryptXor(encodedStrings[constants[12]], encodedStrings[constants[13]]);
        MapResourcePack.strings[constants[7]] = MapResourcePack.decryptXor(encodedStrings[constants[14]], encodedStrings[constants[15]]);
        // Dropping the raw pieces means this method cannot run twice.
        encodedStrings = null;
    }

    static {
        // The order is fixed: the indexes come first, then the pieces, then the decoded table,
        // then the domain set.
        MapResourcePack.initConstants();
        MapResourcePack.readEncodedStrings();
        MapResourcePack.initStrings();
        // ImmutableSet.of rejects null elements, so a failed decode of either domain entry aborts
        // class initialization.
        BUILTIN_DOMAINS = ImmutableSet.of(strings[constants[6]], strings[constants[7]]);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String decryptDes(String encrypted, String decryptionKey) {
        try {
            // DES takes a shorter key than the MD5 digest, so the digest is cut to the length
            // given by the index table.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
