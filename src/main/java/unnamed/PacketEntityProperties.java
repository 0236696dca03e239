/*
 * Carries a type byte and a float value, written and read in that order. The static block also
 * fills the one-entry strings array by splitting this class's source file name into parts and
 * decrypting one part with another as the key. initIntConstants must run first, since every other
 * static step indexes intConstants.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PacketEntityProperties implements PacketSerializer<PacketVisitor>
{
    private int type;
    public static final String[] strings;
    private static String[] decodedStrings;
    private static String[] encodedParts;
    private float value;
    private static int[] intConstants;

    static {
        initIntConstants();
        initEncodedParts();
        initDecodedStrings();
        strings = new String[intConstants[0]];
        strings[intConstants[1]] = decodedStrings[intConstants[1]];
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[0]];
        decodedStrings[intConstants[1]] = PacketEntityProperties.decrypt(encodedParts[intConstants[1]], encodedParts[intConstants[0]]);
        // Cleared once the string is decoded, so the parts are not kept after class
        // initialisation.
        encodedParts = null;
    }

    // the encoded string and its key are taken from this class's source file name
    private static void initEncodedParts() {
        // Frame 0 is this method itself; the text between the first ä and the last ü is split on
        // ö.
        String s = new Exception().getStackTrace()[intConstants[1]].getFileName();
        encodedParts = s.substring(s.indexOf("ä") + intConstants[0], s.lastIndexOf("ü")).split("ö");
    }

    public PacketEntityProperties(int typeIn, float valueIn)
    {
        this.type = typeIn;
        this.value = valueIn;
    }

    public PacketEntityProperties()
    {
    }

	@Override
	public void write(PacketBuffer buffer) throws IOException {
        // writeByte keeps the low 8 bits and read takes them as unsigned, so a type round-trips
        // only in 0..255; for example, 300 comes back as 44.
        buffer.writeByte(this.type);
        buffer.writeFloat(this.value);
	}

	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0] = 1;
		intConstants[1] = 0;
		intConstants[2] = 8;
		intConstants[3] = 2;
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		this.type = buffer.readUnsignedByte();
        this.value = buffer.readFloat();
	}
	
	private static String decrypt(String encoded, String key)
    {
        try
        {
            // The DES key is the first 8 bytes of the MD5 digest of the key text. Mode 2 is
            // Cipher.DECRYPT_MODE, and the input is Base64 text. Any failure prints a stack trace
            // and returns null.
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

	@Override
	public void accept(PacketVisitor handler) {
		handler.visit(this);
	}

	public int getType() {
		return type;
	}

	public float getValue() {
		return value;
	}

}
