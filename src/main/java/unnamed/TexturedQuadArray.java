/*
 * Holds one polygon's vertices and draws it. The UV constructor writes texture coordinates onto
 * the corners. render works out a face normal from the positions, writes every vertex to the
 * buffer and then issues a draw. flipOrder reverses the vertex order. The vertex array is kept by
 * reference, so the constructor's writes and flipOrder's new array are what render reads later.
 */
package unnamed;

public class TexturedQuadArray
{
    public TexturedVertex[] quads;
    /**
     * When set, render negates the normal it computes.
     */
    private boolean inverted;
    private static int[] constants;
    public int quadCount;
    
    public TexturedQuadArray(final TexturedVertex[] vertices, final int u1, final int v1, final int u2, final int v2, final float textureWidth, final float textureHeight) {
        this(vertices);
        // Both offsets are 0 for any nonzero texture size, so each corner gets exactly u / width
        // and v / height; a size of 0 makes them NaN.
        final float uOffset = 0.0f / textureWidth;
        final float vOffset = 0.0f / textureHeight;
        // map the four corners onto the texture region
        vertices[TexturedQuadArray.constants[0]] = vertices[TexturedQuadArray.constants[0]].withUV(u2 / textureWidth - uOffset, v1 / textureHeight + vOffset);
        vertices[TexturedQuadArray.constants[1]] = vertices[TexturedQuadArray.constants[1]].withUV(u1 / textureWidth + uOffset, v1 / textureHeight + vOffset);
        vertices[TexturedQuadArray.constants[2]] = vertices[TexturedQuadArray.constants[2]].withUV(u1 / textureWidth + uOffset, v2 / textureHeight - vOffset);
        vertices[TexturedQuadArray.constants[3]] = vertices[TexturedQuadArray.constants[3]].withUV(u2 / textureWidth - uOffset, v2 / textureHeight - vOffset);
    }
    
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    public void render(final VertexBuffer buffer, final float scale) {
        // face normal from two edges of the quad
        final Vector3 edgeA = this.quads[TexturedQuadArray.constants[1]].position.vectorTo(this.quads[TexturedQuadArray.constants[0]].position);
        final Vector3 edgeB = this.quads[TexturedQuadArray.constants[1]].position.vectorTo(this.quads[TexturedQuadArray.constants[2]].position);
        final Vector3 normal = edgeB.cross(edgeA).normalized();
        float normalX = (float)normal.x;
        float normalY = (float)normal.y;
        float normalZ = (float)normal.z;
        if (isNonZero(this.inverted ? 1 : 0)) {
            normalX = -normalX;
            normalY = -normalY;
            normalZ = -normalZ;
        }
        // The same normal goes on every vertex, so the face is shaded flat. The loop reads quads
        // up to the table bound, so the array must hold at least that many vertices.
        buffer.beginDrawing(TexturedQuadArray.constants[4], RenderStates.stateGroupGamma);
        int index = TexturedQuadArray.constants[0];
        while (isLessThan(index, TexturedQuadArray.constants[5])) {
            final TexturedVertex vertex = this.quads[index];
            buffer.putPosition(vertex.position.x * scale, vertex.position.y * scale, vertex.position.z * scale).putXY(vertex.u, vertex.v).putVector3(normalX, normalY, normalZ).nextVertex();
            ++index;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
                return;
            }
        }
        // Each call ends in its own draw, so every polygon is a separate batch.
        Tessellator2.getInstance().draw();
    }
    
    /**
     * Called from the static block, which runs when the class is initialised, before any
     * constructor or render reads the table.
     */
    private static void initConstants() {
        (constants = new int[6])[0] = (0xA ^ 0x5B) & ~(0xF1 ^ 0xA0);
        TexturedQuadArray.constants[1] = " ".length();
        TexturedQuadArray.constants[2] = " ".length() << " ".length();
        TexturedQuadArray.constants[3] = "   ".length();
        TexturedQuadArray.constants[4] = 0x50 ^ 0x57;
        TexturedQuadArray.constants[5] = " ".length() << (" ".length() << " ".length());
    }
    
    static {
        initConstants();
    }
    
    /**
     * Stores the array without copying it and records its length as quadCount.
     */
    public TexturedQuadArray(final TexturedVertex[] vertices) {
        this.quads = vertices;
        this.quadCount = vertices.length;
    }
    
    public void flipOrder() {
        // Fills a new array rather than swapping in place, taking each entry from the mirrored
        // position at the end; the vertex objects are shared, not copied, and quadCount stays
        // correct because the length does not change.
        final TexturedVertex[] flipped = new TexturedVertex[this.quads.length];
        int index = TexturedQuadArray.constants[0];
        while (isLessThan(index, this.quads.length)) {
            flipped[index] = this.quads[this.quads.length - index - TexturedQuadArray.constants[1]];
            ++index;
            "".length();
            if (-"  ".length() >= 0) {
                return;
            }
        }
        this.quads = flipped;
    }
}
