package unnamed;

// Stand-in for the game engine's boat entity: lily pads, trackers and the boat renderer test for it; no movement.

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class Boat extends Entity {
    public Boat(World world) {
        super(world);
    }

    public Boat(World world, double x, double y, double z) {
        super(world);
        setPosition(x, y, z);
    }

    public int getTimeSinceHit() {
        return 0;
    }

    public float getDamageTaken() {
        return 0.0F;
    }

    public int getForwardDirection() {
        return 0;
    }
}
