/*
 * Builds a biome whose only spawn entries are three monster-list entries: the constructor clears
 * every inherited spawn list, then adds HostileMob, TamedCreature and PassiveMob2 using values
 * from a table that the static initializer fills once.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;

public class EntityTypeHolder extends BiomeGenBase {

    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = 50;
        constants[1] = 2 << 1;
        constants[2] = 100;
        constants[3] = 2 - 1;
    }

    public EntityTypeHolder(final int id) {
        super(id);
        this.spawnableMonsterList.clear();
        this.spawnableCreatureList.clear();
        this.spawnableWaterCreatureList.clear();
        this.spawnableCaveCreatureList.clear();
        // The three entries get 50, 100 and 1 as their first value, and all use 4 for both of the
        // remaining values.
        this.spawnableMonsterList.add(new SpawnEntry(HostileMob.class, constants[0], constants[1], constants[1]));
        this.spawnableMonsterList.add(new SpawnEntry(TamedCreature.class, constants[2], constants[1], constants[1]));
        this.spawnableMonsterList.add(new SpawnEntry(PassiveMob2.class, constants[3], constants[1], constants[1]));
    }
}
