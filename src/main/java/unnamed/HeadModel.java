/*
 * Adds to HeadModel2 a second head box, inflated by 0.25 on each side at texture offset 32,0,
 * drawn after the base model and following the inherited head part's angles each frame.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class HeadModel extends HeadModel2
{
    private final ModelPart head2 = new ModelPart(this, 32, 0);

    public HeadModel()
    {
        super(0, 0, 64, 64);
        head2.addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, 0.25F);
        head2.setRotationPoint(0.0F, 0.0F, 0.0F);
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        super.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        head2.renderWithChildren(scale);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        // Copied after the super call, so the overlay uses the angles just computed for this
        // frame.
        head2.rotateAngleY = head.rotateAngleY;
        head2.rotateAngleX = head.rotateAngleX;
    }
}
