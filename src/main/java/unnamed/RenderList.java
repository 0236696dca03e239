/*
 * Draws the display list of each queued render chunk for a layer, wrapping each one in its own
 * matrix push and pop with the chunk's origin offset. It then resets GL state and empties the
 * queue, but while dirty is false it does nothing and the queue is kept.
 */
package unnamed;

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.client.renderer.GlStateManager;
import java.util.Iterator;

import org.lwjgl.opengl.GL11;

public class RenderList extends AbstractRenderer {
	
	@Override
	public void renderLayer(EnumBlockRenderType layer) {
		if (isZero(dirty ? 1 : 0)) {
			return;
		}
		Iterator<RenderChunk> iterator = entities
				.iterator();
		while (isNonZero(iterator.hasNext() ? 1 : 0)) {
			RenderChunk chunk = iterator
					.next();
			// Each queued chunk must also implement ConnectionState, or this cast throws.
			ConnectionState state = (ConnectionState) chunk;
			GlStateManager.pushMatrix();
			applyOriginOffset(chunk);
			GL11.glCallList(state.getIndex(layer, state.getCompiledData()));
			GlStateManager.popMatrix();
		}
		GlStateManager.resetState();
		entities.clear();
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}
	
	private static boolean isZero(int i) {
		return i == 0;
	}
}
