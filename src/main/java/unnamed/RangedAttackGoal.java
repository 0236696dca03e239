/*
 * Drives a ranged attacker. It starts whenever the mob has an attack target and walks toward that
 * target until the target has been in range and in sight for 20 ticks. It then stands and fires on
 * a cooldown that grows with distance. canUse caches the target that update reads. stop clears the
 * target and resets the sight counter to 0 and the cooldown to -1, so the next run starts fresh.
 * The constructor's error message is decoded once in the static block from text held in the
 * class's recorded file name.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class RangedAttackGoal extends AiTask {
   private static int[] intConstants;
   private static String[] encodedStrings;
   private static String[] errorMessages;
   private final EntityLiving owner;
   private final RangedAttacker entity;
   private EntityLivingBase target;
   /**
    * -1 marks a cooldown that is not yet set; the first update drops it to -2, and the negative
    * branch then computes a real delay.
    */
   private int cooldown = intConstants[0];
   private double speed;
   private int minCooldown;
   private int maxCooldown;
   private float range;
   private float rangeSquared;
   private int sightTicks;

   static {
      initIntConstants();
      loadEncodedStrings();
      initErrorMessages();
   }

   // The encoded strings and their key are taken from the source file name recorded in the class
   private static void loadEncodedStrings() {
      // Frame 0 is this method, so the name is this class's own source file. The text between code
      // point 228 and the last code point 252, minus one character, is split on code point 246.
      String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf((char)228) + intConstants[3], fileName.lastIndexOf((char)252))
              .split("\u00f6");
   }

   public RangedAttackGoal(RangedAttacker attacker, double speed, int cooldown, float range) {
      // A single cooldown makes min and max equal, so every shot waits exactly that many ticks.
      this(attacker, speed, cooldown, cooldown, range);
   }

   public RangedAttackGoal(RangedAttacker attacker, double speed, int minCooldown, int maxCooldown, float range) {
      // The attacker is also used as the mob itself, so it must be a living entity.
      if (isZero(attacker instanceof EntityLivingBase ? 1 : 0)) {
         throw new IllegalArgumentException(errorMessages[intConstants[1]]);
      } else {
         this.entity = attacker;
         this.owner = (EntityLiving)attacker;
         this.speed = speed;
         this.minCooldown = minCooldown;
         this.maxCooldown = maxCooldown;
         this.range = range;
         // Kept squared so that update can compare it with the squared distance without taking a
         // square root.
         this.rangeSquared = range * range;
         this.setPriority(intConstants[2]);
      }
   }

   @Override
   public boolean canUse() {
      // The target is cached for update; when the mob has none, the previous value stays in the
      // field.
      EntityLivingBase currentTarget = this.owner.getAttackTarget();
      if (isNull(currentTarget)) {
         return intConstants[1] != 0;
      } else {
         this.target = currentTarget;
         return intConstants[3] != 0;
      }
   }

   @Override
   public boolean canContinue() {
      // True while the mob has a target or its navigator is still moving; the & 1 applies only to
      // the last operand.
      return ((!isZero(this.canUse() ? 1 : 0) || isZero(this.owner.getNavigator().isDone() ? 1 : 0)) ? intConstants[3] : intConstants[1]
              & 1) != 0;
   }

   @Override
   public void stop() {
      this.target = null;
      this.sightTicks = intConstants[1];
      this.cooldown = intConstants[0];
   }

   @Override
   public void update() {
      // Distance is measured to the target's feet, using its bounding box minY.
      double distanceSq = this.owner.getDistanceSq(this.target.posX, this.target.getBoundingBox().minY, this.target.posZ);
      boolean canSee = this.owner.getSenses().canSee(this.target);
      if (isNonZero(canSee ? 1 : 0)) {
         // sightTicks counts consecutive ticks with the target in sight; a single blocked tick
         // resets it to 0.
         ++this.sightTicks;
      } else {
         this.sightTicks = intConstants[1];
      }

      // The mob holds still only once the target is in range and has been seen for 20 ticks;
      // otherwise it keeps closing in.
      if (isNotPositive(compareDoubles(distanceSq, this.rangeSquared)) && !isLess(this.sightTicks, intConstants[4])) {
         this.owner.getNavigator().stop();
      } else {
         this.owner.getNavigator().moveToEntity(this.target, this.speed);
      }

      this.owner.getLookHelper().setTarget(this.target, 30.0F, 30.0F);
      this.cooldown -= intConstants[3];
      // A shot needs the cooldown to reach exactly 0. If the target is out of range or hidden at
      // that moment, the next tick drops the cooldown to -1 and the branch below sets a fresh
      // delay.
      if (isZero(this.cooldown)) {
         if (isNotPositive(compareDoubles(distanceSq, this.rangeSquared)) && !isZero(canSee ? 1 : 0)) {
            float distanceRatio = FastMath.sqrt(distanceSq) / this.range;
            float power = distanceRatio;
            power = FastMath.clamp(power, 0.1F, 1.0F);
            this.entity.attackEntityWithRangedAttack(this.target, power);
            // Example: range 15, a target 10 blocks away, min 20 and max 60 give a ratio and power
            // of 0.667, and the next cooldown is floor(0.667*40+20) = 46. Power is clamped to
            // 0.1..1, but the delay uses the unclamped ratio, so a close target waits near the
            // minimum.
            this.cooldown = FastMath.floor(distanceRatio * (float)(this.maxCooldown - this.minCooldown)
                    + (float)this.minCooldown);
         }
      } else if (isNegative(this.cooldown)) {
         float ratio = FastMath.sqrt(distanceSq) / this.range;
         this.cooldown = FastMath.floor(ratio * (float)(this.maxCooldown - this.minCooldown)
                 + (float)this.minCooldown);
      }
   }

   // Base64-decodes the text, then XORs it with the repeating key
   private static String decodeString(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = intConstants[1];

      while (isLess(index, length)) {
         char c = chars[index];
         // The key repeats: with a 3-character key, characters 0, 3 and 6 all use key character 0.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;
      }

      return String.valueOf(builder);
   }

   private static void initErrorMessages() {
      errorMessages = new String[intConstants[3]];
      errorMessages[intConstants[1]] = decodeString(
              encodedStrings[intConstants[1]], encodedStrings[intConstants[3]]);
      encodedStrings = null;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static void initIntConstants() {
      intConstants = new int[5];
      intConstants[0] = -1;
      intConstants[1] = 3 << (178 ^ 183) & ~(3 << (74 ^ 79));
      intConstants[2] = 3;
      intConstants[3] = 1;
      intConstants[4] = (119 ^ 114) << (1 << 1);
   }

   private static int compareDoubles(double left, double right) {
      // A NaN comparison falls through to -1, which isNotPositive reads as within range.
      return left > right ? 1 : (left == right ? 0 : -1);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNotPositive(int value) {
      return value <= 0;
   }
}
