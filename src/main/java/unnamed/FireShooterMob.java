/*
 * A hopping mob whose size, health, movement, contact damage, sounds, experience and drops all
 * scale with a charge kept as a byte in data-watcher slot 16. At class load a static block fills
 * an int lookup table, splits an encoded string table out of the class's source file name, and
 * decodes it with XOR, DES or Blowfish; NBT keys and sound names come from that table. The nested
 * goals steer the mob only by handing a target yaw and a speed factor to FireMovementHelper, which
 * turns the body and hops on a cooldown. On server-side death a mob with charge above 1 splits
 * into two to four children of half its charge.
 */
package unnamed;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FireShooterMob extends EntityLiving implements Trackable {
   /**
    * onUpdate eases swell halfway toward targetSwell each tick and copies it into swellAmount;
    * landing sets the target to -0.5, leaving the ground sets it to 1.0, and decaySwell shrinks it
    * every tick.
    */
   public float targetSwell;
   public float swell;
   public float swellAmount;
   /**
    * Ground state from the previous tick; comparing it with onGround is how onUpdate tells a
    * landing from a take-off.
    */
   private boolean wasOnGround;
   /**
    * Decoded table of 14 entries, filled once during class initialization and read by index for
    * NBT keys and sound names.
    */
   private static String[] strings;
   /**
    * Encoded data and key entries split from the file name, consumed in pairs by initStrings and
    * then set to null.
    */
   private static String[] rawStrings;
   /**
    * Every index and small number in this class is read through this table, so initConstants must
    * run before the other static setup.
    */
   private static int[] constants;

   /**
    * setDead builds each child through this factory, so a subclass can split into its own type.
    */
   protected FireShooterMob createFireball() {
      return new FireShooterMob(this.world);
   }

   protected String getFireSound() {
      // The sound name is a shared prefix plus one of two suffixes, chosen by whether the charge
      // is above 1.
      return strings[constants[6]] + (isGreaterThan(this.getFireCharge(), constants[0]) ? strings[constants[3]] : strings[constants[7]]);
   }

   protected ParticleType getParticleType() {
      return ParticleType.LANDING;
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      // The stored value is the charge minus one; a negative value is clamped to 0, so the charge
      // set here is at least 1. Example: stored 3 gives charge 4.
      int charge = tag.getInt(strings[constants[1]]);
      if (isNegative(charge)) {
         charge = constants[5];
      }

      this.setFireCharge(charge + constants[0]);
      this.wasOnGround = tag.getBoolean(strings[constants[2]]);
   }

   @Override
   protected Item getDropItem() {
      // Only charge 1 drops an item; larger mobs drop nothing and split on death instead.
      if (isSame(this.getFireCharge(), constants[0])) {
         return Items.smallDrop;
      } else {
         return null;
      }
   }

   @Override
   public int getVerticalFaceSpeed() {
      return constants[5];
   }

   @Override
   public void markDirty(int status) {
      // Status 16 is the slot holding the charge, so this reacts to a charge change by resizing to
      // 0.51 per charge, e.g. charge 2 gives a box about 1.02 wide and tall.
      if (isSame(status, constants[4])) {
         int charge = this.getFireCharge();
         this.setSize(0.51000005F * charge, 0.51000005F * charge);
         this.rotationYaw = this.prevRotationYaw;
         this.headYaw = this.prevRotationYaw;
         // While in water, a 1 in 20 chance per call triggers resetHeight.
         if (isNonZero(this.isInWater() ? constants[0] : constants[5]) && isZero(this.rand.nextInt(constants[9]))) {
            this.resetHeight();
         }
      }

      super.markDirty(status);
   }

   @Override
   public float getEyeHeight() {
      // Tied to height, so the eye position follows the charge-based size: charge 4 is about 2.04
      // tall with eyes near 1.28.
      return 0.625F * this.height;
   }

   protected int getFireInterval() {
      // Yields 10 to 29 ticks; FireMovementHelper uses it as the wait between hops.
      return constants[10] + this.rand.nextInt(constants[9]);
   }

   @Override
   protected float getSoundVolume() {
      // Example: charge 4 gives volume 1.6.
      return 0.4F * (float)this.getFireCharge();
   }

   @Override
   protected void entityInit() {
      super.entityInit();
      // Registers slot 16 with byte 1, so a new mob has charge 1 until onInitialSpawn or NBT
      // loading changes it.
      this.dataWatcher.putTyped(constants[4], (byte)constants[0]);
   }

   @Override
   public void setDead() {
      int charge = this.getFireCharge();
      // Runs on the server only, for charge above 1, once getHealth is at or below zero. It spawns
      // 2 to 4 children of half the charge.
      if (isZero(this.world.isRemote ? constants[0] : constants[5]) && isGreaterThan(charge, constants[0]) && isNonPositive(compareFloats(this.getHealth(), 0.0F))) {
         // 2 plus nextInt(3) gives 2 to 4 children.
         int count = constants[1] + this.rand.nextInt(constants[2]);

         for(int index = constants[5]; isLess(index, count); ++index) {
            // index % 2 picks the X side and index / 2 the Z side, each -0.5 or +0.5 times
            // charge/4. Example charge 4: children 0 to 3 sit at (-0.5,-0.5), (0.5,-0.5),
            // (-0.5,0.5), (0.5,0.5).
            float offsetX = (index % constants[1] - 0.5F) * (float)charge / 4.0F;
            float offsetZ = (index / constants[1] - 0.5F) * (float)charge / 4.0F;
            FireShooterMob child = this.createFireball();
            // Children inherit the custom name and persistence of the parent.
            if (isNonZero(this.hasCustomName() ? constants[0] : constants[5])) {
               child.setCustomNameTag(this.getCustomNameTag());
            }

            if (isNonZero(this.isNoDespawnRequired() ? constants[0] : constants[5])) {
               child.enablePersistence();
            }

            // Integer halving: charge 4 gives children of charge 2, charge 2 or 3 gives charge 1.
            child.setFireCharge(charge / constants[1]);
            child.setPositionAndRotation(this.posX + (double)offsetX, this.posY + 0.5D, this.posZ + (double)offsetZ, this.rand.nextFloat() * 360.0F, 0.0F);
            this.world.spawnEntity(child);
         }
      }

      // Runs in every case, split or not, including on the client and for charge 1.
      super.setDead();
   }

   @Override
   protected String getHurtSound() {
      // Same prefix-plus-suffix scheme as the other sounds, split on charge above 1.
      return strings[constants[13]] + (isGreaterThan(this.getFireCharge(), constants[0]) ? strings[constants[14]] : strings[constants[15]]);
   }

   @Override
   protected String getDeathSound() {
      return strings[constants[8]] + (isGreaterThan(this.getFireCharge(), constants[0]) ? strings[constants[12]] : strings[constants[10]]);
   }

   @Override
   public void onUpdate() {
      // Server only: in peaceful difficulty any charged mob is flagged dead.
      if (isZero(this.world.isRemote ? constants[0] : constants[5]) && isSameObj(this.world.getDifficulty(), Difficulty.PEACEFUL) && isPositive(this.getFireCharge())) {
         this.isDead = true;
      }

      // Example: swell 0 and target 1.0 gives swell 0.5 after one tick.
      this.swell += (this.targetSwell - this.swell) * 0.5F;
      this.swellAmount = this.swell;
      super.onUpdate();
      // A landing is onGround now but not on the previous tick.
      if (isNonZero(this.onGround ? constants[0] : constants[5]) && isZero(this.wasOnGround ? constants[0] : constants[5])) {
         int charge = this.getFireCharge();

         // Spawns charge*8 particles, e.g. 32 for charge 4, in a ring at the feet whose radius is
         // charge*0.5 times a factor from 0.5 to 1, so 1 to 2 blocks for charge 4.
         for(int index = constants[5]; isLess(index, charge * constants[8]); ++index) {
            float angle = this.rand.nextFloat() * 3.1415927F * 2.0F;
            float radius = this.rand.nextFloat() * 0.5F + 0.5F;
            float offsetX = FastMath.sin(angle) * (float)charge * 0.5F * radius;
            float offsetZ = FastMath.cos(angle) * (float)charge * 0.5F * radius;
            this.world.spawnParticle(this.getParticleType(), this.posX + (double)offsetX, this.getBoundingBox().minY, this.posZ + (double)offsetZ, 0.0D, 0.0D, 0.0D, new int[constants[5]]);
         }

         // Only charge above 2 plays the landing sound; dividing by 0.8 puts the pitch between 1.0
         // and 1.5.
         if (isNonZero(this.isCharging() ? constants[0] : constants[5])) {
            this.playSound(this.getFireSound(), this.getSoundVolume(), ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F) / 0.8F);
         }

         // A negative target squashes the mob after landing; a take-off stretches it with 1.0.
         this.targetSwell = -0.5F;
      } else if (isZero(this.onGround ? constants[0] : constants[5]) && isNonZero(this.wasOnGround ? constants[0] : constants[5])) {
         this.targetSwell = 1.0F;
      }

      // Must follow both edge checks, or the next tick would compare against the wrong ground
      // state.
      this.wasOnGround = this.onGround;
      this.decaySwell();
   }

   protected void decaySwell() {
      // Example: 1.0 becomes 0.6, then 0.36, so each squash or stretch fades over a few ticks.
      this.targetSwell *= 0.6F;
   }

   public int getFireCharge() {
      return this.dataWatcher.getByte(constants[4]);
   }

   protected void setFireCharge(int charge) {
      // The byte cast keeps only the low 8 bits, so a charge outside the byte range wraps.
      this.dataWatcher.updateValue(constants[4], (byte)charge);
      this.setSize(0.51000005F * (float)charge, 0.51000005F * (float)charge);
      // Setting the same position again after setSize rebuilds the bounding box at the new size.
      this.setPosition(this.posX, this.posY, this.posZ);
      // Example charge 4: speedLimit scale 16, threshold scale 0.6, full health, and 4 experience.
      this.getEntityAttribute(Attributes2.speedLimit).setScale((double)(charge * charge));
      this.getEntityAttribute(Attributes2.threshold).setScale(0.2F + 0.1F * (float)charge);
      this.setHealth(this.getMaxHealth());
      this.experienceValue = charge;
   }

   @Override
   public boolean canSpawnHere() {
      // Y is fixed at 0, since only the column matters for the chunk and biome lookups.
      IntPos3 pos = new IntPos3(FastMath.floor(this.posX), constants[5], FastMath.floor(this.posZ));
      Chunk chunk = this.world.getChunkAt(pos);
      // When the world role is TextFormat.BOLD, nextInt(4) must equal 1, so three spawn attempts
      // in four are rejected.
      if (isSameObj(this.world.getWorldInfo().getRole(), TextFormat.BOLD) && isNotEqual(this.rand.nextInt(constants[6]), constants[0])) {
         return constants[5] != 0;
      } else if (notSame(this.world.getDifficulty(), Difficulty.PEACEFUL)) {
         BiomeGenBase biome = this.world.getBiome(pos);
         // Swamp spawns need a height strictly between 50 and 70, a 50% roll, a roll under the
         // rain strength, and light no higher than nextInt(8).
         if (isSameObj(biome, BiomeGenBase.SWAMPLAND) && isGreaterThan(compareDoublesDesc(this.posY, 50.0D), 0) && isLess(compareDoublesAsc2(this.posY, 70.0D), 0) && isLess(compareFloats(this.rand.nextFloat(), 0.5F), 0) && isLess(compareFloats(this.rand.nextFloat(), this.world.getRainStrength()), 0) && lessOrEqual(this.world.getLightFromNeighbors(new IntPos3(this)), this.rand.nextInt(constants[8]))) {
            return super.canSpawnHere();
         } else {
            // The chunk's seeded random gives the same answer for a chunk every time, so only
            // about one chunk in ten ever allows these spawns, and then only with a further 1 in
            // 10 roll below y 40.
            return isZero(this.rand.nextInt(constants[10])) && isZero(chunk.getRandomWithSeed(987234911L).nextInt(constants[10])) && isLess(compareDoublesAsc2(this.posY, 40.0D), 0) ? super.canSpawnHere() : constants[5] != 0;
         }
      } else {
         // Peaceful difficulty never allows a spawn.
         return constants[5] != 0;
      }
   }

   public FireShooterMob(World world) {
      super(world);
      // Must be set before any goal runs, because every goal casts getMoveHelper to
      // FireMovementHelper.
      this.moveHelper = new FireMovementHelper(this);
      // Task priorities are 1 swim, 2 attack, 3 random move and 5 hover; target tasks are 1
      // nearest player and 3 HostileMob3.
      this.tasks.addTask(constants[0], new FireSwimGoal(this));
      this.tasks.addTask(constants[1], new FireAttackGoal(this));
      this.tasks.addTask(constants[2], new FireRandomMoveGoal(this));
      this.tasks.addTask(constants[3], new FireHoverGoal(this));
      this.targetTasks.addTask(constants[0], new NearestPlayerGoal(this));
      this.targetTasks.addTask(constants[2], new NearestTargetGoal(this, HostileMob3.class));
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      // Stored as the charge minus one, so charge 1 is written as 0.
      tag.putInt(strings[constants[5]], this.getFireCharge() - constants[0]);
      tag.putBoolean(strings[constants[0]], this.wasOnGround);
   }

   protected boolean isCharging() {
      // True only for charge above 2; it gates the landing sound.
      return (isGreaterThan(this.getFireCharge(), constants[1]) ? constants[0] : constants[5]) != 0;
   }

   protected boolean isIdle() {
      // True for charge above 1; it gates contact damage and the shorter hop cooldown while
      // attacking.
      return (isGreaterThan(this.getFireCharge(), constants[0]) ? constants[0] : constants[5]) != 0;
   }

   protected boolean isFireCharged() {
      // True for any positive charge; it gates the hop sound.
      return (isPositive(this.getFireCharge()) ? constants[0] : constants[5]) != 0;
   }

   protected int getAttackStrength() {
      // Damage equals the charge, e.g. 4 for the largest spawned size.
      return this.getFireCharge();
   }

   @Override
   public void collideWithEntity(Entity entity) {
      super.collideWithEntity(entity);
      // Only HostileMob3 entities are damaged by contact, and only when the charge is above 1.
      if (isNonZero(entity instanceof HostileMob3 ? constants[0] : constants[5]) && isNonZero(this.isIdle() ? constants[0] : constants[5])) {
         this.igniteTarget((EntityLivingBase)entity);
      }

   }

   @Override
   public void onCollideWithPlayer(EntityPlayer player) {
      if (isNonZero(this.isIdle() ? constants[0] : constants[5])) {
         this.igniteTarget((EntityLivingBase)player);
      }
   }

   protected void igniteTarget(EntityLivingBase target) {
      int charge = this.getFireCharge();
      // Checks run in order and stop early: sight, then squared distance under (0.6*charge)², then
      // the attack itself. Example charge 2: reach 1.2, compared as 1.44. Sound and effects follow
      // only a successful hit.
      if (isNonZero(this.canEntityBeSeen(target) ? constants[0] : constants[5]) && isNegative(compareDoublesAsc2(this.getDistanceSq(target), 0.6D * (double)charge * (0.6D * (double)charge))) && isNonZero(target.attackEntityFrom(TextStyle.ofValue(this), this.getAttackStrength()) ? constants[0] : constants[5])) {
         this.playSound(strings[constants[11]], 1.0F, (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
         this.applyAttackEffects(this, target);
      }

   }

   @Override
   public void jump() {
      // Jump speed is fixed at about 0.42 whatever the charge.
      this.motionY = 0.41999998688697815D;
      this.isJumping = constants[0] != 0;
   }

   @Override
   public ActionResult onInitialSpawn(BiomeInfo difficulty, ActionResult data) {
      // The exponent starts at 0 to 2; values below 2 may be bumped by one with chance 0.5 times
      // the scaled difficulty, so the charge 1 << exponent is 1, 2 or 4, never more.
      int exponent = this.rand.nextInt(constants[2]);
      if (isLess(exponent, constants[1]) && isLess(compareFloats(this.rand.nextFloat(), 0.5F * difficulty.getScaledDifficulty()), 0)) {
         ++exponent;
      }

      int charge = constants[0] << exponent;
      this.setFireCharge(charge);
      return super.onInitialSpawn(difficulty, data);
   }

   static {
      // Order matters: the other two steps index through constants, and initStrings consumes
      // rawStrings.
      initConstants();
      initRawStrings();
      initStrings();
   }

   private static void initConstants() {
      constants = new int[28];
      constants[0] = 1;
      constants[1] = 2;
      constants[2] = 3;
      constants[3] = 5;
      constants[4] = 16;
      constants[5] = 0;
      constants[6] = 4;
      constants[7] = 6;
      constants[8] = 8;
      constants[9] = 20;
      constants[10] = 10;
      constants[11] = 7;
      constants[12] = 9;
      constants[13] = 11;
      constants[14] = 12;
      constants[15] = 13;
      constants[16] = 14;
      constants[17] = 15;
      constants[18] = 17;
      constants[19] = 18;
      constants[20] = 19;
      constants[21] = 21;
      constants[22] = 22;
      constants[23] = 23;
      constants[24] = 24;
      constants[25] = 25;
      constants[26] = 26;
      constants[27] = 27;
   }

   private static int compareDoublesDesc(double first, double second) {
      // A NaN argument returns -1 here, while compareFloats and compareDoublesAsc2 return 1 for
      // NaN.
      return first > second ? 1 : (first == second ? 0 : -1);
   }

   // The encrypted string table is packed into the class's source file name.
   private static void initRawStrings() {
      // Frame 0 is this method, so getFileName gives this class's source file name; it must
      // contain ä before a later ü.
      StackTraceElement[] trace = (new Exception()).getStackTrace();
      String fileName = trace[constants[5]].getFileName();
      // Keeps only the text between the first ä and the last ü, both excluded.
      fileName = fileName.substring(fileName.indexOf("\u00e4") + constants[0], fileName.lastIndexOf("\u00fc"));
      // Splitting on ö must give 28 entries for initStrings, which reads them as data and key
      // pairs.
      rawStrings = fileName.split("\u00f6");
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static boolean isSameObj(Object first, Object second) {
      return first == second;
   }

   private static boolean isSame(int first, int second) {
      return first == second;
   }

   private static boolean isNotEqual(int first, int second) {
      return first != second;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean notSame(Object first, Object second) {
      return first != second;
   }

   private static boolean isGreaterThan(int first, int second) {
      return first > second;
   }

   private static int compareFloats(float first, float second) {
      return first < second ? -1 : (first == second ? 0 : 1);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean lessOrEqual(int first, int second) {
      return first <= second;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isNonPositive(int value) {
      return value <= 0;
   }

   private static void initStrings() {
      // Each slot is filled from a fixed data and key pair with one of three schemes, in the slot
      // its callers read.
      strings = new String[constants[16]];
      strings[constants[5]] = decryptXor(rawStrings[constants[5]], rawStrings[constants[0]]);
      strings[constants[0]] = decryptDes(rawStrings[constants[1]], rawStrings[constants[2]]);
      strings[constants[1]] = decryptDes(rawStrings[constants[6]], rawStrings[constants[3]]);
      strings[constants[2]] = decryptBlowfish(rawStrings[constants[7]], rawStrings[constants[11]]);
      strings[constants[6]] = decryptBlowfish(rawStrings[constants[8]], rawStrings[constants[12]]);
      strings[constants[3]] = decryptBlowfish(rawStrings[constants[10]], rawStrings[constants[13]]);
      strings[constants[7]] = decryptBlowfish(rawStrings[constants[14]], rawStrings[constants[15]]);
      strings[constants[11]] = decryptDes(rawStrings[constants[16]], rawStrings[constants[17]]);
      strings[constants[8]] = decryptXor(rawStrings[constants[4]], rawStrings[constants[18]]);
      strings[constants[12]] = decryptDes(rawStrings[constants[19]], rawStrings[constants[20]]);
      strings[constants[10]] = decryptXor(rawStrings[constants[9]], rawStrings[constants[21]]);
      strings[constants[13]] = decryptDes(rawStrings[constants[22]], rawStrings[constants[23]]);
      strings[constants[14]] = decryptDes(rawStrings[constants[24]], rawStrings[constants[25]]);
      strings[constants[15]] = decryptXor(rawStrings[constants[26]], rawStrings[constants[27]]);
      // Dropping the raw table means initStrings can run only once.
      rawStrings = null;
   }

   private static String decryptXor(String data, String key) {
      // Base64-decodes the data to UTF-8 text, then XORs each char with the key, cycling through
      // the key. Example: with a 3-char key, data char 4 uses key char 1. An empty key with
      // non-empty data makes the modulo throw ArithmeticException.
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[5];
      char[] dataChars = data.toCharArray();
      int length = dataChars.length;
      int index = constants[5];

      while(isLess(index, length)) {
         char current = dataChars[index];
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;
      }

      return String.valueOf(result);
   }

   private static String decryptBlowfish(String data, String key) {
      try {
         // The key is the 16-byte MD5 digest of the key text; mode 2 is Cipher.DECRYPT_MODE, and
         // "Blowfish" alone leaves mode and padding to the provider's defaults.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String data, String key) {
      try {
         // DES takes an 8-byte key, so only the first 8 bytes of the MD5 digest are used.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static int compareDoublesAsc2(double first, double second) {
      return first < second ? -1 : (first == second ? 0 : 1);
   }

   /**
    * Turns the mob toward a target yaw each tick and turns a speed factor into hops: on the ground
    * the mob waits out a cooldown, then jumps and moves.
    */
   static class FireMovementHelper extends MovementHelper {
      private FireShooterMob shooter;
      /**
       * Target yaw in degrees, set by setTargetYaw.
       */
      private float multiplier;
      /**
       * When set, the next hop cooldown is divided by 3.
       */
      private boolean slowFire;
      /**
       * Ticks left before the next hop.
       */
      private int fireCooldown;
      private static int[] constants;

      public FireMovementHelper(FireShooterMob shooter) {
         super(shooter);
         this.shooter = shooter;
      }

      @Override
      public void updateMovement() {
         // Passes 30 as the per-call turn limit, then copies the result into previous and head yaw
         // so all three stay equal.
         this.entity.rotationYaw = this.approachAngle(this.entity.rotationYaw, this.multiplier, 30.0F);
         this.entity.prevRotationYaw = this.entity.rotationYaw;
         this.entity.headYaw = this.entity.rotationYaw;
         // finished is true only after setSpeedFactor; with no call this tick, forward movement is
         // set to 0.
         if (isZero5(this.finished ? constants[0] : constants[1])) {
            this.entity.setMoveForward(0.0F);
         } else {
            // Cleared here, so a goal must call setSpeedFactor again on every tick to keep moving.
            this.finished = constants[1] != 0;
            if (isNonZero5(this.entity.onGround ? constants[0] : constants[1])) {
               this.entity.setMoveSpeed((float)(this.speedFactor * this.entity.getEntityAttribute(Attributes2.threshold).getMaxRange()));
               // the cooldown is checked before it is decremented
               if (isNonPositive4(this.fireCooldown--)) {
                  // Example: an interval of 27 becomes 9 when slowFire is set.
                  this.fireCooldown = this.shooter.getFireInterval();
                  if (isNonZero5(this.slowFire ? constants[0] : constants[1])) {
                     this.fireCooldown /= constants[2];
                  }

                  this.shooter.getJumpHelper().jump();
                  if (isNonZero5(this.shooter.isFireCharged() ? constants[0] : constants[1])) {
                     // Pitch is multiplied by 0.8 here, between 0.64 and 0.96, unlike the landing
                     // sound.
                     this.shooter.playSound(this.shooter.getFireSound(), this.shooter.getSoundVolume(), ((this.shooter.getRandom().nextFloat() - this.shooter.getRandom().nextFloat()) * 0.2F + 1.0F) * 0.8F);
                  }
               } else {
                  // Between hops on the ground, forward, strafing and speed are all zeroed.
                  this.shooter.moveForward = 0.0F;
                  this.shooter.moveStrafing = 0.0F;
                  this.entity.setMoveSpeed(0.0F);
               }
            } else {
               // In the air the speed is kept, so a hop carries the mob forward.
               this.entity.setMoveSpeed((float)(this.speedFactor * this.entity.getEntityAttribute(Attributes2.threshold).getMaxRange()));
            }
         }
      }

      public void setTargetYaw(float targetYaw, boolean slowFire) {
         this.multiplier = targetYaw;
         this.slowFire = slowFire;
      }

      public void setSpeedFactor(double speedFactor) {
         // Arms movement for exactly one updateMovement call.
         this.speedFactor = speedFactor;
         this.finished = constants[0] != 0;
      }

      static {
         initConstants();
      }

      private static void initConstants() {
         constants = new int[3];
         constants[0] = 1;
         constants[1] = 0;
         constants[2] = 3;
      }

      private static boolean isZero5(int value) {
         return value == 0;
      }

      private static boolean isNonZero5(int value) {
         return value != 0;
      }

      private static boolean isNonPositive4(int value) {
         return value <= 0;
      }
   }

   static class FireSwimGoal extends AiTask {
      private FireShooterMob shooter;
      private static int[] constants;

      @Override
      public boolean canUse() {
         // The inner test returns 0 only when neither in water nor in lava, so this is true
         // exactly when the mob is in water or in lava.
         return (isZero4(this.shooter.isInWater() ? constants[1] : constants[2]) && !isNonZero4(this.shooter.isInLava() ? constants[1] : constants[2]) ? constants[2] : constants[1]) != 0;
      }

      @Override
      public void update() {
         // An 80% chance per tick to jump keeps the mob afloat.
         if (isNegative2(compareFloats6(this.shooter.getRandom().nextFloat(), 0.8F))) {
            this.shooter.getJumpHelper().jump();
         }

         ((FireMovementHelper)this.shooter.getMoveHelper()).setSpeedFactor(1.2D);
      }

      static {
         initConstants();
      }

      private static void initConstants() {
         constants = new int[3];
         constants[0] = 5;
         constants[1] = 1;
         constants[2] = 0;
      }

      public FireSwimGoal(FireShooterMob shooter) {
         this.shooter = shooter;
         // Passes priority 5 and enables door opening on the navigator, which must be a
         // GroundPathNavigation or the cast throws.
         this.setPriority(constants[0]);
         ((GroundPathNavigation)shooter.getNavigator()).setOpenDoors(constants[1] != 0);
      }

      private static boolean isNonZero4(int value) {
         return value != 0;
      }

      private static boolean isZero4(int value) {
         return value == 0;
      }

      private static boolean isNegative2(int value) {
         return value < 0;
      }

      private static int compareFloats6(float first, float second) {
         return first < second ? -1 : (first == second ? 0 : 1);
      }
   }

   /**
    * Fallback goal that always runs and each tick arms movement at speed factor 1.0.
    */
   static class FireHoverGoal extends AiTask {
      private FireShooterMob shooter;
      private static int[] constants;

      @Override
      public boolean canUse() {
         // Always true, since 1 is not 0.
         return constants[1] != 0;
      }

      @Override
      public void update() {
         ((FireMovementHelper)this.shooter.getMoveHelper()).setSpeedFactor(1.0D);
      }

      static {
         initConstants();
      }

      private static void initConstants() {
         constants = new int[2];
         constants[0] = 5;
         constants[1] = 1;
      }

      public FireHoverGoal(FireShooterMob shooter) {
         this.shooter = shooter;
         this.setPriority(constants[0]);
      }
   }

   static class FireRandomMoveGoal extends AiTask {
      private FireShooterMob shooter;
      /**
       * Ticks until a new direction is picked; it starts at 0, so the first update picks one at
       * once.
       */
      private int countdown;
      /**
       * Holds a yaw in degrees from 0 to 359, not a speed.
       */
      private float speed;
      private static int[] constants;

      private static boolean isNonZero3(int value) {
         return value != 0;
      }

      static {
         initConstants();
      }

      private static void initConstants() {
         constants = new int[6];
         constants[0] = 2;
         constants[1] = 1;
         constants[2] = 0;
         constants[3] = 40;
         constants[4] = 60;
         constants[5] = 360;
      }

      private static boolean isZero3(int value) {
         return value == 0;
      }

      private static boolean isNonPositive3(int value) {
         return value <= 0;
      }

      private static boolean isNull2(Object value) {
         return value == null;
      }

      public FireRandomMoveGoal(FireShooterMob shooter) {
         this.shooter = shooter;
         this.setPriority(constants[0]);
      }

      @Override
      public boolean canUse() {
         // Runs only without an attack target and while on the ground, in water or in lava.
         return (isNull2(this.shooter.getAttackTarget()) && (!isZero3(this.shooter.onGround ? constants[1] : constants[2]) || !isZero3(this.shooter.isInWater() ? constants[1] : constants[2]) || isNonZero3(this.shooter.isInLava() ? constants[1] : constants[2])) ? constants[1] : constants[2]) != 0;
      }

      @Override
      public void update() {
         --this.countdown;
         if (isNonPositive3(this.countdown)) {
            // Keeps a direction for 40 to 99 ticks and picks the next yaw from 0 to 359.
            this.countdown = constants[3] + this.shooter.getRandom().nextInt(constants[4]);
            this.speed = this.shooter.getRandom().nextInt(constants[5]);
         }

         ((FireMovementHelper)this.shooter.getMoveHelper()).setTargetYaw(this.speed, constants[2] != 0);
      }
   }

   static class FireAttackGoal extends AiTask {
      private FireShooterMob shooter;
      /**
       * Ticks left before canContinue gives up, reset to 300 in start.
       */
      private int timer;
      private static int[] flags;

      @Override
      public boolean canUse() {
         // Requires a living target that is not a player with damage disabled.
         EntityLivingBase target = this.shooter.getAttackTarget();
         if (isNull(target)) {
            return flags[1] != 0;
         } else if (isZero2(target.isEntityAlive() ? flags[2] : flags[1])) {
            return flags[1] != 0;
         } else if (isNonZero2(target instanceof EntityPlayer ? flags[2] : flags[1]) && isNonZero2(((EntityPlayer)target).capabilities.disableDamage ? flags[2] : flags[1])) {
            return flags[1] != 0;
         } else {
            return flags[2] != 0;
         }
      }

      @Override
      public void update() {
         // Turns toward the target with 10-degree limits; the resulting yaw is then handed to the
         // movement helper, with faster hops when the charge is above 1.
         this.shooter.faceEntity(this.shooter.getAttackTarget(), 10.0F, 10.0F);
         ((FireMovementHelper)this.shooter.getMoveHelper()).setTargetYaw(this.shooter.rotationYaw, this.shooter.isIdle());
      }

      static {
         initFlags();
      }

      private static void initFlags() {
         flags = new int[4];
         flags[0] = 2;
         flags[1] = 0;
         flags[2] = 1;
         flags[3] = 300;
      }

      @Override
      public void start() {
         this.timer = flags[3];
         super.start();
      }

      private static boolean isNonPositive2(int value) {
         return value <= 0;
      }

      private static boolean isNonZero2(int value) {
         return value != 0;
      }

      private static boolean isZero2(int value) {
         return value == 0;
      }

      private static boolean isNull(Object value) {
         return value == null;
      }

      public FireAttackGoal(FireShooterMob shooter) {
         this.shooter = shooter;
         // Passes priority 2.
         this.setPriority(flags[0]);
      }

      @Override
      public boolean canContinue() {
         EntityLivingBase target = this.shooter.getAttackTarget();
         if (isNull(target)) {
            return flags[1] != 0;
         } else if (isZero2(target.isEntityAlive() ? flags[2] : flags[1])) {
            return flags[1] != 0;
         } else if (isNonZero2(target instanceof EntityPlayer ? flags[2] : flags[1]) && isNonZero2(((EntityPlayer)target).capabilities.disableDamage ? flags[2] : flags[1])) {
            return flags[1] != 0;
         } else if (isNonPositive2(this.timer -= flags[2])) {
            return flags[1] != 0;
         } else {
            return flags[2] != 0;
         }
      }
   }
}
