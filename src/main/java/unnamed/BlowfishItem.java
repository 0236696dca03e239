/*
 * Defines an item that is used up one at a time outside creative mode, plays a sound, spawns a
 * SmokeEntity on the server side and records a player stat. The sound name is decrypted once, at
 * class load. The static block must run its three steps in this order. The integer table supplies
 * every index and cipher mode used afterwards. The file-name parts then supply the ciphertext and
 * its key, and decryption fills the sound name and drops the parts.
 */
package unnamed;

import net.minecraft.entity.Entity;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishItem extends Item {
    private static int[] intConstants;
    private static String[] fileNameParts;
    private static String[] decryptedStrings;

    static {
        initIntTable();
        loadFileNameStrings();
        initDecryptedStrings();
    }

    public BlowfishItem() {
        // 1 << (1 << (1 << 1)) is 1 << 4, so stacks of this item hold at most 16.
        this.maxStackSize = intConstants[0];
        this.setCreativeTab(CreativeTab.STICK_TAB);
    }

    @Override
    public ItemStack2 onItemUse(ItemStack2 stack, World world, EntityPlayer player) {
        if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
            --stack.count;
        }

        // The denominator lies in [0.8, 1.2), so the pitch falls between about 0.33 and 0.5; the
        // sound name is the string decrypted into slot 0.
        world.playSoundAtEntity((Entity) player, decryptedStrings[intConstants[2]], 0.5F, 0.4F / (itemRand.nextFloat() * 0.4F + 0.8F));

        // Only a non-remote world spawns the entity, so the client side adds none of its own.
        if (isZero(world.isRemote ? 1 : 0)) {
            world.spawnEntity(new SmokeEntity(world, player));
        }

        player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
        return stack;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initIntTable() {
        intConstants = new int[4];
        intConstants[0] = 1 << (1 << (1 << 1));
        intConstants[1] = 1;
        // Both XORs give 0x45, and 0x45 & ~0x45 is 0, so this index is 0; it selects stack frame 0
        // and the first string slot.
        intConstants[2] = (0xF1 ^ 0xB4) & ~(0xF3 ^ 0xB6);
        // 2 equals Cipher.DECRYPT_MODE, which decryptBlowfish passes to cipher.init.
        intConstants[3] = 1 << 1;
    }

    private static void initDecryptedStrings() {
        decryptedStrings = new String[intConstants[1]];
        // Part 0 is the ciphertext and part 1 its key; the parts array is cleared because nothing
        // reads it afterwards.
        decryptedStrings[intConstants[2]] = decryptBlowfish(fileNameParts[intConstants[2]], fileNameParts[intConstants[1]]);
        fileNameParts = null;
    }

    // The encrypted strings and their keys are carried in this class's source file name
    private static void loadFileNameStrings() {
        // Frame 0 is this method itself, so this yields the source file name of this class; the
        // text between the first "ä" and the last "ü" is split on "ö".
        String fileName = (new Exception()).getStackTrace()[intConstants[2]].getFileName();
        fileNameParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            // The 16-byte MD5 digest of the key text becomes the Blowfish key; "Blowfish" alone
            // leaves mode and padding to the provider's default.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key or bad padding is printed and yields null, which leaves the
            // sound name null.
            e.printStackTrace();
            return null;
        }
    }
}
