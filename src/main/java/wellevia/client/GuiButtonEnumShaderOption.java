/*
 * Builds a GUI button for one shader setting, labelled with the setting's translated name, a
 * decoded text piece and the setting's current value. The static initializer runs three steps in
 * order: it fills the integer table, cuts two parts out of the class's recorded source file name,
 * then decrypts one part with the other and keeps the result. The constructor and updateButtonText
 * both build the label through getButtonText, so calling updateButtonText after a setting changes
 * keeps the label current.
 */
package wellevia.client;

import unnamed.Translations;
import unnamed.Button;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GuiButtonEnumShaderOption extends Button {
	/**
	 * Set once in the constructor and read back by updateButtonText and getEnumShaderOption.
	 */
	private EnumShaderOption enumShaderOption = null;
	
	/**
	 * Part 0 is the ciphertext and part 1 the key text; nulled once decryption has read them.
	 */
	private static String[] encodedNameParts;
		
	/**
	 * One slot, since constants[1] is 1; slot 0 is appended to every label.
	 */
	private static String[] decodedStrings;
	
	private static int[] constants;

	static {
		// initConstants must come first because both later steps index into constants, and
		// initDecodedStrings reads the parts initEncodedNameParts produced.
		initConstants();
		initEncodedNameParts();
		initDecodedStrings();
	}
	
	public GuiButtonEnumShaderOption(EnumShaderOption enumShaderOption, int x, int y, int widthIn, int heightIn) {
		// The enum ordinal becomes the button id, so each option gets its own id among these
		// buttons.
		super(enumShaderOption.ordinal(), x, y, widthIn, heightIn, getButtonText(enumShaderOption));
		this.enumShaderOption = enumShaderOption;
	}
	
	private static void initDecodedStrings() {
		decodedStrings = new String[constants[1]];
		
		decodedStrings[constants[0]] = decrypt(encodedNameParts[constants[0]], encodedNameParts[constants[1]]);
				
		encodedNameParts = null;
	}
	
	/**
	 * Hashes the key text with MD5, keeps the leading bytes as a DES key, Base64-decodes the input
	 * and decrypts it; any exception prints its trace and yields null, which string concatenation
	 * would later render as "null".
	 */
	private static String decrypt(String encoded, String keyText) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
		
			byte[] digestedKey = digest.digest(keyText.getBytes(StandardCharsets.UTF_8));
			byte[] shortenedKey = Arrays.copyOf(digestedKey, constants[5]); // trims the key to 8 bytes for DES
			
			SecretKeySpec secretKey = new SecretKeySpec(shortenedKey , "DES");
			// A bare "DES" name uses the provider's default mode and padding.
			Cipher cipher = Cipher.getInstance("DES");
			
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			
			byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
	
	private static void initEncodedNameParts() {	
		// the encrypted text and its key are carried in the source file name recorded in the stack trace
		String stackTraceFileName = new Exception().getStackTrace()[constants[0]].getFileName();
		// Adding constants[1] (1) skips the "ä" marker itself; the text ends just before the last
		// "ü".
		String encodedDetails = stackTraceFileName.substring(stackTraceFileName.indexOf("ä") + constants[1], stackTraceFileName.lastIndexOf("ü"));
		// Only the first two pieces split on "ö" are read.
		encodedNameParts = encodedDetails.split("ö");
	}
	
	private static void initConstants() {
		// 19 entries, indices 0x0 to 0x12, filled below.
		constants = new int[19];
		
		constants[0x0] = 0;
		constants[0x1] = 1;
		constants[0x2] = 7;
		constants[0x3] = 6;
		constants[0x4] = 2;
		constants[0x5] = 8;
		constants[0x6] = 9;
		constants[0x7] = 4;
		constants[0x8] = 10;
		constants[0x9] = 12;
		constants[0xa] = 5;
		constants[0xb] = 3;
		constants[0xc] = 16;
		constants[0xd] = 17;
		constants[0xe] = 18;
		constants[0xf] = 13;
		constants[0x10] = 14;
		constants[0x11] = 15;
		constants[0x12] = 11;
	}
	
	private static String getButtonText(EnumShaderOption enumShaderOption) {
		// The argument array has length constants[0], which is 0, so no format arguments are
		// passed.
		String baseDisplayStr = Translations.translate(enumShaderOption.getResourceKey(), new Object[constants[0]]);
		baseDisplayStr += decodedStrings[constants[0]];
		// Eleven options format their value through a GuiShaders helper or getUserValue.
		switch (enumShaderOption) {
			case ANTIALIASING:
				return baseDisplayStr + GuiShaders.toStringAa(Shaders.configAntialiasingLevel);

			case NORMAL_MAP:
				return baseDisplayStr + GuiShaders.toStringOnOff(Shaders.configNormalMap);
				
			case SPECULAR_MAP:			
				return baseDisplayStr + GuiShaders.toStringOnOff(Shaders.configSpecularMap);
			
			case RENDER_RES_MUL:
				return baseDisplayStr + GuiShaders.toStringQuality(Shaders.configRenderResMul);
			
			case SHADOW_RES_MUL:
				return baseDisplayStr + GuiShaders.toStringQuality(Shaders.configShadowResMul);

			case HAND_DEPTH_MUL:
				return baseDisplayStr + GuiShaders.toStringHandDepth(Shaders.configHandDepthMul);
				
			case OLD_LIGHTING:
				return baseDisplayStr + Shaders.configOldLighting.getUserValue();
				
			case OLD_HAND_LIGHT:
				return baseDisplayStr + Shaders.configOldHandLight.getUserValue();
				
			case TWEAK_BLOCK_DAMAGE:
				return baseDisplayStr + GuiShaders.toStringOnOff(Shaders.configTweakBlockDamage);
				
			case CLOUD_SHADOW:
				return baseDisplayStr + GuiShaders.toStringOnOff(Shaders.configCloudShadow);
				
			case SHADOW_CLIP_FRUSTRUM:
				return baseDisplayStr + GuiShaders.toStringOnOff(Shaders.configShadowClipFrustrum);
				
			// Any option not listed above gets its value text from Shaders.getEnumShaderOption.
			default:
				return baseDisplayStr + Shaders.getEnumShaderOption(enumShaderOption);
		}
	}
	
	public void updateButtonText() {
		// Reads the Shaders configuration fields at call time.
		this.text = getButtonText(this.enumShaderOption);
	}
	
	public EnumShaderOption getEnumShaderOption() {
		return this.enumShaderOption;
	}
}
