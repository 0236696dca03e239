/*
 * Defines a large village-bound mob whose behavior is spread over AI task lists, a synced flag
 * byte, two client-visible timers and a table of strings decrypted once at class load. The static
 * block runs initConstants, loadEncodedStrings and buildStringTable in that order, since the later
 * steps index the constants array and the table needs the parts read from the file name.
 * updateAITasks periodically rebinds the mob's home to the nearest village. attackEntityAsMob and
 * setFlashing send status ids that handleStatusUpdate turns into attackTimer and flashTimer
 * values, and onLivingUpdate counts both timers down. The flag bit is persisted through NBT and
 * decides whether players may be targeted and whether killing the mob costs village reputation,
 * while a nested target goal shrinks its detection range for sneaking or invisible players.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.base.Predicate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HostileMob3 extends AbstractAnimalEntity {
   /**
    * Nearest village found by updateAITasks and refreshed when the cooldown runs out; it is null
    * when none lies within range, and onDeath then skips the reputation change.
    */
   Village locator;
   /**
    * Ticks left of the attack animation: set to 10 by attackEntityAsMob and by status id 4, and
    * counted down by onLivingUpdate.
    */
   private int attackTimer;
   /**
    * Ticks until the next village lookup; it starts at 0, so the first updateAITasks call searches
    * at once.
    */
   private int cooldown;
   /**
    * Set to 400 by status id 11 or by setFlashing(true), and counted down to 0 in onLivingUpdate.
    */
   private int flashTimer;
   /**
    * Filled by initConstants; index 8 works out to 0 and is used both as index 0 and, compared
    * with 0, as false, while index 0 is 1 and stands for true.
    */
   private static int[] constants;
   /**
    * Ciphertext and key parts split from the source file name; buildStringTable consumes them in
    * pairs and then drops the array.
    */
   private static String[] encodedStrings;
   /**
    * Seven decrypted strings used as sound names and NBT keys; an entry is null if its decryption
    * threw.
    */
   private static String[] stringTable;


   private static boolean isNull(Object o) {
      return o == null;
   }

   /**
    * Returns -1 when either argument is NaN, since both > and == are false then.
    */
   private static int compareDoubles(double d, double d1) {
      return d > d1?1:(d == d1?0:-1);
   }

   public int getAttackTimer() {
      return this.attackTimer;
   }

   private static boolean refEquals(Object o, Object o1) {
      return o == o1;
   }

   private static boolean isZero(int i) {
      return i == 0;
   }

   public Village getLocator() {
      return this.locator;
   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

   @Override // unnamed.AbstractAnimalEntity
   protected void applyEntityAttributes() {
      super.applyEntityAttributes();
      this.getEntityAttribute(Attributes2.speedLimit).setScale(100.0D);
      this.getEntityAttribute(Attributes2.threshold).setScale(0.25D);
   }

   @Override // unnamed.AbstractAnimalEntity
   protected void playStepSound(IntPos3 blockPos, Block block) {
      // Uses table entry 6, decoded from parts 12 and 13, for every step whatever the block.
      this.playSound(stringTable[constants[5]], 1.0F, 1.0F);
   }

   public HostileMob3(World world) {
      super(world);
      this.setSize(1.4F, 2.9F);
      ((GroundPathNavigation)this.getNavigator()).setAvoidWater(constants[0] != 0);
      this.tasks.addTask(constants[0], new AiTaskPathToEntity(this, 1.0D, constants[0] != 0));
      this.tasks.addTask(constants[1], new MeleeAttackGoal(this, 0.9D, 32.0F));
      this.tasks.addTask(constants[2], new PathTargetTask(this, 0.6D, constants[0] != 0));
      this.tasks.addTask(constants[3], new MoveToPositionGoal(this, 1.0D));
      this.tasks.addTask(constants[4], new PickupItemGoal(this));
      this.tasks.addTask(constants[5], new WanderAround(this, 0.6D));
      this.tasks.addTask(constants[6], new NearestTargetAI(this, EntityPlayer.class, 6.0F));
      this.tasks.addTask(constants[7], new CircleParticles(this));
      this.targetTasks.addTask(constants[0], new FindTargetTask(this));
      // constants[8] is 0, so this passes false and an empty class array.
      this.targetTasks.addTask(constants[1], new NearestTargetTask(this, constants[8] != 0, new Class[constants[8]]));
      // Priority 3 goal with chance 10, checkSight false and nearbyOnly true; its filter is
      // replaced inside NearestTargetGoal.
      this.targetTasks.addTask(constants[2], new NearestTargetGoal(this, EntityLiving.class, constants[9], constants[8] != 0, constants[0] != 0, Trackable.TARGET_SELECTOR));
   }

   @Override // unnamed.AbstractAnimalEntity
   protected void collideWithEntity(Entity entity) {
      // Only Trackable entities that are not Navigator instances are picked, and then only with a
      // 1 in 20 chance per collision.
      if(entity instanceof Trackable && !(entity instanceof Navigator) && isZero(this.getRandom().nextInt(constants[14]))) {
         this.setAttackTarget((EntityLivingBase)entity);
      }

      super.collideWithEntity(entity);
   }

   private static void buildStringTable() {
      // Seven slots, each filled from one (data, key) pair, so parts 0 to 13 are read; for
      // example, slot 4 decrypts part 8 with part 9 as the DES key.
      stringTable = new String[constants[6]];
      stringTable[constants[8]] = decryptXor(encodedStrings[constants[8]], encodedStrings[constants[0]]);
      stringTable[constants[0]] = decryptBlowfish(encodedStrings[constants[1]], encodedStrings[constants[2]]);
      stringTable[constants[1]] = decryptDes(encodedStrings[constants[3]], encodedStrings[constants[4]]);
      stringTable[constants[2]] = decryptDes(encodedStrings[constants[5]], encodedStrings[constants[6]]);
      stringTable[constants[3]] = decryptDes(encodedStrings[constants[7]], encodedStrings[constants[20]]);
      stringTable[constants[4]] = decryptBlowfish(encodedStrings[constants[9]], encodedStrings[constants[16]]);
      stringTable[constants[5]] = decryptXor(encodedStrings[constants[21]], encodedStrings[constants[22]]);
      // Released once all seven slots are built, so a second call would hit a null array.
      encodedStrings = null;
   }

   public void setFlagBit(boolean flag) {
      // The flag lives in bit 0 of watcher byte 16, registered in entityInit; the other bits are
      // kept as they are.
      byte b0 = dataWatcher.getByte(constants[10]);
      if(isNonZero(flag?1:0)) {
         dataWatcher.updateValue(constants[10], Byte.valueOf((byte)(b0 | constants[0])));
      } else {
         // -2 masks out bit 0 only, so 0b0101 becomes 0b0100.
         dataWatcher.updateValue(constants[10], Byte.valueOf((byte)(b0 & constants[18])));
      }

   }

   @Override // unnamed.AbstractAnimalEntity
   protected void entityInit() {
      super.entityInit();
      // Registers id 16 with 0, so the flag starts cleared; this must run before setFlagBit or
      // hasFlag reads it.
      dataWatcher.putTyped(constants[10], Byte.valueOf((byte)constants[8]));
   }

   @Override // unnamed.AbstractAnimalEntity
   public void writeEntityToNBT(CompoundTag compound) {
      super.writeEntityToNBT(compound);
      compound.putBoolean(stringTable[constants[8]], this.hasFlag());
   }

   @Override // unnamed.AbstractAnimalEntity
   protected void dropLoot(boolean wasHit, int looting) {
      // nextInt(3) gives 0 to 2 block drops; the second loop drops 3 plus 0 to 2, so 3 to 5 hay
      // items.
      int count = this.rand.nextInt(constants[2]);
      for(int i = constants[8]; isLessThan(i, count); ++i) {
         this.dropItemWithData(Item.fromBlock(Blocks.dropBlock), constants[0], BiomeType.Mode.POPPY.getMetadata());
      }

      int extraCount = constants[2] + this.rand.nextInt(constants[2]);
      for(int j = constants[8]; isLessThan(j, extraCount); ++j) {
         this.dropItem(Items.HAY, constants[0]);
      }

   }

   @Override // unnamed.AbstractAnimalEntity
   public boolean attackEntityAsMob(Entity entity) {
      // The state byte 4 sent next makes handleStatusUpdate on receivers set the same 10 ticks and
      // play table entry 3.
      this.attackTimer = constants[9];
      this.world.setEntityState(this, (byte)constants[3]);
      // Damage is 7 plus nextInt(15), so 7 to 21.
      boolean flag = entity.attackEntityFrom(TextStyle.ofValue(this), constants[6] + this.rand.nextInt(constants[15]));
      if(isNonZero(flag?1:0)) {
         // The upward push and the attack effects apply only when the hit landed, while the sound
         // below plays either way.
         entity.motionY += 0.4000000059604645D;
         applyAttackEffects(this, entity);
      }

      this.playSound(stringTable[constants[1]], 1.0F, 1.0F);
      return flag;
   }

   public int getFlashTimer() {
      return this.flashTimer;
   }

   @Override // unnamed.AbstractAnimalEntity
   public void onDeath(TextStyle damageSource) {
      // Only an unflagged mob with a known attacker and a current village costs reputation: the
      // attacker's name loses 5.
      if(isZero(this.hasFlag()?1:0) && isNotNull(this.getAttacker()) && isNotNull(this.locator)) {
         this.locator.addReputation(this.getAttacker().getName(), constants[19]);
      }

      super.onDeath(damageSource);
   }

   @Override // unnamed.AbstractAnimalEntity
   public void handleStatusUpdate(byte id) {
      // Id 4 comes from attackEntityAsMob and id 11 from setFlashing; any other id goes to the
      // parent handler.
      if(intEquals(id, constants[3])) {
         this.attackTimer = constants[9];
         this.playSound(stringTable[constants[2]], 1.0F, 1.0F);
      } else if(intEquals(id, constants[16])) {
         this.flashTimer = constants[17];
      } else {
         super.handleStatusUpdate(id);
      }

   }

   @Override // unnamed.AbstractAnimalEntity
   protected int transformAmount(int i) {
      return i;
   }

   @Override // unnamed.AbstractAnimalEntity
   public void readEntityFromNBT(CompoundTag nbttagcompound) {
      super.readEntityFromNBT(nbttagcompound);
      // Goes through setFlagBit, so only bit 0 of the watcher byte changes.
      this.setFlagBit(nbttagcompound.getBoolean(stringTable[constants[0]]));
   }

   public boolean hasFlag() {
      return (this.dataWatcher.getByte(constants[10]) & constants[0]) != 0;
   }

   private static boolean intEquals(int i, int i1) {
      return i == i1;
   }

   @Override // unnamed.AbstractAnimalEntity
   public boolean canAttackClass(Class<? extends EntityLivingBase> entityClass) {
      // Players are refused while flagged, and exactly Navigator.class is refused because the
      // check compares class references, so subclasses are not caught; other classes fall through
      // to the parent.
      return isNonZero(this.hasFlag()?1:0) && isNonZero(EntityPlayer.class.isAssignableFrom(entityClass)?1:0)?constants[8] != 0:(refEquals(entityClass, Navigator.class)?constants[8] != 0:super.canAttackClass(entityClass));
   }

   @Override // unnamed.AbstractAnimalEntity
   protected String getHurtSound() {
      return stringTable[constants[4]];
   }

   @Override // unnamed.AbstractAnimalEntity
   protected String getAmbientSound() {
      return stringTable[constants[3]];
   }

   @Override // unnamed.AbstractAnimalEntity
   protected void updateAITasks() {
      // Counts down once per call; on reaching 0 or below, the next lookup waits 70 plus
      // nextInt(50), i.e. 70 to 119 calls.
      if(isNonPositive(this.cooldown -= constants[0])) {
         this.cooldown = constants[11] + this.rand.nextInt(constants[12]);
         // Searches within 32 of the mob's current block position.
         this.locator = this.world.getVillageCollection().findNearestCluster(new IntPos3(this), constants[13]);
         if(isNull(this.locator)) {
            this.detachHome();
         } else {
            IntPos3 blockPos = this.locator.getCenter();
            // The home radius is 60 percent of the village radius, truncated, so a radius of 32
            // gives 19.
            this.setHomePosAndDistance(blockPos, (int)(this.locator.getVillageRadius() * 0.6F));
         }
      }

      super.updateAITasks();
   }

   @Override // unnamed.AbstractAnimalEntity
   public void onLivingUpdate() {
      super.onLivingUpdate();
      // Both timers stop at 0 rather than going negative.
      if(isPositive(this.attackTimer)) {
         --this.attackTimer;
      }

      if(isPositive(this.flashTimer)) {
         --this.flashTimer;
      }

      // The squared horizontal speed must exceed about 2.5e-7, and then a 1 in 5 chance picks this
      // tick for a particle.
      if(isPositive(compareDoubles(this.motionX * this.motionX + this.motionZ * this.motionZ, 2.500000277905201E-7D)) && isZero(this.rand.nextInt(constants[4]))) {
         int i = FastMath.floor(this.posX);
         // Samples the block 0.2 below the feet, i.e. the one being stood on.
         int j = FastMath.floor(this.posY - 0.20000000298023224D);
         int k = FastMath.floor(this.posZ);
         IBlockState2 iBlockState = this.world.getBlockState(new IntPos3(i, j, k));
         Block block = iBlockState.getBlock();
         if(refNotEquals(block.getMaterial(), Material.AIR)) {
            // Spawned at the bounding box base, offset within half the width on x and z, with
            // horizontal speed up to 2 each way and 0.5 upward; the state id tells the particle
            // which block to show.
            this.world.spawnParticle(ParticleType.PARTICLE_BLOCK, this.posX + ((double)this.rand.nextFloat() - 0.5D) * (double)this.width, this.getBoundingBox().minY + 0.1D, this.posZ + ((double)this.rand.nextFloat() - 0.5D) * (double)this.width, 4.0D * ((double)this.rand.nextFloat() - 0.5D), 0.5D, ((double)this.rand.nextFloat() - 0.5D) * 4.0D, new int[]{Block.stateIds.getId(iBlockState)});
         }
      }

   }

   public void setFlashing(boolean flag) {
      // The local timer becomes 400 or 0; receivers of state byte 11 get 400 from
      // handleStatusUpdate.
      this.flashTimer = isNonZero(flag?1:0)?constants[17]:constants[8];
      this.world.setEntityState(this, (byte)constants[16]);
   }

   // the encoded string parts are carried in this class's source file name
   private static void loadEncodedStrings() {
      // Element 0 of a fresh stack trace is this method's own frame, so its file name is this
      // class's source file.
      String s = new Exception().getStackTrace()[constants[8]].getFileName();
      // Takes the text after the first ä and before the last ü and splits it at each ö; if either
      // marker were absent, substring would throw during class loading.
      encodedStrings = s.substring(s.indexOf("\u00e4") + constants[0], s.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static String decryptXor(String encoded, String key) {
      // The Base64 text decodes to UTF-8 characters, which are XORed one by one with the key,
      // cycling it: with a 3-character key, character 4 uses key character 1.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int xi = constants[8];

      char[] charArray = encoded.toCharArray();
      int len = charArray.length;
      int ci = constants[8];
      while (isLessThan(ci, len)) {
         char c = charArray[ci];
         result.append((char) (c ^ keyChars[xi % keyChars.length]));
         ++xi;
         ++ci;
      }
      return String.valueOf(result);
   }

   private static boolean isLessThan(int i, int i1) {
      return i < i1;
   }


   private static boolean isPositive(int i) {
      return i > 0;
   }

   private static String decryptBlowfish(String data, String key) {
      try {
         // The key is the 16-byte MD5 digest of the key text; the mode constants[1] is 2,
         // Cipher.DECRYPT_MODE.
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[1], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure, such as bad Base64 or padding, yields null and leaves that table slot
         // null.
         e.printStackTrace();
         return null;
      }
   }

   private static boolean refNotEquals(Object o, Object o1) {
      return o != o1;
   }

   private static void initConstants() {
      // Entries 0 to 10 are derived from each other and must be set in this order; they work out
      // to 1, 2, 3, 4, 5, 6, 7, 8, 0, 10 and 16.
      constants = new int[23];
      constants[0] = 1;
      constants[1] = 1 << constants[0];
      constants[2] = constants[1] + constants[0];
      constants[3] = 1 << constants[0] + constants[0];
      constants[4] = constants[3] + constants[0];
      constants[5] = constants[2] << constants[0];
      constants[6] = constants[4] + constants[1];
      constants[7] = 1 << constants[2];
      // Evaluates to 0: the bracket gives 83 ^ 71 = 20, and 20 & (8 * 4) = 20 & 32 = 0.
      constants[8] = ((5 + 42) * 2 - 43 + 32 ^ 8 + 18 - 7 + 52) & constants[7] * (1 << constants[0] + constants[0]);
      constants[9] = (constants[2] + constants[1]) << constants[0];
      constants[10] = 1 << constants[3];
      constants[11] = 70;
      constants[12] = 50;
      constants[13] = 32;
      constants[14] = 20;
      constants[15] = 15;
      constants[16] = 11;
      constants[17] = 400;
      constants[18] = -2;
      constants[19] = -5;
      constants[20] = 9;
      constants[21] = 12;
      constants[22] = 13;
   }

   private static String decryptDes(String data, String key) {
      try {
         // DES takes an 8-byte key, so the MD5 digest is cut to its first constants[7] = 8 bytes.
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[1], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   private static boolean isNonPositive(int i) {
      return i <= 0;
   }

   static {
      // initConstants must run first because both later steps index the constants array.
      initConstants();
      loadEncodedStrings();
      buildStringTable();
   }

   /**
    * Keeps the parent target goal but replaces its filter, so only entities accepted by matches
    * below are chosen.
    */
   static class NearestTargetGoal<T extends EntityLivingBase> extends NearestAttackGoal<T> {
      public NearestTargetGoal(Creature mob, Class<T> targetClass, int chance, boolean checkSight, boolean nearbyOnly, Predicate<? super T> predicate) {
         super(mob, targetClass, chance, checkSight, nearbyOnly, predicate);
         this.filter = new Predicate<T>() {
            private static int[] flags;


            private static boolean isNotNull(Object o) {
               return o != null;
            }

            @Override
            public boolean apply(T object) {
               return this.matches(object);
            }

            private static boolean isZero(int i) {
               return i == 0;
            }

            private static int compareDoubles(double d, double d1) {
               return d > d1?1:(d == d1?0:-1);
            }

            private static boolean isNonZero(int i) {
                return i != 0;
            }

            // A NaN argument yields 1 here, since neither < nor == holds.
            private static int compareFloats(float f, float f1) {
               return f < f1?-1:(f == f1?0:1);
            }

            private static void initFlags() {
               flags = new int[1];
               // Works out to 0 (34 & ~34), so every flags[0] != 0 below is false.
               flags[0] = ((0x89 ^ 0xb8 ^ 1 << (0x48 ^ 0x4d)) << 1) & (((150 + 106 - 121 + 48 ^ (0x1d ^ 0x4e) << 1) << 1) ^ -1);
            }

            public boolean matches(T entity) {
               // Rejection by the given predicate, or being a Navigator, rules the entity out at
               // once.
               if(isNotNull(predicate) && isZero(predicate.apply(entity)?1:0)) {
                  return flags[0] != 0;
               } else if(isNonZero(entity instanceof Navigator?1:0)) {
                  return flags[0] != 0;
               } else if(isNonZero(entity instanceof EntityPlayer?1:0)) {
                  // Detection range for players is scaled by 0.8 when sneaking and by 0.7 times
                  // armor when invisible, with armor raised to at least 0.1; for example, range 16
                  // with invisibility and no armor gives 16 × 0.07 = 1.12.
                  double d0 = NearestTargetGoal.this.getFollowRange();
                  if(isNonZero(entity.isSneaking()?1:0)) {
                     d0 *= 0.800000011920929D;
                  }

                  if(isNonZero(entity.isInvisible()?1:0)) {
                     float f = ((EntityPlayer)entity).getArmorValue();
                     if(isNegative(compareFloats(f, 0.1F))) {
                        f = 0.1F;
                     }

                     d0 *= (double)(0.7F * f);
                  }

                  if(isPositive(compareDoubles(entity.getDistanceToEntity(mob), d0))) {
                     return flags[0] != 0;
                  }
               }

               // Entities that pass go to the parent's attemptAttack with false as its second
               // argument.
               return NearestTargetGoal.this.attemptAttack(entity, flags[0] != 0);
            }

            static {
               initFlags();
            }

            private static boolean isNegative(int i) {
               return i < 0;
            }

            private static boolean isPositive(int i) {
               return i > 0;
            }
         };
      }
   }
}
