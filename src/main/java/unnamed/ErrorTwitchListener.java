package unnamed;

import tv.twitch.ErrorCode;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.chat.ChatUserInfo;

/**
 * Does-nothing TwitchListener that only keeps the Throwable it was created with.
 */
public class ErrorTwitchListener implements TwitchListener {
    /**
     * One shared slot, set once when the class loads. The is* queries, getCode and
     * getIngestServers all derive from it, so changing it changes them together.
     */
    private static int[] noneFlags;
    private final Throwable cause;

    static {
        initNoneFlags();
    }

    /**
     * The throwable is stored as given, null included, and is only returned by getCause.
     */
    public ErrorTwitchListener(Throwable throwable) {
        cause = throwable;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void update() {
    }

    @Override
    public boolean isEnabled() {
        return noneFlags[0] != 0;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public boolean isRunning() {
        return noneFlags[0] != 0;
    }

    @Override
    public ListenerState getState() {
        // Always ERROR, whatever noneFlags holds.
        return ListenerState.ERROR;
    }

    @Override
    public int getCode() {
        return noneFlags[0];
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public ErrorCode getErrorCode() {
        return null;
    }

    @Override
    public void start() {
    }

    @Override
    public void connect() {
    }

    @Override
    public void retry() {
    }

    @Override
    public void pause() {
    }

    @Override
    public boolean isAlive() {
        return noneFlags[0] != 0;
    }

    @Override
    public boolean isConnecting() {
        return noneFlags[0] != 0;
    }

    @Override
    public boolean isVisible() {
        return noneFlags[0] != 0;
    }

    @Override
    public boolean isStopped() {
        return noneFlags[0] != 0;
    }

    @Override
    public void clear() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onMessage(String s) {
    }

    @Override
    public void flush() {
    }

    @Override
    public boolean isBuffering() {
        return noneFlags[0] != 0;
    }

    @Override
    public boolean isMuted() {
        return noneFlags[0] != 0;
    }

    @Override
    public boolean isPaused() {
        return noneFlags[0] != 0;
    }

    @Override
    public void onChannelStat(ParamTag tag, long l) {
    }

    @Override
    public IngestServer[] getIngestServers() {
        // Returns a new array on each call, of length noneFlags[0], with every element null.
        return new IngestServer[noneFlags[0]];
    }

    @Override
    public ChatUserInfo getUserInfo(String str) {
        return null;
    }

    @Override
    public void onChannelBytes(ParamTag tag, long l1, long l) {
    }

    @Override
    public BroadcastInfo getStats() {
        return null;
    }

    /**
     * Called from the static block, so noneFlags is filled before any instance method can read it.
     */
    private static void initNoneFlags() {
        noneFlags = new int[1];
        noneFlags[0] = (1 & (1 ^ -1));
    }
}
