/*
 * Command that sends the world seed to its sender. Its name, usage text and message template come
 * from strings decrypted once in the static block. initInts must run first, because
 * loadEncodedParts and decodeStrings index into constants, and the encoded parts are dropped after
 * decoding. The world comes from the sending player, or from dimension 0 for any other sender.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class ServerCommand2 extends AbstractCommand {
    private static int[] constants;

    @Override
    public boolean canExecute(ProfileView commandSender2) {
        // Anyone may run it in single player. On a multiplayer server it returns false when
        // super.canExecute denies.
        return (!MinecraftServer.getServer().isSinglePlayer() && !super.canExecute(commandSender2)) ? constants[1] != 0 : constants[0] != 0;
    }

    private static void loadEncodedParts() {
        // the encoded parts are carried in the source file name, between 'ä' and 'ü', separated by 'ö'
        StackTraceElement element = new Exception().getStackTrace()[constants[1]];
        String fileName = element.getFileName();
        String content = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü"));
        encodedParts = content.split("ö");
    }

    @Override
    public void execute(ProfileView commandSender2, String[] array) throws TranslatableException {
        World worldServer;
        if (commandSender2 instanceof EntityPlayer) {
            EntityPlayer entityPlayer2 = (EntityPlayer) commandSender2;
            worldServer = entityPlayer2.world;
        } else {
            worldServer = MinecraftServer.getServer().worldServerForDimension(constants[1]);
        }
        // Decoded slot 2 is the message template, filled with the world's seed.
        commandSender2.sendMessage(new MessageTemplate(decodedStrings[constants[2]], worldServer.getSeed()));
    }

    private static void initInts() {
        constants = new int[6];
        constants[0] = 1 << 0;
        constants[1] = 1 >> 1;
        constants[2] = 1 << 1;
        constants[3] = 3 << 0;
        constants[4] = 1 << 2;
        constants[5] = 5;
    }

    @Override
    public int getPermissionLevel() {
        // constants[2] evaluates to 2.
        return constants[2];
    }

    private static String decryptBlowfish(String encryptedData, String keyString) {
        try {
            // The key is the 16-byte MD5 digest of the key string's UTF-8 bytes.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // mode 2 is Cipher.DECRYPT_MODE
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getName() {
        return decodedStrings[constants[1]];
    }

    private static void decodeStrings() {
        // constants[3] is 3, giving slot 0 for the name, slot 1 for the usage text and slot 2 for
        // the message template.
        decodedStrings = new String[constants[3]];

        // Parts are consumed as data and key pairs: 0 with 1, 2 with 3, and 4 with 5.
        decodedStrings[constants[1]] = decryptBlowfish(encodedParts[constants[1]], encodedParts[constants[0]]);
        decodedStrings[constants[0]] = decryptBlowfish(encodedParts[constants[2]], encodedParts[constants[3]]);
        decodedStrings[constants[2]] = decryptBlowfish(encodedParts[constants[4]], encodedParts[constants[5]]);

        encodedParts = null;
    }

    static {
        initInts();
        loadEncodedParts();
        decodeStrings();
    }

    @Override
    public String getUsage(ProfileView commandSender2) {
        return decodedStrings[constants[0]];
    }

    private static String[] decodedStrings;
    private static String[] encodedParts;
}
