package unnamed;
// Stand-in for the game engine's block whose three item metadata values StringDecoder2's recipes name (small, large, coloured): holds what the project's files call.

public class BlockBed {
    public static int smallMeta;
    public static int largeMeta;
    public static int coloredMeta;
}
