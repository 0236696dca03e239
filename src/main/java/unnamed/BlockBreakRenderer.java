/*
 * Draws a wall-mounted picture entity as a grid of 16-pixel tiles, each a thin box lit from its
 * own block, then hands off to the parent renderer. renderShadow sets up a translated, rotated and
 * 1/16-scaled matrix and calls drawCubeGrid. For each tile, drawCubeGrid computes bounds and
 * texture coordinates, calls bindLightmap, then emits vertices. The static initializer must run
 * its helpers in order: the integer table first, since every other method indexes it, then the
 * file-name pieces, then the decrypted name that TEXTURE takes.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.EnumFacing;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockBreakRenderer extends ShadowRenderer<PaintingEntity> {
   /**
    * Filled once by initIntConstants42 as {0, 16, 1, 7, 65536, 2}; index 1 is the tile size in
    * pixels and index 4 the divisor that splits packed light values.
    */
   private static int[] intConstants;
   private static final ResourceName TEXTURE;
   private static String[] decodedStrings;
   /**
    * Holds the ciphertext at index 0 and its password at index 1 only between initEncodedParts and
    * initDecodedStrings13, which sets it back to null.
    */
   private static String[] encodedParts;

   public BlockBreakRenderer(RenderManager3 renderManager) {
      super(renderManager);
   }

   @Override
   public void renderShadow(PaintingEntity block, double x, double y, double z, float rotation, float partialTicks) {
      GlStateManager.pushMatrix();
      GlStateManager.translate(x, y, z);
      // Turns the model about the vertical axis so the art face, which drawCubeGrid places at -Z,
      // follows the given rotation.
      GlStateManager.rotate(180.0F - rotation, 0.0F, 1.0F, 0.0F);
      GlStateManager.enableRescaleNormal();
      this.shouldRenderShadow(block);
      PaintingEntity.Art uv = block.art;
      float s = 1.0F;
      // A scale of 1/16 lets drawCubeGrid work in pixel units, with 16 pixels spanning one block.
      s /= 16.0F;
      GlStateManager.scale(s, s, s);
      // The art's four values arrive as pixel width, pixel height, and the U and V pixel offsets
      // into the texture, in that order.
      this.drawCubeGrid(block, uv.minU, uv.minV, uv.maxU, uv.maxV);
      GlStateManager.disableRescaleNormal();
      GlStateManager.popMatrix();
      super.renderShadow(block, x, y, z, rotation, partialTicks);
   }

   // Blowfish-decrypts a Base64 string using the MD5 hash of the password as key.
   private static String decryptString(String encrypted, String password) {
      try {
         SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // intConstants[5] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(intConstants[5], sks);
         String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decrypted;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The encoded parts are read from the source file name recorded in the stack trace.
   private static void initEncodedParts() {
      StackTraceElement[] element = new Exception().getStackTrace();
      // Index 0 is the frame of this very method, so the name read is the source file recorded for
      // this class.
      String fileName = element[intConstants[0]].getFileName();
      // The text after the first "ä" (the +1 skips the marker) and before the last "ü" is split on
      // "ö"; initDecodedStrings13 needs at least two pieces.
      encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
   }

   private static boolean isLessThan(int n, int n2) {
      return n < n2;
   }

   private static void initDecodedStrings13() {
      decodedStrings = new String[intConstants[2]];
      // Piece 0 is decrypted with piece 1 as the password; the array has room for just this one
      // result.
      decodedStrings[intConstants[0]] = decryptString(encodedParts[intConstants[0]], encodedParts[intConstants[2]]);
      encodedParts = null;
   }

   /**
    * Splits a slotTextureHeight by slotTextureWidth pixel area into 16-pixel tiles, each drawn as
    * a box one pixel deep and centred on the origin. tileSize and textureU are pixel offsets into
    * a 256-pixel texture. Integer division drops any remainder below 16 pixels.
    */
   private void drawCubeGrid(PaintingEntity block, int slotTextureHeight, int slotTextureWidth, int tileSize, int textureU) {
      int dim;
      for (int minX = intConstants[0]; isLessThan(minX, slotTextureHeight / intConstants[1]); ++minX) {
         for (dim = intConstants[0]; isLessThan(dim, slotTextureWidth / intConstants[1]); ++dim) {
            // Example: slotTextureHeight 32 gives minX1 -16, so tile 0 spans -16 to 0 and tile 1
            // spans 0 to 16, which keeps the picture centred.
            float minX1 = -slotTextureHeight / 2.0F;
            float maxX = minX1 + (float)((minX + intConstants[2]) * intConstants[1]);
            float minX2 = minX1 + (float)(minX * intConstants[1]);
            float minY = -slotTextureWidth / 2.0F;
            float maxY = minY + (float)((dim + intConstants[2]) * intConstants[1]);
            float minY2 = minY + (float)(dim * intConstants[1]);
            // The tile centre is passed in pixels, so each tile takes the light of the block it
            // sits over.
            this.bindLightmap(block, (maxX + minX2) / 2.0F, (maxY + minY2) / 2.0F);
            float maxZ = 0.5F;
            // U runs from the right edge leftward, mirroring the art so it reads correctly on the
            // -Z face. With tileSize 0 and width 32, tile 0 gets minU 0.125 and maxU 0.0625.
            float minU = (float)(tileSize + slotTextureHeight - minX * intConstants[1]) / 256.0F;
            float maxU = (float)(tileSize + slotTextureHeight - (minX + intConstants[2]) * intConstants[1]) / 256.0F;
            float minV = (float)(textureU + slotTextureWidth - dim * intConstants[1]) / 256.0F;
            float maxV = (float)(textureU + slotTextureWidth - (dim + intConstants[2]) * intConstants[1]) / 256.0F;
            Tessellator2 t = Tessellator2.getInstance();
            VertexBuffer r = t.getBuffer();
            // Mode 7 is followed by 24 vertices in six groups of four: the art face at -Z first,
            // then back, top, bottom and the two sides.
            r.beginDrawing(intConstants[3], RenderStates.stateGroupKappa);
            r.putPosition((double)maxX, (double)minY2, (double)(-maxZ)).putXY((double)maxU, (double)minV).putVector3(0.0F, 0.0F, -1.0F).nextVertex();
            r.putPosition((double)minX2, (double)minY2, (double)(-maxZ)).putXY((double)minU, (double)minV).putVector3(0.0F, 0.0F, -1.0F).nextVertex();
            r.putPosition((double)minX2, (double)maxY, (double)(-maxZ)).putXY((double)minU, (double)maxV).putVector3(0.0F, 0.0F, -1.0F).nextVertex();
            r.putPosition((double)maxX, (double)maxY, (double)(-maxZ)).putXY((double)maxU, (double)maxV).putVector3(0.0F, 0.0F, -1.0F).nextVertex();
            // The back and edge faces sample fixed texture spots instead of the art. 0.001953125
            // is half a texel (0.5/256), so top and bottom take a one-texel line.
            r.putPosition((double)maxX, (double)maxY, (double)maxZ).putXY((double)0.75F, (double)0.0F).putVector3(0.0F, 0.0F, 1.0F).nextVertex();
            r.putPosition((double)minX2, (double)maxY, (double)maxZ).putXY((double)0.8125F, (double)0.0F).putVector3(0.0F, 0.0F, 1.0F).nextVertex();
            r.putPosition((double)minX2, (double)minY2, (double)maxZ).putXY((double)0.8125F, (double)0.0625F).putVector3(0.0F, 0.0F, 1.0F).nextVertex();
            r.putPosition((double)maxX, (double)minY2, (double)maxZ).putXY((double)0.75F, (double)0.0625F).putVector3(0.0F, 0.0F, 1.0F).nextVertex();
            r.putPosition((double)maxX, (double)maxY, (double)(-maxZ)).putXY((double)0.75F, (double)0.001953125F).putVector3(0.0F, 1.0F, 0.0F).nextVertex();
            r.putPosition((double)minX2, (double)maxY, (double)(-maxZ)).putXY((double)0.8125F, (double)0.001953125F).putVector3(0.0F, 1.0F, 0.0F).nextVertex();
            r.putPosition((double)minX2, (double)maxY, (double)maxZ).putXY((double)0.8125F, (double)0.001953125F).putVector3(0.0F, 1.0F, 0.0F).nextVertex();
            r.putPosition((double)maxX, (double)maxY, (double)maxZ).putXY((double)0.75F, (double)0.001953125F).putVector3(0.0F, 1.0F, 0.0F).nextVertex();
            r.putPosition((double)maxX, (double)minY2, (double)maxZ).putXY((double)0.75F, (double)0.001953125F).putVector3(0.0F, -1.0F, 0.0F).nextVertex();
            r.putPosition((double)minX2, (double)minY2, (double)maxZ).putXY((double)0.8125F, (double)0.001953125F).putVector3(0.0F, -1.0F, 0.0F).nextVertex();
            r.putPosition((double)minX2, (double)minY2, (double)(-maxZ)).putXY((double)0.8125F, (double)0.001953125F).putVector3(0.0F, -1.0F, 0.0F).nextVertex();
            r.putPosition((double)maxX, (double)minY2, (double)(-maxZ)).putXY((double)0.75F, (double)0.001953125F).putVector3(0.0F, -1.0F, 0.0F).nextVertex();
            r.putPosition((double)maxX, (double)maxY, (double)maxZ).putXY((double)0.7519531F, (double)0.0F).putVector3(-1.0F, 0.0F, 0.0F).nextVertex();
            r.putPosition((double)maxX, (double)minY2, (double)maxZ).putXY((double)0.7519531F, (double)0.0625F).putVector3(-1.0F, 0.0F, 0.0F).nextVertex();
            r.putPosition((double)maxX, (double)minY2, (double)(-maxZ)).putXY((double)0.7519531F, (double)0.0625F).putVector3(-1.0F, 0.0F, 0.0F).nextVertex();
            r.putPosition((double)maxX, (double)maxY, (double)(-maxZ)).putXY((double)0.7519531F, (double)0.0F).putVector3(-1.0F, 0.0F, 0.0F).nextVertex();
            r.putPosition((double)minX2, (double)maxY, (double)(-maxZ)).putXY((double)0.7519531F, (double)0.0F).putVector3(1.0F, 0.0F, 0.0F).nextVertex();
            r.putPosition((double)minX2, (double)minY2, (double)(-maxZ)).putXY((double)0.7519531F, (double)0.0625F).putVector3(1.0F, 0.0F, 0.0F).nextVertex();
            r.putPosition((double)minX2, (double)minY2, (double)maxZ).putXY((double)0.7519531F, (double)0.0625F).putVector3(1.0F, 0.0F, 0.0F).nextVertex();
            r.putPosition((double)minX2, (double)maxY, (double)maxZ).putXY((double)0.7519531F, (double)0.0F).putVector3(1.0F, 0.0F, 0.0F).nextVertex();
            t.draw();
         }
      }

   }

   private static boolean isSameRef(Object obj1, Object obj2) {
      // Reference equality is enough for enum constants, since each exists as a single instance.
      return obj1 == obj2;
   }

   // Samples the light at the tile centre, shifted sideways according to the facing.
   private void bindLightmap(PaintingEntity block, float dx, float dy) {
      int x = FastMath.floor(block.posX);
      // Dividing by 16 turns pixel offsets into blocks; y always shifts by the tile's vertical
      // offset.
      int y = FastMath.floor(block.posY + dy / 16.0F);
      int z = FastMath.floor(block.posZ);
      EnumFacing facing = block.facing;
      // Only the four horizontal facings shift sideways: north adds dx to x and south subtracts
      // it, west subtracts dx from z and east adds it. Any other facing keeps x and z at the
      // entity's own block.
      if (isSameRef(facing, EnumFacing.NORTH)) {
         x = FastMath.floor(block.posX + dx / 16.0F);
      }

      if (isSameRef(facing, EnumFacing.WEST)) {
         z = FastMath.floor(block.posZ - dx / 16.0F);
      }

      if (isSameRef(facing, EnumFacing.SOUTH)) {
         x = FastMath.floor(block.posX - dx / 16.0F);
      }

      if (isSameRef(facing, EnumFacing.EAST)) {
         z = FastMath.floor(block.posZ + dx / 16.0F);
      }

      int light = this.renderManager.world.getLevel(new IntPos3(x, y, z), intConstants[0]);
      // Remainder and quotient by 65536 split the packed light value into the two lightmap
      // coordinates set on texture unit 1.
      int partialX = light % intConstants[4];
      int partialY = light / intConstants[4];
      GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, partialX, partialY);
      // Resets the colour to white so only the lightmap shades the tile.
      GlStateManager.color(1.0F, 1.0F, 1.0F);
   }

   @Override
   protected ResourceName getEntityTexture(PaintingEntity block) {
      return TEXTURE;
   }

   private static void initIntConstants42() {
      intConstants = new int[6];
      intConstants[0] = 87 & ~87;
      // 1 << 4 gives 16, the tile size in pixels.
      intConstants[1] = 1 << (1 << (1 << 1));
      intConstants[2] = 1;
      // 0xbd ^ 0xba is 7, the draw mode passed to beginDrawing.
      intConstants[3] = 0xbd ^ 0xba;
      // 1 << 16 gives 65536.
      intConstants[4] = 1 << (1 << (1 << (1 << 1)));
      intConstants[5] = 1 << 1;
   }

   static {
      initIntConstants42();
      initEncodedParts();
      initDecodedStrings13();
      TEXTURE = new ResourceName(decodedStrings[intConstants[0]]);
   }
}
