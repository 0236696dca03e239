package tv.twitch.chat;
// Stand-in for the streaming SDK's plain chat message: the fields the project's files read.

import java.util.HashSet;

public class ChatRawMessage {
    public String userName;
    public String message;
    public boolean action;
    public HashSet<ChatUserMode> modes = new HashSet<ChatUserMode>();
    public HashSet<ChatUserSubscription> subscriptions = new HashSet<ChatUserSubscription>();
    public int nameColorARGB;
}
