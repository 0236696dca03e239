/*
 * Builds a chooser screen where the player picks one status effect from rows of icon buttons and
 * sends the picks to the server. The screen reads three fields of the shown inventory. Field 0 is
 * a row limit, field 1 is the pick from rows 0 to 2, and field 2 is the pick from row 3. initGui
 * adds two fixed buttons and sets a flag so the next updateScreen rebuilds the effect buttons.
 * Clicks write fields 1 and 2 back and rebuild the buttons. The confirm button packs both fields
 * into a custom payload packet. Each class fills its own constant and string tables in its static
 * initializer before any other member runs.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The inventory fields stay the single source of the current picks, so the effect buttons can be
 * dropped and rebuilt from them at any time.
 */
public class PageSelectionScreen extends SlotDragScreen {

    private static final Logger logger;
    private static final ResourceName backgroundTexture;
    /**
     * Set by initGui and cleared by the next updateScreen that sees a non-negative field 0, so the
     * effect buttons are built once per initGui.
     */
    private boolean initialized;
    /**
     * Its field 0 limits which rows are enabled, and fields 1 and 2 hold the chosen effect
     * registry ids.
     */
    private Inventory options;
    /**
     * Confirm button with id -1, kept so updateScreen can toggle it.
     */
    private OptionButton button;

    public PageSelectionScreen(PlayerInventory playerInventory, Inventory inventory) {
        super(new BoardLayer(playerInventory, inventory));
        this.options = inventory;
        // The panel is 230 by 219 pixels.
        this.xSize = intConstants[0];
        this.ySize = intConstants[1];
    }

    /**
     * Holds the raw pieces only while the class initializes, because decodeStrings clears it
     * afterwards.
     */
    private static String[] encodedStrings;

    /**
     * Slot 0 is the payload channel name, slots 1 and 2 are translation keys for the two headings,
     * and slot 3 is the background texture path.
     */
    private static String[] decodedStrings;

    /**
     * Most small literals are read through this table, for example [8] = 0, [7] = 1, [9] = 2 and
     * [15] = 3.
     */
    private static int[] intConstants;

    static {
        // The order is required: the loader and decoder index intConstants, decodeStrings consumes
        // encodedStrings, and backgroundTexture reads decodedStrings[3].
        initIntConstants();
        loadEncodedStrings();
        decodeStrings();
        logger = LogManager.getLogger();
        backgroundTexture = new ResourceName(decodedStrings[intConstants[15]]);
    }

    @Override
    public void initGui() {
        super.initGui();
        // The confirm button (id -1) sits at guiLeft+164 and the close button (id -2) at
        // guiLeft+190, both at guiTop+107.
        this.button = new OptionButton(intConstants[2], this.guiLeft + intConstants[3], this.guiTop + intConstants[4]);
        this.buttonList.add(this.button);
        this.buttonList.add(new ActionButton(intConstants[5], this.guiLeft + intConstants[6], this.guiTop + intConstants[4]));
        // The flag becomes true and the confirm button starts disabled until updateScreen checks
        // it again.
        this.initialized = (intConstants[7] != 0);
        this.button.enabled = (intConstants[8] != 0);
    }

    @Override
    protected void actionPerformed(Button clicked) {
        // Id -2 closes the screen without sending anything.
        if (isEqual(clicked.componentId, intConstants[5])) {
            this.mc.displayGuiScreen((GuiScreen) null);
        } else if (isEqual(clicked.componentId, intConstants[2])) {
            String channel = decodedStrings[intConstants[8]];
            PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
            // Field 1 is written before field 2, and whoever reads the payload must read the two
            // ints in that order.
            buffer.writeInt(this.options.getField(intConstants[7]));
            buffer.writeInt(this.options.getField(intConstants[9]));
            this.mc.getNetHandler().sendPacket(new CustomPayloadPacket(channel, buffer));
            this.mc.displayGuiScreen((GuiScreen) null);
        } else if (isNonZero(clicked instanceof BlockButton ? 1 : 0)) {
            // A click on the button that is already selected changes nothing.
            if (isNonZero(((BlockButton) clicked).isSelected() ? 1 : 0)) {
                return;
            }
            // Button ids carry the row in the high bits and the effect id in the low byte
            int packedId = clicked.componentId;
            // Worked example: id 773 (0x305) gives effect 773 & 255 = 5 and row 773 >> 8 = 3, so
            // field 2 becomes 5.
            int effectId = packedId & intConstants[18];
            int row = packedId >> intConstants[11];
            // Rows 0 to 2 store into field 1, and row 3 stores into field 2.
            if (isLessThan(row, intConstants[15])) {
                this.options.setField(intConstants[7], effectId);
            } else {
                this.options.setField(intConstants[9], effectId);
            }
            // The list is cleared first so initGui does not add the fixed buttons twice, then
            // initGui sets the flag and updateScreen rebuilds the effect buttons from the new
            // field values.
            this.buttonList.clear();
            initGui();
            updateScreen();
        }
    }

    @Override
    public void updateScreen() {
        super.updateScreen();
        // inv1 is field 0, the row limit, inv2 is field 1 and inv3 is field 2, and a negative inv1
        // skips the rebuild.
        int inv1 = this.options.getField(intConstants[8]);
        int inv2 = this.options.getField(intConstants[7]);
        int inv3 = this.options.getField(intConstants[9]);
        if ((this.initialized) && (isNonNegative(inv1))) {
            // The flag is cleared so later ticks only refresh the confirm button.
            this.initialized = (intConstants[8] != 0);
            for (int i = intConstants[8]; isLessOrEqual(i, intConstants[9]); i++) {
                int effectCount = InventoryTile.faceGroups[i].length;
                // This is the pixel width of the row: 22-pixel buttons with 2-pixel gaps. For 2
                // effects it is 2*22 + 1*2 = 46, and half of it is subtracted to centre the row on
                // guiLeft+76.
                int offset = effectCount * intConstants[10] + (effectCount - intConstants[7]) * intConstants[9];

                for (int u = intConstants[8]; isLessThan(u, effectCount); u++) {
                    int id = InventoryTile.faceGroups[i][u].registryId;
                    // Packing the row into bits 8 and up and the registry id into the low byte
                    // lets actionPerformed recover both, so ids must stay below 256. Buttons step
                    // 24 pixels across and rows step 25 pixels down from guiTop+22.
                    BlockButton button = new BlockButton((i << intConstants[11]) | id, this.guiLeft + intConstants[12] + u * intConstants[13] - offset / intConstants[9], this.guiTop + intConstants[10] + i * intConstants[14], id, i);
                    this.buttonList.add(button);
                    // Rows at or past the limit are disabled, so with inv1 = 2 only rows 0 and 1
                    // can be clicked.
                    if (isGreaterOrEqual(i, inv1)) {
                        button.enabled = (intConstants[8] != 0);
                    } else if (isEqual(id, inv2)) {
                        button.setSelected(intConstants[7] != 0);
                    }
                }
            }
            int lastRow = intConstants[15];

            // The count has one extra slot for the button that repeats field 1's pick in row 3.
            int lastRowCount = InventoryTile.faceGroups[lastRow].length + intConstants[7];
            int lastRowOffset = lastRowCount * intConstants[10] + (lastRowCount - intConstants[7]) * intConstants[9];

            // The loop stops one short of the padded count, so it covers only the real row-3
            // entries.
            for (int u = intConstants[8]; isLessThan(u, lastRowCount - intConstants[7]); u++) {
                int id = InventoryTile.faceGroups[lastRow][u].registryId;
                BlockButton button = new BlockButton((lastRow << intConstants[11]) | id, this.guiLeft + intConstants[16] + u * intConstants[13] - lastRowOffset / intConstants[9], this.guiTop + intConstants[17], id, lastRow);
                this.buttonList.add(button);
                // Row 3 is enabled only when field 0 is at least 4.
                if (isGreaterOrEqual(lastRow, inv1)) {
                    button.enabled = (intConstants[8] != 0);
                } else if (isEqual(id, inv3)) {
                    button.setSelected(intConstants[7] != 0);
                }
            }

            // Added only when field 1 is positive, in the padded last slot; its id carries row 3,
            // so a click copies inv2 into field 2.
            if (isPositive(inv2)) {
                BlockButton button = new BlockButton((lastRow << intConstants[11]) | inv2, this.guiLeft + intConstants[16] + (lastRowCount - intConstants[7]) * intConstants[13] - lastRowOffset / intConstants[9], this.guiTop + intConstants[17], inv2, lastRow);
                this.buttonList.add(button);
                if (isGreaterOrEqual(lastRow, inv1)) {
                    button.enabled = (intConstants[8] != 0);
                } else if (isEqual(inv2, inv3)) {
                    button.setSelected(intConstants[7] != 0);
                }
            }
        }

        // Because & binds tighter than ?:, the else branch is 0 & 1 = 0, so the button is enabled
        // only when stack 0 is non-null and field 1 is positive.
        this.button.enabled = ((this.options.getStack(intConstants[8]) != null) && (isPositive(inv2)) ? intConstants[7] : intConstants[8] & 0x1) != 0;
    }

    @Override
    protected void drawContents(float particleTicks, int mouseX, int mouseY) {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.mc.getTextureManager().bindTexture(backgroundTexture);
        // These offsets centre the 230 by 219 panel in the window.
        int x = (this.width - this.xSize) / intConstants[9];
        int y = (this.height - this.ySize) / intConstants[9];
        drawTexturedModalRect(x, y, intConstants[8], intConstants[8], this.xSize, this.ySize);

        // Items are raised to z 100 so they draw above the panel, then z is reset to 0 so later
        // drawing is not lifted.
        this.itemRender.zLevel = 100.0F;
        // Four item icons sit 22 pixels apart at x+42, x+64, x+86 and x+108, all at y+109.
        this.itemRender.renderItemIntoGui(new ItemStack2(Items.emerald), x + intConstants[23], y + intConstants[24]);
        this.itemRender.renderItemIntoGui(new ItemStack2(Items.diamond), x + intConstants[23] + intConstants[10], y + intConstants[24]);
        this.itemRender.renderItemIntoGui(new ItemStack2(Items.goldIngot), x + intConstants[23] + intConstants[25], y + intConstants[24]);
        this.itemRender.renderItemIntoGui(new ItemStack2(Items.ironIngot), x + intConstants[23] + intConstants[26], y + intConstants[24]);
        this.itemRender.zLevel = 0.0F;
    }

    @Override
    protected void drawDragLayer(int mouseX, int mouseY) {
        LightingHelper.resetState();
        // Two headings are centred at x 62 and x 169, y 10, in colour 14737632 (0xE0E0E0), with an
        // empty argument array.
        drawCenteredString(this.fontRenderer, Translations.translate(decodedStrings[1], new Object[intConstants[8]]), intConstants[19], intConstants[20], intConstants[21]);
        drawCenteredString(this.fontRenderer, Translations.translate(decodedStrings[2], new Object[intConstants[8]]), intConstants[22], intConstants[20], intConstants[21]);

        // Only the first hovered button gets mouseDragged, which draws its tooltip, and the mouse
        // position is made relative to the panel origin.
        for (Iterator iterator = this.buttonList.iterator(); iterator.hasNext(); ) {
            Button button = (Button) iterator.next();
            if (button.isHovered()) {
                button.mouseDragged(mouseX - this.guiLeft, mouseY - this.guiTop);
                break;
            }
        }
        LightingHelper.setupViewTransform();
    }

    // The encoded string table is carried in the source file name between the marker characters
    private static void loadEncodedStrings() {
        // Frame 0 of a fresh stack trace is this method, so getFileName gives the source file name
        // recorded for this class.
        String jarPath = (new Exception()).getStackTrace()[intConstants[8]].getFileName();
        // The data lies after the first "ä" and before the last "ü". If a marker is missing,
        // substring throws and class initialization fails.
        int start = jarPath.indexOf("ä") + intConstants[7];
        int end = jarPath.lastIndexOf("ü");
        String encryptionData = jarPath.substring(start, end);
        encodedStrings = encryptionData.split("ö");
    }

    private static void decodeStrings() {
        decodedStrings = new String[intConstants[27]];
        // Pieces pair up as data and key: 0 with 1, 2 with 3, and 4 with 5 are XOR-decoded, and 6
        // with 7 is Blowfish-decrypted, filling slots 0 to 3.
        decodedStrings[intConstants[8]] = xorDecode(encodedStrings[intConstants[8]], encodedStrings[intConstants[7]]);
        decodedStrings[intConstants[7]] = xorDecode(encodedStrings[intConstants[9]], encodedStrings[intConstants[15]]);
        decodedStrings[intConstants[9]] = xorDecode(encodedStrings[intConstants[27]], encodedStrings[intConstants[28]]);
        decodedStrings[intConstants[15]] = blowfishDecrypt(encodedStrings[intConstants[29]], encodedStrings[intConstants[30]]);
        // The raw pieces are not needed after decoding.
        encodedStrings = null;
    }

    private static void initIntConstants() {
        intConstants = new int[31];
        intConstants[0] = 230;
        intConstants[1] = 219;
        intConstants[2] = -1;
        intConstants[3] = 164;
        intConstants[4] = 107;
        intConstants[5] = -2;
        intConstants[6] = 190;
        intConstants[7] = 1;
        intConstants[8] = 0;
        intConstants[9] = 2;
        intConstants[10] = 22;
        intConstants[11] = 8;
        intConstants[12] = 76;
        intConstants[13] = 24;
        intConstants[14] = 25;
        intConstants[15] = 3;
        intConstants[16] = 167;
        intConstants[17] = 47;
        intConstants[18] = 255;
        intConstants[19] = 62;
        intConstants[20] = 10;
        intConstants[21] = 14737632;
        intConstants[22] = 169;
        intConstants[23] = 42;
        intConstants[24] = 109;
        intConstants[25] = 44;
        intConstants[26] = 66;
        intConstants[27] = 4;
        intConstants[28] = 5;
        intConstants[29] = 6;
        intConstants[30] = 7;
    }

    /**
     * Base64-decodes the data to a UTF-8 string, then XORs each char with the key chars in turn,
     * so key char k % length is used at position k. The key must be non-empty, since the index is
     * taken modulo its length.
     */
    private static String xorDecode(String base64Data, String key) {
        base64Data = new String(Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIdx = intConstants[8];

        for (char c : base64Data.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIdx % keyChars.length]));
            keyIdx++;
        }

        return String.valueOf(result);
    }

    private static String blowfishDecrypt(String base64Data, String key) {
        try {
            // The 16-byte MD5 digest of the key is the Blowfish key, and mode 2 is
            // Cipher.DECRYPT_MODE. Any failure prints the stack trace and returns null, which
            // leaves a null slot for the caller.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Hash = md5.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(md5Hash, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[9], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    /**
     * An effect button: index is the status effect registry id and variant is the row it sits in.
     */
    class BlockButton extends PageSelectionScreen.IconButton {
        private static int[] intConstants;
        private final int variant;

        static {
            initIntConstants();
            loadEncodedStrings();
            decodeStrings();
        }

        private final int index;


        @Override
        public void mouseDragged(int mouseX, int mouseY) {
            // The tooltip is the translated effect name, and for row 3 or later (except
            // RESISTANCE) decodedStrings[0] is appended.
            String effect = Translations.translate(StatusEffect.effectsById[this.index].getName(), new Object[intConstants[0]]);
            if ((isGreaterOrEqual(this.variant, intConstants[4])) && (isNotEqual(this.index, StatusEffect.RESISTANCE.registryId))) {
                effect = effect + decodedStrings[intConstants[0]];
            }

            PageSelectionScreen.this.drawCreativeTabHoveringText(effect, mouseX, mouseY);
        }

        public BlockButton(int id, int x, int y, int index, int variant) {
            // Icon coordinates come from the effect's icon index on an 8-wide grid of 18-pixel
            // cells starting at v 198. For example, index 10 gives u = 10 % 8 * 18 = 36 and v =
            // 198 + 10 / 8 * 18 = 216.
            super(id, x, y, SlotDragScreen.texture, intConstants[0] + StatusEffect.effectsById[index].getStatusIconIndex() % intConstants[1] * intConstants[2], intConstants[3] + StatusEffect.effectsById[index].getStatusIconIndex() / intConstants[1] * intConstants[2]);
            this.index = index;
            this.variant = variant;
        }

        private static String[] encodedStrings;

        private static String[] decodedStrings;

        private static void decodeStrings() {
            // A one-slot table is filled from piece 0 with piece 1 as the XOR key.
            decodedStrings = new String[intConstants[5]];
            decodedStrings[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[5]]);
            encodedStrings = null;
        }

        private static void initIntConstants() {
            intConstants = new int[6];
            intConstants[0] = 0;
            intConstants[1] = 8;
            intConstants[2] = 18;
            intConstants[3] = 198;
            intConstants[4] = 3;
            intConstants[5] = 1;
        }

        private static String xorDecode(String base64Data, String key) {
            base64Data = new String(Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8);
            StringBuilder result = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIdx = intConstants[0];

            for (char c : base64Data.toCharArray()) {
                result.append((char) (c ^ keyChars[keyIdx % keyChars.length]));
                keyIdx++;
            }

            return String.valueOf(result);
        }

        private static boolean isGreaterOrEqual(int a, int b) {
            return a >= b;
        }

        private static boolean isNotEqual(int a, int b) {
            return a != b;
        }

        /**
         * This reads the same marker-delimited source file name as the outer class, using pieces 0
         * and 1.
         */
        private static void loadEncodedStrings() {
            String jarPath = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
            int start = jarPath.indexOf("ä") + intConstants[5];
            int end = jarPath.lastIndexOf("ü");
            String encryptionData = jarPath.substring(start, end);
            encodedStrings = encryptionData.split("ö");
        }
    }

    /**
     * The close button (id -2), with its icon at (112, 220) on the background texture and a
     * DES-decoded tooltip key.
     */
    class ActionButton extends PageSelectionScreen.IconButton {
        private static int[] intConstants;

        private static String[] encodedStrings;

        private static String[] decodedStrings;

        static {
            initIntConstants();
            loadEncodedStrings();
            decodeStrings();
        }

        private static String desDecrypt(String base64Data, String key) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] md5Hash = md5.digest(key.getBytes(StandardCharsets.UTF_8));
                // DES needs an 8-byte key, so the MD5 digest is cut to its first 8 bytes, and mode
                // 2 decrypts.
                md5Hash = Arrays.copyOf(md5Hash, intConstants[4]);
                SecretKeySpec secretKey = new SecretKeySpec(md5Hash, "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(intConstants[5], secretKey);
                byte[] decodedBytes = Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8));
                byte[] decryptedBytes = cipher.doFinal(decodedBytes);
                return new String(decryptedBytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public ActionButton(int id, int x, int y) {
            super(id, x, y, PageSelectionScreen.backgroundTexture, intConstants[0], intConstants[1]);
        }

        @Override
        public void mouseDragged(int mouseX, int mouseY) {
            // The tooltip text is the translation of the single decoded key, with no arguments.
            PageSelectionScreen.this.drawCreativeTabHoveringText(Translations.translate(decodedStrings[intConstants[2]], new Object[intConstants[2]]), mouseX, mouseY);
        }

        private static void initIntConstants() {
            intConstants = new int[6];
            intConstants[0] = 112;
            intConstants[1] = 220;
            intConstants[2] = 0;
            intConstants[3] = 1;
            intConstants[4] = 8;
            intConstants[5] = 2;
        }

        private static void loadEncodedStrings() {
            String jarPath = (new Exception()).getStackTrace()[intConstants[2]].getFileName();
            int start = jarPath.indexOf("ä") + intConstants[3];
            int end = jarPath.lastIndexOf("ü");
            String encryptionData = jarPath.substring(start, end);
            encodedStrings = encryptionData.split("ö");
        }

        private static void decodeStrings() {
            decodedStrings = new String[intConstants[3]];
            // Piece 0 is the ciphertext and piece 1 is the DES key phrase.
            decodedStrings[intConstants[2]] = desDecrypt(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
            encodedStrings = null;
        }
    }

    /**
     * The confirm button (id -1), with its icon at (90, 220) on the background texture.
     */
    class OptionButton extends PageSelectionScreen.IconButton {
        private static int[] intConstants;

        @Override
        public void mouseDragged(int mouseX, int mouseY) {
            PageSelectionScreen.this.drawCreativeTabHoveringText(Translations.translate(decodedStrings[intConstants[2]], new Object[intConstants[2]]), mouseX, mouseY);
        }

        private static String[] encodedStrings;

        private static String[] decodedStrings;

        private static void initIntConstants() {
            intConstants = new int[6];
            intConstants[0] = 90;
            intConstants[1] = 220;
            intConstants[2] = 0;
            intConstants[3] = 1;
            intConstants[4] = 8;
            intConstants[5] = 2;
        }

        static {
            initIntConstants();
            loadEncodedStrings();
            decodeStrings();
        }

        private static String desDecrypt(String base64Data, String key) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] md5Hash = md5.digest(key.getBytes(StandardCharsets.UTF_8));
                // The MD5 digest is cut to the 8 bytes a DES key uses.
                md5Hash = Arrays.copyOf(md5Hash, intConstants[4]);
                SecretKeySpec secretKey = new SecretKeySpec(md5Hash, "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(intConstants[5], secretKey);
                byte[] decodedBytes = Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8));
                byte[] decryptedBytes = cipher.doFinal(decodedBytes);
                return new String(decryptedBytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        private static void decodeStrings() {
            decodedStrings = new String[intConstants[3]];
            // Its one slot comes from piece 0, decrypted with piece 1 as the key.
            decodedStrings[intConstants[2]] = desDecrypt(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
            encodedStrings = null;
        }

        private static void loadEncodedStrings() {
            String jarPath = (new Exception()).getStackTrace()[intConstants[2]].getFileName();
            int start = jarPath.indexOf("ä") + intConstants[3];
            int end = jarPath.lastIndexOf("ü");
            String encryptionData = jarPath.substring(start, end);
            encodedStrings = encryptionData.split("ö");
        }

        public OptionButton(int id, int x, int y) {
            super(id, x, y, PageSelectionScreen.backgroundTexture, intConstants[0], intConstants[1]);
        }
    }

    /**
     * A 22 by 22 frame drawn from row 219 of the background texture with an 18-pixel icon on top,
     * where the frame column reflects the button's state.
     */
    static class IconButton extends Button {
        private static int[] intConstants;

        private final ResourceName iconTexture;
        private final int sheetCol;
        private final int sheetRow;
        /**
         * Set from outside by updateScreen and read by actionPerformed to ignore repeat clicks.
         */
        private boolean selected;

        private static String[] encodedStrings;

        private static String[] decodedStrings;

        static {
            initIntConstants();
            loadEncodedStrings();
            decodeStrings();
        }

        @Override
        public void render(Minecraft minecraft, int mouseX, int mouseY) {
            // A hidden button returns early, so its hovered state is not refreshed.
            if (isZero(this.visible ? 1 : 0)) {
                return;
            }
            minecraft.getTextureManager().bindTexture(backgroundTexture);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            // The nested ternary yields 1 only when x <= mouseX < x+width and y <= mouseY <
            // y+height; otherwise it yields 0 & 1 = 0.
            this.hovered = ((this.x <= mouseX) ? (mouseY >= this.y) ? (mouseX < this.x + this.width) ? (mouseY < this.y + this.height) ? intConstants[2] : intConstants[1] : intConstants[1] : intConstants[1] : intConstants[1] & 0x1) != 0;
            int vOffset = intConstants[3];
            int uOffset = intConstants[1];

            // Checks run in priority order disabled, selected, hovered, giving frame u offsets 44,
            // 22 and 66 for a 22-wide button, or 0 for the plain state.
            if (isZero(this.enabled ? 1 : 0)) {
                uOffset += this.width * intConstants[4];
            } else if (isNonZero(this.selected ? 1 : 0)) {
                uOffset += this.width * intConstants[2];
            } else if (isNonZero(this.hovered ? 1 : 0)) {
                uOffset += this.width * intConstants[5];
            }

            drawTexturedModalRect(this.x, this.y, uOffset, vOffset, this.width, this.height);
            // The icon texture is bound only when it differs from the frame texture, and the next
            // button binds the frame texture again before drawing.
            if (isZero(backgroundTexture.equals(this.iconTexture) ? 1 : 0)) {
                minecraft.getTextureManager().bindTexture(this.iconTexture);
            }
            // The 18-pixel icon is inset by 2 pixels, which centres it in the 22-pixel frame (2 +
            // 18 + 2).
            drawTexturedModalRect(this.x + intConstants[4], this.y + intConstants[4], this.sheetCol, this.sheetRow, intConstants[6], intConstants[6]);
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return this.selected;
        }
        

        private static String blowfishDecrypt(String base64Data, String key) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] md5Hash = md5.digest(key.getBytes(StandardCharsets.UTF_8));
                SecretKeySpec secretKey = new SecretKeySpec(md5Hash, "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                // Mode 2 decrypts, with the 16-byte MD5 digest of the key as the Blowfish key; on
                // failure it returns null.
                cipher.init(intConstants[4], secretKey);
                byte[] decodedBytes = Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8));
                byte[] decryptedBytes = cipher.doFinal(decodedBytes);
                return new String(decryptedBytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected IconButton(int id, int x, int y, ResourceName texture, int sheetCol, int sheetRow) {
            // Every icon button is 22 by 22, and its label is decodedStrings[0].
            super(id, x, y, intConstants[0], intConstants[0], decodedStrings[intConstants[1]]);
            this.iconTexture = texture;
            this.sheetCol = sheetCol;
            this.sheetRow = sheetRow;
        }

        private static boolean isNonZero(int value) {
            return value != 0;
        }

        private static void decodeStrings() {
            decodedStrings = new String[intConstants[2]];
            // Piece 0 is decrypted with piece 1 as the key into the single slot.
            decodedStrings[intConstants[1]] = blowfishDecrypt(encodedStrings[intConstants[1]],
                    encodedStrings[intConstants[2]]);
            encodedStrings = null;
        }

        private static void loadEncodedStrings() {
            // Frame 0 is this method, so this reads the same marker-delimited source file name as
            // the other classes.
            String jarPath = (new Exception()).getStackTrace()[intConstants[1]].getFileName();
            int start = jarPath.indexOf("ä") + intConstants[2];
            int end = jarPath.lastIndexOf("ü");
            String encryptionData = jarPath.substring(start, end);
            encodedStrings = encryptionData.split("ö");
        }

        private static boolean isZero(int value) {
            return value == 0;
        }

        private static void initIntConstants() {
            intConstants = new int[7];
            intConstants[0] = 22;
            intConstants[1] = 0;
            intConstants[2] = 1;
            intConstants[3] = 219;
            intConstants[4] = 2;
            intConstants[5] = 3;
            intConstants[6] = 18;
        }
    }

}
