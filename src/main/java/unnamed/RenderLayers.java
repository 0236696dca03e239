/*
 * Holds one vertex buffer per block render layer, indexed by the layer's enum ordinal, and hands
 * them out either by layer or by raw index.
 */
package unnamed;

public class RenderLayers {
    /**
     * The indices of this array must exactly match the values given in the
     * BlockRenderType enum in the order they are declared in.
     */
    private final VertexBuffer[] layers;
    private static int[] constants;

    static {
        initConstants();
    }

    public RenderLayers() {
        // Sized by the enum so every ordinal is a valid index; only the four layers below get a
        // buffer, and any other enum value stays null.
        layers = new VertexBuffer[EnumBlockRenderType.values().length];

        layers[EnumBlockRenderType.SOLID.ordinal()] = new VertexBuffer(
                constants[0]);
        layers[EnumBlockRenderType.CUTOUT.ordinal()] = new VertexBuffer(
                constants[1]);
        // Both cutout layers get buffers of the same size, constants[1].
        layers[EnumBlockRenderType.CUTOUT_MIPPED.ordinal()] = new VertexBuffer(
                constants[1]);
        layers[EnumBlockRenderType.TRANSLUCENT.ordinal()] = new VertexBuffer(
                constants[2]);
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = (2 / 2) << (0x82 ^ 0x97);
        constants[1] = (2 / 2) << ((0x4b ^ 0x7e) << (2 / 2) ^ (0xfb ^ 0x80));
        constants[2] = (2 / 2) << (((0x27 ^ 0x34) << 3 ^ 54 + 32 - -10 + 49) << (2 / 2));
    }

    public VertexBuffer getLayer(final EnumBlockRenderType layerType) {
        return layers[layerType.ordinal()];
    }

    /**
     * The index must be a valid ordinal, otherwise the array access throws.
     */
    public VertexBuffer getLayer(final int index) {
        return layers[index];
    }
}
