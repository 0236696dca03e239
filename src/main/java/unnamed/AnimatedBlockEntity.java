/*
 * Drives a block entity whose integer signal, raised and lowered by powerUp and powerDown, moves a
 * progress value between 0 and 1 in steps of 0.1 per update and plays two sounds at set points.
 * Each signal change, and every 20th tick, is sent as block event 1, and receiveClientEvent copies
 * that event's parameter into signal, so the receiver animates from the sender's value.
 * prevProgress keeps the prior tick's progress. A static initializer builds the constant table,
 * then splits text taken from the class's own stack frame file name and decrypts it into the two
 * sound names, so those three steps must keep that order.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AnimatedBlockEntity extends BlockEntity implements Holder {
   /**
    * Counter moved by exactly 1 per powerUp or powerDown call; a value above zero drives progress
    * up, zero drives it down, and a negative value leaves it where it is.
    */
   public int signal;
   public float progress;
   public float prevProgress;
   /**
    * Counts update calls and is read only to pace the periodic resend.
    */
   private int tickCounter;
   /**
    * Sound names filled once by decodeStrings: index 0 plays when opening starts, index 1 when
    * progress falls below one half.
    */
   private static String[] decodedStrings;
   private static String[] encodedStrings;
   private static int[] intConstants;

   public AnimatedBlockEntity() {
   }

   /**
    * The event carries the new total, and receiveClientEvent stores it outright instead of adding
    * to its own value.
    */
   public void powerUp() {
      this.signal += intConstants[0];
      this.world.addBlockEvent(this.position, Blocks.animatedBlock, intConstants[0], this.signal);
   }

   public void powerDown() {
      this.signal -= intConstants[0];
      this.world.addBlockEvent(this.position, Blocks.animatedBlock, intConstants[0], this.signal);
   }

   @Override
   public void validate() {
      this.resetCache();
      super.validate();
   }

   @Override
   public void update() {
      // periodically resend the signal to clients
      if (isZero((this.tickCounter += intConstants[0]) % intConstants[1] * intConstants[2])) {
         this.world.addBlockEvent(this.position, Blocks.animatedBlock, intConstants[0], this.signal);
      }

      this.prevProgress = this.progress;
      int x = this.position.getX();
      int y = this.position.getY();
      int z = this.position.getZ();
      float step = 0.1F;
      // Fires only while progress sits exactly at 0, and progress rises later in this same tick,
      // so a steady positive signal gives one sound per opening start.
      if (isPositive(this.signal) && isZero(compareFloats(this.progress, 0.0F))) {
         double centerX = x + 0.5;
         double centerZ = z + 0.5;
         this.world
            .playSound(
               centerX,
               y + 0.5,
               centerZ,
               decodedStrings[intConstants[3]],
               0.5F,
               this.world.rand.nextFloat() * 0.1F + 0.9F
            );
      }

      // Progress moves only when signal is 0 and progress is above 0, or when signal is positive
      // and progress is below 1; at either end, or with a negative signal, it stays put.
      if (isZero(this.signal) && !isNonPositive(compareFloats(this.progress, 0.0F))
         || isPositive(this.signal) && isNegative(compareFloatsReversed(this.progress, 1.0F))) {
         float previous = this.progress;
         if (isPositive(this.signal)) {
            this.progress += step;
         } else {
            this.progress -= step;
         }

         if (isPositive(compareFloats(this.progress, 1.0F))) {
            this.progress = 1.0F;
         }

         // The test also reads the value from before this step, so only the one step going from
         // 0.5 or more to below 0.5 plays the sound; rising progress never triggers it.
         float threshold = 0.5F;
         // play the second sound once when progress drops below the threshold
         if (isNegative(compareFloatsReversed(this.progress, threshold)) && isNonNegative(compareFloats(previous, threshold))) {
            double centerX = x + 0.5;
            double centerZ = z + 0.5;
            this.world
               .playSound(
                  centerX,
                  y + 0.5,
                  centerZ,
                  decodedStrings[intConstants[0]],
                  0.5F,
                  this.world.rand.nextFloat() * 0.1F + 0.9F
               );
         }

         // Downward overshoot, e.g. about 0.05 minus 0.1, is pinned to exactly 0, which the
         // opening-sound test needs to fire again.
         if (isNegative(compareFloatsReversed(this.progress, 0.0F))) {
            this.progress = 0.0F;
         }
      }
   }

   @Override
   public boolean receiveClientEvent(int eventId, int eventParam) {
      // Event 1 replaces signal with the sent total and reports the event handled; other ids go to
      // the superclass.
      if (intEquals(eventId, intConstants[0])) {
         this.signal = eventParam;
         return intConstants[0] != 0;
      } else {
         return super.receiveClientEvent(eventId, eventParam);
      }
   }

   /**
    * False when the world no longer holds this exact object at its position, or when the player's
    * squared distance from the block centre exceeds 64, i.e. more than 8 blocks; exactly 8 still
    * passes.
    */
   public boolean canInteractWith(EntityPlayer entityPlayer) {
      if (isNotSame(this.world.getTileEntity(this.position), this)) {
         return intConstants[3] != 0;
      } else {
         return isPositive(compareDoubles(
               entityPlayer.getDistanceSq(this.position.getX() + 0.5, this.position.getY() + 0.5, this.position.getZ() + 0.5), 64.0
            ))
            ? intConstants[3] != 0
            : intConstants[0] != 0;
      }
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean intEquals(int first, int second) {
      return first == second;
   }

   private static boolean isNonPositive(int value) {
      return value <= 0;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isNonNegative(int value) {
      return value >= 0;
   }

   private static int compareFloats(float first, float second) {
      return first > second ? 1 : (first == second ? 0 : -1);
   }

   private static boolean isNotSame(Object first, Object second) {
      return first != second;
   }

   /**
    * Matches compareFloats except with NaN, where this returns 1 and compareFloats returns -1.
    */
   private static int compareFloatsReversed(float first, float second) {
      return first < second ? -1 : (first == second ? 0 : 1);
   }

   private static int compareDoubles(double first, double second) {
      return first > second ? 1 : (first == second ? 0 : -1);
   }

   /**
    * The key is the MD5 digest of the key text, mode 2 is Cipher.DECRYPT_MODE, and the input is
    * Base64; any failure prints the stack trace and returns null, which is then stored as the
    * name.
    */
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[4], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Same steps as decryptBlowfish, but the 16-byte MD5 digest is cut to its first 8 bytes for the
    * DES key.
    */
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[4], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Slot 0 comes from Blowfish on part 0 keyed by part 1, slot 1 from DES on part 2 keyed by part
    * 3; the parts are then dropped, so this can run only once.
    */
   private static void decodeStrings() {
      decodedStrings = new String[intConstants[4]];
      decodedStrings[intConstants[3]] = decryptBlowfish(encodedStrings[intConstants[3]], encodedStrings[intConstants[0]]);
      decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
      encodedStrings = null;
   }

   private static void initEncodedStrings() {
      // Element 0 is this method's own frame, so the class's recorded file name supplies the text;
      // the part after the first "ä" and before the last "ü" is split on "ö", and a missing "ü"
      // makes substring throw during class initialization.
      String string = new Exception().getStackTrace()[intConstants[3]].getFileName();
      encodedStrings = string.substring(string.indexOf("ä") + intConstants[0], string.lastIndexOf("ü")).split("ö");
   }

   /**
    * Runs first because every later static step reads its indices, cipher mode and key length from
    * this table.
    */
   private static void initIntConstants() {
      intConstants = new int[7];
      intConstants[0] = 1;
      intConstants[1] = 20;
      intConstants[2] = 4;
      intConstants[3] = 0;
      intConstants[4] = 2;
      intConstants[5] = 3;
      intConstants[6] = 8;
   }

   static {
      initIntConstants();
      initEncodedStrings();
      decodeStrings();
   }
}
