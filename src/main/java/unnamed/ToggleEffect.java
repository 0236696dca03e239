/*
 * Status effect that reports itself as instant. Its shouldApplyEffect is true exactly when index
 * is at least 1.
 */
package unnamed;

public class ToggleEffect extends StatusEffect {

    private static int[] constants;

    static {
        ToggleEffect.initConstants();
    }

    public ToggleEffect(int id, ResourceName name, boolean beneficial, int color) {
        super(id, name, beneficial, color);
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    @Override
    public boolean shouldApplyEffect(int index, int interval) {
        int value;
        if (ToggleEffect.isAtLeast(index, ToggleEffect.constants[0])) {
            value = ToggleEffect.constants[0];
        } else {
            value = ToggleEffect.constants[1];
        }
        // value is 1 or 0, so index 0 or any negative index gives false.
        return (value & 1) != 0;
    }

    @Override
    public boolean isInstant() {
        return ToggleEffect.constants[0] != 0;
    }

    private static void initConstants() {
        ToggleEffect.constants = new int[2];
        ToggleEffect.constants[0] = 1;
        // Both operands of & come to 18 (0x4D ^ 0x44 and 0x9F ^ 0x96 are both 9, shifted left
        // once), so the mask clears every bit and this is 0.
        ToggleEffect.constants[1] = (('M' ^ 0x44) << 1) & ~((0x9f ^ 0x96) << 1);
    }

}
