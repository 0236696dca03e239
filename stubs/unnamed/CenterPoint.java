package unnamed;
// Stand-in for the game engine's interface of a location in a world: its world and centre coordinates (Locatable2 extends it, WorldLocation implements it).

import net.minecraft.world.World;

public interface CenterPoint {
    World world();

    double centerX();

    double centerY();

    double centerZ();
}
