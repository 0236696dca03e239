/*
 * Wraps a 27-slot base inventory so that opening and closing it powers an AnimatedBlockEntity up
 * and down, and that entity can veto player access. loadItems and collectStacks convert the slots
 * to and from a list tag, storing each stack with a byte slot index. The static block must fill
 * constants before initNameParts and initStrings, because both index into it. initStrings consumes
 * nameParts and then drops it.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ItemHandlerAdapter extends ItemInventory2 {
    /**
     * Set through setHandler and cleared in onClose, so it must be set again before each open for
     * powerUp to be called.
     */
    private AnimatedBlockEntity handler;
    private static String[] nameParts;
    /**
     * Index 0 is the inventory name, index 1 the slot key read by loadItems, and index 2 the slot
     * key written by collectStacks.
     */
    private static String[] decodedStrings;
    private static int[] constants;
    
    static {
       initConstants();
       initNameParts();
       initStrings();
    }
    
    public void setHandler(AnimatedBlockEntity newHandler) {
        handler = newHandler;
    }

    public ItemHandlerAdapter() {
        // With constants[0] equal to 0, this passes decodedStrings[0], false and 27.
        super(decodedStrings[constants[0]] , constants[0] != 0, constants[1]);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    // The encoded string table is carried in this class's source file name.
    private static void initNameParts() {
        // Frame 0 is this method's own frame, so this yields the declaring class's source file
        // name.
        String fullName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The +1 skips the opening marker. The parts run up to the last closing marker and are
        // split on the separator.
        nameParts = fullName.substring(fullName.indexOf("\u00e4") + constants[2], fullName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    // from: Inventory interface
    @Override
    public void onClose(EntityPlayer entityplayer) {
        if(isNotNull(handler)) { handler.powerDown(); }
        super.onClose(entityplayer);

        // Dropped after super.onClose, so a later open does nothing to the old entity.
        handler = null;
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    
    // from: Inventory interface
    @Override
    public void onOpen(EntityPlayer entityplayer) {
        if(isNotNull(handler)) { handler.powerUp(); }
        super.onOpen(entityplayer);
    }
    
    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    
    // from: Inventory interface
    @Override
    public boolean isUsableByPlayer(EntityPlayer entityplayer) {
        // The ternary maps true to 1 and false to 0, so this branch runs only when canInteractWith
        // is false, and it returns false. The handler can deny access but never grant it.
        if(isNotNull(handler) && isZero((handler.canInteractWith(entityplayer)) ? constants[2] : constants[0])) {
            return constants[0] != 0;
        }
        return super.isUsableByPlayer(entityplayer);
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String xorDecode(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] chars = key.toCharArray();
        // j moves with i, so the key repeats through j % chars.length.
        for (int i = constants[0], j = constants[0]; isLess(i, s.toCharArray().length); i++, j++) {
            sb  .append((char) (s.toCharArray()[i] ^ chars[j % chars.length]));
        }
        return String.valueOf(sb);

        
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static String desDecrypt(String strToDecrypt, String secret) {
        try {
            // The 16-byte MD5 digest is cut to its first 8 bytes, the key length DES needs.
            SecretKeySpec key = new SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)),
                    constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[4] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(constants[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure it prints the trace and returns null, which leaves that string entry
            // null.
            e.printStackTrace();
        }
        return null;
    }

    
    public void loadItems(ListTag itemList) {
        // Clearing every slot first means slots missing from the list end up empty.
        for(int i = constants[0]; isLess(i, getSize()); i++) setStack(i, null);

        for(int i = constants[0]; isLess(i, itemList.size()); i++) {
            CompoundTag itemTag = itemList.getCompound(i);
            // The & 255 mask turns the signed byte into 0..255, so a stored -1 reads as 255.
            // Positions at or beyond getSize are skipped.
            int position = itemTag.getByte(decodedStrings[constants[2]]) & constants[3];
            if(isNonNegative(position) && isLess(position, getSize())) {
                setStack(position, ItemStack2.loadFromTag(itemTag));
            }
        }
    }

    private static void initStrings() {
        decodedStrings = new String[constants[5]] ;
        // The parts pair as (0, key 1), (2, key 3) and (4, key 5).
        decodedStrings[constants[0]] = xorDecode(nameParts[constants[0]], nameParts[constants[2]]);
        decodedStrings[constants[2]] = desDecrypt(nameParts[constants[4]], nameParts[constants[5]]);
        decodedStrings[constants[4]] = xorDecode(nameParts[constants[6]], nameParts[constants[7]]);
        nameParts = null;
    }

    
    public ListTag collectStacks() {
        ListTag listTag = new ListTag();
        for (int i = constants[0]; isLess(i, getSize()); i++) {
            ItemStack2 stack = getStack(i);
            // Empty slots are skipped, so the list holds only occupied slots.
            if(isNotNull(stack)) {
                CompoundTag tag = new CompoundTag();
                // Indexes above 127 wrap to negative bytes here, and the 255 mask on load maps
                // them back.
                tag.putByte(decodedStrings[constants[4]], (byte) i);
                stack.writeToNbt(tag);
                listTag.add(tag);
            }
        }
        return listTag;
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = 0;
        constants[1] = 27;
        constants[2] = 1;
        constants[3] = 255;
        constants[4] = 2;
        constants[5] = 3;
        constants[6] = 4;
        constants[7] = 5;
        constants[8] = 8;
    }
}
