package unnamed;
// Stand-in for the game engine's stream interface (Minecraft.getTwitchListener(); StreamHandler streams, ErrorTwitchListener is its do-nothing form): the members both implement, under StreamHandler's names.

import tv.twitch.ErrorCode;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.chat.ChatUserInfo;

public interface TwitchListener {
    void shutdownStream();

    void tick();

    void captureFrame();

    void startStream();

    void stopStream();

    void pauseStream();

    void resumeStream();

    void requestStreamCommercial();

    void updateStreamVolume();

    void beginBroadcastInfo();

    void setPaused(boolean paused);

    boolean isAvailable();

    boolean isStreamReady();

    boolean isStreamAuthenticated();

    boolean isLoggedIn();

    boolean isStreaming();

    boolean isStreamPaused();

    boolean isStreamTesting();

    boolean isOwnChannel();

    boolean isPlaybackMuted();

    int getViewerCount();

    String getChannelName();

    ListenerState getLoginState();

    ErrorCode getStreamErrorCode();

    IngestServer[] getIngestServers();

    BroadcastInfo currentBroadcastInfo();

    ChatUserInfo getChatUserInfo(String displayName);

    void sendChatMessage(String message);

    void addActionMetadata(ParamTag tag, long time);

    void addSpanMetadata(ParamTag tag, long startTime, long endTime);

    enum ListenerState {
        ERROR,
        INVALID_TOKEN
    }
}
