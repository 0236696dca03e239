/*
 * Simulates a small projectile that flies under drag and gravity, can lie in a block until that
 * block changes, and despawns after lying there long enough. The shooter constructor places it at
 * the shooter's eye and launches it through shoot, which normalizes the direction, adds Gaussian
 * spread and sets motion and facing. Each onUpdate first handles the lying-in-block state, then
 * traces blocks along this tick's motion, and on the server picks the nearest collidable entity on
 * that segment. It then passes any hit to the subclass's onImpact, and finally moves, turns and
 * damps the projectile. Tag key names come from a static string table that the static initializer
 * decrypts from pieces of the source file name before any instance exists.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Subclasses supply onImpact and may override getVelocity, getGravity and getPitchOffset to change
 * launch speed, fall rate and the vertical aim used at launch.
 */
public abstract class AbstractArrow extends Entity implements Projectile {
    /** Number of updates spent in flight since the projectile last left a block. */
    private int ticksInAir;
    /** The block in which the projectile has landed */
    private Block inTile;
    /**
     * Counts updates spent lying in the same block; onUpdate removes the projectile when it
     * reaches 1200 and resets it to zero when the block changes.
     */
    private int ticksInGround;
    /**
     * Coordinates of the block the projectile lies in, compared with the world on each update
     * while inGround is set; every constructor sets tileZ to -1, so all three start at -1.
     */
    private int tileZ;
    private int tileX = -1;
    private int tileY = -1;
    /** Shake countdown, decreased by one on every update while positive. */
    public int shake;
    /** Whether the projectile is stuck in a block */
    protected boolean inGround;
    /** The owner of this arrow. */
    private EntityLivingBase shooter;
    /**
     * The name of the shooter of this projectile, used for serialization.
     */
    private String shooterName;

    static {
        // The order matters: the int table sizes the decoded array, and the encoded pieces must be
        // loaded before decryption, which then releases them.
        initIntConstants();
        loadEncodedStrings();
        initDecryptedStrings();
    }

    /**
     * Creates a projectile with no shooter, no motion and no position set here.
     */
    public AbstractArrow(World worldIn) {
        super(worldIn);
        this.tileZ = -1;
        this.setSize(0.25F, 0.25F);
    }

    public AbstractArrow(World worldIn, double x, double y, double z) {
        super(worldIn);
        this.tileZ = -1;
        this.ticksInGround = 0;
        this.setSize(0.25F, 0.25F);
        this.setPosition(x, y, z);
    }

    /**
     * The projectile starts at the shooter's eye height, is shifted 0.16 sideways along the yaw
     * and 0.1 down, and gets its direction from the shooter's yaw and pitch.
     */
    public AbstractArrow(World worldIn, EntityLivingBase shooter) {
        super(worldIn);
        this.tileZ = -1;
        this.shooter = shooter;
        this.setSize(0.25F, 0.25F);
        this.setPositionAndRotation(shooter.posX, shooter.posY + (double) shooter.getEyeHeight(), shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
        this.posX -= (double) (FastMath.cos(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F);
        this.posY -= 0.10000000149011612D;
        this.posZ -= (double) (FastMath.sin(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F);
        this.setPosition(this.posX, this.posY, this.posZ);
        // Builds a direction of length 0.4 from yaw and pitch, with getPitchOffset added for the
        // vertical part only; shoot normalizes it, so only the direction counts. Example: yaw 0
        // and pitch 0 give motion (0, 0, 0.4).
        float f = 0.4F;
        this.motionX = (double) (-FastMath.sin(this.rotationYaw / 180.0F * 3.1415927F) * FastMath.cos(this.rotationPitch / 180.0F * 3.1415927F) * f);
        this.motionZ = (double) (FastMath.cos(this.rotationYaw / 180.0F * 3.1415927F) * FastMath.cos(this.rotationPitch / 180.0F * 3.1415927F) * f);
        this.motionY = (double) (-FastMath.sin((this.rotationPitch + this.getPitchOffset()) / 180.0F * 3.1415927F) * f);
        // With inaccuracy 1 and getVelocity, 1.5 by default, shoot turns that direction into the
        // launch motion.
        this.shoot(this.motionX, this.motionY, this.motionZ, this.getVelocity(), 1.0F);
    }

    @Override
    protected void entityInit() {
    }

    /**
     * Renders only when the squared distance is below a limit from the box size: average edge
     * length times 4 (4 when that is NaN), times 64, then squared. Example: the 0.25 box gives
     * 0.25 * 4 * 64 = 64, so the argument must be below 4096.
     */
    @Override
    public boolean isInRangeToRenderDist(double distance) {
        double d0 = this.getBoundingBox().getAverageEdgeLength() * 4.0D;

        if (intToBool(Double.isNaN(d0) ? 1 : 0)) {
            d0 = 4.0D;
        }

        d0 = d0 * 64.0D;
        return isNegative(compareDoublesAscending(distance, d0 * d0));
    }

    /**
     * Degrees added to the pitch when the shooter constructor computes only the vertical launch
     * component; zero by default.
     */
    protected float getPitchOffset() {
        return 0.0F;
    }

    /**
     * Returns the speed of this projectile.
     * This value is multiplied by the looking vector to launch the projectile.
     * @return The speed of the projectile.
     */
    protected float getVelocity() {
        return 1.5F;
    }

    /**
     * Returns the gravity acceleration of this projectile.
     * This value is subtracted from {@link #motionY} on every update while in flight.
     * @return The gravity acceleration of this projectile.
     */
    protected float getGravity() {
        return 0.03F;
    }

    /**
     * Updates the position of this projectile and check if it hit any entities or blocks.
     */
    @Override
    public void onUpdate() {
        // The previous position is recorded before this tick's movement.
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        super.onUpdate();

        if (isPositive(this.shake)) {
            --this.shake;
        }

        // While lying in a block, the projectile stays put as long as the block at the stored tile
        // is the same block object; it counts ground ticks and is removed exactly when the count
        // reaches 1200.
        if (intToBool(this.inGround ? 1 : 0)) {
            if (isSameReference(this.world.getBlockState(new IntPos3(this.tileX, this.tileY, this.tileZ)).getBlock(), this.inTile)) {
                ++this.ticksInGround;

                if (isEqual(this.ticksInGround, 1200)) {
                    this.setDead();
                }

                // Returning here skips tracing, impact handling and movement for this tick.
                return;
            }

            // The block changed, so the projectile flies again, with each motion component scaled
            // by its own random factor in [0, 0.2) and both tick counters reset.
            this.inGround = false;
            this.motionX *= (double) (this.rand.nextFloat() * 0.2F);
            this.motionY *= (double) (this.rand.nextFloat() * 0.2F);
            this.motionZ *= (double) (this.rand.nextFloat() * 0.2F);
            this.ticksInGround = 0;
            this.ticksInAir = 0;
        } else {
            ++this.ticksInAir;
        }

        // The segment runs from the current position to where this tick's motion would carry the
        // projectile, and blocks are traced along it first.
        Vector3 vec3d = new Vector3(this.posX, this.posY, this.posZ);
        Vector3 vec3d1 = new Vector3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
        RayTraceResult raytraceresult = this.world.rayTraceBlocks(vec3d, vec3d1);
        // The segment is rebuilt after the trace, and when a block was hit its end is moved to the
        // hit point, so the entity search below only considers entities before that block.
        vec3d = new Vector3(this.posX, this.posY, this.posZ);
        vec3d1 = new Vector3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);

        if (isNotNull(raytraceresult)) {
            vec3d1 = new Vector3(raytraceresult.hitVec.x, raytraceresult.hitVec.y, raytraceresult.hitVec.z);
        }

        // Entities are searched only when world.isRemote is false; candidates lie in the box swept
        // by this tick's motion, grown by 1 on every side.
        if (isZero(this.world.isRemote ? 1 : 0)) {
            Entity entity = null;
            List<Entity> list = this.world.getEntitiesWithinAABBExcludingEntity(this, this.getBoundingBox().expand(this.motionX, this.motionY, this.motionZ).inflate(1.0D, 1.0D, 1.0D));
            double d0 = 0.0D;
            EntityLivingBase entityLivingBase = this.getShooter();

            for (int i = 0; i < list.size(); ++i) {
                Entity entity1 = list.get(i);

                if (intToBool(entity1.canBeCollidedWith() ? 1 : 0)) {
                    // The shooter is passed over while ticksInAir is below 5, which covers the
                    // first four airborne updates after launch, since the counter rises before
                    // this check.
                    if (isSameReference(entity1, entityLivingBase) && isLessThan(this.ticksInAir, 5)) {
                        continue;
                    }

                    float f = 0.3F;
                    // Each candidate's box is grown by 0.3 before tracing, so the segment only has
                    // to pass within 0.3 of the entity's box.
                    AxisAlignedBB2 axisalignedbb = entity1.getBoundingBox().expand((double) f, (double) f, (double) f);
                    RayTraceResult raytraceresult1 = axisalignedbb.rayTrace(vec3d, vec3d1);

                    if (isNotNull(raytraceresult1)) {
                        double d1 = vec3d.distance(raytraceresult1.hitVec);

                        // Keeps the closest hit: d0 of 0 means none yet, so the first hit is
                        // always taken and later ones replace it only when strictly nearer.
                        // Example: hits at 2.0 then 1.5 keep 1.5, and a second hit at 1.5 does not
                        // replace it; a hit at distance 0 leaves d0 at 0, so any later hit
                        // replaces it.
                        if (!isNonNegative(compareDoubles(d1, d0)) || isZero(compareDoublesReversed(d0, 0.0D))) {
                            entity = entity1;
                            d0 = d1;
                        }
                    }
                }
            }

            // An entity hit replaces the block hit, since the segment already ended at that block.
            if (isNotNull(entity)) {
                raytraceresult = new RayTraceResult(entity);
            }
        }

        if (isNotNull(raytraceresult)) {
            // A hit on this one block calls setPortal instead of onImpact.
            if (isSameReference(raytraceresult.typeOfHit, RayTraceResult.Type.BLOCK) && isSameReference(this.world.getBlockState(raytraceresult.getBlockPos()).getBlock(), RegistryBootstrap.registryEntry153)) {
                this.setPortal(raytraceresult.getBlockPos());
            } else {
                this.onImpact(raytraceresult);
            }
        }

        // Movement is applied after impact handling, so onImpact sees the position from before
        // this tick's step.
        this.posX += this.motionX;
        this.posY += this.motionY;
        this.posZ += this.motionZ;
        // Facing follows the new motion: yaw comes from atan2 of x and z, and pitch from the
        // vertical motion against horizontal speed, both converted to degrees.
        float f1 = FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        this.rotationYaw = (float) (FastMath.atan2(this.motionX, this.motionZ) * 180.0D / 3.1415927410125732D);
        this.rotationPitch = (float) (FastMath.atan2(this.motionY, (double) f1) * 180.0D / 3.1415927410125732D);

        // These loops shift the previous angles by 360 until the difference to the new angle lies
        // in [-180, 180), so the smoothing below turns the short way. Example: previous yaw 170
        // and new yaw -170 differ by -340, so previous becomes -190 and the step is 20.
        while (isNegative(compareFloats(this.rotationPitch - this.prevRotationPitch, -180.0F))) {
            this.prevRotationPitch -= 360.0F;
        }

        while (isNonNegative(compareFloatsReversed(this.rotationPitch - this.prevRotationPitch, 180.0F))) {
            this.prevRotationPitch += 360.0F;
        }

        while (isNegative(compareFloats(this.rotationYaw - this.prevRotationYaw, -180.0F))) {
            this.prevRotationYaw -= 360.0F;
        }

        while (isNonNegative(compareFloatsReversed(this.rotationYaw - this.prevRotationYaw, 180.0F))) {
            this.prevRotationYaw += 360.0F;
        }

        // Only a fifth of each angle change is applied per update, easing the facing toward the
        // motion direction.
        this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
        this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
        // Drag is 0.99 in air and 0.8 in water, applied to all motion before gravity is subtracted
        // from the vertical part. Example: motionY 1.0 in air becomes 0.99 - 0.03 = 0.96.
        float f2 = 0.99F;
        float f3 = this.getGravity();

        if (intToBool(this.isInWater() ? 1 : 0)) {
            for (int k = 0; isLessThan(k, 4); ++k) {
                float f4 = 0.25F;
                // Each of the four bubble particles starts a quarter step behind the new position
                // and takes the projectile's motion as its speed.
                this.world.spawnParticle(ParticleType.WATER_BUBBLE, this.posX - this.motionX * (double) f4, this.posY - this.motionY * (double) f4, this.posZ - this.motionZ * (double) f4, this.motionX, this.motionY, this.motionZ, new int[0]);
            }

            f2 = 0.8F;
        }

        this.motionX *= (double) f2;
        this.motionY *= (double) f2;
        this.motionZ *= (double) f2;
        this.motionY -= (double) f3;
        this.setPosition(this.posX, this.posY, this.posZ);
    }

    /**
     * Called when the projectile hits a block or an entity
     */
    protected abstract void onImpact(RayTraceResult result);

    /**
     * Normalizes the direction, adds Gaussian noise with standard deviation 0.0075 times
     * inaccuracy on each axis, scales by velocity and stores the result as motion. Current and
     * previous yaw and pitch are set alike, so the next update's smoothing starts from the launch
     * direction. Example: (0, 0, 2) with velocity 1.5 and inaccuracy 0 gives (0, 0, 1.5). A zero
     * direction divides zero by zero and gives NaN motion.
     */
    @Override
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        float f = FastMath.sqrt(x * x + y * y + z * z);
        x = x / (double) f;
        y = y / (double) f;
        z = z / (double) f;
        x = x + this.rand.nextGaussian() * 0.007499999832361937D * (double) inaccuracy;
        y = y + this.rand.nextGaussian() * 0.007499999832361937D * (double) inaccuracy;
        z = z + this.rand.nextGaussian() * 0.007499999832361937D * (double) inaccuracy;
        x = x * (double) velocity;
        y = y * (double) velocity;
        z = z * (double) velocity;
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
        float f1 = FastMath.sqrt(x * x + z * z);
        this.prevRotationYaw = this.rotationYaw = (float) (FastMath.atan2(x, z) * 180.0D / 3.1415927410125732D);
        this.prevRotationPitch = this.rotationPitch = (float) (FastMath.atan2(y, (double) f1) * 180.0D / 3.1415927410125732D);
        this.ticksInGround = 0;
    }

    /**
     * Sets motion directly; facing is derived from it only when both previous angles are exactly 0
     * (-0.0 counts too), otherwise later updates turn the projectile toward the new motion.
     */
    @Override
    public void setVelocity(double x, double y, double z) {
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;

        if (isZero(compareFloatsDescending(this.prevRotationPitch, 0.0F)) && isZero(compareFloatsDescending(this.prevRotationYaw, 0.0F))) {
            float f = FastMath.sqrt(x * x + z * z);
            this.prevRotationYaw = this.rotationYaw = (float) (FastMath.atan2(x, z) * 180.0D / 3.1415927410125732D);
            this.prevRotationPitch = this.rotationPitch = (float) (FastMath.atan2(y, (double) f) * 180.0D / 3.1415927410125732D);
        }
    }

    /**
     * Restores state from keys in the decoded table; the block comes by name when that key holds a
     * string tag (type 8), else from a byte id masked to 0-255, and shake is read unsigned the
     * same way.
     */
    @Override
    public void readEntityFromNBT(CompoundTag compound) {
        this.tileX = compound.getInt(decodedStrings[9]);
        this.tileY = compound.getInt(decodedStrings[10]);
        this.tileZ = compound.getInt(decodedStrings[11]);

        if (intToBool(compound.hasTagOfType(decodedStrings[12], 8) ? 1 : 0)) {
            this.inTile = Block.getByName(compound.getString(decodedStrings[13]));
        } else {
            this.inTile = Block.getBlockById(compound.getByte(decodedStrings[14]) & 255);
        }

        this.shake = compound.getByte(decodedStrings[15]) & 255;
        int i = 0;

        // inGround is set only when the stored byte is exactly 1.
        if (isEqual(compound.getByte(decodedStrings[16]), 1)) {
            i = 1;
        }

        this.inGround = (i & 1) != 0;
        // The shooter is cleared and rebuilt from the saved name, with an empty name stored as
        // null.
        this.shooter = null;
        this.shooterName = compound.getString(decodedStrings[17]);

        if (isNotNull(this.shooterName) && isZero(this.shooterName.length())) {
            this.shooterName = null;
        }

        // getShooter can return null here when no matching player or entity is found; later calls
        // retry while shooterName is set.
        this.shooter = this.getShooter();
    }

    /**
     * Writes this projectile's data to NBT.
     */
    @Override
    public void writeEntityToNBT(CompoundTag compound) {
        // Tile coordinates are cast to short, so values outside -32768 to 32767 wrap.
        compound.putShort(decodedStrings[0], (short) this.tileX);
        compound.putShort(decodedStrings[1], (short) this.tileY);
        compound.putShort(decodedStrings[2], (short) this.tileZ);
        // The block is saved by registry name, or by a default string from the table when the
        // registry returns null.
        ResourceName resourcelocation = Block.blockRegistry.getNameForObject(this.inTile);
        compound.putString(decodedStrings[3], isNull(resourcelocation) ? decodedStrings[4] : resourcelocation.toString());
        compound.putByte(decodedStrings[5], (byte) this.shake);
        compound.putByte(decodedStrings[6], (byte) (intToBool(this.inGround ? 1 : 0) ? 1 : 0));

        // When no name is set and the shooter is a player, the player's name is recorded;
        // otherwise the existing name is written, or the default string when it is null.
        if ((!isNotNull(this.shooterName) || isZero(this.shooterName.length())) && intToBool(this.shooter instanceof EntityPlayer ? 1 : 0)) {
            this.shooterName = this.shooter.getName();
        }

        compound.putString(decodedStrings[7], isNull(this.shooterName) ? decodedStrings[8] : this.shooterName);
    }

    /**
     * returns the owner of this projectile.
     */
    public EntityLivingBase getShooter() {
        // Resolves the shooter lazily from shooterName, first as a player name and then as a UUID
        // string, keeping the first result found so later calls skip the lookup.
        if (isNull(this.shooter) && isNotNull(this.shooterName) && isPositive(this.shooterName.length())) {
            this.shooter = this.world.getPlayerEntityByName(this.shooterName);

            // The UUID lookup runs only when the player lookup found nothing; a name that is not a
            // valid UUID makes UUID.fromString throw, which leaves shooter null.
            if (isNull(this.shooter) && intToBool(this.world instanceof World ? 1 : 0)) {
                try {
                    Entity entity = this.world.getEntityByUuid(UUID.fromString(this.shooterName));

                    if (intToBool(entity instanceof EntityLivingBase ? 1 : 0)) {
                        this.shooter = (EntityLivingBase) entity;
                    }
                } catch (Throwable ex) {
                    this.shooter = null;
                }
            }
        }

        return this.shooter;
    }

    /**
     * Entry 21, which holds 18, sizes the decoded string table, so this must run before
     * initDecryptedStrings.
     */
    private static void initIntConstants() {
        intConstants = new int[39];
        intConstants[0] = -1;
        intConstants[1] = 1;
        intConstants[2] = 0;
        intConstants[3] = 1200;
        intConstants[4] = 5;
        intConstants[5] = 4;
        intConstants[6] = 2;
        intConstants[7] = 3;
        intConstants[8] = 6;
        intConstants[9] = 7;
        intConstants[10] = 8;
        intConstants[11] = 9;
        intConstants[12] = 10;
        intConstants[13] = 11;
        intConstants[14] = 12;
        intConstants[15] = 13;
        intConstants[16] = 14;
        intConstants[17] = 255;
        intConstants[18] = 15;
        intConstants[19] = 16;
        intConstants[20] = 33 ^ 48;
        intConstants[21] = 18;
        intConstants[22] = 19;
        intConstants[23] = 20;
        intConstants[24] = 21;
        intConstants[25] = 22;
        intConstants[26] = 23;
        intConstants[27] = 24;
        intConstants[28] = 226 ^ 251;
        intConstants[29] = 26;
        intConstants[30] = 27;
        intConstants[31] = 28;
        intConstants[32] = 29;
        intConstants[33] = 30;
        intConstants[34] = 31;
        intConstants[35] = 32;
        intConstants[36] = 33;
        intConstants[37] = 34;
        intConstants[38] = 35;
    }

    /**
     * Each of the 18 entries is decrypted from a pair of encoded pieces, the value followed by its
     * key, with the cipher chosen per entry. The save methods read entries 0 to 8 and the load
     * method entries 9 to 17. A DES or Blowfish entry that fails to decrypt becomes null.
     */
    private static void initDecryptedStrings() {
        decodedStrings = new String[intConstants[21]];
        decodedStrings[0] = decryptDes(encodedStrings[0], encodedStrings[1]);
        decodedStrings[1] = decryptXor(encodedStrings[2], encodedStrings[3]);
        decodedStrings[2] = decryptBlowfish(encodedStrings[4], encodedStrings[5]);
        decodedStrings[3] = decryptXor(encodedStrings[6], encodedStrings[7]);
        decodedStrings[4] = decryptXor(encodedStrings[8], encodedStrings[9]);
        decodedStrings[5] = decryptDes(encodedStrings[10], encodedStrings[11]);
        decodedStrings[6] = decryptDes(encodedStrings[12], encodedStrings[13]);
        decodedStrings[7] = decryptDes(encodedStrings[14], encodedStrings[15]);
        decodedStrings[8] = decryptXor(encodedStrings[16], encodedStrings[17]);
        decodedStrings[9] = decryptXor(encodedStrings[18], encodedStrings[19]);
        decodedStrings[10] = decryptDes(encodedStrings[20], encodedStrings[21]);
        decodedStrings[11] = decryptDes(encodedStrings[22], encodedStrings[23]);
        decodedStrings[12] = decryptBlowfish(encodedStrings[24], encodedStrings[25]);
        decodedStrings[13] = decryptDes(encodedStrings[26], encodedStrings[27]);
        decodedStrings[14] = decryptBlowfish(encodedStrings[28], encodedStrings[29]);
        decodedStrings[15] = decryptXor(encodedStrings[30], encodedStrings[31]);
        decodedStrings[16] = decryptBlowfish(encodedStrings[32], encodedStrings[33]);
        decodedStrings[17] = decryptXor(encodedStrings[34], encodedStrings[35]);
        encodedStrings = null;
    }

    // The encoded strings are carried in this class's source file name.
    private static void loadEncodedStrings() {
        // The top frame of a new exception is this method, so its file name is this class's source
        // file; the text between the first ä and the last ü is split on ö, and both markers must
        // be present in that order or substring throws.
        String tempString = new Exception().getStackTrace()[0].getFileName();
        encodedStrings = tempString.substring(tempString.indexOf("ä") + 1, tempString.lastIndexOf("ü")).split("ö");
    }

    /**
     * The key is the 16-byte MD5 digest of the key string, mode 2 is Cipher.DECRYPT_MODE and the
     * input is Base64; any failure prints the stack trace and returns null.
     */
    private static String decryptBlowfish(String encryptedValue, String decryptionKey) {
        try {
            SecretKeySpec secret = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(2, secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the value to UTF-8 text, then XORs each char with the key's chars in turn,
     * cycling through the key. Example: five value chars with a two-char key use key chars 0, 1,
     * 0, 1, 0.
     */
    private static String decryptXor(String encryptedValue, String decryptionKey) {
        encryptedValue = new String(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] key = decryptionKey.toCharArray();
        int iterationCount = 0;
        char[] value = encryptedValue.toCharArray();
        int dataLength = value.length;

        for (int index = 0; isLessThan(index, dataLength); ++index) {
            char currentChar = value[index];
            decrypted.append((char) (currentChar ^ key[iterationCount % key.length]));
            ++iterationCount;
        }

        return String.valueOf(decrypted);
    }

    /**
     * Works like decryptBlowfish but keeps only the first 8 of the 16 MD5 bytes as the DES key.
     */
    private static String decryptDes(String encryptedValue, String decryptionKey) {
        try {
            SecretKeySpec secret = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * These predicates each return the same result as the plain operator they wrap and are used
     * throughout in place of direct comparisons.
     */
    private static boolean intToBool(int i) {
        return i != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isEqual(int i, int j) {
        return i == j;
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isLessThan(int i, int j) {
        return i < j;
    }

    private static boolean isSameReference(Object a, Object b) {
        return a == b;
    }

    /**
     * Returns -1, 0 or 1 as a is below, equal to or above b; when either side is NaN it returns 1,
     * and so does compareDoubles.
     */
    private static int compareDoublesAscending(double a, double b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static int compareDoubles(double a, double b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * Matches compareDoubles for ordinary numbers but returns -1 when either side is NaN, as do
     * both float reversed forms below.
     */
    private static int compareDoublesReversed(double a, double b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    private static int compareFloats(float a, float b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static int compareFloatsReversed(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    /**
     * Same result as compareFloatsReversed; setVelocity uses it to test an angle for exactly 0,
     * where -0.0 also counts as equal.
     */
    private static int compareFloatsDescending(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    /**
     * Class-wide tables filled once by the static initializer; encodedStrings is null after
     * initDecryptedStrings, and decodedStrings holds the tag keys and default strings used by the
     * save and load methods.
     */
    private static int[] intConstants;
    private static String[] encodedStrings;
    private static String[] decodedStrings;
}
