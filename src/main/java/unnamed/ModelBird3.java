/*
 * Builds a bird-shaped model from a head, body, two wings and two legs, and poses it each frame.
 * setLivingAnimations reads the entity's attack and flash timers to set the wing angles.
 * setRotationAngles sets the head and leg angles, and render applies those before drawing every
 * part. render never touches the wings, so they keep whatever angles setLivingAnimations last gave
 * them.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;

public class ModelBird3 extends ModelBase {
  /**
   * Maps limbSwing to a triangle wave in [-1, 1] with the given period for non-negative input: 1
   * at multiples of period, 0 at a quarter period, -1 at half. With period 10 and input 5: 5 % 10
   * - 5 is 0, and (0 - 2.5) / 2.5 gives -1.
   */
  private float triangleWave(float limbSwing, float period) {
    return (Math.abs(limbSwing % period - period * .5f) - period * .25f) / (period * .25f);
  }
  
  private static boolean isPositive(int value) {
    return value > 0;
  }

  @Override
  public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float ageInTicks) {
    // The cast throws ClassCastException for any entity that is not a HostileMob3, so this model
    // only works with that entity type.
    final HostileMob3 bird = (HostileMob3) entity;
    final int attackTimer = bird.getAttackTimer();
    // An active attack timer takes precedence over the flash timer, which takes precedence over
    // walking; here both wings swing together between -3.5 and -0.5 radians.
    if(isPositive(attackTimer)) {
      rightWing.rotateAngleX = -2 + 1.5f * triangleWave(attackTimer - ageInTicks, 10);
      leftWing.rotateAngleX = -2 + 1.5f * triangleWave(attackTimer - ageInTicks, 10);
    } else {
      final int flashTimer = bird.getFlashTimer();
      if(isPositive(flashTimer)) {
        // During a flash only the right wing moves, staying within 0.025 of -0.8, while the left
        // wing is held at 0.
        rightWing.rotateAngleX = -0.8f + .025f * triangleWave(flashTimer, 70);
        leftWing.rotateAngleX = 0;
      } else {
        // Walking swings the wings in opposite directions around -0.2, scaled by limbSwingAmount,
        // so both rest at 0 when it is 0.
        rightWing.rotateAngleX = (-.2f + 1.5f * triangleWave(limbSwing, 13)) * limbSwingAmount;
        leftWing.rotateAngleX = (-.2f - 1.5f * triangleWave(limbSwing, 13)) * limbSwingAmount;
      }
    }
  }

  
  public ModelPart head;
  
  public ModelPart body;
  
  public ModelPart leftWing;
  
  public ModelPart rightWing;
  
  public ModelPart leftLeg;
  
  public ModelPart rightLeg;

  public ModelBird3() {
    this(0.0F);
  }

  public ModelBird3(float f) {
    // Defaults the vertical offset to -7, the same height as the fixed wing pivot.
    this(f, -7.0F); 
  }

  public ModelBird3(float f, float yOffset) {
    int textureWidth = 128;
    int textureHeight = 128;
    head = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
    head.setRotationPoint(0.0F, 0.0F + yOffset, -2.0F);
    head.setTextureOffset(0, 0).addBox(-4.0F, -12.0F, -5.5F, 8, 10, 8, f);
    head.setTextureOffset(24, 0).addBox(-1.0F, -5.0F, -7.5F, 2, 4, 2, f);
    body = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
    body.setRotationPoint(0.0F, 0.0F + yOffset, 0.0F);
    body.setTextureOffset(0, 40).addBox(-9.0F, -2.0F, -6.0F, 18, 12, 11, f);
    body.setTextureOffset(0, 70).addBox(-4.5F, 10.0F, -3.0F, 9, 5, 6, f + 0.5F);
    rightWing = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
    // Wing pivots ignore yOffset, unlike head, body and legs, so any other offset shifts the rest
    // of the model relative to the wings.
    rightWing.setRotationPoint(0.0F, -7.0F, 0.0F);
    rightWing.setTextureOffset(60, 21).addBox(-13.0F, -2.5F, -3.0F, 4, 30, 6, f);
    leftWing = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
    leftWing.setRotationPoint(0.0F, -7.0F, 0.0F);
    leftWing.setTextureOffset(60, 58).addBox(9.0F, -2.5F, -3.0F, 4, 30, 6, f);
    rightLeg = new ModelPart(this, 0, 22).setTextureSize(textureWidth, textureHeight);
    rightLeg.setRotationPoint(-4.0F, 18.0F + yOffset, 0.0F);
    rightLeg.setTextureOffset(37, 0).addBox(-3.5F, -3.0F, -3.0F, 6, 16, 5, f);
    leftLeg = new ModelPart(this, 0, 22).setTextureSize(textureWidth, textureHeight);
    leftLeg.showModel = true;
    // setTextureOffset returns the part, so the pivot can be set in the same chain; the offset
    // applies to the box added next.
    leftLeg.setTextureOffset(60, 0).setRotationPoint(5.0F, 18.0F + yOffset, 0.0F);
    leftLeg.addBox(-3.5F, -3.0F, -3.0F, 6, 16, 5, f);
  }

  @Override
  public void setRotationAngles(float f1, float f2, float f3, float f4, float f5, float f6, Entity entity) {
    // degrees to radians
    head.rotateAngleY = f4 / 57.295776F;
    head.rotateAngleX = f5 / 57.295776F;
    // Legs swing in opposite directions with period 13; at f1 0 and f2 1 the right leg sits at
    // -1.5 radians and the left at 1.5.
    rightLeg.rotateAngleX = -1.5F * triangleWave(f1, 13) * f2;
    leftLeg.rotateAngleX = 1.5F * triangleWave(f1, 13) * f2;
    rightLeg.rotateAngleY = 0.0F;
    leftLeg.rotateAngleY = 0.0F;
  }

  @Override
  public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
    // scale is passed through as f6, which setRotationAngles does not use.
    setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
    head.renderWithChildren(scale);
    body.renderWithChildren(scale);
    rightLeg.renderWithChildren(scale);
    leftLeg.renderWithChildren(scale);
    rightWing.renderWithChildren(scale);
    leftWing.renderWithChildren(scale);
  }

}
