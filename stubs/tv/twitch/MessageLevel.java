package tv.twitch;
// Stand-in for the streaming SDK's trace message level.

public class MessageLevel {
}
