/*
 * Fixes the type this biome-type subclass reports to the RED mode.
 */
package unnamed;

public class ModelBlock extends BiomeType {

    @Override
    public Mode2 getType() {
        return Mode2.RED;
    }
}
