package unnamed;
// Stand-in for the game engine's interface of an entity made of several parts (SerpentEntity): its world, and the hit taken through one of its parts.

import net.minecraft.world.World;

public interface Drawable2 {
    World getWorld();

    boolean attackEntityFromPart(BodyPart part, TextStyle source, float damage);
}
