/*
 * Provides the settings for dimension id -1: a single HELL-biome filler, no sky, a fixed celestial
 * angle, constant dark red fog everywhere, no spawning or respawning, and a brighter light floor.
 * Its save folder and display names are not literal strings. When the class loads, its static
 * initializer pulls encrypted values from this class's source file name and decrypts them into
 * names, before any instance exists.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WorldProviderEnd extends WorldProvider {
   /**
    * Index 0 holds the save folder name and index 1 holds the display name.
    */
   private static String[] names;
   /**
    * Holds ciphertext and key alternately, and is cleared once decryption is done.
    */
   private static String[] encryptedNames;

   static {
      // This must run first, because decryptNames reads encryptedNames.
      readEncryptedNames();
      decryptNames();
   }

   public WorldProviderEnd() {
      super();
   }

   @Override
   public void registerWorldChunkManager() {
      // Besides choosing the biome source, this hook sets the sky, hell and id flags, because
      // registerWorld calls it; the id -1 matches getProviderForDimension.
      this.worldChunkManager = new BlockFiller(BiomeGenBase.HELL, 0.0F);
      this.hasNoSky = true;
      this.isHellWorld = true;
      this.dimensionId = -1;
   }

   @Override
   protected void generateLightBrightnessTable() {
      // With a floor of 0.1, level 0 gives 0.1, level 5 gives 0.111·0.9+0.1=0.2 and level 15 gives
      // 1.0.
      float minLight = 0.1F;

      for(int level = 0; level <= 15; ++level) {
         float factor = 1.0F - (float)level / 15.0F;
         this.lightBrightnessTable[level] = (1.0F - factor) / (factor * 3.0F + 1.0F) * (1.0F - minLight) + minLight;
      }

   }

   @Override
   public Widget createChunkGenerator() {
      return new TerrainChunkProvider(this.world, this.world.getWorldInfo().isOnGround(), this.world.getSeed());
   }

   @Override
   public boolean isSurfaceWorld() {
      return false;
   }

   @Override
   public boolean canCoordinateBeSpawn(int x, int z) {
      return false;
   }

   @Override
   public float calculateCelestialAngle(long worldTime, float partialTicks) {
      return 0.5F;
   }

   @Override
   public Vector3 getFogColor(float celestialAngle, float partialTicks) {
      Vector3 fogColor = new Vector3(0.20000000298023224D, 0.029999999329447746D, 0.029999999329447746D);
      return fogColor;
   }

   @Override
   public boolean doesXZShowFog(int x, int z) {
      return true;
   }

   @Override
   public boolean canRespawnHere() {
      return false;
   }

   @Override
   public Scroller getWorldBorder() {
      return new Scroller() {
         @Override
         public double getAnchorY() {
            // Anchors are scaled down by 8, so a base anchor of 800 reads as 100 here.
            return super.getAnchorY() / 8.0D;
         }

         @Override
         public double getAnchorX() {
            return super.getAnchorX() / 8.0D;
         }
      };
   }

   @Override
   public String getSaveFolderName() {
      return names[0];
   }

   @Override
   public String getDisplayName() {
      return names[1];
   }

   private static void decryptNames() {
      names = new String[2];
      // Entries 0/1 and 2/3 are ciphertext/key pairs. Fewer than four entries makes class
      // initialisation fail.
      names[0] = decrypt(encryptedNames[0], encryptedNames[1]);
      names[1] = decrypt(encryptedNames[2], encryptedNames[3]);
      encryptedNames = null;
   }

   // the encrypted names and their keys are stored in the source file name
   private static void readEncryptedNames() {
      Exception trace = new Exception();
      // Frame 0 is this method's own frame, so its file name is this class's source file name.
      String fileName = trace.getStackTrace()[0].getFileName();
      // Takes the text between the first "ä" and the last "ü", then splits it on "ö".
      encryptedNames = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü")).split("ö");
   }

   private static String decrypt(String encoded, String key) {
      try {
         // The key is the 16-byte MD5 digest of the UTF-8 key text, and the input is Base64. Any
         // failure prints the trace and returns null, so the matching name getter then returns
         // null.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
