/*
 * Builds and animates a four-segment body model. The static block fills a per-segment table of box
 * sizes and a table of texture offsets, reading both from the constants lookup, and takes the
 * segment count from the size table. The constructor turns each size row into a box and lays the
 * boxes end to end along Z. Each render call first recomputes a sway that travels along the body,
 * then draws every segment in order.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class SegmentedWormModel extends ModelBase {

    /**
     * Sized by segmentCount, which the static block has already set to 4 before any instance field
     * initializer runs.
     */
    private final ModelPart[] segments = new ModelPart[segmentCount];

    // Lookup table of the small integer constants used by this model.
    private static int[] constants;

    static {
        // Must run first: every table index and value below reads from constants, which stays null
        // until this call fills it.
        initConstants();

        // One row per segment, holding width, height and depth at indices 0, 1 and 2. Segment 0 is
        // 4x3x2, segment 1 is 6x4x5, segment 2 is 3x3x1 and segment 3 is 1x2x1.
        final int[][] sizeTable = new int[SegmentedWormModel.constants[4]][];
        final int sizeIndex0 = SegmentedWormModel.constants[0];
        final int[] sizeRow0 = new int[SegmentedWormModel.constants[5]];
        sizeRow0[SegmentedWormModel.constants[0]] = SegmentedWormModel.constants[4];
        sizeRow0[SegmentedWormModel.constants[1]] = SegmentedWormModel.constants[5];
        sizeRow0[SegmentedWormModel.constants[2]] = SegmentedWormModel.constants[2];
        sizeTable[sizeIndex0] = sizeRow0;
        final int sizeIndex1 = SegmentedWormModel.constants[1];
        final int[] sizeRow1 = new int[SegmentedWormModel.constants[5]];
        sizeRow1[SegmentedWormModel.constants[0]] = SegmentedWormModel.constants[6];
        sizeRow1[SegmentedWormModel.constants[1]] = SegmentedWormModel.constants[4];
        sizeRow1[SegmentedWormModel.constants[2]] = SegmentedWormModel.constants[7];
        sizeTable[sizeIndex1] = sizeRow1;
        final int sizeIndex2 = SegmentedWormModel.constants[2];
        final int[] sizeRow2 = new int[SegmentedWormModel.constants[5]];
        sizeRow2[SegmentedWormModel.constants[0]] = SegmentedWormModel.constants[5];
        sizeRow2[SegmentedWormModel.constants[1]] = SegmentedWormModel.constants[5];
        sizeRow2[SegmentedWormModel.constants[2]] = SegmentedWormModel.constants[1];
        sizeTable[sizeIndex2] = sizeRow2;
        // constants[5] is 3, so this fills the last row.
        final int sizeIndex3 = SegmentedWormModel.constants[5];
        final int[] sizeRow3 = new int[SegmentedWormModel.constants[5]];
        sizeRow3[SegmentedWormModel.constants[0]] = SegmentedWormModel.constants[1];
        sizeRow3[SegmentedWormModel.constants[1]] = SegmentedWormModel.constants[2];
        sizeRow3[SegmentedWormModel.constants[2]] = SegmentedWormModel.constants[1];
        sizeTable[sizeIndex3] = sizeRow3;
        boxSizes = sizeTable;

        final int[][] offsetTable;
        // Texture (U, V) origin per segment. Every U is 0 and V steps through 0, 5, 14 and 18.
        final int[][] offsets = offsetTable = new int[SegmentedWormModel.constants[4]][];
        final int offsetIndex0 = SegmentedWormModel.constants[0];
        final int[] offsetRow0 = new int[SegmentedWormModel.constants[2]];
        offsetRow0[SegmentedWormModel.constants[0]] = SegmentedWormModel.constants[0];
        offsetRow0[SegmentedWormModel.constants[1]] = SegmentedWormModel.constants[0];
        offsetTable[offsetIndex0] = offsetRow0;
        final int offsetIndex1 = SegmentedWormModel.constants[1];
        final int[] offsetRow1 = new int[SegmentedWormModel.constants[2]];
        offsetRow1[SegmentedWormModel.constants[0]] = SegmentedWormModel.constants[0];
        offsetRow1[SegmentedWormModel.constants[1]] = SegmentedWormModel.constants[7];
        offsetTable[offsetIndex1] = offsetRow1;
        final int offsetIndex2 = SegmentedWormModel.constants[2];
        final int[] offsetRow2 = new int[SegmentedWormModel.constants[2]];
        offsetRow2[SegmentedWormModel.constants[0]] = SegmentedWormModel.constants[0];
        offsetRow2[SegmentedWormModel.constants[1]] = SegmentedWormModel.constants[8];
        offsetTable[offsetIndex2] = offsetRow2;
        final int offsetIndex3 = SegmentedWormModel.constants[5];
        final int[] offsetRow3 = new int[SegmentedWormModel.constants[2]];
        offsetRow3[SegmentedWormModel.constants[0]] = SegmentedWormModel.constants[0];
        offsetRow3[SegmentedWormModel.constants[1]] = SegmentedWormModel.constants[9];
        offsetTable[offsetIndex3] = offsetRow3;
        textureOffsets2 = offsets;

        // The segment count comes from the size table. The constructor also indexes
        // textureOffsets2 with the same i, so both tables need one row per segment.
        segmentCount = SegmentedWormModel.boxSizes.length;
    }

    /**
     * Plain less-than comparison, used as the bound of every loop in this class.
     */
    private static boolean lessThan(final int value1, final int value2) {
        return value1 < value2;
    }

    /**
     * Indices 0 to 9 hold 0, 1, 2, 24, 4, 3, 6, 5, 14, 18. Callers use these entries both as array
     * indices and as sizes.
     */
    private static void initConstants() {
        (SegmentedWormModel.constants = new int[10])[0] = 0;
        SegmentedWormModel.constants[1] = 1;
        SegmentedWormModel.constants[2] = 2;
        SegmentedWormModel.constants[3] = 24;
        SegmentedWormModel.constants[4] = 4;
        SegmentedWormModel.constants[5] = 3;
        SegmentedWormModel.constants[6] = 6;
        SegmentedWormModel.constants[7] = 5;
        SegmentedWormModel.constants[8] = 14;
        SegmentedWormModel.constants[9] = 18;
    }

    /**
     * Every segment follows the same wave, shifted by 0.15π per index, so the sway travels along
     * the body. The yaw amplitude is 0.01π·(1+|i−2|) and the sideways amplitude is 0.1π·|i−2|.
     * Segment 2 therefore only twists slightly and never shifts, while segment 0 swings widest, at
     * about 0.094 rad of yaw and 0.63 units of X. rotationPointX is overwritten on each call, not
     * accumulated.
     */
    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale, final Entity entityIn) {
        int i = SegmentedWormModel.constants[0];
        while (lessThan(i, this.segments.length)) {
            this.segments[i].rotateAngleY = FastMath.cos(ageInTicks * 0.9f + i * 0.15f * 3.1415927f) * 3.1415927f * 0.01f * (SegmentedWormModel.constants[1] + Math.abs(i - SegmentedWormModel.constants[2]));
            this.segments[i].rotationPointX = FastMath.sin(ageInTicks * 0.9f + i * 0.15f * 3.1415927f) * 3.1415927f * 0.1f * Math.abs(i - SegmentedWormModel.constants[2]);
            ++i;
        }
    }

    /**
     * Each box spans half its width and half its depth on either side of its rotation point. Its
     * pivot Y is 24 minus its height, so every segment's bottom rests at 24: for example, 21, 20,
     * 21 and 22 for heights 3, 4, 3 and 2.
     */
    public SegmentedWormModel() {
        // Z of the first segment's center. It then advances by half of each pair of neighbouring
        // depths, so adjacent boxes just touch. With depths 2, 5, 1 and 1 this gives −3.5, 0, 3
        // and 4.
        float pointZ = -3.5f;

        for (int i = SegmentedWormModel.constants[0]; lessThan(i, this.segments.length); ++i) {
            (this.segments[i] = new ModelPart(this, SegmentedWormModel.textureOffsets2[i][SegmentedWormModel.constants[0]], SegmentedWormModel.textureOffsets2[i][SegmentedWormModel.constants[1]])).addBox(SegmentedWormModel.boxSizes[i][SegmentedWormModel.constants[0]] * -0.5f, 0.0f, SegmentedWormModel.boxSizes[i][SegmentedWormModel.constants[2]] * -0.5f, SegmentedWormModel.boxSizes[i][SegmentedWormModel.constants[0]], SegmentedWormModel.boxSizes[i][SegmentedWormModel.constants[1]], SegmentedWormModel.boxSizes[i][SegmentedWormModel.constants[2]]);
            this.segments[i].setRotationPoint(0.0f, SegmentedWormModel.constants[3] - SegmentedWormModel.boxSizes[i][SegmentedWormModel.constants[1]], pointZ);
            // Skipped for the last segment, because i + 1 would read past the end of boxSizes.
            if (lessThan(i, this.segments.length - SegmentedWormModel.constants[1])) {
                pointZ += (SegmentedWormModel.boxSizes[i][SegmentedWormModel.constants[2]] + SegmentedWormModel.boxSizes[i + SegmentedWormModel.constants[1]][SegmentedWormModel.constants[2]]) * 0.5f;
            }
        }
    }

    /**
     * Angles are refreshed before drawing so that each frame uses the current ageInTicks.
     */
    @Override
    public void render(final Entity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        for (int i = SegmentedWormModel.constants[0]; lessThan(i, this.segments.length); ++i) {
            this.segments[i].renderWithChildren(scale);
        }
    }

    private static final int segmentCount;
    private static final int[][] textureOffsets2;
    private static final int[][] boxSizes;
}
