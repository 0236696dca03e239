/*
 * Builds a small jointed figure on top of ModelQuadruped and poses it every frame. A static
 * integer table is filled once when the class loads and supplies the texture size, texture offsets
 * and box sizes that the constructor reads. setRotationAngles first runs the parent posing. Then,
 * for SlotEntity instances only, it switches part visibility and sets the wing, tail and base
 * angles from the entity's motion and yaw. render then draws the four extra parts inside a pushed
 * matrix, at half size when the visible flag is set.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;

public class FlyingCreatureModel extends ModelQuadruped {
    /**
     * A flat 12x1x12 slab whose pivot is 12 units down, level with the leg pivots; it is turned
     * about Y to follow the entity's yaw.
     */
    public ModelPart base;
    public ModelPart leftWing;
    public ModelPart rightWing;
    public ModelPart tail;
    /**
     * A shared table of sizes and offsets; it must be filled before any constructor indexes it,
     * which the static block guarantees.
     */
    private static int[] constants;

    static {
        FlyingCreatureModel.initConstants();
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks,
                       float netHeadYaw, float headPitch, float scale, Entity entity) {
        // The parent posing runs first so the assignments below override it; for any entity that
        // is not a SlotEntity, the method ends right after this call.
        super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        // This gets 0 when the entity is not a SlotEntity, so such entities return here before the
        // cast below could fail.
        if (FlyingCreatureModel.isZero((entity instanceof SlotEntity) ? 1 : 0)) {
            return;
        }

        SlotEntity slotEntity = (SlotEntity)entity;

        // Both arms are shown only while the entity is powered, and this is recomputed every
        // frame, overriding the constructor's visibility for rightArm. For the base below,
        // constants[1] is 0 and constants[10] is 1, so double jump gives 0&1, which is hidden, and
        // otherwise 1&1, which is shown.
        this.rightArm.showModel = slotEntity.isPowered();
        this.leftArm.showModel = slotEntity.isPowered();

        // The base is hidden while the flag is set
        base.showModel = ((slotEntity.isDoubleJump() ? constants[1] : constants[10]) & 1) != 0;
        // These restore the same leg pivots the constructor set, overwriting whatever the parent
        // posing left in them.
        rightLeg.setRotationPoint(1.9f, 12.0f, 0.0f);
        leftLeg.setRotationPoint(-1.9f, 12.0f, 0.0f);
        // Motion components are treated as degrees and multiplied by 0.017453292 to get radians,
        // so a motion X of 90 gives about 1.571. Both wings and the tail receive the same three
        // angles, so they turn as one.
        this.leftWing.rotateAngleX = 0.017453292f * slotEntity.getMotion().getX();
        this.leftWing.rotateAngleY = 0.017453292f * slotEntity.getMotion().getY();
        this.leftWing.rotateAngleZ = 0.017453292f * slotEntity.getMotion().getZ();
        this.rightWing.rotateAngleX = 0.017453292f * slotEntity.getMotion().getX();
        this.rightWing.rotateAngleY = 0.017453292f * slotEntity.getMotion().getY();
        this.rightWing.rotateAngleZ = 0.017453292f * slotEntity.getMotion().getZ();
        this.tail.rotateAngleX = 0.017453292f * slotEntity.getMotion().getX();
        this.tail.rotateAngleY = 0.017453292f * slotEntity.getMotion().getY();
        this.tail.rotateAngleZ = 0.017453292f * slotEntity.getMotion().getZ();
        final float sideMomentum = (slotEntity.getScale().getX() + slotEntity.getGravity().getX()) / 2;
        final float forwardMomentum = (slotEntity.getScale().getY() + slotEntity.getGravity().getY()) / 2;
        final float rotateFactor = (slotEntity.getScale().getZ() + slotEntity.getGravity().getZ()) / 2;
        // Only the yaw is set, and it is negated: an entity yaw of 90 gives about -1.571, so the
        // slab counter-turns. X and Z are zeroed every frame.
        this.base.rotateAngleX = 0.0f;
        this.base.rotateAngleY = 0.017453292f * -entity.rotationYaw;
        this.base.rotateAngleZ = 0.0f;
    }

    @Override
    public void postRenderArm(float scale) {
        // This saves leftArm's visibility, forces it on (constants[10] is 1) while the parent
        // positions the arm, and then restores it so the frame's powered state survives.
        boolean oldVal = this.leftArm.showModel;
        this.leftArm.showModel = (constants[10] != 0);
        super.postRenderArm(scale);
        this.leftArm.showModel = oldVal;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public FlyingCreatureModel() {
        this(0.0f);
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                       float netHeadYaw, float headPitch, float scale) {
        // The parent draws its parts first. The push is paired with the popMatrix at the end so
        // that the scale and translate below do not leak into later rendering.
        super.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        GlStateManager.pushMatrix();

        // With the visible flag set, the extra parts are drawn at half size. The translate follows
        // the scale, so 24*scale, which is 1.5 at a scale of 0.0625, acts in the halved space and
        // moves them 0.75 in unscaled terms.
        if (FlyingCreatureModel.isNonZero(this.visible ? 1 : 0)) {
            float factor = 2.0f;
            GlStateManager.scale(1.0f / factor, 1.0f / factor, 1.0f / factor);
            GlStateManager.translate(0.0f, 24.0f * scale, 0.0f);
            this.leftWing.renderWithChildren(scale);
            this.rightWing.renderWithChildren(scale);
            this.tail.renderWithChildren(scale);
            this.base.renderWithChildren(scale);
        }
        else {
            // Otherwise the parts stay full size and are shifted 0.2 along Y only while the entity
            // sneaks.
            if (FlyingCreatureModel.isNonZero(entity.isSneaking() ? 1 : 0)) {
                GlStateManager.translate(0.0f, 0.2f, 0.0f);
            }
            this.leftWing.renderWithChildren(scale);
            this.rightWing.renderWithChildren(scale);
            this.tail.renderWithChildren(scale);
            this.base.renderWithChildren(scale);
        }

        GlStateManager.popMatrix();
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    // Texture sizes, texture offsets and box dimensions
    private static void initConstants() {
        // Called once from the static initializer. The constructor depends on these exact indices,
        // so reordering or resizing the array shifts every offset and box.
        constants = new int[15];
        constants[0] = 64;
        constants[1] = 0;
        constants[2] = 2;
        constants[3] = 7;
        constants[4] = 26;
        constants[5] = 12;
        constants[6] = 3;
        constants[7] = 24;
        constants[8] = 32;
        constants[9] = 16;
        constants[10] = 1;
        constants[11] = 8;
        constants[12] = 11;
        constants[13] = 40;
        constants[14] = 48;
    }

    public FlyingCreatureModel(float scale) {
        // This passes 64 for both texture extents. In each ModelPart call below, the two integers
        // are its texture offsets, for example (0, 0) for the head.
        super(scale, FlyingCreatureModel.constants[0], FlyingCreatureModel.constants[0]);
        this.head = new ModelPart(this, FlyingCreatureModel.constants[1], FlyingCreatureModel.constants[1]);
        // The head box is 2 wide, 7 tall and 2 deep, and it starts at y -7 so it rises above its
        // pivot.
        this.head.addBox(-1.0f, -7.0f, -1.0f, FlyingCreatureModel.constants[2], FlyingCreatureModel.constants[3],
                FlyingCreatureModel.constants[2], scale);
        this.head.setRotationPoint(0.0f, 0.0f, 0.0f);
        this.body = new ModelPart(this, FlyingCreatureModel.constants[1], FlyingCreatureModel.constants[4]);
        this.body.addBox(-6.0f, 0.0f, -1.5f, FlyingCreatureModel.constants[5], FlyingCreatureModel.constants[6],
                FlyingCreatureModel.constants[6], scale);
        this.body.setRotationPoint(0.0f, 0.0f, 0.0f);
        this.leftArm = new ModelPart(this, FlyingCreatureModel.constants[7], FlyingCreatureModel.constants[1]);
        this.leftArm.addBox(-2.0f, -2.0f, -1.0f, FlyingCreatureModel.constants[2], FlyingCreatureModel.constants[5],
                FlyingCreatureModel.constants[2], scale);
        this.leftArm.setRotationPoint(-5.0f, 2.0f, 0.0f);
        this.rightArm = new ModelPart(this, FlyingCreatureModel.constants[8], FlyingCreatureModel.constants[9]);
        // rightArm, rightLeg and leftWing are explicitly shown here (constants[10] is 1); the arms
        // are switched again each frame in setRotationAngles.
        this.rightArm.showModel = (FlyingCreatureModel.constants[10] != 0);
        this.rightArm.addBox(0.0f, -2.0f, -1.0f, FlyingCreatureModel.constants[2], FlyingCreatureModel.constants[5],
                FlyingCreatureModel.constants[2], scale);
        this.rightArm.setRotationPoint(5.0f, 2.0f, 0.0f);
        this.leftLeg = new ModelPart(this, FlyingCreatureModel.constants[11], FlyingCreatureModel.constants[1]);
        this.leftLeg.addBox(-1.0f, 0.0f, -1.0f, FlyingCreatureModel.constants[2], FlyingCreatureModel.constants[12],
                FlyingCreatureModel.constants[2], scale);
        this.leftLeg.setRotationPoint(-1.9f, 12.0f, 0.0f);
        this.rightLeg = new ModelPart(this, FlyingCreatureModel.constants[13], FlyingCreatureModel.constants[9]);
        this.rightLeg.showModel = (FlyingCreatureModel.constants[10] != 0);
        this.rightLeg.addBox(-1.0f, 0.0f, -1.0f, FlyingCreatureModel.constants[2], FlyingCreatureModel.constants[12],
                FlyingCreatureModel.constants[2], scale);
        this.rightLeg.setRotationPoint(1.9f, 12.0f, 0.0f);
        // The wings are 2x7x2 boxes starting 3 units below the pivot, at x -3 and x 1, so they sit
        // on either side of the centre line.
        this.leftWing = new ModelPart(this, FlyingCreatureModel.constants[9], FlyingCreatureModel.constants[1]);
        this.leftWing.addBox(-3.0f, 3.0f, -1.0f, FlyingCreatureModel.constants[2], FlyingCreatureModel.constants[3],
                FlyingCreatureModel.constants[2], scale);
        this.leftWing.setRotationPoint(0.0f, 0.0f, 0.0f);
        this.leftWing.showModel = (FlyingCreatureModel.constants[10] != 0);
        this.rightWing = new ModelPart(this, FlyingCreatureModel.constants[14], FlyingCreatureModel.constants[9]);
        this.rightWing.addBox(1.0f, 3.0f, -1.0f, FlyingCreatureModel.constants[2], FlyingCreatureModel.constants[3],
                FlyingCreatureModel.constants[2], scale);
        this.rightWing.setRotationPoint(0.0f, 0.0f, 0.0f);
        // The tail is an 8x2x2 bar spanning x -4..4 at y 10..12.
        this.tail = new ModelPart(this, FlyingCreatureModel.constants[1], FlyingCreatureModel.constants[14]);
        this.tail.addBox(-4.0f, 10.0f, -1.0f, FlyingCreatureModel.constants[11], FlyingCreatureModel.constants[2],
                FlyingCreatureModel.constants[2], scale);
        this.tail.setRotationPoint(0.0f, 0.0f, 0.0f);
        // The base uses constants[10] (1) as its height, giving a 12x1x12 slab at y 11..12 below
        // its pivot at 12.
        this.base = new ModelPart(this, FlyingCreatureModel.constants[1], FlyingCreatureModel.constants[8]);
        this.base.addBox(-6.0f, 11.0f, -6.0f, FlyingCreatureModel.constants[5], FlyingCreatureModel.constants[10],
                FlyingCreatureModel.constants[5], scale);
        this.base.setRotationPoint(0.0f, 12.0f, 0.0f);
    }
}
