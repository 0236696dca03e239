/*
 * Recognises a grid holding exactly two single-count stacks of the same damageable item, and
 * produces one item of that kind whose remaining durability is the two stacks' remaining
 * durability added together plus a bonus. isValidFor and getResult run the same scan over every
 * slot, so they accept the same grids; getResult then does the durability arithmetic. getDrops
 * returns container items slot by slot. Every fixed number comes from the constants table, which
 * the static initialiser fills before any method reads it.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.util.List;

public class RecipeGridMatcher implements Recipe {
    /**
     * Filled once by initConstants when the class loads; indices 0 to 5 hold 0, 1, 2, 5, 100 and
     * 4.
     */
    private static int[] constants;

    private static boolean isLess(int p0, int p1) {
        return p0 < p1;
    }

    @Override
    public int getCount() {
        // Always 4, read from the constants table.
        return constants[5];
    }

    @Override
    public ItemStack2[] getDrops(final SimpleInventory grid) {
        // One entry per grid slot, so each container item lands at the index of the stack that
        // produced it; slots without one stay null.
        final ItemStack2[] drops = new ItemStack2[grid.getSize()];
        int i = constants[0];
        while (isLess(i, drops.length)) {
            final ItemStack2 stack = grid.getStack(i);
            if (isNotNull(stack) && isNonZero(stack.getItem().hasContainerItem() ? 1 : 0)) {
                drops[i] = new ItemStack2(stack.getItem().getContainerItem());
            }
            ++i;
        }
        return drops;
    }

    @Override
    public ItemStack2 getDefault() {
        // No fixed output, because the result depends on the input damage and is only built by
        // getResult.
        return null;
    }

    @Override
    public boolean isValidFor(final SimpleInventory grid, final World world) {
        final List<ItemStack2> list = Lists.newArrayList();
        int i = constants[0];
        while (isLess(i, grid.getSize())) {
            final ItemStack2 stack = grid.getStack(i);
            if (isNotNull(stack)) {
                list.add(stack);
                // From the second non-null stack on, each new stack is checked against the first;
                // a lone stack is never checked here, which is why the final size test is still
                // needed.
                if (isGreater(list.size(), constants[1])) {
                    final ItemStack2 first = list.get(constants[0]);
                    // Rejects on a different Item instance, on either count not being 1, or on a
                    // first item that cannot be damaged.
                    if (!isSame(stack.getItem(), first.getItem()) || !isEqual(first.count, constants[1]) || !isEqual(stack.count, constants[1]) || isZero(first.getItem().isDamageable() ? 1 : 0)) {
                        return constants[0] != 0;
                    }
                }
            }
            ++i;
        }
        // Accepts only when exactly two non-null stacks were seen; zero, one, or three or more
        // stacks all give false.
        return ((isEqual(list.size(), constants[2])) ? constants[1] : constants[0]) != 0;
    }

    private static boolean isGreater(int p0, int p1) {
        return p0 > p1;
    }

    private static boolean isNonZero(int p0) {
        return p0 != 0;
    }

    private static boolean isZero(int p0) {
        return p0 == 0;
    }

    private static boolean isSame(Object p0, Object p1) {
        return p0 == p1;
    }

    private static void initConstants() {
        (RecipeGridMatcher.constants = new int[6])[0] = " ".length() << ("   ".length() << " ".length()) & (" ".length() << ("   ".length() << " ".length()) ^ -" ".length());
        RecipeGridMatcher.constants[1] = " ".length();
        RecipeGridMatcher.constants[2] = " ".length() << " ".length();
        RecipeGridMatcher.constants[3] = " ".length() << " ".length() ^ (0xc3 ^ 0xc4);
        RecipeGridMatcher.constants[4] = (0x10 ^ 9) << (" ".length() << " ".length());
        RecipeGridMatcher.constants[5] = " ".length() << " ".length() << " ".length();
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNegative(int p0) {
        return p0 < 0;
    }

    @Override
    public ItemStack2 getResult(final SimpleInventory grid) {
        final List<ItemStack2> list = Lists.newArrayList();
        int i = constants[0];
        while (isLess(i, grid.getSize())) {
            final ItemStack2 stack = grid.getStack(i);
            if (isNotNull(stack)) {
                list.add(stack);
                if (isGreater(list.size(), constants[1])) {
                    final ItemStack2 first = list.get(constants[0]);
                    if (!isSame(stack.getItem(), first.getItem()) || !isEqual(first.count, constants[1]) || !isEqual(stack.count, constants[1]) || isZero(first.getItem().isDamageable() ? 1 : 0)) {
                        return null;
                    }
                }
            }
            ++i;
        }
        // Re-checks the pair, so a grid that isValidFor rejects also yields null here.
        if (isEqual(list.size(), constants[2])) {
            final ItemStack2 first = list.get(constants[0]);
            final ItemStack2 second = list.get(constants[1]);
            if (isSame(first.getItem(), second.getItem()) && isEqual(first.count, constants[1]) && isEqual(second.count, constants[1]) && isNonZero(first.getItem().isDamageable() ? 1 : 0)) {
                final Item item = first.getItem();
                // Remaining durability is the maximum damage minus the current damage.
                final int firstRemaining = item.getMaxDamage() - first.getDamage();
                final int secondRemaining = item.getMaxDamage() - second.getDamage();
                // combined durability of both stacks plus a 5% bonus of the maximum
                final int combined = firstRemaining + secondRemaining + item.getMaxDamage() * constants[3] / constants[4];
                // Example: a maximum of 100 with damages 60 and 70 gives remaining values of 40
                // and 30 and a bonus of 100 * 5 / 100 = 5, so combined is 75 and damage is 25;
                // integer division truncates the bonus.
                int damage = item.getMaxDamage() - combined;
                // If the combined durability exceeds the maximum, the damage would go negative, so
                // it is clamped to 0, which is a fully repaired item.
                if (isNegative(damage)) {
                    damage = constants[0];
                }
                // The count is always 1, and the item is taken from the first stack.
                return new ItemStack2(first.getItem(), constants[1], damage);
            }
        }
        return null;
    }

    private static boolean isEqual(int p0, int p1) {
        return p0 == p1;
    }

    static {
        // Runs once at class load, before any recipe method can read constants.
        initConstants();
    }
}
