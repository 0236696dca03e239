/*
 * Renders Zombie entities with two interchangeable model-and-layer setups and switches between
 * them per entity on each renderShadow call. The constructor builds both layer lists as copies of
 * the shared layers list. applyModelVariant then swaps model and layers in place before delegating
 * to the parent, so the renderer's state matches the last entity drawn through renderShadow. The
 * two texture names come from a static initializer that reads fragments from the class's source
 * file name and decrypts them with Blowfish. Converting entities also get a body-yaw wobble.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MobRenderer3 extends GenericMobRenderer<Zombie> {
   private static final ResourceName defaultTexture;
   private static final ResourceName alternateTexture;
   /**
    * The model created by the parent constructor, kept so the default variant can be restored
    * after the alternate one was used.
    */
   private final ModelQuadruped modelHolder;
   private final List<EntityRenderLayer<Zombie>> defaultLayers;
   private final ModelAnimal alternateModel;
   private final List<EntityRenderLayer<Zombie>> alternateLayers;
   private static int[] intConstants57;
   private static String[] decodedStrings37;
   private static String[] sourceNameFragments;

   // The encoded strings and their keys are carried in the source file name
   private static void readSourceFileName() {
      // Frame 0 (intConstants57[0] evaluates to 0) is this method, so the name is this class's own
      // source file name.
      String stackFileName = new Exception().getStackTrace()[intConstants57[0]].getFileName();
      int startIndex = stackFileName.indexOf("ä") + intConstants57[1];
      int endIndex = stackFileName.lastIndexOf("ü");
      String truncatedName = stackFileName.substring(startIndex, endIndex);
      sourceNameFragments = truncatedName.split("ö");
   }

   public MobRenderer3(RenderManager3 renderManager) {
      super(renderManager, new ModelArms(), 0.5F, 1.0F);
      // Captures whatever layer the parent constructor registered first; it is checked below for a
      // skull layer.
      EntityRenderLayer elytraLayer = layers.get(intConstants57[0]);
      this.modelHolder = this.model;
      this.alternateModel = new ModelAnimal();
      this.addLayer(new HeldItemRenderer2(this));
      ArmorLayerRenderer armorRenderer = new ArmorLayerRenderer(this) {
         private static int[] polymorphic46;
         static {
            initPolymorphic46();
         }

         @Override
         protected void initModels() {
            // polymorphic46[0] is 1, so both armor models get the flag true; only the size
            // argument differs, 0.5 versus 1.0.
            this.primaryModel = new ModelArms(0.5F, polymorphic46[0] != 0);
            this.fallbackModel = new ModelArms(1.0F, polymorphic46[0] != 0);
         }

         private static void initPolymorphic46() {
            polymorphic46 = new int[1];
            polymorphic46[0] = 1;
         }
      };
      this.addLayer(armorRenderer);
      // Lists.newArrayList copies, so the layer edits below leave this default snapshot with the
      // held-item and armor layers and the original first layer.
      this.defaultLayers = Lists.newArrayList(layers);
      // The alternate setup needs a skull layer bound to the alternate model's head, so the first
      // layer is replaced only when it is a SkullTileRenderer.
      if (elytraLayer instanceof SkullTileRenderer) {
         this.removeLayer(elytraLayer);
         this.addLayer(new SkullTileRenderer(this.alternateModel.head));
      }

      // Armor leaves the live list only after the default snapshot was taken, so the alternate
      // variant has no armor layer but gains LayerModelRenderer.
      this.removeLayer(armorRenderer);
      this.addLayer(new LayerModelRenderer(this));
      this.alternateLayers = Lists.newArrayList(layers);
   }

   @Override
   protected ResourceName getEntityTexture(Zombie entity) {
      return entity.usesAlternateModel() ? alternateTexture : defaultTexture;
   }

   @Override
   public void renderShadow(Zombie entity, double x, double y, double z, float yaw, float partialTicks) {
      // Must run before super.renderShadow because model and layers are shared renderer state that
      // the parent reads while drawing.
      this.applyModelVariant(entity);
      super.renderShadow(entity, x, y, z, yaw, partialTicks);
   }

   private void applyModelVariant(Zombie entity) {
      if (entity.usesAlternateModel()) {
         ((LivingRendererBase<Zombie>) this).model = this.alternateModel;
         this.layers = this.alternateLayers;
      } else {
         ((LivingRendererBase<Zombie>) this).model = this.modelHolder;
         this.layers = this.defaultLayers;
      }

      this.model = (ModelQuadruped)((LivingRendererBase<Zombie>) this).model;
   }

   @Override
   protected void rotateModel(Zombie entity, float ageInTicks, float bodyYaw, float partialTicks) {
      if (entity.isConverting()) {
         // Adds cos(ticks × 3.25) × π/4, which swings between about −0.785 and 0.785; at
         // ticksExisted 0 it adds the full 0.785.
         bodyYaw += (float)(Math.cos(entity.ticksExisted * 3.25) * 3.141592653589793 * 0.25);
      }

      super.rotateModel(entity, ageInTicks, bodyYaw, partialTicks);
   }

   private static void initIntConstants57() {
      intConstants57 = new int[4];
      // The left side evaluates to 45 and the right side to ~45, so the AND gives 0.
      intConstants57[0] = ((27 ^ 16) << 1 ^ (101 ^ 94)) & ((91 ^ 26) << 1 ^ 6 + 167 - 137 + 139 ^ -1);
      intConstants57[1] = 1;
      intConstants57[2] = 1 << 1;
      intConstants57[3] = 3;
   }

   private static void initDecodedStrings20() {
      // Two strings come from fragment pairs 0/1 and 2/3, encoded text first and key second.
      decodedStrings37 = new String[intConstants57[2]];
      decodedStrings37[intConstants57[0]] = blowfishDecrypt(sourceNameFragments[intConstants57[0]], sourceNameFragments[intConstants57[1]]);
      decodedStrings37[intConstants57[1]] = blowfishDecrypt(sourceNameFragments[intConstants57[2]], sourceNameFragments[intConstants57[3]]);
      sourceNameFragments = null;
   }

   static {
      // Constants come first because readSourceFileName and the decoder both index intConstants57;
      // the textures can only be built after decoding.
      initIntConstants57();
      readSourceFileName();
      initDecodedStrings20();
      defaultTexture = new ResourceName(decodedStrings37[intConstants57[0]]);
      alternateTexture = new ResourceName(decodedStrings37[intConstants57[1]]);
   }

   private static String blowfishDecrypt(String encoded, String key) {
      try  {
         // The full 16-byte MD5 digest of the key becomes the Blowfish key.
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(intConstants57[2], secretKey);
         byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(decoded);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
