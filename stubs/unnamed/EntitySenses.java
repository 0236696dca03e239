package unnamed;
// Stand-in for the game engine's mob sight cache (which entities a mob can see): holds what the project's files call.

import net.minecraft.entity.Entity;

public class EntitySenses {
    public boolean canSee(Entity entity) {
        return false;
    }
}
