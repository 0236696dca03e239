package unnamed;

import java.util.List;

public interface Widget {
    boolean isEmpty();

    Chunk2 getCellAt(int row, int column);

    boolean isVisible();

    /**
     * Takes column then row, unlike getCellAt, which takes row then column.
     */
    boolean containsCell(int column, int row);

    void attachChild(Widget child, int column, int row);

    void placeItem(Chunk2 item, int column, int row);

    Chunk2 getItemAt(IntPos3 position);

    String getName();

    boolean handleEvent(boolean ascending, Biome2 step);

    int getCount();

    void clear();

    boolean moveItem(Widget source, Chunk2 item, int droppedItemId, int hashedSeed);

    List<Biome.SpawnEntry> findMatches(EnumCreatureType creature, IntPos3 mutablePos);

    IntPos3 resolveValue(World2 seed, String name, IntPos3 offsetIn);
}
