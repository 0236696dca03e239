/*
 * Holds a fixed width-by-height array of item stacks, reports changes from splitStack and setStack
 * to an owning container, and answers most Inventory queries from a small static table of numbers.
 * The display name is a static string decoded once at class load. The static initializer fills the
 * number table, cuts two parts out of the source file name, then decodes them, and each step needs
 * the one before it.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SimpleInventory implements Inventory {
    private final int width;
    private final int height;
    /**
     * Row-major storage: position (x, y) sits at index x + y * width, so width 3 puts (1, 2) at 7.
     */
    private final ItemStack2[] slots;
    private final Container owner;
    private static String[] encodedParts;
    private static String[] strings;
    private static int[] constants;

    public SimpleInventory(Container owner, int width, int height) {
        int size = width * height;
        this.slots = new ItemStack2[size];
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getSize() {
        return this.slots.length;
    }

    public ItemStack2 getStackAt(int x, int y) {
        return x >= 0 && x < this.width && y >= 0 && y <= this.height ? this.getStack(x + y * this.width) : null;
    }

    @Override
    public ItemStack2 getStack(int index) {
        // Only indices at or past the size are screened here; all others read the array directly.
        return index >= this.getSize() ? null : this.slots[index];
    }

    @Override
    public Term getTitle() {
        // isDirty reads constants[0], which is 0, so this gives a MessageTemplate with no
        // arguments.
        return this.isDirty() ? new EncryptedText(this.getName()) : new MessageTemplate(this.getName(), new Object[0]);
    }

    @Override
    public String getName() {
        // constants[0] is 0, the only entry of the one-element string table.
        return strings[constants[0]];
    }

    @Override
    public int getMaxStackSize() {
        return constants[1];
    }

    @Override
    public void markDirty() {
    }

    @Override
    public boolean isUsableByPlayer(EntityPlayer player) {
        // constants[2] is 1, so this returns true for every player.
        return constants[2] != 0;
    }

    @Override
    public void onOpen(EntityPlayer player) {
    }

    @Override
    public void onClose(EntityPlayer player) {
    }

    @Override
    public boolean isItemValidForSlot(int index, ItemStack2 stack) {
        return constants[2] != 0;
    }

    @Override
    public int getField(int id) {
        return constants[0];
    }

    @Override
    public void setField(int id, int value) {
    }

    @Override
    public int getFieldCount() {
        return constants[0];
    }

    @Override
    public void clear() {
        // Starts at constants[0], which is 0, so every slot is emptied without notifying the
        // owner.
        for(int i = constants[0]; i < this.slots.length; ++i) {
            this.slots[i] = null;
        }

    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public ItemStack2 splitStack(int index, int amount) {
        if (this.slots[index] != null) {
            ItemStack2 result;
            // When the request covers the whole stack, that stack object itself is handed over and
            // the slot emptied; otherwise the requested amount is split off and the slot cleared
            // only if nothing remains.
            if (this.slots[index].count <= amount) {
                result = this.slots[index];
                this.slots[index] = null;
                this.owner.onContainerChanged(this);
                return result;
            } else {
                result = this.slots[index].splitStack(amount);
                if (this.slots[index].count == 0) {
                    this.slots[index] = null;
                }

                this.owner.onContainerChanged(this);
                return result;
            }
        } else {
            return null;
        }
    }

    @Override
    public ItemStack2 removeStack(int index) {
        // Empties the slot and returns its stack without calling onContainerChanged, unlike
        // splitStack and setStack.
        if (this.slots[index] != null) {
            ItemStack2 stack = this.slots[index];
            this.slots[index] = null;
            return stack;
        } else {
            return null;
        }
    }

    @Override
    public void setStack(int index, ItemStack2 stack) {
        // Stores the given reference as is, null included, then notifies the owner.
        this.slots[index] = stack;
        this.owner.onContainerChanged(this);
    }

    @Override
    public boolean isDirty() {
        return constants[0] != 0;
    }

    private static void initIntConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 64;
        constants[2] = 1;
    }

    // The encoded string and its key are taken from this class's source file name
    private static void initEncodedParts() {
        // Index 0 of a fresh exception's stack trace is this method's own frame, so getFileName
        // yields this class's source file name; the text after the first "ä" and before the last
        // "ü" is split on "ö".
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings() {
        // encodedParts[0] is the encoded text and encodedParts[1] its key; the parts are dropped
        // once the single string is decoded.
        strings = new String[constants[2]];
        strings[constants[0]] = decodeString(encodedParts[constants[0]], encodedParts[constants[2]]);
        encodedParts = null;
    }

    // Base64-decodes the text and XORs it with a repeating key
    private static String decodeString(String text, String keyEncoded) {
        // Step 1: Base64 decode the input text
        Base64.Decoder decoder = Base64.getDecoder();
        // The decoded bytes are read back as UTF-8, so the XOR below acts on Java chars, not on
        // raw bytes.
        text = new String(decoder.decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        // Step 2: Symmetric XOR decryption with cyclic key
        StringBuilder decrypted = new StringBuilder();
        char[] keyArray = keyEncoded.toCharArray();
        int keyIndex = constants[0];

        // Iterate through each character of encoded text
        for(char c : text.toCharArray()) {
            // XOR with key character (cycle through key repeatedly)
            decrypted.append((char)(c ^ keyArray[keyIndex % keyArray.length]));
            // With a key of length 3, the fourth char uses key index 3 % 3 = 0 again.
            ++keyIndex;
        }

        return String.valueOf(decrypted);
    }

    static {

        // The order matters: initEncodedParts uses the constants as indices, and initStrings reads
        // the parts it produces.
        initIntConstants();
        initEncodedParts();
        initStrings();
    }

}
