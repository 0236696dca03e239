/*
 * Declares queries keyed by IntPos3 positions that return a biome, block entity, state, per-player
 * level or facing index, plus a readiness flag and a shared TextFormat.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.util.EnumFacing;

public interface Lookup {
    BiomeGenBase findEntry(IntPos3 packet);

    BlockEntity findState(IntPos3 packet);

    boolean hasKey(IntPos3 packet);

    boolean isReady();

    int getLevel(IntPos3 packet, int player);

    TextFormat getFormat();

    int indexOf(IntPos3 packet, EnumFacing registry);

    IBlockState2 getPath(IntPos3 packet);
}
