package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MultiVariantRenderer extends AbstractLeashRenderer<SpellcastingMob> {
   private static final ResourceName defaultTexture;
   private static final ResourceName textureVariant0;
   private static final ResourceName textureVariant1;
   private static final ResourceName textureVariant2;
   private static final ResourceName textureVariant3;
   private static final ResourceName textureVariant4;
   private static int intConstants52[];
   private static String encodedStrings26[];
   private static String decodedStrings34[];
   
   static {
      initIntConstants52();
      loadEncodedStrings();
      initDecodedStrings17();
      defaultTexture = new ResourceName(MultiVariantRenderer.decodedStrings34[MultiVariantRenderer.intConstants52[0]]);
      textureVariant0 = new ResourceName(MultiVariantRenderer.decodedStrings34[MultiVariantRenderer.intConstants52[1]]);
      textureVariant1 = new ResourceName(MultiVariantRenderer.decodedStrings34[MultiVariantRenderer.intConstants52[2]]);
      textureVariant2 = new ResourceName(MultiVariantRenderer.decodedStrings34[MultiVariantRenderer.intConstants52[3]]);
      textureVariant3 = new ResourceName(MultiVariantRenderer.decodedStrings34[MultiVariantRenderer.intConstants52[4]]);
      textureVariant4 = new ResourceName(MultiVariantRenderer.decodedStrings34[MultiVariantRenderer.intConstants52[5]]);
   }
   
   private static void initDecodedStrings17() {
      decodedStrings34 = new String[intConstants52[6]];
      decodedStrings34[intConstants52[0]] = xorDecode9(encodedStrings26[intConstants52[0]], encodedStrings26[intConstants52[1]]);
      decodedStrings34[intConstants52[1]] = decryptBlowfish24(encodedStrings26[intConstants52[2]], encodedStrings26[intConstants52[3]]);
      decodedStrings34[intConstants52[2]] = decryptBlowfish24(encodedStrings26[intConstants52[4]], encodedStrings26[intConstants52[5]]);
      decodedStrings34[intConstants52[3]] = decryptDes44(encodedStrings26[intConstants52[6]], encodedStrings26[intConstants52[7]]);
      decodedStrings34[intConstants52[4]] = xorDecode9(encodedStrings26[intConstants52[8]], encodedStrings26[intConstants52[9]]);
      decodedStrings34[intConstants52[5]] = decryptBlowfish24(encodedStrings26[intConstants52[10]], encodedStrings26[intConstants52[11]]);
      encodedStrings26 = null;
   }
   
   @Override
   public ModelBase getModel() {
      return getMobModel();
   }

   public ModelQuadruped2 getMobModel() {
      return (ModelQuadruped2) super.getModel();
   }
   
   @Override
   public void onPreRender(SpellcastingMob entity, float partialTicks) {
      float scale = 0.9375F;
      if (isNegative19(entity.getGrowingAge())) {
         scale = (float) (scale * 0.5);
         this.shadowSize = 0.25F;
      } else {
         this.shadowSize = 0.5F;
      }

      GlStateManager.scale(scale, scale, scale);
   }

   @Override
   protected ResourceName getEntityTexture(SpellcastingMob entity) {
      switch (entity.getSpellType()) {
         case 0:
            return textureVariant0;
         case 1:
            return textureVariant1;
         case 2:
            return textureVariant2;
         case 3:
            return textureVariant3;
         case 4:
            return textureVariant4;
         default:
            return defaultTexture;
      }
   }

   public MultiVariantRenderer(RenderManager3 renderManager) {
      super(renderManager, new ModelQuadruped2(0.0F), 0.5F);
      this.addLayer(new SkullTileRenderer(this.getMobModel().head));
   }
   
   private static boolean isNegative19(int v) {
      return v < 0;
   }
   
   private static boolean isLessThan37(int a, int b) {
      return a < b;
   }
   
   private static void initIntConstants52() {
      intConstants52 = new int[12];
      intConstants52[0] = (0x4f ^ 0x20 ^ (0xa2 ^ 0xaf) << (" ".length() << " ".length())) & (40 + 110 - 42 + 19 ^ (0x75 ^ 0x7c) << (" ".length() << " ".length()) ^ -" ".length());
      intConstants52[1] = "\u0003".length();
      intConstants52[2] = "\u0003".length() << "\u0003".length();
      intConstants52[3] = "   ".length();
      intConstants52[4] = "\u0003".length() << (" ".length() << " ".length());
      intConstants52[5] = 116 + 99 - 90 + 18 ^ (0xea ^ 0xaf) << " ".length();
      intConstants52[6] = "   ".length() << " ".length();
      intConstants52[7] = 0x62 ^ 0x65;
      intConstants52[8] = "\u0003".length() << "   ".length();
      intConstants52[9] = 0x51 ^ 0x58;
      intConstants52[10] = (0x5a ^ 0x5f) << " ".length();
      intConstants52[11] = 0x37 ^ 0x3c;
   }
   
   // The encoded strings and their keys are carried in the source file name.
   private static void loadEncodedStrings() {
      String s = new Exception().getStackTrace()[intConstants52[0]].getFileName();
      encodedStrings26 = s.substring(s.indexOf("ä") + intConstants52[1], s.lastIndexOf("ü")).split("ö");
   }
   
   private static String decryptBlowfish24(String encoded, String key) {
      try {
         SecretKeySpec blowfish = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher blowfishString = Cipher.getInstance("Blowfish");
         blowfishString.init(intConstants52[2], blowfish);
         byte[] blowfishArray = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         return new String(blowfishString.doFinal(blowfishArray), StandardCharsets.UTF_8);
      } catch (Exception exc) {
         exc.printStackTrace();
         return null;
      }
   }

   private static String decryptDes44(String encoded, String key) {
      try {
         SecretKeySpec des = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants52[8]), "DES");
         Cipher desString = Cipher.getInstance("DES");
         desString.init(intConstants52[2], des);
         byte[] desArray = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         return new String(desString.doFinal(desArray), StandardCharsets.UTF_8);
      } catch (Exception exc) {
         exc.printStackTrace();
         return null;
      }
   }
   
   private static String xorDecode9(String encoded, String keyStr) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder str = new StringBuilder();
      char[] key = keyStr.toCharArray();
      int keySize = intConstants52[0];
      char[] charArray = encoded.toCharArray();
      int i = charArray.length, i2 = intConstants52[0];
      while (isLessThan37(i2, i)) {
         char c = charArray[i2];
         str.append((char) (c ^ key[keySize % key.length]));
         keySize++;
         i2++;
      }
      return String.valueOf(str);
   }
}
