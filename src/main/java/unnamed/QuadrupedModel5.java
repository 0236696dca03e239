/*
 * Extends ModelArms, passing modelSize, a zero and two table values to its constructor. Unless
 * keepDefaultLimbs is true, it then replaces both arms and both legs with thin boxes that share
 * one set of dimensions. Before each animation step, setLivingAnimations reads the variant of the
 * entity, treated as a PieceTypeThree, and turns on isHoldingItem only when that variant equals
 * intConstants[7], then delegates to the superclass. Both constructors depend on the table that
 * the static initializer fills when the class loads.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;

public class QuadrupedModel5 extends ModelArms
{
    /**
     * Filled once when the class loads; the super constructor call already reads it, so it must be
     * ready before any instance is built.
     */
    private static int[] intConstants;
    
    public QuadrupedModel5(final float modelSize, final boolean keepDefaultLimbs) {
        super(modelSize, 0.0f, QuadrupedModel5.intConstants[1], QuadrupedModel5.intConstants[2]);
        // Thin limbs replace the inherited ones unless the default limbs are kept
        if (this.isZero(keepDefaultLimbs ? 1 : 0)) {
            (this.leftArm = new ModelPart(this, QuadrupedModel5.intConstants[3], QuadrupedModel5.intConstants[4])).addBox(-1.0f, -2.0f, -1.0f, QuadrupedModel5.intConstants[5], QuadrupedModel5.intConstants[6], QuadrupedModel5.intConstants[5], modelSize);
            // The arm pivots mirror each other at x -5 and 5 at height 2, and the leg pivots at x
            // -2 and 2 at height 12.
            this.leftArm.setRotationPoint(-5.0f, 2.0f, 0.0f);
            (this.rightArm = new ModelPart(this, QuadrupedModel5.intConstants[3], QuadrupedModel5.intConstants[4])).showModel = (QuadrupedModel5.intConstants[7] != 0);
            this.rightArm.addBox(-1.0f, -2.0f, -1.0f, QuadrupedModel5.intConstants[5], QuadrupedModel5.intConstants[6], QuadrupedModel5.intConstants[5], modelSize);
            this.rightArm.setRotationPoint(5.0f, 2.0f, 0.0f);
            (this.leftLeg = new ModelPart(this, QuadrupedModel5.intConstants[0], QuadrupedModel5.intConstants[4])).addBox(-1.0f, 0.0f, -1.0f, QuadrupedModel5.intConstants[5], QuadrupedModel5.intConstants[6], QuadrupedModel5.intConstants[5], modelSize);
            this.leftLeg.setRotationPoint(-2.0f, 12.0f, 0.0f);
            (this.rightLeg = new ModelPart(this, QuadrupedModel5.intConstants[0], QuadrupedModel5.intConstants[4])).showModel = (QuadrupedModel5.intConstants[7] != 0);
            this.rightLeg.addBox(-1.0f, 0.0f, -1.0f, QuadrupedModel5.intConstants[5], QuadrupedModel5.intConstants[6], QuadrupedModel5.intConstants[5], modelSize);
            this.rightLeg.setRotationPoint(2.0f, 12.0f, 0.0f);
        }
    }
    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float headYaw, final float headPitch, final float scale, final Entity entity) {
        // Adds nothing to the inherited pose; it delegates straight to the superclass.
        super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
    }
    
    @Override
    public void setLivingAnimations(final EntityLivingBase entity, final float limbSwing, final float limbSwingAmount, final float partialTicks) {
        int holding;
        // The cast throws ClassCastException for any entity that is not a PieceTypeThree.
        if (intsEqual(((PieceTypeThree)entity).getVariant(), QuadrupedModel5.intConstants[7])) {
            holding = QuadrupedModel5.intConstants[7];
        }
        else {
            holding = QuadrupedModel5.intConstants[0];
        }
        // Only the lowest bit of holding decides the flag, and it is assigned before delegating so
        // that the superclass call sees this frame's value.
        this.isHoldingItem = ((holding & 0x1) != 0x0);
        super.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
    }
    
    public QuadrupedModel5() {
        // Defaults to size 0, with keepDefaultLimbs taken from whether intConstants[0] is nonzero.
        this(0.0f, QuadrupedModel5.intConstants[0] != 0);
    }
    
    // Computes the box sizes and texture offsets used above
    private static void initConstants() {
        (QuadrupedModel5.intConstants = new int[8])[0] = (0xf ^ 0x58) & ~(0xf7 ^ 0xa0);
        QuadrupedModel5.intConstants[1] = " ".length() << ("   ".length() << " ".length());
        QuadrupedModel5.intConstants[2] = " ".length() << (0x86 ^ 0x83);
        QuadrupedModel5.intConstants[3] = (0x44 ^ 0x41) << "   ".length();
        QuadrupedModel5.intConstants[4] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        QuadrupedModel5.intConstants[5] = " ".length() << " ".length();
        QuadrupedModel5.intConstants[6] = "   ".length() << (" ".length() << " ".length());
        QuadrupedModel5.intConstants[7] = " ".length();
    }
    
    static {
        // Runs at class load, before either constructor can read the table.
        initConstants();
    }
    
    private static boolean intsEqual(final int first, final int second) {
        return first == second;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
}
