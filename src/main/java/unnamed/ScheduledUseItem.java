/*
 * Defines a fishing-rod-style item: right-click reels in an existing hook, or, with none out,
 * plays a sound, spawns an EntityFishHook on the server and records a stat. Its single sound name
 * is decoded at class load by the same three-step static block. initConstants must run before the
 * parts are loaded and decrypted because both steps index into constants.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;

import net.minecraft.item.Item;
import net.minecraft.world.World;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ScheduledUseItem extends Item {
    private static String[] encryptedParts;
    private static String[] strings;
    /**
     * constants[0], 64, is the max damage; constants[1], 1, serves as a count, an index and the
     * true value; constants[2], 0, is an index; constants[3], 2, is Cipher.DECRYPT_MODE.
     */
    private static int[] constants;

    // ---- Static block ----
    static {
        initConstants();
        loadEncryptedParts();
        decryptStrings();
    }

    // ---- Helper methods ----
    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    // ---- Initialization methods ----
    // The encrypted string table is stored in the class's source file name
    private static void loadEncryptedParts() {
        // Frame 0 is this method, so the name read is this class's source file; the parts sit
        // between ä and ü and are split on ö.
        String fileName = new Exception().getStackTrace()[constants[2]].getFileName();
        encryptedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void decryptStrings() {
        // There is one slot, the sound name, decrypted from part 0 with part 1 as its key.
        strings = new String[constants[1]];
        strings[constants[2]] = blowfishDecrypt(encryptedParts[constants[2]], encryptedParts[constants[1]]);
        encryptedParts = null;
    }

    private static String blowfishDecrypt(String encrypted, String key) {
        try {
            // The full 16-byte MD5 digest of the key string becomes the Blowfish key.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure is printed and returns null, leaving the sound name null.
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = 64;
        constants[1] = 1;
        constants[2] = 0;
        constants[3] = 2;
    }

    // ---- Overridden methods ----
    @Override
    public int getEnchantability() {
        return constants[1];
    }

    @Override
    public ItemStack2 onItemRightClick(ItemStack2 stack, World world, EntityPlayer player) {
        if (isNotNull(player.fishEntity)) {
            // When a hook is out, the int that reelIn returns goes straight to stack.drop together
            // with the player.
            int id = player.fishEntity.reelIn();
            stack.drop(id, player);
            player.swingItem();
            "".length();
            if (null != null) return null;
        } else {
            // Pitch is 0.4 divided by 0.8 plus a scaled random float; if nextFloat yields 0.5, the
            // pitch is 0.4 / 1.0 = 0.4.
            world.playSound((Entity) player, strings[constants[2]], 0.5F, 0.4F / (random.nextFloat() * 0.4F + 0.8F));
            // The hook entity is spawned only on the server; the sound, the swing and the stat run
            // on both sides.
            if (isZero(world.isRemote ? 1 : 0)) {
                world.spawnEntity(new EntityFishHook(world, player));
                "".length();
            }
            player.swingItem();
            // The stat is looked up in ObjectRegistry.sideSlots by this item's id.
            player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
        }
        return stack;
    }

    public ScheduledUseItem() {
        // Max damage is 64 and the stack size is 1, so each stack holds a single item.
        setMaxDamage(constants[0]);
        "".length();
        setMaxStackSize(constants[1]);
        "".length();
        setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
        "".length();
    }

    @Override
    public boolean isFull3D() {
        // constants[1] is 1, so this returns true; shouldRotate below does the same.
        return constants[1] != 0;
    }

    @Override
    public boolean isTool(ItemStack2 stack) {
        return super.isTool(stack);
    }

    @Override
    public boolean shouldRotate() {
        return constants[1] != 0;
    }
}
