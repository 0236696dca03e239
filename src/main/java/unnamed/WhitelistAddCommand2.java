package unnamed;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class WhitelistAddCommand2 extends AbstractCommand {
    private static String[] strings;
    private static String[] encryptedParts;

    static {
        loadEncryptedParts();
        decryptStrings();
    }

    private static String decryptDes(String encryptedString, String secretKey) {
        try {
            // DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are used.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptXor16(String encryptedString, String secretKey) {
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        int keyIndex = 0;
        char[] chars = encryptedString.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            char ch = chars[index];
            // The key repeats cyclically, for example the fifth char uses key char 1 with a 4-char
            // key. Whole 16-bit chars are XORed, not bytes.
            stringBuilder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(stringBuilder);
    }

    private static String decryptBlowfish(String encryptedString, String secretKey) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest as its key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(2, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public String getName() {
        return strings[0];
    }

    @Override
    public int getPermissionLevel() {
        return 3;
    }

    @Override
    public String getUsage(ProfileView sender) {
        return strings[1];
    }

    @Override
    public boolean canExecute(ProfileView sender) {
        // The command is offered only while the ban list is enabled.
        return MinecraftServer.getServer().getConfigurationManager().getUserBanList().isDirty() && super.canExecute(sender);
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        if (!(args.length >= 1 && args[0].length() > 0)) {
            throw new UsageException(strings[2], new Object[0]);
        }
        MinecraftServer minecraftServer = MinecraftServer.getServer();
        GameProfile gameProfile = minecraftServer.getProfileCache().getProfileByName(args[0]);
        if (gameProfile == null) {
            throw new TranslatableException(strings[3], args[0]);
        }
        String reason = null;
        if (args.length >= 2) {
            // All arguments after the name become the reason. Without them the reason stays null.
            reason = this.joinArgsComponent(sender, args, 1).getValue();
        }
        ExpiringProfileEntry expiringProfileEntry = new ExpiringProfileEntry(gameProfile, null, sender.getName(), null, reason);
        minecraftServer.getConfigurationManager().getUserBanList().addEntry(expiringProfileEntry);
        ServerPlayerEntity serverPlayerEntity = minecraftServer.getConfigurationManager().getPlayerByName(args[0]);
        // The player is disconnected only when online. Offline players are still added to the
        // list.
        if (serverPlayerEntity != null) {
            serverPlayerEntity.connection.kick(strings[4]);
        }
        this.notifyOperators(sender, this, strings[5], args[0]);
    }

    @Override
    public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 targetPos) {
        if (args.length >= 1) {
            return this.getMatchingStrings(args, MinecraftServer.getServer().getAllUsernames());
        }
        return null;
    }

    // The encrypted string parts are stored in the class's source file name.
    private static void loadEncryptedParts() {
        // Frame 0 is this method, so its file name is this class's source file name.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        // The text between the first ä and the last ü holds alternating ciphertext and key parts,
        // separated by ö.
        encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decryptStrings() {
        strings = new String[6];
        strings[0] = decryptBlowfish(encryptedParts[0], encryptedParts[1]);
        strings[1] = decryptBlowfish(encryptedParts[2], encryptedParts[3]);
        strings[2] = decryptXor16(encryptedParts[4], encryptedParts[5]);
        strings[3] = decryptXor16(encryptedParts[6], encryptedParts[7]);
        strings[4] = decryptDes(encryptedParts[8], encryptedParts[9]);
        strings[5] = decryptBlowfish(encryptedParts[10], encryptedParts[11]);
        // Cleared once the six strings are built, since nothing reads the parts again.
        encryptedParts = null;
    }
}
