package TelreDor.fontRenderer.xdolf;

import TelreDor.utils.render.TTFFontRenderer;

import java.awt.Font;

/** A TrueType font measured and placed in whole pixels. */
public class XdolfFontRenderer {
    public final int FONT_HEIGHT;
    private final TTFFontRenderer font;

    public XdolfFontRenderer(Font font) {
        this.font = new TTFFontRenderer(font);
        this.FONT_HEIGHT = this.font.FONT_HEIGHT;
    }

    public int getStringWidth(String text) {
        return (int) Math.ceil(font.getStringWidth(text));
    }

    public void drawString(String text, int x, int y, int color, boolean shadow) {
        if (shadow) {
            font.drawStringWithShadow(text, x, y, color);
        } else {
            font.drawString(text, x, y, color);
        }
    }
}
