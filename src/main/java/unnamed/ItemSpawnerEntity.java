/*
 * A mushroom-cow-like animal whose interact method handles bowls and shears. A bowl is turned into
 * mushroom stew. Shears replace this entity with a plain AnimalEntity that copies its position,
 * health, body yaw and name, drop red mushrooms and play a sound. The static initializer must run
 * in this order: initConstants, then loadEncryptedParts, then initStrings. The later steps index
 * with constants, and initStrings reads encryptedParts. The decrypted sound name is the only text
 * stored in decryptedStrings.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ItemSpawnerEntity extends AnimalEntity
{
	private static String[] decryptedStrings;
	/**
	 * Values set by initConstants: [0]=1, [1]=0, [2]=5, [3]=8, [4]=2.
	 */
	private static int[] constants;
	/**
	 * Index 0 holds the ciphertext and index 1 the key text; the array is set to null once
	 * decryption is done.
	 */
	private static String[] encryptedParts;
	
	private static boolean isNonZero(final int n) {
        return n != 0;
    }
	
	private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
	
	private static boolean isNotNull(final Object o) {
        return o != null;
    }
	
	private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
	
	public ItemSpawnerEntity(final World world2) {
        super(world2);
        this.setSize(0.9f, 1.3f);
        this.blockType = Blocks.mycelium;
    }
	
	private static boolean isNonNegative(final int n) {
	        return n >= 0;
	    }
	
	private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
	
	@Override
	public boolean interact(final EntityPlayer entityPlayer4) {
        final ItemStack2 heldItem = entityPlayer4.inventory.getCurrentItem();
        // Both item branches need a growing age of zero or more, so they skip babies, whose age is
        // negative.
        if (isNotNull(heldItem) && isSame(heldItem.getItem(), Items.bowl) && isNonNegative(this.getGrowingAge())) {
            // If the stack is a single bowl (count 1), that slot is overwritten with stew instead
            // of adding a new item.
            if (isEqual(heldItem.count, ItemSpawnerEntity.constants[0])) {
                entityPlayer4.inventory.setStack(entityPlayer4.inventory.currentItem, new ItemStack2(Items.mushroom_stew));
                return ItemSpawnerEntity.constants[0] != 0;
            }
            // Otherwise stew is added to the inventory, and one bowl is taken only if the add
            // succeeded and the player is not in creative mode.
            if (isNonZero(entityPlayer4.inventory.addItemStackToInventory(new ItemStack2(Items.mushroom_stew)) ? 1 : 0) && isZero(entityPlayer4.capabilities.isCreativeMode ? 1 : 0)) {
                entityPlayer4.inventory.splitStack(entityPlayer4.inventory.currentItem, ItemSpawnerEntity.constants[0]);
                return ItemSpawnerEntity.constants[0] != 0;
            }
        }
        if (isNotNull(heldItem) && isSame(heldItem.getItem(), Items.shears) && isNonNegative(this.getGrowingAge())) {
            this.setDead();
            this.world.spawnParticle(ParticleType.EXPLOSION_LARGE, this.posX, this.posY + this.height / 2.0f, this.posZ, 0.0, 0.0, 0.0, new int[ItemSpawnerEntity.constants[1]]);
            // The particles are spawned on every side, but the replacement entity, drops and sound
            // happen only when the world is not remote.
            if (isZero(this.world.isRemote ? 1 : 0)) {
                final AnimalEntity animalEntity = new AnimalEntity(this.world);
                animalEntity.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
                animalEntity.setHealth(this.getHealth());
                animalEntity.bodyYaw = this.bodyYaw;
                if (isNonZero(this.hasCustomName() ? 1 : 0)) {
                    animalEntity.setCustomNameTag(this.getCustomNameTag());
                }
                this.world.spawnEntity(animalEntity);
                // The loop counts from constants[1]=0 up to constants[2]=5, so five red mushroom
                // items spawn at the top of the entity.
                int i = ItemSpawnerEntity.constants[1];
                while (isLessThan(i, ItemSpawnerEntity.constants[2])) {
                    this.world.spawnEntity(new EntityItem2(this.world, this.posX, this.posY + this.height, this.posZ, new ItemStack2(Blocks.redMushroom)));
                    ++i;
                    if (" ".length() << " ".length() < " ".length() << " ".length()) {
                        return ("   ".length() << (" ".length() << " ".length())
                                & ("   ".length() << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
                    }
                }
                heldItem.drop(ItemSpawnerEntity.constants[0], entityPlayer4);
                // This plays decryptedStrings[0], which is null if decryption failed.
                this.playSound(ItemSpawnerEntity.decryptedStrings[ItemSpawnerEntity.constants[1]], 1.0f, 1.0f);
            }
            // Both item branches return true, since constants[0] is 1.
            return ItemSpawnerEntity.constants[0] != 0;
        }
        return super.interact(entityPlayer4);
    }
	
	private static boolean isZero(final int n) {
        return n == 0;
    }
	
	@Override
	public AgeableMob createChild(final AgeableMob ageableMob) {
        // The parent argument is ignored, and the child is a fresh ItemSpawnerEntity in this
        // world.
        return this.createSpawnerChild(ageableMob);
    }
	
	@Override
	public AnimalEntity createOffspring(final AgeableMob ageableMob) {
        return this.createSpawnerChild(ageableMob);
    }
	
	private static void initConstants() {
        (ItemSpawnerEntity.constants = new int[5])[0] = " ".length();
        // Here 0x12^3 and 0x4E^0x5F are both 17, and 17<<2 is 68, so 68 & ~68 gives 0.
        ItemSpawnerEntity.constants[1] = ((0x12 ^ 3) << (" ".length() << " ".length()) & ~((0x4E ^ 0x5F) << (" ".length() << " ".length())));
        // The sum 157+147-303+190 is 191, and (5^0x58)<<1 is 93<<1 = 186, so 191^186 gives 5.
        ItemSpawnerEntity.constants[2] = (157 + 147 - 303 + 190 ^ (5 ^ 0x58) << " ".length());
        ItemSpawnerEntity.constants[3] = " ".length() << "   ".length();
        ItemSpawnerEntity.constants[4] = " ".length() << " ".length();
    }
	
	// The encrypted string and its key are taken from this class's source file name.
	private static void loadEncryptedParts() {
        // Stack frame 0 is this method itself, so the file name read is this class's own source
        // file. The text between the first ä and the last ü is then split on ö.
        final String fileName = new Exception().getStackTrace()[ItemSpawnerEntity.constants[1]].getFileName();
        ItemSpawnerEntity.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + ItemSpawnerEntity.constants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
	
	public ItemSpawnerEntity createSpawnerChild(final AgeableMob ageableMob) {
        final ItemSpawnerEntity itemSpawnerEntity = new ItemSpawnerEntity(this.world);
        return itemSpawnerEntity;
    }
	
	// DES-decrypts a Base64 string with a key made from the MD5 digest of the given key text.
	private static String decrypt(String encrypted, final String key) {
        try {
            // The 16-byte MD5 digest is cut to constants[3]=8 bytes, which is the DES key length.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ItemSpawnerEntity.constants[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[4]=2 is the value of Cipher.DECRYPT_MODE.
            cipher.init(ItemSpawnerEntity.constants[4], secretKeySpec);
            encrypted = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as a bad key or bad Base64, prints the stack trace and yields null
            // instead of throwing.
            ex.printStackTrace();
            encrypted = null;
        }
        return encrypted;
    }
	
	static {
        initConstants();
        loadEncryptedParts();
        initStrings();
    }
	
	private static void initStrings() {
        (ItemSpawnerEntity.decryptedStrings = new String[ItemSpawnerEntity.constants[0]])[ItemSpawnerEntity.constants[1]] = decrypt(ItemSpawnerEntity.encryptedParts[ItemSpawnerEntity.constants[1]], ItemSpawnerEntity.encryptedParts[ItemSpawnerEntity.constants[0]]);
        ItemSpawnerEntity.encryptedParts = null;
    }
}
