/*
 * Renders a container's slots inside a centered panel and turns mouse and key input into
 * slot-click requests, each sent through sendSlotClick to the player controller together with the
 * container's changeCount. The press, release and move callbacks share fields that track double
 * clicks, a multi-slot item drag and a touchscreen press-and-carry mode. drawScreen reads the same
 * fields to draw previews, the item at the cursor and a short return animation. Subclasses supply
 * the panel art through drawContents and may draw above slots through drawDragLayer. The static
 * initializer fills a numeric table first, then a string table, and builds the texture name last.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.input.Keyboard;

/**
 * Subclasses must implement drawContents. initGui must run before drawing or clicking, because it
 * assigns guiLeft and guiTop, which every hit test and overlay position subtracts.
 */
public abstract class SlotDragScreen extends GuiScreen {
	/**
	 * Table of integers used as sizes, offsets, colors, button numbers and click types, and, when
	 * compared with zero, as boolean values. initConstants fills it once.
	 */
	private static int[] constants;
	/**
	 * Strings built by initStrings. One entry names the texture, and others are joined with
	 * ChatFormatting2.PREFIX into labels drawn over stacks during a drag.
	 */
	private static String[] strings;
	/**
	 * Encoded pieces cut from the file name by initFileName. initStrings reads them in pairs and
	 * then drops the array.
	 */
	private static String[] stringParts;
	protected static final ResourceName texture;
	/**
	 * Both sizes read the table, which the static initializer fills before any instance exists.
	 */
	protected int xSize = SlotDragScreen.constants[0];
	protected int ySize = SlotDragScreen.constants[1];
	protected int guiLeft;
	protected int guiTop;
	/**
	 * Supplies the slot list, changeCount and the placement checks. initGui also installs it as
	 * the player's open container.
	 */
	public Container clickHandler;
	/**
	 * Slot under the mouse as of the last drawScreen. keyTyped and handleHotkey act on it, so slot
	 * key actions need a drawn frame first.
	 */
	private Slot highlightSlot;
	/**
	 * lastClickedSlot, lastClickTime and lastClickButton hold the previous release so that
	 * mouseReleased can detect a double click. mouseClicked zeroes lastClickTime after a double
	 * click and whenever the cursor is empty.
	 */
	private Slot lastClickedSlot;
	private long lastClickTime;
	private int lastClickButton;
	/**
	 * Set by mouseReleased when a second click lands on the same slot with the same button within
	 * 250 ms, then consumed and cleared by the following double-click branch of mouseClicked.
	 */
	private boolean doubleClick;
	private boolean clickPending;
	/**
	 * Touchscreen mode: pressedSlot is the slot pressed first, draggedStack is the stack carried
	 * once the pointer leaves it, and splitMode says whether only half is carried.
	 */
	private Slot pressedSlot;
	private ItemStack2 draggedStack;
	private boolean splitMode;
	/**
	 * Return animation state: the slot the carried stack flies back to, the stack itself, the time
	 * the flight started, and the panel-relative start point held in dragOffsetX and dragOffsetY.
	 */
	private Slot returnTargetSlot;
	private ItemStack2 returningStack;
	private long returnStartTime;
	private int dragOffsetX;
	private int dragOffsetY;
	/**
	 * Slot the touchscreen pointer is resting on, and the time basis for the next single-item
	 * transfer into it.
	 */
	private Slot distributeSlot;
	private long lastDistributeTime;
	/**
	 * Stack of the slot that was last shift-clicked. A following shift double click collects
	 * matching stacks against it.
	 */
	private ItemStack2 pendingStack;
	/**
	 * Multi-slot drag state: whether a drag is active, the set of slots it covers, the button that
	 * started it, the distribution mode, and how many cursor items would be left over.
	 */
	protected boolean dragging;
	protected final Set<Slot> draggedSlots = Sets.newHashSet();
	private int dragButton;
	private int dragSplitMode;
	private int dragRemainder;

	static {
		// The order matters: initFileName and initStrings both index with the table, initStrings
		// reads the stringParts that initFileName produced, and texture uses a string that
		// initStrings produced.
		initConstants();
		initFileName();
		initStrings();
		texture = new ResourceName(SlotDragScreen.strings[SlotDragScreen.constants[15]]);
	}

	/**
	 * Stores the container whose slots this screen draws and clicks. The container is not
	 * installed as the player's open container until initGui.
	 */
	public SlotDragScreen(final Container clickHandler) {
		this.clickHandler = clickHandler;
		// With clickPending set, the first call to mouseClicked returns early and
		// only clears the flag.
		this.clickPending = SlotDragScreen.constants[2] != 0;
	}

	@Override
	public void initGui() {
		super.initGui();
		this.mc.thePlayer.openContainer = this.clickHandler;
		// Centers the panel using integer division by constants[3], so any remainder is dropped.
		this.guiLeft = (this.width - this.xSize) / SlotDragScreen.constants[3];
		this.guiTop = (this.height - this.ySize) / SlotDragScreen.constants[3];
	}

	/**
	 * Called first in drawScreen, before the matrix is translated, with the partial tick followed
	 * by the absolute mouse coordinates.
	 */
	protected abstract void drawContents(final float p0, final int p1, final int p2);

	/**
	 * Used by mouseClickMove to test that more than 500 ms have passed over one slot.
	 */
	private static boolean isPositive(final int n) {
		return n > 0;
	}

	@Override
	public boolean doesPauseGame() {
		return SlotDragScreen.constants[5] != 0;
	}

	@Override
	public void updateScreen() {
		super.updateScreen();
		if (!isNonZero(this.mc.thePlayer.isSpectator() ? 1 : 0) || isNonZero(this.mc.thePlayer.isDead ? 1 : 0)) {
			this.mc.thePlayer.closeScreen();
		}
	}

	/**
	 * Draws in layers: the background, the subclass content, buttons from super.drawScreen, each
	 * slot with a hover highlight, the drag hook, the stack at the cursor or the returning stack,
	 * and finally the tooltip. Overlays come after the slots and use a higher zLevel.
	 */
	@Override
	public void drawScreen(final int n, final int n2, final float n3) {
		this.drawDefaultBackground();
		final int guiLeft = this.guiLeft;
		final int guiTop = this.guiTop;
		this.drawContents(n3, n, n2);
		GlStateManager.disableLighting();
		LightingHelper.resetState();
		GlStateManager.pushMatrix();
		GlStateManager.enableRescaleNormal();
		super.drawScreen(n, n2, n3);
		LightingHelper.setupViewTransform();
		GlStateManager.enableAlpha();
		// After this translate, slot positions are relative to the panel. Overlays below therefore
		// subtract guiLeft and guiTop from the mouse position. The matrix pushed above is
		// popped at the end of drawScreen.
		GlStateManager.translate(guiLeft, guiTop, 0.0f);
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		GlStateManager.disableAlpha();
		// Cleared before the loop so that a frame with no hovered slot leaves it null. If several
		// enabled slots contain the mouse, the last one in list order wins here, while
		// getSlotAtPosition returns the first.
		this.highlightSlot = null;
		final int constant = SlotDragScreen.constants[4];
		final int constant2 = SlotDragScreen.constants[4];
		// Sets the GL_TEXTURE1 coordinates to constants[4] on both axes before any slot item is
		// drawn.
		GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, constant / 1.0f, constant2 / 1.0f);
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		for (int i = SlotDragScreen.constants[5]; i < this.clickHandler.slots.size(); ++i) {
			final Slot slot = this.clickHandler.slots.get(i);
			this.processSlot(slot);
			// Only enabled slots get the highlight, but processSlot has already drawn every slot
			// regardless of that.
			if (isNonZero(this.isOverSlot(slot, n, n2) ? 1 : 0) && isNonZero(slot.isEnabled() ? 1 : 0)) {
				this.highlightSlot = slot;
				GlStateManager.pushMatrix();
				GlStateManager.enableRescaleNormal();
				final int xPos = slot.xDisplayPosition;
				final int yPos = slot.yDisplayPosition;
				final boolean b = SlotDragScreen.constants[2] != 0;
				final boolean b2 = SlotDragScreen.constants[2] != 0;
				final boolean b3 = SlotDragScreen.constants[2] != 0;
				final boolean b4 = SlotDragScreen.constants[5] != 0;
				// The hover rectangle covers the slot's constants[6] square, with color
				// constants[7] at both top and bottom, and is drawn while the color mask is set
				// from these four flags. The second colorMask call sets all four channels from
				// constants[2].
				GlStateManager.colorMask(b, b2, b3, b4);
				this.drawGradientRect(xPos, yPos, xPos + SlotDragScreen.constants[6], yPos + SlotDragScreen.constants[6], SlotDragScreen.constants[7], SlotDragScreen.constants[7]);
				final boolean b5 = SlotDragScreen.constants[2] != 0;
				final boolean b6 = SlotDragScreen.constants[2] != 0;
				final boolean b7 = SlotDragScreen.constants[2] != 0;
				final boolean b8 = SlotDragScreen.constants[2] != 0;
				GlStateManager.colorMask(b5, b6, b7, b8);
				GlStateManager.popMatrix();
				GlStateManager.disableRescaleNormal();
			}
		}
		LightingHelper.resetState();
		// The subclass hook runs with the panel translation still in effect but receives absolute
		// mouse coordinates.
		this.drawDragLayer(n, n2);
		LightingHelper.setupViewTransform();
		final PlayerInventory inventory = this.mc.thePlayer.inventory;
		ItemStack2 itemStack;
		// The cursor shows the touchscreen carried stack when there is one, and otherwise the
		// inventory's cursor stack.
		if (isNullLoose(this.draggedStack)) {
			itemStack = inventory.getCursorStack();
		}
		else {
			itemStack = this.draggedStack;
		}
		ItemStack2 itemStack2 = itemStack;
		if (isNotNull(itemStack2)) {
			// The horizontal offset stays constants[8]. The vertical offset switches to
			// constants[6] while a touchscreen stack is carried.
			final int n4 = SlotDragScreen.constants[8];
			int constant3;
			if (isNullLoose(this.draggedStack)) {
				constant3 = SlotDragScreen.constants[8];
			}
			else {
				constant3 = SlotDragScreen.constants[6];
			}
			String s = null;
			// In split mode the cursor shows half the carried count, 3.5f for a count of 7,
			// rounded by FastMath.ceil. During a drag over more than constants[2] slots the count
			// becomes dragRemainder from updateDragTotal, and a remainder of zero adds a label
			// built from two strings entries.
			if (isNotNull(this.draggedStack) && isNonZero(this.splitMode ? 1 : 0)) {
				itemStack2 = itemStack2.copy();
				itemStack2.count = FastMath.ceil(itemStack2.count / 2.0f);
			}
			else if (isNonZero(this.dragging ? 1 : 0) && isGreaterThan(this.draggedSlots.size(), SlotDragScreen.constants[2])) {
				itemStack2 = itemStack2.copy();
				itemStack2.count = this.dragRemainder;
				if (isZero(itemStack2.count)) {
					s = SlotDragScreen.strings[SlotDragScreen.constants[5]] + ChatFormatting2.PREFIX + SlotDragScreen.strings[SlotDragScreen.constants[2]];
				}
			}
			// Mouse coordinates are shifted into panel space because of the earlier translate.
			this.drawStackOverlay(itemStack2, n - guiLeft - n4, n2 - guiTop - constant3, s);
		}
		if (isNotNull(this.returningStack)) {
			// Progress is the elapsed milliseconds divided by 100, so the flight lasts 100 ms.
			// Reaching 1 clamps the progress and clears returningStack, so later frames do not
			// animate it again.
			float n6 = (Minecraft.getSystemTime() - this.returnStartTime) / 100.0f;
			if (isNonNegative(compareFloats(n6, 1.0f))) {
				n6 = 1.0f;
				this.returningStack = null;
			}
			final int n7 = this.returnTargetSlot.xDisplayPosition - this.dragOffsetX;
			final int n8 = this.returnTargetSlot.yDisplayPosition - this.dragOffsetY;
			// Moves linearly from the start point to the slot. With dragOffsetX 40, a slot at x 80
			// and progress 0.5, the stack is drawn at x 60.
			final int n9 = this.dragOffsetX + (int) (n7 * n6);
			final int n10 = this.dragOffsetY + (int) (n8 * n6);
			this.drawStackOverlay(this.returningStack, n9, n10, null);
		}
		GlStateManager.enableDepth();
		// The tooltip appears only with an empty cursor over a non-empty hovered slot. The
		// translation is undone first because renderToolTip is given absolute mouse coordinates.
		if (isNullLoose(inventory.getCursorStack()) && isNotNull(this.highlightSlot) && isNonZero(this.highlightSlot.hasStack() ? 1 : 0)) {
			final ItemStack2 stack = this.highlightSlot.getStack();
			GlStateManager.translate(-guiLeft, -guiTop, 0.0f);
			this.renderToolTip(stack, n, n2);
		}
		// Pops the matrix pushed before super.drawScreen, which also discards the z shifts made by
		// drawStackOverlay.
		GlStateManager.popMatrix();
		GlStateManager.disableRescaleNormal();
		LightingHelper.setupLighting();
	}

	/**
	 * Hands any held stack back through the container, as long as a player still exists.
	 */
	@Override
	public void onGuiClosed() {
		if (!isNullLoose(this.mc.thePlayer)) {
			this.clickHandler.returnHeldStack(this.mc.thePlayer);
		}
	}

	/**
	 * The hit area is a constants[6] square at the slot's display position, widened by
	 * isOverlapping.
	 */
	private boolean isOverSlot(final Slot slot, final int n, final int n2) {
		return this.isOverlapping(slot.xDisplayPosition, slot.yDisplayPosition, SlotDragScreen.constants[6], SlotDragScreen.constants[6], n, n2);
	}

	/**
	 * Empty by default. Subclasses may override it to draw between the slots and the cursor stack.
	 */
	protected void drawDragLayer(final int n, final int n2) {
	}

	/**
	 * A press either consumes a pending double click, ends a touchscreen carry, or ends a
	 * multi-slot drag. Failing those, with a stack on the cursor it sends a plain or shift click.
	 * Outside the early returns, it ends by clearing dragging.
	 */
	@Override
	protected void mouseClicked(final int n, final int n2, final int n3) {
		final Slot slotAtPosition = this.getSlotAtPosition(n, n2);
		final int guiLeft = this.guiLeft;
		final int guiTop = this.guiTop;
		int n4;
		// n4 flags a click outside the panel rectangle: constants[2] outside and constants[5]
		// inside. The right and bottom edges are exclusive.
		if (isGreaterOrEqual(n, guiLeft) && isGreaterOrEqual(n2, guiTop) && isLessThan(n, guiLeft + this.xSize) && !isGreaterOrEqual(n2, guiTop + this.ySize)) {
			n4 = SlotDragScreen.constants[5];
		}
		else {
			n4 = SlotDragScreen.constants[2];
		}
		// The index starts as constants[11] for no slot, takes the slot's slotFlags when one is
		// hit, and becomes constants[12] outside the panel. sendSlotClick still replaces it with
		// slotFlags whenever a slot is passed.
		int slotIndex = SlotDragScreen.constants[11];
		if (isNotNull(slotAtPosition)) {
			slotIndex = slotAtPosition.slotFlags;
		}
		if (isNonZero(n4)) {
			slotIndex = SlotDragScreen.constants[12];
		}
		// A double click counts only with button 0, a slot under the mouse, and canAccept(null,
		// slot) from the container.
		if (isNonZero(this.doubleClick ? 1 : 0) && isNotNull(slotAtPosition) && isZero(n3) && isNonZero(this.clickHandler.canAccept(null, slotAtPosition) ? 1 : 0)) {
			if (isNonZero(this.isShiftDown() ? 1 : 0)) {
				// On a shift double click, each slot in the same container object that the player
				// can take from, holds a stack, and passes canPlaceStack against pendingStack gets
				// a click of type constants[2]. pendingStack must come from an earlier shift
				// click.
				if (isNotNull(slotAtPosition) && isNotNull(slotAtPosition.container) && isNotNull(this.pendingStack)) {
					final Iterator<Slot> iterator = this.clickHandler.slots.iterator();
					while (isNonZero(iterator.hasNext() ? 1 : 0)) {
						final Slot next = iterator.next();
						if (isNotNull(next) && isNonZero(next.canPlayerTake(this.mc.thePlayer) ? 1 : 0) && isNonZero(next.hasStack() ? 1 : 0) && isSameRef(next.container, slotAtPosition.container) && isNonZero(Container.canPlaceStack(next, this.pendingStack, SlotDragScreen.constants[2] != 0) ? 1 : 0)) {
							this.sendSlotClick(next, next.slotFlags, n3, SlotDragScreen.constants[2]);
						}
					}
				}
			}
			else {
				this.sendSlotClick(slotAtPosition, slotIndex, n3, SlotDragScreen.constants[16]);
			}
			this.doubleClick = SlotDragScreen.constants[5] != 0;
			this.lastClickTime = 0L;
		}
		else {
			// A different button during a drag cancels the drag and marks a click as pending. The
			// pending flag makes the next call return at the clickPending check below.
			if (isNonZero(this.dragging ? 1 : 0) && isNotEqual(this.dragButton, n3)) {
				this.dragging = (SlotDragScreen.constants[5] != 0);
				this.draggedSlots.clear();
				this.clickPending = (SlotDragScreen.constants[2] != 0);
				return;
			}
			if (isNonZero(this.clickPending ? 1 : 0)) {
				this.clickPending = (SlotDragScreen.constants[5] != 0);
				// This early return skips the reset at the end, so dragging keeps its current value.
				return;
			}
			// With a pressed slot in touchscreen mode and button 0 or constants[2], this finishes
			// the carry. A stack not yet lifted is taken from the pressed slot if the pointer is
			// now over a different slot.
			if (isNotNull(this.pressedSlot) && isNonZero(this.mc.gameSettings.touchscreen ? 1 : 0)) {
				if (!isNonZero(n3) || isEqual(n3, SlotDragScreen.constants[2])) {
					if (isNullLoose(this.draggedStack) && isDifferentRef(slotAtPosition, this.pressedSlot)) {
						this.draggedStack = this.pressedSlot.getStack();
					}
					final boolean canPlaceStack = Container.canPlaceStack(slotAtPosition, this.draggedStack, SlotDragScreen.constants[5] != 0);
					// A valid drop sends a pick-up click on the pressed slot and a click on the
					// target with button constants[5]. If the cursor still holds items, a third
					// click puts them back and the return animation starts from the pointer.
					if (isNotEqual(slotIndex, SlotDragScreen.constants[11]) && isNotNull(this.draggedStack) && isNonZero(canPlaceStack ? 1 : 0)) {
						this.sendSlotClick(this.pressedSlot, this.pressedSlot.slotFlags, n3, SlotDragScreen.constants[5]);
						this.sendSlotClick(slotAtPosition, slotIndex, SlotDragScreen.constants[5], SlotDragScreen.constants[5]);
						if (isNotNull(this.mc.thePlayer.inventory.getCursorStack())) {
							this.sendSlotClick(this.pressedSlot, this.pressedSlot.slotFlags, n3, SlotDragScreen.constants[5]);
							this.dragOffsetX = n - guiLeft;
							this.dragOffsetY = n2 - guiTop;
							this.returnTargetSlot = this.pressedSlot;
							this.returningStack = this.draggedStack;
							this.returnStartTime = Minecraft.getSystemTime();
						}
						else {
							this.returningStack = null;
						}
					}
					else if (isNotNull(this.draggedStack)) {
						// An unplaceable drop sends no clicks and only animates the stack back to
						// the pressed slot.
						this.dragOffsetX = n - guiLeft;
						this.dragOffsetY = n2 - guiTop;
						this.returnTargetSlot = this.pressedSlot;
						this.returningStack = this.draggedStack;
						this.returnStartTime = Minecraft.getSystemTime();
					}
					// Both fields are cleared in every case of this branch, which ends touchscreen
					// mode until the next press.
					this.draggedStack = null;
					this.pressedSlot = null;
				}
			}
			else if (isNonZero(this.dragging ? 1 : 0) && isZero(this.draggedSlots.isEmpty() ? 1 : 0)) {
				// Ends a drag in three phases, all with click type constants[17] and slot index
				// constants[12] for the outer two. packBits(constants[5], mode) opens,
				// packBits(constants[2], mode) is sent once per dragged slot, and
				// packBits(constants[3], mode) closes. Set iteration order decides the order of
				// the per-slot clicks.
				this.sendSlotClick(null, SlotDragScreen.constants[12], Container.packBits(SlotDragScreen.constants[5], this.dragSplitMode), SlotDragScreen.constants[17]);
				for (final Slot slot : this.draggedSlots) {
					this.sendSlotClick(slot, slot.slotFlags, Container.packBits(SlotDragScreen.constants[2], this.dragSplitMode), SlotDragScreen.constants[17]);
				}
				this.sendSlotClick(null, SlotDragScreen.constants[12], Container.packBits(SlotDragScreen.constants[3], this.dragSplitMode), SlotDragScreen.constants[17]);
			}
			else if (isNotNull(this.mc.thePlayer.inventory.getCursorStack())) {
				// Mouse buttons are matched against the pick block binding's code plus
				// constants[10]. Such a click uses type constants[9].
				if (isEqual(n3, this.mc.gameSettings.keyBindPickBlock.getMetadata() + SlotDragScreen.constants[10])) {
					this.sendSlotClick(slotAtPosition, slotIndex, n3, SlotDragScreen.constants[9]);
				}
				else {
					int n6;
					// Shift is read directly from keys constants[13] and constants[14] and is
					// ignored outside the panel. A shift click records the slot's stack in
					// pendingStack for a later shift double click and uses type constants[2].
					if (isNotEqual(slotIndex, SlotDragScreen.constants[12]) && (!isZero(Keyboard.isKeyDown(SlotDragScreen.constants[13]) ? 1 : 0) || isNonZero(Keyboard.isKeyDown(SlotDragScreen.constants[14]) ? 1 : 0))) {
						n6 = SlotDragScreen.constants[2];
					}
					else {
						n6 = SlotDragScreen.constants[5];
					}
					final int n7 = n6;
					if (isNonZero(n7)) {
						ItemStack2 stack;
						if (isNotNull(slotAtPosition) && isNonZero(slotAtPosition.hasStack() ? 1 : 0)) {
							stack = slotAtPosition.getStack();
						}
						else {
							stack = null;
						}
						this.pendingStack = stack;
					}
					int n9;
					if (isNonZero(n7)) {
						n9 = SlotDragScreen.constants[2];
					}
					else {
						n9 = SlotDragScreen.constants[5];
					}
					this.sendSlotClick(slotAtPosition, slotIndex, n3, n9);
				}
			}
		}
		if (isNullLoose(this.mc.thePlayer.inventory.getCursorStack())) {
			this.lastClickTime = 0L;
		}
		// Every path reaches this except the two early returns, so a drag ends here.
		this.dragging = (SlotDragScreen.constants[5] != 0);
	}

	/**
	 * Detects double clicks and records touchscreen presses. With an empty cursor it sends the
	 * click, and with a stack on the cursor it starts a multi-slot drag. The slot, time and button
	 * of this call are kept for the next one.
	 */
	@Override
	protected void mouseReleased(final int n, final int n2, final int n3) {
		super.mouseReleased(n, n2, n3);
		int n4;
		if (isEqual(n3, this.mc.gameSettings.keyBindPickBlock.getMetadata() + SlotDragScreen.constants[10])) {
			n4 = SlotDragScreen.constants[2];
		}
		else {
			n4 = SlotDragScreen.constants[5];
		}
		final Slot slotAtPosition = this.getSlotAtPosition(n, n2);
		final long systemTime = Minecraft.getSystemTime();
		int n6;
		// A double click needs the same slot reference (two nulls also match), the same button,
		// and less than 250 ms since the stored time. A repeat after 180 ms sets doubleClick; one
		// after 300 ms does not.
		if (isSameRef(this.lastClickedSlot, slotAtPosition) && isNegative(compareLongValues(systemTime - this.lastClickTime, 250L)) && isEqual(this.lastClickButton, n3)) {
			n6 = SlotDragScreen.constants[2];
		}
		else {
			n6 = SlotDragScreen.constants[5];
		}
		this.doubleClick = ((n6 & 0x1) != 0x0);
		this.clickPending = (SlotDragScreen.constants[5] != 0);
		// Only button 0, button constants[2] and the pick block button get past this point. Other
		// buttons only update the double-click fields.
		if (!isNonZero(n3) || !isNotEqual(n3, SlotDragScreen.constants[2]) || isNonZero(n4)) {
			final int guiLeft = this.guiLeft;
			final int guiTop = this.guiTop;
			int n7;
			if (isGreaterOrEqual(n, guiLeft) && isGreaterOrEqual(n2, guiTop) && isLessThan(n, guiLeft + this.xSize) && !isGreaterOrEqual(n2, guiTop + this.ySize)) {
				n7 = SlotDragScreen.constants[5];
			}
			else {
				n7 = SlotDragScreen.constants[2];
			}
			final int n8 = n7;
			int slotIndex = SlotDragScreen.constants[11];
			if (isNotNull(slotAtPosition)) {
				slotIndex = slotAtPosition.slotFlags;
			}
			if (isNonZero(n8)) {
				slotIndex = SlotDragScreen.constants[12];
			}
			// In touchscreen mode, a release outside the panel with an empty cursor closes the
			// screen and returns before the click fields are updated.
			if (isNonZero(this.mc.gameSettings.touchscreen ? 1 : 0) && isNonZero(n8) && isNullLoose(this.mc.thePlayer.inventory.getCursorStack())) {
				this.mc.displayGuiScreen(null);
				return;
			}
			// Nothing further happens over empty panel space, where slotIndex stays constants[11].
			if (isNotEqual(slotIndex, SlotDragScreen.constants[11])) {
				if (isNonZero(this.mc.gameSettings.touchscreen ? 1 : 0)) {
					if (isNotNull(slotAtPosition) && isNonZero(slotAtPosition.hasStack() ? 1 : 0)) {
						// Pressing a non-empty slot only records it. The stack becomes
						// draggedStack once the mouse leaves this slot (mouseClickMove). Button
						// constants[2] selects split mode.
						this.pressedSlot = slotAtPosition;
						this.draggedStack = null;
						int splitMode;
						if (isEqual(n3, SlotDragScreen.constants[2])) {
							splitMode = SlotDragScreen.constants[2];
						}
						else {
							splitMode = SlotDragScreen.constants[5];
						}
						this.splitMode = ((splitMode & 0x1) != 0x0);
					}
					else {
						this.pressedSlot = null;
					}
				}
				else if (isZero(this.dragging ? 1 : 0)) {
					// With an empty cursor the click is sent now. Pick block uses type
					// constants[9], shift uses constants[2] and records pendingStack, outside the
					// panel uses constants[15], and anything else uses constants[5]. clickPending
					// then makes the next mouseClicked return early.
					if (isNullLoose(this.mc.thePlayer.inventory.getCursorStack())) {
						if (isEqual(n3, this.mc.gameSettings.keyBindPickBlock.getMetadata() + SlotDragScreen.constants[10])) {
							this.sendSlotClick(slotAtPosition, slotIndex, n3, SlotDragScreen.constants[9]);
						}
						else {
							int n9;
							if (isNotEqual(slotIndex, SlotDragScreen.constants[12]) && (!isZero(Keyboard.isKeyDown(SlotDragScreen.constants[13]) ? 1 : 0) || isNonZero(Keyboard.isKeyDown(SlotDragScreen.constants[14]) ? 1 : 0))) {
								n9 = SlotDragScreen.constants[2];
							}
							else {
								n9 = SlotDragScreen.constants[5];
							}
							int clickType = SlotDragScreen.constants[5];
							if (isNonZero(n9)) {
								ItemStack2 stack;
								if (isNotNull(slotAtPosition) && isNonZero(slotAtPosition.hasStack() ? 1 : 0)) {
									stack = slotAtPosition.getStack();
								}
								else {
									stack = null;
								}
								this.pendingStack = stack;
								clickType = SlotDragScreen.constants[2];
							}
							else if (isEqual(slotIndex, SlotDragScreen.constants[12])) {
								clickType = SlotDragScreen.constants[15];
							}
							this.sendSlotClick(slotAtPosition, slotIndex, n3, clickType);
						}
						this.clickPending = (SlotDragScreen.constants[2] != 0);
					}
					else {
						// With a stack on the cursor, a drag starts over no slots; mouseClickMove
						// fills the set. Button 0 picks mode constants[5], button constants[2]
						// picks mode constants[2], and pick block picks mode constants[3]; any
						// other button keeps the earlier mode.
						this.dragging = (SlotDragScreen.constants[2] != 0);
						this.dragButton = n3;
						this.draggedSlots.clear();
						if (isZero(n3)) {
							this.dragSplitMode = SlotDragScreen.constants[5];
						}
						else if (isEqual(n3, SlotDragScreen.constants[2])) {
							this.dragSplitMode = SlotDragScreen.constants[2];
						}
						else if (isEqual(n3, this.mc.gameSettings.keyBindPickBlock.getMetadata() + SlotDragScreen.constants[10])) {
							this.dragSplitMode = SlotDragScreen.constants[3];
						}
					}
				}
			}
		}
		// The touchscreen close above skips this, so that release never counts toward a double
		// click.
		this.lastClickedSlot = slotAtPosition;
		this.lastClickTime = systemTime;
		this.lastClickButton = n3;
	}

	/**
	 * Handles pointer motion while a button is held, either growing the touchscreen carry or
	 * adding slots to a multi-slot drag.
	 */
	@Override
	protected void mouseClickMove(final int n, final int n2, final int n3, final long n4) {
		final Slot slotAtPosition = this.getSlotAtPosition(n, n2);
		final ItemStack2 currentItem = this.mc.thePlayer.inventory.getCursorStack();
		if (isNotNull(this.pressedSlot) && isNonZero(this.mc.gameSettings.touchscreen ? 1 : 0)) {
			if (!isNonZero(n3) || isEqual(n3, SlotDragScreen.constants[2])) {
				if (isNullLoose(this.draggedStack)) {
					// The carried stack is a copy, taken only once the pointer leaves the pressed
					// slot, so a press and release on one slot never starts a carry.
					if (isDifferentRef(slotAtPosition, this.pressedSlot) && isNotNull(this.pressedSlot.getStack())) {
						this.draggedStack = this.pressedSlot.getStack().copy();
					}
				}
				else if (isGreaterThan(this.draggedStack.count, SlotDragScreen.constants[2]) && isNotNull(slotAtPosition) && isNonZero(Container.canPlaceStack(slotAtPosition, this.draggedStack, SlotDragScreen.constants[5] != 0) ? 1 : 0)) {
					// The first move over a slot only records it and the time. Staying more than
					// 500 ms sends pick up, place with button constants[2], and put back, then
					// moves the basis 750 ms ahead. Entering at 1000 and moving at 1600 transfers
					// and sets the basis to 2350, so the next transfer needs a move after 2850.
					final long systemTime = Minecraft.getSystemTime();
					if (isSameRef(this.distributeSlot, slotAtPosition)) {
						if (isPositive(compareLongs(systemTime - this.lastDistributeTime, 500L))) {
							this.sendSlotClick(this.pressedSlot, this.pressedSlot.slotFlags, SlotDragScreen.constants[5], SlotDragScreen.constants[5]);
							this.sendSlotClick(slotAtPosition, slotAtPosition.slotFlags, SlotDragScreen.constants[2], SlotDragScreen.constants[5]);
							this.sendSlotClick(this.pressedSlot, this.pressedSlot.slotFlags, SlotDragScreen.constants[5], SlotDragScreen.constants[5]);
							this.lastDistributeTime = systemTime + 750L;
							// This keeps the cursor copy's count in line with what was placed.
							// Once count is no longer above constants[2], the check above stops
							// further transfers.
							this.draggedStack.count -= SlotDragScreen.constants[2];
						}
					}
					else {
						this.distributeSlot = slotAtPosition;
						this.lastDistributeTime = systemTime;
					}
				}
			}
		}
		else if (isNonZero(this.dragging ? 1 : 0) && isNotNull(slotAtPosition) && isNotNull(currentItem) && isGreaterThan(currentItem.count, this.draggedSlots.size()) && isNonZero(Container.canPlaceStack(slotAtPosition, currentItem, SlotDragScreen.constants[2] != 0) ? 1 : 0) && isNonZero(slotAtPosition.isItemValid(currentItem) ? 1 : 0) && isNonZero(this.clickHandler.acceptsSlot(slotAtPosition) ? 1 : 0)) {
			// A slot joins the drag only while the cursor count exceeds the set's size, so each
			// slot can receive at least one item. The set ignores a slot that is already in it,
			// and the remainder is then recomputed.
			this.draggedSlots.add(slotAtPosition);
			this.updateDragTotal();
		}
	}

	/**
	 * Key constants[2] or the inventory key closes the screen, yet the hotkey, pick block and drop
	 * checks still run for the same key. Drop sends type constants[15], with button constants[2]
	 * while Ctrl is held and constants[5] otherwise.
	 */
	@Override
	protected void keyTyped(final char c, final int n) {
		if (!isNotEqual(n, SlotDragScreen.constants[2]) || isEqual(n, this.mc.gameSettings.keyBindInventory.getMetadata())) {
			this.mc.thePlayer.closeScreen();
		}
		this.handleHotkey(n);
		if (isNotNull(this.highlightSlot) && isNonZero(this.highlightSlot.hasStack() ? 1 : 0)) {
			if (isEqual(n, this.mc.gameSettings.keyBindPickBlock.getMetadata())) {
				this.sendSlotClick(this.highlightSlot, this.highlightSlot.slotFlags, SlotDragScreen.constants[5], SlotDragScreen.constants[9]);
			}
			else if (isEqual(n, this.mc.gameSettings.keyBindDrop.getMetadata())) {
				final int slotNumber = this.highlightSlot.slotFlags;
				int n2;
				if (isNonZero(this.isCtrlKeyDown() ? 1 : 0)) {
					n2 = SlotDragScreen.constants[2];
				}
				else {
					n2 = SlotDragScreen.constants[5];
				}
				this.sendSlotClick(this.highlightSlot, slotNumber, n2, SlotDragScreen.constants[15]);
			}
		}
	}

	/**
	 * Draws one slot at zLevel 100: its stack, a drag or split preview, or its background sprite
	 * when the slot is empty.
	 */
	private void processSlot(final Slot slot) {
		final int xPos = slot.xDisplayPosition;
		final int yPos = slot.yDisplayPosition;
		ItemStack2 copy = slot.getStack();
		int highlight = SlotDragScreen.constants[5];
		int skipItem;
		// The pressed slot hides its item while the whole stack is carried, because render draws
		// it at the cursor. In split mode it instead shows the portion left behind, per the branch below.
		if (isSameRef(slot, this.pressedSlot) && isNotNull(this.draggedStack) && isZero(this.splitMode ? 1 : 0)) {
			skipItem = SlotDragScreen.constants[2];
		}
		else {
			skipItem = SlotDragScreen.constants[5];
		}
		int n2 = skipItem;
		final ItemStack2 currentItem = this.mc.thePlayer.inventory.getCursorStack();
		String s = null;
		// In split mode the pressed slot shows its count divided by constants[3], drawn from a
		// copy so the real stack is untouched.
		if (isSameRef(slot, this.pressedSlot) && isNotNull(this.draggedStack) && isNonZero(this.splitMode ? 1 : 0) && isNotNull(copy)) {
			copy = copy.copy();
			copy.count /= SlotDragScreen.constants[3];
		}
		else if (isNonZero(this.dragging ? 1 : 0) && isNonZero(this.draggedSlots.contains(slot) ? 1 : 0) && isNotNull(currentItem)) {
			// With exactly constants[2] slots in the drag, this slot is not drawn this frame, and
			// the zLevel changes are skipped.
			if (isEqual(this.draggedSlots.size(), SlotDragScreen.constants[2])) {
				return;
			}
			// For the preview, distributeDrag fills a copy of the cursor stack given the slot's
			// current count. The count is then capped first by the stack's maximum and then by the
			// slot's limit, and each cap replaces the label with the limit reached.
			if (isNonZero(Container.canPlaceStack(slot, currentItem, SlotDragScreen.constants[2] != 0) ? 1 : 0) && isNonZero(this.clickHandler.acceptsSlot(slot) ? 1 : 0)) {
				copy = currentItem.copy();
				highlight = SlotDragScreen.constants[2];
				int stackSize;
				if (isNullLoose(slot.getStack())) {
					stackSize = SlotDragScreen.constants[5];
				}
				else {
					stackSize = slot.getStack().count;
				}
				Container.distributeDrag(this.draggedSlots, this.dragSplitMode, copy, stackSize);
				if (isGreaterThan(copy.count, copy.getMaxStackSize())) {
					s = ChatFormatting2.PREFIX + SlotDragScreen.strings[SlotDragScreen.constants[3]] + copy.getMaxStackSize();
					copy.count = copy.getMaxStackSize();
				}
				if (isGreaterThan(copy.count, slot.getItemLimit(copy))) {
					s = ChatFormatting2.PREFIX + SlotDragScreen.strings[SlotDragScreen.constants[9]] + slot.getItemLimit(copy);
					copy.count = slot.getItemLimit(copy);
				}
			}
			else {
				// A slot that can no longer take the cursor stack leaves the drag and the
				// remainder is recomputed. The drawScreen loop keeps iterating over the
				// container's slots, not over this set.
				this.draggedSlots.remove(slot);
				this.updateDragTotal();
			}
		}
		this.zLevel = 100.0f;
		this.itemRender.zLevel = 100.0f;
		// An empty slot with a background sprite draws the sprite and sets n2, so the item and
		// highlight steps below are skipped.
		if (isNullLoose(copy)) {
			final String backgroundSprite = slot.getBackgroundName();
			if (isNotNull(backgroundSprite)) {
				final ImageFrameSet sprite = this.mc.getTextureMapBlocks().getSprite(backgroundSprite);
				GlStateManager.pushMatrix();
				this.mc.getTextureManager().bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
				this.drawSprite(xPos, yPos, sprite, SlotDragScreen.constants[6], SlotDragScreen.constants[6]);
				GlStateManager.popMatrix();
				n2 = SlotDragScreen.constants[2];
			}
		}
		// The highlight rectangle appears only for slots chosen for the drag, and is drawn before
		// the item.
		if (isZero(n2)) {
			if (isNonZero(highlight)) {
				drawRect(xPos, yPos, xPos + SlotDragScreen.constants[6], yPos + SlotDragScreen.constants[6], SlotDragScreen.constants[7]);
			}
			GlStateManager.disableRescaleNormal();
			this.itemRender.renderItemAndEffectIntoGui(copy, xPos, yPos);
			this.itemRender.renderItemOverlayIntoGui(this.fontRenderer, copy, xPos, yPos, s);
		}
		// Reset so that later drawing is not pushed to zLevel 100.
		this.itemRender.zLevel = 0.0f;
		this.zLevel = 0.0f;
	}

	/**
	 * Returns the first slot in list order whose widened hit area contains the point, or null if
	 * none does.
	 */
	private Slot getSlotAtPosition(final int n, final int n2) {
		for (int i = SlotDragScreen.constants[5]; i < this.clickHandler.slots.size(); ++i) {
			final Slot slot = this.clickHandler.slots.get(i);
			if (isNonZero(this.isOverSlot(slot, n, n2) ? 1 : 0)) {
				return slot;
			}
		}
		return null;
	}

	/**
	 * Returns 1, 0 or -1. A NaN argument gives -1, since both comparisons fail.
	 */
	private static int compareFloats(final float n, final float n2) {
		int n3;
		if (n > n2) {
			n3 = 1;
		}
		else if (n == n2) {
			n3 = 0;
		}
		else {
			n3 = -1;
		}
		return n3;
	}

	/**
	 * With an empty cursor and a hovered slot, the first keyBindings entry from index constants[5]
	 * up to constants[18] whose code matches sends a click of type constants[3], using that
	 * entry's index as the button, and returns true. Otherwise it returns false; keyTyped ignores
	 * the result.
	 */
	protected boolean handleHotkey(final int n) {
		if (isNullLoose(this.mc.thePlayer.inventory.getCursorStack()) && isNotNull(this.highlightSlot)) {
			for (int i = SlotDragScreen.constants[5]; i < SlotDragScreen.constants[18]; ++i) {
				if (isEqual(n, this.mc.gameSettings.keyBindings[i].getMetadata())) {
					this.sendSlotClick(this.highlightSlot, this.highlightSlot.slotFlags, i, SlotDragScreen.constants[3]);
					return SlotDragScreen.constants[2] != 0;
				}
			}
		}
		return SlotDragScreen.constants[5] != 0;
	}

	private static boolean isNullLoose(final Object o) {
		return o == null;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isNonNegative(final int n) {
		return n >= 0;
	}

	private static boolean isNegative(final int n) {
		return n < 0;
	}

	/**
	 * A non-null slot always overrides the passed index with its slotFlags, so the index argument
	 * matters only for null slots. changeCount is sent along with the index, button, type and
	 * player.
	 */
	protected void sendSlotClick(final Slot slot, int slotIndex, final int n, final int n2) {
		if (isNotNull(slot)) {
			slotIndex = slot.slotFlags;
		}
		this.mc.playerController.placeBlock(this.clickHandler.changeCount, slotIndex, n, n2, this.mc.thePlayer);
	}

	/**
	 * Starts from the cursor count and, for each dragged slot, subtracts what the capped preview
	 * adds beyond the slot's current count. A slot holding 3 whose preview reaches 8 lowers the
	 * remainder by 5. Outside a drag the previous value stays.
	 */
	private void updateDragTotal() {
		final ItemStack2 currentItem = this.mc.thePlayer.inventory.getCursorStack();
		if (isNotNull(currentItem) && !isZero(this.dragging ? 1 : 0)) {
			this.dragRemainder = currentItem.count;
			for (final Slot slot : this.draggedSlots) {
				final ItemStack2 copy = currentItem.copy();
				int stackSize;
				if (isNullLoose(slot.getStack())) {
					stackSize = SlotDragScreen.constants[5];
				}
				else {
					stackSize = slot.getStack().count;
				}
				final int n = stackSize;
				Container.distributeDrag(this.draggedSlots, this.dragSplitMode, copy, n);
				if (isGreaterThan(copy.count, copy.getMaxStackSize())) {
					copy.count = copy.getMaxStackSize();
				}
				if (isGreaterThan(copy.count, slot.getItemLimit(copy))) {
					copy.count = slot.getItemLimit(copy);
				}
				this.dragRemainder -= copy.count - n;
			}
		}
	}

	private static boolean isSameRef(final Object o, final Object o2) {
		return o == o2;
	}

	private static boolean isDifferentRef(final Object o, final Object o2) {
		return o != o2;
	}

	/**
	 * Converts the point to panel space and tests it against the rectangle grown by constants[2]
	 * on each side. The low edges are inclusive and the high edges exclusive.
	 */
	protected boolean isOverlapping(final int n, final int n2, final int n3, final int n4, int n5, int n6) {
		n5 -= this.guiLeft;
		n6 -= this.guiTop;
		int inside;
		if (isGreaterOrEqual(n5, n - SlotDragScreen.constants[2]) && isLessThan(n5, n + n3 + SlotDragScreen.constants[2]) && isGreaterOrEqual(n6, n2 - SlotDragScreen.constants[2]) && isLessThan(n6, n2 + n4 + SlotDragScreen.constants[2])) {
			inside = SlotDragScreen.constants[2];
		}
		else {
			inside = SlotDragScreen.constants[5];
		}
		return (inside & 0x1) != 0x0;
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isGreaterThan(final int n, final int n2) {
		return n > n2;
	}

	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}

	private static boolean isEqual(final int n, final int n2) {
		return n == n2;
	}

	private static boolean isNotEqual(final int n, final int n2) {
		return n != n2;
	}

	/**
	 * Lifts the stack 32 units in z and draws it at zLevel 200, above slot items at 100. The shift
	 * stays on the matrix until drawScreen pops it. The count label rises by constants[8] while a
	 * touchscreen stack is carried.
	 */
	private void drawStackOverlay(final ItemStack2 itemStack, final int n, final int n2, final String s) {
		GlStateManager.translate(0.0f, 0.0f, 32.0f);
		this.zLevel = 200.0f;
		this.itemRender.zLevel = 200.0f;
		this.itemRender.renderItemAndEffectIntoGui(itemStack, n, n2);
		int n3;
		if (isNullLoose(this.draggedStack)) {
			n3 = SlotDragScreen.constants[5];
		}
		else {
			n3 = SlotDragScreen.constants[8];
		}
		this.itemRender.renderItemOverlayIntoGui(this.fontRenderer, itemStack, n, n2 - n3, s);
		this.zLevel = 0.0f;
		this.itemRender.zLevel = 0.0f;
	}

	/**
	 * Returns -1, 0 or 1. compareLongValues computes the same result and serves the double-click
	 * check.
	 */
	private static int compareLongs(final long n, final long n2) {
		int n3;
		if (n < n2) {
			n3 = -1;
		}
		else if (n == n2) {
			n3 = 0;
		}
		else {
			n3 = 1;
		}
		return n3;
	}

	private static int compareLongValues(final long n, final long n2) {
		int n3;
		if (n < n2) {
			n3 = -1;
		}
		else if (n == n2) {
			n3 = 0;
		}
		else {
			n3 = 1;
		}
		return n3;
	}

	/**
	 * Allocates constants[17] entries and fills five of them, each from a pair of stringParts that
	 * a decoder takes as data and key. A decoder that fails leaves null. stringParts is released
	 * afterwards.
	 */
	private static void initStrings() {
		SlotDragScreen.strings = new String[SlotDragScreen.constants[17]];
		SlotDragScreen.strings[SlotDragScreen.constants[5]] = decryptDes(SlotDragScreen.stringParts[SlotDragScreen.constants[5]], SlotDragScreen.stringParts[SlotDragScreen.constants[2]]);
		SlotDragScreen.strings[SlotDragScreen.constants[2]] = decryptDes(SlotDragScreen.stringParts[SlotDragScreen.constants[3]], SlotDragScreen.stringParts[SlotDragScreen.constants[9]]);
		SlotDragScreen.strings[SlotDragScreen.constants[3]] = decodeXor(SlotDragScreen.stringParts[SlotDragScreen.constants[15]], SlotDragScreen.stringParts[SlotDragScreen.constants[17]]);
		SlotDragScreen.strings[SlotDragScreen.constants[9]] = decryptDes(SlotDragScreen.stringParts[SlotDragScreen.constants[16]], SlotDragScreen.stringParts[SlotDragScreen.constants[19]]);
		SlotDragScreen.strings[SlotDragScreen.constants[15]] = decryptBlowfish(SlotDragScreen.stringParts[SlotDragScreen.constants[8]], SlotDragScreen.stringParts[SlotDragScreen.constants[18]]);
		SlotDragScreen.stringParts = null;
	}

	// The encoded string parts are taken from the source file name recorded in the stack trace.
	private static void initFileName() {
		final String fileName = new Exception().getStackTrace()[SlotDragScreen.constants[5]].getFileName();
		SlotDragScreen.stringParts = fileName.substring(fileName.indexOf("\u00e4") + SlotDragScreen.constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	/**
	 * Base64-decodes the first argument to UTF-8 text and XORs each character with the key
	 * character at the same position modulo the key length, so a 3-character key repeats every 3
	 * characters.
	 */
	private static String decodeXor(final String s, final String s2) {
		final String string = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = SlotDragScreen.constants[5];
		final char[] charArray2 = string.toCharArray();
		for (int length = charArray2.length, i = SlotDragScreen.constants[5]; i < length; ++i) {
			sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
			++n;
		}
		return String.valueOf(sb);
	}

	/**
	 * Fills all 20 entries from integer expressions. The field initializers for xSize and ySize
	 * read entries 0 and 1.
	 */
	private static void initConstants() {
		SlotDragScreen.constants = new int[20];
		SlotDragScreen.constants[0] = (0xB7 ^ 0xBC) << (" ".length() << (" ".length() << " ".length()));
		SlotDragScreen.constants[1] = (" ".length() << (" ".length() << " ".length()) ^ (0xE7 ^ 0xB0)) << " ".length();
		SlotDragScreen.constants[2] = " ".length();
		SlotDragScreen.constants[3] = " ".length() << " ".length();
		SlotDragScreen.constants[4] = (0xC ^ 3) << (" ".length() << (" ".length() << " ".length()));
		SlotDragScreen.constants[5] = ((0xD3 ^ 0xC2) << " ".length() ^ (0xB2 ^ 0xC3))
				& ((0x52 ^ 0x25) << " ".length() ^ 2 + 123 - 120 + 184 ^ -" ".length());
		SlotDragScreen.constants[6] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		SlotDragScreen.constants[7] = -(165811420 + 1906579238 - 2050318004 + 2108633779);
		SlotDragScreen.constants[8] = " ".length() << "   ".length();
		SlotDragScreen.constants[9] = "   ".length();
		SlotDragScreen.constants[10] = ((0x1D ^ 0x42) << " ".length() ^ 120 + 116 - 133 + 64) << (" ".length() << " ".length());
		SlotDragScreen.constants[11] = -" ".length();
		SlotDragScreen.constants[12] = -(444 + 698 - 378 + 113 + (0xC0 ^ 0x87) - (461 + 424 - 529 + 185)
				+ ((0x79 ^ 0x5C) << (" ".length() << (" ".length() << " ".length()))));
		SlotDragScreen.constants[13] = (0xD1 ^ 0x9E ^ (0x6B ^ 0x46) << " ".length()) << " ".length();
		SlotDragScreen.constants[14] = (0xA9 ^ 0xB2) << " ".length();
		SlotDragScreen.constants[15] = " ".length() << (" ".length() << " ".length());
		SlotDragScreen.constants[16] = "   ".length() << " ".length();
		SlotDragScreen.constants[17] = (0x45 ^ 0x6E) << (" ".length() << " ".length()) ^ 145 + 155 - 290 + 159;
		SlotDragScreen.constants[18] = 0xCB ^ 0xC2;
		SlotDragScreen.constants[19] = 0xF2 ^ 0x81 ^ (0x49 ^ 0x54) << (" ".length() << " ".length());
	}

	/**
	 * The key is the MD5 digest of the second argument, cut to its first constants[8] bytes. The
	 * cipher is initialized in mode constants[3] and run over the Base64-decoded first argument.
	 * Any exception is printed and yields null.
	 */
	private static String decryptDes(final String s, final String s2) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), SlotDragScreen.constants[8]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(SlotDragScreen.constants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Works like decryptDes, but with Blowfish and the full MD5 digest as the key.
	 */
	private static String decryptBlowfish(final String s, final String s2) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(SlotDragScreen.constants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
