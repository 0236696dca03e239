package unnamed;
// Stand-in for the game engine's settings of the flat world type, read from the generator options: holds what the project's files call.

public class FlatGeneratorInfo {
    private int biome;
    private final java.util.List<FlatLayer> layers = new java.util.ArrayList<FlatLayer>();

    public static FlatGeneratorInfo getDefault() {
        return new FlatGeneratorInfo();
    }

    public java.util.List<FlatLayer> getLayers() {
        return this.layers;
    }

    public void updateLayers() {
    }

    public static FlatGeneratorInfo createFromString(String options) {
        return new FlatGeneratorInfo();
    }

    public int getBiome() {
        return biome;
    }
}
