package unnamed;
// Stand-in for the game engine's creature with an age (young and grown): holds what the project's files call; no simulation.

import net.minecraft.world.World;

public class AgeableMob extends Creature {
    public AgeableMob(World world) {
        super(world);
    }

    public int getGrowingAge() {
        return 0;
    }

    public void setGrowingAge(int age) {
    }

    public void addAge(int amount, boolean forced) {
    }

    public AgeableMob createChild(AgeableMob partner) {
        return null;
    }
}
