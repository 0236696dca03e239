package wellevia.client;
// Stand-in for the shader renderer's walk over the render chunks between two chunk positions (the shadow pass): holds what the project's files call; yields no chunk.

import java.util.Iterator;

import net.minecraft.client.renderer.ViewFrustum;
import net.minecraft.client.renderer.chunk.RenderChunk;
import unnamed.IntPos3;

public class IteratorRenderChunks implements Iterator<RenderChunk> {
    public IteratorRenderChunks(ViewFrustum viewFrustum, IntPos3 from, IntPos3 to, int width, int height) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public RenderChunk next() {
        throw new java.util.NoSuchElementException();
    }
}
