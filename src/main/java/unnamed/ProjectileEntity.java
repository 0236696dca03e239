/*
 * Models a self-propelled projectile that flies along an accelerating path, collides with blocks
 * and entities, and hands each hit to a subclass through onImpact. Each onUpdate tick ray-traces
 * the move against blocks, picks the nearest collidable entity on the clipped segment, calls
 * onImpact, then moves the entity, turns it to face its motion, adds the fixed acceleration and
 * applies drag. The static initializer first fills intConstants, which the constructors, tick, NBT
 * and decoding code index for their numbers. It then reads encoded text and decrypts it into
 * stringConstants, whose entries serve as NBT keys in writeEntityToNBT and readEntityFromNBT.
 * attackEntityFrom lets a hit redirect the projectile along the attacker's look vector.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Subclasses supply onImpact, and this class holds the physics, rendering hints and persistence.
 * Class initialization builds the static tables before any constructor runs.
 */
public abstract class ProjectileEntity extends Entity {

    /**
     * Block coordinates of the block the projectile is lodged in. The constructors set each to -1
     * (intConstants[0]), and while inGround holds, onUpdate compares the block at these
     * coordinates with inTile.
     */
    private int                    xTile;
    private int                    yTile;
    private int                    zTile;
    /**
     * Block the projectile is expected to sit in. While inGround is set and the world still holds
     * this same object at xTile/yTile/zTile, the tick counts ground time and skips movement.
     */
    private Block                 inTile;
    private boolean                inGround;
    /**
     * Living entity credited as the shooter. On the server, onUpdate removes the projectile once
     * this entity is dead, and its mount is skipped during early collisions. attackEntityFrom
     * replaces it with a living attacker.
     */
    public EntityLivingBase                 shootingEntity;
    /**
     * Ticks spent lodged; the projectile is removed when this reaches 600 (intConstants[3]).
     */
    private int                    ticksInGround;
    /**
     * Ticks spent flying since launch or since coming loose. Below 25 (intConstants[4]), entities
     * riding the same entity as the shooter are ignored in collision.
     */
    private int                    ticksInAir;
    /**
     * Per-tick acceleration added to motion before drag. Constructors scale it to length 0.1, and
     * attackEntityFrom sets it to a tenth of the attacker's look vector.
     */
    public double                  accelX;
    public double                  accelY;
    public double                  accelZ;
    /**
     * Integer table filled by initInts and used for indices, counts, limits and boolean flags,
     * with 0 as false and 1 as true.
     */
    private static int[]           intConstants;
    /**
     * Sixteen decoded strings, indexed through intConstants, used as NBT tag names and as the
     * fallback block name.
     */
    private static String[]        stringConstants;
    /**
     * Alternating encoded message and key entries. loadStringSource builds this array, and
     * initStrings sets it to null once it has read it.
     */
    private static String[]        encodedStrings;

    static {
        // Order matters: loadStringSource and initStrings both index intConstants, and initStrings
        // reads the array that loadStringSource builds.
        initInts();
        loadStringSource();
        initStrings();
    }

    @Override
    protected void entityInit() {
    }

    @Override
    public boolean isInRangeToRenderDist(final double distance) {
        // The render threshold grows with box size, and a NaN average edge length falls back to 4.
        double d1 = this.getBoundingBox().getAverageEdgeLength() * 4.0d;
        if (isNonZero(Double.isNaN(d1) ? 1 : 0)) {
            d1 = 4.0d;
        }
        d1 *= 64.0d;
        // distance is compared with d1 squared, so it is a squared distance. For a 1x1x1 box, d1 =
        // 1*4*64 = 256 and the limit is 65536. A NaN distance makes compareDoublesNatural return
        // 1, so the method reports out of range.
        return isNegative(compareDoublesNatural(distance, d1 * d1));
    }

    @Override
    public float getBrightness(final float partialTicks) {
        // Full brightness whatever the light level at the projectile.
        return 1.0f;
    }

    /**
     * Receives either the block hit from the world ray trace or an entity result wrapping the
     * nearest struck entity, at most once per tick.
     */
    protected abstract void onImpact(final RayTraceResult p0);

    public ProjectileEntity(final World worldIn) {
        super(worldIn);
        // -1 in each coordinate marks that no lodged block position is set.
        this.xTile = intConstants[0];
        this.yTile = intConstants[0];
        this.zTile = intConstants[0];
        // The 1 by 1 by 1 box sets the render threshold and the base of the entity search volume
        // in onUpdate.
        this.setSize(1.0f, 1.0f);
    }

    @Override
    public int getBrightnessForRender(final float partialTicks) {
        // Returns the fixed value stored at intConstants[20], whatever the light around the
        // entity.
        return intConstants[20];
    }

    @Override
    public boolean canBeCollidedWith() {
        // Always true, so other ray traces and attacks can hit this entity.
        return intConstants[1] != 0;
    }

    /**
     * Launches from the shooter's position and facing with zero motion. Only the direction of
     * velX/velY/velZ survives, after random spread.
     */
    public ProjectileEntity(final World worldIn, final EntityLivingBase shooter, double velX, double velY, double velZ) {
        super(worldIn);
        this.xTile = intConstants[0];
        this.yTile = intConstants[0];
        this.zTile = intConstants[0];
        this.shootingEntity = shooter;
        this.setSize(1.0f, 1.0f);
        // Position, yaw and pitch come from the shooter, and setPosition then rebuilds the
        // bounding box there.
        this.setLocationAndAngles(shooter.posX, shooter.posY, shooter.posZ, shooter.rotationYaw,
                shooter.rotationPitch);
        this.setPosition(this.posX, this.posY, this.posZ);
        // Motion starts at zero, so speed comes only from accel accumulating each tick in
        // onUpdate.
        this.motionZ = 0.0d;
        this.motionY = 0.0d;
        this.motionX = 0.0d;
        // Gaussian noise with standard deviation 0.4 is added on each axis. Because the vector is
        // normalised afterwards, the noise bends short input vectors more than long ones.
        velX += this.rand.nextGaussian() * 0.4;
        velY += this.rand.nextGaussian() * 0.4;
        velZ += this.rand.nextGaussian() * 0.4;
        final double d0 = FastMath.sqrt(velX * velX + velY * velY + velZ * velZ);
        // Normalises to length 0.1: velocity (3, 0, 4) gives d0 = 5 and accel (0.06, 0, 0.08).
        this.accelX = velX / d0 * 0.1;
        this.accelY = velY / d0 * 0.1;
        this.accelZ = velZ / d0 * 0.1;
    }

    /**
     * Spawns at an explicit point with no shooter. Until attackEntityFrom assigns one, only the
     * unloaded-block check in onUpdate can remove the projectile.
     */
    public ProjectileEntity(final World worldIn, final double x, final double y, final double z, final double velX,
            final double velY, final double velZ) {
        super(worldIn);
        this.xTile = intConstants[0];
        this.yTile = intConstants[0];
        this.zTile = intConstants[0];
        this.setSize(1.0f, 1.0f);
        this.setLocationAndAngles(x, y, z, this.rotationYaw, this.rotationPitch);
        this.setPosition(x, y, z);
        // Same normalisation to length 0.1 as the shooter constructor, but without spread. A zero
        // vector gives d0 = 0 and 0/0 in each component, so the direction must be nonzero.
        final double d0 = FastMath.sqrt(velX * velX + velY * velY + velZ * velZ);
        this.accelX = velX / d0 * 0.1;
        this.accelY = velY / d0 * 0.1;
        this.accelZ = velZ / d0 * 0.1;
    }

    @Override
    public void onUpdate() {
        // Only the server (world.isRemote false) removes the projectile here, when its shooter
        // exists and is dead or when the block at its position is not loaded. On clients the tick
        // always runs.
        if (isZero(this.world.isRemote ? 1 : 0)
                && ((isNotNull(this.shootingEntity) && (!isZero(this.shootingEntity.isDead ? 1 : 0)))
                        || (isZero(this.world.isBlockLoaded(new IntPos3(this)) ? 1 : 0)))) {
            this.setDead();
        } else {
            super.onUpdate();
            // setFire(1) is renewed every tick, which keeps the entity burning for as long as it
            // updates.
            this.setFire(intConstants[1]);
            if (isNonZero(this.inGround ? 1 : 0)) {
                // This is an identity comparison, so the lodged state lasts only while the world
                // still holds the very same Block object at the tile.
                if (isSameObject(this.world.getBlockState(new IntPos3(this.xTile, this.yTile, this.zTile)).getBlock(),
                        this.inTile)) {
                    ++this.ticksInGround;
                    // Equality means removal happens on exactly the 600th lodged tick. The early
                    // return skips movement and collision while lodged.
                    if (intsEqual(this.ticksInGround, intConstants[3])) {
                        this.setDead();
                    }
                    return;
                }
                // The block changed, so the projectile comes loose: counters reset and each motion
                // axis is scaled by a random factor in [0, 0.2). For example, 0.5 becomes less
                // than 0.1.
                this.inGround = (intConstants[2] != 0);
                this.motionX *= this.rand.nextFloat() * 0.2f;
                this.motionY *= this.rand.nextFloat() * 0.2f;
                this.motionZ *= this.rand.nextFloat() * 0.2f;
                this.ticksInGround = intConstants[2];
                this.ticksInAir = intConstants[2];
            } else {
                // Counts flight time for the shooter-mount grace period in the collision loop.
                ++this.ticksInAir;
            }
            Vector3 vec3d = new Vector3(this.posX, this.posY, this.posZ);
            Vector3 vec3d2 = new Vector3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
            // Block hit along this tick's move, or null if the segment is clear.
            RayTraceResult raytraceresult = this.world.rayTraceBlocks(vec3d, vec3d2);
            vec3d = new Vector3(this.posX, this.posY, this.posZ);
            vec3d2 = new Vector3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
            // Clipping the end point to the block hit keeps entities behind that block from being
            // chosen.
            if (isNotNull(raytraceresult)) {
                vec3d2 = new Vector3(raytraceresult.hitVec.x, raytraceresult.hitVec.y, raytraceresult.hitVec.z);
            }
            Entity entity = null;
            // Candidates come from the box stretched along the motion and grown by 1 on each side,
            // excluding this entity.
            final List<Entity> list = this.world.getEntitiesWithinAABBExcludingEntity(this,
                    this.getBoundingBox().expand(this.motionX, this.motionY, this.motionZ).inflate(1.0, 1.0, 1.0));
            double d0 = 0.0;
            for (int i = intConstants[2]; isLessThan(i, list.size()); ++i) {
                final Entity entity2 = list.get(i);
                if (isNonZero(entity2.canBeCollidedWith() ? 1 : 0)) {
                    // For its first 25 airborne ticks, the projectile passes through entities
                    // riding the same entity as the shooter.
                    if (isNonZero(entity2.isRidingSameEntity(this.shootingEntity) ? 1 : 0)
                            && isLessThan(this.ticksInAir, intConstants[4])) {
                        continue;
                    }
                    final float f = 0.3f;
                    // Each target box is grown by 0.3 so that near misses still count.
                    final AxisAlignedBB2 axisalignedbb = entity2.getBoundingBox()
                            .inflate(f, f, f);
                    final RayTraceResult raytraceresult2 = axisalignedbb.rayTrace(vec3d, vec3d2);
                    if (isNotNull(raytraceresult2)) {
                        final double d2 = vec3d.distanceSquared(raytraceresult2.hitVec);
                        // Keeps the nearest hit by squared distance from the start. A candidate is
                        // skipped when it is no closer than d0, unless d0 is still 0. With hits at
                        // 4.0 then 2.25, the second replaces the first. A tie keeps the earlier
                        // hit, and a hit at distance 0 is replaced by any later hit.
                        if (isNonNegative(compareDoublesReversed(d2, d0))
                                && !isZero(compareDoubles(d0, 0.0d))) {
                            continue;
                        }
                        entity = entity2;
                        d0 = d2;
                    }
                }
            }
            // An entity hit overrides the block hit, because the entity lies before the clipped
            // end point.
            if (isNotNull(entity)) {
                raytraceresult = new RayTraceResult(entity);
            }
            if (isNotNull(raytraceresult)) {
                this.onImpact(raytraceresult);
            }
            // Position advances by the full motion even after an impact; whether the entity
            // survives is up to onImpact.
            this.posX += this.motionX;
            this.posY += this.motionY;
            this.posZ += this.motionZ;
            final float f2 = FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            // Yaw comes from the horizontal direction in degrees plus 90, and pitch from
            // horizontal speed against vertical motion minus 90. Moving straight along +x gives
            // yaw 90 and pitch 0.
            this.rotationYaw = (float) (FastMath.atan2(this.motionZ, this.motionX) * 180.0 / 3.1415927410125732)
                    + 90.0f;
            this.rotationPitch = (float) (FastMath.atan2(f2, this.motionY) * 180.0 / 3.1415927410125732) - 90.0f;
            // These loops shift the previous angles by whole turns until they lie within 180
            // degrees of the new ones, so the blend takes the short way round. Yaw 170 against a
            // previous -170 moves the previous value to 190, and the blend gives 190 + (170 - 190)
            // * 0.2 = 186.
            while (isNegative(compareFloatsReversed(this.rotationPitch - this.prevRotationPitch, -180.0f))) {
                this.prevRotationPitch -= 360.0f;
            }
            while (isNonNegative(compareFloats(this.rotationPitch - this.prevRotationPitch, 180.0f))) {
                this.prevRotationPitch += 360.0f;
            }
            while (isNegative(compareFloatsReversed(this.rotationYaw - this.prevRotationYaw, -180.0f))) {
                this.prevRotationYaw -= 360.0f;
            }
            while (isNonNegative(compareFloats(this.rotationYaw - this.prevRotationYaw, 180.0f))) {
                this.prevRotationYaw += 360.0f;
            }
            // The angles move only a fifth of the way toward their targets each tick, which
            // smooths the turn.
            this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2f;
            this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2f;
            // f3 holds the drag factor, which starts at the air value and is replaced by the water
            // value below.
            float f3 = this.getEyeHeight();
            // In water, four bubbles (intConstants[5]) trail a quarter of the motion behind the
            // entity, and drag tightens to 0.8.
            if (isNonZero(this.isInWater() ? 1 : 0)) {
                for (int j = intConstants[2]; isLessThan(j, intConstants[5]); ++j) {
                    final float f4 = 0.25f;
                    this.world.spawnParticle(ParticleType.WATER_BUBBLE, this.posX - this.motionX * f4,
                            this.posY - this.motionY * f4, this.posZ - this.motionZ * f4, this.motionX, this.motionY,
                            this.motionZ, new int[intConstants[2]]);
                }
                f3 = 0.8f;
            }
            // Acceleration is added before drag, so motion m becomes (m + a) * f. In air this
            // settles where m = 0.95a / 0.05 = 19a, which is 1.9 per tick for a = 0.1.
            this.motionX += this.accelX;
            this.motionY += this.accelY;
            this.motionZ += this.accelZ;
            this.motionX *= f3;
            this.motionY *= f3;
            this.motionZ *= f3;
            // One smoke particle appears half a block above the position every tick, with zero
            // velocity and an empty parameter array.
            this.world.spawnParticle(ParticleType.SMOKE_NORMAL, this.posX, this.posY + 0.5, this.posZ, 0.0, 0.0,
                    0.0, new int[intConstants[2]]);
            // setPosition re-syncs the bounding box with the position changed directly above.
            this.setPosition(this.posX, this.posY, this.posZ);
        }
    }

    /**
     * onUpdate multiplies motion by this value every tick in air, so overriding it also changes
     * flight speed.
     */
    public float getEyeHeight() {
        return 0.95f;
    }

    @Override
    public boolean attackEntityFrom(final TextStyle source, final float amount) {
        // An invulnerable source returns false and changes nothing.
        if (isNonZero(this.isEntityInvulnerable(source) ? 1 : 0)) {
            return intConstants[2] != 0;
        }
        this.setBeenAttacked();
        // Only a source with a parent entity redirects the projectile. Without one, the hit is
        // marked but the method returns false.
        if (isNotNull(source.getParent())) {
            final Vector3 vec3d = source.getParent().getLookVec();
            if (isNotNull(vec3d)) {
                this.motionX = vec3d.x;
                this.motionY = vec3d.y;
                this.motionZ = vec3d.z;
                // Motion takes the attacker's look vector and acceleration takes a tenth of it, so
                // the projectile heads where the attacker looks.
                this.accelX = this.motionX * 0.1;
                this.accelY = this.motionY * 0.1;
                this.accelZ = this.motionZ * 0.1;
            }
            // A living attacker becomes the shooter, which changes whose death and whose mount
            // onUpdate checks.
            if (isNonZero(source.getParent() instanceof EntityLivingBase ? 1 : 0)) {
                this.shootingEntity = (EntityLivingBase) source.getParent();
            }
            return intConstants[1] != 0;
        }
        return intConstants[2] != 0;
    }

    @Override
    public void writeEntityToNBT(final CompoundTag compound) {
        // Tile coordinates are narrowed to short, so values outside -32768..32767 wrap on save.
        compound.putShort(ProjectileEntity.stringConstants[intConstants[2]], (short) this.xTile);
        compound.putShort(ProjectileEntity.stringConstants[intConstants[1]], (short) this.yTile);
        compound.putShort(ProjectileEntity.stringConstants[intConstants[6]], (short) this.zTile);
        // When no registry name comes back for inTile, stringConstants[4] is stored as the name
        // instead.
        final ResourceName resourcelocation = Block.blockRegistry
                .getNameForObject(this.inTile);
        compound.putString(ProjectileEntity.stringConstants[intConstants[7]],
                (isNull(resourcelocation)) ? ProjectileEntity.stringConstants[intConstants[5]]
                        : resourcelocation.toString());
        // inGround is stored as byte 1 or 0.
        compound.putByte(ProjectileEntity.stringConstants[intConstants[8]],
                (byte) (isNonZero(this.inGround ? 1 : 0) ? intConstants[1] : intConstants[2]));
        // Motion is saved as a three-element double list in x, y, z order.
        compound.put(ProjectileEntity.stringConstants[intConstants[9]], this
                .newDoubleNBTList(new double[] { this.motionX, this.motionY, this.motionZ }));
    }

    @Override
    public void readEntityFromNBT(final CompoundTag compound) {
        // Tile coordinates are read back as shorts, keyed by stringConstants[7], [8] and [9].
        this.xTile = compound.getShort(ProjectileEntity.stringConstants[intConstants[10]]);
        this.yTile = compound.getShort(ProjectileEntity.stringConstants[intConstants[11]]);
        this.zTile = compound.getShort(ProjectileEntity.stringConstants[intConstants[12]]);
        // When the tag named by stringConstants[10] has type 8 (intConstants[11]), the block is
        // looked up by name. Otherwise a numeric id is read.
        if (isNonZero(compound.hasTagOfType(ProjectileEntity.stringConstants[intConstants[13]],
                intConstants[11]) ? 1 : 0)) {
            this.inTile = Block.getByName(
                    compound.getString(ProjectileEntity.stringConstants[intConstants[14]]));
        } else {
            // Masking with 255 treats the stored byte as unsigned, so -1 reads as block id 255.
            this.inTile = Block
                    .getBlockById(compound.getByte(ProjectileEntity.stringConstants[intConstants[15]])
                            & intConstants[16]);
        }
        // Only a stored byte of exactly 1 marks the projectile as lodged.
        this.inGround = intsEqual(
                compound.getByte(ProjectileEntity.stringConstants[intConstants[17]]),
                intConstants[1]);
        // Motion is restored from the list tag when it is present with the expected type. A
        // compound lacking it removes the entity at once.
        if (isNonZero(compound
                .hasTagOfType(ProjectileEntity.stringConstants[intConstants[18]],
                        intConstants[12]) ? 1 : 0)) {
            final ListTag nbttaglist = compound
                    .getList(ProjectileEntity.stringConstants[intConstants[19]],
                            intConstants[9]);
            this.motionX = nbttaglist.getDouble(intConstants[2]);
            this.motionY = nbttaglist.getDouble(intConstants[1]);
            this.motionZ = nbttaglist.getDouble(intConstants[6]);
        } else {
            this.setDead();
        }
    }

    @Override
    public float getShadowSize() {
        return 1.0f;
    }

    /**
     * Returns -1, 0 or 1 in natural order; NaN in either argument yields 1.
     */
    private static int compareDoublesNatural(double d, double d1) {
        return d < d1 ? -1 : (d == d1 ? 0 : 1);
    }

    /**
     * Same ordering as compareDoublesNatural for ordinary values, but NaN yields -1.
     */
    private static int compareDoubles(double d, double d1) {
        return d > d1 ? 1 : (d == d1 ? 0 : -1);
    }

    /**
     * Behaves identically to compareDoublesNatural, with NaN yielding 1.
     */
    private static int compareDoublesReversed(double d, double d1) {
        return d < d1 ? -1 : (d == d1 ? 0 : 1);
    }

    /**
     * Float form of compareDoublesNatural, with NaN yielding 1. The angle loops in onUpdate
     * therefore stop rather than repeat on NaN angles.
     */
    private static int compareFloatsReversed(float f, float f1) {
        return f < f1 ? -1 : (f == f1 ? 0 : 1);
    }

    /**
     * Float form of compareDoubles, with NaN yielding -1.
     */
    private static int compareFloats(float f, float f1) {
        return f > f1 ? 1 : (f == f1 ? 0 : -1);
    }

    /**
     * These small predicates back the class's int-based tests, where booleans are passed as 1 or
     * 0.
     */
    private static boolean intsEqual(int i, int i1) {
        return i == i1;
    }

    private static boolean isSameObject(Object o, Object o1) {
        return o == o1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * This must run first, because loadStringSource, initStrings, the decoders and the
     * constructors all index this table. It holds -1 as the unset tile marker, 0 and 1 as flags
     * and indices, the limits 600 and 25, and index values into the string tables.
     */
    private static void initInts() {
        (ProjectileEntity.intConstants = new int[36])[0] = -1;
        ProjectileEntity.intConstants[1] = 1;
        ProjectileEntity.intConstants[2] = 0;
        ProjectileEntity.intConstants[3] = 600;
        ProjectileEntity.intConstants[4] = 25;
        // The shifts evaluate to 4 here, 2 at [6], 8 at [11] and 16 at [21].
        ProjectileEntity.intConstants[5] = 1 << (1 << 1);
        ProjectileEntity.intConstants[6] = 1 << 1;
        ProjectileEntity.intConstants[7] = 3;
        ProjectileEntity.intConstants[8] = 5;
        ProjectileEntity.intConstants[9] = 6;
        ProjectileEntity.intConstants[10] = 7;
        ProjectileEntity.intConstants[11] = 1 << 3;
        ProjectileEntity.intConstants[12] = 9;
        ProjectileEntity.intConstants[13] = 10;
        ProjectileEntity.intConstants[14] = 11;
        ProjectileEntity.intConstants[15] = 12;
        ProjectileEntity.intConstants[16] = 255;
        ProjectileEntity.intConstants[17] = 13;
        ProjectileEntity.intConstants[18] = 14;
        ProjectileEntity.intConstants[19] = 15;
        ProjectileEntity.intConstants[20] = 15728880;
        // 16 is both the size of stringConstants and the encodedStrings index of the ninth
        // message.
        ProjectileEntity.intConstants[21] = 1 << (1 << (1 << 1));
        ProjectileEntity.intConstants[22] = 17;
        ProjectileEntity.intConstants[23] = 18;
        ProjectileEntity.intConstants[24] = 19;
        ProjectileEntity.intConstants[25] = 20;
        ProjectileEntity.intConstants[26] = 21;
        ProjectileEntity.intConstants[27] = 22;
        ProjectileEntity.intConstants[28] = 23;
        ProjectileEntity.intConstants[29] = 24;
        ProjectileEntity.intConstants[30] = 26;
        ProjectileEntity.intConstants[31] = 27;
        ProjectileEntity.intConstants[32] = 28;
        ProjectileEntity.intConstants[33] = 29;
        ProjectileEntity.intConstants[34] = 30;
        ProjectileEntity.intConstants[35] = 31;
    }

    private static void initStrings() {
        // Fills all sixteen slots, taking slot k from the message at encodedStrings index 2k and
        // its key at 2k+1, so encodedStrings needs at least 32 entries. Each slot uses one of
        // three decoders, and a failed decryption leaves that slot null.
        ProjectileEntity.stringConstants = new String[ProjectileEntity.intConstants[21]];
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[2]] = decryptBlowfish(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[2]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[1]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[1]] = decryptDes(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[6]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[7]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[6]] = decryptDes(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[5]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[8]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[7]] = decryptBlowfish(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[9]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[10]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[5]] = decryptDes(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[11]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[12]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[8]] = decodeXor(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[13]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[14]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[9]] = decodeXor(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[15]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[17]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[10]] = decryptDes(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[18]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[19]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[11]] = decodeXor(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[21]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[22]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[12]] = decryptBlowfish(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[23]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[24]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[13]] = decryptBlowfish(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[25]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[26]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[14]] = decodeXor(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[27]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[28]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[15]] = decryptDes(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[29]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[4]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[17]] = decryptBlowfish(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[30]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[31]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[18]] = decodeXor(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[32]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[33]]);
        ProjectileEntity.stringConstants[ProjectileEntity.intConstants[19]] = decryptBlowfish(
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[34]],
                ProjectileEntity.encodedStrings[ProjectileEntity.intConstants[35]]);
        // Dropping the array lets the encoded text be collected. A second call to initStrings
        // would throw on the null array.
        ProjectileEntity.encodedStrings = null;
    }

    // The encoded strings and their keys are packed into this class's source file name.
    private static void loadStringSource() {
        // Element 0 of a fresh exception's stack trace is this method's own frame, so getFileName
        // yields the name of the source file this class was compiled from.
        final String source = new Exception().getStackTrace()[ProjectileEntity.intConstants[2]]
                .getFileName();
        // Keeps the text after the first "ä" and before the last "ü", then splits it on "ö" into
        // the message and key entries that initStrings reads.
        ProjectileEntity.encodedStrings = source
                .substring(source.indexOf("ä") + ProjectileEntity.intConstants[1],
                        source.lastIndexOf("ü"))
                .split("ö");
    }

    private static String decodeXor(final String str, final String key) {
        // The Base64 input decodes to UTF-8 text. Each char is XORed with the key char at the same
        // position modulo the key length, so with a three-char key the fourth char reuses the
        // first key char.
        final String originalStr = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int j = ProjectileEntity.intConstants[2];
        char[] charArray;
        for (int length = (charArray = originalStr.toCharArray()).length, i = ProjectileEntity.intConstants[2]; isLessThan(i,
                length); ++i) {
            final char c = charArray[i];
            result.append((char) (c ^ keyChars[j % keyChars.length]));
            ++j;
        }
        return String.valueOf(result);
    }

    private static String decryptBlowfish(final String encryptedMessage, final String encryptedKey) {
        try {
            // The key string is hashed with MD5, and all 16 digest bytes become the Blowfish key.
            final SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(encryptedKey.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode value intConstants[6] is 2, which javax.crypto.Cipher defines as DECRYPT_MODE.
            cipher.init(ProjectileEntity.intConstants[6], secretKey);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, from a bad key to malformed Base64, is printed and returned as null,
            // which the caller stores.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encryptedMessage, final String encryptedKey) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes
            // (intConstants[11]).
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(encryptedKey.getBytes(StandardCharsets.UTF_8)),
                    ProjectileEntity.intConstants[11]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ProjectileEntity.intConstants[6], secretKey);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
