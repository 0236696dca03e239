/*
 * Builds a box model of a central body ringed by twelve small legs, a small head piece and a
 * three-segment tail, all hung from one root part so a single renderWithChildren call draws the
 * whole tree. render poses the model through setRotationAngles before drawing, so the pose fields
 * it sets are recomputed every frame. setRotationAngles casts the entity to WolfEntity, so it
 * needs that type; it reads the entity's wag progress, tail angle and target to place the legs,
 * aim the head piece and swing the tail.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

public class CreatureModel extends ModelBase
{
    private ModelPart rootPart;
    private ModelPart headPart;
    private ModelPart[] appendages;
    private ModelPart[] legs;

    public CreatureModel()
    {
        textureWidth = 64;
        textureHeight = 64;
        // Twelve entries, matching the twelve-entry rotation and position tables that
        // setRotationAngles indexes with the same counter.
        legs = new ModelPart[12];
        rootPart = new ModelPart(this);
        rootPart.setTextureOffset(0, 0).addBox(-6.0F, 10.0F, -8.0F, 12, 12, 16);
        rootPart.setTextureOffset(0, 28).addBox(-8.0F, 10.0F, -6.0F, 2, 12, 12);
        rootPart.setTextureOffset(0, 28).addBox(6.0F, 10.0F, -6.0F, 2, 12, 12, true);
        rootPart.setTextureOffset(16, 40).addBox(-6.0F, 8.0F, -6.0F, 12, 2, 12);
        rootPart.setTextureOffset(16, 40).addBox(-6.0F, 22.0F, -6.0F, 12, 2, 12);

        for (int i = 0; i < legs.length; ++i)
        {
            legs[i] = new ModelPart(this, 0, 0);
            // The box runs from -4.5 to 4.5 on Y, so each leg turns about its own middle.
            legs[i].addBox(-1.0F, -4.5F, -1.0F, 2, 9, 2);
            rootPart.addChild(legs[i]);
        }

        headPart = new ModelPart(this, 8, 0);
        headPart.addBox(-1.0F, 15.0F, 0.0F, 2, 2, 1);
        rootPart.addChild(headPart);
        // The three appendages form a chain, root to 0 to 1 to 2, so each segment inherits its
        // parent's transform and the tail angles set later add up along it.
        appendages = new ModelPart[3];
        appendages[0] = new ModelPart(this, 40, 0);
        appendages[0].addBox(-2.0F, 14.0F, 7.0F, 4, 4, 8);
        appendages[1] = new ModelPart(this, 0, 54);
        appendages[1].addBox(0.0F, 14.0F, 0.0F, 3, 3, 7);
        appendages[2] = new ModelPart(this);
        appendages[2].setTextureOffset(41, 32).addBox(0.0F, 14.0F, 0.0F, 2, 2, 6);
        appendages[2].setTextureOffset(25, 19).addBox(1.0F, 10.5F, 3.0F, 1, 9, 9);
        rootPart.addChild(appendages[0]);
        appendages[0].addChild(appendages[1]);
        appendages[1].addChild(appendages[2]);
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // The pose must be set before drawing, and the root draws every descendant, so no part is
        // drawn on its own.
        setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        rootPart.renderWithChildren(scale);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        WolfEntity wolfEntity = (WolfEntity)entity;
        // Difference between ageInTicks and the whole ticks lived, handed to the wag and tail
        // getters as their interpolation input.
        float ticksOffset = ageInTicks - wolfEntity.ticksExisted;
        // Dividing by 57.295776 turns degrees into radians, so the whole body turns and tilts with
        // the head yaw and pitch.
        rootPart.rotateAngleY = netHeadYaw / 57.295776F;
        rootPart.rotateAngleX = headPitch / 57.295776F;
        // Tables read together by leg index: rotations are multiples of pi, positions put each leg
        // eight units out around a centre at height 16, on three levels (-8, 0, 8).
        float[] rotX = new float[]{1.75F, 0.25F, 0.0F, 0.0F, 0.5F, 0.5F, 0.5F, 0.5F, 1.25F, 0.75F, 0.0F, 0.0F};
        float[] rotY = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.25F, 1.75F, 1.25F, 0.75F, 0.0F, 0.0F, 0.0F, 0.0F};
        float[] rotZ = new float[]{0.0F, 0.0F, 0.25F, 1.75F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.75F, 1.25F};
        float[] posX = new float[]{0.0F, 0.0F, 8.0F, -8.0F, -8.0F, 8.0F, 8.0F, -8.0F, 0.0F, 0.0F, 8.0F, -8.0F};
        float[] posY = new float[]{-8.0F, -8.0F, -8.0F, -8.0F, 0.0F, 0.0F, 0.0F, 0.0F, 8.0F, 8.0F, 8.0F, 8.0F};
        float[] posZ = new float[]{8.0F, -8.0F, 0.0F, 0.0F, -8.0F, -8.0F, 8.0F, 8.0F, 8.0F, -8.0F, 0.0F, 0.0F};
        // Progress 1 gives 0 and progress 0 gives 0.55; with the cosine term at 0 the scale factor
        // below is 0.45, so a leg at posX 8 sits at 3.6, pulled in toward the body.
        float wagAmount = (1.0F - wolfEntity.getWagProgress(ticksOffset)) * 0.55F;
        int i = 0;
        while (i < 12)
        {
            legs[i].rotateAngleX = (float)Math.PI * rotX[i];
            legs[i].rotateAngleY = (float)Math.PI * rotY[i];
            legs[i].rotateAngleZ = (float)Math.PI * rotZ[i];
            // Adding i to the phase puts each leg's one-percent pulse out of step with its
            // neighbours.
            legs[i].rotationPointX = posX[i] * (1.0F + FastMath.cos(ageInTicks * 1.5F + i) * 0.01F - wagAmount);
            legs[i].rotationPointY = 16.0F + posY[i] * (1.0F + FastMath.cos(ageInTicks * 1.5F + i) * 0.01F - wagAmount);
            legs[i].rotationPointZ = posZ[i] * (1.0F + FastMath.cos(ageInTicks * 1.5F + i) * 0.01F - wagAmount);
            ++i;
        }

        headPart.rotationPointZ = -8.25F;
        // Falls back to the viewing entity when the wolf has no target.
        Entity targetEntity = Minecraft.getMinecraft().getRenderViewEntity();
        if (wolfEntity.hasTargetedEntity())
        {
            targetEntity = wolfEntity.findTarget();
        }

        if (targetEntity != null)
        {
            Vector3 entityPos = targetEntity.getPositionEyes(0.0F);
            Vector3 headPos = entity.getPositionEyes(0.0F);
            double deltaY = entityPos.y - headPos.y;
            // The head piece sits at Y 0 when the target's eyes are above the entity's, and at Y 1
            // otherwise.
            if (deltaY > 0.0D)
            {
                headPart.rotationPointY = 0.0F;
            }
            else
            {
                headPart.rotationPointY = 1.0F;
            }

            // Horizontal look direction compared against the sideways axis towards the target
            Vector3 lookVec = entity.getLook(0.0F);
            lookVec = new Vector3(lookVec.x, 0.0D, lookVec.z);
            Vector3 deltaVec = (new Vector3(headPos.x - entityPos.x, 0.0D, headPos.z - entityPos.z)).normalized();
            // A quarter turn (pi/2) about Y swings the target-to-entity direction onto its
            // sideways axis.
            Vector3 deltaVecRotated = deltaVec.rotateY(1.5707964F);
            double dotProduct = lookVec.dot(deltaVecRotated);
            // The square root keeps the sign but lifts small values: a dot of 0.25 gives 2 times
            // 0.5, so 1.0, and -0.04 gives -0.4.
            headPart.rotationPointX = FastMath.sqrtFloat((float)Math.abs(dotProduct)) * 2.0F * (float)Math.signum(dotProduct);
        }

        headPart.visible = true;
        float tailAngleX = wolfEntity.getTailAngle(ticksOffset);
        // Multipliers 0.05, 0.1 and 0.15 of pi grow along the chain; with sin at 1 the tip turns
        // by their sum, 0.3 pi.
        appendages[0].rotateAngleY = FastMath.sin(tailAngleX) * 3.1415927F * 0.05F;
        appendages[1].rotateAngleY = FastMath.sin(tailAngleX) * 3.1415927F * 0.1F;
        // Pivots sit near the far end of the parent box on Z (segment 0 spans Z 7 to 15, segment 1
        // spans 0 to 7).
        appendages[1].rotationPointX = -1.5F;
        appendages[1].rotationPointY = 0.5F;
        appendages[1].rotationPointZ = 14.0F;
        appendages[2].rotateAngleY = FastMath.sin(tailAngleX) * 3.1415927F * 0.15F;
        appendages[2].rotationPointX = 0.5F;
        appendages[2].rotationPointY = 0.5F;
        appendages[2].rotationPointZ = 6.0F;
    }

    /**
     * Returns a fixed 54, not counted from the arrays or boxes.
     */
    public int getPartCount()
    {
        return 54;
    }
}
