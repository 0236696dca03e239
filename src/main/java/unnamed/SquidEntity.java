/*
 * Implements a water mob whose swim cycle is driven by squidRotation, a phase that advances each
 * tick by randomMotionSpeed and wraps at 2π. In water, the phase shapes tentacleAngle and the
 * swimming and yaw speeds. On the server, the vector that RandomSwimGoal stores through
 * setMovement is scaled into motion. Out of water, the squid falls and tilts head-down. The server
 * signals each wrap with an entity state byte, which handleStatusUpdate uses to reset the phase.
 * The squid drops black dye, has no sounds, and spawns only between y 45 and sea level.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.world.World;

public class SquidEntity extends AquaticEntity
{
    /**
     * Swim phase in radians, kept within [0, 2π] by onUpdate.
     */
    public float squidRotation;
    public float prevTentacleAngle;
    /**
     * Multiplier on the stored movement vector; set to 1 late in a stroke and multiplied by 0.9
     * each tick during the second half of the cycle.
     */
    private float swimmingSpeed;
    private float yawSpeed;
    public float prevSquidRotation;
    public float tentacleAngle;
    private float randomMotionVecZ;
    private float randomMotionVecX;
    public float prevSquidPitch;
    public float prevSquidYaw;
    public float squidPitch;
    private static int[] constants;
    public float squidYaw;
    /**
     * Phase step per tick, 0.2/(r+1) with r in [0,1), so between 0.1 and 0.2 radians.
     */
    private float randomMotionSpeed;
    private float randomMotionVecY;

    static {
        initConstants();
    }
    
    public SquidEntity(final World world) {
        super(world);
        this.setSize(0.95f, 0.95f);
        // Seeds the random generator from the entity id, so a given id always produces the same
        // first phase step.
        this.rand.setSeed(SquidEntity.constants[0] + this.getEntityId());
        this.randomMotionSpeed = 1.0f / (this.rand.nextFloat() + 1.0f) * 0.2f;
        this.tasks.addTask(SquidEntity.constants[1], new RandomSwimGoal(this));
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = " ".length();
        constants[1] = ((0x6a ^ 0x5f) << (" ".length() << " ".length()) ^ 9 + 136 - 68 + 122)
                << (" ".length() << " ".length())
                & (((0x77 ^ 0x6e) << " ".length() ^ (0x18 ^ 0x39)) << (" ".length() << " ".length()) ^ -" ".length());
        constants[2] = "   ".length();
        constants[3] = ((0x8b ^ 0x80) << " ".length() ^ (0xa9 ^ 0xba)) << " ".length();
        constants[4] = 0x30 ^ 0x23;
    }
    
    @Override
    protected boolean canTriggerWalking() {
        return SquidEntity.constants[1] != 0;
    }
    
    @Override
    protected Item getDropItem() {
        return null;
    }
    
    @Override
    protected void dropLoot(final boolean recentlyHit, final int lootingLevel) {
        // The count is nextInt(constants[2] + lootingLevel) + constants[0], so a higher looting
        // level raises the upper bound; each loop drops one black dye.
        for (int count = this.rand.nextInt(SquidEntity.constants[2] + lootingLevel) + SquidEntity.constants[0], i = SquidEntity.constants[1]; isLessThan(i, count); ++i) {
            this.dropItem(new ItemStack2(Items.dye, SquidEntity.constants[0], DyeColor.BLACK.getMetadata()), 0.0f);
        }
    }
    
    @Override
    public float getEyeHeight() {
        // The eye sits at half the height, which is 0.475 for the 0.95 size.
        return this.height * 0.5f;
    }
    
    @Override
    public boolean isInWater() {
        // The -0.6 Y amount changes the box height that is tested against water; the other axes
        // stay the same.
        return this.world.handleMaterialAcceleration(this.getBoundingBox().expand(0.0, -0.6000000238418579, 0.0), Material.WATER, this);
    }
    
    @Override
    public boolean canSpawnHere() {
        // Requires 45 < posY < sea level, both strict, plus the parent's checks; with sea level
        // 63, y 50 passes and y 63 fails.
        return isPositive(compareDoubles(this.posY, 45.0)) && isNegative(compareDoublesSigned(this.posY, this.world.getSeaLevel())) && isNonZero(super.canSpawnHere() ? 1 : 0);
    }
    
    private static int compareDoubles(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    @Override
    protected String getAmbientSound() {
        return null;
    }

    @Override
    protected String getHurtSound() {
        return null;
    }
    
    @Override
    protected float getSoundVolume() {
        return 0.4f;
    }
    
    public boolean hasMovementVector() {
        // True unless all three components are exactly zero; a NaN component compares as nonzero
        // here, so it still counts as a vector.
        return !(isZero(compareFloats(this.randomMotionVecX, 0.0f)) && isZero(compareFloats(this.randomMotionVecY, 0.0f)) && !isNonZero(compareFloats(this.randomMotionVecZ, 0.0f)));
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static int compareDoublesDescending(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    @Override
    protected String getDeathSound() {
        return null;
    }
    
    private static int compareFloats(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    private static int compareFloatsSigned(final float n, final float n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    @Override
    public void travel(final float strafe, final float forward) {
        // Ignores strafe and forward input and moves only by the motion that onUpdate sets.
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
    }
    
    private static int compareDoublesSigned(final double n, final double n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    @Override
    public void onUpdate() {
        super.onUpdate();
        this.prevSquidPitch = this.squidPitch;
        this.prevSquidYaw = this.squidYaw;
        this.prevSquidRotation = this.squidRotation;
        this.prevTentacleAngle = this.tentacleAngle;
        this.squidRotation += this.randomMotionSpeed;
        // Once the phase passes 2π, clients clamp it to 2π and wait for the state byte, while the
        // server subtracts 2π, so 6.35 becomes about 0.067.
        if (isPositive(compareDoublesDescending(this.squidRotation, 6.283185307179586))) {
            if (isNonZero(this.world.isRemote ? 1 : 0)) {
                this.squidRotation = 6.2831855f;
                if (-"  ".length() > 0) {
                    return;
                }
            }
            else {
                this.squidRotation = (float) (this.squidRotation - 6.283185307179586);
                // On a 1-in-constants[3] chance per wrap, a new phase step is drawn.
                if (isZero(this.rand.nextInt(SquidEntity.constants[3]))) {
                    this.randomMotionSpeed = 1.0f / (this.rand.nextFloat() + 1.0f) * 0.2f;
                }
                // Tells clients that a wrap happened; handleStatusUpdate then resets their phase
                // to 0.
                this.world.setEntityState(this, (byte)SquidEntity.constants[4]);
            }
        }
        if (isNonZero(this.inWater ? 1 : 0)) {
            if (isNegative(compareFloatsSigned(this.squidRotation, 3.1415927f))) {
                // The phase runs from 0 to 1 over the first half of the cycle; sin(phase²π)·π/4
                // rises to π/4 near phase 0.707 and returns to 0 at phase 1.
                final float phase = this.squidRotation / 3.1415927f;
                this.tentacleAngle = FastMath.sin(phase * phase * 3.1415927f) * 3.1415927f * 0.25f;
                // Past phase 0.75 both speeds snap to 1 for a stroke; before that, yawSpeed decays
                // by 0.8 each tick.
                if (isPositive(compareDoublesDescending(phase, 0.75))) {
                    this.swimmingSpeed = 1.0f;
                    this.yawSpeed = 1.0f;
                    if ("   ".length() <= 0) {
                        return;
                    }
                }
                else {
                    this.yawSpeed *= 0.8f;
                }
                if (" ".length() << " ".length() >= " ".length() << (" ".length() << " ".length())) {
                    return;
                }
            }
            else {
                // In the second half of the cycle the tentacles rest and both speeds decay slowly.
                this.tentacleAngle = 0.0f;
                this.swimmingSpeed *= 0.9f;
                this.yawSpeed *= 0.99f;
            }
            // Only the server writes motion from the stored vector; clients leave motion unchanged
            // here.
            if (isZero(this.world.isRemote ? 1 : 0)) {
                this.motionX = this.randomMotionVecX * this.swimmingSpeed;
                this.motionY = this.randomMotionVecY * this.swimmingSpeed;
                this.motionZ = this.randomMotionVecZ * this.swimmingSpeed;
            }
            final float horizontalSpeed = FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            // Body yaw moves 10% of the way each tick toward the heading of horizontal motion,
            // converted from radians to degrees.
            this.bodyYaw += (-(float)FastMath.atan2(this.motionX, this.motionZ) * 180.0f / 3.1415927f - this.bodyYaw) * 0.1f;
            this.rotationYaw = this.bodyYaw;
            // squidYaw grows by 1.5π·yawSpeed each tick and is never wrapped.
            this.squidYaw += 3.141592653589793 * this.yawSpeed * 1.5;
            // Pitch moves 10% of the way each tick toward the angle between horizontal speed and
            // vertical motion.
            this.squidPitch += (-(float)FastMath.atan2(horizontalSpeed, this.motionY) * 180.0f / 3.1415927f - this.squidPitch) * 0.1f;
            if (-(" ".length() << (" ".length() << (" ".length() << " ".length()))
                    ^ (0x5b ^ 0x5e) << (" ".length() << " ".length())) > 0) {
                return;
            }
        }
        else {
            // Out of water, the tentacles flap with |sin(phase)|·π/4.
            this.tentacleAngle = FastMath.absFloat(FastMath.sin(this.squidRotation)) * 3.1415927f * 0.25f;
            if (isZero(this.world.isRemote ? 1 : 0)) {
                this.motionX = 0.0;
                // Gravity is applied, then drag, so from rest motionY becomes -0.0784 after one
                // tick.
                this.motionY -= 0.08;
                this.motionY *= 0.9800000190734863;
                this.motionZ = 0.0;
            }
            // Pitch moves 2% of the way each tick toward -90 degrees.
            this.squidPitch = (float) (this.squidPitch + (-90.0f - this.squidPitch) * 0.02);
        }
    }
    
    @Override
    public void handleStatusUpdate(final byte status) {
        // The byte sent from onUpdate resets the phase to 0; any other status is passed to the
        // parent.
        if (isEqual(status, SquidEntity.constants[4])) {
            this.squidRotation = 0.0f;
            if (-("   ".length() << (0x76 ^ 0x73) ^ (0x36 ^ 0x17) << (" ".length() << " ".length())) > 0) {
                return;
            }
        }
        else {
            super.handleStatusUpdate(status);
        }
    }
    
    /**
     * Stores the per-tick direction that onUpdate scales by swimmingSpeed; all zeros makes
     * hasMovementVector false.
     */
    public void setMovement(final float randomMotionVecX, final float randomMotionVecY, final float randomMotionVecZ) {
        this.randomMotionVecX = randomMotionVecX;
        this.randomMotionVecY = randomMotionVecY;
        this.randomMotionVecZ = randomMotionVecZ;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getEntityAttribute(Attributes2.speedLimit).setScale(10.0);
    }
    
    /**
     * Supplies setMovement with directions; canUse returns constants[0] != 0, so the goal runs
     * whenever that value is nonzero.
     */
    static class RandomSwimGoal extends AiTask
    {
        private static int[] constants;
        private SquidEntity squid;
        static {
            initConstants();
        }
        
        private static void initConstants() {
            (RandomSwimGoal.constants = new int[3])[0] = " ".length();
            RandomSwimGoal.constants[1] = (0xdd ^ 0xc4) << (" ".length() << " ".length());
            RandomSwimGoal.constants[2] = (0x45 ^ 0x5c) << " ".length();
        }
        
        public RandomSwimGoal(final SquidEntity squid) {
            this.squid = squid;
        }
        
        @Override
        public boolean canUse() {
            return RandomSwimGoal.constants[0] != 0;
        }
        
        @Override
        public void update() {
            // After idle time passes constants[1] the squid stops; otherwise a new direction is
            // picked on a 1-in-constants[2] roll, when the squid is out of water, or when it has
            // no vector.
            final int age = this.squid.getIdleTime();
            if (isGreaterThan(age, RandomSwimGoal.constants[1])) {
                this.squid.setMovement(0.0f, 0.0f, 0.0f);
                if (" ".length() << (" ".length() << (" ".length() << " ".length())) <= " ".length()) {
                    return;
                }
            }
            else if (!isNonZero(this.squid.getRandom().nextInt(RandomSwimGoal.constants[2])) || !isNonZero(this.squid.inWater ? 1 : 0) || isZero(this.squid.hasMovementVector() ? 1 : 0)) {
                // pick a new random horizontal direction with a small vertical component
                final float n = this.squid.getRandom().nextFloat() * 3.1415927f * 2.0f;
                final float cos = FastMath.cos(n);
                final float n2 = 0.2f;
                // The vertical part is uniform in [-0.1, 0.1), while the horizontal length is
                // always 0.2, since cos²+sin² equals 1.
                final float n3 = -0.1f + this.squid.getRandom().nextFloat() * 0.2f;
                final float sin = FastMath.sin(n);
                final float n4 = 0.2f;
                this.squid.setMovement(cos * n2, n3, sin * n4);
            }
        }
        
        private static boolean isNonZero(final int n) {
            return n != 0;
        }
        
        private static boolean isZero(final int n) {
            return n == 0;
        }
        
        private static boolean isGreaterThan(final int n, final int n2) {
            return n > n2;
        }
    }
}
