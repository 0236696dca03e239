package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The swell task: it starts when the attack target is within 3 blocks, and each update sets the
// fuse state to 1 while the captured target is within 7 blocks and in sight, else to -1.
class TargetNavigationTaskTest {

    static class Swelling extends Navigator {
        boolean sees;

        Swelling() {
            super(null);
        }

        @Override
        public double getDistanceSq(Entity other) {
            double dx = other.posX - posX;
            return dx * dx;
        }

        @Override
        public EntitySenses getSenses() {
            return new EntitySenses() {
                @Override
                public boolean canSee(Entity entity) {
                    return sees;
                }
            };
        }
    }

    @Test
    void startsWithinThreeBlocksAndSwellsOnlyWhileTheTargetIsNearAndSeen() {
        Swelling mob = new Swelling();
        EntityLivingBase target = new EntityLivingBase(null);
        TargetNavigationTask swell = new TargetNavigationTask(mob);

        assertFalse(swell.canUse());
        mob.setAttackTarget(target);
        target.posX = 4.0;
        assertFalse(swell.canUse());
        target.posX = 2.0;
        assertTrue(swell.canUse());

        swell.target = target;
        mob.sees = true;
        target.posX = 6.0;
        swell.update();
        assertEquals(1, mob.getState());
        assertTrue(swell.canUse(), "a swelling mob goes on at any distance");

        mob.sees = false;
        swell.update();
        assertEquals(-1, mob.getState());

        mob.sees = true;
        target.posX = 8.0;
        swell.update();
        assertEquals(-1, mob.getState());

        mob.setState(1);
        swell.stop();
        swell.update();
        assertEquals(-1, mob.getState());
    }
}
