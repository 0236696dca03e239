package tv.twitch.broadcast;
// Stand-in for the streaming SDK's encoder CPU usage levels: the constants the project's files name.

public enum EncodingCpuUsage {
    TTV_ECU_LOW, TTV_ECU_MEDIUM, TTV_ECU_HIGH;
}
