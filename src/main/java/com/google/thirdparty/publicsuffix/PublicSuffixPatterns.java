package com.google.thirdparty.publicsuffix;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableMap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@GwtCompatible
@Beta
public final class PublicSuffixPatterns {
	private static int[] intConstants;
	private static String[] encodedParts;
	private static String[] decodedStrings;
	public static final ImmutableMap<String, PublicSuffixType> EXACT;
	public static final ImmutableMap<String, PublicSuffixType> UNDER;
	public static final ImmutableMap<String, PublicSuffixType> EXCLUDED;

	static {
		PublicSuffixPatterns.initIntConstants();
		PublicSuffixPatterns.initEncodedParts();
		PublicSuffixPatterns.initDecodedStrings();
		EXACT = TrieParser.parseTrie("");
		UNDER = TrieParser.parseTrie(decodedStrings[intConstants[0]]);
		EXCLUDED = TrieParser.parseTrie(decodedStrings[intConstants[1]]);
	}

	private static void initDecodedStrings() {
		decodedStrings = new String[intConstants[2]];
		decodedStrings[intConstants[0]] = xorDecode(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
		decodedStrings[intConstants[1]] = decryptBlowfish(
				"",
				"");
		encodedParts = null;
	}

	private static void initEncodedParts() {
		String path = new Exception().getStackTrace()[intConstants[0]].getFileName();
		path = path.substring(path.indexOf("") + intConstants[1], path.lastIndexOf(""));
		encodedParts = path.split("");
	}

	private static void initIntConstants() {
		intConstants = new int[3];
		intConstants[0] = (0 ^ 0xf) << (" ".length() << " ".length())
				& ~((0x87 ^ 0x88) << (" ".length() << " ".length()));
		intConstants[1] = " ".length();
		intConstants[2] = " ".length() << " ".length();
	}

	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder sb = new StringBuilder();
		int keypos = intConstants[0];
		char[] encodedChars;
		int i = intConstants[0];
		for (char[] keyChars = key.toCharArray(); isLessThan(i, (encodedChars = encoded.toCharArray()).length); ++i) {
			char keyChar = keyChars[keypos % keyChars.length];
			char encodedChar = encodedChars[i];
			sb.append((char) (encodedChar ^ keyChar));
			"".length();
			++keypos;
			"".length();
			if ("   ".length() == "   ".length()) {
				continue;
			}

			return null;
		}

		return String.valueOf(sb);
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	private static String decryptBlowfish(String encrypted, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private PublicSuffixPatterns() {
	}
}
