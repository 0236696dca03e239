package unnamed;
// Stand-in for the game engine's particle factory interface (makes a particle of one type at a place with a speed); the project's particle classes implement it.

import net.minecraft.world.World;

public interface EntityFactory {
    Particle create(int particleId, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... parameters);
}
