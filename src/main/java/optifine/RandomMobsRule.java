package optifine;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.biome.BiomeGenBase;
import unnamed.ResourceName;

/**
 * One rule of a random mob textures file: the skins it picks from (skin 1 is the mob's own
 * texture, skin N the base texture's name with N before ".png"), their weights, and the spawn
 * biomes and heights the rule is limited to.
 */
public class RandomMobsRule {
    private ResourceName baseResLoc = null;
    private int[] skins = null;
    private ResourceName[] resourceLocations = null;
    private int[] weights = null;
    private BiomeGenBase[] biomes = null;
    private RangeListInt heights = null;
    private int[] sumWeights = null;
    private int sumAllWeights = 1;

    public RandomMobsRule(ResourceName baseResLoc, int[] skins, int[] weights, BiomeGenBase[] biomes, RangeListInt heights) {
        this.baseResLoc = baseResLoc;
        this.skins = skins;
        this.weights = weights;
        this.biomes = biomes;
        this.heights = heights;
    }

    /** Checks the skins and weights and builds the texture names; false (with a warning) on error. */
    public boolean isValid(String path) {
        if (this.skins == null || this.skins.length == 0) {
            Config.warn("Invalid skins for rule in: " + path);
            return false;
        }
        String base = this.baseResLoc.getPath();
        if (!base.endsWith(".png")) {
            Config.warn("Invalid base texture: " + base + ", in: " + path);
            return false;
        }
        String prefix = base.substring(0, base.length() - ".png".length());
        this.resourceLocations = new ResourceName[this.skins.length];
        for (int i = 0; i < this.skins.length; ++i) {
            int skin = this.skins[i];
            if (skin <= 1) {
                this.resourceLocations[i] = this.baseResLoc;
            } else {
                ResourceName location = new ResourceName(this.baseResLoc.getNamespace(), prefix + skin + ".png");
                if (!Config.hasResource(location)) {
                    Config.warn("Texture not found: " + location.getPath());
                    return false;
                }
                this.resourceLocations[i] = location;
            }
        }
        if (this.weights != null) {
            if (this.weights.length != this.skins.length) {
                Config.warn("Weights count does not match skins count, in: " + path);
                return false;
            }
            this.sumWeights = new int[this.weights.length];
            int sum = 0;
            for (int i = 0; i < this.weights.length; ++i) {
                if (this.weights[i] < 0) {
                    Config.warn("Invalid weight: " + this.weights[i] + ", in: " + path);
                    return false;
                }
                sum += this.weights[i];
                this.sumWeights[i] = sum;
            }
            if (sum <= 0) {
                Config.warn("Invalid sum of all weights: " + sum + ", in: " + path);
                return false;
            }
            this.sumAllWeights = sum;
        }
        return true;
    }

    /** True when the mob spawned in one of the rule's biomes and heights (a rule without them matches all). */
    public boolean matches(EntityLiving entity) {
        if (this.biomes != null) {
            boolean found = false;
            for (BiomeGenBase biome : this.biomes) {
                if (biome == entity.spawnBiome) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return this.heights == null || entity.spawnPosition == null || this.heights.isInRange(entity.spawnPosition.getY());
    }

    /** The texture for the mob's random id: a skin chosen by weight, or in turn without weights. */
    public ResourceName getTextureLocation(ResourceName defaultLocation, int randomId) {
        if (this.resourceLocations == null) {
            return defaultLocation;
        }
        int index = 0;
        if (this.sumWeights == null) {
            index = randomId % this.resourceLocations.length;
        } else {
            int value = randomId % this.sumAllWeights;
            while (index < this.sumWeights.length - 1 && value >= this.sumWeights[index]) {
                ++index;
            }
        }
        return this.resourceLocations[index];
    }
}
