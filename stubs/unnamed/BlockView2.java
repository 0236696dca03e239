package unnamed;
// Stand-in for the game engine's world renderer (draws the loaded chunks, outlines and sky; its chunk grid hands it to each chunk): holds what the project's files call; draws nothing.

public class BlockView2 {
    public static void drawOutlinedBoundingBox(AxisAlignedBB2 box, int red, int green, int blue, int alpha) {
    }
}
