/*
 * Base for named properties with a fixed value class, giving equality, hashing and a descriptive
 * toString on top of the subclass's getValues. Its static initializer runs in a fixed order: it
 * fills a small table of integer constants, splits a string table out of the class's own source
 * file name, turns pairs of those strings into three toString labels with an XOR or DES decode,
 * and then drops the raw table. Equality and hashing depend only on the name and the value class,
 * so two properties with the same name and class but different value sets count as equal.
 */
package unnamed;

import com.google.common.base.Objects;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AbstractProperty<T extends Comparable<T>> implements NamedValueType<T> {

	private final String name;
	private final Class< T > valueClass;
	
	private static String[] messages;
	private static int[] constants;
	
    private static String[] encodedParts;

    protected AbstractProperty(final String name, final Class< T > valueClass) {
    	this.valueClass = valueClass;
        this.name = name;
        
    }
    
    
    @Override
    public String getName() {
    	
        return this.name;
        
    }
    
    @Override
    public String toString() {
    	
		// The three labels are messages[0], [1] and [2] (constants 0, 1 and 2 evaluate to those
		// indexes), paired with the name, the value class and the subclass's value set.
		return Objects.toStringHelper(this).add(messages[constants[0]], name).add(messages[constants[1]], valueClass).add(messages[constants[2]], getValues()).toString();
		
	}
    
    @Override
    public Class< T > getValueClass() {
    	
    	return valueClass;
    	
    }
 
    @Override
    public boolean equals(final Object object) {
    	
        if (isSame(this, object)) {

            // constants[1] is 1, so the identical-object case returns true.
            return constants[1] != 0;

        }

        // constants[0] is 0, so null or an object of a different runtime class gives false; the
        // classes must match exactly, so a subclass instance never equals its parent.
        if (!isNotNull(object) || isNotSame(this.getClass(), object.getClass())) {

            return constants[0] != 0;

        }

        AbstractProperty other = (AbstractProperty) object;

        // Each ternary yields 1 or 0 and isNonZero turns it back into a boolean, so the result is
        // true only when both the value class and the name match.
        return isNonZero(this.valueClass.equals(other.valueClass) ? constants[1] : constants[0])
                && isNonZero(this.name.equals(other.name) ? constants[1] : constants[0]);
        
    }
    
    @Override
    public int hashCode() {
    	
        // constants[3] is 31, giving 31 * valueClass.hashCode() + name.hashCode(), which agrees
        // with equals because both use only these two fields.
        return constants[3] * this.valueClass.hashCode() + this.name.hashCode();
    
    }

    private static String desDecode(String value, String key) {
    	
        try {

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digestBytes = md5.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key (constants[7] is 8), so only the first 8 of the 16 MD5 bytes
            // of the key string are used.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(digestBytes, constants[7]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            // Mode constants[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {

            // On any failure the trace is printed and null is returned instead of throwing, so a
            // bad pair leaves a null label.
            e.printStackTrace();

        }

        return null;

    }
    
    private static String xorDecode(String value, String key) {

        value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        int dex = constants[0];
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyArray = key.toCharArray();

        for (char c : value.toCharArray()) {

            // Each char is XORed with the key char at the same index modulo the key length,
            // starting at index 0; for text "ab" and key "x", both chars are XORed with 'x'.
            stringBuilder.append((char) (((int) c) ^ (int) keyArray[dex % keyArray.length]));
            "".length();
            dex++;

            "".length();

            if (2 <= -" ".length()) {

                return null;

            }

        }

        return String.valueOf(stringBuilder);

    }

    private static boolean isNotNull(Object object) {

        return object != null;

    }

    private static boolean isNotSame(Object objectOne, Object objectTwo) {

        return objectOne != objectTwo;

    }

    private static boolean isSame(Object objectOne, Object objectTwo) {

        return objectOne == objectTwo;

    }

    private static boolean isNonZero(int i) {

        return i != 0;

    }

    static {

        // Order matters: the other two initializers index through constants, and initMessages
        // reads the encodedParts that initFileName fills.
        initConstants();
        initFileName();
        initMessages();

    }

    private static void initFileName() {

        // The encoded string table is carried in the source file name.
        String fullName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fullName
                .substring(fullName.indexOf("\u00e4") + constants[1],
                        fullName.lastIndexOf("\u00fc"))
                .split("\u00f6");

    }

    private static void initConstants() {

        constants = new int[8];
        constants[0] = (0x4B ^ 0x5E ^ (0x2F ^ 0x22) << " ".length()) << " ".length()
                & ((0xC2 ^ 0xE3 ^ (0xA1 ^ 0xB6) << " ".length()) << " ".length() ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = 0x25 ^ 0x3A;
        constants[4] = "   ".length();
        constants[5] = " ".length() << (" ".length() << " ".length());
        constants[6] = (0x2B ^ 2) << (" ".length() << " ".length()) ^ 125 + 144 - 235 + 127;
        constants[7] = " ".length() << "   ".length();

    }

    private static void initMessages() {
    	
        // Three labels: part 0 is XOR-decoded with part 1 as key, and parts 2 and 4 are
        // DES-decoded with parts 3 and 5 as keys (constants 4, 5 and 6 are 3, 4 and 5).
        messages = new String[constants[4]];
        messages[constants[0]] = xorDecode(encodedParts[constants[0]], encodedParts[constants[1]]);
        messages[constants[1]] = desDecode(encodedParts[constants[2]], encodedParts[constants[4]]);
        messages[constants[2]] = desDecode(encodedParts[constants[5]], encodedParts[constants[6]]);
        // The raw parts are not needed once decoded; after this, initMessages cannot run again.
        encodedParts = null;

    }
}
