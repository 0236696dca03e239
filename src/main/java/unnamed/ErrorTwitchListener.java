/*
 * Acts as a TwitchListener on which every call does nothing: it reports ERROR as its login state
 * and returns null, false, zero or an empty array. It also holds the Throwable it was built with,
 * which getCause returns. The boolean, int and array queries all read the single static noneFlags
 * slot, so their answers always agree with one another.
 */
package unnamed;

import tv.twitch.ErrorCode;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.chat.ChatUserInfo;

/**
 * Does-nothing TwitchListener that only keeps the Throwable it was created with.
 */
public class ErrorTwitchListener implements TwitchListener {
    /**
     * One shared slot, set once when the class loads. The is* queries, getViewerCount and
     * getIngestServers all derive from it, so changing it changes them together.
     */
    private static int[] noneFlags;
    /**
     * Stored as given, with no null check; getCause returns it unchanged and nothing else here
     * reads it.
     */
    private final Throwable cause;

    static {
        initNoneFlags();
    }

    public ErrorTwitchListener(Throwable throwable) {
        cause = throwable;
    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public void shutdownStream() {
    }

    @Override
    public boolean isAvailable() {
        return noneFlags[0] != 0;
    }

    @Override
    public void setPaused(boolean enabled) {
    }

    @Override
    public boolean isStreamReady() {
        return noneFlags[0] != 0;
    }

    @Override
    public ListenerState getLoginState() {
        // Fixed at ERROR whatever was called before, since no call here changes any state.
        return ListenerState.ERROR;
    }

    @Override
    public int getViewerCount() {
        return noneFlags[0];
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public ErrorCode getStreamErrorCode() {
        return null;
    }

    @Override
    public void startStream() {
    }

    @Override
    public void tick() {
    }

    @Override
    public void captureFrame() {
    }

    @Override
    public void pauseStream() {
    }

    @Override
    public boolean isStreamAuthenticated() {
        return noneFlags[0] != 0;
    }

    @Override
    public boolean isLoggedIn() {
        return noneFlags[0] != 0;
    }

    @Override
    public boolean isStreaming() {
        return noneFlags[0] != 0;
    }

    @Override
    public boolean isStreamPaused() {
        return noneFlags[0] != 0;
    }

    @Override
    public void stopStream() {
    }

    @Override
    public void resumeStream() {
    }

    @Override
    public void requestStreamCommercial() {
    }

    @Override
    public void updateStreamVolume() {
    }

    /**
     * Drops the message without reading it.
     */
    @Override
    public void sendChatMessage(String s) {
    }

    @Override
    public void beginBroadcastInfo() {
    }

    @Override
    public boolean isStreamTesting() {
        return noneFlags[0] != 0;
    }

    @Override
    public boolean isOwnChannel() {
        return noneFlags[0] != 0;
    }

    @Override
    public boolean isPlaybackMuted() {
        return noneFlags[0] != 0;
    }

    @Override
    public void addActionMetadata(ParamTag tag, long l) {
    }

    @Override
    public IngestServer[] getIngestServers() {
        // Allocates a new array on each call, of length noneFlags[0], so callers get a fresh array
        // rather than null.
        return new IngestServer[noneFlags[0]];
    }

    @Override
    public ChatUserInfo getChatUserInfo(String str) {
        return null;
    }

    @Override
    public void addSpanMetadata(ParamTag tag, long l1, long l) {
    }

    @Override
    public BroadcastInfo currentBroadcastInfo() {
        return null;
    }

    private static void initNoneFlags() {
        noneFlags = new int[1];
        // 1 ^ -1 is -2, and 1 & -2 is 0, so the slot holds 0. As a result every is* query returns
        // false, getViewerCount returns 0 and getIngestServers returns a zero-length array.
        noneFlags[0] = (1 & (1 ^ -1));
    }
}
