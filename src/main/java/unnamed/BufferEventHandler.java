/*
 * Forwards each rendered vertex buffer's bytes into a separately set target buffer, so setBuffer
 * must precede render.
 */
package unnamed;

public class BufferEventHandler extends VertexArrayRenderer {
    private VertexBuffer2 buffer = null;

    @Override
    public void render(VertexBuffer vb) {
        vb.reset();

        this.buffer.upload(vb.getByteBuffer());
    }

    public void setBuffer(VertexBuffer2 buf) {
        this.buffer = buf;
    }
}
