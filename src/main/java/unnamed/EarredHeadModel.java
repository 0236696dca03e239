/*
 * Builds a head model whose shape depends on the texture row passed to the constructor. For
 * textureY of zero or less it keeps a single cube head, and for a positive value it replaces that
 * cube with a smaller head plus two ears and a snout. render updates the angles, draws the head,
 * and draws the extra parts only when they were created.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class EarredHeadModel extends ModelBase
{
    ModelPart head;
    ModelPart snout;
    ModelPart leftEar;
    ModelPart rightEar;
    /**
     * Filled by the static initializer when the class loads, before any constructor reads it.
     */
    private static int[] intConstants;
    
    public EarredHeadModel(final int textureY) {
        // This head is always built first; a positive textureY discards it and replaces it with
        // the smaller one below.
        this.head = new ModelPart(this, EarredHeadModel.intConstants[0], textureY);
        this.head.addBox(-4.0f, 16.0f, -4.0f, EarredHeadModel.intConstants[1], EarredHeadModel.intConstants[1], EarredHeadModel.intConstants[1]);
        // A positive texture offset selects the smaller head with ears and snout
        if (isPositive(textureY)) {
            this.head = new ModelPart(this, EarredHeadModel.intConstants[0], textureY);
            this.head.addBox(-3.0f, 17.0f, -3.0f, EarredHeadModel.intConstants[2], EarredHeadModel.intConstants[2], EarredHeadModel.intConstants[2]);
            this.leftEar = new ModelPart(this, EarredHeadModel.intConstants[3], EarredHeadModel.intConstants[0]);
            // The ears are the same size and differ only in their x position (-3.25 and 1.25) and
            // texture row.
            this.leftEar.addBox(-3.25f, 18.0f, -3.5f, EarredHeadModel.intConstants[4], EarredHeadModel.intConstants[4], EarredHeadModel.intConstants[4]);
            this.rightEar = new ModelPart(this, EarredHeadModel.intConstants[3], EarredHeadModel.intConstants[5]);
            this.rightEar.addBox(1.25f, 18.0f, -3.5f, EarredHeadModel.intConstants[4], EarredHeadModel.intConstants[4], EarredHeadModel.intConstants[4]);
            this.snout = new ModelPart(this, EarredHeadModel.intConstants[3], EarredHeadModel.intConstants[1]);
            this.snout.addBox(0.0f, 21.0f, -3.5f, EarredHeadModel.intConstants[6], EarredHeadModel.intConstants[6], EarredHeadModel.intConstants[6]);
        }
    }
    
    @Override
    public void render(final Entity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float headYaw, final float headPitch, final float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
        this.head.renderWithChildren(scale);
        // The ears and the snout are assigned only together in the positive branch, so testing
        // leftEar covers all three; with textureY 0, only the head is drawn.
        if (isNotNull(this.leftEar)) {
            this.leftEar.renderWithChildren(scale);
            this.rightEar.renderWithChildren(scale);
            this.snout.renderWithChildren(scale);
        }
    }
    
    private static boolean isPositive(final int value) {
        // Zero is not positive, so textureY 0 keeps the plain cube head.
        return value > 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    static {
        initConstants();
    }
    
    // Computes the box sizes and texture offsets used above
    private static void initConstants() {
        (EarredHeadModel.intConstants = new int[7])[0] = (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x6c ^ 0x43)) & (0xaa ^ 0xb3 ^ (0xa ^ 0x19) << " ".length() ^ -" ".length());
        EarredHeadModel.intConstants[1] = " ".length() << "   ".length();
        EarredHeadModel.intConstants[2] = "   ".length() << " ".length();
        EarredHeadModel.intConstants[3] = " ".length() << ((0x7a ^ 0x71) << "   ".length() ^ (0x38 ^ 0x65));
        EarredHeadModel.intConstants[4] = " ".length() << " ".length();
        EarredHeadModel.intConstants[5] = " ".length() << (" ".length() << " ".length());
        EarredHeadModel.intConstants[6] = " ".length();
    }
}
