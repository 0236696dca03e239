/*
 * Defines a dimension with no sky, a fixed celestial angle, fog everywhere and no respawning. Its
 * world comes from a single-biome chunk manager and a seeded chunk generator. Nearly every setting
 * reads a ten-entry integer table built first in the static initializer. The display name and save
 * folder name are then decoded from four parts of this class's source file name with a
 * repeating-key XOR.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class TintedRenderable extends WorldProvider {
   @Override
   public boolean isSurfaceWorld() {
      // intConstants[5] is 0, so this returns false, as isSkyColored and canRespawnHere also do.
      return intConstants[5] != 0;
   }
   
   @Override
   public float calculateCelestialAngle(final long time, final float partialTicks) {
      // The same angle of zero for every time and partial tick.
      return 0.0f;
   }
   
   @Override
   public int getAverageGroundLevel() {
      // intConstants[7] evaluates to 50.
      return intConstants[7];
   }
   
   @Override
   public boolean isSkyColored() {
      return intConstants[5] != 0;
   }
   
   @Override
   public boolean doesXZShowFog(final int x, final int z) {
      // intConstants[0] is 1, so fog shows at every column.
      return intConstants[0] != 0;
   }
   
   @Override
   public Vector3 getFogColor(final float angle, final float partialTicks) {
      // Evaluates to 0xA080A0, which the 16 and 8 bit shifts with the 255 mask split into red 160,
      // green 128 and blue 160.
      final int color = intConstants[1];
      // Brightness is computed and clamped to 0..1, but the scaling below multiplies it by zero,
      // so the angle does not change the result.
      float brightness = FastMath.cos(angle * 3.1415927f * 2.0f) * 2.0f + 0.5f;
      brightness = FastMath.clamp(brightness, 0.0f, 1.0f);
      float red = (color >> intConstants[2] & intConstants[3]) / 255.0f;
      float green = (color >> intConstants[4] & intConstants[3]) / 255.0f;
      float blue = (color & intConstants[3]) / 255.0f;
      // Each channel is scaled by 0.15; for example, red becomes 160 / 255 * 0.15, about 0.094.
      red *= brightness * 0.0f + 0.15f;
      green *= brightness * 0.0f + 0.15f;
      blue *= brightness * 0.0f + 0.15f;
      return new Vector3(red, green, blue);
   }
   
   @Override
   public void registerWorldChunkManager() {
      // A single-biome manager built on the SKY biome with a 0.0 parameter.
      worldChunkManager = new BlockFiller(BiomeGenBase.SKY, 0.0f);
      // Sets dimension id 1 and marks the dimension as having no sky.
      dimensionId = intConstants[0];
      hasNoSky = (intConstants[0] != 0);
   }
   
   @Override
   public float[] calcSunriseSunsetColors(final float angle, final float partialTicks) {
      // Null means no sunrise or sunset colouring.
      return null;
   }
   
   @Override
   public Widget createChunkGenerator() {
      return new WorldChunkGenerator(world, world.getSeed());
   }
   
   @Override
   public float getCloudHeight() {
      return 8.0f;
   }
   
   @Override
   public boolean canRespawnHere() {
      return intConstants[5] != 0;
   }
   
   @Override
   public String getDisplayName() {
      return TintedRenderable.decodedStrings[intConstants[5]];
   }
   
   @Override
   public boolean canCoordinateBeSpawn(final int x, final int z) {
      // A column qualifies only when the block returned for (x, 0, z) has a solid material.
      return world.getGroundAboveSeaLevel(new IntPos3(x, intConstants[5], z)).getMaterial().isSolid();
   }
   
   private static String[] splitParts;
   /**
    * Index 0 is the display name and index 1 the save folder name.
    */
   private static String[] decodedStrings;
   private static int[] intConstants;
   
   @Override
   public String getSaveFolderName() {
      return TintedRenderable.decodedStrings[intConstants[0]];
   }
   
   @Override
   public IntPos3 getSpawnCoordinate() {
      // Yields (100, 50, 0) from intConstants[6], [7] and [5].
      return new IntPos3(intConstants[6], intConstants[7], intConstants[5]);
   }
   
   private static String decodeXor(final String encoded, final String key) {
      final String string = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[5];
      final char[] chars = string.toCharArray();
      final int length = chars.length;
      int i = intConstants[5];
      while (isBefore(i, length)) {
         // Key characters repeat cyclically; an empty key makes the modulo throw for non-empty
         // text.
         sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         // never true
         if (((19 + 38 - -88 + 34 ^ (5 ^ 0x16) << "   ".length()) << " ".length() & ((0xff ^ 0xaa ^ (0x87 ^ 0xb8) << " ".length()) << " ".length() ^ -" ".length())) > (((0x53 ^ 0x56) << (" ".length() << (" ".length() << " ".length())) ^ (0xdc ^ 0xbf)) & ((0x80 ^ 0xa7) << (" ".length() << " ".length()) ^ 156 + 106 - 204 + 117 ^ -" ".length()))) {
            return null;
         }
      }
      return String.valueOf(sb);
   }
   
   // The encoded strings and their keys are carried in the source file name
   private static void loadSourceParts() {
      // Frame 0 of a fresh stack trace is this method, so the name is that of this class's own
      // source file.
      final String fileName = new Exception().getStackTrace()[intConstants[5]].getFileName();
      // Takes the text after the first "ä" up to the last "ü" and splits it on "ö"; fewer than
      // four parts fails class loading.
      TintedRenderable.splitParts = fileName.substring(fileName.indexOf("ä") + intConstants[0], fileName.lastIndexOf("ü")).split("ö");
   }
   
   private static void decodeStrings() {
      TintedRenderable.decodedStrings = new String[intConstants[8]];
      TintedRenderable.decodedStrings[intConstants[5]] = decodeXor(TintedRenderable.splitParts[intConstants[5]], TintedRenderable.splitParts[intConstants[0]]);
      // Parts 0 and 1 decode the display name and parts 2 and 3 the folder name, both by XOR.
      TintedRenderable.decodedStrings[intConstants[0]] = decodeXor(TintedRenderable.splitParts[intConstants[8]], TintedRenderable.splitParts[intConstants[9]]);
      TintedRenderable.splitParts = null;
   }
   
   static {
      // initIntConstants must run first, since both later steps index into the table.
      initIntConstants();
      loadSourceParts();
      decodeStrings();
   }
   
   private static boolean isBefore(int index, final int length) {
      return index < length;
   }
   
   private static void initIntConstants() {
      (TintedRenderable.intConstants = new int[10])[0] = " ".length();
      // 328709 shifted left by 5 gives 0xA080A0, the fog colour.
      TintedRenderable.intConstants[1] = 188034 + 214030 - 300912 + 227557 << (0x64 ^ 0x61);
      TintedRenderable.intConstants[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      TintedRenderable.intConstants[3] = (0x4e ^ 0x35) + (0x49 ^ 0x4e) - -(0x39 ^ 3) + (0x68 ^ 0x2b);
      TintedRenderable.intConstants[4] = " ".length() << "   ".length();
      // Reduces to 98 & ~98, which is 0.
      TintedRenderable.intConstants[5] = (2 ^ 0x33) << " ".length() & ~((0x2e ^ 0x1f) << " ".length());
      TintedRenderable.intConstants[6] = (4 ^ 0x1d) << (" ".length() << " ".length());
      // Reduces to 25 << 1 = 50.
      TintedRenderable.intConstants[7] = ((0xdc ^ 0xc3) << " ".length() ^ (0x52 ^ 0x75)) << " ".length();
      TintedRenderable.intConstants[8] = " ".length() << " ".length();
      TintedRenderable.intConstants[9] = "   ".length();
   }
}
