package unnamed;
// Stand-in for the game engine's zombie (a hostile walker, optionally a villager zombie): holds what the project's files call; no simulation.

import net.minecraft.world.World;

public class Zombie extends Creature {
    protected static final Modifier2 reinforcementChance = null;

    public Zombie(World world) {
        super(world);
    }

    public void setVillager(boolean villager) {
    }

    public boolean hasRaisedHead() {
        return false;
    }
}
