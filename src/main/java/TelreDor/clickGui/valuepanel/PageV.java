/*
 * Draws one numbered page button for the click GUI's value panel and switches the panel to that
 * page when it is clicked. The constructor reads the button's size from the static constants
 * table. drawScreen and mousePressed both rely on isHovered, so the highlight and the click use
 * the same box. drawScreen fetches the font renderer and color again on every frame.
 */
package TelreDor.clickGui.valuepanel;

import unnamed.FontRenderer2;
import unnamed.DrawHelper;
import TelreDor.clickGui.clickgui;
import TelreDor.module.modules.render.ClientColor;

import java.awt.Color;

import net.minecraft.client.Minecraft;
public class PageV
{
    public int x;
    public int y;
    public int number;
    public FontRenderer2 fontRenderer;
    public int w;
    public int h;
    /**
     * Filled once by initConstants in the static initializer, before any instance exists; sizes,
     * offsets and the hover result are all read from it.
     */
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    public void mousePressed(final int mouseButton, final int mouseX, final int mouseY) {
        if (isZero(this.isHovered(mouseX, mouseY) ? 1 : 0)) {
            return;
        }
        // Only button 0 selects the page; any other button does nothing.
        if (isZero(mouseButton)) {
            clickgui.valuePanel.setCurrentPage(this.number);
        }
    }
    
    public PageV(final int number, final int x, final int y) {
        // w comes out as 20 and h as 10, so a button at (100, 50) reacts to mouse points from
        // (100, 50) through (120, 60), edges included.
        this.w = PageV.constants[0];
        this.h = PageV.constants[1];
        this.number = number;
        this.x = x;
        this.y = y;
    }
    
    public boolean isHovered(final int mouseX, final int mouseY) {
        int hovered;
        if (isAtLeast(mouseX, this.x) && isAtMost(mouseX, this.x + this.w) && isAtLeast(mouseY, this.y) && isAtMost(mouseY, this.y + this.h)) {
            hovered = PageV.constants[5];
            "".length();
            if ("  ".length() == 0) {
                return (" ".length() & ("   ".length() & -" ".length()) & -" ".length()) != 0x0;
            }
        }
        else {
            hovered = PageV.constants[6];
        }
        // constants[5] is 1 and constants[6] is 0, so masking the low bit gives true only inside
        // the box.
        return (hovered & " ".length()) != 0x0;
    }
    
    // width, height, rainbow offset, outline padding, outline width, true, false
    private static void initConstants() {
        (PageV.constants = new int[7])[0] = (0xbc ^ 0xb9) << (" ".length() << " ".length());
        PageV.constants[1] = (40 + 90 - -31 + 12 ^ (0x20 ^ 0x35) << "   ".length()) << " ".length();
        PageV.constants[2] = 105 + 80 - -116 + 324 << (" ".length() << (" ".length() << " ".length()));
        PageV.constants[3] = " ".length() << " ".length();
        PageV.constants[4] = " ".length() << "   ".length();
        PageV.constants[5] = " ".length();
        PageV.constants[6] = (0x31 ^ 0x34) << (" ".length() << " ".length()) & ~((0x90 ^ 0x95) << (" ".length() << " ".length()));
    }
    
    public void mouseReleased(final int mouseButton, final int mouseX, final int mouseY) {
    }
    
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        this.fontRenderer = Minecraft.getMinecraft().fontRenderer;
        int color = ClientColor.getColor();
        // With rainbow on, the color comes from ClientColor.rainbow with offset 10000.
        if (isTrue(ClientColor.rainbow.getObject() ? 1 : 0)) {
            color = ClientColor.rainbow(PageV.constants[2]);
        }
        int x = this.x;
        // When hovered, the drawing moves 4 pixels right and the static client color replaces any
        // rainbow color.
        if (isTrue(this.isHovered(mouseX, mouseY) ? 1 : 0)) {
            x += "    ".length();
            color = ClientColor.getColor();
        }
        // The box uses the shifted x, so it moves on hover while the hit area stays at this.x.
        DrawHelper.drawOutineRect(x - PageV.constants[3], this.y - PageV.constants[3], x + PageV.constants[4], this.y + PageV.constants[1], PageV.constants[3], Color.BLACK.getRGB(), color);
        this.fontRenderer.drawString(new StringBuilder().append(this.number).toString(), x, this.y, color);
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }
    
    public void mouseMoved(final int mouseX, final int mouseY) {
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
}
