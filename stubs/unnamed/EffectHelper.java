package unnamed;

// Stand-in for the game engine's potion helper (the effects, name prefix and colour a potion's metadata stands for): no brewing rules.

import java.util.ArrayList;
import java.util.List;

public class EffectHelper {
    public static List<EffectInstance> getEffects(int meta, boolean ignoreLevels) {
        return new ArrayList<EffectInstance>();
    }

    public static String getPrefixKey(int meta) {
        return null;
    }

    public static int getColor(int meta, boolean ignoreLevels) {
        return 0;
    }

    // The potion metadata after brewing in an ingredient with the given effect string: unchanged here.
    public static int applyIngredient(int meta, String ingredientEffect) {
        return meta;
    }
}
