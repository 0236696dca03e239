package tv.twitch.chat;
// Stand-in for the streaming SDK's tokenized chat message.

public class ChatTokenizedMessage {
}
