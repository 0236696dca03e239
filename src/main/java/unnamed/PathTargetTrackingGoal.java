/*
 * Follows the same flow as PathTargetGoal but targets the entity the owner last attacked. canUse
 * takes the owner's last target and its time, and start records that time in lastValue, so a
 * single attack starts the goal only once.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class PathTargetTrackingGoal extends MeleeAttackGoal2 {
    EntityLivingBase target;
    AbstractEntity navigator;
    private int lastValue;

    @Override
    public boolean canUse() {
        if (!this.navigator.isTamed()) {
            return false;
        }
        EntityLivingBase entity3 = this.navigator.getOwner();
        if (entity3 == null) {
            return false;
        }
        this.target = entity3.getLastAttacked();
        int n2 = entity3.getLastAttackedTime();
        // The time check runs first, so attemptAttack and isCompatible are skipped for an attack
        // that has already been handled.
        return n2 != this.lastValue && this.attemptAttack(this.target, false) && this.navigator.isCompatible(this.target, entity3);
    }

    public PathTargetTrackingGoal(AbstractEntity navigate) {
        super(navigate, false);
        this.navigator = navigate;
        this.setPriority(1);
    }

    @Override
    public void start() {
        this.entity.setAttackTarget(this.target);
        EntityLivingBase entity3 = this.navigator.getOwner();
        if (entity3 != null) {
            this.lastValue = entity3.getLastAttackedTime();
        }
        super.start();
    }

}
