/*
 * A world entity that sets fire blocks at its spot and at a few random neighbouring positions on
 * creation, then acts over a short lifetime. Each tick lowers a delay; sounds play on the first
 * tick, later re-strikes may set more fire until the lifetime runs out, and during the active
 * window nearby entities are collided with on the server, or an entity event is broadcast on the
 * client. The game rule and sound names come from strings decrypted at class load, and the static
 * block must fill constants before those strings.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EffectSource extends AbstractEntityBase {

   /**
    * Holds segments cut from the source file name; it is read only by initDecodedStrings, which
    * then sets it to null.
    */
   private static String[] encodedStrings;
   public long seed;
   /**
    * Re-strikes still allowed; once the delay is negative while this is zero, the entity is
    * removed.
    */
   private int lifetime;
   private static String[] decodedStrings;
   /**
    * Countdown that drives each tick: sounds play only at its starting value, and its sign picks
    * between effects and re-strike logic.
    */
   private int delay;
   private static int[] constants;

   /**
    * Every index used below reads this table, so it must be filled before the other static
    * initializers run.
    */
   private static void initConstants() {
      constants = new int[10];
      constants[0] = " ".length() << " ".length();
      constants[1] = "   ".length();
      constants[2] = " ".length();
      constants[3] = (0x54 ^ 0x7f) & ~(0x55 ^ 0x7e);
      constants[4] = (0xbe ^ 0xbb) << " ".length();
      constants[5] = " ".length() << (" ".length() << " ".length());
      constants[6] = (0x7e ^ 0x65) << (" ".length() << " ".length()) ^ (0xc0 ^ 0xa9);
      constants[7] = "   ".length() << " ".length();
      constants[8] = 0x80 ^ 0x87;
      constants[9] = " ".length() << "   ".length();
   }

   public EffectSource(World world, double x, double y, double z) {
      super(world);
      this.setLocationAndAngles(x, y, z, 0.0F, 0.0F);
      this.delay = constants[0];
      this.seed = rand.nextLong();
      this.lifetime = rand.nextInt(constants[1]) + constants[2];
      IntPos3 pos = new IntPos3(this);
      // Server only, with the game rule named by decodedStrings[constants[3]] on, difficulty
      // NORMAL or HARD (the negated isNotSame makes the first test an equality), and the area
      // around pos loaded.
      if (isZero(world.isRemote?1:0) && isNonZero(world.getGameRules().getBoolean(decodedStrings[constants[3]])?1:0) && (!isNotSame(world.getDifficulty(), Difficulty.NORMAL) || isSame(world.getDifficulty(), Difficulty.HARD)) && isNonZero(world.isAreaLoaded(pos, constants[4])?1:0)) {
         // Fire only replaces air and only where the fire block accepts placement.
         if (isSame(world.getBlockState(pos).getBlock().getMaterial(), Material.AIR) && isNonZero(Blocks.fire.canPlaceBlockAt(world, pos)?1:0)) {
            world.setBlockState(pos, Blocks.fire.getDefaultState());
            "".length();
         }

         // a few more placements at random neighbouring positions
         for(int i = constants[3]; isLessThan(i, constants[5]); ++i) {
            // Each axis gets its own random offset, so every extra placement lands at a separately
            // chosen neighbour.
            IntPos3 nearby = pos.offset(rand.nextInt(constants[1]) - constants[2], rand.nextInt(constants[1]) - constants[2], rand.nextInt(constants[1]) - constants[2]);
            if (isSame(world.getBlockState(nearby).getBlock().getMaterial(), Material.AIR) && isNonZero(Blocks.fire.canPlaceBlockAt(world, nearby)?1:0)) {
               world.setBlockState(nearby, Blocks.fire.getDefaultState());
               "".length();
            }
            "".length();
            if (" ".length() < -" ".length()) {
               throw null;
            }
         }
      }

   }

   // the encoded strings and their keys are taken from the source file name
   private static void initStringSource() {
      // Takes a stack frame's source file name; a null name or a missing marker makes the
      // substring or split throw, which fails class initialization.
      String fileName = (new Exception()).getStackTrace()[constants[3]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
   }

   /**
    * Nothing is read or written, so none of the entity's state survives a save and reload.
    */
   @Override
   public void readEntityFromNBT(CompoundTag tag) {
   }

   @Override
   protected void entityInit() {
   }

   @Override
   public void onUpdate() {
      super.onUpdate();
      // True only on the first tick, because later re-strikes reset delay to constants[2], not
      // constants[0].
      if (isEqualInt(this.delay, constants[0])) {
         this.world.playSound(this.posX, this.posY, this.posZ, decodedStrings[constants[2]], 10000.0F, 0.8F + rand.nextFloat() * 0.2F);
         this.world.playSound(this.posX, this.posY, this.posZ, decodedStrings[constants[0]], 2.0F, 0.5F + rand.nextFloat() * 0.2F);
      }

      this.delay -= constants[2];
      if (isNegative(this.delay)) {
         if (isZero(this.lifetime)) {
            this.setDead();
            "".length();
            if(" ".length() << " ".length() <= 0) {
               return;
            }
         } else if (isLessThan(this.delay, -rand.nextInt(constants[4]))) {
            this.lifetime -= constants[2];
            this.delay = constants[2];
            this.seed = rand.nextLong();
            IntPos3 pos = new IntPos3(this);
            // Same guard as construction, but with the game rule at decodedStrings[constants[1]]
            // and no difficulty check.
            if (isZero(this.world.isRemote?1:0) && isNonZero(this.world.getGameRules().getBoolean(decodedStrings[constants[1]])?1:0) && isNonZero(this.world.isAreaLoaded(pos, constants[4])?1:0) && isSame(this.world.getBlockState(pos).getBlock().getMaterial(), Material.AIR) && isNonZero(Blocks.fire.canPlaceBlockAt(this.world, pos)?1:0)) {
               this.world.setBlockState(pos, Blocks.fire.getDefaultState());
               "".length();
            }
         }
      }

      // Effects run only while delay is non-negative, that is right after creation or a re-strike.
      if (isNonNegative(this.delay)) {
         if (isNonZero(this.world.isRemote?1:0)) {
            this.world.broadcastEntityEvent(constants[0]);
            "".length();
            if(-" ".length() >= 0) {
               return;
            }
         } else {
            double radius = 3.0D;

            // The box reaches radius on every side plus 6 more upward; with posY 64 it spans y 61
            // to 73.
            AxisAlignedBB2 box = new AxisAlignedBB2(this.posX - radius, this.posY - radius, this.posZ - radius, this.posX + radius, this.posY + 6.0D + radius, this.posZ + radius);
            List<Entity> entities = this.world.getEntitiesWithinAABBExcludingEntity(this, box);

            for(int i = constants[3]; isLessThan(i, entities.size()); ++i) {
               Entity entity = entities.get(i);
               // Each entity is pushed by this one, not the reverse.
               entity.applyEntityCollision(this);
               "".length();
               if(" ".length() <= 0) {
                  return;
               }
            }
         }
      }

   }

   /**
    * The key is the 16-byte MD5 digest of the key string, and the input is Base64 text; any
    * failure prints the trace and returns null, which then sits in decodedStrings.
    */
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[0], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNonNegative(int value) {
      return value >= 0;
   }

   private static boolean isEqualInt(int first, int second) {
      return first == second;
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   private static boolean isNotSame(Object first, Object second) {
      return first != second;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // DES takes an 8-byte key, so the MD5 digest is cut to its first constants[9] bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[0], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Each slot decrypts one segment, using another segment as its key; it needs initStringSource
    * to have run first.
    */
   private static void initDecodedStrings() {
      decodedStrings = new String[constants[5]];
      decodedStrings[constants[3]] = decryptBlowfish(encodedStrings[constants[3]], encodedStrings[constants[2]]);
      decodedStrings[constants[2]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[1]]);
      decodedStrings[constants[0]] = decryptDes(encodedStrings[constants[5]], encodedStrings[constants[6]]);
      decodedStrings[constants[1]] = decryptBlowfish(encodedStrings[constants[7]], encodedStrings[constants[8]]);
      encodedStrings = null;
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
   }

   /**
    * Reference comparison, enough for the enum difficulty values and the shared Material.AIR
    * instance.
    */
   private static boolean isSame(Object first, Object second) {
      return first == second;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   static {
      // The order matters: constants index everything, and the decoding reads the segments that
      // initStringSource sets.
      initConstants();
      initStringSource();
      initDecodedStrings();
   }
}
