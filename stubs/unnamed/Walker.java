package unnamed;
// Stand-in for the game engine's hopping creature with skin variants (MobTextureRenderer, RenderManager3's renderer key): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class Walker extends EntityLiving {
    public Walker(World world) {
        super(world);
    }

    public int getVariant() {
        return 0;
    }

    /** How far through its current hop the creature is (0 to 1). */
    public float getJumpProgress(float partialTicks) {
        return 0.0F;
    }
}
