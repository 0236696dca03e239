package unnamed;
// Stand-in for the game engine's chunk compile task (one rebuild or resort job of a render chunk): holds what the project's files call; compiles nothing.

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import net.minecraft.client.renderer.chunk.RenderChunk;

public class CompiledChunkTask {
    private final List<Runnable> finishListeners = new CopyOnWriteArrayList<Runnable>();
    private final ReentrantLock lock = new ReentrantLock();
    private Status status = Status.PENDING;
    private RenderLayers renderLayers;
    private SideConnectionState compiledChunk;
    private boolean finished;

    public void addFinishListener(Runnable listener) {
        this.finishListeners.add(listener);
    }

    public void finish() {
    }

    public boolean isFinished() {
        return this.finished;
    }

    public ReentrantLock getLock() {
        return this.lock;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Type getType() {
        return null;
    }

    public RenderChunk getRenderChunk() {
        return null;
    }

    public RenderLayers getRenderLayers() {
        return this.renderLayers;
    }

    public void setRenderLayers(RenderLayers renderLayers) {
        this.renderLayers = renderLayers;
    }

    public SideConnectionState getCompiledChunk() {
        return this.compiledChunk;
    }

    public enum Status {
        PENDING, COMPILING, UPLOADING, DONE;
    }

    public enum Type {
        REBUILD, RESORT;
    }
}
