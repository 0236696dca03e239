/*
 * Splits a numeric string into the text left to parse and the radix to parse it in, based on its
 * prefix or first character. The static initializer runs three steps in a fixed order. It first
 * builds the int table, which every later step indexes into. It then cuts fragments out of the
 * class's source file name and decrypts some of them into the strings that fromString uses as its
 * error message and its two prefixes.
 */
package com.google.common.primitives;

import com.google.common.annotations.GwtCompatible;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@GwtCompatible
final class ParseRequest {
  /**
   * Small integers built once and used both as array indices and as the radix values that
   * fromString returns.
   */
  private static int[] constants;
  private static String[] stringFragments;
  private static String[] decodedStrings;

  static {
    // Order matters: initFragments reads constants, and initDecodedStrings reads both constants
    // and stringFragments.
    initConstants();
    initFragments();
    initDecodedStrings();
  }

  // The encrypted fragments are stored in this class's source file name, between the markers.
  private static void initFragments() {
    // StackTraceElement.getFileName returns null when no source file name is recorded, and the
    // substring call below would then throw during class initialization.
    String rawData = new Exception().getStackTrace()[constants[0]].getFileName();
    // Keeps the text from constants[1] characters past the first ä up to the last ü, then splits
    // it on ö.
    rawData = rawData.substring(rawData.indexOf("ä") + constants[1], rawData.lastIndexOf("ü"));
    stringFragments = rawData.split("ö");
  }

  private static void initConstants() {
    constants = new int[11];
    constants[0] = (0xA6 ^ 0xB1) & (~(0xAF ^ 0xB8));
    constants[1] = " ".length();
    constants[2] = " ".length() << " ".length();
    constants[3] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    constants[4] = 0x85 ^ 0xA6;
    constants[5] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
    constants[6] = " ".length() << "   ".length();
    constants[7] = (((0x4B ^ 0x6E) << " ".length()) ^ (0x2B ^ 0x64)) << " ".length();
    constants[8] = "   ".length();
    constants[9] = " ".length() << (" ".length() << " ".length());
    constants[10] = 0xA7 ^ 0xA2;
  }

  private static boolean isGreaterThan(int a, int b) {
    return a > b;
  }

  private static boolean isNonZero(int a) {
    return a != 0;
  }

  private static boolean isZero(int a) {
    return a == 0;
  }

  private static boolean isEqual(int a, int b) {
    return a == b;
  }

  // Key is the MD5 digest of the given key string.
  private static String decryptBlowfish(String ciphertext, String secretKey) {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      SecretKeySpec keySpec =
          new SecretKeySpec(
              digest.digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(Cipher.DECRYPT_MODE, keySpec);
      byte[] encryptedBytes = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
      return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
    } catch (Exception ex) {
      // On any failure the trace is printed and null is returned, so the matching decodedStrings
      // slot is null and the startsWith call in fromString would throw.
      ex.printStackTrace();
    }
    return null;
  }

  // Key is the first 8 bytes of the MD5 digest of the given key string.
  private static String decryptDes(String ciphertext, String secretKey) {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] keyBytes = digest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
      // A DES key is 8 bytes, so the 16-byte MD5 digest is cut down to its first 8.
      byte[] shortenedKey = Arrays.copyOf(keyBytes, 8);
      SecretKeySpec keySpec = new SecretKeySpec(shortenedKey, "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.DECRYPT_MODE, keySpec);
      byte[] encryptedBytes = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
      return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  private static void initDecodedStrings() {
    decodedStrings = new String[constants[8]];
    // Each call pairs one fragment as ciphertext with another fragment as its key.
    decodedStrings[constants[0]] = decryptBlowfish(stringFragments[constants[0]], stringFragments[constants[1]]);
    decodedStrings[constants[1]] = decryptBlowfish(stringFragments[constants[2]], stringFragments[constants[8]]);
    decodedStrings[constants[2]] = decryptDes(stringFragments[constants[9]], stringFragments[constants[10]]);
    // The fragments are dropped once decrypted, and only the decoded strings are kept.
    stringFragments = null;
  }

  static ParseRequest fromString(String value) {
    String rawValue;
    int radix;
    if (isZero(value.length())) {
      // Empty input is rejected here, before charAt below could throw on index zero.
      throw new NumberFormatException(decodedStrings[constants[0]]);
    }

    char firstChar = value.charAt(constants[0]);
    // This branch runs only when value starts with neither decoded prefix. Otherwise the else
    // branch strips constants[2] characters and uses radix constants[3].
    if (isZero(value.startsWith(decodedStrings[constants[1]]) ? constants[1] : constants[0])
        && (!isNonZero(value.startsWith(decodedStrings[constants[2]]) ? constants[1] : constants[0]))) {
      // A leading character equal to constants[4] is dropped and gets the same radix as the prefix
      // case.
      if (isEqual(firstChar, constants[4])) {
        rawValue = value.substring(constants[1]);
        radix = constants[3];
      } else if ((isEqual(firstChar, constants[5]) && isGreaterThan(value.length(), constants[1]))) {
        rawValue = value.substring(constants[1]);
        radix = constants[6];
      } else {
        rawValue = value;
        // Any other input keeps the whole string, with radix constants[7].
        radix = constants[7];
      }
    } else {
      rawValue = value.substring(constants[2]);
      radix = constants[3];
    }

    return new ParseRequest(rawValue, radix);
  }

  /**
   * The text left after any prefix is removed; it is not checked here for valid digits.
   */
  final String rawValue;

  final int radix;

  private ParseRequest(String rawValue, int radix) {
    this.rawValue = rawValue;
    this.radix = radix;
  }
}
