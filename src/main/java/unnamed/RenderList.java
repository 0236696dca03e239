package unnamed;

import java.util.Iterator;

import org.lwjgl.opengl.GL11;

public class RenderList extends AbstractRenderer {
	
	@Override
	public void renderLayer(EnumBlockRenderType layer) {
		// Nothing is drawn, and the queue is kept, while dirty is unset.
		if (isZero(dirty ? 1 : 0)) {
			return;
		}
		Iterator<ChunkUpdateRequest> iterator = entities
				.iterator();
		while (isNonZero(iterator.hasNext() ? 1 : 0)) {
			ChunkUpdateRequest chunk = iterator
					.next();
			ConnectionState state = (ConnectionState) chunk;
			// Push and pop keep each chunk's offset out of the next chunk's transform.
			GlStateManager2.pushMatrix();
			applyOriginOffset(chunk);
			GL11.glCallList(state.getIndex(layer, state.getCompiledData()));
			GlStateManager2.popMatrix();
		}
		GlStateManager2.resetState();
		entities.clear();
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}
	
	private static boolean isZero(int i) {
		return i == 0;
	}
}
