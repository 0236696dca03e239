/*
 * Drives a mob toward the nearest partner of the same class and, after a timed approach, spawns a
 * child, particles and possibly a slime. canUse picks the partner through findTarget, update
 * steers toward it and counts ticks, and canContinue ends the run after 60 ticks. stop clears the
 * partner and the tick count so the next run starts fresh. The static block fills a constant
 * table, then decrypts a game-rule key from text embedded in the source file name.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ParticleSpawnGoal extends AiTask {
   private static int[] constants128;
   World level;
   int age;
   private AbstractTimedMob owner;
   private AbstractTimedMob target;
   double power;
   private static String[] keys;
   private static String[] parts;

   static {
      // Must run first, because both later steps index into constants128.
      initConstants128();
      loadStringData();
      initKeys();
   }

   // Reads the encoded string table that is embedded in the source file name.
   private static void loadStringData() {
      // Frame 0 is this method, so its file name is this class's source file name.
      String className = new Exception()
              .getStackTrace()[constants128[1]].getFileName();
      // The slice runs from just after the first "ä" up to the last "ü", and is then split on "ö".
      int delimiterStart = className.indexOf("ä")
              + constants128[2];
      int delimiterEnd = className.lastIndexOf("ü");
      String delimiter = className.substring(delimiterStart, delimiterEnd);
      parts = delimiter.split("ö");
   }

   private static void initKeys() {
      keys = new String[constants128[2]];
      keys[constants128[1]] = decrypt(
              parts[constants128[1]], parts[constants128[2]]);
      // Frees the encoded pieces once the key has been decrypted.
      parts = null;
   }

   private static void initConstants128() {
      constants128 = new int[8];
      constants128[0] = 3;
      constants128[1] = 0;
      constants128[2] = 1;
      constants128[3] = 60;
      constants128[4] = 6000;
      constants128[5] = -24000;
      constants128[6] = 7;
      constants128[7] = 2;
   }

   /**
    * The first argument is Base64 ciphertext, and the MD5 digest of the second becomes the
    * Blowfish key. Any failure prints the stack trace and returns null.
    */
   private static String decrypt(String key, String data) {
      try {
         SecretKeySpec hash = new SecretKeySpec(
                 MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8)),
                 "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(Cipher.DECRYPT_MODE, hash);
         return new String(cipher.doFinal(Base64.getDecoder().decode(key.getBytes(StandardCharsets.UTF_8))),
                 StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   public ParticleSpawnGoal(AbstractTimedMob owner, double power) {
      this.owner = owner;
      this.level = owner.world;
      this.power = power;
      this.setPriority(constants128[0]);
   }

   @Override
   public boolean canUse() {
      if (!this.owner.isReady()) {
         return false;
      }
      this.target = this.findTarget();
      return this.target != null;
   }

   @Override
   public boolean canContinue() {
      // Caps the run at 60 ticks; the partner must also stay alive and ready.
      return this.target.isEntityAlive() && this.target.isReady()
              && this.age < constants128[3];
   }

   @Override
   public void stop() {
      this.target = null;
      // Resets the tick count so the next run waits the full 60 ticks again.
      this.age = constants128[1];
   }

   @Override
   public void update() {
      this.owner.getLookHelper().setTarget(this.target, 10.0F, this.owner.getVerticalFaceSpeed());
      // power is passed through as the navigator's movement speed.
      this.owner.getNavigator().moveToEntity(this.target, this.power);
      ++this.age;
      // 9.0 is 3 squared, so the child spawns only if the pair is within 3 blocks on the tick age
      // reaches 60.
      if (this.age >= constants128[3] && this.owner.getDistanceSq(this.target) < 9.0D) {
         this.spawnEffects();
      }

   }

   private void spawnEffects() {
      // The partner must be an AgeableMob for this cast to succeed; a null child means nothing at
      // all happens.
      AgeableMob baby = this.owner.createChild((AgeableMob) this.target);
      if (baby != null) {
         EntityPlayer server = this.owner.getOwner();
         // Credit goes to the owner's player first, and otherwise to the partner's player.
         if (server == null && this.target.getOwner() != null) {
            server = this.target.getOwner();
         }

         if (server != null) {
            server.addStat(ObjectRegistry.animalsBred);
            if (this.owner instanceof AnimalEntity) {
               server.addStat(Registry2.entry27);
            }
         }

         // Both parents get age 6000, and the child gets -24000.
         this.owner.setGrowingAge(constants128[4]);
         this.target.setGrowingAge(constants128[4]);
         this.owner.clearCooldown();
         this.target.clearCooldown();
         baby.setGrowingAge(constants128[5]);
         baby.setPositionAndRotation(this.owner.posX, this.owner.posY, this.owner.posZ, 0.0F, 0.0F);
         this.level.spawnEntity(baby);
         Random random = this.owner.getRandom();

         for (int i = constants128[1]; i < constants128[6]; ++i) {
            double rX = random.nextGaussian() * 0.02D;
            double rY = random.nextGaussian() * 0.02D;
            double rZ = random.nextGaussian() * 0.02D;
            // X and Z offsets fall in [-width, width); the Y offset falls between 0.5 and 0.5 +
            // height above the mob.
            double pX = random.nextDouble() * (double) this.owner.width * 2.0D - (double) this.owner.width;
            double pY = 0.5D + random.nextDouble() * (double) this.owner.height;
            double pZ = random.nextDouble() * (double) this.owner.width * 2.0D - (double) this.owner.width;
            this.level.spawnParticle(ParticleType.BREED, this.owner.posX + pX, this.owner.posY + pY,
                    this.owner.posZ + pZ, rX, rY, rZ, new int[constants128[1]]);
         }

         // The slime size is nextInt(7) + 1, giving 1 to 7.
         if (this.level.getGameRules().getBoolean(keys[constants128[1]])) {
            SlimeEntity slime = new SlimeEntity(this.level, this.owner.posX,
                    this.owner.posY, this.owner.posZ,
                    random.nextInt(constants128[6]) + constants128[2]);
            this.level.spawnEntity(slime);
         }

      }
   }

   private AbstractTimedMob findTarget() {
      float renderDistance = 8.0F;
      // Searches only for the owner's exact runtime class, in its box grown by 8 blocks on each
      // axis.
      List<AbstractTimedMob> list = this.level.getEntitiesWithinAABB((Class) this.owner.getClass(),
              this.owner.getBoundingBox().expand((double) renderDistance,
                      (double) renderDistance, (double) renderDistance));
      AbstractTimedMob closestEntity = null;
      double closestDistance = Double.MAX_VALUE;
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
         AbstractTimedMob entity = (AbstractTimedMob) iterator.next();
         if (this.owner.canMergeWith(entity)
                 && this.owner.getDistanceSq(entity) < closestDistance) {
            closestEntity = entity;
            closestDistance = this.owner.getDistanceSq(entity);
         }
      }

      return closestEntity;
   }
}
