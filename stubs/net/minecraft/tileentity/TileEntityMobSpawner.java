package net.minecraft.tileentity;
// Stand-in for the game engine's mob spawner block entity: holds what the project's files call.

import unnamed.BlockEntity;
import unnamed.SpawnerLogic;

public class TileEntityMobSpawner extends BlockEntity {
    public SpawnerLogic getSpawnerLogic() {
        return null;
    }
}
