package unnamed;
// Stand-in for the game engine's listener of the spectator-style entry menu (TextureResource implements it): holds what the project's files call.

public interface Renderable2 {
    void onTrackerReset(ProgressTracker tracker);
}
