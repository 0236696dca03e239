package unnamed;
// Stand-in for the game engine's stream broadcast controller (StreamHandler's broadcaster): holds what the project's files call; no streaming.

import tv.twitch.AuthToken;
import tv.twitch.ErrorCode;
import tv.twitch.broadcast.ChannelInfo;
import tv.twitch.broadcast.FrameBuffer;
import tv.twitch.broadcast.GameInfo;
import tv.twitch.broadcast.IngestList;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.broadcast.StreamInfo;
import tv.twitch.broadcast.VideoParams;

public class Setting {
    public enum BroadcastState {
        UNINITIALIZED, INITIALIZED, AUTHENTICATING, AUTHENTICATED, LOGGED_IN, READY, STARTING, BROADCASTING, STOPPING;
    }

    public interface BroadcastListener {
        void onAuthTokenRequestComplete(ErrorCode result, AuthToken token);

        void onLoginAttemptComplete(ErrorCode status);

        void onGameNameListReceived(ErrorCode result, GameInfo[] games);

        void onBroadcastStateChanged(BroadcastState state);

        void onLoggedOut();

        void onStreamInfoUpdated(StreamInfo info);

        void onIngestListReceived(IngestList ingestList);

        void onStreamError(ErrorCode status);

        void onBroadcastStartFailed(ErrorCode status);

        void onBroadcastStarted();

        void onBroadcastStopped();

        void onBroadcastPaused();

        void onBroadcastResumed();
    }

    private BroadcastListener broadcastListener;
    private IngestServer ingestServer;

    public void setBroadcastListener(BroadcastListener broadcastListener) {
        this.broadcastListener = broadcastListener;
    }

    public void setBroadcastClientId(String clientId) {
    }

    public void setAuthInfo(String userName, AuthToken token) {
    }

    public boolean initialize() {
        return false;
    }

    public boolean shutdownBroadcast() {
        return false;
    }

    public void setBroadcastState(BroadcastState state) {
    }

    public ChannelInfo getChannelInfo() {
        return null;
    }

    public VideoParams createVideoParams(int maxKbps, int fps, float bitsPerPixel, float aspectRatio) {
        return null;
    }

    public void setIngestServer(IngestServer ingestServer) {
        this.ingestServer = ingestServer;
    }

    public IngestServer getIngestServer() {
        return this.ingestServer;
    }

    public boolean startBroadcasting(VideoParams videoParams) {
        return false;
    }

    public boolean setStreamInfo(String user, String game, String title) {
        return false;
    }

    public boolean requestCommercial() {
        return false;
    }

    public boolean stopBroadcasting() {
        return false;
    }

    public boolean pauseBroadcasting() {
        return false;
    }

    public boolean resumeBroadcasting() {
        return false;
    }

    public void setMicrophoneVolume(float volume) {
    }

    public void setPlaybackVolume(float volume) {
    }

    public boolean isBroadcasting() {
        return false;
    }

    public boolean isBroadcastPaused() {
        return false;
    }

    public boolean isInitialized() {
        return false;
    }

    public boolean isAuthenticated() {
        return false;
    }

    public boolean isReadyToBroadcast() {
        return false;
    }

    public boolean isTesting() {
        return false;
    }

    public ErrorCode getErrorCode() {
        return null;
    }

    public FrameBuffer getNextFrameBuffer() {
        return null;
    }

    public void captureFrameBuffer(FrameBuffer frameBuffer) {
    }

    public void submitFrameBuffer(FrameBuffer frameBuffer) {
    }

    public void updateBroadcast() {
    }

    public IngestList getIngestList() {
        return null;
    }

    public BroadcastInfo getBroadcastInfo() {
        return null;
    }

    public BroadcastInfo startBroadcastInfo() {
        return null;
    }

    public StreamInfo getStreamInfo() {
        return null;
    }

    public long getStreamTime() {
        return 0L;
    }

    public boolean sendActionMetadata(String name, long time, String description, String data) {
        return false;
    }

    public long startSpanMetadata(String name, long time, String description, String data) {
        return 0L;
    }

    public boolean endSpanMetadata(String name, long time, long spanId, String description, String data) {
        return false;
    }
}
