/*
 * Draws a container screen for an EntityHorse: a centred background texture, optional chest and
 * armour slot panels chosen from the horse's state, the horse model turned toward the cursor, and
 * two text labels. The texture's resource name is the one string the static initializer decrypts.
 * initConstants must run before loadStringTable and initStrings because both index into ints.
 * drawScreen records the cursor, and drawContents reads that record to set the model's facing.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ItemSlotWidget extends SlotDragScreen {
    private float offsetX;
    private float offsetY;
    private Inventory inventory;
    private Inventory slot;
    private EntityHorse slotState;
    private static final ResourceName texture;

    public ItemSlotWidget(Inventory inventoryIn, Inventory slotIn, EntityHorse horseIn) {
        super(new ExtendedGridBuilder(inventoryIn, slotIn, horseIn, Minecraft.getMinecraft().thePlayer));
        inventory = inventoryIn;
        slot = slotIn;
        slotState = horseIn;
        // ints[0] is 0, so user input starts disabled.
        allowUserInput = ints[0] != 0;
    }

    @Override
    protected void drawContents(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        mc.getTextureManager().bindTexture(texture);
        // Halving the spare width centres the panel: with width 400 and xSize 176, i is 112.
        int i = (width - xSize) / ints[5];
        int j = (height - ySize) / ints[5];
        drawTexturedModalRect(i, j, ints[0], ints[0], xSize, ySize);

        // The 90 by 54 chest panel is copied from just below the background in the texture (v =
        // ySize). It appears only when hasChest is true.
        if (isNonZero(slotState.hasChest() ? 1 : 0)) {
            drawTexturedModalRect(i + ints[6], j + ints[7], ints[0], ySize, ints[8], ints[9]);
        }

        // The 18 by 18 armour slot is taken from 54 rows further down, beneath the chest panel's
        // texture area, and is drawn only when canWearArmor is true.
        if (isNonZero(slotState.canWearArmor() ? 1 : 0)) {
            drawTexturedModalRect(i + ints[10], j + ints[11], ints[0], ySize + ints[9], ints[12],
                    ints[12]);
        }

        // The model sits at (i+51, j+60) at scale 17. Its facing offsets are this anchor minus the
        // stored cursor, so the vertical term works out to j+25 minus offsetY.
        EntityPreviewWidget.drawEntity(i + ints[13], j + ints[14], ints[7],
                i + ints[13] - offsetX,
                j + ints[15] - ints[16] - offsetY, slotState);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Constant table used in place of integer literals.
    private static void initConstants() {
        ints = new int[18];
        ints[0] = 0;
        ints[1] = 8;
        ints[2] = 6;
        ints[3] = 4210752;
        ints[4] = 96;
        ints[5] = 2;
        ints[6] = 79;
        ints[7] = 17;
        ints[8] = 90;
        ints[9] = 54;
        ints[10] = 7;
        ints[11] = 35;
        ints[12] = 18;
        ints[13] = 51;
        ints[14] = 60;
        ints[15] = 75;
        ints[16] = 50;
        ints[17] = 1;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec
                    keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[1]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE. Any failure prints the stack trace and returns null
            // instead of throwing.
            cipher.init(ints[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void drawDragLayer(int mouseX, int mouseY) {
        fontRenderer.drawString(slot.getDisplayName(), ints[1], ints[2], ints[3]);
        // The lower label's y is ySize minus 94, so it sits 94 pixels above the panel's bottom
        // edge.
        fontRenderer.drawString(inventory.getDisplayName(), ints[1], ySize - ints[4] + ints[5], ints[3]);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // These keep the cursor from the latest drawScreen call for drawContents, which uses them
        // rather than its own mouse parameters to turn the model.
        offsetX = mouseX;
        offsetY = mouseY;
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    // Encoded strings and their keys are read from the source file name, between 'ä' and 'ü', separated by 'ö'.
    private static void loadStringTable() {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // Frame 0 is this method, so the name read is this class's recorded source file. If the
        // name lacks 'ä' or 'ü', substring throws and class initialisation fails.
        String fileName = stackTrace[ints[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("ä") + ints[17], fileName.lastIndexOf("ü")).split("ö");
    }

    static {
        initConstants();
        loadStringTable();
        initStrings();
        texture = new ResourceName(ItemSlotWidget.strings[ItemSlotWidget.ints[0]]);
    }

    private static String[] strings;
    private static int[] ints;
    private static String[] encodedStrings;

    private static void initStrings() {
        strings = new String[ints[17]];
        strings[ints[0]] = decryptDes(encodedStrings[ints[0]], encodedStrings[ints[17]]);
        // Clearing the encoded table leaves only the decrypted result reachable.
        encodedStrings = null;
    }
}
