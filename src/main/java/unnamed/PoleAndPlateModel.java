/*
 * Builds a three-part model on a 64x64 texture from a static constant table and draws it at a
 * scale of 0.0625: a 20x40x1 plate, a 2x42x2 shaft spanning y -30..12, and a 20x2x2 bar at y
 * -32..-30.
 */
package unnamed;

public class PoleAndPlateModel extends ModelBase {
    public ModelPart shaft;
    public ModelPart basePlate;
    private static int[] constants;
    public ModelPart topPlate;

    static {
        PoleAndPlateModel.initConstants();
    }

    public void positionParts() {
        // Only basePlate's pivot is moved, 32 units up, before drawing; the pivots of shaft and
        // topPlate are set neither here nor in the constructor.
        basePlate.rotationPointY = -32.0f;
        this.basePlate.renderWithChildren(0.0625f);
        this.shaft.renderWithChildren(0.0625f);
        this.topPlate.renderWithChildren(0.0625f);
    }

    public PoleAndPlateModel() {
        this.textureWidth = PoleAndPlateModel.constants[0];
        this.textureHeight = PoleAndPlateModel.constants[0];
        this.basePlate = new ModelPart(this, PoleAndPlateModel.constants[1], PoleAndPlateModel.constants[1]);
        this.basePlate.addBox(-10.0f, 0.0f, -2.0f, PoleAndPlateModel.constants[2], PoleAndPlateModel.constants[3],
                PoleAndPlateModel.constants[4], 0.0f);
        this.shaft = new ModelPart(this, PoleAndPlateModel.constants[5], PoleAndPlateModel.constants[1]);
        this.shaft.addBox(-1.0f, -30.0f, -1.0f, PoleAndPlateModel.constants[6], PoleAndPlateModel.constants[7], PoleAndPlateModel.constants[6], 0.0f);
        this.topPlate = new ModelPart(this, PoleAndPlateModel.constants[1], PoleAndPlateModel.constants[7]);
        this.topPlate.addBox(-10.0f, -32.0f, -1.0f, PoleAndPlateModel.constants[2], PoleAndPlateModel.constants[6],
                PoleAndPlateModel.constants[6], 0.0f);
    }

    // Texture sizes, texture offsets and box dimensions
    private static void initConstants() {
        // Filled once by the static block, before any constructor reads it.
        constants = new int[8];
        constants[0] = 64;
        constants[1] = 0;
        constants[2] = 20;
        constants[3] = 40;
        constants[4] = 1;
        constants[5] = 44;
        constants[6] = 2;
        constants[7] = 42;
    }
}
