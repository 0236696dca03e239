package TelreDor.module.modules.render;

import TelreDor.Client;
import TelreDor.event.Event;
import TelreDor.module.Category;
import TelreDor.module.Module;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ClickGuiModule extends Module
{
    public ClickGuiModule()
    {
        super(moduleStrings[0], moduleStrings[1], Category.RENDER, 54);
    }
    
    @Override
    protected void onEnable()
    {
        mc.displayGuiScreen(Client.instance.clickgui);
        this.setEnabled(false);
    }
    
    @Override
    public void onEvent(final Event event) {
    }
    
    private static String[] moduleStrings;
    private static String[] fileNameParts;
    
    static {
        readFileNameParts();
        decryptModuleStrings();
    }
    
    private static String decrypting(final String encryptedText, final String secretKey) {
        try {
            final SecretKeySpec secret_key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secret_key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static void decryptModuleStrings() {
        moduleStrings = new String[2];
        moduleStrings[0] = decrypting(fileNameParts[0], fileNameParts[1]);
        moduleStrings[1] = decrypting(fileNameParts[2], fileNameParts[3]);
        fileNameParts = null;
    }
    
    // The encrypted strings are stored in the class's source file name, between '\u00e4' and '\u00fc', separated by '\u00f6'
    private static void readFileNameParts() {
        final String filename = new Exception().getStackTrace()[0].getFileName();
        fileNameParts = filename.substring(filename.indexOf("\u00e4") + 1, filename.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
