package optifine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.biome.BiomeGenBase;

/**
 * Parses the values of a properties file: its name and folder from its path, lists of numbers
 * and number ranges ("1 3 5-7"), lists of biome names. The context names the kind of file in
 * warnings.
 */
public class ConnectedParser {
    private String context = null;

    public ConnectedParser(String context) {
        this.context = context;
    }

    /** The file name without folder and extension: "a/b/creeper.properties" gives "creeper". */
    public String parseName(String path) {
        String name = path;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(0, dot);
        }
        return name;
    }

    /** The folder of the path: "a/b/creeper.properties" gives "a/b", a bare name gives "". */
    public String parseBasePath(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /** The numbers of a list such as "1 3 5-7" (gives 1 3 5 6 7); null for null or an error. */
    public int[] parseIntList(String text) {
        if (text == null) {
            return null;
        }
        List<Integer> list = new ArrayList<Integer>();
        for (String token : Config.tokenize(text, " ,")) {
            int dash = token.indexOf('-');
            if (dash > 0) {
                int min = Config.parseInt(token.substring(0, dash), -1);
                int max = Config.parseInt(token.substring(dash + 1), -1);
                if (min < 0 || max < 0 || min > max) {
                    this.warn("Invalid interval: " + token + ", when parsing: " + text);
                    return null;
                }
                for (int i = min; i <= max; ++i) {
                    list.add(i);
                }
            } else {
                int value = Config.parseInt(token, -1);
                if (value < 0) {
                    this.warn("Invalid number: " + token + ", when parsing: " + text);
                    return null;
                }
                list.add(value);
            }
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; ++i) {
            result[i] = list.get(i);
        }
        return result;
    }

    /** The biomes named in a space-separated list; null for null; unknown names are skipped. */
    public BiomeGenBase[] parseBiomes(String text) {
        if (text == null) {
            return null;
        }
        List<BiomeGenBase> list = new ArrayList<BiomeGenBase>();
        for (String name : Config.tokenize(text, " ")) {
            BiomeGenBase biome = this.findBiome(name);
            if (biome == null) {
                this.warn("Biome not found: " + name);
            } else {
                list.add(biome);
            }
        }
        return list.toArray(new BiomeGenBase[list.size()]);
    }

    private BiomeGenBase findBiome(String name) {
        String key = name.replace(" ", "").toLowerCase();
        for (BiomeGenBase biome : BiomeGenBase.getBiomes()) {
            if (biome != null && biome.name != null && biome.name.replace(" ", "").toLowerCase().equals(key)) {
                return biome;
            }
        }
        return null;
    }

    /**
     * The ranges of a list such as "0-63 100 200-" (an open end runs to the highest int); null for
     * null or an error.
     */
    public RangeListInt parseRangeListInt(String text) {
        if (text == null) {
            return null;
        }
        RangeListInt ranges = new RangeListInt();
        for (String token : Config.tokenize(text, " ,")) {
            RangeInt range = this.parseRangeInt(token);
            if (range == null) {
                this.warn("Invalid range: " + token + ", when parsing: " + text);
                return null;
            }
            ranges.addRange(range);
        }
        return ranges;
    }

    private RangeInt parseRangeInt(String token) {
        int dash = token.indexOf('-', 1);
        if (dash < 0) {
            int value = Config.parseInt(token, -1);
            return value < 0 ? null : new RangeInt(value, value);
        }
        int min = Config.parseInt(token.substring(0, dash), -1);
        String maxText = token.substring(dash + 1);
        int max = maxText.isEmpty() ? Integer.MAX_VALUE : Config.parseInt(maxText, -1);
        return min < 0 || max < 0 ? null : new RangeInt(min, max);
    }

    private void warn(String text) {
        Config.warn("" + this.context + ": " + text);
    }
}
