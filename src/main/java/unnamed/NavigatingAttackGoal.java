/*
 * Limits the nearest-target search of NearestAttackGoal, with a one-in-10 roll and no no-sight
 * check, to untamed navigators.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import com.google.common.base.Predicate;

public class NavigatingAttackGoal<T extends EntityLivingBase> extends NearestAttackGoal {
    private AbstractEntity navigator;

    public NavigatingAttackGoal(AbstractEntity navigate, Class<T> entityClass, boolean checkSight, final Predicate<? super T> filter) {
        super(navigate, entityClass, 10, checkSight, false, filter);
        this.navigator = navigate;
    }

    @Override
    public boolean canUse() {
        // Tamed status is tested first, so a tamed navigator skips both the roll and the scan.
        return !this.navigator.isTamed() && super.canUse();
    }
}
