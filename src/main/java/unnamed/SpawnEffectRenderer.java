/*
 * Draws one projectile entity for each arrow counted in a living entity, with each arrow sticking
 * out of a random point on the entity's model. A single reused MotionEntity is placed at the
 * entity's position. For each arrow it is re-aimed and drawn inside its own pushed matrix after
 * the chosen model part's transform is applied. A Random seeded with the entity id picks the same
 * parts, cubes and points every frame, and LightingHelper calls bracket the loop.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.util.Random;

public class SpawnEffectRenderer implements EntityRenderLayer<EntityLivingBase>
{
	private static int[] constantFlags;

	@Override
	public void renderEntity(final EntityLivingBase entity, final float limbSwing, final float limbSwingAmount, final float partialTicks, final float ageInTicks, final float headYaw, final float headPitch, final float scale)
	{
		int length = entity.getArrowCountInEntity();
		// A zero or negative count returns before any entity, Random or lighting call is made.
		if (isNonPositive(length))
		{
			return;
		}
		Entity entityArrow = new MotionEntity(entity.world, entity.posX, entity.posY, entity.posZ);
		// Placement depends on the exact number and order of rand calls below; adding or
		// reordering one call moves every arrow.
		Random rand = new Random(entity.getEntityId());
		LightingHelper.resetState();
		// initFlags sets this start index to 0.
		int i = constantFlags[0];
		while (isLessThan(i, length))
		{
			GlStateManager.pushMatrix();
			// Each arrow sits at a random point inside a random cube of the model
			ModelPart renderer = this.manager.getModel().pickChild(rand);
			// Random.nextInt throws on a zero bound, so every part that pickChild returns needs at
			// least one cube.
			CuboidBox cube = renderer.cubeList.get(rand.nextInt(renderer.cubeList.size()));
			renderer.applyTransform(0.0625f);
			float randX = rand.nextFloat();
			float randY = rand.nextFloat();
			float randZ = rand.nextFloat();
			// Cube bounds are in model units of 1/16; for example, minX -4, maxX 4 and randX 0.25
			// give -2, then -0.125.
			float xNorm = (cube.minX + (cube.maxX - cube.minX) * randX) / 16.0f;
			float yNorm = (cube.minY + (cube.maxY - cube.minY) * randY) / 16.0f;
			float zNorm = (cube.minZ + (cube.maxZ - cube.minZ) * randZ) / 16.0f;
			GlStateManager.translate(xNorm, yNorm, zNorm);
			// The same random values are reused as a direction: each is mapped from 0..1 to -1..1
			// and then negated, so 0.25 becomes 0.5.
			randX = randX * 2.0f - 1.0f;
			randY = randY * 2.0f - 1.0f;
			randZ = randZ * 2.0f - 1.0f;
			randX *= -1.0f;
			randY *= -1.0f;
			randZ *= -1.0f;
			float length2 = FastMath.sqrtFloat(randX * randX + randZ * randZ);
			// Yaw and pitch in degrees come from that direction; setting the previous and current
			// angles equal keeps partial-tick interpolation from turning the arrow.
			entityArrow.prevRotationYaw = (entityArrow.rotationYaw = (float)(Math.atan2(randX, randZ) * 180.0 / 3.1415927410125732));
			entityArrow.prevRotationPitch = (entityArrow.rotationPitch = (float)(Math.atan2(randY, length2) * 180.0 / 3.1415927410125732));
			double entityX = 0.0;
			double entityY = 0.0;
			double entityZ = 0.0;
			// The offset and yaw are zero because the matrix already holds the point and the part
			// transform.
			this.manager.renderManager.renderEntityWithPosYaw(entityArrow, entityX, entityY, entityZ, 0.0f, partialTicks);
			GlStateManager.popMatrix();
			++i;
		}
		LightingHelper.setupLighting();
	}

	private static void initFlags()
	{
		(SpawnEffectRenderer.constantFlags = new int[1])[0] = 0;
	}

	@Override
	public boolean shouldRender() {
		return true & SpawnEffectRenderer.constantFlags[0] != 0;
	}

	private static boolean isLessThan(final int first, final int second) {
		return first < second;
	}

	private static boolean isNonPositive(final int length) {
		return length <= 0;
	}

	/**
	 * Source of the model sampled for parts and of the render manager that draws each arrow.
	 */
	private final LivingRendererBase manager;

	static {
		initFlags();
	}

	public SpawnEffectRenderer(final LivingRendererBase renderLiving) {
		this.manager = renderLiving;
	}
}
