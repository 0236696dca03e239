/*
 * Matches a fixed-size pattern of ingredients anywhere inside a 3 by 3 crafting grid, in either
 * its given or its horizontally mirrored form, and yields a copy of a fixed output. isValidFor
 * slides the pattern over every offset that keeps it inside the grid and asks matchesAt to compare
 * all nine cells. getResult copies the output and may copy tags from the inputs, while getDrops
 * returns container items. Loop bounds and flags come from the constants table filled by the
 * static initialiser.
 */
package unnamed;

import net.minecraft.world.World;

public class ShapedGridRecipe implements Recipe {
    /**
     * When true, getResult copies tags from the input stacks onto the output.
     */
    private boolean copyNbt;
    /**
     * Filled by initConstants with 0, 3, 1 and 32767; the 3 is used as the grid's side length.
     */
    private static int[] constants;

    /**
     * The pattern is stored row by row, so the cell at column x and row y is at x + y * width; a
     * null entry means that cell must be empty.
     */
    private final ItemStack2[] ingredients;
    private final ItemStack2 output;
    private final int width, height;
    /**
     * Tests the whole 3 by 3 grid, not only the pattern area, so any stray item outside the placed
     * pattern makes the match fail.
     */
    private boolean matchesAt(SimpleInventory grid, int i, int j, boolean mirrored) {
        int k;
        int l;
        int i1;
        for (k = constants[0]; isLess(k, constants[1]); ++k) {
            for (l = constants[0]; isLess(l, constants[1]); ++l) {
                // Grid cell (k, l) maps to pattern cell (i1, j1) by subtracting the offset;
                // outside the pattern, info stays null and the grid cell must be empty.
                i1 = k - i;
                int j1 = l - j;
                ItemStack2 info = null;

                if (isNonNegative(i1) && isNonNegative(j1) && isLess(i1, width) && isLess(j1, height)) {
                    if (isNonZero(mirrored ? 1 : 0)) {
                        // The mirrored lookup reverses the column within the row; with width 3, i1
                        // 0 and j1 1 it reads index 3 - 0 - 1 + 3 = 5, the right end of row 1.
                        info = ingredients[width - i1 - constants[2] + j1 * width];
                    } else {
                        info = ingredients[i1 + j1 * width];
                    }
                }

                ItemStack2 gridStack = grid.getStackAt(k, l);

                if (isNull(gridStack) && isNull(info)) {
                    continue;
                }

                // Once the both-null case is excluded, exactly one null means a missing or extra
                // item, which also guarantees that both stacks are non-null below.
                if ((isNull(gridStack) && isNotNull(info)) || (isNotNull(gridStack) && isNull(info))) {
                    return constants[0] != 0;
                }

                // Items are compared by identity, not by equals.
                if (isNotSame(info.getItem(), gridStack.getItem())) {
                    return constants[0] != 0;
                }

                // constants[3] is the wildcard metadata that matches any value
                if (isNotEqual(info.getMetadata(), constants[3]) && isNotEqual(info.getMetadata(), gridStack.getMetadata())) {
                    return constants[0] != 0;
                }
            }
        }

        // Every cell passed, so the pattern matches at this offset.
        return constants[2] != 0;
    }

    public ShapedGridRecipe(int width, int height, ItemStack2[] infos, ItemStack2 output) {
        this.width = width;
        this.height = height;
        this.ingredients = infos;
        this.output = output;
    }

    @Override
    public int getCount() {
        // The number of pattern cells, width times height, including empty ones.
        return width * height;
    }

    @Override
    public ItemStack2 getDefault() {
        return output;
    }

    @Override
    public ItemStack2 getResult(SimpleInventory grid) {
        // Works on the result of copy() rather than on the stored output, so the setTag below
        // applies to that result.
        ItemStack2 output = this.getDefault().copy();

        if (isNonZero(copyNbt ? 1 : 0)) {
            for (int i = constants[0]; isLess(i, grid.getSize()); ++i) {
                ItemStack2 stack = grid.getStack(i);

                // Each tagged stack overwrites the tag set by the one before it, so the last
                // tagged slot in index order decides the output tag.
                if (isNotNull(stack) && isNonZero(stack.hasTag() ? 1 : 0)) {
                    output.setTag((CompoundTag) stack.getTag().copy());
                }
            }
        }

        return output;
    }

    @Override
    public ItemStack2[] getDrops(SimpleInventory grid) {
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
    public boolean isValidFor(SimpleInventory grid, World world) {
        int j;
        int k;
        // Offsets run from 0 to 3 - width inclusive so the pattern fits in the grid. Example:
        // width 2 and height 1 give j from 0 to 1 and k from 0 to 2, six offsets in all, each
        // tried mirrored and then unmirrored.
        for (j = constants[0]; isLessOrEqual(j, constants[1] - width); ++j) {
            for (k = constants[0]; isLessOrEqual(k, constants[1] - height); ++k) {
                if (isNonZero(matchesAt(grid, j, k, constants[2] != 0) ? 1 : 0)) {
                    return constants[2] != 0;
                }

                if (isNonZero(matchesAt(grid, j, k, constants[0] != 0) ? 1 : 0)) {
                    return constants[2] != 0;
                }
            }
        }

        // No offset matched in either orientation; a pattern wider or taller than 3 never enters
        // the loop and ends here.
        return constants[0] != 0;
    }

    private static boolean isLess(int p0, int p1) {
        return p0 < p1;
    }

    private static boolean isLessOrEqual(int p0, int p1) {
        return p0 <= p1;
    }

    private static boolean isNotSame(Object p0, Object p1) {
        return p0 != p1;
    }

    private static void initConstants() {
        (ShapedGridRecipe.constants = new int[4])[0] = ((0x10 ^ 0x1b) & ~(0x96 ^ 0x9d));
        ShapedGridRecipe.constants[1] = "   ".length();
        ShapedGridRecipe.constants[2] = " ".length();
        ShapedGridRecipe.constants[3] = 7536 + 8478 - -3768 + 12985;
    }

    private static boolean isNull(Object p0) {
        return p0 == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonZero(int p0) {
        return p0 != 0;
    }

    private static boolean isNotEqual(int p0, int p1) {
        return p0 != p1;
    }

    private static boolean isNonNegative(int p0) {
        return p0 >= 0;
    }

    static {
        // Must run before any matching, since every loop bound reads constants.
        initConstants();
    }
}
