package unnamed;
// Stand-in for the game engine's player hunger (food level, saturation): holds what the project's files call; no simulation.

public class FoodStats {
    private int foodLevel;
    private float saturationLevel;

    public int getFoodLevel() {
        return foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }
}
