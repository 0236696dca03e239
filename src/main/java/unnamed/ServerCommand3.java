package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

/** Command for managing the server. */
public class ServerCommand3 extends AbstractCommand {

    private static int[] intConstants;
    private static String[] encodedStrings;
    private static String[] decodedStrings;

    static
    {
        // Order matters: both later steps index through intConstants, and decoding reads the table
        // filled by the step before it.
        initIntConstants();
        initStringTable();
        initDecodedStrings();
    }

    private static String decryptBlowfish(String encryptedString, String key)
    {
        byte[] decodedKey;
        SecretKeySpec secretKey;
        Cipher cipher;
        try {
            // MD5 yields a 16-byte Blowfish key; init mode 2 is Cipher.DECRYPT_MODE.
            decodedKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            secretKey = new SecretKeySpec(decodedKey, "Blowfish");
            cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch(Exception e)
        {
            // On any failure the trace is printed and null is returned, so that decoded entry
            // stays null.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNotNull(Object o) {
        return (o != null);
    }

    private static void initDecodedStrings()
    {
        // Index 0 holds the name (XOR), 1 the usage (Blowfish) and 2 the operator notice (DES), so
        // six parts are read as text and key pairs.
        decodedStrings = new String[intConstants[3]];
        decodedStrings[intConstants[0]] = decryptXor(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptDes(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
        // The raw table is dropped after decoding and is not read again.
        encodedStrings = null;
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        // The notice goes out only when that field is non-null; w() runs either way.
        if (isNotNull(MinecraftServer.getServer().worldServers))
        {
            notifyOperators(sender, this, decodedStrings[intConstants[2]], new Object[intConstants[0]]);
        }

        MinecraftServer.getServer().initiateShutdown();
    }

    // the encoded strings and their keys are carried in the source file name
    private static void initStringTable(){
        Exception temp = new Exception();
        // Frame 0 is this method, so this is this class's own source file name.
        String fileName = temp.getStackTrace()[intConstants[0]].getFileName();

        // Takes the text after the first ä up to the last ü and splits it on ö; it must yield at
        // least six parts.
        encodedStrings = fileName.substring(fileName.indexOf("\u00E4") + intConstants[1], fileName.lastIndexOf("\u00FC")).split("\u00F6");
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    @Override
    public String getName() {
        return decodedStrings[intConstants[0]];
    }

    private static String decryptXor(String string, String key)
    {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        int i;
        StringBuilder decryptedStringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        i = intConstants[0];
        char[] charString = string.toCharArray();
        int target = charString.length;
        int loop = intConstants[0];
        while(isLessThan(loop, target)) {
            char ch = charString[loop];
            // The key index wraps, so a short key repeats; an empty key throws ArithmeticException
            // from % 0.
            decryptedStringBuilder.append((char) (ch ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            ++loop;
            "".length();
            if(null != null) {
                return null;
            }
        }
        return String.valueOf(decryptedStringBuilder);
    }

    private static String decryptDes(String encryptedString, String key)
    {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] tempKey = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are kept.
            byte[] actualKey = Arrays.copyOf(tempKey, intConstants[6]);
            SecretKeySpec secretKey = new SecretKeySpec(actualKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUsage(ProfileView sender) {
        return decodedStrings[intConstants[1]];
    }

    private static void initIntConstants()
    {
        intConstants = new int[7];
        // 0x23 & ~0x23 = 0.
        intConstants[0] = (0xA6 ^ 0x85) & ~(0x13 ^ 0x30);
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        // Shift binds before XOR: 179 ^ (91 << 1) = 179 ^ 182 = 5.
        intConstants[5] = (126 + 164 - 259 + 148) ^ (0x64 ^ 0x3F) << " ".length();
        intConstants[6] = " ".length() << "   ".length();
    }
}
