/*
 * Picks a target for a hostile mob from its village: the nearest aggressor the village reports,
 * or, on a 1-in-20 roll when that one cannot be attacked, the nearest player. canUse stores the
 * chosen entity in target, and start hands it to the mob before the superclass starts, so start
 * relies on a preceding successful canUse.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class FindTargetTask extends MeleeAttackGoal2
{
    EntityLivingBase target;
    HostileMob3 mob;
    public FindTargetTask(HostileMob3 mob) {
        super(mob,false,true);

        this.mob = mob;

        setPriority(1);
    }

    @Override
    public boolean canUse() {
        Village village = mob.getLocator();
        // Without a village there is no source of candidates, so the task does not run.
        if (isNullComparable(village)){
            return false;
        }else{
            this.target = village.getNearestAggressor(mob);
            // An aggressor that is a Navigator is never chosen, and no fallback to a player is
            // tried in that case.
            if (isNonZero(target instanceof Navigator ? 1 : 0)){
                return false;
            }else{
                if (isZero(attemptAttack(this.target, false) ? 1 : 0)){
                    // nextInt(20) returns 0 with probability 1/20, so the player fallback is tried
                    // on about one call in twenty.
                    if (isZero(entity.getRandom().nextInt(20))) {
                        this.target = village.getNearestPlayer(this.mob);
                        return this.attemptAttack(this.target, false);
                    }else{
                        return false;
                    }
                }else{
                    return true;
                }
            }
        }
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    @Override
    public void start() {
        this.mob.setAttackTarget(target);
        super.start();
    }

    private static boolean isNullComparable(Object obj) {
        return obj == null;
    }
}
