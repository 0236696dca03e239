/*
 * Exception for invalid data in a dump stream whose messages are built once, when the class loads,
 * instead of being written as literals. The static block runs three steps in a fixed order.
 * initIntConstants fills the index table that every later step reads. loadEncodedStrings takes
 * ciphertext and key pairs from the class's recorded source file name, and initDecodedStrings
 * turns each pair into a message. Both constructors read those messages, and the offset
 * constructor also keeps the position that getOffset returns.
 */
package org.apache.commons.compress.archivers.dump;

import java.nio.charset.StandardCharsets;

/**
 * Invalid data has been found in the input stream.
 */
public
class InvalidFormatException extends DumpArchiveException
{
    private static String[] encodedStrings;
	private static String[] decodedStrings;
	private static int[] intConstants;
    /** Offset at which the invalid data was found. */
    protected long offset;

	private static final long serialVersionUID = 1L;
    
    /**
     * Traced values: index 0 is 0x1F & ~0x1F = 0; indexes 1 and 3 are string lengths 1 and 3;
     * index 2 is 1<<1 = 2; index 4 is 1<<2 = 4; index 5 is 151 ^ 146 = 5; index 6 is 1<<3 = 8.
     */
    private static void initIntConstants ()
	{
		intConstants = new int [7];
		intConstants [0] = ((0x53 ^ 0x4c) & ~(0x8 ^ 0x17));
		intConstants [1] = " ".length ();
		intConstants [2] = (" ".length () << intConstants [1]);
		intConstants [3] = "   ".length ();
		intConstants [4] = (intConstants [1] << intConstants [2]);
		intConstants [5] = ((103 + 116 - 69 + 1) ^ ((0x4b ^ intConstants [2]) << intConstants [1]));
		intConstants [6] = (" ".length () << "   ".length ());
	}
	private static void loadEncodedStrings ()
	{
		  // Frame 0 of a new stack trace is this method, so the file name is the one recorded for
		  // this class. The text between the first "ä" and the last "ü" is split on "ö".
		  String fileName = new Exception ().getStackTrace ()[intConstants [0]].getFileName ();
		  encodedStrings = fileName.substring (fileName.indexOf ("\u00e4") + intConstants [1], fileName.lastIndexOf ("\u00fc")).split ("\u00f6");
	}
	private static void initDecodedStrings ()
	{
		decodedStrings = new String [intConstants [3]];
		// Entries 0 to 5 are used as three ciphertext and key pairs. The middle message uses DES
		// and the other two use Blowfish. Clearing encodedStrings afterwards leaves only the
		// decoded text reachable.
		decodedStrings [intConstants [0]] = decryptBlowfish (encodedStrings [intConstants [0]], encodedStrings [intConstants [1]]);
		decodedStrings [intConstants [1]] = decryptDes (encodedStrings [intConstants [2]], encodedStrings [intConstants [3]]);
		decodedStrings [intConstants [2]] = decryptBlowfish (encodedStrings [intConstants [4]], encodedStrings [intConstants [5]]);
		encodedStrings = null;
	}
	private static String decryptBlowfish (String encodedString, String encryptionKey)
	{
		try
		{
			// The key is the 16-byte MD5 digest of the key string. Mode 2 is Cipher.DECRYPT_MODE,
			// and the input is Base64 text. On any failure the stack trace is printed and null is
			// returned, and that null becomes the message.
			javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec (java.security.MessageDigest.getInstance ("MD5").digest (encryptionKey.getBytes (StandardCharsets.UTF_8)), "Blowfish");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance ("Blowfish");
			cipher.init (intConstants [2], keySpec);
			return new String (cipher.doFinal (java.util.Base64.getDecoder ().decode (encodedString.getBytes (StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace ();
			return null;
		}
	}
	private static String decryptDes (String encodedString, String encryptionKey)
	{
		try
		{
			// A DES key is 8 bytes, so the 16-byte MD5 digest is cut to intConstants[6] = 8 bytes.
			javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec (java.util.Arrays.copyOf (java.security.MessageDigest.getInstance ("MD5").digest (encryptionKey.getBytes (StandardCharsets.UTF_8)), intConstants [6]), "DES");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance ("DES");
			cipher.init (intConstants [2], keySpec);
			return new String (cipher.doFinal (java.util.Base64.getDecoder ().decode (encodedString.getBytes (StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace ();
			return null;
		}
	}
	// constructors

    /**
     * Constructor.
     */
    public InvalidFormatException()
    {
        super(decodedStrings [intConstants [0]]);
    }

    /**
     * Constructor.
     */
    public InvalidFormatException(final long offset)
    {
        // The message is the second decoded string, then the offset in decimal, then the third
        // decoded string.
        super(decodedStrings [intConstants [1]] + offset + decodedStrings [intConstants [2]]);
        this.offset = offset;
    }

    public long getOffset()
    {
        return offset;
    }
    
    static {
		// The order is required: the later two steps index through intConstants, and
		// initDecodedStrings reads encodedStrings.
		initIntConstants ();
		loadEncodedStrings ();
		initDecodedStrings ();
    }
}
