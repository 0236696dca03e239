package unnamed;
// Stand-in for the game engine's block whose two item metadata values StringDecoder2's recipes name: holds what the project's files call.

public class BlockCarpet {
    public static int carpetP;
    public static int carpetN;
}
