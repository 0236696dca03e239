package tv.twitch.broadcast;
// Stand-in for the streaming SDK's channel information: the field the project's files read.

public class ChannelInfo {
    public String name;
}
