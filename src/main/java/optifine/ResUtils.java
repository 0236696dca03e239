/*
 * Lists resource file paths from resource packs whose path passes a prefix and suffix filter. The
 * main collectFiles overload chooses a strategy by pack type: map packs only check a fixed list of
 * default paths, and folder packs are either walked as a directory tree or scanned as a zip
 * archive. Paths are reported relative to a base prefix taken from decryptedStrings. The static
 * initializer must fill intConstants first, then load encodedStrings, then decode them, because
 * each step indexes the tables built before it.
 */
package optifine;

import unnamed.MapResourcePack;
import unnamed.FolderResourcePack;
import unnamed.ResourcePack;
import unnamed.ResourceName;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ResUtils
{
    /**
     * Decoded string table of four entries: 0 is the starting base path for folder walks, 1 and 3
     * are the prefixes stripped from folder and zip paths, and 2 is appended after each
     * subdirectory name.
     */
    private static String[] decryptedStrings;
    /**
     * Index lookup table: intConstants[0] is 1 and intConstants[1] is 0, and every other index
     * maps to itself, so intConstants[" ".length()] always yields 0.
     */
    private static int[] intConstants;
    /**
     * Raw payload and key strings, read in pairs by decryptStrings and cleared once decoding is
     * done.
     */
    private static String[] encodedStrings;

    private static void initIntConstants() {
        final int[] intConstants = new int[8];
        intConstants[0] = 1;
        intConstants[1] = 0;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        ResUtils.intConstants = intConstants;
    }
    
    private static boolean intToBoolean(final int n) {
        return n != 0;
    }
    
    /**
     * Dispatches on the pack's type and storage and returns an empty array, not null, when the
     * pack has no usable root. A map pack ignores prefixes and suffixes and returns only those
     * defaultPaths it contains.
     */
    public static String[] collectFiles(final ResourcePack resourcePack, final String[] prefixes, final String[] suffixes, final String[] defaultPaths) {
        String[] files = null;
        if (intToBoolean(resourcePack instanceof MapResourcePack ? 1 : 0)) {
            files = collectFilesFixed(resourcePack, defaultPaths);
        }
        else if (isZero(resourcePack instanceof FolderResourcePack ? 1 : 0)) {
            // A pack that is neither a map pack nor a folder pack contributes no files.
            files = new String[ResUtils.intConstants[" ".length()]];
        }
        else {
            final FolderResourcePack abstractResourcePack = (FolderResourcePack)resourcePack;
            final File resourcePackFile = abstractResourcePack.root;
            if (isNull(resourcePackFile)) {
                files = new String[ResUtils.intConstants[" ".length()]];
            }
            else if (intToBoolean(resourcePackFile.isDirectory() ? 1 : 0)) {
                // The directory walk starts from table entry 0 as the base path, and the recursion
                // extends it for each subdirectory.
                files = collectFilesFolder(resourcePackFile, ResUtils.decryptedStrings[ResUtils.intConstants[" ".length()]], prefixes, suffixes);
            }
            else if (intToBoolean(resourcePackFile.isFile() ? 1 : 0)) {
                files = collectFilesZIP(resourcePackFile, prefixes, suffixes);
            }
            else {
                // The root exists as neither a directory nor a regular file, for example when it
                // is missing on disk, so the result is empty.
                files = new String[ResUtils.intConstants[" ".length()]];
            }
        }
        return files;
    }
    
    // Builds the string table: the first entry is Blowfish-encrypted, the rest are XOR-encoded
    private static void decryptStrings() {
        // Payload and key pairs are (0,1), (2,3), (4,5) and (6,7), since intConstants swaps only
        // indices 0 and 1.
        ResUtils.decryptedStrings = new String[ResUtils.intConstants[4]];
        ResUtils.decryptedStrings[ResUtils.intConstants[1]] = blowfishDecrypt(ResUtils.encodedStrings[ResUtils.intConstants[1]], ResUtils.encodedStrings[ResUtils.intConstants[0]]);
        ResUtils.decryptedStrings[ResUtils.intConstants[0]] = xorDecode(ResUtils.encodedStrings[ResUtils.intConstants[2]], ResUtils.encodedStrings[ResUtils.intConstants[3]]);
        ResUtils.decryptedStrings[ResUtils.intConstants[2]] = xorDecode(ResUtils.encodedStrings[ResUtils.intConstants[4]], ResUtils.encodedStrings[ResUtils.intConstants[5]]);
        ResUtils.decryptedStrings[ResUtils.intConstants[3]] = xorDecode(ResUtils.encodedStrings[ResUtils.intConstants[6]], ResUtils.encodedStrings[ResUtils.intConstants[7]]);
        // Clearing the encoded table means this can run only once, after loadEncodedStrings.
        ResUtils.encodedStrings = null;
    }
    
    /**
     * Wraps the single prefix and suffix in one-element arrays: (1 << 1) & ~3 is 0, and
     * intConstants[0] is 1.
     */
    public static String[] collectFiles(final ResourcePack resourcePack, final String prefix, final String suffix, final String[] defaultPaths) {
        final String[] prefixes = new String[ResUtils.intConstants[0]];
        prefixes[ResUtils.intConstants[" ".length()]] = prefix;
        final String[] suffixes = new String[ResUtils.intConstants[" ".length() << " ".length() & ~"   ".length()]];
        suffixes[ResUtils.intConstants[" ".length()]] = suffix;
        return collectFiles(resourcePack, prefixes, suffixes, defaultPaths);
    }
    
    /**
     * Builds one-element arrays in the same way ((1 << 1) >> 3 is 0, which maps to size 1) and
     * searches every configured pack.
     */
    public static String[] collectFiles(final String prefix, final String suffix) {
        final String[] prefixes = new String[ResUtils.intConstants[" ".length() << " ".length() & ~"   ".length()]];
        prefixes[ResUtils.intConstants[" ".length()]] = prefix;
        final String[] suffixes = new String[ResUtils.intConstants[" ".length() << " ".length() >> "   ".length()]];
        suffixes[ResUtils.intConstants[" ".length()]] = suffix;
        return collectFiles(prefixes, suffixes);
    }
    
    /**
     * The key is the 16-byte MD5 digest of the key string, and the payload is Base64 text decoded
     * before decryption. On any failure the stack trace is printed and null is returned.
     */
    private static String blowfishDecrypt(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String[] collectFilesZIP(final File file, final String[] prefixes, final String[] suffixes) {
        List<String> list = new ArrayList<String>();
        // Entry 3 is the prefix that archive entry names must carry; it is removed before the
        // filters are applied.
        final String basePrefix = ResUtils.decryptedStrings[ResUtils.intConstants["   ".length()]];
        try {
            final ZipFile zipFile = new ZipFile(file);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (!isZero(entries.hasMoreElements() ? 1 : 0)) {
                final ZipEntry zipEntry = (ZipEntry)entries.nextElement();
                String name = zipEntry.getName();
                // Entries outside the base prefix are skipped entirely, so the returned names are
                // relative to it.
                if (intToBoolean(name.startsWith(basePrefix) ? 1 : 0)) {
                    name = name.substring(basePrefix.length());
                    if (intToBoolean(StrUtils.startsWith(name, prefixes) ? 1 : 0) && intToBoolean(StrUtils.endsWith(name, suffixes) ? 1 : 0)) {
                        list.add(name);
                    }
                }
            }
            zipFile.close();
            return list.toArray(new String[list.size()]);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            // Any I/O failure while opening or reading the archive yields an empty result rather
            // than an exception.
            return new String[ResUtils.intConstants[" ".length()]];
        }
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    public static String[] collectFiles(final ResourcePack resourcePack, final String[] prefixes, final String[] suffixes) {
        return collectFiles(resourcePack, prefixes, suffixes, null);
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    /**
     * Merges results from every pack returned by Config.getResourcePacks into a LinkedHashSet. A
     * path found in several packs appears once, at the position of the first pack that reported
     * it.
     */
    public static String[] collectFiles(final String[] prefixes, final String[] suffixes) {
        final Set<String> set = new LinkedHashSet<String>();
        final ResourcePack[] resourcePacks = Config.getResourcePacks();
        int i = ResUtils.intConstants[" ".length()];
        "".length();
        if (" ".length() << " ".length() >= "   ".length()) {
            return null;
        }
        while (!isAtLeast(i, resourcePacks.length)) {
            final String[] files = collectFiles(resourcePacks[i], prefixes, suffixes, null);
            set.addAll(Arrays.asList(files));
            "".length();
            ++i;
        }
        final Set<String> result = set;
        return result.toArray(new String[result.size()]);
    }
    
    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }
    
    private static boolean isAtLeast(final int value, final int limit) {
        return value >= limit;
    }
    
    /**
     * Base64-decodes the payload to UTF-8 text, then XORs each character with the key character at
     * the same position modulo the key length. With a key of length 3, the character at index 4
     * uses keyChars[1].
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ResUtils.intConstants[" ".length()];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = ResUtils.intConstants[" ".length()];
        while (isLessThan(i, length)) {
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            "".length();
            ++i;
            "".length();
            if (" ".length() << " ".length() == -" ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    /**
     * A null path list gives an empty array. Otherwise each path is wrapped in a ResourceName and
     * kept only if the pack reports that location, preserving the input order.
     */
    private static String[] collectFilesFixed(final ResourcePack resourcePack, final String[] paths) {
        if (isNull(paths)) {
            return new String[ResUtils.intConstants[" ".length()]];
        }
        final ArrayList<String> list = new ArrayList<String>();
        int i = ResUtils.intConstants[" ".length()];
        "".length();
        if (" ".length() << " ".length() == 0) {
            return null;
        }
        while (!isAtLeast(i, paths.length)) {
            final String path = paths[i];
            if (intToBoolean(resourcePack.hasLocation(new ResourceName(path)) ? 1 : 0)) {
                list.add(path);
            }
            ++i;
        }
        final ArrayList<String> result = list;
        return result.toArray(new String[result.size()]);
    }
    
    /**
     * Walks the directory recursively. basePath accumulates the relative path of the current
     * directory, and each file's full relative path is checked against the base prefix from entry
     * 1 and then filtered.
     */
    private static String[] collectFilesFolder(final File dir, String basePath, final String[] prefixes, final String[] suffixes) {
        List<String> list = new ArrayList<String>();
        final String basePrefix = ResUtils.decryptedStrings[ResUtils.intConstants[0]];
        // listFiles returns null when the directory cannot be read, which yields an empty result;
        // its order is not guaranteed, so result order may vary by platform.
        final File[] listFiles = dir.listFiles();
        if (isNull(listFiles)) {
            return new String[ResUtils.intConstants[" ".length()]];
        }
        int i = ResUtils.intConstants[" ".length()];
        "".length();
        if (null != null) {
            return null;
        }
        while (!isAtLeast(i, listFiles.length)) {
            final File child = listFiles[i];
            if (intToBoolean(child.isFile() ? 1 : 0)) {
                String path = String.valueOf(basePath) + child.getName();
                if (intToBoolean(path.startsWith(basePrefix) ? 1 : 0)) {
                    path = path.substring(basePrefix.length());
                    if (intToBoolean(StrUtils.startsWith(path, prefixes) ? 1 : 0) && intToBoolean(StrUtils.endsWith(path, suffixes) ? 1 : 0)) {
                        list.add(path);
                        "".length();
                        "".length();
                        if (null != null) {
                            return null;
                        }
                    }
                }
            }
            else if (intToBoolean(child.isDirectory() ? 1 : 0)) {
                // The subdirectory's relative path is the current base path plus its name plus
                // separator entry 2, and its matches are appended after the files gathered so far.
                final String[] subFiles = collectFilesFolder(child, String.valueOf(basePath) + child.getName() + ResUtils.decryptedStrings[ResUtils.intConstants[" ".length() << " ".length()]], prefixes, suffixes);
                int j = ResUtils.intConstants[" ".length()];
                "".length();
                if (((0xAC ^ 0xB5) << " ".length() & ~((0xAC ^ 0xB5) << " ".length())) >= " ".length()) {
                    return null;
                }
                while (!isAtLeast(j, subFiles.length)) {
                    list.add(subFiles[j]);
                    ++j;
                    "".length();
                }
            }
            ++i;
        }
        return list.toArray(new String[list.size()]);
    }
    
    // The encoded string table is stored in the class's source file name
    private static void loadEncodedStrings() {
        // Frame 0 is this method itself, so getFileName returns the source file name recorded in
        // this class.
        final String fileName = new Exception().getStackTrace()[ResUtils.intConstants[" ".length()]].getFileName();
        // The table lies between the first "ä" (excluded) and the last "ü" and is split on "ö".
        // decryptStrings reads eight pieces, indices 0 to 7.
        ResUtils.encodedStrings = fileName.substring(fileName.indexOf("ä") + ResUtils.intConstants[0], fileName.lastIndexOf("ü")).split("ö");
    }
    
    static {
        initIntConstants();
        loadEncodedStrings();
        decryptStrings();
    }
}
