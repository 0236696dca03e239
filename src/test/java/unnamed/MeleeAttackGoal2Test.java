package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MeleeAttackGoal2Test {

    @Test
    void targetMustBeAnotherLivingEntity() {
        EntityLiving mob = new EntityLiving(null) {
            @Override
            public boolean canAttackClass(Class<? extends EntityLivingBase> type) {
                return true;
            }

            @Override
            public boolean isEntityAlive() {
                return true;
            }
        };
        EntityLivingBase target = new EntityLivingBase(null) {
            @Override
            public boolean isEntityAlive() {
                return !isDead;
            }
        };

        assertTrue(MeleeAttackGoal2.isValidTarget(mob, target, false, false));
        assertFalse(MeleeAttackGoal2.isValidTarget(mob, null, false, false));
        assertFalse(MeleeAttackGoal2.isValidTarget(mob, mob, false, false));
        target.setDead();
        assertFalse(MeleeAttackGoal2.isValidTarget(mob, target, false, false));
    }
}
