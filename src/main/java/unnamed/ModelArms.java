/*
 * Poses the two front limbs of a quadruped model so both reach forward, bend with the inherited
 * scale value and sway slightly over time. The static block fills the constants table before any
 * constructor reads it, and the public constructors use it to pick a 64x64 or 64x32 texture.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class ModelArms extends ModelQuadruped
{
    private static int[] constants;
    
    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float headYaw, final float headPitch, final float scaleFactor, final Entity entity) {
        super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scaleFactor, entity);
        // sin peaks at scale 0.5, and sin2 peaks earlier, near scale 0.29, where 1-(1-s)^2 reaches
        // 0.5; at scale 0.5, sin is 1 and sin2 is about 0.707.
        final float sin = FastMath.sin(this.scale * 3.1415927f);
        final float sin2 = FastMath.sin((1.0f - (1.0f - this.scale) * (1.0f - this.scale)) * 3.1415927f);
        // Z is zeroed because the sway below is added rather than assigned, so it must start from
        // zero.
        this.leftArm.rotateAngleZ = 0.0f;
        this.rightArm.rotateAngleZ = 0.0f;
        // With sin at 1, the left arm yaws to 0.5 radians and the right arm to -0.5.
        this.leftArm.rotateAngleY = -(0.1f - sin * 0.6f);
        this.rightArm.rotateAngleY = 0.1f - sin * 0.6f;
        // both arms stretched forward
        this.rightArm.rotateAngleX = (this.leftArm.rotateAngleX = -1.5707964f);
        // At scale 0.5 this lowers X by 1.2 - 0.283, about 0.917 radians, past -π/2.
        this.leftArm.rotateAngleX -= sin * 1.2f - sin2 * 0.4f;
        this.rightArm.rotateAngleX -= sin * 1.2f - sin2 * 0.4f;
        // The Z sway stays between 0 and 0.1 radians and is mirrored between the arms.
        this.leftArm.rotateAngleZ += FastMath.cos(ageInTicks * 0.09f) * 0.05f + 0.05f;
        this.rightArm.rotateAngleZ -= FastMath.cos(ageInTicks * 0.09f) * 0.05f + 0.05f;
        this.leftArm.rotateAngleX += FastMath.sin(ageInTicks * 0.067f) * 0.05f;
        this.rightArm.rotateAngleX -= FastMath.sin(ageInTicks * 0.067f) * 0.05f;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    public ModelArms(final float modelSize, final boolean halfHeightTexture) {
        // Width is always 64; height is 32 when halfHeightTexture is true, otherwise 64.
        super(modelSize, 0.0f, ModelArms.constants[1], isNonZero(halfHeightTexture ? 1 : 0) ? ModelArms.constants[2] : ModelArms.constants[1]);
    }
    
    public ModelArms() {
        // constants[0] is 0, so this constructor picks the 64x64 texture.
        this(0.0f, ModelArms.constants[0] != 0);
    }
    
    protected ModelArms(final float modelSize, final float yOffset, final int textureWidth, final int textureHeight) {
        super(modelSize, yOffset, textureWidth, textureHeight);
    }
    
    private static void initConstants() {
        (ModelArms.constants = new int[3])[0] = 0;
        ModelArms.constants[1] = " ".length() << ("   ".length() << " ".length());
        ModelArms.constants[2] = 32;
    }
    
    static {
        initConstants();
    }
}
