/*
 * Draws a sign block entity and its text. It first places and turns the model, using one path for
 * the standing sign block and another for every other block, then binds either a breaking-stage
 * texture or the default texture. It renders the model and, when no breaking stage is given, draws
 * each non-null text line centred on the board. The default texture name and the edit-line markers
 * come from tables that the static initializer builds once, in a fixed order: the integer table,
 * then the split parts, then the decrypted strings. Each matrix push in render is matched by a pop
 * under the same condition, so the GL matrix stacks stay balanced.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL11;

public class WallBlockRenderer extends BlockEntityRenderer<SignTileEntity> {

    /**
     * One model instance is shared by all render calls, so its body visibility flag is reset on
     * every call before rendering.
     */
    private final StaticHeadBodyModel model = new StaticHeadBodyModel();
    /**
     * Assigned only in the static block, after decodedStrings exists, because its name is read
     * from that table.
     */
    private static final ResourceName defaultTexture;

    /**
     * The outer pushMatrix here is undone by the popMatrix near the end, so every path that
     * reaches the end leaves the modelview stack as it found it.
     */
    @Override
    public void render(final SignTileEntity sign, final double x, final double y, final double z, final float partialTicks, final int destroyStage) {
        final Block block = sign.getBlock();
        GlStateManager.pushMatrix();
        // Shared factor for the model offset, the model scale and the text scale. Changing it
        // moves and resizes both the board and the lettering.
        float scale = 0.6666667f;
        // Blocks are compared by identity, so only the exact standingSign instance takes this
        // branch. Any other block is treated as the wall form.
        if (isSame(block, Blocks.standingSign)) {
            GlStateManager.translate((float) x + 0.5f, (float) y + 0.75f * scale, (float) z + 0.5f);
            // The cached value is scaled by intConstants[0] and divided by 16, turning a step
            // count into degrees of yaw about the vertical axis.
            final float angle = sign.getCachedValue() * WallBlockRenderer.intConstants[0] / 16.0f;
            GlStateManager.rotate(-angle, 0.0f, 1.0f, 0.0f);
            this.model.body.visible = (WallBlockRenderer.intConstants[1] != 0);
            "".length();
            if (null != null) {
                return;
            }
        }
        else {
            // The cached value is checked against three constants in turn. If none of them
            // matches, rotation stays 0.
            final int cachedValue = sign.getCachedValue();
            float rotation = 0.0f;
            if (isEqual(cachedValue, WallBlockRenderer.intConstants[2])) {
                rotation = 180.0f;
            }
            if (isEqual(cachedValue, WallBlockRenderer.intConstants[3])) {
                rotation = 90.0f;
            }
            if (isEqual(cachedValue, WallBlockRenderer.intConstants[4])) {
                rotation = -90.0f;
            }
            GlStateManager.translate((float) x + 0.5f, (float) y + 0.75f * scale, (float) z + 0.5f);
            GlStateManager.rotate(-rotation, 0.0f, 1.0f, 0.0f);
            // Moves the board off the block centre toward one face after the turn has been
            // applied, so the shift follows the chosen facing.
            GlStateManager.translate(0.0f, -0.3125f, -0.4375f);
            this.model.body.visible = (WallBlockRenderer.intConstants[5] != 0);
        }
        // A non-negative destroyStage is used directly as an index into TEXTURES, so it must be
        // below that array's length.
        if (isNonNegative(destroyStage)) {
            this.bindTexture(TEXTURES[destroyStage]);
            // Switches to the matrix mode held in intConstants[6] and pushes a scaled copy there.
            // The matching pop at the end checks the same condition, so the two must stay in sync.
            GlStateManager.matrixMode(WallBlockRenderer.intConstants[6]);
            GlStateManager.pushMatrix();
            GlStateManager.scale(4.0f, 2.0f, 1.0f);
            GlStateManager.translate(0.0625f, 0.0625f, 0.0625f);
            GlStateManager.matrixMode(WallBlockRenderer.intConstants[7]);
            "".length();
            if (" ".length() == 0) {
                return;
            }
        }
        else {
            this.bindTexture(WallBlockRenderer.defaultTexture);
        }
        GlStateManager.enableRescaleNormal();
        GlStateManager.pushMatrix();
        // The negative Y and Z scale flip the model into block space. The push and pop keep this
        // flip away from the text transform that follows.
        GlStateManager.scale(scale, -scale, -scale);
        this.model.render();
        GlStateManager.popMatrix();
        final FontRenderer2 state = this.getState();
        // Text is drawn at 1/64 of the model scale, so font units become small fractions of a
        // block.
        final float textScale = 0.015625f * scale;
        GlStateManager.translate(0.0f, 0.5f * scale, 0.07f * scale);
        GlStateManager.scale(textScale, -textScale, textScale);
        GL11.glNormal3f(0.0f, 0.0f, -1.0f * textScale);
        // The depth mask is set from intConstants[5] while the lines are drawn and set from
        // intConstants[1] again at the end.
        GlStateManager.depthMask(WallBlockRenderer.intConstants[5] != 0);
        final int textColor = WallBlockRenderer.intConstants[5];
        // Text is skipped while a breaking stage is drawn, so the overlay covers only the board.
        if (isNegative(destroyStage)) {
            int lineIndex = WallBlockRenderer.intConstants[5];
            while (isLessThan(lineIndex, sign.lines.length)) {
                // Null lines are skipped, but lineIndex still advances, so later lines keep their
                // vertical slots.
                if (isNull(sign.lines[lineIndex])) {
                    "".length();
                    if (((0x94 ^ 0xab) & ~(0x86 ^ 0xb9)) < -" ".length()) {
                        return;
                    }
                }
                else {
                    final Term line = sign.lines[lineIndex];
                    // The line is wrapped to the width in intConstants[8]. Only the first wrapped
                    // piece is shown; the rest is dropped.
                    final List<Term> wrapLines = LineWrapper.wrapLines(line, WallBlockRenderer.intConstants[8], state, WallBlockRenderer.intConstants[5] != 0, WallBlockRenderer.intConstants[1] != 0);
                    String firstLine;
                    if (isNotNull(wrapLines) && isPositive(wrapLines.size())) {
                        firstLine = wrapLines.get(WallBlockRenderer.intConstants[5]).getValue();
                        "".length();
                        if (" ".length() << " ".length() <= 0) {
                            return;
                        }
                    }
                    else {
                        // An empty or null wrap result falls back to decodedStrings entry
                        // intConstants[5] instead of the line's own text.
                        firstLine = WallBlockRenderer.decodedStrings[WallBlockRenderer.intConstants[5]];
                    }
                    String text = firstLine;
                    // On the line being edited, the text is wrapped in the two marker strings from
                    // decodedStrings before it is measured, so the centring includes the markers.
                    if (isEqual(lineIndex, sign.editLine)) {
                        text = String.valueOf(new StringBuilder().append(WallBlockRenderer.decodedStrings[WallBlockRenderer.intConstants[1]]).append(text).append(WallBlockRenderer.decodedStrings[WallBlockRenderer.intConstants[2]]));
                        // X is minus the width divided by intConstants[2], which centres the text
                        // on the origin. Y puts line lineIndex intConstants[9] units down, minus
                        // an offset that grows with the number of lines.
                        state.drawString(text, -state.getStringWidth(text) / WallBlockRenderer.intConstants[2], lineIndex * WallBlockRenderer.intConstants[9] - sign.lines.length * WallBlockRenderer.intConstants[4], textColor);
                        "".length();
                        "".length();
                        if (-" ".length() >= " ".length() << " ".length()) {
                            return;
                        }
                    }
                    else {
                        state.drawString(text, -state.getStringWidth(text) / WallBlockRenderer.intConstants[2], lineIndex * WallBlockRenderer.intConstants[9] - sign.lines.length * WallBlockRenderer.intConstants[4], textColor);
                        "".length();
                    }
                }
                ++lineIndex;
                "".length();
                if ((0x3f ^ 0x3a) == 0) {
                    return;
                }
            }
        }
        GlStateManager.depthMask(WallBlockRenderer.intConstants[1] != 0);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.popMatrix();
        // Pops the texture-mode matrix pushed in the breaking-stage branch and returns to the mode
        // in intConstants[7].
        if (isNonNegative(destroyStage)) {
            GlStateManager.matrixMode(WallBlockRenderer.intConstants[6]);
            GlStateManager.popMatrix();
            GlStateManager.matrixMode(WallBlockRenderer.intConstants[7]);
        }
    }
    
    /**
     * These small predicates wrap plain comparisons and behave exactly like the operators they
     * contain.
     */
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    /**
     * Holds the raw encoded and key parts only between the two init steps. It is set to null once
     * decoding is done.
     */
    private static String[] splitParts;
    private static String[] decodedStrings;
    private static int[] intConstants;
    
    // The encrypted string table is carried in this class's source file name.
    private static void initSplitStrings() {
        // Stack frame intConstants[5] supplies the file name. The text between the first marker
        // and the last marker is split on a third marker into alternating data and key parts.
        final String fileName = new Exception().getStackTrace()[WallBlockRenderer.intConstants[5]].getFileName();
        WallBlockRenderer.splitParts = fileName.substring(fileName.indexOf("\u00e4") + WallBlockRenderer.intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    /**
     * Each entry is decrypted from one data part and one key part, picked by index. A failed
     * decryption leaves a null in the table, and that null reaches callers such as the
     * ResourceName built in the static block.
     */
    private static void initDecodedStrings() {
        WallBlockRenderer.decodedStrings = new String[WallBlockRenderer.intConstants[3]];
        WallBlockRenderer.decodedStrings[WallBlockRenderer.intConstants[5]] = decryptBlowfish(WallBlockRenderer.splitParts[WallBlockRenderer.intConstants[5]], WallBlockRenderer.splitParts[WallBlockRenderer.intConstants[1]]);
        WallBlockRenderer.decodedStrings[WallBlockRenderer.intConstants[1]] = decryptBlowfish(WallBlockRenderer.splitParts[WallBlockRenderer.intConstants[2]], WallBlockRenderer.splitParts[WallBlockRenderer.intConstants[10]]);
        WallBlockRenderer.decodedStrings[WallBlockRenderer.intConstants[2]] = decryptDes(WallBlockRenderer.splitParts[WallBlockRenderer.intConstants[3]], WallBlockRenderer.splitParts[WallBlockRenderer.intConstants[4]]);
        WallBlockRenderer.decodedStrings[WallBlockRenderer.intConstants[10]] = decryptBlowfish(WallBlockRenderer.splitParts[WallBlockRenderer.intConstants[11]], WallBlockRenderer.splitParts[WallBlockRenderer.intConstants[12]]);
        WallBlockRenderer.splitParts = null;
    }
    
    private static void initIntConstants() {
        // Must run before the other initializers, since they index both this table and the arrays
        // they size with it.
        WallBlockRenderer.intConstants = new int[14];
        WallBlockRenderer.intConstants[0] = (125 + 118 - 122 + 14 ^ (0x5e ^ 0xb) << " ".length()) << "   ".length();
        WallBlockRenderer.intConstants[1] = " ".length();
        WallBlockRenderer.intConstants[2] = " ".length() << " ".length();
        WallBlockRenderer.intConstants[3] = " ".length() << (" ".length() << " ".length());
        WallBlockRenderer.intConstants[4] = 116 + 29 - -8 + 10 ^ (0x16 ^ 0x45) << " ".length();
        WallBlockRenderer.intConstants[5] = ((0x76 ^ 0x57) << " ".length() ^ (0xe2 ^ 0xa5))
                << (" ".length() << (" ".length() << " ".length())) & ((29 + 98 - 22 + 40
                ^ (0x57 ^ 0x72) << (" ".length() << " ".length())) << (" ".length() << (" ".length() << " ".length()))
                ^ -" ".length());
        WallBlockRenderer.intConstants[6] = 1772 + 2858 - 3990 + 2305 << " ".length();
        WallBlockRenderer.intConstants[7] = (0x33 ^ 0x24) << (" ".length() << "   ".length());
        WallBlockRenderer.intConstants[8] = (0xc8 ^ 0xa9 ^ (0x7e ^ 0x6d) << (" ".length() << " ".length())) << " ".length();
        WallBlockRenderer.intConstants[9] = ((0xda ^ 0x87) << " ".length() ^ 40 + 53 - -46 + 52) << " ".length();
        WallBlockRenderer.intConstants[10] = "   ".length();
        WallBlockRenderer.intConstants[11] = "   ".length() << " ".length();
        WallBlockRenderer.intConstants[12] = 0x65 ^ 0x16 ^ (0x4d ^ 0x50) << (" ".length() << " ".length());
        WallBlockRenderer.intConstants[13] = " ".length() << "   ".length();
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            // The key is the MD5 digest of s2 cut to intConstants[13] bytes. The cipher opmode
            // comes from intConstants[2], and the input is Base64 text decoded to bytes before the
            // cipher runs.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), WallBlockRenderer.intConstants[13]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(WallBlockRenderer.intConstants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, whether bad Base64, a wrong key or a padding error, prints the stack
            // trace and yields null instead of throwing.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // Unlike the DES path, the full MD5 digest is used as the key, with no truncation.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(WallBlockRenderer.intConstants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    static {
        // Order matters: initSplitStrings and initDecodedStrings both read intConstants, and
        // defaultTexture needs decodedStrings to be filled.
        initIntConstants();
        initSplitStrings();
        initDecodedStrings();
        defaultTexture = new ResourceName(WallBlockRenderer.decodedStrings[WallBlockRenderer.intConstants[10]]);
    }
}
