/*
 * Builds and draws a debug text overlay showing client, world, position, lighting, biome, memory
 * and GL details, plus an optional bar chart of frame samples. render opens a profiler section,
 * draws the lines from getRightLines down the left edge and the lines from getLeftLines
 * right-aligned, then draws the chart when showProfilerChart is set. Both line builders read live
 * client state each call, and isRestricted cuts them back to a shorter set. Every fixed label or
 * format string comes from NameByVal.strings, which the static initializer fills by decoding pairs
 * of parts with XOR, a hashed-key cipher or DES.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;

import net.minecraft.entity.Entity;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.ClientBrandRetriever;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * Keeps the client and its font renderer, both taken in the constructor; every other value is read
 * from the client on each frame.
 */
public class DebugOverlay extends DrawHelper {
   private final Minecraft client;
   private final FontRenderer2 fontRenderer;

   public DebugOverlay(Minecraft clientIn) {
      this.client = clientIn;
      this.fontRenderer = clientIn.fontRenderer;
   }

   /**
    * The profiler section opened here is closed at the end, so any early return added in between
    * would unbalance the profiler. The matrix push and pop wrap only the two text passes; the
    * chart saves and restores its own state with pushState and popState.
    */
   public void render(ScaleCalculator scaledResolutionIn) {
      this.client.profiler.startSection(NameByVal.strings[0]);
      GlStateManager.pushMatrix();
      this.drawRightText();
      this.drawLeftText(scaledResolutionIn);
      GlStateManager.popMatrix();
      if (this.client.gameSettings.showProfilerChart) {
         this.drawGraph();
      }

      this.client.profiler.endSection();
   }

   /**
    * Values below midPoint blend the first color toward the second by currentValue / midPoint; the
    * rest blend the second toward the third by (currentValue - midPoint) / (highPoint - midPoint).
    * With 0, 30 and 60, a value of 15 sits halfway through the first blend and 45 halfway through
    * the second.
    */
   private int colorForRatio(int currentValue, int lowPoint, int midPoint, int highPoint) {
      return currentValue < midPoint
         ? this.mixColor(-16711936, -256, (float)currentValue / (float)midPoint)
         : this.mixColor(
            -256, -65536, (float)(currentValue - midPoint) / (float)(highPoint - midPoint)
         );
   }

   // Blends two ARGB colors channel by channel.
   private int mixColor(int color1, int color2, float percentage) {
      // Each color splits into four 8-bit channels, highest byte first, and the result is put back
      // together in the same shift order.
      int i = color1 >> 24 & 0xFF;
      int j = color1 >> 16 & 0xFF;
      int k = color1 >> 8 & 0xFF;
      int l = color1 & 0xFF;
      int i1 = color2 >> 24 & 0xFF;
      int j1 = color2 >> 16 & 0xFF;
      int k1 = color2 >> 8 & 0xFF;
      int l1 = color2 & 0xFF;
      // Each channel moves linearly from the first color's value toward the second's. The int cast
      // truncates, so 0 toward 255 at 0.5 gives 127. Clamping keeps percentages outside 0 to 1
      // within a byte.
      int i2 = FastMath.clamp((int)(i + (i1 - i) * percentage), 0, 255);
      int j2 = FastMath.clamp((int)(j + (j1 - j) * percentage), 0, 255);
      int k2 = FastMath.clamp((int)(k + (k1 - k) * percentage), 0, 255);
      int l2 = FastMath.clamp((int)(l + (l1 - l) * percentage), 0, 255);
      return i2 << 24 | j2 << 16 | k2 << 8 | l2;
   }

   /**
    * Two integer divisions truncate toward zero: 3,145,728 bytes gives 3, and 1,048,575 gives 0.
    */
   private static long toMegabytes(long bytes) {
      return bytes / 1024L / 1024L;
   }

   /**
    * The restricted branch shows only the position's offsets inside its 16-block section. The full
    * branch adds exact and block coordinates, section indexes, facing, lighting, biome, renderer
    * status and the targeted block.
    */
   protected List<String> getRightLines() {
      // Built from the render-view entity's x, the bottom of its bounding box, and z; both
      // branches take their coordinates from this position.
      IntPos3 blockpos = new IntPos3(
         this.client.getRenderViewEntity().posX,
         this.client.getRenderViewEntity().getBoundingBox().minY,
         this.client.getRenderViewEntity().posZ
      );
      // & 15 keeps the low four bits, which is the offset within a 16-block section. Because ints
      // are two's complement, x = -1 gives 15 and x = 17 gives 1.
      if (this.isRestricted()) {
         return Lists.newArrayList(
            NameByVal.strings[1]
               + this.client.getVersion()
               + NameByVal.strings[2]
               + ClientBrandRetriever.getClientModName()
               + NameByVal.strings[3],
            this.client.versionString,
            this.client.gpuInfo.getVendor(),
            this.client.gpuInfo.getRenderer(),
            NameByVal.strings[4] + this.client.effectRenderer.getDebugInfo() + NameByVal.strings[5] + this.client.world.getProviderName(),
            this.client.world.getDebugInfo(),
            NameByVal.strings[6],
            String.format(NameByVal.strings[7], blockpos.getX() & 15, blockpos.getY() & 15, blockpos.getZ() & 15)
         );
      } else {
         Entity entity = this.client.getRenderViewEntity();
         EnumFacing enumfacing = entity.getHorizontalFacing();
         // s keeps this default for any facing outside the four cases, since the switch has no
         // default branch.
         String s = NameByVal.strings[8];

         switch (enumfacing) {
            case NORTH:
               s = NameByVal.strings[9];
               break;
            case EAST:
               s = NameByVal.strings[10];
               break;
            case SOUTH:
               s = NameByVal.strings[11];
               break;
            case WEST:
               s = NameByVal.strings[12];
         }

         // >> 4 is an arithmetic shift and so rounds down: x = -1 gives section -1 and x = 17
         // gives section 1, matching the & 15 offsets 15 and 1.
         List<String> list = Lists.newArrayList(
            NameByVal.strings[13]
               + this.client.getVersion()
               + NameByVal.strings[14]
               + ClientBrandRetriever.getClientModName()
               + NameByVal.strings[15],
            this.client.versionString,
            this.client.gpuInfo.getVendor(),
            this.client.gpuInfo.getRenderer(),
            NameByVal.strings[16]
               + this.client.effectRenderer.getDebugInfo()
               + NameByVal.strings[17]
               + this.client.world.getProviderName(),
            this.client.world.getDebugInfo(),
            NameByVal.strings[18],
            String.format(
               NameByVal.strings[19],
               this.client.getRenderViewEntity().posX,
               this.client.getRenderViewEntity().getBoundingBox().minY,
               this.client.getRenderViewEntity().posZ
            ),
            String.format(NameByVal.strings[20], blockpos.getX(), blockpos.getY(), blockpos.getZ()),
            String.format(
               NameByVal.strings[21],
               blockpos.getX() & 15,
               blockpos.getY() & 15,
               blockpos.getZ() & 15,
               blockpos.getX() >> 4,
               blockpos.getY() >> 4,
               blockpos.getZ() >> 4
            ),
            String.format(
               NameByVal.strings[22],
               enumfacing,
               s,
               FastMath.wrapDegrees(entity.rotationYaw),
               FastMath.wrapDegrees(entity.rotationPitch)
            )
         );
         // The light, biome and time lines appear only while the block at blockpos is loaded, so
         // the number of lines can change from one frame to the next.
         if (this.client.world != null && this.client.world.isBlockLoaded(blockpos)) {
            Chunk chunk = this.client.world.getChunkAt(blockpos);
            // The first reading passes the world's current skylight subtraction and the second
            // passes 0, so both values are shown side by side.
            list.add(
               NameByVal.strings[23] + chunk.getLightSubtracted(blockpos, this.client.world.getSkylightSubtracted())
            );
            list.add(
               NameByVal.strings[24]
                  + chunk.getLightSubtracted(blockpos, 0)
                  + NameByVal.strings[25]
                  + chunk.getLight(LightType.SKY, blockpos)
                  + NameByVal.strings[26]
                  + chunk.getLight(LightType.BLOCK, blockpos)
                  + NameByVal.strings[27]
            );
            // Starts with the client world's biome. When an integrated server is running and it
            // finds this player by UUID, the server-side player's world supplies the biome
            // instead; if no player is found, the client value stays.
            BiomeGenBase biome = this.client.world.getBiome(blockpos);
            if (this.client.isIntegratedServerRunning() && this.client.getIntegratedServer() != null) {
               ServerPlayerEntity entityplayermp = this.client
                  .getIntegratedServer()
                  .getConfigurationManager()
                  .getPlayerByUuid(this.client.thePlayer.getUniqueId());
               if (entityplayermp != null) {
                  biome = entityplayermp.world.getBiome(new IntPos3(entityplayermp));
               }
            }

            // getWorldTime is divided by 24000 in long arithmetic, so 50,000 gives 2.
            list.add(String.format(NameByVal.strings[28], biome.name, this.client.world.getWorldTime() / 24000L));
         }

         // The renderer status line is added only when entityRenderer exists and reports itself
         // active.
         if (this.client.entityRenderer != null && this.client.entityRenderer.isActive()) {
            list.add(
               NameByVal.strings[29] + this.client.entityRenderer.getStatus().getName()
            );
         }

         // The target line needs a hit result of type BLOCK that carries a position; entity hits
         // and misses add nothing.
         if (this.client.objectMouseOver != null
            && this.client.objectMouseOver.typeOfHit == RayTraceResult.Type.BLOCK
            && this.client.objectMouseOver.getBlockPos() != null) {
            IntPos3 blockpos1 = this.client.objectMouseOver.getBlockPos();
            list.add(
               String.format(NameByVal.strings[30], blockpos1.getX(), blockpos1.getY(), blockpos1.getZ())
            );
         }

         return list;
      }
   }

   protected void drawRightText() {
      List<String> list = this.getRightLines();

      for (int i = 0; i < list.size(); i++) {
         String s = list.get(i);
         if (!Strings.isNullOrEmpty(s)) {
            int j = this.fontRenderer.fontHeight;
            int k = this.fontRenderer.getStringWidth(s);
            int l = 2;
            int i1 = 2 + j * i;
            // The backing rectangle runs from one pixel left of the text to one pixel past its
            // width, and from one pixel above the row to one pixel short of the row's full height.
            drawRect(1, i1 - 1, 2 + k + 1, i1 + j - 1, -1873784752);
            this.fontRenderer.drawString(s, 2, i1, 14737632);
         }
      }
   }

   /**
    * Rows are stacked exactly as in drawRightText, but each line is right-aligned. With a scaled
    * width of 300 and a text width of 50, x is 248, so the text ends 2 pixels from the right edge.
    */
   protected void drawLeftText(ScaleCalculator scaledResolutionIn) {
      List<String> list = this.getLeftLines();

      for (int i = 0; i < list.size(); i++) {
         String s = list.get(i);
         if (!Strings.isNullOrEmpty(s)) {
            int j = this.fontRenderer.fontHeight;
            int k = this.fontRenderer.getStringWidth(s);
            int l = scaledResolutionIn.getScaledWidth() - 2 - k;
            int i1 = 2 + j * i;
            drawRect(l - 1, i1 - 1, l + k + 1, i1 + j - 1, -1873784752);
            this.fontRenderer.drawString(s, l, i1, 14737632);
         }
      }
   }

   protected List<String> getLeftLines() {
      // i is the maximum heap, j the heap currently reserved, and k the free part of j.
      long i = Runtime.getRuntime().maxMemory();
      long j = Runtime.getRuntime().totalMemory();
      long k = Runtime.getRuntime().freeMemory();
      // Used memory is reserved minus free, and both percentages divide by the maximum. With a
      // 1024 MB maximum and 256 MB used, the used percentage is 25. Multiplying by 100 before
      // dividing keeps the integer result from collapsing to 0.
      long l = j - k;
      // GL11.glGetString needs a current GL context, so this method has to run on the thread that
      // owns the display.
      List<String> list = Lists.newArrayList(
         String.format(
            NameByVal.strings[31],
            System.getProperty(NameByVal.strings[32]),
            this.client.isFullscreen() ? 64 : 32
         ),
         String.format(
            NameByVal.strings[33],
            l * 100L / i,
            toMegabytes(l),
            toMegabytes(i)
         ),
         String.format(
            NameByVal.strings[34],
            j * 100L / i,
            toMegabytes(j)
         ),
         NameByVal.strings[35],
         String.format(NameByVal.strings[36], GlCompat.getCpuInfo()),
         NameByVal.strings[37],
         String.format(
            NameByVal.strings[38],
            Display.getWidth(),
            Display.getHeight(),
            GL11.glGetString(GL11.GL_VENDOR)
         ),
         GL11.glGetString(GL11.GL_RENDERER),
         GL11.glGetString(GL11.GL_VERSION)
      );
      // Restricted mode returns only the fixed system lines, without any target-block details.
      if (this.isRestricted()) {
         return list;
      } else {
         if (this.client.objectMouseOver != null
            && this.client.objectMouseOver.typeOfHit == RayTraceResult.Type.BLOCK
            && this.client.objectMouseOver.getBlockPos() != null) {
            IntPos3 blockpos = this.client.objectMouseOver.getBlockPos();
            IBlockState2 iblockstate = this.client.world
               .getBlockState(blockpos);
            // For every format value except the single excluded constant, the stored state is
            // replaced with what getActualState returns for this position, and the property lines
            // below come from that state.
            if (this.client.world.getFormat() != TextFormat.OBFUSCATED) {
               iblockstate = iblockstate.getBlock().getActualState(iblockstate, this.client.world, blockpos);
            }

            list.add(NameByVal.strings[39]);
            // String.valueOf turns a null registry name into the text "null" instead of throwing.
            list.add(String.valueOf(Block.blockRegistry.getNameForObject(iblockstate.getBlock())));

            // One line is added per property, in the map's own iteration order.
            for (Map.Entry<NamedValueType, Comparable> entry : iblockstate.getProperties().entrySet()) {
               String s = entry.getValue().toString();
               // Values that are the same object as Boolean.TRUE or Boolean.FALSE get a green or
               // red prefix. Any other value is shown through its toString only.
               if (entry.getValue() == Boolean.TRUE) {
                  s = String.valueOf(new StringBuilder().append(ChatFormatting2.GREEN).append(s));
               } else if (entry.getValue() == Boolean.FALSE) {
                  s = String.valueOf(new StringBuilder().append(ChatFormatting2.RED).append(s));
               }

               list.add(entry.getKey().getName() + NameByVal.strings[40] + s);
            }
         }

         return list;
      }
   }

   /**
    * Either the player's reduced-debug flag or the reducedDebugInfo setting is enough to restrict
    * both line lists.
    */
   private boolean isRestricted() {
      return this.client.thePlayer.hasReducedDebug() || this.client.gameSettings.reducedDebugInfo;
   }

   /**
    * Draws a 240-by-60 panel against the bottom-left corner, with one bar per frame sample,
    * labelled guide lines at 30 and 60 above the bottom, and a border.
    */
   private void drawGraph() {
      GlStateManager.pushState();
      SampleRing frameTimer = this.client.getFrameTimer();
      // The index is where reading starts and the write position is where it stops, so a full pass
      // covers every sample stored between them.
      int i = frameTimer.getIndex();
      int j = frameTimer.getWritePos();
      long[] along = frameTimer.getArray();
      ScaleCalculator scaledresolution = new ScaleCalculator(this.client);
      int l = i;
      int i1 = 0;
      drawRect(0, scaledresolution.getScaledHeight() - 60, 240, scaledresolution.getScaledHeight(), -1873784752);

      // One colored bar per recorded frame, from the oldest sample to the write position.
      while (l != j) {
         // Only the color input is clamped to 0 through 60; the bar's drawn length uses j1 as it
         // is.
         int j1 = frameTimer.bucketOf(along[l], 30);
         // Heights 0 to 29 blend through the first color pair and 30 to 60 through the second.
         int k1 = this.colorForRatio(FastMath.clamp(j1, 0, 60), 0, 30, 60);
         this.drawVerticalLine(i1, scaledresolution.getScaledHeight(), scaledresolution.getScaledHeight() - j1, k1);
         i1++;
         // wrapIndex brings the index back to the start of the array after its end, while i1 moves
         // each bar one pixel column to the right from x 0.
         l = frameTimer.wrapIndex(l + 1);
      }

      // Each guide label sits on a small backing box just below its horizontal line: this one at
      // 30 above the bottom, the next at 60.
      drawRect(1, scaledresolution.getScaledHeight() - 30 + 1, 14, scaledresolution.getScaledHeight() - 30 + 10, -1873784752);
      this.fontRenderer.drawString(NameByVal.strings[41], 2, scaledresolution.getScaledHeight() - 30 + 2, 14737632);
      this.drawHorizontalLine(0, 239, scaledresolution.getScaledHeight() - 30, -1);
      drawRect(1, scaledresolution.getScaledHeight() - 60 + 1, 14, scaledresolution.getScaledHeight() - 60 + 10, -1873784752);
      this.fontRenderer.drawString(NameByVal.strings[42], 2, scaledresolution.getScaledHeight() - 60 + 2, 14737632);
      this.drawHorizontalLine(0, 239, scaledresolution.getScaledHeight() - 60, -1);
      this.drawHorizontalLine(0, 239, scaledresolution.getScaledHeight() - 1, -1);
      this.drawVerticalLine(0, scaledresolution.getScaledHeight() - 60, scaledresolution.getScaledHeight(), -1);
      this.drawVerticalLine(239, scaledresolution.getScaledHeight() - 60, scaledresolution.getScaledHeight(), -1);
      // The marker sits at chartOffset / 2 below the panel's top. An offset of 0 draws on the top
      // line, 60 on the 30 guide and 120 on the bottom edge; anything above 120 draws no marker.
      if (this.client.gameSettings.chartOffset <= 120) {
         this.drawHorizontalLine(
            0, 239, scaledresolution.getScaledHeight() - 60 + this.client.gameSettings.chartOffset / 2, -16711681
         );
      }

      GlStateManager.popState();
   }

   static {
      // The order matters: the other two initializers index into intConstants16, and initStrings14
      // reads the sourceParts that initSourceParts fills. All three run when the outer class is
      // initialized, before any overlay can render.
      NameByVal.initIntConstants16();
      NameByVal.initSourceParts();
      NameByVal.initStrings14();
   }

   /**
    * Keeps the index table, the decoded strings that the overlay reads by index, and the encoded
    * parts, which are needed only while the strings are being decoded.
    */
   private static class NameByVal {
      private static int[] intConstants16;
      private static String[] strings;
      private static String[] sourceParts;

      /**
       * A fixed table of 60 ints. Slot 59 sets how many strings there are, and slots 0, 1, 2 and 5
       * are read by the parsing and decoding code.
       */
      private static void initIntConstants16() {
         intConstants16 = new int[60];
         intConstants16[0] = 0;
         intConstants16[1] = 1;
         intConstants16[2] = 2;
         intConstants16[3] = -1873784752;
         intConstants16[4] = 14737632;
         intConstants16[5] = 8;
         intConstants16[6] = 3;
         intConstants16[7] = 4;
         intConstants16[8] = 5;
         intConstants16[9] = 6;
         intConstants16[10] = 7;
         intConstants16[11] = 15;
         intConstants16[12] = 9;
         intConstants16[13] = 10;
         intConstants16[14] = 11;
         intConstants16[15] = 12;
         intConstants16[16] = 13;
         intConstants16[17] = 14;
         intConstants16[18] = 16;
         intConstants16[19] = 17;
         intConstants16[20] = 18;
         intConstants16[21] = 19;
         intConstants16[22] = 20;
         intConstants16[23] = 21;
         intConstants16[24] = 22;
         intConstants16[25] = 23;
         intConstants16[26] = 24;
         intConstants16[27] = 25;
         intConstants16[28] = 26;
         intConstants16[29] = 27;
         intConstants16[30] = 28;
         intConstants16[31] = 29;
         intConstants16[32] = 30;
         intConstants16[33] = 31;
         intConstants16[34] = 32;
         intConstants16[35] = 64;
         intConstants16[36] = 33;
         intConstants16[37] = 34;
         intConstants16[38] = 35;
         intConstants16[39] = 36;
         intConstants16[40] = 37;
         intConstants16[41] = 38;
         intConstants16[42] = 7936;
         intConstants16[43] = 7937;
         intConstants16[44] = 7938;
         intConstants16[45] = 39;
         intConstants16[46] = 40;
         intConstants16[47] = 60;
         intConstants16[48] = 240;
         intConstants16[49] = 41;
         intConstants16[50] = 239;
         intConstants16[51] = -1;
         intConstants16[52] = 42;
         intConstants16[53] = 120;
         intConstants16[54] = -16711681;
         intConstants16[55] = -16711936;
         intConstants16[56] = -256;
         intConstants16[57] = -65536;
         intConstants16[58] = 255;
         intConstants16[59] = 43;
      }

      private static void initStrings14() {
         // Through this table's indirection, each of the 43 slots from 0 to 42 is assigned exactly
         // once, though not in index order. A decoder that fails leaves null in its slot.
         strings = new String[intConstants16[59]];
         // Each pair of parts is a payload followed by its key, and the decoder used changes from
         // slot to slot.
         strings[intConstants16[0]] = decryptCipher(sourceParts[0], sourceParts[1]);
         strings[intConstants16[1]] = decodeXor(sourceParts[2], sourceParts[3]);
         strings[intConstants16[2]] = decodeXor(sourceParts[4], sourceParts[5]);
         strings[intConstants16[6]] = decryptCipher(sourceParts[6], sourceParts[7]);
         strings[intConstants16[7]] = decryptCipher(sourceParts[8], sourceParts[9]);
         strings[intConstants16[8]] = decryptCipher(sourceParts[10], sourceParts[11]);
         strings[intConstants16[9]] = decryptDes20(sourceParts[12], sourceParts[13]);
         strings[intConstants16[10]] = decryptCipher(sourceParts[14], sourceParts[15]);
         strings[intConstants16[5]] = decryptDes20(sourceParts[16], sourceParts[17]);
         strings[intConstants16[12]] = decodeXor(sourceParts[18], sourceParts[19]);
         strings[intConstants16[13]] = decryptCipher(sourceParts[20], sourceParts[21]);
         strings[intConstants16[14]] = decryptCipher(sourceParts[22], sourceParts[23]);
         strings[intConstants16[15]] = decryptCipher(sourceParts[24], sourceParts[25]);
         strings[intConstants16[16]] = decodeXor(sourceParts[26], sourceParts[27]);
         strings[intConstants16[17]] = decryptDes20(sourceParts[28], sourceParts[29]);
         strings[intConstants16[11]] = decryptDes20(sourceParts[30], sourceParts[31]);
         strings[intConstants16[18]] = decodeXor(sourceParts[32], sourceParts[33]);
         strings[intConstants16[19]] = decodeXor(sourceParts[34], sourceParts[35]);
         strings[intConstants16[20]] = decryptDes20(sourceParts[36], sourceParts[37]);
         strings[intConstants16[21]] = decodeXor("", "");
         strings[intConstants16[22]] = decryptCipher("", "");
         strings[intConstants16[23]] = decryptCipher("", "");
         strings[intConstants16[24]] = decryptCipher("", "");
         strings[intConstants16[25]] = decodeXor("", "");
         strings[intConstants16[26]] = decryptDes20("", "");
         strings[intConstants16[27]] = decryptDes20("", "");
         strings[intConstants16[28]] = decodeXor("", "");
         strings[intConstants16[29]] = decodeXor("", "");
         strings[intConstants16[30]] = decryptDes20("", "");
         strings[intConstants16[31]] = decryptCipher("", "");
         strings[intConstants16[32]] = decodeXor("", "");
         strings[intConstants16[33]] = decodeXor("", "");
         strings[intConstants16[34]] = decryptCipher("", "");
         strings[intConstants16[36]] = decryptDes20("", "");
         strings[intConstants16[37]] = decryptCipher("", "");
         strings[intConstants16[38]] = decryptCipher("", "");
         strings[intConstants16[39]] = decryptCipher("", "");
         strings[intConstants16[40]] = decodeXor("", "");
         strings[intConstants16[41]] = decodeXor("", "");
         strings[intConstants16[45]] = decodeXor("", "");
         strings[intConstants16[46]] = decryptDes20("", "");
         strings[intConstants16[49]] = decryptCipher("", "");
         strings[intConstants16[52]] = decryptDes20("", "");
         // sourceParts is cleared after its last read, so running initStrings14 a second time
         // would fail on its first lookup.
         sourceParts = null;
      }

      // The encoded string parts are carried in the source file name.
      private static void initSourceParts() {
         // Frame 0 of a freshly created exception is this method itself, so getFileName returns
         // the source file name recorded for this class.
         String string = new Exception().getStackTrace()[intConstants16[0]].getFileName();
         // The text between the delimiters, after skipping one character past the first one, is
         // split into the parts that initStrings14 reads in pairs.
         sourceParts = string.substring(string.indexOf("") + intConstants16[1], string.lastIndexOf("")).split("");
      }

      private static String decodeXor(String base64, String key) {
         // The Base64 payload is decoded to bytes and read back as UTF-8 text before the XOR step.
         base64 = new String(
            Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8
         );
         StringBuilder result = new StringBuilder();

         int keyIndex = intConstants16[0];
         char[] keyChars = key.toCharArray();

         // The key repeats: with a three-character key, character index 4 is XORed with key index
         // 1. XOR undoes itself, so applying the same key a second time restores the input.
         for (char c : base64.toCharArray()) {
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
         }

         return String.valueOf(result);
      }

      /**
       * The key text is hashed and the whole digest is used as the secret key, so the key length
       * always equals the digest length. Any failure prints the stack trace and returns null.
       */
      private static String decryptCipher(String base64, String key) {
         try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] hashedKey = sha.digest(keyBytes);
            SecretKeySpec secretKeySpec = new SecretKeySpec(hashedKey, "");
            Cipher cipher = Cipher.getInstance("");
            // Mode value 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants16[2], secretKeySpec);
            byte[] encryptedData = Base64.getDecoder()
               .decode(base64.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(encryptedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      /**
       * Works like decryptCipher but with a DES key made from the hashed key text. Any failure
       * likewise prints the stack trace and returns null.
       */
      private static String decryptDes20(String base64, String key) {
         try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] hashedKey = sha.digest(keyBytes);
            // DES keys are 8 bytes long, so the digest is cut to its first 8 bytes. Arrays.copyOf
            // would pad with zeros if the digest were shorter.
            hashedKey = Arrays.copyOf(hashedKey, intConstants16[5]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(hashedKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants16[2], secretKeySpec);
            byte[] encryptedData = Base64.getDecoder()
               .decode(base64.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(encryptedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }
   }
}
