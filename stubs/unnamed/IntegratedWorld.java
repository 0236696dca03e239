package unnamed;
// Stand-in for the game engine's demo world server: holds the settings the title screen starts the demo world with; none are made here.

public class IntegratedWorld {
    public static final GameModeHolder demoSettings = null;
}
