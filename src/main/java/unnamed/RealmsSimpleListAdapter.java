/*
 * Bridges a RealmsSimpleScrolledSelectionList onto ScrollList, forwarding hooks to it in the same
 * way as the other adapter, but replaces drawScreen with its own pass. That pass records the
 * cursor, then draws the background and the rows at the current scroll offset. It covers the bands
 * above top and below bottom, and draws a three-layer scrollbar only when the content overflows.
 * It then restores GL state. Every number the pass uses comes from the static layoutConstants
 * table, which is filled in when the class loads.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import net.minecraft.realms.RealmsSimpleScrolledSelectionList;

public class RealmsSimpleListAdapter extends ScrollList {
	/**
	 * Target of all forwarded hooks, so getItemCount, getMaxPosition and getScrollbarPosition here
	 * reflect the wrapped list rather than ScrollList defaults.
	 */
	private final RealmsSimpleScrolledSelectionList simpleList;

	public RealmsSimpleListAdapter(RealmsSimpleScrolledSelectionList list,
			int width, int height, int top, int bottom, int slotHeight) {
		super(Minecraft.getMinecraft(), width, height, top, bottom, slotHeight);
		this.simpleList = list;
	}

	@Override
	protected boolean isSelectedItem(int i) {
		return this.simpleList.isSelectedItem(i);
	}

	public int getMouseY() {
		return mouseY;
	}

	@Override
	protected int getMaxPosition() {
		return this.simpleList.getMaxPosition();
	}

	@Override
	protected int getScrollbarPosition() {
		return this.simpleList.getScrollbarPosition();
	}

	@Override
	public void handleMouseInput() {
		super.handleMouseInput();
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
	      // A disabled list draws nothing, not even the background, and leaves the stored cursor
	      // position unchanged.
	      if (isZero(enabled ? 1 : 0))  {
	         return;
	      }  	
	      // Stored before any drawing, so getMouseX and getMouseY return this frame's position.
	      this.mouseX = mouseX;
	      this.mouseY = mouseY;
	      renderBackground();
	      int scrollbarPos = this.getScrollbarPosition();
	      // The track runs from the wrapped list's scrollbar position to that position plus a
	      // fixed width from the table, and all three quads below reuse both edges.
	      int scrollbarPosPlusWidth = scrollbarPos + layoutConstants[0];
	      bindAmountScrolled();
	      GlStateManager.disableLighting();
	      GlStateManager.disableFog();
	      Tessellator2 tessellator = Tessellator2.getInstance();
	      VertexBuffer bufferbuilder = tessellator.getBuffer();
	      // Horizontal start of each row: the list's left edge, plus the list width and the row
	      // width each divided by the same table value and subtracted, plus that value again.
	      int wtfPosition = this.left + (width / layoutConstants[1] - this.getRowWidth() / layoutConstants[1] + layoutConstants[1]);
	      // The first row's vertical start moves up by exactly amountScrolled, so with 30 scrolled
	      // the rows are drawn 30 units higher than at rest; the header, when present, starts at
	      // the same point.
	      int j = this.top + layoutConstants[2] - (int)this.amountScrolled;
	      if (isNonZero(hasListHeader ? 1 : 0)) {
	         this.renderHeader(wtfPosition, j, tessellator);
	      }
	      this.renderList(wtfPosition, j, mouseX, mouseY);
	      GlStateManager.disableDepth();
	      int inset = layoutConstants[2];
	      // Painted after the rows so that rows scrolled past top or bottom are hidden beneath
	      // these two bands; the depth test is turned off first so the bands always cover them.
	      this.overlayBackground(layoutConstants[3], this.top, layoutConstants[4], layoutConstants[4]);
	      this.overlayBackground(this.bottom, this.height, layoutConstants[4], layoutConstants[4]);
	      GlStateManager.enableBlend();
	      GlStateManager.blendFuncSeparate(layoutConstants[5], layoutConstants[6], layoutConstants[3], layoutConstants[7]);
	      GlStateManager.disableAlpha();
	      GlStateManager.shadeModel(layoutConstants[8]);
	      GlStateManager.disableTexture2D();
	      int maxScroll = this.getMaxScroll();
	      // Only content longer than the visible area gets a scrollbar, and this check also guards
	      // the division by maxScroll below.
	      if (isPositive(maxScroll)) {
	         // The slider shrinks as content grows: with 100 visible units and a max position of
	         // 400, it is 100 * 100 / 400 = 25. It is then clamped between a table minimum and the
	         // visible height less a table margin.
	         int sliderSize = (this.bottom - this.top) * (this.bottom - this.top) / this.getMaxPosition();
	         sliderSize = FastMath.clamp(sliderSize, layoutConstants[9], this.bottom - this.top - layoutConstants[10]);
	         // Maps the scroll offset onto the free track length with integer arithmetic, after
	         // the cast drops any fractional scroll. With 150 scrolled of a maxScroll of 300, and
	         // a 25-unit slider in 100 units, this gives 150 * 75 / 300 = 37, so the slider starts
	         // 37 below top.
	         int topPos = (int)this.amountScrolled * (this.bottom - this.top - sliderSize) / maxScroll + this.top;
	         if (isLessThan(topPos, this.top)) {
	            topPos = this.top;
	         }
	         // scrollbar track
	         bufferbuilder.beginDrawing(layoutConstants[11], RenderStates.stateGroupIota);
	         // The track quad covers the full height from bottom to top in one colour, with
	         // vertices in the order bottom-left, bottom-right, top-right, top-left.
	         bufferbuilder.putPosition(scrollbarPos, this.bottom, 0.0).putXY(0.0, 1.0).putColorBytes(layoutConstants[3], layoutConstants[3], layoutConstants[3], layoutConstants[4]).nextVertex();
	         bufferbuilder.putPosition(scrollbarPosPlusWidth, this.bottom, 0.0).putXY(1.0, 1.0).putColorBytes(layoutConstants[3], layoutConstants[3], layoutConstants[3], layoutConstants[4]).nextVertex();
	         bufferbuilder.putPosition(scrollbarPosPlusWidth, this.top, 0.0).putXY(1.0, 0.0).putColorBytes(layoutConstants[3], layoutConstants[3], layoutConstants[3], layoutConstants[4]).nextVertex();
	         bufferbuilder.putPosition(scrollbarPos, this.top, 0.0).putXY(0.0, 0.0).putColorBytes(layoutConstants[3], layoutConstants[3], layoutConstants[3], layoutConstants[4]).nextVertex();
	         tessellator.draw();

	         // slider
	         bufferbuilder.beginDrawing(layoutConstants[11], RenderStates.stateGroupIota);
	         bufferbuilder.putPosition(scrollbarPos, topPos + sliderSize, 0.0).putXY(0.0, 1.0).putColorBytes(layoutConstants[12], layoutConstants[12], layoutConstants[12], layoutConstants[4]).nextVertex();
	         bufferbuilder.putPosition(scrollbarPosPlusWidth, topPos + sliderSize, 0.0).putXY(1.0, 1.0).putColorBytes(layoutConstants[12], layoutConstants[12], layoutConstants[12], layoutConstants[4]).nextVertex();
	         bufferbuilder.putPosition(scrollbarPosPlusWidth, topPos, 0.0).putXY(1.0, 0.0).putColorBytes(layoutConstants[12], layoutConstants[12], layoutConstants[12], layoutConstants[4]).nextVertex();
	         bufferbuilder.putPosition(scrollbarPos, topPos, 0.0).putXY(0.0, 0.0).putColorBytes(layoutConstants[12], layoutConstants[12], layoutConstants[12], layoutConstants[4]).nextVertex();
	         tessellator.draw();

	         // slider highlight, one pixel smaller
	         bufferbuilder.beginDrawing(layoutConstants[11], RenderStates.stateGroupIota);
	         // Only the right and bottom edges move inward, so the slider colour drawn just before
	         // stays visible as a border on those two sides.
	         bufferbuilder.putPosition(scrollbarPos, topPos + sliderSize - layoutConstants[7], 0.0).putXY(0.0, 1.0).putColorBytes(layoutConstants[13], layoutConstants[13], layoutConstants[13], layoutConstants[4]).nextVertex();
	         bufferbuilder.putPosition(scrollbarPosPlusWidth - layoutConstants[7], topPos + sliderSize - layoutConstants[7], 0.0).putXY(1.0, 1.0).putColorBytes(layoutConstants[13], layoutConstants[13], layoutConstants[13], layoutConstants[4]).nextVertex();
	         bufferbuilder.putPosition(scrollbarPosPlusWidth - layoutConstants[7], topPos, 0.0).putXY(1.0, 0.0).putColorBytes(layoutConstants[13], layoutConstants[13], layoutConstants[13], layoutConstants[4]).nextVertex();
	         bufferbuilder.putPosition(scrollbarPos, topPos, 0.0).putXY(0.0, 0.0).putColorBytes(layoutConstants[13], layoutConstants[13], layoutConstants[13], layoutConstants[4]).nextVertex();
	         tessellator.draw();
	      }
	      // Decorations are drawn last, above the overlays and the scrollbar.
	      this.renderDecorations(mouseX, mouseY);
	      // Undoes the texture, shade model, alpha and blend changes made above; this method does
	      // not re-enable lighting, fog or depth.
	      GlStateManager.enableTexture2D();
	      GlStateManager.shadeModel(layoutConstants[14]);
	      GlStateManager.enableAlpha();
	      GlStateManager.disableBlend();
	}

	@Override
	protected void selectItem(int item, boolean doubleClick, int mouseX, int mouseY) {
		this.simpleList.selectItem(item, doubleClick, mouseX, mouseY);
	}

	@Override
	protected void renderBackground() {
		this.simpleList.renderBackground();
	}

	@Override
	protected int getItemCount() {
		return this.simpleList.getItemCount();
	}

	@Override
	protected void renderItem(int item, int x, int y, int itemHeight, int mouseX, int mouseY) {
		this.simpleList.renderItem(item, x, y, itemHeight, mouseX, mouseY);
	}

	public int getWidth() {
		return width;
	}

	public int getMouseX() {
		return mouseX;
	}

	
	/**
	 * Small comparison helpers used by drawScreen; they take plain ints, so boolean flags are
	 * passed as 1 or 0.
	 */
	private static boolean isLessThan(int i, int i2) {
		return i < i2;
	}
	
	private static boolean isNonZero(int i) {
		return i != 0;
	}
	
	private static boolean isPositive(int i) {
		return i > 0;
	}
	
	// Numeric constants used by render, computed once at class load
	private static int[] layoutConstants;
	
	static {
		initLayoutConstants();
	}
	
	/**
	 * Runs once from the static initializer, so the table is filled before any instance can draw;
	 * drawScreen reads every one of its fifteen entries.
	 */
	private static void initLayoutConstants() {
		layoutConstants = new int[15];
		layoutConstants[0] = "   ".length() << " ".length();
		layoutConstants[1] = " ".length() << " ".length();
		layoutConstants[2] = " ".length() << (" ".length() << " ".length());
		layoutConstants[3] = (24 + 90 - 71 + 106 ^ (0x75 ^ 0x58) << (" ".length() << " ".length())) & ((0xBB ^ 0x8C) << " ".length() ^ (0x35 ^ 0x7A) ^ -" ".length());
		layoutConstants[4] = ((0x9D ^ 0x98) << (0xF ^ 0xA)) + (0x45 ^ 0x66) - (0xF6 ^ 0xAD) + (6 + 140 - 74 + 79);
		layoutConstants[5] = ((0xCE ^ 0x8F) << (" ".length() << " ".length())) + ((0x3F ^ 0x44) << " ".length()) - (19 + 98 - 14 + 28 << " ".length()) + (131 + 126 - 223 + 107) << " ".length();
		layoutConstants[6] = ("   ".length() << (0x57 ^ 0x52)) + (0x6B ^ 0x4A) - ((0x9D ^ 0x90) << " ".length()) + (160 + 95 - 216 + 128 << (" ".length() << " ".length()));
		layoutConstants[7] = " ".length();
		layoutConstants[8] = 6215 + 5260 - 7006 + 2956;
		layoutConstants[9] = " ".length() << (0x26 ^ 0x23);
		layoutConstants[10] = " ".length() << "   ".length();
		layoutConstants[11] = 0xC3 ^ 0xC4;
		layoutConstants[12] = " ".length() << (94 + 6 - 57 + 126 ^ (0x59 ^ 0xE) << " ".length());
		layoutConstants[13] = "   ".length() << ("   ".length() << " ".length());
		layoutConstants[14] = (0x56 ^ 0x4B) << (" ".length() << "   ".length());
	}
	
	
	private static boolean isZero(int n) {
		return n == 0;
	}	
	
}
