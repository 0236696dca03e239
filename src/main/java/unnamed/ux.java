/*
 * A floating, rideable vehicle entity that takes hits, breaks on hard impacts or long falls, and
 * drops items depending on game rules. Each tick, onUpdate counts down the hurt values kept in the
 * data watcher and measures how much of the hull is in water. On the client with interpolation on,
 * it then only steps toward the targets set by setPositionAndRotationDirect. Otherwise it runs
 * full physics: buoyancy, rider steering, a speed cap, clearing snow and lily pads, moving,
 * breaking on collision, and turning toward its heading. A static initializer must fill strings
 * before any instance reads the three game rule names it holds.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ux
extends Entity {
    /**
     * Three game rule names, read as booleans: index 0 gates the boat drop on destruction by hits,
     * 1 the drops on a collision break, and 2 the drops on a fall break. An entry is null if its
     * decryption threw.
     */
    private static String[] strings;
    /**
     * Six pieces in ciphertext/key pairs for the three strings. It is set to null once
     * decryptStrings has used it.
     */
    private static String[] encodedParts;
    /**
     * On the client, true means every server update is smoothed toward. False means only jumps
     * longer than one block are followed.
     */
    private boolean interpolate = true;
    /**
     * Steering factor that onUpdate keeps between 0.07 and 0.35. It rises while the entity speeds
     * up and decays toward 0.07 otherwise.
     */
    private double speed;
    /**
     * Target pose from setPositionAndRotationDirect, approached over interpolationSteps client
     * ticks.
     */
    private double targetX;
    private double targetY;
    private double targetZ;
    private double targetYaw;
    private double targetPitch;
    /**
     * Client ticks left to reach the target. Each tick covers 1/steps of the remaining gap, so the
     * target is reached exactly when this hits 0.
     */
    private int interpolationSteps;
    /**
     * Last velocity given to setVelocity. It is copied back into motion when a new target arrives
     * and zeroed on a teleport.
     */
    private double velocityX;
    private double velocityY;
    private double velocityZ;

    /**
     * Starts steering at its minimum of 0.07, blocks spawning inside its space, and uses a box 1.5
     * wide and 0.6 tall.
     */
    public ux(World worldIn) {
        super(worldIn);
        this.speed = 0.07;
        this.preventEntitySpawning = true;
        this.setSize(1.5f, 0.6f);
    }

    @Override
    protected void entityInit() {
        // Slots 17, 18 and 19 back getHurtTime(), getHurtDirection() and getDamageTaken(). The accessors below must use the same indices
        // and types.
        this.dataWatcher.putTyped(17, new Integer(0));
        this.dataWatcher.putTyped(18, new Integer(1));
        this.dataWatcher.putTyped(19, new Float(0.0f));
    }

    @Override
    public AxisAlignedBB2 getCollisionBox(Entity entityIn) {
        return entityIn.getBoundingBox();
    }

    /**
     * Exposes its own box, so other entities collide with the hull as a solid object.
     */
    @Override
    public AxisAlignedBB2 getCollisionBoundingBox() {
        return this.getBoundingBox();
    }

    @Override
    public boolean canBePushed() {
        return true;
    }

    /**
     * Prev positions equal the start point, so the first tick sees no displacement and the yaw
     * logic keeps the initial heading.
     */
    public ux(World worldIn, double x, double y, double z) {
        this(worldIn);
        this.setPosition(x, y, z);
        this.motionX = 0.0;
        this.motionY = 0.0;
        this.motionZ = 0.0;
        this.prevPosX = x;
        this.prevPosY = y;
        this.prevPosZ = z;
    }

    /**
     * The rider sits 0.3 below posY, and updateRiderPosition adds the rider's own offset on top.
     */
    @Override
    public double getMountedYOffset() {
        return -0.3;
    }

    /**
     * Invulnerable sources and hits from its own rider with a CommandTranslation source return
     * false. On the client or once dead, it returns true without changing anything. Example:
     * amount 2 adds 20. If a second hit comes one tick later, the total is 19 + 20 = 39, which is
     * not over 40. A third hit makes it 58 and breaks the entity.
     */
    @Override
    public boolean attackEntityFrom(TextStyle source, float amount) {
        if (this.isEntityInvulnerable(source)) {
            return false;
        }
        if (this.world.isRemote || this.isDead) {
            return true;
        }
        if (this.riddenByEntity != null && this.riddenByEntity == source.getParent() && source instanceof CommandTranslation) {
            return false;
        }
        // The sign of getHurtDirection() flips on each hit.
        this.setHurtDirection(-this.getHurtDirection());
        this.setHurtTime(10);
        // Each hit adds amount*10 to getDamageTaken(), while onUpdate() removes 1 per tick. Passing 40 destroys the
        // entity.
        this.setDamageTaken(this.getDamageTaken() + amount * 10.0f);
        this.setBeenAttacked();
        // A hit from a creative player destroys it at once and skips the drop.
        final boolean creative = source.getParent() instanceof EntityPlayer && ((EntityPlayer)source.getParent()).capabilities.isCreativeMode;
        if (creative || this.getDamageTaken() > 40.0f) {
            if (this.riddenByEntity != null) {
                this.riddenByEntity.mountEntity(this);
            }
            if (!creative && this.world.getGameRules().getBoolean(ux.strings[0])) {
                this.dropItemWithOffset(Items.boat, 1, 0.0f);
            }
            this.setDead();
        }
        return true;
    }

    @Override
    protected boolean canTriggerWalking() {
        return false;
    }

    /**
     * If another player rides it, the click is consumed without effect. Otherwise the server
     * mounts the clicking player. It returns true in every case.
     */
    @Override
    public boolean interact(EntityPlayer playerIn) {
        if (this.riddenByEntity != null && this.riddenByEntity instanceof EntityPlayer && this.riddenByEntity != playerIn) {
            return true;
        }
        if (!this.world.isRemote) {
            playerIn.mountEntity(this);
        }
        return true;
    }

    @Override
    public void updateRiderPosition() {
        if (this.riddenByEntity == null) {
            return;
        }
        // The rider is offset 0.4 blocks along the yaw's cosine/sine. Yaw 0 gives (0.4, 0), and
        // yaw 90 gives (0, 0.4).
        final double offsetX = Math.cos(this.rotationYaw * 3.141592653589793 / 180.0) * 0.4;
        final double offsetZ = Math.sin(this.rotationYaw * 3.141592653589793 / 180.0) * 0.4;
        this.riddenByEntity.setPosition(this.posX + offsetX, this.posY + this.getMountedYOffset() + this.riddenByEntity.getYOffset(), this.posZ + offsetZ);
    }

    @Override
    public void writeEntityToNBT(CompoundTag tagCompund) {
    }

    @Override
    public void readEntityFromNBT(CompoundTag tagCompund) {
    }

    @Override
    public void setVelocity(double x, double y, double z) {
        this.motionX = this.velocityX = x;
        this.motionY = this.velocityY = y;
        this.motionZ = this.velocityZ = z;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (this.getHurtTime() > 0) {
            this.setHurtTime(this.getHurtTime() - 1);
        }
        if (this.getDamageTaken() > 0.0f) {
            this.setDamageTaken(this.getDamageTaken() - 1.0f);
        }
        // The position before this tick's move is saved here. The yaw step later derives the
        // heading from the difference.
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        // Fraction of the hull's height slices that are in water
        final int slices = 5;
        double waterFraction = 0.0;
        int i = 0;
        while (i < slices) {
            // Each slice is one fifth of the box height, shifted down 0.125. For a box from y=64
            // with height 0.6, slice 0 spans 63.875 to 63.995.
            final double minY = this.getBoundingBox().minY + (this.getBoundingBox().maxY - this.getBoundingBox().minY) * (i + 0) / slices - 0.125;
            final double maxY = this.getBoundingBox().minY + (this.getBoundingBox().maxY - this.getBoundingBox().minY) * (i + 1) / slices - 0.125;
            final AxisAlignedBB2 slice = new AxisAlignedBB2(this.getBoundingBox().minX, minY, this.getBoundingBox().minZ, this.getBoundingBox().maxX, maxY, this.getBoundingBox().maxZ);
            if (this.world.isAABBInMaterial(slice, Material.WATER)) {
                waterFraction += 1.0 / slices;
            }
            ++i;
        }
        // This is the speed before this tick's forces. It is reused for the splash threshold, the
        // steering ramp and the collision-break check.
        final double horizontalSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        if (horizontalSpeed > 0.2975) {
            final double cos = Math.cos(this.rotationYaw * 3.141592653589793 / 180.0);
            final double sin = Math.sin(this.rotationYaw * 3.141592653589793 / 180.0);
            int j = 0;
            // About 1 + speed×60 particles are spawned. At 0.35 the loop runs while j < 22, giving
            // 22 particles.
            while (j < 1.0 + horizontalSpeed * 60.0) {
                final double side = this.rand.nextFloat() * 2.0f - 1.0f;
                final double back = (this.rand.nextInt(2) * 2 - 1) * 0.7;
                // At random, each particle uses one of two placements around the hull.
                if (this.rand.nextBoolean()) {
                    final double particleX = this.posX - cos * side * 0.8 + sin * back;
                    final double particleZ = this.posZ - sin * side * 0.8 - cos * back;
                    this.world.spawnParticle(ParticleType.WATER_SPLASH, particleX, this.posY - 0.125, particleZ, this.motionX, this.motionY, this.motionZ, new int[0]);
                }
                else {
                    final double particleX = this.posX + cos + sin * side * 0.7;
                    final double particleZ = this.posZ + sin - cos * side * 0.7;
                    this.world.spawnParticle(ParticleType.WATER_SPLASH, particleX, this.posY - 0.125, particleZ, this.motionX, this.motionY, this.motionZ, new int[0]);
                }
                ++j;
            }
        }
        // Interpolating clients skip all physics. They either step toward the server target or
        // extrapolate from motion.
        if (this.world.isRemote && this.interpolate) {
            if (this.interpolationSteps > 0) {
                // Example: 4 steps left and the target 2 blocks ahead gives a 0.5 move, which
                // leaves 1.5 for the last 3 steps.
                final double nextX = this.posX + (this.targetX - this.posX) / this.interpolationSteps;
                final double nextY = this.posY + (this.targetY - this.posY) / this.interpolationSteps;
                final double nextZ = this.posZ + (this.targetZ - this.posZ) / this.interpolationSteps;
                // Wrapping makes the turn take the short way round: from yaw 10 to target 350 the
                // delta is −20, not 340.
                final double yawDelta = FastMath.wrapDegrees(this.targetYaw - this.rotationYaw);
                this.rotationYaw = (float)(this.rotationYaw + yawDelta / this.interpolationSteps);
                this.rotationPitch = (float)(this.rotationPitch + (this.targetPitch - this.rotationPitch) / this.interpolationSteps);
                --this.interpolationSteps;
                this.setPosition(nextX, nextY, nextZ);
                this.setRotation(this.rotationYaw, this.rotationPitch);
                return;
            }
            // With no pending target, the client extrapolates with motion and applies the same
            // damping as the server branch.
            this.setPosition(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
            if (this.onGround) {
                this.motionX *= 0.5;
                this.motionY *= 0.5;
                this.motionZ *= 0.5;
            }
            this.motionX *= 0.9900000095367432;
            this.motionY *= 0.949999988079071;
            this.motionZ *= 0.9900000095367432;
        }
        else {
            if (waterFraction < 1.0) {
                // A dry hull gives −1 × 0.04 of downward pull. At 0.6 in water the value is +0.2,
                // a lift of 0.008. Fully submerged, sinking is halved and a small constant lift is
                // added.
                final double buoyancy = waterFraction * 2.0 - 1.0;
                this.motionY += 0.03999999910593033 * buoyancy;
            }
            else {
                if (this.motionY < 0.0) {
                    this.motionY /= 2.0;
                }
                this.motionY += 0.007000000216066837;
            }
            if (this.riddenByEntity instanceof EntityLivingBase) {
                final EntityLivingBase rider = (EntityLivingBase)this.riddenByEntity;
                // Strafing rotates the push direction by 90 degrees per unit of moveStrafing. The
                // push scales with speed, moveForward and 0.05.
                final float riderYaw = this.riddenByEntity.rotationYaw + -rider.moveStrafing * 90.0f;
                this.motionX += -Math.sin(riderYaw * 3.1415927f / 180.0f) * this.speed * rider.moveForward * 0.05000000074505806;
                this.motionZ += Math.cos(riderYaw * 3.1415927f / 180.0f) * this.speed * rider.moveForward * 0.05000000074505806;
            }
            double newSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            // Caps horizontal speed at 0.35 and keeps the direction. Motion (0.42, 0) is scaled by
            // 0.833 to (0.35, 0).
            if (newSpeed > 0.35) {
                final double scale = 0.35 / newSpeed;
                this.motionX *= scale;
                this.motionZ *= scale;
                newSpeed = 0.35;
            }
            // While speeding up, steering gains 1/35 of its gap to 0.35: from 0.07 it becomes
            // 0.078. Otherwise it loses 1/35 of its excess over 0.07.
            if (newSpeed > horizontalSpeed && this.speed < 0.35) {
                this.speed += (0.35 - this.speed) / 35.0;
                if (this.speed > 0.35) {
                    this.speed = 0.35;
                }
            }
            else {
                this.speed -= (this.speed - 0.07) / 35.0;
                if (this.speed < 0.07) {
                    this.speed = 0.07;
                }
            }
            // Checks four corners at ±0.4 blocks from the center: corner%2 picks the x side and
            // corner/2 the z side. Each corner is checked on two block layers from floor(posY)
            // upward.
            int corner = 0;
            while (corner < 4) {
                final int blockX = FastMath.floor(this.posX + (corner % 2 - 0.5) * 0.8);
                final int blockZ = FastMath.floor(this.posZ + (corner / 2 - 0.5) * 0.8);
                int layer = 0;
                while (layer < 2) {
                    final int blockY = FastMath.floor(this.posY) + layer;
                    final IntPos3 blockPos = new IntPos3(blockX, blockY, blockZ);
                    final Block block = this.world.getBlockState(blockPos).getBlock();
                    // Snow layers are removed without drops, and lily pads are destroyed with
                    // drops. Either clears the horizontal-collision flag, so these blocks never
                    // break the hull.
                    if (block == Blocks.snowLayer) {
                        this.world.setBlockToAir(blockPos);
                        this.collidedHorizontally = false;
                    }
                    else if (block == Blocks.WATERLILY) {
                        this.world.destroyBlock(blockPos, true);
                        this.collidedHorizontally = false;
                    }
                    ++layer;
                }
                ++corner;
            }
            if (this.onGround) {
                this.motionX *= 0.5;
                this.motionY *= 0.5;
                this.motionZ *= 0.5;
            }
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            // It breaks only when it hit something after moving faster than 0.2975 before this
            // tick. Breaking happens only on the server, and the 3 planks and 2 sticks drop only
            // if rule 1 is true. The damping in the else branch applies only when no break
            // happens.
            if (this.collidedHorizontally && horizontalSpeed > 0.2975) {
                if (!this.world.isRemote && !this.isDead) {
                    this.setDead();
                    if (this.world.getGameRules().getBoolean(ux.strings[1])) {
                        int plankCount = 0;
                        while (plankCount < 3) {
                            this.dropItemWithOffset(Item.fromBlock(Blocks.planks), 1, 0.0f);
                            ++plankCount;
                        }
                        int stickCount = 0;
                        while (stickCount < 2) {
                            this.dropItemWithOffset(Items.stick, 1, 0.0f);
                            ++stickCount;
                        }
                    }
                }
            }
            else {
                this.motionX *= 0.9900000095367432;
                this.motionY *= 0.949999988079071;
                this.motionZ *= 0.9900000095367432;
            }
            this.rotationPitch = 0.0f;
            double newYaw = this.rotationYaw;
            // prev minus current points opposite the movement. The heading is taken from that
            // vector, and only once the move exceeds about 0.032 blocks.
            final double deltaX = this.prevPosX - this.posX;
            final double deltaZ = this.prevPosZ - this.posZ;
            if (deltaX * deltaX + deltaZ * deltaZ > 0.001) {
                newYaw = (float)(FastMath.atan2(deltaZ, deltaX) * 180.0 / 3.141592653589793);
            }
            double yawChange = FastMath.wrapDegrees(newYaw - this.rotationYaw);
            // Turning is limited to 20 degrees per tick, so a 90-degree change takes 5 ticks.
            if (yawChange > 20.0) {
                yawChange = 20.0;
            }
            if (yawChange < -20.0) {
                yawChange = -20.0;
            }
            this.rotationYaw = (float)(this.rotationYaw + yawChange);
            this.setRotation(this.rotationYaw, this.rotationPitch);
            // Pushing entities and clearing a dead rider run only on the server.
            if (this.world.isRemote) {
                return;
            }
            // The box is widened by 0.2 horizontally. Only other instances of this class that are
            // pushable and not the rider get the collision applied.
            final List<Entity> nearby = this.world.getEntitiesWithinAABBExcludingEntity(this, this.getBoundingBox().inflate(0.20000000298023224, 0.0, 0.20000000298023224));
            if (nearby != null && !nearby.isEmpty()) {
                int index = 0;
                while (index < nearby.size()) {
                    final Entity entity = nearby.get(index);
                    if (entity != this.riddenByEntity && entity.canBePushed() && entity instanceof ux) {
                        entity.applyEntityCollision(this);
                    }
                    ++index;
                }
            }
            if (this.riddenByEntity != null && this.riddenByEntity.isDead) {
                this.riddenByEntity = null;
            }
        }
    }

    /**
     * These setters and getters go through the data watcher slots, so the values reach clients.
     */
    public void setHurtDirection(final int hurtDirection) {
        this.dataWatcher.updateValue(18, Integer.valueOf(hurtDirection));
    }

    public int getHurtDirection() {
        return this.dataWatcher.getInt(18);
    }

    public void setHurtTime(final int hurtTime) {
        this.dataWatcher.updateValue(17, Integer.valueOf(hurtTime));
    }

    public int getHurtTime() {
        return this.dataWatcher.getInt(17);
    }

    public void setDamageTaken(final float damageTaken) {
        this.dataWatcher.updateValue(19, Float.valueOf(damageTaken));
    }

    public float getDamageTaken() {
        return this.dataWatcher.getFloat(19);
    }

    @Override
    protected void updateFallState(final double y, final boolean onGroundIn, final Block blockIn, final IntPos3 pos) {
        // Only a landing after more than 3 blocks calls fall, breaks the entity on the server
        // (drops gated by rule 2) and resets the distance.
        if (onGroundIn) {
            if (this.fallDistance > 3.0f) {
                this.fall(this.fallDistance, 1.0f);
                if (!this.world.isRemote && !this.isDead) {
                    this.setDead();
                    if (this.world.getGameRules().getBoolean(ux.strings[2])) {
                        int plankCount = 0;
                        while (plankCount < 3) {
                            this.dropItemWithOffset(Item.fromBlock(Blocks.planks), 1, 0.0f);
                            ++plankCount;
                        }
                        int stickCount = 0;
                        while (stickCount < 2) {
                            this.dropItemWithOffset(Items.stick, 1, 0.0f);
                            ++stickCount;
                        }
                    }
                }
                this.fallDistance = 0.0f;
            }
        }
        else if (this.world.getBlockState(new IntPos3(this).down()).getBlock().getMaterial() != Material.WATER && y < 0.0) {
            this.fallDistance = (float)(this.fallDistance - y);
        }
    }

    /**
     * It can be hit or clicked only while alive.
     */
    @Override
    public boolean canBeCollidedWith() {
        int collidable;
        if (this.isDead) {
            collidable = 0;
        }
        else {
            collidable = 1;
        }
        return collidable != 0;
    }

    @Override
    public void performHurtAnimation() {
        // Flips the hurt direction and sets the hurt time to 10, the same as a real hit.
        this.setHurtDirection(-this.getHurtDirection());
        this.setHurtTime(10);
        // Repeats the hit feedback and multiplies getDamageTaken() by 11.
        this.setDamageTaken(this.getDamageTaken() * 11.0f);
    }

    /**
     * Switches the client between smoothing every update and following only large jumps.
     */
    public void setInterpolate(final boolean interpolate) {
        this.interpolate = interpolate;
    }

    @Override
    public void setPositionAndRotationDirect(final double x, final double y, final double z, final float yaw, final float pitch, final int posRotationIncrements, final boolean teleport) {
        // A teleport while ridden snaps the pose, clears prev positions, drops any pending
        // interpolation and zeroes both motion and the stored velocity.
        if (teleport && this.riddenByEntity != null) {
            this.posX = x;
            this.prevPosX = x;
            this.posY = y;
            this.prevPosY = y;
            this.posZ = z;
            this.prevPosZ = z;
            this.rotationYaw = yaw;
            this.rotationPitch = pitch;
            this.interpolationSteps = 0;
            this.setPosition(x, y, z);
            this.motionX = (this.velocityX = 0.0);
            this.motionY = (this.velocityY = 0.0);
            this.motionZ = (this.velocityZ = 0.0);
            return;
        }
        if (this.interpolate) {
            // The step count is the server's increments plus 5, so 3 increments gives 8 ticks.
            this.interpolationSteps = posRotationIncrements + 5;
        }
        else {
            final double dx = x - this.posX;
            final double dy = y - this.posY;
            final double dz = z - this.posZ;
            // Without interpolation, only jumps longer than one block (squared distance over 1)
            // are followed, over 3 ticks. Smaller updates are ignored.
            if (dx * dx + dy * dy + dz * dz > 1.0) {
                this.interpolationSteps = 3;
            }
            else {
                return;
            }
        }
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.targetYaw = yaw;
        this.targetPitch = pitch;
        // The stored velocity is restored so extrapolation resumes once the target is reached.
        this.motionX = this.velocityX;
        this.motionY = this.velocityY;
        this.motionZ = this.velocityZ;
    }
    
    static {
        // Order matters: the parts must be loaded before decryption reads them.
        loadEncodedParts();
        decryptStrings();
    }

    // The encrypted strings and their keys are carried in the class's source file name attribute.
    private static void loadEncodedParts() {
        // The top stack frame belongs to this method, so the file name is this class's. The parts
        // lie between the first 'ä' and the last 'ü', split on 'ö'.
        final String fileName = new Exception().getStackTrace()[0].getFileName();
        ux.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decryptStrings() {
        // Pairs 0/1 and 2/3 are decrypted with DES, and pair 4/5 with Blowfish. The parts array is
        // dropped afterwards.
        ux.strings = new String[3];
        ux.strings[0] = decryptDes(ux.encodedParts[0], ux.encodedParts[1]);
        ux.strings[1] = decryptDes(ux.encodedParts[2], ux.encodedParts[3]);
        ux.strings[2] = decryptBlowfish(ux.encodedParts[4], ux.encodedParts[5]);
        ux.encodedParts = null;
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            // The key is the first 8 bytes of the MD5 digest of the key string, since DES takes an
            // 8-byte key. The ciphertext is Base64 decoded first. Any failure prints the trace and
            // returns null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest as its key, so no truncation is needed.
            // Failure also yields null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
