package unnamed;

// Stand-in for the game engine's banner block entity: the banner item, the cauldron, the banner renderer and the banner recipes use it; no patterns are kept.

public class ItemUtil extends BlockEntity {
    public static void writeBase(CompoundTag tag, int baseColor, ListTag patterns) {
    }

    public static int getLayerCount(ItemStack2 stack) {
        return 0;
    }

    public static int getBaseColor(ItemStack2 stack) {
        return 0;
    }

    public static void addItem(ItemStack2 stack) {
    }

    public void loadFromStack(ItemStack2 stack) {
    }

    /** The key of the banner's combined pattern texture; empty when it has none. */
    public String getTextureKey() {
        return "";
    }

    public java.util.List<ItemCategory> getPatterns() {
        return java.util.Collections.emptyList();
    }

    public java.util.List<DyeColor> getPatternColors() {
        return java.util.Collections.emptyList();
    }

    public enum ItemCategory {
        ;

        /** The pattern's texture name. */
        public String getName() {
            return null;
        }

        public String getId() {
            return null;
        }

        public String[] getPattern() {
            return new String[0];
        }

        public boolean isCraftable() {
            return false;
        }

        public boolean hasMatchItem() {
            return false;
        }

        public ItemStack2 getMatchItem() {
            return null;
        }

        public static ItemCategory fromId(String id) {
            return null;
        }
    }
}
