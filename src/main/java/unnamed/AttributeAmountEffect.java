/*
 * Status effect whose attribute modifier amount grows linearly with the amplifier. The amount is
 * negative when this effect has the poison effect's registry id and positive otherwise.
 */
package unnamed;

public class AttributeAmountEffect extends StatusEffect {

    private static int[] constants;

    static {
        AttributeAmountEffect.initConstants();
    }

    protected AttributeAmountEffect(int id, ResourceName name, boolean beneficial, int color) {
        super(id, name, beneficial, color);
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    @Override
    public double getAttributeAmount(int amplifier, AttributeModifier record) {
        if (AttributeAmountEffect.isEqual(this.registryId, StatusEffect.POISON.registryId)) {
            // The level is amplifier plus one, so amplifier 2 gives -0.5 * 3 = -1.5; the float
            // product is widened to double on return.
            return - 0.5F * (amplifier + AttributeAmountEffect.constants[0]);
        } else {
            // For any other effect, amplifier 0 gives 1.3 and amplifier 2 gives 3.9.
            return 1.3 * (amplifier + AttributeAmountEffect.constants[0]);
        }
    }

    private static void initConstants() {
        AttributeAmountEffect.constants = new int[1];
        AttributeAmountEffect.constants[0] = 1;
    }

}
