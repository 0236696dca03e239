/*
 * Shows a StringValue as a labelled box in the click GUI and lets the user edit it in a TextField.
 * A left click inside the slot sets onGui, and the next drawScreen creates the field. Keys and
 * clicks then go to that field until Enter, a click outside or onClose ends the edit. Enter and an
 * outside click store non-empty text in the value. The labels and font name come from a static
 * table that is built once at class load by decoding parts of the source file name.
 */
package TelreDor.clickGui.valuepanel;

import unnamed.TextField;
import unnamed.DrawHelper;
import TelreDor.Client;
import TelreDor.module.modules.render.ClientColor;
import TelreDor.valuesystem.StringValue;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.lwjgl.input.Keyboard;

public class StringSlot extends VSlot {

	/**
	 * The value that is shown and written to; only a commit with non-empty text changes it.
	 */
	public StringValue v;
	/**
	 * Null unless an edit is open; drawScreen creates it, and commit, Enter and onClose drop it.
	 */
	public TextField textfield;
	public boolean changing = false;
	/**
	 * True while the slot is in edit mode; it controls field creation, key routing and the cursor
	 * tick.
	 */
	public boolean onGui = false;

	@Override
	public void onUpdate() {
		// Only advances the cursor counter while an edit is open.
		if (onGui && textfield != null)
			textfield.updateCursorCounter();
		super.onUpdate();
	}

	@Override
	public void mousePressed(int m, int x2, int y2) {
		if (!isHovered(x2, y2)) {
			// An empty field commits nothing, so clearing the text and clicking away keeps the old
			// value.
			if (onGui && textfield != null && !textfield.getText().isEmpty()) {
				v.setObject(textfield.getText());
			}
			textfield = null;
			onGui = false;
		} else {
			if (m == 0) {
				onGui = true;
				// On the click that opens editing the field is still null, so that click is not
				// passed on to it.
				if (textfield != null)
					textfield.mouseClicked(x2, y2, m);
			}
			// Every button inside the slot reaches super, but only button 0 opens editing.
			super.mousePressed(m, x2, y2);
		}
	}

	@Override
	public void onKey(char typeChar, int keyCode) {
		if (onGui && textfield != null) {
			// Enter commits like an outside click and is not passed to super.
			if (keyCode == Keyboard.KEY_RETURN) {
				if (!textfield.getText().isEmpty()) {
					v.setObject(textfield.getText());
				}
				textfield = null;
				onGui = false;
				return;
			} else {
				textfield.textboxKeyTyped(typeChar, keyCode);
			}
		}
		// When no edit is open, keys go only to super.
		super.onKey(typeChar, keyCode);
	}
	public StringSlot(StringValue val) {
		this.onGui = false;
		this.v = val;
	}
	@Override
	public void drawScreen(int mx, int my, float partialTicks) {
		fontRenderer = Client.fm.getFont(strings[0]);
		// The field is created here, not on click, and starts focused with the current value.
		if(textfield == null && onGui) {
			textfield = new TextField(-999, mc.fontRenderer, x, y - 1, 100, 15);
			textfield.setEnableBackgroundDrawing(true);
			textfield.setText(v.getObject());
			textfield.setFocused(true);
		}
		int c2 = ClientColor.rainbow.getObject() ? ClientColor.rainbow(100) : ClientColor.getColor();
		try {
			int x1 = x, y1 = y;
			if(textfield != null && onGui) {
				textfield.xPosition = x;
			}
			int c = c2;
			if (isHovered(mx, my)) {
				x1 += 4;
				if(textfield != null && onGui) {
					textfield.xPosition += 4;
				}
				// Hovering moves the box 4 px right and uses the plain colour instead of the
				// rainbow colour.
				c = ClientColor.getColor();
			}
			String display = v.getObject();
			// A value of 20 characters shows its first 14 followed by strings[1].
			if(display.length() > 14) {
				display = display.substring(0, 14) + strings[1];
			}
			if (onGui) {
				display = strings[2];
			}
			// The width includes 10 px of padding, and the outline below has none.
			width = (int) (fontRenderer.getStringWidth(v.getName() + strings[3] + display) + 10.0F);
			DrawHelper.drawOutineRect(x1 ,y1 - 2 ,x1 + fontRenderer.getStringWidth(v.getName() + strings[4] + display), y1 + 12, 1, Color.BLACK.getRGB(), c);
			fontRenderer.drawString(v.getName() + strings[5] + display, x1 + 4, y1, c);
			if(onGui) {
				textfield.drawTextBox();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Client.instance.notification.show(Client.notification(strings[6],e.getMessage()));
		}

		super.drawScreen(mx, my, partialTicks);
	}
	
	/**
	 * These static blocks run in source order, so intConstants is filled before initStringData
	 * reads it, and encodedStrings before initStrings3.
	 */
	private static int[] intConstants; static { initIntConstants(); }
	private static String[] encodedStrings; static { initStringData(); }
	private static String[] strings; static { initStrings3(); }
	private static void initIntConstants() {
		intConstants = new int[19];
		intConstants[0] = 0;
		intConstants[1] = -999;
		intConstants[2] = 1;
		intConstants[3] = 100;
		intConstants[4] = 15;
		intConstants[5] = 4;
		intConstants[6] = 14;
		intConstants[7] = 2;
		intConstants[8] = 3;
		intConstants[9] = 12;
		intConstants[10] = 5;
		intConstants[11] = 6;
		intConstants[12] = 28;
		intConstants[13] = 7;
		intConstants[14] = 8;
		intConstants[15] = 9;
		intConstants[16] = 10;
		intConstants[17] = 11;
		intConstants[18] = 13;
	}
	// The encoded string parts are taken from this class's source file name.
	private static void initStringData() {
	    // Frame 0 is this method, so its file name is this class's source file.
	    String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
	    String parts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[2], fileName.lastIndexOf("\u00fc"));
	    // initStrings3 reads indices 0 to 13, so fewer than 14 parts make class initialisation
	    // fail.
	    encodedStrings = parts.split("\u00f6");
	}
	/**
	 * Base64-decodes the text, then XORs each char with the key chars in turn; with a 3-char key,
	 * char 4 uses key char 1. An empty key makes the modulo throw ArithmeticException.
	 */
	private static String decodeXorString(String encoded, String key) {
	    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	    StringBuilder builder = new StringBuilder();
	    char[] keyChars = key.toCharArray();
	    int pos = intConstants[0];
	    char[] chars = encoded.toCharArray();
	    int length = chars.length;
	
	    for (int i = intConstants[0]; isLessThan(i, length); i++) {
	        char c = chars[i];
	        builder.append((char)(c ^ keyChars[pos % keyChars.length]));
	        pos++;
	        if (" ".length() << " ".length() < ((" ".length() << " ".length() & " ".length() << " ".length() ^ -" ".length()) & (" ".length() << " ".length() & (" ".length() << " ".length() ^ -" ".length()) ^ -" ".length()))) {
	            return null;
	        }
	    }
	
	    return String.valueOf(builder);
	}
	/**
	 * Uses the full 16-byte MD5 digest of the key as the Blowfish key; mode 2 is
	 * Cipher.DECRYPT_MODE. Any failure prints the trace and returns null.
	 */
	private static String decryptBlowfish(String encrypted, String key) {
	    try {
	        SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
	        Cipher cipher = Cipher.getInstance("Blowfish");
	        cipher.init(intConstants[7], keySpec);
	        byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
	        byte[] decryptedBytes = cipher.doFinal(decodedBytes);
	        return new String(decryptedBytes, StandardCharsets.UTF_8);
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	private static String decryptDes3(String encrypted, String key) {
	    try {
	        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
	        // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes.
	        keyBytes = Arrays.copyOf(keyBytes, intConstants[14]);
	        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
	        Cipher cipher = Cipher.getInstance("DES");
	        cipher.init(intConstants[7], keySpec);
	        byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
	        byte[] decryptedBytes = cipher.doFinal(decodedBytes);
	        return new String(decryptedBytes, StandardCharsets.UTF_8);
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	private static boolean isLessThan(int a, int b) {
	    return (a < b);
	}
	private static void initStrings3() {
	    // Seven entries: the font name, the truncation suffix, the edit placeholder, three name
	    // separators and the error title.
	    strings = new String [intConstants [13]];
	
	    // Decrypt and store strings in the string array
	    strings [0] = decodeXorString(encodedStrings[0], encodedStrings[1]);
	    strings [1] = decodeXorString(encodedStrings[2], encodedStrings[3]);
	    strings [2] = decryptDes3(encodedStrings[4], encodedStrings[5]);
	    strings [3] = decryptDes3(encodedStrings[6], encodedStrings[7]);
	    strings [4] = decryptDes3(encodedStrings[8], encodedStrings[9]);
	    strings [5] = decodeXorString(encodedStrings[10], encodedStrings[11]);
	    strings [6] = decryptBlowfish(encodedStrings[12], encodedStrings[13]);
	
	    // Clear the encoded strings
	    encodedStrings = null;
	}
	@Override
	public void onClose() {
		// Closing drops an open edit without storing its text.
		onGui = false;
		textfield = null;
		super.onClose();
	}
}
