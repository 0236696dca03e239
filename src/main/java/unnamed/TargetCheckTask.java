/*
 * Halts a living, grounded, dry mob whose velocity hasn't just changed, while the player returned
 * by getPosition is within 4 blocks and has a Container open. stop clears that player by passing
 * null to setPosition.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class TargetCheckTask extends AiTask {

    private SpellcastingMob mob;

    public TargetCheckTask(SpellcastingMob mob) {
        this.mob = mob;
        setPriority(5);
    }

    @Override
    public boolean canUse() {
        if(!mob.isEntityAlive())
            return false;
        if (mob.isInWater())
            return false;
        if (!mob.onGround)
            return false;
        if (mob.velocityChanged)
            return false;
        EntityPlayer target = mob.getPosition();
        if (isNull(target))
            return false;
        // The limit of 16 is a squared distance, i.e. 4 blocks.
        if (mob.getDistanceSq(target) > 16)
            return false;
        if (!(target.openContainer instanceof Container))
            return false;
        return true;
    }

    @Override
    public void start() {
        mob.getNavigator().stop();
    }

    @Override
    public void stop() {
        mob.setPosition((EntityPlayer) null);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }
}
