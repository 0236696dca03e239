/*
 * Keeps static camera state taken from the current OpenGL matrices and the player's view angles.
 * updateCamera unprojects the viewport centre into cameraPos and stores pitch and yaw terms that
 * the getters return. lerpPosition adds cameraPos to an entity's interpolated position, and
 * rayTraceBlock reads the block there, moving one up past a liquid's surface. All of this state
 * persists between calls, so updateCamera must run first.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public class Camera {

	private static final FloatBuffer modelview;
	private static final FloatBuffer projection;
	private static final IntBuffer viewport;
	private static final FloatBuffer unprojected;
	private static Vector3 cameraPos;
	private static float horizontalDist;
	private static float offsetY;
	private static float offsetX;
	private static float offsetZ;
	private static float cosYaw;
	private static int[] intConstants;

	static {
		initConstants();
		// Sixteen slots fit a 4x4 matrix; the viewport query fills four of them, and unprojected
		// needs three, for x, y and z.
		viewport = GlUtil.createIntBuffer(intConstants[7]);
		modelview = GlUtil.createFloatBuffer(intConstants[7]);
		projection = GlUtil.createFloatBuffer(intConstants[7]);
		unprojected = GlUtil.createFloatBuffer(intConstants[6]);
		cameraPos = new Vector3(0.0,0.0,0.0);
	}
	
	private static void initConstants() {
		// Indices 3 to 7 are not GL enums: they are buffer indices, a divisor of two and buffer
		// sizes.
		intConstants = new int[8];
		// GL_MODELVIEW_MATRIX
		intConstants[0] = 2982;
		// GL_PROJECTION_MATRIX
		intConstants[1] = 2983;
		// GL_VIEWPORT
		intConstants[2] = 2978;
		intConstants[3] = 0;
		intConstants[4] = 2;
		intConstants[5] = 1;
		intConstants[6] = 3;
		intConstants[7] = 16;
	}

	private static boolean isNonNegative(int n) {
		return n >= 0;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	public static float getOffsetY() {
		return offsetY;
	}

	public static Vector3 lerpPosition(Entity entity, double renderPartialTicks) {
		// Example: prevPosX 10, posX 12 and renderPartialTicks 0.25 give 10.5 plus cameraPos.x,
		// which is zero until updateCamera runs.
		double x = entity.prevPosX + (entity.posX - entity.prevPosX) * renderPartialTicks + cameraPos.x;
		double y = entity.prevPosY + (entity.posY - entity.prevPosY) * renderPartialTicks + cameraPos.y;
		double z = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * renderPartialTicks + cameraPos.z;
		return new Vector3(x, y, z);
	}

	private static int compareDoubles(double d, double e) {
		return d > e ? 1 :
				d == e ? 0 :
						-1;
	}

	public static float getOffsetX() {
		return offsetX;
	}

	public static float getHorizontalDist() {
		return horizontalDist;
	}

	public static float getOffsetZ() {
		return offsetZ;
	}

	public static Block rayTraceBlock(World world, Entity entity, float renderPartialTicks) {
		Vector3 position = lerpPosition(entity, renderPartialTicks);
		IntPos3 intPos = new IntPos3(position);
		IBlockState2 state1 = world.getBlockState(intPos);
		Block block = state1.getBlock();
		// Example: with intPos Y 64 and val 0.25 the threshold is 64.75, so position.y 64.8
		// returns the block above.
		if (isNonZero(block.getMaterial().isLiquid() ? 1 : 0)) {
			// Only CropBlock4 lowers the threshold, by its growth fraction minus one ninth. Every
			// other block uses 0.
			float val = (isNonZero(state1.getBlock() instanceof CropBlock4 ? 1 : 0)) ?
					CropBlock4.getGrowthFraction(state1.getValue(CropBlock4.AGE).intValue()) - 0.11111111F
							: 0.0F;
			// above the filled part of the block, use the block one position up
			if (isNonNegative(compareDoubles(position.y, intPos.getY() + intConstants[5] - val)))
				block = world.getBlockState(intPos.up()).getBlock();
		}
		return block;
	}

	public static void updateCamera(EntityPlayer player, boolean render) {
		GlStateManager.getFloat(intConstants[0], modelview);
		GlStateManager.getFloat(intConstants[1], projection);
		GL11.glGetInteger(intConstants[2], viewport);

		// The sum is divided as an int by 2, so an odd total truncates before the float
		// conversion; viewport (0, 0, 854, 480) gives window point (427, 240).
		float f1 = (viewport.get(intConstants[3]) + viewport.get(intConstants[4])) / intConstants[4];
		float f2 = (viewport.get(intConstants[5]) + viewport.get(intConstants[6])) / intConstants[4];
		// Window depth 0 places the point on the near plane.
		GLU.gluUnProject(f1, f2, 0.0f, modelview, projection, viewport, unprojected);
		cameraPos = new Vector3(unprojected.get(intConstants[3]), unprojected.get(intConstants[5]), unprojected.get(intConstants[4]));
		boolean isNonZero = isNonZero(render ? 1 : 0);

		// The factor 1 - i*2 used below is 1 when render is false and -1 when it is true.
		int i = isNonZero ? intConstants[5] : intConstants[3];

		float yaw = player.rotationYaw;
		float pitch = player.rotationPitch;
		horizontalDist = FastMath.cos(pitch * (float) Math.PI / 180.0F) * (intConstants[5] - i * intConstants[4]);
		offsetY = FastMath.sin(pitch * (float) Math.PI / 180.0F) * (intConstants[5] - i * intConstants[4]);
		// The factor appears twice in offsetX and offsetZ, so it cancels out there: only
		// horizontalDist and offsetY change sign with render.
		offsetX = -offsetY * FastMath.sin(yaw * (float) Math.PI / 180.0F) * (intConstants[5] - i * intConstants[4]);
		offsetZ = horizontalDist * FastMath.sin(yaw * (float) Math.PI / 180.0F) * (intConstants[5] - i * intConstants[4]);
		cosYaw = FastMath.cos(yaw * (float) Math.PI / 180.0F);
	}

	public static Vector3 getCameraPos() {
		return cameraPos;
	}

	public static float getCosYaw() {
		return cosYaw;
	}
}
