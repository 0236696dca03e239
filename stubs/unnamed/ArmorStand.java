package unnamed;

// Stand-in for the game engine's armor stand entity (placed by ItemBlueprint, with head and body poses): no behaviour.

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class ArmorStand extends EntityLivingBase {
    private Vector3 target = new Vector3(0.0, 0.0, 0.0);
    private Vector3 motion = new Vector3(0.0, 0.0, 0.0);

    public ArmorStand(World world, double x, double y, double z) {
        super(world);
    }

    public Vector3 getTarget() {
        return this.target;
    }

    public void setTarget(Vector3 target) {
        this.target = target;
    }

    public Vector3 getMotion() {
        return this.motion;
    }

    public void setMotion(Vector3 motion) {
        this.motion = motion;
    }
}
