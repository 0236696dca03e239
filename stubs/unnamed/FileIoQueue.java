package unnamed;
// Stand-in for the game engine's background file-write queue: holds what the project's files call; nothing is queued, so nothing is waited for.

public class FileIoQueue {
    private static final FileIoQueue INSTANCE = new FileIoQueue();

    public static FileIoQueue getInstance() {
        return INSTANCE;
    }

    public void waitUntilDone() throws InterruptedException {
    }
}
