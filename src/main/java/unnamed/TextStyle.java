/*
 * Represents a message style that carries a lookup key plus a set of formatting flags, and turns
 * that key into a MessageTemplate for an entity. Static factories build plain instances or the
 * subclasses CommandTranslation and HolderSlot, then chain flag setters that each return the same
 * object. Static initialization runs in a fixed order: it fills the index table, splits fragments
 * out of the stack-trace file name, decodes them into the key table, and finally builds the shared
 * constants from those keys. Every array index and flag value in the class is read from
 * intConstants, so that table has to be filled before anything else runs.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TextStyle {
   private boolean strikethrough;
   /**
    * Filled with 44 entries by initIntConstants; each index and each boolean value set by the
    * setters comes from this table.
    */
   private static int[] intConstants;
   private boolean shadow;
   public static TextStyle UNDERLINED_BASE;
   private boolean obfuscated;
   /**
    * Sized from intConstants[27] and filled by initDecodedStrings; a slot holds null wherever its
    * decoder caught an exception.
    */
   private static String[] decodedStrings;
   /**
    * Starts at 0.3F and is set to 0 only by setItalic and setBold.
    */
   private float intensity = 0.3F;
   public static TextStyle ITALIC_UNDERLINED;
   public static TextStyle ITALIC_ALT_2;
   public static TextStyle ITALIC_MONO;
   private boolean italic;
   public static TextStyle ITALIC_OBFUSCATED;
   public static TextStyle PLAIN;
   public static TextStyle ITALIC_ALT;
   public String key;
   private boolean bold;
   public static TextStyle BOLD_ITALIC;
   public static TextStyle ITALIC_ALT_3;
   private boolean underlined;
   private boolean monospace;
   public static TextStyle ITALIC;
   /**
    * Written by initFragments, read only by initDecodedStrings, and set back to null once decoding
    * ends.
    */
   private static String[] fragments;
   public static TextStyle PLAIN_SHADOW;
   public static TextStyle PLAIN_ALT;
   private boolean hidden;
   public static TextStyle PLAIN_DEFAULT;
   public static TextStyle ITALIC_STRIKETHROUGH;
   public static TextStyle UNDERLINED;

   public float getIntensity() {
      return this.intensity;
   }

   public boolean isUnderlined() {
      return this.underlined;
   }

   public boolean isStrikethrough() {
      return this.strikethrough;
   }

   static {
      // The order matters: initFragments and initDecodedStrings index through intConstants, and
      // the constants below index decodedStrings, so running any of them earlier would read a null
      // array.
      initIntConstants();
      initFragments();
      initDecodedStrings();
      // Each shared constant gets its key from a decodedStrings slot and its flags from the
      // chained setters; all of them are built once, during class initialization.
      UNDERLINED = new TextStyle(decodedStrings[intConstants[12]]).setUnderlined();
      PLAIN = new TextStyle(decodedStrings[intConstants[13]]);
      ITALIC_UNDERLINED = new TextStyle(decodedStrings[intConstants[14]]).setItalic().setUnderlined();
      UNDERLINED_BASE = new TextStyle(decodedStrings[intConstants[15]]).setUnderlined();
      ITALIC = new TextStyle(decodedStrings[intConstants[16]]).setItalic();
      ITALIC_ALT = new TextStyle(decodedStrings[intConstants[17]]).setItalic();
      BOLD_ITALIC = new TextStyle(decodedStrings[intConstants[18]]).setItalic().setBold();
      PLAIN_ALT = new TextStyle(decodedStrings[intConstants[19]]);
      ITALIC_ALT_2 = new TextStyle(decodedStrings[intConstants[20]]).setItalic();
      ITALIC_OBFUSCATED = new TextStyle(decodedStrings[intConstants[21]]).setItalic().setObfuscated();
      ITALIC_ALT_3 = new TextStyle(decodedStrings[intConstants[22]]).setItalic();
      ITALIC_STRIKETHROUGH = new TextStyle(decodedStrings[intConstants[23]]).setItalic().setStrikethrough();
      ITALIC_MONO = new TextStyle(decodedStrings[intConstants[24]]).setItalic();
      PLAIN_DEFAULT = new TextStyle(decodedStrings[intConstants[25]]);
      PLAIN_SHADOW = new TextStyle(decodedStrings[intConstants[26]]);
   }

   protected TextStyle setObfuscated() {
      // intConstants[1] is " ".length(), which is 1, so this sets the flag to true. Every setter
      // in the class works the same way and returns this so that calls can be chained.
      this.obfuscated = intConstants[1] != 0;
      return this;
   }

   public static TextStyle ofEntry(ProjectileEntity entry, Entity source) {
      // When source is null, entry is passed in both entity positions and a different key is used;
      // both branches add underline and shadow.
      return !isNull((Object)source) ? new CommandTranslation(decodedStrings[intConstants[4]], entry, source).setUnderlined().setShadow() : new CommandTranslation(decodedStrings[intConstants[3]], entry, entry).setUnderlined().setShadow();
   }

   private static boolean isNull(Object o) {
      return o == null;
   }

   public static TextStyle ofHolder(Explosion holder) {
      // Falls back to a plain TextStyle when either the holder or its source entity is null, so
      // HolderSlot is only ever built with a non-null entity.
      if (!isNotNull(holder) || !isNotNull(holder.getSourceEntity())) {
         return (new TextStyle(decodedStrings[intConstants[9]])).setMonospace().setHidden();
      } else {
         Entity source = holder.getSourceEntity();
         return (new HolderSlot(decodedStrings[intConstants[8]], source)).setMonospace().setHidden();
      }
   }

   protected TextStyle setItalic() {
      this.italic = intConstants[1] != 0;
      // Italic and bold both zero the intensity, while the other setters leave the 0.3F default
      // unchanged.
      this.intensity = 0.0F;
      return this;
   }

   public boolean isShadow() {
      return this.shadow;
   }

   public Entity getSource() {
      // Delegates to getParent, which returns null in this class; subclasses can override it to
      // supply an entity.
      return this.getParent();
   }

   public static TextStyle ofNode(EntityLivingBase entity) {
      // Unlike most other factories, this one sets no flags, so the result keeps the defaults from
      // the constructor.
      return (TextStyle)(new HolderSlot(decodedStrings[intConstants[0]], entity));
   }

   public boolean isBold() {
      return this.bold;
   }

   public TextStyle setStrikethrough() {
      this.strikethrough = intConstants[1] != 0;
      return this;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   public Entity getParent() {
      return null;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   // True only when the parent is a player whose abilities flag is set
   public boolean isEnabledForWorld() {
      Entity type = this.getParent();
      // The instanceof test runs first and && short-circuits, so the cast in the second test is
      // reached only for a player. In this class getParent returns null, so instanceof is false
      // and the else branch runs.
      if (isNonZero((type instanceof EntityPlayer) ? 1 : 0) && isNonZero(((EntityPlayer)type).capabilities.isCreativeMode ? 1 : 0)) {
         return intConstants[1] != 0;
      } else {
         // intConstants[0] is 0, so this branch returns false.
         return intConstants[0] != 0;
      }
   }

   private static void initDecodedStrings() {
      // The array is sized from intConstants[27]; the assignments below write the slots indexed by
      // intConstants[0] through intConstants[26].
      decodedStrings = new String[intConstants[27]];
      // Consecutive fragments pair up as ciphertext and password, and the decoder chosen for each
      // slot has to match how that fragment was produced.
      decodedStrings[intConstants[0]] = decryptDes(fragments[intConstants[0]], fragments[intConstants[1]]);
      decodedStrings[intConstants[1]] = decryptDes(fragments[intConstants[2]], fragments[intConstants[3]]);
      decodedStrings[intConstants[2]] = xorDecode(fragments[intConstants[4]], fragments[intConstants[5]]);
      decodedStrings[intConstants[3]] = decryptCipher(fragments[intConstants[6]], fragments[intConstants[7]]);
      decodedStrings[intConstants[4]] = decryptCipher(fragments[intConstants[8]], fragments[intConstants[9]]);
      decodedStrings[intConstants[5]] = decryptCipher(fragments[intConstants[10]], fragments[intConstants[11]]);
      decodedStrings[intConstants[6]] = decryptCipher(fragments[intConstants[12]], fragments[intConstants[13]]);
      decodedStrings[intConstants[7]] = decryptCipher(fragments[intConstants[14]], fragments[intConstants[15]]);
      decodedStrings[intConstants[8]] = decryptDes(fragments[intConstants[16]], fragments[intConstants[17]]);
      decodedStrings[intConstants[9]] = decryptDes(fragments[intConstants[18]], fragments[intConstants[19]]);
      decodedStrings[intConstants[10]] = decryptDes(fragments[intConstants[20]], fragments[intConstants[21]]);
      decodedStrings[intConstants[11]] = decryptCipher(fragments[intConstants[22]], fragments[intConstants[23]]);
      decodedStrings[intConstants[12]] = xorDecode(fragments[intConstants[24]], fragments[intConstants[25]]);
      decodedStrings[intConstants[13]] = xorDecode(fragments[intConstants[26]], fragments[intConstants[27]]);
      decodedStrings[intConstants[14]] = xorDecode(fragments[intConstants[28]], fragments[intConstants[29]]);
      decodedStrings[intConstants[15]] = decryptDes(fragments[intConstants[30]], fragments[intConstants[31]]);
      decodedStrings[intConstants[16]] = decryptDes(fragments[intConstants[32]], fragments[intConstants[33]]);
      decodedStrings[intConstants[17]] = decryptDes(fragments[intConstants[34]], fragments[intConstants[35]]);
      decodedStrings[intConstants[18]] = decryptDes(fragments[intConstants[36]], fragments[intConstants[37]]);
      decodedStrings[intConstants[19]] = decryptDes(fragments[intConstants[38]], fragments[intConstants[39]]);
      decodedStrings[intConstants[20]] = decryptDes(fragments[intConstants[40]], fragments[intConstants[41]]);
      decodedStrings[intConstants[21]] = decryptCipher(fragments[intConstants[42]], fragments[intConstants[43]]);
      decodedStrings[intConstants[22]] = decryptCipher("", "");
      decodedStrings[intConstants[23]] = decryptDes("", "");
      decodedStrings[intConstants[24]] = decryptDes("", "");
      decodedStrings[intConstants[25]] = xorDecode("", "");
      decodedStrings[intConstants[26]] = xorDecode("", "");
      fragments = null;
   }

   public boolean isObfuscated() {
      return this.obfuscated;
   }

   public static TextStyle ofValue(Entity value) {
      // The strikethrough flag is set on whatever activate returns, so the result keeps the key
      // and entity given to HolderSlot.
      return (new HolderSlot(decodedStrings[intConstants[7]], value)).activate().setStrikethrough();
   }

   public static TextStyle ofStyled(Entity color, Entity modifier) {
      // Because setItalic runs here, this factory also zeroes the intensity.
      return (new CommandTranslation(decodedStrings[intConstants[6]], color, modifier)).setItalic().setStrikethrough();
   }

   public static TextStyle ofSource(MotionEntity arg, Entity arg2) {
      return (new CommandTranslation(decodedStrings[intConstants[2]], arg, arg2)).setShadow();
   }

   public boolean isItalic() {
      return this.italic;
   }

   protected TextStyle setBold() {
      this.bold = intConstants[1] != 0;
      this.intensity = 0.0F;
      return this;
   }

   // Splits the source file name into the encoded fragments used by initDecodedStrings
   private static void initFragments() {
      Exception exception = new Exception();
      // A freshly created exception has the current method as its top stack frame, so index
      // intConstants[0], which is 0, reads the source file name recorded for this class.
      String fileName = exception.getStackTrace()[intConstants[0]].getFileName();
      // Keeps only the part of the name between the first and the last delimiter match, then
      // splits it into the fragments in the order initDecodedStrings reads them.
      String subPath = fileName.substring(fileName.indexOf("") + intConstants[1], fileName.lastIndexOf(""));
      fragments = subPath.split("");
   }

   public Term createFormatted(EntityLivingBase entity) {
      // The attacker may be null; the check below handles that case before it is used.
      EntityLivingBase attacker = entity.getAttacker();
      // The base key is a fixed prefix plus this style's key; formattedkey adds a fixed suffix for
      // the variant that also names the attacker.
      String key = decodedStrings[intConstants[10]] + this.key;
      String formattedkey = key + decodedStrings[intConstants[11]];
      // The two-argument variant is used only when there is an attacker and the message table has
      // that key. Otherwise it falls back to the one-argument base key, so a missing variant never
      // produces an unresolved key.
      if (isNotNull(attacker) && isNonZero(Messages.hasKey(formattedkey) ? 1 : 0)) {
         Object[] parameters = new Object[]{entity.getDisplayName(), attacker.getDisplayName()};
         MessageTemplate message = new MessageTemplate(formattedkey, parameters);
         return message;
      } else {
         Object[] parameters = new Object[]{entity.getDisplayName()};
         return new MessageTemplate(key, parameters);
      }
   }

   public static TextStyle ofPair(Entity left, Entity right) {
      return (new CommandTranslation(decodedStrings[intConstants[5]], left, right)).setShadow();
   }

   private static String decryptDes(String encrypted, String password) {
      try {
         MessageDigest sha = MessageDigest.getInstance("");
         // The key comes from hashing the password with the digest algorithm named in getInstance.
         byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
         // A DES key is 8 bytes, and intConstants[8] is 1 << 3, which is 8, so the digest is cut
         // down to its first 8 bytes.
         key = Arrays.copyOf(key, intConstants[8]);
         SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // The mode intConstants[2] is 1 << 1, which is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(intConstants[2], secretKey);
         byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedBytes = cipher.doFinal(decodedBytes);
         return new String(decryptedBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure, such as bad Base64, bad padding or an unknown algorithm, is printed and
         // returns null, so the matching decodedStrings slot is left null.
         e.printStackTrace();
         return null;
      }
   }

   public TextStyle setShadow() {
      this.shadow = intConstants[1] != 0;
      return this;
   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

   // Base64-decodes the text, then XORs it with the repeating key
   private static String xorDecode(String ciphertext, String key) {
      // The text is Base64-decoded and read as UTF-8 before the XOR, so the XOR runs over chars
      // rather than raw bytes.
      ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decryptedBuilder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = ciphertext.toCharArray();
      int length = chars.length;
      int index = intConstants[0];

      while(isLessThan(index, length)) {
         char c = chars[index];
         // The key repeats: with a 3-char key, positions 0, 1, 2 and 3 use key chars 0, 1, 2 and
         // 0. An empty key throws ArithmeticException here once the loop body runs, while empty
         // text skips the loop and gives an empty result.
         int keyIndexValue = keyIndex % keyChars.length;
         char decryptedChar = (char)(c ^ keyChars[keyIndexValue]);
         decryptedBuilder.append(decryptedChar);
         ++keyIndex;
         ++index;
      }

      String decryptedString = String.valueOf(decryptedBuilder);
      return decryptedString;
   }

   public String getKey() {
      return this.key;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   protected TextStyle setUnderlined() {
      this.underlined = intConstants[1] != 0;
      return this;
   }

   private static String decryptCipher(String encrypted, String password) {
      try {
         MessageDigest sha = MessageDigest.getInstance("");
         byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
         // Unlike decryptDes, the whole digest is used as the key with no truncation, so the key
         // length equals the digest length.
         SecretKeySpec secretKey = new SecretKeySpec(key, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[2], secretKey);
         byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedBytes = cipher.doFinal(decodedBytes);
         return new String(decryptedBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public TextStyle setHidden() {
      this.hidden = intConstants[1] != 0;
      return this;
   }

   public boolean isMonospace() {
      return this.monospace;
   }

   public TextStyle setMonospace() {
      this.monospace = intConstants[1] != 0;
      return this;
   }

   // Index table used for every array lookup in this class
   private static void initIntConstants() {
      intConstants = new int[44];
      // x & ~x clears every bit, so this entry is 0; it serves both as index zero and as the false
      // value.
      intConstants[0] = " ".length() << "   ".length() & ~(" ".length() << "   ".length());
      intConstants[1] = " ".length();
      // Shifting 1 left by 1 gives 2, the mode value passed to Cipher.init in both decoders.
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << " ".length() << " ".length();
      intConstants[5] = 0x7A ^ 0x7F;
      intConstants[6] = "   ".length() << " ".length();
      intConstants[7] = (0x9E ^ 0x8D) << " ".length() ^ 3 ^ 0x22;
      // Shifting 1 left by 3 gives 8, the length that decryptDes trims its key to.
      intConstants[8] = " ".length() << "   ".length();
      intConstants[9] = 0xC6 ^ 0xB5 ^ (0xE ^ 0x33) << " ".length();
      intConstants[10] = (141 + 141 - 202 + 67 ^ (0x25 ^ 0x6E) << " ".length()) << " ".length();
      intConstants[11] = 0x42 ^ 0x1F ^ (3 ^ 0x28) << " ".length();
      intConstants[12] = "   ".length() << " ".length() << " ".length();
      intConstants[13] = (0x9B ^ 0x9C) << " ".length() << " ".length() ^ 5 ^ 0x14;
      intConstants[14] = (0x25 ^ 0x22) << " ".length();
      intConstants[15] = 0x8C ^ 0x83;
      intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[17] = 0x49 ^ 0x58;
      intConstants[18] = ((0x71 ^ 0x7C) << " ".length() ^ 0xA2 ^ 0xB1) << " ".length();
      intConstants[19] = ((0x55 ^ 0x6E) << " ".length() ^ 0x24 ^ 0x41);
      intConstants[20] = ((0x62 ^ 0x19 ^ (0x4A ^ 0x75) << " ".length()) << " ".length()) << " ".length();
      intConstants[21] = 0x4E ^ 0x5B;
      intConstants[22] = ((0xCE ^ 0x81) << " ".length() ^ 69 + 18 - 52 + 114) << " ".length();
      intConstants[23] = (0x76 ^ 0x55) << " ".length() << " ".length() ^ 150 + 109 - 205 + 101;
      intConstants[24] = "   ".length() << "   ".length();
      intConstants[25] = 0x79 ^ 0x76 ^ (0x7B ^ 0x70) << " ".length();
      intConstants[26] = (0x55 ^ 0x7A ^ (0xB1 ^ 0xA0) << " ".length()) << " ".length();
      intConstants[27] = 0x6E ^ 0x75;
      intConstants[28] = (1 ^ 6) << " ".length() << " ".length();
      intConstants[29] = 0 + 152 - 123 + 158 ^ (0xD1 ^ 0x82) << " ".length();
      intConstants[30] = ((0x53 ^ 0x38 ^ (0x23 ^ 0x3A) << " ".length() << " ".length()) << " ".length());
      intConstants[31] = 0x9E ^ 0x81;
      intConstants[32] = " ".length() << (0xA7 ^ 0xA2);
      intConstants[33] = 0x90 ^ 0xB1;
      intConstants[34] = (0x8C ^ 0x9D) << " ".length();
      intConstants[35] = 5 ^ 0x26;
      intConstants[36] = (0x95 ^ 0x9C) << " ".length() << " ".length();
      intConstants[37] = 0x22 ^ 7;
      intConstants[38] = ((0xCF ^ 0xC0) << " ".length() ^ 0x77 ^ 0x7A) << " ".length();
      intConstants[39] = 74 + 79 - 29 + 19 ^ (0x38 ^ 0x2D) << "   ".length();
      intConstants[40] = ((0x60 ^ 0x47) << " ".length() << " ".length() ^ 101 + 10 - 22 + 64) << "   ".length();
      intConstants[41] = 0x39 ^ 0x10;
      intConstants[42] = ((0x27 ^ 0x64) << " ".length() ^ 98 + 87 - 91 + 53) << " ".length();
      intConstants[43] = 0x60 ^ 0x4B;
   }

   /**
    * Only the key is stored here; every flag starts false and intensity starts at 0.3F. Because
    * the constructor is protected, code outside the package and its subclasses get instances
    * through the factories and the shared constants.
    */
   protected TextStyle(String key) {
      this.key = key;
   }

   public static TextStyle ofPlayer(EntityPlayer player) {
      // As in ofNode, no flags are set here; the player is passed to HolderSlot as its entity.
      return (TextStyle)(new HolderSlot(decodedStrings[intConstants[1]], player));
   }
}
