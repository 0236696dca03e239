/*
 * Renders Villager entities with a humanoid model, a held-item layer and one fixed texture,
 * scaling by 0.9375 before drawing and shifting up after. The static initializer builds the
 * texture path once: it sets the integer constants, reads encoded text from this source file's
 * name, then XOR-decodes it. Each render poses the model as sneaking whenever the entity holds an
 * item.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BasicMobRenderer extends AbstractLeashRenderer<Villager> {
   private static final ResourceName texture;
   private static String encodedStrings27[];
   private static String decodedStrings35[];
   private static int intConstants53[];
   
   static {
      // Must run first, because the loading and decoding steps index into this array.
      initIntConstants53();
      loadEncodedStrings();
      initDecodedStrings18();
      texture = new ResourceName(BasicMobRenderer.decodedStrings35[BasicMobRenderer.intConstants53[1]]);
   }
   
   private static String xorDecode10(String encoded, String keyStr) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder str = new StringBuilder();
      char[] key = keyStr.toCharArray();
      int keySize = intConstants53[1];
      char[] charArray = encoded.toCharArray();
      int i = charArray.length, i2 = intConstants53[1];
      // Each char is XORed with the key char at keySize modulo key length, so the key repeats; an
      // empty key with non-empty text throws ArithmeticException from the modulo.
      while (isLessThan38(i2, i)) {
         char c = charArray[i2];
         str.append((char) (c ^ key[keySize % key.length]));
         keySize++;
         i2++;
      }
      return String.valueOf(str);
   }

   @Override
   public void onPostRender() {
      GlStateManager.translate(0.0F, 0.1875F, 0.0F);
   }
   
   // The encoded strings and their keys are carried in the source file name.
   private static void loadEncodedStrings() {
      String s = new Exception().getStackTrace()[intConstants53[1]].getFileName();
      // Adding 1 skips the "ä" marker, and the text up to the last "ü" is split on "ö": index 0 is
      // the encoded text and index 1 its key.
      encodedStrings27 = s.substring(s.indexOf("ä") + intConstants53[0], s.lastIndexOf("ü")).split("ö");
   }
   
   @Override
   public void onPreRender(Villager entity, float partialTicks) {
      float scale = 0.9375F;
      GlStateManager.scale(scale, scale, scale);
   }
   
   @Override
   protected ResourceName getEntityTexture(Villager entity) {
      return texture;
   }
   
   @Override
   public void renderShadow(Villager entity, double x, double y, double z, float entityYaw, float partialTicks) {
      ModelHumanoid modelHumanoid = (ModelHumanoid) this.model;
      // With an item held, 1 & 1 gives 1, so sneaking is true; with no item it is false.
      modelHumanoid.sneaking = (!isNotNull43(entity.getHeldItem()) ? 0 : intConstants53[0] & 1) != 0;
      super.renderShadow(entity, x, y, z, entityYaw, partialTicks);
   }

   public BasicMobRenderer(RenderManager3 renderManager) {
      super(renderManager, new ModelHumanoid(0.0F), 0.5F);
      this.addLayer(new HeldItemRenderer2(this));
   }
   
   private static boolean isLessThan38(int a, int b) {
      return a < b;
   }
   
   private static void initDecodedStrings18() {
      decodedStrings35 = new String[intConstants53[0]];
      decodedStrings35[intConstants53[1]] = xorDecode10(encodedStrings27[intConstants53[1]], encodedStrings27[intConstants53[0]]);
      // Cleared after use, so loadEncodedStrings must run before this method.
      encodedStrings27 = null;
   }
   
   private static void initIntConstants53() {
      intConstants53 = new int[2];
      intConstants53[0] = " ".length();
      // Evaluates to 0: both XORs give 37, each shifted to 74, and 74 & ~74 is 0.
      intConstants53[1] = (0b11011 ^ 0b111110) << " ".length() & ~((0b1001001 ^ 0b1101100) << " ".length());
   }
   
   private static boolean isNotNull43(Object a) {
      return a != null;
   }
}
