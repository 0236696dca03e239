/*
 * Chooses which parts of a quadruped armor model are drawn for an armor slot. Each call first
 * hides every part and then shows only the parts that belong to the requested slot.
 */
package unnamed;

public class ArmorLayerRenderer extends EntityRendererBase<ModelQuadruped> {
    /**
     * After static setup this holds {1, 0}. Index 0 is used as true and index 1 as false when
     * setting visibility.
     */
    private static int[] constants;
    static {
        initConstants();
    }
    
    public ArmorLayerRenderer(LivingRendererBase<?> renderer) {
        super(renderer);
    }
    
    @Override
    protected void initModels() {
        // The two models differ only in the scale passed to the constructor.
        primaryModel = new ModelQuadruped(0.5F);
        fallbackModel = new ModelQuadruped(1.0F);
    }
    
    @Override
    protected void renderPart(ModelQuadruped model, int slot) {
        // This must run before the switch, or parts shown for an earlier slot would stay visible.
        // Slots outside 1 to 4 leave every part hidden.
        resetVisibility(model);
        switch (slot) {
            case 1:
                model.leftLeg.showModel = constants[0] != 0;
                model.rightLeg.showModel = constants[0] != 0;
                break;
            case 2:
                model.body.showModel = constants[0] != 0;
                model.leftLeg.showModel = constants[0] != 0;
                model.rightLeg.showModel = constants[0] != 0;
                break;
            case 3:
                model.body.showModel = constants[0] != 0;
                model.leftArm.showModel = constants[0] != 0;
                model.rightArm.showModel = constants[0] != 0;
                break;
            case 4:
                model.head.showModel = constants[0] != 0;
                model.hat.showModel = constants[0] != 0;
                break;
            default:
                break;
        }
    }
    
    protected void resetVisibility(ModelQuadruped model) {
        model.setVisible(constants[1] != 0);
    }
    
    private static void initConstants() {
        constants = new int[2];
        constants[0] = " ".length();
        // (2 ^ 0x41) is 0x43 and (0xCE ^ 0x8D) is also 0x43, so the mask clears every bit and this
        // value is 0.
        constants[1] = (2 ^ 0x41) & ~(0xCE ^ 0x8D);
    }
}
