package TelreDor.utils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import unnamed.AgeableMob;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TargeterTest {

    @Test
    void targetsTheLivingEntitiesOfTheKindsSwitchedOn() {
        Targeter.getTargets().clear();
        Targeter.setTarget("Players", false);
        Targeter.setTarget("Mobs", true);
        Targeter.setTarget("Animals", false);
        EntityLiving mob = new EntityLiving(null) {
            @Override
            public boolean isEntityAlive() {
                return !isDead;
            }
        };
        assertTrue(Targeter.isTarget(mob));
        assertFalse(Targeter.isTarget(new AgeableMob(null) {
            @Override
            public boolean isEntityAlive() {
                return true;
            }
        }));
        assertFalse(Targeter.isTarget(new Entity(null)));
        mob.isDead = true;
        assertFalse(Targeter.isTarget(mob));
    }
}
