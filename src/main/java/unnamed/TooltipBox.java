package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;

import java.util.List;

public class TooltipBox extends DrawHelper {
    private FontRenderer2 screen;

    public int left, top;
    public int originX;
    // size of the tooltip
    protected int width, offset = intConstants[0];

    private boolean visible;

    private List<String> lines;
    private int textColor;
    /**
     * Fill colour, top-and-left edge colour and bottom-and-right edge colour, each -1, opaque
     * white as ARGB, from the constructor.
     */
    private int colorTop, colorLeft, colorBottom;
    private boolean centered;

    static {
        initIntConstants();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public TooltipBox setCentered() {
        centered = intConstants[2] != 0;
        return this;
    }

    public void addLine(String line) {
        // Each line is translated once, when added, with an empty argument array.
        lines.add(Translations.translate(line, new Object[intConstants[3]]));
    }

    public void render(Minecraft mc, int mouseX, int mouseY) {
        if (isZero(hidden ? 1 : 0)) {
            return;
        }

        GlStateManager.enableBlend();
        // 770, 771, 1 and 0 are GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, GL_ONE and GL_ZERO: colour
        // is alpha-blended and the source alpha is written unchanged.
        GlStateManager.blendFuncSeparate(intConstants[5], intConstants[6], intConstants[2], intConstants[3]);

        renderBorder(mc, mouseX, mouseY);

        // Starts at the box's vertical middle and rises by half the total text height; top 50,
        // width 20, padding 0 and three lines give 50 + 10 - 15 = 45, placing lines at 45, 55 and
        // 65.
        int startY = top + width / intConstants[7] + padding / intConstants[7];
        startY -= lines.size() * intConstants[8] / intConstants[7];

        int i = intConstants[3];
        while (isLessThan(i, lines.size())) {
            if (isNonZero(centered ? 1 : 0)) {
                // Centred lines use the horizontal middle originX + offset / 2; otherwise each
                // line starts at originX.
                drawCenteredString(screen, lines.get(i), originX + offset / intConstants[7], startY + i * intConstants[8], textColor);
            } else {
                drawString(screen, lines.get(i), originX, startY + i * intConstants[8], textColor);
            }
            ++i;
        }

    }

    public boolean hidden;
    private int padding;

    protected void renderBorder(Minecraft mc, int mouseX, int mouseY) {
        if (isNonZero(visible ? 1 : 0)) {
            // The box extends padding beyond the area on each side, from originX - padding to
            // originX + offset + padding and from top - padding to top + width + padding; with the
            // constructor's padding of 0 it covers exactly that area.
            drawRect(originX - padding, top - padding, originX - padding + offset + padding * intConstants[7], top - padding + width + padding * intConstants[7], colorTop);
            drawHorizontalLine(originX - padding, originX - padding + offset + padding * intConstants[7], top - padding, colorLeft);
            drawHorizontalLine(originX - padding, originX - padding + offset + padding * intConstants[7], top - padding + width + padding * intConstants[7], colorBottom);
            drawVerticalLine(originX - padding, top - padding, top - padding + width + padding * intConstants[7], colorLeft);
            drawVerticalLine(originX - padding + offset + padding * intConstants[7], top - padding, top - padding + width + padding * intConstants[7], colorBottom);
        }

    }

    public TooltipBox(FontRenderer2 fontRenderer, int left, int originX, int top, int offset, int width, int textColor) {
        // Replaced two lines later by the width argument.
        this.width = intConstants[1];
        hidden = intConstants[2] != 0;
        screen = fontRenderer;
        this.left = left;
        this.originX = originX;
        this.top = top;
        this.offset = offset;
        this.width = width;
        lines = Lists.newArrayList();
        centered = intConstants[3] != 0;
        visible = intConstants[3] != 0;
        this.textColor = textColor;
        colorTop = intConstants[4];
        colorLeft = intConstants[4];
        colorBottom = intConstants[4];
        padding = intConstants[3];
    }

    private static boolean isZero(int v) {
        return v == 0;
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = (0x4c ^ 0x55) << "   ".length();
        intConstants[1] = (5 ^ 0) << (" ".length() << " ".length());
        intConstants[2] = " ".length();
        // A value ANDed with its own complement, so 0.
        intConstants[3] = " ".length() << ("   ".length() << " ".length()) & ~(" ".length() << ("   ".length() << " ".length()));
        intConstants[4] = -" ".length();
        intConstants[5] = 0 + 249 - 81 + 217 << " ".length();
        intConstants[6] = 342 + 327 - 165 + 267;
        intConstants[7] = " ".length() << " ".length();
        intConstants[8] = (0x9f ^ 0x9a) << " ".length();
    }

    private static boolean isNonZero(int v) {
        return v != 0;
    }

    private static boolean isLessThan(int value, int bound) {
        return value < bound;
    }

    private static int[] intConstants;
}
