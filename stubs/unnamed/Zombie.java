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

    /** Whether the zombie is a villager zombie (drawn with the villager-headed model). */
    public boolean usesAlternateModel() {
        return false;
    }

    /** Whether the zombie is being cured (it shakes). */
    public boolean isConverting() {
        return false;
    }
}
