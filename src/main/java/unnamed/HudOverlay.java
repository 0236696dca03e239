package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HudOverlay {

    /**
     * Fade level driven by tick and kept within 0 to 1 while streaming; drawing turns it into
     * opacity 0.65 + 0.35 * alpha, so alpha 0 draws at 0.65 and alpha 1 draws fully opaque.
     */
    private float alpha = 1.0F;

    /**
     * Pieces split out of a stack frame's file name by initSourceParts; initStrings reads them and
     * then sets the array to null.
     */
    private static String[] encodedParts;

    /**
     * Filled by initStrings: the entry at constants[1] is the prefix for the viewer-count label,
     * and the entry at constants[0] is the name passed to ResourceName for the icon texture.
     */
    private static String[] decodedStrings;

    /**
     * Safe to read constants here because the static block has filled the array before any
     * constructor runs; tick multiplies this by constants[9] to reverse the fade.
     */
    private int fadeDirection = constants[0];

    private static int[] constants;

    private final Minecraft game;
    private static final ResourceName iconTexture;

    private static boolean isLessThan(int value, int other) {
        return value < other;
    }

    /**
     * Returns -1, 0 or 1; if either value is NaN both tests fail, so the result is 1.
     */
    private static int compareFloats(float first, float second) {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    /**
     * Must run before everything else in the static block, since every other method reads values
     * from this array.
     */
    private static void initConstants() {
        constants = new int[12];
        constants[0] = " ".length();
        constants[1] = (0x20 ^ 0x33) & ~(0xa ^ 0x19);
        constants[2] = ((0xac ^ 0xbf) << (" ".length() << " ".length()) ^ (0xf8 ^ 0xb1))
                << (" ".length() << " ".length());
        constants[3] = 46 + 37 - -48 + 16 ^ (0x20 ^ 5) << (" ".length() << " ".length());
        constants[4] = (1741384 + 385473 - 1020755 + 1176273 << " ".length())
                + (3135121 + 1214220 - 4248647 + 3215335 << " ".length())
                - (2058987 + 4011279 - 3039609 + 1223484 << " ".length()) + (213756 + 19591 - -5389268 + 8466074);
        constants[5] = (0xae ^ 0xb3) << (" ".length() << " ".length()) ^ (0xcd ^ 0xa8);
        constants[6] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[7] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[8] = " ".length() << (0x85 ^ 0x80);
        // " ".length() is 1, so this is -1, the factor tick uses to reverse fadeDirection.
        constants[9] = -" ".length();
        constants[10] = " ".length() << " ".length();
        constants[11] = "   ".length();
    }

    /**
     * The key is the 16-byte MD5 digest of keyString, and the input is Base64-decoded before the
     * cipher runs in the mode held in constants[10]. Any failure prints the stack trace and
     * returns null, leaving that decodedStrings entry null.
     */
    private static String decryptBlowfish(String encrypted, String keyString) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(keyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[10], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void renderOverlay(int x, int y) {
        // Nothing is drawn unless the Twitch listener reports a stream in progress.
        if (isNonZero(this.game.getTwitchListener().isStreaming() ? 1 : 0)) {
            GlStateManager.enableBlend();
            int future = this.game.getTwitchListener().getViewerCount();
            // The label and its background appear only when the viewer count is above zero; the
            // icons are drawn either way.
            if (isPositive(future)) {
                String label = String.valueOf(new StringBuilder().append(decodedStrings[constants[1]]).append(future));
                int labelWidth = this.game.fontRenderer.getStringWidth(label);
                int padding = constants[2];
                // The box ends at x on the right and reaches one pixel past the label on the left,
                // so the text drawn at x - labelWidth has a margin.
                int left = x - labelWidth - constants[0];
                int bottom = y + constants[2] - constants[0];
                int right = x;
                int top = y + constants[2] + this.game.fontRenderer.fontHeight
                        - constants[0];
                GlStateManager.disableTexture2D();
                Tessellator2 tessellator2 = Tessellator2.getInstance();
                VertexBuffer worldRenderer = tessellator2.getBuffer();
                // Half the icon opacity: alpha 1 gives 0.5 and alpha 0 gives 0.325, so the
                // background pulses along with the icons.
                GlStateManager.color(0.0f, 0.0f, 0.0f, (0.65f + 0.35000002f * this.alpha) / 2.0f);
                worldRenderer.beginDrawing(constants[3], RenderStates.stateGroupEpsilon);
                worldRenderer.putPosition(left, top,
                        0.0).nextVertex();
                worldRenderer.putPosition(right, top,
                        0.0).nextVertex();
                worldRenderer.putPosition(right, bottom,
                        0.0).nextVertex();
                worldRenderer.putPosition(left, bottom,
                        0.0).nextVertex();
                tessellator2.draw();
                // Texturing is turned back on because the font renderer draws from a glyph
                // texture.
                GlStateManager.enableTexture2D();
                this.game.fontRenderer.drawString(label,
                        x - labelWidth,
                        y + constants[2], constants[4]);
            }
            // Both icons use the same vertical texture scale; the last argument shifts each one
            // left by its own amount so they sit side by side.
            this.drawIcon(x, y, this.getPhaseOffset(), constants[1]);
            this.drawIcon(x, y, this.getIconOffset(), constants[5]);
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at the same
     * position modulo the key length. With key "ab", characters 0 to 3 use a, b, a, b. An empty
     * key makes the modulo throw ArithmeticException.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        int index = constants[1];
        while (isLessThan(index, length)) {
            char c = encodedChars[index];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(result);
    }

    private static int compareFloatsDescending(float first, float second) {
        // Returns 1 only when first is strictly greater; a NaN gives -1.
        return first > second ? 1 : (first == second ? 0 : -1);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private int getPhaseOffset() {
        // Chooses the texture row for the first icon based on whether the stream is paused.
        return isNonZero(this.game.getTwitchListener().isStreamPaused() ? 1 : 0) ? constants[6] : constants[1];
    }

    /**
     * Expected once per tick. While streaming, alpha moves 0.025 per call and bounces at 0 and 1:
     * from 1 with direction 1 it reaches 1.025, which clamps to 1 and reverses, so a full sweep
     * down takes 40 calls. With no stream the fade resets.
     */
    public void tick() {
        if (isNonZero(this.game.getTwitchListener().isStreaming() ? 1 : 0)) {
            this.alpha += 0.025F * this.fadeDirection;
            if (isNegative(compareFloats(this.alpha, 0.0F))) {
                this.fadeDirection *= constants[9];
                this.alpha = 0.0F;
            } else if (isPositive(compareFloatsDescending(this.alpha, 1.0F))) {
                this.fadeDirection *= constants[9];
                this.alpha = 1.0F;
            }
        } else {
            this.alpha = 1.0F;
            this.fadeDirection = constants[0];
        }
    }

    private int getIconOffset() {
        // Chooses the texture row for the second icon based on whether playback is muted.
        return isNonZero(this.game.getTwitchListener().isPlaybackMuted() ? 1 : 0) ? constants[7] : constants[8];
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    public HudOverlay(Minecraft game) {
        this.game = game;
    }

    private static void initSourceParts() {
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[0],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    /**
     * Draws a square quad whose right edge is at x - size. The V range starts at offset and spans
     * constants[6] units, each unit 1/64 of the texture height, so offset 0 covers the top rows
     * and U covers the full width.
     */
    private void drawIcon(int x, int y, int offset, int size) {
        GlStateManager.color(1.0f, 1.0f, 1.0f, 0.65f + 0.35000002f * this.alpha);
        this.game.getTextureManager().bindTexture(iconTexture);
        // Despite the name, this is the z depth for every vertex.
        float bottom = 150.0f;
        float leftU = 0.0f;
        float topV = (float) offset * 0.015625f;
        float rightU = 1.0f;
        float bottomV = (float) (offset + constants[6]) * 0.015625f;
        Tessellator2 tessellator2 = Tessellator2.getInstance();
        VertexBuffer worldRenderer = tessellator2.getBuffer();
        worldRenderer.beginDrawing(constants[3], RenderStates.stateGroupEta);
        worldRenderer.putPosition((double) (x - constants[6] - size),
                (double) (y + constants[6]),
                (double) bottom).putXY(leftU, bottomV).nextVertex();
        worldRenderer.putPosition((double) (x - size),
                (double) (y + constants[6]),
                (double) bottom).putXY(rightU, bottomV).nextVertex();
        worldRenderer.putPosition((double) (x - size),
                (double) (y + constants[1]),
                (double) bottom).putXY(rightU, topV).nextVertex();
        worldRenderer.putPosition((double) (x - constants[6] - size),
                (double) (y + constants[1]),
                (double) bottom).putXY(leftU, topV).nextVertex();
        tessellator2.draw();
        // Resets the colour so that later drawing is not left semi-transparent.
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Needs encodedParts to hold at least the four indexed pieces, and must run after
     * initSourceParts; the parts are released afterwards.
     */
    private static void initStrings() {
        decodedStrings = new String[constants[10]];
        decodedStrings[constants[1]] = decryptBlowfish(encodedParts[constants[1]],
                encodedParts[constants[0]]);
        decodedStrings[constants[0]] = xorDecode(encodedParts[constants[10]],
                encodedParts[constants[11]]);
        encodedParts = null;
    }

    static {
        HudOverlay.initConstants();
        HudOverlay.initSourceParts();
        HudOverlay.initStrings();
        // Runs last, because the texture name is one of the strings decoded just above.
        iconTexture = new ResourceName(decodedStrings[constants[0]]);
    }
}
