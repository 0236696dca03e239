/*
 * A one-slot Inventory backed by a length-1 array. Every index argument is ignored and slot 0 is
 * always used. Its name is decrypted once in the static block from parts of the source file name
 * and is wrapped by createComponent.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SingleSlotContainer implements Inventory {
    
    private static int[] constants;
    private static String[] decodedStrings;
    private static String[] nameParts;

    /**
     * The size comes from constants, which the static block fills before any instance exists.
     */
    private ItemStack2[] slots = new ItemStack2[constants[0]];

    static {
        initConstants();

        initNameParts();
        initStrings();
    }
    
    private static void initConstants() {
        constants = new int[4];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 64;
        constants[3] = 2;
    }
    
    private static void initStrings() {
        decodedStrings = new String[constants[0]];
        // This decrypts part 0 with part 1 as the secret, then frees the parts.
        decodedStrings[constants[1]] = blowfishDecrypt(nameParts[constants[1]], nameParts[constants[0]]);
        nameParts = null;
    }
    
    private static boolean isNotNull(Object o) {
        return o != null;
    }

    // from: Inventory interface
    @Override
    public ItemStack2 splitStack(int direction, int amount) {
        // The amount is ignored, so the whole stack is removed.
        if(isNotNull(slots[constants[1]])) {
            ItemStack2 stack = slots[constants[1]];
            slots[constants[1]] = null;
            return stack;
        }
        return null;
    }

    // from: Inventory interface
    @Override
    public boolean isItemValidForSlot(int direction, ItemStack2 stack) {
        // Always true, so any stack is accepted.
        return constants[0] != 0;
    }

    // from: Inventory interface
    @Override
    public boolean isSingleSlot() {
        // Returns false, since constants[1] is 0.
        return constants[1] != 0;
    }

    // from: Inventory interface
    @Override
    public void reset() { }

    // The encoded string table is carried in this class's source file name.
    private static void initNameParts() {
        String fullName = new Exception().getStackTrace()[constants[1]].getFileName();
        // constants[0] (1) skips the opening marker, and constants[1] (0) picked this method's own
        // frame.
        nameParts = fullName.substring(fullName.indexOf("\u00e4") + constants[0], fullName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String blowfishDecrypt(String strToDecrypt, String secret) {
        try {
            // The full 16-byte MD5 digest becomes the Blowfish key.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // from: Inventory interface
    @Override
    public ItemStack2 getStack(int direction) {
        return slots[constants[1]];
    }

    // from: Inventory interface
    @Override
    public String getName() {
        return decodedStrings[constants[1]];
    }

    // from: Inventory interface
    @Override
    public int getMaxStackSize() {
        // 64.
        return constants[2];
    }

    // from: Inventory interface
    @Override
    public int getFirstSlot() {
        return constants[1];
    }

    // from: Inventory interface
    @Override
    public int getField(int direction) {
        return constants[1];
    }
    
    // from: Inventory interface
    @Override
    public Term createComponent() {
        // Because isSingleSlot is false, this always builds a MessageTemplate with the name and an
        // empty argument array.
        return isSingleSlot() ? new EncryptedText(getName()) : new MessageTemplate(getName(), new Object[constants[1]]);
    }

    // from: Inventory interface
    @Override
    public void onRangeChanged(int direction, int slot) {
    }

    // from: Inventory interface
    @Override
    public void setStack(int direction, ItemStack2 stack) {
        // This overwrites slot 0 with no stack-size check.
        slots[constants[1]] = stack;
    }

    // from: Inventory interface
    @Override
    public void onOpen(EntityPlayer playerEntity) {
    }

    // from: Inventory interface
    @Override
    public void onClose(EntityPlayer playerEntity) {
    }

    // from: Inventory interface
    @Override
    public boolean isUsableByPlayer(EntityPlayer playerEntity) {
        return constants[0] != 0;
    }

    // from: Inventory interface
    @Override
    public ItemStack2 takeStack(int direction) {
        // Behaves the same as splitStack.
        if(isNotNull(slots[constants[1]])) {
            ItemStack2 stack = slots[constants[1]];
            slots[constants[1]] = null;
            return stack;
        }
        return null;
    }

    // from: Inventory interface
    @Override
    public int getSize() {
        return constants[0];
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    // from: Inventory interface
    @Override
    public void clear() {
        // slots has length 1, so this clears only slot 0.
        for(int i = constants[1]; isLess(i, slots.length); i++) slots[i] = null;
    }
}
