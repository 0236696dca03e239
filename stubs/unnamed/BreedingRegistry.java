package unnamed;
// Stand-in for the game engine's crafting recipe list that the recipe-adding classes fill: keeps no recipe.

public class BreedingRegistry {
    public void addRecipe(ItemStack2 result, Object... ingredients) {
    }

    public void addShapedRecipe(ItemStack2 result, Object... ingredients) {
    }
}
