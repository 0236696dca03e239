/*
 * Runs a timed action on the block at target for a mob. When the parent goal allows it, a game
 * rule read by name is true and DoorBlock.isOpen reports the block closed, a tick counter climbs
 * on each update and is broadcast as a break stage. On hard difficulty the block is removed at one
 * exact tick. The static initializer fills the constant table, pulls two text parts from the
 * class's source file name and decrypts them into that rule name, so every other member depends on
 * it having run. Stopping clears the shown progress.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLiving;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MineBlockTask extends OpenDoorPathGoal {

   /**
    * Updates since start; compared with constants[3] both to fire the removal and to end the run.
    */
   private int ticks;
   /**
    * Starts at constants[0], a negative value, so the first stage computed from a non-negative
    * tick count differs and gets sent.
    */
   private int lastStage = constants[0];
   private static String[] decryptedStrings;
   private static int[] constants;
   private static String[] fileNameParts;


   @Override
   public void start() {
      super.start();
      // Reset on each start so a restarted run counts from the same base instead of resuming old
      // progress.
      ticks = constants[1];
   }

   @Override
   public void update() {
      super.update();
      // nextInt(constants[4]) yields 0 with chance 1 in constants[4], so event constants[5] plays
      // only on some updates.
      if(isZero(entity.getRandom().nextInt(constants[4]))) {
         entity.world.playEvent(constants[5], target, constants[1]);
      }

      ticks += constants[2];
      // 240 ticks map to stage 10. For example, ticks 120 gives 120/240*10 = 5.0, cast to 5, and
      // ticks 30 gives 1.25, cast to 1.
      int stage = (int)((float)ticks / 240.0F * 10.0F);
      // Sending only on a stage change gives clients one message per stage rather than one per
      // tick.
      if(isNotEqual(stage, lastStage)) {
         entity.world.sendBlockBreakProgress(entity.getEntityId(), target, stage);
         lastStage = stage;
      }

      // Equality, not >=, fires the removal on the single update where ticks reaches constants[3].
      // On other difficulties the counter passes it, and canContinue then ends the run with the
      // block intact.
      if(isEqual(ticks, constants[3]) && isSameRef(entity.world.getDifficulty(), Difficulty.HARD)) {
         entity.world.setBlockToAir(target);
         "".length();
         entity.world.playEvent(constants[6], target, constants[1]);
         // The second event carries the numeric id of the inherited door block.
         entity.world.playEvent(constants[7], target, Block.getIdFromBlock(door));
      }

   }

   @Override
   public boolean canContinue() {
      double distanceSq = entity.getDistanceSq(target);
      int result;
      // Keeps running while ticks has not passed constants[3], the block is not open and the
      // squared distance is under 4.0, within 2 blocks. A NaN distance compares as 1 and ends the
      // run.
      if(isAtMost(ticks, constants[3]) && isZero(DoorBlock.isOpen(entity.world, target)?1:0) && isNegative(compareDoubles(distanceSq, 4.0D))) {
         result = constants[2];
         "".length();
         if("   ".length() <= " ".length()) {
            return ((0x6F ^ 0x20) & ~(0x3F ^ 0x70) & 1) != 0;
         }
      } else {
         result = constants[1];
      }

      return (result & 1) != 0;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isAtMost(int value, int limit) {
      return value <= limit;
   }

   @Override
   public void stop() {
      super.stop();
      // A negative stage is outside 0 to 9, which clears the break overlay, so no crack stays once
      // the run stops.
      entity.world.sendBlockBreakProgress(entity.getEntityId(), target, constants[0]);
   }

   private static boolean isNotEqual(int first, int second) {
      return first != second;
   }

   private static void initConstants() {
      constants = new int[9];
      constants[0] = -(" ".length());
      constants[1] = ((0x2E ^ 0x29) << "   ".length() ^ (0x2B ^ 0x3C)) << " ".length() & (((0x54 ^ 0x79) << (" ".length() << " ".length()) ^ 97 + 71 - 76 + 63) << " ".length() ^ -" ".length());
      constants[2] = " ".length();
      constants[3] = (0x24 ^ 0x2B) << (" ".length() << (" ".length() << " ".length()));
      constants[4] = (0x93 ^ 0x96) << (" ".length() << " ".length());
      constants[5] = ((0x7F ^ 0x36) << " ".length()) + (108 + 149 - -134 + 84) - (63 + 24 - 50 + 128 << " ".length()) + ((0x32 ^ 0x59) << " ".length()) << " ".length();
      constants[6] = 134 + 39 - 74 + 42 + ((0x12 ^ 0xD) << (" ".length() << " ".length())) - ((0xDA ^ 0xC7) << "   ".length()) + ((0xB9 ^ 0x8E) << (" ".length() << " ".length())) << (" ".length() << " ".length());
      constants[7] = 265 + 1273 - 654 + 1117;
      constants[8] = " ".length() << " ".length();
   }

   private static boolean isEqual(int first, int second) {
      return first == second;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   /**
    * Slot constants[1] gets the decryption of the first part with the second as key. The parts are
    * then dropped because nothing reads them again.
    */
   private static void initStrings() {
      decryptedStrings = new String[constants[2]];
      decryptedStrings[constants[1]] = decrypt(fileNameParts[constants[1]], fileNameParts[constants[2]]);
      fileNameParts = null;
   }

   static {
      // Order matters: the later steps index constants, and initStrings consumes what
      // initFileNameParts extracts.
      initConstants();
      initFileNameParts();
      initStrings();
   }

   @Override
   public boolean canUse() {
      // Either failed guard returns constants[1]. Only when both pass does the open state of the
      // target block pick the result.
      if(isZero(super.canUse()?1:0)) {
         return constants[1] != 0;
      } else if(isZero(entity.world.getGameRules().getBoolean(decryptedStrings[constants[1]])?1:0)) {
         return constants[1] != 0;
      } else {
         boolean doorOpen = DoorBlock.isOpen(entity.world, target);
         "".length();
         int result;
         if(isZero(doorOpen?1:0)) {
            result = constants[2];
            "".length();
            if(" ".length() << " ".length() <= 0) {
               return (" ".length() << (" ".length() << " ".length())
                     & (" ".length() << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
            }
         } else {
            result = constants[1];
         }

         // Only the low bit of the picked constant decides the answer: constants[2] when the block
         // is not open, constants[1] otherwise.
         return (result & 1) != 0;
      }
   }

   // The encrypted data and its key are stored in the source file name of this class
   private static void initFileNameParts() {
      // Reads the file name of stack frame constants[1]. It then takes the text from constants[2]
      // characters past the first ä up to the last ü and splits it on ö.
      String fileName = (new Exception()).getStackTrace()[constants[1]].getFileName();
      fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   public MineBlockTask(EntityLiving entity) {
      super(entity);
   }

   private static int compareDoubles(double first, double second) {
      // Gives -1, 0 or 1. If either value is NaN, both tests fail and the result is 1.
      return first < second?-1:(first == second?0:1);
   }

   private static String decrypt(String encoded, String key) {
      try {
         // The MD5 digest of the key string becomes the Blowfish key. cipher.init gets mode
         // constants[8], and the input is Base64-decoded before doFinal and read back as UTF-8.
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
         SecretKeySpec keySpec = new SecretKeySpec(digest.digest(keyBytes), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[8], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static boolean isSameRef(Object first, Object second) {
      return first == second;
   }

}
