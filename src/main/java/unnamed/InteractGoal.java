/*
 * Holds a creature at a village door during the night. It starts only at night, when the creature
 * stands within 1.5 blocks of the nearest door in a village within 16 blocks. It lasts while that
 * door is not active and the creature is in front of it. start turns off swimming and fast paths
 * on the ground navigator, stop turns them back on, and update bumps the door's tick counter. The
 * constructor's error message is decrypted once in the static block from text held in the class's
 * recorded file name.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class InteractGoal extends AiTask {
   private static int[] intConstants;
   private static String[] encodedStrings;
   private static String[] errorMessages;
   private Creature owner;
   private DirectedPosition interaction;

   static {
      initIntConstants();
      loadEncodedStrings();
      initErrorMessages();
   }

   // The encrypted strings and their key are taken from the source file name recorded in the class
   private static void loadEncodedStrings() {
      // Frame 0 of a fresh stack trace is this method, so its file name is the one recorded for
      // this class. The text between code point 228 and the last code point 252, minus its first
      // character, is split on code point 246.
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf((char)228) + intConstants[2], fileName.lastIndexOf((char)252))
              .split("\u00f6");
   }

   public InteractGoal(Creature creature) {
      this.owner = creature;
      // The check is needed because start and stop cast the navigator to GroundPathNavigation.
      if (isZero(creature.getNavigator() instanceof GroundPathNavigation ? 1 : 0)) {
         throw new IllegalArgumentException(errorMessages[intConstants[0]]);
      }
   }

   @Override
   public boolean canUse() {
      // intConstants[0] is 0 and intConstants[2] is 1, so the returns in this class map them to
      // false and true.
      if (isNonZero(this.owner.world.isDaytime() ? 1 : 0)) {
         return intConstants[0] != 0;
      } else {
         IntPos3 pos = new IntPos3(this.owner);
         Village village = this.owner.world.getVillageCollection().findNearestCluster(pos, intConstants[1]);
         if (isNull(village)) {
            return intConstants[0] != 0;
         } else {
            this.interaction = village.getDoorNearestPos(pos);

            // For example, a door 1.2 blocks away gives 1.44 squared, which is below 2.25, so the
            // goal starts. A missing door, or one 2 blocks away (4.0), gives false.
            return (isNull(this.interaction) ? intConstants[0]
                                             : (isNegative(compareDoubles(this.interaction.distanceSqToPos(pos), 1.5 * 1.5)) ? intConstants[2] : intConstants[0]) & 1) != 0;
         }
      }
   }

   @Override
   public void start() {
      ((GroundPathNavigation)this.owner.getNavigator()).setCanSwim(intConstants[0] != 0);
      ((GroundPathNavigation)this.owner.getNavigator()).setFastPath(intConstants[0] != 0);
   }

   @Override
   public void stop() {
      ((GroundPathNavigation)this.owner.getNavigator()).setCanSwim(intConstants[2] != 0);
      ((GroundPathNavigation)this.owner.getNavigator()).setFastPath(intConstants[2] != 0);
      // Clearing the door means update and canContinue depend on canUse finding a new one before
      // the next run.
      this.interaction = null;
   }

   @Override
   public void update() {
      this.interaction.incrementTickCounter();
   }

   @Override
   public boolean canContinue() {
      // Daylight ends the goal; at night it lasts only while the door is inactive and the creature
      // is still in front of it.
      return ((this.owner.world.isDaytime() ? intConstants[0] : (isZero(this.interaction.isActive() ? 1 : 0)
              && isNonZero(this.interaction.isInFront(new IntPos3(this.owner)) ? 1 : 0) ? intConstants[2] : intConstants[0])
              & 1))
                      != 0;
   }

   // Base64-decodes the text and decrypts it with Blowfish, keyed by the MD5 of the key string
   private static String decryptString(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
                 MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // Mode 2 is Cipher.DECRYPT_MODE, and the MD5 digest gives a 16-byte key.
         cipher.init(intConstants[3], keySpec);
         return new String(
                 cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure lands here and returns null, which leaves the constructor's exception
         // without a message.
         e.printStackTrace();
         return null;
      }
   }

   private static void initErrorMessages() {
      errorMessages = new String[intConstants[2]];
      errorMessages[intConstants[0]] = decryptString(
              encodedStrings[intConstants[0]], encodedStrings[intConstants[2]]);
      // The encoded parts are not read again, so the reference is released once the message is
      // built.
      encodedStrings = null;
   }

   private static void initIntConstants() {
      intConstants = new int[4];
      intConstants[0] = ((43 ^ 36) << (1 << 1) ^ (95 ^ 52)) & (160 ^ 145 ^ (185 ^ 138) << 1 ^ -1);
      intConstants[1] = 1 << (1 << (1 << 1));
      intConstants[2] = 1;
      intConstants[3] = 1 << 1;
   }

   /**
    * A NaN on either side gives 1, so canUse treats it as out of reach.
    */
   private static int compareDoubles(double left, double right) {
      return left < right ? -1 : (left == right ? 0 : 1);
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }
}
