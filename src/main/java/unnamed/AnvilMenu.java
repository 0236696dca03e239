/*
 * Implements an anvil-style container: two input slots feed createResult, which builds a repaired,
 * combined, enchanted or renamed copy of the first input in one result slot and sets levelCost and
 * materialCost. Any change to the input inventory reaches createResult through the overridden
 * markDirty, and setItemName also calls it after storing the requested name. Taking the result
 * through the custom result slot charges levelCost experience levels and consumes inputs by
 * materialCost. On the server it may also damage or remove the anvil block. levelCost reaches
 * listeners as property 0 and comes back through onDataChanged. Numbers come from the static
 * intConstants table, and a one-entry string table is decrypted during class initialization, so
 * the static block must finish before any instance is built.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The slot order set by the constructor fixes the indices used elsewhere: 0 and 1 are inputs, 2 is
 * the result, 3 to 29 are the main player inventory and 30 to 38 the hotbar.
 */
public class AnvilMenu extends Container {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Holds the computed output; createResult writes it, and returnHeldStack only gives back the
     * input slots.
     */
    private Inventory resultSlots = new SingleSlotContainer();
    /**
     * Built with the first decrypted string, true and 2; as an instance initializer it runs after
     * the static block has filled decryptedStrings. The markDirty override sends every change to
     * either input into createResult through onContainerChanged.
     */
    private Inventory inputSlots = new ItemInventory2(AnvilMenu.decryptedStrings[0], intConstants[2 - 1] != 0, 2) {
        @Override
        public void markDirty() {
            super.markDirty();
            AnvilMenu.this.onContainerChanged(this);
        }
    };
    private IntPos3 pos;
    private World world;
    /**
     * Null until setItemName runs; StringUtils.isBlank treats null as blank, so createResult then
     * only strips an existing custom name.
     */
    private String itemName;
    private final EntityPlayer player;
    /**
     * Experience levels the current result costs; sent to clients as property 0 and set to 0 after
     * the result is taken.
     */
    public int levelCost;
    /**
     * Items taken from the second input when a repair result is taken; 0 makes the take clear the
     * whole second stack.
     */
    private int materialCost;
    private static String[] stringParts;
    private static String[] decryptedStrings;

    static {
        // Order matters: both string steps index intConstants, and initDecryptedStrings reads the
        // stringParts that initStringParts builds.
        initIntConstants();
        initStringParts();
        initDecryptedStrings();
    }

    /**
     * Small predicates used in place of direct comparisons; compareDouble returns 1, 0 or -1, and
     * gives -1 when either side is NaN.
     */
    private static boolean same(Object a, Object b) { return a == b; }
    private static boolean notNull(Object a) { return a != null; }
    private static boolean isNull(Object a) { return a == null; }
    private static boolean isZero(int a) { return a == 0; }
    private static boolean isPositive(int a) { return a > 0; }
    private static boolean isNegative(int a) { return a < 0; }
    private static boolean isNonZero(int a) { return a != 0; }
    private static boolean isNotPositive(int a) { return a <= 0; }
    private static boolean intEquals(int a, int b) { return a == b; }
    private static boolean intNotEquals(int a, int b) { return a != b; }
    private static boolean intGreater(int a, int b) { return a > b; }
    private static boolean intGreaterOrEqual(int a, int b) { return a >= b; }
    private static boolean intLess(int a, int b) { return a < b; }
    private static boolean notSame(Object a, Object b) { return a != b; }
    private static int compareDouble(double a, double b) { return a > b ? 1 : (a == b ? 0 : -1); }

    /**
     * Entry k-1 holds the k-th literal, for example index 3 is 27, index 16 is 40 and index 17 is
     * 39.
     */
    private static void initIntConstants() {
        intConstants = new int[18];
        intConstants[1 - 1] = 0b0;
        intConstants[2 - 1] = 0b1;
        intConstants[3 - 1] = 0b1 << 1;
        intConstants[4 - 1] = 0b11011;
        intConstants[5 - 1] = 0b101111;
        intConstants[6 - 1] = 0b1001100;
        intConstants[7 - 1] = 0b10000110;
        intConstants[8 - 1] = 0b11;
        intConstants[9 - 1] = 0b1001;
        intConstants[10 - 1] = 0b1000;
        intConstants[11 - 1] = 0b10010;
        intConstants[12 - 1] = 0b1010100;
        intConstants[13 - 1] = 0b10001110;
        intConstants[14 - 1] = 0b100;
        intConstants[15 - 1] = 0b1100;
        intConstants[16 - 1] = 0b1100100;
        intConstants[17 - 1] = 0b101000;
        intConstants[18 - 1] = 0b100111;
    }
    private static int[] intConstants;
    // the encrypted string table and its key are carried in the source file name
    private static void initStringParts() {
        // Frame 0 of a fresh exception is this method, so the name read is this class's source
        // file name.
        String fileName = new Exception().getStackTrace()[intConstants[1 - 1]].getFileName();
        // If the name has no ü, lastIndexOf gives -1 and substring throws, which fails class
        // initialization.
        stringParts = fileName.substring(fileName.indexOf("ä") + intConstants[2 - 1], fileName.lastIndexOf("ü")).split("ö");
    }
    private static String decryptString(String input, String key) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest of the UTF-8 key text; index 9
            // holds 8.
            SecretKeySpec keySpec = new SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), intConstants[10 - 1]), "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; the input is Base64 text and the plaintext is read
            // back as UTF-8.
            cipher.init(intConstants[3 - 1], keySpec);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(input.getBytes(java.nio.charset.StandardCharsets.UTF_8))),
                    java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and null is returned, so the table entry becomes null instead
            // of class loading failing.
            e.printStackTrace();
        }
        return null;
    }
    private static void initDecryptedStrings() {
        // The table has one entry; part 0 is the ciphertext and part 1 its key.
        decryptedStrings = new String[intConstants[2 - 1]];
        decryptedStrings[intConstants[1 - 1]] = decryptString(stringParts[intConstants[1 - 1]], stringParts[intConstants[2 - 1]]);
        // Only this method reads the parts, so they are released once used.
        stringParts = null;
    }
    /**
     * Uses IntPos3.ZERO as the anvil position; canInteract and the damage roll look at the block
     * there.
     */
    public AnvilMenu(PlayerInventory playerInventory, World world, EntityPlayer player) { this(playerInventory, world, IntPos3.ZERO, player); }
    public AnvilMenu(PlayerInventory playerInventory, World world, IntPos3 pos, EntityPlayer player) {
        this.pos = pos;
        this.world = world;
        this.player = player;
        addSlot(new Slot(inputSlots, intConstants[1 - 1], intConstants[4 - 1], intConstants[5 - 1]));
        addSlot(new Slot(inputSlots, intConstants[2 - 1], intConstants[6 - 1], intConstants[5 - 1]));
        addSlot(new Slot(resultSlots, intConstants[3 - 1], intConstants[7 - 1], intConstants[5 - 1]) {
            // Inside this slot body these shadow the outer table and helpers: index 0 is 0, 1 is
            // 1, 2 is 2, and 3 and 4 are 1020 and 1021.
            private static int[] intConstants;
            static {
                intConstants = new int[5];
                // Works out to 45 & -126, which is 0.
                intConstants[1 - 1] = (0b1011111 ^ 0b1111010 ^ 0b1 << 0b11) & ((0b1101111 + 0b10001001 - 0b11011100 + 0b11001_001) ^ (0b1111011 ^ 0b1101000) << 0b11 ^ -0b1);
                intConstants[2 - 1] = 0b1;
                intConstants[3 - 1] = 0b1 << 0b1;
                intConstants[4 - 1] = 0b1111111100;
                intConstants[5 - 1] = 0b1111111101;
            }
            private static boolean intGreaterOrEqual(int a, int b) { return a >= b; }
            private static boolean same(Object a, Object b) { return a == b; }
            private static boolean notNull(Object a) { return a != null; }
            private static boolean isZero(int a) { return a == 0; }
            private static boolean isPositive(int a) { return a > 0; }
            private static boolean isNonZero(int a) { return a != 0; }
            private static boolean intGreater(int a, int b) { return a > b; }
            private static boolean isNegative(int a) { return a < 0; }
            private static int compareFloat(float a, float b) { return a < b ? -1 : (a == b ? 0 : 1); }
            @Override
            public boolean isItemValid(ItemStack2 stack) { return intConstants[1 - 1] != 0; }
            @Override
            public boolean canPlayerTake(EntityPlayer player) {
                // Survival players need at least levelCost levels; after that, and for creative
                // players, taking needs levelCost above 0 and a stack present. Example: levelCost
                // 5 with 3 levels is refused in survival but allowed in creative.
                return (isZero(player.capabilities.isCreativeMode ? intConstants[2 - 1] : intConstants[1 - 1]) && !intGreaterOrEqual(player.experienceLevel, levelCost) ? intConstants[1 - 1] : (isPositive(levelCost) && isNonZero(hasStack() ? intConstants[2 - 1] : intConstants[1 - 1]) ? intConstants[2 - 1] : intConstants[1 - 1])) != 0;
            }
            @Override
            public void onSlotChangedBy(EntityPlayer player, ItemStack2 stack) {
                // Levels are charged only outside creative; the first input is always cleared.
                if (isZero(player.capabilities.isCreativeMode ? intConstants[2 - 1] : intConstants[1 - 1])) player.addExperienceLevel(-levelCost);
                inputSlots.setStack(intConstants[1 - 1], null);
                // A repair removes only materialCost items: 5 items with materialCost 3 leave 2,
                // while a count of 3 or fewer empties the slot; without a material cost the slot
                // is emptied.
                if (isPositive(materialCost)) {
                    ItemStack2 stack1 = inputSlots.getStack(intConstants[2 - 1]);
                    if (notNull(stack1) && intGreater(stack1.count, materialCost)) {
                        stack1.count -= materialCost;
                        inputSlots.setStack(intConstants[2 - 1], stack1);
                    } else inputSlots.setStack(intConstants[2 - 1], null);
                } else inputSlots.setStack(intConstants[2 - 1], null);
                // Cleared here; createResult sets it again on the next input change.
                levelCost = intConstants[1 - 1];
                IBlockState2 blockState = world.getBlockState(pos);
                // survival use may damage the anvil block, breaking it past the last stage
                if (isZero(player.capabilities.isCreativeMode ? intConstants[2 - 1] : intConstants[1 - 1])
                        && isZero(world.isRemote ? intConstants[2 - 1] : intConstants[1 - 1])
                        && same(blockState.getBlock(), Blocks.anvil)
                        && isNegative(compareFloat(player.getRandom().nextFloat(), 0.12f))) {
                    // The damage stage is read from PaneBlock.powerProperty; going past stage 2
                    // turns the block to air with event 1020, otherwise the next stage is stored
                    // with flag 2 and event 1021 plays.
                    int damage = blockState.getValue(PaneBlock.powerProperty);
                    int newDamage = damage + 1;
                    if (intGreater(newDamage, intConstants[3 - 1])) {
                        world.setBlockToAir(pos);
                        world.playEvent(intConstants[4 - 1], pos, intConstants[1 - 1]);
                    } else {
                        world.setBlockState(pos, blockState.withProperty(PaneBlock.powerProperty, newDamage), intConstants[3 - 1]);
                        world.playEvent(intConstants[5 - 1], pos, intConstants[1 - 1]);
                    }
                } else if (isZero(world.isRemote ? intConstants[2 - 1] : intConstants[1 - 1]))
                    world.playEvent(intConstants[5 - 1], pos, intConstants[1 - 1]);
            }
        });
        // Main inventory: index column + row*9 + 9 covers 9 to 35, placed at 8 + 18*column and 84
        // + 18*row.
        for (int row = intConstants[1 - 1]; intLess(row, intConstants[8 - 1]); ++row)
            for (int column = intConstants[1 - 1]; intLess(column, intConstants[9 - 1]); ++column)
                addSlot(new Slot(playerInventory, column + row * intConstants[9 - 1] + intConstants[9 - 1], intConstants[10 - 1] + column * intConstants[11 - 1], intConstants[12 - 1] + row * intConstants[11 - 1]));
        // Hotbar slots use inventory indexes 0 to 8 on the row at 142.
        for (int column = intConstants[1 - 1]; intLess(column, intConstants[9 - 1]); ++column)
            addSlot(new Slot(playerInventory, column, intConstants[10 - 1] + column * intConstants[11 - 1], intConstants[13 - 1]));
    }
    @Override
    public void addListener(ContainerListener listener) {
        super.addListener(listener);
        // A new listener immediately receives property 0 with the current levelCost.
        listener.onPropertyChanged(this, intConstants[1 - 1], levelCost);
    }
    @Override
    public void onDataChanged(int id, int data) { if (isZero(id)) levelCost = data; }
    @Override
    public void onContainerChanged(Inventory inventory) {
        super.onContainerChanged(inventory);
        // Only the input inventory triggers a recompute.
        if (same(inventory, inputSlots)) createResult();
    }
    public void setItemName(String name) {
        itemName = name;
        // Edits the current result in container slot 2 in place, then createResult rebuilds it
        // from the inputs with the stored name.
        if (isNonZero(getSlot(intConstants[3 - 1]).hasStack() ? intConstants[2 - 1] : intConstants[1 - 1])) {
            ItemStack2 stack = getSlot(intConstants[3 - 1]).getStack();
            if (isNonZero(StringUtils.isBlank(name) ? intConstants[2 - 1] : intConstants[1 - 1])) {
                stack.trimEmptyTags();
            } else stack.setCustomName(itemName);
        }
        createResult();
    }
    /**
     * Works on a copy of the first input: repairs it with material, or merges the second item's
     * durability and enchantments, then applies the rename, summing cost. levelCost becomes that
     * sum plus both inputs' repair costs; every early return leaves an empty result and levelCost
     * 0.
     */
    public void createResult() {
        int renameCost = intConstants[1 - 1];

        ItemStack2 stack = inputSlots.getStack(intConstants[1 - 1]);
        // Starts at 1; every path below overwrites it.
        levelCost = intConstants[2 - 1];
        int cost = intConstants[1 - 1];
        int baseCost = intConstants[1 - 1];
        if (isNull(stack)) {
            resultSlots.setStack(intConstants[1 - 1], null);
            levelCost = intConstants[1 - 1];
        } else {
            ItemStack2 stack1 = stack.copy();
            ItemStack2 stack2 = inputSlots.getStack(intConstants[2 - 1]);
            Map<Integer, Integer> enchantments = EnchantmentRoller.readEnchantments(stack1);
            // Prior work penalty: repair costs 3 and 1 give a baseCost of 4; a missing second
            // input counts 0.
            baseCost = baseCost + (stack.getRepairCost() + (isNull(stack2) ? intConstants[1 - 1] : stack2.getRepairCost()));
            materialCost = intConstants[1 - 1];
            boolean bookInput = intConstants[1 - 1] != 0;
            if (notNull(stack2)) {
                // Counts as a book only when it is an enchanted book carrying at least one
                // enchantment.
                bookInput = same(stack2.getItem(), Items.enchantedBook) && intGreater(Items.enchantedBook.getEnchantments(stack2).size(), 0);
                if (isNonZero(stack1.isDamageable() ? intConstants[2 - 1] : intConstants[1 - 1]) && isNonZero(stack1.getItem().isRepairable(stack, stack2) ? intConstants[2 - 1] : intConstants[1 - 1])) {
                    // each repair material restores a quarter of the maximum durability
                    int repairAmount = Math.min(stack1.getDamage(), stack1.getMaxDamage() / intConstants[14 - 1]);
                    // No damage, or a maximum durability under 4 making the quarter 0, gives no
                    // result.
                    if (isNotPositive(repairAmount)) {
                        resultSlots.setStack(intConstants[1 - 1], null);
                        levelCost = intConstants[1 - 1];
                        return;
                    }
                    int repairCount;
                    // Example: max 100, damage 60, three items: damage goes 60, 35, 10, 0, and
                    // cost and repairCount become 3; with two items it stops at 10 and
                    // materialCost is 2.
                    for (repairCount = intConstants[1 - 1]; isPositive(repairAmount) && intLess(repairCount, stack2.count); ++repairCount) {
                        int newDamage = stack1.getDamage() - repairAmount;
                        stack1.setDamage(newDamage);
                        ++cost;
                        repairAmount = Math.min(stack1.getDamage(), stack1.getMaxDamage() / intConstants[14 - 1]);
                    }
                    materialCost = repairCount;
                } else {
                    // Without a book, the two inputs must be the same item and damageable.
                    if (isZero(bookInput ? intConstants[2 - 1] : intConstants[1 - 1]) && (!same(stack1.getItem(), stack2.getItem()) || isZero(stack1.isDamageable() ? intConstants[2 - 1] : intConstants[1 - 1]))) {
                        resultSlots.setStack(intConstants[1 - 1], null);
                        levelCost = intConstants[1 - 1];
                        return;
                    }
                    if (isNonZero(stack1.isDamageable() ? intConstants[2 - 1] : intConstants[1 - 1]) && isZero(bookInput ? intConstants[2 - 1] : intConstants[1 - 1])) {
                        // combined durability plus a 12% bonus
                        int inputDurability = stack.getMaxDamage() - stack.getDamage();
                        int secondDurability = stack2.getMaxDamage() - stack2.getDamage();
                        // Example: max 100, first input with 30 left, second with 50 left: 50 +
                        // 100*12/100 = 62, total 92, new damage 8.
                        int bonusDurability = secondDurability + stack1.getMaxDamage() * intConstants[15 - 1] / intConstants[16 - 1];
                        int totalDurability = inputDurability + bonusDurability;
                        int newDamage = stack1.getMaxDamage() - totalDurability;
                        // Clamped so the combined durability cannot go past the maximum.
                        if (isNegative(newDamage)) newDamage = intConstants[1 - 1];

                        // Applied, for a cost of 2, only when below the value getMetadata returns.
                        if (intLess(newDamage, stack1.getMetadata())) {
                            stack1.setDamage(newDamage);
                            cost += intConstants[3 - 1];
                        }
                    }

                    Map<Integer, Integer> otherEnchantments = EnchantmentRoller.readEnchantments(stack2);
                    Iterator<Integer> iterator = otherEnchantments.keySet().iterator();

                    while (isNonZero(iterator.hasNext() ? intConstants[2 - 1] : intConstants[1 - 1])) {
                        Integer integer = iterator.next();
                        Terrain enchantment = Terrain.byIndex(integer);

                        // Ids with no matching enchantment are skipped without cost.
                        if (isNull(enchantment)) {
                            continue;
                        }

                        int existingLevel = isNonZero(enchantments.containsKey(integer) ? intConstants[2 - 1] : intConstants[1 - 1]) ? enchantments.get(integer) : intConstants[1 - 1];
                        int currentLevel = existingLevel;
                        int level = otherEnchantments.get(integer);
                        // Equal levels go up one, 3 and 3 give 4; otherwise the higher wins, 2 and
                        // 3 give 3.
                        int newLevel = intEquals(currentLevel, level) ? ++level : Math.max(level, currentLevel);
                        level = newLevel;
                        boolean canApply = enchantment.canApply(stack);

                        // Creative players, or an enchanted book as first input, accept the
                        // enchantment regardless of canApply.
                        if (isNonZero(player.capabilities.isCreativeMode ? intConstants[2 - 1] : intConstants[1 - 1]) || same(stack.getItem(), Items.enchantedBook)) canApply = intConstants[2 - 1] != 0;

                        // Checked against every enchantment already in the map, including ones
                        // added earlier in this loop; each one for which matches is false blocks
                        // this enchantment and still adds 1 to cost.
                        for (int otherId : enchantments.keySet()) {
                            if (intNotEquals(otherId, integer) && isZero(enchantment.matches(Terrain.byIndex(otherId)) ? intConstants[2 - 1] : intConstants[1 - 1])) {
                                canApply = intConstants[1 - 1] != 0;
                                ++cost;
                            }
                        }

                        if (isZero(canApply ? intConstants[2 - 1] : intConstants[1 - 1])) {
                            continue;
                        }

                        // Capped at getSize, so level 4 becomes 3 when getSize is 3.
                        if (intGreater(level, enchantment.getSize())) level = enchantment.getSize();

                        enchantments.put(integer, level);
                        int weightCost = intConstants[1 - 1];

                        // Weight per level by tier: 1 gives 8, 2 gives 4, 5 gives 2, 10 gives 1,
                        // any other tier 0.
                        switch (enchantment.getTier()) {
                            case 1:
                                weightCost = intConstants[10 - 1];
                                break;

                            case 2:
                                weightCost = intConstants[14 - 1];
                                break;

                            case 5:
                                weightCost = intConstants[3 - 1];
                                break;

                            case 10:
                                weightCost = intConstants[2 - 1];
                                break;
                        }

                        // Book inputs halve the weight with a floor of 1: 8 becomes 4, while 1
                        // stays 1.
                        if (isNonZero(bookInput ? intConstants[2 - 1] : intConstants[1 - 1])) weightCost = Math.max(intConstants[2 - 1], weightCost / intConstants[3 - 1]);

                        // Example: weight 4 at level 3 adds 12.
                        cost += weightCost * level;
                    }
                }
            }

            // Clearing the name costs 1 only when it removes a custom name.
            if (isNonZero(StringUtils.isBlank(itemName) ? intConstants[2 - 1] : intConstants[1 - 1])) {
                if (isNonZero(stack.hasDisplayName() ? intConstants[2 - 1] : intConstants[1 - 1])) {
                    renameCost = intConstants[2 - 1];
                    cost += renameCost;
                    stack1.trimEmptyTags();
                }
            } else if (isZero(itemName.equals(stack.getDisplayName()) ? intConstants[2 - 1] : intConstants[1 - 1])) {
                renameCost = intConstants[2 - 1];
                cost += renameCost;
                stack1.setCustomName(itemName);
            }

            levelCost = baseCost + cost;
            // With no work there is no result, though levelCost keeps the base cost.
            if (isNotPositive(cost)) stack1 = null;

            // a pure rename never becomes too expensive
            if (intEquals(renameCost, cost) && isPositive(renameCost) && intGreaterOrEqual(levelCost, intConstants[17 - 1])) levelCost = intConstants[18 - 1];

            // At 40 levels or more survival players get no result; creative players still do.
            if (intGreaterOrEqual(levelCost, intConstants[17 - 1]) && isZero(player.capabilities.isCreativeMode ? intConstants[2 - 1] : intConstants[1 - 1])) stack1 = null;

            if (notNull(stack1)) {
                int repairCost = stack1.getRepairCost();

                // The new penalty doubles the higher penalty of the two inputs and adds 1: 3
                // becomes 7 and 0 becomes 1.
                if (notNull(stack2) && intLess(repairCost, stack2.getRepairCost())) repairCost = stack2.getRepairCost();

                repairCost = repairCost * intConstants[3 - 1] + intConstants[2 - 1];
                stack1.setRepairCost(repairCost);
                // Writes the merged enchantment map onto the copy.
                EnchantmentRoller.writeEnchantments(enchantments, stack1);
            }

            resultSlots.setStack(intConstants[1 - 1], stack1);
            // Runs only when the first input exists and no early return was taken.
            detectChanges();
        }
    }
    @Override
    public void returnHeldStack(EntityPlayer player) {
        super.returnHeldStack(player);
        // The client side stops here; only the server gives the inputs back.
        if (isNonZero(world.isRemote ? intConstants[2 - 1] : intConstants[1 - 1])) return;

        for (int i = intConstants[1 - 1]; intLess(i, inputSlots.getSize()); ++i) {
            // Each input is taken out and dropped at the player with false as the second argument.
            ItemStack2 stack = inputSlots.takeStack(i);

            if (notNull(stack)) {
                player.dropItem(stack, intConstants[1 - 1] != 0);
            }
        }
    }
    @Override
    public boolean canInteract(EntityPlayer playerIn) {
        // Not usable once the block is no longer an anvil, or when the player's squared distance
        // from the block centre exceeds 64, that is, over 8 blocks.
        if (notSame(world.getBlockState(pos).getBlock(), Blocks.anvil)) {
            return intConstants[1 - 1] != 0;
        } else {
            return isPositive(compareDouble(playerIn.getDistanceSq(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D), 64.0D)) ? intConstants[1 - 1] != 0 : intConstants[2 - 1] != 0;
        }
    }
    /**
     * Shift-click transfer: the result goes to player slots 3 to 39 with the flag true, player
     * slots go into the range 0 to 2, and inputs go to player slots; returns a copy of the stack
     * as it was, or null when nothing moved.
     */
    @Override
    public ItemStack2 getStackAt(EntityPlayer player, int index) {
        ItemStack2 itemstack = null;
        Slot slot = slots.get(index);
        if (notNull(slot) && isNonZero(slot.hasStack() ? intConstants[2 - 1] : intConstants[1 - 1])) {
            ItemStack2 itemstack1 = slot.getStack();
            itemstack = itemstack1.copy();
            if (intEquals(index, intConstants[3 - 1])) {
                if (isZero(mergeStack(itemstack1, intConstants[8 - 1], intConstants[18 - 1], intConstants[2 - 1] != 0) ? intConstants[2 - 1] : intConstants[1 - 1]))
                    return null;
                slot.mergeStacks(itemstack1, itemstack);
            } else if (isNonZero(index) && !intEquals(index, intConstants[2 - 1])) {
                if (intGreaterOrEqual(index, intConstants[8 - 1]) && intLess(index, intConstants[18 - 1]) && isZero(mergeStack(itemstack1, intConstants[1 - 1], intConstants[3 - 1], intConstants[1 - 1] != 0) ? intConstants[2 - 1] : intConstants[1 - 1]))
                    return null;
            } else if (isZero(mergeStack(itemstack1, intConstants[8 - 1], intConstants[18 - 1], intConstants[1 - 1] != 0) ? intConstants[2 - 1] : intConstants[1 - 1])) return null;

            // An emptied source slot is cleared, otherwise marked dirty.
            if (isZero(itemstack1.count)) slot.putStack(null);
            else slot.markDirty();

            // An unchanged count means nothing moved.
            if (intEquals(itemstack1.count, itemstack.count)) return null;
            // For the result slot this charges levels and consumes inputs, as a normal take does.
            slot.onSlotChangedBy(player, itemstack1);
        }
        return itemstack;
    }
}
