/*
 * Draws skull blocks. render turns a block entity's stored state into a facing and an angle, and
 * renderPlayerHead picks a model and texture by skull type, places the head on a wall or the
 * floor, and draws it. The four fixed texture names are built once in the static block from
 * strings decoded out of parts of the class's own source file name, so the three init calls there
 * must run in their given order. When a destroy stage is given, an extra scaled matrix is pushed
 * before drawing and popped after it.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.client.Minecraft;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SkullRenderer extends BlockEntityRenderer<TileEntitySkull> {
      /**
       * Default model, built with offsets 0, 0 and a 64 by 32 texture size; skull types 2 and 3
       * swap in humanoidHeadModel instead.
       */
      private final HeadModel2 skullModel = new HeadModel2(intConstants[0], intConstants[0], 64, 32);
      private final HeadModel2 humanoidHeadModel = new HeadModel();
      /**
       * Set to the most recent renderer given a context, so other code can reach it statically.
       */
      public static SkullRenderer instance;
      private static final ResourceName steveTexture;
      private static final ResourceName zombieTexture;
      private static final ResourceName skeletonTexture;
      private static final ResourceName creeperTexture;

      @Override
      public void setContext(WorldRenderer2 worldRenderer) {
         super.setContext(worldRenderer);
         instance = this;
      }

      public void renderPlayerHead(float x, float y, float z, EnumFacing facing, float rotation, int skullType, GameProfile profile, int destroyStage) {
         ModelBase modelbase = skullModel;
         // A non-negative destroy stage replaces the skull texture with TEXTURES[destroyStage] and
         // pushes a scaled matrix in mode intConstants[5]; the matching pop below must stay paired
         // with this push.
         if (isNonNegative(destroyStage)) {
            bindTexture(TEXTURES[destroyStage]);
            GlStateManager.matrixMode(intConstants[5]);
            GlStateManager.pushMatrix();
            GlStateManager.scale(4.0F, 2.0F, 1.0F);
            GlStateManager.translate(0.0625F, 0.0625F, 0.0625F);
            GlStateManager.matrixMode(intConstants[6]);
         } else {
            ResourceName resourcelocation;
            // Types 0 and any unlisted value fall to steveTexture; types 2 and 3 also switch to
            // the humanoid model.
            switch(skullType) {
            default:
               resourcelocation = steveTexture;
               break;
            case 1:
               resourcelocation = zombieTexture;
               break;
            case 2:
               resourcelocation = skeletonTexture;
               modelbase = humanoidHeadModel;
               break;
            case 3:
               modelbase = humanoidHeadModel;
               // Starts from KindSelector's default and is only replaced when a profile is
               // present: by the profile's skin if the skin manager reports one, otherwise by a
               // kind chosen from the profile's UUID.
               ResourceName resourcelocation1 = KindSelector.getDefaultKind();
               if (isNotNull38(profile)) {
                  Minecraft minecraft = Minecraft.getMinecraft();
                  Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = minecraft.getSkinManager().getTextures2(profile);
                  if (isNonZero(map.containsKey(MinecraftProfileTexture.Type.SKIN) ? 1 : 0)) {
                     MinecraftProfileTexture minecraftprofiletexture = map.get(MinecraftProfileTexture.Type.SKIN);
                     resourcelocation1 = minecraft.getSkinManager().loadTexture(minecraftprofiletexture, MinecraftProfileTexture.Type.SKIN);
                  } else {
                     UUID uuid = EntityPlayer.getUuid(profile);
                     resourcelocation1 = KindSelector.kindFor(uuid);
                  }
               }
               resourcelocation = resourcelocation1;
               break;
            case 4:
               resourcelocation = creeperTexture;
            }
            bindTexture(resourcelocation);
         }

         GlStateManager.pushMatrix();
         GlStateManager.disableCull();
         // On a wall the head is lifted 0.25 and pushed 0.24 off the block centre away from that
         // wall, and its angle is fixed by the side. NORTH keeps the caller's rotation, and the
         // default branch covers EAST and DOWN with 90. Standing heads sit at the floor centre and
         // keep the given angle.
         if (isNotSame(facing, EnumFacing.UP)) {
            switch(facing) {
            case NORTH:
               GlStateManager.translate(x + 0.5F, y + 0.25F, z + 0.74F);
               break;
            case SOUTH:
               GlStateManager.translate(x + 0.5F, y + 0.25F, z + 0.26F);
               rotation = 180.0F;
               break;
            case WEST:
               GlStateManager.translate(x + 0.74F, y + 0.25F, z + 0.5F);
               rotation = 270.0F;
               break;
            default:
               GlStateManager.translate(x + 0.26F, y + 0.25F, z + 0.5F);
               rotation = 90.0F;
            }
         } else {
            GlStateManager.translate(x + 0.5F, y, z + 0.5F);
         }

         // Model units are sixteenths of a block.
         float f = 0.0625F;
         GlStateManager.enableRescaleNormal();
         // Flips X and Y before drawing; rescale-normal is enabled first so lighting stays correct
         // under this scale.
         GlStateManager.scale(-1.0F, -1.0F, 1.0F);
         GlStateManager.enableAlpha();
         modelbase.render(null, 0.0F, 0.0F, 0.0F, rotation, 0.0F, f);
         GlStateManager.popMatrix();
         // Undoes the destroy-stage push made before the model was drawn.
         if (isNonNegative(destroyStage)) {
            GlStateManager.matrixMode(intConstants[5]);
            GlStateManager.popMatrix();
            GlStateManager.matrixMode(intConstants[6]);
         }

      }

      static {
          // intConstants is filled first because both later calls index into it. The fields
          // declared further down have no initializers, so nothing resets what this block assigns.
          initIntConstants();
          loadFileParts();
          initStrings();
         steveTexture = new ResourceName(SkullRenderer.cachedStrings[SkullRenderer.intConstants[0]]);
         zombieTexture = new ResourceName(SkullRenderer.cachedStrings[SkullRenderer.intConstants[7]]);
         skeletonTexture = new ResourceName(SkullRenderer.cachedStrings[SkullRenderer.intConstants[8]]);
         creeperTexture = new ResourceName(SkullRenderer.cachedStrings[SkullRenderer.intConstants[9]]);
      }


      private static boolean isLessThan24(int value, int limit) {
         return value < limit;
      }

      private static String decryptDes(String input, String key) {
         try {
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE. The key is the first 8 bytes of the MD5 digest of the
            // key string, the size DES needs.
            cipher.init(intConstants[8], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception exception) {
            exception.printStackTrace();
            return null;
         }
      }

      private static boolean isNotNull38(Object object) {
         return object != null;
      }

      private static String[] fileNameParts;
      private static String[] cachedStrings;
      private static int[] intConstants;

      private static boolean isNonNegative(int value) {
         return value >= 0;
      }

      // The encoded strings and their keys are carried in this class's source file name.
      private static void loadFileParts() {
         // Frame 0 is this method's own frame, so its file name is this class's source file name.
         StackTraceElement[] stack = (new Exception()).getStackTrace();
         String fileName = stack[intConstants[0]].getFileName();
         int start = fileName.indexOf("\u00e4");
         int end = fileName.lastIndexOf("\u00fc");
         String delimiter = "\u00f6";
         fileNameParts = fileName.substring(start + intConstants[7], end).split(delimiter);
      }

      private static boolean isNonZero(int value) {
         return value != 0;
      }

      private static boolean isNotSame(Object first, Object second) {
         return first != second;
      }

      private static String xorDecode5(String input, String key) {
         // The input is Base64 text whose decoded bytes are read as UTF-8 before XORing.
         input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
         StringBuilder output = new StringBuilder();
         int keyIndex = intConstants[0];
         char[] inputArray = key.toCharArray();
         char[] chars = input.toCharArray();
         int i = intConstants[0];

         for(int length = chars.length; isLessThan24(i, length); ++i) {
            char data = chars[i];
            // The key repeats cyclically; with a 3-char key, char 4 uses key char 1.
            output.append((char)(data ^ inputArray[keyIndex % inputArray.length]));
            ++keyIndex;
         }

         return String.valueOf(output);
      }

      // Decodes pairs of (data, key) parts, alternating XOR and DES.
      private static void initStrings() {
         // Part pairs (0,1) and (4,5) use XOR and pairs (2,3) and (6,7) use DES, filling
         // cachedStrings 0 to 3, which the static block then reads as the four texture names.
         cachedStrings = new String[intConstants[10]];
         cachedStrings[intConstants[0]] = xorDecode5(fileNameParts[intConstants[0]], fileNameParts[intConstants[7]]);
         cachedStrings[intConstants[7]] = decryptDes(fileNameParts[intConstants[8]], fileNameParts[intConstants[9]]);
         cachedStrings[intConstants[8]] = xorDecode5(fileNameParts[intConstants[10]], fileNameParts[intConstants[11]]);
         cachedStrings[intConstants[9]] = decryptDes(fileNameParts[intConstants[12]], fileNameParts[intConstants[3]]);
         // The raw parts are only needed once and are dropped after decoding.
         fileNameParts = null;
      }

      private static void initIntConstants() {
          intConstants = new int[14];

          intConstants[0] = 0;
          intConstants[1] = 64;
          intConstants[2] = 32;
          intConstants[3] = 7;
          intConstants[4] = 360;
          intConstants[5] = 5890;
          intConstants[6] = 5888;
          intConstants[7] = 1;
          intConstants[8] = 2;
          intConstants[9] = 3;
          intConstants[10] = 4;
          intConstants[11] = 5;
          intConstants[12] = 6;
          intConstants[13] = 8;
      }

      @Override
      public void render(TileEntitySkull skull, double x, double y, double z, float partialTicks, int destroyStage) {
         // Only the low three bits of the cached value hold the facing index.
         EnumFacing enumfacing = EnumFacing.byIndex(skull.getCachedValue() & intConstants[3]);
         // Rotation is stored in sixteenths of a turn, so a value of 4 gives 4 * 360 / 16 = 90
         // degrees.
         renderPlayerHead((float)x, (float)y, (float)z, enumfacing, skull.getSkullRotation() * intConstants[4] / 16.0F, skull.getSkullType(), skull.getPlayerProfile(), destroyStage);
      }
}
