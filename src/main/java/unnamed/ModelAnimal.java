/*
 * Builds a head on the inherited quadruped body and, each frame, re-poses both arms to reach
 * forward with a swing and a slow sway. The constructor's flag picks one of two head shapes, and
 * every size and texture coordinate comes from the constants table, which the static block fills
 * before any instance exists.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class ModelAnimal extends ModelQuadruped
{

    private static int[] constants;

    public ModelAnimal()
    {
        // The default passes constants[0], which is 0, so the flag is false and the two-box head
        // is built.
        this(0.0F, 0.0F, toBoolean(constants[0]));
    }
    
    public ModelAnimal(float expand, float yOffset, boolean flag)
    {
        // The last argument is 32 when the flag is set and 64 otherwise.
        super(expand, 0.0F, constants[1], flag ? constants[2] : constants[1]);
        if(toBoolean((flag ? 1 : 0)))
        {
            head = new ModelPart(this, constants[0], constants[0]);
            head.addBox(-4.0F, -10.0F, -4.0F, constants[3], constants[3], constants[3], expand);
            head.setRotationPoint(0.0F, 0.0F + yOffset, 0.0F);
        } else
        {
            head = new ModelPart(this);
            head.setRotationPoint(0.0F, 0.0F + yOffset, 0.0F);
            head.setTextureOffset(constants[0], constants[2]).addBox(-4.0F, -10.0F, -4.0F, constants[3], constants[4], constants[3], expand);
            head.setTextureOffset(constants[5], constants[2]).addBox(-1.0F, -3.0F, -6.0F, constants[6], constants[7], constants[6], expand);
        }
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float scale,
            float yaw, float pitch, float scaleFactor, Entity entity)
    {
        super.setRotationAngles(limbSwing, limbSwingAmount, scale, yaw, pitch, scaleFactor, entity);
        // Reads the inherited scale field rather than the parameter: at 0.5, attract is
        // sin(0.5π)=1 and attract2 is sin(0.75π)≈0.707, so the arms' X angle drops from -π/2 to
        // about -2.49.
        float attract = FastMath.sin(this.scale * (float) Math.PI);
        float attract2 = FastMath.sin((1.0F - (1.0F - this.scale) * (1.0F - this.scale)) * (float) Math.PI);
        leftArm.rotateAngleZ = 0.0F;
        rightArm.rotateAngleZ = 0.0F;
        leftArm.rotateAngleY = -(0.1F - attract * 0.6F);
        rightArm.rotateAngleY = 0.1F - attract * 0.6F;
        leftArm.rotateAngleX = -1.5707964F;
        rightArm.rotateAngleX = -1.5707964F;
        leftArm.rotateAngleX -= attract * 1.2F - attract2 * 0.4F;
        rightArm.rotateAngleX -= attract * 1.2F - attract2 * 0.4F;
        // These read the scale parameter instead, adding a mirrored sway of 0 to 0.1 radians on Z
        // and ±0.05 on X.
        leftArm.rotateAngleZ += FastMath.cos(scale * 0.09F) * 0.05F + 0.05F;
        rightArm.rotateAngleZ -= FastMath.cos(scale * 0.09F) * 0.05F + 0.05F;
        leftArm.rotateAngleX += FastMath.sin(scale * 0.067F) * 0.05F;
        rightArm.rotateAngleX -= FastMath.sin(scale * 0.067F) * 0.05F;
    }

    private static boolean toBoolean(int i)
    {
        return i != 0;
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 0;
        constants[1] = 64;
        constants[2] = 32;
        constants[3] = 8;
        constants[4] = 10;
        constants[5] = 24;
        constants[6] = 2;
        constants[7] = 4;
    }
    
    static {
    	initConstants();
    }
}
