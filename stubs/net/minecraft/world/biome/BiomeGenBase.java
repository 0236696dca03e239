package net.minecraft.world.biome;
// Stand-in for the game engine's biome base class: holds what the project's files call; generates nothing.

import unnamed.BiomeType;
import unnamed.EnumCreatureType;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.World;
import unnamed.AbstractBiomeStructure;
import unnamed.BlockStorage2;
import unnamed.Decorator;
import unnamed.Generator;
import unnamed.IBlockState2;
import unnamed.IntPos3;
import unnamed.LootContext;
import unnamed.NoiseGenerator;
import unnamed.ScatterPlacer;

public class BiomeGenBase {
    private static final BiomeGenBase[] BIOMES = new BiomeGenBase[0];

    protected static NoiseGenerator biomeNoise;
    protected static Dimension lowHeight;
    protected static AbstractBiomeStructure defaultTreeFeature;
    protected static AbstractBiomeStructure bigTreeGenerator;
    protected static AbstractBiomeStructure defaultSurfaceBuilder;
    protected static AbstractBiomeStructure iceSurfaceBuilder;
    protected static ScatterPlacer doublePlantGenerator = new ScatterPlacer();

    // The biomes a player must visit for the explore-all-biomes achievement.
    public static final java.util.Set<BiomeGenBase> explorationBiomes = new java.util.HashSet<BiomeGenBase>();
    public static BiomeGenBase DEFAULT;
    public static BiomeGenBase PLAINS;
    public static BiomeGenBase OCEAN;
    public static BiomeGenBase DEEP_OCEAN;
    public static BiomeGenBase FROZEN_OCEAN;
    public static BiomeGenBase RIVER;
    public static BiomeGenBase FROZEN_RIVER;
    public static BiomeGenBase BIOME_1;
    public static BiomeGenBase BIOME_2;
    public static BiomeGenBase BIOME_3;
    public static BiomeGenBase BIOME_4;
    public static BiomeGenBase BIOME_5;
    public static BiomeGenBase BIOME_6;
    public static BiomeGenBase BIOME_7;
    public static BiomeGenBase BLOCK_PIECE_BIOME;
    public static BiomeGenBase BLOCK_PIECE_BIOME_VARIANT;
    public static BiomeGenBase COOL_BIOME;
    public static BiomeGenBase COOL_SPECIAL;
    public static BiomeGenBase COOL_SPECIAL_RARE;
    public static BiomeGenBase COOL_VARIANT;
    public static BiomeGenBase CORRIDOR_BIOME;
    public static BiomeGenBase DRY_BIOME;
    public static BiomeGenBase DRY_SPECIAL;
    public static BiomeGenBase FALLBACK_BIOME;
    public static BiomeGenBase FLAG_SETTINGS_BIOME;
    public static BiomeGenBase FLAG_SETTINGS_BIOME_VARIANT;
    public static BiomeGenBase HELL;
    public static BiomeGenBase SKY;
    public static BiomeGenBase ICE_PLAINS;
    public static BiomeGenBase MUSHROOM_ISLAND;
    public static BiomeGenBase MUSHROOM_ISLAND_SHORE;
    public static BiomeGenBase RARE_BIOME;
    public static BiomeGenBase RARE_VARIANT;
    public static BiomeGenBase SHARED_BIOME;
    public static BiomeGenBase VARIANT_SOURCE;
    public static BiomeGenBase WARM_BIOME;
    public static BiomeGenBase WARM_DRY_BIOME;
    public static BiomeGenBase WARM_DRY_VARIANT;
    public static BiomeGenBase WARM_EXTRA;
    public static BiomeGenBase WARM_SPECIAL;
    public static BiomeGenBase WARM_VARIANT;
    public static BiomeGenBase birchForest;
    public static BiomeGenBase birchForestHills;
    public static BiomeGenBase coldTaigaHills;
    public static BiomeGenBase desertHills;
    public static BiomeGenBase forestHills;
    public static BiomeGenBase iceMountains;
    public static BiomeGenBase jungleHills;
    public static BiomeGenBase megaTaigaHills;
    public static BiomeGenBase roofedForest;
    public static BiomeGenBase savanna;
    public static BiomeGenBase savannaPlateau;
    public static BiomeGenBase taigaHills;
    public static BiomeGenBase forest;
    public static BiomeGenBase lakelessBiome;
    public static BiomeGenBase plains;
    public static BiomeGenBase primaryMazeBiome;
    public static BiomeGenBase secondLakelessBiome;
    public static BiomeGenBase secondaryMazeBiome;
    public static BiomeGenBase tertiaryMazeBiome;
    public static BiomeGenBase ALT_BORDER;
    public static BiomeGenBase BORDER;
    public static BiomeGenBase COLD_TAIGA;
    public static BiomeGenBase CORE;
    public static BiomeGenBase CORE_BORDER;
    public static BiomeGenBase DEEP_OPEN;
    public static BiomeGenBase DESERT;
    public static BiomeGenBase EXTREME_HILLS;
    public static BiomeGenBase EXTREME_HILLS_EDGE;
    public static BiomeGenBase EXTREME_HILLS_PLUS;
    public static BiomeGenBase FLOWING;
    public static BiomeGenBase GROVE;
    public static BiomeGenBase GROVE_EDGE;
    public static BiomeGenBase JUNGLE;
    public static BiomeGenBase JUNGLE_EDGE;
    public static BiomeGenBase KIND_FIRST;
    public static BiomeGenBase KIND_SECOND;
    public static BiomeGenBase KIND_THIRD;
    public static BiomeGenBase LINKED_FIRST;
    public static BiomeGenBase LINKED_SECOND;
    public static BiomeGenBase MEGA_TAIGA;
    public static BiomeGenBase MESA;
    public static BiomeGenBase MESA_PLATEAU;
    public static BiomeGenBase MESA_PLATEAU_F;
    public static BiomeGenBase OPEN;
    public static BiomeGenBase RAISED;
    public static BiomeGenBase RAISED_BORDER;
    public static BiomeGenBase RAISED_EDGE;
    public static BiomeGenBase RAISED_PEAK;
    public static BiomeGenBase SWAMPLAND;
    public static BiomeGenBase TAIGA;
    public static BiomeGenBase TIMBER;
    public static BiomeGenBase TIMBER_HILLS;
    public static BiomeGenBase WALLED;
    public static BiomeGenBase WALLED_BORDER;
    public static BiomeGenBase WALLED_PEAK;
    public static BiomeGenBase WATER_BORDER;
    public static BiomeGenBase WETLAND;

    public final int id;
    public String name;
    public String nameKey;
    public IBlockState2 topBlock;
    public IBlockState2 fillerBlock;
    public float temperature;
    public float humidity;
    public float rainfall;
    public float baseHeight;
    public float heightVariation;
    public float minHeight;
    public float maxHeight;
    public int treeDensity;
    public int grassDensity;
    public int flowerDensity;
    public int color;
    public int secondaryColor;
    public int tintColor;
    public Decorator decorator = new Decorator();
    public List<SpawnEntry> spawnableCreatureList = new ArrayList<SpawnEntry>();
    public List<SpawnEntry> spawnableMonsterList = new ArrayList<SpawnEntry>();
    public List<SpawnEntry> spawnableWaterCreatureList = new ArrayList<SpawnEntry>();
    public List<SpawnEntry> spawnableCaveCreatureList = new ArrayList<SpawnEntry>();

    public BiomeGenBase(int id) {
        this.id = id;
    }

    public static BiomeGenBase fromId(int id) {
        return null;
    }

    public boolean isEqualTo(BiomeGenBase other) {
        return this == other;
    }

    public boolean hasAltBorder() {
        return false;
    }

    public boolean canSpawnLightningBolt() {
        return false;
    }

    public float getTemperature(IntPos3 pos) {
        return temperature;
    }

    public static BiomeGenBase fromIdOrDefault(int id, BiomeGenBase fallback) {
        return fallback;
    }

    public static BiomeGenBase[] getBiomes() {
        return BIOMES;
    }

    public void setNameKey(String key, boolean translate) {
        this.nameKey = key;
    }

    public BiomeGenBase setHeight(Dimension dimension) {
        return this;
    }

    public BiomeGenBase setColor(int color) {
        return this;
    }

    public BiomeGenBase setColor(int color, boolean shaded) {
        return this;
    }

    public BiomeGenBase setBiomeName(String name) {
        this.name = name;
        return this;
    }

    public BiomeGenBase setSecondaryColor(int color) {
        this.secondaryColor = color;
        return this;
    }

    public BiomeGenBase setEnableSnow() {
        return this;
    }

    public BiomeGenBase setTemperatureRainfall(float temperature, float rainfall) {
        return this;
    }

    public BiomeCategory getCategory() {
        return null;
    }

    public void decorate(World world, Random random, IntPos3 pos) {
        this.decorator.generateFeatures(world, random, this, pos);
    }

    public void buildSurface(World world, Random random, BlockStorage2 blocks, int x, int z, double noise) {
    }

    public final void generateBiomeTerrain(World world, Random random, BlockStorage2 blocks, int x, int z, double noise) {
    }

    public AbstractBiomeStructure getRandomTreeFeature(Random random) {
        return null;
    }

    public Generator pickSurfaceFeature(Random random) {
        return null;
    }

    protected BiomeGenBase createMutation(int id) {
        return null;
    }

    public List<SpawnEntry> getSpawnableList(EnumCreatureType type) {
        return new ArrayList<SpawnEntry>();
    }

    public float getSpawnChance() {
        return 0.0F;
    }

    public int getHeight() {
        return 0;
    }

    public float getDepth() {
        return baseHeight;
    }

    public boolean isSameBiome(BiomeGenBase other) {
        return other == this;
    }

    public int getGrassColorAt(IntPos3 pos) {
        return 0;
    }

    public int getFoliageColor(IntPos3 pos) {
        return 0;
    }

    public int getWaterColorAt(IntPos3 pos) {
        return 0;
    }

    public int getSkyColor(float temperature) {
        return 0;
    }

    public Class<? extends BiomeGenBase> getBiomeClass() {
        return getClass();
    }

    public enum BiomeCategory {
        OCEAN, MEDIUM
    }

    public static class Dimension {
        public final float baseHeight;
        public final float heightVariation;

        public Dimension(float baseHeight, float heightVariation) {
            this.baseHeight = baseHeight;
            this.heightVariation = heightVariation;
        }
    }

    public static class SpawnEntry extends LootContext.ItemBase {
        public final Class<?> entityClass;
        public final int minGroupSize;
        public final int maxGroupSize;

        public SpawnEntry(Class<?> entityClass, int weight, int minGroupSize, int maxGroupSize) {
            super(weight);
            this.entityClass = entityClass;
            this.minGroupSize = minGroupSize;
            this.maxGroupSize = maxGroupSize;
        }
    }

    public BiomeType.Mode pickRandomFlower(Random random, IntPos3 pos) {
        return null;
    }
}
