package unnamed;
// Stand-in for the game engine's chat text for a stream chatter's modes and subscriptions (StreamHandler's chat hover): describes nothing.

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tv.twitch.chat.ChatUserMode;
import tv.twitch.chat.ChatUserSubscription;

public class ChatUserModes {
    public static List<Term> getDescriptions(Set<ChatUserMode> modes, Set<ChatUserSubscription> subscriptions, String channel) {
        return new ArrayList<Term>();
    }
}
