/*
 * Draws map items: each map's color array becomes a 128 by 128 dynamic texture, drawn as one
 * textured square and then overlaid with decoration icons from a shared icon atlas.
 * MapItemRenderer keeps one MapTexture per map name in a hash map. updateMapTexture or renderMap
 * creates it on first use, and clearLoadedMaps releases all of them together. Pixels are rewritten
 * and uploaded only by updateMapTexture, and render draws whatever was last uploaded. Both classes
 * fill their static constants and string tables in a static block, in a fixed order, before any
 * instance is built.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;

import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MapItemRenderer {
   private final TextureManager textureManager;
   /**
    * Keyed by map name, so a second map data object with the same name reuses the texture, and the
    * map data, stored when that name was first seen.
    */
   private final Map<java.lang.String, MapItemRenderer.MapTexture> mapTextures = Maps.newHashMap();
   /**
    * Icon atlas location, assigned in the static block from the decoded string table, so it exists
    * only after initStrings has run.
    */
   private static final ResourceName mapIconsLocation;
   private static String[] strings;
   private static int[] constants;
   private static String[] encodedStrings;

   public MapItemRenderer(TextureManager textureManager) {
      super();
      this.textureManager = textureManager;
   }

   public void updateMapTexture(BakedModel mapData) {
      this.getMapTexture(mapData).updateMapTexture();
   }

   public void renderMap(BakedModel mapData, boolean reducedIcons) {
      this.getMapTexture(mapData).render(reducedIcons);
   }

   private MapItemRenderer.MapTexture getMapTexture(BakedModel mapData) {
      MapItemRenderer.MapTexture texture = this.mapTextures.get(mapData.name);
      if (isNull(texture)) {
         texture = this.new MapTexture(mapData);
         this.mapTextures.put(mapData.name, texture);
      }

      return texture;
   }

   /**
    * Deletes each cached texture from the texture manager before emptying the map; the next
    * getMapTexture call for any name then builds and registers a fresh texture.
    */
   public void clearLoadedMaps() {
      Iterator iterator = this.mapTextures.values().iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         MapItemRenderer.MapTexture texture = (MapItemRenderer.MapTexture)iterator.next();
         this.textureManager.deleteTexture(texture.textureLocation);
      }

      this.mapTextures.clear();
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   // Base64-decodes the text, then XORs it with the key characters in turn
   private static String decodeXor(String encoded, String key) {
      // The Base64 bytes are first read back as UTF-8 text, so the XOR runs over decoded
      // characters rather than raw bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] encodedChars = encoded.toCharArray();
      int length = encodedChars.length;
      int index = constants[0];

      while(isLessThan(index, length)) {
         char current = encodedChars[index];
         // The key index wraps by modulo: with a three-character key, index 4 is XORed with key
         // character 1. An empty key divides by zero and throws ArithmeticException unless the
         // input is also empty.
         result.append((char)(current ^ keyChars[keyIndex++ % keyChars.length]));
         ++index;
      }

      return String.valueOf(result);
   }

   static {
      // Order matters: every later step indexes constants, initStrings needs encodedStrings, and
      // mapIconsLocation reads strings.
      initConstants();
      initStringTable();
      initStrings();
      mapIconsLocation = new ResourceName(strings[constants[0]]);
   }

   private static void initConstants() {
      constants = new int[2];
      // Evaluates to 0: 0x61^0x66 and 0x7B^0x7C are both 7, shifted left to 14, and 14 & ~14 is 0.
      constants[0] = 0 ^ (0x61 ^ 0x66) << (0 ^ 1) & ~((0x7B ^ 0x7C) << (0 ^ 1));
      constants[1] = 0 ^ 1;
   }

   // The encoded strings and their key are read from the compiled source file name
   private static void initStringTable() {
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      // Takes the text between the first ä (skipped by adding 1) and the last ü and splits it on
      // ö; element 0 is the encoded text and element 1 its key.
      encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static void initStrings() {
      strings = new String[constants[1]];
      strings[constants[0]] = decodeXor(encodedStrings[constants[0]], encodedStrings[constants[1]]);
      // Cleared after the single decode, so only strings keeps the result.
      encodedStrings = null;
   }

   /**
    * Inner, non-static class, so it reaches the outer textureManager to register and bind its own
    * texture.
    */
   class MapTexture {
      private final BakedModel mapData;
      private final BufferedImageTexture dynamicTexture;
      private final int[] pixels;
      private final ResourceName textureLocation;
      private static String[] strings;
      private static int[] constants;
      private static String[] encodedStrings;

      static {
         initConstants();
         initStringTable();
         initStrings();
      }

      private MapTexture(BakedModel mapData) {
         super();
         this.mapData = mapData;
         // Side length constants[0] is 128. The registered name is a decoded prefix plus the map
         // name, so each map name gets its own location.
         this.dynamicTexture = new BufferedImageTexture(constants[0], constants[0]);
         this.pixels = this.dynamicTexture.getPixels();
         this.textureLocation = MapItemRenderer.this.textureManager.registerTexture(strings[constants[1]] + mapData.name, this.dynamicTexture);
         int index = constants[1];

         // Every pixel starts at 0 until the first updateMapTexture call fills it.
         while(isLessThan(index, this.pixels.length)) {
            this.pixels[index] = constants[1];
            ++index;
         }

      }

      private void updateMapTexture() {
         int index = constants[1];

         // Walks all 16384 (128 times 128) color entries in row order, one per pixel.
         while(isLessThan(index, constants[2])) {
            // Masking with 255 keeps the low 8 bits, so a negative value such as -1 becomes 255,
            // which is palette entry 63, shade 3.
            int color = this.mapData.colors[index] & constants[3];
            // Palette entry is color / 4 and shade is color & 3, so 45 gives entry 11, shade 1.
            // Entry 0 (colors 0 to 3) gets alpha-only black: (index + index/128) & 1 picks 16 or
            // 24 for the top byte, so index 0 gets alpha 16, and both index 1 and index 128 get
            // 24.
            if (isZero(color / constants[4])) {
               // checkerboard pattern for unexplored pixels
               this.pixels[index] = (index + index / constants[0] & constants[5]) * constants[6] + constants[7] << constants[8];
            } else {
               this.pixels[index] = Palette.ENTRIES[color / constants[4]].getShadedColor(color & constants[9]);
            }

            ++index;
         }

         // The whole buffer is sent in one upload after the loop.
         this.dynamicTexture.upload();
      }

      private void render(boolean reducedIcons) {
         int x = constants[1];
         int y = constants[1];
         Tessellator2 tessellator = Tessellator2.getInstance();
         VertexBuffer buffer = tessellator.getBuffer();
         float inset = 0.0F;
         // The map image is one quad covering 0 to 128 on both axes at depth -0.01, with texture
         // corners running from 0 to 1.
         MapItemRenderer.this.textureManager.bindTexture(this.textureLocation);
         GlStateManager.enableBlend();
         // OpenGL values: color factors ONE and ONE_MINUS_SRC_ALPHA (771), alpha factors ZERO and
         // ONE.
         GlStateManager.blendFuncSeparate(constants[5], constants[10], constants[1], constants[5]);
         GlStateManager.disableAlpha();
         buffer.beginDrawing(constants[11], RenderStates.stateGroupEta);
         buffer.putPosition(x + constants[1] + inset, y + constants[0] - inset, -0.009999999776482582).putXY(0.0D, 1.0D).nextVertex();
         buffer.putPosition(x + constants[0] - inset, y + constants[0] - inset, -0.009999999776482582).putXY(1.0D, 1.0D).nextVertex();
         buffer.putPosition(x + constants[0] - inset, y + constants[1] + inset, -0.009999999776482582).putXY(1.0D, 0.0D).nextVertex();
         buffer.putPosition(x + constants[1] + inset, y + constants[1] + inset, -0.009999999776482582).putXY(0.0D, 0.0D).nextVertex();
         tessellator.draw();
         GlStateManager.enableAlpha();
         GlStateManager.disableBlend();
         MapItemRenderer.this.textureManager.bindTexture(MapItemRenderer.mapIconsLocation);
         // Counts only the icons actually drawn, so skipped decorations take no depth slot.
         int iconIndex = constants[1];
         Iterator iterator = this.mapData.decorations.values().iterator();

         while(isNonZero(iterator.hasNext() ? 1 : 0)) {
            Rgba decoration = (Rgba)iterator.next();
            // With reducedIcons set, only decorations whose getRed() is 1 are drawn.
            if (isNonZero(reducedIcons ? 1 : 0) && isNotEqual(decoration.getRed(), constants[5])) {
               continue;
            }

            GlStateManager.pushMatrix();
            // Position is halved and shifted by 64 so 0 lands at the center: green -128 gives 0
            // and green 126 gives 127.
            GlStateManager.translate((float)x + (float)decoration.getGreen() / 2.0F + 64.0F, (float)y + (float)decoration.getBlue() / 2.0F + 64.0F, -0.02F);
            // getAlpha counts sixteenths of a turn: a value of 4 gives 4 * 360 / 16 = 90 degrees.
            GlStateManager.rotate((float)(decoration.getAlpha() * constants[12]) / 16.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.scale(4.0F, 4.0F, 3.0F);
            GlStateManager.translate(-0.125F, 0.125F, 0.0F);
            byte iconType = decoration.getRed();
            // The atlas is a 4 by 4 grid, with column type % 4 and row type / 4, each cell a
            // quarter wide. Type 6 gives U 0.5 to 0.75 and V 0.25 to 0.5.
            float minU = (float)(iconType % constants[4] + constants[1]) / 4.0F;
            float minV = (float)(iconType / constants[4] + constants[1]) / 4.0F;
            float maxU = (float)(iconType % constants[4] + constants[5]) / 4.0F;
            float maxV = (float)(iconType / constants[4] + constants[5]) / 4.0F;
            buffer.beginDrawing(constants[11], RenderStates.stateGroupEta);
            float depthStep = -0.001F;
            // Each icon sits 0.001 further along negative z than the previous one, so overlapping
            // icons get distinct depths.
            buffer.putPosition(-1.0D, 1.0D, (double)((float)iconIndex * -0.001F)).putXY(minU, minV).nextVertex();
            buffer.putPosition(1.0D, 1.0D, (double)((float)iconIndex * -0.001F)).putXY(maxU, minV).nextVertex();
            buffer.putPosition(1.0D, -1.0D, (double)((float)iconIndex * -0.001F)).putXY(maxU, maxV).nextVertex();
            buffer.putPosition(-1.0D, -1.0D, (double)((float)iconIndex * -0.001F)).putXY(minU, maxV).nextVertex();
            tessellator.draw();
            GlStateManager.popMatrix();
            ++iconIndex;
         }

         GlStateManager.pushMatrix();
         GlStateManager.translate(0.0F, 0.0F, -0.04F);
         GlStateManager.scale(1.0F, 1.0F, 1.0F);
         GlStateManager.popMatrix();
      }

      // The encoded string and its key are read from the compiled source file name
      private static void initStringTable() {
         // In this class constants[1] is 0, so this also reads the current frame; the decoded
         // string becomes the texture-name prefix.
         String fileName = (new Exception()).getStackTrace()[constants[1]].getFileName();
         encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[5], fileName.lastIndexOf("\u00fc")).split("\u00f6");
      }

      private static boolean isLessThan(int left, int right) {
         return left < right;
      }

      private static boolean isZero(int value) {
         return value == 0;
      }

      private static boolean isNonZero(int value) {
         return value != 0;
      }

      private static boolean isNotEqual(int left, int right) {
         return left != right;
      }

      // DES decryption keyed with the first 8 bytes of the key's MD5 digest
      private static String decryptDes(String encoded, String key) {
         try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 1 << 3), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(1 << 1, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception exception) {
            // Any failure, such as malformed Base64 or bad padding, is printed and yields null,
            // which then ends up in strings[0].
            exception.printStackTrace();
            return null;
         }
      }

      private static void initStrings() {
         strings = new String[constants[5]];
         // Only one string is decoded: index constants[1] is 0, and its key is element
         // constants[5], which is 1.
         strings[constants[1]] = decryptDes(encodedStrings[constants[1]], encodedStrings[constants[5]]);
         encodedStrings = null;
      }

      private static void initConstants() {
         // Every index expression in this class relies on these positions; for example,
         // constants[0] = 128 is the side length and constants[2] = 16384 is its square.
         constants = new int[14];
         constants[0] = 1 << 7;
         constants[1] = 0;
         constants[2] = 1 << 14;
         constants[3] = 255;
         constants[4] = 4;
         constants[5] = 1;
         constants[6] = 8;
         constants[7] = 16;
         constants[8] = 24;
         constants[9] = 3;
         constants[10] = 771;
         constants[11] = 7;
         constants[12] = 360;
         constants[13] = 2;
      }
   }
}
