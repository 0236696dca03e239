package unnamed;
// Stand-in for the game engine's feature that NoiseChunkGenerator places after its lakes (called PlantGenerator by its caller): places nothing.

import java.util.Random;

import net.minecraft.world.World;

public class PlantGenerator extends Generator {
    @Override
    public boolean generate(World world, Random random, IntPos3 pos) {
        return false;
    }
}
