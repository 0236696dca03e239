/*
 * StateProvider implementation that builds every render chunk as a ConnectionState, passing the
 * arguments straight through.
 */
package unnamed;

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.world.World;

public class StateFactory implements StateProvider {
	@Override
	public RenderChunk create(final World world, final BlockView2 view, final IntPos3 pos, final int state) {
		return new ConnectionState(world, view, pos, state);
	}
}
