package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The watch-closest task: once started, the mob looks at the target's eyes for 40 to 79 updates,
// and stops early when the target dies or leaves the range.
class NearestTargetAITest {

    static class Watcher extends EntityLiving {
        final EntityLookHelper look = new EntityLookHelper(this);

        Watcher() {
            super(null);
        }

        @Override
        public EntityLookHelper getLookHelper() {
            return look;
        }

        @Override
        public double getDistanceSq(Entity other) {
            double dx = other.posX - posX;
            return dx * dx;
        }
    }

    static class Living extends EntityLivingBase {
        Living() {
            super(null);
        }

        @Override
        public boolean isEntityAlive() {
            return !isDead;
        }
    }

    @Test
    void watchesTheTargetsEyesUntilTheCooldownEnds() {
        Watcher mob = new Watcher();
        EntityLivingBase target = new Living() {
            @Override
            public float getEyeHeight() {
                return 1.5F;
            }
        };
        target.posX = 3.0;
        target.posY = 64.0;
        NearestTargetAI watch = new NearestTargetAI(mob, EntityLivingBase.class, 8.0F);
        watch.target = target;

        watch.start();
        int updates = 0;
        while (watch.canContinue()) {
            watch.update();
            updates++;
        }

        assertTrue(updates >= 40 && updates <= 79, "updates " + updates);
        assertEquals(3.0, mob.getLookHelper().getTargetX(), 1e-9);
        assertEquals(65.5, mob.getLookHelper().getTargetY(), 1e-6);
    }

    @Test
    void stopsWhenTheTargetLeavesTheRangeOrDies() {
        Watcher mob = new Watcher();
        EntityLivingBase target = new Living();
        NearestTargetAI watch = new NearestTargetAI(mob, EntityLivingBase.class, 8.0F);
        watch.target = target;
        watch.start();

        target.posX = 8.0;
        assertTrue(watch.canContinue());
        target.posX = 8.5;
        assertFalse(watch.canContinue());
        target.posX = 1.0;
        target.setDead();
        assertFalse(watch.canContinue());
    }

    @Test
    void aZeroChanceNeverPicksATarget() {
        NearestTargetAI watch = new NearestTargetAI(new Watcher(), EntityLivingBase.class, 8.0F, 0.0F);
        assertFalse(watch.canUse());
    }
}
