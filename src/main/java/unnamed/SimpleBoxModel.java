/*
 * Builds a HeadBodyBase model that adds one more box to the head at a fixed texture offset and
 * sets yOffset to 4.0; the no-argument constructor passes a scale of 0.
 */
package unnamed;

public class SimpleBoxModel extends HeadBodyBase
{
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    /**
     * Called from the static block, so the table is filled before either constructor reads it.
     */
    private static void initConstants() {
        (constants = new int[5])[0] = "   ".length() << " ".length();
        SimpleBoxModel.constants[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        SimpleBoxModel.constants[2] = " ".length() << (" ".length() << " ".length());
        SimpleBoxModel.constants[3] = "   ".length();
        SimpleBoxModel.constants[4] = " ".length();
    }
    
    public SimpleBoxModel() {
        this(0.0f);
    }
    
    public SimpleBoxModel(final float scale) {
        super(SimpleBoxModel.constants[0], scale);
        // The box goes onto the existing head part, and the scale argument inflates it the same
        // way as the base boxes.
        this.head.setTextureOffset(SimpleBoxModel.constants[1], SimpleBoxModel.constants[1]).addBox(-2.0f, 0.0f, -9.0f, SimpleBoxModel.constants[2], SimpleBoxModel.constants[3], SimpleBoxModel.constants[4], scale);
        this.yOffset = 4.0f;
    }
}
