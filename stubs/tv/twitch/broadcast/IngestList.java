package tv.twitch.broadcast;
// Stand-in for the streaming SDK's list of ingest servers.

public class IngestList {
    private IngestServer[] servers;

    public IngestServer[] getServers() {
        return this.servers;
    }
}
