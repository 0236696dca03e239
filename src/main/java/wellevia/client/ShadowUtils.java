/*
 * Picks the render chunks for the shadow pass. When a shadow distance is set and shorter than the
 * normal view, it builds a chunk iterator over a region stretched along the sun or moon direction.
 * Otherwise it walks every chunk of the view frustum. The static block fills the shared constants
 * table before makeShadowChunkIterator reads it.
 */
package wellevia.client;

import unnamed.FastMath;
import unnamed.IntPos3;
import net.minecraft.entity.Entity;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.ServerWorld;
import net.minecraft.client.renderer.ViewFrustum;
import net.minecraft.client.renderer.chunk.RenderChunk;
public class ShadowUtils
{
    // [0] = 1, [1] = 16 (blocks per chunk), [2] = 4 (shift from block to chunk coordinates)
    private static int[] shadowConstants;

    static
    {
        initConstants();
    }

    /**
     * Yields 1, 0 or -1; a NaN argument falls through to -1, so the lower-bound distance check
     * fails for NaN.
     */
    private static int compareFloats(float f1, float f2)
    {
        return f1 > f2 ? 1 : (f1 == f2 ? 0 : -1);
    }

    private static void initConstants()
    {
        ShadowUtils.shadowConstants = new int[3];
        ShadowUtils.shadowConstants[0] = " ".length();
        ShadowUtils.shadowConstants[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ShadowUtils.shadowConstants[2] = " ".length() << (" ".length() << " ".length());
    }

    /**
     * Mirror of compareFloats, except that a NaN argument yields 1, which also fails the
     * upper-bound check.
     */
    private static int compareFloatsReverse(float f1, float f2)
    {
        return f1 < f2 ? -1 : (f1 == f2 ? 0 : 1);
    }

    private static boolean isNegative(int n)
    {
        return n < 0;
    }

    private static boolean isPositive(int n)
    {
        return n > 0;
    }

    public static Iterator<RenderChunk> makeShadowChunkIterator(final ServerWorld worldClient, final double partialTicks, final Entity entity, final int renderDistance, final ViewFrustum viewFrustum)
    {
        final float shadowRenderDistance = Shaders.getShadowRenderDistance();
        // Passes only for 0 < distance < (renderDistance - 1) * 16; with a renderDistance of 8 the
        // bound is 112 blocks.
        if (isPositive(compareFloats(shadowRenderDistance, 0.0f))
                && isNegative(compareFloatsReverse(shadowRenderDistance, (renderDistance - ShadowUtils.shadowConstants[0]) * ShadowUtils.shadowConstants[1])))
        {
            // Converts blocks to chunks and adds a one-chunk margin: a distance of 64 gives
            // ceil(4.0) + 1 = 5.
            final int shadowChunkRadius = FastMath.ceil(shadowRenderDistance / 16.0f) + ShadowUtils.shadowConstants[0];
            final float celestialAngle = worldClient.getCelestialAngleRadians((float)partialTicks);
            // Degrees to radians.
            final float sunTilt = Shaders.sunPathRotation * 0.017453292f;
            float angle;
            // At night the shadow follows the moon, opposite to the sun
            if (isPositive(compareFloats(celestialAngle, 1.5707964f)) && isNegative(compareFloatsReverse(celestialAngle, 4.712389f)))
            {
                angle = celestialAngle + 3.1415927f;
                "".length();
                if (" ".length() > "   ".length())
                {
                    return null;
                }
            }
            else
            {
                angle = celestialAngle;
            }
            final float lightAngle = angle;
            // Unit vector toward the light: the celestial angle turns it in the X-Y plane, then
            // sunTilt tips part of Y into Z.
            final float dirX = -FastMath.sin(lightAngle);
            final float dirY = FastMath.cos(lightAngle) * FastMath.cos(sunTilt);
            final float dirZ = -FastMath.cos(lightAngle) * FastMath.sin(sunTilt);
            // Shifting by 4 turns block coordinates into chunk coordinates; the arithmetic shift
            // floors, so block -1 maps to chunk -1.
            final IntPos3 blockPos = new IntPos3(FastMath.floor(entity.posX) >> ShadowUtils.shadowConstants[2], FastMath.floor(entity.posY) >> ShadowUtils.shadowConstants[2], FastMath.floor(entity.posZ) >> ShadowUtils.shadowConstants[2]);
            // One corner lies shadowChunkRadius chunks away from the light, and the other lies
            // renderDistance chunks toward it.
            final IntPos3 add = blockPos.offsetBy(-dirX * shadowChunkRadius, -dirY * shadowChunkRadius, -dirZ * shadowChunkRadius);
            final IntPos3 add2 = blockPos.offsetBy(dirX * renderDistance, dirY * renderDistance, dirZ * renderDistance);
            final IteratorRenderChunks iterator = new IteratorRenderChunks(viewFrustum, add, add2, shadowChunkRadius, shadowChunkRadius);
            return iterator;
        }
        // Reached when the shadow distance is unset, NaN or not below the view bound: every render
        // chunk in array order.
        final List<RenderChunk> asList = Arrays.asList(viewFrustum.renderChunks);
        final Iterator<RenderChunk> iterator = asList.iterator();
        return iterator;
    }
}
