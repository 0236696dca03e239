/*
 * Chooses the nearest living entity of a given class as the mover's attack target. canUse rolls a
 * random chance, then scans a box around the mover using the filter and the SELECTABLE selector.
 * It sorts the hits by distance and stores the first one, which start then sets on the mover. The
 * filter applies an optional caller predicate, uses a shorter range for sneaking or invisible
 * players, and finishes with attemptAttack.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearestAttackGoal<T extends EntityLivingBase> extends MeleeAttackGoal2 {
    protected final Class<T> entityClass;
    private final int randomChance;
    protected final DistanceComparator comparator;
    protected Predicate<? super T> filter;
    protected EntityLivingBase target;

    public NearestAttackGoal(Creature mover, Class<T> entityClass, boolean checkSight) {
        this(mover, entityClass, checkSight, false);
    }

    public NearestAttackGoal(Creature mover, Class<T> entityClass, boolean checkSight, boolean checkNoSight) {
        this(mover, entityClass, 10, checkSight, checkNoSight, null);
    }

    public NearestAttackGoal(Creature mover, Class<T> entityClass, int randChance, boolean checkSight, boolean checkNoSight, final Predicate<? super T> filter) {
        super(mover, checkSight, checkNoSight);
        this.entityClass = entityClass;
        this.randomChance = randChance;
        this.comparator = new DistanceComparator(mover);
        this.setPriority(1);
        // The wrapper is never null, so Predicates.and in canUse always gets a filter, and a null
        // caller predicate accepts everything.
        this.filter = new Predicate<T>() {
            @Override
            public boolean apply(T input) {
                return this.matches((T)((EntityLivingBase)input));
            }

            public boolean matches(T entity) {
                if (filter != null && !filter.apply(entity)) {
                    return false;
                }
                if (entity instanceof EntityPlayer) {
                    double d = NearestAttackGoal.this.getFollowRange();
                    // Sneaking and invisible players are noticed from a shorter range
                    if (entity.isSneaking()) {
                        // The range reductions multiply: with a follow range of 16, sneaking gives
                        // 12.8, and invisibility with an armor visibility of 0.05, raised to the
                        // 0.1 floor, then gives 12.8 × 0.07 ≈ 0.9.
                        d *= 0.8f;
                    }
                    if (entity.isInvisible()) {
                        float f = ((EntityPlayer)entity).getArmorVisibility();
                        if (f < 0.1f) {
                            f = 0.1f;
                        }
                        d *= (double)(0.7f * f);
                    }
                    // Only players are range-limited here; other entities are bounded by the box
                    // scan alone.
                    if (entity.getDistanceToEntity(NearestAttackGoal.this.entity) > d) {
                        return false;
                    }
                }
                return NearestAttackGoal.this.attemptAttack(entity, false);
            }
        };
    }

    @Override
    public boolean canUse() {
        // With the default chance of 10, nextInt(10) is nonzero nine times in ten, so the scan
        // runs on about one call in ten; a chance of zero or less scans on every call.
        if (this.randomChance > 0 && this.entity.getRandom().nextInt(this.randomChance) != 0) {
            return false;
        }
        double d = this.getFollowRange();
        // The box grows by the follow range horizontally but by only 4 blocks up and down.
        List<T> list = this.entity.world.getEntitiesWithinAABB(this.entityClass, this.entity.getBoundingBox().expand(d, 4.0, d), Predicates.and(this.filter, EntitySelectors.SELECTABLE));
        Collections.sort(list, this.comparator);
        if (list.isEmpty()) {
            return false;
        }
        // After the ascending sort, index 0 is the nearest entity; start reads this field, so
        // canUse must succeed before start is called.
        this.target = list.get(0);
        return true;
    }

    @Override
    public void start() {
        this.entity.setAttackTarget(this.target);
        super.start();
    }

    public static class DistanceComparator implements Comparator {
        private final Entity distanceCalc;

        public DistanceComparator(Entity calc) {
            this.distanceCalc = calc;
        }

        /**
         * Squared distances sort in the same order as real distances; ties return 0 and keep their
         * scan order because Collections.sort is stable.
         */
        public int compareByDistance(Entity first, Entity second) {
            double d = this.distanceCalc.getDistanceSq(first);
            double d1 = this.distanceCalc.getDistanceSq(second);
            if (d < d1) {
                return -1;
            }
            if (d > d1) {
                return 1;
            }
            return 0;
        }

        @Override
        public int compare(Object first, Object second) {
            return this.compareByDistance((Entity)first, (Entity)second);
        }
    }

}
