package unnamed;
// Stand-in for the game engine's minecart that carries a mob spawner (the callers' HopperEntity: RenderManager3's key for EquippedMobRenderer): holds what the project's files call; no simulation.

import net.minecraft.world.World;

public class HopperEntity extends EntityMinecart {
    public HopperEntity(World world) {
        super(world);
    }

    public SpawnerLogic getSpawnerLogic() {
        return null;
    }
}
