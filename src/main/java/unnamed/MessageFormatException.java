/*
 * Builds IllegalArgumentException messages from format templates that are not held as string
 * literals. Class initialization computes an index table, extracts delimited encoded fields from
 * this class's source file name, and turns them into the message table by Base64 plus cycling XOR,
 * or by DES keyed from an MD5 digest. The static block must run initIntTable, then
 * loadEncodedStrings, then initStringTable, because each step reads the array the step before it
 * fills. Each constructor formats one table entry with the template and its extra argument.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MessageFormatException extends IllegalArgumentException {
    
    public MessageFormatException(MessageTemplate template, String expectedClass) {
        super(String.format(messages[0], template, expectedClass));
    }
    
    public MessageFormatException(MessageTemplate template, int id) {
        // The argument order differs from the other constructors: the int id comes first, then the
        // template.
        super(String.format(messages[1], id, template));
    }

    public MessageFormatException(MessageTemplate template, Throwable e) {
        // Keeps the original Throwable as the cause so that its stack trace stays attached.
        super(String.format(messages[2], template), e);
    }
    
    private static void initStringTable() {
        messages = new String[constants[3]];
        
        messages[constants[0]] = decryptString(encodedStrings[constants[0]], encodedStrings[constants[2]]);
        messages[constants[2]] = decodeXor(encodedStrings[constants[1]], encodedStrings[constants[3]]);
        messages[constants[1]] = decodeXor(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        
        // Dropped once the table is built; nothing reads it after this point.
        encodedStrings = null;
    }
    
    private static void initIntTable() {
        constants = new int[7];
        
        constants[0] = ( (5 ^ 0) << ( 1 << (1 << 1) ) ) & ~((0xbb ^ 0xbe) << (1 << (1 << 1)));
        
        constants[1] = 1 << 1;
        
        constants[2] = 1;
        
        constants[3] = 1 << 1 | 1;
        
        constants[4] = 1 << (1 << 1);
        
        constants[5] = 0x19 ^ 0x1c;
        
        constants[6] = 1 << 3;
    }
    
    // The encoded strings are stored in this class's source file name between the marker characters.
    private static void loadEncodedStrings() {
        String starter = "ä";
        String ender = "ü";
        String delimiter = "ö";
        // The frame is chosen by an index taken from constants, so initIntTable has to have run
        // first.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // If a marker is missing, indexOf or lastIndexOf yields -1 and substring throws, which
        // makes class initialization fail.
        fileName = fileName.substring(fileName.indexOf(starter) + constants[2], fileName.lastIndexOf(ender));
        encodedStrings = fileName.split(delimiter);
    }
    private static String decodeXor(String fileName, String key) {
        fileName = new String(Base64.getDecoder().decode(fileName.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder outputString = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = constants[0];
        for(char c : fileName.toCharArray()) {
            // The key repeats cyclically: with a three-character key, the fifth input character
            // uses key index 4 % 3 = 1.
            char unencryptedChar = (char)(c ^ keyArray[keyIndex % keyArray.length]);
            outputString.append(unencryptedChar);
            keyIndex++;
        }
        return String.valueOf(outputString);
    }
    private static String decryptString(String cipherText, String key){
       try{
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // The digest is cut to constants[6], which is 1 << 3 bytes, the key size DES takes.
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, constants[6]);
            SecretKeySpec key2 = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], key2);

            byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)));

            return new String(plainText, StandardCharsets.UTF_8);
       }catch (Exception e){
           e.printStackTrace();
       }
       return null;
    }
    
    private static String encodedStrings[];
    private static String messages[];
    private static int constants[];
    
    static {
        initIntTable();
        loadEncodedStrings();
        initStringTable();
    }
}
