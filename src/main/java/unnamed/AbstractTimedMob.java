/*
 * Defines an ageable, breedable mob whose cooldown counter decides when it is ready to pair.
 * Feeding wheat to an adult with no cooldown records the feeding player, sets the counter and
 * sends a status byte that the client turns into a burst of hearts. Each tick the counter counts
 * down while giving off an occasional heart. Growing age, damage and clearCooldown all reset the
 * counter, and canMergeWith pairs two ready mobs of the same class. A static block builds an
 * integer table and decodes the NBT key strings from the source file name.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AbstractTimedMob extends AgeableMob implements Breedable {
   private EntityPlayer owner;
   /**
    * Ticks left in the ready state; positive means ready, and zero or below means the mob can be
    * fed again.
    */
   private int cooldown;
   /**
    * Block the mob must stand on to spawn, which subclasses can replace; getBlockPathWeight checks
    * the registry entry directly, not this field.
    */
   protected Block blockType = RegistryBootstrap.registryEntry193;
   private static String[] lookupStrings;
   private static int[] constants;
   private static String[] encodedStrings;

   static {
      // The constants table must be built first, because both string steps index it; initStrings
      // then uses and releases the table that initStringTable fills.
      initConstants();
      initStringTable();
      initStrings();
   }

   public AbstractTimedMob(World world) {
      super(world);
   }

   public EntityPlayer getOwner() {
      return this.owner;
   }

   public void setOwner(EntityPlayer player) {
      // Starting the counter also makes isReady true, and the status byte sent next is the one
      // that handleStatusUpdate answers with a burst of hearts.
      this.cooldown = constants[7];
      this.owner = player;
      this.world.setEntityState(this, (byte)constants[8]);
   }

   public boolean isValidItem(ItemStack2 stack) {
      if(isNull(stack)) {
         // A null stack is rejected; any other stack is accepted only when its item is the very
         // wheat instance.
         return constants[0] != 0;
      } else {
         return isSameRef(stack.getItem(), Items.wheat);
      }
   }

   @Override
   public void onLivingUpdate() {
      super.onLivingUpdate();
      // Any nonzero growing age, whether child or post-breeding, cancels readiness, so only adults
      // at age zero keep a running counter.
      if(isNonZero(this.getGrowingAge())) {
         this.cooldown = constants[0];
      }

      if(isPositive(this.cooldown)) {
         this.cooldown -= constants[1];
         // Only every constants[2]-th tick of the countdown spawns a heart, spread randomly over
         // the mob's width and height.
         if(isZero(this.cooldown % constants[2])) {
            double speedX = rand.nextGaussian() * 0.02D;
            double speedY = rand.nextGaussian() * 0.02D;
            double speedZ = rand.nextGaussian() * 0.02D;
            this.world.spawnParticle(ParticleType.HEART, this.posX + (double)(rand.nextFloat() * this.width * 2.0F) - (double)this.width, this.posY + 0.5D + (double)(rand.nextFloat() * this.height), this.posZ + (double)(rand.nextFloat() * this.width * 2.0F) - (double)this.width, speedX, speedY, speedZ, new int[constants[0]]);
         }
      }

   }

   @Override
   public void handleStatusUpdate(byte status) {
      // Reacts only to the status byte that setOwner sends, spawning constants[9] hearts in one
      // go; every other status goes to the parent.
      if(isEqual(status, constants[8])) {
         for(int i = constants[0]; isLess(i, constants[9]); ++i) {
            double speedX = rand.nextGaussian() * 0.02D;
            double speedY = rand.nextGaussian() * 0.02D;
            double speedZ = rand.nextGaussian() * 0.02D;
            this.world.spawnParticle(ParticleType.HEART, this.posX + (double)(rand.nextFloat() * this.width * 2.0F) - (double)this.width, this.posY + 0.5D + (double)(rand.nextFloat() * this.height), this.posZ + (double)(rand.nextFloat() * this.width * 2.0F) - (double)this.width, speedX, speedY, speedZ, new int[constants[0]]);
         }
      } else {
         super.handleStatusUpdate(status);
      }

   }

   @Override
   protected int getExpReward(EntityPlayer player) {
      // constants[1] is 1 and constants[5] is 3, so nextInt gives 0 to 2 and the reward is 1 to 3.
      return constants[1] + this.world.rand.nextInt(constants[5]);
   }

   @Override
   protected boolean canDespawn() {
      return constants[0] != 0;
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      // Restores the counter under a key from the decoded string table; the key index here is
      // constants[1], while writeEntityToNBT uses constants[0].
      this.cooldown = tag.getInt(lookupStrings[constants[1]]);
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.putInt(lookupStrings[constants[0]], this.cooldown);
   }

   @Override
   public boolean interact(EntityPlayer player) {
      ItemStack2 stack = player.inventory.getCurrentItem();
      if(isNotNull(stack)) {
         // The first branch needs a valid item, an adult at age zero and an expired counter; it
         // consumes one item and starts the ready state.
         if(isNonZero(this.isValidItem(stack)?1:0) && isZero(this.getGrowingAge()) && isNotPositive(this.cooldown)) {
            this.reduceItemStack(player, stack);
            this.setOwner(player);
            return constants[1] != 0;
         }

         if(isNonZero(this.isChild()?1:0) && isNonZero(this.isValidItem(stack)?1:0)) {
            this.reduceItemStack(player, stack);
            // A child has negative age, so the negated age is positive; it is integer-divided by
            // constants[6] before scaling by 0.1, which means small ages round down to no change.
            this.addAge((int)((float)(-this.getGrowingAge() / constants[6]) * 0.1F), constants[1] != 0);
            return constants[1] != 0;
         }
      }

      return super.interact(player);
   }

   public boolean isReady() {
      return isPositive(this.cooldown);
   }

   @Override
   protected void updateAITasks() {
      // Runs on the AI update as well as in onLivingUpdate, so a nonzero age clears readiness on
      // either path.
      if(isNonZero(this.getGrowingAge())) {
         this.cooldown = constants[0];
      }

      super.updateAITasks();
   }

   public void clearCooldown() {
      this.cooldown = constants[0];
   }

   @Override
   public int getMaxGroupSize() {
      return constants[4];
   }

   protected void reduceItemStack(EntityPlayer player, ItemStack2 stack) {
      // Creative players keep their item; otherwise one is removed, and the held slot is emptied
      // once the count reaches zero or below.
      if(isZero(player.capabilities.isCreativeMode?1:0)) {
         stack.count -= constants[1];
         if(isNotPositive(stack.count)) {
            player.inventory.setStack(player.inventory.currentItem, (ItemStack2)null);
         }
      }

   }

   public boolean canMergeWith(AbstractTimedMob other) {
      // A mob never pairs with itself or with another class (exact class, not subclass), and both
      // sides must still have a positive counter.
      if(isSameRef(other, this)) {
         return constants[0] != 0;
      } else if(isNotSameRef(other.getClass(), this.getClass())) {
         return constants[0] != 0;
      } else {
         return isNonZero((this.isReady()?1:0) & (other.isReady()?1:0));
      }
   }

   @Override
   public boolean canSpawnHere() {
      int blockX = FastMath.floor(this.posX);
      int blockY = FastMath.floor(this.getBoundingBox().minY);
      int blockZ = FastMath.floor(this.posZ);
      IntPos3 pos = new IntPos3(blockX, blockY, blockZ);
      // Spawning needs the configured block directly below the feet, light above constants[3] (1
      // shifted by 3, which is 8) and the parent's own checks.
      return isSameRef(this.world.getBlockState(pos.down()).getBlock(), this.blockType) && isGreater(this.world.getLight(pos), constants[3]) && isNonZero(super.canSpawnHere()?1:0);
   }

   @Override
   public float getBlockPathWeight(IntPos3 pos) {
      // Positions above the registry block weigh a flat 10; elsewhere brighter positions weigh
      // more, offset down by 0.5.
      return isSameRef(this.world.getBlockState(pos.down()).getBlock(), RegistryBootstrap.registryEntry193)?10.0F:this.world.getLightBrightness(pos) - 0.5F;
   }

   @Override
   public boolean attackEntityFrom(TextStyle source, float amount) {
      if(isNonZero(this.isInvulnerableTo(source)?1:0)) {
         return constants[0] != 0;
      } else {
         // Taking damage that the mob is not immune to ends the ready state before the parent
         // applies the damage.
         this.cooldown = constants[0];
         return super.attackEntityFrom(source, amount);
      }
   }

   // The encoded strings and their keys are packed into the source file name.
   private static void initStringTable() {
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      // Keeps the text after the first ä and before the last ü, then splits it on ö into the
      // encoded values and their keys.
      encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static void initConstants() {
      constants = new int[11];
      constants[0] = (57 ^ 34) << " ".length() & ~((80 ^ 75) << " ".length());
      constants[1] = " ".length();
      constants[2] = ((185 ^ 150) << " ".length() ^ (226 ^ 185)) << " ".length();
      constants[3] = " ".length() << "   ".length();
      constants[4] = ((24 ^ 45) << " ".length() ^ (65 ^ 36)) << "   ".length();
      constants[5] = "   ".length();
      constants[6] = (15 ^ 82 ^ (94 ^ 85) << "   ".length()) << (" ".length() << " ".length());
      constants[7] = ((119 ^ 66) << (" ".length() << " ".length()) ^ 27 + 24 - -84 + 24) << "   ".length();
      constants[8] = (200 ^ 193) << " ".length();
      constants[9] = (7 ^ 60) << " ".length() ^ (79 ^ 62);
      constants[10] = " ".length() << " ".length();
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isGreater(int left, int right) {
      return left > right;
   }

   private static boolean isNotPositive(int value) {
      return value <= 0;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isSameRef(Object left, Object right) {
      return left == right;
   }

   private static boolean isNotSameRef(Object left, Object right) {
      return left != right;
   }

   private static void initStrings() {
      // Two slots: one filled by the DES path and one by the XOR path.
      lookupStrings = new String["   ".length() - " ".length()];
      // Entries 0 and 1 of the split give a cipher text and its key; entries 2 and 3
      // (constants[10] and constants[5]) give the XOR pair.
      lookupStrings[constants[0]] = desDecrypt(encodedStrings[constants[0]], encodedStrings[constants[1]]);
      lookupStrings[constants[1]] = xorDecode(encodedStrings[constants[10]], encodedStrings[constants[5]]);
      // Released once decoded, so the packed values are read only during class initialisation.
      encodedStrings = null;
   }

   private static String desDecrypt(String encrypted, String key) {
      try {
         // The DES key is the first 8 bytes (constants[3]) of the MD5 digest of the key text.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE; the input is Base64 text that decrypts to UTF-8 bytes.
         cipher.init(constants[10], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         // On any failure the stack trace is printed and the slot gets null rather than stopping
         // class loading.
         return null;
      }
   }

   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = constants[0];

      while(isLess(i, length)) {
         char c = chars[i];
         // The key repeats over the text: with a 3-character key, character 4 is XORed with key
         // character 1.
         result.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
         ++i;
      }

      return String.valueOf(result);
   }
}
