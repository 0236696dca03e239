/*
 * Manages a list of slots over item stacks and carries out player clicks on them: picking up,
 * placing, splitting, swapping with a hotbar slot, cloning in creative mode, throwing, collecting
 * like items, quick moves, and a drag that spreads the cursor stack over several slots. clickSlot
 * is the entry point. It reads and writes the player's cursor stack and the slots, and a drag
 * keeps state, windowIndex and dragSlots across several calls until reset clears them.
 * detectChanges compares each slot with its cached copy in prevStacks, which addSlot keeps the
 * same length as slots, and reports every difference to the registered listeners. Static helpers
 * pack and unpack drag buttons, split a drag among slots, test whether stacks can merge, and turn
 * an inventory's fullness into a signal level.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class Container
{
    /**
     * Holds the decrypted messages that decryptStrings writes. The entry at constants[1] is the
     * message addListener throws for a duplicate listener.
     */
    private static String[] strings;
    // Obfuscated integer constants used throughout this class
    private static int[] constants;
    /**
     * Pieces cut from the source file name: part constants[1] is the Base64 ciphertext and part
     * constants[3] is the key. decryptStrings sets it back to null once it has used them.
     */
    private static String[] encryptedParts;
    /**
     * The position in this list is the slot number used by clickSlot, getSlot and setStack, and
     * addSlot stores it in the slot's slotFlags.
     */
    public List<Slot> slots;
    public int windowId;
    /**
     * The drag mode taken from the high bits of the button when a drag starts, later passed to
     * distributeDrag. It starts at constants[0], which is -1.
     */
    private int windowIndex;
    /**
     * Runs parallel to slots. Each entry is a copy of the stack last reported to listeners for
     * that slot, or null.
     */
    public List<ItemStack2> prevStacks = Lists.newArrayList();
    /**
     * The slots collected during the current drag. Because it is a set, passing over the same slot
     * twice adds it only once.
     */
    private final Set<Slot> dragSlots;
    protected List<ContainerListener> listeners;
    public int changeCount;
    /**
     * A short, so repeated calls to incrementCounter wrap to negative after Short.MAX_VALUE.
     */
    private short counter;
    private Set<EntityPlayer> watchers;
    /**
     * Drag phase, taken from the low two bits of the button: 0 starts a drag, constants[3] (1)
     * adds a slot, and constants[4] (2) finishes it.
     */
    private int state;

    static {
        // Must run first, because loadEncryptedStrings and decryptStrings index into constants.
        initConstants();
        // Fills encryptedParts, which decryptStrings then reads and clears, so these two calls
        // must stay in this order.
        loadEncryptedStrings();
        decryptStrings();
    }

    public Container() {
        slots = Lists.newArrayList();
        // Stores -1 until a drag start writes a real mode.
        windowIndex = constants[0];
        dragSlots = Sets.newHashSet();
        listeners = Lists.newArrayList();
        watchers = Sets.newHashSet();
    }

    public abstract boolean canInteract(EntityPlayer player);

    /**
     * Scans slots in order and returns the first one whose matches(backingInventory, index) is
     * true, or null if none is found or the list is empty.
     */
    public Slot findSlot(Inventory backingInventory, int index) {
        int i = constants[1];
        while (isLess(i, slots.size())) {
            Slot slot = slots.get(i);
            if (isNonZero(slot.matches(backingInventory, index) ? 1 : 0)) {
                return slot;
            }
            i++;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return null;
    }

    /**
     * Unlike slotAt, this is not bounds-checked, so an out-of-range index throws from List.get.
     */
    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /**
     * Returns null for a negative index or one past the end instead of throwing. Every slot lookup
     * in clickSlot that is driven by a client index goes through here.
     */
    private Slot slotAt(int index) {
        if (isNegative(index) || !isLess(index, slots.size())) {
            return null;
        }
        return slots.get(index);
    }

    /**
     * The player argument is not read here. The quick-move branch of clickSlot relies on this
     * method's result, and returns a copy of it.
     */
    public ItemStack2 getStackAt(EntityPlayer player, int index) {
        Slot slot = slotAt(index);
        if (isNotNull(slot)) {
            return slot.getStack();
        }
        return null;
    }

    /**
     * Records the slot's position in slotFlags before appending it. The matching null in
     * prevStacks keeps both lists the same length, which detectChanges needs when it indexes
     * prevStacks by slot number.
     */
    protected Slot addSlot(Slot slot) {
        slot.slotFlags = slots.size();
        slots.add(slot);
        "".length();
        prevStacks.add(null);
        "".length();
        return slot;
    }

    /**
     * The inventory argument is ignored. Every slot is rescanned whichever inventory changed.
     */
    public void onContainerChanged(Inventory inventory) {
        detectChanges();
    }

    /**
     * Adding the same listener twice throws IllegalArgumentException with the decrypted message.
     */
    public void addListener(ContainerListener listener) {
        if (isNonZero(listeners.contains(listener) ? 1 : 0)) {
            throw new IllegalArgumentException(strings[constants[1]]);
        }
        listeners.add(listener);
        "".length();
        // The new listener first gets the full current stack list. detectChanges then sends any
        // slot differences still pending to all listeners, including this one.
        listener.onItemsChanged(this, getStacks());
        detectChanges();
    }

    /**
     * For each slot where areStacksIdentical reports the cached and real stacks differ, this
     * stores a copy of the real stack (or null) in prevStacks and tells every listener the slot
     * index and that copy. Caching a copy rather than the live stack means a later change to the
     * real stack still shows up as a difference.
     */
    public void detectChanges() {
        int i = constants[1];
        while (isLess(i, slots.size())) {
            ItemStack2 realStack = slots.get(i).getStack();
            ItemStack2 cachedStack = prevStacks.get(i);
            if (isZero(ItemStack2.areStacksIdentical(cachedStack, realStack) ? 1 : 0)) {
                ItemStack2 copied;
                if (isNull(realStack)) {
                    copied = null;
                    "".length();
                    if ((((5 ^ 0x1e) << " ".length() ^ 114 + 59 - 140 + 94)
                            & ((0x66 ^ 0x47) << " ".length() ^ (0x25 ^ 0x2e) ^ -" ".length()))
                            == " ".length() << (" ".length() << " ".length())) {
                        return;
                    }
                } else {
                    copied = realStack.copy();
                }
                cachedStack = copied;
                prevStacks.set(i, cachedStack);
                "".length();
                int j = constants[1];
                while (isLess(j, listeners.size())) {
                    listeners.get(j).onSlotChanged(this, i, cachedStack);
                    j++;
                    "".length();
                    if ("   ".length() != "   ".length()) {
                        return;
                    }
                }
            }
            i++;
            "".length();
            if (" ".length() << " ".length() > "   ".length()) {
                return;
            }
        }
    }

    /**
     * Gives the same answer from constants[1] for every player and index. Subclasses can override
     * it.
     */
    public boolean isDropAllowed(EntityPlayer player, int index) {
        return constants[1] != 0;
    }

    /**
     * The flag is ignored. This re-enters clickSlot with mode constants[3], the quick-move mode,
     * which is how the quick-move branch repeats itself.
     */
    protected void clickWithFlag(int slotId, int button, boolean flag, EntityPlayer player) {
        clickSlot(slotId, button, constants[3], player);
        "".length();
    }

    /**
     * Dispatches on mode, button and slotId. The drag mode (constants[2]) comes first. Any other
     * click aborts a drag in progress. The remaining special modes are handled when mode or button
     * is outside 0 and 1. After that come a click outside the window (slotId equal to
     * constants[5]), the quick move (mode constants[3]), and finally the plain left or right
     * click. The returned value is a copy of the slot stack for quick moves and plain clicks, and
     * null otherwise.
     */
    public ItemStack2 clickSlot(int slotId, int button, int mode, EntityPlayer player) {
        ItemStack2 result = null;
        PlayerInventory inventory = player.inventory;
        if (isEqual(mode, constants[2])) {
            int previousState = state;
            // The new phase is the button's low two bits. For example, a button of 4 gives phase 0
            // here and drag mode 1 from extractDragMode.
            state = lowBits(button);
            // Only two transitions are accepted: staying in the same phase, or going from
            // collecting (1) to finishing (2). A start is 0 after idle 0, and each added slot is 1
            // after 1. Any other sequence falls through to reset.
            if (isEqual(previousState, constants[3])
                    && !isNotEqual(state, constants[4])
                    || !isNotEqual(previousState, state)) {
                // With nothing on the cursor there is nothing to spread, so the drag is dropped.
                if (isNull(inventory.getCursorStack())) {
                    reset();
                    "".length();
                    if (((61 + 80 - 75 + 187 ^ (0x41 ^ 0x66) << (" ".length() << " ".length()))
                            & ((0x54 ^ 0x7d) << (" ".length() << " ".length()) ^ 141 + 101 - 226 + 181 ^ -" ".length()))
                            != 0) {
                        return null;
                    }
                } else if (isZero(state)) {
                    // The drag mode is read from bits 2 and 3. If isAccessible rejects it for this
                    // player, the drag never starts.
                    windowIndex = extractDragMode(button);
                    if (isNonZero(isAccessible(windowIndex, player) ? 1 : 0)) {
                        state = constants[3];
                        dragSlots.clear();
                        "".length();
                        if (null != null) {
                            return null;
                        }
                    } else {
                        reset();
                        "".length();
                        if (" ".length() << " ".length() < 0) {
                            return null;
                        }
                    }
                } else if (isEqual(state, constants[3])) {
                    Slot slot = slotAt(slotId);
                    // A slot joins the drag only if the cursor stack could merge into it, the slot
                    // accepts the item, and the cursor still holds more items than slots already
                    // collected. That last test guarantees each slot can get at least one item.
                    if (isNotNull(slot)
                            && isNonZero(canPlaceStack(slot, inventory.getCursorStack(), constants[3] != 0) ? 1 : 0)
                            && isNonZero(slot.isItemValid(inventory.getCursorStack()) ? 1 : 0)
                            && isGreater(inventory.getCursorStack().count, dragSlots.size())
                            && isNonZero(acceptsSlot(slot) ? 1 : 0)) {
                        dragSlots.add(slot);
                        "".length();
                    }
                    "".length();
                    if (null != null) {
                        return null;
                    }
                } else if (isEqual(state, constants[4])) {
                    // The cursor stack is not changed inside the loop: heldCopy and remaining
                    // track the outcome. So the size test below always sees the original count.
                    if (isZero(dragSlots.isEmpty() ? 1 : 0)) {
                        ItemStack2 heldCopy = inventory.getCursorStack().copy();
                        int remaining = inventory.getCursorStack().count;
                        Iterator<Slot> iterator = dragSlots.iterator();
                        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                            Slot dragSlot = iterator.next();
                            if (isNotNull(dragSlot)
                                    && isNonZero(canPlaceStack(dragSlot, inventory.getCursorStack(), constants[3] != 0) ? 1 : 0)
                                    && isNonZero(dragSlot.isItemValid(inventory.getCursorStack()) ? 1 : 0)
                                    && isGreaterOrEqual(inventory.getCursorStack().count, dragSlots.size())
                                    && isNonZero(acceptsSlot(dragSlot) ? 1 : 0)) {
                                // distributeDrag sets the per-slot share and adds what the slot
                                // already holds. The result is then clamped to the item's maximum
                                // and to the slot's limit. For example, with 10 on the cursor in
                                // mode 0 over three empty slots, each slot gets floor(10/3) = 3
                                // and 1 stays on the cursor. A slot already holding 62 of a 64
                                // maximum would get 65, clamped to 64, so only 2 are taken from
                                // remaining.
                                ItemStack2 placed = heldCopy.copy();
                                int existing;
                                if (isNonZero(dragSlot.hasStack() ? 1 : 0)) {
                                    existing = dragSlot.getStack().count;
                                    "".length();
                                    if (" ".length() < 0) {
                                        return null;
                                    }
                                } else {
                                    existing = constants[1];
                                }
                                int existingSize = existing;
                                distributeDrag(dragSlots, windowIndex, placed, existingSize);
                                if (isGreater(placed.count, placed.getMaxStackSize())) {
                                    placed.count = placed.getMaxStackSize();
                                }
                                if (isGreater(placed.count, dragSlot.getItemLimit(placed))) {
                                    placed.count = dragSlot.getItemLimit(placed);
                                }
                                // Only the items actually added to the slot (the new count minus
                                // what it already had) come off the cursor total.
                                remaining -= placed.count - existingSize;
                                dragSlot.putStack(placed);
                            }
                            "".length();
                            if (null != null) {
                                return null;
                            }
                        }
                        // Whatever was not placed goes back on the cursor. A count of zero or less
                        // leaves the cursor empty.
                        heldCopy.count = remaining;
                        if (isNonPositive(heldCopy.count)) {
                            heldCopy = null;
                        }
                        inventory.setCursorStack(heldCopy);
                    }
                    // Finishing always ends the drag, whether or not anything was placed.
                    reset();
                    "".length();
                    if (null != null) {
                        return null;
                    }
                } else {
                    reset();
                }
            } else {
                reset();
                "".length();
                if (" ".length() << " ".length() > "   ".length()) {
                    return null;
                }
            }
            "".length();
            if (" ".length() > " ".length() << " ".length()) {
                return null;
            }
        } else if (isNonZero(state)) {
            reset();
            "".length();
            if (" ".length() == 0) {
                return null;
            }
        } else if (isNonZero(mode)
                && !isEqual(mode, constants[3])
                || isNonZero(button)
                && !isEqual(button, constants[3])) {
            // Swaps a slot with the player's hotbar, with button giving the hotbar index, which
            // must be at least 0 and below constants[6].
            if (isEqual(mode, constants[4])
                    && isNonNegative(button)
                    && isLess(button, constants[6])) {
                Slot slot = slotAt(slotId);
                if (isNotNull(slot)
                        && isNonZero(slot.canPlayerTake(player) ? 1 : 0)) {
                    ItemStack2 hotbarStack = inventory.getStack(button);
                    int swapFlag;
                    // A direct swap is ruled out when the hotbar holds a stack and the slot either
                    // belongs to another inventory or would not accept that stack.
                    if (isNotNull(hotbarStack)
                            && (!isSame(slot.container, inventory)
                            || !isNonZero(slot.isItemValid(hotbarStack) ? 1 : 0))) {
                        swapFlag = constants[1];
                    } else {
                        swapFlag = constants[3];
                        "".length();
                        if (-" ".length() == (((0xbc ^ 0xa9) << "   ".length() ^ 128 + 57 - 128 + 116) << " ".length()
                                & (((0x59 ^ 8) << " ".length() ^ 162 + 45 - 109 + 69) << " ".length() ^ -" ".length()))) {
                            return null;
                        }
                    }
                    int canSwap = swapFlag;
                    int emptySlot = constants[0];
                    // When a direct swap is ruled out, the swap can still go ahead if the player
                    // inventory has a free slot. getFirstEmptyStack returning more than -1 counts
                    // as finding one.
                    if (isZero(canSwap)) {
                        emptySlot = inventory.getFirstEmptyStack();
                        int previousSwap = canSwap;
                        int hasEmpty;
                        if (isGreater(emptySlot, constants[0])) {
                            hasEmpty = constants[3];
                            "".length();
                            if (" ".length() > " ".length() << " ".length()) {
                                return null;
                            }
                        } else {
                            hasEmpty = constants[1];
                        }
                        canSwap = previousSwap | hasEmpty;
                    }
                    if (isNonZero(slot.hasStack() ? 1 : 0) && isNonZero(canSwap)) {
                        ItemStack2 slotStack = slot.getStack();
                        // The hotbar always receives a copy of the slot's stack. Where the
                        // hotbar's old stack goes depends on the test below.
                        inventory.setStack(button, slotStack.copy());
                        // If the slot is in the player's own inventory and accepts the hotbar
                        // stack, or the hotbar was empty, the two stacks trade places directly.
                        if (isSame(slot.container, inventory)
                                && !isZero(slot.isItemValid(hotbarStack) ? 1 : 0)
                                || isNull(hotbarStack)) {
                            slot.decrStackSize(slotStack.count);
                            "".length();
                            slot.putStack(hotbarStack);
                            slot.onSlotChangedBy(player, slotStack);
                            "".length();
                            if (" ".length() << " ".length() < " ".length() << " ".length()) {
                                return null;
                            }
                        } else if (isGreater(emptySlot, constants[0])) {
                            // Otherwise the old hotbar stack is inserted elsewhere in the player
                            // inventory and the slot is left empty.
                            inventory.addItemStackToInventory(hotbarStack);
                            "".length();
                            slot.decrStackSize(slotStack.count);
                            "".length();
                            slot.putStack(null);
                            slot.onSlotChangedBy(player, slotStack);
                        }
                        "".length();
                        if (-"   ".length() > 0) {
                            return null;
                        }
                    } else if (isZero(slot.hasStack() ? 1 : 0)
                            && isNotNull(hotbarStack)
                            && isNonZero(slot.isItemValid(hotbarStack) ? 1 : 0)) {
                        inventory.setStack(button, null);
                        slot.putStack(hotbarStack);
                    }
                }
                "".length();
                if (" ".length() << " ".length() == " ".length() << (" ".length() << " ".length())) {
                    return null;
                }
            } else if (isEqual(mode, constants[7])
                    && isNonZero(player.capabilities.isCreativeMode ? 1 : 0)
                    && isNull(inventory.getCursorStack())
                    && isNonNegative(slotId)) {
                Slot slot = slotAt(slotId);
                if (isNotNull(slot)
                        && isNonZero(slot.hasStack() ? 1 : 0)) {
                    ItemStack2 cloned = slot.getStack().copy();
                    cloned.count = cloned.getMaxStackSize();
                    inventory.setCursorStack(cloned);
                }
                "".length();
                if (" ".length() << " ".length() < ((88 + 128 - 209 + 146 ^ (0x40 ^ 1) << " ".length())
                        & (0xfb ^ 0xa8 ^ (0x87 ^ 0x8e) << "   ".length() ^ -" ".length()))) {
                    return null;
                }
            } else if (isEqual(mode, constants[8])
                    && isNull(inventory.getCursorStack())
                    && isNonNegative(slotId)) {
                Slot slot = slotAt(slotId);
                if (isNotNull(slot)
                        && isNonZero(slot.hasStack() ? 1 : 0)
                        && isNonZero(slot.canPlayerTake(player) ? 1 : 0)) {
                    int amount;
                    // Button 0 throws one item from the slot, and any other button throws the
                    // whole stack. decrStackSize decides how many actually come out.
                    if (isZero(button)) {
                        amount = constants[3];
                        "".length();
                        if (" ".length() << (" ".length() << " ".length()) < " ".length() << " ".length()) {
                            return null;
                        }
                    } else {
                        amount = slot.getStack().count;
                    }
                    ItemStack2 thrown = slot.decrStackSize(amount);
                    slot.onSlotChangedBy(player, thrown);
                    player.dropItem(thrown, constants[3] != 0);
                    "".length();
                }
                "".length();
                if ((((0x16 ^ 0xb) << "   ".length() ^ 167 + 31 - 23 + 12)
                        & (0x8d ^ 0x9a ^ (0xba ^ 0xab) << (" ".length() << " ".length()) ^ -" ".length())) != 0) {
                    return null;
                }
            } else if (isEqual(mode, constants[9])
                    && isNonNegative(slotId)
                    && isLess(slotId, slots.size())) {
                Slot clickedSlot = slots.get(slotId);
                ItemStack2 held = inventory.getCursorStack();
                if (isNotNull(held)
                        && (!isNotNull(clickedSlot)
                        || !isNonZero(clickedSlot.hasStack() ? 1 : 0)
                        || isZero(clickedSlot.canPlayerTake(player) ? 1 : 0))) {
                    int start;
                    // Button 0 scans upward from constants[1]. Other buttons scan downward from
                    // the last slot, with direction set to -1.
                    if (isZero(button)) {
                        start = constants[1];
                        "".length();
                        if (((7 ^ 0x2a) & ~(0x33 ^ 0x1e)) >= " ".length()) {
                            return null;
                        }
                    } else {
                        start = slots.size() - constants[3];
                    }
                    int direction;
                    if (isZero(button)) {
                        direction = constants[3];
                        "".length();
                        if (null != null) {
                            return null;
                        }
                    } else {
                        direction = constants[0];
                    }
                    int pass = constants[1];
                    // Makes two passes, stopping early once the cursor reaches its maximum. The
                    // first pass leaves full stacks alone, so partial stacks are drained first.
                    // For example, with 10 held of 64 and slots holding 64 and 20, the first pass
                    // takes the 20 (making 30) and the second pass takes 34 from the full stack
                    // (making 64).
                    while (isLess(pass, constants[4])) {
                        int j = start;
                        while (isNonNegative(j)
                                && isLess(j, slots.size())
                                && isLess(held.count, held.getMaxStackSize())) {
                            Slot slot = slots.get(j);
                            if (isNonZero(slot.hasStack() ? 1 : 0)
                                    && isNonZero(canPlaceStack(slot, held, constants[3] != 0) ? 1 : 0)
                                    && isNonZero(slot.canPlayerTake(player) ? 1 : 0)
                                    && isNonZero(canAccept(held, slot) ? 1 : 0)) {
                                // Full stacks are only collected on the second pass
                                if (isZero(pass)
                                        && isEqual(slot.getStack().count, slot.getStack().getMaxStackSize())) {
                                    "".length();
                                    if ((0x65 ^ 0x60) == 0) {
                                        return null;
                                    }
                                } else {
                                    // Takes no more than the cursor can still hold, and no more
                                    // than the slot has.
                                    int amount = Math.min(held.getMaxStackSize() - held.count,
                                            slot.getStack().count);
                                    ItemStack2 taken = slot.decrStackSize(amount);
                                    held.count += amount;
                                    if (isNonPositive(taken.count)) {
                                        slot.putStack(null);
                                    }
                                    slot.onSlotChangedBy(player, taken);
                                }
                            }
                            j += direction;
                            "".length();
                            if (null != null) {
                                return null;
                            }
                        }
                        pass++;
                        "".length();
                        if ("   ".length() < "   ".length()) {
                            return null;
                        }
                    }
                }
                // Runs only for the collect mode, so listeners hear about every slot it emptied or
                // reduced.
                detectChanges();
            }
        } else if (isEqual(slotId, constants[5])) {
            if (isNotNull(inventory.getCursorStack())) {
                if (isZero(button)) {
                    player.dropItem(inventory.getCursorStack(), constants[3] != 0);
                    "".length();
                    inventory.setCursorStack((ItemStack2) null);
                }
                if (isEqual(button, constants[3])) {
                    player.dropItem(inventory.getCursorStack().splitStack(constants[3]), constants[3] != 0);
                    "".length();
                    if (isZero(inventory.getCursorStack().count)) {
                        inventory.setCursorStack((ItemStack2) null);
                        "".length();
                        if (" ".length() << " ".length() < ((0x98 ^ 0xbd) & ~(0x2a ^ 0xf))) {
                            return null;
                        }
                    }
                }
            }
        } else if (isEqual(mode, constants[3])) {
            if (isNegative(slotId)) {
                return null;
            }
            Slot slot = slotAt(slotId);
            if (isNotNull(slot)
                    && isNonZero(slot.canPlayerTake(player) ? 1 : 0)) {
                ItemStack2 transferred = getStackAt(player, slotId);
                if (isNotNull(transferred)) {
                    Item item = transferred.getItem();
                    result = transferred.copy();
                    if (isNotNull(slot.getStack())
                            && isSame(slot.getStack().getItem(), item)) {
                        clickWithFlag(slotId, button, constants[3] != 0, player);
                    }
                }
            }
            "".length();
            if ("   ".length() == ((0x71 ^ 0x76) << "   ".length() & ~((0x53 ^ 0x54) << "   ".length()))) {
                return null;
            }
        } else {
            if (isNegative(slotId)) {
                return null;
            }
            Slot slot = slotAt(slotId);
            if (isNotNull(slot)) {
                ItemStack2 slotStack = slot.getStack();
                ItemStack2 held = inventory.getCursorStack();
                if (isNotNull(slotStack)) {
                    result = slotStack.copy();
                }
                // An empty slot receives the whole cursor stack (button 0) or one item (button 1),
                // capped at the slot's limit. Nothing moves unless the cursor holds at least that
                // many.
                if (isNull(slotStack)) {
                    if (isNotNull(held)
                            && isNonZero(slot.isItemValid(held) ? 1 : 0)) {
                        int amount;
                        if (isZero(button)) {
                            amount = held.count;
                            "".length();
                            if (" ".length() <= 0) {
                                return null;
                            }
                        } else {
                            amount = constants[3];
                        }
                        int placeCount = amount;
                        if (isGreater(placeCount, slot.getItemLimit(held))) {
                            placeCount = slot.getItemLimit(held);
                        }
                        if (isGreaterOrEqual(held.count, placeCount)) {
                            slot.putStack(held.splitStack(placeCount));
                        }
                        if (isZero(held.count)) {
                            inventory.setCursorStack((ItemStack2) null);
                        }
                        "".length();
                        if (" ".length() << (" ".length() << " ".length()) < " ".length()) {
                            return null;
                        }
                    }
                } else if (isNonZero(slot.canPlayerTake(player) ? 1 : 0)) {
                    // With an empty cursor, button 0 takes the whole slot stack and button 1 takes
                    // half rounded up. For example, a slot of 5 gives (5 + 1) / 2 = 3 to the
                    // cursor and keeps 2.
                    if (isNull(held)) {
                        int amount;
                        if (isZero(button)) {
                            amount = slotStack.count;
                            "".length();
                            if (-"   ".length() > 0) {
                                return null;
                            }
                        } else {
                            amount = (slotStack.count + constants[3]) / constants[4];
                        }
                        ItemStack2 taken = slot.decrStackSize(amount);
                        inventory.setCursorStack(taken);
                        if (isZero(slotStack.count)) {
                            slot.putStack(null);
                        }
                        slot.onSlotChangedBy(player, inventory.getCursorStack());
                        "".length();
                        if (-(0x94 ^ 0x90) >= 0) {
                            return null;
                        }
                    } else if (isNonZero(slot.isItemValid(held) ? 1 : 0)) {
                        // Same item, metadata and tags: adds all or one from the cursor, capped by
                        // both the room left under the slot limit and the item maximum. For
                        // example, a slot at 60 with 10 held and a maximum of 64 takes 4, leaving
                        // 6 on the cursor.
                        if (isSame(slotStack.getItem(), held.getItem())
                                && isEqual(slotStack.getMetadata(), held.getMetadata())
                                && !isZero(ItemStack2.areTagsEqual(slotStack, held) ? 1 : 0)) {
                            int amount;
                            if (isZero(button)) {
                                amount = held.count;
                                "".length();
                                if (" ".length() <= (((0x91 ^ 0x98) << " ".length() ^ (0x9f ^ 0xa8))
                                        & (0x83 ^ 0x98 ^ (0x6c ^ 0x73) << " ".length() ^ -" ".length()))) {
                                    return null;
                                }
                            } else {
                                amount = constants[3];
                            }
                            int addCount = amount;
                            if (isGreater(addCount, slot.getItemLimit(held) - slotStack.count)) {
                                addCount = slot.getItemLimit(held) - slotStack.count;
                            }
                            if (isGreater(addCount, held.getMaxStackSize() - slotStack.count)) {
                                addCount = held.getMaxStackSize() - slotStack.count;
                            }
                            held.splitStack(addCount);
                            "".length();
                            if (isZero(held.count)) {
                                inventory.setCursorStack((ItemStack2) null);
                            }
                            slotStack.count += addCount;
                            "".length();
                            if (" ".length() << " ".length() >= " ".length() << (" ".length() << " ".length())) {
                                return null;
                            }
                        } else if (isLessOrEqual(held.count, slot.getItemLimit(held))) {
                            slot.putStack(held);
                            inventory.setCursorStack(slotStack);
                            "".length();
                            if ((((0x35 ^ 0x3c) << "   ".length() ^ (0x7c ^ 1))
                                    & ((0xb0 ^ 0xa9) << (" ".length() << " ".length()) ^ (0x33 ^ 0x62) ^ -" ".length()))
                                    != 0) {
                                return null;
                            }
                        }
                    } else if (isSame(slotStack.getItem(), held.getItem())
                            && isGreater(held.getMaxStackSize(), constants[3])
                            && (!isNonZero(slotStack.getItem().getHasSubtypes() ? 1 : 0)
                            || isEqual(slotStack.getMetadata(), held.getMetadata()))
                            && isNonZero(ItemStack2.areTagsEqual(slotStack, held) ? 1 : 0)) {
                        int count = slotStack.count;
                        if (isPositive(count)
                                && isLessOrEqual(count + held.count, held.getMaxStackSize())) {
                            held.count += count;
                            slotStack = slot.decrStackSize(count);
                            if (isZero(slotStack.count)) {
                                slot.putStack(null);
                            }
                            slot.onSlotChangedBy(player, inventory.getCursorStack());
                        }
                    }
                }
                // Reached after every plain click on an existing slot, even if nothing moved.
                slot.markDirty();
            }
            "".length();
            if (-"  ".length() >= 0) {
                return null;
            }
        }
        return result;
    }

    /**
     * Moves stack into slots in the range startIndex inclusive to endIndex exclusive, walking down
     * from endIndex - 1 when reverse is set. It first tops up matching stacks and then puts the
     * rest into the first empty slot found. It returns true if anything moved, and lowers
     * stack.count in place.
     */
    protected boolean mergeStack(ItemStack2 stack, int startIndex, int endIndex, boolean reverse) {
        int merged = constants[1];
        int index = startIndex;
        if (isNonZero(reverse ? 1 : 0)) {
            index = endIndex - constants[3];
        }
        // Only stackable stacks are merged into existing ones. Unstackable ones go straight to the
        // empty-slot search.
        if (isNonZero(stack.isStackable() ? 1 : 0)) {
            while (isPositive(stack.count)
                    && (isZero(reverse ? 1 : 0)
                    && !isGreaterOrEqual(index, endIndex)
                    || isNonZero(reverse ? 1 : 0)
                    && isGreaterOrEqual(index, startIndex))) {
                Slot slot = slots.get(index);
                ItemStack2 slotStack = slot.getStack();
                if (isNotNull(slotStack)
                        && isSame(slotStack.getItem(), stack.getItem())
                        && (!isNonZero(stack.getItem().getHasSubtypes() ? 1 : 0)
                        || isEqual(stack.getMetadata(), slotStack.getMetadata()))
                        && isNonZero(ItemStack2.areTagsEqual(stack, slotStack) ? 1 : 0)) {
                    // When the combined count exceeds the maximum, the slot is filled and the
                    // excess stays in stack. For example, 40 into a slot holding 50 of a 64
                    // maximum leaves the slot at 64 and stack at 26.
                    int total = slotStack.count + stack.count;
                    if (isLessOrEqual(total, stack.getMaxStackSize())) {
                        stack.count = constants[1];
                        slotStack.count = total;
                        slot.markDirty();
                        merged = constants[3];
                        "".length();
                        if ((0x8b ^ 0x8e) <= 0) {
                            return ((0xbf ^ 0xb4) << (" ".length() << " ".length())
                                    & ~((0x74 ^ 0x7f) << (" ".length() << " ".length())) & 1) != 0;
                        }
                    } else if (isLess(slotStack.count, stack.getMaxStackSize())) {
                        stack.count -= stack.getMaxStackSize() - slotStack.count;
                        slotStack.count = stack.getMaxStackSize();
                        slot.markDirty();
                        merged = constants[3];
                    }
                }
                if (isNonZero(reverse ? 1 : 0)) {
                    index--;
                    "".length();
                    if (((0x52 ^ 9 ^ (0x58 ^ 0x4f) << (" ".length() << " ".length()))
                            & (" ".length() ^ "   ".length() << " ".length() ^ -" ".length())) < 0) {
                        return ((0x3c ^ 0x4d ^ (0xad ^ 0x84) << " ".length()) << " ".length()
                                & (((0x19 ^ 0x24) << " ".length() ^ (0x32 ^ 0x6b)) << " ".length() ^ -" ".length()) & 1)
                                != 0;
                    }
                } else {
                    index++;
                }
                "".length();
                if (" ".length() >= "   ".length()) {
                    return ((0x4a ^ 0x6d) & ~(0x5a ^ 0x7d) & 1) != 0;
                }
            }
        }
        if (isPositive(stack.count)) {
            if (isNonZero(reverse ? 1 : 0)) {
                index = endIndex - constants[3];
                "".length();
                if (" ".length() == 0) {
                    return (((0x1a ^ 0x31) << " ".length() ^ (0x39 ^ 0x52))
                            & (85 + 106 - 98 + 54 ^ (0x11 ^ 0x46) << " ".length() ^ -" ".length()) & 1) != 0;
                }
            } else {
                index = startIndex;
            }
            // The loop condition is always true, so this loop only ends through a return: either
            // index leaves the range, or an empty slot is filled.
            do {
                if ((!isZero(reverse ? 1 : 0)
                        || isGreaterOrEqual(index, endIndex))
                        && (!isNonZero(reverse ? 1 : 0)
                        || !isGreaterOrEqual(index, startIndex))) {
                    return (merged & 1) != 0;
                }
                Slot slot = slots.get(index);
                ItemStack2 slotStack = slot.getStack();
                if (isNull(slotStack)) {
                    // A single empty slot takes a copy of everything left, with no check against
                    // the slot's own limit, and the method returns at once.
                    slot.putStack(stack.copy());
                    slot.markDirty();
                    stack.count = constants[1];
                    merged = constants[3];
                    "".length();
                    if (null != null) {
                        return ((0x2a ^ 0x1f) & ~(0x5b ^ 0x6e) & 1) != 0;
                    }
                    return (merged & 1) != 0;
                }
                if (isNonZero(reverse ? 1 : 0)) {
                    index--;
                    "".length();
                    if (" ".length() <= 0) {
                        return ("   ".length() << (" ".length() << (" ".length() << " ".length()))
                                & ~("   ".length() << (" ".length() << (" ".length() << " ".length()))) & 1) != 0;
                    }
                } else {
                    index++;
                }
                "".length();
            } while ("   ".length() != 0);
            return ((0xe1 ^ 0xa6 ^ (0x39 ^ 0x3e) << " ".length())
                    & ("   ".length() << " ".length() ^ (0x35 ^ 0x7a) ^ -" ".length()) & 1) != 0;
        }
        return (merged & 1) != 0;
    }

    /**
     * Drag modes 0 and constants[3] (1) are open to everyone. Mode constants[4] (2) is allowed
     * only in creative mode, and every other mode gets the constants[1] answer.
     */
    public static boolean isAccessible(int mode, EntityPlayer player) {
        if (isZero(mode)) {
            return constants[3] != 0;
        }
        if (isEqual(mode, constants[3])) {
            return constants[3] != 0;
        }
        if (isEqual(mode, constants[4])
                && isNonZero(player.capabilities.isCreativeMode ? 1 : 0)) {
            return constants[3] != 0;
        }
        return constants[1] != 0;
    }

    /**
     * Writes constants[1] to state and clears dragSlots. clickSlot calls this whenever a drag is
     * finished, rejected or interrupted.
     */
    protected void reset() {
        state = constants[1];
        dragSlots.clear();
    }

    /**
     * Sets the per-slot count for a drag: mode 0 divides the stack evenly and floors the result,
     * mode 1 gives one item, mode 2 gives the item's maximum, and any other mode leaves the count
     * as it is. The slot's existing count is then added. Mode 0 divides by dragSlots.size(), so
     * the set must not be empty; clickSlot checks this before calling.
     */
    public static void distributeDrag(Set<Slot> dragSlots, int mode, ItemStack2 stack, int existingSize) {
        switch (mode) {
            case 0:
                {
                    stack.count = FastMath.floor((float) stack.count / dragSlots.size());
                    "".length();
                    if (" ".length() == -" ".length()) {
                        return;
                    }
                    break;
                }
            case 1:
                {
                    stack.count = constants[3];
                    "".length();
                    if ("   ".length() != "   ".length()) {
                        return;
                    }
                    break;
                }
            case 2:
                stack.count = stack.getItem().getMaxStackSize();
                break;
            default:
                break;
        }
        stack.count += existingSize;
    }

    /**
     * A null or empty slot always accepts the stack. An occupied slot accepts it only if isSameAs
     * and the tags match and the combined count stays within the maximum. With ignoreSize,
     * constants[1] is added to the slot's count instead of stack.count. For example, with a slot
     * at 60, a stack of 10, a maximum of 64 and ignoreSize false, the sum of 70 is refused.
     */
    public static boolean canPlaceStack(Slot slot, ItemStack2 stack, boolean ignoreSize) {
        int empty;
        if (isNotNull(slot)
                && !isZero(slot.hasStack() ? 1 : 0)) {
            empty = constants[1];
        } else {
            empty = constants[3];
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < 0) {
                return ((0x72 ^ 0x63) & ~(0x23 ^ 0x32) & 1) != 0;
            }
        }
        int canPlace = empty;
        if (isNotNull(slot)
                && isNonZero(slot.hasStack() ? 1 : 0)
                && isNotNull(stack)
                && isNonZero(stack.isSameAs(slot.getStack()) ? 1 : 0)
                && isNonZero(ItemStack2.areTagsEqual(slot.getStack(), stack) ? 1 : 0)) {
            int previous = canPlace;
            int slotSize = slot.getStack().count;
            int added;
            if (isNonZero(ignoreSize ? 1 : 0)) {
                added = constants[1];
                "".length();
                if (-" ".length() > " ".length() << (" ".length() << " ".length())) {
                    return ((0xc ^ 0x59 ^ (0x8b ^ 0x9c) << (" ".length() << " ".length())) << "   ".length() & (((0x70
                            ^ 0x53) << (" ".length() << " ".length()) ^ 82 + 3 - -21 + 27) << "   ".length()
                            ^ -" ".length()) & 1) != 0;
                }
            } else {
                added = stack.count;
            }
            int fits;
            if (isLessOrEqual(slotSize + added, stack.getMaxStackSize())) {
                fits = constants[3];
                "".length();
                if (null != null) {
                    return ((0x35 ^ 0x22) & ~(0x53 ^ 0x44) & 1) != 0;
                }
            } else {
                fits = constants[1];
            }
            canPlace = previous | fits;
        }
        return (canPlace & 1) != 0;
    }

    public void removeListener(ContainerListener listener) {
        listeners.remove(listener);
        "".length();
    }

    /**
     * A fresh list holding whatever each slot's getStack returns, in slot order. No copy is made
     * here.
     */
    public List<ItemStack2> getStacks() {
        List<ItemStack2> list = Lists.newArrayList();
        int i = constants[1];
        while (isLess(i, slots.size())) {
            list.add(slots.get(i).getStack());
            "".length();
            i++;
            "".length();
            if (" ".length() << " ".length() >= " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        return list;
    }

    /**
     * Does nothing here; subclasses can override it.
     */
    public void onDataChanged(int id, int value) {}

    /**
     * The inventory argument is not read. Each call adds constants[3] (1) and returns the new
     * value.
     */
    public short incrementCounter(PlayerInventory playerInventory) {
        counter += constants[3];
        return counter;
    }

    /**
     * Puts stacks[i] into slot i for every array entry. An array longer than slots throws from
     * getSlot, and a shorter one leaves the remaining slots untouched.
     */
    public void setAllStacks(ItemStack2[] stacks) {
        int i = constants[1];
        while (isLess(i, stacks.length)) {
            getSlot(i).putStack(stacks[i]);
            i++;
            "".length();
            if ("   ".length() != "   ".length()) {
                return;
            }
        }
    }

    /**
     * With remove true the player leaves watchers, and otherwise the player is added. Duplicates
     * are absorbed by the set.
     */
    public void setWatcher(EntityPlayer player, boolean remove) {
        if (isNonZero(remove ? 1 : 0)) {
            watchers.remove(player);
            "".length();
            "".length();
            if (" ".length() <= 0) {
                return;
            }
        } else {
            watchers.add(player);
            "".length();
        }
    }

    /**
     * Returns true when the player is absent from watchers. So after setWatcher(player, false)
     * this returns false, and after setWatcher(player, true) it returns true.
     */
    public boolean isWatching(EntityPlayer player) {
        int watching;
        if (isZero(watchers.contains(player) ? 1 : 0)) {
            watching = constants[3];
            "".length();
            if (((0x9c ^ 0x8b) & ~(0x99 ^ 0x8e)) != 0) {
                return ((0x55 ^ 0x60) & ~(0x68 ^ 0x5d) & 1) != 0;
            }
        } else {
            watching = constants[1];
        }
        return (watching & 1) != 0;
    }

    public boolean acceptsSlot(Slot slot) {
        return constants[3] != 0;
    }

    /**
     * Puts low in bits 0 and 1 and high in bits 2 and 3, dropping anything above. For example,
     * packBits(1, 2) = 1 | (2 << 2) = 9. lowBits(9) then gives 1 and extractDragMode(9) gives 2,
     * which is how clickSlot splits its drag button.
     */
    public static int packBits(int low, int high) {
        return low & constants[7]
                | (high & constants[7]) << constants[4];
    }

    public static int lowBits(int value) {
        return value & constants[7];
    }

    public static int extractDragMode(int value) {
        return value >> constants[4] & constants[7];
    }

    /**
     * A hook for the collect mode of clickSlot. Here it admits every slot, and subclasses can
     * narrow it.
     */
    public boolean canAccept(ItemStack2 stack, Slot slot) {
        return constants[3] != 0;
    }

    public void setStack(int index, ItemStack2 stack) {
        getSlot(index).putStack(stack);
    }

    /**
     * Drops the cursor stack with a flag taken from constants[1] and then clears the cursor. With
     * an empty cursor it does nothing.
     */
    public void returnHeldStack(EntityPlayer player) {
        PlayerInventory inventory = player.inventory;
        if (isNotNull(inventory.getCursorStack())) {
            player.dropItem(inventory.getCursorStack(), constants[1] != 0);
            "".length();
            inventory.setCursorStack((ItemStack2) null);
        }
    }

    /**
     * Anything that is not an Inventory yields the constants[1] value.
     */
    public static int calculateSignalFrom(BlockEntity blockEntity) {
        if (isNonZero(blockEntity instanceof Inventory ? 1 : 0)) {
            return calculateSignal((Inventory) blockEntity);
        }
        return constants[1];
    }

    /**
     * Averages each slot's fill fraction over all slots, multiplies by 14 and floors the result,
     * then adds constants[3] (1) if any slot holds a stack. The fraction uses the smaller of the
     * inventory and item limits. For example, in four slots with one holding 32 of 64, the average
     * is 0.5 / 4 = 0.125, 0.125 × 14 = 1.75 floors to 1, plus 1 gives 2. A completely full
     * inventory gives 15.
     */
    public static int calculateSignal(Inventory inventory) {
        if (isNull(inventory)) {
            return constants[1];
        }
        int filledSlots = constants[1];
        float fullness = 0.0F;
        int i = constants[1];
        while (isLess(i, inventory.getSize())) {
            ItemStack2 stack = inventory.getStack(i);
            if (isNotNull(stack)) {
                fullness += (float) stack.count
                        / Math.min(inventory.getMaxStackSize(), stack.getMaxStackSize());
                filledSlots++;
            }
            i++;
            "".length();
            if (-" ".length() >= "   ".length()) {
                return (" ".length() << (0x7e ^ 0x7b) ^ (0x19 ^ 0x36)) << " ".length() & ((0xad ^ 0xc6
                        ^ (0xa3 ^ 0xba) << (" ".length() << " ".length())) << " ".length() ^ -" ".length());
            }
        }
        fullness /= (float) inventory.getSize();
        int signal = FastMath.floor(fullness * 14.0F);
        int bonus;
        if (isPositive(filledSlots)) {
            bonus = constants[3];
            "".length();
            if (" ".length() << " ".length() <= " ".length()) {
                return ((0x1c ^ 0xd) << " ".length() ^ (0xbc ^ 0x87)) << " ".length()
                        & (((0xb3 ^ 0x96) << " ".length() ^ (0x36 ^ 0x65)) << " ".length() ^ -" ".length());
            }
        } else {
            bonus = constants[1];
        }
        return signal + bonus;
    }

    /**
     * The MD5 digest of the UTF-8 key bytes becomes the Blowfish key. constants[4] (2) is the
     * javax.crypto value for Cipher.DECRYPT_MODE. The ciphertext is Base64-decoded before
     * decryption and the plaintext is read as UTF-8. Any failure is printed and yields null.
     */
    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encrypted strings and their key are taken from this class's source file name
    private static void loadEncryptedStrings() {
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[3],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decryptStrings() {
        // Only one message is decrypted, the one addListener uses.
        strings = new String[constants[3]];
        strings[constants[1]] = decrypt(encryptedParts[constants[1]],
                encryptedParts[constants[3]]);
        encryptedParts = null;
    }

    /**
     * The ten values are written only here. Every other read of constants in the class depends on
     * this having run.
     */
    private static void initConstants() {
        constants = new int[10];
        constants[0] = -" ".length();
        constants[1] = (0x62 ^ 0x47) << " ".length() & ~((0x57 ^ 0x72) << " ".length());
        constants[2] = 0x83 ^ 0x86;
        constants[3] = " ".length();
        constants[4] = " ".length() << " ".length();
        constants[5] = -(404 + 483 - 289 + 401);
        constants[6] = 0x91 ^ 0xa2 ^ (0x8d ^ 0x90) << " ".length();
        constants[7] = "   ".length();
        constants[8] = " ".length() << (" ".length() << " ".length());
        constants[9] = "   ".length() << " ".length();
    }

    /**
     * These helpers each apply a single operator, with no extra logic. Boolean tests elsewhere are
     * converted to 1 or 0 before being passed in.
     */
    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isNonPositive(int value) {
        return value <= 0;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    /**
     * Compares references, not equals. clickSlot and mergeStack use it to require the very same
     * Item or inventory object.
     */
    private static boolean isSame(Object a, Object b) {
        return a == b;
    }
}
