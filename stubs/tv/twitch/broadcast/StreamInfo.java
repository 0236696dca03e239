package tv.twitch.broadcast;
// Stand-in for the streaming SDK's live stream information: the fields the project's files read.

public class StreamInfo {
    public int viewers;
    public long streamId;
}
