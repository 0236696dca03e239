package unnamed;
// Stand-in for the game engine's tameable animal (an owner, sitting): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class AbstractEntity extends AgeableMob {
    protected SneakTask sitGoal = new SneakTask(this);

    public AbstractEntity(World world) {
        super(world);
    }

    public SneakTask getSitGoal() {
        return sitGoal;
    }

    public boolean isTamed() {
        return false;
    }

    public boolean isSitting() {
        return false;
    }

    public void setSitting(boolean sitting) {
    }

    public boolean isCompatible(EntityLivingBase target, EntityLivingBase owner) {
        return false;
    }

    public EntityLivingBase getOwner() {
        return null;
    }
}
