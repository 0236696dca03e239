package unnamed;

public class ToggleFlag {
    private Entity4 owner;
    protected boolean enabled;

    public ToggleFlag(Entity4 owner) {
        this.owner = owner;
    }

    public void activate() {
        enabled = ints[0] != 0;
    }

    /**
     * setActive gets true only if activate ran since the last deactivate. ints[1] evaluates to 0.
     */
    public void deactivate() {
        owner.setActive(enabled);
        enabled = ints[1] != 0;
    }

    private static int[] ints = null;

    static {
        initConstants();
    }

    private static void initConstants() {
        ints = new int[2];
        ints[0] = 0x1;
        ints[1] = (0x82 ^ 0x89) << 0x3 & ~((0xEE ^ 0xE5) << 0x3);
    }
}
