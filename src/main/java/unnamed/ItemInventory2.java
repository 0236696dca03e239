package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Fixed-size slot array with a name and change listeners. The listener list stays null until the
 * first addListener call.
 */
public class ItemInventory2 implements Inventory {
    private int size;
    private String name;
    private ItemStack2[] stacks;
    private boolean customName;
    private List<InventoryListener2> listeners;

    public ItemInventory2(final String name, final boolean customName, final int size) {
        this.name = name;
        this.customName = customName;
        this.size = size;
        this.stacks = new ItemStack2[size];
    }
    
    public ItemInventory2(final Term component, final int n) {
        this(component.getName(), true, n);
    }
    
    @Override
    public int getSize() {
        return this.size;
    }
    
    @Override
    public ItemStack2 getStack(final int n) {
        // Out-of-range indexes give null here, while the other slot methods index the array
        // directly and throw.
        if (n < 0 || n >= this.stacks.length) {
            return null;
        }
        return this.stacks[n];
    }
    
    @Override
    public ItemStack2 splitStack(final int n, final int b) {
    	// An empty slot yields null. If b covers the whole count, the stored stack itself is
    	// handed out and the slot cleared.
    	if(this.stacks[n] != null) {
    		if(this.stacks[n].count <= b) {
            	final ItemStack2 itemStack5 = this.stacks[n];
            	this.stacks[n] = null;
            	this.markDirty();
            	return itemStack5;
            }
            final ItemStack2 splitStack = this.stacks[n].splitStack(b);
            // The slot is cleared when the split leaves it with nothing.
            if (this.stacks[n].count == 0) {
                this.stacks[n] = null;
            }
            this.markDirty();
            return splitStack;
    	} else {
            return null;
        }
    }
    
    @Override
    public ItemStack2 takeStack(final int n) {
        // Unlike splitStack and setStack, this does not notify listeners.
        if (this.stacks[n] != null) {
            final ItemStack2 itemStack = this.stacks[n];
            this.stacks[n] = null;
            return itemStack;
        }
        return null;
    }
    
    @Override
    public void setStack(final int n, final ItemStack2 itemStack) {
        this.stacks[n] = itemStack;
        // This clamps the caller's own object, since the same reference is stored. For example, a
        // count of 70 becomes 64.
        if (itemStack != null && itemStack.count > this.getMaxStackSize()) {
            itemStack.count = this.getMaxStackSize();
        }
        this.markDirty();
    }
    
    @Override
    public int getMaxStackSize() {
        return 64;
    }
    
    @Override
    public boolean isUsableByPlayer(final EntityPlayer entityPlayer2) {
        return true;
    }
    
    @Override
    public void onOpen(final EntityPlayer entityPlayer2) {
    }
    
    @Override
    public void onClose(final EntityPlayer entityPlayer2) {
    }
    
    @Override
    public boolean isItemValidForSlot(final int n, final ItemStack2 itemStack3) {
        return true;
    }
    
    @Override
    public void setField(final int n, final int n2) {
    }
    
    @Override
    public int getFieldCount() {
        return 0;
    }
    
    @Override
    public void clear() {
        // Listeners are not notified here.
        for (int i = 0; i < this.stacks.length; ++i) {
            this.stacks[i] = null;
        }
    }
    
    public void addListener(final InventoryListener2 e) {
        if (this.listeners == null) {
            this.listeners = Lists.<InventoryListener2>newArrayList();
        }
        this.listeners.add(e);
    }
    
    public void removeListener(final InventoryListener2 inventoryListener2) {
        // addListener must have been called first, because listeners is null until then.
        this.listeners.remove(inventoryListener2);
    }
    
    public ItemStack2 insertStack(final ItemStack2 itemStack) {
        // The work is done on a copy so the caller's stack keeps its count; the copy is what gets
        // returned.
        final ItemStack2 copy = itemStack.copy();
        // Slots are visited in order. The first empty slot takes the whole remainder, even if a
        // later slot holds a matching stack.
        for (int i = 0; i < this.size; ++i) {
            final ItemStack2 stack = this.getStack(i);
            if (stack == null) {
                this.setStack(i, copy);
                this.markDirty();
                return null;
            }
            if (ItemStack2.areStacksEqual(stack, copy)) {
                final int min = Math.min(this.getMaxStackSize(), stack.getMaxStackSize());
                // This moves as much as fits under the smaller limit. For example, with 60 in the
                // slot, 10 offered and a limit of 64, 4 move and 6 remain.
                final int min2 = Math.min(copy.count, min - stack.count);
                if (min2 > 0) {
                    stack.count += min2;
                    copy.count -= min2;
                    if (copy.count <= 0) {
                        this.markDirty();
                        return null;
                    }
                }
            }
        }
        // Listeners are told only if part of the stack was placed. The leftover, or null when all
        // fit, is returned.
        if (copy.count != itemStack.count) {
            this.markDirty();
        }
        return copy;
    }
    
    public void setName(final String name) {
        this.customName = true;
        this.name = name;
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public boolean hasCustomName() {
        return this.customName;
    }
    
    @Override
    public void markDirty() {
        if (this.listeners != null) {
            for (int i = 0; i < this.listeners.size(); ++i) {
                this.listeners.get(i).inventoryChanged(this);
            }
        }
    }
    
    @Override
    public int getField(final int n) {
        return 0;
    }
    
    @Override
    public Term createTextComponent() {
        // A custom name is shown as literal text, otherwise it is used as a template key with no
        // arguments.
        if (this.hasCustomName()) {
            return new EncryptedText(this.getName());
		} else {
		    return new MessageTemplate(this.getName(), new Object[0]);
		}
    }
}
