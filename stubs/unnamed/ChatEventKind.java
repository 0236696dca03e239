package unnamed;
// Stand-in for the game engine's stream chat controller (StreamHandler's chat client): holds what the project's files call; no chat connection.

import tv.twitch.AuthToken;
import tv.twitch.ErrorCode;
import tv.twitch.chat.ChatRawMessage;
import tv.twitch.chat.ChatTokenizedMessage;
import tv.twitch.chat.ChatUserInfo;

public class ChatEventKind {
    public enum ChatState {
        UNINITIALIZED, INITIALIZING, INITIALIZED, SHUTTING_DOWN, SHUT_DOWN;
    }

    public enum ChatEventType {
        DISCONNECTED, CONNECTING, CONNECTED;
    }

    public interface ChatListener {
        void onChatStateChanged(ChatState state);

        void onChatInitialized(ErrorCode status);

        void onChatShutdown(ErrorCode status);

        void onChannelConnected(String channel);

        void onChannelDisconnected(String channel);

        void onChannelEmoticonsReady(String channel);

        void onChannelBadgesReady(String channel);

        void onRawMessagesReceived(String channel, ChatRawMessage[] messages);

        void onTokenizedMessagesReceived(String channel, ChatTokenizedMessage[] messages);

        void onChatMessagesCleared(String channel, String userName);

        void onChatUsersChanged(String channel, ChatUserInfo[] joined, ChatUserInfo[] left, ChatUserInfo[] updated);
    }

    private ChatListener chatListener;

    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    public void setChatClientId(String clientId) {
    }

    public void setChatUserName(String userName) {
    }

    public void setChatAuthToken(AuthToken token) {
    }

    public boolean initializeChat() {
        return false;
    }

    public boolean shutdownChat() {
        return false;
    }

    public ChatState getChatState() {
        return ChatState.UNINITIALIZED;
    }

    public ChatEventType getChannelState(String channel) {
        return ChatEventType.DISCONNECTED;
    }

    public boolean connectChannel(String channel) {
        return false;
    }

    public boolean disconnectChannel(String channel) {
        return false;
    }

    public boolean isChannelConnected(String channel) {
        return false;
    }

    public void updateChat() {
    }

    public boolean sendChannelMessage(String channel, String message) {
        return false;
    }
}
