package unnamed;
// Stand-in for the game engine's settings of the flat world type, read from the generator options: holds what the project's files call.

public class FlatGeneratorInfo {
    private int biome;

    public static FlatGeneratorInfo createFromString(String options) {
        return new FlatGeneratorInfo();
    }

    public int getBiome() {
        return biome;
    }
}
