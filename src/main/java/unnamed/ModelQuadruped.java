/*
 * Poses and draws a seven-part jointed body (head, hat overlay, body, two arms, two legs) from an
 * entity's movement state. render first calls setRotationAngles, then pushes a GL matrix, draws
 * every part and pops it again. setRotationAngles layers its effects in a fixed order: limb swing,
 * child pose, swing progress, attack mode, attack swing, sneaking, idle sway, item holding, and
 * finally copying the head's pose to the hat. Later steps overwrite or add to angles set by
 * earlier ones, so reordering them changes the pose. The pose flags are public fields set by the
 * caller, and copyFrom carries them between instances.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;

public class ModelQuadruped extends ModelBase
{
    public ModelPart head;
    public ModelPart hat;
    public ModelPart body;
    public ModelPart leftLeg;
    public ModelPart rightLeg;
    public ModelPart leftArm;
    public ModelPart rightArm;
    public int swingProgress;
    public boolean isSneaking;
    public int attackMode;
    public boolean isHoldingItem;
    // Texture offsets, texture size and box dimensions used by the constructors
    private static int[] lookupTable;
    
    @Override
    public void render(final Entity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        GlStateManager.pushMatrix();
        // With the visible flag set, the head is drawn at 0.75 scale (1.5 / 2) and lowered 16
        // units; the matrix is then reset and the remaining parts are drawn at 0.5 scale, lowered
        // 24 units.
        if (isNonZero(this.visible ? 1 : 0)) {
            final float scaleFactor = 2.0f;
            GlStateManager.scale(1.5f / scaleFactor, 1.5f / scaleFactor, 1.5f / scaleFactor);
            GlStateManager.translate(0.0f, 16.0f * scale, 0.0f);
            this.head.renderWithChildren(scale);
            GlStateManager.popMatrix();
            GlStateManager.pushMatrix();
            GlStateManager.scale(1.0f / scaleFactor, 1.0f / scaleFactor, 1.0f / scaleFactor);
            GlStateManager.translate(0.0f, 24.0f * scale, 0.0f);
            this.body.renderWithChildren(scale);
            this.leftArm.renderWithChildren(scale);
            this.rightArm.renderWithChildren(scale);
            this.leftLeg.renderWithChildren(scale);
            this.rightLeg.renderWithChildren(scale);
            this.hat.renderWithChildren(scale);
            "".length();
            if ("   ".length() <= " ".length()) {
                return;
            }
        }
        else {
            // A sneaking entity's whole model is shifted 0.2 along Y before any part is drawn.
            if (isNonZero(entity.isSneaking() ? 1 : 0)) {
                GlStateManager.translate(0.0f, 0.2f, 0.0f);
            }
            this.head.renderWithChildren(scale);
            this.body.renderWithChildren(scale);
            this.leftArm.renderWithChildren(scale);
            this.rightArm.renderWithChildren(scale);
            this.leftLeg.renderWithChildren(scale);
            this.rightLeg.renderWithChildren(scale);
            this.hat.renderWithChildren(scale);
        }
        // Matches the push made just before the current branch, whichever branch ran.
        GlStateManager.popMatrix();
    }
    
    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale, final Entity entityIn) {
        // Dividing by 57.295776 (180/π) turns degrees into radians, e.g. a yaw of 90 gives about
        // 1.5708.
        this.head.rotateAngleY = netHeadYaw / 57.295776f;
        this.head.rotateAngleX = headPitch / 57.295776f;
        // The π phase offset makes the left arm swing opposite the right arm, and each leg
        // opposite the arm on its side; the legs swing wider (1.4 against 1.0).
        this.leftArm.rotateAngleX = FastMath.cos(limbSwing * 0.6662f + 3.1415927f) * 2.0f * limbSwingAmount * 0.5f;
        this.rightArm.rotateAngleX = FastMath.cos(limbSwing * 0.6662f) * 2.0f * limbSwingAmount * 0.5f;
        this.leftArm.rotateAngleZ = 0.0f;
        this.rightArm.rotateAngleZ = 0.0f;
        this.leftLeg.rotateAngleX = FastMath.cos(limbSwing * 0.6662f) * 1.4f * limbSwingAmount;
        this.rightLeg.rotateAngleX = FastMath.cos(limbSwing * 0.6662f + 3.1415927f) * 1.4f * limbSwingAmount;
        this.leftLeg.rotateAngleY = 0.0f;
        this.rightLeg.rotateAngleY = 0.0f;
        // A child pose tilts both arms forward by π/5 and replaces the leg swing with fixed legs,
        // raised 0.4π and splayed ±π/10.
        if (isNonZero(this.isChild ? 1 : 0)) {
            this.leftArm.rotateAngleX += -0.62831855f;
            this.rightArm.rotateAngleX += -0.62831855f;
            this.leftLeg.rotateAngleX = -1.2566371f;
            this.rightLeg.rotateAngleX = -1.2566371f;
            this.leftLeg.rotateAngleY = 0.31415927f;
            this.rightLeg.rotateAngleY = -0.31415927f;
        }
        // With swingProgress 1, the right arm keeps half its walking angle and is raised a further
        // π/10 (about 0.314).
        if (isNonZero(this.swingProgress)) {
            this.rightArm.rotateAngleX = this.rightArm.rotateAngleX * 0.5f - 0.31415927f * this.swingProgress;
        }
        this.leftArm.rotateAngleY = 0.0f;
        this.leftArm.rotateAngleZ = 0.0f;
        // Mode 1 raises the left arm π/10 and mode 3 raises it 3π/10 and turns it inward by π/6;
        // any other value leaves the arm as walking set it.
        switch (this.attackMode) {
            case 0: {
                "".length();
                if (-"  ".length() > 0) {
                    return;
                }
                break;
            }
            case 1: {
                this.leftArm.rotateAngleX = this.leftArm.rotateAngleX * 0.5f - 0.31415927f * this.attackMode;
                break;
            }
            case 3: {
                this.leftArm.rotateAngleX = this.leftArm.rotateAngleX * 0.5f - 0.31415927f * this.attackMode;
                this.leftArm.rotateAngleY = -0.5235988f;
                "".length();
                if (" ".length() <= ((0xAC ^ 0x85) & ~(0xBE ^ 0x97))) {
                    return;
                }
                break;
            }
        }
        this.rightArm.rotateAngleY = 0.0f;
        // An attack swing is in progress
        if (isPositive(compareFloats(this.scale, -9990.0f))) {
            float progress = this.scale;
            // Body yaw completes one sine cycle as the square root of progress runs from 0 to 1,
            // peaking at ±0.2 radians.
            this.body.rotateAngleY = FastMath.sin(FastMath.sqrtFloat(progress) * 3.1415927f * 2.0f) * 0.2f;
            // The arm pivots are placed on a circle of radius 5 around the body axis, so the
            // shoulders follow the body's yaw.
            this.leftArm.rotationPointZ = FastMath.sin(this.body.rotateAngleY) * 5.0f;
            this.leftArm.rotationPointX = -FastMath.cos(this.body.rotateAngleY) * 5.0f;
            this.rightArm.rotationPointZ = -FastMath.sin(this.body.rotateAngleY) * 5.0f;
            this.rightArm.rotationPointX = FastMath.cos(this.body.rotateAngleY) * 5.0f;
            this.leftArm.rotateAngleY += this.body.rotateAngleY;
            this.rightArm.rotateAngleY += this.body.rotateAngleY;
            this.rightArm.rotateAngleX += this.body.rotateAngleY;
            // Eases progress as 1 - (1 - p)^4; for p = 0.5 this gives 1 - 0.0625 = 0.9375, so the
            // arm's swing is mostly done early.
            progress = 1.0f - this.scale;
            progress *= progress;
            progress *= progress;
            progress = 1.0f - progress;
            final float swingSin = FastMath.sin(progress * 3.1415927f);
            final float headSwing = FastMath.sin(this.scale * 3.1415927f) * -(this.head.rotateAngleX - 0.7f) * 0.75f;
            // Computed in double because of the 1.2 literal and narrowed back to float by the
            // compound assignment.
            this.leftArm.rotateAngleX -= (swingSin * 1.2 + headSwing);
            this.leftArm.rotateAngleY += this.body.rotateAngleY * 2.0f;
            this.leftArm.rotateAngleZ += FastMath.sin(this.scale * 3.1415927f) * -0.4f;
        }
        // Both branches assign the same set of pivots and angles, so leaving sneaking restores the
        // standing pose instead of keeping last frame's values.
        if (isNonZero(this.isSneaking ? 1 : 0)) {
            this.body.rotateAngleX = 0.5f;
            this.leftArm.rotateAngleX += 0.4f;
            this.rightArm.rotateAngleX += 0.4f;
            this.leftLeg.rotationPointZ = 4.0f;
            this.rightLeg.rotationPointZ = 4.0f;
            this.leftLeg.rotationPointY = 9.0f;
            this.rightLeg.rotationPointY = 9.0f;
            this.head.rotationPointY = 1.0f;
            "".length();
            if (null != null) {
                return;
            }
        }
        else {
            this.body.rotateAngleX = 0.0f;
            this.leftLeg.rotationPointZ = 0.1f;
            this.rightLeg.rotationPointZ = 0.1f;
            this.leftLeg.rotationPointY = 12.0f;
            this.rightLeg.rotationPointY = 12.0f;
            this.head.rotationPointY = 0.0f;
        }
        // Idle sway driven by ageInTicks is added on top of everything set above, mirrored between
        // the two arms.
        this.leftArm.rotateAngleZ += FastMath.cos(ageInTicks * 0.09f) * 0.05f + 0.05f;
        this.rightArm.rotateAngleZ -= FastMath.cos(ageInTicks * 0.09f) * 0.05f + 0.05f;
        this.leftArm.rotateAngleX += FastMath.sin(ageInTicks * 0.067f) * 0.05f;
        this.rightArm.rotateAngleX -= FastMath.sin(ageInTicks * 0.067f) * 0.05f;
        // Holding an item replaces both arms' angles with a raised, head-following pose. The sway
        // is added again because its earlier effect was overwritten, and with aimSwing and aimLift
        // at zero their terms drop out.
        if (isNonZero(this.isHoldingItem ? 1 : 0)) {
            final float aimSwing = 0.0f;
            final float aimLift = 0.0f;
            this.leftArm.rotateAngleZ = 0.0f;
            this.rightArm.rotateAngleZ = 0.0f;
            this.leftArm.rotateAngleY = -(0.1f - aimSwing * 0.6f) + this.head.rotateAngleY;
            this.rightArm.rotateAngleY = 0.1f - aimSwing * 0.6f + this.head.rotateAngleY + 0.4f;
            this.leftArm.rotateAngleX = -1.5707964f + this.head.rotateAngleX;
            this.rightArm.rotateAngleX = -1.5707964f + this.head.rotateAngleX;
            this.leftArm.rotateAngleX -= aimSwing * 1.2f - aimLift * 0.4f;
            this.rightArm.rotateAngleX -= aimSwing * 1.2f - aimLift * 0.4f;
            this.leftArm.rotateAngleZ += FastMath.cos(ageInTicks * 0.09f) * 0.05f + 0.05f;
            this.rightArm.rotateAngleZ -= FastMath.cos(ageInTicks * 0.09f) * 0.05f + 0.05f;
            this.leftArm.rotateAngleX += FastMath.sin(ageInTicks * 0.067f) * 0.05f;
            this.rightArm.rotateAngleX -= FastMath.sin(ageInTicks * 0.067f) * 0.05f;
        }
        // Comes last so the hat takes the head's final angles.
        copyPose(this.head, this.hat);
    }
    
    /**
     * Used with compareFloats to test whether the first float is greater.
     */
    private static boolean isPositive(final int value) {
        return value > 0;
    }
    
    /**
     * Uses a zero size inflation and the default texture size from table entries 0 and 1.
     */
    public ModelQuadruped() {
        this(0.0f);
    }
    
    public ModelQuadruped(final float modelSize) {
        this(modelSize, 0.0f, ModelQuadruped.lookupTable[0], ModelQuadruped.lookupTable[1]);
    }
    
    /**
     * Leaves yOffset at zero and takes the texture size from the caller.
     */
    public ModelQuadruped(final float modelSize, final int textureWidthIn, final int textureHeightIn) {
        this(modelSize, 0.0f, textureWidthIn, textureHeightIn);
    }
    
    @Override
    public void copyFrom(final ModelBase model) {
        // The parent's state is copied first; the four pose flags follow only when the source is
        // also a ModelQuadruped, otherwise they keep their current values.
        super.copyFrom(model);
        if (isNonZero(model instanceof ModelQuadruped ? 1 : 0)) {
            final ModelQuadruped other = (ModelQuadruped)model;
            this.swingProgress = other.swingProgress;
            this.attackMode = other.attackMode;
            this.isSneaking = other.isSneaking;
            this.isHoldingItem = other.isHoldingItem;
        }
    }
    
    /**
     * Lets boolean flags be tested as 1 or 0.
     */
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    /**
     * The hat is set along with the rest.
     */
    public void setVisible(final boolean visible) {
        this.head.visible = visible;
        this.hat.visible = visible;
        this.body.visible = visible;
        this.leftArm.visible = visible;
        this.rightArm.visible = visible;
        this.leftLeg.visible = visible;
        this.rightLeg.visible = visible;
    }
    
    /**
     * Only the left arm's transform is applied, whatever the scale.
     */
    public void postRenderArm(final float scale) {
        this.leftArm.applyTransform(scale);
    }
    
    private static void initLookupTable() {
        ModelQuadruped.lookupTable = new int[9];
        ModelQuadruped.lookupTable[0] = " ".length() << ("   ".length() << " ".length());
        ModelQuadruped.lookupTable[1] = " ".length() << (0x53 ^ 0x12 ^ (0x16 ^ 0x7) << (" ".length() << " ".length()));
        ModelQuadruped.lookupTable[2] = "   ".length() << ((0x2D ^ 0x28) << (0x29 ^ 0x2C) ^ 25 + 15 - -69 + 56)
                & ("   ".length() << (" ".length() ^ " ".length() << (" ".length() << " ".length())) ^ -" ".length());
        ModelQuadruped.lookupTable[3] = " ".length() << "   ".length();
        ModelQuadruped.lookupTable[4] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ModelQuadruped.lookupTable[5] = "   ".length() << (" ".length() << " ".length());
        ModelQuadruped.lookupTable[6] = " ".length() << (" ".length() << " ".length());
        ModelQuadruped.lookupTable[7] = (0xAA ^ 0xAF) << "   ".length();
        ModelQuadruped.lookupTable[8] = " ".length();
    }
    
    /**
     * Returns 1, 0 or -1 for greater, equal or otherwise; any comparison with NaN falls to -1.
     */
    private static int compareFloats(final float first, final float second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }
    
    static {
        initLookupTable();
    }
    
    /**
     * The texture size is assigned before any part is created with this model. Head and hat use
     * the same box, but the hat is inflated by an extra 0.5 so it sits outside the head. Every
     * pivot's Y is shifted by yOffset.
     */
    public ModelQuadruped(final float modelSize, final float yOffset, final int textureWidthIn, final int textureHeightIn) {
        this.textureWidth = textureWidthIn;
        this.textureHeight = textureHeightIn;
        (this.head = new ModelPart(this, ModelQuadruped.lookupTable[2], ModelQuadruped.lookupTable[2])).addBox(-4.0f, -8.0f, -4.0f, ModelQuadruped.lookupTable[3], ModelQuadruped.lookupTable[3], ModelQuadruped.lookupTable[3], modelSize);
        this.head.setRotationPoint(0.0f, 0.0f + yOffset, 0.0f);
        (this.hat = new ModelPart(this, ModelQuadruped.lookupTable[1], ModelQuadruped.lookupTable[2])).addBox(-4.0f, -8.0f, -4.0f, ModelQuadruped.lookupTable[3], ModelQuadruped.lookupTable[3], ModelQuadruped.lookupTable[3], modelSize + 0.5f);
        this.hat.setRotationPoint(0.0f, 0.0f + yOffset, 0.0f);
        (this.body = new ModelPart(this, ModelQuadruped.lookupTable[4], ModelQuadruped.lookupTable[4])).addBox(-4.0f, 0.0f, -2.0f, ModelQuadruped.lookupTable[3], ModelQuadruped.lookupTable[5], ModelQuadruped.lookupTable[6], modelSize);
        this.body.setRotationPoint(0.0f, 0.0f + yOffset, 0.0f);
        (this.leftArm = new ModelPart(this, ModelQuadruped.lookupTable[7], ModelQuadruped.lookupTable[4])).addBox(-3.0f, -2.0f, -2.0f, ModelQuadruped.lookupTable[6], ModelQuadruped.lookupTable[5], ModelQuadruped.lookupTable[6], modelSize);
        this.leftArm.setRotationPoint(-5.0f, 2.0f + yOffset, 0.0f);
        (this.rightArm = new ModelPart(this, ModelQuadruped.lookupTable[7], ModelQuadruped.lookupTable[4])).showModel = (ModelQuadruped.lookupTable[8] != 0);
        this.rightArm.addBox(-1.0f, -2.0f, -2.0f, ModelQuadruped.lookupTable[6], ModelQuadruped.lookupTable[5], ModelQuadruped.lookupTable[6], modelSize);
        this.rightArm.setRotationPoint(5.0f, 2.0f + yOffset, 0.0f);
        (this.leftLeg = new ModelPart(this, ModelQuadruped.lookupTable[2], ModelQuadruped.lookupTable[4])).addBox(-2.0f, 0.0f, -2.0f, ModelQuadruped.lookupTable[6], ModelQuadruped.lookupTable[5], ModelQuadruped.lookupTable[6], modelSize);
        // The legs' pivots sit ±1.9 from centre at height 12, the same height the non-sneaking
        // pose restores.
        this.leftLeg.setRotationPoint(-1.9f, 12.0f + yOffset, 0.0f);
        (this.rightLeg = new ModelPart(this, ModelQuadruped.lookupTable[2], ModelQuadruped.lookupTable[4])).showModel = (ModelQuadruped.lookupTable[8] != 0);
        this.rightLeg.addBox(-2.0f, 0.0f, -2.0f, ModelQuadruped.lookupTable[6], ModelQuadruped.lookupTable[5], ModelQuadruped.lookupTable[6], modelSize);
        this.rightLeg.setRotationPoint(1.9f, 12.0f + yOffset, 0.0f);
    }
}
