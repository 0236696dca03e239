package tv.twitch.chat;
// Stand-in for the streaming SDK's chat user: the fields the project's files read and set.

import java.util.HashSet;

public class ChatUserInfo {
    public String displayName;
    public HashSet<ChatUserMode> modes = new HashSet<ChatUserMode>();
    public HashSet<ChatUserSubscription> subscriptions = new HashSet<ChatUserSubscription>();
    public int nameColorARGB;
}
