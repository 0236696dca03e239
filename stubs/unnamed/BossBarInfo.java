package unnamed;
// Stand-in for the game engine's boss bar status (the boss shown at the top of the HUD): holds what the project's files call.

public class BossBarInfo {
    public static float healthScale;
    public static int statusBarTime;
    public static String bossName;
}
