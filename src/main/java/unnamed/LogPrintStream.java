/*
 * Sends println(Object) and println(String) text to a Log4j logger instead of the wrapped stream,
 * adding a prefix and the caller's source file and line. Class loading fills the number table,
 * reads the log pattern's cipher text and key from the source file name, decrypts the pattern,
 * then gets the logger. Both println overrides go through logLine.
 */
package unnamed;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogPrintStream extends PrintStream {

    private static String[] encodedStrings;
    private static int[] constants;
    private static String[] decodedStrings;
    private static final Logger logger;
    private final String prefix;

    static {
        // This order is required: every later helper indexes constants, and decodeStrings reads
        // what initEncodedStrings stored.
        initConstants();
        initEncodedStrings();
        decodeStrings();
        logger = LogManager.getLogger();
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // constants[5] is 8, so the 16-byte MD5 digest is cut to the 8 bytes a DES key takes.
            keyBytes = Arrays.copyOf(keyBytes, constants[5]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] cipherText = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));

            return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 1 << 1 | 1;
        constants[1] = 0;
        constants[2] = 1 << (1 << 1);
        constants[3] = 1;
        constants[4] = 1 << 1;
        constants[5] = 1 << (1 << 1 | 1);
    }

    private static void decodeStrings() {
        decodedStrings = new String[constants[3]];
        decodedStrings[constants[1]] = decryptDes(encodedStrings[constants[1]], encodedStrings[constants[3]]);
        encodedStrings = null;
    }

    // The encoded strings are carried in this class's source file name.
    private static void initEncodedStrings() {
        // Frame 0 is this method itself, so getFileName gives this class's source file; the part
        // between the first "ä" and the last "ü", split on "ö", yields cipher text at index 0 and
        // key at index 1.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[3], fileName.lastIndexOf("ü")).split("ö");
    }

    public LogPrintStream(String string, OutputStream outputStream) {
        super(outputStream);
        this.prefix = string;
    }

    // Logs the line together with the calling file and line number.
    private void logLine(String string) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // constants[0] is 3: frame 0 is getStackTrace, 1 is logLine, 2 is the println override,
        // and 3 is the code that called println.
        StackTraceElement stackTraceElement = stackTrace[Math.min(constants[0], stackTrace.length)];
        // The decoded pattern gets four parameters in order: prefix, caller file name, caller line
        // number and the text.
        LogPrintStream.logger.info(decodedStrings[constants[1]], this.prefix, stackTraceElement.getFileName(), stackTraceElement.getLineNumber(), string);
    }

    @Override
    public void println(Object object) {
        logLine(String.valueOf(object));
    }

    @Override
    public void println(String string) {
        logLine(string);
    }
}
