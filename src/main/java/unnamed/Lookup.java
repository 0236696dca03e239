package unnamed;

/**
 * Most queries take an IntPos3; isReady and getFormat take no arguments.
 */
public interface Lookup {
    Biome findEntry(IntPos3 packet);

    BlockEntity findState(IntPos3 packet);

    boolean hasKey(IntPos3 packet);

    boolean isReady();

    int getLevel(IntPos3 packet, int player);

    TextFormat getFormat();

    int indexOf(IntPos3 packet, Direction2 registry);

    IBlockState2 getPath(IntPos3 packet);
}
