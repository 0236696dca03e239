/*
 * Renders an InventoryTile as a stack of animated columns, one segment per snapshot, each segment
 * an opaque rotating inner beam plus a translucent square outer shell tinted with the snapshot's
 * colours. The static block fills constants90 first, because every later step indexes into it. It
 * then splits the source file name of a stack frame into snippets and runs one snippet through
 * Blowfish, keyed by the MD5 digest of another, to get the beam texture's name. render reads the
 * tile's progress and snapshots on every call and changes GL state around two draw batches per
 * segment.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL11;

/**
 * Every GL argument and array index used here comes from constants90, so the class only works
 * after the static initializer has run to completion.
 */
public class SlimeRenderer extends BlockEntityRenderer<InventoryTile>
{
    /**
     * Holds the output of decryptStrings; only the slot at constants90[1] is ever written.
     */
    private static String[] decryptedStrings;
    private static final ResourceName beamTexture;
    /**
     * Filled by loadSnippets and cleared by decryptStrings once the one decoded string has been
     * produced.
     */
    private static String[] snippets;
    /**
     * Lookup table of int arguments, written only by initConstants.
     */
    private static int[] constants90;
    
    static {
        // The order matters: loadSnippets and decryptStrings both index constants90, and
        // decryptStrings reads the snippets that loadSnippets produces.
        initConstants();
        loadSnippets();
        decryptStrings();
        // If decrypt failed and returned null, the ResourceName is built from that null value.
        beamTexture = new ResourceName(SlimeRenderer.decryptedStrings[SlimeRenderer.constants90[1]]);
    }
    
    private static void decryptStrings() {
        // The array length and the index of the filled slot both come from constants90, so they
        // stay consistent only while initConstants is unchanged.
        SlimeRenderer.decryptedStrings = new String[SlimeRenderer.constants90[5]];
        // The snippet at index constants90[1] is the encoded text, and the one at constants90[5]
        // is the secret.
        SlimeRenderer.decryptedStrings[SlimeRenderer.constants90[1]] = decrypt(SlimeRenderer.snippets[SlimeRenderer.constants90[1]], SlimeRenderer.snippets[SlimeRenderer.constants90[5]]);
        SlimeRenderer.snippets = null;
    }
    
    @Override
    public boolean isActive() {
        // The result depends only on constants90[5] and not on any tile state.
        return SlimeRenderer.constants90[5] != 0;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Works like Float.compare for ordinary values, but a NaN input makes both tests false and
     * yields -1. A NaN progress therefore draws nothing.
     */
    private static int compare(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    @Override
    public void render(final InventoryTile controller, final double x, final double y, final double z, final float tick, final int stage) {
        final float percentageFilledInUnit = controller.getProgress();
        // This is set before the progress check, so it also applies when nothing is drawn.
        GlStateManager.alphaFunc(SlimeRenderer.constants90[0], 0.1f);
        // Drawing happens only when progress is strictly greater than 0.0f. Fog is disabled here
        // and re-enabled after the loop, so both changes sit inside this branch.
        if (isPositive(compare(percentageFilledInUnit, 0.0f))) {
            final Tessellator2 instance = Tessellator2.getInstance();
            final VertexBuffer builder = instance.getBuffer();
            GlStateManager.disableFog();
            final List<InventoryTile.Snapshot> fluidFrames = controller.getSnapshots();
            // lastAdded is the base height of the current segment, and it accumulates snapshot
            // counts across iterations.
            int lastAdded = SlimeRenderer.constants90[1];
            int i = SlimeRenderer.constants90[1];
            while (isLess(i, fluidFrames.size())) {
                final InventoryTile.Snapshot frame = fluidFrames.get(i);
                // A segment spans lastAdded to lastAdded plus its count. With counts 2 and then 3,
                // the second segment starts 2 blocks above the first's base and ends 3 blocks
                // higher.
                final int thisLevel = lastAdded + frame.getCount();
                bindTexture(SlimeRenderer.beamTexture);
                // Repeat wrapping lets V coordinates outside 0..1 tile the texture along tall
                // segments.
                GL11.glTexParameterf(SlimeRenderer.constants90[2], SlimeRenderer.constants90[3], GL11.GL_REPEAT);
                GL11.glTexParameterf(SlimeRenderer.constants90[2], SlimeRenderer.constants90[4], GL11.GL_REPEAT);
                GlStateManager.disableLighting();
                GlStateManager.disableCull();
                // The inner beam is drawn without blending and with alpha 1.0, so it appears
                // solid.
                GlStateManager.disableBlend();
                GlStateManager.depthMask(SlimeRenderer.constants90[5] != 0);
                GlStateManager.blendFuncSeparate(SlimeRenderer.constants90[6], SlimeRenderer.constants90[5], SlimeRenderer.constants90[5], SlimeRenderer.constants90[1]);
                // Partial tick is added to world time so the animation moves smoothly between
                // ticks.
                final double ticks = (double) controller.getWorld().getTotalWorldTime() + tick;
                // This scroll offset changes with ticks, which makes the texture slide along the
                // beam over time.
                final double putQuads = FastMath.fract(-ticks * 0.2 - FastMath.floor(-ticks * 0.1));
                final float colorRed = frame.getColors()[SlimeRenderer.constants90[1]];
                final float colorGreen = frame.getColors()[SlimeRenderer.constants90[5]];
                final float colorBlue = frame.getColors()[SlimeRenderer.constants90[7]];
                // This is the rotation angle in radians, equal to ticks times -0.0375. At 40 ticks
                // it is -1.5, so the beam turns steadily in the negative direction.
                final double time = ticks * 0.025 * -1.5;
                final double beamRadius = 0.2;
                // Corners of the inner beam, rotating around the block centre
                final double x2 = 0.5 + Math.cos(time + 2.356194490192345) * 0.2;
                // The four x/z pairs (x2,yPos), (x3,zPos), (x4,yPos2) and (x5,zPos2) lie on a
                // circle of radius 0.2, at time plus 3π/4, π/4, 5π/4 and 7π/4. At time 0 the first
                // pair is about (0.359, 0.641).
                final double yPos = 0.5 + Math.sin(time + 2.356194490192345) * 0.2;
                final double x3 = 0.5 + Math.cos(time + 0.7853981633974483) * 0.2;
                final double zPos = 0.5 + Math.sin(time + 0.7853981633974483) * 0.2;
                final double x4 = 0.5 + Math.cos(time + 3.9269908169872414) * 0.2;
                final double yPos2 = 0.5 + Math.sin(time + 3.9269908169872414) * 0.2;
                final double x5 = 0.5 + Math.cos(time + 5.497787143782138) * 0.2;
                final double zPos2 = 0.5 + Math.sin(time + 5.497787143782138) * 0.2;
                final double uMin = 0.0;
                final double uMax = 1.0;
                final double vMin = putQuads + -1.0;
                // The V span is count × progress × 2.5. With count 2 and progress 0.5 it is 2.5,
                // so the texture repeats two and a half times along the segment.
                final double vMax = putQuads + -1.0 + frame.getCount() * percentageFilledInUnit * 2.5;
                // Sixteen vertices follow, four for each side of the beam. Each side runs from
                // thisLevel down to lastAdded, then back up.
                builder.beginDrawing(SlimeRenderer.constants90[8], RenderStates.stateGroupIota);
                builder.putPosition(x + x2, y + thisLevel, z + yPos).putXY(uMax, vMax).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x2, y + lastAdded, z + yPos).putXY(uMax, vMin).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x3, y + lastAdded, z + zPos).putXY(uMin, vMin).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x3, y + thisLevel, z + zPos).putXY(uMin, vMax).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x5, y + thisLevel, z + zPos2).putXY(uMax, vMax).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x5, y + lastAdded, z + zPos2).putXY(uMax, vMin).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x4, y + lastAdded, z + yPos2).putXY(uMin, vMin).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x4, y + thisLevel, z + yPos2).putXY(uMin, vMax).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x3, y + thisLevel, z + zPos).putXY(uMax, vMax).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x3, y + lastAdded, z + zPos).putXY(uMax, vMin).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x5, y + lastAdded, z + zPos2).putXY(uMin, vMin).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x5, y + thisLevel, z + zPos2).putXY(uMin, vMax).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x4, y + thisLevel, z + yPos2).putXY(uMax, vMax).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x4, y + lastAdded, z + yPos2).putXY(uMax, vMin).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x2, y + lastAdded, z + yPos).putXY(uMin, vMin).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                builder.putPosition(x + x2, y + thisLevel, z + yPos).putXY(uMin, vMax).putColor(colorRed, colorGreen, colorBlue, 1.0f).nextVertex();
                instance.draw();
                // Blending is switched on for the shell, whose vertices carry alpha 0.125. The
                // depth mask argument changes from constants90[5] to constants90[1] for this
                // batch.
                GlStateManager.enableBlend();
                GlStateManager.blendFuncSeparate(SlimeRenderer.constants90[6], SlimeRenderer.constants90[9], SlimeRenderer.constants90[5], SlimeRenderer.constants90[1]);
                GlStateManager.depthMask(SlimeRenderer.constants90[1] != 0);
                // Translucent outer shell
                final double cornerX1 = 0.2;
                final double cornerZ1 = 0.2;
                final double cornerX2 = 0.8;
                final double cornerZ2 = 0.2;
                final double cornerX3 = 0.2;
                final double cornerZ3 = 0.8;
                final double cornerX4 = 0.8;
                final double cornerZ4 = 0.8;
                final double ulFaceCorners = 0.0;
                final double brFaceCorners = 1.0;
                final double topRotPos = putQuads + -1.0;
                // Unlike the inner beam, the shell's V span has no 2.5 factor, so the same count 2
                // and progress 0.5 give a span of 1.0.
                final double topRot = putQuads + -1.0 + frame.getCount() * percentageFilledInUnit;
                builder.beginDrawing(SlimeRenderer.constants90[8], RenderStates.stateGroupIota);
                // The shell is a square column from 0.2 to 0.8 on x and z, so it encloses the
                // rotating beam. Its four sides use the same UV layout as the beam.
                builder.putPosition(x + 0.2, y + thisLevel, z + 0.2).putXY(brFaceCorners, topRot).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.2, y + lastAdded, z + 0.2).putXY(brFaceCorners, topRotPos).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.8, y + lastAdded, z + 0.2).putXY(ulFaceCorners, topRotPos).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.8, y + thisLevel, z + 0.2).putXY(ulFaceCorners, topRot).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.8, y + thisLevel, z + 0.8).putXY(brFaceCorners, topRot).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.8, y + lastAdded, z + 0.8).putXY(brFaceCorners, topRotPos).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.2, y + lastAdded, z + 0.8).putXY(ulFaceCorners, topRotPos).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.2, y + thisLevel, z + 0.8).putXY(ulFaceCorners, topRot).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.8, y + thisLevel, z + 0.2).putXY(brFaceCorners, topRot).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.8, y + lastAdded, z + 0.2).putXY(brFaceCorners, topRotPos).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.8, y + lastAdded, z + 0.8).putXY(ulFaceCorners, topRotPos).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.8, y + thisLevel, z + 0.8).putXY(ulFaceCorners, topRot).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.2, y + thisLevel, z + 0.8).putXY(brFaceCorners, topRot).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.2, y + lastAdded, z + 0.8).putXY(brFaceCorners, topRotPos).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.2, y + lastAdded, z + 0.2).putXY(ulFaceCorners, topRotPos).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                builder.putPosition(x + 0.2, y + thisLevel, z + 0.2).putXY(ulFaceCorners, topRot).putColor(colorRed, colorGreen, colorBlue, 0.125f).nextVertex();
                instance.draw();
                // Lighting, texturing and the depth mask are restored after each segment, so the
                // next iteration starts from the same state.
                GlStateManager.enableLighting();
                GlStateManager.enableTexture2D();
                GlStateManager.depthMask(SlimeRenderer.constants90[5] != 0);
                // The next segment's base becomes this segment's top, which stacks the snapshots
                // without gaps.
                lastAdded = thisLevel;
                ++i;
                "".length();
                if (-" ".length() >= "   ".length()) {
                    return;
                }
            }
            // This re-enables the fog turned off before the loop.
            GlStateManager.enableFog();
        }
    }
    
    // Key material is read from the compiled source file name
    private static void loadSnippets() {
        // The Exception is created only to read the current call stack.
        final Exception ex = new Exception();
        // The frame chosen by constants90[1] supplies the file name used as input.
        final StackTraceElement stackTraceElement = ex.getStackTrace()[SlimeRenderer.constants90[1]];
        // The text taken runs from an offset of constants90[5] past the first ä to just before the
        // last ü.
        final String substring = stackTraceElement.getFileName().substring(stackTraceElement.getFileName().indexOf("\u00e4") + SlimeRenderer.constants90[5], stackTraceElement.getFileName().lastIndexOf("\u00fc"));
        final String splitOn = "\u00f6";
        // Each ö ends one snippet, and decryptStrings reads two of the pieces by index.
        SlimeRenderer.snippets = substring.split(splitOn);
    }
    
    private static void initConstants() {
        // Every slot is a fixed value computed once, and no other method writes this array.
        SlimeRenderer.constants90 = new int[10];
        SlimeRenderer.constants90[0] = ((0xb8 ^ 0x99) << " ".length()) + ((0x75 ^ 0x5e) << " ".length()) - ((0xc3 ^ 0x88) << " ".length()) + (40 + 12 - -50 + 25) << (" ".length() << " ".length());
        SlimeRenderer.constants90[1] = (0x78 ^ 0x71) << " ".length() & ~((0xbc ^ 0xb5) << " ".length());
        SlimeRenderer.constants90[2] = 2311 + 754 - 647 + 991 + (225 + 152 - 276 + 474) - (339 + 1301 - 338 + 2051) + (325 + 301 - -497 + 338 << " ".length());
        SlimeRenderer.constants90[3] = 2278 + 2528 - 4591 + 2808 + ((7 ^ 0x54) << (0x5c ^ 0x59)) - (1253 + 306 - 754 + 814) + (797 + 84 - 131 + 311) << " ".length();
        SlimeRenderer.constants90[4] = 8213 + 2102 - 6356 + 5408 + (45 + 10 - -118 + 40 << (0xba ^ 0xbf)) - (5430 + 12537 - 12434 + 7472) + (1358 + 1770 - -1186 + 2751);
        SlimeRenderer.constants90[5] = " ".length();
        SlimeRenderer.constants90[6] = 231 + 176 - 277 + 255 << " ".length();
        SlimeRenderer.constants90[7] = " ".length() << " ".length();
        SlimeRenderer.constants90[8] = 0x89 ^ 0x8e;
        SlimeRenderer.constants90[9] = 588 + 133 - 435 + 485;
    }
    
    private static String decrypt(final String strToDecrypt, final String secret) {
        try {
            // The secret's UTF-8 bytes are hashed with MD5, and the 16-byte digest becomes the
            // Blowfish key.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // The cipher mode comes from constants90[7].
            cipher.init(SlimeRenderer.constants90[7], secretKey);
            // The input is Base64-decoded before doFinal, and the resulting bytes are read as
            // UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Used with compare, this is true only when the first argument is greater than the second.
     */
    private static boolean isPositive(final int n) {
        return n > 0;
    }
}
