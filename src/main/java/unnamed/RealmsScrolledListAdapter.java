/*
 * Bridges a RealmsScrolledSelectionList onto the ScrollList widget. ScrollList's layout, scrolling
 * and input code calls the overridden hooks, and each hook forwards to the wrapped list. The
 * wrapped list supplies the item count, selection state, scroll extent, scrollbar position and
 * per-item drawing. The public getters hand the inherited width and last cursor position back to
 * callers.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import net.minecraft.realms.RealmsScrolledSelectionList;

public class RealmsScrolledListAdapter extends ScrollList {

   /**
    * Receives every delegated query and callback; it is set once in the constructor and never
    * replaced.
    */
   private final RealmsScrolledSelectionList scrolledList;

   public RealmsScrolledListAdapter(RealmsScrolledSelectionList list, int width, int height, int top, int bottom, int slotHeight) {
      super(Minecraft.getMinecraft(), width, height, top, bottom, slotHeight);
      this.scrolledList = list;
   }

   @Override
   protected boolean isSelectedItem(int i) {
      return this.scrolledList.isSelectedItem(i);
   }

   public int getMouseY() {
      return mouseY;
   }

   @Override
   protected int getMaxPosition() {
      return this.scrolledList.getMaxPosition();
   }

   @Override
   protected int getScrollbarPosition() {
      return this.scrolledList.getScrollbarPosition();
   }

   @Override
   public void handleMouseInput() {
      // Adds nothing to ScrollList's input handling and only makes it callable as public here.
      super.handleMouseInput();
   }

   public int getWidth() {
      return width;
   }

   @Override
   protected int getItemCount() {
      return this.scrolledList.getItemCount();
   }

   @Override
   protected void renderItem(int item, int x, int y, int itemHeight, int mouseX, int mouseY) {
      this.scrolledList.renderItem(item, x, y, itemHeight, mouseX, mouseY);
   }

   public int getMouseX() {
      return mouseX;
   }

   @Override
   protected void selectItem(int item, boolean doubleClick, int mouseX, int mouseY) {
      this.scrolledList.selectItem(item, doubleClick, mouseX, mouseY);
   }

   @Override
   protected void renderBackground() {
      this.scrolledList.renderBackground();
   }
}
