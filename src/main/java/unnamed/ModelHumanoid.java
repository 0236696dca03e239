/*
 * Adds a small nose piece to the inherited snout and a stacked four-piece hat to the head, then
 * gives the snout a per-entity wobble. The constructor nests each hat piece inside the one below,
 * so their tilts add up. setRotationAngles lets the parent pose the model first, then resets the
 * snout offsets and applies the wobble. When the public sneaking flag is set, a fixed tucked pose
 * replaces the wobble.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class ModelHumanoid extends ModelQuadruped2
{

	private static int[] constants;
    private ModelPart noseTip;
    private ModelPart hatBase;
    public boolean sneaking;

    public ModelHumanoid(float scale)
    {
        super(scale, 0.0F, constants[0], constants[1]);
        noseTip = (new ModelPart(this)).setTextureSize(constants[0], constants[1]);
        noseTip.setRotationPoint(0.0F, -2F, 0.0F);
        // A 1x1x1 box shrunk by 0.25 and attached to the snout, so it follows the snout's
        // rotation.
        noseTip.setTextureOffset(constants[2], constants[2]).addBox(0.0F, 3F, -6.75F, constants[3], constants[3], constants[3], -0.25F);
        snout.addChild(noseTip);
        hatBase = (new ModelPart(this)).setTextureSize(constants[0], constants[1]);
        hatBase.setRotationPoint(-5F, -10.03125F, -5F);
        hatBase.setTextureOffset(constants[2], constants[0]).addBox(0.0F, 0.0F, 0.0F, constants[4], constants[5], constants[4]);
        head.addChild(hatBase);
        ModelPart hatLower = (new ModelPart(this)).setTextureSize(constants[0], constants[1]);
        hatLower.setRotationPoint(1.75F, -4F, 2.0F);
        hatLower.setTextureOffset(constants[2], constants[6]).addBox(0.0F, 0.0F, 0.0F, constants[7], constants[8], constants[7]);
        hatLower.rotateAngleX = -0.05235988F;
        hatLower.rotateAngleZ = 0.02617994F;
        // Each hat level's own tilt doubles the one below it (X −3°, −6°, −12°; Z 1.5°, 3°, 6°).
        // Because each piece is a child of the previous one, these tilts compound, so the stack
        // bends further at each level.
        hatBase.addChild(hatLower);
        ModelPart hatMiddle = (new ModelPart(this)).setTextureSize(constants[0], constants[1]);
        hatMiddle.setRotationPoint(1.75F, -4F, 2.0F);
        hatMiddle.setTextureOffset(constants[2], constants[9]).addBox(0.0F, 0.0F, 0.0F, constants[8], constants[8], constants[8]);
        hatMiddle.rotateAngleX = -0.10471976F;
        hatMiddle.rotateAngleZ = 0.05235988F;
        hatLower.addChild(hatMiddle);
        ModelPart hatTop = (new ModelPart(this)).setTextureSize(constants[0], constants[1]);
        hatTop.setRotationPoint(1.75F, -2F, 2.0F);
        hatTop.setTextureOffset(constants[2], constants[10]).addBox(0.0F, 0.0F, 0.0F, constants[3], constants[5], constants[3], 0.25F);
        hatTop.rotateAngleX = -0.20943952F;
        hatTop.rotateAngleZ = 0.10471976F;
        hatMiddle.addChild(hatTop);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float scale,
            float yaw, float pitch, float scaleFactor, Entity entity)
    {
        super.setRotationAngles(limbSwing, limbSwingAmount, scale, yaw, pitch, scaleFactor, entity);
        // Cleared on every call, so the sneak offsets set below do not linger once sneaking stops.
        snout.offsetZ = snout.offsetY = snout.offsetX = 0.0F;
        // Entity id modulo 10 gives a per-entity rate. For example, id 23 yields 0.03, while an id
        // ending in 0 yields 0, which holds the snout still at X 0 and Z 2.5°.
        float speed = entity.getEntityId() % constants[4] * 0.01F;

        // The amplitudes are written in degrees (4.5 and 2.5) and converted to radians.
        snout.rotateAngleX = FastMath.sin(entity.ticksExisted * speed) * 4.5F * (float)Math.PI / 180.0F;
        snout.rotateAngleY = 0.0F;
        snout.rotateAngleZ = FastMath.cos(entity.ticksExisted * speed) * 2.5F * (float)Math.PI / 180.0F;

        // This runs after the wobble, so the fixed sneak angle overrides it.
        if(toBoolean(sneaking ? 1 : 0)) {
        	snout.rotateAngleX = -0.9F;
        	snout.offsetZ = -0.09375F;
        	snout.offsetY = 0.1875F;
        }
    }

    private static boolean toBoolean(int i)
    {
        return i != 0;
    }
    
    private static void initConstants() {
    	constants = new int[11];
    	constants[0] = 64;
    	constants[1] = 128;
    	constants[2] = 0;
    	constants[3] = 1;
    	constants[4] = 10;
    	constants[5] = 2;
    	constants[6] = 76;
    	constants[7] = 7;
    	constants[8] = 4;
    	constants[9] = 87;
    	constants[10] = 95;
    }
    
    static {
		initConstants();
	}
}
