package unnamed;

// Stand-in for the game engine's banner block entity: the banner item, the cauldron and the banner renderer use it; no patterns are kept.

public class ItemUtil extends BlockEntity {
    public static void writeBase(CompoundTag tag, int baseColor, ListTag patterns) {
    }

    public static int getAmount(ItemStack2 stack) {
        return 0;
    }

    public static void addItem(ItemStack2 stack) {
    }

    public void loadFromStack(ItemStack2 stack) {
    }

    public enum ItemCategory {
        ;

        public String getId() {
            return null;
        }

        public static ItemCategory fromId(String id) {
            return null;
        }
    }
}
