package unnamed;
// Stand-in for the game engine's block setup step that the bootstrap runs between registering the blocks and the items: no behaviour.

public class BlockSetup {
    public static void init() {
    }
}
