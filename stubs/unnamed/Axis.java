package unnamed;
// Stand-in for the game engine's kinds of item an enchantment applies to (creative tabs list them).

public enum Axis {
    ALL,
    ARMOR,
    ARMOR_FEET,
    ARMOR_LEGS,
    ARMOR_TORSO,
    ARMOR_HEAD,
    WEAPON,
    DIGGER,
    FISHING_ROD,
    BREAKABLE,
    BOW,
    DEFAULT,
    SLOT;

    public boolean canApply(net.minecraft.item.Item item) {
        return false;
    }
}
