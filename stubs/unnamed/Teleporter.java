package unnamed;
// Stand-in for the game engine's portal placer of a world (PlayerList moves entities between dimensions through it): places nothing.

import net.minecraft.entity.Entity;

public class Teleporter {
    public void placeEntity(Entity entity, float yaw) {
    }
}
