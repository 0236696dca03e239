/*
 * Renders up to four armor pieces of a living entity as a layer on top of its main renderer. For
 * each slot it picks one of two models, copies the parent renderer's model state into it, binds a
 * texture and draws it. Leather pieces are also tinted and drawn with an overlay, and enchanted
 * stacks get a glint pass. Textures come from a static cache keyed by a formatted path string. The
 * static initializer fills an integer table, then a string table from the class's source file
 * name, and both tables are used by every method.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class EntityRendererBase<T extends ModelBase> implements EntityRenderLayer<EntityLivingBase> {
   /**
    * Static and shared by every instance; each distinct formatted path gets exactly one
    * ResourceName, created on first request.
    */
   private static final Map<String, ResourceName> textureCache = Maps.newHashMap();
   private final LivingRendererBase<?> textureManager;
   private static String[] encodedParts;
   private float greenTint;
   private float blueTint;
   private float redTint;
   private boolean visible;
   private float alphaTint;
   protected T primaryModel;
   protected T fallbackModel;
   protected static final ResourceName defaultTexture;
   private static int[] intConstants;
   private static String[] decodedStrings;

   public EntityRendererBase(LivingRendererBase<?> renderer) {
      this.alphaTint = 1.0F;
      this.redTint = 1.0F;
      this.greenTint = 1.0F;
      this.blueTint = 1.0F;
      this.textureManager = renderer;
      // initModels runs inside this constructor, before any subclass field initializers or
      // constructor body, so it must set primaryModel and fallbackModel without relying on
      // subclass state.
      this.initModels();
   }

   @Override
   public boolean shouldRender() {
      // intConstants[4] is 0, so this returns false.
      return intConstants[4] != 0;
   }

   @Override
   public void renderEntity(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch, float scale) {
      // The four calls pass slots 4, 3, 2 and 1 (intConstants[0..3]), in that order.
      this.renderArmorLayer(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scale, intConstants[0]);
      this.renderArmorLayer(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scale, intConstants[1]);
      this.renderArmorLayer(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scale, intConstants[2]);
      this.renderArmorLayer(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scale, intConstants[3]);
   }

   private void renderArmorLayer(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch, float scale, int slot) {
      ItemStack2 stack = this.getEquipment(entity, slot);
      // Continues only for a non-null stack whose item is an ArmorItem; anything else in the slot
      // is skipped.
      if (isNonNull(stack) && !isZero(stack.getItem() instanceof ArmorItem ? 1 : 0)) {
         ArmorItem item = (ArmorItem)stack.getItem();
         T model = this.getModel(slot);
         // The chosen model takes the parent renderer's model state before animations are applied,
         // so the armor follows the body's pose.
         model.copyFrom(this.textureManager.getModel());
         model.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
         this.renderPart(model, slot);
         boolean useFallback = this.useFallbackModel(slot);
         this.textureManager.bindTexture(this.getTextureFor(item, useFallback));
         int color;
         switch (item.getKind()) {
            case LEATHER:
               // Dyed kind: tint by the stack's color, then bind the overlay texture
               color = item.getColor(stack);
               // With color 0x336699, red is (color >> 16 & 255) = 51 → 0.2, green (>> 8) = 102 →
               // 0.4, blue = 153 → 0.6; each is multiplied by the matching tint field.
               float red = (color >> intConstants[5] & intConstants[6]) / 255.0F;
               float green = (color >> intConstants[7] & intConstants[6]) / 255.0F;
               float blue = (color & intConstants[6]) / 255.0F;
               GlStateManager.color(this.redTint * red, this.greenTint * green, this.blueTint * blue, this.alphaTint);
               model.render(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
               // Binds the overlay variant, using decodedStrings[0] as the suffix, for the next
               // draw.
               this.textureManager.bindTexture(this.getCachedTexture(item, useFallback, decodedStrings[intConstants[4]]));
            // The leather case has no break, so it falls into these cases: the overlay is drawn
            // untinted here, and then the glint check below runs.
            case CHAIN:
            case IRON:
            case GOLD:
            case DIAMOND:
               GlStateManager.color(this.redTint, this.greenTint, this.blueTint, this.alphaTint);
               model.render(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
            default:
               // While visible is false this reduces to whether the stack is enchanted.
               if (isZero(this.visible ? 1 : 0) && isNonZero(stack.isEnchanted() ? 1 : 0)) {
                  this.renderOutline(entity, model, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scale);
               }

         }
      }
   }

   public ItemStack2 getEquipment(EntityLivingBase entity, int slot) {
      // Slot numbers are one above the equipment index: slot 4 reads index 3 and slot 1 reads
      // index 0.
      return entity.getEquipmentInSlot(slot - intConstants[3]);
   }

   private ResourceName getTextureFor(ArmorItem item, boolean useFallback) {
      return this.getCachedTexture(item, useFallback, null);
   }

   private ResourceName getCachedTexture(ArmorItem item, boolean useFallback, String suffix) {
      String format = decodedStrings[intConstants[3]];
      // Three format arguments: the kind name, a layer number and a suffix part.
      Object[] args = new Object[intConstants[1]];
      args[intConstants[4]] = item.getKind().getName();
      // The layer number is 2 when the fallback flag is set (only for slot 2) and 1 otherwise.
      args[intConstants[3]] = isNonZero(useFallback ? 1 : 0) ? intConstants[2] : intConstants[3];
      // With no suffix the third argument is decodedStrings[2]; otherwise the suffix is formatted
      // through decodedStrings[3].
      args[intConstants[2]] = isNull(suffix) ? decodedStrings[intConstants[2]] : String.format(decodedStrings[intConstants[1]], suffix);
      String key = String.format(format, args);
      ResourceName texture = textureCache.get(key);
      if (isNull(texture)) {
         texture = new ResourceName(key);
         textureCache.put(key, texture);
      }

      return texture;
   }

   private void renderOutline(EntityLivingBase entity, T model, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch, float scale) {
      // The elapsed time includes the partial tick, so the glint scrolls smoothly between ticks.
      float ticks = entity.ticksExisted + partialTicks;
      this.textureManager.bindTexture(defaultTexture);
      GlStateManager.enableBlend();
      // Depth writes are turned off so the glint layers over the armor already drawn without
      // changing the depth buffer.
      GlStateManager.depthFunc(intConstants[8]);
      GlStateManager.depthMask(intConstants[4] != 0);
      float brightness = 0.5F;
      GlStateManager.color(brightness, brightness, brightness, 1.0F);

      // Two passes (pass 0 and 1), each with its own rotation and scroll speed.
      for(int pass = intConstants[4]; isLess(pass, intConstants[2]); ++pass) {
         GlStateManager.pushMatrix();
         // The source factor is 3 << 8 = 768 and the destination factor is 1.
         GlStateManager.blendFunc(intConstants[9], intConstants[3]);
         float tint = 0.76F;
         GlStateManager.color(0.5F * tint, 0.25F * tint, 0.8F * tint, 1.0F);
         GlStateManager.matrixMode(intConstants[10]);
         GlStateManager.loadIdentity();
         float third = 0.33333334F;
         GlStateManager.scale(third, third, third);
         // Pass 0 rotates the texture by 30 degrees and pass 1 by -30, so the two layers cross.
         GlStateManager.rotate(30.0F - pass * 60.0F, 0.0F, 0.0F, 1.0F);
         // The scroll rate is 0.02 per tick for pass 0 and 0.08 per tick for pass 1.
         GlStateManager.translate(0.0F, ticks * (0.001F + pass * 0.003F) * 20.0F, 0.0F);
         // Switches back to the model matrix before drawing, so only the texture matrix carries
         // the scale, rotation and scroll.
         GlStateManager.matrixMode(intConstants[11]);
         model.render(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
         GlStateManager.popMatrix();
      }

      // Resets the texture matrix and restores depth writes, the depth function and blending, so
      // later draws are unaffected by the glint.
      GlStateManager.matrixMode(intConstants[10]);
      GlStateManager.loadIdentity();
      GlStateManager.matrixMode(intConstants[11]);
      GlStateManager.depthMask(intConstants[3] != 0);
      GlStateManager.depthFunc(intConstants[12]);
      GlStateManager.disableBlend();
   }

   private boolean useFallbackModel(int slot) {
      // Evaluates to true only when slot is 2; for any other slot it is 0 & 1, which is false.
      return (isEqual(slot, intConstants[2]) ? intConstants[3] : intConstants[4] & 1) != 0;
   }

   public T getModel(int slot) {
      // Slot 2 gets primaryModel and every other slot gets fallbackModel.
      return this.useFallbackModel(slot) ? this.primaryModel : this.fallbackModel;
   }

   protected abstract void renderPart(T model, int slot);

   protected abstract void initModels();

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonNull(Object value) {
      return value != null;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decoded = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[4];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int index = intConstants[4]; isLess(index, length); ++index) {
         char current = chars[index];
         // The key repeats cyclically, so key character i % key length is XORed with character i
         // of the Base64-decoded text.
         decoded.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(decoded);
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // The key is the 16-byte MD5 digest of the key string.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // Any failure prints the stack trace and yields null, leaving that table entry empty.
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // DES needs an 8-byte key, so the MD5 digest is cut to its first intConstants[7] = 8
         // bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // The encoded string data is carried in the source file name between the marker characters
   private static void initFileParts() {
      // Element 0 of a fresh stack trace is this method, so its file name is the name recorded for
      // this class.
      String fileName = new Exception().getStackTrace()[intConstants[4]].getFileName();
      // Takes the text after the first marker and before the last one, then splits it into parts.
      encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[3], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initStringTable() {
      decodedStrings = new String[intConstants[13]];
      // Parts are used in pairs as data and key, parts 0 through 9, so at least ten parts must be
      // present.
      decodedStrings[intConstants[4]] = decodeXor(encodedParts[intConstants[4]], encodedParts[intConstants[3]]);
      decodedStrings[intConstants[3]] = decryptBlowfish(encodedParts[intConstants[2]], encodedParts[intConstants[1]]);
      decodedStrings[intConstants[2]] = decryptBlowfish(encodedParts[intConstants[0]], encodedParts[intConstants[13]]);
      decodedStrings[intConstants[1]] = decryptDes(encodedParts[intConstants[14]], encodedParts[intConstants[15]]);
      decodedStrings[intConstants[0]] = decryptDes(encodedParts[intConstants[7]], encodedParts[intConstants[16]]);
      // The raw parts are dropped once decoded; only decodedStrings is kept.
      encodedParts = null;
   }

   // Table of integer constants used throughout the class
   private static void initIntConstants() {
      intConstants = new int[17];
      // Traced values: [0] = 1 << 2 = 4, [1] = 3, [2] = 2, [3] = 1, [5] = 1 << 4 = 16, [7] = 1 <<
      // 3 = 8, [9] = 3 << 8 = 768.
      intConstants[0] = " ".length() << (" ".length() << " ".length());
      intConstants[1] = "   ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = " ".length();
      intConstants[4] = 0;
      intConstants[5] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[6] = 255;
      intConstants[7] = " ".length() << "   ".length();
      intConstants[8] = 514;
      intConstants[9] = "   ".length() << (" ".length() << "   ".length());
      intConstants[10] = 5890;
      intConstants[11] = 5888;
      intConstants[12] = 515;
      intConstants[13] = 5;
      intConstants[14] = 6;
      intConstants[15] = 7;
      intConstants[16] = 9;
   }

   static {
      // Order matters: every later step indexes intConstants, the string table needs the file
      // parts, and defaultTexture needs decodedStrings[4].
      initIntConstants();
      initFileParts();
      initStringTable();
      defaultTexture = new ResourceName(decodedStrings[intConstants[0]]);
   }
}
