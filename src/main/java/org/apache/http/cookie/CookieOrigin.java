/*
 * Holds the host, port, path and secure flag that a cookie is judged against; the constructor
 * checks and normalizes them once, and afterwards they are only read. The argument error messages,
 * the default path and the secure marker used by toString come from a static table decoded at
 * class load. Decoding takes the same steps as the identity comparator: segments are cut from the
 * source file name, then each is decoded with Blowfish, DES or XOR. intConstants must be set first
 * because the other two initializers index through it.
 */
package org.apache.http.cookie;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.Immutable;
import org.apache.http.util.Args;

/**
 * 有关cookie起点的详细信息。
 *
 * <p>
 *  有关cookie起源的详细信息。
 */
@Immutable
public final class CookieOrigin {

    private final String host;
    private final int port;
    private final String path;
    private final boolean secure;
    /**
     * Five strings: slots 0 to 2 are the messages for the host, port and path checks, slot 3 is
     * the path used when none is given, and slot 4 is the prefix toString adds for secure origins.
     */
    private static String[] decodedStrings = null; 	
 	private static String[] encodedParts = null; 	
 	private static int[] intConstants = null; 	
 	
 	static {
 		initIntConstants();
 		initFileSegments();
 		initDecodedStrings();
 	}

    /**
     * Creates a new cookie origin details object.
     *
     * <p>
     *  创建新的cookie起源详细信息对象。
     * 
     * 
     * @param host the host of the origin
     * @param port the port of the origin
     * @param path the path of the origin
     * @param secure {@code true} if protocol is secure, {@code false} otherwise.
     */
    public CookieOrigin(final String host, int port, final String path, boolean secure) {
        super();
        // The checks run before any field is set, so a blank host, a negative port or a null path
        // throws before the object is built; port 0 is accepted.
        Args.notBlank(host, decodedStrings[intConstants[0]]);
        Args.notNegative(port, decodedStrings[intConstants[1]]);
        Args.notNull(path, decodedStrings[intConstants[2]]);
        // Lowercasing with a fixed locale keeps host matching independent of the default locale; a
        // Turkish default, for instance, would map "I" to a dotless i.
        this.host = host.toLowerCase(Locale.ENGLISH);
        this.port = port;
        // A path that is empty or only whitespace, such as "  ", is replaced by slot 3; any other
        // path is kept as given, without trimming.
        if (path.trim().length() != 0) {
            this.path = path;
        } else {
            this.path = decodedStrings[intConstants[3]];
        }
        this.secure = secure;
    }

    /**
     * Returns the host of the origin.
     *
     * <p>
     *  返回原始的主机。
     * 
     */
    public String getHost() {
        return this.host;
    }

    /**
     * Returns the path of the origin.
     *
     * <p>
     *  返回原始的路径。
     * 
     */
    public String getPath() {
        return this.path;
    }

    /**
     * Returns the port of the origin.
     *
     * <p>
     *  返回原始的端口。
     * 
     */
    public int getPort() {
        return this.port;
    }

    /**
     * Indicates whether protocol is secure.
     *
     * <p>
     *  指示协议是否安全。
     * 
     */
    public boolean isSecure() {
        return this.secure;
    }

    /**
     * Returns the string representation of this cookie origin details object.
     *
     * <p>
     * 返回此cookie原点详细信息对象的字符串表示形式。
     * 
     */
    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        // The output is "[" + the optional secure prefix + host + ":" + port + path + "]"; for
        // example host "h", port 80 and path "/a", not secure, give "[h:80/a]".
        buffer.append('['); 
        if (this.secure) {
            buffer.append(decodedStrings[intConstants[5]]);
        }
        buffer.append(this.host); 
        buffer.append(':'); 
        buffer.append(Integer.toString(this.port)); 
        buffer.append(this.path); 
        buffer.append(']'); 
        return buffer.toString();
    }
    
    // The encoded string parts are read from this class's source file name.
    private static void initFileSegments(){
 			// Frame 0 is this method, so the name comes from the file declaring this class; the
 			// run lies between the first "ä" (exclusive) and the last "ü" and is split on "ö".
 			String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
 			int start = fileName.indexOf("ä") + intConstants[1];
 			int end = fileName.lastIndexOf("ü");
 			
			String sourceValue = fileName.substring(start, end);
			encodedParts = sourceValue.split("ö");
 	}
 	
 	private static void initDecodedStrings(){
 		// Each slot is decoded from a value/key pair of segments, and ten segments are read in
 		// all: slot 2 takes segments 4 and 5, slot 3 takes 6 and 7, and slot 4 takes 8 and 9
 		// through intConstants[5], [11] and [12].
 		decodedStrings = new String[intConstants[8]];
 		decodedStrings[intConstants[0]] = blowfishDecrypt(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
 		decodedStrings[intConstants[1]] = desDecrypt(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);
 		decodedStrings[intConstants[2]] = desDecrypt(encodedParts[intConstants[5]], encodedParts[intConstants[8]]);
 		decodedStrings[intConstants[3]] = xorDecode(encodedParts[intConstants[9]], encodedParts[intConstants[10]]);
 		decodedStrings[intConstants[5]] = desDecrypt(encodedParts[intConstants[11]], encodedParts[intConstants[12]]);
		encodedParts = null;
 	}	
 	
 	private static void initIntConstants(){
 		// Most entries are plain positions; entry 8 also sets the table size of 5, and entry 11 is
 		// the DES key length of 8.
 		intConstants = new int[13];
 		intConstants[0] = 0; 
 		intConstants[1] = 1; 
 		intConstants[2] = 2; 
 		intConstants[3] = 3; 
 		intConstants[4] = '['; 
 		intConstants[5] = 4; 
 		intConstants[6] = ':'; 
 		intConstants[7] = ']'; 
 		intConstants[8] = 5; 
 		intConstants[9] = 6; 
 		intConstants[10] = 7; 
 		intConstants[11] = 8; 
 		intConstants[12] = 9; 
 	}
 	
 	private static boolean isLess(int value1, int value2){
 		return value1 < value2;
 	}
 	
    /**
     * The Blowfish key is the full 16-byte MD5 digest of the key string; the value is
     * Base64-decoded, decrypted and read as UTF-8.
     */
    private static String blowfishDecrypt(String encodedValue, String privateKey) {
        try {
			SecretKeySpec cryptKey = new SecretKeySpec(
				MessageDigest
					.getInstance("MD5")
					.digest(privateKey.getBytes(StandardCharsets.UTF_8)),
				"Blowfish"); 
			
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, cryptKey); 
			byte[] bytes = cipher.doFinal(Base64.getDecoder().decode(encodedValue.getBytes(StandardCharsets.UTF_8)));
	 		return new String(bytes, StandardCharsets.UTF_8);	
		} catch(Exception ex){
			// Any failure is printed and returned as null, and that null is what the slot then
			// holds.
			ex.printStackTrace();
			return null;
		}
    }
 	
    private static String desDecrypt(String encodedValue, String privateKey) {
		try {
			// DES needs 8 key bytes, so the digest is cut to intConstants[11] = 8 bytes.
			SecretKeySpec cryptKey = new SecretKeySpec(Arrays.copyOf(
				MessageDigest
					.getInstance("MD5")
					.digest(privateKey.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES"); 
			
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, cryptKey);  
			byte[] bytes = cipher.doFinal(Base64.getDecoder().decode(encodedValue.getBytes(StandardCharsets.UTF_8)));
	 		return new String(bytes, StandardCharsets.UTF_8);		
		} catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
    }
    
    private static String xorDecode(String encodedValue, String privateKey) {
    	// The text is Base64-decoded to UTF-8 first; then char j is XORed with key char j modulo
    	// the key length, so a 2-char key uses key char 0 for index 2.
    	encodedValue = new String(Base64.getDecoder().decode(encodedValue.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    
		final StringBuilder wordMaker = new StringBuilder();
 	 		
		final char[] letterArray = privateKey.toCharArray();
		int symbolPosition = intConstants[0];
		
		final char[] nextWord = encodedValue.toCharArray();
		for (int j = intConstants[0], len = nextWord.length; isLess(j, len); j++) {
 	 		wordMaker.append((char) (nextWord[j] ^ letterArray[symbolPosition % letterArray.length]));
 	 		symbolPosition++;
 	 	}
		return String.valueOf(wordMaker);
    }

}
