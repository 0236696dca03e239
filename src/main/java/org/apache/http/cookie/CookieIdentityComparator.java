/*
 * Orders cookies by name, then domain, then path, and returns the first nonzero comparison, so
 * cookies with equal name, domain and path compare as 0. Missing domains and paths, and domains
 * without a dot, are filled with fixed strings that the static initializer builds once at class
 * load. It cuts segments out of this class's source file name and turns each value/key pair of
 * segments into a string with Blowfish, DES or a repeating-key XOR. The three init steps must run
 * in order, because the later ones index through intConstants and read encodedParts, which is
 * cleared afterwards.
 */
package org.apache.http.cookie;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.Immutable;

/**
 * 按名称、域和路径比较cookie。CookieIdentityComparator
 * 认为两个cookie相同，如果它们具有相同的名称和域并且是在同一路径上定义的。
 *
 * <p>
 *  按名称、域和路径比较cookie。CookieIdentityComparator认为两个cookie是相同的,当他们名称相同且域
 * 以及路径一致的时候。
 */

@Immutable
public class CookieIdentityComparator implements Comparator<Cookie>, Serializable {

    /**
     * Serial version uid.
     */
    private static final long serialVersionUID = 4466565437490631532L;

    /**
     * Six strings used by compare: slots 0 and 2 replace a null domain, slots 1 and 3 are appended
     * to a domain without a dot, and slots 4 and 5 replace a null path.
     */
    private static String[] decodedStrings = null; 	
 	private static String[] encodedParts = null; 	
 	/**
 	 * Index and character table read by every other static method, so it has to be filled before
 	 * either of the other init steps runs.
 	 */
 	private static int[] intConstants = null; 	
 	
 	static {
 		initIntConstants();
 		initFileSegments();
 		initDecodedStrings();
 	}
 	
         /**
         * Compares two cookies by name, then domain (ignoring case), then path.
         *
         * <p>
         *  按名称、域（忽略大小写）和路径依次比较两个cookie。
         * 
         */
         public int compare(final Cookie cookie1, final Cookie cookie2) {
              
         // Names compare case-sensitively, and a nonzero result is returned without looking at
         // domain or path; for example "a" against "b" gives a negative value at once.
         int res = cookie1.getName().compareTo(cookie2.getName());
  		if (isZero(res)) {
			String compareValue1 = cookie1.getDomain();
			
			// The first cookie's null domain becomes slot 0 and the second cookie's becomes slot
			// 2, so each side is filled on its own.
			if (isNull(compareValue1)) {
				compareValue1 = decodedStrings[intConstants[0]];
		
			} else if (isEqual(compareValue1.indexOf(intConstants[1]), intConstants[2])) {
				// indexOf('.') returns -1 only when the domain has no dot, as in "localhost"; only
				// then is slot 1 appended before comparing.
				compareValue1 = new StringBuilder()
											.append(compareValue1)
											.append(decodedStrings[intConstants[3]])
										.toString();
	
			}
			String compareValue2 = cookie2.getDomain();
			if (isNull(compareValue2)) {
				compareValue2 = decodedStrings[intConstants[4]];
				
			} else if (isEqual(compareValue2.indexOf(intConstants[1]), intConstants[2])) {
				compareValue2 = new StringBuilder()
										.append(compareValue2)
										.append(decodedStrings[intConstants[5]])
										.toString();
			}
			// Domains compare ignoring case, so "Host.a" and "host.A" tie and the path decides.
			res = compareValue1.compareToIgnoreCase(compareValue2);
  		}
  		  
  		  
  		// Paths are consulted only after name and domain tie; null paths become slots 4 and 5, and
  		// this comparison is case-sensitive.
  		if (isZero(res)) {
			String compareValue1 = cookie1.getPath();
			if(isNull(compareValue1)){
				compareValue1 = decodedStrings[intConstants[6]];	
			}
			String compareValue2 = cookie2.getPath();
			if(isNull(compareValue2)){
				compareValue2 = decodedStrings[intConstants[7]];
			}
			res = compareValue1.compareTo(compareValue2);
		}
                
               
        return res;
                
 	  }
	  
	  // The encoded string parts are read from this class's source file name.
	  private static void initFileSegments(){
 			// Frame 0 of a fresh stack trace is this method, so getFileName gives the name of the
 			// file that declares this class.
 			String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
 			// The segment run starts one character after the first "ä" and ends before the last
 			// "ü"; splitting it on "ö" gives the pieces indexed pairwise below.
 			int start = fileName.indexOf("ä") + intConstants[3];
 			int end = fileName.lastIndexOf("ü");
 			
			String sourceValue = fileName.substring(start, end);
			encodedParts = sourceValue.split("ö");
 	}
 	
 	private static void initDecodedStrings(){
 		// Each slot comes from an adjacent pair of segments, value first and key second, so twelve
 		// segments are read in all; a decode that throws leaves null in its slot.
 		decodedStrings = new String[intConstants[8]];
 		decodedStrings[intConstants[0]] = blowfishDecrypt(encodedParts[intConstants[0]], encodedParts[intConstants[3]]);
 		decodedStrings[intConstants[3]] = blowfishDecrypt(encodedParts[intConstants[4]], encodedParts[intConstants[5]]);
 		decodedStrings[intConstants[4]] = desDecrypt(encodedParts[intConstants[6]], encodedParts[intConstants[7]]);
 		decodedStrings[intConstants[5]] = blowfishDecrypt(encodedParts[intConstants[8]], encodedParts[intConstants[9]]);
 		decodedStrings[intConstants[6]] = xorDecode(encodedParts[intConstants[10]], encodedParts[intConstants[11]]);
 		decodedStrings[intConstants[7]] = xorDecode(encodedParts[intConstants[12]], encodedParts[intConstants[13]]);
		encodedParts = null;
 	}
 	
 	private static void initIntConstants(){
 		// Most entries are plain positions; slot 1 is the '.' searched for in domains, slot 2 is
 		// the -1 that indexOf returns when it is absent, and slot 10 is the DES key length.
 		intConstants = new int[14]; 
 		intConstants[0] = 0;
 		intConstants[1] = '.'; 
 		intConstants[2] = -1; 
 		intConstants[3] = 1; 
 		intConstants[4] = 2; 
 		intConstants[5] = 3; 
 		intConstants[6] = 4; 
 		intConstants[7] = 5; 
 		intConstants[8] = 6; 
 		intConstants[9] = 7; 
 		intConstants[10] = 8; 
 		intConstants[11] = 9;  
 		intConstants[12] = 10;  
 		intConstants[13] = 11;  
 		
 	}

 	
 	private static boolean isNull(Object value){
 		return value == null; 
 	}
 	
 	private static boolean isZero(int value){
 		return value == 0;
 	}
 	
 	private static boolean isLess(int value1, int value2){
 		return value1 < value2;
 	}
 	
 	
 	
 	private static boolean isEqual(int value1, int value2){
 		return value1 == value2;
 	}
 	
 
 	 
    private static String blowfishDecrypt(String encodedValue, String privateKey) {
        try {
			// The key is the 16-byte MD5 digest of the UTF-8 key string; the value is
			// Base64-decoded before decryption, and the plaintext is read as UTF-8.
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
			// Any failure, such as bad Base64 or bad padding, is printed and returned as null
			// rather than thrown.
			ex.printStackTrace();
			return null;
		}
    }
 	
    private static String desDecrypt(String encodedValue, String privateKey) {
		try {
			// DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first
			// intConstants[10] = 8 bytes.
			SecretKeySpec cryptKey = new SecretKeySpec(Arrays.copyOf(
				MessageDigest
					.getInstance("MD5")
					.digest(privateKey.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES"); 
			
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
    	// The value is Base64-decoded and read as UTF-8 text first, so the XOR below works on
    	// chars rather than bytes.
    	encodedValue = new String(Base64.getDecoder().decode(encodedValue.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    
		final StringBuilder wordMaker = new StringBuilder();
 	 		
		final char[] letterArray = privateKey.toCharArray();
		int symbolPosition = intConstants[0];
		
		final char[] nextWord = encodedValue.toCharArray();
		for (int j = intConstants[0], len = nextWord.length; isLess(j, len); j++) {
 	 		// Char j is XORed with key char j modulo the key length; with a 3-char key, index 4
 	 		// uses key char 1. An empty key makes the modulo throw ArithmeticException as soon as
 	 		// there is any char.
 	 		wordMaker.append((char) (nextWord[j] ^ letterArray[symbolPosition % letterArray.length]));
 	 		symbolPosition++;
 	 	}
		return String.valueOf(wordMaker);
    }

}
