package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class SlotInfo {
    private final TextStyle slot;
    private final float damage;
    private final float posY;
    private final float maxValue;
    private final String name;
    private final int index;
    
    public SlotInfo(final TextStyle containerSlot, final int index, final float posX, final float damage, final String name, final float modifier) {
        this.slot = containerSlot;
        this.index = index;
        this.posY = posX;
        this.damage = damage;
        this.name = name;
        this.maxValue = modifier;
    }
    
    public String getName() {
        return this.name;
    }
    
    public float getDamage() {
        return this.damage;
    }
    
    public TextStyle getSlot() {
        return this.slot;
    }
    
    public float getMaxValue() {
        return this.slot == TextStyle.ITALIC_OBFUSCATED ? Float.MAX_VALUE : this.maxValue;
    }
    
    public boolean isItemHolder() {
        // True only when the slot's parent is an Entity3. A null parent gives false.
        return this.slot.getParent() instanceof EntityLivingBase;
    }
    
    public Term getComponent() {
        // Returns null when the slot has no parent.
        return (this.getSlot().getParent() == null) ? null : this.getSlot().getParent().getDisplayName();
    }
}
