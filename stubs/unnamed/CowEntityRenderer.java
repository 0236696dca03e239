package unnamed;
// Stand-in for the game engine's banner block entity (called CowEntityRenderer by its only caller, the banner recipes): its pattern layers read from a banner stack, and the pattern kinds.

public class CowEntityRenderer {
    public static int getLayerCount(ItemStack2 stack) {
        return 0;
    }

    public static int getBaseColor(ItemStack2 stack) {
        return 0;
    }

    public enum ItemCategory {
        BASE;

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
    }
}
