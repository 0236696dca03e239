package TelreDor.module.modules.world;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventTick;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.valuesystem.ModeValue;
import TelreDor.valuesystem.StringValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Module whose labels and mode options all come from strings, which the static block fills before
 * any instance is built.
 */
public class CapeUtils extends Module {
	public ModeValue mode;
	public StringValue optifinename;
	public StringValue url;
	
	public CapeUtils() {
		super(strings[0], strings[1], Category.WORLD);
		mode = new ModeValue(strings[2], strings[3], new String[] {strings[4], strings[5], strings[6]});
		
		optifinename = new StringValue(strings[7], strings[8]);
		url = new StringValue(strings[9], strings[10]);
    }

	
	@Override
	@RegisterEvent(events = {EventTick.class})
	public void onEvent(Event e) {
		// Runs every tick, so the shown name follows the selected mode without a separate change
		// hook.
		setDisplayName(this.getName() + strings[11] + ChatFormatting.WHITE + mode.getSelected());
	}
	
	/**
	 * These fields have no initializers, so nothing resets them after the static block below fills
	 * them.
	 */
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
	      // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to constants[8], which is 1
	      // << 3 = 8 bytes.
	      SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(fkey.getBytes(StandardCharsets.UTF_8)),constants[8]),"DES");
	      Cipher cipher = Cipher.getInstance("DES");
	      // constants[2] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
	      cipher.init(constants[2],key);
	      return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
	    }catch (Exception e){
	    	// On any failure the trace is printed and null is returned, so the matching strings
	    	// entry stays null.
	    	e.printStackTrace();
	    }
	    return null;
	}
	
	private static String decryptBlowfish(String data, String fkey) {
	    try {
	      // Blowfish takes the full 16-byte digest as its key.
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
    	// Sized by constants[12], which is 3 << 2 = 12; every strings index written below must
    	// stay under it.
    	strings = new String[constants[12]];
    	// Each entry takes one part as data and the part after it as the key.
    	strings[constants[0]] = decryptBlowfish(encryptedParts[constants[0]], encryptedParts[constants[1]]);
    	strings[constants[1]] = decryptBlowfish(encryptedParts[constants[2]], encryptedParts[constants[3]]);
    	strings[constants[2]] = decryptDes(encryptedParts[constants[4]], encryptedParts[constants[5]]);
    	strings[constants[3]] = decryptXor(encryptedParts[constants[6]], encryptedParts[constants[7]]);
    	strings[constants[4]] = decryptXor(encryptedParts[constants[8]], encryptedParts[constants[9]]);
    	strings[constants[5]] = decryptBlowfish(encryptedParts[constants[10]], encryptedParts[constants[11]]);
    	strings[constants[6]] = decryptDes(encryptedParts[constants[12]], encryptedParts[constants[13]]);
    	strings[constants[7]] = decryptDes(encryptedParts[constants[14]], encryptedParts[constants[15]]);
    	strings[constants[8]] = decryptBlowfish(encryptedParts[constants[16]], encryptedParts[constants[17]]);
    	strings[constants[9]] = decryptDes(encryptedParts[constants[18]], encryptedParts[constants[19]]);
    	strings[constants[10]] = decryptXor(encryptedParts[constants[20]], encryptedParts[constants[21]]);
    	strings[constants[11]] = decryptBlowfish(encryptedParts[constants[22]], encryptedParts[constants[23]]);
    	// Dropped once used, so a second call would fail on the null array.
    	encryptedParts = null;
	}
	
	private static String decryptXor(String data, String fkey) {
	    // The decoded bytes are read as UTF-8, and each char is XORed with a key char that wraps
	    // by index modulo the key length. An empty key makes % throw ArithmeticException, and
	    // unlike the cipher methods nothing catches it here.
	    data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
	    StringBuilder decipher = new StringBuilder();
	    char[] keyChars = fkey.toCharArray();
	    int keyIndex = constants[0];
	    for(char c : data.toCharArray()) {
	    	decipher.append((char)(c^keyChars[keyIndex%keyChars.length]));
	    	++keyIndex;
	    }
	    return String.valueOf(decipher);
	}
	
	// index constants used by the string decryption
	private static void init() {
		constants = new int[24];
	    constants[0] = (0xb3 ^ 0xba) << " ".length() ^ (0xa7 ^ 0x94) & ((0x4e ^ 0x4b) ^ (0x87 ^ 0x8e) << (" ".length() << " ".length()) ^ -" ".length());
	    constants[1] = " ".length();
	    constants[2] = " ".length() << " ".length();
	    constants[3] = "   ".length();
	    constants[4] = " ".length() << (" ".length() << " ".length());
	    constants[5] = 0x9a ^ 0x9f;
	    constants[6] = "   ".length() << " ".length();
	    constants[7] = 0x61 ^ 0x66;
	    constants[8] = " ".length() << "   ".length();
	    constants[9] = (0xce ^ 0x9f) << " ".length() ^ 33 + 4 - -32 + 102;
	    constants[10] = (0x37 ^ 0x32) << " ".length();
	    constants[11] = 5 ^ 0x32 ^ (0x70 ^ 0x7f) << (" ".length() << " ".length());
	    constants[12] = "   ".length() << (" ".length() << " ".length());
	    constants[13] = 53 + 51 - -9 + 94 ^ (0x1d ^ 0x7c) << " ".length();
	    constants[14] = (0x3a ^ 0x3d) << " ".length();
	    constants[15] = 0x49 ^ 0x38 ^ (0xa9 ^ 0x96) << " ".length();
	    constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
	    constants[17] = "   ".length() << (" ".length() << " ".length()) ^ (0x21 ^ 0x3c);
	    constants[18] = ((0x29 ^ 0x30) << (" ".length() << " ".length()) ^ (0x17 ^ 0x7a)) << " ".length();
	    constants[19] = 0x5c ^ 0x4f;
	    constants[20] = ((0xdc ^ 0xc7) << " ".length() ^ (0x3b ^ 8)) << (" ".length() << " ".length());
	    constants[21] = (0x90 ^ 0x8b) << (" ".length() << " ".length()) ^ (0x5e ^ 0x27);
	    constants[22] = ((0xc ^ 7) << (" ".length() << " ".length()) ^ (0x20 ^ 7)) << " ".length();
	    constants[23] = 0xb5 ^ 0xa2;
	}
	
	static {
		// Order matters: both later steps read constants, and decryptStrings reads the parts
		// loaded just before it.
		init();
		loadEncryptedParts();
		decryptStrings();
	}
}
