package unnamed;
// Stand-in for the game engine's interface of entities that have an owner (tamed animals): holds what the project's files call.

import net.minecraft.entity.Entity;

public interface NamedEntity {
    String getOwnerId();

    Entity getOwner();
}
