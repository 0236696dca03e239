package tv.twitch.broadcast;
// Stand-in for the streaming SDK's video encoding parameters: the fields the project's files read and set.

public class VideoParams {
    public int outputWidth;
    public int outputHeight;
    public int targetFps;
    public int maxKbps;
    public EncodingCpuUsage encodingCpuUsage;
}
