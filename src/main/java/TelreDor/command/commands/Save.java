/*
 * Handles a save command: it shows a warning notification and then asks the client's file manager
 * to save its general data and then the targeter data. Its alias, description, syntax and
 * notification texts are decoded once in the static initializer. The initializer first builds the
 * index table, then splits pieces from the class's recorded source file name, then XOR-decodes
 * piece pairs into five slots, and that order is required.
 */
package TelreDor.command.commands;

import TelreDor.Client;
import TelreDor.command.Command;
import TelreDor.notifications.Notification;
import TelreDor.notifications.NotificationType;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Save extends Command {
	private static int[] constants;
	private static String[] decodedStrings;
	private static String[] encodedParts;

	static {
		initConstants();
		loadEncodedParts();
		initStrings();
	}

	@Override
	public void onCommand(final String label, final String[] args) throws Exception {
		// The notification appears before saving starts; its last argument is constants[5], which
		// is 3 << 1 = 6.
		Client.instance.notification.show(new Notification(NotificationType.WARNING, decodedStrings[constants[3]],
				decodedStrings[constants[4]], constants[5]));
		try {
			// save runs before saveTargeter, so if save throws, saveTargeter is skipped; the
			// exception is only printed, so the caller sees no failure.
			Client.instance.fileManager.save();
			Client.instance.fileManager.saveTargeter();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		"".length();
		if ("   ".length() <= 0) {
			return;
		}
	}

	private static String xorDecode(String str, final String key) {
		// This uses the same scheme as the name-protect command: Base64 to UTF-8 text, then char i
		// XORed with key char i modulo the key length.
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int i = constants[0];
		char[] charArray;
		int length = (charArray = str.toCharArray()).length;
		int j = constants[0];
		while (isLessThan(j, length)) {
			char c = charArray[j];
			builder.append((char) (c ^ keyChars[i % keyChars.length]));
			"".length();
			i++;
			j++;
			"".length();
			if (" ".length() == 0) {
				return null;
			}
		}
		return String.valueOf(builder);
	}

	@Override
	public String getDescription() {
		return decodedStrings[constants[1]];
	}

	private static void initStrings() {
		// constants[6] is 49 ^ 52 = 5, giving slots 0 to 4, while constants[5] is 6; the next two
		// calls use them crosswise so pieces still pair as 4 with 5 and 6 with 7.
		decodedStrings = new String[constants[6]];
		decodedStrings[constants[0]] = xorDecode(encodedParts[constants[0]], encodedParts[constants[1]]);
		decodedStrings[constants[1]] = xorDecode(encodedParts[constants[2]], encodedParts[constants[3]]);
		decodedStrings[constants[2]] = xorDecode(encodedParts[constants[4]], encodedParts[constants[6]]);
		decodedStrings[constants[3]] = xorDecode(encodedParts[constants[5]], encodedParts[constants[7]]);
		decodedStrings[constants[4]] = xorDecode(encodedParts[constants[8]], encodedParts[constants[9]]);
		encodedParts = null;
	}

	@Override
	public String getSyntax() {
		return decodedStrings[constants[2]];
	}

	private static void initConstants() {
		constants = new int[10];
		// Both sides of the & are 31 << 1 = 62, so constants[0] is 0.
		constants[0] = (0x3a ^ 0x25) << " ".length() & ~((0x78 ^ 0x67) << " ".length());
		constants[1] = " ".length();
		constants[2] = " ".length() << " ".length();
		constants[3] = "   ".length();
		constants[4] = " ".length() << (" ".length() << " ".length());
		constants[5] = "   ".length() << " ".length();
		constants[6] = 6 ^ 0x37 ^ (0x93 ^ 0x9e) << (" ".length() << " ".length());
		constants[7] = 0x87 ^ 0x80;
		constants[8] = " ".length() << "   ".length();
		constants[9] = 0x7d ^ 0x74;
	}

	@Override
	public String getAlias() {
		return decodedStrings[constants[0]];
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	// The encoded strings are stored in the class's source file name attribute.
	private static void loadEncodedParts() {
		// Frame 0 is this method, so the file name comes from this class; the text between the
		// first "ä" and the last "ü" is split on "ö".
		String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		encodedParts = fileName
				.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
	}
}
