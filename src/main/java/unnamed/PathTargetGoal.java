/*
 * Sets a tamed navigator's attack target to whatever last attacked its owner. canUse reads the
 * owner's attacker and attack time, and start stores that time in lastValue. As a result, one
 * attack event starts the goal only once, until the time changes.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class PathTargetGoal extends MeleeAttackGoal2 {
    AbstractEntity navigator;
    private int lastValue;
    EntityLivingBase target;

    public PathTargetGoal(AbstractEntity navigate) {
        super(navigate, false);
        this.navigator = navigate;
        this.setPriority(1);
    }

    @Override
    public boolean canUse() {
        if (!this.navigator.isTamed()) {
            return false;
        }
        EntityLivingBase entity3 = this.navigator.getOwner();
        if (entity3 == null) {
            return false;
        }
        this.target = entity3.getAttacker();
        int n2 = entity3.getAttackerTime();
        // lastValue starts at 0, so an attacker time of 0 counts as already handled; the time
        // check short-circuits before attemptAttack runs.
        return n2 != this.lastValue && this.attemptAttack(this.target, false) && this.navigator.isCompatible(this.target, entity3);
    }

    @Override
    public void start() {
        this.entity.setAttackTarget(this.target);
        EntityLivingBase entity3 = this.navigator.getOwner();
        if (entity3 != null) {
            this.lastValue = entity3.getAttackerTime();
        }
        super.start();
    }

}
