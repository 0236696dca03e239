/*
 * Exception for input too short to be a dump file, with one message produced when the class loads.
 * The static block first fills intConstants, then reads a ciphertext and key from the class's
 * recorded source file name. It then decrypts them with DES into decodedStrings[0], which the
 * constructor passes to the parent.
 */
package org.apache.commons.compress.archivers.dump;

import java.nio.charset.StandardCharsets;

/**
 * This file was too short to have been a valid dump file.
 */
public
class ShortFileException extends DumpArchiveException
{
	private static String[] encodedStrings;
	private static String[] decodedStrings;
	private static int[] intConstants;

    private static final long serialVersionUID = 1L;
    
    private static void initIntConstants ()
	{
		intConstants = new int [4];
		// Both bracketed sides reduce to 0x4A, so 0x4A & ~0x4A gives index 0. The other values are
		// 1, 8 for the DES key length and 2 for Cipher.DECRYPT_MODE.
		intConstants [0] = ((((0x5e ^ 0x3f) ^ ((0x7d ^ 0x6c) << (" ".length () << " ".length ()))) << " ".length ()) & ((((0x27 ^ 0x4a) ^ ((0xce ^ 0xc7) << "   ".length ())) << " ".length ()) ^ -" ".length ()));
		intConstants [1] = " ".length ();
		intConstants [2] = (" ".length () << "   ".length ());
		intConstants [3] = (" ".length () << " ".length ());
	}
	private static void loadEncodedStrings ()
	{
		  // Takes the text between the first "ä" and the last "ü" of this class's recorded file
		  // name and splits it on "ö". If those markers are absent, substring throws and the class
		  // fails to load.
		  String fileName = new Exception ().getStackTrace ()[intConstants [0]].getFileName ();
		  encodedStrings = fileName.substring (fileName.indexOf ("\u00e4") + intConstants [1], fileName.lastIndexOf ("\u00fc")).split ("\u00f6");
	}
	private static void initDecodedStrings ()
	{
		decodedStrings = new String [intConstants [1]];
		// Element 0 is the ciphertext and element 1 is its key.
		decodedStrings [intConstants [0]] = decryptDes (encodedStrings [intConstants [0]], encodedStrings [intConstants [1]]);
		encodedStrings = null;
	}
	private static String decryptDes (String encodedString, String encryptionKey)
	{
		try
		{
			// The MD5 digest of the key gives 16 bytes, which are trimmed to 8 for DES. On any
			// failure the stack trace is printed and null is returned, so the message is null.
			javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec (java.util.Arrays.copyOf (java.security.MessageDigest.getInstance ("MD5").digest (encryptionKey.getBytes (StandardCharsets.UTF_8)), intConstants [2]), "DES");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance ("DES");
			cipher.init (intConstants [3], keySpec);
			return new String (cipher.doFinal (java.util.Base64.getDecoder ().decode (encodedString.getBytes (StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace ();
			return null;
		}
	}

    /**
     * Constructor.
     */
    public ShortFileException()
    {
        super(decodedStrings [intConstants [0]]);
    }
    
    static {
		initIntConstants ();
		loadEncodedStrings ();
		initDecodedStrings ();
    }
}
