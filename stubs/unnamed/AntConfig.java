package unnamed;
// Stand-in for the game engine's settings of the customisable terrain generator (called AntConfig by its caller), read from JSON: holds what the project's files call.

public class AntConfig {
    public boolean useCaves;
    public int fixedBiome;
    public boolean useTunnels;
    public boolean useMineshafts;
    public boolean useVillages;
    public boolean useStrongholds;
    public boolean useWitchHuts;
    public boolean useOceanMonuments;
    public boolean useLakes;
    public boolean useAlternateLakes;
    public boolean useAlternateOcean;
    public boolean usePlants;
    public int seaLevel;
    public int lakeChance;
    public int alternateLakeChance;
    public int plantCount;
    public float baseLevel;
    public float baseHeightOffset;
    public float baseHeightWeight;
    public float heightVariationOffset;
    public float heightVariationWeight;
    public float highNoiseDivisor;
    public float horizontalScale;
    public float verticalScale;
    public float verticalStretch;
    public float lowNoiseDivisorX;
    public float lowNoiseDivisorY;
    public float lowNoiseDivisorZ;
    public float selectorNoiseDivisor;
    public float surfaceNoiseExponent;
    public float surfaceNoiseScaleX;
    public float surfaceNoiseScaleZ;

    public int count17;
    public int count13;

    public static class AntBuilder {
        public static AntBuilder parseJson(String json) {
            return new AntBuilder();
        }

        public AntConfig build() {
            return new AntConfig();
        }
    }
}
