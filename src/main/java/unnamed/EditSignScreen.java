/*
 * Editing screen for a sign tile entity that draws the sign in 3D with a blinking cursor on the
 * line being edited and lets the player type into its four lines. At class load, a static block
 * builds the integer table, pulls encrypted strings out of the source file name and decrypts them
 * into the title and button labels. initGui adds the done button and marks the sign not editable,
 * keyTyped rewrites the current line on each key, and updateScreen advances the tick count that
 * drawScreen uses for blinking. onGuiClosed sends the sign's position and lines to the network
 * handler, if there is one, and sets the sign editable again.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.input.Keyboard;

public class EditSignScreen extends GuiScreen
{
    private SignTileEntity tileSign;
    private Button doneButton;
    /**
     * Index of the line being edited; the masking in keyTyped keeps it between 0 and 3.
     */
    private int editLine;
    private static String[] encodedStrings;
    private static String[] decodedStrings;
    /**
     * Integer table that every other member reads, so it must be filled before anything else runs.
     */
    private static int[] constants;
    /**
     * Counts screen updates, one per updateScreen call, and drives the cursor blink in drawScreen.
     */
    private int tickCounter;

    static
    {
        // Order matters: the later steps index through constants, and decrypting needs
        // encodedStrings already loaded.
        initConstants();
        loadEncodedStrings();
        initDecodedStrings();
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        drawDefaultBackground();
        drawCenteredString(fontRenderer, Translations.translate(decodedStrings[constants[0]], new Object[constants[1]]), width / constants[2], constants[13], constants[14]);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.pushMatrix();
        GlStateManager.translate(width / constants[2], 0.0F, 50.0F);
        float size = 93.75F;
        // The negative scale on all axes together with the 180 degree turn about Y flips the model
        // so it faces the viewer.
        GlStateManager.scale(-size, -size, -size);
        GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
        Block block = tileSign.getBlock();

        if (isSameObject(block, Blocks.standingSign))
        {
            // The cached value is scaled by constants[15] and divided into sixteen steps to give
            // the standing sign's angle.
            float rotation = (tileSign.getCachedValue() * constants[15]) / 16.0F;
            GlStateManager.rotate(rotation, 0.0F, 1.0F, 0.0F);
            GlStateManager.translate(0.0F, -1.0625F, 0.0F);
        }
        else
        {
            int metadata = tileSign.getCachedValue();
            float rotationAngle = 0.0F;
            // Wall signs face by metadata: 2 gives 180 degrees, 4 gives 90, constants[16] gives
            // -90, and any other value leaves 0.
            if (isEqual(metadata, constants[2]))
            {
                rotationAngle = 180.0F;
            }
            if (isEqual(metadata, constants[4]))
            {
                rotationAngle = 90.0F;
            }
            if (isEqual(metadata, constants[16]))
            {
                rotationAngle = -90.0F;
            }
            GlStateManager.rotate(rotationAngle, 0.0F, 1.0F, 0.0F);
            GlStateManager.translate(0.0F, -1.0625F, 0.0F);
        }

        // constants[17] is 6 and constants[2] is 2, so the cursor shows for ticks 0 to 5, hides
        // for 6 to 11, and so on.
        if (isZero((tickCounter / constants[17]) % constants[2]))
        {
            tileSign.editLine = editLine;
        }
        WorldRenderer2.instance.renderEntityAt(tileSign, -0.5, -0.75, -0.5, 0.0F);
        // Resets the field to -1 right after rendering, so the tile only carries the cursor line
        // during this draw call.
        tileSign.editLine = constants[18];
        GlStateManager.popMatrix();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
    private static boolean isLessOrEqual(int first, int second) 
    {
        return first <= second;
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
        if (isEqual(keyCode, constants[6]))
        {
            editLine = (editLine - constants[0]) & constants[7];
        }
        if (!isNotEqual(keyCode, constants[8]) || !isNotEqual(keyCode, constants[9]) || isEqual(keyCode, constants[10]))
        {
            editLine = (editLine + constants[0]) & constants[7];
        }
        String line = tileSign.lines[editLine].getName();
        // Drops the last character only when the line is not empty, so an empty line never reaches
        // substring with a negative end.
        if (isEqual(keyCode, constants[11]) && isPositive(line.length()))
        {
            line = line.substring(constants[1], line.length() - constants[0]);
        }
        // A character is appended only if the filter accepts it and the new text is at most
        // constants[12] pixels wide; wider input is dropped.
        if (isNonZero(CharFilter.isAccepted(typedChar) ? 1 : 0) && isLessOrEqual(fontRenderer.getStringWidth(line + typedChar), constants[12]))
        {
            line = line + typedChar;
        }
        // The line is replaced on every key, including keys that changed nothing.
        tileSign.lines[editLine] = new EncryptedText(line);
        // Key code 1 runs the done button's action, as a click would.
        if (isEqual(keyCode, constants[0]))
        {
            actionPerformed(doneButton);
        }
    }

    public EditSignScreen(SignTileEntity tileSign)
    {
        this.tileSign = tileSign;
    }

    private static void initConstants()
    {
        constants = new int[20];
        constants[0] = " ".length();
        constants[1] = ((0x2C ^ 0x25) << (" ".length() << (" ".length() << " ".length())) ^ 51 + 12 - 40 + 108) & (0xDC ^ 0xB1 ^ (0x64 ^ 0x5B) << " ".length() ^ -" ".length());
        constants[2] = " ".length() << " ".length();
        constants[3] = (0x98 ^ 0x81) << (" ".length() << (" ".length()));
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = (0x44 ^ 0x4B) << "   ".length();
        constants[6] = (0x8A ^ 0x93) << "   ".length();
        constants[7] = "   ".length();
        constants[8] = (0x78 ^ 0x75) << (" ".length() << (" ".length() << " ".length()));
        constants[9] = (0x21 ^ 0x26) << (" ".length() << (" ".length()));
        constants[10] = (119 + 92 - 163 + 83 ^ (2 ^ 0x2B) << (" ".length() << (" ".length()))) << (" ".length() << (" ".length()));
        constants[11] = (0x44 ^ 0x43) << " ".length();
        constants[12] = (0x2E ^ 3) << (" ".length());
        constants[13] = (((0xA3 ^ 0xBA) << (" ".length() << (" ".length())) ^ (0x30 ^ 0x51)) << "   ".length());
        constants[14] = 2149366 + 16183368 - 4806413 + 3250894;
        constants[15] = (((0xEE ^ 0xC5) << " ".length() ^ (0xE3 ^ 0x98)) << "   ".length());
        constants[16] = 0x22 ^ 0x27;
        constants[17] = "   ".length() << " ".length();
        constants[18] = - " ".length();
        constants[19] = (" ".length() << "   ".length());
    }

    private static boolean isNotEqual(int first, int second) 
    {
        return first != second;
    }

    private static boolean isEqual(int first, int second) 
    {
        return first == second;
    }

    private static boolean isNonZero(int value) 
    {
        return value != 0;
    }

    private static String decryptDes(String encoded, String key)
    {
        try
        {
            // The 16-byte MD5 digest of the key is cut to constants[19], which is 8 bytes, as a
            // DES key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[19]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // On any failure the stack trace is printed and null is returned in place of the text.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNotNull(Object value) 
    {
        return value != null;
    }

    private static boolean isZero(int value) 
    {
        return value == 0;
    }

    private static void initDecodedStrings()
    {
        decodedStrings = new String[constants[2]];
        // Slot constants[1] is the Blowfish result of encodedStrings[constants[1]] keyed by
        // encodedStrings[1]; slot 1 is the DES result of entry 2 keyed by entry 3.
        decodedStrings[constants[1]] = decryptBlowfish(encodedStrings[constants[1]], encodedStrings[constants[0]]);
        decodedStrings[constants[0]] = decryptDes(encodedStrings[constants[2]], encodedStrings[constants[7]]);
        // The encoded strings are released once decrypted, so this method cannot run a second
        // time.
        encodedStrings = null;
    }

    @Override
    protected void actionPerformed(Button button)
    {
        // Clicks on a disabled button are ignored.
        if (isZero(button.enabled ? 1 : 0))
        {
            return;
        }
        if (isZero(button.componentId))
        {
            // A button with id 0 commits the sign through onLoad and then closes the screen by
            // showing no screen.
            tileSign.onLoad();
            this.mc.displayGuiScreen((GuiScreen) null);
        }
    }

    private static boolean isSameObject(Object value, Object other) 
    {
        return value == other;
    }

    // The encoded strings and their keys are packed into the source file name
    private static void loadEncodedStrings()
    {
        // Reads the file name from a stack frame of a new exception, so it depends on source file
        // names being kept in the class.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        // Takes the text after the first "ä" and before the last "ü" and splits it on "ö" into
        // encoded strings and keys.
        encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    @Override
    public void onGuiClosed()
    {
        Keyboard.enableRepeatEvents(constants[1] != 0);
        ClientPacketHandler netHandler = this.mc.getNetHandler();
        if (isNotNull(netHandler))
        {
            // The packet is sent only when a network handler exists; the sign is made editable
            // again either way.
            netHandler.sendPacket(new CloseWindowPacket(tileSign.getPosition(), tileSign.lines));
        }
        tileSign.setEditable(constants[0] != 0);
    }

    @Override
    public void updateScreen()
    {
        tickCounter += constants[0];
    }

    private static boolean isPositive(int value)
    {
        return value > 0;
    }

    @Override
    public void initGui()
    {
        buttonList.clear();
        Keyboard.enableRepeatEvents(constants[0] != 0);
        // The done button is centred horizontally, offset by constants[3], and sits constants[5]
        // below a quarter of the screen height; its label comes from decodedStrings[constants[1]].
        buttonList.add(doneButton = new Button(constants[1], width / constants[2] - constants[3], height / constants[4] + constants[5], Translations.translate(decodedStrings[constants[1]], new Object[constants[1]])));
        "".length();
        tileSign.setEditable(constants[1] != 0);
    }

    private static String decryptBlowfish(String encoded, String key)
    {
        try
        {
            // Blowfish uses the whole 16-byte MD5 digest of the key, while DES cuts it to 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
