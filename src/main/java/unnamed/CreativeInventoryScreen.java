/*
 * A creative-mode inventory screen. It draws tabs, a scroll bar and a search field over a
 * scrolling grid of item stacks, and turns slot clicks into creative actions such as spawning full
 * stacks, dropping items or sending slot contents to the player controller. The static initializer
 * fills the constant table, then the encoded string parts, then the decoded strings, and each step
 * reads the one before it. setSelectedTab refills the nested container's item list from a tab, or
 * updateSearchResults refills it from a query. The container's scrollTo then copies a window of
 * that list into the shared static inventory that the grid slots show. While the chest tab is
 * selected, the container's slot list is swapped for wrapped player-inventory slots, and it is
 * restored when another tab is picked.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * A screen over a CreativeContainer. Most of its static fields are shared by every instance and by
 * the nested container.
 */
public class CreativeInventoryScreen extends ListOverlay {
   /**
    * Holds the mouse button state from the previous drawScreen call, so dragging starts only on
    * the frame the button goes down over the scroll bar.
    */
   private boolean wasMouseDown;
   /**
    * Resource built from a decoded string in the static initializer. It is passed to bindTexture
    * before tabs and the scroll knob are drawn.
    */
   private static final ResourceName clickSound;
   /**
    * Index into CreativeTab.TABS. It is static, so the last chosen tab survives closing the
    * screen, and initGui selects it again.
    */
   private static int selectedTab;
   private boolean isDragging;
   /**
    * The container's own slot list, held here while the chest tab replaces it with wrapped player
    * slots. It is null whenever that list is in place.
    */
   private List<Slot> savedSlots;
   /**
    * Scroll position as a fraction from 0 to 1. Every writer clamps it before passing it to
    * scrollTo.
    */
   private float scrollOffset;
   /**
    * Parts split out of the source file name. initDecodedStrings5 reads them and then sets this
    * field to null.
    */
   private static String[] encodedStrings;
   /**
    * Static inventory that backs the grid slots. Each scrollTo call overwrites its entries with
    * the visible part of the item list.
    */
   private static ItemInventory2 creativeInventory;
   private TextField searchField;
   private static String[] decodedStrings11;
   /**
    * Extra slot added only on the chest tab. Clicking it clears the cursor, and a quick-move click
    * on it clears every player slot.
    */
   private Slot selectedSlot;
   /**
    * Set by every slot click. The next key typed on the search tab first resets the search text.
    */
   private boolean searchChanged;
   /**
    * Registered with the player's inventory container in initGui and removed again in onGuiClosed.
    */
   private InventoryListener containerListener;
   /**
    * Filled by initConstants84 before anything else in the static initializer runs, because every
    * other method reads it.
    */
   private static int[] constants81;

   private static boolean intAtMost(int a, int b) {
      return a <= b;
   }

   /**
    * Draws in layers: every unselected tab first, then the tab's background panel, the search box
    * and the scroll knob, and the selected tab last, so it overlaps the panel edge.
    */
   @Override
   protected void drawContents(float partialTicks, int mouseX, int mouseY) {
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      LightingHelper.setupViewTransform();
      CreativeTab currentTab = CreativeTab.TABS[selectedTab];
      CreativeTab[] tabs;
      int tabCount = (tabs = CreativeTab.TABS).length;

      // drawTab renders an item icon between iterations, so the tab texture is bound again before
      // each tab.
      for(int index = constants81[3]; intLess(index, tabCount); ++index) {
         CreativeTab tab = tabs[index];
         this.mc.getTextureManager().bindTexture(clickSound);
         if (intNotEquals(tab.getIndex(), selectedTab)) {
            this.drawTab(tab);
         }

         "".length();
         if (" ".length() << (" ".length() << " ".length()) == 0) {
            return;
         }
      }

      // The background texture name joins a decoded prefix with the tab's display name, so each
      // tab can use its own panel image.
      this.mc.getTextureManager().bindTexture(new ResourceName(String.valueOf((new StringBuilder()).append(decodedStrings11[constants81[5]]).append(currentTab.getDisplayName()))));
      this.drawTexturedModalRect(this.guiLeft, this.guiTop, constants81[3], constants81[3], this.width, this.height);
      this.searchField.drawTextBox();
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      // The track offsets match the hit test in drawScreen. Changing one without the other makes
      // the knob drawing and dragging disagree.
      int scrollbarX = this.guiLeft + constants81[26];
      int scrollbarTop = this.guiTop + constants81[23];
      int scrollbarBottom = scrollbarTop + constants81[24];
      this.mc.getTextureManager().bindTexture(clickSound);
      // The knob is drawn only for tabs whose isSolid returns true. canScroll also requires that.
      if (isNonZero82(currentTab.isSolid() ? 1 : 0)) {
         // The knob moves over the track height minus the knob height (constants81[29]), scaled by
         // scrollOffset. At 0 it sits at the top of the track, and at 1 its bottom meets the track
         // end.
         int knobY = scrollbarTop + (int)((scrollbarBottom - scrollbarTop - constants81[29]) * this.scrollOffset);
         int knobU = constants81[30];
         int knobOffset;
         // Picks the knob texture column: the base column when scrolling is possible, or shifted
         // by constants81[31] when it is not.
         if (isNonZero82(this.canScroll() ? 1 : 0)) {
            knobOffset = constants81[3];
            "".length();
            if (" ".length() == -" ".length()) {
               return;
            }
         } else {
            knobOffset = constants81[31];
         }

         this.drawTexturedModalRect(scrollbarX, knobY, knobU + knobOffset, constants81[3], constants81[31], constants81[15]);
      }

      this.drawTab(currentTab);
      // Only on the chest tab, a player model is drawn. Its facing comes from the cursor offset
      // relative to a fixed point on the panel.
      if (isSameRef2(currentTab, CreativeTab.CHEST_TAB)) {
         EntityPreviewWidget.drawEntity(this.guiLeft + constants81[32], this.guiTop + constants81[10], constants81[33], this.guiLeft + constants81[32] - mouseX, this.guiTop + constants81[10] - constants81[34] - mouseY, this.mc.thePlayer);
      }

   }

   /**
    * Replaces the tooltip only on the compass (search) tab. There it adds a line naming the item's
    * tab and recolours every line. Other tabs use the default tooltip.
    */
   @Override
   protected void renderToolTip(ItemStack2 stack, int mouseX, int mouseY) {
      if (intEquals(selectedTab, CreativeTab.COMPASS_TAB.getIndex())) {
         List<String> lines = stack.getTooltip(this.mc.thePlayer, this.mc.gameSettings.advancedTooltips);
         CreativeTab tab = stack.getItem().getCreativeTab();
         label60: {
            // An enchanted book has no tab of its own. When it carries exactly one enchantment
            // (size equals constants81[0], which is 1), the first tab whose hasFlag accepts that
            // enchantment's axis is used instead.
            if (isNull24(tab) && isSameRef2(stack.getItem(), Items.enchantedBook)) {
               Map<Integer, Integer> enchantments = EnchantmentRoller.readEnchantments(stack);
               if (intEquals(enchantments.size(), constants81[0])) {
                  Terrain enchantment = Terrain.byIndex(enchantments.keySet().iterator().next().intValue());
                  CreativeTab[] tabs;
                  int tabCount = (tabs = CreativeTab.TABS).length;

                  for(int index = constants81[3]; intLess(index, tabCount); ++index) {
                     CreativeTab candidate = tabs[index];
                     if (isNonZero82(candidate.hasFlag(enchantment.axis) ? 1 : 0)) {
                        tab = candidate;
                        "".length();
                        if (" ".length() == 0) {
                           return;
                        }
                        // Leaves both the loop and the labelled block after the first matching
                        // tab, so later tabs cannot replace it.
                        break label60;
                     }

                     "".length();
                  }
               }
            }
         }

         // Inserted at position 1, so the tab name follows the item name line.
         if (isNotNull26(tab)) {
            lines.add(constants81[0], String.valueOf((new StringBuilder()).append(decodedStrings11[constants81[9]]).append(ChatFormatting2.BOLD).append(ChatFormatting2.BLUE).append(Translations.translate(tab.getPrefixedLabel(), new Object[constants81[3]]))));
         }

         for(int lineIndex = constants81[3]; intLess(lineIndex, lines.size()); ++lineIndex) {
            if (isZero78(lineIndex)) {
               lines.set(lineIndex, String.valueOf((new StringBuilder()).append(stack.getItemProperties().color).append(lines.get(lineIndex))));
               "".length();
               "".length();
               if (" ".length() << " ".length() <= " ".length()) {
                  return;
               }
            } else {
               lines.set(lineIndex, String.valueOf((new StringBuilder()).append(ChatFormatting2.GRAY).append(lines.get(lineIndex))));
               "".length();
            }

            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= 0) {
               return;
            }
         }

         this.drawHoveringText(lines, mouseX, mouseY);
         "".length();
         if (-(0xb7 ^ 0xb2) >= 0) {
            return;
         }
      } else {
         super.renderToolTip(stack, mouseX, mouseY);
      }

   }

   /**
    * Opens only for a player in creative mode. Otherwise it switches straight to an
    * EntityPreviewWidget for the player.
    */
   @Override
   public void initGui() {
      if (isNonZero82(this.mc.playerController.isCreative() ? 1 : 0)) {
         super.initGui();
         this.buttonList.clear();
         // Key repeat is turned on while the screen is open. onGuiClosed turns it off.
         Keyboard.enableRepeatEvents(constants81[0] != 0);
         // The search field must exist before setSelectedTab runs below, because that call
         // configures the field's visibility and focus.
         this.searchField = new TextField(constants81[3], this.fontRenderer, this.guiLeft + constants81[12], this.guiTop + constants81[13], constants81[14], this.fontRenderer.fontHeight);
         this.searchField.setMaxLength(constants81[15]);
         this.searchField.setEnableBackgroundDrawing(constants81[3] != 0);
         this.searchField.setVisible(constants81[3] != 0);
         this.searchField.setTextColor(constants81[16]);
         // selectedTab is set to -1 (constants81[17]) first. This means setSelectedTab never sees
         // the chest tab as the previous tab here, and so never restores a savedSlots list this
         // new screen has not filled.
         int previousTab = selectedTab;
         selectedTab = constants81[17];
         this.setSelectedTab(CreativeTab.TABS[previousTab]);
         // The listener is attached to the player's inventory container for the life of the
         // screen.
         this.containerListener = new InventoryListener(this.mc);
         this.mc.thePlayer.inventoryContainer.addListener(this.containerListener);
         "".length();
         if (" ".length() << " ".length() <= 0) {
            return;
         }
      } else {
         this.mc.displayGuiScreen(new EntityPreviewWidget(this.mc.thePlayer));
      }

   }

   private static boolean isNonZero82(int value) {
      return value != 0;
   }

   // Base64, then XOR with the repeating key.
   private static String xorDecode2(String encoded, String key) {
      // The Base64 bytes are read as UTF-8 text. Each char is then XORed with the key char at
      // keyIndex modulo the key length, so the key repeats. With a three-char key, chars 0, 1, 2,
      // 3 use key chars 0, 1, 2, 0.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants81[3];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      int i = constants81[3];
      while (intLess(i, length)) {
         char current = chars[i];
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         if ((((0x92 ^ 0xab) << " ".length() ^ (0x7a ^ 0x23)) & (" ".length() << (0x95 ^ 0x90) ^ (0x85 ^ 0x8e) ^ -" ".length())) != 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   /**
    * Outside the search tab, the chat key jumps to the search tab, and any other key gets default
    * handling. On the search tab, keys go to the hotkey check and then to the search field.
    */
   @Override
   protected void keyTyped(char typedChar, int keyCode) {
      if (intNotEquals(selectedTab, CreativeTab.COMPASS_TAB.getIndex())) {
         if (isNonZero82(GameSettings.isDown(this.mc.gameSettings.keyBindChat) ? 1 : 0)) {
            this.setSelectedTab(CreativeTab.COMPASS_TAB);
            "".length();
            if (null != null) {
               return;
            }
         } else {
            super.keyTyped(typedChar, keyCode);
         }

      } else {
         // After a slot click, the first key typed resets the search field to decoded string 0,
         // and then the key is handled normally.
         if (isNonZero82(this.searchChanged ? 1 : 0)) {
            this.searchChanged = constants81[3] != 0;
            this.searchField.setText(decodedStrings11[constants81[3]]);
         }

         // If handleHotkey consumes the key, the method returns, so the key is not also typed into
         // the search field.
         if (isNonZero82(this.handleHotkey(keyCode) ? 1 : 0)) {
            return;
         }

         // Only a key that changed the field re-filters the list. Other keys fall through to
         // default handling.
         if (isNonZero82(this.searchField.textboxKeyTyped(typedChar, keyCode) ? 1 : 0)) {
            this.updateSearchResults();
            "".length();
            if (" ".length() << (" ".length() << " ".length()) == "   ".length()) {
               return;
            }
         } else {
            super.keyTyped(typedChar, keyCode);
         }

      }
   }

   /**
    * Switches the shown tab. Order matters: the previous index is read before it is overwritten,
    * so leaving the chest tab can be detected, and the item list is refilled before scrolling
    * resets to the top.
    */
   private void setSelectedTab(CreativeTab tab) {
      int previousTab = selectedTab;
      selectedTab = tab.getIndex();
      CreativeContainer creativeContainer = (CreativeContainer)this.clickHandler;
      // Any drag in progress is dropped, and the item list is rebuilt from the new tab's
      // addDropsTo.
      this.draggedSlots.clear();
      creativeContainer.items.clear();
      tab.addDropsTo(creativeContainer.items);
      if (isSameRef2(tab, CreativeTab.CHEST_TAB)) {
         Container playerContainer = this.mc.thePlayer.inventoryContainer;
         // The original slot list is saved only once. Selecting the chest tab again while on it
         // would otherwise save the wrapped list over the original.
         if (isNull24(this.savedSlots)) {
            this.savedSlots = creativeContainer.slots;
         }

         creativeContainer.slots = Lists.newArrayList();

         // Adds one WrappedSlot per player container slot, keeping its index, then moves it to a
         // display position based on which index range it falls in.
         for(int slotIndex = constants81[3]; intLess(slotIndex, playerContainer.slots.size()); ++slotIndex) {
            Slot slot = new WrappedSlot(playerContainer.slots.get(slotIndex), slotIndex);
            creativeContainer.slots.add(slot);
            "".length();
            // Slots from constants81[6] up to constants81[8] are stacked in columns of
            // constants81[7] (2) entries: column = armorIndex / 2 and row = armorIndex % 2. For
            // example, armorIndex 3 lands in column 1, row 1.
            if (intAtLeast(slotIndex, constants81[6]) && intLess(slotIndex, constants81[8])) {
               int armorIndex = slotIndex - constants81[6];
               int column = armorIndex / constants81[7];
               int row = armorIndex % constants81[7];
               slot.xDisplayPosition = constants81[8] + column * constants81[20];
               slot.yDisplayPosition = constants81[13] + row * constants81[21];
               "".length();
               if (" ".length() << " ".length() >= " ".length() << (" ".length() << " ".length())) {
                  return;
               }
            } else if (isNonNegative3(slotIndex) && intLess(slotIndex, constants81[6])) {
               slot.yDisplayPosition = constants81[22];
               slot.xDisplayPosition = constants81[22];
               "".length();
               if (((0x34 ^ 7) & ~(0xae ^ 0x9d)) >= " ".length() << " ".length()) {
                  return;
               }
            } else if (intLess(slotIndex, playerContainer.slots.size())) {
               int inventoryIndex = slotIndex - constants81[8];
               int column = inventoryIndex % constants81[8];
               int row = inventoryIndex / constants81[8];
               slot.xDisplayPosition = constants81[8] + column * constants81[23];
               if (intAtLeast(slotIndex, constants81[11])) {
                  slot.yDisplayPosition = constants81[24];
                  "".length();
                  if (((0x7a ^ 0x31) & ~(0xe1 ^ 0xaa)) == -" ".length()) {
                     return;
                  }
               } else {
                  slot.yDisplayPosition = constants81[20] + row * constants81[23];
               }
            }

            "".length();
            if ((((0xb2 ^ 0xbd) << " ".length() ^ (0x66 ^ 0x51)) & ((0xef ^ 0x98) << " ".length() ^ 9 + 70 - -68 + 52 ^ -" ".length())) != 0) {
               return;
            }
         }

         // The extra slot uses index constants81[3] of the shared inventory and sits at
         // (constants81[25], constants81[24]). sendSlotClick compares slots with it by reference.
         this.selectedSlot = new Slot(creativeInventory, constants81[3], constants81[25], constants81[24]);
         creativeContainer.slots.add(this.selectedSlot);
         "".length();
         "".length();
         if (null != null) {
            return;
         }
      } else if (intEquals(previousTab, CreativeTab.CHEST_TAB.getIndex())) {
         creativeContainer.slots = this.savedSlots;
         this.savedSlots = null;
      }

      // searchField is assigned only in initGui, so this guard covers calls made before it exists.
      if (isNotNull26(this.searchField)) {
         // The search tab shows the field, focuses it and passes constants81[3] to
         // setCanLoseFocus, the value other tabs pass to setVisible and setFocused. It then resets
         // the text to decoded string 1 and rebuilds the list through updateSearchResults. Other
         // tabs pass constants81[3] to setVisible and setFocused.
         if (isSameRef2(tab, CreativeTab.COMPASS_TAB)) {
            this.searchField.setVisible(constants81[0] != 0);
            this.searchField.setCanLoseFocus(constants81[3] != 0);
            this.searchField.setFocused(constants81[0] != 0);
            this.searchField.setText(decodedStrings11[constants81[0]]);
            this.updateSearchResults();
            "".length();
            if (null != null) {
               return;
            }
         } else {
            this.searchField.setVisible(constants81[3] != 0);
            this.searchField.setCanLoseFocus(constants81[0] != 0);
            this.searchField.setFocused(constants81[3] != 0);
         }
      }

      // Every tab change scrolls back to the top.
      this.scrollOffset = 0.0F;
      creativeContainer.scrollTo(0.0F);
   }

   /**
    * Handles dragging the scroll bar before the base screen draws. It then shows at most one tab
    * tooltip and the extra slot's label.
    */
   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      boolean mouseDown = Mouse.isButtonDown(constants81[3]);
      int scrollbarLeft = this.guiLeft + constants81[26];
      int scrollbarTop = this.guiTop + constants81[23];
      int scrollbarRight = scrollbarLeft + constants81[27];
      int scrollbarBottom = scrollbarTop + constants81[24];
      // A drag starts only on the press edge (not down last frame, down now) inside the track
      // rectangle, and only if canScroll allows it. Releasing the button always ends the drag.
      if (isZero78(this.wasMouseDown ? 1 : 0) && isNonZero82(mouseDown ? 1 : 0) && intAtLeast(mouseX, scrollbarLeft) && intAtLeast(mouseY, scrollbarTop) && intLess(mouseX, scrollbarRight) && intLess(mouseY, scrollbarBottom)) {
         this.isDragging = this.canScroll();
      }

      if (isZero78(mouseDown ? 1 : 0)) {
         this.isDragging = constants81[3] != 0;
      }

      this.wasMouseDown = mouseDown;
      if (isNonZero82(this.isDragging ? 1 : 0)) {
         // Leaves a 7.5 px margin at each end of the track, so the cursor's position over the
         // remaining span maps onto 0 to 1. With a 115 px track, a cursor 57.5 px below its top
         // gives (57.5 - 7.5) / (115 - 15) = 0.5.
         this.scrollOffset = (mouseY - scrollbarTop - 7.5F) / (scrollbarBottom - scrollbarTop - 15.0F);
         this.scrollOffset = FastMath.clamp(this.scrollOffset, 0.0F, 1.0F);
         ((CreativeContainer)this.clickHandler).scrollTo(this.scrollOffset);
      }

      super.drawScreen(mouseX, mouseY, partialTicks);
      CreativeTab[] tabs;
      int tabCount = (tabs = CreativeTab.TABS).length;

      // Stops at the first tab for which renderTabHover drew a tooltip, so overlapping hit boxes
      // never show two tooltips.
      for(int index = constants81[3]; intLess(index, tabCount); ++index) {
         CreativeTab tab = tabs[index];
         if (isNonZero82(this.renderTabHover(tab, mouseX, mouseY) ? 1 : 0)) {
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= " ".length()) {
               return;
            }
            break;
         }

         "".length();
         if (((0x68 ^ 0x41 ^ " ".length() << "   ".length()) & ((0x85 ^ 0xb4) << " ".length() ^ (0x15 ^ 0x56) ^ -" ".length())) != 0) {
            return;
         }
      }

      // On the chest tab, hovering the extra slot over a constants81[28]-square area shows the
      // translated label from decoded string 2.
      if (isNotNull26(this.selectedSlot) && intEquals(selectedTab, CreativeTab.CHEST_TAB.getIndex()) && isNonZero82(this.isOverlapping(this.selectedSlot.xDisplayPosition, this.selectedSlot.yDisplayPosition, constants81[28], constants81[28], mouseX, mouseY) ? 1 : 0)) {
         this.drawCreativeTabHoveringText(Translations.translate(decodedStrings11[constants81[7]], new Object[constants81[3]]), mouseX, mouseY);
      }

      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.disableLighting();
   }

   /**
    * Draws the tab's translated label over the panel, but only for tabs whose isEnchantable
    * returns true.
    */
   @Override
   protected void drawDragLayer(int mouseX, int mouseY) {
      CreativeTab tab = CreativeTab.TABS[selectedTab];
      if (isNonZero82(tab.isEnchantable() ? 1 : 0)) {
         GlStateManager.disableBlend();
         this.fontRenderer.drawString(Translations.translate(tab.getPrefixedLabel(), new Object[constants81[3]]), constants81[18], constants81[13], constants81[19]);
         "".length();
      }

   }

   /**
    * Draws one tab frame and its icon. Selection, row and column choose both the screen position
    * and the texture region.
    */
   protected void drawTab(CreativeTab tab) {
      int selectedFlag;
      if (intEquals(tab.getIndex(), selectedTab)) {
         // For the selected tab, the texture V offset moves down by 32 to reach the highlighted
         // frame.
         selectedFlag = constants81[0];
         "".length();
         if (null != null) {
            return;
         }
      } else {
         selectedFlag = constants81[3];
      }

      boolean topRow = tab.isSimple();
      int column = tab.getVariantIndex();
      int textureU = column * constants81[35];
      int textureV = constants81[3];
      int x = this.guiLeft + constants81[35] * column;
      int y = this.guiTop;
      int tabHeight = constants81[36];
      if (isNonZero82(selectedFlag)) {
         textureV += 32;
      }

      // The tab in column constants81[6] is pinned to the panel's right edge. Other columns from 1
      // upward get an extra 1 px gap per column, so column 2 is shifted right by 2 px.
      if (intEquals(column, constants81[6])) {
         x = this.guiLeft + this.width - constants81[35];
         "".length();
         if (" ".length() << (" ".length() << " ".length()) > " ".length() << (" ".length() << " ".length())) {
            return;
         }
      } else if (isPositive19(column)) {
         x += column;
      }

      // Top-row tabs sit 28 px above the panel. Bottom-row tabs use the texture 64 px lower and
      // sit at the panel's bottom, 4 px (constants81[5]) up.
      if (isNonZero82(topRow ? 1 : 0)) {
         y -= 28;
         "".length();
         if (" ".length() == (("   ".length() ^ (0x1e ^ 7) << " ".length()) & ((0xb2 ^ 0xb7) << (" ".length() << (" ".length() << " ".length())) ^ (0x76 ^ 0x17) ^ -" ".length()))) {
            return;
         }
      } else {
         textureV += 64;
         y += this.height - constants81[5];
      }

      GlStateManager.disableLighting();
      this.drawTexturedModalRect(x, y, textureU, textureV, constants81[35], tabHeight);
      // Raises the z level to 100 so the icon renders above the tab frame. Both z levels are reset
      // to 0 at the end, and later drawing relies on that.
      this.zLevel = 100.0F;
      this.itemRender.zLevel = 100.0F;
      // The icon is inset 6 px horizontally. Vertically it is inset 8 px (constants81[18]) plus 1
      // on the top row, or minus 1 on the bottom row.
      x += 6;
      int baseY = y;
      int iconOffset = constants81[18];
      int rowOffset;
      if (isNonZero82(topRow ? 1 : 0)) {
         rowOffset = constants81[0];
         "".length();
         if (null != null) {
            return;
         }
      } else {
         rowOffset = constants81[17];
      }

      y = baseY + (iconOffset + rowOffset);
      GlStateManager.enableLighting();
      GlStateManager.enableRescaleNormal();
      ItemStack2 icon = tab.getStack();
      this.itemRender.renderItemAndEffectIntoGui(icon, x, y);
      this.itemRender.renderItemOverlays(this.fontRenderer, icon, x, y);
      GlStateManager.disableLighting();
      this.itemRender.zLevel = 0.0F;
      this.zLevel = 0.0F;
   }

   /**
    * Scrolling is allowed only when the chest tab is not selected, the tab's isSolid returns true
    * and the container's hasEntries reports more items than its threshold.
    */
   private boolean canScroll() {
      int result;
      if (intNotEquals(selectedTab, CreativeTab.CHEST_TAB.getIndex()) && isNonZero82(CreativeTab.TABS[selectedTab].isSolid() ? 1 : 0) && isNonZero82(((CreativeContainer)this.clickHandler).hasEntries() ? 1 : 0)) {
         result = constants81[0];
         "".length();
         if (" ".length() != " ".length()) {
            return ((0x2b ^ 0x64 ^ (0x7f ^ 0x56) << " ".length()) & (90 + 122 - 152 + 95 ^ (0x6d ^ 0x2e) << " ".length() ^ -" ".length()) & 1) != 0;
         }
      } else {
         result = constants81[3];
      }

      return (result & 1) != 0;
   }

   private static boolean intEquals(int a, int b) {
      return a == b;
   }

   /**
    * Opens with a new CreativeContainer and sets it as the player's openContainer. User input is
    * allowed, and the panel size comes from constants81[1] and constants81[2].
    */
   public CreativeInventoryScreen(EntityPlayer player) {
      super(new CreativeContainer(player));
      player.openContainer = this.clickHandler;
      this.allowUserInput = constants81[0] != 0;
      this.ySize = constants81[1];
      this.xSize = constants81[2];
   }

   /**
    * Builds the decoded string table (constants81[38] entries) from pairs of encoded parts, each
    * pair read as text and key by one of three decoders. It needs initEncodedStrings to have run.
    * Afterwards the encoded parts are set to null, so only this table remains.
    */
   private static void initDecodedStrings5() {
      decodedStrings11 = new String[constants81[38]];
      decodedStrings11[constants81[3]] = desDecode(encodedStrings[constants81[3]], encodedStrings[constants81[0]]);
      decodedStrings11[constants81[0]] = xorDecode2(encodedStrings[constants81[7]], encodedStrings[constants81[9]]);
      decodedStrings11[constants81[7]] = desDecode(encodedStrings[constants81[5]], encodedStrings[constants81[6]]);
      decodedStrings11[constants81[9]] = desDecode(encodedStrings[constants81[13]], encodedStrings[constants81[38]]);
      decodedStrings11[constants81[5]] = blowfishDecode(encodedStrings[constants81[18]], encodedStrings[constants81[8]]);
      decodedStrings11[constants81[6]] = desDecode(encodedStrings[constants81[39]], encodedStrings[constants81[40]]);
      decodedStrings11[constants81[13]] = xorDecode2(encodedStrings[constants81[31]], encodedStrings[constants81[41]]);
      encodedStrings = null;
   }

   // Base64, then DES with a key taken from the MD5 of the given key string.
   private static String desDecode(String encoded, String key) {
      try {
         // The DES key is the first 8 bytes (constants81[18]) of the MD5 of the key string. Any
         // failure prints the stack trace and returns null, so a decoded entry can be null.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants81[18]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants81[7] is 2, which is Cipher.DECRYPT_MODE.
         cipher.init(constants81[7], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Tab selection happens on release of the left button. A release over a tab selects it and
    * returns without passing the event on.
    */
   @Override
   protected void mouseReleased(int mouseX, int mouseY, int button) {
      if (isZero78(button)) {
         int relativeX = mouseX - this.guiLeft;
         int relativeY = mouseY - this.guiTop;
         CreativeTab[] tabs;
         int tabCount = (tabs = CreativeTab.TABS).length;

         for(int index = constants81[3]; intLess(index, tabCount); ++index) {
            CreativeTab tab = tabs[index];
            if (isNonZero82(this.isMouseOverTab(tab, relativeX, relativeY) ? 1 : 0)) {
               this.setSelectedTab(tab);
               return;
            }

            "".length();
            if ("   ".length() != "   ".length()) {
               return;
            }
         }
      }

      super.mouseReleased(mouseX, mouseY, button);
   }

   private static boolean isZero78(int value) {
      return value == 0;
   }

   private static boolean isSameRef2(Object a, Object b) {
      return a == b;
   }

   /**
    * A left press over a tab is swallowed, so the base screen never treats it as a slot click. The
    * matching release then selects the tab.
    */
   @Override
   protected void mouseClicked(int mouseX, int mouseY, int button) {
      if (isZero78(button)) {
         int relativeX = mouseX - this.guiLeft;
         int relativeY = mouseY - this.guiTop;
         CreativeTab[] tabs;
         int tabCount = (tabs = CreativeTab.TABS).length;

         for(int index = constants81[3]; intLess(index, tabCount); ++index) {
            CreativeTab tab = tabs[index];
            if (isNonZero82(this.isMouseOverTab(tab, relativeX, relativeY) ? 1 : 0)) {
               return;
            }

            "".length();
            if ("   ".length() == -" ".length()) {
               return;
            }
         }
      }

      super.mouseClicked(mouseX, mouseY, button);
   }

   private static boolean intNotEquals(int a, int b) {
      return a != b;
   }

   /**
    * Fills the shared 42-entry int table once. Every method reads entries by index, so existing
    * indexes must keep their values.
    */
   private static void initConstants84() {
      constants81 = new int[42];
      constants81[0] = " ".length();
      constants81[1] = (0x14 ^ 0xb ^ (0x83 ^ 0x84) << " ".length()) << "   ".length();
      constants81[2] = (0x11 ^ 0x66) + (0xfa ^ 0xa5) - ((0x4c ^ 0x73) << " ".length()) + (0x44 ^ 0x2f);
      constants81[3] = ((0x3a ^ 0x2d) << "   ".length() ^ 63 + 151 - 115 + 84) << " ".length()
            & ((0x4d ^ 0x18 ^ (0x84 ^ 0xa9) << " ".length()) << " ".length() ^ -" ".length());
      constants81[4] = -(308 + 151 - 156 + 696);
      constants81[5] = " ".length() << (" ".length() << " ".length());
      constants81[6] = 0xb9 ^ 0xbc;
      constants81[7] = " ".length() << " ".length();
      constants81[8] = (0x29 ^ 0x2e) << " ".length() ^ (0xa9 ^ 0xae);
      constants81[9] = "   ".length();
      constants81[10] = (0x7d ^ 0x5e) << (" ".length() << " ".length()) ^ 62 + 76 - 52 + 75;
      constants81[11] = (0xd8 ^ 0x9d ^ (0x53 ^ 0x40) << (" ".length() << " ".length()))
            << (" ".length() << " ".length());
      constants81[12] = (3 ^ 0x2a) << " ".length();
      constants81[13] = "   ".length() << " ".length();
      constants81[14] = 0x50 ^ 0x7b ^ (0xf ^ 0x36) << " ".length();
      constants81[15] = 0x5a ^ 0x55;
      constants81[16] = (107878 + 30687 - 32609 + 20523 << (" ".length() << " ".length()))
            + (460356 + 211125 - 222358 + 418706 << " ".length()) - -(1813808 + 4341270 - -72228 + 1471390)
            + (2287823 + 4528191 - 1375759 + 1396690);
      constants81[17] = -" ".length();
      constants81[18] = " ".length() << "   ".length();
      constants81[19] = 19668 + 14722 - 29052 + 60455 << ("   ".length() << " ".length());
      constants81[20] = (0xb5 ^ 0xae) << " ".length();
      constants81[21] = 0xdc ^ 0xc7;
      constants81[22] = -(((0xc8 ^ 0x87) << (" ".length() << (" ".length() << " ".length())))
            + (259 + 124 - -29 + 27) - -(0xc5 ^ 0x80) + ((0x86 ^ 0xbf) << (" ".length() << " ".length())));
      constants81[23] = (0xa8 ^ 0xa1) << " ".length();
      constants81[24] = (81 + 123 - 121 + 52 ^ " ".length() << (0x2d ^ 0x2a))
            << (" ".length() << (" ".length() << " ".length()));
      constants81[25] = 166 + 85 - 190 + 112;
      constants81[26] = 153 + 16 - 31 + 37;
      constants81[27] = (73 + 50 - 40 + 72 ^ (0x10 ^ 0x37) << (" ".length() << " ".length())) << " ".length();
      constants81[28] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants81[29] = 0x57 ^ 0x46;
      constants81[30] = (0x2d ^ 0x2a ^ (0x90 ^ 0x9d) << " ".length()) << "   ".length();
      constants81[31] = "   ".length() << (" ".length() << " ".length());
      constants81[32] = 0x59 ^ 0x72;
      constants81[33] = (0x67 ^ 0x62) << (" ".length() << " ".length());
      constants81[34] = (0x88 ^ 0xab ^ (0xa2 ^ 0xa9) << (" ".length() << " ".length())) << " ".length();
      constants81[35] = (0x49 ^ 0x4e) << (" ".length() << " ".length());
      constants81[36] = " ".length() << ((0x84 ^ 0x9d) << (" ".length() << " ".length()) ^ (0x5e ^ 0x3f));
      constants81[37] = 0x89 ^ 0x9e;
      constants81[38] = 0x51 ^ 0x56;
      constants81[39] = (0xe ^ 0xb) << " ".length();
      constants81[40] = (0x19 ^ 0x54) << " ".length() ^ 128 + 76 - 148 + 89;
      constants81[41] = 0x67 ^ 0x6a;
   }

   /**
    * Turns a slot click into a creative action. The branch is chosen by whether there is a slot,
    * the selected tab, the click mode and the button. Results are sent through the player
    * controller or the player's inventory container.
    */
   @Override
   protected void sendSlotClick(Slot slot, int slotId, int button, int mode) {
      // Any slot click marks the search text to be reset on the next key press.
      this.searchChanged = constants81[0] != 0;
      int quickMoveFlag;
      // Mode 1 (constants81[0]) counts as a quick-move click. Later branches use this to give full
      // stacks or to clear the whole inventory.
      if (intEquals(mode, constants81[0])) {
         quickMoveFlag = constants81[0];
         "".length();
         if (-"  ".length() >= 0) {
            return;
         }
      } else {
         quickMoveFlag = constants81[3];
      }

      int quickMove = quickMoveFlag;
      int adjustedMode;
      // A mode 0 click at slot id -999 (constants81[4]) is treated as mode 4, which the branches
      // below handle as a drop.
      if (intEquals(slotId, constants81[4]) && isZero78(mode)) {
         adjustedMode = constants81[5];
         "".length();
         if (null != null) {
            return;
         }
      } else {
         adjustedMode = mode;
      }

      mode = adjustedMode;
      // A click with no slot, outside the chest tab and not in mode constants81[6]: the left
      // button drops the whole cursor stack, and the right button drops one item, clearing the
      // cursor once its count reaches 0.
      if (isNull24(slot) && intNotEquals(selectedTab, CreativeTab.CHEST_TAB.getIndex()) && !intEquals(mode, constants81[6])) {
         PlayerInventory inventory = this.mc.thePlayer.inventory;
         if (isNotNull26(inventory.getCursorStack())) {
            if (isZero78(button)) {
               this.mc.thePlayer.dropItem(inventory.getCursorStack(), constants81[0] != 0);
               "".length();
               this.mc.playerController.sendHeldItem(inventory.getCursorStack());
               inventory.setCursorStack((ItemStack2)null);
            }

            if (intEquals(button, constants81[0])) {
               ItemStack2 single = inventory.getCursorStack().splitStack(constants81[0]);
               this.mc.thePlayer.dropItem(single, constants81[0] != 0);
               "".length();
               this.mc.playerController.sendHeldItem(single);
               if (isZero78(inventory.getCursorStack().count)) {
                  inventory.setCursorStack((ItemStack2)null);
               }
            }
         }
      } else if (isSameRef2(slot, this.selectedSlot) && isNonZero82(quickMove)) {
         for(int index = constants81[3]; intLess(index, this.mc.thePlayer.inventoryContainer.getStacks().size()); ++index) {
            this.mc.playerController.sendSetSlot(null, index);
            "".length();
            if (" ".length() << " ".length() == 0) {
               return;
            }
         }

         "".length();
         if ((0xb0 ^ 0xb5) == 0) {
            return;
         }
      } else if (intEquals(selectedTab, CreativeTab.CHEST_TAB.getIndex())) {
         if (isSameRef2(slot, this.selectedSlot)) {
            this.mc.thePlayer.inventory.setCursorStack((ItemStack2)null);
            "".length();
            if ("   ".length() < 0) {
               return;
            }
         } else if (intEquals(mode, constants81[5]) && isNotNull26(slot) && isNonZero82(slot.hasStack() ? 1 : 0)) {
            int amount;
            if (isZero78(button)) {
               amount = constants81[0];
               "".length();
               if (" ".length() << (" ".length() << " ".length()) == 0) {
                  return;
               }
            } else {
               amount = slot.getStack().getMaxStackSize();
            }

            ItemStack2 dropped = slot.decrStackSize(amount);
            this.mc.thePlayer.dropItem(dropped, constants81[0] != 0);
            "".length();
            this.mc.playerController.sendHeldItem(dropped);
            "".length();
            if (" ".length() << (" ".length() << " ".length()) == " ".length()) {
               return;
            }
         } else if (intEquals(mode, constants81[5]) && isNotNull26(this.mc.thePlayer.inventory.getCursorStack())) {
            this.mc.thePlayer.dropItem(this.mc.thePlayer.inventory.getCursorStack(), constants81[0] != 0);
            "".length();
            this.mc.playerController.sendHeldItem(this.mc.thePlayer.inventory.getCursorStack());
            this.mc.thePlayer.inventory.setCursorStack((ItemStack2)null);
            "".length();
            if (" ".length() << (" ".length() << " ".length()) == 0) {
               return;
            }
         } else {
            // Other chest-tab clicks go to the player's own container at the wrapped slot's
            // slotFlags index, or at slotId when there is no slot. detectChanges then syncs the
            // result.
            Container playerContainer = this.mc.thePlayer.inventoryContainer;
            int targetSlot;
            if (isNull24(slot)) {
               targetSlot = slotId;
               "".length();
               if (null != null) {
                  return;
               }
            } else {
               targetSlot = ((WrappedSlot)slot).wrapped.slotFlags;
            }

            playerContainer.clickSlot(targetSlot, button, mode, this.mc.thePlayer);
            "".length();
            this.mc.thePlayer.inventoryContainer.detectChanges();
            "".length();
            if (null != null) {
               return;
            }
         }
      } else if (intNotEquals(mode, constants81[6]) && isSameRef2(slot.container, creativeInventory)) {
         PlayerInventory inventory = this.mc.thePlayer.inventory;
         ItemStack2 heldStack = inventory.getCursorStack();
         ItemStack2 slotStack = slot.getStack();
         // Mode 2 (constants81[7]) uses button as a hotbar index. A valid index from 0 to below
         // constants81[8] receives a full-size copy of the grid stack.
         if (intEquals(mode, constants81[7])) {
            if (isNotNull26(slotStack) && isNonNegative3(button) && intLess(button, constants81[8])) {
               ItemStack2 copy = slotStack.copy();
               copy.count = copy.getMaxStackSize();
               this.mc.thePlayer.inventory.setStack(button, copy);
               this.mc.thePlayer.inventoryContainer.detectChanges();
            }

            return;
         }

         // Mode 3 (constants81[9]) puts a full-size copy on the cursor, but only when the cursor
         // is empty.
         if (intEquals(mode, constants81[9])) {
            if (isNull24(inventory.getCursorStack()) && isNonZero82(slot.hasStack() ? 1 : 0)) {
               ItemStack2 copy = slot.getStack().copy();
               copy.count = copy.getMaxStackSize();
               inventory.setCursorStack(copy);
            }

            return;
         }

         // Mode 4 drops a copy of the grid stack: 1 item on the left button, or a full stack on
         // any other button.
         if (intEquals(mode, constants81[5])) {
            if (isNotNull26(slotStack)) {
               ItemStack2 copy = slotStack.copy();
               int count;
               if (isZero78(button)) {
                  count = constants81[0];
                  "".length();
                  if (" ".length() == 0) {
                     return;
                  }
               } else {
                  count = copy.getMaxStackSize();
               }

               copy.count = count;
               this.mc.thePlayer.dropItem(copy, constants81[0] != 0);
               "".length();
               this.mc.playerController.sendHeldItem(copy);
            }

            return;
         }

         // With the same item on the cursor and in the slot, a left click fills the cursor to its
         // maximum on quick move, or else adds one while below the maximum. A right click removes
         // one. For example, 5 becomes 4, while a count of 1 clears the cursor.
         if (isNotNull26(heldStack) && isNotNull26(slotStack) && isNonZero82(heldStack.isSameAs(slotStack) ? 1 : 0)) {
            if (isZero78(button)) {
               if (isNonZero82(quickMove)) {
                  heldStack.count = heldStack.getMaxStackSize();
                  "".length();
                  if (null != null) {
                     return;
                  }
               } else if (intLess(heldStack.count, heldStack.getMaxStackSize())) {
                  heldStack.count += constants81[0];
                  "".length();
                  if (-(0x8f ^ 0xb0 ^ (0xac ^ 0xb1) << " ".length()) >= 0) {
                     return;
                  }
               }
            } else if (intAtMost(heldStack.count, constants81[0])) {
               inventory.setCursorStack((ItemStack2)null);
               "".length();
               if (-" ".length() > 0) {
                  return;
               }
            } else {
               heldStack.count -= constants81[0];
               "".length();
               if (" ".length() << " ".length() < 0) {
                  return;
               }
            }
         } else if (isNotNull26(slotStack) && !isNotNull26(heldStack)) {
            inventory.setCursorStack(ItemStack2.copyNullable(slotStack));
            heldStack = inventory.getCursorStack();
            if (isNonZero82(quickMove)) {
               heldStack.count = heldStack.getMaxStackSize();
            }
         } else {
            inventory.setCursorStack((ItemStack2)null);
            "".length();
            if (((0x67 ^ 0x48) << " ".length() & ~((0x5e ^ 0x71) << " ".length())) > " ".length()) {
               return;
            }
         }

         "".length();
         if (" ".length() <= -" ".length()) {
            return;
         }
      } else {
         int targetSlot;
         if (isNull24(slot)) {
            targetSlot = slotId;
            "".length();
            if (((0x55 ^ 0x7a) << (" ".length() << " ".length()) ^ 47 + 149 - 152 + 141) == 0) {
               return;
            }
         } else {
            targetSlot = slot.slotFlags;
         }

         this.clickHandler.clickSlot(targetSlot, button, mode, this.mc.thePlayer);
         "".length();
         // When the low bits of button equal 2, the constants81[8] slots from container index
         // constants81[10] are each sent to player slot constants81[11] plus the same offset.
         if (intEquals(Container.lowBits(button), constants81[7])) {
            for(int index = constants81[3]; intLess(index, constants81[8]); ++index) {
               this.mc.playerController.sendSetSlot(this.clickHandler.getSlot(constants81[10] + index).getStack(), constants81[11] + index);
               "".length();
               if ((((0x19 ^ 0x16) << (" ".length() << " ".length()) ^ (0x50 ^ 0x4f)) & ((0xb1 ^ 0xa6) << " ".length() ^ (0x84 ^ 0x89) ^ -" ".length())) != 0) {
                  return;
               }
            }

            "".length();
            if (" ".length() << " ".length() > "   ".length()) {
               return;
            }
         } else if (isNotNull26(slot)) {
            ItemStack2 stack = this.clickHandler.getSlot(slot.slotFlags).getStack();
            this.mc.playerController.sendSetSlot(stack, slot.slotFlags - this.clickHandler.slots.size() + constants81[8] + constants81[11]);
            "".length();
            if ((((5 ^ 0x54) << " ".length() ^ 73 + 53 - 101 + 108) & ((2 ^ 0x13) << (" ".length() << " ".length()) ^ (0xc7 ^ 0xa4) ^ -" ".length())) != 0) {
               return;
            }
         }
      }

   }

   private static boolean intAtLeast(int a, int b) {
      return a >= b;
   }

   private static boolean isPositive19(int value) {
      return value > 0;
   }

   /**
    * The base call may move guiLeft. The search field then follows it, using the same offset as in
    * initGui.
    */
   @Override
   protected void updateDragTotal() {
      int previousLeft = this.guiLeft;
      super.updateDragTotal();
      if (isNotNull26(this.searchField) && intNotEquals(this.guiLeft, previousLeft)) {
         this.searchField.xPosition = this.guiLeft + constants81[12];
      }

   }

   private static boolean isNotNull26(Object value) {
      return value != null;
   }

   private static boolean isNegative8(int value) {
      return value < 0;
   }

   public int getSelectedTab() {
      return selectedTab;
   }

   /**
    * The listener is removed only while the player and its inventory still exist. Key repeat is
    * then turned back off.
    */
   @Override
   public void onGuiClosed() {
      super.onGuiClosed();
      if (isNotNull26(this.mc.thePlayer) && isNotNull26(this.mc.thePlayer.inventory)) {
         this.mc.thePlayer.inventoryContainer.removeListener(this.containerListener);
      }

      Keyboard.enableRepeatEvents(constants81[3] != 0);
   }

   private static boolean isNonNegative3(int value) {
      return value >= 0;
   }

   /**
    * Each wheel event moves by exactly one row, whatever its magnitude, because the delta is
    * reduced to +1 or -1. One step changes the offset by 1 divided by the number of hidden rows:
    * with 10 hidden rows, scrolling up one notch lowers the offset by 0.1, and the result is
    * clamped to 0 to 1.
    */
   @Override
   public void handleMouseInput() {
      super.handleMouseInput();
      int wheel = Mouse.getEventDWheel();
      if (isNonZero82(wheel) && isNonZero82(this.canScroll() ? 1 : 0)) {
         int hiddenRows = ((CreativeContainer)this.clickHandler).items.size() / constants81[8] - constants81[6];
         if (isPositive19(wheel)) {
            wheel = constants81[0];
         }

         if (isNegative8(wheel)) {
            wheel = constants81[17];
         }

         this.scrollOffset = (float)(this.scrollOffset - (double)wheel / hiddenRows);
         this.scrollOffset = FastMath.clamp(this.scrollOffset, 0.0F, 1.0F);
         ((CreativeContainer)this.clickHandler).scrollTo(this.scrollOffset);
      }

   }

   /**
    * Hit test for a tab, with the mouse given relative to the panel's top left. Columns follow
    * drawTab, but the pinned column moves 2 px right, top-row tabs rise 32 px and both bounds are
    * inclusive.
    */
   protected boolean isMouseOverTab(CreativeTab tab, int mouseX, int mouseY) {
      int column = tab.getVariantIndex();
      int tabX = constants81[35] * column;
      int tabY = constants81[3];
      if (intEquals(column, constants81[6])) {
         tabX = this.width - constants81[35] + constants81[7];
         "".length();
         if (" ".length() << (" ".length() << " ".length()) < -" ".length()) {
            return (((0x3a ^ 0x3f) << "   ".length() ^ (0x69 ^ 0x22)) & ((0x6d ^ 0x62) << (" ".length() << (" ".length() << " ".length())) ^ 33 + 22 - -83 + 9 ^ -" ".length()) & 1) != 0;
         }
      } else if (isPositive19(column)) {
         tabX += column;
      }

      if (isNonZero82(tab.isSimple() ? 1 : 0)) {
         tabY -= 32;
         "".length();
         if (" ".length() == " ".length() << " ".length()) {
            return ((0x57 ^ 4) & ~(0x5c ^ 0xf) & 1) != 0;
         }
      } else {
         tabY += this.height;
      }

      int result;
      if (intAtLeast(mouseX, tabX) && intAtMost(mouseX, tabX + constants81[35]) && intAtLeast(mouseY, tabY) && intAtMost(mouseY, tabY + constants81[36])) {
         result = constants81[0];
         "".length();
         if (((33 + 66 - 57 + 127 ^ (0x8a ^ 0xa3) << (" ".length() << " ".length())) << " ".length() & (((0x43 ^ 0xc) << " ".length() ^ 14 + 9 - -1 + 123) << " ".length() ^ -" ".length())) == " ".length() << (" ".length() << " ".length())) {
            return ((124 + 129 - 241 + 123 ^ (0x43 ^ 0x54) << "   ".length()) & (0x83 ^ 0xa4 ^ "   ".length() << "   ".length() ^ -" ".length()) & 1) != 0;
         }
      } else {
         result = constants81[3];
      }

      return (result & 1) != 0;
   }

   private static boolean isNull24(Object value) {
      return value == null;
   }

   // Base64, then Blowfish with the MD5 of the given key string.
   private static String blowfishDecode(String encoded, String key) {
      try {
         // Unlike desDecode, the whole 16-byte MD5 digest is the Blowfish key. On failure it
         // prints the stack trace and returns null.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants81[7], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The encoded string table is carried in the source file name between marker characters.
   private static void initEncodedStrings() {
      // Element 0 of a fresh stack trace is this method's own frame. Its file name is therefore
      // this class's compiled source file name.
      String fileName = (new Exception()).getStackTrace()[constants81[3]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("ä") + constants81[0], fileName.lastIndexOf("ü")).split("ö");
   }

   /**
    * Draws the tab's translated name and returns true when the mouse is over an area
    * constants81[37] by constants81[21] in size. The area is inset 3 px (constants81[9]) from the
    * tab position computed as in isMouseOverTab.
    */
   protected boolean renderTabHover(CreativeTab tab, int mouseX, int mouseY) {
      int column = tab.getVariantIndex();
      int tabX = constants81[35] * column;
      int tabY = constants81[3];
      if (intEquals(column, constants81[6])) {
         tabX = this.width - constants81[35] + constants81[7];
         "".length();
         if (" ".length() << " ".length() > " ".length() << (" ".length() << " ".length())) {
            return (" ".length() << (" ".length() << (" ".length() << " ".length())) & (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length()) & 1) != 0;
         }
      } else if (isPositive19(column)) {
         tabX += column;
      }

      if (isNonZero82(tab.isSimple() ? 1 : 0)) {
         tabY -= 32;
         "".length();
         if (((" ".length() << ("   ".length() << " ".length()) ^ (0x45 ^ 0x28)) << " ".length() & ((0x71 ^ 0x6e ^ (0x1d ^ 4) << " ".length()) << " ".length() ^ -" ".length())) < 0) {
            return ((16 + 44 - 34 + 131 ^ (0x4c ^ 0x13) << " ".length()) & ((0x12 ^ 0x2d) << " ".length() ^ (0xb ^ 0x56) ^ -" ".length()) & 1) != 0;
         }
      } else {
         tabY += this.height;
      }

      if (isNonZero82(this.isOverlapping(tabX + constants81[9], tabY + constants81[9], constants81[37], constants81[21], mouseX, mouseY) ? 1 : 0)) {
         this.drawCreativeTabHoveringText(Translations.translate(tab.getPrefixedLabel(), new Object[constants81[3]]), mouseX, mouseY);
         return constants81[0] != 0;
      }

      return constants81[3] != 0;
   }

   /**
    * Component 0 opens a WorldMapScreen and component 1 an OpenSurvivalScreen. Both get this
    * screen as the parent and the player's state.
    */
   @Override
   protected void actionPerformed(Button button) {
      if (isZero78(button.componentId)) {
         this.mc.displayGuiScreen(new WorldMapScreen(this, this.mc.thePlayer.getState()));
      }

      if (intEquals(button.componentId, constants81[0])) {
         this.mc.displayGuiScreen(new OpenSurvivalScreen(this, this.mc.thePlayer.getState()));
      }

   }

   /**
    * Rebuilds the search list. It adds the sub-items of every registry item that has a creative
    * tab, plus enchanted-book variants for every enchantment with a non-null axis. It then keeps
    * only stacks with a tooltip line matching the query, and scrolls to the top.
    */
   private void updateSearchResults() {
      CreativeContainer creativeContainer = (CreativeContainer)this.clickHandler;
      creativeContainer.items.clear();
      Iterator itemIterator = Item.REGISTRY.iterator();

      while(isNonZero82(itemIterator.hasNext() ? 1 : 0)) {
         Item item = (Item)itemIterator.next();
         if (isNull24(item)) {
            "".length();
            if (-"  ".length() > 0) {
               return;
            }
            continue;
         }

         if (isNotNull26(item.getCreativeTab())) {
            item.addSubItems(item, null, creativeContainer.items);
         }

         "".length();
         if (((0x17 ^ 0x50 ^ (0x7c ^ 0x7b) << (" ".length() << " ".length())) & (74 + 117 - -28 + 18 ^ (0xda ^ 0x81) << " ".length() ^ -" ".length())) != 0) {
            return;
         }
      }

      Terrain[] enchantments;
      int enchantmentCount = (enchantments = Terrain.LIST).length;

      for(int index = constants81[3]; intLess(index, enchantmentCount); ++index) {
         Terrain enchantment = enchantments[index];
         if (isNotNull26(enchantment)) {
            if (isNull24(enchantment.axis)) {
               "".length();
               if (-" ".length() >= 0) {
                  return;
               }
            } else {
               Items.enchantedBook.addEnchantmentVariants(enchantment, creativeContainer.items);
            }
         }

         "".length();
         if (-(0x71 ^ 0x74) >= 0) {
            return;
         }
      }

      Iterator<ItemStack2> stackIterator = creativeContainer.items.iterator();
      // The query is lower-cased once, and each tooltip line is stripped of formatting and
      // lower-cased. The match is a case-insensitive substring test: "stone" matches a line
      // reading "Cobblestone".
      String query = this.searchField.getText().toLowerCase();

      while(isNonZero82(stackIterator.hasNext() ? 1 : 0)) {
         ItemStack2 stack = stackIterator.next();
         int matched = constants81[3];
         Iterator lineIterator = stack.getTooltip(this.mc.thePlayer, this.mc.gameSettings.advancedTooltips).iterator();

         while(isNonZero82(lineIterator.hasNext() ? 1 : 0)) {
            String line = (String)lineIterator.next();
            if (!isNonZero82(ChatFormatting2.stripFormatting(line).toLowerCase().contains(query) ? 1 : 0)) {
               "".length();
               if (-"   ".length() >= 0) {
                  return;
               }
               continue;
            }

            matched = constants81[0];
            "".length();
            if ("   ".length() != "   ".length()) {
               return;
            }
            break;
         }

         // A stack is removed through its iterator only when none of its tooltip lines matched.
         if (isZero78(matched)) {
            stackIterator.remove();
         }

         "".length();
         if ("   ".length() < " ".length()) {
            return;
         }
      }

      this.scrollOffset = 0.0F;
      creativeContainer.scrollTo(0.0F);
   }

   private static boolean intLess(int a, int b) {
      return a < b;
   }

   /**
    * Runs every tick. If the player leaves creative mode, it switches to an EntityPreviewWidget.
    * It also keeps the search field aligned with the panel.
    */
   @Override
   public void updateScreen() {
      if (isZero78(this.mc.playerController.isCreative() ? 1 : 0)) {
         this.mc.displayGuiScreen(new EntityPreviewWidget(this.mc.thePlayer));
      }

      this.updateDragTotal();
   }

   static {
      // The order is required: the decoders read constants81 and encodedStrings, and the two
      // static objects below use decoded entries.
      initConstants84();
      initEncodedStrings();
      initDecodedStrings5();
      clickSound = new ResourceName(decodedStrings11[constants81[6]]);
      creativeInventory = new ItemInventory2(decodedStrings11[constants81[13]], constants81[0] != 0, constants81[10]);
      // The tab shown the first time the screen opens.
      selectedTab = CreativeTab.BRICK_BLOCK_TAB.getIndex();
   }

   /**
    * Container whose items field holds the full tab or search list. Its grid slots show a window
    * of that list through the shared static inventory.
    */
   static class CreativeContainer extends Container {
      public List<ItemStack2> items;
      private static int[] containerConstants;

      static {
         initContainerConstants();
      }

      private static boolean isNonNegativeInt(int value) {
         return value >= 0;
      }

      @Override
      public boolean acceptsSlot(Slot slot) {
         int result;
         // Returns true for slots backed by a PlayerInventory, and for slots below
         // containerConstants[7] and within containerConstants[8] horizontally. Any other slot
         // yields containerConstants[0] & 1.
         if (isZeroFlag(slot.container instanceof PlayerInventory ? 1 : 0) && (!isGreaterInt(slot.yDisplayPosition, containerConstants[7]) || !isAtMostInt(slot.xDisplayPosition, containerConstants[8]))) {
            result = containerConstants[0];
         } else {
            result = containerConstants[5];
            "".length();
            if ("   ".length() == ((84 + 95 - 89 + 119 ^ (0x8b ^ 0xc0) << " ".length()) & (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x76 ^ 0x21) ^ -" ".length()))) {
               return ((106 + 162 - 120 + 91 ^ "   ".length() << ("   ".length() << " ".length())) & ((0x4e ^ 0x67) << " ".length() ^ (0x4b ^ 0x36) ^ -" ".length()) & 1) != 0;
            }
         }

         return (result & 1) != 0;
      }

      /**
       * Reports whether the list holds more than containerConstants[6] items. canScroll uses this
       * to decide whether the scroll bar is active.
       */
      public boolean hasEntries() {
         int result;
         if (isGreaterInt(this.items.size(), containerConstants[6])) {
            result = containerConstants[5];
            "".length();
            if (-"  ".length() >= 0) {
               return ((0xbd ^ 0x92) & ~(0x2e ^ 1) & 1) != 0;
            }
         } else {
            result = containerConstants[0];
         }

         return (result & 1) != 0;
      }

      private static boolean isNonZeroFlag(int value) {
         return value != 0;
      }

      private static boolean isAtLeastInt(int a, int b) {
         return a >= b;
      }

      /**
       * Overridden with an empty body, so calls through this hook change nothing in this
       * container.
       */
      @Override
      protected void clickWithFlag(int slotId, int button, boolean flag, EntityPlayer player) {
      }

      /**
       * Adds containerConstants[1] (5) rows of grid slots on the shared inventory, at index row *
       * columns + column. It then adds one row of the player's first inventory slots at height
       * containerConstants[4]. Finally scrollTo(0) fills the grid.
       */
      public CreativeContainer(EntityPlayer player) {
         this.items = Lists.newArrayList();
         PlayerInventory inventory = player.inventory;

         for(int row = containerConstants[0]; isLessInt(row, containerConstants[1]); ++row) {
            for(int column = containerConstants[0]; isLessInt(column, containerConstants[2]); ++column) {
               this.addSlot(new Slot(CreativeInventoryScreen.creativeInventory, row * containerConstants[2] + column, containerConstants[2] + column * containerConstants[3], containerConstants[3] + row * containerConstants[3]));
               "".length();
               "".length();
               if (((42 + 83 - 107 + 155 ^ (0x3a ^ 0x75) << " ".length()) & ((0x86 ^ 0x81) << (" ".length() << " ".length()) ^ (4 ^ 0x2b) ^ -" ".length())) != 0) {
                  throw null;
               }
            }

            "".length();
            if (null != null) {
               throw null;
            }
         }

         for(int column = containerConstants[0]; isLessInt(column, containerConstants[2]); ++column) {
            this.addSlot(new Slot(inventory, column, containerConstants[2] + column * containerConstants[3], containerConstants[4]));
            "".length();
            "".length();
            if (null != null) {
               throw null;
            }
         }

         this.scrollTo(0.0F);
      }

      private static boolean isNotNullObj(Object value) {
         return value != null;
      }

      private static boolean isLessInt(int a, int b) {
         return a < b;
      }

      private static boolean isAtMostInt(int a, int b) {
         return a <= b;
      }

      private static boolean isGreaterInt(int a, int b) {
         return a > b;
      }

      private static boolean isZeroFlag(int value) {
         return value == 0;
      }

      /**
       * Accepts an item only into slots lying below containerConstants[7].
       */
      @Override
      public boolean canAccept(ItemStack2 stack, Slot slot) {
         int result;
         if (isGreaterInt(slot.yDisplayPosition, containerConstants[7])) {
            result = containerConstants[5];
            "".length();
            if ("   ".length() <= ((0x34 ^ 0x27 ^ (0x27 ^ 0x22) << (" ".length() << " ".length())) << "   ".length() & ((0x39 ^ 0x1a ^ (9 ^ 0) << (" ".length() << " ".length())) << "   ".length() ^ -" ".length()))) {
               return (((0x53 ^ 0x40) << " ".length() ^ (0x56 ^ 0x2b)) & ((0xb3 ^ 0xba) << (" ".length() << " ".length()) ^ 32 + 20 - -39 + 36 ^ -" ".length()) & 1) != 0;
            }
         } else {
            result = containerConstants[0];
         }

         return (result & 1) != 0;
      }

      /**
       * For the last containerConstants[2] slots, the player-inventory row, any stack in the slot
       * is removed. Every call returns null.
       */
      @Override
      public ItemStack2 getStackAt(EntityPlayer player, int index) {
         if (isAtLeastInt(index, this.slots.size() - containerConstants[2]) && isLessInt(index, this.slots.size())) {
            Slot slot = this.slots.get(index);
            if (isNotNullObj(slot) && isNonZeroFlag(slot.hasStack() ? 1 : 0)) {
               slot.putStack(null);
            }
         }

         return null;
      }

      @Override
      public boolean canInteract(EntityPlayer player) {
         return containerConstants[5] != 0;
      }

      // Fills the visible grid starting at the row that matches the scroll position.
      public void scrollTo(float position) {
         int hiddenRows = (this.items.size() + containerConstants[2] - containerConstants[5]) / containerConstants[2] - containerConstants[1];
         int firstRow = (int)(position * hiddenRows + 0.5);
         // When the list fits, hidden rows are negative and the rounded start row can be negative.
         // For example, 10 items give -3, and position 1 gives (int)(-2.5) = -2. That start row is
         // reset to the top.
         if (isNegativeInt(firstRow)) {
            firstRow = containerConstants[0];
         }

         for(int row = containerConstants[0]; isLessInt(row, containerConstants[1]); ++row) {
            for(int column = containerConstants[0]; isLessInt(column, containerConstants[2]); ++column) {
               int itemIndex = column + (row + firstRow) * containerConstants[2];
               // Grid cells past the end of the list are set to null, so entries from a longer
               // earlier list do not remain.
               if (isNonNegativeInt(itemIndex) && isLessInt(itemIndex, this.items.size())) {
                  CreativeInventoryScreen.creativeInventory.setStack(column + row * containerConstants[2], this.items.get(itemIndex));
                  "".length();
                  if (((0x30 ^ 0xf) & ~(0xac ^ 0x93)) != 0) {
                     return;
                  }
               } else {
                  CreativeInventoryScreen.creativeInventory.setStack(column + row * containerConstants[2], null);
               }

               "".length();
               if (-"  ".length() >= 0) {
                  return;
               }
            }

            "".length();
            if (" ".length() << (" ".length() << " ".length()) < " ".length() << (" ".length() << " ".length())) {
               return;
            }
         }

      }

      private static boolean isNegativeInt(int value) {
         return value < 0;
      }

      /**
       * Fills the nested container's own nine-entry table when the class initializes. Its index
       * order must stay as it is.
       */
      private static void initContainerConstants() {
         containerConstants = new int[9];
         containerConstants[0] = (0x20 ^ 0x13) & ~(0x44 ^ 0x77);
         containerConstants[1] = " ".length() << (" ".length() << " ".length()) ^ " ".length();
         containerConstants[2] = (0x7e ^ 0x45) << " ".length() ^ 23 + 126 - 105 + 83;
         containerConstants[3] = (0x86 ^ 0x8f) << " ".length();
         containerConstants[4] = (0x1a ^ 0x1d) << (" ".length() << (" ".length() << " ".length()));
         containerConstants[5] = " ".length();
         containerConstants[6] = 0x6c ^ 0x37 ^ (0x4c ^ 0x77) << " ".length();
         containerConstants[7] = ((0x29 ^ 0x3e) << "   ".length() ^ 106 + 39 - 67 + 71) << " ".length();
         containerConstants[8] = (0x10 ^ 0x7d ^ (0x36 ^ 0x39) << (" ".length() << " ".length())) << " ".length();
      }
   }

   // Shows a player inventory slot at its own position while delegating all slot behaviour to it.
   class WrappedSlot extends Slot {
      /**
       * The player slot that every overridden call is passed to. Its slotFlags value is the index
       * used when chest-tab clicks are forwarded.
       */
      private final Slot wrapped;
      private static int[] wrapperConstants;

      @Override
      public boolean matches(Inventory inventory, int index) {
         return this.wrapped.matches(inventory, index);
      }

      @Override
      public void markDirty() {
         this.wrapped.markDirty();
      }

      @Override
      public int getSize() {
         return this.wrapped.getSize();
      }

      @Override
      public boolean isItemValid(ItemStack2 stack) {
         return this.wrapped.isItemValid(stack);
      }

      @Override
      public ItemStack2 getStack() {
         return this.wrapped.getStack();
      }

      @Override
      public ItemStack2 decrStackSize(int amount) {
         return this.wrapped.decrStackSize(amount);
      }

      @Override
      public boolean hasStack() {
         return this.wrapped.hasStack();
      }

      @Override
      public void onSlotChangedBy(EntityPlayer player, ItemStack2 stack) {
         this.wrapped.onSlotChangedBy(player, stack);
      }

      @Override
      public void putStack(ItemStack2 stack) {
         this.wrapped.putStack(stack);
      }

      @Override
      public String getBackgroundName() {
         return this.wrapped.getBackgroundName();
      }

      @Override
      public int getItemLimit(ItemStack2 stack) {
         return this.wrapped.getItemLimit(stack);
      }

      /**
       * Fills the single starting coordinate that the constructor passes for both axes.
       */
      private static void initWrapperConstants() {
         wrapperConstants = new int[1];
         wrapperConstants[0] = ((0xad ^ 0xa8) << "   ".length() ^ (0x52 ^ 0x7f))
               << (" ".length() << (" ".length() << " ".length())) & (((0xc6 ^ 0xc3)
               << (" ".length() << (" ".length() << " ".length())) ^ (0x24 ^ 0x71))
               << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
      }

      /**
       * Reuses the wrapped slot's inventory with the given index. The display position starts at
       * wrapperConstants[0], and setSelectedTab then sets it for the range the index falls in.
       */
      public WrappedSlot(Slot wrappedSlot, int index) {
         super(wrappedSlot.container, index, wrapperConstants[0], wrapperConstants[0]);
         this.wrapped = wrappedSlot;
      }

      static {
         // Runs when the class initializes, so the starting coordinate is set before any
         // constructor reads it.
         initWrapperConstants();
      }
   }
}
