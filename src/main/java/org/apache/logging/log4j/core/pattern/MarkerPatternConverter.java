/*
 * Appends the event's marker, through its toString, when the event has one and nothing otherwise.
 * The converter's name and style are two texts from decodedStrings, built once by the static
 * initializer: it fills intConstants, cuts parts out of the source file name, then decodes one
 * pair with DES and one with XOR before dropping the parts. Options are accepted but play no part.
 */
package org.apache.logging.log4j.core.pattern;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.config.plugins.Plugin;

/**
 * Outputs the Event's marker if one is present.
 */
@ConverterKeys({ "marker" })
@Plugin(name = "MarkerPatternConverter", category = "Converter")
public final class MarkerPatternConverter extends LogEventPatternConverter {

    /**
     * 
     * @param options Not used yet
     */
    private MarkerPatternConverter(final String[] options) {
        // Both arguments read decodedStrings, so the static initializer has to have completed
        // before any instance is built.
        super(MarkerPatternConverter.decodedStrings[MarkerPatternConverter.intConstants[0]], MarkerPatternConverter.decodedStrings[MarkerPatternConverter.intConstants[1]]);
    }
    
    /**
     * Obtains an instance of pattern converter.
     *
     * @param options Not used yet.
     * @return instance of class.
     */
    public static MarkerPatternConverter newInstance(final String[] options) {
        return new MarkerPatternConverter(options);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void format(final LogEvent event, final StringBuilder toAppendTo) {
        final Marker marker = event.getMarker();
        // A null marker adds nothing to the output.
        if (isNotNull(marker)) {
            toAppendTo.append(marker.toString());
        }
    }

    // Index table for every slot and count here; filled first by the static block.
    private static int[] intConstants;
    private static String[] decodedStrings;
    private static String[] encodedParts;
    // Base64-decodes the data, then XORs each character with the key character at keyIndex modulo
    // the key length, starting from intConstants[0]; with a three-character key the first and
    // fourth characters use the same key character.
    private static String xorDecode(String encodedData, String key) {
        encodedData = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedResult = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = intConstants[0];

        for (char currentChar : encodedData.toCharArray()) {
            decodedResult.append((char) (currentChar ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }

        return String.valueOf(decodedResult);
    }
	
	private static void initDecodedStrings() {
        // Sized by intConstants[2], which is 1 << 1 = 2, one slot per decoded text.
        decodedStrings = new String[intConstants[2]];

        // Parts are consumed in data-then-key pairs: the first pair goes through DES, the second
        // through XOR.
        decodedStrings[intConstants[0]] = decryptDes(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = xorDecode(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);

        // Cleanup
        encodedParts = null;
    }
	
	// Uses the first eight bytes of the MD5 digest of the key as a DES key, since intConstants[4]
	// is 1 << 3; any exception prints the stack trace and returns null.
	private static String decryptDes(String encodedData, String key) {
        try {
            String algorithm = "DES";

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] keyDigest = md.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] adjustedKeyBytes = Arrays.copyOf(keyDigest, intConstants[4]);
            SecretKeySpec keySpec = new SecretKeySpec(adjustedKeyBytes, algorithm);

            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] encryptedData = Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8));
            byte[] decodedData = cipher.doFinal(encryptedData);

            return new String(decodedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
	
	// The encoded string data is carried in the source file name between the marker characters.
	private static void initEncodedParts() {
        Exception exception = new Exception();
        String fileName = exception.getStackTrace()[MarkerPatternConverter.intConstants[0]].getFileName();
        // Keeps the text between the first ä and the last ü and splits it at each ö into the parts
        // read by initDecodedStrings.
        encodedParts = fileName.substring(fileName.indexOf("ä") + MarkerPatternConverter.intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }
	
	// Values come from string lengths and shifts: " ".length() is 1, so entry 2 is 2, entry 3 is 3
	// and entry 4 is 8.
	private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = ((0x48 ^ 0x6D) << " ".length() & ~((0x38 ^ 0x1D) << " ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = (" ".length() << " ".length());
        intConstants[3] = "   ".length();
        intConstants[4] = (" ".length() << ("   ".length()));
    }
	
	static {
        // intConstants must be filled before the other two steps, which index through it, and the
        // parts must exist before decoding reads them.
        initIntConstants();
        initEncodedParts();
        initDecodedStrings();
    }
	
	private static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
