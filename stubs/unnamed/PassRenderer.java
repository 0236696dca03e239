package unnamed;
// Stand-in for the game engine's block model renderer (puts a baked model's quads into a buffer, or draws it at a brightness): holds what the project's files call; draws nothing.

public class PassRenderer {
    public boolean renderToBuffer(Lookup world, ItemContainer model, IBlockState2 state, IntPos3 pos, VertexBuffer buffer) {
        return false;
    }

    public boolean renderToBuffer(Lookup world, ItemContainer model, IBlockState2 state, IntPos3 pos, VertexBuffer buffer, boolean checkSides) {
        return false;
    }

    public void enqueue(ItemContainer model, IBlockState2 state, float brightness, boolean applyColor) {
    }

    public void renderModelBrightnessColor(ItemContainer model, float brightness, float red, float green, float blue) {
    }
}
