/*
 * Holds one fixed pair of U and V texture coordinates, set at construction.
 */
package unnamed;

public class TextureOffset {
    public final int textureV;
    public final int textureU;

    public TextureOffset(int textureU, int textureV) {
        this.textureU = textureU;
        this.textureV = textureV;
    }
}
