package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;

class AbstractBiomeStructureTest {

    private final AbstractBiomeStructure tree = new AbstractBiomeStructure(false) {
        @Override
        public boolean generate(World world, Random random, IntPos3 pos) {
            return false;
        }
    };

    @Test
    void aTreeMayGrowIntoAirAndLeavesButNotIntoSolidBlocks() {
        assertTrue(tree.isBiomeAllowed(new Block(Material.AIR)));
        assertTrue(tree.isBiomeAllowed(new Block(Material.LEAVES)));
        assertFalse(tree.isBiomeAllowed(new Block(Material.ROCK)));
    }
}
