package unnamed;
// Stand-in for the game engine's zombie (a hostile walker, optionally a villager zombie): holds what the project's files call; no simulation.

import net.minecraft.world.World;

public class Zombie extends Creature {
    public Zombie(World world) {
        super(world);
    }

    public void setVillager(boolean villager) {
    }

    public boolean hasRaisedHead() {
        return false;
    }
}
