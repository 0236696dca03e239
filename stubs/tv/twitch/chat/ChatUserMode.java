package tv.twitch.chat;
// Stand-in for the streaming SDK's chat user modes: the constants the project's files name.

public enum ChatUserMode {
    TTV_CHAT_USERMODE_BANNED, TTV_CHAT_USERMODE_ADMINSTRATOR, TTV_CHAT_USERMODE_MODERATOR, TTV_CHAT_USERMODE_STAFF;
}
