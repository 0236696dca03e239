package unnamed;
// Stand-in for the game engine's achievement: a stat with a parent, an icon and a place on the achievement map; holds what the project's files call.

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class Advancement extends Achievement {
    public final int column;
    public final int row;
    public final Advancement parent;
    public final ItemStack2 icon;
    private boolean special;

    public Advancement(String key, String name, int column, int row, Item icon, Advancement parent) {
        this(key, name, column, row, new ItemStack2(icon), parent);
    }

    public Advancement(String key, String name, int column, int row, Block icon, Advancement parent) {
        this(key, name, column, row, new ItemStack2(icon), parent);
    }

    public Advancement(String key, String name, int column, int row, ItemStack2 icon, Advancement parent) {
        super(key, new MessageTemplate(name, new Object[0]));
        this.column = column;
        this.row = row;
        this.icon = icon;
        this.parent = parent;
    }

    public String getDescription() {
        return null;
    }

    public Advancement setSpecial() {
        this.special = true;
        return this;
    }

    // Whether this achievement is drawn with the special frame (setSpecial).
    public boolean getSpecial() {
        return this.special;
    }

    @Override
    public Advancement setEnabledBeforeRegister() {
        super.setEnabledBeforeRegister();
        return this;
    }

    @Override
    public Advancement setStatSerializer(Class<? extends StatSerializer> type) {
        super.setStatSerializer(type);
        return this;
    }

    @Override
    public Advancement register() {
        super.register();
        return this;
    }
}
