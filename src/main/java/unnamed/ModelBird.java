/*
 * Builds a three-part box model (crest, beak and tail) on a shared 64×64 texture and draws the
 * parts at 1/16 scale. The constructor reads texture offsets and box sizes from the static table,
 * which the class initializer fills before any instance exists. renderParts links the beak's pitch
 * to the crest's pitch before drawing.
 */
package unnamed;

public class ModelBird extends ModelBase
{
    public ModelPart crest;
    public ModelPart beak;
    public ModelPart tail;
    private static int[] intConstants;

    static {
        initLookupTable();
    }

    public ModelBird()
    {
        // The crest uses texture origin (0,0) and a box 14 wide, 5 tall and 14 deep, pivoted at
        // (1,7,15).
        this.crest = new ModelPart(this, intConstants[0], intConstants[0]).setTextureSize(intConstants[1], intConstants[1]);
        this.crest.addBox(0.0F, -5.0F, -14.0F, intConstants[2],
                intConstants[3], intConstants[2], 0.0F);
        this.crest.rotationPointX = 1.0F;
        this.crest.rotationPointY = 7.0F;
        this.crest.rotationPointZ = 15.0F;
        // The beak reuses the crest's texture origin (0,0) with a 2×4×1 box. It shares the crest's
        // Y and Z pivot but sits 7 units further along X.
        this.beak = new ModelPart(this, intConstants[0], intConstants[0]).setTextureSize(intConstants[1], intConstants[1]);
        this.beak.addBox(-1.0F, -2.0F, -15.0F, intConstants[4], intConstants[5], intConstants[6], 0.0F);
        this.beak.rotationPointX = 8.0F;
        this.beak.rotationPointY = 7.0F;
        this.beak.rotationPointZ = 15.0F;
        // The tail's texture region starts at row 19, and its box is 14×10×14 with the pivot at
        // (1,6,1).
        this.tail = new ModelPart(this, intConstants[0], intConstants[7]).setTextureSize(intConstants[1], intConstants[1]);
        this.tail.addBox(0.0F, 0.0F, 0.0F, intConstants[2], intConstants[8], intConstants[2], 0.0F);
        this.tail.rotationPointX = 1.0F;
        this.tail.rotationPointY = 6.0F;
        this.tail.rotationPointZ = 1.0F;
    }

    public void renderParts()
    {
        // Copying the angle makes the beak tilt with whatever pitch the caller set on the crest.
        // The tail is not linked and keeps its own angles.
        this.beak.rotateAngleX = this.crest.rotateAngleX;
        // 0.0625 is 1/16, which scales model pixel units to world units.
        this.crest.renderWithChildren(0.0625F);
        this.beak.renderWithChildren(0.0625F);
        this.tail.renderWithChildren(0.0625F);
    }

    // texture offsets, texture size and box dimensions used by the constructor
    private static void initLookupTable()
    {
        intConstants = new int[9];
        intConstants[0] = 0;
        intConstants[1] = 64;
        intConstants[2] = 14;
        intConstants[3] = 5;
        intConstants[4] = 2;
        intConstants[5] = 4;
        intConstants[6] = 1;
        intConstants[7] = 19;
        intConstants[8] = 10;
    }

}
