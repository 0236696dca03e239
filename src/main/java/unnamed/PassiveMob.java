/*
 * Defines a small arthropod creature that counts server ticks spent out of water and removes
 * itself once the count reaches a limit, while on the client it emits portal particles on every
 * update. The static block fills an int table, then cuts string pieces out of the file name in a
 * stack-trace frame, then turns pairs of those pieces into the sound names and NBT keys through
 * Blowfish, DES or a repeating XOR. These three steps must run in that order because each step
 * reads the array the previous one built. The counter and a charged flag are written to and read
 * from NBT.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PassiveMob extends Creature {
   /**
    * Only advances on the server; it is stored in NBT, so a reload does not restart the countdown.
    */
   private int spawnTimer = constants[0x0];
   private boolean charged = constants[0x0] != 0;
   /**
    * Index table read by almost every member. Static initialisation fills it before any instance
    * is built, which the two instance field initialisers above depend on.
    */
   private static int[] constants;
   private static String[] strings;
   /**
    * Holds the pieces only between initStringParts and initStrings, which clears it.
    */
   private static String[] stringParts;

   static {
      initConstants();
      initStringParts();
      initStrings();
   }

   @Override
   protected String getHurtSound() {
      // Sound and tag names are looked up by index in the decoded table, so a slot whose decoding
      // failed yields null here.
      return strings[constants[0x2]];
   }

   @Override
   protected String getDeathSound() {
      return strings[constants[0x0]];
   }

   @Override
   protected boolean isSilent() {
      return constants[0x0] != 0;
   }

   @Override
   public boolean canSpawnHere() {
      // The closest player within 5.0 is searched only when the inherited check passes. The result
      // is constants[0x2] (" ".length(), so 1, allowing the spawn) when no player is found,
      // otherwise constants[0x0], and only its low bit is returned.
      if (isNonZero(super.canSpawnHere() ? 1 : 0)) {
         EntityPlayer player = this.world.getClosestPlayer(this, 5.0);
         int result;
         if (isNull(player)) {
            result = constants[0x2];
         } else {
            result = constants[0x0];
         }

         return (result & 1) != 0;
      } else {
         return constants[0x0] != 0;
      }
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   public PassiveMob(World world) {
      super(world);
      this.experienceValue = constants[0x1];
      this.setSize(0.4F, 0.3F);
      // Priorities come from the table: constants[0x2] is 1, constants[0x3] is 2 and
      // constants[0x1] is 3, so the random-chance goal takes 1, path-to-player 2 and wandering 3.
      this.tasks.addTask(constants[0x2], new RandomChanceGoal(this));
      this.tasks.addTask(constants[0x3], new AiTaskPathToEntity(this, EntityPlayer.class, 1.0, constants[0x0] != 0));
      this.tasks.addTask(constants[0x1], new WanderAround(this, 1.0));
      this.tasks.addTask(constants[0x4], new NearestTargetAI(this, EntityPlayer.class, 8.0F));
      this.tasks.addTask(constants[0x5], new CircleParticles(this));
      // The class array is created with length constants[0x0], and its entries are left null.
      this.targetTasks.addTask(constants[0x2], new NearestTargetTask(this, constants[0x2] != 0, new Class[constants[0x0]]));
      this.targetTasks.addTask(constants[0x3], new NearestAttackGoal(this, EntityPlayer.class, constants[0x2] != 0));
   }

   @Override
   protected void applyEntityAttributes() {
      super.applyEntityAttributes();
      this.getEntityAttribute(Attributes2.speedLimit).setScale(8.0);
      this.getEntityAttribute(Attributes2.threshold).setScale(0.25);
      this.getEntityAttribute(Attributes2.radius).setScale(2.0);
   }

   @Override
   public void onLivingUpdate() {
      super.onLivingUpdate();
      // Particles are drawn only on the client; the timer and despawn run only on the server.
      if (isNonZero(this.world.isRemote ? 1 : 0)) {
         // Loops up to constants[0x3], which is 2. Each particle starts at a random point within
         // the hitbox footprint and height, with horizontal speed in -1..1 and a downward speed
         // between 0 and -1.
         for(int i = constants[0x0]; isLessThan(i, constants[0x3]); ++i) {
            this.world
               .spawnParticle(
                  ParticleType.PORTAL,
                  this.posX + (this.rand.nextDouble() - 0.5) * (double)this.width,
                  this.posY + this.rand.nextDouble() * (double)this.height,
                  this.posZ + (this.rand.nextDouble() - 0.5) * (double)this.width,
                  (this.rand.nextDouble() - 0.5) * 2.0,
                  -this.rand.nextDouble(),
                  (this.rand.nextDouble() - 0.5) * 2.0,
                  new int[constants[0x0]]
               );
         }
      } else {
         // Adds constants[0x2], which is 1, per update only while out of water, so water pauses
         // the countdown without resetting it.
         if (isZero(this.isInWater() ? 1 : 0)) {
            this.spawnTimer += constants[0x2];
         }

         // The check runs even in water, so a timer loaded at or past constants[0x9] still removes
         // the mob.
         if (isAtLeast(this.spawnTimer, constants[0x9])) {
            this.setDead();
         }
      }
   }

   @Override
   public void updateAITasks() {
      // Copies the facing into the body yaw before the inherited AI update runs, so the update
      // sees both values aligned.
      this.bodyYaw = this.rotationYaw;
      super.updateAITasks();
   }

   @Override
   public float getHeightScale() {
      return 0.1F;
   }

   @Override
   protected void playStepSound(IntPos3 pos, Block block) {
      this.playSound(strings[constants[0x1]], 0.15F, 1.0F);
   }

   @Override
   public CreatureAttribute getCreatureAttribute() {
      return CreatureAttribute.ARTHROPOD;
   }

   @Override
   protected Item getDropItem() {
      return null;
   }

   @Override
   protected boolean canBreed() {
      // constants[0x2] is 1, so this reports true.
      return constants[0x2] != 0;
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.putInt(strings[constants[0x8]], this.spawnTimer);
      tag.putBoolean(strings[constants[0x4]], this.charged);
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      this.spawnTimer = tag.getInt(strings[constants[0x6]]);
      this.charged = tag.getBoolean(strings[constants[0x7]]);
   }

   public boolean isCharged() {
      return this.charged;
   }

   public void setCharged(boolean charged) {
      this.charged = charged;
   }

   @Override
   protected String getAmbientSound() {
      return strings[constants[0x3]];
   }

   private static boolean isAtLeast(int value, int limit) {
      return value >= limit;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isLessThan(int value, int limit) {
      return value < limit;
   }

   private static void initConstants() {
      // Seventeen slots built from " ".length() (1) and "   ".length() (3); for example,
      // constants[0x3] is 1 << 1 = 2 and constants[0x5] is 1 << 3 = 8.
      constants = new int[0x11];
      constants[0x0] = ((0x68 ^ 0x2B) & ~(0x37 ^ 0x74));
      constants[0x1] = "   ".length();
      constants[0x2] = " ".length();
      constants[0x3] = " ".length() << " ".length();
      constants[0x4] = (0x61 ^ 0x66);
      constants[0x5] = " ".length() << "   ".length();
      constants[0x6] = " ".length() << (" ".length() << " ".length());
      constants[0x7] = ("   ".length() ^ "   ".length() << " ".length());
      constants[0x8] = "   ".length() << " ".length();
      constants[0x9] = (196 + 121 - 94 + 6 ^ (0xF ^ 0x58) << " ".length())
            << ((0x67 ^ 0x78) << " ".length() & ~((0x2D ^ 0x32) << " ".length()) ^ (0x2E ^ 0x2B));
      constants[0xA] = (0x1E ^ 0x17);
      constants[0xB] = ((0xBD ^ 0xA0) << (" ".length() << " ".length()) ^ (0xE6 ^ 0x97)) << " ".length();
      constants[0xC] = 72 + 61 - 28 + 28 ^ (0x43 ^ 4) << " ".length();
      constants[0xD] = ("   ".length() << (" ".length() << " ".length()));
      constants[0xE] = 2 ^ 0x71 ^ (0x79 ^ 0x46) << " ".length();
      constants[0xF] = (0xAF ^ 0xA8) << " ".length();
      constants[0x10] = 89 + 53 - 93 + 84 ^ (0xF0 ^ 0xB5) << " ".length();
   }

   private static void initStringParts() {
      // Reads the source file name from a frame of a fresh stack trace and keeps the text after
      // the first "ä" up to the last "ü", split at each "ö". If no "ü" is present, lastIndexOf
      // gives -1 and substring throws, which aborts class initialisation.
      StackTraceElement[] stackTrace = new Exception().getStackTrace();
      String fileName = stackTrace[constants[0x0]].getFileName();
      stringParts = fileName
         .substring(fileName.indexOf("ä") + constants[0x2], fileName.lastIndexOf("ü"))
         .split("ö");
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // The key is the 16-byte MD5 digest of the UTF-8 key text, so a key string of any length
         // yields a fixed-size Blowfish key.
         SecretKeySpec keySpec = new SecretKeySpec(
            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"
         );
         Cipher cipher = Cipher.getInstance("Blowfish");
         // The mode comes from constants[0x3]. The input is Base64 text whose decoded bytes go to
         // doFinal, and the output is read back as UTF-8.
         cipher.init(constants[0x3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[0x5]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[0x3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String xorDecode(String encoded, String key) {
      // Base64 is undone first, so the XOR works on the UTF-8 characters, not the raw bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0x0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = constants[0x0]; isLessThan(i, length); ++i) {
         char c = chars[i];
         // The key repeats: with a 3-character key, character 4 uses key index 1. An empty key
         // makes the modulo divide by zero and throw ArithmeticException.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(builder);
   }

   private static void initStrings() {
      // Eight slots, constants[0x5]. Each slot is filled from two pieces, the first used as the
      // encoded text and the second as the key, with the decoding method chosen per slot.
      strings = new String[constants[0x5]];
      strings[constants[0x0]] = decryptBlowfish(stringParts[constants[0x0]], stringParts[constants[0x2]]);
      strings[constants[0x2]] = decryptBlowfish(stringParts[constants[0x3]], stringParts[constants[0x1]]);
      strings[constants[0x3]] = decryptBlowfish(stringParts[constants[0x6]], stringParts[constants[0x7]]);
      strings[constants[0x1]] = xorDecode(stringParts[constants[0x8]], stringParts[constants[0x4]]);
      strings[constants[0x6]] = xorDecode(stringParts[constants[0x5]], stringParts[constants[0xA]]);
      strings[constants[0x7]] = decryptBlowfish(stringParts[constants[0xB]], stringParts[constants[0xC]]);
      strings[constants[0x8]] = decryptDes(stringParts[constants[0xD]], stringParts[constants[0xE]]);
      strings[constants[0x4]] = xorDecode(stringParts[constants[0xF]], stringParts[constants[0x10]]);
      // After this only the decoded results remain, so initStrings can run just once.
      stringParts = null;
   }
}
