/*
 * Builds one axis-aligned box for a ModelPart and draws it. The constructor grows the given bounds
 * by delta on every side and swaps the two x edges when mirrored. It then creates eight corner
 * vertices and six textured quads cut from the part's texture starting at (textureU, textureV),
 * and flips every quad's order when mirrored. render sends each quad to the buffer, and the
 * shorter constructor takes its mirror flag from part.showModel.
 */
package unnamed;

public class CuboidBox
{
    private TexturedVertex[] vertices;
    private TexturedQuadArray[] polygons;
    /**
     * Bounds as given, before delta widens the drawn box and before mirroring; for example, x -4
     * with width 8 and delta 0.5 stores -4 and 4 here while the vertices sit at -4.5 and 4.5.
     */
    public final float minX;
    public final float minY;
    public final float minZ;
    public final float maxX;
    public final float maxY;
    public final float maxZ;
    /**
     * Set through setTextureName, which returns this so the call can be chained after
     * construction.
     */
    public String textureName;
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    /**
     * Fills the sizes and indices that the constructor and render use to address the vertex and
     * polygon arrays.
     */
    private static void initConstants() {
        (CuboidBox.constants = new int[9])[0] = " ".length() << "   ".length();
        CuboidBox.constants[1] = "   ".length() << " ".length();
        CuboidBox.constants[2] = (0x17 ^ 0x42) & ~(0x2a ^ 0x7f);
        CuboidBox.constants[3] = " ".length();
        CuboidBox.constants[4] = " ".length() << " ".length();
        CuboidBox.constants[5] = "   ".length();
        CuboidBox.constants[6] = " ".length() << (" ".length() << " ".length());
        CuboidBox.constants[7] = 0x40 ^ 0x73 ^ (0x28 ^ 0x33) << " ".length();
        CuboidBox.constants[8] = 0xa8 ^ 0x8f ^ " ".length() << (0x51 ^ 0x54);
    }
    
    public CuboidBox setTextureName(final String name) {
        this.textureName = name;
        return this;
    }
    
    public CuboidBox(final ModelPart part, final int textureU, final int textureV, float x, float y, float z, final int width, final int height, final int depth, final float delta, final boolean mirror) {
        this.minX = x;
        this.minY = y;
        this.minZ = z;
        this.maxX = x + width;
        this.maxY = y + height;
        this.maxZ = z + depth;
        this.vertices = new TexturedVertex[CuboidBox.constants[0]];
        this.polygons = new TexturedQuadArray[CuboidBox.constants[1]];
        float x2 = x + width;
        float y2 = y + height;
        float z2 = z + depth;
        // Widening by delta on both sides grows each edge by 2 × delta, so width 8 with delta 0.5
        // spans 9 units.
        x -= delta;
        y -= delta;
        z -= delta;
        x2 += delta;
        y2 += delta;
        z2 += delta;
        // Mirroring swaps the two x edges.
        if (isNonZero(mirror ? 1 : 0)) {
            final float swap = x2;
            x2 = x;
            x = swap;
        }
        // Corners 0 to 3 sit on the near z plane and 4 to 7 on the far z2 plane in the same x/y
        // order, so each face below can name its four corners directly.
        final TexturedVertex vertex0 = new TexturedVertex(x, y, z, 0.0f, 0.0f);
        final TexturedVertex vertex1 = new TexturedVertex(x2, y, z, 0.0f, 8.0f);
        final TexturedVertex vertex2 = new TexturedVertex(x2, y2, z, 8.0f, 8.0f);
        final TexturedVertex vertex3 = new TexturedVertex(x, y2, z, 8.0f, 0.0f);
        final TexturedVertex vertex4 = new TexturedVertex(x, y, z2, 0.0f, 0.0f);
        final TexturedVertex vertex5 = new TexturedVertex(x2, y, z2, 0.0f, 8.0f);
        final TexturedVertex vertex6 = new TexturedVertex(x2, y2, z2, 8.0f, 8.0f);
        final TexturedVertex vertex7 = new TexturedVertex(x, y2, z2, 8.0f, 0.0f);
        this.vertices[CuboidBox.constants[2]] = vertex0;
        this.vertices[CuboidBox.constants[3]] = vertex1;
        this.vertices[CuboidBox.constants[4]] = vertex2;
        this.vertices[CuboidBox.constants[5]] = vertex3;
        this.vertices[CuboidBox.constants[6]] = vertex4;
        this.vertices[CuboidBox.constants[7]] = vertex5;
        this.vertices[CuboidBox.constants[1]] = vertex6;
        this.vertices[CuboidBox.constants[8]] = vertex7;
        // All quads scale their UVs by the owning part's texture size. For textureU 0, textureV 0
        // and width, height and depth 8, the four side faces take u 0–8, 8–16, 16–24 and 24–32
        // across v 8–16, while the two end faces sit above at u 8–16 and 16–24 in v 0–8.
        this.polygons[CuboidBox.constants[2]] = new TexturedQuadArray(new TexturedVertex[] { vertex5, vertex1, vertex2, vertex6 }, textureU + depth + width, textureV + depth, textureU + depth + width + depth, textureV + depth + height, part.textureWidth, part.textureHeight);
        this.polygons[CuboidBox.constants[3]] = new TexturedQuadArray(new TexturedVertex[] { vertex0, vertex4, vertex7, vertex3 }, textureU, textureV + depth, textureU + depth, textureV + depth + height, part.textureWidth, part.textureHeight);
        this.polygons[CuboidBox.constants[4]] = new TexturedQuadArray(new TexturedVertex[] { vertex5, vertex4, vertex0, vertex1 }, textureU + depth, textureV, textureU + depth + width, textureV + depth, part.textureWidth, part.textureHeight);
        // This face's v range runs from textureV + depth back to textureV, so its texture is
        // flipped vertically relative to the face beside it.
        this.polygons[CuboidBox.constants[5]] = new TexturedQuadArray(new TexturedVertex[] { vertex2, vertex3, vertex7, vertex6 }, textureU + depth + width, textureV + depth, textureU + depth + width + width, textureV, part.textureWidth, part.textureHeight);
        this.polygons[CuboidBox.constants[6]] = new TexturedQuadArray(new TexturedVertex[] { vertex1, vertex0, vertex3, vertex2 }, textureU + depth, textureV + depth, textureU + depth + width, textureV + depth + height, part.textureWidth, part.textureHeight);
        this.polygons[CuboidBox.constants[7]] = new TexturedQuadArray(new TexturedVertex[] { vertex4, vertex5, vertex6, vertex7 }, textureU + depth + width + depth, textureV + depth, textureU + depth + width + depth + width, textureV + depth + height, part.textureWidth, part.textureHeight);
        // Swapping the x edges reverses each face's winding, so every quad's vertex order is
        // flipped back here.
        if (isNonZero(mirror ? 1 : 0)) {
            int i = CuboidBox.constants[2];
            while (isLessThan(i, this.polygons.length)) {
                this.polygons[i].flipOrder();
                ++i;
                "".length();
                if (null != null) {
                    throw null;
                }
            }
        }
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    /**
     * Draws every quad in array order, passing scale through unchanged.
     */
    public void render(final VertexBuffer buffer, final float scale) {
        int i = CuboidBox.constants[2];
        while (isLessThan(i, this.polygons.length)) {
            this.polygons[i].render(buffer, scale);
            ++i;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
                return;
            }
        }
    }
    
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }
    
    /**
     * The mirror flag comes from part.showModel rather than from a separate argument.
     */
    public CuboidBox(final ModelPart part, final int textureU, final int textureV, final float x, final float y, final float z, final int width, final int height, final int depth, final float delta) {
        this(part, textureU, textureV, x, y, z, width, height, depth, delta, part.showModel);
    }
}
