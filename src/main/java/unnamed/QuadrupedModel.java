/*
 * Builds a creature model from a static constant table and poses it each frame according to
 * whether a WingedAmbientCreature is hanging. It builds two part trees: body carries two small
 * head boxes, and hip carries both forelegs, each of which carries a foot, so rotating hip moves
 * legs and feet together. render always poses first, then draws the body tree and the hip tree.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class QuadrupedModel extends ModelBase
{
    private ModelPart rightForeleg;
    private ModelPart leftFoot;
    private static int[] constants;
    private ModelPart rightFoot;
    private ModelPart hip;
    private ModelPart body;
    private ModelPart leftForeleg;

    static {
        QuadrupedModel.initConstants();
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    public QuadrupedModel() {
        this.textureWidth = QuadrupedModel.constants[0];
        this.textureHeight = QuadrupedModel.constants[0];
        // body is a 6-unit cube centred on its pivot, spanning -3..3 on each axis.
        this.body = new ModelPart(this, QuadrupedModel.constants[1], QuadrupedModel.constants[1]);
        this.body.addBox(-3.0f, -3.0f, -3.0f, QuadrupedModel.constants[2], QuadrupedModel.constants[2], QuadrupedModel.constants[2]);
        // Two 3x4x1 head boxes share texture offset (24, 0) and sit at x -4..-1 and x 1..4 above
        // the cube; as children they follow body's rotation.
        final ModelPart headRight = new ModelPart(this, QuadrupedModel.constants[3], QuadrupedModel.constants[1]);
        headRight.addBox(-4.0f, -6.0f, -2.0f, QuadrupedModel.constants[4], QuadrupedModel.constants[5], QuadrupedModel.constants[6]);
        this.body.addChild(headRight);
        final ModelPart headLeft = new ModelPart(this, QuadrupedModel.constants[3], QuadrupedModel.constants[1]);
        headLeft.showModel = (QuadrupedModel.constants[6] != 0);
        headLeft.addBox(1.0f, -6.0f, -2.0f, QuadrupedModel.constants[4], QuadrupedModel.constants[5], QuadrupedModel.constants[6]);
        this.body.addChild(headLeft);
        this.hip = new ModelPart(this, QuadrupedModel.constants[1], QuadrupedModel.constants[7]);
        this.hip.addBox(-3.0f, 4.0f, -3.0f, QuadrupedModel.constants[2], QuadrupedModel.constants[8], QuadrupedModel.constants[2]);
        // setTextureOffset switches to (0, 34) for the hip's second box, a 10x6x1 slab at y
        // 16..22, so one part carries boxes from two texture areas.
        this.hip.setTextureOffset(QuadrupedModel.constants[1], QuadrupedModel.constants[9]).addBox(-5.0f, 16.0f, 0.0f, QuadrupedModel.constants[10], QuadrupedModel.constants[2], QuadrupedModel.constants[6]);
        this.leftForeleg = new ModelPart(this, QuadrupedModel.constants[11], QuadrupedModel.constants[1]);
        // The forelegs are 10x16x1 panels at x -12..-2 and 2..12. The feet pivot at x -12 and 12
        // (y 1, z 1.5), so each swings from its own point.
        this.leftForeleg.addBox(-12.0f, 1.0f, 1.5f, QuadrupedModel.constants[10], QuadrupedModel.constants[7], QuadrupedModel.constants[6]);
        this.leftFoot = new ModelPart(this, QuadrupedModel.constants[3], QuadrupedModel.constants[7]);
        this.leftFoot.setRotationPoint(-12.0f, 1.0f, 1.5f);
        this.leftFoot.addBox(-8.0f, 1.0f, 0.0f, QuadrupedModel.constants[12], QuadrupedModel.constants[8], QuadrupedModel.constants[6]);
        this.rightForeleg = new ModelPart(this, QuadrupedModel.constants[11], QuadrupedModel.constants[1]);
        this.rightForeleg.showModel = (QuadrupedModel.constants[6] != 0);
        this.rightForeleg.addBox(2.0f, 1.0f, 1.5f, QuadrupedModel.constants[10], QuadrupedModel.constants[7], QuadrupedModel.constants[6]);
        this.rightFoot = new ModelPart(this, QuadrupedModel.constants[3], QuadrupedModel.constants[7]);
        this.rightFoot.showModel = (QuadrupedModel.constants[6] != 0);
        this.rightFoot.setRotationPoint(12.0f, 1.0f, 1.5f);
        this.rightFoot.addBox(0.0f, 1.0f, 0.0f, QuadrupedModel.constants[12], QuadrupedModel.constants[8], QuadrupedModel.constants[6]);
        // This parenting order makes foot angles apply on top of the foreleg's, and foreleg angles
        // on top of the hip's.
        this.hip.addChild(this.leftForeleg);
        this.hip.addChild(this.rightForeleg);
        this.leftForeleg.addChild(this.leftFoot);
        this.rightForeleg.addChild(this.rightFoot);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        // The entity must be a WingedAmbientCreature, since any other type fails the cast.
        if (QuadrupedModel.isNonZero(((WingedAmbientCreature)entity).isHanging() ? 1 : 0)) {
            // Hanging pose: body is rolled by 3.1415927 and its yaw mirrored. For example, a
            // netHeadYaw of 30 gives 30/57.295776 ≈ 0.524 and a yaw of ≈ 2.618. hip is pitched by
            // the same 3.1415927, so the whole hip tree turns upside down.
            float degreesPerRad = 57.295776f;
            this.body.rotateAngleX = headPitch / 57.295776f;
            this.body.rotateAngleY = 3.1415927f - netHeadYaw / 57.295776f;
            this.body.rotateAngleZ = 3.1415927f;
            this.body.setRotationPoint(0.0f, -2.0f, 0.0f);
            this.leftForeleg.setRotationPoint(-3.0f, 0.0f, 3.0f);
            this.rightForeleg.setRotationPoint(3.0f, 0.0f, 3.0f);
            this.hip.rotateAngleX = 3.1415927f;
            this.leftForeleg.rotateAngleX = -0.15707964f;
            this.leftForeleg.rotateAngleY = -1.2566371f;
            this.leftFoot.rotateAngleY = -1.7278761f;
            // The right side mirrors the left with the same pitch and negated yaws, so only the
            // left values need changing to alter the pose.
            this.rightForeleg.rotateAngleX = this.leftForeleg.rotateAngleX;
            this.rightForeleg.rotateAngleY = -this.leftForeleg.rotateAngleY;
            this.rightFoot.rotateAngleY = -this.leftFoot.rotateAngleY;
        }
        else {
            // Free pose: body follows the head angles directly, and the pivots return to the
            // origin, undoing the hanging branch's offsets.
            float degreesPerRad = 57.295776f;
            this.body.rotateAngleX = headPitch / 57.295776f;
            this.body.rotateAngleY = netHeadYaw / 57.295776f;
            this.body.rotateAngleZ = 0.0f;
            this.body.setRotationPoint(0.0f, 0.0f, 0.0f);
            this.leftForeleg.setRotationPoint(0.0f, 0.0f, 0.0f);
            this.rightForeleg.setRotationPoint(0.0f, 0.0f, 0.0f);
            // hip pitch is 0.7853982 plus 0.15 times FastMath.cos(ageInTicks*0.1); a cos value of
            // 1 gives about 0.935, and -1 gives about 0.635.
            this.hip.rotateAngleX = 0.7853982f + FastMath.cos(ageInTicks * 0.1f) * 0.15f;
            this.hip.rotateAngleY = 0.0f;
            // Foreleg yaw is FastMath.cos(ageInTicks*1.3) times 3.1415927*0.25, and the feet take
            // half of it. A cos value of 1 gives ±0.785 for the legs and ±0.393 for the feet, each
            // right value negating the left.
            this.leftForeleg.rotateAngleY = FastMath.cos(ageInTicks * 1.3f) * 3.1415927f * 0.25f;
            this.rightForeleg.rotateAngleY = -this.leftForeleg.rotateAngleY;
            this.leftFoot.rotateAngleY = this.leftForeleg.rotateAngleY * 0.5f;
            this.rightFoot.rotateAngleY = -this.leftForeleg.rotateAngleY * 0.5f;
        }
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // Posing runs inside render, so the angles are current for this entity before the body and
        // hip trees are drawn.
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.body.renderWithChildren(scale);
        this.hip.renderWithChildren(scale);
    }

    // Texture sizes, texture offsets and box dimensions
    private static void initConstants() {
        // Filled once by the static block. constants[6] (1) serves both as a visibility flag and
        // as a box depth, so changing it affects both.
        QuadrupedModel.constants = new int[13];
        QuadrupedModel.constants[0] = 64;
        QuadrupedModel.constants[1] = 0;
        QuadrupedModel.constants[2] = 6;
        QuadrupedModel.constants[3] = 24;
        QuadrupedModel.constants[4] = 3;
        QuadrupedModel.constants[5] = 4;
        QuadrupedModel.constants[6] = 1;
        QuadrupedModel.constants[7] = 16;
        QuadrupedModel.constants[8] = 12;
        QuadrupedModel.constants[9] = 34;
        QuadrupedModel.constants[10] = 10;
        QuadrupedModel.constants[11] = 42;
        QuadrupedModel.constants[12] = 8;
    }
}
