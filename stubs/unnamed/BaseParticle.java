package unnamed;
// Stand-in for the game engine's rain-drop particle (SplashParticle extends it): holds what the project's files call; no simulation, draws nothing.

import net.minecraft.world.World;

public class BaseParticle extends Particle {
    public BaseParticle(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public void resetTexture() {
    }
}
