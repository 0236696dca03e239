/*
 * Holds a pending enabled flag for a living entity and hands it to the entity when deactivated.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;

public class ToggleFlag {
    private EntityLiving owner;
    protected boolean enabled;

    public ToggleFlag(EntityLiving owner) {
        this.owner = owner;
    }

    public void activate() {
        enabled = ints[0] != 0;
    }

    public void deactivate() {
        owner.setActive(enabled);
        // ints[1] works out to 0, since 0x0B << 3 is masked by its own complement, so the flag
        // resets to false after each hand-off.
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
