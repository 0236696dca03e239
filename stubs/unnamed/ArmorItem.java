package unnamed;

// Stand-in for the game engine's armor item (its slot, material kind and dye colour): the members the project's files use.
// Its callers name it Mob; that name is the entities' EntityLiving, so the armor item stands here.

import net.minecraft.item.Item;

public class ArmorItem extends Item {
    public static final String[] backgroundNames = new String[4];

    public int armorType;

    public Kind getKind() {
        return null;
    }

    public int getColor(ItemStack2 stack) {
        return 0;
    }

    public boolean feed(ItemStack2 stack) {
        return false;
    }

    public void applyItem(ItemStack2 stack) {
    }

    public void setColor(ItemStack2 stack, int color) {
    }

    public enum Kind {
        DEFAULT, LEATHER, CHAIN, IRON, GOLD, DIAMOND;

        public String getName() {
            return this.name();
        }
    }
}
