package unnamed;

import net.minecraft.world.World;
import java.util.Random;

/**
 * Moves a burning mob during daytime to a random nearby spot that has no sky above it.
 */
public class MoveToRandomPosGoal extends AiTask {
    private Creature player;
    private World world;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speed;

    public MoveToRandomPosGoal(Creature mob, double speed) {
        this.player = mob;
        this.speed = speed;
        this.world = mob.world;
        this.setPriority(1);
    }

    @Override
    public boolean canUse() {
        // All three conditions must hold before a target is searched for, so the random rolls are
        // only spent when the goal could run.
        if (!this.world.isDaytime()) {
            return false;
        }
        if (!this.player.isBurning()) {
            return false;
        }
        if (!this.world.canSeeSky(new IntPos3(this.player.posX, this.player.getBoundingBox().minY, this.player.posZ))) {
            return false;
        }
        // A null result means ten tries failed, and the goal stays inactive this time.
        Vector3 vec3d = this.findTarget();
        if (vec3d == null) {
            return false;
        }
        this.targetX = vec3d.x;
        this.targetY = vec3d.y;
        this.targetZ = vec3d.z;
        return true;
    }

    // Tries ten random nearby positions and picks the first one without sky access and with a negative move cost.
    private Vector3 findTarget() {
        Random random = this.player.getRandom();
        IntPos3 blockPos = new IntPos3(this.player.posX, this.player.getBoundingBox().minY, this.player.posZ);
        for (int i = 0; i < 10; ++i) {
            // X and Z offsets range from -10 to 9 and Y from -3 to 2, because nextInt excludes its
            // bound.
            IntPos3 candidate = blockPos.offset(random.nextInt(20) - 10, random.nextInt(6) - 3, random.nextInt(20) - 10);
            // Written as a negated "< 0" so that a NaN cost is also skipped.
            if (this.world.canSeeSky(candidate) || !(this.player.getBlockPathWeight(candidate) < 0.0f)) continue;
            return new Vector3(candidate.getX(), candidate.getY(), candidate.getZ());
        }
        return null;
    }

    @Override
    public boolean canContinue() {
        return !this.player.getNavigator().isDone();
    }

    @Override
    public void start() {
        this.player.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
    }
}
