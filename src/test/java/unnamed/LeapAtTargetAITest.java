package unnamed;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LeapAtTargetAITest {

    // A mob whose distance is measured and whose one-in-five roll always comes up.
    static class Leaper extends EntityLiving {
        Leaper() {
            super(null);
        }

        @Override
        public double getDistanceSq(Entity other) {
            double dx = other.posX - posX;
            double dz = other.posZ - posZ;
            return dx * dx + dz * dz;
        }

        @Override
        public Random getRandom() {
            return new Random() {
                @Override
                public int nextInt(int bound) {
                    return 0;
                }
            };
        }
    }

    @Test
    void leapsOnlyFromTheGroundAtATargetTwoToFourBlocksAway() {
        Leaper mob = new Leaper();
        EntityLivingBase target = new EntityLivingBase(null);
        mob.setAttackTarget(target);
        mob.onGround = true;
        LeapAtTargetAI leap = new LeapAtTargetAI(mob, 0.4F);

        target.posX = 3.0;
        assertTrue(leap.canUse());
        target.posX = 1.0;
        assertFalse(leap.canUse());
        target.posX = 5.0;
        assertFalse(leap.canUse());

        target.posX = 3.0;
        mob.onGround = false;
        assertFalse(leap.canUse());
        assertTrue(leap.canContinue());
    }
}
