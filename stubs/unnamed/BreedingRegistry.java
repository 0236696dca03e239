package unnamed;
// Stand-in for the game engine's crafting recipe registry: recipes are added and looked up; it holds no recipes and finds none.

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.World;

public class BreedingRegistry {
    private static final BreedingRegistry INSTANCE = new BreedingRegistry();
    private final List<Recipe> recipes = new ArrayList<Recipe>();

    public static BreedingRegistry getInstance() {
        return INSTANCE;
    }

    public void addRecipe(Recipe recipe) {
        this.recipes.add(recipe);
    }

    public void addRecipe(ItemStack2 result, Object... ingredients) {
    }

    public void addShapedRecipe(ItemStack2 result, Object... pattern) {
    }

    public List<Recipe> getRecipes() {
        return this.recipes;
    }

    public ItemStack2 findMatchingRecipe(SimpleInventory grid, World world) {
        return null;
    }

    public ItemStack2[] findRecipeResults(SimpleInventory grid, World world) {
        return null;
    }
}
