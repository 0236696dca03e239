package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The chase-and-hit task takes the mob's attack target, and drops it once it dies or gets more
// than 15 blocks away.
class AttackTargetGoalTest {

    @Test
    void chasesTheAttackTargetUntilItDiesOrIsOutOfRange() {
        EntityLiving mob = new EntityLiving(null) {
            @Override
            public double getDistanceSq(Entity other) {
                double dx = other.posX - posX;
                return dx * dx;
            }
        };
        EntityLivingBase target = new EntityLivingBase(null);
        AttackTargetGoal chase = new AttackTargetGoal(mob);

        assertFalse(chase.canUse());
        mob.setAttackTarget(target);
        assertTrue(chase.canUse());

        target.posX = 15.5;
        assertFalse(chase.canContinue());
        target.posX = 5.0;
        target.setDead();
        assertFalse(chase.canContinue());
    }
}
