/*
 * Finds, by reflection, a boolean field of Minecraft that sits after the renderChunksMany field.
 * getField first locates renderChunksMany by writing two probe values into it on the live client
 * and keeping the declared boolean fields that matched both probes. It then asks ReflectorRaw for
 * a boolean field after that anchor. The static block must run in order: build the int table, cut
 * the parts from the source file name, then decode the log messages and drop the parts. Each
 * lookup failure logs a message with the Minecraft class name and returns null.
 */
package optifine;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;

public class FieldLocatorActionKeyF3 implements IFieldLocator
{
    /**
     * Four log-message fragments decoded at class load; getField wraps the Minecraft class name in
     * a pair of them.
     */
    private static String[] logMessages;
    /**
     * Small int table built first by initIntConstants; indices, boolean flags, the cipher mode and
     * the DES key length are all read from it.
     */
    private static int[] intConstants;
    /**
     * Ciphertext and key pieces cut from the source file name; set to null once the messages are
     * decoded.
     */
    private static String[] encryptedParts;
    
    /**
     * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at keyIndex
     * modulo the key length, so the key repeats: with a 2-char key the chars alternate between its
     * first and second key char. An empty key makes the modulo throw ArithmeticException.
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = FieldLocatorActionKeyF3.intConstants[0];
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, i = FieldLocatorActionKeyF3.intConstants[0]; isLessThan(i, length); ++i) {
            final char c = chars[i];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (-" ".length() > (0x22 ^ 0x64) << " ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }
    
    /**
     * Uses the 16-byte MD5 digest of the key string as the Blowfish key and decrypts the
     * Base64-decoded input; table entry 2 (1 << 1) is Cipher.DECRYPT_MODE. Any failure prints the
     * trace and returns null, leaving that message slot null.
     */
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(FieldLocatorActionKeyF3.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Works like decryptBlowfish but with DES; the MD5 digest is cut to 8 bytes (table entry 8, 1
     * << 3), the DES key size.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), FieldLocatorActionKeyF3.intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(FieldLocatorActionKeyF3.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNull(final Object obj) {
        return obj == null;
    }
    
    // The encrypted parts are taken from this class's source file name
    private static void initEncryptedParts() {
        // Reads the file name of a stack frame picked through the table; if that name has no ü,
        // the substring call throws and the class fails to initialize.
        final String fileName = new Exception().getStackTrace()[FieldLocatorActionKeyF3.intConstants[0]].getFileName();
        // Adds 1 to skip the ä marker, stops before the last ü, and splits the rest on ö into the
        // parts initLogMessages reads by index.
        FieldLocatorActionKeyF3.encryptedParts = fileName.substring(fileName.indexOf("ä") + FieldLocatorActionKeyF3.intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }
    
    private static boolean notEquals(final int first, final int second) {
        return first != second;
    }
    
    public FieldLocatorActionKeyF3() {
    }
    
    // Finds the renderChunksMany field by toggling its value and matching the boolean fields that follow it
    private Field getFieldRenderChunksMany() {
        final Minecraft mc = Minecraft.getMinecraft();
        // Saves the live value so it can be written back after both probes, leaving the client's
        // setting as it was.
        final boolean oldValue = mc.renderChunksMany;
        final Field[] fields = Minecraft.class.getDeclaredFields();
        mc.renderChunksMany = (FieldLocatorActionKeyF3.intConstants[1] != 0);
        // Collects the declared boolean fields whose value equals TRUE right after the first write
        // (intConstants[1] is 1, so the write is true).
        final Field[] fieldsTrue = ReflectorRaw.getFields(mc, fields, Boolean.TYPE, Boolean.TRUE);
        mc.renderChunksMany = (FieldLocatorActionKeyF3.intConstants[0] != 0);
        // Second probe uses the flag from intConstants[0] and collects the fields equal to FALSE.
        final Field[] fieldsFalse = ReflectorRaw.getFields(mc, fields, Boolean.TYPE, Boolean.FALSE);
        mc.renderChunksMany = oldValue;
        final Set<Field> setTrue = new HashSet<Field>(Arrays.asList(fieldsTrue));
        final Set<Field> setFalse = new HashSet<Field>(Arrays.asList(fieldsFalse));
        final Set<Field> common = new HashSet<Field>(setTrue);
        // Keeps only fields found by both probes.
        common.retainAll(setFalse);
        "".length();
        final Field[] commonFields = common.toArray(new Field[common.size()]);
        // Succeeds only when exactly one field is left (intConstants[1] is 1); zero or several
        // matches give null, since the anchor can't be told apart.
        return notEquals(commonFields.length, FieldLocatorActionKeyF3.intConstants[1]) ? null : commonFields[FieldLocatorActionKeyF3.intConstants[0]];
    }
    
    @Override
    public Field getField() {
        final Class mcClass = Minecraft.class;
        final Field renderChunksManyField = this.getFieldRenderChunksMany();
        // A missing anchor is logged with the class name between the first two messages.
        if (isNull(renderChunksManyField)) {
            Config.log(String.valueOf(new StringBuilder(FieldLocatorActionKeyF3.logMessages[FieldLocatorActionKeyF3.intConstants[0]]).append(mcClass.getName()).append(FieldLocatorActionKeyF3.logMessages[FieldLocatorActionKeyF3.intConstants[1]])));
            return null;
        }
        // Asks ReflectorRaw for a boolean field placed after the anchor, passing intConstants[0]
        // as the last argument; the result depends on how Minecraft's fields are laid out.
        final Field actionKeyF3Field = ReflectorRaw.getFieldAfter(Minecraft.class, renderChunksManyField, Boolean.TYPE, FieldLocatorActionKeyF3.intConstants[0]);
        if (isNull(actionKeyF3Field)) {
            // The second failure uses messages 2 and 3 around the class name.
            Config.log(String.valueOf(new StringBuilder(FieldLocatorActionKeyF3.logMessages[FieldLocatorActionKeyF3.intConstants[2]]).append(mcClass.getName()).append(FieldLocatorActionKeyF3.logMessages[FieldLocatorActionKeyF3.intConstants[3]])));
            return null;
        }
        return actionKeyF3Field;
    }
    
    private static boolean isLessThan(final int first, final int second) {
        return first < second;
    }
    
    /**
     * Fills four slots (table entry 4 is 1 << 2), each decoded from a ciphertext part and a key
     * part with XOR, DES, Blowfish and DES in that order. It needs the table and the parts already
     * set, then sets the parts to null, so it can run only once.
     */
    private static void initLogMessages() {
        (FieldLocatorActionKeyF3.logMessages = new String[FieldLocatorActionKeyF3.intConstants[4]])[FieldLocatorActionKeyF3.intConstants[0]] = xorDecode(FieldLocatorActionKeyF3.encryptedParts[FieldLocatorActionKeyF3.intConstants[0]], FieldLocatorActionKeyF3.encryptedParts[FieldLocatorActionKeyF3.intConstants[1]]);
        FieldLocatorActionKeyF3.logMessages[FieldLocatorActionKeyF3.intConstants[1]] = decryptDes(FieldLocatorActionKeyF3.encryptedParts[FieldLocatorActionKeyF3.intConstants[2]], FieldLocatorActionKeyF3.encryptedParts[FieldLocatorActionKeyF3.intConstants[3]]);
        FieldLocatorActionKeyF3.logMessages[FieldLocatorActionKeyF3.intConstants[2]] = decryptBlowfish(FieldLocatorActionKeyF3.encryptedParts[FieldLocatorActionKeyF3.intConstants[4]], FieldLocatorActionKeyF3.encryptedParts[FieldLocatorActionKeyF3.intConstants[5]]);
        FieldLocatorActionKeyF3.logMessages[FieldLocatorActionKeyF3.intConstants[3]] = decryptDes(FieldLocatorActionKeyF3.encryptedParts[FieldLocatorActionKeyF3.intConstants[6]], FieldLocatorActionKeyF3.encryptedParts[FieldLocatorActionKeyF3.intConstants[7]]);
        FieldLocatorActionKeyF3.encryptedParts = null;
    }
    
    /**
     * Builds the nine-entry table that every other static method indexes into, so it must run
     * first; the entries come from string lengths, shifts and XORs of literals.
     */
    private static void initIntConstants() {
        (FieldLocatorActionKeyF3.intConstants = new int[9])[0] = ((0x31 ^ 0x14) << " ".length() & ~((0xE7 ^ 0xC2) << " ".length()));
        FieldLocatorActionKeyF3.intConstants[1] = " ".length();
        FieldLocatorActionKeyF3.intConstants[2] = (" ".length() << " ".length());
        FieldLocatorActionKeyF3.intConstants[3] = "   ".length();
        FieldLocatorActionKeyF3.intConstants[4] = (" ".length() << (" ".length() << " ".length()));
        FieldLocatorActionKeyF3.intConstants[5] = (0x82 ^ 0x87);
        FieldLocatorActionKeyF3.intConstants[6] = ("   ".length() << " ".length());
        FieldLocatorActionKeyF3.intConstants[7] = ((0x82 ^ 0x89) << (" ".length() << (" ".length() << " ".length())) ^ 91 + 95 - 74 + 71);
        FieldLocatorActionKeyF3.intConstants[8] = (" ".length() << "   ".length());
    }
    
    static {
        // Order matters: the table feeds the parts lookup, and the parts feed message decoding; an
        // exception here leaves the class unusable.
        initIntConstants();
        initEncryptedParts();
        initLogMessages();
    }
}
