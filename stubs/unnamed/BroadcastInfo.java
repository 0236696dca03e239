package unnamed;
// Stand-in for the game engine's stream ingest server tester (Setting.startBroadcastInfo(); StreamHandler listens to it, ServerSelectScreen shows its progress): holds what the project's files call; tests nothing.

import tv.twitch.broadcast.IngestServer;

public class BroadcastInfo {
    public interface InfoListener {
        void onBroadcastInfoStatusChanged(BroadcastInfo broadcastInfo, BroadcastStatus status);
    }

    public enum BroadcastStatus {
        FINISHED;
    }

    private InfoListener infoListener;

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void update() {
    }

    public IngestServer getCurrentServer() {
        return null;
    }

    public float getProgress() {
        return 0.0F;
    }

    public int getCurrentIndex() {
        return 0;
    }
}
