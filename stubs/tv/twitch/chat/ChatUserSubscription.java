package tv.twitch.chat;
// Stand-in for the streaming SDK's chat user subscriptions: the constant the project's files name.

public enum ChatUserSubscription {
    TTV_CHAT_USERSUB_SUBSCRIBER;
}
