package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

import org.junit.jupiter.api.Test;

class ToolBlockSpeedTest {
    @Test
    void harvestsRockIronAndAnvilBlocksOnly() {
        final ToolBlockSpeed pickaxe = new ToolBlockSpeed(Item.ToolMaterial.WOOD);
        assertTrue(pickaxe.canHarvestBlock(new Block(Material.ROCK)));
        assertTrue(pickaxe.canHarvestBlock(new Block(Material.IRON)));
        assertTrue(pickaxe.canHarvestBlock(new Block(Material.ANVIL)));
        assertFalse(pickaxe.canHarvestBlock(new Block(Material.WOOD)));
    }
}
