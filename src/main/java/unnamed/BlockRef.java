/*
 * Holds a block position, a Block, a slot number and a count as one immutable value with equality
 * and a readable form. The text pieces that toString joins are decrypted or XOR-decoded once, in
 * the static initialiser. The ciphertexts and keys are taken from the source file name, split on a
 * separator, and are then dropped. The initialiser order matters: constants are filled first
 * because every later index goes through them, and the split parts are filled before the strings
 * that read them.
 */
package unnamed;

import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockRef {
  private static String[] sourceParts;
  
  private int count;
  
  private int slot;
  
  private IntPos3 pos;
  
  private Block world;
  
  private static String[] strings;
  
  /**
   * Each index i holds i, except index 1, which holds 0. Index 2 equals Cipher.DECRYPT_MODE.
   */
  private static int[] constants;
  
  static {
    initConstants();
    initSourceParts();
    initStrings();
  }
  
  public int getCount() {
    return this.count;
  }
  
  /**
   * Builds the key from the 16-byte MD5 of the password and decrypts with the provider's default
   * Blowfish transformation. Base64 and bad-key failures are printed and yield null, so the
   * matching toString piece would show as "null".
   */
  private static String decryptBlowfish(String encryptedB64, String password) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(constants[2], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedB64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } 
  }
  
  public int getSlot() {
    return this.slot;
  }
  
  /**
   * Base64-decodes the input as UTF-8, then XORs each character with the key character at the same
   * position modulo the key length. For example, with a 3-character key, input index 4 uses key
   * character 1.
   */
  private static String decodeXor(String encodedString, String key) {
    encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder modifiedKey = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int counter = constants[1];
    char[] chars;
    for (int k = (chars = encodedString.toCharArray()).length, j = constants[1]; isLess(j, k); j++) {
      char c = chars[j];
      modifiedKey.append((char)(c ^ keyChars[counter % keyChars.length]));
      counter++;
    } 
    return String.valueOf(modifiedKey);
  }
  
  public BlockRef(IntPos3 pos, Block world, int slot, int count) {
    this.pos = pos;
    this.slot = slot;
    this.count = count;
    this.world = world;
  }
  
  public String toString() {
    // Joins the four decoded pieces with the position, slot, count and block in that fixed order.
    // The pieces come from strings[0] through strings[3].
    return String.valueOf((new StringBuilder(String.valueOf(strings[constants[1]]))).append(this.pos).append(strings[constants[0]]).append(this.slot).append(strings[constants[2]]).append(this.count).append(strings[constants[3]]).append(this.world));
  }
  
  public IntPos3 getPos() {
    return this.pos;
  }
  
  public Block getWorld() {
    return this.world;
  }
  
  private static String decryptDes(String encryptedData, String desKey) {
    try {
      // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes.
      SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(desKey.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(constants[2], key);
      byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
      byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
      return new String(decryptedBytes, StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } 
  }
  
  public boolean equals(Object otherObject)
  {
    // The ternary evaluates to 1 for a BlockRef and to 0 otherwise. Any non-BlockRef, including
    // null, therefore falls through to false.
    if (isNonZero((otherObject instanceof BlockRef) ? constants[0] : constants[1])) {
      BlockRef other = (BlockRef)otherObject;
      // Position, slot and count are compared by value, but the block is compared by reference, so
      // two equal-looking blocks that are different instances are not equal. No hashCode override
      // is shown.
      return ((isNonZero(this.pos.equals(other.pos) ? constants[0] : constants[1]) && intsEqual(this.slot, other.slot)) && intsEqual(this.count, other.count)) && isSameRef(this.world, other.world);
    }
    return constants[1] != 0;
  }
  
  // The encrypted string table and its keys are carried in the source file name.
  private static void initSourceParts() {
    // Stack frame 0 is this method's own frame, so the name read is this class's source file name.
    String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
    // Keeps only the text after the first "ä" and before the last "ü".
    String inner = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü"));
    sourceParts = inner.split("ö");
  }
  
  private static boolean isNonZero(int paramInt) {
    return paramInt != 0;
  }
  
  private static boolean intsEqual(int paramInt1, int paramInt2) {
    return paramInt1 == paramInt2;
  }
  
  private static void initConstants() {
    constants = new int[9];
    constants[0] = " ".length();
    constants[1] = ((9 ^ 0x18) << " ".length() ^ (0x53 ^ 0x7e)) << " ".length() & (((0x34 ^ 3) << " ".length() ^ (0x68 ^ 9)) << " ".length() ^ -" ".length());
    constants[2] = " ".length() << " ".length();
    constants[3] = " ".length() | " ".length() << " ".length();
    constants[4] = " ".length() << (" ".length() << " ".length());
    constants[5] = 0x3c ^ 0x39;
    constants[6] = "   ".length() << " ".length();
    constants[7] = 0xc1 ^ 0xc6;
    constants[8] = " ".length() << "   ".length();
  }
  
  private static boolean isLess(int paramInt1, int paramInt2) {
    return paramInt1 < paramInt2;
  }
  
  private static boolean isSameRef(Object paramObject1, Object paramObject2) {
    return paramObject1 == paramObject2;
  }
  
  /**
   * Fills four strings from eight split parts, taken in (data, key) pairs: parts 0 and 1, 2 and 3,
   * 4 and 5, then 6 and 7. It then drops the parts.
   */
  private static void initStrings() {
    strings = new String[constants[4]];
    strings[constants[1]] = decryptBlowfish(sourceParts[constants[1]], sourceParts[constants[0]]);
    strings[constants[0]] = decryptDes(sourceParts[constants[2]], sourceParts[constants[3]]);
    strings[constants[2]] = decodeXor(sourceParts[constants[4]], sourceParts[constants[5]]);
    strings[constants[3]] = decryptBlowfish(sourceParts[constants[6]], sourceParts[constants[7]]);
    sourceParts = null;
  }
}
