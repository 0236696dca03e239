/*
 * Defines an eight-part creature model: a head group (head, snout and nose), a body, two legs and
 * two arms. setRotationAngles must run before drawing, so render calls it first. It turns head yaw
 * and pitch into radians on all three head parts, swings the legs in opposite phase and twists the
 * arms by the tick value. render then draws every part directly. When the inherited visible flag
 * is set, it instead draws the head group shifted and the body group at half size, with each group
 * inside its own pushed matrix.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;

public class ModelVillager extends ModelBase
{
    public ModelPart nose;
    public ModelPart leftLeg;
    public ModelPart body;
    public ModelPart rightLeg;
    public ModelPart head;
    public ModelPart snout;
    private static int[] intConstants;
    public ModelPart leftArm;

    static {
        initIntConstants();
    }
    public ModelPart rightArm;

    public ModelVillager() {
        // yOffset is 16 (1 shifted left by 4). It is added to each Y pivot, so the head group sits
        // at -1+16=15, the body at 16, the legs at 3+16=19 and the arms at -3+16=13.
        int yOffset = intConstants[0];
        this.head = new ModelPart(this, intConstants[1], intConstants[1]);
        // The head box is 4×6×3 (intConstants 2, 3 and 4). The snout and nose share the head's
        // pivot, so one set of angles turns all three together.
        this.head.addBox(-2.0F, -6.0F, -2.0F, intConstants[2], intConstants[3], intConstants[4], 0.0F);
        this.head.setRotationPoint(0.0F, intConstants[5] + yOffset, -4.0F);
        this.snout = new ModelPart(this, intConstants[6], intConstants[1]);
        // The snout is 4×2×2 and the nose is 2×2×2.
        this.snout.addBox(-2.0F, -4.0F, -4.0F, intConstants[2], intConstants[7], intConstants[7], 0.0F);
        this.snout.setRotationPoint(0.0F, intConstants[5] + yOffset, -4.0F);
        this.nose = new ModelPart(this, intConstants[6], intConstants[2]);
        this.nose.addBox(-1.0F, -2.0F, -3.0F, intConstants[7], intConstants[7], intConstants[7], 0.0F);
        this.nose.setRotationPoint(0.0F, intConstants[5] + yOffset, -4.0F);
        this.body = new ModelPart(this, intConstants[1], intConstants[8]);
        // The body box is 6×8×6 and is pivoted at the origin, apart from the Y offset.
        this.body.addBox(-3.0F, -4.0F, -3.0F, intConstants[3], intConstants[9], intConstants[3], 0.0F);
        this.body.setRotationPoint(0.0F, yOffset, 0.0F);
        // Both legs use the same texture offset and a 3-wide, 3-deep box. They are mirrored only
        // by their X pivots, -2 and 1.
        this.rightLeg = new ModelPart(this, intConstants[10], intConstants[1]);
        this.rightLeg.addBox(-1.0F, 0.0F, -3.0F, intConstants[4], intConstants[11], intConstants[4]);
        "".length();
        this.rightLeg.setRotationPoint(-2.0F, intConstants[4] + yOffset, 1.0F);
        this.leftLeg = new ModelPart(this, intConstants[10], intConstants[1]);
        this.leftLeg.addBox(-1.0F, 0.0F, -3.0F, intConstants[4], intConstants[11], intConstants[4]);
        "".length();
        this.leftLeg.setRotationPoint(1.0F, intConstants[4] + yOffset, 1.0F);
        // Both arms share a texture region and a 1×4×6 box. The right arm's box starts at x 0 and
        // the left arm's at x -1, with pivots at x -4 and 4.
        this.rightArm = new ModelPart(this, intConstants[12], intConstants[13]);
        this.rightArm.addBox(0.0F, 0.0F, -3.0F, intConstants[14], intConstants[2], intConstants[3]);
        "".length();
        this.rightArm.setRotationPoint(-4.0F, intConstants[15] + yOffset, 0.0F);
        this.leftArm = new ModelPart(this, intConstants[12], intConstants[13]);
        this.leftArm.addBox(-1.0F, 0.0F, -3.0F, intConstants[14], intConstants[2], intConstants[3]);
        "".length();
        this.leftArm.setRotationPoint(4.0F, intConstants[15] + yOffset, 0.0F);
    }

    private static void initIntConstants() {
        intConstants = new int[16];
        intConstants[0] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[1] = ((0xe7 ^ 0xb0) << " ".length() ^ 130 + 39 - 52 + 20) << " ".length() & (((0x0f ^0x1e) << " ".length() ^ (0x11 ^ 0x14)) << " ".length() ^ -" ".length());
        intConstants[2] = " ".length() << (" ".length() << " ".length());
        intConstants[3] = "   ".length() << " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = -" ".length();
        intConstants[6] = ((0xc1 ^ 0xc6) << (" ".length() << (" ".length() << " ".length())) ^ (0xc5 ^ 0xb2)) << " ".length();
        intConstants[7] = " ".length() << " ".length();
        intConstants[8] = 0x60 ^ 0x4b ^ (0xd7 ^ 0xc6) << " ".length();
        intConstants[9] = " ".length() << "   ".length();
        intConstants[10] = (51 + 103 - 113 + 114 ^ (0xc4 ^ 0x8f) << " ".length()) << " ".length();
        intConstants[11] = (0x71 ^ 0x6a) << " ".length() ^ (0xa9 ^ 0x9a);
        intConstants[12] = "   ".length() << "   ".length();
        intConstants[13] = (0x78 ^ 0x3d) << " ".length() ^ 9 + 17 - -22 + 87;
        intConstants[14] = " ".length();
        intConstants[15] = -"   ".length();
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        // The half-size path runs only when the visible flag is true. Otherwise every part is
        // drawn below with no extra transform.
        if (isNonZero(this.visible ? 1 : 0))
        {
            // A childScale of 2 means the body group is drawn at 1/2 size on every axis.
            float childScale = 2.0F;
            GlStateManager.pushMatrix();
            // Shifts only the head group by 5 units along Y and 2 units along Z. It is wrapped in
            // push and pop so the shift doesn't leak into the body group.
            GlStateManager.translate(0.0F, 5.0F * scale, 2.0F * scale);

            this.head.renderWithChildren(scale);
            this.snout.renderWithChildren(scale);
            this.nose.renderWithChildren(scale);
            GlStateManager.popMatrix();
            GlStateManager.pushMatrix();
            GlStateManager.scale(1.0F / childScale, 1.0F / childScale, 1.0F / childScale);
            // The translation is applied after scaling, so it works in scaled space: 24 units ×
            // 1/2 gives an effective shift of 12 units.
            GlStateManager.translate(0.0F, 24.0F * scale, 0.0F);
            this.body.renderWithChildren(scale);
            this.rightLeg.renderWithChildren(scale);
            this.leftLeg.renderWithChildren(scale);
            this.rightArm.renderWithChildren(scale);
            this.leftArm.renderWithChildren(scale);
            GlStateManager.popMatrix();
            return;
        }
        this.head.renderWithChildren(scale);
        this.snout.renderWithChildren(scale);
        this.nose.renderWithChildren(scale);
        this.body.renderWithChildren(scale);
        this.rightLeg.renderWithChildren(scale);
        this.leftLeg.renderWithChildren(scale);
        this.rightArm.renderWithChildren(scale);
        this.leftArm.renderWithChildren(scale);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        // 57.295776 is about 180/π, so this converts the incoming degrees to radians. For example,
        // 90 degrees becomes about 1.571.
        this.head.rotateAngleX = headPitch / 57.295776F;
        this.head.rotateAngleY = netHeadYaw / 57.295776F;
        this.snout.rotateAngleX = this.head.rotateAngleX;
        this.snout.rotateAngleY = this.head.rotateAngleY;
        this.nose.rotateAngleX = this.head.rotateAngleX;
        this.nose.rotateAngleY = this.head.rotateAngleY;
        // The body is always rotated a quarter turn about X, whatever the inputs are.
        this.body.rotateAngleX = ((float)Math.PI / 2F);
        // 0.6662 sets the swing rate and 1.4 sets the amplitude. limbSwingAmount scales both legs,
        // so at 0 the legs stay straight. Adding π puts the left leg in opposite phase: with
        // limbSwing 0 and amount 1, the right leg is at 1.4 and the left at -1.4.
        this.rightLeg.rotateAngleX = FastMath.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.leftLeg.rotateAngleX = FastMath.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount;
        // The arms take ageInTicks directly as a Z angle in radians, with the left arm mirrored by
        // its sign.
        this.rightArm.rotateAngleZ = ageInTicks;
        this.leftArm.rotateAngleZ = -ageInTicks;
    }
}
