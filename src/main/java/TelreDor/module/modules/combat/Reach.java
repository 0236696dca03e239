package TelreDor.module.modules.combat;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.valuesystem.ModeValue;
import TelreDor.valuesystem.NumberValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Reach extends Module
{
	public static ModeValue reachmode;
	public static NumberValue<Double> range;

	private static String[] encodedParts; // 字符串块数组
	private static String[] decodedStrings; // 解码后字符串数组
	private static int[] constants; // 常量数组
	private static String[] modes;

	static {
		initConstants();
		loadEncodedParts();
		initDecodedStrings();

		modes = new String[constants[1]];
		modes[constants[0]] = decodedStrings[constants[3]];

		reachmode = new ModeValue(decodedStrings[constants[4]], decodedStrings[constants[5]], modes);

		range = new NumberValue<>(decodedStrings[constants[6]], 4.20, 3.50, 7.00);
	}

	public Reach() {
		super(decodedStrings[constants[0]], decodedStrings[constants[1]], Category.COMBAT, constants[0]);
	}

	private static void initConstants() {
		constants = new int[14];

		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = 3;
		constants[4] = 4;
		constants[5] = 5;
		constants[6] = 6;
		constants[7] = 7;
		constants[8] = 8;
		constants[9] = 9;
		constants[10] = 10;
		constants[11] = 11;
		constants[12] = 12;
		constants[13] = 13;
	}

	private static String desDecrypt(String encryptedText, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, constants[8]), "DES");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(constants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String blowfishDecrypt(String encryptedText, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
			cipher.init(constants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];

		char[] dataChars = data.toCharArray();
		int dataLength = dataChars.length;

		for (int i = constants[0]; isLessThan(i, dataLength); i++) {
			char currentChar = dataChars[i];
			result.append((char) (currentChar ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;

			// always false
			if (((0x1b ^ 0x54 ^ (0x4e ^ 0x49) << 1)
					& (196 + 101 - 167 + 99 ^ (0x8d ^ 0xa4) << 4 ^ -1)) > 0) {
				return null;
			}
		}

		return String.valueOf(result);
	}

	private static void initDecodedStrings() {
		decodedStrings = new String[constants[7]];

		decodedStrings[constants[0]] = desDecrypt(encodedParts[constants[0]], encodedParts[constants[1]]);
		decodedStrings[constants[1]] = blowfishDecrypt(encodedParts[constants[2]], encodedParts[constants[3]]);
		decodedStrings[constants[2]] = desDecrypt(encodedParts[constants[4]], encodedParts[constants[5]]);
		decodedStrings[constants[3]] = xorDecode(encodedParts[constants[6]], encodedParts[constants[7]]);
		decodedStrings[constants[4]] = blowfishDecrypt(encodedParts[constants[8]], encodedParts[constants[9]]);
		decodedStrings[constants[5]] = xorDecode(encodedParts[constants[10]], encodedParts[constants[11]]);
		decodedStrings[constants[6]] = blowfishDecrypt(encodedParts[constants[12]], encodedParts[constants[13]]);

		encodedParts = null;
	}

	private static void loadEncodedParts() {
		String stackTraceFileName = new Exception().getStackTrace()[constants[0]].getFileName();

		int startIndex = stackTraceFileName.indexOf("ä") + 1;
		int endIndex = stackTraceFileName.lastIndexOf("ü");
		encodedParts = stackTraceFileName.substring(startIndex, endIndex).split("ö");
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	@Override
	@RegisterEvent(events = {EventPreMotionUpdate.class})
	public void onEvent(Event event){
		if(isZero(isEnabled() ? 1 : 0)) return;

		this.setDisplayName(getName() + decodedStrings[constants[2]] + ChatFormatting.WHITE + reachmode.getSelected());
	}
}
