/*
 * Keeps a client chat log as two newest-first lists, whole archived messages and wrapped display
 * rows, and draws the rows with fading, scrolling and a scrollbar. addLineAt and insertLine wrap a
 * message to the current chat width, then push both the rows and the original message to the
 * front, trimming each list to a fixed cap. rebuild replays the archive oldest first, so the rows
 * are wrapped again against the current width and scale. scrollOffset and pinned are shared by
 * insertLine, scroll, reset and renderLines, and findLineAt maps a mouse position back to a text
 * piece using the same scale and row layout. The static initializer fills the int table first,
 * because the string setup indexes it.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChatHistory extends DrawHelper
{
    private final Minecraft host;

    /**
     * Wrapped display rows, with the newest row at index 0; renderLines and findLineAt read them
     * starting at scrollOffset.
     */
    private final List<TargetSelection> visibleLines = Lists.newArrayList();

    /**
     * Unwrapped messages, with the newest at index 0, kept so that rebuild can wrap them again;
     * insertLine does not add to this list while redrawing.
     */
    private final List<TargetSelection> archivedLines = Lists.newArrayList();

    private final List<String> tooltips = Lists.newArrayList();

    /**
     * Number of newest rows skipped when drawing. scroll keeps it between 0 and the row count
     * minus the visible count.
     */
    private int scrollOffset;

    /**
     * Set when a row arrives while the view is scrolled up, and cleared when the offset returns to
     * 0 or on reset; renderLines uses it to choose the scrollbar colour.
     */
    private boolean pinned;

    private static final Logger LOGGER;

    /**
     * Filled by initIntConstants15; index 0 holds 0 and index 1 holds 1, serving as indices,
     * increments and false/true.
     */
    private static int[] constants;

    private static String[] encodedStrings;

    private static String[] strings;

    static
    {
        // The constants must come first, because initSplitStrings and initStringTable both index
        // the table.
        initIntConstants15();
        initSplitStrings();
        initStringTable();
        LOGGER = LogManager.getLogger();
    }

    public ChatHistory(final Minecraft host)
    {
        this.host = host;
    }

    public void addTooltip(final String tooltip)
    {
        // Adds when the list is empty or the last entry differs, so only back-to-back repeats
        // collapse; adding a, a, b, a keeps a, b, a.
        if ((!isZero(this.tooltips.isEmpty() ? 1 : 0)) || (isZero(this.tooltips.get(this.tooltips.size() - ChatHistory.constants[1]).equals(tooltip) ? 1 : 0)))
        {
            this.tooltips.add(tooltip);
        }
    }

    public void clearAll()
    {
        this.visibleLines.clear();
        this.archivedLines.clear();
        this.tooltips.clear();
    }

    public boolean isHostOverlay()
    {
        return this.host.currentScreen instanceof ChatScreen;
    }

    public int getLineHeight()
    {
        // Uses the focused height setting while the chat screen is open and the unfocused one
        // otherwise, then maps it to pixels.
        final float value = (isNonZero(this.isHostOverlay() ? 1 : 0)) ? this.host.gameSettings.chatHeightFocused : this.host.gameSettings.chatHeightUnfocused;
        return mapFloatHigh(value);
    }

    public int getListHeight()
    {
        // Maps the chat width setting, not a height, to pixels; callers divide it by the scale to
        // get the wrap width, the background width and the click bound.
        return mapFloatLow(this.host.gameSettings.chatWidth);
    }

    public float getScale()
    {
        return this.host.gameSettings.chatScale;
    }

    public int getVisibleLineCount()
    {
        // Integer division by the row step, which renderLines also uses as row spacing, so a
        // partial row is dropped.
        return this.getLineHeight() / ChatHistory.constants[5];
    }

    public void addLine(final Term value)
    {
        // Level 0 never replaces earlier lines, since insertLine skips removeExpired for level 0.
        this.addLineAt(value, ChatHistory.constants[0]);
    }

    /**
     * Removes every visible row carrying this level, but only the first archived match, which is
     * the newest because the archive is kept newest first.
     */
    public void removeExpired(final int level)
    {
        final Iterator<TargetSelection> visi = this.visibleLines.iterator();
        while (isNonZero(visi.hasNext() ? 1 : 0))
        {
            final TargetSelection line = visi.next();
            if (isEqual(line.getLevel(), level))
            {
                visi.remove();
            }
        }
        final Iterator<TargetSelection> arch = this.archivedLines.iterator();
        while (isNonZero(arch.hasNext() ? 1 : 0))
        {
            final TargetSelection line = arch.next();
            if (isEqual(line.getLevel(), level))
            {
                arch.remove();
                break;
            }
        }
    }

    public void addLineAt(final Term component, final int level)
    {
        // Timestamps with the in-game update counter and passes isRedraw false so the message is
        // archived, then logs the decoded prefix followed by the component name.
        this.insertLine(component, level, this.host.ingameGui.getUpdateCounter(), ChatHistory.constants[0] != 0);
        ChatHistory.LOGGER.info(String.valueOf(new StringBuilder().append(ChatHistory.strings[ChatHistory.constants[0]]).append(component.getName())));
    }

    private void insertLine(final Term input, final int level, final int timeStamp, final boolean isRedraw)
    {
        // A nonzero level replaces any earlier rows with the same level before the new ones go in.
        if (isNonZero(level))
        {
            this.removeExpired(level);
        }
        // Wrap width in unscaled units: a width of 320 at scale 0.5 gives 640.
        final int warp = FastMath.floor(this.getListHeight() / this.getScale());
        final List<Term> lines = LineWrapper.wrapLines(input, warp, this.host.fontRenderer, ChatHistory.constants[0] != 0, ChatHistory.constants[0] != 0);
        final boolean over = this.isHostOverlay();
        // Each piece is inserted at index 0, so pieces 1, 2, 3 end up as [3, 2, 1, ...]; index 0
        // is drawn lowest, which leaves piece 1 on top.
        for (final Term comp : lines)
        {
            // While chat is open and scrolled up, each new row moves the offset by one so the view
            // stays on the same rows.
            if ((isNonZero(over ? 1 : 0)) && (isPositive(this.scrollOffset)))
            {
                this.pinned = (ChatHistory.constants[1] != 0);
                this.scroll(ChatHistory.constants[1]);
            }
            this.visibleLines.add(ChatHistory.constants[0], new TargetSelection(timeStamp, comp, level));
        }
        // Drops the oldest rows beyond the cap, constants[16]; the archive is trimmed the same
        // way.
        while (isGreater(this.visibleLines.size(), ChatHistory.constants[16]))
        {
            this.visibleLines.remove(this.visibleLines.size() - ChatHistory.constants[1]);
        }
        // A redraw from rebuild skips the archive so replayed messages are not added twice.
        if (isZero(isRedraw ? 1 : 0))
        {
            this.archivedLines.add(ChatHistory.constants[0], new TargetSelection(timeStamp, input, level));
            while (isGreater(this.archivedLines.size(), ChatHistory.constants[16]))
            {
                this.archivedLines.remove(this.archivedLines.size() - ChatHistory.constants[1]);
            }
        }
    }

    public void renderLines(final int updateCounter)
    {
        if (isSameRef(this.host.gameSettings.chatVisibility, EntityPlayer.ChatVisibility.HIDDEN))
        {
            return;
        }
        final int linesInList = this.getVisibleLineCount();
        int draw = ChatHistory.constants[0];
        final int send = this.visibleLines.size();
        // Maps chatOpacity from 0..1 onto 0.1..1.0; for example, 0.5 gives 0.55.
        final float mult = this.host.gameSettings.chatOpacity * 0.9f + 0.1f;
        if (isNotPositive(send))
        {
            return;
        }
        int affect = ChatHistory.constants[0];
        // With the chat screen open, rows ignore their age, use a fixed opacity, and the scrollbar
        // is drawn.
        if (isNonZero(this.isHostOverlay() ? 1 : 0))
        {
            affect = ChatHistory.constants[1];
        }
        final float pri = this.getScale();
        // Background width in scaled units, rounded up so it covers the wrapped text.
        final int hiden = FastMath.ceil(this.getListHeight() / pri);
        GlStateManager.pushMatrix();
        // After translating and scaling, rows are laid out upward from y 0 in chat-scaled units,
        // so their y values are negative.
        GlStateManager.translate(2.0f, 20.0f, 0.0f);
        GlStateManager.scale(pri, pri, 1.0f);
        int vis = ChatHistory.constants[0];
        while (isLess(vis + this.scrollOffset, this.visibleLines.size()) && isLess(vis, linesInList))
        {
            final TargetSelection toDraw = this.visibleLines.get(vis + this.scrollOffset);
            if (!isNull(toDraw))
            {
                // Age in update ticks; getPriority returns the timestamp that insertLine stored.
                final int deltaUpdates = updateCounter - toDraw.getPriority();
                // Lines fade out after a while unless the chat screen is open
                if ((!isAtLeast(deltaUpdates, ChatHistory.constants[2])) || (isNonZero(affect)))
                {
                    // Opacity factor is clamp((1 - age/200) * 10, 0, 1) squared. At age 100 this
                    // gives 1, so 255; at age 190 it gives 0.5 squared, 0.25, so 63; by age 200 it
                    // is 0.
                    double deltaTime = deltaUpdates / 200.0;
                    deltaTime = 1.0 - deltaTime;
                    deltaTime *= 10.0;
                    deltaTime = FastMath.clamp(deltaTime, 0.0, 1.0);
                    deltaTime *= deltaTime;
                    int opacity = (int)(255.0 * deltaTime);
                    if (isNonZero(affect))
                    {
                        opacity = ChatHistory.constants[3];
                    }
                    opacity = (int)(opacity * mult);
                    // Counts every row that passed the age test, even one too faint to draw; the
                    // scrollbar uses this count as the number of shown rows.
                    ++draw;
                    // Rows whose scaled opacity is 3 or less are skipped entirely.
                    if (isGreater(opacity, ChatHistory.constants[4]))
                    {
                        final int size = ChatHistory.constants[0];
                        // Row vis spans from -(vis+1) steps up to -vis steps, counted upward from
                        // the bottom.
                        final int negativeVis = -vis * ChatHistory.constants[5];
                        // Background alpha is half the text opacity, shifted left 24 bits into the
                        // top colour byte.
                        drawRect(size, negativeVis - ChatHistory.constants[5], size + hiden + ChatHistory.constants[6], negativeVis, opacity / ChatHistory.constants[7] << ChatHistory.constants[8]);
                        final String seq = toDraw.getTarget().getValue();
                        GlStateManager.enableBlend();
                        // Text colour is constants[10] with the opacity added in the top byte.
                        this.host.fontRenderer.drawString(seq, (float)size, (float)(negativeVis - ChatHistory.constants[9]), ChatHistory.constants[10] + (opacity << ChatHistory.constants[8]));
                        GlStateManager.disableAlpha();
                        GlStateManager.disableBlend();
                    }
                }
            }
            ++vis;
        }
        if (isNonZero(affect))
        {
            final int lineHeight = this.host.fontRenderer.fontHeight;
            GlStateManager.translate(-3.0f, 0.0f, 0.0f);
            // Each row takes fontHeight+1 pixels. With fontHeight 9, 100 rows, 10 drawn and offset
            // 20: total 1000, bar 100, position 20, length 10.
            final int totalLines = send * lineHeight + send;
            final int barHeight = draw * lineHeight + draw;
            final int property = this.scrollOffset * barHeight / send;
            final int barPos = barHeight * barHeight / totalLines;
            // The bar is drawn only when some rows are not shown.
            if (notEqual(totalLines, barHeight))
            {
                final int posColor = (isPositive(property)) ? ChatHistory.constants[11] : ChatHistory.constants[12];
                int color = (isNonZero(this.pinned ? 1 : 0)) ? ChatHistory.constants[13] : ChatHistory.constants[14];
                // Draws two side-by-side strips: the left strip's colour depends on pinned, and
                // the right strip uses constants[15].
                drawRect(ChatHistory.constants[0], -property, ChatHistory.constants[7], -property - barPos, color + (posColor << ChatHistory.constants[8]));
                color = ChatHistory.constants[15];
                drawRect(ChatHistory.constants[7], -property, ChatHistory.constants[1], -property - barPos, color + (posColor << ChatHistory.constants[8]));
            }
        }
        GlStateManager.popMatrix();
    }

    public Term findLineAt(final int mousex, final int mousey)
    {
        // Clicks only map to text while the chat screen is open.
        if (isZero(this.isHostOverlay() ? 1 : 0))
        {
            return null;
        }
        final ScaleCalculator cal = new ScaleCalculator(this.host);
        final int scale = cal.getScale();
        final float real = this.getScale();
        // Converts the mouse position to GUI units, removes the chat origin offset, then divides
        // by the chat scale so it matches the drawn row layout.
        int clickx = mousex / scale - ChatHistory.constants[4];
        int clicky = mousey / scale - ChatHistory.constants[17];
        clickx = FastMath.floor(clickx / real);
        clicky = FastMath.floor(clicky / real);
        if (isNotNegative(clickx) && (!isNegative(clicky)))
        {
            final int visLines = Math.min(this.getVisibleLineCount(), this.visibleLines.size());
            // The click must lie within the wrap width and within the visible rows, each
            // fontHeight+1 high.
            if ((isAtMost(clickx, FastMath.floor(this.getListHeight() / this.getScale()))) && (isLess(clicky, this.host.fontRenderer.fontHeight * visLines + visLines)))
            {
                // Row index is clicky divided by fontHeight, shifted by scrollOffset to index into
                // visibleLines.
                int sub = clicky / this.host.fontRenderer.fontHeight;
                sub += this.scrollOffset;
                if ((!isNotNegative(sub)) || (!isLess(sub, this.visibleLines.size())))
                {
                    return null;
                }
                final TargetSelection line = this.visibleLines.get(sub);
                int clean = ChatHistory.constants[0];
                // Adds up the widths of the decoded EncryptedText pieces and returns the first
                // piece whose right edge passes clickx; other pieces add no width.
                for (final Term i : line.getTarget())
                {
                    if (isNonZero(i instanceof EncryptedText ? 1 : 0))
                    {
                        clean += this.host.fontRenderer.getStringWidth(LineWrapper.applyDecoding(((EncryptedText)i).getValue2(), ChatHistory.constants[0] != 0));
                        if (isGreater(clean, clickx))
                        {
                            return i;
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    public List<String> getTooltips()
    {
        // Returns the live list, so callers see later additions and clears.
        return this.tooltips;
    }

    public void reset()
    {
        this.scrollOffset = ChatHistory.constants[0];
        this.pinned = (ChatHistory.constants[0] != 0);
    }

    public void rebuild()
    {
        // Clears rows and scroll state, then replays the archive oldest first so the newest
        // message ends up at index 0 again; isRedraw true keeps the archive from growing.
        this.visibleLines.clear();
        this.reset();
        for (int i = this.archivedLines.size() - ChatHistory.constants[1]; isNotNegative(i); --i)
        {
            final TargetSelection chat = this.archivedLines.get(i);
            this.insertLine(chat.getTarget(), chat.getLevel(), chat.getPriority(), ChatHistory.constants[1] != 0);
        }
    }

    /**
     * Clamps to [0, size - visible]. With 50 rows and 20 visible, an offset of 25 plus 10 becomes
     * 30. With fewer rows than visible lines, the first clamp goes negative and the second resets
     * the offset to 0 and clears pinned.
     */
    public void scroll(final int magnitude)
    {
        this.scrollOffset += magnitude;
        final int size = this.visibleLines.size();
        if (isGreater(this.scrollOffset, size - this.getVisibleLineCount()))
        {
            this.scrollOffset = size - this.getVisibleLineCount();
        }
        if (isNotPositive(this.scrollOffset))
        {
            this.scrollOffset = ChatHistory.constants[0];
            this.pinned = (ChatHistory.constants[0] != 0);
        }
    }

    private static void initIntConstants15()
    {
        ChatHistory.constants = new int[22];
        ChatHistory.constants[0] = 3 & ~3;
        ChatHistory.constants[1] = 1;
        ChatHistory.constants[2] = (0x62 ^ 0x7B) << 3;
        ChatHistory.constants[3] = (0x45 ^ 0x24) + ((0x2F ^ 0x34) << (1 << 1)) - -(0xB ^ 0x5) + ((0xBF ^ 0xB6) << (1 << 1));
        ChatHistory.constants[4] = 3;
        ChatHistory.constants[5] = 0x64 ^ 0x6D;
        ChatHistory.constants[6] = 1 << (1 << 1);
        ChatHistory.constants[7] = 1 << 1;
        ChatHistory.constants[8] = 3 << 3;
        ChatHistory.constants[9] = 1 << 3;
        ChatHistory.constants[10] = 3872611 + 6070682 - 141664 + 6975586;
        ChatHistory.constants[11] = ((0x44 ^ 0x5D) << 3 ^ 153 + 96 - 170 + 78) << 1;
        ChatHistory.constants[12] = 3 << (0x87 ^ 0x82);
        ChatHistory.constants[13] = 5761844 + 5736761 - 9022835 + 6943863 + (3294870 + 114482 - -541538 + 2417397 << 1) - (16419504 + 1107895 - 17095853 + 20541053) + (5462294 + 3488483 - -1853227 + 1394839);
        ChatHistory.constants[14] = (123069 + 156596 - 178301 + 149553 << (1 << 1)) + (1282438 + 238123 - 59554 + 106562) - (49907 + 49768 - 79109 + 52475 << (0x94 ^ 0x91)) + (14092 + 7693 - -42613 + 25843 << (1 << (1 << 1))) << 1;
        ChatHistory.constants[15] = 2324364 + 716916 - 980890 + 1295053 << (1 << 1);
        ChatHistory.constants[16] = (0xA7 ^ 0xBE) << (1 << 1);
        ChatHistory.constants[17] = (0x9C ^ 0xBF) << (1 << 1) ^ 61 + 122 - 63 + 31;
        ChatHistory.constants[18] = ((0x30 ^ 0x23) << 1 ^ (0x8A ^ 0xA9)) << (3 << 1);
        ChatHistory.constants[19] = ((0x7C ^ 0x77) << 3 ^ (0x10 ^ 0x4D)) << 3;
        ChatHistory.constants[20] = (0x40 ^ 0x6D) << (1 << 1);
        ChatHistory.constants[21] = (1 << (1 << 1) ^ 1) << (1 << 1);
    }

    public static int mapFloatLow(final float toMap)
    {
        // Linear map with floor: 0 gives constants[19] and 1 gives constants[18].
        return FastMath.floor(toMap * (ChatHistory.constants[18] - ChatHistory.constants[19]) + ChatHistory.constants[19]);
    }

    public static int mapFloatHigh(final float toMap)
    {
        // Same linear map with floor, from constants[21] at 0 to constants[20] at 1.
        return FastMath.floor(toMap * (ChatHistory.constants[20] - ChatHistory.constants[21]) + ChatHistory.constants[21]);
    }

    /**
     * These helpers are plain int and reference tests; callers pass booleans to them as 1 or 0.
     */
    private static boolean isGreater(final int n, final int n2)
    {
        return n > n2;
    }

    private static boolean isNegative(final int n)
    {
        return n < 0;
    }

    private static boolean isNonZero(final int n)
    {
        return n != 0;
    }

    private static boolean isAtLeast(final int n, final int n2)
    {
        return n >= n2;
    }

    private static boolean isEqual(final int n, final int n2)
    {
        return n == n2;
    }

    private static boolean isLess(final int n, final int n2)
    {
        return n < n2;
    }

    private static boolean isPositive(final int n)
    {
        return n > 0;
    }

    private static boolean isNotNegative(final int n)
    {
        return n >= 0;
    }

    private static boolean isNotPositive(final int n)
    {
        return n <= 0;
    }

    private static boolean isAtMost(final int n, final int n2)
    {
        return n <= n2;
    }

    private static boolean notEqual(final int n, final int n2)
    {
        return n != n2;
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }

    private static boolean isSameRef(final Object o, final Object o2)
    {
        return o == o2;
    }

    private static boolean isNull(final Object o)
    {
        return o == null;
    }

    // The encoded strings and their key are carried in the source file name between marker characters
    private static void initSplitStrings()
    {
        // Element 0 of a fresh exception's stack trace is this method, so this reads the name of
        // this class's source file.
        final String fileName = new Exception().getStackTrace()[ChatHistory.constants[0]].getFileName();
        // Takes the text between the first ä and the last ü and splits it on ö; entry 0 is the
        // encoded text and entry 1 its key.
        ChatHistory.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + ChatHistory.constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initStringTable()
    {
        // A one-entry table; the encoded parts are dropped once entry 0 is decoded.
        ChatHistory.strings = new String[ChatHistory.constants[1]];
        ChatHistory.strings[ChatHistory.constants[0]] = decryptString(ChatHistory.encodedStrings[ChatHistory.constants[0]], ChatHistory.encodedStrings[ChatHistory.constants[1]]);
        ChatHistory.encodedStrings = null;
    }

    private static String decryptString(String toDecrypt, final String key)
    {
        // Base64-decodes the text as UTF-8, then XORs each char with the key char at its position
        // modulo the key length, so with a 3-char key the fourth char uses key char 0.
        toDecrypt = new String(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] kk = key.toCharArray();
        int ku = ChatHistory.constants[0];
        for (final char c : toDecrypt.toCharArray())
        {
            builder.append((char)(c ^ kk[ku % kk.length]));
            ++ku;
        }
        return String.valueOf(builder);
    }
}
