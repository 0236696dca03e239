/*
 * Builds a five-part model in which the head follows the view angles, the body turns a quarter as
 * far, and two identical side boxes (hat and leftArm) sit opposite each other on a circle of
 * radius 5 around the body. The constructor sizes and textures every box from intConstants, which
 * the static initializer fills when the class loads, before any instance exists. Each frame,
 * render first calls setRotationAngles so that angles and pivots are current, then draws each part
 * with its children.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class ArmedBodyModel extends ModelBase
{
    public ModelPart head;
    public ModelPart body;
    public ModelPart leftArm;
    public ModelPart rightArm;
    public ModelPart hat;
    /**
     * Filled once by initConstants when the class loads, and then only read; indexes 0 to 8 supply
     * texture origins, the texture size and box edge lengths.
     */
    private static int[] intConstants;
    
    public ArmedBodyModel() {
        // Every addBox below receives hatYOffset - 0.5, which is -0.5, as its last argument.
        final float hatYOffset = 0.0f;
        // baseY moves every pivot down by 4, so the pivots sit at y 4 (head), 6 (hat and leftArm,
        // from 4 + 9 - 7), 13 (body) and 24 (rightArm).
        final float baseY = 4.0f;
        this.head = new ModelPart(this, ArmedBodyModel.intConstants[0], ArmedBodyModel.intConstants[0]).setTextureSize(ArmedBodyModel.intConstants[1], ArmedBodyModel.intConstants[1]);
        this.head.addBox(-4.0f, -8.0f, -4.0f, ArmedBodyModel.intConstants[2], ArmedBodyModel.intConstants[2], ArmedBodyModel.intConstants[2], hatYOffset - 0.5f);
        this.head.setRotationPoint(0.0f, 0.0f + baseY, 0.0f);
        // The hat and leftArm use the same texture origin, box and pivot, so they differ only in
        // the angles and positions that setRotationAngles gives them.
        this.hat = new ModelPart(this, ArmedBodyModel.intConstants[3], ArmedBodyModel.intConstants[0]).setTextureSize(ArmedBodyModel.intConstants[1], ArmedBodyModel.intConstants[1]);
        this.hat.addBox(-1.0f, 0.0f, -1.0f, ArmedBodyModel.intConstants[4], ArmedBodyModel.intConstants[5], ArmedBodyModel.intConstants[5], hatYOffset - 0.5f);
        this.hat.setRotationPoint(0.0f, 0.0f + baseY + 9.0f - 7.0f, 0.0f);
        this.leftArm = new ModelPart(this, ArmedBodyModel.intConstants[3], ArmedBodyModel.intConstants[0]).setTextureSize(ArmedBodyModel.intConstants[1], ArmedBodyModel.intConstants[1]);
        this.leftArm.addBox(-1.0f, 0.0f, -1.0f, ArmedBodyModel.intConstants[4], ArmedBodyModel.intConstants[5], ArmedBodyModel.intConstants[5], hatYOffset - 0.5f);
        this.leftArm.setRotationPoint(0.0f, 0.0f + baseY + 9.0f - 7.0f, 0.0f);
        this.body = new ModelPart(this, ArmedBodyModel.intConstants[0], ArmedBodyModel.intConstants[6]).setTextureSize(ArmedBodyModel.intConstants[1], ArmedBodyModel.intConstants[1]);
        this.body.addBox(-5.0f, -10.0f, -5.0f, ArmedBodyModel.intConstants[7], ArmedBodyModel.intConstants[7], ArmedBodyModel.intConstants[7], hatYOffset - 0.5f);
        this.body.setRotationPoint(0.0f, 0.0f + baseY + 9.0f, 0.0f);
        this.rightArm = new ModelPart(this, ArmedBodyModel.intConstants[0], ArmedBodyModel.intConstants[8]).setTextureSize(ArmedBodyModel.intConstants[1], ArmedBodyModel.intConstants[1]);
        this.rightArm.addBox(-6.0f, -12.0f, -6.0f, ArmedBodyModel.intConstants[4], ArmedBodyModel.intConstants[4], ArmedBodyModel.intConstants[4], hatYOffset - 0.5f);
        this.rightArm.setRotationPoint(0.0f, 0.0f + baseY + 20.0f, 0.0f);
    }
    
    @Override
    public void render(final Entity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float headYaw, final float headPitch, final float scale) {
        // Angles are refreshed before any part is drawn, so the parts never render with the
        // previous frame's pose.
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
        this.body.renderWithChildren(scale);
        this.rightArm.renderWithChildren(scale);
        this.head.renderWithChildren(scale);
        this.hat.renderWithChildren(scale);
        this.leftArm.renderWithChildren(scale);
    }
    
    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float headYaw, final float headPitch, final float scale, final Entity entity) {
        super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
        // 57.295776 is degrees per radian, so this converts degrees to radians; a yaw of 90 gives
        // about 1.5708.
        this.head.rotateAngleY = headYaw / 57.295776f;
        this.head.rotateAngleX = headPitch / 57.295776f;
        // The body turns a quarter of the head yaw, so a 90 degree yaw gives a body angle of about
        // 0.3927 rad.
        this.body.rotateAngleY = headYaw / 57.295776f * 0.25f;
        // The sine and cosine of the body angle place the two side parts so that they orbit
        // together with the body.
        final float sin = FastMath.sin(this.body.rotateAngleY);
        final float cos = FastMath.cos(this.body.rotateAngleY);
        // A fixed tilt of 1 rad about Z, with the opposite sign for leftArm, slants the two side
        // parts in mirrored directions.
        this.hat.rotateAngleZ = 1.0f;
        this.leftArm.rotateAngleZ = -1.0f;
        this.hat.rotateAngleY = 0.0f + this.body.rotateAngleY;
        // The extra pi turns leftArm to face away from the hat on the opposite side.
        this.leftArm.rotateAngleY = 3.1415927f + this.body.rotateAngleY;
        // Puts the hat at (5cos, -5sin) and leftArm at the opposite point; at body angle 0 they
        // sit at x = 5 and x = -5, and at pi/2 at z = -5 and z = 5.
        this.hat.rotationPointX = cos * 5.0f;
        this.hat.rotationPointZ = -sin * 5.0f;
        this.leftArm.rotationPointX = -cos * 5.0f;
        this.leftArm.rotationPointZ = sin * 5.0f;
    }
    
    // Computes the box sizes and texture offsets used above
    private static void initConstants() {
        (ArmedBodyModel.intConstants = new int[9])[0] = "   ".length() << (" ".length() << (" ".length() << " ".length())) & ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
        ArmedBodyModel.intConstants[1] = " ".length() << ("   ".length() << " ".length());
        ArmedBodyModel.intConstants[2] = " ".length() << "   ".length();
        ArmedBodyModel.intConstants[3] = " ".length() << (0x11 ^ 0x78 ^ (0x88 ^ 0x93) << (" ".length() << " ".length()));
        ArmedBodyModel.intConstants[4] = "   ".length() << (" ".length() << " ".length());
        ArmedBodyModel.intConstants[5] = " ".length() << " ".length();
        ArmedBodyModel.intConstants[6] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ArmedBodyModel.intConstants[7] = ((0x93 ^ 0x9a) << "   ".length() ^ (0x56 ^ 0x1b)) << " ".length();
        ArmedBodyModel.intConstants[8] = (0x76 ^ 0x7f) << (" ".length() << " ".length());
    }
    
    static {
        // Runs at class load, so the table is ready before the constructor indexes it.
        initConstants();
    }
}
