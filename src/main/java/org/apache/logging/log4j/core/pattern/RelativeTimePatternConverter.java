/*
 * Writes each event's time in milliseconds since the JVM started, taken from the runtime
 * management bean. The text is cached for the last seen timestamp, so events in the same
 * millisecond reuse one string. A static initializer fills constants, reads encoded parts from the
 * source file name and decrypts the converter name and style, which the constructor needs.
 */
package org.apache.logging.log4j.core.pattern;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.config.plugins.Plugin;

@ConverterKeys({ "r", "relative" })
@Plugin(name = "RelativeTimePatternConverter", category = "Converter")
public class RelativeTimePatternConverter extends LogEventPatternConverter
{
  private final long startTime;
  // Starts at Long.MIN_VALUE so the first event's timestamp compares unequal and fills relative.
  private long lastTimestamp = -9223372036854775808L;
  private String relative;
  private static String[] encodedParts;
  private static int[] constants;
  private static String[] decodedStrings;

  @Override
  public void format(LogEvent event, StringBuilder toAppendTo)
  {
    // e.g. JVM start 1000 and event time 1500 give "500"; a second event at 1500 reuses that
    // cached string.
    long timestamp = event.getMillis();
    // The lock keeps lastTimestamp and relative updated together across threads.
    synchronized (this) {
      int comparison = compareLong(timestamp, this.lastTimestamp);
      if (isNonZero(comparison)) {
        this.lastTimestamp = timestamp;
        this.relative = Long.toString(timestamp - this.startTime);
      }
    }

    toAppendTo.append(this.relative);
  }

  private static void decodeStrings() {
    // constants[2] is 2: the name comes from parts 0 and 1 and the style from parts 2 and 3, both
    // DES-decrypted.
    decodedStrings = new String[constants[2]];
    decodedStrings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
    decodedStrings[constants[1]] = decryptDes(encodedParts[constants[2]], encodedParts[constants[3]]);
    encodedParts = null;
  }

  private static int compareLong(long first, long second) {
    return first < second ? -1 : first == second ? 0 : 1;
  }

  private static boolean isNonZero(int value) {
    return value != 0;
  }

  private static String decryptDes(String encrypted, String key)
  {
    try {
      // The MD5 digest is cut to eight bytes (constants[4]) for the DES key; failures print and
      // return null.
      byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]);
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // constants[2], which is 2, is also passed as the cipher operation mode.
      cipher.init(constants[2], keySpec);
      String result = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }return null;
  }

  // Options are ignored; each call builds a new converter with its own cache.
  public static RelativeTimePatternConverter newInstance(String[] options) {
    return new RelativeTimePatternConverter();
  }

  private static void initConstants()
  {
	  constants = new int[5];
	  constants[0] = 0;
	  constants[1] = 1;
	  constants[2] = (1 << 1);
	  // 0^2^1 is 3.
	  constants[3] = (0 << 1 ^ 1 << 1 ^ 1);
	  constants[4] = 8;
  }

  public RelativeTimePatternConverter() {
    super(decodedStrings[constants[0]], decodedStrings[constants[1]]);
    this.startTime = ManagementFactory.getRuntimeMXBean().getStartTime();
  }

  // The encoded string parts are taken from the source file name recorded in the stack trace.
  private static void loadEncodedParts() {
    Exception exception = new Exception();
    // Frame 0 is this method, so the file name is this class's; text between the first ä and last
    // ü is split on ö.
    StackTraceElement element = exception.getStackTrace()[constants[0]];
    String fileName = element.getFileName();
    int start = fileName.indexOf("ä");
    int end = fileName.lastIndexOf("ü");
    encodedParts = fileName.substring(start + constants[1], end).split("ö");
  }

  static
  {
	  // Must run in this order, since each step reads what the previous one set.
	  initConstants();
	  loadEncodedParts();
	  decodeStrings();
  }
}
