package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SneakTaskTest {

    static class Pet extends AbstractEntity {
        EntityLivingBase owner;

        Pet() {
            super(null);
        }

        @Override
        public boolean isTamed() {
            return true;
        }

        @Override
        public EntityLivingBase getOwner() {
            return owner;
        }

        @Override
        public double getDistanceSq(Entity other) {
            double dx = other.posX - posX;
            double dz = other.posZ - posZ;
            return dx * dx + dz * dz;
        }
    }

    static class Owner extends EntityLivingBase {
        EntityLivingBase attacker;

        Owner() {
            super(null);
        }

        @Override
        public EntityLivingBase getAttacker() {
            return attacker;
        }
    }

    @Test
    void tamePetSitsWhenToldUnlessItsNearbyOwnerIsUnderAttack() {
        Pet pet = new Pet();
        Owner owner = new Owner();
        pet.owner = owner;
        pet.onGround = true;
        SneakTask sit = pet.getSitGoal();

        assertFalse(sit.canUse());
        sit.setSneaking(true);
        assertTrue(sit.canUse());

        owner.attacker = new EntityLivingBase(null);
        assertFalse(sit.canUse());
        owner.posX = 20.0;
        assertTrue(sit.canUse());

        pet.onGround = false;
        assertFalse(sit.canUse());
    }
}
