/*
 * Collects the details of a failure into one text report that can be written to a file once. A
 * report holds the cause, its description, a list of added categories and a system details
 * category, which the constructor fills with lazily computed entries. Each addCategory call cuts
 * the cause's stack trace at the depth the new category captured, so either the report's own
 * frames or the previous category's frames are trimmed. getCompleteReport joins header text, a
 * comment chosen by time, the date, the description and the cause's printed trace, then calls
 * appendDetails to print the report's frames, every category and the system details last. All
 * fixed text comes from stringTable, which the static initializer builds before the logger exists,
 * and every index goes through intConstants, so intConstants must be filled first.
 */
package unnamed;

import net.minecraft.client.ClientBrandRetriever;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CrashReport2 {
    /**
     * Frames of the cause that the report keeps as its own. It starts empty, and addCategory
     * replaces it with the first startIndex frames of the cause. If it is still empty when
     * appendDetails runs, it is set to the first frame of the first category's trace.
     */
    private StackTraceElement[] stackTrace;
    private static final Logger LOGGER;
    private final String description;
    /**
     * Category printed last by appendDetails. It is created in the constructor with stringTable
     * slot 0 as its name argument, and it receives the seven lazy entries there.
     */
    private final TraceLogger systemDetails;
    /**
     * Lookup table used for every integer literal in the class, filled by initIntConstants. Slots
     * 0 to 22 hold their own index and slot 23 holds 87. Slots 24 to 29 hold 23 to 28, slot 30
     * holds 34, slots 31 to 35 hold 29 to 33, and slots 36 to 65 hold 35 to 64.
     */
    private static int[] intConstants;
    /**
     * Split pieces of the recorded source file name. Only initStringTable reads them, pairing them
     * as input and key, and it then sets this field to null.
     */
    private static String[] encodedKeys;
    /**
     * Starts true. addCategory splits the cause's trace only while this stays true; each call
     * stores the result of filterFrame here, and the flag is set to false when the captured depth
     * cannot be matched against the cause's trace.
     */
    private boolean recordStackTrace;
    private final Throwable cause;
    /**
     * Sixty-four decoded texts in slots 0 to 63. All of them are set in initStringTable and read
     * through intConstants indexes.
     */
    private static String[] stringTable;
    /**
     * Categories in the order they were added. appendDetails prints them in that order, and
     * addCategory trims the last one when a further category arrives.
     */
    private final List<TraceLogger> otherCategories;
    /**
     * Set only after a successful write. saveToFile uses it to refuse a second save.
     */
    private File saveFile;

    // Picks one of the comment strings based on the current nano time
    private static String getWittyComment() {
        // 34 slots, since intConstants[30] is 34. The assignments below fill each index 0 to 33
        // exactly once, taking texts from stringTable slots 29 to 62.
        final String[] comments = new String[CrashReport2.intConstants[30]];
        comments[CrashReport2.intConstants[0]] = CrashReport2.stringTable[CrashReport2.intConstants[31]];
        comments[CrashReport2.intConstants[1]] = CrashReport2.stringTable[CrashReport2.intConstants[32]];
        comments[CrashReport2.intConstants[2]] = CrashReport2.stringTable[CrashReport2.intConstants[33]];
        comments[CrashReport2.intConstants[3]] = CrashReport2.stringTable[CrashReport2.intConstants[34]];
        comments[CrashReport2.intConstants[4]] = CrashReport2.stringTable[CrashReport2.intConstants[35]];
        comments[CrashReport2.intConstants[5]] = CrashReport2.stringTable[CrashReport2.intConstants[30]];
        comments[CrashReport2.intConstants[6]] = CrashReport2.stringTable[CrashReport2.intConstants[36]];
        comments[CrashReport2.intConstants[7]] = CrashReport2.stringTable[CrashReport2.intConstants[37]];
        comments[CrashReport2.intConstants[8]] = CrashReport2.stringTable[CrashReport2.intConstants[38]];
        comments[CrashReport2.intConstants[9]] = CrashReport2.stringTable[CrashReport2.intConstants[39]];
        comments[CrashReport2.intConstants[10]] = CrashReport2.stringTable[CrashReport2.intConstants[40]];
        comments[CrashReport2.intConstants[11]] = CrashReport2.stringTable[CrashReport2.intConstants[41]];
        comments[CrashReport2.intConstants[12]] = CrashReport2.stringTable[CrashReport2.intConstants[42]];
        comments[CrashReport2.intConstants[13]] = CrashReport2.stringTable[CrashReport2.intConstants[43]];
        comments[CrashReport2.intConstants[14]] = CrashReport2.stringTable[CrashReport2.intConstants[44]];
        comments[CrashReport2.intConstants[15]] = CrashReport2.stringTable[CrashReport2.intConstants[45]];
        comments[CrashReport2.intConstants[16]] = CrashReport2.stringTable[CrashReport2.intConstants[46]];
        comments[CrashReport2.intConstants[17]] = CrashReport2.stringTable[CrashReport2.intConstants[47]];
        comments[CrashReport2.intConstants[18]] = CrashReport2.stringTable[CrashReport2.intConstants[48]];
        comments[CrashReport2.intConstants[19]] = CrashReport2.stringTable[CrashReport2.intConstants[49]];
        comments[CrashReport2.intConstants[20]] = CrashReport2.stringTable[CrashReport2.intConstants[50]];
        comments[CrashReport2.intConstants[21]] = CrashReport2.stringTable[CrashReport2.intConstants[51]];
        comments[CrashReport2.intConstants[22]] = CrashReport2.stringTable[CrashReport2.intConstants[52]];
        comments[CrashReport2.intConstants[24]] = CrashReport2.stringTable[CrashReport2.intConstants[53]];
        comments[CrashReport2.intConstants[25]] = CrashReport2.stringTable[CrashReport2.intConstants[54]];
        comments[CrashReport2.intConstants[26]] = CrashReport2.stringTable[CrashReport2.intConstants[55]];
        comments[CrashReport2.intConstants[27]] = CrashReport2.stringTable[CrashReport2.intConstants[56]];
        comments[CrashReport2.intConstants[28]] = CrashReport2.stringTable[CrashReport2.intConstants[57]];
        comments[CrashReport2.intConstants[29]] = CrashReport2.stringTable[CrashReport2.intConstants[58]];
        comments[CrashReport2.intConstants[31]] = CrashReport2.stringTable[CrashReport2.intConstants[59]];
        comments[CrashReport2.intConstants[32]] = CrashReport2.stringTable[CrashReport2.intConstants[60]];
        comments[CrashReport2.intConstants[33]] = CrashReport2.stringTable[CrashReport2.intConstants[61]];
        comments[CrashReport2.intConstants[34]] = CrashReport2.stringTable[CrashReport2.intConstants[62]];
        comments[CrashReport2.intConstants[35]] = CrashReport2.stringTable[CrashReport2.intConstants[63]];
        try {
            // System.nanoTime may be negative, and Java's % then yields a negative or zero
            // remainder. A negative index throws, and the catch returns stringTable slot 63
            // instead. For a nanoTime of 1000 the index is 1000 % 34 = 14.
            final String comment = comments[(int)(System.nanoTime() % comments.length)];
            return comment;
        }
        catch (Throwable t) {
            return CrashReport2.stringTable[CrashReport2.intConstants[64]];
        }
    }

    private static boolean isNotNull(final Object obj) {
        return obj != null;
    }

    private static boolean lessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    public Throwable getCrashCause() {
        return this.cause;
    }

    private static boolean greaterThanZero(final int n) {
        return n > 0;
    }

    public TraceLogger getSystemDetails() {
        return this.systemDetails;
    }

    /**
     * Writes the text of getCompleteReport to the file and returns true. It returns false if this
     * report was already saved or if writing failed. Each call rebuilds the text, so the saved
     * comment and date are those of the moment of writing.
     */
    public boolean saveToFile(final File file) {
        // A report is saved at most once; later calls return false without touching the file
        // system.
        if (isNotNull(this.saveFile)) {
            return CrashReport2.intConstants[0] != 0;
        }
        // Parent directories are created before the writer opens the file. The result of mkdirs is
        // not checked, so a failure there shows up as an exception from FileWriter, which the
        // catch turns into false.
        if (isNotNull(file.getParentFile())) {
            file.getParentFile().mkdirs();
        }
        try {
            final FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(this.getCompleteReport());
            fileWriter.close();
            // saveFile is set only after the write and close have succeeded, so a failed attempt
            // leaves it null and a later call may try again.
            this.saveFile = file;
            return CrashReport2.intConstants[1] != 0;
        }
        catch (Throwable t) {
            // The log message is stringTable slot 25 followed by the file, and the throwable is
            // passed along so the logger can print its trace.
            CrashReport2.LOGGER.error(new StringBuilder().append(CrashReport2.stringTable[CrashReport2.intConstants[26]]).append(file).toString(), t);
            return CrashReport2.intConstants[0] != 0;
        }
    }

    /**
     * Shorthand that asks the new category to capture a depth of 1.
     */
    public TraceLogger addCategory(final String s) {
        return this.addCategory(s, CrashReport2.intConstants[1]);
    }

    /**
     * Returns the cause's full printed stack trace, not just its message. The cause must be
     * non-null, because its message is read first.
     */
    public String getCauseAsString() {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        Throwable throwable = this.cause;
        // Without a message, the common errors are replaced by ones carrying the description
        if (isNull(throwable.getMessage())) {
            // Only these three types are replaced, and only when the original has no message. Any
            // other type keeps the original object.
            if (nullizer(throwable instanceof NullPointerException ? 1 : 0)) {
                throwable = new NullPointerException(this.description);
                if (CrashReport2.intConstants[0] != 0) {
                    return null;
                }
            }
            else if (nullizer(throwable instanceof StackOverflowError ? 1 : 0)) {
                throwable = new StackOverflowError(this.description);
                if (CrashReport2.intConstants[1] << CrashReport2.intConstants[2] <= 0) {
                    return null;
                }
            }
            else if (nullizer(throwable instanceof OutOfMemoryError ? 1 : 0)) {
                throwable = new OutOfMemoryError(this.description);
            }
            // The replacement gets the original frames, so the printed trace still points to where
            // the failure happened rather than to this method.
            throwable.setStackTrace(this.cause.getStackTrace());
        }
        // s2 starts as the one-line toString form. It is replaced by the printed stack trace once
        // printStackTrace has written into the StringWriter.
        String s2 = throwable.toString();
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            s2 = stringWriter.toString();
        }
        finally {
            // Both writers are closed quietly in finally, after the text has already been taken
            // from the StringWriter.
            IOUtils.closeQuietly(stringWriter);
            IOUtils.closeQuietly(printWriter);
        }
        if (CrashReport2.intConstants[0] != 0) {
            return null;
        }
        return s2;
    }

    /**
     * Adds everything after the report header: the report's own frames, each category, then the
     * system details. If the report holds no frames but has categories, it takes at most one
     * frame, the first of the first category's trace, through ArrayUtils.subarray with bounds 0
     * and 1.
     */
    public void appendDetails(final StringBuilder sb) {
        // The null test comes first, so length is never read on a null array.
        if ((!isNotNull(this.stackTrace) || isNil(this.stackTrace.length)) && greaterThanZero(this.otherCategories.size())) {
            this.stackTrace = ArrayUtils.subarray(this.otherCategories.get(CrashReport2.intConstants[0]).getStackTrace2(), CrashReport2.intConstants[0], CrashReport2.intConstants[1]);
        }
        // Frames section. stringTable slots 8 and 9 open it, each frame is written after slots 10
        // and 11 and followed by slot 12, and slot 13 closes it. Nothing is written when the
        // report has no frames.
        if (isNotNull(this.stackTrace) && greaterThanZero(this.stackTrace.length)) {
            sb.append(CrashReport2.stringTable[CrashReport2.intConstants[8]]);
            sb.append(CrashReport2.stringTable[CrashReport2.intConstants[9]]);
            final StackTraceElement[] array;
            for (int length = (array = this.stackTrace).length, i = CrashReport2.intConstants[0]; lessThan(i, length); ++i) {
                final StackTraceElement stackTraceElement = array[i];
                sb.append(CrashReport2.stringTable[CrashReport2.intConstants[10]]).append(CrashReport2.stringTable[CrashReport2.intConstants[11]]).append(stackTraceElement.toString());
                sb.append(CrashReport2.stringTable[CrashReport2.intConstants[12]]);
                if (CrashReport2.intConstants[0] != 0) {
                    return;
                }
            }
            sb.append(CrashReport2.stringTable[CrashReport2.intConstants[13]]);
        }
        // Each category writes itself and is then followed by stringTable slot 14, so the
        // categories appear separated and in insertion order.
        final Iterator<TraceLogger> iterator = this.otherCategories.iterator();
        while (nullizer(iterator.hasNext() ? 1 : 0)) {
            final TraceLogger traceLogger = iterator.next();
            traceLogger.appendTo(sb);
            sb.append(CrashReport2.stringTable[CrashReport2.intConstants[14]]);
            if (CrashReport2.intConstants[0] != 0) {
                return;
            }
        }
        // The system details are written last, after every added category.
        this.systemDetails.appendTo(sb);
    }

    /**
     * Decodes the Base64 input and decrypts it with a key made from the message digest of the key
     * text's UTF-8 bytes. Mode 2 is Cipher.DECRYPT_MODE. Any exception is printed and null is
     * returned, so a slot filled from here may hold null.
     */
    private static String decryptBlockCipher(final String input, final String secretKey) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(CrashReport2.intConstants[2], secretKeySpec);
            final String s2 = new String(instance.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return s2;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptBlockCipher but builds a DES key. Any exception is likewise printed and
     * gives null.
     */
    private static String decryptDES(final String input, final String secretKey) {
        try {
            // Arrays.copyOf cuts the digest, or pads it with zeros, to 8 bytes, which is the key
            // length DES takes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), CrashReport2.intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(CrashReport2.intConstants[2], secretKeySpec);
            final String s2 = new String(instance.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return s2;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the whole report text. The order is: slots 15 and 16, a comment chosen by time, slots
     * 17 and 18, the current date, slots 19 and 20, the description, slot 21, the cause's stack
     * trace, slot 22, slot 23 repeated, slot 24, and then appendDetails. Two calls can give
     * different comments and dates.
     */
    public String getCompleteReport() {
        final StringBuilder sb = new StringBuilder();
        sb.append(CrashReport2.stringTable[CrashReport2.intConstants[15]]);
        sb.append(CrashReport2.stringTable[CrashReport2.intConstants[16]]);
        sb.append(getWittyComment());
        sb.append(CrashReport2.stringTable[CrashReport2.intConstants[17]]);
        sb.append(CrashReport2.stringTable[CrashReport2.intConstants[18]]);
        // new SimpleDateFormat() uses the default pattern and locale, so the form of the date
        // depends on the JVM's settings.
        sb.append(new SimpleDateFormat().format(new Date()));
        sb.append(CrashReport2.stringTable[CrashReport2.intConstants[19]]);
        sb.append(CrashReport2.stringTable[CrashReport2.intConstants[20]]);
        sb.append(this.description);
        sb.append(CrashReport2.stringTable[CrashReport2.intConstants[21]]);
        // Needs a non-null cause; getCauseAsString reads its message first.
        sb.append(this.getCauseAsString());
        sb.append(CrashReport2.stringTable[CrashReport2.intConstants[22]]);
        // intConstants[23] is 87, so stringTable slot 23 is appended 87 times in a row.
        for (int i = CrashReport2.intConstants[0]; lessThan(i, CrashReport2.intConstants[23]); ++i) {
            sb.append(CrashReport2.stringTable[CrashReport2.intConstants[24]]);
            if (CrashReport2.intConstants[0] != 0) {
                return null;
            }
        }
        sb.append(CrashReport2.stringTable[CrashReport2.intConstants[25]]);
        // The details follow slot 24, which is appended once after the repeated text.
        this.appendDetails(sb);
        return sb.toString();
    }

    /**
     * True for zero and for every negative value. appendDetails uses it to treat an empty trace
     * like a missing one.
     */
    private static boolean isNil(final int n) {
        return n <= 0;
    }

    /**
     * If the error is a ReportedException, its existing report is returned and s is ignored.
     * Otherwise a new report wraps the error, with s as the description. instanceof is false for
     * null, so a null error gets a new report with a null cause.
     */
    public static CrashReport2 makeCrashReport(final Throwable error, final String s) {
        CrashReport2 crashReport2;
        if (nullizer(error instanceof ReportedException ? 1 : 0)) {
            crashReport2 = ((ReportedException)error).getCrashReport();
            if (CrashReport2.intConstants[3] == 0) {
                return null;
            }
        }
        else {
            crashReport2 = new CrashReport2(s, error);
        }
        return crashReport2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Null until saveToFile has succeeded.
     */
    public File getSaveFile() {
        return this.saveFile;
    }

    private static boolean isNull(final Object obj) {
        return obj == null;
    }

    /**
     * Adds a named category and, while recordStackTrace is true, splits the cause's stack trace at
     * the depth the category captured. For example, a cause trace of 10 frames and a captured
     * depth of 3 give startIndex 7. Frames 7 and 8 go to filterFrame, and if no category exists
     * yet, the report keeps frames 0 to 6 as its own trace.
     */
    public TraceLogger addCategory(final String s, final int n) {
        final TraceLogger traceLogger = new TraceLogger(this, s);
        if (nullizer(this.recordStackTrace ? 1 : 0)) {
            final int depth = traceLogger.captureStack(n);
            final StackTraceElement[] stackTrace = this.cause.getStackTrace();
            StackTraceElement stackTraceElement = null;
            StackTraceElement stackTraceElement2 = null;
            // startIndex is negative when the category captured more frames than the cause has.
            // That case is printed to standard output, and both frame lookups below are then
            // skipped.
            final int startIndex = stackTrace.length - depth;
            if (lessThan(startIndex)) {
                System.out.println(new StringBuilder().append(CrashReport2.stringTable[CrashReport2.intConstants[27]]).append(stackTrace.length).append(CrashReport2.stringTable[CrashReport2.intConstants[28]]).append(depth).append(CrashReport2.stringTable[CrashReport2.intConstants[29]]).toString());
            }
            if (isNotNull(stackTrace) && lessOrEqual(CrashReport2.intConstants[0], startIndex) && lessThan(startIndex, stackTrace.length)) {
                stackTraceElement = stackTrace[startIndex];
                // The second frame exists only when depth is greater than 1. With a depth of 1 the
                // index equals the length, so the frame stays null.
                if (lessThan(stackTrace.length + CrashReport2.intConstants[1] - depth, stackTrace.length)) {
                    stackTraceElement2 = stackTrace[stackTrace.length + CrashReport2.intConstants[1] - depth];
                }
            }
            // The result of filterFrame decides whether later addCategory calls keep splitting the
            // trace.
            this.recordStackTrace = traceLogger.filterFrame(stackTraceElement, stackTraceElement2);
            // When an earlier category exists, that last category is trimmed by depth instead, and
            // the report's own frames stay as they are.
            if (greaterThanZero(depth) && isZero(this.otherCategories.isEmpty() ? 1 : 0)) {
                final TraceLogger traceLogger2 = this.otherCategories.get(this.otherCategories.size() - CrashReport2.intConstants[1]);
                traceLogger2.trimStack(depth);
                if (CrashReport2.intConstants[0] != 0) {
                    return null;
                }
            }
            else if (isNotNull(stackTrace) && greaterOrEqual(stackTrace.length, depth) && lessOrEqual(CrashReport2.intConstants[0], startIndex) && lessThan(startIndex, stackTrace.length)) {
                // Java evaluates arguments left to right, so this.stackTrace is replaced by the
                // new array of startIndex slots before its length is read as the copy count.
                System.arraycopy(stackTrace, CrashReport2.intConstants[0], this.stackTrace = new StackTraceElement[startIndex], CrashReport2.intConstants[0], this.stackTrace.length);
                if (CrashReport2.intConstants[3] <= -CrashReport2.intConstants[1]) {
                    return null;
                }
            }
            else {
                // When neither split is possible, recording stops for every later category.
                this.recordStackTrace = (CrashReport2.intConstants[0] != 0);
            }
        }
        // The category is appended only after the trimming, so the trim above acts on the previous
        // last category and not on this one.
        this.otherCategories.add(traceLogger);
        return traceLogger;
    }

    /**
     * Decodes the Base64 input into UTF-8 text and XORs each character with the key's characters
     * in turn, wrapping around the key. With the key "ab", the first three characters are XORed
     * with a, b and a.
     */
    private static String decryptXOR(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int n = CrashReport2.intConstants[0];
        final char[] charArray2 = input.toCharArray();
        for (int length = charArray2.length, i = CrashReport2.intConstants[0]; lessThan(i, length); ++i) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
            if (CrashReport2.intConstants[0] != 0) {
                return null;
            }
        }
        return sb.toString();
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Turns the 1 or 0 that the ternaries produce into a boolean.
     */
    private static boolean nullizer(final int n) {
        return n != 0;
    }

    private static boolean greaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }

    /**
     * The single-argument form tests for a negative value; addCategory uses it for startIndex.
     */
    private static boolean lessThan(final int n) {
        return n < 0;
    }

    // Decrypts the string table, partly from the keys taken from the source file name
    private static void initStringTable() {
        // Sixty-four slots, from intConstants[65]. Each slot from 0 to 63 is assigned exactly once
        // below, each by one of the three decoders.
        CrashReport2.stringTable = new String[CrashReport2.intConstants[65]];
        // Slots 0 to 19 take their input and key from consecutive pairs of encodedKeys pieces 0 to
        // 39. For example, slot 0 uses pieces 0 and 1, and slot 19 uses pieces 38 and 39.
        CrashReport2.stringTable[CrashReport2.intConstants[0]] = decryptXOR(CrashReport2.encodedKeys[CrashReport2.intConstants[0]], CrashReport2.encodedKeys[CrashReport2.intConstants[1]]);
        CrashReport2.stringTable[CrashReport2.intConstants[1]] = decryptBlockCipher(CrashReport2.encodedKeys[CrashReport2.intConstants[2]], CrashReport2.encodedKeys[CrashReport2.intConstants[3]]);
        CrashReport2.stringTable[CrashReport2.intConstants[2]] = decryptDES(CrashReport2.encodedKeys[CrashReport2.intConstants[4]], CrashReport2.encodedKeys[CrashReport2.intConstants[5]]);
        CrashReport2.stringTable[CrashReport2.intConstants[3]] = decryptDES(CrashReport2.encodedKeys[CrashReport2.intConstants[6]], CrashReport2.encodedKeys[CrashReport2.intConstants[7]]);
        CrashReport2.stringTable[CrashReport2.intConstants[4]] = decryptBlockCipher(CrashReport2.encodedKeys[CrashReport2.intConstants[8]], CrashReport2.encodedKeys[CrashReport2.intConstants[9]]);
        CrashReport2.stringTable[CrashReport2.intConstants[5]] = decryptBlockCipher(CrashReport2.encodedKeys[CrashReport2.intConstants[10]], CrashReport2.encodedKeys[CrashReport2.intConstants[11]]);
        CrashReport2.stringTable[CrashReport2.intConstants[6]] = decryptXOR(CrashReport2.encodedKeys[CrashReport2.intConstants[12]], CrashReport2.encodedKeys[CrashReport2.intConstants[13]]);
        CrashReport2.stringTable[CrashReport2.intConstants[7]] = decryptBlockCipher(CrashReport2.encodedKeys[CrashReport2.intConstants[14]], CrashReport2.encodedKeys[CrashReport2.intConstants[15]]);
        CrashReport2.stringTable[CrashReport2.intConstants[8]] = decryptBlockCipher(CrashReport2.encodedKeys[CrashReport2.intConstants[16]], CrashReport2.encodedKeys[CrashReport2.intConstants[17]]);
        CrashReport2.stringTable[CrashReport2.intConstants[9]] = decryptXOR(CrashReport2.encodedKeys[CrashReport2.intConstants[18]], CrashReport2.encodedKeys[CrashReport2.intConstants[19]]);
        CrashReport2.stringTable[CrashReport2.intConstants[10]] = decryptBlockCipher(CrashReport2.encodedKeys[CrashReport2.intConstants[20]], CrashReport2.encodedKeys[CrashReport2.intConstants[21]]);
        CrashReport2.stringTable[CrashReport2.intConstants[11]] = decryptDES(CrashReport2.encodedKeys[CrashReport2.intConstants[22]], CrashReport2.encodedKeys[CrashReport2.intConstants[24]]);
        CrashReport2.stringTable[CrashReport2.intConstants[12]] = decryptDES(CrashReport2.encodedKeys[CrashReport2.intConstants[25]], CrashReport2.encodedKeys[CrashReport2.intConstants[26]]);
        CrashReport2.stringTable[CrashReport2.intConstants[13]] = decryptXOR(CrashReport2.encodedKeys[CrashReport2.intConstants[27]], CrashReport2.encodedKeys[CrashReport2.intConstants[28]]);
        CrashReport2.stringTable[CrashReport2.intConstants[14]] = decryptXOR(CrashReport2.encodedKeys[CrashReport2.intConstants[29]], CrashReport2.encodedKeys[CrashReport2.intConstants[31]]);
        CrashReport2.stringTable[CrashReport2.intConstants[15]] = decryptDES(CrashReport2.encodedKeys[CrashReport2.intConstants[32]], CrashReport2.encodedKeys[CrashReport2.intConstants[33]]);
        CrashReport2.stringTable[CrashReport2.intConstants[16]] = decryptXOR(CrashReport2.encodedKeys[CrashReport2.intConstants[34]], CrashReport2.encodedKeys[CrashReport2.intConstants[35]]);
        CrashReport2.stringTable[CrashReport2.intConstants[17]] = decryptDES(CrashReport2.encodedKeys[CrashReport2.intConstants[30]], CrashReport2.encodedKeys[CrashReport2.intConstants[36]]);
        CrashReport2.stringTable[CrashReport2.intConstants[18]] = decryptXOR(CrashReport2.encodedKeys[CrashReport2.intConstants[37]], CrashReport2.encodedKeys[CrashReport2.intConstants[38]]);
        CrashReport2.stringTable[CrashReport2.intConstants[19]] = decryptBlockCipher(CrashReport2.encodedKeys[CrashReport2.intConstants[39]], CrashReport2.encodedKeys[CrashReport2.intConstants[40]]);
        CrashReport2.stringTable[CrashReport2.intConstants[20]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[21]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[22]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[24]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[25]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[26]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[27]] = decryptXOR("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[28]] = decryptXOR("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[29]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[31]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[32]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[33]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[34]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[35]] = decryptXOR("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[30]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[36]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[37]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[38]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[39]] = decryptXOR("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[40]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[41]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[42]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[43]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[44]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[45]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[46]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[47]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[48]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[49]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[50]] = decryptXOR("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[51]] = decryptXOR("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[52]] = decryptXOR("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[53]] = decryptXOR("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[54]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[55]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[56]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[57]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[58]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[59]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[60]] = decryptXOR("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[61]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[62]] = decryptDES("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[63]] = decryptBlockCipher("", "");
        CrashReport2.stringTable[CrashReport2.intConstants[64]] = decryptBlockCipher("", "");
        // The pieces are dropped once they are decoded, so initStringTable cannot run a second
        // time unless initFileNameKeys runs again first.
        CrashReport2.encodedKeys = null;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Fills the 66-slot table that every other member reads. It must run before anything else in
     * the static block.
     */
    private static void initIntConstants() {
        (CrashReport2.intConstants = new int[66])[0] = 0;
        CrashReport2.intConstants[1] = 1;
        CrashReport2.intConstants[2] = 2;
        CrashReport2.intConstants[3] = 3;
        CrashReport2.intConstants[4] = 4;
        CrashReport2.intConstants[5] = 5;
        CrashReport2.intConstants[6] = 6;
        CrashReport2.intConstants[7] = 7;
        CrashReport2.intConstants[8] = 8;
        CrashReport2.intConstants[9] = 9;
        CrashReport2.intConstants[10] = 10;
        CrashReport2.intConstants[11] = 11;
        CrashReport2.intConstants[12] = 12;
        CrashReport2.intConstants[13] = 13;
        CrashReport2.intConstants[14] = 14;
        CrashReport2.intConstants[15] = 15;
        CrashReport2.intConstants[16] = 16;
        CrashReport2.intConstants[17] = 17;
        CrashReport2.intConstants[18] = 18;
        CrashReport2.intConstants[19] = 19;
        CrashReport2.intConstants[20] = 20;
        CrashReport2.intConstants[21] = 21;
        CrashReport2.intConstants[22] = 22;
        CrashReport2.intConstants[23] = 87;
        CrashReport2.intConstants[24] = 23;
        CrashReport2.intConstants[25] = 24;
        CrashReport2.intConstants[26] = 25;
        CrashReport2.intConstants[27] = 26;
        CrashReport2.intConstants[28] = 27;
        CrashReport2.intConstants[29] = 28;
        CrashReport2.intConstants[30] = 34;
        CrashReport2.intConstants[31] = 29;
        CrashReport2.intConstants[32] = 30;
        CrashReport2.intConstants[33] = 31;
        CrashReport2.intConstants[34] = 32;
        CrashReport2.intConstants[35] = 33;
        CrashReport2.intConstants[36] = 35;
        CrashReport2.intConstants[37] = 36;
        CrashReport2.intConstants[38] = 37;
        CrashReport2.intConstants[39] = 38;
        CrashReport2.intConstants[40] = 39;
        CrashReport2.intConstants[41] = 40;
        CrashReport2.intConstants[42] = 41;
        CrashReport2.intConstants[43] = 42;
        CrashReport2.intConstants[44] = 43;
        CrashReport2.intConstants[45] = 44;
        CrashReport2.intConstants[46] = 45;
        CrashReport2.intConstants[47] = 46;
        CrashReport2.intConstants[48] = 47;
        CrashReport2.intConstants[49] = 48;
        CrashReport2.intConstants[50] = 49;
        CrashReport2.intConstants[51] = 50;
        CrashReport2.intConstants[52] = 51;
        CrashReport2.intConstants[53] = 52;
        CrashReport2.intConstants[54] = 53;
        CrashReport2.intConstants[55] = 54;
        CrashReport2.intConstants[56] = 55;
        CrashReport2.intConstants[57] = 56;
        CrashReport2.intConstants[58] = 57;
        CrashReport2.intConstants[59] = 58;
        CrashReport2.intConstants[60] = 59;
        CrashReport2.intConstants[61] = 60;
        CrashReport2.intConstants[62] = 61;
        CrashReport2.intConstants[63] = 62;
        CrashReport2.intConstants[64] = 63;
        CrashReport2.intConstants[65] = 64;
    }

    static {
        // The order matters. Both later steps index intConstants, and encodedKeys must exist
        // before initStringTable reads and clears it. LOGGER is assigned last, so nothing in these
        // steps can log through it.
        initIntConstants();
        initFileNameKeys();
        initStringTable();
        LOGGER = LogManager.getLogger();
    }

    /**
     * Stores the description and cause, starts with recording on and no own frames, and registers
     * seven lazily computed entries on the system details category. It then hands the report to an
     * external hook.
     */
    public CrashReport2(final String description, final Throwable cause) {
        this.systemDetails = new TraceLogger(this, CrashReport2.stringTable[CrashReport2.intConstants[0]]);
        this.otherCategories = Lists.newArrayList();
        this.recordStackTrace = (CrashReport2.intConstants[1] != 0);
        this.stackTrace = new StackTraceElement[CrashReport2.intConstants[0]];
        this.description = description;
        this.cause = cause;
        // Each entry is a Callable whose value is computed only when it is called. Its anonymous
        // class decodes its own texts once, in a static block that runs when the class is first
        // initialized, and then drops its keys. This first entry returns one fixed decoded text.
        this.systemDetails.addLazy(CrashReport2.stringTable[CrashReport2.intConstants[1]], new Callable() {
            private static String[] keys;
            private static String[] strings;

            static {
                initKeys();
                initStrings();
            }

            private static void initKeys() {
                // Frame 0 of a fresh exception is this method, so the file name recorded for it
                // supplies the text that is cut and split into keys.
                final String fileName = new Exception().getStackTrace()[CrashReport2.intConstants[0]].getFileName();
                keys = fileName.substring(fileName.indexOf("") + CrashReport2.intConstants[1], fileName.lastIndexOf("")).split("");
            }

            private static void initStrings() {
                strings = new String[CrashReport2.intConstants[1]];
                strings[CrashReport2.intConstants[0]] = decryptBlockCipher(keys[CrashReport2.intConstants[0]], keys[CrashReport2.intConstants[1]]);
                // The keys are cleared after decoding, so only the decoded texts stay in memory
                // for later calls.
                keys = null;
            }

            @Override
            public Object call() throws Exception {
                return this.getValue();
            }

            public String getValue() {
                return strings[CrashReport2.intConstants[0]];
            }
        });
        // Value: three system properties, whose names are decoded texts 0, 2 and 4, joined by
        // decoded texts 1 and 3 between them.
        this.systemDetails.addLazy(CrashReport2.stringTable[CrashReport2.intConstants[2]], new Callable() {
            private static String[] keys;
            private static String[] strings;

            static {
                initKeys();
                initStrings();
            }

            private static void initKeys() {
                final String fileName = new Exception().getStackTrace()[CrashReport2.intConstants[0]].getFileName();
                keys = fileName.substring(fileName.indexOf("") + CrashReport2.intConstants[1], fileName.lastIndexOf("")).split("");
            }

            private static void initStrings() {
                // Five texts, each decoded from a consecutive pair of key pieces, for example text
                // 4 from pieces 8 and 9.
                strings = new String[CrashReport2.intConstants[5]];
                strings[CrashReport2.intConstants[0]] = decryptBlockCipher(keys[CrashReport2.intConstants[0]], keys[CrashReport2.intConstants[1]]);
                strings[CrashReport2.intConstants[1]] = decryptDES(keys[CrashReport2.intConstants[2]], keys[CrashReport2.intConstants[3]]);
                strings[CrashReport2.intConstants[2]] = decryptXOR(keys[CrashReport2.intConstants[4]], keys[CrashReport2.intConstants[5]]);
                strings[CrashReport2.intConstants[3]] = decryptBlockCipher(keys[CrashReport2.intConstants[6]], keys[CrashReport2.intConstants[7]]);
                strings[CrashReport2.intConstants[4]] = decryptBlockCipher(keys[CrashReport2.intConstants[8]], keys[CrashReport2.intConstants[9]]);
                keys = null;
            }

            @Override
            public Object call() throws Exception {
                return this.getValue();
            }

            public String getValue() {
                return new StringBuilder().append(System.getProperty(strings[CrashReport2.intConstants[0]])).append(strings[CrashReport2.intConstants[1]]).append(System.getProperty(strings[CrashReport2.intConstants[2]])).append(strings[CrashReport2.intConstants[3]]).append(System.getProperty(strings[CrashReport2.intConstants[4]])).toString();
            }
        });
        // Value: two system properties, named by decoded texts 0 and 2, joined by text 1.
        this.systemDetails.addLazy(CrashReport2.stringTable[CrashReport2.intConstants[3]], new Callable() {
            private static String[] keys;
            private static String[] strings;

            static {
                initKeys();
                initStrings();
            }

            private static void initKeys() {
                final String fileName = new Exception().getStackTrace()[CrashReport2.intConstants[0]].getFileName();
                keys = fileName.substring(fileName.indexOf("") + CrashReport2.intConstants[1], fileName.lastIndexOf("")).split("");
            }

            private static void initStrings() {
                // Three texts, decoded from key pieces 0 to 5 in pairs.
                strings = new String[CrashReport2.intConstants[3]];
                strings[CrashReport2.intConstants[0]] = decryptDES(keys[CrashReport2.intConstants[0]], keys[CrashReport2.intConstants[1]]);
                strings[CrashReport2.intConstants[1]] = decryptBlockCipher(keys[CrashReport2.intConstants[2]], keys[CrashReport2.intConstants[3]]);
                strings[CrashReport2.intConstants[2]] = decryptBlockCipher(keys[CrashReport2.intConstants[4]], keys[CrashReport2.intConstants[5]]);
                keys = null;
            }

            @Override
            public Object call() throws Exception {
                return this.getValue();
            }

            public String getValue() {
                return new StringBuilder().append(System.getProperty(strings[CrashReport2.intConstants[0]])).append(strings[CrashReport2.intConstants[1]]).append(System.getProperty(strings[CrashReport2.intConstants[2]])).toString();
            }
        });
        // Value: three system properties, named by decoded texts 0, 2 and 4, with texts 1 and 3
        // between them, built the same way as the second entry.
        this.systemDetails.addLazy(CrashReport2.stringTable[CrashReport2.intConstants[4]], new Callable() {
            private static String[] keys;
            private static String[] strings;

            static {
                initKeys();
                initStrings();
            }

            private static void initKeys() {
                final String fileName = new Exception().getStackTrace()[CrashReport2.intConstants[0]].getFileName();
                keys = fileName.substring(fileName.indexOf("") + CrashReport2.intConstants[1], fileName.lastIndexOf("")).split("");
            }

            private static void initStrings() {
                strings = new String[CrashReport2.intConstants[5]];
                strings[CrashReport2.intConstants[0]] = decryptBlockCipher(keys[CrashReport2.intConstants[0]], keys[CrashReport2.intConstants[1]]);
                strings[CrashReport2.intConstants[1]] = decryptXOR(keys[CrashReport2.intConstants[2]], keys[CrashReport2.intConstants[3]]);
                strings[CrashReport2.intConstants[2]] = decryptXOR(keys[CrashReport2.intConstants[4]], keys[CrashReport2.intConstants[5]]);
                strings[CrashReport2.intConstants[3]] = decryptBlockCipher(keys[CrashReport2.intConstants[6]], keys[CrashReport2.intConstants[7]]);
                strings[CrashReport2.intConstants[4]] = decryptDES(keys[CrashReport2.intConstants[8]], keys[CrashReport2.intConstants[9]]);
                keys = null;
            }

            @Override
            public Object call() throws Exception {
                return this.getValue();
            }

            public String getValue() {
                return new StringBuilder().append(System.getProperty(strings[CrashReport2.intConstants[0]])).append(strings[CrashReport2.intConstants[1]]).append(System.getProperty(strings[CrashReport2.intConstants[2]])).append(strings[CrashReport2.intConstants[3]]).append(System.getProperty(strings[CrashReport2.intConstants[4]])).toString();
            }
        });
        // Value: the heap figures of the running JVM, interleaved with six decoded texts.
        this.systemDetails.addLazy(CrashReport2.stringTable[CrashReport2.intConstants[5]], new Callable() {
            private static String[] keys;
            private static String[] strings;

            static {
                initKeys();
                initStrings();
            }

            private static void initKeys() {
                final String fileName = new Exception().getStackTrace()[CrashReport2.intConstants[0]].getFileName();
                keys = fileName.substring(fileName.indexOf("") + CrashReport2.intConstants[1], fileName.lastIndexOf("")).split("");
            }

            private static void initStrings() {
                strings = new String[CrashReport2.intConstants[6]];
                strings[CrashReport2.intConstants[0]] = decryptBlockCipher(keys[CrashReport2.intConstants[0]], keys[CrashReport2.intConstants[1]]);
                strings[CrashReport2.intConstants[1]] = decryptDES(keys[CrashReport2.intConstants[2]], keys[CrashReport2.intConstants[3]]);
                strings[CrashReport2.intConstants[2]] = decryptDES(keys[CrashReport2.intConstants[4]], keys[CrashReport2.intConstants[5]]);
                strings[CrashReport2.intConstants[3]] = decryptBlockCipher(keys[CrashReport2.intConstants[6]], keys[CrashReport2.intConstants[7]]);
                strings[CrashReport2.intConstants[4]] = decryptXOR(keys[CrashReport2.intConstants[8]], keys[CrashReport2.intConstants[9]]);
                strings[CrashReport2.intConstants[5]] = decryptBlockCipher(keys[CrashReport2.intConstants[10]], keys[CrashReport2.intConstants[11]]);
                keys = null;
            }

            @Override
            public Object call() throws Exception {
                return this.getValue();
            }

            // Reports free, total and maximum heap both in bytes and in whole mebibytes. Dividing
            // by 1024 twice truncates, so 536870912 bytes gives 512 and 536870911 bytes gives 511.
            public String getValue() {
                final Runtime runtime = Runtime.getRuntime();
                final long maxMemory = runtime.maxMemory();
                final long totalMemory = runtime.totalMemory();
                final long freeMemory = runtime.freeMemory();
                return new StringBuilder().append(freeMemory).append(strings[CrashReport2.intConstants[0]]).append(freeMemory / 1024L / 1024L).append(strings[CrashReport2.intConstants[1]]).append(totalMemory).append(strings[CrashReport2.intConstants[2]]).append(totalMemory / 1024L / 1024L).append(strings[CrashReport2.intConstants[3]]).append(maxMemory).append(strings[CrashReport2.intConstants[4]]).append(maxMemory / 1024L / 1024L).append(strings[CrashReport2.intConstants[5]]).toString();
            }
        });
        // Value: the JVM input arguments that start with decoded text 0, together with how many
        // there are.
        this.systemDetails.addLazy(CrashReport2.stringTable[CrashReport2.intConstants[6]], new Callable() {
            private static String[] keys;
            private static String[] strings;

            static {
                initKeys();
                initStrings();
            }

            private static void initKeys() {
                final String fileName = new Exception().getStackTrace()[CrashReport2.intConstants[0]].getFileName();
                keys = fileName.substring(fileName.indexOf("") + CrashReport2.intConstants[1], fileName.lastIndexOf("")).split("");
            }

            private static void initStrings() {
                strings = new String[CrashReport2.intConstants[3]];
                strings[CrashReport2.intConstants[0]] = decryptDES(keys[CrashReport2.intConstants[0]], keys[CrashReport2.intConstants[1]]);
                strings[CrashReport2.intConstants[1]] = decryptDES(keys[CrashReport2.intConstants[2]], keys[CrashReport2.intConstants[3]]);
                strings[CrashReport2.intConstants[2]] = decryptXOR(keys[CrashReport2.intConstants[4]], keys[CrashReport2.intConstants[5]]);
                keys = null;
            }

            @Override
            public Object call() throws Exception {
                return this.getValue();
            }

            public String getValue() {
                final StringBuilder sb = new StringBuilder();
                int n = CrashReport2.intConstants[0];
                // The list comes from the runtime MXBean, so it holds the arguments given to the
                // JVM itself and not the program's own arguments.
                for (final String s : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
                    if (nullizer(s.startsWith(strings[CrashReport2.intConstants[0]]) ? 1 : 0)) {
                        // n++ tests the count from before this argument, so separator text 1 goes
                        // before every matching argument except the first. Three matches give two
                        // separators and n = 3.
                        if (greaterThanZero(n++)) {
                            sb.append(strings[CrashReport2.intConstants[1]]);
                        }
                        sb.append(s);
                    }
                    if (CrashReport2.intConstants[0] != 0) {
                        return null;
                    }
                }
                // Text 2 is a format pattern that receives the count first and the joined
                // arguments second.
                return String.format(strings[CrashReport2.intConstants[2]], n, sb.toString());
            }
        });
        // Value: the client mod name from ClientBrandRetriever, read each time the entry is
        // called, with no decoded texts.
        this.systemDetails.addLazy(CrashReport2.stringTable[CrashReport2.intConstants[7]], new Callable() {
            @Override
            public Object call() throws Exception {
                return this.getValue();
            }

            public String getValue() throws Exception {
                return ClientBrandRetriever.getClientModName();
            }
        });
        // Runs after every entry is registered, so the hook receives the report and a system
        // details category that already holds all seven entries.
        optifine.CrashReporter.onCrashReport(this, this.systemDetails);
    }

    /**
     * Takes the file name recorded in frame 0 of a fresh exception, which is this method, cuts out
     * the text between two markers and splits it into the pieces stored in encodedKeys.
     */
    private static void initFileNameKeys() {
        final String fileName = new Exception().getStackTrace()[CrashReport2.intConstants[0]].getFileName();
        CrashReport2.encodedKeys = fileName.substring(fileName.indexOf("") + CrashReport2.intConstants[1], fileName.lastIndexOf("")).split("");
    }
}
