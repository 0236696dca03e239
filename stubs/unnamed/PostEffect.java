package unnamed;
// Stand-in for the game engine's post-processing shader of the frame renderer (GameRenderer.getStatus), whose name the debug overlay shows while one is active.

public class PostEffect {
    public String getName() {
        return "";
    }
}
