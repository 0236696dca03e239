/*
 * Defines a milkable, breedable creature that, when built, sets its size, water avoidance and
 * eight AI tasks. It turns a held empty bucket into a milk bucket on interaction and drops leather
 * plus raw or cooked beef in dropLoot. Its death, ambient, hurt and step sound names are built
 * once at class load: initConstants fills the index table, initFileStrings splits the class's file
 * name into parts, and initStrings decodes them in pairs before discarding the parts. All later
 * reads go through the shared static arrays, so the order of the static block must stay as it is.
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

public class AnimalEntity extends AbstractTimedMob {
   private static String[] encodedParts;
   private static String[] decodedStrings;
   private static int[] constants;

   @Override
   protected String getDeathSound() {
      // Slot 0 (constants[1] is 0), filled by DES from parts 0 and 1.
      return decodedStrings[constants[1]];
   }

   static {
      initConstants();
      initFileStrings();
      initStrings();
   }

   private static void initStrings() {
      // Four slots (constants[4] is 4), holding the death, ambient, hurt and step sounds in that
      // order.
      decodedStrings = new String[constants[4]];
      // With constants[1] = 0 and constants[0] = 1, slot 0 is DES of part 0 keyed by part 1 and
      // slot 1 is DES of part 2 keyed by part 3. The XOR slots 2 and 3 use parts 4 and 5 and parts
      // 6 and 7, so the file name must yield at least eight parts.
      decodedStrings[constants[1]] = decodeDES(encodedParts[constants[1]], encodedParts[constants[0]]);
      decodedStrings[constants[0]] = decodeDES(encodedParts[constants[2]], encodedParts[constants[3]]);
      decodedStrings[constants[2]] = decodeXor(encodedParts[constants[4]], encodedParts[constants[5]]);
      decodedStrings[constants[3]] = decodeXor(encodedParts[constants[6]], encodedParts[constants[7]]);
      // The parts are released after use, so initStrings cannot run a second time.
      encodedParts = null;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   @Override
   protected void applyEntityAttributes() {
      super.applyEntityAttributes();
      this.getEntityAttribute(Attributes2.speedLimit).setScale(10.0D);
      // The value is 0.2F widened to double, which gives 0.20000000298023224.
      this.getEntityAttribute(Attributes2.threshold).setScale(0.20000000298023224D);
   }

   // Decrypts a Base64 DES payload with a key derived from the MD5 of the given key text.
   private static String decodeDES(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher decipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE, and the key is the first 8 MD5 bytes (constants[8] is
         // 8).
         decipher.init(constants[2], keySpec);
         return new String(decipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // On failure the error is printed and null is returned, which leaves that sound slot
         // null.
         e.printStackTrace();
         return null;
      }
   }

   public AnimalEntity createOffspring(AgeableMob mate) {
      // The mate is ignored; the child is a new instance in the same world and goes through the
      // full constructor setup.
      return new AnimalEntity(world);
   }

   @Override
   public boolean interact(EntityPlayer player) {
      ItemStack2 itemStack = player.inventory.getCurrentItem();
      // Milking needs a non-null held stack whose item is the very bucket instance, a player not
      // in creative mode and an adult animal; anything else goes to the superclass.
      if(isNotNull(itemStack) && isSame(itemStack.getItem(), Items.bucket) && isZero(player.capabilities.isCreativeMode?1:0) && isZero(this.isChild()?1:0)) {
         int size = itemStack.count;
         // One bucket is taken first (constants[0] is 1), and size keeps the count from before
         // that.
         itemStack.count = size - constants[0];
         // If it was the last bucket, the slot itself becomes a milk bucket. Otherwise the milk
         // bucket goes into the inventory, and if it does not fit it is dropped as a new stack
         // built with 1 and 0.
         if(isEqual(size, constants[0])) {
            player.inventory.setStack(player.inventory.currentItem, new ItemStack2(Items.milkBucket));
         } else if(isZero(player.inventory.addItemStackToInventory(new ItemStack2(Items.milkBucket))?1:0)) {
            player.dropItem(new ItemStack2(Items.milkBucket, constants[0], constants[1]), constants[1] != 0);
         }

         // Returns true, since constants[0] is 1, which marks the interaction as handled.
         return constants[0] != 0;
      } else {
         return super.interact(player);
      }
   }

   private static boolean isNonZero(int number) {
      return number != 0;
   }

   @Override
   protected String getHurtSound() {
      return decodedStrings[constants[2]];
   }

   @Override
   public float getEyeHeight() {
      // Eye height equals the full height, 1.3 after the setSize call in the constructor.
      return this.height;
   }

   @Override
   protected String getAmbientSound() {
      return decodedStrings[constants[0]];
   }

   private static boolean isEqual(int number, int number1) {
      return number == number1;
   }

   private static boolean isSame(Object obj1, Object obj2) {
      return obj1 == obj2;
   }

   public AnimalEntity(World world) {
      super(world);
      this.setSize(0.9F, 1.3F);
      ((GroundPathNavigation)this.getNavigator()).setAvoidWater(constants[0] != 0);
      // Priorities run 0 through 7 in the order the tasks are added: constants[1] is 0,
      // constants[0] is 1, and constants[2] to constants[7] are 2 to 7.
      this.tasks.addTask(constants[1], new RandomChanceGoal(this));
      this.tasks.addTask(constants[0], new MoveToRandomPosition(this, 2.0D));
      this.tasks.addTask(constants[2], new ParticleSpawnGoal(this, 1.0D));
      // The trailing argument is false, because constants[1] is 0.
      this.tasks.addTask(constants[3], new HorseRideTask(this, 1.25D, Items.wheat, constants[1] != 0));
      this.tasks.addTask(constants[4], new AiAttackNearest(this, 1.25D));
      this.tasks.addTask(constants[5], new WanderAround(this, 1.0D));
      this.tasks.addTask(constants[6], new NearestTargetAI(this, EntityPlayer.class, 6.0F));
      this.tasks.addTask(constants[7], new CircleParticles(this));
   }

   // The encoded string parts are carried in the source file name.
   private static void initFileStrings() {
      // Frame 0 of a new exception's trace is initFileStrings itself, so this reads the file name
      // recorded for this class.
      String fileName = (new Exception()).getStackTrace()[constants[1]].getFileName();
      encodedParts = (fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü"))).split("ö");
   }

   @Override
   protected Item getDropItem() {
      return Items.leather;
   }

   // Decodes Base64 text and XORs it with the repeating key.
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyBuffer = key.toCharArray();
      // The key counter and the loop index both start at 0 (constants[1]); with a 4-char key,
      // index 5 uses key char 1.
      int keyLength = constants[1];
      char[] encodedBuffer = encoded.toCharArray();
      int length = encodedBuffer.length;

      for(int index = constants[1]; isLessThan(index, length); ++index) {
         char c = encodedBuffer[index];
         builder.append((char)(c ^ keyBuffer[keyLength % keyBuffer.length]));
         ++keyLength;
      }

      return String.valueOf(builder);
   }

   private static boolean isLessThan(int x, int y) {
      return x < y;
   }

   @Override
   protected void playStepSound(IntPos3 pos, Block block) {
      // The step sound uses slot 3, the second XOR result, with 0.15F and 1.0F.
      this.playSound(decodedStrings[constants[3]], 0.15F, 1.0F);
   }

   private static boolean isZero(int number) {
      return number == 0;
   }

   private static void initConstants() {
      // Nine entries evaluating to 1, 0, 2, 3, 4, 5, 6, 7 and 8.
      constants = new int[9];
      constants[0] = " ".length();
      // x & ~x is zero for any x, so this entry is 0.
      constants[1] = " ".length()<<"   ".length()&~(" ".length()<<"   ".length());
      constants[2] = " ".length()<<" ".length();
      constants[3] = "   ".length();
      constants[4] = " ".length()<<" ".length()<<" ".length();
      constants[5] = 23 ^ 18;
      constants[6] = "   ".length()<<" ".length();
      constants[7] = 54 ^ 49;
      constants[8] = " ".length()<<"   ".length();
   }

   @Override
   public AgeableMob createChild(AgeableMob mate) {
      // Delegates to createOffspring, which returns the narrower AnimalEntity type.
      return this.createOffspring(mate);
   }

   @Override
   protected void dropLoot(boolean b, int n) {
      // Leather count is nextInt(3) + nextInt(1 + n), so 0 to 2 + n pieces; with n = 0 that is 0
      // to 2.
      int number = this.rand.nextInt(constants[3]) + this.rand.nextInt(constants[0] + n);

      for(int i = constants[1]; isLessThan(i, number); ++i) {
         this.dropItem(Items.leather, constants[0]);
      }

      // The extra constants[0] makes at least one beef drop: 1 to 3 + n pieces, cooked if the
      // entity is burning when each piece is dropped.
      number = this.rand.nextInt(constants[3]) + constants[0] + this.rand.nextInt(constants[0] + n);

      for(int i = constants[1]; isLessThan(i, number); ++i) {
         if(isNonZero(this.isBurning()?1:0)) {
            this.dropItem(Items.cookedBeef, constants[0]);
         } else {
            this.dropItem(Items.beef, constants[0]);
         }
      }

   }

   @Override
   protected float getSoundVolume() {
      return 0.4F;
   }
}
