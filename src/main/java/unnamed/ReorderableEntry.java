/*
 * Draws and handles clicks for one row held by a ResourcePackScreen owner, which keeps an
 * available list and a selected list of these entries. drawEntry paints the icon, a hover overlay
 * with move controls, a trimmed title and up to two subtitle lines. handleClick uses the same hit
 * regions to move the entry between or within the owner's lists, calling owner.enableResourcePacks
 * on each path that changes a list or opens the dialog. A static initializer fills an int table
 * first, then builds a text table by decrypting pieces cut from this class's source file name, and
 * then derives the labels and texture from that text, so this order must hold.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Subclasses supply the title, subtitle, row index and label refresh. The Minecraft instance is
 * captured once, at construction.
 */
public abstract class ReorderableEntry implements AbstractEntryList.Entry {

    /**
     * These three labels and clickSound are built in the static block from the decrypted strings
     * table, so they exist only after initStrings has run.
     */
    private static final Term hoverLabel;
    private static final Term selectedLabel;
    private static final Term hiddenLabel;
    private static final ResourceName clickSound;
    /**
     * Shared constant table: besides pixel sizes and colours, most entries serve as indexes into
     * strings and fileParts. ints[0] is 1 and ints[7] is 0.
     */
    private static int[] ints;
    private static String[] strings;
    /**
     * Holds the pieces split from the file name; used only during static init and set to null
     * afterwards.
     */
    private static String[] fileParts;
    protected final Minecraft minecraft;
    protected final ResourcePackScreen owner;

    public ReorderableEntry(ResourcePackScreen owner) {
        this.owner = owner;
        this.minecraft = Minecraft.getMinecraft();
    }

    protected abstract String getTitle();

    protected abstract String getSubtitle();

    /**
     * The value is compared against 1. A value other than 1 draws a frame and makes a click ask
     * for confirmation. Values below or above 1 choose which labels and dialog message are used.
     */
    protected abstract int getRowIndex();

    protected abstract void updateLabels();

    /**
     * Always true here, because ints[0] is 1 and is never reassigned; subclasses can override it.
     */
    protected boolean isEnabled() {
        return ints[0] != 0;
    }

    /**
     * True exactly when the owner does not report this entry as selected. It gates the single add
     * control and the add-click path.
     */
    protected boolean isFirst() {
        return (owner.isSelected(this) ? 1 : 0) == 0;
    }

    protected boolean isDraggable() {
        return owner.isSelected(this);
    }

    protected boolean isPreviousEnabled() {
        List<ReorderableEntry> entries = this.owner.getEntriesFor(this);
        int j = entries.indexOf(this);
        // True only when the index is above 0 and the entry just before reports enabled. An index
        // of -1, for an entry not in the list, gives false.
        return ((isPositive(j) && isNonZero(entries.get(j - ints[0]).isEnabled() ? 1 : 0)) ? ints[0] : ints[7]) != 0;
    }

    protected boolean isNextEnabled() {
        List<ReorderableEntry> entries = this.owner.getEntriesFor(this);
        int j = entries.indexOf(this);
        // Requires an index from 0 to size-2 and an enabled entry right after; a list of one entry
        // gives false.
        return ((isNonNegative(j) && isLess(j, entries.size() - ints[0]) && isNonZero(entries.get(j + ints[0]).isEnabled() ? 1 : 0)) ? ints[0] : ints[7]) != 0;
    }


    @Override
    public void drawEntry(int index, int x, int y, int width, int height, int mouseX, int mouseY, boolean selected) {
        int rowIndex = getRowIndex();
        // For a row index other than 1, draws an ARGB 0xff770000 rectangle from (x-1, y-1) to
        // (x+width-9, y+height+1) behind the row.
        if (notEqual(rowIndex, ints[0])) {
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            DrawHelper.drawRect(x - ints[0], y - ints[0], x + width - ints[1], y + height + ints[0], ints[2]);
        }
        updateLabels();
        {
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            // Base icon: the whole 32x32 texture is drawn into the 32-pixel square.
            DrawHelper.drawTexturedQuad(x, y, 0.0F, 0.0F, ints[3], ints[3], 32F, 32F);

            String displayTitle = getTitle();
            String displaySubtitle = getSubtitle();
            // The overlay and controls appear only when the touchscreen setting is on or the row
            // is selected, and the entry is enabled.
            if ((!isZero(minecraft.gameSettings.touchscreen ? 1 : 0) || isNonZero(selected ? 1 : 0)) && isNonZero(isEnabled() ? 1 : 0)) {
                minecraft.getTextureManager().bindTexture(clickSound);
                // Translucent 0xa0909090 fill over the 32x32 icon, drawn after clickSound is bound
                // as the texture.
                DrawHelper.drawRect(x, y, x + ints[3], y + ints[3], ints[4]);

                GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
                int localMousePartX = mouseX - x;
                int localMousePartY = mouseY - y;
                // Both cases replace the title with selectedLabel. Below 1 the subtitle becomes
                // hoverLabel, above 1 it becomes hiddenLabel, and exactly 1 keeps the subclass
                // text.
                if (isLess(rowIndex, ints[0])) {
                    displayTitle = selectedLabel.getValue();
                    displaySubtitle = hoverLabel.getValue();
                } else {
                    if (isGreater(rowIndex, ints[0])) {
                        displayTitle = selectedLabel.getValue();
                        displaySubtitle = hiddenLabel.getValue();
                    }
                }

                // The control sheet is read as 256x256 with 32-pixel cells, and row v=32 is the
                // hovered form of v=0. An unselected entry shows one control, at u=0, over the
                // whole icon, hovered while localX < 32.
                if (isNonZero(isFirst() ? 1 : 0)) {
                    if (isLess(localMousePartX, ints[3])) {
                        DrawHelper.drawTexturedQuad(x, y, 0.0F, 32.0F, ints[3], ints[3], 256.0F, 256.0F);
                    } else {
                        DrawHelper.drawTexturedQuad(x, y, 0.0F, 0.0F, ints[3], ints[3], 256.0F, 256.0F);
                    }
                } else {
                    // Selected entries split the icon: the left half (x < 16) shows the u=32
                    // control. The right half splits at y=16 into the u=96 control at the top and
                    // the u=64 control at the bottom. A pointer at exactly x=16 or y=16 highlights
                    // none of the right-half controls.
                    if (isNonZero(isDraggable() ? 1 : 0)) {
                        if (isLess(localMousePartX, ints[5])) { //icon to move entry back to the available list (deselect)
                            DrawHelper.drawTexturedQuad(x, y, 32.0F, 32.0F, ints[3], ints[3], 256.0F, 256.0F);
                        } else {
                            DrawHelper.drawTexturedQuad(x, y, 32.0F, 0.0F, ints[3], ints[3], 256.0F, 256.0F);
                        }
                    }
                    if (isNonZero(isPreviousEnabled() ? 1 : 0)) {
                        if (isLess(localMousePartX, ints[3]) && isGreater(localMousePartX, ints[5]) && isLess(localMousePartY, ints[5])) { //icon to move entry forward
                            DrawHelper.drawTexturedQuad(x, y, 96.0F, 32.0F, ints[3], ints[3], 256.0F, 256.0F);
                        } else {
                            DrawHelper.drawTexturedQuad(x, y, 96.0F, 0.0F, ints[3], ints[3], 256.0F, 256.0F);
                        }
                    }
                    if (isNonZero(isNextEnabled() ? 1 : 0)) {
                        if (isLess(localMousePartX, ints[3]) && isGreater(localMousePartX, ints[5]) && isGreater(localMousePartY, ints[5])) { //icon to move entry backwards
                            DrawHelper.drawTexturedQuad(x, y, 64.0F, 32.0F, ints[3], ints[3], 256.0F, 256.0F);
                        } else {
                            DrawHelper.drawTexturedQuad(x, y, 64.0F, 0.0F, ints[3], ints[3], 256.0F, 256.0F);
                        }
                    }
                }
            }

            int j = minecraft.fontRenderer.getStringWidth(displayTitle);
            // The title may be at most 157 pixels wide. For example, with a 200-pixel title and a
            // 6-pixel strings[0], the title is trimmed to 151 pixels and strings[1] is appended.
            if (isGreater(j, ints[6])) {
                int k = ints[6] - minecraft.fontRenderer.getStringWidth(strings[ints[7]]);
                displayTitle = minecraft.fontRenderer.trimStringToWidth(displayTitle, k) + strings[ints[0]];
            }

            // The title starts 34 pixels right of the row (icon 32 plus gap 2) and 1 down, in
            // white 0xffffff.
            minecraft.fontRenderer.drawString(displayTitle, (float) (x + ints[3] + ints[8]), (float) (y + ints[0]), ints[9]);
            List<String> list = minecraft.fontRenderer.wrapLines(displaySubtitle, ints[6]); //the subtitle is split into maximum ints[8] lines (as necessary)
            for (int l = ints[7]; isLess(l, ints[8]) && isLess(l, list.size()); ++l) {
                // Line l is drawn at y+12+10*l in grey 0x808080, so at y+12 and y+22.
                minecraft.fontRenderer.drawString(list.get(l), (float) (x + ints[3] + ints[8]), (float) (y + ints[10] + ints[11] * l), ints[12]);
            }
        }
    }

    @Override
    public void onMouseMoved(int mouseX, int mouseY, int button) {
    }

    @Override
    public boolean handleClick(int index, int mouseX, int mouseY, int button, int localX, int localY) {
        // Clicks count only in the icon column, localX <= 32; any other click falls through and
        // returns false.
        if (isNonZero(isEnabled() ? 1 : 0) && isLessOrEqual(localX, ints[3])) {
            if (isNonZero(isFirst() ? 1 : 0)) {
                this.owner.enableResourcePacks();
                int rowIndex = getRowIndex();
                // The dialog title is strings[2], and the message is strings[3] followed by
                // strings[4] for a row index above 1, or by strings[5] below it. Both are
                // translated with an empty argument array.
                if (notEqual(rowIndex, ints[0])) {
                    String title = Translations.translate(strings[ints[8]], new Object[ints[7]]);
                    String message;

                    if (isGreater(rowIndex, ints[0])) {
                        message = strings[ints[14]];
                    } else {
                        message = strings[ints[15]];
                    }

                    message = Translations.translate(strings[ints[13]] + message, new Object[ints[7]]);
                    final int insertIndex = ints[7];
                    // The callback first shows the owner screen again. Only when confirmed does it
                    // remove the entry from the list it is in at that moment and insert it at the
                    // front of the selected list.
                    this.minecraft.displayGuiScreen(new Dialog(new ButtonHandler() {
                        @Override
                        public void confirmClicked(boolean ready, int i) {
                            List<ReorderableEntry> entries = ReorderableEntry.this.owner.getEntriesFor(ReorderableEntry.this);
                            ReorderableEntry.this.minecraft.displayGuiScreen(ReorderableEntry.this.owner);
                            if (isTrue(ready ? 1 : 0)) {
                                entries.remove(ReorderableEntry.this);
                                ReorderableEntry.this.owner.getSelectedEntries().add(insertIndex, ReorderableEntry.this);
                            }
                        }
                    }, title, message, ints[7]));
                } else {
                    // A row index of exactly 1 skips the dialog and moves the entry to the front
                    // of the selected list at once.
                    owner.getEntriesFor(this).remove(this);
                    owner.getSelectedEntries().add(ints[7], this);
                }
                // True tells the caller the click was consumed.
                return ints[0] != 0;
            } else {
                if (isLess(localX, ints[5]) && isNonZero(isDraggable() ? 1 : 0)) { //move entry back to the available list (deselect)
                    owner.getEntriesFor(this).remove(this);
                    owner.getAvailableEntries().add(ints[7], this);
                    owner.enableResourcePacks();
                    return ints[0] != 0;
                }
                // Swaps with the previous entry. For example, with [A, B, C] and B at index 1,
                // removing B gives [A, C], and inserting at 0 gives [B, A, C].
                if (isGreater(localX, ints[5]) && isLess(localY, ints[5]) && isNonZero(isPreviousEnabled() ? 1 : 0)) { //move entry forwards
                    List<ReorderableEntry> entries = owner.getEntriesFor(this);
                    int i = entries.indexOf(this);
                    entries.remove(this);
                    entries.add(i - ints[0], this);
                    owner.enableResourcePacks();
                    return ints[0] != 0;
                }
                // Inserting at i+1 after the removal places the entry after its former successor.
                // For example, [A, B, C] with B at 1 becomes [A, C], then [A, C, B].
                if (isGreater(localX, ints[5]) && isGreater(localY, ints[5]) && isNonZero(isNextEnabled() ? 1 : 0)) { //move entry backwards
                    List<ReorderableEntry> entries = owner.getEntriesFor(this);
                    int i = entries.indexOf(this);
                    entries.remove(this);
                    entries.add(i + ints[0], this);
                    owner.enableResourcePacks();
                    return ints[0] != 0;
                }
            }
        }
        // False when no control region matched, including at localX exactly 16 on a selected
        // entry.
        return (ints[7] != 0);
    }

    @Override
    public void onMouseReleased(int mouseX, int mouseY, int button, int localX, int localY, int releaseTime) {
    }

    static {
        // The order matters: loadFileParts and initStrings read ints, and initStrings reads
        // fileParts.
        initIntConstants();
        loadFileParts();
        initStrings();
        clickSound = new ResourceName(strings[ints[16]]);
        selectedLabel = new MessageTemplate(strings[ints[17]], new Object[ints[7]]);
        hoverLabel = new MessageTemplate(strings[ints[18]], new Object[ints[7]]);
        hiddenLabel = new MessageTemplate(strings[ints[1]], new Object[ints[7]]);
    }

    /**
     * Small integer predicates used by the drawing and click code. Booleans reach them as 1 or 0.
     */
    private static boolean notEqual(int left, int right) {
        return left != right;
    }

    private static boolean isTrue(int value) {
        return value != 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static boolean isGreater(int left, int right) {
        return left > right;
    }

    private static boolean isLessOrEqual(int left, int right) {
        return left <= right;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initIntConstants() {
        // 26 slots; the values must not change, because the drawing layout, the hit regions and
        // the strings/fileParts lookups all read from this table.
        ints = new int[26];
        ints[0] = 0x00000001;
        ints[1] = 0x00000009;
        ints[2] = 0xff770000;
        ints[3] = 0x00000020;
        ints[4] = 0xa0909090;
        ints[5] = 0x00000010;
        ints[6] = 0x0000009d;
        ints[7] = 0x00000000;
        ints[8] = 0x00000002;
        ints[9] = 0x00ffffff;
        ints[10] = 0x0000000c;
        ints[11] = 0x0000000a;
        ints[12] = 0x00808080;
        ints[13] = 0x00000003;
        ints[14] = 0x00000004;
        ints[15] = 0x00000005;
        ints[16] = 0x00000006;
        ints[17] = 0x00000007;
        ints[18] = 0x00000008;
        ints[19] = 0x0000000b;
        ints[20] = 0x0000000d;
        ints[21] = 0x0000000e;
        ints[22] = 0x0000000f;
        ints[23] = 0x00000011;
        ints[24] = 0x00000012;
        ints[25] = 0x00000013;
    }

    private static void loadFileParts() {
        //must run after initIntConstants();
        StackTraceElement[] trace = new Exception().getStackTrace();
        // Element 0 of a fresh trace is this method's own frame, so this reads the source file
        // name recorded for this class. A null name would throw a NullPointerException here.
        String filename = trace[ints[7]].getFileName();
        // Keeps the text between the first "ä" and the last "ü" and splits it on "ö". If "ü" is
        // absent, substring throws, and class initialization fails.
        filename = filename.substring(filename.indexOf("ä") + ints[0], filename.lastIndexOf("ü"));
        fileParts = filename.split("ö");
    }

    private static void initStrings() {
        //must run after initIntConstants() and loadFileParts();
        strings = new String[ints[11]];
        strings[ints[7]] = decryptDes(fileParts[ints[7]], fileParts[ints[0]]);
        strings[ints[0]] = decryptBlowfish(fileParts[ints[8]], fileParts[ints[13]]);
        strings[ints[8]] = decryptBlowfish(fileParts[ints[14]], fileParts[ints[15]]);
        strings[ints[13]] = decryptBlowfish(fileParts[ints[16]], fileParts[ints[17]]);
        strings[ints[14]] = decryptBlowfish(fileParts[ints[18]], fileParts[ints[1]]);
        strings[ints[15]] = decryptBlowfish(fileParts[ints[11]], fileParts[ints[19]]);
        strings[ints[16]] = decryptDes(fileParts[ints[10]], fileParts[ints[20]]);
        strings[ints[17]] = decryptBlowfish(fileParts[ints[21]], fileParts[ints[22]]);
        strings[ints[18]] = xorDecode(fileParts[ints[5]], fileParts[ints[23]]);
        strings[ints[1]] = decryptBlowfish(fileParts[ints[24]], fileParts[ints[25]]);
        // Dropping the parts once every string is decoded.
        fileParts = null;
    }

    private static String decryptDes(String message, String password) {
        try {
            // DES takes 8 key bytes (ints[18]), so the 16-byte MD5 digest of the UTF-8 password is
            // cut to its first 8.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), ints[18]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; the message is Base64 text whose decoded bytes are
            // decrypted and read as UTF-8.
            cipher.init(ints[8], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure yields null, so the matching slot in strings stays null for later users.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String message, String password) {
        try {
            // Unlike decryptDes, the full 16-byte MD5 digest is used as the Blowfish key.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[8], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String message, String password) {
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] passwordChars = password.toCharArray();
        int j = ints[7];
        for (char c : message.toCharArray()) {
            // Each decoded character is XORed with the password character at the same position
            // modulo its length, cycling through it. An empty password with a non-empty message
            // throws ArithmeticException from the modulo.
            result.append((char) (c ^ passwordChars[j % passwordChars.length]));
            j++;
        }
        return result.toString();
    }
}
