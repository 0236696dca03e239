/*
 * Provides native-ordered direct NIO buffers sized in elements, and synchronized wrappers that
 * create and delete OpenGL display lists. The static initializer runs in a fixed order: it fills
 * the index table, then splits a text table out of this class's source file name, then turns pairs
 * of those pieces into the four texts used in the list-creation failure message. Each step reads
 * what the step before it set. If any step throws, class initialization fails and no method of the
 * class is usable.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public class GlUtil {

    private static String[] errorMessages;
    private static String[] fileNameParts;
    private static int[] constants;

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
     * the same position modulo the key length, so a three-character key repeats every three
     * characters. An empty key makes the modulo throw ArithmeticException.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = constants[0];
        char[] encChars = encoded.toCharArray();
        int i2 = encChars.length;
        int cnt = constants[0];
        while (GlUtil.isLessThan(cnt, i2)) {
            char c = encChars[cnt];
            char k = keyChars[i % keyChars.length];
            out.append((char)(c ^ k));
            ++i;
            ++cnt;
        }
        return String.valueOf(out);
    }

    private static boolean isNonZero(int v) {
        return v != 0;
    }

    public static IntBuffer createIntBuffer(int i) {
        // Each int takes four bytes, so the count is shifted left by two: 16 ints allocate 64
        // bytes.
        return GlUtil.allocateBuffer(i << constants[2]).asIntBuffer();
    }

    /**
     * Uses the 16-byte MD5 digest of the key text as the Blowfish key, Base64-decodes the data and
     * decrypts it with the provider's default Blowfish mode and padding. Any failure is printed
     * and yields null, which is later appended to the message as the text "null".
     */
    private static String blowfishDecrypt(String data, String keyStr) {
        try {
            byte[] keyHash = MessageDigest.getInstance("MD5").digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyHash, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            int cm = constants[2];
            cipher.init(cm, key);
            byte[] o = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(o), StandardCharsets.UTF_8);
        }
        catch (Exception t) {
            t.printStackTrace();
            return null;
        }
    }

    // The encoded string table is carried in this class's source file name.
    private static void initFileNameParts() {
        // Element zero of a fresh stack trace is this method's own frame, so its file name is the
        // source file this class was compiled from. If no file name was recorded, getFileName
        // returns null and initialization fails.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        int top = constants[0];
        StackTraceElement first = stackTrace[top];
        String fileName = first.getFileName();
        // Keeps the text after the first ä up to the last ü and splits it on ö. The first marker
        // must come before the last one, or substring throws.
        String trimmed = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc"));
        fileNameParts = trimmed.split("\u00f6");
    }

    public static FloatBuffer createFloatBuffer(int i) {
        return GlUtil.allocateBuffer(i << constants[2]).asFloatBuffer();
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    public static synchronized void deleteList(int listId) {
        // Deletes exactly one list, because constants[1] is 1.
        GL11.glDeleteLists(listId, constants[1]);
    }

    public static synchronized ByteBuffer allocateBuffer(int byteSize) {
        // LWJGL's GL calls read direct buffers, and native order makes multi-byte values read
        // correctly on the running platform.
        return ByteBuffer.allocateDirect(byteSize).order(ByteOrder.nativeOrder());
    }

    private static void initErrorMessages() {
        // Pieces are consumed in pairs, data then key: pieces 0–3 are XOR-decoded and pieces 4–7
        // are Blowfish-decrypted, so the file name must split into at least eight pieces.
        errorMessages = new String[constants[4]];
        errorMessages[constants[0]] = GlUtil.xorDecode(fileNameParts[constants[0]], fileNameParts[constants[1]]);
        errorMessages[constants[1]] = GlUtil.xorDecode(fileNameParts[constants[2]], fileNameParts[constants[3]]);
        errorMessages[constants[2]] = GlUtil.blowfishDecrypt(fileNameParts[constants[4]], fileNameParts[constants[5]]);
        errorMessages[constants[3]] = GlUtil.blowfishDecrypt(fileNameParts[constants[6]], fileNameParts[constants[7]]);
        // The raw pieces are dropped once decoded; nothing reads them afterwards.
        fileNameParts = null;
    }

    private static void initConstants() {
        // Every other array index in the class comes from this table, so it must be filled before
        // the other initializers run.
        constants = new int[8];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
    }

    public static synchronized int createLists(int range) {
        int idx;
        // glGenLists returns 0 when it cannot reserve range consecutive list names, and that is
        // the only case treated as failure.
        if (GlUtil.isZero(idx = GL11.glGenLists(range))) {
            int errorCode = GL11.glGetError();
            // Falls back to a fixed text when glGetError reports no error code; otherwise it uses
            // GLU's description of the code.
            String errorStr = errorMessages[constants[0]];
            if (GlUtil.isNonZero(errorCode)) {
                errorStr = GLU.gluErrorString(errorCode);
            }
            StringBuilder sb = new StringBuilder();
            // Message layout: text one, the requested range, text two, the numeric error code,
            // text three, then the error description.
            StringBuilder message = sb.append(errorMessages[constants[1]]).append(range).append(errorMessages[constants[2]]).append(errorCode).append(errorMessages[constants[3]]).append(errorStr);
            throw new IllegalStateException(String.valueOf(message));
        }
        return idx;
    }

    private static boolean isZero(int v) {
        return v == 0;
    }

    public static synchronized void deleteLists(int listId, int range) {
        GL11.glDeleteLists(listId, range);
    }

    static {
        GlUtil.initConstants();
        GlUtil.initFileNameParts();
        GlUtil.initErrorMessages();
    }
}
