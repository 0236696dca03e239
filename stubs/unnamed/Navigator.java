package unnamed;
// Stand-in for the game engine's swelling mob (the one whose fuse state its swell goal sets): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class Navigator extends EntityLiving {
    private int state;

    public Navigator(World world) {
        super(world);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getFlashIntensity(float partialTicks) {
        return 0.0F;
    }
}
