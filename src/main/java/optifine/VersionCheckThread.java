/*
 * Runs as a background thread that asks a remote server for the latest release and, if it compares
 * newer, records it through Config.setNewRelease. When the class loads, the static block fills an
 * index table, then slices the class's source file name (taken from a stack trace) into pairs of
 * encoded text and key. It decodes each pair with DES, Blowfish or repeating-key XOR into
 * decodedStrings. run() takes the URL, header names and values, token separator and log text from
 * that array. When the snooper setting is on, it also sends the client brand, a system property,
 * the processor count and OpenGL details as request headers.
 */
package optifine;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.ClientBrandRetriever;

public class VersionCheckThread extends Thread {
    /**
     * Filled once in the static block; each slot's meaning is fixed by its index, which run()
     * reaches through intConstants.
     */
    private static String[] decodedStrings;
    /**
     * Index table read by every other method, so it has to be filled before anything else runs.
     */
    private static int[] intConstants;
    /**
     * Encoded text and keys in alternating order; cleared once decoding finishes, so only
     * decodedStrings outlives class loading.
     */
    private static String[] fileNameParts;
    
    // Static initializer block
    static {
        // The order matters: initFileNameParts indexes intConstants, and initDecodedStrings reads
        // both arrays, so a different order would read a null array.
        initIntConstants();
        initFileNameParts();
        initDecodedStrings();
    }
    
 // Initialize file name parts
    private static void initFileNameParts() {
        // The data comes from the frame's file name, not from its method or line.
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[intConstants[0]];
        String fileName = stackTraceElement.getFileName();
        // Takes a slice of the file name and splits it into the parts that initDecodedStrings
        // reads as encoded/key pairs.
        String[] parts = fileName.substring(fileName.indexOf("") + intConstants[1], fileName.lastIndexOf("")).split("");
        fileNameParts = parts;
    }

    // Helper method to check if an object is not null
    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    // Initialize intConstants array with specific values
    private static void initIntConstants() {
        intConstants = new int[34];
        intConstants[0] = (1 << (0x73 ^ 0x76)) & (~(1 << (0x50 ^ 0x55)));
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = 3;
        intConstants[4] = 1 << (1 << 1);
        intConstants[5] = (0x14 ^ 0x31) << 1 ^ (0x3a ^ 0x75);
        intConstants[6] = 3 << 1;
        intConstants[7] = 0xb9 ^ 0xbe;
        intConstants[8] = 1 << 3;
        intConstants[9] = 0xe ^ 7;
        intConstants[10] = (0xa0 ^ 0xa5) << 1;
        intConstants[11] = 3 ^ (1 << 3);
        intConstants[12] = 3 << (1 << 1);
        intConstants[13] = 0x31 ^ 0x3c;
        intConstants[14] = ((0x5a ^ 0x7d) << 1 ^ (0x6d ^ 0x24)) << 1;
        intConstants[15] = 0x6a ^ 0x11 ^ (0x78 ^ 0x65) << (1 << 1);
        intConstants[16] = 1 << (1 << (1 << 1));
        intConstants[17] = 0x2e ^ 0x7f ^ 1 << (3 << 1);
        intConstants[18] = (57 + 128 - 145 + 165 ^ (0x3b ^ 0xa) << (1 << 1)) << 1;
        intConstants[19] = 0x46 ^ 0x55;
        intConstants[20] = ((0x37 ^ 6) << (1 << 1) ^ 142 + 176 - 249 + 124) << (1 << 1);
        intConstants[21] = 0x90 ^ 0xab ^ (0x2d ^ 0x3a) << 1;
        intConstants[22] = (0xca ^ 0xc7 ^ 3 << 1) << 1;
        intConstants[23] = 0x95 ^ 0x82;
        intConstants[24] = 3 << 3;
        intConstants[25] = 0x8d ^ 0x84 ^ 1 << (1 << (1 << 1));
        intConstants[26] = ((0x42 ^ 0x6d) << 1 ^ (0x2e ^ 0x7d)) << 1;
        intConstants[27] = (0xed ^ 0xae) << 1 ^ 33 + 144 - 66 + 46;
        intConstants[28] = (0x2b ^ 0x2c) << (1 << 1);
        intConstants[29] = 92 + 50 - 139 + 214 ^ (0x38 ^ 9) << (1 << 1);
        intConstants[30] = ((0xcc ^ 0x95) << 1 ^ 172 + 67 - 99 + 49) << 1;
        intConstants[31] = (0x66 ^ 0x75) << 1 ^ (0x31 ^ 8);
        intConstants[32] = 1 << (0x7b ^ 0x7e);
        intConstants[33] = (0x53 ^ 0x20) << 1 ^ 93 + 123 - 160 + 143;
    }

    // Decrypt DES encoded string
    private static String decryptDes(String encoded, String key) {
        try {
            // The key is the first intConstants[8] bytes of a digest of the key text;
            // intConstants[8] is 1 << 3, the eight bytes a DES key needs, so a longer digest is
            // cut short.
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 1 << 1, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            // The input is Base64 text, and the decrypted bytes are read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, bad padding or a wrong key, is printed and returns
            // null instead of throwing, so class loading goes on and that slot holds null.
            e.printStackTrace();
            return null;
        }
    }

    // Helper method to check if an integer is non-zero
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Decrypt Blowfish encoded string
    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Unlike decryptDes, the whole digest is the key, since Blowfish accepts variable key
            // lengths.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // XOR decode method
    private static String xorDecode(String encoded, String key) {
        // Base64 is undone first; then each character is XORed with the key character at index %
        // key length, cycling the key, so with a three-character key the characters 0, 1, 2, 3 use
        // key characters 0, 1, 2, 0.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // index and i start at the same value and advance together.
        int index = intConstants[0];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            int encodedChar = encodedChars[i];
            decoded.append((char) (encodedChar ^ keyChars[index % keyChars.length]));
            ++index;
            ++i;
        }
        return String.valueOf(decoded);
    }

    // Helper method to check if one integer is greater than or equal to another
    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

 // Helper method to check if an integer is not positive
    private static boolean isNotPositive(int a) {
        return a <= 0;
    }

    // Helper method to check if one integer is less than another
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    
    // Initialize decoded strings array
    private static void initDecodedStrings() {
        // The array size comes from intConstants[18] and has to exceed every slot index written
        // below.
        decodedStrings = new String[intConstants[18]];
        // Each line reads the parts at intConstants[2k] and intConstants[2k+1] as encoded text and
        // key, and stores the result at decodedStrings[intConstants[k]]; the decoder differs from
        // slot to slot.
        decodedStrings[intConstants[0]] = decryptDes(fileNameParts[intConstants[0]], fileNameParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = xorDecode(fileNameParts[intConstants[2]], fileNameParts[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptBlowfish(fileNameParts[intConstants[4]], fileNameParts[intConstants[5]]);
        decodedStrings[intConstants[3]] = xorDecode(fileNameParts[intConstants[6]], fileNameParts[intConstants[7]]);
        decodedStrings[intConstants[4]] = xorDecode(fileNameParts[intConstants[8]], fileNameParts[intConstants[9]]);
        decodedStrings[intConstants[5]] = xorDecode(fileNameParts[intConstants[10]], fileNameParts[intConstants[11]]);
        decodedStrings[intConstants[6]] = xorDecode(fileNameParts[intConstants[12]], fileNameParts[intConstants[13]]);
        decodedStrings[intConstants[7]] = decryptBlowfish(fileNameParts[intConstants[14]], fileNameParts[intConstants[15]]);
        decodedStrings[intConstants[8]] = decryptDes(fileNameParts[intConstants[16]], fileNameParts[intConstants[17]]);
        decodedStrings[intConstants[9]] = decryptDes(fileNameParts[intConstants[18]], fileNameParts[intConstants[19]]);
        decodedStrings[intConstants[10]] = decryptDes(fileNameParts[intConstants[20]], fileNameParts[intConstants[21]]);
        decodedStrings[intConstants[11]] = decryptBlowfish(fileNameParts[intConstants[22]], fileNameParts[intConstants[23]]);
        decodedStrings[intConstants[12]] = decryptDes(fileNameParts[intConstants[24]], fileNameParts[intConstants[25]]);
        decodedStrings[intConstants[13]] = decryptBlowfish(fileNameParts[intConstants[26]], fileNameParts[intConstants[27]]);
        decodedStrings[intConstants[14]] = decryptBlowfish(fileNameParts[intConstants[28]], fileNameParts[intConstants[29]]);
        decodedStrings[intConstants[15]] = xorDecode(fileNameParts[intConstants[30]], fileNameParts[intConstants[31]]);
        decodedStrings[intConstants[16]] = xorDecode(fileNameParts[intConstants[32]], fileNameParts[intConstants[33]]);
        decodedStrings[intConstants[17]] = xorDecode("", "");
        // Released once every slot is filled; any later read of fileNameParts sees null.
        fileNameParts = null;
    }

    
    @Override
    public void run() {
    	// Declared outside the try so the finally block below can disconnect it.
    	HttpURLConnection connection = null;
        
        try {
            // Logs before any network work, so the message appears even if the connection fails.
            Config.dbg(decodedStrings[intConstants[0]]);
            URL url = new URL(decodedStrings[intConstants[1]]);
            connection = (HttpURLConnection) url.openConnection();
            // The extra headers go out only when the player's snooper setting is on; otherwise the
            // request carries none of this information.
            boolean snooperEnabled = Config.getGameSettings().snooperEnabled;

            // The flag is mapped to 1 or 0 and tested for non-zero, which is the same as testing
            // the flag.
            if (isNonZero(snooperEnabled ? 1 : 0)) {
                connection.setRequestProperty(decodedStrings[intConstants[2]], decodedStrings[intConstants[3]]);
                // Appending through StringBuilder turns a null brand into the text "null" rather
                // than throwing.
                connection.setRequestProperty(decodedStrings[intConstants[4]], new StringBuilder().append(ClientBrandRetriever.getClientModName()).toString());
                connection.setRequestProperty(decodedStrings[intConstants[5]], decodedStrings[intConstants[6]]);
                connection.setRequestProperty(decodedStrings[intConstants[7]], decodedStrings[intConstants[8]]);
                // The value is a JVM system property whose name is itself a decoded string; a
                // missing property is sent as "null".
                connection.setRequestProperty(decodedStrings[intConstants[9]], new StringBuilder().append(System.getProperty(decodedStrings[intConstants[10]])).toString());
                connection.setRequestProperty(decodedStrings[intConstants[11]], new StringBuilder().append(Config.getAvailableProcessors()).toString());
                connection.setRequestProperty(decodedStrings[intConstants[12]], new StringBuilder().append(Config.openGlVersion).toString());
                connection.setRequestProperty(decodedStrings[intConstants[13]], new StringBuilder().append(Config.openGlVendor).toString());
            }

            // intConstants[1] is 1, so input is enabled and the response body can be read below.
            connection.setDoInput(intConstants[1] != 0);
            // intConstants[0] clears the very bit it sets, so it is zero and no request body is
            // written.
            connection.setDoOutput(intConstants[0] != 0);
            connection.connect();

            // The connection is released once the response has been read
            try {
                // HttpURLConnection throws here on error status codes; the finally block still
                // disconnects, and the outer catch logs the exception.
                InputStream inputStream = connection.getInputStream();
                String response = Config.readInputStream(inputStream);
                inputStream.close();
                // Splits the response on a decoded separator; only the first token is used.
                String[] tokens = Config.tokenize(response, decodedStrings[intConstants[14]]);

                // intConstants[1] is 1, so any result with at least one token is accepted.
                if (isGreaterOrEqual(tokens.length, intConstants[1])) {
                    String latestVersion = tokens[intConstants[0]].trim();
                    Config.dbg(new StringBuilder().append(decodedStrings[intConstants[15]]).append(latestVersion).toString());

                    // Only a positive result from Config.compareRelease against
                    // decodedStrings[intConstants[16]] records latestVersion; zero or negative
                    // leaves Config unchanged.
                    if (!isNotPositive(Config.compareRelease(latestVersion, decodedStrings[intConstants[16]]))) {
                        Config.setNewRelease(latestVersion);
                    }
                }
            } finally {
                // connection is assigned before this try, so the disconnect runs whether reading
                // succeeded or threw.
                if (isNotNull(connection)) {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            // Nothing is rethrown: the thread ends after logging the exception class and message
            // joined by a decoded separator, and a null message shows as "null".
            String errorMessage = new StringBuilder().append(e.getClass().getName()).append(decodedStrings[intConstants[17]]).append(e.getMessage()).toString();
            Config.dbg(errorMessage);
        }
    }
}
