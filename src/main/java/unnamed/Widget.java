/*
 * Declares, with no behaviour of its own, a component holding Chunk items by column and row that
 * nests child widgets, reports a name and count, and answers spawn and position lookups.
 */
package unnamed;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.util.List;

public interface Widget {
    boolean isEmpty();

    /**
     * Takes row before column, unlike containsCell, attachChild and placeItem.
     */
    Chunk getCellAt(int row, int column);

    boolean isVisible();

    boolean containsCell(int column, int row);

    void attachChild(Widget child, int column, int row);

    void placeItem(Chunk item, int column, int row);

    Chunk getItemAt(IntPos3 position);

    String getName();

    boolean handleEvent(boolean ascending, Biome2 step);

    int getCount();

    void clear();

    boolean moveItem(Widget source, Chunk item, int droppedItemId, int hashedSeed);

    List<BiomeGenBase.SpawnEntry> findMatches(EnumCreatureType creature, IntPos3 mutablePos);

    IntPos3 resolveValue(World seed, String name, IntPos3 offsetIn);
}
