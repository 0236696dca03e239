package tv.twitch.broadcast;
// Stand-in for the streaming SDK's broadcast statistic kinds: the constants the project's files name.

public enum StatType {
    TTV_ST_RTMPSTATE, TTV_ST_RTMPDATASENT;
}
