package net.minecraft.client.renderer.chunk;
// Stand-in for the game engine's render chunk (one 16x16x16 section of the world with its GL buffers): holds what the project's files call; builds and draws nothing.

import java.util.concurrent.locks.ReentrantLock;

import net.minecraft.world.World;
import unnamed.BlockView2;
import unnamed.IntPos3;
import unnamed.SideConnectionState;
import unnamed.VertexBuffer2;

public class RenderChunk {
    private final ReentrantLock lock = new ReentrantLock();
    private IntPos3 position;
    private boolean needsUpdate;
    private SideConnectionState compiled;

    public RenderChunk(World world, BlockView2 renderGlobal, IntPos3 position, int index) {
        this.position = position;
    }

    public IntPos3 getPosition() {
        return this.position;
    }

    public void setPosition(IntPos3 position) {
        this.position = position;
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    public ReentrantLock getLock() {
        return this.lock;
    }

    public VertexBuffer2 getVertexBufferByLayer(int layer) {
        return null;
    }

    public void applyModelviewMatrix() {
    }

    public unnamed.CompiledChunkTask createCompileTask() {
        return null;
    }

    public unnamed.CompiledChunkTask createResortTask() {
        return null;
    }

    public void rebuild(float x, float y, float z, unnamed.CompiledChunkTask task) {
    }

    public void resortTransparency(float x, float y, float z, unnamed.CompiledChunkTask task) {
    }

    public void release() {
    }

    public SideConnectionState getCompiledData() {
        return this.compiled;
    }

    public void setCompiled(SideConnectionState compiled) {
        this.compiled = compiled;
    }
}
