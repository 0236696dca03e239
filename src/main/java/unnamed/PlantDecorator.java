/*
 * Configures a biome that suppresses trees, flowers and grass, allows one mushroom and one big
 * mushroom per chunk, uses the default ground block as its top layer and keeps a single creature
 * spawn entry.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;

public class PlantDecorator extends BiomeGenBase
{
    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants() {
        (PlantDecorator.constants = new int[4])[0] = -100;
        PlantDecorator.constants[1] = (0 ^ 1);
        PlantDecorator.constants[2] = (0 ^ 1) << (1 << 1 ^ 1);
        PlantDecorator.constants[3] = 1 << (0 ^ 1) << (0 ^ 1);
    }

    public PlantDecorator(final int id) {
        super(id);
        this.decorator.treesPerChunk = PlantDecorator.constants[0];
        this.decorator.flowersPerChunk = PlantDecorator.constants[0];
        this.decorator.grassPerChunk = PlantDecorator.constants[0];
        this.decorator.mushroomsPerChunk = PlantDecorator.constants[1];
        this.decorator.bigMushroomsPerChunk = PlantDecorator.constants[1];
        this.topBlock = Blocks.groundBlock.getDefaultState();
        // All three spawn lists are emptied before the single ItemSpawnerEntity entry (arguments
        // 8, 4, 8) is added.
        this.spawnableMonsterList.clear();
        this.spawnableCreatureList.clear();
        this.spawnableWaterCreatureList.clear();
        this.spawnableCreatureList.add(new SpawnEntry(ItemSpawnerEntity.class, PlantDecorator.constants[2], PlantDecorator.constants[3], PlantDecorator.constants[2]));
    }
}
