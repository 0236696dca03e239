package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.entity.EntityLiving;

import org.junit.jupiter.api.Test;

// CircleParticles is the idle look-around task: a mob gazes one block away in a random
// horizontal direction, at eye height, for 20 to 39 updates.
class CircleParticlesTest {
    @Test
    void mobLooksOneBlockAwayAtEyeHeightForAWhile() {
        EntityLiving mob = new EntityLiving(null) {
            final EntityLookHelper look = new EntityLookHelper(this);

            @Override
            public EntityLookHelper getLookHelper() {
                return look;
            }

            @Override
            public float getEyeHeight() {
                return 1.5F;
            }
        };
        mob.posX = 10.0;
        mob.posY = 64.0;
        mob.posZ = -3.0;
        CircleParticles task = new CircleParticles(mob);

        task.start();
        int updates = 0;
        while (task.canContinue()) {
            task.update();
            updates++;
        }

        EntityLookHelper look = mob.getLookHelper();
        double dx = look.getTargetX() - 10.0;
        double dz = look.getTargetZ() + 3.0;
        assertEquals(1.0, dx * dx + dz * dz, 1e-9);
        assertEquals(65.5, look.getTargetY(), 1e-6);
        assertTrue(updates >= 21 && updates <= 40, "updates " + updates);
    }
}
