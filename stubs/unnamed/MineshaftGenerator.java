package unnamed;
// Stand-in for the game engine's feature that scatters one given block (called MineshaftGenerator by its caller, TerrainChunkProvider): places nothing.

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.world.World;

public class MineshaftGenerator extends Generator {
    private final Block block;

    public MineshaftGenerator(Block block) {
        this.block = block;
    }

    @Override
    public boolean generate(World world, Random random, IntPos3 pos) {
        return false;
    }
}
