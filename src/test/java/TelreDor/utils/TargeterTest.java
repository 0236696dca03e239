package TelreDor.utils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import unnamed.AgeableMob;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TargeterTest {

    @Test
    void targetsTheLivingEntitiesOfTheKindsSwitchedOn() {
        Targeter.setTarget("Players", true);
        Targeter.setTarget("Mobs", false);
        Targeter.setTarget("Animals", true);
        EntityPlayer player = new EntityPlayer(null, null);
        assertTrue(Targeter.isTarget(player));
        assertFalse(Targeter.isTarget(new EntityLiving(null)));
        assertTrue(Targeter.isTarget(new AgeableMob(null)));
        assertFalse(Targeter.isTarget(new Entity(null)));
        player.isDead = true;
        assertFalse(Targeter.isTarget(player));
    }
}
