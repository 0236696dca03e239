/*
 * Drives the navigator's state from its attack target. The task starts when the state is already
 * positive or the target is within 3 blocks. start stops movement and locks that target. Each tick
 * then sets state 1 while the locked target is within 7 blocks and visible, otherwise -1. stop
 * forgets the target.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class TargetNavigationTask extends AiTask {

    Navigator navigator;
    EntityLivingBase target;

    public TargetNavigationTask(Navigator navigator) {
        this.navigator = navigator;
        setPriority(1);
    }

    @Override
    public void update() {
        // Each failed check sets -1 and returns early, so state 1 is set only when all three
        // checks pass.
        if (isNull(target)) {
            navigator.setState(-1);
            return;
        }
        if (navigator.getDistanceSq(target) > 7 * 7) {
            navigator.setState(-1);
            return;
        }
        if (!navigator.getSenses().canSee(target)) {
            navigator.setState(-1);
            return;
        }
        navigator.setState(1);
    }

    @Override
    public void stop() {
        target = null;
    }

    @Override
    public boolean canUse() {
       EntityLivingBase attackTarget = navigator.getAttackTarget();
       // 3 * 3 = 9 is the squared trigger range.
       return navigator.getState() > 0 || (isNotNull(attackTarget) && navigator.getDistanceSq(attackTarget) < 3 * 3);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    @Override
    public void start() {
        navigator.getNavigator().stop();
        target = navigator.getAttackTarget();
    }
}
