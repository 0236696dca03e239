package net.minecraft.client.renderer;
// Stand-in for the game engine's grid of render chunks around the camera: holds what the project's files call; renders nothing.

import net.minecraft.client.renderer.chunk.RenderChunk;

public class ViewFrustum {
    public RenderChunk[] renderChunks = new RenderChunk[0];
}
