/*
 * Base for named features that hold an on/off flag and react to entering and leaving through a
 * CompoundTag; the name is fixed at construction.
 */
package unnamed;

public abstract class Toggleable {

    private boolean enabled;
    private static int[] constants;
    public final String name;

    static {
        initConstants();
    }

    public abstract void onEnter(CompoundTag tag);

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    private static void initConstants() {
        Toggleable.constants = new int[1];
        Toggleable.constants[0] = " ".length();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void enable() {
        // constants[0] is 1, so this sets the flag to true.
        this.setEnabled((Toggleable.constants[0] != 0));
    }

    public Toggleable(String name) {
        this.name = name;
    }

    public abstract void onLeave(CompoundTag tag);
}
