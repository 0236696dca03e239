package tv.twitch.chat;
// Stand-in for the streaming SDK's chat event kinds: the constants the project's files name.

public enum ChatEvent {
    TTV_CHAT_JOINED_CHANNEL, TTV_CHAT_LEFT_CHANNEL;
}
