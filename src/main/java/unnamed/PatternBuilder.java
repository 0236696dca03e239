/*
 * Collects layers of equal-sized string rows, where each character is a symbol bound to a
 * Predicate<Cell>, and turns them into a three-dimensional predicate grid handed to a ChunkFinder.
 * create starts with one symbol already bound to an always-true matcher. aisle fixes the row count
 * and row width from the first layer, rejects later layers that differ, and records each new
 * symbol with a null matcher until addMatcher binds it. build checks that no symbol is still
 * unbound, then fills the grid by layer, row and column. Exception texts and the joiner separator
 * come from a static string table filled once at class load.
 */
package unnamed;

import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class PatternBuilder {
  /**
   * Holds one String[] per aisle call, in call order; the list index becomes the first index of
   * the built grid.
   */
  private final List<String[]> layers = Lists.newArrayList();
  private static String[] encodedStrings, strings;
  private static int[] constants;
  /**
   * A null value marks a symbol seen in some layer but never given a matcher, which
   * validateMatchers rejects.
   */
  private final Map<Character, Predicate<Cell>> matchers = Maps.newHashMap();
  /**
   * Set from the first layer only; every later layer must match both.
   */
  private int width, height;
  private static final Joiner joiner;

  static {
    // The order matters: the constants must exist before the next two steps index with them, and
    // strings must be filled before the joiner reads its separator.
    initConstants();
    loadEncodedStrings();
    initStrings();
    joiner = Joiner.on(strings[constants[10]]);
  }

  private PatternBuilder() {
    // ' ' matches anything
    this.matchers.put((char) constants[0], Predicates.alwaysTrue());
  }

  private static void initConstants() {
    constants = new int[21];
    constants[0] = " ".length() << (171 + 149 - 201 + 74 ^ (0xA3 ^ 0x92) << (" ".length() << " ".length()));
    constants[1] = (0x16 ^ 0x1B) << (" ".length() << " ".length())
        & ~((0x1D ^ 0x10) << (" ".length() << " ".length()));
    constants[2] = " ".length();
    constants[3] = " ".length() << " ".length();
    constants[4] = "   ".length();
    constants[5] = " ".length() << (" ".length() << " ".length());
    constants[6] = (0x51 ^ 0x7E) << " ".length() ^ (0x7A ^ 0x21);
    constants[7] = "   ".length() << " ".length();
    constants[8] = (0x89 ^ 0x92) << " ".length() ^ (0x11 ^ 0x20);
    constants[9] = " ".length() << "   ".length();
    constants[10] = (0x21 ^ 0x36) << (" ".length() << " ".length()) ^ (0x6E ^ 0x3B);
    constants[11] = (79 + 27 - -93 + 0 ^ (0x4E ^ 0x2F) << " ".length()) << " ".length();
    constants[12] = 0x5F ^ 0x3C ^ (0x7C ^ 0x71) << "   ".length();
    constants[13] = "   ".length() << (" ".length() << " ".length());
    constants[14] = 6 ^ 0xB;
    constants[15] = (0x5D ^ 0x5A) << " ".length();
    constants[16] = (0xB6 ^ 0x99) << " ".length() ^ (0x60 ^ 0x31);
    constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    constants[18] = " ".length()
        << (" ".length() << (" ".length() << " ".length())) ^ " ".length();
    constants[19] = (0x27 ^ 0x2E) << " ".length();
    constants[20] = 0x41 ^ 0x52;
  }

  /**
   * Replaces any earlier matcher for the symbol, including the one installed by the constructor.
   * Passing null leaves the symbol unbound, so build will then fail.
   */
  public PatternBuilder addMatcher(char symbol, Predicate<Cell> matcher) {
    matchers.put(symbol, matcher);
    return this;
  }

  @SuppressWarnings("unchecked")
  private Predicate<Cell>[][][] buildPredicates() {
    // Each character placed by aisle has a key in matchers, so once this check passes every lookup
    // below returns a non-null predicate.
    validateMatchers();
    // Array.newInstance builds a real Predicate[layers][height][width] array; the generic cast is
    // unchecked.
    Predicate<Cell>[][][] predicates = (Predicate<Cell>[][][]) Array.newInstance(
        Predicate.class, layers.size(), height, width);
    for (int i = constants[1]; i < layers.size(); i++) {
      for (int j = constants[1]; j < height; j++) {
        for (int k = constants[1]; k < width; k++) {
          // Example: two layers of three rows of width four give a 2x3x4 grid, and
          // predicates[1][2][0] holds the matcher for the first character of the third row of the
          // second layer.
          predicates[i][j][k] = matchers.get(layers.get(i)[j].charAt(k));
        }
      }
    }

    return predicates;
  }

  public static PatternBuilder create() {
    return new PatternBuilder();
  }

  private static void initStrings() {
    strings = new String[constants[11]];
    // Each entry comes from two consecutive encoded pieces, a payload followed by its key, passed
    // to one of three decoders; the encoded array is then dropped, so the table is built only at
    // class load.
    strings[constants[1]] = decodeXor(encodedStrings[constants[1]],
        encodedStrings[constants[2]]);
    strings[constants[2]] = decodeXor(encodedStrings[constants[3]],
        encodedStrings[constants[4]]);
    strings[constants[3]] = decryptBlowfish(encodedStrings[constants[5]],
        encodedStrings[constants[6]]);
    strings[constants[4]] = decryptBlowfish(encodedStrings[constants[7]],
        encodedStrings[constants[8]]);
    strings[constants[5]] = decodeXor(encodedStrings[constants[9]],
        encodedStrings[constants[10]]);
    strings[constants[6]] = decryptDes(encodedStrings[constants[11]],
        encodedStrings[constants[12]]);
    strings[constants[7]] = decodeXor(encodedStrings[constants[13]],
        encodedStrings[constants[14]]);
    strings[constants[8]] = decryptDes(encodedStrings[constants[15]],
        encodedStrings[constants[16]]);
    strings[constants[9]] = decodeXor(encodedStrings[constants[17]],
        encodedStrings[constants[18]]);
    strings[constants[10]] = decryptBlowfish(encodedStrings[constants[19]],
        encodedStrings[constants[20]]);
    encodedStrings = null;
  }

  public PatternBuilder aisle(String... patterns) {
    // The first test short-circuits, so an empty or null array is never indexed; a null or empty
    // row at the checked index is rejected too.
    if (isNonZero(ArrayUtils.isEmpty(patterns) ? 1 : 0) || isNonZero(
        StringUtils.isEmpty(patterns[constants[1]]) ? 1 : 0)) {
      throw new IllegalArgumentException(strings[constants[1]]);
    } else {
      // Only the first layer sets the dimensions, and every later layer is checked against them.
      if (isNonZero(layers.isEmpty() ? 1 : 0)) {
        height = patterns.length;
        width = patterns[constants[1]].length();
      }

      // Example: after a first layer of three rows, a layer of two rows throws here, and both
      // counts appear in the message.
      if (isNotEqual(patterns.length, height)) {
        throw new IllegalArgumentException(
            strings[constants[2]] + height + strings[constants[3]] + patterns.length
                + strings[constants[4]]);
      } else {
        String[] patternArray = patterns;
        int patternLength = patternArray.length;

        for (int index = constants[1]; isLessThan(index, patternLength); ++index) {
          String pattern = patternArray[index];
          // Rows are checked one at a time, so when a row fails, the symbols of earlier rows in
          // the same call stay registered with a null matcher even though the layer is not added.
          if (isNotEqual(pattern.length(), width)) {
            throw new IllegalArgumentException(
                strings[constants[5]] + width + strings[constants[6]] + pattern.length()
                    + strings[constants[7]]);
          }

          char[] chars = pattern.toCharArray();
          int charLength = chars.length;

          for (int charIndex = constants[1]; isLessThan(charIndex, charLength); ++charIndex) {
            char character = chars[charIndex];
            // Only unseen symbols get a null placeholder, so a matcher already set by addMatcher
            // or the constructor is kept.
            if (isZero(matchers.containsKey(character) ? 1 : 0)) {
              matchers.put(character, null);
            }
          }
        }

        layers.add(patterns);
        return this;
      }
    }
  }

  // The encoded strings are carried in this class's source file name.
  private static void loadEncodedStrings() {
    // Reads the file name recorded in one frame of a freshly created stack trace.
    String stackTrace = (new Exception()).getStackTrace()[constants[1]].getFileName();
    // Keeps the text between the first 'ä' and the last 'ü' and splits it at each 'ö'. If 'ü' is
    // absent, the end index is -1 and substring throws during class load.
    encodedStrings = stackTrace.substring(
        stackTrace.indexOf("ä") + constants[2],
        stackTrace.lastIndexOf("ü")).split("ö");
  }

  private void validateMatchers() {
    // Collects every symbol still mapped to null, so a single exception names them all, joined by
    // the shared joiner.
    List<Character> nullMatchers = Lists.newArrayList();
    Iterator<Map.Entry<Character, Predicate<Cell>>> iterator = matchers.entrySet()
        .iterator();

    while (isNonZero(iterator.hasNext() ? 1 : 0)) {
      Map.Entry<Character, Predicate<Cell>> entry = iterator.next();
      if (isNull(entry.getValue())) {
        nullMatchers.add(entry.getKey());
      }
    }

    if (isZero(nullMatchers.isEmpty() ? 1 : 0)) {
      throw new IllegalStateException(
          strings[constants[8]] + joiner.join(nullMatchers) + strings[constants[9]]);
    }
  }

  public ChunkFinder build() {
    // Each call builds a fresh grid, so later aisle or addMatcher calls do not change a
    // ChunkFinder that was already built.
    return new ChunkFinder(buildPredicates());
  }

  private static String decodeXor(String encodedString, String key) {
    // The payload is first Base64-decoded into UTF-8 text, and each char is then XORed with a key
    // char.
    encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder result = new StringBuilder();
    char[] keyCharArray = key.toCharArray();
    int keyIndex = constants[1];
    for (char c : encodedString.toCharArray()) {
      // The key index grows by one per char and wraps by modulo, so a three-char key is reused
      // every three chars.
      result.append((char) (c ^ keyCharArray[keyIndex++ % keyCharArray.length]));
    }
    return String.valueOf(result);
  }

  private static boolean isZero(int value) {
    return value == 0;
  }

  private static boolean isLessThan(int value, int threshold) {
    return value < threshold;
  }

  private static boolean isNonZero(int value) {
    return value != 0;
  }

  private static boolean isNull(Object obj) {
    return obj == null;
  }

  private static boolean isNotEqual(int value1, int value2) {
    return value1 != value2;
  }

  private static String decryptBlowfish(String encryptedText, String secretKey) {
    try {
      // The key is the MD5 digest of the secret's UTF-8 bytes, and naming only the algorithm
      // leaves the mode and padding to the provider's defaults.
      SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(Cipher.DECRYPT_MODE, keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static String decryptDes(String encryptedText, String secretKey) {
    try {
      // Arrays.copyOf cuts the MD5 digest to the length in constants[9] before it is used as the
      // DES key.
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.DECRYPT_MODE, keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      // Failures are handled as in decryptBlowfish, so the entry is left null.
      e.printStackTrace();
      return null;
    }
  }
}
