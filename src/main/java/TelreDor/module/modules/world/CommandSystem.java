package TelreDor.module.modules.world;

import TelreDor.event.Event;
import TelreDor.module.Category;
import TelreDor.module.Module;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Module with no settings and no event handling; only its two labels come from the decrypted
 * strings.
 */
public class CommandSystem extends Module {
	
	public CommandSystem() {
		super(strings[0], strings[1], Category.WORLD, 0);

	}

	@Override
	public void onEvent(Event e) {
		
	}
	
	private static int[] constants;
	private static String[] strings;
	private static String[] encryptedParts;
	
	private static void loadEncryptedParts() {
	    // the encrypted parts are stored in the source file name between two marker characters, separated by a third
	    String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
	    encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1],fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	// DECRYPTOR Method
	private static String decryptBlowfish(String data, String fkey) {
	    try {
	      SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(fkey.getBytes(StandardCharsets.UTF_8)),"Blowfish");
	      Cipher cipher = Cipher.getInstance("Blowfish");
	      // constants[2] is 1 << 1 = 2, Cipher.DECRYPT_MODE.
	      cipher.init(constants[2],key);
	      return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
	    }catch (Exception e){
	      e.printStackTrace();
	    }
	    return null;
	}
	
	private static void decryptStrings() {
		// Two entries, constants[2] = 2, each taking one part as data and the part after it as the
		// key.
		strings = new String[constants[2]];
    	strings[constants[0]] = decryptBlowfish(encryptedParts[constants[0]], encryptedParts[constants[1]]);
    	strings[constants[1]] = decryptBlowfish(encryptedParts[constants[2]], encryptedParts[constants[3]]);
    	encryptedParts = null;
	}
	
	// index constants used by the string decryption
	private static void init() {
		constants = new int[4];
		
	    constants[0] = (0x5c ^ 0x1f) & ~(0x1c ^ 0x5f);
	    constants[1] = " ".length();
	    constants[2] = " ".length() << " ".length();
	    constants[3] = "   ".length();
	}
	
	static {
		// init must run first, since both later steps index through constants.
		init();
		loadEncryptedParts();
		decryptStrings();
	}
	
	@Override
	protected void onDisable() {
		super.onDisable();
	}

	@Override
	protected void onEnable() {
		super.onEnable();
	}
	
}
