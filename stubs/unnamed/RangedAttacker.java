package unnamed;
// Stand-in for the game engine's interface of mobs that attack from range (skeleton-like shooters).

import net.minecraft.entity.EntityLivingBase;

public interface RangedAttacker {
    void attackEntityWithRangedAttack(EntityLivingBase target, float distanceFactor);
}
