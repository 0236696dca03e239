/*
 * Formats a log event through a nested list of pattern formatters, then rewrites the combined text
 * with a regular-expression replacement. newInstance takes exactly three options: it parses the
 * first as a layout pattern, compiles the second as the regex and keeps the third as the
 * replacement text. A static initializer runs three steps in order: it fills the constants table,
 * splits encoded parts out of the source file name in the stack trace, and decrypts them into the
 * converter name, style and error messages. Array indexes are read from the constants table.
 */
package org.apache.logging.log4j.core.pattern;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.layout.PatternLayout;

@Plugin(name = "replace", category = "Converter")
@ConverterKeys({ "replace" })
public final class RegexReplacementConverter extends LogEventPatternConverter
{
	  private final Pattern pattern;
	  private final String substitution;
	  private final List<PatternFormatter> formatters;
	  // Filled by loadEncodedParts as ciphertext and key strings, and set back to null once
	  // decodeStrings has used them.
	  private static String[] encodedParts;
	  private static int[] constants;
	  // Six decrypted strings: indexes 0 and 1 name the converter, and 2 to 5 are newInstance's
	  // error messages; an entry is null if its decryption failed.
	  private static String[] decodedStrings;

	  private static boolean isNull(Object value)
	  {
	    return value == null;
	  }

	  private static String decryptBlowfish(String encrypted, String key)
	  {
	    try {
	      // The key string is hashed with MD5 and the 16-byte digest is used directly as the
	      // Blowfish key; the ciphertext arrives Base64-encoded.
	      SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
	      Cipher cipher = Cipher.getInstance("Blowfish");
	      // constants[3] holds 2 and is passed as the cipher operation mode.
	      cipher.init(constants[3], keySpec);
	      String result = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	      return result;
	    }
	    catch (Exception e)
	    {
	      // On failure the stack trace is printed and null is returned, so the caller gets a null
	      // entry rather than an exception.
	      e.printStackTrace();
	    }return null;
	  }

	  public static RegexReplacementConverter newInstance(Configuration config, String[] options)
	  {
	    // constants[2] is 3, so exactly three options are accepted; the message is followed by the
	    // actual count.
	    if (notEqual(options.length, constants[2])) {
	      LOGGER.error(decodedStrings[constants[3]] + options.length);
	      return null;
	    }
	    // options[0] is the layout pattern, options[1] the regex and options[2] (constants[3]) the
	    // replacement; each must be non-null.
	    if (isNull(options[constants[0]])) {
	      LOGGER.error(decodedStrings[constants[2]]);
	      return null;
	    }
	    if (isNull(options[constants[1]])) {
	      LOGGER.error(decodedStrings[constants[4]]);
	      return null;
	    }
	    if (isNull(options[constants[3]])) {
	      LOGGER.error(decodedStrings[constants[5]]);
	      return null;
	    }

	    // An invalid regex makes Pattern.compile throw PatternSyntaxException here.
	    Pattern compiledPattern = Pattern.compile(options[constants[1]]);

	    PatternParser parser = PatternLayout.createPatternParser(config);
	    List<PatternFormatter> formatterList = parser.parse(options[constants[0]]);

	    return new RegexReplacementConverter(formatterList, compiledPattern, options[constants[3]]);
	  }

	  @Override
	  public void format(LogEvent event, StringBuilder toAppendTo)
	  {
	    // Child formatters write into a fresh buffer so the regex sees the whole nested output at
	    // once; e.g. regex "\\s" with substitution "_" turns "a b" into "a_b".
	    StringBuilder buffer = new StringBuilder();
	    Iterator iterator = this.formatters.iterator();
	    while (isNonZero(iterator.hasNext() ? 1 : 0)) {
	      PatternFormatter formatter = (PatternFormatter)iterator.next();
	      formatter.format(event, buffer);
	    }
	    toAppendTo.append(this.pattern.matcher(String.valueOf(buffer)).replaceAll(this.substitution));
	  }

	  // The encoded string parts are taken from the source file name recorded in the stack trace.
	  private static void loadEncodedParts() {
	    Exception exception = new Exception();
	    // Element 0 is this method's own frame, so the file name comes from this class's debug
	    // information.
	    StackTraceElement element = exception.getStackTrace()[constants[0]];
	    String fileName = element.getFileName();
	    int start = fileName.indexOf("ä");
	    int end = fileName.lastIndexOf("ü");
	    // Text after the first ä and before the last ü is split on ö; without a ü, lastIndexOf
	    // gives -1 and substring throws during class initialization.
	    encodedParts = fileName.substring(start + constants[1], end).split("ö");
	  }

	  private static boolean isNonZero(int value) {
	    return value != 0;
	  }

	  private RegexReplacementConverter(List<PatternFormatter> formatters, Pattern pattern, String substitution)
	  {
	    super(decodedStrings[constants[0]], decodedStrings[constants[1]]);
	    this.pattern = pattern;
	    this.substitution = substitution;
	    this.formatters = formatters;
	  }

	  private static void initConstants() {
	    constants = new int[12];
	    constants[0] = 0;
	    constants[1] = 1;
	    constants[2] = 3;
	    constants[3] = 2;
	    constants[4] = 4;
	    // 0x39 ^ 0x3C is 5, 0^2^4 below is 6 and 0x8D ^ 0x8A is 7, so every index maps to itself
	    // except 2 and 3, which are swapped.
	    constants[5] = (0x39 ^ 0x3C);
	    constants[6] = 0 << 1 ^ 1 << 1 ^ 1 << (1 << 1);
	    constants[7] = (0x8D ^ 0x8A);
	    constants[8] = 8;
	    constants[9] = 9;
	    constants[10] = 10;
	    constants[11] = 11;
	  }

	  // Consumes twelve parts as six (ciphertext, key) pairs, with pair n landing in slot n and
	  // the cipher chosen per slot.
	  private static void decodeStrings() {
	    decodedStrings = new String[constants[6]];
	    decodedStrings[constants[0]] = decryptBlowfish(encodedParts[constants[0]], encodedParts[constants[1]]);
	    decodedStrings[constants[1]] = decryptDes(encodedParts[constants[3]], encodedParts[constants[2]]);
	    decodedStrings[constants[3]] = decryptBlowfish(encodedParts[constants[4]], encodedParts[constants[5]]);
	    decodedStrings[constants[2]] = decryptBlowfish(encodedParts[constants[6]], encodedParts[constants[7]]);
	    decodedStrings[constants[4]] = decryptDes(encodedParts[constants[8]], encodedParts[constants[9]]);
	    decodedStrings[constants[5]] = decryptBlowfish(encodedParts[constants[10]], encodedParts[constants[11]]);
	    encodedParts = null;
	  }

	  private static String decryptDes(String encrypted, String key)
	  {
	    try {
	      // DES needs an 8-byte key, so only the first eight bytes (constants[8]) of the 16-byte
	      // MD5 digest are kept.
	      byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]);
	      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
	      Cipher cipher = Cipher.getInstance("DES");
	      cipher.init(constants[3], keySpec);
	      String result = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	      return result;
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }return null;
	  }

	  private static boolean notEqual(int first, int second) {
	    return first != second;
	  }

	  // Order matters: loadEncodedParts indexes through constants and decodeStrings reads
	  // encodedParts, so reordering would throw during class initialization.
	  static
	  {
	     initConstants();
	     loadEncodedParts();
	     decodeStrings();
	  }
}
