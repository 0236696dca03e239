/*
 * A small flying entity is aimed at a point with trackTarget. Each tick, onUpdate eases its speed
 * and heading toward that point and its vertical motion toward the stored height, smooths its yaw
 * and pitch, and leaves bubble or trail particles. Steering and the lifetime counter run only when
 * world.isRemote is false. After 80 counted ticks the entity removes itself and either spawns an
 * item or plays a world event, as chosen at random in trackTarget. Shared numbers come from a
 * static table filled once, and comparisons go through helpers that return -1, 0 or 1.
 */
package unnamed;

import net.minecraft.entity.Entity;

import net.minecraft.world.World;

public class SpinningEntity extends Entity
{
    /**
     * Target X used by onUpdate's steering; set in trackTarget and 0 until then.
     */
    private double startX;
    /**
     * Target height: onUpdate pulls motionY toward +1 while posY is below it and toward -1
     * otherwise.
     */
    private double startY;
    /**
     * Despite its name, holds the target Z coordinate; paired with startX for the horizontal
     * steering distance.
     */
    private double endY;
    /**
     * Reset to 0 by trackTarget and raised by 1 per server tick; the entity ends once it exceeds
     * 80.
     */
    private int ticksAlive;
    /**
     * Chosen in trackTarget; decides whether expiry spawns an item or plays a world event. It is
     * false by default, so an entity never given a target plays the event.
     */
    private boolean spawnItem;
    /**
     * Filled once by initConstants: index 0 is 1, 1 is 0, 2 is 5, 3 is 4, 4 is 80; 5 is the world
     * event id and 6 is the render brightness.
     */
    private static int[] constants;

    static {
        initConstants();
    }
    
    public SpinningEntity(final World world) {
        super(world);
        // The 0.25 box gives an average edge of 0.25, which isInRangeToRenderDist scales into its
        // visible range.
        this.setSize(0.25f, 0.25f);
    }
    
    public SpinningEntity(final World world, final double x, final double y, final double z) {
        super(world);
        this.ticksAlive = 0;
        this.setSize(0.25f, 0.25f);
        this.setPosition(x, y, z);
    }
    
    @Override
    protected void entityInit() {
    }
    
    // Aims at the target, at most 12 blocks away horizontally; drops as an item afterwards in 4 of 5 cases.
    public void trackTarget(final IntPos3 pos) {
        final double targetX = pos.getX();
        final int targetY = pos.getY();
        final double targetZ = pos.getZ();
        final double dx = targetX - this.posX;
        final double dz = targetZ - this.posZ;
        // Only horizontal distance counts here; height is handled separately through startY.
        final float distance = FastMath.sqrt(dx * dx + dz * dz);
        // Beyond 12 blocks the point is moved to 12 blocks along the same heading and raised 8
        // above the current height. For example, dx=20 and dz=0 give startX = posX+12 and endY =
        // posZ. Dividing by distance is safe because this branch needs distance > 12.
        if (isPositive(compareFloatsDescendingAlt(distance, 12.0f))) {
            this.startX = this.posX + dx / distance * 12.0;
            this.endY = this.posZ + dz / distance * 12.0;
            this.startY = this.posY + 8.0;
        }
        else {
            // Within 12 blocks, or when distance is NaN (the helper then returns -1), the exact
            // target is used.
            this.startX = targetX;
            this.startY = targetY;
            this.endY = targetZ;
        }
        // Restarts the lifetime so that the 80-tick limit counts from this call.
        this.ticksAlive = constants[1];
        int dropFlag;
        // nextInt(5) yields 0 to 4; any value from 1 to 4 selects dropFlag 1, so only 0 leads to
        // the event instead of the item.
        if (isPositive(rand.nextInt(constants[2]))) {
            dropFlag = constants[0];
        }
        else {
            dropFlag = constants[1];
        }
        this.spawnItem = ((dropFlag & 0x1) != 0x0);
    }
    
    @Override
    public int getBrightnessForRender(final float partialTicks) {
        // Fixed light value from the table, independent of partialTicks and of the entity's
        // position.
        return constants[6];
    }
    
    @Override
    public boolean isInRangeToRenderDist(final double distanceSq) {
        // With the 0.25 box this is 1.0, so the threshold below is (64 * 1)^2 = 4096, which makes
        // the entity visible within 64 blocks.
        double renderDistance = this.getBoundingBox().getAverageEdgeLength() * 4.0;
        // A NaN here would make the range test below always false, so it falls back to 4.0.
        if (isNonZero(Double.isNaN(renderDistance) ? 1 : 0)) {
            renderDistance = 4.0;
        }
        int result;
        if (isNegative(compareDoubles(distanceSq, (64.0 * renderDistance) * (64.0 * renderDistance)))) {
            result = constants[0];
        }
        else {
            result = constants[1];
        }
        // The test is strict: a squared distance exactly at the threshold gives false.
        return (result & 0x1) != 0x0;
    }
    
    @Override
    public boolean isPushable() {
        // constants[1] is 0, so this always returns false.
        return constants[1] != 0;
    }
    
    @Override
    public void readEntityFromNBT(final CompoundTag compoundTag) {
    }
    
    @Override
    public void writeEntityToNBT(final CompoundTag compoundTag) {
    }
    
    @Override
    public float getBrightness(final float partialTicks) {
        return 1.0f;
    }
    
    // Steers toward the target and, after 80 ticks, either drops as an item or plays the break event.
    @Override
    public void onUpdate() {
        // Previous coordinates are saved before super.onUpdate() and the move, so they hold last
        // tick's position. groundPredicate takes the previous Y.
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        super.onUpdate();
        // Position is advanced directly by motion on both sides; only the server later calls
        // setPosition.
        this.posX += this.motionX;
        this.posY += this.motionY;
        this.posZ += this.motionZ;
        final float horizontalSpeed = FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        // Yaw uses atan2(x, z) and pitch uses atan2(y, horizontal speed); dividing by pi in float
        // precision converts radians to degrees.
        this.rotationYaw = (float)(FastMath.atan2(this.motionX, this.motionZ) * 180.0 / 3.1415927410125732);
        this.rotationPitch = (float)(FastMath.atan2(this.motionY, horizontalSpeed) * 180.0 / 3.1415927410125732);
        // The four loops shift the previous angles by whole turns until each difference lies in
        // [-180, 180), so the smoothing below turns the short way. For example, yaw 170 with
        // previous -170 gives a difference of 340; previous becomes 190 and the difference -20. A
        // NaN difference ends each loop at once, because the first helper returns 1 and the second
        // returns -1 for NaN.
        while (isNegative(compareFloats(this.rotationPitch - this.prevRotationPitch, -180.0f))) {
            this.prevRotationPitch -= 360.0f;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < -" ".length()) {
                return;
            }
        }
        while (isNonNegative(compareFloatsDescending(this.rotationPitch - this.prevRotationPitch, 180.0f))) {
            this.prevRotationPitch += 360.0f;
            "".length();
            if ((0x9 ^ 0xE ^ (0x5D ^ 0x50) << " ".length() << " ".length() << " ".length() & (0x44 ^ 0x45) << " ".length() << " ".length() << " ".length() ^ -" ".length()) >= -" ".length()) {
                return;
            }
        }
        while (isNegative(compareFloats(this.rotationYaw - this.prevRotationYaw, -180.0f))) {
            this.prevRotationYaw -= 360.0f;
            "".length();
            if (" ".length() << " ".length() == 0) {
                return;
            }
        }
        while (isNonNegative(compareFloatsDescending(this.rotationYaw - this.prevRotationYaw, 180.0f))) {
            this.prevRotationYaw += 360.0f;
            "".length();
            if ("   ".length() <= -1) {
                return;
            }
        }
        // Each tick moves the displayed angle 20% of the way toward the motion direction;
        // continuing the example, yaw becomes 190 - 4 = 186.
        this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2f;
        this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2f;
        // Steering runs only on the server; clients keep whatever motion they already have.
        if (isZero(world.isRemote ? 1 : 0)) {
            final double dx = this.startX - this.posX;
            final double dz = this.endY - this.posZ;
            final float distance = (float)Math.sqrt(dx * dx + dz * dz);
            final float angle = (float)FastMath.atan2(dz, dx);
            // Speed closes 0.25% of the gap to the remaining distance each tick: horizontalSpeed
            // 0.5 and distance 10 give 0.5 + 9.5 * 0.0025 = 0.52375.
            double speed = horizontalSpeed + (distance - horizontalSpeed) * 0.0025;
            // Within one block, both speed and vertical motion are damped by 0.8 per tick, so the
            // entity settles near the point.
            if (isNegative(compareFloats(distance, 1.0f))) {
                speed *= 0.8;
                this.motionY *= 0.8;
            }
            // The heading is replaced outright, not blended, so it always points at the target;
            // the old direction only matters through the speed.
            this.motionX = Math.cos(angle) * speed;
            this.motionZ = Math.sin(angle) * speed;
            // motionY closes 1.5% of its gap to +1 or -1 per tick, climbing while below startY and
            // sinking at or above it.
            if (isNegative(compareDoublesSigned(this.posY, this.startY))) {
                this.motionY += (1.0 - this.motionY) * 0.014999999664723873;
            }
            else {
                this.motionY += (-1.0 - this.motionY) * 0.014999999664723873;
            }
        }
        // Particles sit a quarter of a motion step behind the entity. In water, constants[3] = 4
        // bubbles spawn; elsewhere one trail particle spawns, jittered by up to 0.3 sideways and
        // set 0.5 lower.
        final float offset = 0.25f;
        if (isNonZero(this.isInWater() ? 1 : 0)) {
            int i = constants[1];
            while (isLessThan(i, constants[3])) {
                // The int array has length constants[1] = 0, so no extra particle arguments are
                // passed.
                world.spawnParticle(ParticleType.WATER_BUBBLE, this.posX - this.motionX * offset, this.posY - this.motionY * offset, this.posZ - this.motionZ * offset, this.motionX, this.motionY, this.motionZ, new int[constants[1]]);
                ++i;
                "".length();
                if (-" ".length() >= " ".length()) {
                    return;
                }
            }
            "".length();
            if (" ".length() < -" ".length()) {
                return;
            }
        }
        else {
            world.spawnParticle(ParticleType.TRAIL, this.posX - this.motionX * offset + rand.nextDouble() * 0.6 - 0.3, this.posY - this.motionY * offset - 0.5, this.posZ - this.motionZ * offset + rand.nextDouble() * 0.6 - 0.3, this.motionX, this.motionY, this.motionZ, new int[constants[1]]);
        }
        if (isZero(world.isRemote ? 1 : 0)) {
            // setPosition after the raw posX/Y/Z changes keeps the bounding box in step with the
            // new coordinates.
            this.setPosition(this.posX, this.posY, this.posZ);
            this.ticksAlive += constants[0];
            // The counter starts at 0 in trackTarget, so expiry happens on the 81st server tick
            // after that call.
            if (isGreaterThan(this.ticksAlive, constants[4]) && isZero(world.isRemote ? 1 : 0)) {
                // The entity is marked dead first; the item or event is then placed at its current
                // coordinates.
                this.setDead();
                if (isNonZero(this.spawnItem ? 1 : 0)) {
                    world.spawnEntity(new EntityItem2(world, this.posX, this.posY, this.posZ, new ItemStack2(Items.enderEye)));
                    "".length();
                    if (-(0xAD ^ 0xA9) > 0) {
                        return;
                    }
                }
                else {
                    // The event id and data come from constants[5] and constants[1] (0), placed at
                    // the entity's block position.
                    world.playEvent(constants[5], new IntPos3(this), constants[1]);
                }
            }
        }
    }
    
    @Override
    public void setVelocity(final double motionX, final double motionY, final double motionZ) {
        this.motionX = motionX;
        this.motionY = motionY;
        this.motionZ = motionZ;
        // All four angles are derived from the new vector only when both previous angles equal 0,
        // that is, when they are still unset. This way the first smoothing in onUpdate starts from
        // the real heading instead of swinging from 0; later calls change only the motion.
        if (isZero(compareFloatsDescendingTwo(this.prevRotationPitch, 0.0f)) && isZero(compareFloatsDescendingTwo(this.prevRotationYaw, 0.0f))) {
            final float horizontalSpeed = FastMath.sqrt(motionX * motionX + motionZ * motionZ);
            final float yaw = (float)(FastMath.atan2(motionX, motionZ) * 180.0 / 3.1415927410125732);
            this.rotationYaw = yaw;
            this.prevRotationYaw = yaw;
            final float pitch = (float)(FastMath.atan2(motionY, horizontalSpeed) * 180.0 / 3.1415927410125732);
            this.rotationPitch = pitch;
            this.prevRotationPitch = pitch;
        }
    }
    
    private static boolean isNegative(final int value) {
        return value < 0;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    /**
     * Returns 1 when first is greater, 0 when equal and -1 otherwise, so a NaN on either side
     * gives -1.
     */
    private static int compareFloatsDescendingAlt(final float first, final float second) {
        int result;
        if (first > second) {
            result = " ".length();
            "".length();
            if (-" ".length() > 0) {
                return (0x8F ^ 0x8A) & ~(0x35 ^ 0x30);
            }
        }
        else if (first == second) {
            result = "".length();
            "".length();
            if (((0x9C ^ 0xAC) & ~(0x86 ^ 0x96)) >= " ".length()) {
                return (0xEB ^ 0xAC) & ~(0xFA ^ 0xBD);
            }
        }
        else {
            result = -" ".length();
        }
        return result;
    }
    
    private static boolean isGreaterThan(final int first, final int second) {
        return first > second;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isPositive(final int value) {
        return value > 0;
    }
    
    /**
     * Returns -1 when first is less, 0 when equal and 1 otherwise; a NaN operand gives 1, unlike
     * compareFloatsDescendingAlt.
     */
    private static int compareFloats(final float first, final float second) {
        int result;
        if (first < second) {
            result = -" ".length();
            "".length();
            if (" ".length() != " ".length()) {
                return (0x53 ^ 0x71) & ~(0x2B ^ 0xB);
            }
        }
        else if (first == second) {
            result = "".length();
            "".length();
            if (-" ".length() >= "   ".length()) {
                return -" ".length() << " ".length() << " ".length() << " ".length();
            }
        }
        else {
            result = " ".length();
        }
        return result;
    }
    
    /**
     * Same ordering as compareFloats, for doubles; a NaN gives 1, which makes
     * isInRangeToRenderDist return false.
     */
    private static int compareDoubles(final double first, final double second) {
        int result;
        if (first < second) {
            result = -" ".length();
        }
        else if (first == second) {
            result = "".length();
            "".length();
            if (-" ".length() == 0) {
                return ((0x7E ^ 0x60) << " ".length() << " ".length() << " ".length() ^ -" ".length()) & ~(((0xEE ^ 0x84) << " ".length() << " ".length() << " ".length() ^ -" ".length()) & ((0xB6 ^ 0x93) << " ".length() << " ".length() << " ".length() ^ -" ".length()));
            }
        }
        else {
            result = " ".length();
        }
        return result;
    }
    
    /**
     * Same results as compareFloatsDescendingAlt; setVelocity uses only its 0 (equal) result, and
     * -0.0 also counts as equal to 0.
     */
    private static int compareFloatsDescendingTwo(final float first, final float second) {
        int result;
        if (first > second) {
            result = " ".length();
            "".length();
            if ((0xF4 ^ 0xAC ^ (0x37 ^ 0x46) << " ".length()) <= 0) {
                return (0x42 ^ 0x45) & ~(0x41 ^ 0x46);
            }
        }
        else if (first == second) {
            result = "".length();
            "".length();
            if ((21 + 158 - 164 + 202 ^ 7 + 45 - 38 + 137) < 0) {
                return -(0xCC ^ 0x83) & -(47 + 137 - 159 + 110 ^ 99 + 36 - 58 + 83);
            }
        }
        else {
            result = -" ".length();
        }
        return result;
    }
    
    /**
     * Same results as compareDoubles; a NaN posY or startY gives 1, which selects the sinking
     * branch in onUpdate.
     */
    private static int compareDoublesSigned(final double first, final double second) {
        int result;
        if (first < second) {
            result = -" ".length();
            "".length();
            if ("  ".length() <= 0) {
                return " ".length() << (" ".length() << " ".length() << " ".length() << " ".length());
            }
        }
        else if (first == second) {
            result = "".length();
            "".length();
            if (" ".length() <= -" ".length()) {
                return (0x11 ^ 0x50) & ~(0x4D ^ 0x1C);
            }
        }
        else {
            result = " ".length();
        }
        return result;
    }
    
    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }
    
    private static boolean isLessThan(final int first, final int second) {
        return first < second;
    }
    
    /**
     * Returns 1, 0 or -1 like compareFloatsDescendingAlt; for NaN its -1 keeps the rotation wrap
     * loops from running.
     */
    private static int compareFloatsDescending(final float first, final float second) {
        int result;
        if (first > second) {
            result = " ".length();
        }
        else if (first == second) {
            result = "".length();
            "".length();
            if (" ".length() < 0) {
                return (16 + 152 - 49 + 63 ^ 2 + 52 - 22 + 84) & (0x59 ^ 0x3A ^ (0xDB ^ 0xAE) << " ".length() << " ".length() << " ".length() ^ -" ".length());
            }
        }
        else {
            result = -" ".length();
        }
        return result;
    }
    
    /**
     * Runs once from the static initializer, before any constructor or method reads the table.
     */
    private static void initConstants() {
        (SpinningEntity.constants = new int[7])[0] = " ".length();
        SpinningEntity.constants[1] = 0;
        SpinningEntity.constants[2] = 5;
        // 1 << (1 << 1) = 1 << 2 = 4, the bubble count used in onUpdate.
        SpinningEntity.constants[3] = " ".length() << (" ".length() << " ".length());
        SpinningEntity.constants[4] = 80;
        SpinningEntity.constants[5] = 2003;
        SpinningEntity.constants[6] = 15728880;
    }
}
