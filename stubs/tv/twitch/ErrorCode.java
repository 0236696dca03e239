package tv.twitch;
// Stand-in for the streaming SDK's result code.

public class ErrorCode {
}
