package TelreDor.module.modules.world;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.valuesystem.NumberValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GameTimer extends Module {
	/**
	 * Percent of normal game speed: 100 gives 1.0, and the bounds 1 and 1000 give 0.01 to 10.0.
	 * This instance initializer runs after the static block, so strings is already filled.
	 */
	private NumberValue<Integer> SPEED = new NumberValue<>(strings[2], 100, 1, 1000);
	public GameTimer() {
		super(strings[0], strings[1], Category.WORLD, 0);
	}
	
	
	@Override
	@RegisterEvent(events = { EventPreMotionUpdate.class})
	public void onEvent(Event event) {
		// Returns while disabled, so neither the label nor the timer is touched.
		if (isZero(isEnabled() ? 1 : 0)) return;
        setDisplayName(getName() + ChatFormatting.WHITE + strings[3] +  ChatFormatting.GRAY + (SPEED.getInteger() / 100.0F)); 
        // The && short-circuit keeps the cast from running on other event types, and only the pre
        // phase sets the speed.
        if (isNonZero(event instanceof EventPreMotionUpdate ? 1 : 0) && isNonZero(((EventPreMotionUpdate) event).isPre() ? 1 : 0)) {
        	    mc.timer.timerSpeed = (SPEED.getInteger() / 100.0F);
        }
	}
	
	private static int[] constants;
	private static String[] strings;
	private static String[] encryptedParts;
	
	private static void loadEncryptedParts() {
	    // the encrypted parts are stored in the source file name between two marker characters, separated by a third
	    String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
	    encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1],fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	private static String decryptDes(String data, String fkey) {
	    try {
	      // DES needs 8 key bytes, so the MD5 digest is cut to constants[10], which is 1 << 3 = 8.
	      SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(fkey.getBytes(StandardCharsets.UTF_8)),constants[10]),"DES");
	      Cipher cipher = Cipher.getInstance("DES");
	      cipher.init(constants[2],key);
	      return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
	    }catch (Exception e){
	    	e.printStackTrace();
	    }
	    return null;
	}
	
	private static String decryptBlowfish(String data, String fkey) {
	    try {
	      SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(fkey.getBytes(StandardCharsets.UTF_8)),"Blowfish");
	      Cipher cipher = Cipher.getInstance("Blowfish");
	      cipher.init(constants[2],key);
	      return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
	    }catch (Exception e){
	      e.printStackTrace();
	    }
	    return null;
	}
	
	private static void decryptStrings() {
    	// Four entries, constants[6] = 1 << 2 = 4; index constants[5] is 3, the last slot.
    	strings = new String[constants[6]];
    	strings[constants[0]] = decryptDes(encryptedParts[constants[0]], encryptedParts[constants[1]]);
    	// Here the key is part constants[5] = 3 rather than the part after the data.
    	strings[constants[1]] = decryptDes(encryptedParts[constants[2]], encryptedParts[constants[5]]);
    	strings[constants[2]] = decryptBlowfish(encryptedParts[constants[6]], encryptedParts[constants[7]]);
    	strings[constants[5]] = decryptDes(encryptedParts[constants[8]], encryptedParts[constants[9]]);
    	encryptedParts = null;
	}
	
	private static boolean isNonZero(int arg) {
		return arg != 0;
	}
	
	private static boolean isZero(int arg) {
		return arg == 0;
	}
	
	// index constants used by the string decryption
	private static void init() {
		constants = new int[11];
	    constants[0] = "   ".length() << "   ".length() & ("   ".length() << "   ".length() ^ -" ".length());
	    constants[1] = " ".length();
	    constants[2] = " ".length() << " ".length();
	    constants[3] = (0x9c ^ 0x85) << (" ".length() << " ".length());
	    constants[4] = (0x70 ^ 0x6d ^ "   ".length() << (0x9c ^ 0x99)) << "   ".length();
	    constants[5] = "   ".length();
	    constants[6] = " ".length() << (" ".length() << " ".length());
	    constants[7] = 0x17 ^ 0x12;
	    constants[8] = "   ".length() << " ".length();
	    constants[9] = 0x24 ^ 0x23;
	    constants[10] = " ".length() << "   ".length();
	}
	
	static {
		init();
		loadEncryptedParts();
		decryptStrings();
	}
	
	
	@Override
	protected void onDisable() {
		super.onDisable();
		// Restores normal speed, since the value set in onEvent otherwise stays on the timer after
		// disabling.
		mc.timer.timerSpeed = 1.0F;
	}
	
	@Override
	protected void onEnable() {
		super.onEnable();
		// Starts at normal speed until the first pre-motion event applies the setting.
		mc.timer.timerSpeed = 1.0F;
	}
}
