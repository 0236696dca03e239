package unnamed;

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.client.renderer.GlStateManager;
import org.lwjgl.opengl.GL11;

public class BatchRenderPass extends AbstractRenderer {
    private static int[] vertexConstants;
    
    static {
        initVertexConstants();
    }
    
    /**
     * Table of GL enums and layout values; index 4, the 28-byte stride, is shared by every array
     * pointer.
     */
    private static void initVertexConstants() {
        vertexConstants = new int[9];
        vertexConstants[0] = GL11.GL_QUADS;                    // 7
        vertexConstants[1] = 0;                                // Buffer id 0 unbinds the array buffer
        vertexConstants[2] = 3;                                // Vertex component count
        vertexConstants[3] = GL11.GL_FLOAT;                    // GL_FLOAT  
        vertexConstants[4] = 28;                               // Stride
        vertexConstants[5] = 4;                                // Color component count
        vertexConstants[6] = GL11.GL_UNSIGNED_BYTE;            // GL_UNSIGNED_BYTE
        vertexConstants[7] = 2;                                // TexCoord component count (2 coords)
        vertexConstants[8] = GL11.GL_SHORT;                    // GL_SHORT
    }
    
    // Vertex, color and both texture-coordinate array pointers into the interleaved buffer
    private void setupVertexPointers() {
        // One 28-byte vertex: 3 floats of position at 0, 4 color bytes at 12, 2 float texcoords at
        // 16, 2 short texcoords at 24.
        GL11.glVertexPointer(vertexConstants[2], vertexConstants[3], vertexConstants[4], 0L);
        GL11.glColorPointer(vertexConstants[5], vertexConstants[6], vertexConstants[4], 12L);
        GL11.glTexCoordPointer(vertexConstants[7], vertexConstants[3], vertexConstants[4], 16L);
        // The second texcoord pointer is set with the client-active texture switched, and the next
        // call switches it back afterwards.
        GlCompat.setClientActiveTexture(GlCompat.GL_TEXTURE1);
        GL11.glTexCoordPointer(vertexConstants[7], vertexConstants[8], vertexConstants[4], 24L);
        GlCompat.setClientActiveTexture(GlCompat.GL_TEXTURE0);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    public void renderLayer(EnumBlockRenderType layer) {
        if(isZero(this.dirty ? 1 : 0)) return; // Early return if not dirty

        for (RenderChunk entity : this.entities) {
            VertexBuffer2 buf = entity.getVertexBufferByLayer(layer.ordinal());

            // Push and pop around each entity so its offset and transform do not carry into the
            // next one.
            GlStateManager.pushMatrix();
            this.applyOriginOffset(entity);
            entity.applyModelviewMatrix();

            buf.bind();

            // Pointers are set again after each bind so they refer to this entity's buffer.
            this.setupVertexPointers();
            buf.draw(vertexConstants[0]); // GL_QUADS

            GlStateManager.popMatrix();
        }

        // Runs even for an empty list, leaving the array buffer unbound and state reset.
        GlCompat.glBindBuffer(GlCompat.GL_ARRAY_BUFFER, vertexConstants[1]);
        GlStateManager.resetState();

        // After this, later calls draw nothing until entities are queued again.
        this.entities.clear();
    }
}
