/*
 * Draws a lightning bolt for an EffectSource as stacked, translucent, untextured quad strips. The
 * shape is a seeded random walk, so the same entity draws the same bolt every frame. First the
 * main bolt's horizontal offsets are computed from the top segment down. Then, for each widening
 * layer, the main bolt and its branches are emitted segment by segment as four-sided strips.
 * Texturing and lighting are turned off and blending on before drawing, and reversed at the end.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.util.Random;

public class LightningRenderer extends ShadowRenderer<EffectSource> {
    /**
     * Thirteen ints shared by every instance, filled once by the static initializer before any
     * rendering; indices 0 and 1 are the blend factors, the rest are array sizes, segment indices
     * and random step ranges.
     */
    private static int[] constants;

    static {
        initConstants();
    }

    /**
     * Hands the render manager straight to the ShadowRenderer base class.
     */
    public LightningRenderer(final RenderManager3 renderManager) {
        super(renderManager);
    }

    @Override
    protected ResourceName getEntityTexture(final EffectSource entity) {
        // No texture is supplied; renderShadow disables 2D texturing before it draws anything.
        return null;
    }

    @Override
    public void renderShadow(final EffectSource entity, final double x, final double y, final double z, final float f, final float partialTicks) {
        final Tessellator2 instance = Tessellator2.getInstance();
        final VertexBuffer getBuffer = instance.getBuffer();
        GlStateManager.disableTexture2D();
        GlStateManager.disableLighting();
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(LightningRenderer.constants[0], LightningRenderer.constants[1]);
        final double[] array = new double[LightningRenderer.constants[2]];
        final double[] array2 = new double[LightningRenderer.constants[2]];
        double n = 0.0;
        double n2 = 0.0;
        // Seeding with entity.seed makes the walk repeat exactly on each call, so the bolt keeps
        // its shape across frames instead of flickering.
        final Random random = new Random(entity.seed);
        // Horizontal offsets of the main bolt, one per segment, from top to bottom
        int i = LightningRenderer.constants[3];
        while (i >= 0) {
            array[i] = n;
            array2[i] = n2;
            // Each step adds nextInt(constants[4]) minus constants[5], so offsets can move either
            // way; n and n2 finish as the total drift of the whole path.
            n += random.nextInt(LightningRenderer.constants[4]) - LightningRenderer.constants[5];
            n2 += random.nextInt(LightningRenderer.constants[4]) - LightningRenderer.constants[5];
            --i;
            "".length();
            if (" ".length() << " ".length() <= 0) {
                return;
            }
        }
        // Each pass j draws the full bolt again, wider, so overlapping translucent layers build a
        // glow.
        int j = LightningRenderer.constants[6];
        while (j < LightningRenderer.constants[7]) {
            // Re-seeding per layer replays the same steps, so every layer's segments line up with
            // the first.
            final Random random2 = new Random(entity.seed);
            final int n3 = LightningRenderer.constants[6];
            // k == 0 draws the main bolt, higher values draw shorter branches
            for (int k = n3; k < LightningRenderer.constants[8]; ++k) {
                int n4 = LightningRenderer.constants[3];
                int n5 = LightningRenderer.constants[6];
                if (k > 0) {
                    // Branches start one segment lower per k and span constants[9] segments below
                    // their start, using their own step range from constants[10] and
                    // constants[11].
                    n4 = LightningRenderer.constants[3] - k;
                }
                if (k > 0) {
                    n5 = n4 - LightningRenderer.constants[9];
                }
                // Starting from the stored offset minus the total drift means a replayed main walk
                // ends back at the entity's column at the bottom.
                double n6 = array[n4] - n;
                double n7 = array2[n4] - n2;
                for (int l = n4; l >= n5; --l) {
                    double n8 = n6;
                    double n9 = n7;
                    if (k == 0) {
                        n6 += random2.nextInt(LightningRenderer.constants[4]) - LightningRenderer.constants[5];
                        n7 += random2.nextInt(LightningRenderer.constants[4]) - LightningRenderer.constants[5];
                        "".length();
                        if (null != null) {
                            return;
                        }
                    }
                    else {
                        n6 += random2.nextInt(LightningRenderer.constants[10]) - LightningRenderer.constants[11];
                        n7 += random2.nextInt(LightningRenderer.constants[10]) - LightningRenderer.constants[11];
                    }
                    getBuffer.beginDrawing(LightningRenderer.constants[5], RenderStates.stateGroupZeta);
                    final float n10 = 0.5f;
                    final float n11 = 0.45f;
                    final float n12 = 0.45f;
                    final float n13 = 0.5f;
                    // Half-width of the upper vertex: 0.1 plus 0.2 per layer. The main bolt also
                    // scales it by l*0.1+1; for j=1 and l=5 that is 0.3*1.5=0.45.
                    double n14 = 0.1 + j * 0.2;
                    if (k == 0) {
                        n14 *= l * 0.1 + 1.0;
                    }
                    // Same width rule for the lower vertex, evaluated one segment lower, so the
                    // main bolt tapers downward.
                    double n15 = 0.1 + j * 0.2;
                    if (k == 0) {
                        n15 *= (l - LightningRenderer.constants[1]) * 0.1 + 1.0;
                    }
                    // Each side n16 picks one corner of a square centred on x+0.5, z+0.5 by adding
                    // twice the half-width in x and/or z.
                    for (int n16 = LightningRenderer.constants[6]; n16 < LightningRenderer.constants[5]; ++n16) {
                        double n17 = x + 0.5 - n14;
                        double n18 = z + 0.5 - n14;
                        if (n16 == LightningRenderer.constants[1] || n16 == LightningRenderer.constants[9]) {
                            n17 += n14 * 2.0;
                        }
                        if (n16 == LightningRenderer.constants[9] || n16 == LightningRenderer.constants[8]) {
                            n18 += n14 * 2.0;
                        }
                        double n19 = x + 0.5 - n15;
                        double n20 = z + 0.5 - n15;
                        if (n16 == LightningRenderer.constants[1] || n16 == LightningRenderer.constants[9]) {
                            n19 += n15 * 2.0;
                        }
                        if (n16 == LightningRenderer.constants[9] || n16 == LightningRenderer.constants[8]) {
                            n20 += n15 * 2.0;
                        }
                        // Lower vertex uses the offset after this step; upper uses the offset
                        // before it, so each segment meets the next one.
                        getBuffer.putPosition(n19 + n6, y + l * LightningRenderer.constants[12], n20 + n7).putColor(0.45f, 0.45f, 0.5f, 0.3f).nextVertex();
                        getBuffer.putPosition(n17 + n8, y + (l + LightningRenderer.constants[1]) * LightningRenderer.constants[12], n18 + n9).putColor(0.45f, 0.45f, 0.5f, 0.3f).nextVertex();
                        "".length();
                        if (((0x6f ^ 0x7a) & ~(0x14 ^ 1)) < 0) {
                            return;
                        }
                    }
                    // Each segment is started and flushed as its own batch.
                    instance.draw();
                    "".length();
                    if (" ".length() > " ".length()) {
                        return;
                    }
                }
                "".length();
                if (((0x66 ^ 0x75) << " ".length() & ~((0x8b ^ 0x98) << " ".length())) != 0) {
                    return;
                }
            }
            ++j;
            "".length();
            if (" ".length() != " ".length()) {
                return;
            }
        }
        GlStateManager.disableBlend();
        GlStateManager.enableLighting();
        GlStateManager.enableTexture2D();
    }

    /**
     * Must complete before renderShadow reads the array, which the static initializer guarantees.
     */
    private static void initConstants() {
        (LightningRenderer.constants = new int[13])[0] = ((0xbf ^ 0xb2) << " ".length()) + (264 + 221 - 415 + 269) - (0x5d ^ 0x1a) + (0x7d ^ 0x26) << " ".length();
        LightningRenderer.constants[1] = " ".length();
        LightningRenderer.constants[2] = " ".length() << "   ".length();
        LightningRenderer.constants[3] = 0x59 ^ 0x5e;
        LightningRenderer.constants[4] = 0xa9 ^ 0xa2;
        LightningRenderer.constants[5] = 0xc2 ^ 0x85 ^ (0xa6 ^ 0x87) << " ".length();
        LightningRenderer.constants[6] = (0x8a ^ 0x85 ^ (0x4a ^ 0x6f) << " ".length()) & ((0xb0 ^ 0xab) << (" ".length() << " ".length()) ^ (0x7a ^ 0x53) ^ -" ".length());
        LightningRenderer.constants[7] = " ".length() << (" ".length() << " ".length());
        LightningRenderer.constants[8] = "   ".length();
        LightningRenderer.constants[9] = " ".length() << " ".length();
        LightningRenderer.constants[10] = (0x51 ^ 0x76) << (" ".length() << " ".length()) ^ 10 + 25 - 15 + 111;
        LightningRenderer.constants[11] = 0x2f ^ 0x7a ^ (0xb1 ^ 0x9c) << " ".length();
        LightningRenderer.constants[12] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    }
}
