/*
 * Builds a model on top of the parts that ModelQuadruped sets up, adding five overlay parts built
 * 0.25 larger (leftFrontLeg, rightHindLeg, leftHorn, leftHindLeg, tail) plus a wing and a tongue.
 * setRotationAngles lets the superclass pose the base parts first, then copies those poses onto
 * the overlays, so it has to run before render for the overlays to line up. render draws the
 * superclass parts, then the overlays inside its own pushed matrix. The wing and tongue are drawn
 * only through animateWing and animateTongue, never by render.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;

public class QuadrupedModel3 extends ModelQuadruped
{
    /**
     * Overlay for rightArm: its box is inflated by 0.25 and it takes rightArm's pose in
     * setRotationAngles.
     */
    public ModelPart leftHorn;
    public ModelPart tail;
    /**
     * Set once by the constructor; it picks the arm geometry there and the extra leftArm shift in
     * postRenderArm.
     */
    private boolean childModel;
    public ModelPart rightHindLeg;
    public ModelPart leftFrontLeg;
    public ModelPart leftHindLeg;
    /**
     * Drawn only by animateWing; its pivot Y is set in setRotationAngles from the sneaking state.
     */
    private ModelPart wing;
    private ModelPart tongue;
    /**
     * Box sizes and texture offsets read by the constructor; the static initializer fills the
     * table before any instance exists.
     */
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    /**
     * Runs from the static block, so the table is filled once, when the class is initialised.
     */
    private static void initConstants() {
        (constants = new int[14])[0] = " ".length() << ("   ".length() << " ".length());
        QuadrupedModel3.constants[1] = "   ".length() << "   ".length();
        QuadrupedModel3.constants[2] = (0x33 ^ 0x58 ^ (0x91 ^ 0x9E) << (" ".length() << " ".length())) & (0x8B ^ 0xA2 ^ (0x3F ^ 0) << " ".length() ^ -" ".length());
        QuadrupedModel3.constants[3] = "   ".length() << " ".length();
        QuadrupedModel3.constants[4] = " ".length();
        QuadrupedModel3.constants[5] = " ".length() << (0xF6 ^ 0xBB ^ (0x20 ^ 0x29) << "   ".length());
        QuadrupedModel3.constants[6] = ((0x15 ^ 0x38) << " ".length() ^ (0x57 ^ 8)) << " ".length();
        QuadrupedModel3.constants[7] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        QuadrupedModel3.constants[8] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        QuadrupedModel3.constants[9] = "   ".length();
        QuadrupedModel3.constants[10] = "   ".length() << " ".length() << " ".length();
        QuadrupedModel3.constants[11] = " ".length() << " ".length() << " ".length();
        QuadrupedModel3.constants[12] = ((0x74 ^ 0x65) << " ".length() ^ (0x8A ^ 0xAD)) << "   ".length();
        QuadrupedModel3.constants[13] = " ".length() << "   ".length();
    }
    
    @Override
    public void setRotationAngles(final float swing, final float swingAmount, final float age, final float yaw, final float pitch, final float scale, final Entity entity) {
        // Runs first so the base parts already hold this frame's pose when it is copied; copying
        // first would give the overlays the previous frame's pose.
        super.setRotationAngles(swing, swingAmount, age, yaw, pitch, scale, entity);
        // overlay parts follow the poses of the base parts
        copyPose(this.rightLeg, this.leftFrontLeg);
        copyPose(this.leftLeg, this.rightHindLeg);
        copyPose(this.rightArm, this.leftHorn);
        copyPose(this.leftArm, this.leftHindLeg);
        copyPose(this.body, this.tail);
        // Sneaking puts the wing's pivot at Y 2.0; the else branch sets it back to 0.0, otherwise
        // the value would stay after the entity stops sneaking.
        if (isNonZero(entity.isSneaking() ? 1 : 0)) {
            this.wing.rotationPointY = 2.0f;
            "".length();
            if (((0x7E ^ 0x3B) & ~(0xEC ^ 0xA9)) >= " ".length() << (" ".length() << " ".length())) {
                return;
            }
        }
        else {
            this.wing.rotationPointY = 0.0f;
        }
    }
    
    @Override
    public void setVisible(final boolean b) {
        // Every extra part follows the visible flag; a part added in the constructor must also be
        // added here or it keeps drawing when hidden.
        super.setVisible(b);
        this.leftHorn.visible = b;
        this.leftHindLeg.visible = b;
        this.leftFrontLeg.visible = b;
        this.rightHindLeg.visible = b;
        this.tail.visible = b;
        this.wing.visible = b;
        this.tongue.visible = b;
    }
    
    @Override
    public void postRenderArm(final float scale) {
        // In the child layout, leftArm's pivot X is moved by +1 only while the transform is
        // applied and is then restored, so repeated calls don't add up: a pivot of -5 is applied
        // as -4 and stored again as -5.
        if (isNonZero(this.childModel ? 1 : 0)) {
            this.leftArm.rotationPointX += 1.0f;
            this.leftArm.applyTransform(scale);
            this.leftArm.rotationPointX -= 1.0f;
            "".length();
            if ("   ".length() <= -" ".length()) {
                return;
            }
        }
        else {
            this.leftArm.applyTransform(scale);
        }
    }
    
    public void animateTongue(final float scale) {
        // Takes the head's pose, then zeroes only the pivot's X and Y, so the tongue follows the
        // head but draws at the current matrix's origin in X and Y.
        this.copyPose(this.head, this.tongue);
        this.tongue.rotationPointX = 0.0f;
        this.tongue.rotationPointY = 0.0f;
        this.tongue.renderWithChildren(scale);
    }
    
    public QuadrupedModel3(final float scale, final boolean child) {
        super(scale, 0.0f, QuadrupedModel3.constants[0], QuadrupedModel3.constants[0]);
        this.childModel = child;
        // The tongue and wing are built the same way for both layouts; the wing sets its own
        // texture size, so its texture coordinates are measured against that size.
        this.tongue = new ModelPart(this, QuadrupedModel3.constants[1], QuadrupedModel3.constants[2]);
        this.tongue.addBox(-3.0f, -6.0f, -1.0f, QuadrupedModel3.constants[3], QuadrupedModel3.constants[3], QuadrupedModel3.constants[4], scale);
        this.wing = new ModelPart(this, QuadrupedModel3.constants[2], QuadrupedModel3.constants[2]);
        this.wing.setTextureSize(QuadrupedModel3.constants[0], QuadrupedModel3.constants[5]);
        "".length();
        this.wing.addBox(-5.0f, 0.0f, -1.0f, QuadrupedModel3.constants[6], QuadrupedModel3.constants[7], QuadrupedModel3.constants[4], scale);
        // Child layout: the arm parts get a different box width and a pivot at Y 2.5, and leftArm
        // is rebuilt; the other branch uses pivot Y 2.0 and leaves leftArm as it was before this
        // constructor body ran.
        if (isNonZero(child ? 1 : 0)) {
            this.rightArm = new ModelPart(this, QuadrupedModel3.constants[5], QuadrupedModel3.constants[8]);
            this.rightArm.addBox(-1.0f, -2.0f, -2.0f, QuadrupedModel3.constants[9], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale);
            this.rightArm.setRotationPoint(5.0f, 2.5f, 0.0f);
            this.leftArm = new ModelPart(this, QuadrupedModel3.constants[12], QuadrupedModel3.constants[7]);
            this.leftArm.addBox(-2.0f, -2.0f, -2.0f, QuadrupedModel3.constants[9], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale);
            this.leftArm.setRotationPoint(-5.0f, 2.5f, 0.0f);
            this.leftHorn = new ModelPart(this, QuadrupedModel3.constants[8], QuadrupedModel3.constants[8]);
            // Overlay boxes take scale + 0.25, so each one is slightly larger than the base box it
            // covers.
            this.leftHorn.addBox(-1.0f, -2.0f, -2.0f, QuadrupedModel3.constants[9], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale + 0.25f);
            this.leftHorn.setRotationPoint(5.0f, 2.5f, 0.0f);
            this.leftHindLeg = new ModelPart(this, QuadrupedModel3.constants[12], QuadrupedModel3.constants[5]);
            this.leftHindLeg.addBox(-2.0f, -2.0f, -2.0f, QuadrupedModel3.constants[9], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale + 0.25f);
            this.leftHindLeg.setRotationPoint(-5.0f, 2.5f, 10.0f);
            "".length();
            if (" ".length() >= " ".length() << " ".length()) {
                throw null;
            }
        }
        else {
            this.rightArm = new ModelPart(this, QuadrupedModel3.constants[5], QuadrupedModel3.constants[8]);
            this.rightArm.addBox(-1.0f, -2.0f, -2.0f, QuadrupedModel3.constants[11], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale);
            this.rightArm.setRotationPoint(5.0f, 2.0f, 0.0f);
            this.leftHorn = new ModelPart(this, QuadrupedModel3.constants[8], QuadrupedModel3.constants[8]);
            this.leftHorn.addBox(-1.0f, -2.0f, -2.0f, QuadrupedModel3.constants[11], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale + 0.25f);
            this.leftHorn.setRotationPoint(5.0f, 2.0f, 0.0f);
            this.leftHindLeg = new ModelPart(this, QuadrupedModel3.constants[12], QuadrupedModel3.constants[5]);
            this.leftHindLeg.addBox(-3.0f, -2.0f, -2.0f, QuadrupedModel3.constants[11], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale + 0.25f);
            this.leftHindLeg.setRotationPoint(-5.0f, 2.0f, 10.0f);
        }
        // The leg parts and the body overlay are the same in both layouts; each leg overlay starts
        // at its base leg's pivot (1.9 or -1.9, 12, 0).
        this.rightLeg = new ModelPart(this, QuadrupedModel3.constants[7], QuadrupedModel3.constants[8]);
        this.rightLeg.addBox(-2.0f, 0.0f, -2.0f, QuadrupedModel3.constants[11], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale);
        this.rightLeg.setRotationPoint(1.9f, 12.0f, 0.0f);
        this.leftFrontLeg = new ModelPart(this, QuadrupedModel3.constants[2], QuadrupedModel3.constants[8]);
        this.leftFrontLeg.addBox(-2.0f, 0.0f, -2.0f, QuadrupedModel3.constants[11], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale + 0.25f);
        this.leftFrontLeg.setRotationPoint(1.9f, 12.0f, 0.0f);
        this.rightHindLeg = new ModelPart(this, QuadrupedModel3.constants[2], QuadrupedModel3.constants[5]);
        this.rightHindLeg.addBox(-2.0f, 0.0f, -2.0f, QuadrupedModel3.constants[11], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale + 0.25f);
        this.rightHindLeg.setRotationPoint(-1.9f, 12.0f, 0.0f);
        this.tail = new ModelPart(this, QuadrupedModel3.constants[7], QuadrupedModel3.constants[5]);
        this.tail.addBox(-4.0f, 0.0f, -2.0f, QuadrupedModel3.constants[13], QuadrupedModel3.constants[10], QuadrupedModel3.constants[11], scale + 0.25f);
        this.tail.setRotationPoint(0.0f, 0.0f, 0.0f);
    }
    
    @Override
    public void render(final Entity entity, final float swing, final float swingAmount, final float age, final float yaw, final float pitch, final float scale) {
        super.render(entity, swing, swingAmount, age, yaw, pitch, scale);
        // The push keeps the scale and translate below from reaching later drawing, and popMatrix
        // at the end undoes them.
        GlStateManager.pushMatrix();
        // When visible is set, the overlays are halved and then moved by 24 * scale; since the
        // translate comes after the scale it is halved too, so with a scale of 0.0625 the shift is
        // 1.5 units, or 0.75 once halved.
        if (isNonZero(this.visible ? 1 : 0)) {
            final float childScale = 2.0f;
            GlStateManager.scale(1.0f / childScale, 1.0f / childScale, 1.0f / childScale);
            GlStateManager.translate(0.0f, 24.0f * scale, 0.0f);
            this.leftFrontLeg.renderWithChildren(scale);
            this.rightHindLeg.renderWithChildren(scale);
            this.leftHorn.renderWithChildren(scale);
            this.leftHindLeg.renderWithChildren(scale);
            this.tail.renderWithChildren(scale);
            "".length();
            if (((4 ^ 0x47) & ~(0xEA ^ 0xA9)) >= " ".length()) {
                return;
            }
        }
        else {
            // Otherwise a sneaking entity moves the overlays by 0.2 on Y; the base parts drawn by
            // super.render get no shift here.
            if (isNonZero(entity.isSneaking() ? 1 : 0)) {
                GlStateManager.translate(0.0f, 0.2f, 0.0f);
            }
            this.leftFrontLeg.renderWithChildren(scale);
            this.rightHindLeg.renderWithChildren(scale);
            this.leftHorn.renderWithChildren(scale);
            this.leftHindLeg.renderWithChildren(scale);
            this.tail.renderWithChildren(scale);
        }
        GlStateManager.popMatrix();
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    public void updateHorns() {
        // Both methods use a fixed scale of 0.0625 (1/16) rather than one from the caller, and
        // each draws a base part together with its overlay.
        this.rightArm.renderWithChildren(0.0625f);
        this.leftHorn.renderWithChildren(0.0625f);
    }
    
    public void scaleHeadParts() {
        this.leftArm.renderWithChildren(0.0625f);
        this.leftHindLeg.renderWithChildren(0.0625f);
    }
    
    public void animateWing(final float scale) {
        // Draws at the caller's scale with no pose copy, so the wing keeps the pivot Y that
        // setRotationAngles last set.
        this.wing.renderWithChildren(scale);
    }
}
