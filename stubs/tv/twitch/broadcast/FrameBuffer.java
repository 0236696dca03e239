package tv.twitch.broadcast;
// Stand-in for the streaming SDK's video frame buffer handle.

public class FrameBuffer {
}
