/*
 * A small projectile that, on the server, damages what it hits, may heal its shooter, gives living
 * targets a difficulty-scaled effect, then explodes and removes itself. A boolean flag, kept in
 * the data watcher at slot 10, raises eye height and caps the explosion resistance of some blocks.
 * A static block fills the number table first, then reads an encrypted string and its key from the
 * source file name, then decrypts the one string used as a game-rule name.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ThrownEntity extends ProjectileEntity {
   private static String[] decodedStrings;
   private static String[] encodedStrings;
   private static int[] constants;

   static {
      // Must run first: both later steps index this table.
      initConstants();
      readEncodedStrings();
      initStrings();
   }

   @Override
   public float getEyeHeight() {
      return this.hasFlag() ? 0.73F : super.getEyeHeight();
   }

   @Override
   protected void onImpact(RayTraceResult hit) {
      if (isZero(this.world.isRemote ? 1 : 0)) {
         if (isNotNull(hit.entityHit)) {
            if (isNotNull(this.shootingEntity)) {
               // Eight damage from a source built on the shooter; only when that damage lands does
               // a kill heal the shooter by 5, otherwise the attack effects are applied.
               if (isNonZero(hit.entityHit.attackEntityFrom(TextStyle.ofNode(this.shootingEntity), (float) 8) ? 1 : 0)) {
                  if (isZero(hit.entityHit.isEntityAlive() ? 1 : 0)) {
                     this.shootingEntity.heal(5.0F);
                  } else {
                     this.applyAttackEffects(this.shootingEntity, hit.entityHit);
                  }
               }
            } else {
               hit.entityHit.attackEntityFrom(TextStyle.ITALIC_STRIKETHROUGH, 5.0F);
            }

            if (isNonZero(hit.entityHit instanceof EntityLivingBase ? 1 : 0)) {
               // Seconds are 0 by default, 10 on NORMAL and 40 on HARD, so on other difficulties
               // no effect is added.
               int effectSeconds = constants[0];
               if (isSame(this.world.getDifficulty(), Difficulty.NORMAL)) {
                  effectSeconds = constants[1];
               } else if (isSame(this.world.getDifficulty(), Difficulty.HARD)) {
                  effectSeconds = constants[2];
               }

               // Duration is 20 times the seconds, so NORMAL gives 200 and HARD 800, with
               // amplifier 1.
               if (isPositive(effectSeconds)) {
                  ((EntityLivingBase)hit.entityHit)
                     .addPotionEffect(
                        new EffectInstance(
                           StatusEffect.HEALTH_BOOST.registryId,
                           constants[3] * effectSeconds,
                           constants[4]
                        )
                     );
               }
            }
         }

         // The explosion has strength 1 and a false flag, and its last argument comes from the
         // game rule named by the decrypted string.
         this.world.createExplosion(this, this.posX, this.posY, this.posZ, 1.0F, constants[0] != 0, this.world.getGameRules().getBoolean(decodedStrings[constants[0]]));
         // Runs after any hit, entity or not, so the projectile never survives an impact.
         this.setDead();
      }
   }

   public void setFlag(boolean flag) {
      int index = constants[1];
      int value;
      if (isNonZero(flag ? 1 : 0)) {
         value = constants[4];
      } else {
         value = constants[0];
      }

      // Writes 1 for true and 0 for false into watcher slot 10.
      this.dataWatcher.updateValue(index, Byte.valueOf((byte) value));
   }

   public boolean hasFlag() {
      // True only when the stored byte is exactly 1; any other value reads as false.
      return ((intsEqual(this.dataWatcher.getByte(constants[1]), constants[4]) ? constants[4] : constants[0]) & 1)
         != 0;
   }

   @Override
   public float getExplosionResistance(Explosion explosion, World world, IntPos3 pos, IBlockState2 state) {
      float resistance = super.getExplosionResistance(explosion, world, pos, state);
      Block block = state.getBlock();
      // Applies only while the flag is set and the block passes canDestroyBlock; then resistance
      // is at most 0.8.
      if (isNonZero(this.hasFlag() ? 1 : 0) && isNonZero(AnimationFrame.canDestroyBlock(block) ? 1 : 0)) {
         resistance = Math.min(0.8F, resistance);
      }

      return resistance;
   }

   @Override
   public boolean attackEntityFrom(TextStyle source, float amount) {
      // Always false, as constants[0] is 0, so the projectile ignores damage.
      return constants[0] != 0;
   }

   @Override
   public boolean canBeCollidedWith() {
      return constants[0] != 0;
   }

   @Override
   public boolean isBurning() {
      return constants[0] != 0;
   }

   @Override
   protected void entityInit() {
      // Registers slot 10 with 0; setFlag and hasFlag rely on this entry existing.
      this.dataWatcher.putTyped(constants[1], Byte.valueOf((byte) (constants[0])));
   }

   public ThrownEntity(World world, EntityLivingBase shooter, double x, double y, double z) {
      super(world, shooter, x, y, z);
      this.setSize(0.3125F, 0.3125F);
   }

   public ThrownEntity(World world, double x, double y, double z, double vx, double vy, double vz) {
      super(world, x, y, z, vx, vy, vz);
      this.setSize(0.3125F, 0.3125F);
   }

   public ThrownEntity(World world) {
      super(world);
      this.setSize(0.3125F, 0.3125F);
   }

   private static void initStrings() {
      decodedStrings = new String[constants[4]];
      decodedStrings[constants[0]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[4]]);
      encodedStrings = null;
   }

   // The encrypted string and its key are carried in this class's source file name.
   private static void readEncodedStrings() {
      // Frame 0 is this method, so the name read is this class's source file name.
      String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
      // Takes the text after the first marker and before the last one, then splits it: part 0 is
      // the ciphertext, part 1 the key.
      encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[4],
            fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         // The key is the MD5 digest of the key text cut to 8 bytes, the DES key length.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
               .digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(constants[6], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder()
               .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         // Any failure gives null, which becomes the stored game-rule name.
         return null;
      }
   }

   private static boolean intsEqual(int int1, int int2) {
      return int1 == int2;
   }

   private static boolean isZero(int zero) {
      return zero == 0;
   }

   private static boolean isSame(Object a, Object b) {
      return (a == b);
   }

   private static boolean isPositive(int i) {
      return i > 0;
   }

   private static void initConstants() {
      constants = new int[7];
      constants[0] = 0;
      constants[1] = 10;
      constants[2] = 40;
      constants[3] = 20;
      constants[4] = 1;
      constants[5] = 8;
      constants[6] = 2;
   }

   private static boolean isNonZero(int zero) {
      return zero != 0;
   }

   private static boolean isNotNull(Object o) {
      return (o != null);
   }
}
