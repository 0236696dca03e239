/*
 * Builds a two-box model, a head and a hat with no limbs, and tilts and lowers the head from a
 * SheepEntity2. setLivingAnimations lowers the head pivot by the entity's eat progress and caches
 * its head angle. setRotationAngles applies that cached angle over the base class's head rotation,
 * so it must run after setLivingAnimations for the current tilt to show.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;

public class TiltingHeadBodyModel extends HeadBodyBase {

	/**
	 * Cached head pitch from the last setLivingAnimations call; it is 0 before the first call.
	 */
	private float tiltAngle;

	// Texture offsets and box sizes used when building the model parts
	private static int[] constantTable;

	/**
	 * Index 0 is 3<<2 = 12, 1 is 0, 2 is 3<<1 = 6, 3 is 1<<3 = 8, 4 is 28 and 5 is 1<<(1<<2) = 16.
	 */
	private static void initConstants() {
		constantTable = new int[6];
		constantTable[0] = "   ".length() << (" ".length() << " ".length());
		constantTable[" ".length()] = 0;
		constantTable["  ".length()] = "   ".length() << " ".length();
		constantTable["   ".length()] = " ".length() << "   ".length();
		constantTable["    ".length()] = 28;
		constantTable["     ".length()] = " ".length() << (" ".length() << (" ".length() << " ".length()));
	}

	static {
		initConstants();
	}

	@Override
	public void setRotationAngles(final float armorTextureIndex, final float lodsFileIndex, final float f2, final float n, final float n2, final float alpha, final Entity entity) {
		super.setRotationAngles(armorTextureIndex, lodsFileIndex, f2, n, n2, alpha, entity);
		head.rotateAngleX = tiltAngle;
	}

	public TiltingHeadBodyModel() {
		super(TiltingHeadBodyModel.constantTable[0], 0.0f);
		head = new ModelPart(this, TiltingHeadBodyModel.constantTable[" ".length()], TiltingHeadBodyModel.constantTable[" ".length()]);
		// A 6x6x8 head box from (-3,-4,-6), with no inflation.
		head.addBox(-3.0f, -4.0f, -6.0f, TiltingHeadBodyModel.constantTable["  ".length()], TiltingHeadBodyModel.constantTable["  ".length()], TiltingHeadBodyModel.constantTable["   ".length()], 0.0f);
		head.setRotationPoint(0.0f, 6.0f, -8.0f);
		hat = new ModelPart(this, TiltingHeadBodyModel.constantTable["    ".length()], TiltingHeadBodyModel.constantTable["   ".length()]);
		// An 8x16x6 box textured from (28,8), with no inflation.
		hat.addBox(-4.0f, -10.0f, -7.0f, TiltingHeadBodyModel.constantTable["   ".length()], TiltingHeadBodyModel.constantTable["     ".length()], TiltingHeadBodyModel.constantTable["  ".length()], 0.0f);
		hat.setRotationPoint(0.0f, 5.0f, 2.0f);
	}

	@Override
	public void setLivingAnimations(final EntityLivingBase entity, final float limbSwing, final float limbSwingAmount, final float n) {
		super.setLivingAnimations(entity, limbSwing, limbSwingAmount, n);
		// Eat progress 1 moves the pivot from y = 6 to 15. An entity that is not a SheepEntity2
		// makes the cast throw ClassCastException.
		head.rotationPointY = 6.0f + ((SheepEntity2) entity).getEatProgress(n) * 9.0f;
		tiltAngle = ((SheepEntity2) entity).getHeadAngle(n);
	}

}
