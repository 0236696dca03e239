package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds a GameProfile with an int level and a restricted flag, read from and written to JSON.
 */
public class ProfileEntry2 extends ValueHolder<GameProfile> {

   private final int level;
   private final boolean restricted;


   public ProfileEntry2(GameProfile gameProfile, int level, boolean restricted) {
      super(gameProfile);
      this.level = level;
      this.restricted = restricted;
   }

   public ProfileEntry2(JsonObject jsonObject) {
      super(profileFromJson(jsonObject), jsonObject);
      // A missing key gives a level of 0.
      this.level = jsonObject.has(ProfileEntry2.decodedStrings[ProfileEntry2.constants[0]]) ? jsonObject.get(ProfileEntry2.decodedStrings[ProfileEntry2.constants[1]]).getAsInt() : ProfileEntry2.constants[0];
      // True only when the key is present and its value is true; otherwise 0 & 1 yields 0, so
      // false.
      this.restricted = ((jsonObject.has(ProfileEntry2.decodedStrings[ProfileEntry2.constants[2]]) && jsonObject.get(ProfileEntry2.decodedStrings[ProfileEntry2.constants[3]]).getAsBoolean()) ? ProfileEntry2.constants[1] : ProfileEntry2.constants[0] & ProfileEntry2.constants[1]) != 0;
   }

   private static GameProfile profileFromJson(JsonObject jsonObject) {
      // isNull(n) is true when n != 0 and isFirstObject(n) when n == 0, so this branch needs both
      // keys to be present.
      if (isNull(jsonObject.has(ProfileEntry2.decodedStrings[ProfileEntry2.constants[9]]) ? ProfileEntry2.constants[1] : ProfileEntry2.constants[0]) && !isFirstObject(jsonObject.has(ProfileEntry2.decodedStrings[ProfileEntry2.constants[10]]) ? ProfileEntry2.constants[1] : ProfileEntry2.constants[0])) {
         final String asString = jsonObject.get(ProfileEntry2.decodedStrings[ProfileEntry2.constants[11]]).getAsString();
         UUID fromString;
         try {
            // Any parse failure returns null rather than throwing.
            fromString = UUID.fromString(asString);
         }
         catch (Throwable t) {
            return null;
         }
         return new GameProfile(fromString, jsonObject.get(ProfileEntry2.decodedStrings[ProfileEntry2.constants[12]]).getAsString());
      }
      return null;
   }

   @Override
   protected void writeJson(JsonObject jsonObject) {
      // A null profile writes nothing, not even the superclass fields.
      if (isFlagged(this.getValue())) {
         return;
      }
      final String s = ProfileEntry2.decodedStrings[ProfileEntry2.constants[4]];
      String s2;
      // A null id is written as a fixed decoded string instead of a UUID.
      if (isFlagged(this.getValue().getId())) {
         s2 = ProfileEntry2.decodedStrings[ProfileEntry2.constants[5]];
      }
      else {
         s2 = this.getValue().getId().toString();
      }
      jsonObject.addProperty(s, s2);
      jsonObject.addProperty(ProfileEntry2.decodedStrings[ProfileEntry2.constants[6]], this.getValue().getName());
      // Key order in the output: id, name, superclass fields, level, restricted.
      super.writeJson(jsonObject);
      jsonObject.addProperty(ProfileEntry2.decodedStrings[ProfileEntry2.constants[7]], this.level);
      jsonObject.addProperty(ProfileEntry2.decodedStrings[ProfileEntry2.constants[8]], this.restricted);
   }

   public int getLevel() {
      return this.level;
   }

   public boolean getRestricted() {
      return this.restricted;
   }


    /**
     * Returns true when o is null.
     */
    private static boolean isFlagged(Object o) {
        boolean b = false;
        b ^= (o == null);
        return b;
    }
    private static boolean isFirstObject(int n) {
        boolean b = false;
        b ^= n == 0;
        return b;
    }
    private static boolean isNull(int n) {
        boolean b = false;
        b ^= n != 0;
        return b;
    }
    private static int[] constants;
    private static String[] encodedStrings;
    private static String[] decodedStrings;
    private static String desDecrypt(final String data, final String key) {
        try {
            // The 16-byte MD5 digest is cut to constants[8] = 8 bytes, the DES key length. Mode
            // constants[2] = 2 is Cipher.DECRYPT_MODE. Any failure prints the trace and returns
            // null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ProfileEntry2.constants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ProfileEntry2.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    private static String blowfishDecrypt(final String data, final String key) {
        try {
            // Blowfish takes the full 16-byte digest as its key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(ProfileEntry2.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * Sets constants[i] = i for 26 entries; decodeStrings reads indices up to 25.
     */
    private static void initConstants() {
        (ProfileEntry2.constants = new int[26])[0] = 0;
        ProfileEntry2.constants[1] = 1;
        ProfileEntry2.constants[2] = 2;
        ProfileEntry2.constants[3] = 3;
        ProfileEntry2.constants[4] = 4;
        ProfileEntry2.constants[5] = 5;
        ProfileEntry2.constants[6] = 6;
        ProfileEntry2.constants[7] = 7;
        ProfileEntry2.constants[8] = 8;
        ProfileEntry2.constants[9] = 9;
        ProfileEntry2.constants[10] = 10;
        ProfileEntry2.constants[11] = 11;
        ProfileEntry2.constants[12] = 12;
        ProfileEntry2.constants[13] = 13;
        ProfileEntry2.constants[14] = 14;
        ProfileEntry2.constants[15] = 15;
        ProfileEntry2.constants[16] = 16;
        ProfileEntry2.constants[17] = 17;
        ProfileEntry2.constants[18] = 18;
        ProfileEntry2.constants[19] = 19;
        ProfileEntry2.constants[20] = 20;
        ProfileEntry2.constants[21] = 21;
        ProfileEntry2.constants[22] = 22;
        ProfileEntry2.constants[23] = 23;
        ProfileEntry2.constants[24] = 24;
        ProfileEntry2.constants[25] = 25;
    }
    // the encoded strings are carried in the source file name, between the marker characters
    private static void readEncodedStrings() {
        // Frame 0 is this method, so the name is this class's source file. If that name is absent,
        // this throws inside the static initializer.
        final String fileName = new Exception().getStackTrace()[ProfileEntry2.constants[0]].getFileName();
        // Takes the text after the first marker and before the last one.
        final String substring = fileName.substring(fileName.indexOf("\u00e4") + ProfileEntry2.constants[1], fileName.lastIndexOf("\u00fc"));
        // The split must give at least 26 pieces for decodeStrings.
        ProfileEntry2.encodedStrings = substring.split("\u00f6");
    }
    private static String xorDecrypt(String data, final String key) {
        // Each char is XORed with the key char at its position modulo the key length. With a
        // 3-char key, char 4 uses key char 1. An empty key throws ArithmeticException once there
        // is data.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int n = ProfileEntry2.constants[0];
        for (char c : data.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }
    private static void decodeStrings() {
        // Entry i decodes piece 2i with piece 2i+1 as its key. Each call returns null when
        // decoding fails.
        ProfileEntry2.decodedStrings = new String[ProfileEntry2.constants[13]];
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[0]] = blowfishDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[0]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[1]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[1]] = desDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[2]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[3]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[2]] = blowfishDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[4]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[5]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[3]] = xorDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[6]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[7]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[4]] = desDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[8]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[9]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[5]] = xorDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[10]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[11]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[6]] = xorDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[12]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[13]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[7]] = blowfishDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[14]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[15]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[8]] = blowfishDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[16]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[17]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[9]] = xorDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[18]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[19]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[10]] = blowfishDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[20]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[21]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[11]] = blowfishDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[22]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[23]]);
        ProfileEntry2.decodedStrings[ProfileEntry2.constants[12]] = desDecrypt(ProfileEntry2.encodedStrings[ProfileEntry2.constants[24]], ProfileEntry2.encodedStrings[ProfileEntry2.constants[25]]);
        // The pieces are dropped once decoded.
        ProfileEntry2.encodedStrings = null;
    }
    
    static {
        // Order matters: every step indexes constants, and decodeStrings needs encodedStrings set.
        ProfileEntry2.initConstants();
        ProfileEntry2.readEncodedStrings();
        ProfileEntry2.decodeStrings();
    }
}
