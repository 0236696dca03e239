/*
 * Scrollable list of reorderable entries for a Minecraft screen, with a centred header made of a
 * decoded string, formatting codes and a label that each subclass supplies. Counts and index
 * lookups all go through getItems, so overriding it changes what the list shows. The static block
 * must run initConstants, then loadEncodedStrings, then initStringTable: the later steps index the
 * constants array, and the decoder reads the strings the loader takes from this class's source
 * file name.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public abstract class AbstractItemList extends AbstractEntryList {

    protected final Minecraft host;

    protected final List<ReorderableEntry> items;

    @Override
    protected int getScrollbarPosition() {
        // Returns height minus constants[9], which is 6.
        return height - constants[9];
    }

    @Override
    protected int getItemCount() {
        return getItems().size();
    }

    public ReorderableEntry getItem(int index) {
        return getItems().get(index);
    }

    @Override
    protected void renderHeader(int x, int y, Tessellator2 tessellator) {
        String renderString = ChatFormatting2.UNDERLINE + stringTable[constants[4]] + ChatFormatting2.BOLD + getLabel();
        // With constants[6] = 2, x is x + width/2 minus half the text width, which centres the
        // text; y is capped at bottom + 3, so the header never drops below that point.
        host.fontRenderer.drawString(renderString, x + width / constants[6] - host.fontRenderer.getStringWidth(renderString) / constants[6], Math.min(bottom + constants[7], y), constants[8]);
    }

    public List<ReorderableEntry> getItems() {
        return items;
    }

    @Override
    public Entry getEntry(int index) {
        return getItem(index);
    }

    protected abstract String getLabel();

    public AbstractItemList(Minecraft host, int width, int height, List<ReorderableEntry> items) {
        // With constants 32, 55, 4 and 36, this passes 32, height - 51 and 36; for example, a
        // height of 240 gives 189 as the second computed value.
        super(host, width, height, constants[0], height - constants[1] + constants[2], constants[3]);
        this.host = host;
        this.items = items;
        // constants[4] is 0, so the selection box is turned off.
        this.showSelectionBox = constants[4] != 0;
        // constants[5] is 1, so the header is turned on with a height of 1.5 times the font
        // height.
        this.setHeader(constants[5] != 0, (int) (host.fontRenderer.fontHeight * 1.5F));
    }

    @Override
    public int getRowWidth() {
        return this.width;
    }

    // The encoded strings and their key are carried in the source file name
    private static void loadEncodedStrings() {
        // The first frame of a new Exception's stack trace is this method, so its file name is
        // this class's source file; the text between the first ä and the last ü is split on ö.
        String fileName = (new Exception()).getStackTrace()[0].getFileName();
        encodedStrings = (fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6"));
    }

    static {
        initConstants();
        loadEncodedStrings();
        initStringTable();
    }

    private static String[] stringTable;
    private static String[] encodedStrings;
    private static int[] constants;

    private static void initStringTable() {

        stringTable = new String[constants[5]];
        stringTable[constants[4]] = xorDecode(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        // Cleared after use; only stringTable[0] is filled, by decoding entry 0 with entry 1 as
        // the key.
        encodedStrings = null;
    }

    private static void initConstants() {

        constants = new int[10];
        constants[0] = 32;
        constants[1] = 55;
        constants[2] = 4;
        constants[3] = 36;
        constants[4] = 0;
        constants[5] = 1;
        constants[6] = 2;
        constants[7] = 3;
        constants[8] = 0xFFFFFF;
        constants[9] = 6;
    }

    private static String xorDecode(String src, String key) {
        src = new String(Base64.getDecoder().decode(src.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builtEnigma = new StringBuilder();
        char[] keys = key.toCharArray();
        int keyPos = constants[4];
        // Each char of the Base64-decoded text is XORed with the key char at the same position,
        // and the key wraps around; with a 3-char key, the fourth char reuses keys[0].
        for (char s : src.toCharArray()) {
            builtEnigma.append((char) (s ^ keys[keyPos % keys.length]));
            keyPos++;
        }
        return String.valueOf(builtEnigma);
    }
}
