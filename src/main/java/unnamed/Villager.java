/*
 * Defines a creature that attacks from range and, on the server side, sometimes equips an
 * Items.aura stack, waits out its use duration, then applies that stack's effects to itself. The
 * constructor registers goal and target tasks, and entityInit adds a byte flag at data-watcher
 * slot 21; n() reads that flag and a(boolean) writes it. onLivingUpdate sets the flag with a
 * cooldown when it picks a stack and clears it when the cooldown runs out. While the flag is set,
 * attackEntityWithRangedAttack returns early and speedModifier sits on the threshold attribute.
 * The static initializer must fill constants first, because every other step indexes it.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

public class Villager
extends Creature
implements RangedAttacker {

   /**
    * Counts down by one per server tick while the data-watcher flag is set; it starts from the
    * held stack's use duration.
    */
   private int attackCooldown;

   private static final UUID modifierId;

   private static final AttributeModifier speedModifier;

   private static final Item[] pickTypes;

   private static String[] strings;

   private static String[] encodedParts;

   /**
    * Holds values such as 0, 1, 2 and 3 that the rest of the class uses as indices, counts and
    * flags. For example, index 4 holds 0 and index 0 holds 1, so "constants[4] != 0" is false.
    */
   private static int[] constants;

   public Villager(World world2) {
      super(world2);
      this.setSize(0.6f, 1.95f);
      // With constants 1, 2 and 3 as priorities, the ranged goal gets 60 as its third argument and
      // 10.0f as its fourth.
      tasks.addTask(constants[0], new RandomChanceGoal(this));
      tasks.addTask(constants[1], new RangedAttackGoal(this, 1.0, constants[2], 10.0f));
      tasks.addTask(constants[1], new WanderAround(this, 1.0));
      tasks.addTask(constants[3], new NearestTargetAI(this, EntityPlayer.class, 8.0f));
      tasks.addTask(constants[3], new CircleParticles(this));
      // Passes false and an empty Class array, because constants[4] is 0, while the next task gets
      // true from constants[0] != 0.
      targetTasks.addTask(constants[0], new NearestTargetTask(this, constants[4] != 0, new Class[constants[4]]));
      targetTasks.addTask(constants[1], new NearestAttackGoal(this, EntityPlayer.class, constants[0] != 0));
   }

   @Override
   protected void entityInit() {
      super.entityInit();
      // Registers slot 21 with byte 0, so n() reads false until a(true) runs.
      this.getDataWatcher().putTyped(constants[5], Byte.valueOf((byte)constants[4]));
   }

   @Override
   public float getEyeHeight() {
      return 1.62f;
   }

   @Override
   protected void applyEntityAttributes() {
      super.applyEntityAttributes();
      this.getEntityAttribute(Attributes2.speedLimit).setScale(26.0);
      this.getEntityAttribute(Attributes2.threshold).setScale(0.25);
   }

   @Override
   protected float applyPotionDamageCalculations(TextStyle damageSource, float f) {
      // Example: if the parent adjusts damage to 10, a strikethrough source from someone else
      // yields 1.5. A source whose parent is this entity yields 0 either way.
      f = super.applyPotionDamageCalculations(damageSource, f);
      if (Villager.isSame(damageSource.getParent(), this)) {
         f = 0.0f;
      }
      if (Villager.isNonZero(damageSource.isStrikethrough() ? 1 : 0)) {
         f = (float)((double)f * 0.15);
      }
      return f;
   }

   @Override
   protected String getAmbientSound() {
      return null;
   }

   @Override
   protected String getHurtSound() {
      return null;
   }

   @Override
   protected String getDeathSound() {
      return null;
   }

   @Override
   protected void dropLoot(boolean bl, int n) {
      // Drops one to three rounds. Each round drops a random item from pickTypes 0 to 2 times,
      // plus nextInt(n + 1) more when n is positive. With n = 2, one round can drop up to 4 items.
      // Because the stick fills two of the 8 slots, it is picked with chance 2/8.
      int n2 = this.rand.nextInt(constants[3]) + constants[0];
      int n3 = constants[4];
      while (Villager.isLessThan(n3, n2)) {
         int n4 = this.rand.nextInt(constants[3]);
         Item item3 = pickTypes[this.rand.nextInt(pickTypes.length)];
         if (Villager.isPositive(n)) {
            n4 += this.rand.nextInt(n + constants[0]);
         }
         int n5 = constants[4];
         while (Villager.isLessThan(n5, n4)) {
            this.dropItem(item3, constants[0]);
            ++n5;
         }
         ++n3;
      }
   }

   public boolean n() {
      // The flag counts as set only when slot 21 holds exactly 1.
      return Villager.isEqual(this.getDataWatcher().getByte(constants[5]), constants[0]);
   }

   public void a(boolean bl) {
      this.getDataWatcher().updateValue(constants[5], Byte.valueOf((byte)(bl ? constants[0] : constants[4])));
   }

   @Override
   public void onLivingUpdate() {
      int n;
      // Only the server side runs the item logic below; client and server both reach
      // super.onLivingUpdate.
      if (Villager.isZero(this.world.isRemote ? 1 : 0)) {
         if (Villager.isNonZero(this.n() ? 1 : 0)) {
            // The check uses the value from before the decrement, so the use ends on the tick the
            // old cooldown is 0 or less.
            this.attackCooldown = (n = this.attackCooldown) - constants[0];
            if (Villager.isNotPositive(n)) {
               this.a(constants[4] != 0);
               ItemStack2 itemStack2 = this.getHeldItem();
               // Slot 0 is emptied before the effects are applied. A copy of each EffectInstance
               // from the stack is added, not the stack's own instances.
               this.setCurrentItemOrArmor(constants[4], null);
               if (Villager.isNotNull(itemStack2) && Villager.isSame(itemStack2.getItem(), Items.aura)) {
                  List<EffectInstance> list = Items.aura.pathsOf(itemStack2);
                  if (Villager.isNotNull(list)) {
                     for (EffectInstance effectInstance : list) {
                        this.addPotionEffect(new EffectInstance(effectInstance));
                     }
                  }
               }
               this.getEntityAttribute(Attributes2.threshold).removeEntry(speedModifier);
            }
         } else {
            // -1 means no item was chosen. Each branch draws a fresh random number, and a later
            // branch is tried only when every earlier one failed. For example, water gets a 15%
            // draw and burning another 15%.
            n = constants[6];
            if (Villager.isNegative(Villager.compareFloats(this.rand.nextFloat(), 0.15f)) && Villager.isNonZero(this.isInsideOfMaterial(Material.WATER) ? 1 : 0) && Villager.isZero(this.isPotionActive(StatusEffect.WATER_BREATHING) ? 1 : 0)) {
               n = constants[7];
            } else if (Villager.isNegative(Villager.compareFloats(this.rand.nextFloat(), 0.15f)) && Villager.isNonZero(this.isBurning() ? 1 : 0) && Villager.isZero(this.isPotionActive(StatusEffect.FIRE_RESISTANCE) ? 1 : 0)) {
               n = constants[8];
            } else if (Villager.isNegative(Villager.compareFloats(this.rand.nextFloat(), 0.05f)) && Villager.isNegative(Villager.compareFloats(this.getHealth(), this.getMaxHealth()))) {
               n = constants[9];
            } else if (Villager.isNegative(Villager.compareFloats(this.rand.nextFloat(), 0.25f)) && Villager.isNotNull(this.getAttackTarget()) && Villager.isZero(this.isPotionActive(StatusEffect.SPEED) ? 1 : 0) && Villager.isPositive(Villager.compareDoubles(this.getAttackTarget().getDistanceSq(this), 121.0))) {
               n = constants[10];
            } else if (Villager.isNegative(Villager.compareFloats(this.rand.nextFloat(), 0.25f)) && Villager.isNotNull(this.getAttackTarget()) && Villager.isZero(this.isPotionActive(StatusEffect.SPEED) ? 1 : 0) && Villager.isPositive(Villager.compareDoubles(this.getAttackTarget().getDistanceSq(this), 121.0))) {
               n = constants[10];
            }
            if (Villager.isGreaterThan(n, constants[6])) {
               // The stack's third argument is the chosen constant. The cooldown then copies the
               // use duration that the held item reports for this stack.
               this.setCurrentItemOrArmor(constants[4], new ItemStack2(Items.aura, constants[0], n));
               this.attackCooldown = this.getHeldItem().getItem().getUseDuration(this.getHeldItem());
               this.a(constants[0] != 0);
               AttributeInstance attributeInstance = this.getEntityAttribute(Attributes2.threshold);
               // Removing the modifier before adding it means an entry that is already present is
               // cleared before it goes on again.
               attributeInstance.removeEntry(speedModifier);
               attributeInstance.addEntry(speedModifier);
            }
         }
         // Each server tick has a 0.075% chance to broadcast state 15, which handleStatusUpdate
         // turns into particles.
         if (Villager.isNegative(Villager.compareFloats(this.rand.nextFloat(), 0.00075f))) {
            this.world.setEntityState(this, (byte)constants[11]);
         }
      }
      super.onLivingUpdate();
   }

   @Override
   public void handleStatusUpdate(byte by) {
      if (Villager.isEqual(by, constants[11])) {
         int n = constants[4];
         // The bound is redrawn on every check, so at least 10 particles spawn, and the loop stops
         // by 45 at most. It stops the first time the count reaches a fresh draw from 10 to 44.
         while (Villager.isLessThan(n, this.rand.nextInt(constants[12]) + constants[13])) {
            // The Gaussian offsets of about 0.13 cluster the particles half a block above the top
            // of the bounding box.
            this.world.spawnParticle(ParticleType.SPELL_WITCH, this.posX + this.rand.nextGaussian() * 0.12999999523162842, this.getBoundingBox().maxY + 0.5 + this.rand.nextGaussian() * 0.12999999523162842, this.posZ + this.rand.nextGaussian() * 0.12999999523162842, 0.0, 0.0, 0.0, new int[constants[4]]);
            ++n;
         }
      } else {
         super.handleStatusUpdate(by);
      }
   }

   @Override
   public void attackEntityWithRangedAttack(EntityLivingBase entity3, float f) {
        // The flag is set while a held stack is in use, and during that time no projectile is
        // fired.
        if (Villager.isNonZero(this.n() ? 1 : 0)) return;
    
        AuraEffect projectile = new AuraEffect(this.world, this, constants[14]);
        // Aims 1.1 below the target's eye height; subtracting -20 adds 20 to the pitch.
        double eyeY = entity3.posY + entity3.getEyeHeight() - 1.100000023841858;
        projectile.rotationPitch -= -20.0f;
    
        // Adding the target's current motion leads the shot by one tick of movement.
        double dx = entity3.posX + entity3.motionX - this.posX;
        double dy = eyeY - this.posY;
        double dz = entity3.posZ + entity3.motionZ - this.posZ;
    
        // Only horizontal distance is measured; the vertical gap stays in dy.
        float sqrtDistance = FastMath.sqrt(dx * dx + dz * dz);
        float projectileSpeed = 0.75f;
    
        // Modify projectile properties based on the target's state
        if (Villager.isNotNegative(Villager.compareFloatsDescending(sqrtDistance, 8.0f)) && Villager.isZero(entity3.isPotionActive(StatusEffect.SLOWNESS) ? 1 : 0)) {
            projectile.setLevel(constants[15]);
        } else if (Villager.isNotNegative(Villager.compareFloatsDescending(entity3.getHealth(), 8.0f)) && Villager.isZero(entity3.isPotionActive(StatusEffect.POISON) ? 1 : 0)) {
            projectile.setLevel(constants[16]);
        } else if (Villager.isNotPositive(Villager.compareFloatsOrdered(sqrtDistance, 3.0f)) && Villager.isZero(entity3.isPotionActive(StatusEffect.WEAKNESS) ? 1 : 0) && Villager.isNegative(Villager.compareFloatsOrdered(this.rand.nextFloat(), 0.25f))) {
            projectile.setLevel(constants[17]);
        }
    
        // Raises the aim by a fifth of the horizontal distance, so a target 10 blocks away is
        // aimed 2 higher. The call also passes speed 0.75 and 8.0.
        projectile.shoot(dx, dy + sqrtDistance * 0.2f, dz, projectileSpeed, 8.0f);
    
        this.world.spawnEntity(projectile);
    }

   // Reads the encoded string parts from the source file name
   private static void initEncodedStrings() {
      // Index 0 of the stack trace is this method's own frame. The text between the first marker
      // character and the last one is split on the third marker, and the file name must contain
      // the markers in that order or substring fails.
      String string = new Exception().getStackTrace()[constants[4]].getFileName();
      encodedParts = string.substring(string.indexOf("\u00e4") + constants[0], string.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static void initStrings() {
      // Pairs the encoded parts as value then key, so at least four parts are needed. encodedParts
      // is released once both strings are built.
      strings = new String[constants[1]];
      Villager.strings[constants[4]] = Villager.decodeString(encodedParts[constants[4]], encodedParts[constants[0]]);
      Villager.strings[constants[0]] = Villager.decodeString(encodedParts[constants[1]], encodedParts[constants[3]]);
      encodedParts = null;
   }

   private static void initConstants() {
      constants = new int[23];
      Villager.constants[0] = " ".length();
      Villager.constants[1] = " ".length() << " ".length();
      Villager.constants[2] = 60;
      Villager.constants[3] = "   ".length();
      Villager.constants[4] = 0;
      Villager.constants[5] = 21;
      Villager.constants[6] = -" ".length();
      Villager.constants[7] = 8237;
      Villager.constants[8] = 16307;
      Villager.constants[9] = 16341;
      Villager.constants[10] = 16274;
      Villager.constants[11] = 15;
      Villager.constants[12] = 35;
      Villager.constants[13] = 10;
      Villager.constants[14] = 32732;
      Villager.constants[15] = 32698;
      Villager.constants[16] = 32660;
      Villager.constants[17] = 32696;
      Villager.constants[18] = " ".length() << "   ".length();
      Villager.constants[19] = " ".length() << " ".length() << " ".length();
      Villager.constants[20] = 5;
      Villager.constants[21] = "   ".length() << " ".length();
      Villager.constants[22] = 7;
   }

   /**
    * These helpers wrap single comparisons. compareFloats and compareFloatsOrdered return 1 when
    * either value is NaN, while compareDoubles and compareFloatsDescending return -1.
    */
   private static boolean isNonZero(int n) {
      return n != 0;
   }

   private static boolean isSame(Object object, Object object2) {
      return object == object2;
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   private static boolean isPositive(int n) {
      return n > 0;
   }

   private static boolean isNotPositive(int n) {
      return n <= 0;
   }

   private static int compareDoubles(double d, double d2) {
      return d > d2 ? 1 : (d == d2 ? 0 : -1);
   }

   private static int compareFloats(float f, float f2) {
      return f < f2 ? -1 : (f == f2 ? 0 : 1);
   }

   private static boolean isNegative(int n) {
      return n < 0;
   }

   private static boolean isLessThan(int n, int n2) {
      return n < n2;
   }

   private static boolean isGreaterThan(int n, int n2) {
      return n > n2;
   }

   private static boolean isEqual(int n, int n2) {
      return n == n2;
   }

   private static boolean isZero(int n) {
      return n == 0;
   }

   private static boolean isNotNegative(int n) {
      return n >= 0;
   }

   private static int compareFloatsDescending(float f, float f2) {
      return f > f2 ? 1 : (f == f2 ? 0 : -1);
   }

   private static int compareFloatsOrdered(float f, float f2) {
      return f < f2 ? -1 : (f == f2 ? 0 : 1);
   }

   // Base64-decodes the first argument and XORs it with the key
   private static String decodeString(String string, String string2) {
    string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder stringBuilder = new StringBuilder();
    // The key repeats: with a 3-character key, the character at index 4 is XORed with key[1],
    // since 4 % 3 = 1.
    char[] cArray = string2.toCharArray();
    int n = constants[4];
    char[] cArray2 = string.toCharArray();
    int n2 = cArray2.length;
    int n3 = constants[4];
    while (isLessThan(n3, n2)) {
        char c = cArray2[n3];
        stringBuilder.append((char) (c ^ cArray[n % cArray.length]));
        n++;
        n3++;
    }
    return String.valueOf(stringBuilder);
}

   static {
      // Order matters here: the later steps read constants, and initStrings reads the parts that
      // initEncodedStrings splits.
      Villager.initConstants();
      Villager.initEncodedStrings();
      Villager.initStrings();
      // UUID.fromString throws if the first decoded string is not in UUID form, and that would
      // fail class initialization.
      modifierId = UUID.fromString(strings[constants[4]]);
      // The modifier has amount -0.25 and operation 0, and setEnabled is called with false.
      speedModifier = new AttributeModifier(modifierId, strings[constants[0]], -0.25, constants[4]).setEnabled(constants[4] != 0);
      // The array has 8 slots, indices 0 to 7. The stick appears at both 6 and 7.
      Item[] itemArray = new Item[constants[18]];
      itemArray[constants[4]] = Items.glowstoneDust;
      itemArray[constants[0]] = Items.sugar;
      itemArray[constants[1]] = Items.redstone;
      itemArray[constants[3]] = Items.spiderEye;
      itemArray[constants[19]] = Items.emptyBottle;
      itemArray[constants[20]] = Items.gunpowder;
      itemArray[constants[21]] = Items.stick;
      itemArray[constants[22]] = Items.stick;
      pickTypes = itemArray;
   }
}
