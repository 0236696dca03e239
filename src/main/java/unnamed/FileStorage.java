/*
 * Stores named entries as subdirectories of a base directory and reads or edits the tag data files
 * inside them, behind the SaveRepository interface. File names, tag keys and log text are all
 * looked up in the static strings array by an index taken from the ints array. The static
 * initializer must therefore fill ints, then encodedParts, then strings before any instance method
 * runs. load reads a primary data file and falls back to a second one, and listEntries builds
 * candidate names and calls load for each. isPinned empties an entry recursively through
 * deleteFiles with retries, and renameEntry rewrites one string inside an entry's data file.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Instances hold only baseDir. All other state is static, shared by every instance and filled once
 * when the class loads.
 */
public class FileStorage implements SaveRepository {
    /**
     * Text table sized by ints entry 20 and filled by initStringTable. Methods index it only
     * through ints entries, never by a literal position.
     */
    private static String[] strings;
    protected final File baseDir;
    /**
     * Table of 35 entries built first in the static block. Array indices, loop bounds and boolean
     * results across the class are read from it, so changing one entry changes behaviour in
     * several methods at once.
     */
    private static int[] ints;
    /**
     * Pieces produced by initSourceName and consumed in pairs by initStringTable, which sets this
     * field to null once it is done.
     */
    private static String[] encodedParts;
    private static final Logger logger;
    
    static {
        // the constant table must exist before the string table can be decoded
        initIntTable();
        // initSourceName indexes the stack trace and the substring with ints entries, so it also
        // needs the table first.
        initSourceName();
        initStringTable();
        // The logger is created last; the decoders do not log on failure, they print a stack trace
        // instead.
        logger = LogManager.getLogger();
    }
    
    @Override
    public boolean delete(final String name) {
        // Does not touch the file system. The result is only whether ints entry 0 is non-zero,
        // whatever the name.
        return FileStorage.ints[0] != 0;
    }
    
    @Override
    public boolean addEntry(final String name, final Biome2 biome) {
        // Like delete, ignores both arguments and answers from ints entry 0.
        return FileStorage.ints[0] != 0;
    }
    
    @Override
    public void refresh() {
    }
    
    @Override
    public boolean isPinned(final String name) {
        final File file = new File(this.baseDir, name);
        // A missing entry returns at once with the value of ints entry 2, without logging or
        // deleting anything.
        if (isZero(file.exists() ? 1 : 0)) {
            return FileStorage.ints[2] != 0;
        }
        FileStorage.logger.info(String.valueOf(new StringBuilder().append(FileStorage.strings[FileStorage.ints[13]]).append(name)));
        // The attempt counter starts at ints entry 2, and the loop runs while it is at most ints
        // entry 1, so these two entries fix how many attempts are made.
        int i = FileStorage.ints[2];
        // retries the recursive delete, pausing between failed attempts
        while (isAtMost(i, FileStorage.ints[1])) {
            FileStorage.logger.info(String.valueOf(new StringBuilder().append(FileStorage.strings[FileStorage.ints[14]]).append(i).append(FileStorage.strings[FileStorage.ints[15]])));
            // listFiles is called again on each attempt, so children removed earlier are not
            // visited twice. deleteFiles expects a non-null array, so this path assumes the entry
            // is a directory.
            if (!isNonZero(deleteFiles(file.listFiles()) ? 1 : 0)) {
                FileStorage.logger.warn(FileStorage.strings[FileStorage.ints[16]]);
                pause: {
                    // The half-second pause comes only between attempts, not after the last one.
                    // isBelow compares strictly against the same bound that the loop checks with
                    // isAtMost.
                    if (isBelow(i, FileStorage.ints[1])) {
                        try {
                            Thread.sleep(500L);
                        }
                        catch (InterruptedException ex) {
                            // An interrupt only ends the wait early; the attempt is still counted
                            // and the loop goes on.
                            break pause;
                        }
                        "".length();
                        if (null != null) {
                            return ((0x5A ^ 0x63) & ~(0x3A ^ 0x3) & 0x1) != 0x0;
                        }
                    }
                }
                ++i;
                "".length();
                if ("   ".length() <= ("   ".length() << ("   ".length() << " ".length() ^ "   ".length()) & ("   ".length() << (0x45 ^ 0x50 ^ " ".length() << (" ".length() << (" ".length() << " ".length()))) ^ -" ".length()))) {
                    return (((0x5F ^ 0x4A) << " ".length() ^ (0x6B ^ 0x76)) & (0xE8 ^ 0xA7 ^ (0x5E ^ 0x51) << "   ".length() ^ -" ".length()) & 0x1) != 0x0;
                }
                continue;
            }
            "".length();
            if ("   ".length() <= 0) {
                return (((0x88 ^ 0x8D) << " ".length() ^ (0x4E ^ 0x55)) << " ".length() & (((0x7F ^ 0x7A) << "   ".length() ^ (0xA2 ^ 0x9B)) << " ".length() ^ -" ".length()) & 0x1) != 0x0;
            }
            // A successful pass leaves the loop at once.
            break;
        }
        // Removes the now-empty directory itself. This is also tried after every attempt has
        // failed, and then File.delete returns false because children remain.
        return file.delete();
    }
    
    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }
    
    @Override
    public void renameEntry(final String name, final String value) {
        final File file = new File(this.baseDir, name);
        // A missing entry is ignored silently, and so is an existing entry that has no data file.
        if (isZero(file.exists() ? 1 : 0)) {
            return;
        }
        // The file name comes from strings entry 9, while load reads its primary file name from
        // entry 4, so the two are kept in step only by the table contents.
        final File dataFile = new File(file, FileStorage.strings[FileStorage.ints[9]]);
        if (isNonZero(dataFile.exists() ? 1 : 0)) {
            try {
                // Reads the whole tag tree, replaces one string in the compound named by strings
                // entry 10 under the key in strings entry 11, and writes the tree back over the
                // same file.
                final CompoundTag root = NbtIo.read(new FileInputStream(dataFile));
                root.getCompound(FileStorage.strings[FileStorage.ints[10]]).putString(FileStorage.strings[FileStorage.ints[11]], value);
                NbtIo.write(root, new FileOutputStream(dataFile));
            }
            catch (Exception ex) {
                // Any read or write failure is printed and swallowed, so callers cannot tell a
                // failed rename from a successful one.
                ex.printStackTrace();
                return;
            }
            "".length();
            if ("   ".length() != "   ".length()) {
                return;
            }
        }
    }
    
    @Override
    public String getRootPath() {
        // Returns a fixed text from the strings slot picked by ints entry 0, independent of
        // baseDir.
        return FileStorage.strings[FileStorage.ints[0]];
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    @Override
    public List<SaveEntry> listEntries() throws WorkspaceException {
        final List<SaveEntry> entries = Lists.newArrayList();
        // Scans a fixed run of indices from ints entry 0 up to, but not including, ints entry 1,
        // instead of listing baseDir. Directories whose names do not fit the prefix-plus-number
        // pattern are never reported.
        for (int i = FileStorage.ints[0]; isBelow(i, FileStorage.ints[1]); ++i) {
            // The number appended is the loop index plus ints entry 2, which is the length of a
            // one-character string. So with prefix P, index 0 gives the name P1 and index 1 gives
            // P2.
            final String entryName = String.valueOf(new StringBuilder().append(FileStorage.strings[FileStorage.ints[2]]).append(i + FileStorage.ints[2]));
            final PlayerData data = this.load(entryName);
            // load returns null for missing or unreadable entries, and these are skipped instead
            // of failing the whole listing.
            if (isNonNull(data)) {
                // The second field is the same text, strings entry 3, for every entry, and the
                // sixth is the ints entry 0 flag. The remaining fields come from the loaded data.
                entries.add(new SaveEntry(entryName, FileStorage.strings[FileStorage.ints[3]], data.getFirstJoin(), data.getLastSeen(), data.getGameMode(), FileStorage.ints[0] != 0, data.isInvulnerable(), data.isFlying()));
                "".length();
            }
            "".length();
            if (" ".length() << " ".length() < 0) {
                return null;
            }
        }
        return entries;
    }
    
    /**
     * Hashes key, keeps the first ints entry 8 bytes of the digest as a DES key, Base64-decodes
     * input, deciphers it and reads the result as UTF-8. On any failure it prints the stack trace
     * and returns null. That null then sits in strings and later appears as the text null in log
     * messages or as an exception where it is used.
     */
    private static String decryptDes(final String input, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), FileStorage.ints[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Uses the mode held in ints entry 3, the same entry that decryptCipher uses.
            cipher.init(FileStorage.ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public PlayerData load(final String name) {
        final File file = new File(this.baseDir, name);
        // A missing entry directory gives null without logging.
        if (isZero(file.exists() ? 1 : 0)) {
            return null;
        }
        // The primary file name comes from strings entry 4, and the compound under strings entry 5
        // is handed to PlayerData.
        final File dataFile = new File(file, FileStorage.strings[FileStorage.ints[4]]);
        if (isNonZero(dataFile.exists() ? 1 : 0)) {
            try {
                final CompoundTag root = NbtIo.read(new FileInputStream(dataFile));
                final CompoundTag data = root.getCompound(FileStorage.strings[FileStorage.ints[5]]);
                return new PlayerData(data);
            }
            catch (Exception ex) {
                // Logging here instead of returning is what lets control reach the fallback below.
                FileStorage.logger.error(String.valueOf(new StringBuilder().append(FileStorage.strings[FileStorage.ints[1]]).append(dataFile)), ex);
            }
        }
        // a second file is tried when the first is missing or unreadable
        final File fallbackFile = new File(file, FileStorage.strings[FileStorage.ints[6]]);
        if (isNonZero(fallbackFile.exists() ? 1 : 0)) {
            try {
                final CompoundTag root2 = NbtIo.read(new FileInputStream(fallbackFile));
                final CompoundTag data2 = root2.getCompound(FileStorage.strings[FileStorage.ints[7]]);
                return new PlayerData(data2);
            }
            catch (Exception ex2) {
                // Unlike the primary read, a failure here ends the lookup with null.
                FileStorage.logger.error(String.valueOf(new StringBuilder().append(FileStorage.strings[FileStorage.ints[8]]).append(fallbackFile)), ex2);
                return null;
            }
        }
        return null;
    }
    
    @Override
    public boolean isDirectory(final String name) {
        final File file = new File(this.baseDir, name);
        return file.isDirectory();
    }
    
    private static boolean isNonNull(final Object o) {
        return o != null;
    }
    
    @Override
    public boolean isReadOnly(final String name) {
        final File file = new File(this.baseDir, name);
        // An existing entry returns the ints entry 0 flag straight away, without any probe.
        if (isNonZero(file.exists() ? 1 : 0)) {
            return FileStorage.ints[0] != 0;
        }
        // probes whether a directory of this name can be created
        try {
            // The results of mkdir and delete are ignored. Only a thrown Throwable, such as a
            // SecurityException from File, changes the outcome.
            file.mkdir();
            "".length();
            file.delete();
            "".length();
        }
        catch (Throwable t) {
            FileStorage.logger.warn(FileStorage.strings[FileStorage.ints[12]], t);
            return FileStorage.ints[0] != 0;
        }
        "".length();
        if (("   ".length() << " ".length() & ("   ".length() << " ".length() ^ -" ".length())) != 0) {
            return (("   ".length() ^ "   ".length() << "   ".length()) << " ".length() & (((0x1E ^ 0x17) << (" ".length() << (" ".length() << " ".length())) ^ 85 + 97 - 65 + 22) << " ".length() ^ -" ".length()) & 0x1) != 0x0;
        }
        // When the probe throws nothing, the answer comes from ints entry 2, a different slot from
        // the one the failure path uses.
        return FileStorage.ints[2] != 0;
    }
    
    /**
     * Fills each slot from a pair of encodedParts entries using one of three decoders. Slot order
     * does not follow part order, so the ints indices on both sides of a line must be changed
     * together.
     */
    private static void initStringTable() {
        (FileStorage.strings = new String[FileStorage.ints[20]])[FileStorage.ints[0]] = decodeXor(FileStorage.encodedParts[FileStorage.ints[0]], FileStorage.encodedParts[FileStorage.ints[2]]);
        FileStorage.strings[FileStorage.ints[2]] = decryptCipher(FileStorage.encodedParts[FileStorage.ints[3]], FileStorage.encodedParts[FileStorage.ints[4]]);
        FileStorage.strings[FileStorage.ints[3]] = decryptDes(FileStorage.encodedParts[FileStorage.ints[5]], FileStorage.encodedParts[FileStorage.ints[1]]);
        FileStorage.strings[FileStorage.ints[4]] = decryptCipher(FileStorage.encodedParts[FileStorage.ints[6]], FileStorage.encodedParts[FileStorage.ints[7]]);
        FileStorage.strings[FileStorage.ints[5]] = decryptDes(FileStorage.encodedParts[FileStorage.ints[8]], FileStorage.encodedParts[FileStorage.ints[9]]);
        FileStorage.strings[FileStorage.ints[1]] = decryptCipher(FileStorage.encodedParts[FileStorage.ints[10]], FileStorage.encodedParts[FileStorage.ints[11]]);
        FileStorage.strings[FileStorage.ints[6]] = decodeXor(FileStorage.encodedParts[FileStorage.ints[12]], FileStorage.encodedParts[FileStorage.ints[13]]);
        FileStorage.strings[FileStorage.ints[7]] = decryptCipher(FileStorage.encodedParts[FileStorage.ints[14]], FileStorage.encodedParts[FileStorage.ints[15]]);
        FileStorage.strings[FileStorage.ints[8]] = decodeXor(FileStorage.encodedParts[FileStorage.ints[16]], FileStorage.encodedParts[FileStorage.ints[17]]);
        FileStorage.strings[FileStorage.ints[9]] = decryptDes(FileStorage.encodedParts[FileStorage.ints[18]], FileStorage.encodedParts[FileStorage.ints[19]]);
        FileStorage.strings[FileStorage.ints[10]] = decryptDes(FileStorage.encodedParts[FileStorage.ints[20]], FileStorage.encodedParts[FileStorage.ints[21]]);
        FileStorage.strings[FileStorage.ints[11]] = decodeXor(FileStorage.encodedParts[FileStorage.ints[22]], FileStorage.encodedParts[FileStorage.ints[23]]);
        FileStorage.strings[FileStorage.ints[12]] = decryptDes(FileStorage.encodedParts[FileStorage.ints[24]], FileStorage.encodedParts[FileStorage.ints[25]]);
        FileStorage.strings[FileStorage.ints[13]] = decryptCipher(FileStorage.encodedParts[FileStorage.ints[26]], FileStorage.encodedParts[FileStorage.ints[27]]);
        FileStorage.strings[FileStorage.ints[14]] = decryptDes(FileStorage.encodedParts[FileStorage.ints[28]], FileStorage.encodedParts[FileStorage.ints[29]]);
        FileStorage.strings[FileStorage.ints[15]] = decodeXor(FileStorage.encodedParts[FileStorage.ints[30]], FileStorage.encodedParts[FileStorage.ints[31]]);
        FileStorage.strings[FileStorage.ints[16]] = decryptCipher(FileStorage.encodedParts[FileStorage.ints[32]], FileStorage.encodedParts[FileStorage.ints[33]]);
        FileStorage.strings[FileStorage.ints[17]] = decryptCipher(FileStorage.encodedParts[FileStorage.ints[34]], "");
        FileStorage.strings[FileStorage.ints[18]] = decodeXor("", "");
        FileStorage.strings[FileStorage.ints[19]] = decodeXor("", "");
        // Once the parts are cleared, this method cannot run a second time.
        FileStorage.encodedParts = null;
    }
    
    @Override
    public boolean canOpen(final String name) {
        return FileStorage.ints[0] != 0;
    }
    
    public FileStorage(final File baseDir) {
        // Creates the base directory with its parents if it is absent. The mkdirs result is
        // ignored, so a directory that cannot be created only shows up when later methods find no
        // files.
        if (isZero(baseDir.exists() ? 1 : 0)) {
            baseDir.mkdirs();
            "".length();
        }
        this.baseDir = baseDir;
    }
    
    /**
     * Follows the same steps as decryptDes, except that the whole digest is used as key material
     * instead of being cut to the ints entry 8 length.
     */
    private static String decryptCipher(final String input, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(FileStorage.ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Every entry is computed from literals and string lengths, so the table comes out identical
     * on each class load.
     */
    private static void initIntTable() {
        (FileStorage.ints = new int[35])[0] = ((0x95 ^ 0x9E) << (" ".length() << " ".length()) & ~((0x43 ^ 0x48) << (" ".length() << " ".length())));
        FileStorage.ints[1] = ((0xB7 ^ 0xA8) << (" ".length() << " ".length()) ^ (0xC5 ^ 0xBC));
        FileStorage.ints[2] = " ".length();
        FileStorage.ints[3] = " ".length() << " ".length();
        FileStorage.ints[4] = "   ".length();
        FileStorage.ints[5] = " ".length() << (" ".length() << " ".length());
        FileStorage.ints[6] = "   ".length() << " ".length();
        FileStorage.ints[7] = (176 + 58 - 119 + 76 ^ (0x4A ^ 0x5D) << "   ".length());
        FileStorage.ints[8] = " ".length() << "   ".length();
        FileStorage.ints[9] = (0x58 ^ 0x51);
        FileStorage.ints[10] = ((115 + 50 - 162 + 194 ^ "   ".length() << ("   ".length() << " ".length())) << " ".length());
        FileStorage.ints[11] = ((0x1C ^ 0x49) << " ".length() ^ 52 + 20 - -72 + 17);
        FileStorage.ints[12] = "   ".length() << (" ".length() << " ".length());
        FileStorage.ints[13] = ((0x97 ^ 0xC6) << " ".length() ^ 127 + 72 - 147 + 123);
        FileStorage.ints[14] = ((85 + 81 - 131 + 162 ^ (0x33 ^ 0x52) << " ".length()) << " ".length());
        FileStorage.ints[15] = ((0xA6 ^ 0xB9) << (" ".length() << " ".length()) ^ (0xDA ^ 0xA9));
        FileStorage.ints[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        FileStorage.ints[17] = (0xB6 ^ 0x91) << " ".length() ^ (0x9C ^ 0xC3);
        FileStorage.ints[18] = (((0x44 ^ 0x4B) << "   ".length() ^ (0xB7 ^ 0xC6)) << " ".length());
        FileStorage.ints[19] = (0x32 ^ 0x21);
        FileStorage.ints[20] = (0x81 ^ 0x84) << (" ".length() << " ".length());
        FileStorage.ints[21] = (0x5A ^ 0x4F);
        FileStorage.ints[22] = ((0x57 ^ 0x34 ^ (0x55 ^ 0x58) << "   ".length()) << " ".length());
        FileStorage.ints[23] = ((0x8F ^ 0xA0) << (" ".length() << " ".length()) ^ 124 + 124 - 105 + 28);
        FileStorage.ints[24] = "   ".length() << "   ".length();
        FileStorage.ints[25] = (0x4C ^ 0x55);
        FileStorage.ints[26] = ((0x90 ^ 0xC1) << " ".length() ^ 55 + 26 - -79 + 15) << " ".length();
        FileStorage.ints[27] = ((0x1E ^ 0xB) << "   ".length() ^ 81 + 26 - 102 + 174);
        FileStorage.ints[28] = (0x4B ^ 0x4C) << (" ".length() << " ".length());
        FileStorage.ints[29] = ((0x86 ^ 0xAB) << (" ".length() << " ".length()) ^ 92 + 70 - 3 + 10);
        FileStorage.ints[30] = (0x36 ^ 0x39) << " ".length();
        FileStorage.ints[31] = (0x21 ^ 0x3E);
        FileStorage.ints[32] = " ".length() << ((0x36 ^ 0x13) << " ".length() ^ (0x64 ^ 0x2B));
        FileStorage.ints[33] = ((0x1A ^ 0x47) << " ".length() ^ 20 + 61 - 61 + 135);
        FileStorage.ints[34] = (0x5B ^ 0x4A) << " ".length();
    }
    
    private static void initSourceName() {
        // ints entry 0 picks a frame from the stack trace of a freshly created exception. That
        // frame's source file name is then trimmed and split into the pieces kept in encodedParts.
        final String fileName = new Exception().getStackTrace()[FileStorage.ints[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("") + FileStorage.ints[2], fileName.lastIndexOf("")).split("");
    }
    
    private static boolean isBelow(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Works depth-first, removing a directory's children through recursion before the directory
     * itself, and logs each path at debug level first. The first failure logs the path and ends
     * the whole walk with the ints entry 0 result, so later siblings are left in place.
     */
    protected static boolean deleteFiles(final File[] files) {
        for (int i = FileStorage.ints[0]; isBelow(i, files.length); ++i) {
            final File file = files[i];
            FileStorage.logger.debug(String.valueOf(new StringBuilder().append(FileStorage.strings[FileStorage.ints[17]]).append(file)));
            // The && short-circuits, so recursion happens only for directories. When it fails,
            // that directory's own delete is skipped.
            if (isNonZero(file.isDirectory() ? 1 : 0) && isZero(deleteFiles(file.listFiles()) ? 1 : 0)) {
                FileStorage.logger.warn(String.valueOf(new StringBuilder().append(FileStorage.strings[FileStorage.ints[18]]).append(file)));
                return FileStorage.ints[0] != 0;
            }
            // Reached for plain files and for directories whose contents were just emptied.
            if (isZero(file.delete() ? 1 : 0)) {
                FileStorage.logger.warn(String.valueOf(new StringBuilder().append(FileStorage.strings[FileStorage.ints[19]]).append(file)));
                return FileStorage.ints[0] != 0;
            }
            "".length();
            if (((0xC4 ^ 0xA7) & ~(0x3E ^ 0x5D)) != ((0x9A ^ 0xB1) & ~(0x9E ^ 0xB5))) {
                return ((0xBF ^ 0xAC) << " ".length() & ~((0xA7 ^ 0xB4) << " ".length())) != 0x0;
            }
        }
        // This ints entry 2 result means every file in the array was deleted. An empty array gives
        // the same result.
        return FileStorage.ints[2] != 0;
    }
    
    @Override
    public WorkspaceHandle open(final String name, final boolean flag) {
        // Builds a new FileDataStore on each call and passes the flag through unchanged; nothing
        // is cached here.
        return new FileDataStore(this.baseDir, name, flag);
    }
    
    /**
     * Base64-decodes input, reads the bytes as UTF-8, then XORs each character with the key
     * character at the same position modulo the key length. With key ab, the characters c0, c1 and
     * c2 become c0^a, c1^b and c2^a.
     */
    private static String decodeXor(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = FileStorage.ints[0];
        for (final char c : input.toCharArray()) {
            // The key length is the modulus, so key must have characters whenever the decoded
            // input does.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if ((0x42 ^ 0x6A) << " ".length() << " ".length() < -((0x96 ^ 0xC3) << " ".length() ^ (0x64 ^ 0x1D) << " ".length())) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
}
