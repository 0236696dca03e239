/*
 * Builds a four-legged model from a head with an attached snout, a body, a mane and two legs, then
 * poses and draws it. setRotationAngles converts head yaw and pitch to radians, fixes the mane's
 * pivot and tilt, and swings the legs by a cosine of limbSwing. render applies those angles and
 * then draws each top-level part.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class ModelQuadruped2 extends ModelBase {
  
  public ModelPart head;
  
  public ModelPart snout;
  
  public ModelPart body;
  
  public ModelPart mane;
  
  public ModelPart leftLeg;
  
  public ModelPart rightLeg;

  public ModelQuadruped2(float f) {
    // Uses no vertical offset and a 64 by 64 texture.
    this(f, 0.0F, 64, 64);
  }

  public ModelQuadruped2(float f, float f1, int textureWidth, int textureHeight) {
    head = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
    head.setRotationPoint(0.0F, 0.0F + f1, 0.0F);
    head.setTextureOffset(0, 0).addBox(-4.0F, -10.0F, -4.0F, 8, 10, 8, f);
    snout = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
    // The snout pivot sits 2 units above the head's; as a child of head it is drawn through
    // head.renderWithChildren, which is why render never draws snout itself.
    snout.setRotationPoint(0.0F, f1 - 2.0F, 0.0F);
    snout.setTextureOffset(24, 0).addBox(-1.0F, -1.0F, -6.0F, 2, 4, 2, f);
    head.addChild(snout);
    body = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
    body.setRotationPoint(0.0F, 0.0F + f1, 0.0F);
    body.setTextureOffset(16, 20).addBox(-4.0F, 0.0F, -3.0F, 8, 12, 6, f);
    // This box covers the first one 0.5 larger on each side and 6 units taller, taken from another
    // texture region as an outer layer.
    body.setTextureOffset(0, 38).addBox(-4.0F, 0.0F, -3.0F, 8, 18, 6, f + 0.5F);
    mane = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
    mane.setRotationPoint(0.0F, 0.0F + f1 + 2.0F, 0.0F);
    mane.setTextureOffset(44, 22).addBox(-8.0F, -2.0F, -2.0F, 4, 8, 4, f);
    // Both side boxes use texture offset 44, 22, so they show the same texture region.
    mane.setTextureOffset(44, 22).addBox(4.0F, -2.0F, -2.0F, 4, 8, 4, f);
    mane.setTextureOffset(40, 38).addBox(-4.0F, 2.0F, -2.0F, 8, 4, 4, f);
    rightLeg = new ModelPart(this, 0, 22).setTextureSize(textureWidth, textureHeight);
    rightLeg.setRotationPoint(-2.0F, 12.0F + f1, 0.0F);
    rightLeg.addBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, f);
    leftLeg = new ModelPart(this, 0, 22).setTextureSize(textureWidth, textureHeight);
    leftLeg.showModel = true;
    leftLeg.setRotationPoint(2.0F, 12.0F + f1, 0.0F);
    leftLeg.addBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, f);
  }
  
  
  @Override
  public void setRotationAngles(float f1, float f2, float f3, float f4, float f5, float f6, Entity entity) {
    // degrees to radians
    head.rotateAngleY = f4 / 57.295776F;
    head.rotateAngleX = f5 / 57.295776F;
    // These reset the mane pivot every frame, replacing the Y of 2 plus f1 set in the constructor,
    // and tilt it by -0.75 radians around X.
    mane.rotationPointY = 3.0F;
    mane.rotationPointZ = -1.0F;
    mane.rotateAngleX = -0.75F;
    // The pi phase shift moves the legs in opposite directions with amplitude 0.7 times f2; at f1
    // 0 and f2 1 the right leg is at 0.7 radians and the left at -0.7.
    rightLeg.rotateAngleX = FastMath.cos(f1 * 0.6662F) * 1.4F * f2 * 0.5F;
    leftLeg.rotateAngleX = FastMath.cos(f1 * 0.6662F + 3.1415927F) * 1.4F * f2 * 0.5F;
    rightLeg.rotateAngleY = 0.0F;
    leftLeg.rotateAngleY = 0.0F;
  }


  @Override
  public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
    setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
    head.renderWithChildren(scale);
    body.renderWithChildren(scale);
    rightLeg.renderWithChildren(scale);
    leftLeg.renderWithChildren(scale);
    mane.renderWithChildren(scale);
  }
}
