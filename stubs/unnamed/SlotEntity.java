package unnamed;
// Stand-in for the game engine's posable stand entity (the callers' SlotEntity: LivingRenderer, FlyingCreatureModel, the trackers): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class SlotEntity extends EntityLivingBase {
    public SlotEntity(World world) {
        super(world);
    }

    public SlotEntity(World world, double x, double y, double z) {
        this(world);
        setPosition(x, y, z);
    }

    /** Whether the stand shows its arms. */
    public boolean isPowered() {
        return false;
    }

    /** Whether the stand has no base plate. */
    public boolean isDoubleJump() {
        return false;
    }

    /** The body pose (degrees about x, y, z). */
    public FloatVec3 getMotion() {
        return null;
    }

    public FloatVec3 getScale() {
        return null;
    }

    public FloatVec3 getGravity() {
        return null;
    }
}
