package unnamed;
// Stand-in for the game engine's view-frustum builder (reads the current render matrices): gives a frustum with no planes set.

public class BoxFactory {
    public static Mat4Intersector create() {
        return new Mat4Intersector();
    }
}
