/*
 * Draws a mode setting as its name, some recovered text and the selected mode, and steps through
 * the modes on mouse clicks, wrapping at both ends. The two recovered strings are built once at
 * class load: a static block fills a constant table, reads encoded parts from this class's source
 * file name attribute, then decodes one part by XOR and decrypts another with DES.
 */
package TelreDor.noneClickGui.Panel.ValuePanel;

import TelreDor.module.modules.render.ClientColor;
import TelreDor.valuesystem.ModeValue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ModeBox extends ValueSlot {
	public ModeValue value;
	public ModeBox(ModeValue value){
		this.value = value;
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float p_73863_3_){
		y += 4;
		// The width is measured again each frame from the current text, so it follows the length
		// of the selected mode.
		width = (int) jigsawFont.getStringWidth(value.getName() + decodedStrings[0] + value.getSelected());
		// Uses the animated rainbow colour when that option is on, otherwise the fixed client
		// colour.
		int c = ClientColor.rainbow.getObject() ? ClientColor.rainbow(100) : ClientColor.getColor();
		jigsawFont.drawStringWithShadow(value.getName() + decodedStrings[1] + value.getSelected(),x,y,c);
		super.drawScreen(mouseX,mouseY,p_73863_3_);
	}

	@Override
	public void mouseReleased(int mouseX, int mouseY, int state){
		super.mouseReleased(mouseX, mouseY, state);
	}

	@Override
	public void mousePressed(int mouseButton, int mouseX, int mouseY){
		if(!isHovered(mouseX,mouseY)) return;
		// A left click steps back one mode and wraps from the first to the last; with three modes,
		// index 0 becomes 2.
		if(mouseButton == 0) {
			if(value.getObject() > 0){
				value.setObject(value.getObject() - 1);
			}
			else if(value.getObject() == 0) value.setObject(value.getModes().length - 1);
		}
		else if(mouseButton == 1){
			// A right click steps forward one mode and wraps from the last to the first; with
			// three modes, index 2 becomes 0.
			if(value.getObject() < value.getModes().length - 1)
				value.setObject(value.getObject() + 1);
			else if(value.getObject() == value.getModes().length - 1) value.setObject(0);
		}
		super.mousePressed(mouseButton,mouseX,mouseY);
	}

    private static final int[] constants = new int[7];
    private static String[] stringParts;
    private static String[] decodedStrings;

    // The encoded string table is stored in this class's source file name attribute.
    private static void loadStringTable() {
        // Frame 0 is this method, so this reads this class's own source file name. The text
        // between the first ä (skipped by the +1) and the last ü is split on ö.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        int start = fileName.indexOf("ä") + constants[3];
        int end = fileName.lastIndexOf("ü");
        stringParts = fileName.substring(start, end).split("ö");
    }

    private static String decryptDes(String ciphertext, String key) {
        try {
            // The DES key is the MD5 digest of the key text, cut to DES's 8-byte key size.
            SecretKeySpec desKey = new SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[6]
                ),
                "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[4], desKey);
            byte[] decodedData = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedData), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this prints the trace and returns null, which drawScreen's string
            // concatenation shows as the text null.
            return null;
        }
    }

    private static String decodeXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index wraps by modulo, so an empty key throws ArithmeticException.
        for (int i = constants[1], k = constants[1], length = input.length(); isLessThan(i, length); i++, k++) {
            output.append((char)(input.charAt(i) ^ keyChars[k % keyChars.length]));
        }
        return String.valueOf(output);
    }

    private static void initConstants() {
        constants[0] = 4;
        constants[1] = 0;
        constants[2] = 100;
        constants[3] = 1;
        constants[4] = 2;
        constants[5] = 3;
        constants[6] = 8;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    static {
        // The order matters: both later steps index the constants, and initStrings reads the parts
        // loadStringTable fills.
        initConstants();
        loadStringTable();
        initStrings();
    }

    private static void initStrings() {
        decodedStrings = new String[constants[4]];
        decodedStrings[constants[1]] = decodeXor(stringParts[constants[1]], stringParts[constants[3]]);
        decodedStrings[constants[3]] = decryptDes(stringParts[constants[4]], stringParts[constants[5]]);
        // The encoded parts are dropped once both strings are decoded.
        stringParts = null;
    }
}
