package unnamed;

// Stand-in for the game engine's main-thread task queue (the client and the server world): tells
// whether the caller runs on its thread, and queues work for that thread.
public interface ThreadTaskScheduler {
    boolean isCurrentThread();

    void schedule(Runnable task);
}
