/*
 * Defines a crafting rule that combines one Items.writtenBook with one or more Items.writableBook
 * items from a grid into copies of the written book. A static initializer first fills
 * intConstants, then reads encodedStrings from the source file name, then decrypts the single tag
 * key into stringTable; each step indexes arrays built by the one before it, so the order matters.
 * isValidFor and getResult scan the grid the same way, getResult adds the generation limit and
 * builds the copy, and getDrops reports the first LockedItem stack at its slot.
 */
package unnamed;

import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PatternMatcher implements Recipe {
    private static String[] stringTable;
    private static int[] intConstants;
    private static String[] encodedStrings;

    static {
        // Must run first, since every later step reads its indexes and limits from intConstants.
        initIntConstants();
        loadKeyTable();
        initStringTable();
    }

    private static boolean isSameRef(Object a, Object b) {
        return a == b;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static void initStringTable() {
        // Sized to one entry; only index 0 is filled, with the ciphertext in encodedStrings[0]
        // decrypted using encodedStrings[1] as the key.
        stringTable = new String[intConstants[1]];
        stringTable[intConstants[0]] = decrypt(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        // Released after use, so the table can be built only once; a second call would read a null
        // array.
        encodedStrings = null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // DES key is the first 8 bytes of the MD5 digest of the key string
    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(
                MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; intConstants[4] is 8, the DES key length in bytes
            // used above.
            cipher.init(intConstants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure prints the stack trace and yields null, which would leave stringTable[0]
            // null.
            return null;
        }
    }

    @Override
    public ItemStack2 getDefault() {
        return null;
    }

    @Override
    public ItemStack2 getResult(SimpleInventory grid) {
        // Counts Items.writableBook items, starting at 0.
        int gearCount = intConstants[0];
        ItemStack2 stack = null;
        // Empty slots are skipped, a second Items.writtenBook item rejects the grid, and anything other than
        // Items.writtenBook or Items.writableBook rejects it.
        for (int i = intConstants[0]; isLessThan(i, grid.getSize()); i++) {
            ItemStack2 current = grid.getStack(i);
            if (isNull(current)) {
                continue;
            }
            if (isSameRef(current.getItem(), Items.writtenBook)) {
                if (isNotNull(stack)) {
                    return null;
                }
                stack = current;
                continue;
            }
            if (!isSameRef(current.getItem(), Items.writableBook)) {
                return null;
            }
            gearCount++;
        }
        // For example, three Items.writableBook items and a stack whose abd.h is 0 give a new stack of count 3
        // stored with value 1; abd.h of 2 or more gives no result.
        if (isNotNull(stack) && isGreaterOrEqual(gearCount, intConstants[1]) && !isGreaterOrEqual(LockedItem.getGeneration(stack), intConstants[2])) {
            // One copy per writable book, so the result count equals gearCount.
            ItemStack2 newStack = new ItemStack2(Items.writtenBook, gearCount);
            newStack.setTag((CompoundTag) stack.getTag().copy());
            // Stores the source generation plus one under the key held in stringTable[0].
            newStack.getTag().putInt(stringTable[intConstants[0]], LockedItem.getGeneration(stack) + intConstants[1]);
            if (isNonZero(stack.hasDisplayName() ? 1 : 0)) {
                newStack.setCustomName(stack.getDisplayName());
            }
            return newStack;
        }
        return null;
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 9;
        intConstants[4] = 8;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    @Override
    public int getCount() {
        // Returns 9, taken from intConstants[3].
        return intConstants[3];
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    // The encrypted string table and its key are stored in the source file name between the marker characters
    private static void loadKeyTable() {
        // Frame 0 is this method itself, so getFileName gives the name of the source file that
        // declares the class.
        String className = new Exception().getStackTrace()[intConstants[0]].getFileName();
        int startIndex = className.indexOf("ä") + intConstants[1];
        int endIndex = className.lastIndexOf("ü");
        String subString = className.substring(startIndex, endIndex);
        // Index 0 holds the ciphertext and index 1 its key, as initStringTable expects.
        encodedStrings = subString.split("ö");
    }

    @Override
    public boolean isValidFor(SimpleInventory grid, World world) {
        int gearCount = intConstants[0];
        ItemStack2 stack = null;
        for (int i = intConstants[0]; isLessThan(i, grid.getSize()); i++) {
            ItemStack2 current = grid.getStack(i);
            if (isNull(current)) {
                continue;
            }
            if (isSameRef(current.getItem(), Items.writtenBook)) {
                if (isNotNull(stack)) {
                    return false;
                }
                stack = current;
                continue;
            }
            if (!isSameRef(current.getItem(), Items.writableBook)) {
                return false;
            }
            gearCount++;
        }
        // Unlike a(xp), this does not check LockedItem.getGeneration(stack).
        return isNotNull(stack) && isPositive(gearCount) ? intConstants[1] != 0 : intConstants[0] != 0;
    }

    @Override
    public ItemStack2[] getDrops(SimpleInventory grid) {
        // Same length as the grid, so each entry lines up with its slot; unset slots stay null.
        ItemStack2[] remnants = new ItemStack2[grid.getSize()];
        for (int i = intConstants[0]; isLessThan(i, remnants.length); i++) {
            ItemStack2 stack = grid.getStack(i);
            if (isNotNull(stack) && isNonZero(stack.getItem() instanceof LockedItem ? 1 : 0)) {
                remnants[i] = stack;
                // Stops at the first LockedItem stack, so at most one entry is non-null, and it
                // holds the same stack object taken from the grid.
                break;
            }
        }
        return remnants;
    }
}
