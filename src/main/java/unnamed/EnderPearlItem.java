/*
 * Defines a throwable item that, on right-click, uses up one item outside creative mode, plays a
 * sound, spawns an ArrowEntity from the player on the server side only, and records a statistic.
 * The sound name is not written in the code. Instead, the static initializer builds a small table
 * of integer constants, takes Base64 text and a key from this class's source file name, and
 * decrypts them into decodedStrings. The initializer's call order matters, because every later
 * step indexes constants and initStrings uses the parts that initParts stores.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.entity.Entity;

import net.minecraft.world.World;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EnderPearlItem extends Item
{
    /**
     * Holds the decrypted texts; its single entry is the name of the right-click sound.
     */
    private static String[] decodedStrings;
    private static int[] constants;
    /**
     * Holds the ciphertext and key cut from the file name; set to null once initStrings has used
     * them.
     */
    private static String[] encodedParts;
    
    static {
        // initConstants must run first, because initParts and initStrings both index the constants
        // array.
        initConstants();
        initParts();
        initStrings();
    }
    
    @Override
    public ItemStack2 onItemRightClick(final ItemStack2 stack, final World world, final EntityPlayer player) {
        if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
            --stack.count;
        }
        // Pitch is 0.4 divided by a value in [0.8, 1.2), so it falls between just above 0.33 and
        // 0.5; constants[2] is 0, so the first decoded string names the sound.
        world.playSound((Entity) player, EnderPearlItem.decodedStrings[EnderPearlItem.constants[2]], 0.5f, 0.4f / (itemRand.nextFloat() * 0.4f + 0.8f));
        if (isZero(world.isRemote ? 1 : 0)) {
            world.spawnEntity(new ArrowEntity(world, player));
        }
        // The statistic is looked up by this item's numeric id.
        player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
        return stack;
    }
    
    private static void initConstants() {
        (constants = new int[4])[0] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
        EnderPearlItem.constants[1] = " ".length();
        // Both XOR pairs give 0x59, so masking with its complement yields 0.
        EnderPearlItem.constants[2] = ((0x26 ^ 0x7f) & ~(0x67 ^ 0x3e));
        // 1 << 1 = 2, which Cipher.init treats as DECRYPT_MODE.
        EnderPearlItem.constants[3] = (" ".length() << " ".length());
    }
    
    public EnderPearlItem() {
        this.maxStackSize = EnderPearlItem.constants[0];
        this.setCreativeTab(CreativeTab.LAVA_BUCKET_TAB);
    }
    
    // Decodes Base64 text and decrypts it with Blowfish, keyed by the MD5 digest of keyText
    private static String decrypt(final String encodedText, final String keyText) {
        try {
            // The MD5 digest always yields a 16-byte key, whatever the key text's length.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(EnderPearlItem.constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            // Any failure, such as bad Base64 or padding, is printed and yields null rather than
            // throwing out of the static initializer.
            return null;
        }
    }
    
    private static void initStrings() {
        (EnderPearlItem.decodedStrings = new String[EnderPearlItem.constants[1]])[EnderPearlItem.constants[2]] = decrypt(EnderPearlItem.encodedParts[EnderPearlItem.constants[2]], EnderPearlItem.encodedParts[EnderPearlItem.constants[1]]);
        EnderPearlItem.encodedParts = null;
    }
    
    // The encrypted text and its key are read from the source file name of this class
    private static void initParts() {
        // Frame 0 is initParts itself, so this is the name of the source file compiled into this
        // class.
        final String fileName = new Exception().getStackTrace()[EnderPearlItem.constants[2]].getFileName();
        // Keeps the text after the first "ä" up to the last "ü" and splits it on "ö"; if no "ü" is
        // present, lastIndexOf returns -1 and substring throws.
        EnderPearlItem.encodedParts = fileName.substring(fileName.indexOf("ä") + EnderPearlItem.constants[1], fileName.lastIndexOf("ü")).split("ö");
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
}
