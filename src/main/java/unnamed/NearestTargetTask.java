/*
 * Makes a creature retaliate against whatever last hurt it and, optionally, rallies nearby
 * creatures of its own class against the same attacker. canUse fires once per hit by comparing the
 * attacker timestamp with the one start recorded in lastCheckTick. start sets the attack target,
 * records the timestamp, then, if the flag is set, walks the creatures found around it and hands
 * the attacker through attachTarget to each one that passes the filters.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import java.util.Iterator;
import java.util.List;

public class NearestTargetTask extends MeleeAttackGoal2
{
    private boolean checkVisibility;
    /**
     * Compared with each candidate's exact runtime class, so subclasses of a listed class do not
     * match.
     */
    private final Class[] targetClasses;

    /**
     * Attacker timestamp seen at the last start; it is 0 before the first start.
     */
    private int lastCheckTick;

    public NearestTargetTask(final Creature entity, final boolean visibilityCheck, final Class... classes) {
        super(entity, false);
        checkVisibility = visibilityCheck;
        targetClasses = classes;
        setPriority(1);
    }

    @Override
    public boolean canUse() {
        // Both the timestamp change and attemptAttack must hold, so a hit already handled, or an
        // attacker attemptAttack rejects, does not restart the task.
        return isNotEqual(this.entity.getAttackerTime(), lastCheckTick) && isNonZero(attemptAttack(this.entity.getAttacker(), false) ? 1 : 0);
    }

    @Override
    public void start() {
        entity.setAttackTarget(entity.getAttacker());
        // Recorded so canUse stays false until the attacker time changes again.
        lastCheckTick = entity.getAttackerTime();
        if (isNonZero(this.checkVisibility ? 1 : 0)) {
            double range = getFollowRange();
            // Search box: a one-block cube at the creature's position grown by the follow range
            // horizontally and by 10 vertically; only the creature's own class is queried.
            List<Creature> allEntities = entity.world.getEntitiesWithinAABB(entity.getClass(), new AxisAlignedBB2(entity.posX, entity.posY, entity.posZ, entity.posX + 1, entity.posY + 1, entity.posZ + 1).inflate(range, 10, range));
            Iterator<Creature> iterator = allEntities.iterator();
            while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                Creature e = iterator.next();
                if (isSame(entity, e)) {
                    continue;
                }
                if (isNotNull(e.getAttackTarget())) {
                    continue;
                }
                if (isNonZero(e.isOnSameTeam(entity.getAttacker()) ? 1 : 0)) {
                    continue;
                }
                boolean correctClassFound = false;
                // Creatures whose class equals any listed class are skipped, so only the rest are
                // rallied; with no classes given, every creature passing the earlier filters is
                // rallied.
                for (Class clazz : targetClasses) {
                    if (isSame(e.getClass(), clazz)) {
                        correctClassFound = true;
                        break;
                    }
                }
                if (isNonZero(correctClassFound ? 1 : 0)) {
                    continue;
                }
                attachTarget(e, entity.getAttacker());
            }
        }
        super.start();
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Protected hook so subclasses can change how a rallied creature takes on the attacker.
     */
    protected void attachTarget(Creature e, EntityLivingBase entity) {
        e.setAttackTarget(entity);
    }

    private static boolean isNotEqual(int n, int m) {
        return n != m;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
