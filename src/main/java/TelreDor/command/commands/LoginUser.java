/*
 * Implements a chat command that sets Client.ISDev by comparing its two arguments with texts
 * recovered when the class loads. The static initializer fills the index table, then slices
 * ciphertext and key pairs out of the class's source file name, then decrypts them with Blowfish,
 * DES or a repeating XOR into the message table. That order matters because each step reads the
 * array the previous step built. onCommand and the three getters only read that table; each branch
 * of onCommand that acts posts a chat line, shows a notification and then calls
 * Client.instance.CheckSession().
 */
package TelreDor.command.commands;

import TelreDor.Client;
import TelreDor.command.Command;
import TelreDor.event.events.EventChat;
import TelreDor.notifications.Notification;
import TelreDor.notifications.NotificationType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoginUser extends Command {

	/**
	 * Every entry equals its own index, for example (54 ^ 61) << 1 = 11 << 1 = 22 and 15 ^ 22 =
	 * 25; all array indexes, flags and the notification duration are read from here.
	 */
	private static int[] constants;
	/**
	 * Fourteen recovered texts, slots 0 to 13; getAlias, getDescription and getSyntax use slots 0
	 * to 2, and onCommand uses the rest.
	 */
	private static String[] messages;
	private static String[] nameParts;

	static {
		initConstants();
		initNameParts();
		initMessages();
	}

	// The encrypted texts and their keys are packed into the source file name.
	private static void initNameParts() {
		// Frame 0 is this method itself, so this yields the source file name recorded for this
		// class.
		String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		// The +1 skips the first "ä", the slice ends before the last "ü", and "ö" splits it into
		// at least 28 parts alternating ciphertext and key.
		nameParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
	}

	private static void initMessages() {
		messages = new String[constants[14]];
		messages[constants[0]] = blowfishDecrypt(nameParts[constants[0]], nameParts[constants[1]]);
		messages[constants[1]] = desDecrypt(nameParts[constants[2]], nameParts[constants[3]]);
		messages[constants[2]] = xorDecode(nameParts[constants[4]], nameParts[constants[5]]);
		messages[constants[3]] = blowfishDecrypt(nameParts[constants[6]], nameParts[constants[7]]);
		messages[constants[4]] = desDecrypt(nameParts[constants[8]], nameParts[constants[9]]);
		messages[constants[5]] = blowfishDecrypt(nameParts[constants[10]], nameParts[constants[11]]);
		messages[constants[6]] = desDecrypt(nameParts[constants[12]], nameParts[constants[13]]);
		messages[constants[7]] = xorDecode(nameParts[constants[14]], nameParts[constants[15]]);
		messages[constants[8]] = blowfishDecrypt(nameParts[constants[16]], nameParts[constants[17]]);
		messages[constants[9]] = desDecrypt(nameParts[constants[18]], nameParts[constants[19]]);
		messages[constants[10]] = blowfishDecrypt(nameParts[constants[20]], nameParts[constants[21]]);
		messages[constants[11]] = xorDecode(nameParts[constants[22]], nameParts[constants[23]]);
		messages[constants[12]] = blowfishDecrypt(nameParts[constants[24]], nameParts[constants[25]]);
		messages[constants[13]] = blowfishDecrypt(nameParts[constants[26]], nameParts[constants[27]]);
		// The parts are dropped once decrypted, so initMessages cannot be run a second time.
		nameParts = null;
	}

	private static void initConstants() {
		constants = new int[28];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 1 << 1;
		constants[3] = 2 ^ 1;
		constants[4] = 1 << (1 << 1);
		constants[5] = 5;
		constants[6] = 6;
		constants[7] = 7;
		constants[8] = 8;
		constants[9] = 9;
		constants[10] = 10;
		constants[11] = 11;
		constants[12] = 12;
		constants[13] = 13;
		constants[14] = 14;
		constants[15] = 15;
		constants[16] = 1 << (1 << (1 << 1));
		constants[17] = 17;
		constants[18] = 18;
		constants[19] = 19;
		constants[20] = 20;
		constants[21] = 21;
		constants[22] = (54 ^ 61) << 1;
		constants[23] = 23;
		constants[24] = 24;
		constants[25] = 15 ^ 22;
		constants[26] = 26;
		constants[27] = 27;
	}

	@Override
	public void onCommand(String command, String[] args) throws Exception {
		// args needs at least one entry, and a second one when the first matches; both comparisons
		// ignore case.
		if (args[constants[0]].equalsIgnoreCase(messages[constants[3]])) {
			if (args[constants[1]].equalsIgnoreCase(messages[constants[4]])) {
				Client.ISDev = constants[1] != 0;

				EventChat.addchatmessage(messages[constants[5]]);
				Client.instance.notification.show(new Notification(NotificationType.INFO, messages[constants[6]], messages[constants[7]], constants[5]));

				Client.instance.CheckSession();

			} else {

				// A wrong non-empty second argument falls through with no message and leaves ISDev
				// unchanged.
				if (args[constants[1]].isEmpty()) {
					EventChat.addchatmessage(messages[constants[8]]);
					Client.ISDev = constants[0] != 0;
					Client.instance.notification.show(new Notification(NotificationType.WARNING, messages[constants[9]], messages[constants[10]], constants[5]));

					Client.instance.CheckSession();
				}
			}
		} else {
			EventChat.addchatmessage(messages[constants[11]]);
			Client.ISDev = constants[0] != 0;
			Client.instance.notification.show(new Notification(NotificationType.WARNING, messages[constants[12]], messages[constants[13]], constants[5]));

			Client.instance.CheckSession();
		}
	}

	private static String desDecrypt(String userRole, String key) {
		try {
			// MD5 gives 16 bytes, and DES takes only the first 8 as its key.
			SecretKeySpec localKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");

			Cipher cipher = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE; on any failure the trace is printed and null is
			// returned, so that message slot stays null.
			cipher.init(constants[2], localKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(userRole.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String blowfishDecrypt(String userRole, String key) {
		try {
			// Blowfish accepts the full 16-byte digest as its key.
			SecretKeySpec localKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");

			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[2], localKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(userRole.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String xorDecode(String message, String key) {
		message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] k = key.toCharArray();

		int c = constants[0];
		for (char d : message.toCharArray()) {
			// The key repeats: with a 3-char key, message chars 0, 1, 2, 3 use key chars 0, 1, 2,
			// 0; an empty key with a non-empty message throws ArithmeticException from the modulo.
			result.append((char) (d ^ k[(c++ % k.length)]));
		}

		return String.valueOf(result);
	}

	@Override
	public String getDescription()
	{
		return messages[constants[1]];
	}

	@Override
	public String getSyntax()
	{
		return messages[constants[2]];
	}

	@Override
	public String getAlias()
	{
		return messages[constants[0]];
	}
}
