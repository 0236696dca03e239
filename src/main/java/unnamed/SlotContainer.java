/*
 * Runs a three-slot inventory in which slots 0 and 1 are inputs and slot 2 shows a result built
 * from them. Changing an input through setStack or splitStack, or calling setMode, runs
 * recalculate. recalculate asks the source's MatchFinder for a match in both input orders, puts a
 * copy of the match's secondary stack in slot 2, and dispatches slot 2 to the source. The name is
 * decrypted once during class initialization. The static block must run initConstants before
 * loadStrings and initStrings, because both read the constants table.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SlotContainer implements Inventory {
    private final EntityPlayer owner;
    private final ComponentHost source;
    /**
     * Slots 0 and 1 are inputs and slot 2 (constants[1]) is the output; getSize and clear rely on
     * the length of 3.
     */
    private ItemStack2[] slots = new ItemStack2[3];
    private int mode;
    /**
     * Reset to null at the start of every recalculate, so it stays null whenever no match was
     * accepted.
     */
    private WindowSlotData matchResult;
    private static String[] decodedStrings;
    /**
     * Filled by initConstants: index 1 is 2, index 2 is 1, index 3 is 0 (98 & ~98), index 4 is 64
     * and index 5 is 8; the class reads 0, 1 and 2 from here as slot indices and flags.
     */
    private static int[] constants;
    static {initConstants(); loadStrings(); initStrings();}

    @Override
    public int getSize() {
        return this.slots.length;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    @Override
    public void markDirty() {
        this.recalculate();
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    // only the two input slots trigger a recalculation
    private boolean needsRefresh(int index) {
        int i;
        // Index 0 or 1 takes the else branch and yields 1 (true); index 2 or any other value
        // yields constants[3], which is 0 (false).
        if(isNonZero(index) && !isEqual(index, constants[2])) {
            i = constants[3];
        } else {
            i = constants[2];
        }
        return (i & 1) != 0;
    }

    @Override
    public int getStackLimit(int index) {
        return constants[3];
    }

    @Override
    public boolean isUsableByPlayer(EntityPlayer player) {
        int i;
        // True only when the source's getPosition result is the very same object as the player,
        // compared by reference.
        if(isSameRef(this.source.getPosition(), player)) {
            i = constants[2];
        } else {
            i = constants[3];
        }
        return (i & 1) != 0;
    }

    @Override
    public void onSlotMoved(int from, int to) {
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    @Override
    public void clear() {
        // Starts at constants[3], which is 0, so the output slot is emptied too; no recalculation
        // follows.
        for(int i = constants[3]; isLess(i, this.slots.length); i++) {
            this.slots[i] = null;
        }
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    @Override
    public int getOffset() {
        return constants[3];
    }

    @Override
    public ItemStack2 getStack(int index) {
        return this.slots[index];
    }

    public SlotContainer(EntityPlayer owner, ComponentHost source) {
        this.owner = owner;
        this.source = source;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The key is the MD5 digest of the UTF-8 key text, cut to its first 8 bytes
            // (constants[5]), the DES key length.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[1] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[1], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure yields null, which would make decodedStrings[0] and getName null.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getMaxStackSize() {
        return constants[4];
    }

    @Override
    public Term createContainerView() {
        // isAvailable always returns false, so the MessageTemplate branch runs with an empty
        // argument array.
        if(isNonZero(isAvailable() ? 1 : 0)) {
            return new EncryptedText(this.getName());
        } else {
            return new MessageTemplate(this.getName(), new Object[constants[3]]);
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    @Override
    public void onOpen(EntityPlayer player) { }

    private static boolean isNull(Object o) {
        return o == null;
    }

    @Override
    public void setStack(int index, ItemStack2 stack) {
        this.slots[index] = stack;
        if(isNotNull(stack)) {
            // A 70-item stack is stored and then cut to 64 in place, on the caller's own object.
            if(isGreater(stack.count, this.getMaxStackSize())) {
                stack.count = this.getMaxStackSize();
            }
        }
        // Setting slot 2 never refreshes, so the setStack calls inside recalculate cannot recurse.
        if(isNonZero(this.needsRefresh(index) ? 1 : 0)) {
            this.markDirty();
        }
    }

    public void setMode(int value) {
        this.mode = value;
        this.markDirty();
    }

    // the encoded strings and their key are packed into the source file name
    private static void loadStrings() {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // Frame 0 is loadStrings itself, so this is the name of the source file that declares this
        // class.
        String fileName = stackTrace[constants[3]].getFileName();
        // Takes the text after the first "ä" up to the last "ü" and splits it on "ö"; initStrings
        // uses piece 0 as ciphertext and piece 1 as the key.
        rawStrings = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü"))
                .split("ö");
    }

    @Override
    public ItemStack2 takeStack(int index) {
        // Unlike setStack, taking a stack never calls markDirty, so slot 2 is not updated.
        if(isNotNull(this.slots[index])) {
            ItemStack2 stack = this.slots[index];
            this.slots[index] = null;
            return stack;
        } else {
            return null;
        }
    }

    /**
     * Having no initializer, this declaration cannot overwrite what the earlier static block
     * stored, despite running later in textual order.
     */
    private static String rawStrings[];

    public WindowSlotData getMatchResult() {
        return matchResult;
    }

    @Override
    public void onClose(EntityPlayer player) {
    }


    @Override
    public String getName() {
        return decodedStrings[constants[3]];
    }

    private static void initStrings() {
        decodedStrings = new String[constants[2]];
        decodedStrings[constants[3]] = decryptDes(rawStrings[constants[3]], rawStrings[constants[2]]);

        // Dropped once decryption finishes, because only decodedStrings is read afterwards.
        rawStrings = null;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 3;
        constants[1] = 1 << 1;
        constants[2] = 1 << 0;
        constants[3] = (0x8E ^ 0xBF) << 1 & ~((0x60 ^ 0x51) << 1);
        constants[4] = (1 << 0) << (3 << 1);
        constants[5] = (1 << 0) << 3;
    }

    private static boolean isSameRef(Object a, Object b) {
        return a == b;
    }

    @Override
    public boolean isAvailable() {
            return constants[3] != 0;
    }

    public void recalculate() {
        this.matchResult = null;

        ItemStack2 mainSlot = this.slots[constants[3]];
        ItemStack2 additionalSlot = this.slots[constants[2]];

        // With slot 0 empty, slot 1 moves into the main role, so a lone input in either slot is
        // handled the same way.
        if(isNull(mainSlot)) {
            mainSlot = additionalSlot;
            additionalSlot = null;
        }

        if(isNull(mainSlot)) {
            this.setStack(constants[1], null);
        } else {
            MatchFinder finder = this.source.getPaneAt(this.owner);
            // With no finder, slot 2 keeps its previous stack, yet the dispatch below still runs.
            if(isNotNull(finder)) {
                WindowSlotData wsd;
                wsd = finder.findMatch(mainSlot, additionalSlot, this.mode);
                // A match counts only when it is non-null and isFull() is false.
                if(isNotNull(wsd) && isZero(wsd.isFull() ? 1 : 0)) {
                    this.matchResult = wsd;
                    this.setStack(constants[1], wsd.getSecondary().copy());
                } else if(isNotNull(additionalSlot)) {
                    // Retries with the two inputs swapped, so input order need not match what
                    // findMatch expects.
                    wsd = finder.findMatch(additionalSlot, mainSlot, this.mode);
                    if(isNotNull(wsd) && isZero(wsd.isFull() ? 1 : 0)) {
                        this.matchResult = wsd;
                        this.setStack(constants[1], wsd.getSecondary().copy());
                    } else {
                        this.setStack(constants[1], null);
                    }
                } else {
                    this.setStack(constants[1], null);
                }
            }
        }

        // Runs on every path and passes the current slot 2 stack, which may be null.
        this.source.dispatchEvent(this.getStack(constants[1]));
    }

    @Override
    public boolean isItemValidForSlot(int index, ItemStack2 stack) {
        return constants[2] != 0;
    }

    @Override
    public ItemStack2 splitStack(int index, int amount) {
        if(isNotNull(slots[index])) {
            // The output slot is taken whole whatever the amount, with no recalculation.
            if(isEqual(index, constants[1])) {
                ItemStack2 result = slots[index];
                slots[index] = null;
                return result;
            } else if(isLessOrEqual(slots[index].count, amount)) {
                ItemStack2 result = slots[index];
                slots[index] = null;
                if(isNonZero(needsRefresh(index) ? 1 : 0)) {
                    markDirty();
                }
                return result;
            } else {
                // With a count of 10 and an amount of 4, the part is split off, and the slot is
                // cleared if its count reaches 0.
                ItemStack2 split = slots[index].splitStack(amount);
                if(isZero(slots[index].count)) {
                    slots[index] = null;
                }
                if(isNonZero(needsRefresh(index) ? 1 : 0)) {
                    markDirty();
                }
                return split;
            }
        }
        return null;
    }
}
