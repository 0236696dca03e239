/*
 * Registers crafting recipes built on the item Items.emptyItem: one shaped recipe per dye colour,
 * plus the two custom recipes ItemMatcher and ItemSearcher. Each class's static initializer first
 * fills its own constants table, then reads encoded fields from its source file name, then
 * decrypts them into a string table that the recipe code reads later. ItemMatcher copies the
 * layered data from one emptyItem stack onto a second one of the same base colour. ItemSearcher
 * finds which ItemCategory the grid describes and appends an entry for it to a tag list on the
 * copied emptyItem.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringCipher {

    /**
     * Filled once by initStrings with three entries; addRecipes uses them as the first three
     * elements of each shaped recipe.
     */
    private static String[] decodedStrings;
    private static int[] constants;
    private static String[] encodedStrings;

    static {
        initConstants();
        loadEncodedStrings();
        initStrings();
    }

    private static void initStrings() {
        // Size is constants[4] = 3. Slot 0 comes from Blowfish with fields 0 and 1, slot 1 from
        // DES with fields 2 and 3, and slot 2 from DES with fields 4 and 5; in each pair the
        // second field is the key.
        decodedStrings = new String[constants[4]];
        decodedStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        decodedStrings[constants[1]] = decryptDes(encodedStrings[constants[3]], encodedStrings[constants[4]]);
        decodedStrings[constants[3]] = decryptDes(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        // The encoded fields are released once decrypted, so this must run only once.
        encodedStrings = null;
    }

    // The encoded strings are carried in the source file name, between the marker characters.
    private static void loadEncodedStrings() {
        // Frame 0 of a fresh stack trace is this method itself, so this yields the source file
        // name of this class.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The offset constants[1] = 1 skips the opening marker, and the text up to the last
        // closing marker is split on the separator into the fields.
        encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 7;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 35;
        constants[6] = 4;
        constants[7] = 5;
        constants[8] = 124;
        constants[9] = 6;
        constants[10] = 8;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The key is the MD5 digest of the UTF-8 key text cut to constants[10] = 8 bytes,
            // which is the key length DES requires.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode constants[3] = 2 is Cipher.DECRYPT_MODE; the ciphertext is Base64 text and the
            // plaintext is read back as UTF-8.
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure (bad Base64, wrong key or padding) the stack trace is printed and
            // null is returned, so the matching decodedStrings slot is left null rather than
            // stopping class loading.
            e.printStackTrace();

            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("MD5");
            // Unlike decryptDes, the full 16-byte MD5 digest is used as the key, since Blowfish
            // accepts variable-length keys.
            SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }


    /**
     * Registers all recipes with the dispatcher: one shaped recipe per DyeColor, then one instance
     * each of ItemMatcher and ItemSearcher.
     */
    void addRecipes(BreedingRegistry dispatcher) {
        for (DyeColor color : DyeColor.values()) {
            // The output is one emptyItem whose damage is the colour's dye damage.
            ItemStack2 stack = new ItemStack2(Items.emptyItem, constants[1], color.getDyeDamage());
            // Seven elements: the three decrypted strings, then two character-ingredient pairs.
            // (char) 35 is paired with a coloured block of this colour's metadata, and (char) 124
            // with Items.ingredientItem.
            Object[] ingredients = new Object[constants[2]];
            ingredients[constants[0]] = decodedStrings[constants[0]];
            ingredients[constants[1]] = decodedStrings[constants[1]];
            ingredients[constants[3]] = decodedStrings[constants[3]];
            ingredients[constants[4]] = (char) constants[5];
            ingredients[constants[6]] = new ItemStack2(Blocks.coloredBlock, constants[1], color.getMetadata());
            ingredients[constants[7]] = (char) constants[8];
            ingredients[constants[9]] = Items.ingredientItem;
            dispatcher.addShapedRecipe(stack, ingredients);

        }


        dispatcher.addRecipe(new ItemMatcher());
        dispatcher.addRecipe(new ItemSearcher());


    }

    /**
     * A two-stack recipe: an emptyItem that has layers plus an emptyItem with none and the same
     * base colour. The result is a single copy of the layered stack.
     */
    static class ItemMatcher implements Recipe {

        private static int[] constants;

        static {
            initConstants();
        }

        private static void initConstants() {
            constants = new int[3];
            constants[0] = 0;
            constants[1] = 1;
            constants[2] = 2;
        }


        private ItemMatcher() {
        }

        private static boolean isLess(int value, int limit) {
            return value < limit;
        }

        private static boolean isNull(Object value) {
            return value == null;
        }

        private static boolean isNotNull(Object value) {
            return value != null;
        }

        private static boolean isPositive(int value) {
            return value > constants[0];
        }

        private static boolean isZero(int value) {
            return value == constants[0];
        }

        private static boolean isNotEqual(int value, int other) {
            return value != other;
        }

        private static boolean isNonZero(int value) {
            return value != constants[0];
        }

        private static boolean isNotSame(Object value, Object other) {
            return value != other;
        }

        @Override
        public int getCount() {
            // Reports constants[2] = 2, the number of stacks the recipe uses.
            return constants[2];
        }

        @Override
        public ItemStack2 getDefault() {
            return (ItemStack2) null;
        }

        @Override
        public ItemStack2 getResult(SimpleInventory grid) {
            // Returns a one-item copy of the first stack with a positive layer count, or null if
            // there is none; it relies on isValidFor having already checked the grid.
            for (int i = constants[0]; isLess(i, grid.getSize()); i++) {
                ItemStack2 stack = grid.getStack(i);
                if (isNull(stack)) {
                    continue;
                }
                if (isPositive(ItemUtil.getLayerCount(stack))) {
                    ItemStack2 oneItem = stack.copy();
                    oneItem.count = constants[1];
                    return oneItem;
                }
            }
            return null;
        }

        /**
         * Tracks at most one layered stack (filledSlot) and one unlayered stack (emptySlot). Any
         * other item, or a third emptyItem, fails. For example, a layered stack with base colour 5
         * then a bare one with colour 5 gives true; if the bare one had colour 4 it would give
         * false.
         */
        @Override
        public boolean isValidFor(SimpleInventory grid, World world) {
            ItemStack2 filledSlot = null;
            ItemStack2 emptySlot = null;
            for (int i = constants[0]; isLess(i, grid.getSize()); i++) {
                ItemStack2 stack = grid.getStack(i);
                if (isNull(stack)) {
                    continue;
                }
                if (isNotSame(stack.getItem(), Items.emptyItem)) {
                    return false;
                }
                // Reaching here with both slots already set means this is a third emptyItem.
                if (isNotNull(filledSlot) && isNotNull(emptySlot)) {
                    return false;
                }
                int baseColor = ItemUtil.getBaseColor(stack);
                // Collapsed to 1 or 0, so the branches below can test it with isNonZero or isZero.
                int hasLayers = isPositive(ItemUtil.getLayerCount(stack)) ? constants[1] : constants[0];
                // A layered stack is already held, so this one must be bare and of the same
                // colour.
                if (isNotNull(filledSlot)) {
                    if (isNonZero(hasLayers)) {
                        return false;
                    }
                    if (isNotEqual(baseColor, ItemUtil.getBaseColor(filledSlot))) {
                        return false;
                    }
                    emptySlot = stack;
                    continue;
                }
                // A bare stack is already held, so this one must be layered and of the same
                // colour.
                if (isNotNull(emptySlot)) {
                    if (isZero(hasLayers)) {
                        return false;
                    }
                    if (isNotEqual(baseColor, ItemUtil.getBaseColor(emptySlot))) {
                        return false;
                    }
                    filledSlot = stack;
                    continue;
                }
                // First emptyItem seen: it fills whichever slot matches its layer state.
                if (isNonZero(hasLayers)) {
                    filledSlot = stack;
                    continue;
                }
                emptySlot = stack;
            }
            return isNotNull(filledSlot) && isNotNull(emptySlot);
        }

        @Override
        public ItemStack2[] getDrops(SimpleInventory grid) {
            ItemStack2[] result = new ItemStack2[grid.getSize()];
            for (int i = constants[0]; isLess(i, result.length); i++) {
                ItemStack2 slot = grid.getStack(i);
                if (isNotNull(slot)) {
                    // Items with a container item leave that container behind in the slot.
                    if (isNonZero(slot.getItem().hasContainerItem() ? 1 : 0)) {
                        result[i] = new ItemStack2(slot.getItem().getContainerItem());
                        continue;
                    }
                    // A tagged stack with layers is returned as a single item, so the layered
                    // source survives the craft as well as being copied into the result.
                    if ((isNonZero(slot.hasTag() ? 1 : 0)) && (isPositive(ItemUtil.getLayerCount(slot)))) {
                        result[i] = slot.copy();
                        result[i].count = constants[1];
                    }
                }
            }
            return result;
        }
    }

    /**
     * Matches one emptyItem with fewer than 6 layers against an ItemCategory layout made of other
     * grid stacks, and records the category id and marker damage on the output copy.
     */
    static class ItemSearcher implements Recipe {

        private static int[] constants;

        // The encoded names are carried in the source file name, between the marker characters.
        private static void loadEncodedNames() {
            final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
            // Uses the same file-name scheme as the outer class: frame 0 is this method, and
            // constants[2] = 1 skips the opening marker.
            encodedNames = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
        }

        private static boolean isLess(int value, int limit) {
            return value < limit;
        }

        private static boolean isAtLeast(int value, int limit) {
            return value >= limit;
        }

        private static boolean isZero(int value) {
            return value == constants[0];
        }

        private static boolean isNonZero(int value) {
            return value != constants[0];
        }

        private static boolean isEqual(int value, int other) {
            return value == other;
        }

        private static boolean isNotEqual(int value, int other) {
            return value != other;
        }

        private static boolean isNull(Object value) {
            return value == null;
        }

        private static boolean isNotNull(Object value) {
            return value != null;
        }

        private static boolean isSame(Object value, Object other) {
            return value == other;
        }

        private static boolean isNotSame(Object value, Object other) {
            return value != other;
        }

        /**
         * Must run before loadEncodedNames and initNames, which index this table; the static block
         * keeps that order.
         */
        private static void initConstants() {
            constants = new int[14];
            constants[0] = 0;
            constants[1] = 6;
            constants[2] = 1;
            constants[3] = 9;
            constants[4] = 2;
            constants[5] = 10;
            constants[6] = 3;
            constants[7] = 4;
            constants[8] = 5;
            constants[9] = -1;
            constants[10] = 32;
            constants[11] = 7;
            constants[12] = 8;
            constants[13] = 11;

        }

        private static String[] names;
        private static String[] encodedNames;

        private static String decryptDes(String encoded, String key) {
            try {
                SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(constants[4], secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();

                return null;
            }
        }

        private static String decryptBlowfish(String encoded, String key) {
            try {
                MessageDigest sha = MessageDigest.getInstance("MD5");
                SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(constants[4], secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();

                return null;
            }
        }

        /**
         * Base64-decodes the input to a UTF-8 string, then XORs each character with the key
         * characters in turn, wrapping around. With a 3-character key, the fourth character uses
         * key character 0 again. This method has no catch block, so a failure here escapes the
         * static initializer.
         */
        private static String decryptXor(String encoded, String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder result = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = constants[0];
            for (char b : encoded.toCharArray()) {
                result.append((char) (b ^ keyChars[keyIndex++ % keyChars.length]));
            }
            return String.valueOf(result);
        }

        /**
         * Six names are produced from twelve fields in key-after-value pairs: DES for 0/1, XOR for
         * 2/3, Blowfish for 4/5, 6/7 and 8/9, and XOR for 10/11.
         */
        private static void initNames() {
            names = new String[constants[1]];
            names[constants[0]] = decryptDes(encodedNames[constants[0]], encodedNames[constants[2]]);
            names[constants[2]] = decryptXor(encodedNames[constants[4]], encodedNames[constants[6]]);
            names[constants[4]] = decryptBlowfish(encodedNames[constants[7]], encodedNames[constants[8]]);
            names[constants[6]] = decryptBlowfish(encodedNames[constants[1]], encodedNames[constants[11]]);
            names[constants[7]] = decryptBlowfish(encodedNames[constants[12]], encodedNames[constants[3]]);
            names[constants[8]] = decryptXor(encodedNames[constants[5]], encodedNames[constants[13]]);
            encodedNames = null;
        }


        static {
            initConstants();
            loadEncodedNames();
            initNames();
        }

        private ItemSearcher() {
        }

        /**
         * Tries each craftable category in declaration order and returns the first that fits, or
         * null. A category with a match item needs exactly one stack equal to that item, allows at
         * most one markerItem and ignores emptyItem. Any other category is compared cell by cell
         * against its pattern.
         */
        private ItemUtil.ItemCategory findSlotCategory(SimpleInventory grid) {
            for (ItemUtil.ItemCategory category : ItemUtil.ItemCategory.values()) {
                if (isZero(category.isCraftable() ? 1 : 0)) {
                    continue;
                }
                boolean categoryMatches = constants[2] != 0;
                if (isNonZero(category.hasMatchItem() ? 1 : 0)) {
                    int categoryMatchers = constants[0];
                    int withMarker = constants[0];
                    // The loop also stops as soon as categoryMatches becomes false.
                    for (int i = constants[0]; isLess(i, grid.getSize()) && isNonZero(categoryMatches ? 1 : 0); i++) {
                        ItemStack2 stack = grid.getStack(i);
                        if (isNotNull(stack)) {
                            if (isSame(stack.getItem(), Items.emptyItem)) {
                                continue;
                            }
                            if (isSame(stack.getItem(), Items.markerItem)) {
                                // A second markerItem rules out this category.
                                if (isNonZero(withMarker)) {
                                    categoryMatches = false;
                                    break;
                                }
                                withMarker = constants[2];
                                continue;
                            }
                            if ((isZero(categoryMatchers)) && (isNonZero(stack.isSameAs(category.getMatchItem()) ? 1 : 0))) {
                                categoryMatchers = constants[2];
                                continue;
                            }
                            categoryMatches = false;
                            break;
                        }
                    }
                    // Without its match item the category fails, even if every other stack was
                    // acceptable.
                    if (isZero(categoryMatchers)) {
                        categoryMatches = false;
                    }
                } else if (isEqual(grid.getSize(), category.getPattern().length * category.getPattern()[constants[0]].length())) {
                    // -1 means no marker has been seen yet; after the first marker, every later
                    // marker must have the same damage.
                    int lastDamage = constants[9];
                    for (int i = constants[0]; (isLess(i, grid.getSize())) && (isNonZero(categoryMatches ? 1 : 0)); i++) {
                        // Rows are taken as constants[6] = 3 slots wide, so on a 3 by 3 grid slot
                        // 5 maps to y 1, x 2.
                        int y = i / constants[6];
                        int x = i % constants[6];
                        ItemStack2 stack = grid.getStack(i);
                        // An emptyItem counts as a blank cell here, so the input stack can sit on
                        // any space in the pattern.
                        if ((isNull(stack)) || (isSame(stack.getItem(), Items.emptyItem))) {
                            // Blank cells must face a space (char 32) in the pattern, and filled
                            // cells must face a non-space.
                            if (isNotEqual(category.getPattern()[y].charAt(x), constants[10])) {
                                categoryMatches = false;
                                break;
                            }
                        } else {
                            if (isNotSame(stack.getItem(), Items.markerItem)) {
                                categoryMatches = false;
                                break;
                            }
                            if ((isNotEqual(lastDamage, constants[9])) && (isNotEqual(lastDamage, stack.getDamage()))) {
                                categoryMatches = false;
                                break;
                            }
                            if (isEqual(category.getPattern()[y].charAt(x), constants[10])) {
                                categoryMatches = false;
                                break;
                            }
                            lastDamage = stack.getDamage();
                        }
                    }
                } else {
                    categoryMatches = false;
                }
                if (isNonZero(categoryMatches ? 1 : 0)) {
                    return category;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Reports constants[5] = 10.
            return constants[5];
        }

        @Override
        public ItemStack2 getDefault() {
            return null;
        }

        @Override
        public ItemStack2 getResult(SimpleInventory grid) {
            // The output starts as a one-item copy of the first emptyItem in the grid.
            ItemStack2 inputMatch = null;
            for (int i = constants[0]; isLess(i, grid.getSize()); i++) {
                ItemStack2 stack = grid.getStack(i);
                if (isNull(stack)) {
                    continue;
                }
                if (isSame(stack.getItem(), Items.emptyItem)) {
                    inputMatch = stack.copy();
                    inputMatch.count = constants[2];
                    break;
                }
            }
            ItemUtil.ItemCategory slotCategory = findSlotCategory(grid);
            if (isNotNull(slotCategory)) {
                // The damage of the first markerItem is recorded; it stays 0 if the matched
                // category uses no marker.
                int slotPos = constants[0];
                for (int i = constants[0]; isLess(i, grid.getSize()); i++) {
                    ItemStack2 stack = grid.getStack(i);
                    if (isNotNull(stack)) {
                        if (isSame(stack.getItem(), Items.markerItem)) {
                            slotPos = stack.getDamage();
                            break;
                        }
                    }
                }
                // Opens the sub-tag named names[0], passing true as the second argument. An
                // existing list found with type code 9 is reused; otherwise a new ListTag is
                // stored.
                CompoundTag itemNBT = inputMatch.getSubTag(names[constants[0]], constants[2] != 0);
                ListTag requiredSlots = null;
                if (isNonZero(itemNBT.hasTagOfType(names[constants[2]], constants[3]) ? 1 : 0)) {
                    requiredSlots = itemNBT.getList(names[constants[4]], constants[5]);
                } else {
                    requiredSlots = new ListTag();
                    itemNBT.put(names[constants[6]], requiredSlots);
                }
                // Each craft appends one compound holding the category id and marker damage.
                CompoundTag requiredSlot = new CompoundTag();
                requiredSlot.putString(names[constants[7]], slotCategory.getId());
                requiredSlot.putInt(names[constants[8]], slotPos);
                requiredSlots.add(requiredSlot);

                return inputMatch;
            }
            return inputMatch;
        }

        @Override
        public boolean isValidFor(SimpleInventory grid, World world) {
            // Counts emptyItem stacks and skips all other items; the category check below decides
            // whether those other items are allowed.
            int hasExactlyOneInput = constants[0];
            for (int i = constants[0]; isLess(i, grid.getSize()); i++) {
                ItemStack2 stack = grid.getStack(i);
                if (isNotNull(stack)) {
                    if (isNotSame(stack.getItem(), Items.emptyItem)) {
                        continue;
                    }
                    if (isNonZero(hasExactlyOneInput)) {
                        return false;
                    }
                    // An input with constants[1] = 6 or more layers is rejected.
                    if (isAtLeast(ItemUtil.getLayerCount(stack), constants[1])) {
                        return false;
                    }
                    hasExactlyOneInput = constants[2];
                }
            }
            if (isZero(hasExactlyOneInput)) {
                return false;
            }
            // The grid is valid only if some category also matches.
            return isNotNull(findSlotCategory(grid));
        }


        @Override
        public ItemStack2[] getDrops(SimpleInventory grid) {
            // Only container items are returned; every other stack is used up by the craft.
            ItemStack2[] result = new ItemStack2[grid.getSize()];
            for (int i = constants[0]; isLess(i, result.length); i++) {
                ItemStack2 slot = grid.getStack(i);
                if (isNotNull(slot)) {
                    if (isNonZero(slot.getItem().hasContainerItem() ? 1 : 0)) {
                        result[i] = new ItemStack2(slot.getItem().getContainerItem());
                    }
                }
            }
            return result;
        }
    }
}
