/*
 * Builds and poses a many-part model from the state of an EntityHorse. The constructor creates
 * each part with a texture offset, a box and a pivot, taking every integer from the static
 * constantTable. setLivingAnimations reads the horse each frame and writes pivots and angles into
 * the part fields. render then draws those parts, choosing which ones appear from saddle, chest,
 * type and age, and scales them for young horses. render reads only the stored pose, so
 * setLivingAnimations must run first for the current frame, or render shows the previous pose;
 * both methods cast their entity to EntityHorse and throw ClassCastException for any other type.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;

public class ModelBird2 extends ModelBase {
   private ModelPart leftWingTip;
   private ModelPart rightTailPart;
   private ModelPart rightBeakPart;
   private ModelPart leftFootPart;
   private ModelPart leftBeakPart;
   private ModelPart crest;
   private ModelPart body;
   private ModelPart tailFeatherRight;
   /**
    * Supplies every integer passed to the part constructors and addBox calls. Many parts share one
    * index, so changing one entry changes all of them; for example, index 7 (value 3) sizes the
    * neck, wing, leg and thigh boxes.
    */
   private static int[] constantTable;
   private ModelPart rightFoot;
   private ModelPart leftWing;
   private ModelPart headFeather;
   private ModelPart rightFootPart;
   private ModelPart rightThigh;
   private ModelPart rightWingTip;
   private ModelPart lowerNeck;
   private ModelPart head;
   private ModelPart leftThigh;
   private ModelPart rightWingLower;
   private ModelPart beak;
   private ModelPart tailPartBottom;
   private ModelPart rightLeg;
   private ModelPart headFeatherRight;
   private ModelPart tailPartLeft;
   private ModelPart tailFeatherLeft;
   private ModelPart leftLegLower;
   private ModelPart leftWingLower;
   private ModelPart upperNeck;
   private ModelPart leftFoot;
   private ModelPart tail;
   private ModelPart headFeatherLeft;
   private ModelPart neck;
   private ModelPart tailBase;
   private ModelPart leftBeakFeather;
   private ModelPart tailPartTop;
   private ModelPart rightWing;
   private ModelPart leftLeg;
   private ModelPart rightBeakFeather;
   private ModelPart rightWingTipEdge;
   private ModelPart rightLegLower;

   // Interpolates between two angles in degrees along the shortest way round.
   private float interpolateAngle(float from, float to, float partialTicks) {
      // Wraps the difference into [-180, 180) before scaling, so the result never sweeps the long
      // way round. From 170 to -170 the delta is -340, which wraps to 20, and with partialTicks
      // 0.5 the result is 180 rather than 0.
      float delta = to - from;

      // Loops rather than adjusting once, so deltas several turns out are still reduced: 725
      // becomes 5. The inputs themselves are not wrapped, so the result can lie outside 0 to 360.
      while(delta < -180.0F) {
         delta += 360.0F;
      }

      while(delta >= 180.0F) {
         delta -= 360.0F;
      }

      return from + partialTicks * delta;
   }

   /**
    * Creates every part with its default pivot and default angles. The two tail feathers are the
    * only parts attached as children of another part; every other part is drawn on its own.
    */
   public ModelBird2() {
      // Width and height both read index 0, so the texture is square at 128 by 128.
      this.textureWidth = constantTable[0];
      this.textureHeight = constantTable[0];
      this.head = new ModelPart(this, constantTable[1], constantTable[2]);
      this.head.addBox(-5.0F, -8.0F, -19.0F, constantTable[3], constantTable[3], constantTable[4]);
      this.head.setRotationPoint(0.0F, 11.0F, 9.0F);
      this.neck = new ModelPart(this, constantTable[5], constantTable[1]);
      this.neck.addBox(-1.0F, -1.0F, 0.0F, constantTable[6], constantTable[6], constantTable[7]);
      this.neck.setRotationPoint(0.0F, 3.0F, 14.0F);
      // 1.134464 rad tilts the neck about 65 degrees; upperNeck shares this angle and lowerNeck
      // uses a steeper 1.40215 rad. setLivingAnimations overwrites all three angles every frame.
      this.setRotation(this.neck, -1.134464F, 0.0F, 0.0F);
      this.upperNeck = new ModelPart(this, constantTable[8], constantTable[9]);
      this.upperNeck.addBox(-1.5F, -2.0F, 3.0F, constantTable[7], constantTable[10], constantTable[9]);
      this.upperNeck.setRotationPoint(0.0F, 3.0F, 14.0F);
      this.setRotation(this.upperNeck, -1.134464F, 0.0F, 0.0F);
      this.lowerNeck = new ModelPart(this, constantTable[4], constantTable[7]);
      this.lowerNeck.addBox(-1.5F, -4.5F, 9.0F, constantTable[7], constantTable[10], constantTable[9]);
      this.lowerNeck.setRotationPoint(0.0F, 3.0F, 14.0F);
      this.setRotation(this.lowerNeck, -1.40215F, 0.0F, 0.0F);
      this.body = new ModelPart(this, constantTable[11], constantTable[12]);
      this.body.addBox(-2.5F, -2.0F, -2.5F, constantTable[10], constantTable[13], constantTable[14]);
      // body's pivot Y of 9 sits 7 units above leftWing's 16. setLivingAnimations relies on this
      // spacing when it places leftWing on a circle of radius 7 around body.
      this.body.setRotationPoint(4.0F, 9.0F, 11.0F);
      this.leftWing = new ModelPart(this, constantTable[11], constantTable[15]);
      this.leftWing.addBox(-2.0F, 0.0F, -1.5F, constantTable[7], constantTable[14], constantTable[7]);
      this.leftWing.setRotationPoint(4.0F, 16.0F, 11.0F);
      this.leftWingLower = new ModelPart(this, constantTable[11], constantTable[16]);
      this.leftWingLower.addBox(-2.5F, 5.1F, -2.0F, constantTable[10], constantTable[7], constantTable[10]);
      this.leftWingLower.setRotationPoint(4.0F, 16.0F, 11.0F);
      this.rightWing = new ModelPart(this, constantTable[17], constantTable[12]);
      this.rightWing.addBox(-1.5F, -2.0F, -2.5F, constantTable[10], constantTable[13], constantTable[14]);
      this.rightWing.setRotationPoint(-4.0F, 9.0F, 11.0F);
      this.rightWingLower = new ModelPart(this, constantTable[17], constantTable[15]);
      this.rightWingLower.addBox(-1.0F, 0.0F, -1.5F, constantTable[7], constantTable[14], constantTable[7]);
      this.rightWingLower.setRotationPoint(-4.0F, 16.0F, 11.0F);
      this.rightWingTip = new ModelPart(this, constantTable[17], constantTable[16]);
      this.rightWingTip.addBox(-1.5F, 5.1F, -2.0F, constantTable[10], constantTable[7], constantTable[10]);
      this.rightWingTip.setRotationPoint(-4.0F, 16.0F, 11.0F);
      this.leftLeg = new ModelPart(this, constantTable[5], constantTable[12]);
      this.leftLeg.addBox(-1.9F, -1.0F, -2.1F, constantTable[7], constantTable[18], constantTable[10]);
      // leftLeg at Y 9 and leftLegLower at Y 16 repeat the same 7-unit spacing that the wing chain
      // uses.
      this.leftLeg.setRotationPoint(4.0F, 9.0F, -8.0F);
      this.leftLegLower = new ModelPart(this, constantTable[5], constantTable[19]);
      this.leftLegLower.addBox(-1.9F, 0.0F, -1.6F, constantTable[7], constantTable[14], constantTable[7]);
      this.leftLegLower.setRotationPoint(4.0F, 16.0F, -8.0F);
      this.leftFoot = new ModelPart(this, constantTable[5], constantTable[16]);
      this.leftFoot.addBox(-2.4F, 5.1F, -2.1F, constantTable[10], constantTable[7], constantTable[10]);
      this.leftFoot.setRotationPoint(4.0F, 16.0F, -8.0F);
      this.rightLeg = new ModelPart(this, constantTable[20], constantTable[12]);
      this.rightLeg.addBox(-1.1F, -1.0F, -2.1F, constantTable[7], constantTable[18], constantTable[10]);
      this.rightLeg.setRotationPoint(-4.0F, 9.0F, -8.0F);
      this.rightLegLower = new ModelPart(this, constantTable[20], constantTable[19]);
      this.rightLegLower.addBox(-1.1F, 0.0F, -1.6F, constantTable[7], constantTable[14], constantTable[7]);
      this.rightLegLower.setRotationPoint(-4.0F, 16.0F, -8.0F);
      this.rightFoot = new ModelPart(this, constantTable[20], constantTable[16]);
      this.rightFoot.addBox(-1.6F, 5.1F, -2.1F, constantTable[10], constantTable[7], constantTable[10]);
      this.rightFoot.setRotationPoint(-4.0F, 16.0F, -8.0F);
      this.tail = new ModelPart(this, constantTable[1], constantTable[1]);
      this.tail.addBox(-2.5F, -10.0F, -1.5F, constantTable[14], constantTable[14], constantTable[9]);
      this.tail.setRotationPoint(0.0F, 4.0F, -10.0F);
      // 0.5235988 is pi/6, a 30-degree tilt. setLivingAnimations replaces the tail angle every
      // frame, so this value only matters before the first animation call.
      this.setRotation(this.tail, 0.5235988F, 0.0F, 0.0F);
      this.tailFeatherLeft = new ModelPart(this, constantTable[4], constantTable[21]);
      this.tailFeatherLeft.addBox(-2.0F, -10.0F, -7.0F, constantTable[10], constantTable[7], constantTable[22]);
      this.tailFeatherLeft.setRotationPoint(0.0F, 3.95F, -10.0F);
      this.setRotation(this.tailFeatherLeft, 0.5235988F, 0.0F, 0.0F);
      this.tailFeatherRight = new ModelPart(this, constantTable[4], constantTable[23]);
      this.tailFeatherRight.addBox(-2.0F, -7.0F, -6.5F, constantTable[10], constantTable[6], constantTable[14]);
      this.tailFeatherRight.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.setRotation(this.tailFeatherRight, 0.5235988F, 0.0F, 0.0F);
      // render never draws the feathers directly, so they appear only through tail. Their pivots
      // are therefore set as small offsets rather than copied from tail.
      this.tail.addChild(this.tailFeatherLeft);
      this.tail.addChild(this.tailFeatherRight);
      this.tailPartLeft = new ModelPart(this, constantTable[1], constantTable[1]);
      this.tailPartLeft.addBox(0.45F, -12.0F, 4.0F, constantTable[6], constantTable[7], constantTable[24]);
      this.tailPartLeft.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.setRotation(this.tailPartLeft, 0.5235988F, 0.0F, 0.0F);
      this.rightTailPart = new ModelPart(this, constantTable[1], constantTable[1]);
      this.rightTailPart.addBox(-2.45F, -12.0F, 4.0F, constantTable[6], constantTable[7], constantTable[24]);
      this.rightTailPart.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.setRotation(this.rightTailPart, 0.5235988F, 0.0F, 0.0F);
      this.tailPartTop = new ModelPart(this, constantTable[1], constantTable[25]);
      this.tailPartTop.addBox(-2.0F, -16.0F, 4.0F, constantTable[6], constantTable[9], constantTable[24]);
      this.tailPartTop.setRotationPoint(0.0F, 4.0F, -10.0F);
      // tailPartTop and tailPartBottom carry mirrored Z rolls of plus and minus pi/12.
      // setLivingAnimations copies only the X and Y angles from tail, so this roll is kept.
      this.setRotation(this.tailPartTop, 0.5235988F, 0.0F, 0.2617994F);
      this.tailPartBottom = new ModelPart(this, constantTable[1], constantTable[25]);
      this.tailPartBottom.addBox(0.0F, -16.0F, 4.0F, constantTable[6], constantTable[9], constantTable[24]);
      this.tailPartBottom.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.setRotation(this.tailPartBottom, 0.5235988F, 0.0F, -0.2617994F);
      this.tailBase = new ModelPart(this, constantTable[1], constantTable[25]);
      this.tailBase.addBox(-2.05F, -9.8F, -2.0F, constantTable[10], constantTable[26], constantTable[18]);
      this.tailBase.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.setRotation(this.tailBase, 0.5235988F, 0.0F, 0.0F);
      this.leftThigh = new ModelPart(this, constantTable[1], constantTable[2]);
      this.leftThigh.addBox(-3.0F, 0.0F, 0.0F, constantTable[18], constantTable[18], constantTable[7]);
      this.leftThigh.setRotationPoint(-7.5F, 3.0F, 10.0F);
      // Both thighs are turned a quarter turn (pi/2) about Y. Only their X angle is animated
      // later.
      this.setRotation(this.leftThigh, 0.0F, 1.5707964F, 0.0F);
      this.rightThigh = new ModelPart(this, constantTable[1], constantTable[27]);
      this.rightThigh.addBox(-3.0F, 0.0F, 0.0F, constantTable[18], constantTable[18], constantTable[7]);
      this.rightThigh.setRotationPoint(4.5F, 3.0F, 10.0F);
      this.setRotation(this.rightThigh, 0.0F, 1.5707964F, 0.0F);
      this.headFeather = new ModelPart(this, constantTable[28], constantTable[1]);
      this.headFeather.addBox(-5.0F, 0.0F, -3.0F, constantTable[3], constantTable[24], constantTable[18]);
      this.headFeather.setRotationPoint(0.0F, 2.0F, 2.0F);
      this.headFeatherRight = new ModelPart(this, constantTable[29], constantTable[13]);
      this.headFeatherRight.addBox(-1.5F, -1.0F, -3.0F, constantTable[7], constantTable[24], constantTable[6]);
      this.headFeatherRight.setRotationPoint(0.0F, 2.0F, 2.0F);
      this.headFeatherLeft = new ModelPart(this, constantTable[28], constantTable[13]);
      this.headFeatherLeft.addBox(-4.0F, -1.0F, 3.0F, constantTable[18], constantTable[24], constantTable[6]);
      this.headFeatherLeft.setRotationPoint(0.0F, 2.0F, 2.0F);
      this.rightBeakPart = new ModelPart(this, constantTable[30], constantTable[1]);
      this.rightBeakPart.addBox(-0.5F, 6.0F, -1.0F, constantTable[24], constantTable[6], constantTable[6]);
      this.rightBeakPart.setRotationPoint(5.0F, 3.0F, 2.0F);
      this.leftBeakPart = new ModelPart(this, constantTable[31], constantTable[1]);
      this.leftBeakPart.addBox(-0.5F, 0.0F, -0.5F, constantTable[24], constantTable[22], constantTable[24]);
      this.leftBeakPart.setRotationPoint(5.0F, 3.0F, 2.0F);
      this.rightBeakFeather = new ModelPart(this, constantTable[30], constantTable[10]);
      this.rightBeakFeather.addBox(-0.5F, 6.0F, -1.0F, constantTable[24], constantTable[6], constantTable[6]);
      this.rightBeakFeather.setRotationPoint(-5.0F, 3.0F, 2.0F);
      this.leftBeakFeather = new ModelPart(this, constantTable[28], constantTable[1]);
      this.leftBeakFeather.addBox(-0.5F, 0.0F, -0.5F, constantTable[24], constantTable[22], constantTable[24]);
      this.leftBeakFeather.setRotationPoint(-5.0F, 3.0F, 2.0F);
      this.leftFootPart = new ModelPart(this, constantTable[30], constantTable[32]);
      this.leftFootPart.addBox(1.5F, -8.0F, -4.0F, constantTable[24], constantTable[6], constantTable[6]);
      this.leftFootPart.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.setRotation(this.leftFootPart, 0.5235988F, 0.0F, 0.0F);
      this.rightFootPart = new ModelPart(this, constantTable[30], constantTable[32]);
      this.rightFootPart.addBox(-2.5F, -8.0F, -4.0F, constantTable[24], constantTable[6], constantTable[6]);
      this.rightFootPart.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.setRotation(this.rightFootPart, 0.5235988F, 0.0F, 0.0F);
      this.rightWingTipEdge = new ModelPart(this, constantTable[5], constantTable[3]);
      // rightWingTipEdge and leftWingTip are drawn only for a saddled adult that is being ridden.
      this.rightWingTipEdge.addBox(2.6F, -6.0F, -6.0F, constantTable[1], constantTable[7], constantTable[33]);
      this.rightWingTipEdge.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.leftWingTip = new ModelPart(this, constantTable[5], constantTable[14]);
      this.leftWingTip.addBox(-2.6F, -6.0F, -6.0F, constantTable[1], constantTable[7], constantTable[33]);
      this.leftWingTip.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.crest = new ModelPart(this, constantTable[34], constantTable[1]);
      this.crest.addBox(-1.0F, -11.5F, 5.0F, constantTable[6], constantTable[33], constantTable[10]);
      this.crest.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.setRotation(this.crest, 0.5235988F, 0.0F, 0.0F);
      this.beak = new ModelPart(this, constantTable[28], constantTable[25]);
      this.beak.addBox(-2.5F, -10.1F, -7.0F, constantTable[14], constantTable[14], constantTable[25], 0.2F);
      this.beak.setRotationPoint(0.0F, 4.0F, -10.0F);
      this.setRotation(this.beak, 0.5235988F, 0.0F, 0.0F);
   }

   @Override
   public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) {
      super.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
      // Body and head yaw use shortest-way interpolation. Pitch is interpolated linearly because
      // it does not wrap.
      float bodyYaw = this.interpolateAngle(entity.prevBodyYaw, entity.bodyYaw, partialTicks);
      float headYaw = this.interpolateAngle(entity.prevHeadYaw, entity.headYaw, partialTicks);
      float pitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
      // Head-versus-body yaw is limited to plus or minus 20 degrees before it turns the tail
      // group. For example, 35 becomes 20, which is about 0.349 rad after dividing by 57.295776,
      // the number of degrees per radian.
      float yawOffset = headYaw - bodyYaw;
      float pitchRadians = pitch / 57.295776F;
      if (yawOffset > 20.0F) {
         yawOffset = 20.0F;
      }

      if (yawOffset < -20.0F) {
         yawOffset = -20.0F;
      }

      // Adds a walking bob to the pitch only when limbSwingAmount is above 0.2, so slow drifting
      // does not nod. The bob is at most 0.15 times limbSwingAmount.
      if (limbSwingAmount > 0.2F) {
         pitchRadians += FastMath.cos(limbSwing * 0.4F) * 0.15F * limbSwingAmount;
      }

      // Everything from here on reads horse state. tailSwinging, saddled and ridden are read once
      // and select branches further down.
      EntityHorse horse = (EntityHorse)entity;
      float grassEating = horse.getGrassEatingAmount(partialTicks);
      float rearing = horse.getRearingAmount(partialTicks);
      // notRearing weights the standing pose in every two-way blend below. At rearing 0.25, the
      // standing value gets weight 0.75.
      float notRearing = 1.0F - rearing;
      float mouthOpen = horse.getMouthOpennessAngle(partialTicks);
      boolean tailSwinging = horse.tailCounter != 0;
      boolean saddled = horse.isHorseSaddled();
      boolean ridden = horse.riddenByEntity != null;
      // Adds partialTicks so that swings driven by age move smoothly between ticks.
      float age = entity.ticksExisted + partialTicks;
      // legSwing is the walk-cycle cosine, in [-1, 1], shifted by pi. legAngle scales it by 0.8
      // and by limbSwingAmount, so it is 0 when standing still.
      float legSwing = FastMath.cos(limbSwing * 0.6662F + 3.1415927F);
      float legAngle = legSwing * 0.8F * limbSwingAmount;
      // Resets the blended fields to their standing values first, because the blends below read
      // the current field as the standing term. Without this reset, each frame would blend the
      // previous frame's result again and the pose would drift.
      this.tail.rotationPointY = 4.0F;
      this.tail.rotationPointZ = -10.0F;
      this.neck.rotationPointY = 3.0F;
      this.upperNeck.rotationPointZ = 14.0F;
      this.rightThigh.rotationPointY = 3.0F;
      this.rightThigh.rotationPointZ = 10.0F;
      this.head.rotateAngleX = 0.0F;
      // The standing tail angles are computed first and then fed into the three-way blend that
      // follows.
      this.tail.rotateAngleX = 0.5235988F + pitchRadians;
      this.tail.rotateAngleY = yawOffset / 57.295776F;
      // Three-way blend: rearing weight, grassEating weight, and 1 minus the larger of the two for
      // the standing pose. With rearing 0 and grassEating 1, the tail ends at 2.18166 rad with
      // pivot Y 11 and Z -10. With both 0, it keeps the standing pivot of 4 and -10.
      this.tail.rotateAngleX = rearing * (0.2617994F + pitchRadians) + grassEating * 2.18166F + (1.0F - Math.max(rearing, grassEating)) * this.tail.rotateAngleX;
      this.tail.rotateAngleY = rearing * yawOffset / 57.295776F + (1.0F - Math.max(rearing, grassEating)) * this.tail.rotateAngleY;
      this.tail.rotationPointY = rearing * -6.0F + grassEating * 11.0F + (1.0F - Math.max(rearing, grassEating)) * this.tail.rotationPointY;
      this.tail.rotationPointZ = rearing * -1.0F + grassEating * -10.0F + (1.0F - Math.max(rearing, grassEating)) * this.tail.rotationPointZ;
      // These pivots and the head pitch blend only between rearing and standing, so grassEating
      // has no effect on them. At full rearing the head turns -45 degrees.
      this.neck.rotationPointY = rearing * 9.0F + notRearing * this.neck.rotationPointY;
      this.upperNeck.rotationPointZ = rearing * 18.0F + notRearing * this.upperNeck.rotationPointZ;
      this.rightThigh.rotationPointY = rearing * 5.5F + notRearing * this.rightThigh.rotationPointY;
      this.rightThigh.rotationPointZ = rearing * 15.0F + notRearing * this.rightThigh.rotationPointZ;
      this.head.rotateAngleX = rearing * -45.0F / 57.295776F + notRearing * this.head.rotateAngleX;
      // The detached tail pieces and the crest copy the tail's pivot and angles so they move as
      // one rigid group. Any new piece added to this group needs the same four copies.
      this.tailPartLeft.rotationPointY = this.tail.rotationPointY;
      this.rightTailPart.rotationPointY = this.tail.rotationPointY;
      this.tailPartTop.rotationPointY = this.tail.rotationPointY;
      this.tailPartBottom.rotationPointY = this.tail.rotationPointY;
      this.tailBase.rotationPointY = this.tail.rotationPointY;
      // As children of tail, the feathers get small offsets instead, which mouthOpen spreads
      // apart. At mouthOpen 1 the left feather sits at Z -0.98 and tilts -0.094 rad, while the
      // right sits at Z 1 and tilts 0.157 rad.
      this.tailFeatherLeft.rotationPointY = 0.02F;
      this.tailFeatherRight.rotationPointY = 0.0F;
      this.crest.rotationPointY = this.tail.rotationPointY;
      this.tailPartLeft.rotationPointZ = this.tail.rotationPointZ;
      this.rightTailPart.rotationPointZ = this.tail.rotationPointZ;
      this.tailPartTop.rotationPointZ = this.tail.rotationPointZ;
      this.tailPartBottom.rotationPointZ = this.tail.rotationPointZ;
      this.tailBase.rotationPointZ = this.tail.rotationPointZ;
      this.tailFeatherLeft.rotationPointZ = 0.02F - mouthOpen * 1.0F;
      this.tailFeatherRight.rotationPointZ = 0.0F + mouthOpen * 1.0F;
      this.crest.rotationPointZ = this.tail.rotationPointZ;
      this.tailPartLeft.rotateAngleX = this.tail.rotateAngleX;
      this.rightTailPart.rotateAngleX = this.tail.rotateAngleX;
      this.tailPartTop.rotateAngleX = this.tail.rotateAngleX;
      this.tailPartBottom.rotateAngleX = this.tail.rotateAngleX;
      this.tailBase.rotateAngleX = this.tail.rotateAngleX;
      this.tailFeatherLeft.rotateAngleX = 0.0F - 0.09424778F * mouthOpen;
      this.tailFeatherRight.rotateAngleX = 0.0F + 0.15707964F * mouthOpen;
      this.crest.rotateAngleX = this.tail.rotateAngleX;
      this.tailPartLeft.rotateAngleY = this.tail.rotateAngleY;
      this.rightTailPart.rotateAngleY = this.tail.rotateAngleY;
      this.tailPartTop.rotateAngleY = this.tail.rotateAngleY;
      this.tailPartBottom.rotateAngleY = this.tail.rotateAngleY;
      this.tailBase.rotateAngleY = this.tail.rotateAngleY;
      this.tailFeatherLeft.rotateAngleY = 0.0F;
      this.tailFeatherRight.rotateAngleY = 0.0F;
      this.crest.rotateAngleY = this.tail.rotateAngleY;
      // The thighs swing opposite each other at one fifth of legAngle.
      this.leftThigh.rotateAngleX = legAngle / 5.0F;
      this.rightThigh.rotateAngleX = -legAngle / 5.0F;
      float quarterTurn = 1.5707964F;
      float threeQuarterTurn = 4.712389F;
      float legBaseAngle = -1.0471976F;
      // bodyTilt reaches pi/12 at full rearing. ageSwing runs on entity age rather than on
      // walking, so the raised legs keep moving while the horse stands still.
      float bodyTilt = 0.2617994F * rearing;
      float ageSwing = FastMath.cos(age * 0.6F + 3.1415927F);
      // Leg pivots move from (9, -8) when standing to (-2, -2) when fully rearing. The right leg
      // copies the left so both hips stay level.
      this.leftLeg.rotationPointY = -2.0F * rearing + 9.0F * notRearing;
      this.leftLeg.rotationPointZ = -2.0F * rearing + -8.0F * notRearing;
      this.rightLeg.rotationPointY = this.leftLeg.rotationPointY;
      this.rightLeg.rotationPointZ = this.leftLeg.rotationPointZ;
      // Places each lower pivot on a circle of radius 7 around its parent's pivot. Since sin(pi/2
      // + a) equals cos a and cos(3pi/2 + a) equals sin a, the Y and Z offsets are 7 cos a and 7
      // sin a. With a = 0, body's Y of 9 gives 16, matching the constructor; the two sides use
      // opposite swing signs.
      this.leftWing.rotationPointY = this.body.rotationPointY + FastMath.sin(1.5707964F + bodyTilt + notRearing * -legSwing * 0.5F * limbSwingAmount) * 7.0F;
      this.leftWing.rotationPointZ = this.body.rotationPointZ + FastMath.cos(4.712389F + bodyTilt + notRearing * -legSwing * 0.5F * limbSwingAmount) * 7.0F;
      this.rightWingLower.rotationPointY = this.rightWing.rotationPointY + FastMath.sin(1.5707964F + bodyTilt + notRearing * legSwing * 0.5F * limbSwingAmount) * 7.0F;
      this.rightWingLower.rotationPointZ = this.rightWing.rotationPointZ + FastMath.cos(4.712389F + bodyTilt + notRearing * legSwing * 0.5F * limbSwingAmount) * 7.0F;
      // Upper leg angles use -pi/3 plus the age swing when rearing and legAngle when walking. The
      // right side negates both swing terms, so the legs alternate.
      float leftLegAngle = (-1.0471976F + ageSwing) * rearing + legAngle * notRearing;
      float rightLegAngle = (-1.0471976F + -ageSwing) * rearing + -legAngle * notRearing;
      // Uses the same radius-7 placement as the wing chain, driven by each leg's own angle, so the
      // lower segment stays attached as the upper one turns.
      this.leftLegLower.rotationPointY = this.leftLeg.rotationPointY + FastMath.sin(1.5707964F + leftLegAngle) * 7.0F;
      this.leftLegLower.rotationPointZ = this.leftLeg.rotationPointZ + FastMath.cos(4.712389F + leftLegAngle) * 7.0F;
      this.rightLegLower.rotationPointY = this.rightLeg.rotationPointY + FastMath.sin(1.5707964F + rightLegAngle) * 7.0F;
      this.rightLegLower.rotationPointZ = this.rightLeg.rotationPointZ + FastMath.cos(4.712389F + rightLegAngle) * 7.0F;
      // While walking, body and rightWing tilt by the same swing term with opposite signs, both on
      // top of bodyTilt.
      this.body.rotateAngleX = bodyTilt + -legSwing * 0.5F * limbSwingAmount * notRearing;
      // With s = legSwing * 0.5 * limbSwingAmount, the walking term is -s minus max(0, s), so the
      // segment bends twice as far on one half of the cycle. For example, s = 0.2 gives -0.4,
      // while s = -0.2 gives 0.2. At full rearing the angle is a fixed -5 degrees.
      this.leftWing.rotateAngleX = -0.08726646F * rearing + (-legSwing * 0.5F * limbSwingAmount - Math.max(0.0F, legSwing * 0.5F * limbSwingAmount)) * notRearing;
      this.leftWingLower.rotateAngleX = this.leftWing.rotateAngleX;
      this.rightWing.rotateAngleX = bodyTilt + legSwing * 0.5F * limbSwingAmount * notRearing;
      this.rightWingLower.rotateAngleX = -0.08726646F * rearing + (legSwing * 0.5F * limbSwingAmount - Math.max(0.0F, -legSwing * 0.5F * limbSwingAmount)) * notRearing;
      this.rightWingTip.rotateAngleX = this.rightWingLower.rotateAngleX;
      this.leftLeg.rotateAngleX = leftLegAngle;
      // The lower leg adds a knee bend on top of the upper angle. When rearing, the bend is pi
      // times max(0, 0.2 + 0.2 ageSwing), which runs from 0 to 0.4 pi as ageSwing goes from -1 to
      // 1. When walking, it is legAngle plus max(0, s).
      this.leftLegLower.rotateAngleX = (this.leftLeg.rotateAngleX + 3.1415927F * Math.max(0.0F, 0.2F + ageSwing * 0.2F)) * rearing + (legAngle + Math.max(0.0F, legSwing * 0.5F * limbSwingAmount)) * notRearing;
      this.leftFoot.rotateAngleX = this.leftLegLower.rotateAngleX;
      this.rightLeg.rotateAngleX = rightLegAngle;
      this.rightLegLower.rotateAngleX = (this.rightLeg.rotateAngleX + 3.1415927F * Math.max(0.0F, 0.2F - ageSwing * 0.2F)) * rearing + (-legAngle + Math.max(0.0F, -legSwing * 0.5F * limbSwingAmount)) * notRearing;
      this.rightFoot.rotateAngleX = this.rightLegLower.rotateAngleX;
      // The end pieces take the pivots computed above so they hinge at the same point. These lines
      // must stay after them.
      this.leftWingLower.rotationPointY = this.leftWing.rotationPointY;
      this.leftWingLower.rotationPointZ = this.leftWing.rotationPointZ;
      this.rightWingTip.rotationPointY = this.rightWingLower.rotationPointY;
      this.rightWingTip.rotationPointZ = this.rightWingLower.rotationPointZ;
      this.leftFoot.rotationPointY = this.leftLegLower.rotationPointY;
      this.leftFoot.rotationPointZ = this.leftLegLower.rotationPointZ;
      this.rightFoot.rotationPointY = this.rightLegLower.rotationPointY;
      this.rightFoot.rotationPointZ = this.rightLegLower.rotationPointZ;
      // Saddle pieces are posed only when saddled; otherwise they keep their last pose. render
      // never shows that stale pose, because it draws these pieces only under the same condition
      // plus adulthood.
      if (saddled) {
         // The saddle head group's pivot moves from (2, 2) when standing to (0.5, 11) when
         // rearing, and every piece in the group copies it.
         this.headFeather.rotationPointY = rearing * 0.5F + notRearing * 2.0F;
         this.headFeather.rotationPointZ = rearing * 11.0F + notRearing * 2.0F;
         this.headFeatherRight.rotationPointY = this.headFeather.rotationPointY;
         this.headFeatherLeft.rotationPointY = this.headFeather.rotationPointY;
         this.leftBeakPart.rotationPointY = this.headFeather.rotationPointY;
         this.leftBeakFeather.rotationPointY = this.headFeather.rotationPointY;
         this.rightBeakPart.rotationPointY = this.headFeather.rotationPointY;
         this.rightBeakFeather.rotationPointY = this.headFeather.rotationPointY;
         // leftThigh's pivot is updated only here, taken from rightThigh's blended pivot.
         this.leftThigh.rotationPointY = this.rightThigh.rotationPointY;
         this.headFeatherRight.rotationPointZ = this.headFeather.rotationPointZ;
         this.headFeatherLeft.rotationPointZ = this.headFeather.rotationPointZ;
         this.leftBeakPart.rotationPointZ = this.headFeather.rotationPointZ;
         this.leftBeakFeather.rotationPointZ = this.headFeather.rotationPointZ;
         this.rightBeakPart.rotationPointZ = this.headFeather.rotationPointZ;
         this.rightBeakFeather.rotationPointZ = this.headFeather.rotationPointZ;
         this.leftThigh.rotationPointZ = this.rightThigh.rotationPointZ;
         this.headFeather.rotateAngleX = this.head.rotateAngleX;
         this.headFeatherRight.rotateAngleX = this.head.rotateAngleX;
         this.headFeatherLeft.rotateAngleX = this.head.rotateAngleX;
         // These pieces follow the tail group's pivot and yaw. The two edge pieces, however, take
         // only the raw pitch for their X angle rather than the tail's blended angle.
         this.rightWingTipEdge.rotationPointY = this.tail.rotationPointY;
         this.leftWingTip.rotationPointY = this.tail.rotationPointY;
         this.beak.rotationPointY = this.tail.rotationPointY;
         this.leftFootPart.rotationPointY = this.tail.rotationPointY;
         this.rightFootPart.rotationPointY = this.tail.rotationPointY;
         this.rightWingTipEdge.rotationPointZ = this.tail.rotationPointZ;
         this.leftWingTip.rotationPointZ = this.tail.rotationPointZ;
         this.beak.rotationPointZ = this.tail.rotationPointZ;
         this.leftFootPart.rotationPointZ = this.tail.rotationPointZ;
         this.rightFootPart.rotationPointZ = this.tail.rotationPointZ;
         this.rightWingTipEdge.rotateAngleX = pitchRadians;
         this.leftWingTip.rotateAngleX = pitchRadians;
         this.beak.rotateAngleX = this.tail.rotateAngleX;
         this.leftFootPart.rotateAngleX = this.tail.rotateAngleX;
         this.rightFootPart.rotateAngleX = this.tail.rotateAngleX;
         this.beak.rotateAngleY = this.tail.rotateAngleY;
         this.leftFootPart.rotateAngleY = this.tail.rotateAngleY;
         this.rightWingTipEdge.rotateAngleY = this.tail.rotateAngleY;
         this.rightFootPart.rotateAngleY = this.tail.rotateAngleY;
         this.leftWingTip.rotateAngleY = this.tail.rotateAngleY;
         // When ridden, the four beak pieces are held at -pi/3 with no roll. Otherwise they swing
         // with the walk, by a third of legAngle in X and a fifth in Z, with the feathers rolling
         // opposite to the parts.
         if (ridden) {
            this.leftBeakPart.rotateAngleX = -1.0471976F;
            this.rightBeakPart.rotateAngleX = -1.0471976F;
            this.leftBeakFeather.rotateAngleX = -1.0471976F;
            this.rightBeakFeather.rotateAngleX = -1.0471976F;
            this.leftBeakPart.rotateAngleZ = 0.0F;
            this.rightBeakPart.rotateAngleZ = 0.0F;
            this.leftBeakFeather.rotateAngleZ = 0.0F;
            this.rightBeakFeather.rotateAngleZ = 0.0F;
         } else {
            this.leftBeakPart.rotateAngleX = legAngle / 3.0F;
            this.rightBeakPart.rotateAngleX = legAngle / 3.0F;
            this.leftBeakFeather.rotateAngleX = legAngle / 3.0F;
            this.rightBeakFeather.rotateAngleX = legAngle / 3.0F;
            this.leftBeakPart.rotateAngleZ = legAngle / 5.0F;
            this.rightBeakPart.rotateAngleZ = legAngle / 5.0F;
            this.leftBeakFeather.rotateAngleZ = -legAngle / 5.0F;
            this.rightBeakFeather.rotateAngleZ = -legAngle / 5.0F;
         }
      }

      // The neck angle starts at -1.3089 rad when still and rises by 1.5 per unit of
      // limbSwingAmount, capped at 0. For example, limbSwingAmount 0.5 gives -0.5589, and any
      // value from about 0.873 up gives 0.
      float neckAngle = -1.3089F + limbSwingAmount * 1.5F;
      if (neckAngle > 0.0F) {
         neckAngle = 0.0F;
      }

      // While tailCounter is nonzero, the neck swings side to side with entity age and is
      // straightened to 0 in X, overriding the walking value.
      if (tailSwinging) {
         this.neck.rotateAngleY = FastMath.cos(age * 0.7F);
         neckAngle = 0.0F;
      } else {
         this.neck.rotateAngleY = 0.0F;
      }

      // The two neck pieces copy the neck's yaw and pivot so they move together. lowerNeck keeps
      // an extra -0.2618 rad in X.
      this.upperNeck.rotateAngleY = this.neck.rotateAngleY;
      this.lowerNeck.rotateAngleY = this.neck.rotateAngleY;
      this.upperNeck.rotationPointY = this.neck.rotationPointY;
      this.lowerNeck.rotationPointY = this.neck.rotationPointY;
      this.upperNeck.rotationPointZ = this.neck.rotationPointZ;
      this.lowerNeck.rotationPointZ = this.neck.rotationPointZ;
      this.neck.rotateAngleX = neckAngle;
      this.upperNeck.rotateAngleX = neckAngle;
      this.lowerNeck.rotateAngleX = -0.2618F + neckAngle;
   }

   @Override
   public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // Reads horse state only to choose parts and scaling; all angles and pivots come from the
      // last setLivingAnimations call. grassEating is read with 0 partial ticks.
      EntityHorse horse = (EntityHorse)entity;
      int horseType = horse.getHorseType();
      float grassEating = horse.getGrassEatingAmount(0.0F);
      boolean adult = horse.isAdultHorse();
      // Saddle and chest pieces require an adult, so a saddled young horse has its saddle pieces
      // posed but never drawn.
      boolean showSaddle = adult && horse.isHorseSaddled();
      boolean showChest = adult && horse.isChested();
      // Types 1 and 2 draw tailPartTop and tailPartBottom; every other type draws tailPartLeft and
      // rightTailPart.
      boolean longParts = horseType == 1 || horseType == 2;
      float size = horse.getHorseSize();
      boolean ridden = horse.riddenByEntity != null;
      // Saddle pieces are drawn before any scaling push, so they are never scaled by size.
      if (showSaddle) {
         this.beak.renderWithChildren(scale);
         this.headFeather.renderWithChildren(scale);
         this.headFeatherRight.renderWithChildren(scale);
         this.headFeatherLeft.renderWithChildren(scale);
         this.leftBeakPart.renderWithChildren(scale);
         this.rightBeakPart.renderWithChildren(scale);
         this.leftBeakFeather.renderWithChildren(scale);
         this.rightBeakFeather.renderWithChildren(scale);
         this.leftFootPart.renderWithChildren(scale);
         this.rightFootPart.renderWithChildren(scale);
         if (ridden) {
            this.rightWingTipEdge.renderWithChildren(scale);
            this.leftWingTip.renderWithChildren(scale);
         }
      }

      // For young horses the parts are drawn in three groups, each under its own pushed matrix
      // that is popped before the next push. adult is read once, so pushes and pops always pair
      // up. In this first group, size 0.5 scales by (0.5, 0.75, 0.5) and lifts by 0.475.
      if (!adult) {
         GlStateManager.pushMatrix();
         GlStateManager.scale(size, 0.5F + size * 0.5F, size);
         GlStateManager.translate(0.0F, 0.95F * (1.0F - size), 0.0F);
      }

      this.body.renderWithChildren(scale);
      this.leftWing.renderWithChildren(scale);
      this.leftWingLower.renderWithChildren(scale);
      this.rightWing.renderWithChildren(scale);
      this.rightWingLower.renderWithChildren(scale);
      this.rightWingTip.renderWithChildren(scale);
      this.leftLeg.renderWithChildren(scale);
      this.leftLegLower.renderWithChildren(scale);
      this.leftFoot.renderWithChildren(scale);
      this.rightLeg.renderWithChildren(scale);
      this.rightLegLower.renderWithChildren(scale);
      this.rightFoot.renderWithChildren(scale);
      if (!adult) {
         GlStateManager.popMatrix();
         // The head and neck group scales uniformly by size and lifts by 1.35 times (1 - size),
         // which is 0.675 at size 0.5.
         GlStateManager.pushMatrix();
         GlStateManager.scale(size, size, size);
         GlStateManager.translate(0.0F, 1.35F * (1.0F - size), 0.0F);
      }

      this.head.renderWithChildren(scale);
      this.neck.renderWithChildren(scale);
      this.upperNeck.renderWithChildren(scale);
      this.lowerNeck.renderWithChildren(scale);
      this.tailBase.renderWithChildren(scale);
      this.crest.renderWithChildren(scale);
      if (!adult) {
         GlStateManager.popMatrix();
         GlStateManager.pushMatrix();
         // The tail group scales by 0.5 + 0.5 size squared, which is 0.625 at size 0.5, so it
         // shrinks less than the rest.
         float headScale = 0.5F + size * size * 0.5F;
         GlStateManager.scale(headScale, headScale, headScale);
         // When grassEating is above 0, the lift blends toward 0.9 times (1 - size) and the group
         // shifts forward in Z. At size 0.5 and grassEating 1 this gives Y 0.45 and Z 0.075.
         if (grassEating <= 0.0F) {
            GlStateManager.translate(0.0F, 1.35F * (1.0F - size), 0.0F);
         } else {
            GlStateManager.translate(0.0F, 0.9F * (1.0F - size) * grassEating + 1.35F * (1.0F - size) * (1.0F - grassEating), 0.15F * (1.0F - size) * grassEating);
         }
      }

      if (longParts) {
         this.tailPartTop.renderWithChildren(scale);
         this.tailPartBottom.renderWithChildren(scale);
      } else {
         this.tailPartLeft.renderWithChildren(scale);
         this.rightTailPart.renderWithChildren(scale);
      }

      // tail is drawn here together with its child feathers, inside the same scaled group.
      this.tail.renderWithChildren(scale);
      if (!adult) {
         GlStateManager.popMatrix();
      }

      // Chest pieces are drawn last, outside any scaling, and only for adult horses that carry a
      // chest.
      if (showChest) {
         this.leftThigh.renderWithChildren(scale);
         this.rightThigh.renderWithChildren(scale);
      }
   }

   /**
    * Sets all three angles at once. Only the constructor calls it, to set default tilts.
    */
   private void setRotation(ModelPart part, float angleX, float angleY, float angleZ) {
      part.rotateAngleX = angleX;
      part.rotateAngleY = angleY;
      part.rotateAngleZ = angleZ;
   }

   /**
    * Fills the 35 entries the constructor reads, indices 0 to 34. It must run before any instance
    * is created.
    */
   private static void initConstantTable() {
      constantTable = new int[35];
      constantTable[0] = 128;
      constantTable[1] = 0;
      constantTable[2] = 34;
      constantTable[3] = 10;
      constantTable[4] = 24;
      constantTable[5] = 44;
      constantTable[6] = 2;
      constantTable[7] = 3;
      constantTable[8] = 38;
      constantTable[9] = 7;
      constantTable[10] = 4;
      constantTable[11] = 78;
      constantTable[12] = 29;
      constantTable[13] = 9;
      constantTable[14] = 5;
      constantTable[15] = 43;
      constantTable[16] = 51;
      constantTable[17] = 96;
      constantTable[18] = 8;
      constantTable[19] = 41;
      constantTable[20] = 60;
      constantTable[21] = 18;
      constantTable[22] = 6;
      constantTable[23] = 27;
      constantTable[24] = 1;
      constantTable[25] = 12;
      constantTable[26] = 14;
      constantTable[27] = 47;
      constantTable[28] = 80;
      constantTable[29] = 106;
      constantTable[30] = 74;
      constantTable[31] = 70;
      constantTable[32] = 13;
      constantTable[33] = 16;
      constantTable[34] = 58;
   }

   static {
      // Runs once at class initialization, before any constructor, so constantTable is filled by
      // the time the constructor reads it.
      initConstantTable();
   }
}
