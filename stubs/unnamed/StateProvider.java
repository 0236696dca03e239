package unnamed;
// Stand-in for the game engine's render chunk factory interface (makes the render chunks of the chunk grid); implemented by the project's StateFactory.

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.world.World;

public interface StateProvider {
    RenderChunk create(World world, BlockView2 renderGlobal, IntPos3 position, int index);
}
