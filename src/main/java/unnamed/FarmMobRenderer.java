/*
 * The static block runs initConstants, loadStrings and initStrings in that order, because each
 * later step reads arrays the earlier one fills. The decrypted path then becomes the one
 * ResourceName that getEntityTexture returns for every Pig.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Renders Pig with one texture decrypted at class load, plus a TexturedLayerRenderer
 * layer.
 */
public class FarmMobRenderer extends AbstractLeashRenderer<Pig> {

   private static final ResourceName texture;
   private static String[] strings;
   private static String[] encodedStrings;
   private static int[] constants;


   public FarmMobRenderer(RenderManager3 renderManager, ModelBase model, float shadowSize) {
      super(renderManager, model, shadowSize);
      this.addLayer(new TexturedLayerRenderer(this));
   }

   @Override
   protected ResourceName getEntityTexture(Pig entity) {
      return texture;
   }

   static {
      // Order matters here. loadStrings and decrypt index into constants, and initStrings reads
      // encodedStrings, so swapping these calls fails class initialization with a
      // NullPointerException.
      initConstants();
      loadStrings();
      initStrings();
      texture = new ResourceName(strings[constants[0]]);
   }
   private static void initStrings() {
      strings = new String[constants[1]];
      strings[constants[0]] = decrypt(encodedStrings[constants[0]], encodedStrings[constants[1]]);
      // Once encodedStrings is set to null, a second run of initStrings would fail.
      FarmMobRenderer.encodedStrings = null;
   }
   private static void initConstants() {
      constants = new int[4];
      // Evaluates to 0. The left group is 241 ^ 190 = 79, the right group is (206 ^ 129) ^ -1 =
      // ~79, and 79 & ~79 = 0.
      constants[0] = (214 + 49 - 116 + 94 ^ (0x9C ^ 0xC3) << " ".length()) & ((0x70 ^ 0x17) << " ".length() ^ 48 + 95 - 121 + 107 ^ -" ".length());
      constants[1] = " ".length();
      constants[2] = " ".length() << "   ".length();
      constants[3] = " ".length() << " ".length();
   }
   // The encoded strings and their keys are carried in the source file name, between "ä" and "ü", separated by "ö".
   private static void loadStrings() {
      // Frame 0 of a freshly created exception is this method itself, so getFileName yields the
      // source file name recorded for this class.
      String s = (new Exception()).getStackTrace()[constants[0]].getFileName();
      // With no "ä", indexOf gives -1 and the +1 starts the substring at 0. With no "ü", substring
      // throws during class initialization.
      encodedStrings = s.substring(s.indexOf("ä") + constants[1], s.lastIndexOf("ü")).split("ö");
   }
   private static String decrypt(String strToDecrypt, String secret) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         byte[] digestOfPassword = md.digest(secret.getBytes(StandardCharsets.UTF_8));
         // DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are kept.
         byte[] keyBytes = Arrays.copyOf(digestOfPassword, constants[2]);
         SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[3] is 2 (1 << 1), the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[3], key);
         byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)));
         return new String(plainTextBytes, StandardCharsets.UTF_8);
      }
      catch (Exception e) {
         // Any failure, such as bad Base64 or a wrong key, is printed, and the method falls
         // through to return null.
         e.printStackTrace();
      }
      return null;
   }
}
