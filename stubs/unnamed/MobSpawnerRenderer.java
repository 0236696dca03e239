package unnamed;
// Stand-in for the game engine's mob spawner renderer (draws the spinning mob of a spawner; EquippedMobRenderer calls it for the spawner minecart): draws nothing.

public class MobSpawnerRenderer {
    public static void renderMob(SpawnerLogic logic, double x, double y, double z, float partialTicks) {
    }
}
