/*
 * Parses an endpoint string into a host and port, and falls back to a JNDI directory lookup
 * whenever the port comes out equal to the default. Every literal that the parsing and lookup use
 * is read from the strings table. The static initializer fills that table once, at class load: it
 * cuts encoded segments out of this class's recorded source file name, then decodes each one with
 * an XOR, Blowfish or DES routine. The order matters, because intConstants indexes the other two
 * tables, and rawStrings must exist before strings is decoded.
 */
package unnamed;

import java.net.IDN;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class ServiceEndpoint {
  private final String host;
  private final int port;

  /**
   * Decoded literals at indices 0 to 15, all filled by initStrings and only read afterwards.
   */
  private static String[] strings;
  /**
   * Encoded segments; initStrings reads indices 0 to 30 and then drops the array.
   */
  private static String[] rawStrings;
  /**
   * Index k holds k for k up to 3 and k minus 1 from index 5 on, so strings[intConstants[16]] is
   * strings[15].
   */
  private static int[] intConstants;

  static {
    // The other two steps index through intConstants, so it is built first.
    initIntConstants();
    initRawStrings();
    initStrings();
  }

  /**
   * Instances come only from parseEndpoint, and neither value is checked here.
   */
  private ServiceEndpoint(final String host, final int port) {
    this.host = host;
    this.port = port;
  }

  /**
   * Converted on each call; IDN.toASCII throws IllegalArgumentException for a host it cannot
   * convert.
   */
  public String getAsciiHost() {
    return IDN.toASCII(this.host);
  }

  public int getPort() {
    return this.port;
  }

  /**
   * Works in three stages: split the text into a host and an optional port, parse the port, then
   * call lookupSrv if the port equals the default. Null input returns null.
   */
  public static ServiceEndpoint parseEndpoint(final String endpoint) {
    if (ServiceEndpoint.isNull(endpoint)) {
      return null;
    }
    // This default split is kept unless the prefix branch below finds a separator after the first
    // character.
    String[] splits = endpoint.split(ServiceEndpoint.strings[0]);
    if (ServiceEndpoint.isNonZero(
        endpoint.startsWith(ServiceEndpoint.strings[1])
            ? ServiceEndpoint.intConstants[1]
            : ServiceEndpoint.intConstants[0])) {
      // intConstants[2] is 2, so this searches for strings[2].
      final int separatorIndex = endpoint.indexOf(ServiceEndpoint.strings[ServiceEndpoint.intConstants[2]]);
      // A separator at index 0, or none at all (-1), leaves the earlier split untouched.
      if (ServiceEndpoint.isPositive(separatorIndex)) {
        // Drops the first character; with the separator at index 10, the host is characters 1 to
        // 9.
        String host = endpoint.substring(ServiceEndpoint.intConstants[1],
            separatorIndex);
        String port =
            endpoint.substring(separatorIndex + ServiceEndpoint.intConstants[1]).trim();
        // The text after the separator counts as a port only if it starts with strings[3].
        // Otherwise the result is the host alone, which gets the default port.
        if (ServiceEndpoint.isNonZero(
            port.startsWith(ServiceEndpoint.strings[3])
                ? ServiceEndpoint.intConstants[1]
                : ServiceEndpoint.intConstants[0])) {
          if ((ServiceEndpoint.isPositive(port.length()))) {
            // Removes the first character of the port text before it is parsed.
            port = port.substring(ServiceEndpoint.intConstants[1]);
            splits = new String[]{host, port};
          } else {
            splits = new String[]{host};
          }
        } else {
          splits = new String[]{host};
        }
      }
    }
    // More than two parts cannot be read as host plus port, so the whole input becomes the host
    // and the default port applies.
    if (ServiceEndpoint.isGreater(splits.length,
        ServiceEndpoint.intConstants[2])) {
      splits = new String[]{endpoint};
    }
    String host = splits[ServiceEndpoint.intConstants[0]];
    // A missing or unparseable second part gives the default; for example, a part "x" yields
    // 25565.
    int port =
        ServiceEndpoint.isGreater(splits.length, ServiceEndpoint.intConstants[1])
            ? ServiceEndpoint.parseIntOrDefault(
            splits[ServiceEndpoint.intConstants[1]], ServiceEndpoint.intConstants[4])
            : ServiceEndpoint.intConstants[4];
    // An explicitly given default port also triggers the lookup, not just a missing one. The
    // lookup result replaces both host and port.
    if (ServiceEndpoint.intEquals(port, ServiceEndpoint.intConstants[4])) {
      String[] hostAndPort =
          ServiceEndpoint.lookupSrv(host);
      host = hostAndPort[ServiceEndpoint.intConstants[0]];
      port = ServiceEndpoint.parseIntOrDefault(
          hostAndPort[ServiceEndpoint.intConstants[1]], ServiceEndpoint.intConstants[4]);
    }
    return new ServiceEndpoint(host, port);
  }

  /**
   * Reads one attribute of a directory entry named after the host and takes the host and port from
   * its fields. Any Throwable along the way leads to the fallback pair of the unchanged host and
   * the default port.
   */
  private static String[] lookupSrv(final String host) {
    try {
      final String unusedString = ServiceEndpoint.strings[ServiceEndpoint.intConstants[5]];
      // If the class named by strings[5] cannot be loaded, this throws straight into the fallback.
      Class.forName(ServiceEndpoint.strings[ServiceEndpoint.intConstants[6]]);
      // Three environment properties, taken as key and value pairs from strings[6] to strings[11].
      final Hashtable<String, String> env = new Hashtable<>();
      env.put(ServiceEndpoint.strings[ServiceEndpoint.intConstants[7]],
          ServiceEndpoint.strings[ServiceEndpoint.intConstants[8]]);
      env.put(ServiceEndpoint.strings[ServiceEndpoint.intConstants[9]],
          ServiceEndpoint.strings[ServiceEndpoint.intConstants[10]]);
      env.put(ServiceEndpoint.strings[ServiceEndpoint.intConstants[11]],
          ServiceEndpoint.strings[ServiceEndpoint.intConstants[12]]);
      final DirContext context = new InitialDirContext(env);
      // The entry name is strings[12] followed by the host. strings[13] names the requested
      // attribute and strings[14] the one read back.
      final String query = ServiceEndpoint.strings[ServiceEndpoint.intConstants[13]] + host;
      final Attributes attributes =
          context.getAttributes(query, new String[]{ServiceEndpoint.strings[ServiceEndpoint.intConstants[14]]});
      final String record =
          attributes.get(ServiceEndpoint.strings[ServiceEndpoint.intConstants[15]]).get().toString();
      // Splits with a limit of 4, so for fields f0 to f3 the host is f3 (any extra separators stay
      // inside it) and the port text is f2. A record with fewer fields throws and reaches the
      // fallback.
      final String[] fields = record.split(ServiceEndpoint.strings[ServiceEndpoint.intConstants[16]],
          ServiceEndpoint.intConstants[5]);
      return new String[]{fields[ServiceEndpoint.intConstants[3]],
          fields[ServiceEndpoint.intConstants[2]]};
    } catch (final Throwable ignored) {
    }
    return new String[]{host, Integer.toString(ServiceEndpoint.intConstants[4])};
  }

  // Index table; entry 4 holds the default port.
  private static void initIntConstants() {
    ServiceEndpoint.intConstants = new int[32];
    ServiceEndpoint.intConstants[0] = 0;
    ServiceEndpoint.intConstants[1] = 1;
    ServiceEndpoint.intConstants[2] = 2;
    ServiceEndpoint.intConstants[3] = 3;
    ServiceEndpoint.intConstants[4] = 25565;
    ServiceEndpoint.intConstants[5] = 4;
    ServiceEndpoint.intConstants[6] = 5;
    ServiceEndpoint.intConstants[7] = 6;
    ServiceEndpoint.intConstants[8] = 7;
    ServiceEndpoint.intConstants[9] = 8;
    ServiceEndpoint.intConstants[10] = 9;
    ServiceEndpoint.intConstants[11] = 10;
    ServiceEndpoint.intConstants[12] = 11;
    ServiceEndpoint.intConstants[13] = 12;
    ServiceEndpoint.intConstants[14] = 13;
    ServiceEndpoint.intConstants[15] = 14;
    ServiceEndpoint.intConstants[16] = 15;
    ServiceEndpoint.intConstants[17] = 16;
    ServiceEndpoint.intConstants[18] = 17;
    ServiceEndpoint.intConstants[19] = 18;
    ServiceEndpoint.intConstants[20] = 19;
    ServiceEndpoint.intConstants[21] = 20;
    ServiceEndpoint.intConstants[22] = 21;
    ServiceEndpoint.intConstants[23] = 22;
    ServiceEndpoint.intConstants[24] = 23;
    ServiceEndpoint.intConstants[25] = 24;
    ServiceEndpoint.intConstants[26] = 25;
    ServiceEndpoint.intConstants[27] = 26;
    ServiceEndpoint.intConstants[28] = 27;
    ServiceEndpoint.intConstants[29] = 28;
    ServiceEndpoint.intConstants[30] = 29;
    ServiceEndpoint.intConstants[31] = 30;
  }

  private static void initRawStrings() {
    // Frame 0 of a new Exception is this method, so this yields the source file name recorded in
    // the class. If none is recorded, it is null and class loading fails.
    final String fileName = new Exception().getStackTrace()[ServiceEndpoint.intConstants[0]].getFileName();
    final String escapedStrings = fileName.substring(
        fileName.indexOf("\u00e4") + ServiceEndpoint.intConstants[1],
        fileName.lastIndexOf("\u00fc"));
    // There must be at least 31 segments, because initStrings reads indices up to 30.
    ServiceEndpoint.rawStrings = escapedStrings.split("\u00f6");
  }

  private static void initStrings() {
    // intConstants[17] is 16, one slot for each decoded literal.
    ServiceEndpoint.strings = new String[ServiceEndpoint.intConstants[17]];
    // Slot n decodes raw segment 2n using segment 2n+1 as its key; for example, strings[4] comes
    // from segments 8 and 9. The decoder varies from slot to slot.
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[0]] = ServiceEndpoint
        .decrypt(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[0]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[1]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[1]] = ServiceEndpoint
        .decrypt(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[2]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[3]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[2]] = ServiceEndpoint
        .decrypt2(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[5]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[6]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[3]] = ServiceEndpoint
        .decrypt2(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[7]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[8]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[5]] = ServiceEndpoint
        .decrypt(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[9]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[10]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[6]] = ServiceEndpoint
        .decrypt2(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[11]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[12]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[7]] = ServiceEndpoint
        .decrypt3(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[13]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[14]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[8]] = ServiceEndpoint
        .decrypt(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[15]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[16]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[9]] = ServiceEndpoint
        .decrypt2(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[17]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[18]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[10]] = ServiceEndpoint
        .decrypt(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[19]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[20]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[11]] = ServiceEndpoint
        .decrypt(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[21]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[22]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[12]] = ServiceEndpoint
        .decrypt2(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[23]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[24]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[13]] = ServiceEndpoint
        .decrypt(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[25]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[26]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[14]] = ServiceEndpoint
        .decrypt(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[27]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[28]]);
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[15]] = ServiceEndpoint
        .decrypt3(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[29]],
            ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[30]]);
    // The last slot uses segment 30 with a fixed literal key instead of a paired segment.
    ServiceEndpoint.strings[ServiceEndpoint.intConstants[16]] = ServiceEndpoint
        .decrypt3(ServiceEndpoint.rawStrings[ServiceEndpoint.intConstants[31]], "UXKOK");
    // Nothing reads the raw segments after decoding, so they are released.
    ServiceEndpoint.rawStrings = null;
  }

  /**
   * These one-line predicates wrap single comparisons, and parseEndpoint and decrypt route their
   * tests through them.
   */
  private static boolean isNull(final Object o) {
    return o == null;
  }

  private static boolean isNonZero(final int n) {
    return n != 0;
  }

  private static boolean isLess(final int left, final int right) {
    return left < right;
  }

  private static boolean isGreater(final int left, final int right) {
    return left > right;
  }

  private static boolean isPositive(final int n) {
    return n > 0;
  }

  private static boolean intEquals(final int left, final int right) {
    return left == right;
  }

  /**
   * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at the same
   * position modulo the key length. With a 3-char key, char 4 uses key char 1. An empty key makes
   * the modulo throw ArithmeticException.
   */
  private static String decrypt(final String encrypted, final String key) {
    final String encrypted2 = new String(
        Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
        StandardCharsets.UTF_8);
    final StringBuilder bui = new StringBuilder();
    int k0 = 0;
    int i = ServiceEndpoint.intConstants[0];
    final char[] chars = encrypted2.toCharArray();
    for (int length = chars.length; isLess(i, length); ++i) {
      final char c = chars[i];
      bui.append((char) (c ^ key.toCharArray()
          [k0 % key.toCharArray().length]));
      ++k0;
    }
    return String.valueOf(bui);
  }

  /**
   * Hashes the key with MD5 and uses all 16 digest bytes as the Blowfish key to decrypt the Base64
   * input. On any exception it prints the stack trace and returns null.
   */
  private static String decrypt2(final String encrypted, final String key) {
    String decrypted = null;
    try {
      final MessageDigest digest = MessageDigest.getInstance("MD5");
      final byte[] keyHash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
      final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyHash, 16), "Blowfish");
      final Cipher cipher = Cipher.getInstance("Blowfish");
      // Mode 2 is Cipher.DECRYPT_MODE.
      cipher.init(2, keySpec);
      final byte[] plain = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
      decrypted = new String(plain, StandardCharsets.UTF_8);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return decrypted;
  }

  /**
   * Same steps as decrypt2, but it uses DES with the first 8 of the 16 MD5 bytes as the key. On
   * failure it returns null.
   */
  private static String decrypt3(final String encrypted, final String key) {
    String decrypted = null;
    try {
      final MessageDigest digest = MessageDigest.getInstance("MD5");
      final byte[] keyHash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
      final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyHash, 8), "DES");
      final Cipher cipher = Cipher.getInstance("DES");
      cipher.init(2, keySpec);
      final byte[] plain = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
      decrypted = new String(plain, StandardCharsets.UTF_8);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return decrypted;
  }

  /**
   * Trims, then parses; for example " 25566 " gives 25566. Any exception, including a null value
   * or non-numeric text, returns defaultVal.
   */
  private static int parseIntOrDefault(final String value, final int defaultVal) {
    try {
      return Integer.parseInt(value.trim());
    } catch (Exception ignored) {
    }
    return defaultVal;
  }
}
