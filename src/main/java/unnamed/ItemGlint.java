/*
 * An item whose stacks always report the enchantment glint, since hasEffect reads a constant that
 * the static initializer sets to one.
 */
package unnamed;

import net.minecraft.item.Item;

public class ItemGlint extends Item {
    private static int[] constants;

    @Override
    public boolean hasEffect(final ItemStack2 stack) {
        return ItemGlint.constants[0] != 0;
    }

    private static void initConstants() {
        (ItemGlint.constants = new int[1])[0] = 1;
    }
    
    static {
        initConstants();
    }
}
