/*
 * Draws a container screen 133 pixels tall for a player inventory and a second inventory: a
 * centred background texture and two text labels. The texture name is one string decrypted once in
 * the static initializer. That initializer fills ints first, because loadStringTable and
 * initStrings both index into it. Unlike ItemSlotWidget, this class decrypts with Blowfish.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ResourceSlotWidget extends SlotDragScreen {
    private Inventory slot;
    private Inventory inventory;
    private static final ResourceName texture;

    @Override
    protected void drawDragLayer(int mouseX, int mouseY) {
        // The second label's y is ySize minus 96 plus 2: with ySize 133 that is 39.
        fontRenderer.drawString(slot.getDisplayName(), ints[2], ints[3], ints[4]);
        fontRenderer.drawString(inventory.getDisplayName(), ints[2], ySize - ints[5] + ints[6], ints[4]);
    }

    @Override
    protected void drawContents(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        mc.getTextureManager().bindTexture(texture);
        // Halving the spare width and height centres the panel: with height 300 and ySize 133, j
        // is 83.
        int i = (width - xSize) / ints[6];
        int j = (height - ySize) / ints[6];
        drawTexturedModalRect(i, j, ints[0], ints[0], xSize, ySize);
    }

    public ResourceSlotWidget(PlayerInventory playerInventory, Inventory slotIn) {
        super(new GridBuilder(playerInventory, slotIn, Minecraft.getMinecraft().thePlayer));
        inventory = playerInventory;
        slot = slotIn;
        // ints[0] is 0, so user input starts disabled.
        allowUserInput = ints[0] != 0;
        // The lower label's y in drawDragLayer derives from this value.
        ySize = ints[1];
    }

    // Constant table used in place of integer literals.
    private static void initConstants() {
        ints = new int[8];
        ints[0] = 0;
        ints[1] = 133;
        ints[2] = 8;
        ints[3] = 6;
        ints[4] = 4210752;
        ints[5] = 96;
        ints[6] = 2;
        ints[7] = 1;
    }

    private static void initStrings() {
        names = new String[ints[7]];
        // encodedNames[0] is the ciphertext and encodedNames[1] is its key. The encoded table is
        // dropped afterwards, leaving only the decrypted name.
        names[ints[0]] = decryptBlowfish(encodedNames[ints[0]], encodedNames[ints[7]]);
        encodedNames = null;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // The full 16-byte MD5 digest of the key string becomes the Blowfish key, with no
            // truncation.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE. On any error the stack trace is printed and null is
            // returned.
            cipher.init(ints[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        initConstants();
        loadStringTable();
        initStrings();
        texture = new ResourceName(ResourceSlotWidget.names[ResourceSlotWidget.ints[0]]);
    }

    private static String[] names;
    private static int[] ints;
    private static String[] encodedNames;

    // Encoded strings and their keys are read from the source file name, between 'ä' and 'ü', separated by 'ö'.
    private static void loadStringTable() {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // Frame 0 is this method, so the name is this class's recorded source file. Without both
        // markers, substring throws and class initialisation fails.
        String fileName = stackTrace[ints[0]].getFileName();
        encodedNames = fileName.substring(fileName.indexOf("ä") + ints[7], fileName.lastIndexOf("ü")).split("ö");
    }
}
