/*
 * Makes a tamed creature sit while it is on the ground and out of water; start stops its
 * navigation first, and stop stands it up. With no owner it always sits. Otherwise it won't sit
 * while the owner is within 12 blocks and has an attacker, and else follows the flag from
 * setSneaking.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class SneakTask extends AiTask {

    private boolean sneaking;
    private AbstractEntity owner;

    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public boolean canUse() {
        if (!owner.isTamed() || owner.isInWater() || !owner.onGround)
            return false;
        EntityLivingBase target = owner.getOwner();
        if (isNull(target))
            return true;
        // 12 * 12 = 144 is the squared range.
        if (owner.getDistanceSq(target) < 12 * 12 && isNotNull(target.getAttacker()))
            return false;
        return sneaking;
    }

    @Override
    public void start() {
        owner.getNavigator().stop();
        owner.setSitting(true);
    }

    @Override
    public void stop() {
        owner.setSitting(false);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    public SneakTask(AbstractEntity rideable) {
        owner = rideable;
        setPriority(5);
    }
}
