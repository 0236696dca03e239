/*
 * Runs a server profiling command that has two sub-commands. One switches the server profiler on
 * and records the wall-clock time and tick counter on this instance. The other checks that the
 * profiler is on, works out the elapsed milliseconds and ticks, and writes a text report from the
 * profiler's nested results to a dated file. It then switches the profiler off and tells operators
 * the elapsed seconds and ticks. Every literal comes from a static table decoded at class load, so
 * the static initializer must finish before any method runs.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProfileCommand extends AbstractCommand {
    /**
     * Decoded literals, read by fixed index; initStringTable fills 58 slots, 0 to 57.
     */
    private static String[] stringTable;
    /**
     * Wall-clock milliseconds stored by the branch that enables profiling and read by the branch
     * that disables it, so both calls must reach the same instance.
     */
    private long startTime;
    /**
     * Index map used only during class initialization. It is the identity except that slots 1, 2
     * and 3 hold 3, 1 and 2.
     */
    private static int[] intTable;
    /**
     * Raw pieces cut from the source file name. They exist only between initFileNameParts and the
     * end of initStringTable, which sets this field to null.
     */
    private static String[] encodedStrings;
    private static final Logger logger;
    /**
     * Server tick counter captured together with startTime and subtracted from the current counter
     * when the report is produced.
     */
    private int startTick;

    @Override
    public String getName() {
        // The name is whatever entry 0 of the table decoded to.
        return stringTable[0];
    }

    @Override
    public String getUsage(final ProfileView sp) {
        // The same usage entry is returned for every sender.
        return stringTable[1];
    }

    @Override
    public int getPermissionLevel() {
        // Fixed level 3, checked by the command framework before execute runs.
        return 3;
    }

    @Override
    public void execute(final ProfileView sp, final String[] args) throws TranslatableException {
        // With no arguments there is no sub-command to choose, so a usage error is thrown before
        // args[0] is read.
        if (args.length < 1) {
            throw new UsageException(stringTable[2], new Object[0]);
        }
        // Enable branch: it checks only the argument count, so running it while profiling is
        // already on restarts the timing baseline.
        if (args[0].equals(stringTable[3])) {
            if (args.length != 1) {
                throw new UsageException(stringTable[4], new Object[0]);
            }
            // Operators are notified before the profiler is switched on. The two fields are then
            // set from the same server clock and tick source that the disable branch reads.
            notifyOperators(sp, this, stringTable[5], new Object[0]);
            MinecraftServer.getServer().enableProfiling();
            this.startTime = MinecraftServer.getCurrentTimeMillis();
            this.startTick = MinecraftServer.getServer().getTickCounter();
        }
        else {
            // Any first argument matching neither entry 3 nor entry 6 gets the general usage error
            // in entry 10.
            if (!args[0].equals(stringTable[6])) {
                throw new UsageException(stringTable[10], new Object[0]);
            }
            // Each branch has its own usage message for extra arguments.
            if (args.length != 1) {
                throw new UsageException(stringTable[7], new Object[0]);
            }
            // The disable branch refuses to run unless profiling is on, so no report is written
            // while the profiler is idle.
            if (!MinecraftServer.getServer().profiler.enabled) {
                throw new TranslatableException(stringTable[8], new Object[0]);
            }
            final long now = MinecraftServer.getCurrentTimeMillis();
            final int nowTicks = MinecraftServer.getServer().getTickCounter();
            // Example: a start at 1,000,000 ms and tick 400, then a stop at 1,012,500 ms and tick
            // 650, gives elapsed 12500 and elapsedTicks 250.
            final long elapsed = now - this.startTime;
            final int elapsedTicks = nowTicks - this.startTick;
            // The report is built while the profiler is still enabled, before the flag on the next
            // line clears it.
            this.writeReport(elapsed, elapsedTicks);
            MinecraftServer.getServer().profiler.enabled = false;
            // Elapsed milliseconds are sent as float seconds; 12500 becomes 12.5.
            notifyOperators(sp, this, stringTable[9], new Object[] { elapsed / 1000.0f, elapsedTicks });
        }
    }

    @Override
    public List<String> tabComplete(final ProfileView sp, final String[] args, final IntPos3 pos) {
        // Only the first argument completes, against entries 56 and 57. Deeper positions return
        // null.
        return (args.length == 1) ? getMatchingStrings(args, new String[] { stringTable[56], stringTable[57] }) : null;
    }
    
    private void writeReport(final long time, final int ticks) {
        // The path is a server-relative directory from entry 11, plus a name built from a prefix,
        // the current date and time formatted with the pattern in entry 13, and a suffix.
        final File file = new File(MinecraftServer.getServer().getFile(stringTable[11]), stringTable[12] + new SimpleDateFormat(stringTable[13]).format(new Date()) + stringTable[14]);
        // The parent directory is created on the first report. The mkdirs result is not checked,
        // so a failure shows up as the writer's exception.
        file.getParentFile().mkdirs();
        try {
            final FileWriter writer = new FileWriter(file);
            writer.write(this.buildReport(time, ticks));
            writer.close();
        }
        catch (Throwable t) {
            // Any failure while opening or writing is logged with the target path and swallowed,
            // so the command still disables profiling and notifies operators.
            ProfileCommand.logger.error(stringTable[15] + file, t);
        }
    }
    
    private String buildReport(final long time, final int ticks) {
        final StringBuilder rep = new StringBuilder();
        rep.append(stringTable[16]);
        rep.append(stringTable[17]);
        // The header includes one entry chosen by pickRandomString, so two reports of the same run
        // can differ in this line.
        rep.append(pickRandomString());
        rep.append(stringTable[18]);
        rep.append(stringTable[19]).append(time).append(stringTable[20]);
        rep.append(stringTable[21]).append(ticks).append(stringTable[22]);
        // Average tick rate is ticks over elapsed seconds; 250 ticks in 12500 ms gives 250 / 12.5
        // = 20.0. The constant 20 is appended after it. A zero elapsed time makes the float
        // division give Infinity, or NaN when ticks is also zero.
        rep.append(stringTable[23]).append(String.format(stringTable[24], ticks / (time / 1000.0f))).append(stringTable[25]).append(20).append(stringTable[26]);
        rep.append(stringTable[27]);
        // The listing starts at depth 0 from the root section named by entry 28.
        appendListing(0, stringTable[28], rep);
        rep.append(stringTable[29]);
        return rep.toString();
    }
    
    private void appendListing(final int depth, final String root, final StringBuilder report) {
        // The results for a section path are fetched fresh on each recursive call.
        final List<Profiler.Result> results = MinecraftServer.getServer().profiler.getResults(root);
        // Sections with fewer than three result entries add nothing, which also ends the recursion
        // at leaf sections.
        if (results == null || results.size() < 3) {
            return;
        }
        // entry 0 describes the root section itself
        for (int i = 1; i < results.size(); ++i) {
            final Profiler.Result result = results.get(i);
            // Each line starts with the depth formatted through entry 30, then one copy of entry
            // 31 for each level of nesting.
            report.append(String.format(stringTable[30], depth));
            for (int j = 0; j < depth; ++j) {
                report.append(stringTable[31]);
            }
            // Each row holds the child's name, then its percentage and its global percentage, each
            // formatted with its own pattern.
            report.append(result.name).append(stringTable[32]).append(String.format(stringTable[33], result.percentage)).append(stringTable[34]).append(String.format(stringTable[35], result.globalPercentage)).append(stringTable[36]);
            // A child with the name in entry 37 is listed but never descended into.
            if (!result.name.equals(stringTable[37])) {
                try {
                    // The child path is the parent path joined to the child name with the
                    // separator in entry 38, so a two-level path is root + sep + a + sep + b.
                    this.appendListing(depth + 1, root + stringTable[38] + result.name, report);
                }
                catch (Exception e) {
                    // A failure in a subtree is written into the report inline, and the loop goes
                    // on with the remaining siblings.
                    report.append(stringTable[39]).append(e).append(stringTable[40]);
                }
            }
        }
    }
    
    private static String pickRandomString() {
        // Fourteen candidates, entries 41 to 54.
        final String[] words = new String[] { stringTable[41], stringTable[42], stringTable[43], stringTable[44], stringTable[45], stringTable[46], stringTable[47], stringTable[48], stringTable[49], stringTable[50], stringTable[51], stringTable[52], stringTable[53], stringTable[54] };
        try {
            // The index is nanoTime modulo 14. For example, 1000003 % 14 = 11, which selects entry
            // 52. Java's remainder takes the sign of the dividend.
            return words[(int)(System.nanoTime() % words.length)];
        }
        catch (Throwable t) {
            // a negative index falls back to the default entry
            return stringTable[55];
        }
    }
    
    private static void initIntTable() {
        // There are 59 slots. Slot 58 holds 58, which sizes the string table.
        intTable = new int[59];
        intTable[0] = 0;
        // Because of this swap of slots 1 to 3, initStringTable writes its second and fourth
        // entries in crossed order, yet each table slot still gets the pair meant for it.
        intTable[1] = 3;
        intTable[2] = 1;
        intTable[3] = 2;
        intTable[4] = 4;
        intTable[5] = 5;
        intTable[6] = 6;
        intTable[7] = 7;
        intTable[8] = 8;
        intTable[9] = 9;
        intTable[10] = 10;
        intTable[11] = 11;
        intTable[12] = 12;
        intTable[13] = 13;
        intTable[14] = 14;
        intTable[15] = 15;
        intTable[16] = 16;
        intTable[17] = 17;
        intTable[18] = 18;
        intTable[19] = 19;
        intTable[20] = 20;
        intTable[21] = 21;
        intTable[22] = 22;
        intTable[23] = 23;
        intTable[24] = 24;
        intTable[25] = 25;
        intTable[26] = 26;
        intTable[27] = 27;
        intTable[28] = 28;
        intTable[29] = 29;
        intTable[30] = 30;
        intTable[31] = 31;
        intTable[32] = 32;
        intTable[33] = 33;
        intTable[34] = 34;
        intTable[35] = 35;
        intTable[36] = 36;
        intTable[37] = 37;
        intTable[38] = 38;
        intTable[39] = 39;
        intTable[40] = 40;
        intTable[41] = 41;
        intTable[42] = 42;
        intTable[43] = 43;
        intTable[44] = 44;
        intTable[45] = 45;
        intTable[46] = 46;
        intTable[47] = 47;
        intTable[48] = 48;
        intTable[49] = 49;
        intTable[50] = 50;
        intTable[51] = 51;
        intTable[52] = 52;
        intTable[53] = 53;
        intTable[54] = 54;
        intTable[55] = 55;
        intTable[56] = 56;
        intTable[57] = 57;
        intTable[58] = 58;
    }
    
    // Decodes every string the command uses once, at class load.
    private static void initStringTable() {
        // Each of the first fifteen entries k is decoded from the piece pair encodedStrings[2k]
        // and encodedStrings[2k+1], using one of the three decoders.
        stringTable = new String[intTable[58]];
        stringTable[intTable[0]] = decryptDigestKey(ProfileCommand.encodedStrings[intTable[0]], ProfileCommand.encodedStrings[intTable[2]]);
        // Through the swapped index map this writes stringTable[1] from pieces 2 and 3.
        stringTable[intTable[2]] = decryptDes(ProfileCommand.encodedStrings[intTable[3]], ProfileCommand.encodedStrings[intTable[1]]);
        stringTable[intTable[3]] = xorDecode(ProfileCommand.encodedStrings[intTable[4]], ProfileCommand.encodedStrings[intTable[5]]);
        // Through the swapped index map this writes stringTable[3] from pieces 6 and 7.
        stringTable[intTable[1]] = decryptDigestKey(ProfileCommand.encodedStrings[intTable[6]], ProfileCommand.encodedStrings[intTable[7]]);
        stringTable[intTable[4]] = decryptDigestKey(ProfileCommand.encodedStrings[intTable[8]], ProfileCommand.encodedStrings[intTable[9]]);
        stringTable[intTable[5]] = decryptDes(ProfileCommand.encodedStrings[intTable[10]], ProfileCommand.encodedStrings[intTable[11]]);
        stringTable[intTable[6]] = decryptDigestKey(ProfileCommand.encodedStrings[intTable[12]], ProfileCommand.encodedStrings[intTable[13]]);
        stringTable[intTable[7]] = decryptDes(ProfileCommand.encodedStrings[intTable[14]], ProfileCommand.encodedStrings[intTable[15]]);
        stringTable[intTable[8]] = xorDecode(ProfileCommand.encodedStrings[intTable[16]], ProfileCommand.encodedStrings[intTable[17]]);
        stringTable[intTable[9]] = decryptDigestKey(ProfileCommand.encodedStrings[intTable[18]], ProfileCommand.encodedStrings[intTable[19]]);
        stringTable[intTable[10]] = decryptDes(ProfileCommand.encodedStrings[intTable[20]], ProfileCommand.encodedStrings[intTable[21]]);
        stringTable[intTable[11]] = decryptDes(ProfileCommand.encodedStrings[intTable[22]], ProfileCommand.encodedStrings[intTable[23]]);
        stringTable[intTable[12]] = decryptDigestKey(ProfileCommand.encodedStrings[intTable[24]], ProfileCommand.encodedStrings[intTable[25]]);
        stringTable[intTable[13]] = decryptDigestKey(ProfileCommand.encodedStrings[intTable[26]], ProfileCommand.encodedStrings[intTable[27]]);
        stringTable[intTable[14]] = xorDecode(ProfileCommand.encodedStrings[intTable[28]], ProfileCommand.encodedStrings[intTable[29]]);
        stringTable[intTable[15]] = xorDecode("", "");
        stringTable[intTable[16]] = xorDecode("", "");
        stringTable[intTable[17]] = decryptDigestKey("", "");
        stringTable[intTable[18]] = decryptDigestKey("", "");
        stringTable[intTable[19]] = decryptDigestKey("", "");
        stringTable[intTable[20]] = decryptDigestKey("", "");
        stringTable[intTable[21]] = decryptDigestKey("", "");
        stringTable[intTable[22]] = xorDecode("", "");
        stringTable[intTable[23]] = xorDecode("", "");
        stringTable[intTable[24]] = decryptDes("", "");
        stringTable[intTable[25]] = xorDecode("", "");
        stringTable[intTable[26]] = decryptDigestKey("", "");
        stringTable[intTable[27]] = decryptDigestKey("", "");
        stringTable[intTable[28]] = decryptDigestKey("", "");
        stringTable[intTable[29]] = xorDecode("", "");
        stringTable[intTable[30]] = decryptDigestKey("", "");
        stringTable[intTable[31]] = decryptDigestKey("", "");
        stringTable[intTable[32]] = decryptDes("", "");
        stringTable[intTable[33]] = decryptDigestKey("", "");
        stringTable[intTable[34]] = decryptDigestKey("", "");
        stringTable[intTable[35]] = decryptDes("", "");
        stringTable[intTable[36]] = xorDecode("", "");
        stringTable[intTable[37]] = decryptDes("", "");
        stringTable[intTable[38]] = decryptDes("", "");
        stringTable[intTable[39]] = decryptDigestKey("", "");
        stringTable[intTable[40]] = xorDecode("", "");
        stringTable[intTable[41]] = decryptDigestKey("", "");
        stringTable[intTable[42]] = decryptDigestKey("", "");
        stringTable[intTable[43]] = decryptDigestKey("", "");
        stringTable[intTable[44]] = xorDecode("", "");
        stringTable[intTable[45]] = decryptDigestKey("", "");
        stringTable[intTable[46]] = decryptDigestKey("", "");
        stringTable[intTable[47]] = xorDecode("", "");
        stringTable[intTable[48]] = decryptDigestKey("", "");
        stringTable[intTable[49]] = decryptDigestKey("", "");
        stringTable[intTable[50]] = decryptDigestKey("", "");
        stringTable[intTable[51]] = decryptDes("", "");
        stringTable[intTable[52]] = decryptDes("", "");
        stringTable[intTable[53]] = decryptDigestKey("", "");
        stringTable[intTable[54]] = decryptDes("", "");
        stringTable[intTable[55]] = decryptDes("", "");
        stringTable[intTable[56]] = xorDecode("", "");
        stringTable[intTable[57]] = decryptDes("", "");
        // The raw pieces are dropped once decoded, so nothing can decode again after class
        // initialization.
        ProfileCommand.encodedStrings = null;
    }
    
    // The encoded strings are carried in the source file name.
    private static void initFileNameParts() {
        // Frame 0 is the frame of this method, so the name read is this class's source file name.
        final String className = new Exception().getStackTrace()[intTable[0]].getFileName();
        // The file name is trimmed at the positions found by indexOf and lastIndexOf, then split
        // into the pieces that initStringTable reads in pairs.
        ProfileCommand.encodedStrings = className.substring(className.indexOf("") + intTable[2], className.lastIndexOf("")).split("");
    }
    
    private static String decryptDigestKey(final String encryptedString, final String decryptionKey) {
        try {
            // The key bytes are a message digest of the key's UTF-8 encoding.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher decCipher = Cipher.getInstance("");
            // Slot 3 holds 2, the value of Cipher.DECRYPT_MODE.
            decCipher.init(intTable[3], secretKey);
            // The ciphertext is Base64-decoded, decrypted in one doFinal call, and read back as
            // UTF-8.
            return new String(decCipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, so that table slot
            // stays null and the error shows up later where the entry is used.
            e.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(final String encryptedString, final String decryptionKey) {
        try {
            // DES needs an 8-byte key. Slot 8 holds 8, so the digest is cut to its first 8 bytes,
            // or zero-padded by Arrays.copyOf if it is shorter.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            // With no mode or padding given, the provider's defaults for DES apply.
            final Cipher decCipher = Cipher.getInstance("DES");
            decCipher.init(intTable[3], secretKey);
            return new String(decCipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static String xorDecode(String message, final String key) {
        // The input is Base64 text whose decoded bytes are read as UTF-8 before the XOR step.
        // Unlike the cipher decoders, a decoding error here is not caught.
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decval = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // Slot 0 holds 0, so the key is applied from its first character.
        int keyIndex = intTable[0];
        for (final char msgChar : message.toCharArray()) {
            // The key repeats: with a 3-character key, message character 4 is XORed with key
            // character 4 % 3 = 1.
            decval.append((char)(msgChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return decval.toString();
    }
    
    static {
        // Order matters: the index map must exist before anything indexes it, and the file-name
        // pieces must be read before the string table is decoded.
        initIntTable();
        initFileNameParts();
        initStringTable();
        // With no argument, log4j names the logger after the calling class.
        logger = LogManager.getLogger();
    }
}
