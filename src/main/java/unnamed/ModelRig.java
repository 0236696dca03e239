/*
 * Builds three body parts and three cube-shaped limb parts on a 64x64 texture, then animates and
 * renders them. setLivingAnimations turns limb parts 1 and 2 from per-index head angles on the
 * entity, which must implement AnimationFrame. setRotationAngles swings body parts 1 and 2 on a
 * cosine of the age and aims limb part 0 along the main head angles. render poses the model and
 * then draws every limb part, then every body part.
 */
package unnamed;

import net.minecraft.entity.Entity;

import net.minecraft.entity.EntityLivingBase;

public class ModelRig extends ModelBase
{
    private ModelPart[] bodyParts;
    private ModelPart[] limbParts;
    private static int[] constants;
    
    @Override
    public void setLivingAnimations(final EntityLivingBase entity, final float limbSwing, final float limbSwingAmount, final float partialTicks) {
        // The cast throws ClassCastException for an entity that does not implement AnimationFrame.
        final AnimationFrame frame = (AnimationFrame)entity;
        int i = ModelRig.constants[5];
        // the two side parts follow the entity's extra head rotations, converted from degrees
        while (lessThan(i, ModelRig.constants[1])) {
            // i runs from 1 to 2, so limb part 1 reads head index 0 and part 2 reads index 1; yaw
            // 90 with bodyYaw 0 gives about 1.571 radians.
            this.limbParts[i].rotateAngleY = (frame.getHeadYaw(i - ModelRig.constants[5]) - entity.bodyYaw) / 57.295776f;
            this.limbParts[i].rotateAngleX = frame.getHeadPitch(i - ModelRig.constants[5]) / 57.295776f;
            ++i;
        }
    }
    
    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float headYaw, final float headPitch, final float scaleFactor, final Entity entity) {
        // wave lies in -1..1, so body part 1 tilts between 0.015π and 0.115π radians.
        final float wave = FastMath.cos(ageInTicks * 0.1f);
        this.bodyParts[ModelRig.constants[5]].rotateAngleX = (0.065f + wave * 0.05f) * 3.1415927f;
        // Part 2's pivot sits 10 units from part 1's pivot along part 1's new angle, so this must
        // follow the line above; with wave 1 the angle is about 0.361, giving y about 16.25 and z
        // about 3.04.
        this.bodyParts[ModelRig.constants[10]].setRotationPoint(-2.0f, 6.9f + FastMath.cos(this.bodyParts[ModelRig.constants[5]].rotateAngleX) * 10.0f, -0.5f + FastMath.sin(this.bodyParts[ModelRig.constants[5]].rotateAngleX) * 10.0f);
        this.bodyParts[ModelRig.constants[10]].rotateAngleX = (0.265f + wave * 0.1f) * 3.1415927f;
        // Only limb part 0 is aimed here; parts 1 and 2 keep the angles last set in
        // setLivingAnimations.
        this.limbParts[ModelRig.constants[2]].rotateAngleY = headYaw / 57.295776f;
        this.limbParts[ModelRig.constants[2]].rotateAngleX = headPitch / 57.295776f;
    }
    
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    @Override
    public void render(final Entity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float headYaw, final float headPitch, final float scaleFactor) {
        // The model is posed before drawing, but setLivingAnimations is not called here.
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scaleFactor, entity);
        final ModelPart[] limbParts = this.limbParts;
        // constants[2] is 0, so each loop covers its whole array.
        int i = ModelRig.constants[2];
        final int length = limbParts.length;
        while (lessThan(i, length)) {
            limbParts[i].renderWithChildren(scaleFactor);
            ++i;
        }
        final ModelPart[] bodyParts = this.bodyParts;
        int j = ModelRig.constants[2];
        final int length2 = bodyParts.length;
        while (lessThan(j, length2)) {
            bodyParts[j].renderWithChildren(scaleFactor);
            ++j;
        }
    }
    
    private static void initConstants() {
        (ModelRig.constants = new int[15])[0] = 64;
        ModelRig.constants[1] = "   ".length();
        ModelRig.constants[2] = 0;
        // These shifts give 16, then 20 (5 << 2, since << binds tighter than ^), then 24, 2, 12, 6
        // and 8.
        ModelRig.constants[3] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ModelRig.constants[4] = (" ".length() ^ " ".length() << (" ".length() << " ".length())) << (" ".length() << " ".length());
        ModelRig.constants[5] = " ".length();
        ModelRig.constants[6] = 22;
        ModelRig.constants[7] = 10;
        ModelRig.constants[8] = "   ".length() << "   ".length();
        ModelRig.constants[9] = 11;
        ModelRig.constants[10] = " ".length() << " ".length();
        ModelRig.constants[11] = "   ".length() << (" ".length() << " ".length());
        ModelRig.constants[12] = "   ".length() << " ".length();
        ModelRig.constants[13] = " ".length() << "   ".length();
        ModelRig.constants[14] = 32;
    }
    
    static {
        initConstants();
    }
    
    public ModelRig(final float modelSize) {
        this.textureWidth = ModelRig.constants[0];
        this.textureHeight = ModelRig.constants[0];
        this.bodyParts = new ModelPart[ModelRig.constants[1]];
        (this.bodyParts[ModelRig.constants[2]] = new ModelPart(this, ModelRig.constants[2], ModelRig.constants[3])).addBox(-10.0f, 3.9f, -0.5f, ModelRig.constants[4], ModelRig.constants[1], ModelRig.constants[1], modelSize);
        (this.bodyParts[ModelRig.constants[5]] = new ModelPart(this).setTextureSize(this.textureWidth, this.textureHeight)).setRotationPoint(-2.0f, 6.9f, -0.5f);
        // Part 1 pivots at (-2, 6.9, -0.5) and holds a 3x10x3 box and three 11x2x2 bars at heights
        // 1.5, 4.0 and 6.5; part 2 is a 3x6x3 box at texture (12, 22).
        this.bodyParts[ModelRig.constants[5]].setTextureOffset(ModelRig.constants[2], ModelRig.constants[6]).addBox(0.0f, 0.0f, 0.0f, ModelRig.constants[1], ModelRig.constants[7], ModelRig.constants[1], modelSize);
        this.bodyParts[ModelRig.constants[5]].setTextureOffset(ModelRig.constants[8], ModelRig.constants[6]).addBox(-4.0f, 1.5f, 0.5f, ModelRig.constants[9], ModelRig.constants[10], ModelRig.constants[10], modelSize);
        this.bodyParts[ModelRig.constants[5]].setTextureOffset(ModelRig.constants[8], ModelRig.constants[6]).addBox(-4.0f, 4.0f, 0.5f, ModelRig.constants[9], ModelRig.constants[10], ModelRig.constants[10], modelSize);
        this.bodyParts[ModelRig.constants[5]].setTextureOffset(ModelRig.constants[8], ModelRig.constants[6]).addBox(-4.0f, 6.5f, 0.5f, ModelRig.constants[9], ModelRig.constants[10], ModelRig.constants[10], modelSize);
        (this.bodyParts[ModelRig.constants[10]] = new ModelPart(this, ModelRig.constants[11], ModelRig.constants[6])).addBox(0.0f, 0.0f, 0.0f, ModelRig.constants[1], ModelRig.constants[12], ModelRig.constants[1], modelSize);
        // Limb part 0 is an 8x8x8 cube at texture (0, 0); parts 1 and 2 are 6x6x6 cubes sharing
        // texture (32, 0), pivoted at y 4 and x -8 and 10.
        this.limbParts = new ModelPart[ModelRig.constants[1]];
        (this.limbParts[ModelRig.constants[2]] = new ModelPart(this, ModelRig.constants[2], ModelRig.constants[2])).addBox(-4.0f, -4.0f, -4.0f, ModelRig.constants[13], ModelRig.constants[13], ModelRig.constants[13], modelSize);
        (this.limbParts[ModelRig.constants[5]] = new ModelPart(this, ModelRig.constants[14], ModelRig.constants[2])).addBox(-4.0f, -4.0f, -4.0f, ModelRig.constants[12], ModelRig.constants[12], ModelRig.constants[12], modelSize);
        this.limbParts[ModelRig.constants[5]].rotationPointX = -8.0f;
        this.limbParts[ModelRig.constants[5]].rotationPointY = 4.0f;
        (this.limbParts[ModelRig.constants[10]] = new ModelPart(this, ModelRig.constants[14], ModelRig.constants[2])).addBox(-4.0f, -4.0f, -4.0f, ModelRig.constants[12], ModelRig.constants[12], ModelRig.constants[12], modelSize);
        this.limbParts[ModelRig.constants[10]].rotationPointX = 10.0f;
        this.limbParts[ModelRig.constants[10]].rotationPointY = 4.0f;
    }
}
