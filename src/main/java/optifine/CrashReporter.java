/*
 * Adds settings and renderer details to a crash report and, when the snooper option is on, passes
 * the full report and a one-line summary to a FileUploadThread. The static initializer builds an
 * integer table, then splits pieces out of the current stack frame's source file name and decodes
 * them in pairs into a string table. Every label, key and text piece used later is looked up in
 * that string table by an index taken from the integer table, so static initialization must finish
 * before any public method runs. onCrashReport is the entry point: it filters the crash, calls
 * extendCrashReport, builds the body with makeReport and the summary with makeSummary, then starts
 * the upload thread.
 */
package optifine;

import unnamed.TraceLogger;
import unnamed.CrashReport2;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.settings.GameSettings;
import wellevia.client.Shaders;

public class CrashReporter
{
    /**
     * Index table filled once in the static block; array indexes, the cipher mode and the thread
     * priority elsewhere all read from it, so changing one slot changes every lookup that uses
     * that slot.
     */
    private static int[] intConstants;
    /**
     * Decoded text table; it is written only during static initialization and always read through
     * indexes from intConstants.
     */
    private static String[] strings;
    /**
     * Encoded pieces consumed in pairs, text then key, by initStringTable, and set to null once
     * every slot is decoded.
     */
    private static String[] classNameChars;

    /**
     * The order of these calls is fixed: the other two read intConstants, and initStringTable
     * reads classNameChars, which splitClassNameChars fills.
     */
    static
    {
    	initIntConstants();
    	splitClassNameChars();
    	initStringTable();
    }

    private static void splitClassNameChars()
    {
    	// If the class carries no source file information, getFileName returns null, and the
    	// substring call below then fails the whole static initializer.
    	String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
    	classNameChars = fileName.substring(fileName.indexOf("") + intConstants[1], fileName.lastIndexOf("")).split("");
    }

    private static void initStringTable()
    {
        // decryptDes and decryptWithDigestKey catch every failure and store null, so a bad pair
        // leaves an empty slot instead of stopping class loading; xorDecode has no catch, so its
        // errors escape the static initializer.
        strings = new String[intConstants[30]];
        strings[intConstants[0]] = decryptDes(classNameChars[intConstants[0]], classNameChars[intConstants[1]]);
        strings[intConstants[1]] = xorDecode(classNameChars[intConstants[2]], classNameChars[intConstants[3]]);
        strings[intConstants[2]] = decryptDes(classNameChars[intConstants[4]], classNameChars[intConstants[6]]);
        strings[intConstants[3]] = decryptWithDigestKey(classNameChars[intConstants[7]], classNameChars[intConstants[8]]);
        strings[intConstants[4]] = decryptWithDigestKey(classNameChars[intConstants[9]], classNameChars[intConstants[10]]);
        strings[intConstants[6]] = decryptWithDigestKey(classNameChars[intConstants[5]], classNameChars[intConstants[11]]);
        strings[intConstants[7]] = decryptWithDigestKey(classNameChars[intConstants[12]], classNameChars[intConstants[13]]);
        strings[intConstants[8]] = decryptDes(classNameChars[intConstants[14]], classNameChars[intConstants[15]]);
        strings[intConstants[9]] = decryptDes(classNameChars[intConstants[16]], classNameChars[intConstants[17]]);
        strings[intConstants[10]] = decryptDes(classNameChars[intConstants[18]], classNameChars[intConstants[19]]);
        strings[intConstants[5]] = decryptDes(classNameChars[intConstants[20]], classNameChars[intConstants[21]]);
        strings[intConstants[11]] = xorDecode(classNameChars[intConstants[22]], classNameChars[intConstants[23]]);
        strings[intConstants[12]] = decryptDes(classNameChars[intConstants[24]], classNameChars[intConstants[25]]);
        strings[intConstants[13]] = xorDecode(classNameChars[intConstants[26]], classNameChars[intConstants[27]]);
        strings[intConstants[14]] = decryptWithDigestKey(classNameChars[intConstants[28]], classNameChars[intConstants[29]]);
        strings[intConstants[15]] = xorDecode(classNameChars[intConstants[30]], classNameChars[intConstants[31]]);
        strings[intConstants[16]] = decryptWithDigestKey(classNameChars[intConstants[32]], classNameChars[intConstants[33]]);
        strings[intConstants[17]] = decryptWithDigestKey(classNameChars[intConstants[34]], classNameChars[intConstants[35]]);
        strings[intConstants[18]] = xorDecode(classNameChars[intConstants[36]], classNameChars[intConstants[37]]);
        strings[intConstants[19]] = decryptWithDigestKey(classNameChars[intConstants[38]], classNameChars[intConstants[39]]);
        strings[intConstants[20]] = decryptDes("", "");
        strings[intConstants[21]] = decryptWithDigestKey("", "");
        strings[intConstants[22]] = decryptWithDigestKey("", "");
        strings[intConstants[23]] = decryptWithDigestKey("", "");
        strings[intConstants[24]] = xorDecode("", "");
        strings[intConstants[25]] = decryptWithDigestKey("", "");
        strings[intConstants[26]] = xorDecode("", "");
        strings[intConstants[27]] = decryptWithDigestKey("", "");
        strings[intConstants[28]] = decryptWithDigestKey("", "");
        strings[intConstants[29]] = decryptWithDigestKey("", "");
        // Drops the encoded pieces; nothing reads classNameChars afterwards, and running
        // initStringTable a second time would fail on the null array.
        classNameChars = null;
    }

    /**
     * Hashes the key's UTF-8 bytes, truncates the digest to the length in intConstants[9] to form
     * a DES key, Base64-decodes the text, decrypts it, and reads the plaintext as UTF-8.
     */
    private static String decryptDes(String text, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode comes from intConstants[2], the same slot that also indexes strings
            // and classNameChars, so that slot cannot be changed for one use alone.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Any failure, such as bad Base64, a wrong key or a padding error, is printed and
            // turned into null rather than thrown.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares references; onCrashReport uses it on Class objects, where identity picks out
     * exactly one class within one class loader.
     */
    private static boolean isSameObject(Object first, Object second)
    {
        return first == second;
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    /**
     * Fills forty slots with fixed values computed from shifts and XORs of literals and string
     * lengths, so the results never depend on runtime input.
     */
    private static void initIntConstants()
    {
    	intConstants = new int[40];
        intConstants[0] = (0x13 ^ 0xC) & ~(0xA6 ^ 0xB9);
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = ((0x5B ^ 0x40) << (" ".length() << " ".length()) ^ (0x43 ^ 0x2A)) << " ".length();
        intConstants[6] = (0xCF ^ 0xC2) << "   ".length() ^ 0x25 ^ 0x48;
        intConstants[7] = "   ".length() << " ".length();
        intConstants[8] = 0x9D ^ 0x9A;
        intConstants[9] = " ".length() << "   ".length();
        intConstants[10] = ((0xAA ^ 0x8D) << " ".length() ^ 0xE7 ^ 0xA0);
        intConstants[11] = (0x21 ^ 0x3A) << (" ".length() << " ".length()) ^ 0x3B ^ 0x5C;
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = 0x59 ^ 0x4C ^ "   ".length() << "   ".length();
        intConstants[14] = (174 + 82 - 212 + 153 ^ (0x77 ^ 0x16) << " ".length()) << " ".length();
        intConstants[15] = 0x9B ^ 0x9C ^ " ".length() << "   ".length();
        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[17] = (0xDC ^ 0x89) << " ".length() ^ 18 + 80 - -20 + 69;
        intConstants[18] = (0x73 ^ 0x7A) << " ".length();
        intConstants[19] = 0x80 ^ 0x93;
        intConstants[20] = ((7 ^ 8) << " ".length() ^ (0xAF ^ 0xB4)) << (" ".length() << " ".length());
        intConstants[21] = (0x70 ^ 0x59) << " ".length() ^ 0x26 ^ 0x61;
        intConstants[22] = ((0xB5 ^ 0xBE) << " ".length() ^ 0x43 ^ 0x5E) << " ".length();
        intConstants[23] = 0x79 ^ 0x6E;
        intConstants[24] = "   ".length() << "   ".length();
        intConstants[25] = 0x72 ^ 0x6B;
        intConstants[26] = (23 + 146 - 86 + 76 ^ (0xE7 ^ 0xAE) << " ".length()) << " ".length();
        intConstants[27] = 0x4D ^ 0x56;
        intConstants[28] = (0xBE ^ 0xA9 ^ " ".length() << (" ".length() << (" ".length() << " ".length()))) << (" ".length() << " ".length());
        intConstants[29] = 8 ^ 0x79 ^ (0x43 ^ 0x58) << (" ".length() << " ".length());
        intConstants[30] = (0xBF ^ 0xB0) << " ".length();
        intConstants[31] = 0x4E ^ 0x51;
        intConstants[32] = " ".length() << (0x4F ^ 0x4A);
        intConstants[33] = (0x33 ^ 0x3E) << (" ".length() << " ".length()) ^ 0xB2 ^ 0xA7;
        intConstants[34] = ((0xEB ^ 0xAC) << " ".length() ^ 59 + 51 - 16 + 65) << " ".length();
        intConstants[35] = 0xE ^ 0x2D;
        intConstants[36] = (0x4E ^ 0x47) << (" ".length() << " ".length());
        intConstants[37] = 0x53 ^ 0xC ^ (0x34 ^ 0x9) << " ".length();
        intConstants[38] = (0x46 ^ 0x55) << " ".length();
        intConstants[39] = 0x28 ^ 0x4F ^ " ".length() << ("   ".length() << " ".length());
    }

    private static boolean isLessThan(int left, int right)
    {
        return left < right;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    /**
     * Appends labelled entries to the category: the version first, five settings-derived values
     * only when game settings exist, then the shader pack, OpenGL version, renderer, vendor and
     * processor count.
     */
    public static void extendCrashReport(TraceLogger category)
    {
    	category.addEntry(strings[intConstants[19]], Config.getVersion());

        // Without game settings the category gets just the version plus the last five entries.
        if (isNotNull(Config.getGameSettings()))
        {
        	category.addEntry(strings[intConstants[20]], String.valueOf((new StringBuilder()).append(Config.getChunkViewDistance())));
        	category.addEntry(strings[intConstants[21]], String.valueOf((new StringBuilder()).append(Config.getMipmapLevels())));
        	category.addEntry(strings[intConstants[22]], String.valueOf((new StringBuilder()).append(Config.getAnisotropicFilterLevel())));
        	category.addEntry(strings[intConstants[23]], String.valueOf((new StringBuilder()).append(Config.getAntialiasingLevel())));
        	category.addEntry(strings[intConstants[24]], String.valueOf((new StringBuilder()).append(Config.isMultiTexture())));
        }

        // Going through a StringBuilder turns a null pack name into the text "null" instead of
        // failing.
        category.addEntry(strings[intConstants[25]], String.valueOf((new StringBuilder()).append(Shaders.getShaderPackName())));
        category.addEntry(strings[intConstants[26]], String.valueOf((new StringBuilder()).append(Config.openGlVersion)));
        category.addEntry(strings[intConstants[27]], String.valueOf((new StringBuilder()).append(Config.openGlRenderer)));
        category.addEntry(strings[intConstants[28]], String.valueOf((new StringBuilder()).append(Config.openGlVendor)));
        category.addEntry(strings[intConstants[29]], String.valueOf((new StringBuilder()).append(Config.getAvailableProcessors())));
    }

    private static boolean isPositive(int value)
    {
        return value > 0;
    }

    /**
     * Works like decryptDes but uses the full digest as key material with no truncation; failures
     * are likewise printed and yield null.
     */
    private static String decryptWithDigestKey(String text, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the text as UTF-8, then XORs each char with the key char at the same position
     * modulo key length; with key "ab", the third char is XORed with 'a' again.
     */
    private static String xorDecode(String text, String key)
    {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both positions start from the same table value and advance together, so keyIndex always
        // equals index.
        int keyIndex = intConstants[0];
        char[] textChars = text.toCharArray();
        char[] charsToDecode = textChars;
        int length = textChars.length;
        int index = intConstants[0];

        // XOR each character with the key, repeating the key as needed
        while (isLessThan(index, length))
        {
            char nextChar = charsToDecode[index];
            stringbuilder.append((char)(nextChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }

        return String.valueOf(stringbuilder);
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }

    /**
     * Returns without changing anything when settings are missing, the snooper is off, there is no
     * cause, the cause is exactly Throwable, or its class name contains the first string-table
     * entry.
     */
    public static void onCrashReport(CrashReport2 crashReport, TraceLogger category)
    {
        try
        {
            GameSettings gamesettings = Config.getGameSettings();

            if (isNull(gamesettings))
            {
                return;
            }

            // Only report when the snooper is enabled
            if (isZero(gamesettings.snooperEnabled ? 1 : 0))
            {
                return;
            }

            Throwable throwable = crashReport.getCrashCause();

            if (isNull(throwable))
            {
                return;
            }

            // Only an exact Throwable instance is skipped; subclasses such as RuntimeException
            // pass because Class objects are compared by identity.
            if (isSameObject(throwable.getClass(), Throwable.class))
            {
                return;
            }

            // The match is a plain substring test on the fully qualified name, so text in the
            // package part also causes a skip.
            if (isNonZero(throwable.getClass().getName().contains(strings[intConstants[0]]) ? 1 : 0))
            {
                return;
            }

            // The category is extended before the upload starts, so the local crash report gets
            // these entries even if the steps below throw.
            extendCrashReport(category);
            String s = strings[intConstants[1]];
            String report = makeReport(crashReport);
            // Encodes with the charset named by a string-table entry; an unknown name throws
            // UnsupportedEncodingException, which the catch below logs.
            byte[] reportBytes = report.getBytes(strings[intConstants[2]]);
            // The callback is empty, so the outcome of the upload is never seen here.
            IFileUploadListener listener = new IFileUploadListener()
            {
                @Override
                public void fileUploadFinished(String url, byte[] content, Throwable exception)
                {
                }
            };
            // The header map carries the version and the summary; makeSummary runs a second time
            // here after makeReport has already built it once.
            Map map = new HashMap();
            map.put(strings[intConstants[3]], Config.getVersion());
            map.put(strings[intConstants[4]], makeSummary(crashReport));
            FileUploadThread fileuploadthread = new FileUploadThread(s, map, reportBytes, listener);
            // The priority comes from the integer table; setPriority throws
            // IllegalArgumentException for values outside MIN_PRIORITY to MAX_PRIORITY, and the
            // catch would then log it.
            fileuploadthread.setPriority(intConstants[5]);
            fileuploadthread.start();
            // Blocks the crashing thread for one second so the upload thread can make progress;
            // the thread is not joined, so the upload may still be running afterwards.
            Thread.sleep(1000L);
        }
        catch (Exception e)
        {
            // Errors are only logged through Config.dbg as the exception class name, a separator
            // entry and the message; they never reach the crash handler.
            Config.dbg(String.valueOf((new StringBuilder(String.valueOf(e.getClass().getName()))).append(strings[intConstants[6]]).append(e.getMessage())));
        }
    }

    /**
     * Builds the uploaded body in this order: a version line, the summary wrapped in two table
     * pieces, another fixed piece, the complete crash report text and a closing piece.
     */
    private static String makeReport(CrashReport2 crashReport)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(String.valueOf((new StringBuilder(strings[intConstants[7]])).append(Config.getVersion()).append(strings[intConstants[8]])));
        stringbuffer.append(String.valueOf((new StringBuilder(strings[intConstants[9]])).append(makeSummary(crashReport)).append(strings[intConstants[10]])));
        stringbuffer.append(strings[intConstants[5]]);
        stringbuffer.append(crashReport.getCompleteReport());
        stringbuffer.append(strings[intConstants[11]]);
        return stringbuffer.toString();
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    /**
     * Builds one line from the exception class, message, crash description and first stack frame,
     * joined by table pieces; a null cause returns a fixed table entry instead.
     */
    private static String makeSummary(CrashReport2 crashReport)
    {
        Throwable throwable = crashReport.getCrashCause();

        if (isNull(throwable))
        {
            return strings[intConstants[12]];
        }
        else
        {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            String firstFrame = strings[intConstants[13]];

            // An empty stack trace keeps the fallback text from the table rather than indexing an
            // empty array.
            if (isPositive(stackTrace.length))
            {
                firstFrame = stackTrace[intConstants[0]].toString().trim();
            }

            // getMessage may return null, which StringBuilder appends as the text "null".
            String summary = String.valueOf((new StringBuilder(String.valueOf(throwable.getClass().getName()))).append(strings[intConstants[14]]).append(throwable.getMessage()).append(strings[intConstants[15]]).append(crashReport.getDescription()).append(strings[intConstants[16]]).append(strings[intConstants[17]]).append(firstFrame).append(strings[intConstants[18]]));
            return summary;
        }
    }
}
