package unnamed;
// Stand-in for the game engine's hanging-vine generator that the jungle decorator runs at each patch; places nothing.

import java.util.Random;

import net.minecraft.world.World;

public class BulkPlacer extends Generator {
    @Override
    public boolean generate(World world, Random random, IntPos3 pos) {
        return false;
    }
}
