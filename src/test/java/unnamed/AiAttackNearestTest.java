package unnamed;

import net.minecraft.entity.Entity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The follow-parent task: a young mob keeps after its grown target while it is 3 to 16 blocks
// away, and stops once it has grown up itself or the target has died.
class AiAttackNearestTest {

    static class Young extends AgeableMob {
        int age = -100;

        Young() {
            super(null);
        }

        @Override
        public boolean isEntityAlive() {
            return !isDead;
        }

        @Override
        public int getGrowingAge() {
            return age;
        }

        @Override
        public double getDistanceSq(Entity other) {
            double dx = other.posX - posX;
            return dx * dx;
        }
    }

    @Test
    void followsBetweenThreeAndSixteenBlocksWhileYoungAndTheTargetLives() {
        Young child = new Young();
        Young parent = new Young();
        parent.age = 0;
        AiAttackNearest follow = new AiAttackNearest(child, 1.0);
        follow.target = parent;

        parent.posX = 3.0;
        assertTrue(follow.canContinue());
        parent.posX = 16.0;
        assertTrue(follow.canContinue());
        parent.posX = 2.9;
        assertFalse(follow.canContinue());
        parent.posX = 16.1;
        assertFalse(follow.canContinue());

        parent.posX = 8.0;
        child.age = 0;
        assertFalse(follow.canContinue());
        child.age = -1;
        parent.setDead();
        assertFalse(follow.canContinue());
    }
}
