package tv.twitch.broadcast;
// Stand-in for the streaming SDK's ingest server entry: the fields the project's files read.

public class IngestServer {
    public String serverUrl;
    public float bitrateKbps;
    public String serverName;
    public boolean defaultServer;
}
