/*
 * Draws a 20 by 20 textured button that shifts its texture row down by the button height while the
 * mouse is inside it, with a label string decrypted once at class load. The static block must run
 * in order: the integer table first, since every later step indexes it; then the encrypted pieces
 * are read from the source file name; then the label is decrypted and the pieces are dropped.
 * Rendering reads only the shared integer table and the fields inherited from Button.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class HoverButton extends Button {
    /**
     * Pieces split from the file name: index 0 is the ciphertext and index 1 its key.
     */
    private static String[] encryptedStrings;

    private static boolean isZero(int v) {
        return v == 0;
    }
    private static boolean isAtLeast(int value, int bound) {
        return value >= bound;
    }

    private static boolean isNonZero(int v) {
        return v != 0;
    }
    private static boolean isLessThan(int value, int bound) {
        return value < bound;
    }

    @Override
    public void render(Minecraft mc, int mouseX, int mouseY) {
        // An invisible button returns before binding any texture.
        if (isZero(visible ? 1 : 0)) {
            return;
        }

        mc.getTextureManager().bindTexture(texture);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);

        int state;
        // The hit test is half-open: the left and top edges count as inside, but x + width and y +
        // height do not; with x 10 and width 20, mouseX 10 through 29 hits.
        if (isAtLeast(mouseX, x)
                && isAtLeast(mouseY, y)
                && isLessThan(mouseX, x + width)
                && isLessThan(mouseY, y + height)) {
            // state is 1 when hovered and 0 otherwise.
            state = intConstants[2];
        } else {
            state = intConstants[1];
        }

        // The base texture row is 106; hovering adds height, e.g. 126 for the 20-pixel button the
        // constructor makes.
        int textureY = intConstants[3];

        if (isNonZero(state)) {
            textureY = textureY + height;
        }

        // select button color through texture
        drawTexturedModalRect(x, y, intConstants[1], textureY, width, height);
    }

    public HoverButton(int id, int x, int y) {
        // Width and height are both 20, and the label is the single decrypted string, which class
        // initialisation has filled before any constructor runs.
        super(id, x, y, intConstants[0], intConstants[0], strings[intConstants[1]]);
    }

    private static int[] intConstants;
    private static String[] strings;

    // The encrypted strings and their keys are stored in this class's source file name
    private static void initStringSource() {
        // Frame 0 is this method's own frame, so its file name is the source file attribute of
        // this class.
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        // Keeps the text after the first ä and before the last ü; with no ü, lastIndexOf gives -1,
        // substring throws and the class fails to initialise.
        String final_String_SO = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü"));
        encryptedStrings = final_String_SO.split("ö");
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = (0x8d ^ 0x88) << (" ".length() << " ".length());
        intConstants[1] = (171 + 77 - 121 + 100 ^ (0x5b ^ 0x6a) << (" ".length() << " ".length())) << " ".length()
                & (((0x24 ^ 0x31) << "   ".length() ^ 128 + 94 - 99 + 20) << " ".length() ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = (12 + 30 - -43 + 72 ^ (0xd2 ^ 0xc7) << "   ".length()) << " ".length();
        intConstants[4] = " ".length() << "   ".length();
        intConstants[5] = " ".length() << " ".length();
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest of the key string, the length DES
            // requires.
            javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), intConstants[4]), "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();

            // On any failure the result is null, which then becomes the button label.
            return null;
        }
    }

    private static void initStringTable() {
        // One entry, at index 0, holding the decrypted label.
        strings = new String[intConstants[2]];
        strings[intConstants[1]] = decryptDes(encryptedStrings[intConstants[1]], encryptedStrings[intConstants[2]]);
        encryptedStrings = null;
    }

    static {
        initIntConstants();
        initStringSource();
        initStringTable();
    }
}
