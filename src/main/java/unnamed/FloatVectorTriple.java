/*
 * Holds three float arrays as a metadata section, keeping the constructor's first, second and
 * third arguments as the x, y and z values.
 */
package unnamed;

public class FloatVectorTriple implements MetadataSection {
    private final float[] zValues;
    private final float[] xValues;
    private final float[] yValues;

    public FloatVectorTriple(final float[] array, final float[] array2, final float[] array3) {
        this.xValues = array;
        this.yValues = array2;
        this.zValues = array3;
    }
}
