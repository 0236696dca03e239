package wellevia.client;

/**
 * The GL texture names that make up one texture for the shaders: the base colour texture and
 * its normal and specular maps.
 */
public class MultiTexID {
    public int base;
    public int norm;
    public int spec;

    public MultiTexID(int baseTex, int normTex, int specTex) {
        this.base = baseTex;
        this.norm = normTex;
        this.spec = specTex;
    }
}
