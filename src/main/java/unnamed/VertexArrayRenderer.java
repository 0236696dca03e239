/*
 * Draws a vertex buffer through OpenGL client-side vertex arrays. For each element of the buffer's
 * format it points the matching GL array at that element's bytes in the buffer and enables its
 * client state, issues one glDrawArrays call, then walks the same elements again to disable those
 * states. The buffer is reset afterwards whether or not anything was drawn.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.ByteBuffer;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * Responsible for rendering vertex arrays.
 */
public class VertexArrayRenderer {
    /*
     * Zero at index 0 (first element and first vertex), then the GL
     * client-state array names for position, texture coordinate, color and
     * normal data
     */
    private static int[] glConstants;

    static {
        initConstants();
    }

    private static void initConstants() {
        glConstants = new int[5];
        glConstants[0] = (0x23 ^ 8 ^ (0x7b ^ 0x72) << (2 / 2 << 2 / 2)) << (2 / 2 << 2 / 2)
                & ((0xb ^ 0x64 ^ 3 << (0x8a ^ 0x8f)) << (2 / 2 << 2 / 2) ^ -(2 / 2));
        glConstants[1] = (1059 + 2499 - 3351 + 2468 << (2 / 2))
                + (1116 + 675 - 459 + 291 << (2 / 2 << 2 / 2))
                - (1138 + 1241 - 1853 + 1407 << (2 / 2 << 2 / 2))
                + (1233 + 1604 - 788 + 2062) << (2 / 2 << 2 / 2);
        glConstants[2] = 1480 + 771 - -339 + 1521 << 3;
        glConstants[3] = 10331 + 9371 - 12426 + 9167 << (2 / 2);
        glConstants[4] = 6831 + 15350 - 5207 + 15911;
    }

    public void render(final VertexBuffer vertexBuffer) {
        // With no vertices nothing is bound or drawn, but the buffer is still reset below.
        if (isPositive(vertexBuffer.getVertexCount())) {
            TokenList format = vertexBuffer.getFormat();
            // The format's total offset is the byte distance between consecutive vertices, shared
            // by every pointer call below.
            int stride = format.getOffset();
            ByteBuffer byteBuffer = vertexBuffer.getByteBuffer();
            List<VertexFormatElement> tokens = format.getTokens();
            {
                int i = glConstants[0];
                while (isLessThan(i, tokens.size())) {
                    VertexFormatElement token = tokens.get(i);
                    VertexFormatElement.ElementState state = token.getState();
                    int glType = token.getType().getGlType();
                    int textureIndex = token.getIndex();

                    // The LWJGL pointer calls start reading at the buffer's current position, so
                    // it must be moved to this element's offset first; elements with other states
                    // still move the position but match no case.
                    byteBuffer.position(format.getOffsetAt(i));
                    switch (state) {
                        case POSITION:
                            GL11.glVertexPointer(token.getComponentCount(),
                                    glType, stride, byteBuffer);
                            GL11.glEnableClientState(glConstants[1]);
                            break;
                        case UV:
                            // select the texture unit of this element, then restore the default unit
                            GlCompat.setClientActiveTexture(GlCompat.GL_TEXTURE0
                                    + textureIndex);
                            GL11.glTexCoordPointer(token.getComponentCount(),
                                    glType, stride, byteBuffer);
                            GL11.glEnableClientState(glConstants[2]);

                            GlCompat.setClientActiveTexture(GlCompat.GL_TEXTURE0);
                            break;
                        case COLOR:
                            GL11.glColorPointer(token.getComponentCount(),
                                    glType, stride, byteBuffer);
                            GL11.glEnableClientState(glConstants[3]);
                            break;
                        case NORMAL:
                            // glNormalPointer takes no component count because normals always have
                            // three components.
                            GL11.glNormalPointer(glType, stride, byteBuffer);
                            GL11.glEnableClientState(glConstants[4]);
                            break;
                    }
                    i++;
                }

            }

            // Draws from the first vertex, glConstants[0] being zero, across every vertex in the
            // buffer.
            GL11.glDrawArrays(vertexBuffer.getDrawMode(), glConstants[0],
                    vertexBuffer.getVertexCount());

            {
                // Second pass over the same elements disables exactly the client states enabled
                // above, so later GL drawing does not keep reading pointers into this buffer.
                int j = glConstants[0];
                int count = tokens.size();
                while (isLessThan(j, count)) {
                    VertexFormatElement token = tokens.get(j);
                    VertexFormatElement.ElementState state = token.getState();
                    int textureIndex = token.getIndex();
                    switch (state) {

                        case POSITION:
                            GL11.glDisableClientState(glConstants[1]);
                            break;
                        case UV:
                            // Texture coordinate array state belongs to a texture unit, so the
                            // same unit chosen when enabling must be active again to disable it,
                            // then the default unit is restored.
                            GlCompat.setClientActiveTexture(GlCompat.GL_TEXTURE0
                                    + textureIndex);
                            GL11.glDisableClientState(glConstants[2]);

                            GlCompat.setClientActiveTexture(GlCompat.GL_TEXTURE0);
                            break;
                        case COLOR:
                            GL11.glDisableClientState(glConstants[3]);
                            // Drawing with a color array leaves the current GL color changed, so
                            // GlStateManager's cached color is cleared to keep it from skipping
                            // the next color call.
                            GlStateManager.resetColor();
                            break;
                        case NORMAL:
                            GL11.glDisableClientState(glConstants[4]);
                            break;
                    }
                    j++;
                }
            }
        }
        // Reset runs for empty buffers too, leaving the buffer ready for reuse after every call.
        vertexBuffer.reset();
    }

    private static boolean isPositive(int i) {
        // Strictly greater than zero, so a count of zero skips all GL work.
        return i > (2 / 2 ^ 2 / 2);
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

}
