/*
 * An entity that drifts upward with growing horizontal speed, turns to face its motion, and plays
 * a sound on its first tick. The client draws a spark under it each tick. Once the server sees its
 * age pass its lifetime, it sends a status byte and removes the entity, and clients then spawn an
 * effect built from the item stack kept in the data watcher. Class setup must run in order: the
 * int table first, then the key pieces read from the source file name, then decoding those pieces
 * into stringTable. stringTable supplies the sound name, the NBT keys and the tag compound names.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ProjectileEntity2 extends Entity {
    /**
     * Index and size values used by every other member; static init fills it before anything else
     * reads it.
     */
    private static int[] intConstants;
    /**
     * Pieces cut from the source file name, read in pairs (encoded text, key) by initStringTable2
     * and then set to null, so nothing after class setup may read it.
     */
    private static String[] keys;
    /**
     * Decoded names for the sound, NBT keys and tag compounds; only initStringTable2 sets entries,
     * and an entry stays null if its decoding fails.
     */
    private static String[] stringTable;
    /**
     * Ticks lived; the item constructor starts it at intConstants[3] (0), and onUpdate compares it
     * with lifetime after incrementing it.
     */
    private int age;
    private int lifetime;

    static {
    	// The other two init steps index into intConstants, and initStringTable2 needs keys from
    	// initStringTable, so this order must hold.
    	initIntConstants();
    	initStringTable();
        initStringTable2();
    }
    
    private static void initIntConstants() {
    	intConstants = new int[20];
    	intConstants[0] = 1 << 3;
    	intConstants[1] = 119 ^ 114;
    	intConstants[2] = 1;
    	intConstants[3] = 1 << 3 & ~(1 << 3);
    	intConstants[4] = ((187 ^ 190) << (118 ^ 115) ^ 85 + 31 - 63 + 112) << 1;
    	intConstants[5] = 3 << 1;
    	intConstants[6] = 58 ^ 79 ^ (188 ^ 133) << 1;
    	intConstants[7] = 1 << 1;
    	intConstants[8] = 216 ^ 175 ^ (64 ^ 115) << 1;
    	intConstants[9] = 3;
    	intConstants[10] = 1 << (1 << 1);
    	intConstants[11] = 128 ^ 137;
    	intConstants[12] = 104 ^ 99;
    	intConstants[13] = 3 << (1 << 1);
    	intConstants[14] = 74 ^ 109 ^ (50 ^ 39) << 1;
    	intConstants[15] = ((105 ^ 110) << 1);
    	intConstants[16] = (8 ^ 7) << 1 ^ (82 ^ 67);
    	intConstants[17] = 1 << (1 << (1 << 1));
    	intConstants[18] = ((40 ^ 57) << 1 ^ (121 ^ 82)) << 1;
    	intConstants[19] = 1 ^ (97 ^ 104) << 1;
    }
    
    /**
     * The status byte passed from handleStatusUpdate is widened to int here.
     */
    private static boolean isEqual(final int left, final int right) {
        return left == right;
    }
    
    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
    
    private static boolean isGreater(final int left, final int right) {
        return left > right;
    }
    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNegative(final int value) {
        return value < 0;
    }
    
    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }

    // The encrypted strings and their keys are stored in the source file name
    private static void initStringTable() {
        // Stack frame index intConstants[3] is 8 & ~8 = 0, the frame of this method, so the name
        // returned is this class's source file.
        final String fileName = new Exception().getStackTrace()[ProjectileEntity2.intConstants[3]].getFileName();
        // The text kept runs from just after the first "ä" (+1 skips that character) to just
        // before the last "ü", split on "ö"; a name such as "XäaöbüY" gives ["a", "b"].
        ProjectileEntity2.keys = fileName.substring(fileName.indexOf("ä") + ProjectileEntity2.intConstants[2], fileName.lastIndexOf("ü")).split("ö");
    }
    
    /**
     * Returns -1, 0 or 1. A NaN argument yields 1, so the isNegative loops in onUpdate stop on
     * NaN.
     */
    private static int compareFloatG(final float left, final float right) {
        return (left < right) ? -1 : ((left == right) ? 0 : 1);
    }
    
    @Override
    public void setVelocity(double velocityX, double velocityY, double velocityZ) {
        this.motionX = velocityX;
        this.motionY = velocityY;
        this.motionZ = velocityZ;
        // Rotation is set only while both previous angles are exactly 0. After the entity has an
        // orientation, later calls change only motion. For example, velocity (1, 0, 1) gives yaw
        // 45 and pitch 0.
        if (isZero(compareRotation(this.prevRotationPitch, 0.0f)) && isZero(compareRotation(this.prevRotationYaw, 0.0f))) {
            final float horizontalSpeed = FastMath.sqrt(velocityX * velocityX + velocityZ * velocityZ);
            // atan2(x, z) measures yaw from +Z, and the result is converted from radians to
            // degrees.
            this.prevRotationYaw = (this.rotationYaw = (float)(FastMath.atan2(velocityX, velocityZ) * 180.0 / 3.1415927410125732));
            this.prevRotationPitch = (this.rotationPitch = (float)(FastMath.atan2(velocityY, horizontalSpeed) * 180.0 / 3.1415927410125732));
        }
    }
    
    @Override
    protected void entityInit() {
        // The same slot index is later read back as the item stack in handleStatusUpdate and
        // writeEntityToNBT.
        this.dataWatcher.putTyped(ProjectileEntity2.intConstants[0], ProjectileEntity2.intConstants[1]);
    }
    

    @Override
    public boolean isInRangeToRenderDist(double distanceSq) {
        final int inRange;
        // A squared distance below 4096 picks intConstants[2] (1), whose low bit makes the result
        // true. Equal, farther or NaN picks 0, so the entity is not rendered.
        if (isNegative(compareDouble(distanceSq, 4096.0))) {
            inRange = ProjectileEntity2.intConstants[2];
        }
        else {
            inRange = ProjectileEntity2.intConstants[3];
        }
        return (inRange & 0x1) != 0x0;
    }
    
    @Override
    public void onUpdate() {
        // Last tick's position is saved before any movement so rendering can interpolate between
        // the two positions.
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        super.onUpdate();
        // Horizontal speed grows 15% each tick and vertical speed rises by a fixed 0.04, so 0.05
        // becomes 0.09, then 0.13.
        this.motionX *= 1.15;
        this.motionZ *= 1.15;
        this.motionY += 0.04;
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        final float horizontalSpeed = FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        this.rotationYaw = (float)(FastMath.atan2(this.motionX, this.motionZ) * 180.0 / 3.1415927410125732);
        this.rotationPitch = (float)(FastMath.atan2(this.motionY, horizontalSpeed) * 180.0 / 3.1415927410125732);
        // These loops shift the previous angle by whole turns until the difference is in [-180,
        // 180), so the blend below takes the short way round. For example, yaw 170 with a previous
        // yaw of -170 gives a difference of 340, the previous yaw becomes 190, and the difference
        // is -20.
        while (isNegative(compareFloatG(this.rotationPitch - this.prevRotationPitch, -180.0f))) {
            this.prevRotationPitch -= 360.0f;
        }
        while (isNonNegative(compareFloatL(this.rotationPitch - this.prevRotationPitch, 180.0f))) {
            this.prevRotationPitch += 360.0f;
        }
        while (isNegative(compareFloatG(this.rotationYaw - this.prevRotationYaw, -180.0f))) {
            this.prevRotationYaw -= 360.0f;
        }
        while (isNonNegative(compareFloatL(this.rotationYaw - this.prevRotationYaw, 180.0f))) {
            this.prevRotationYaw += 360.0f;
        }
        // Each angle moves only 20% of the way from its previous value to its new value each tick,
        // which smooths the turn.
        this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2f;
        this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2f;
        // The sound plays only on the first tick (age 0), and not at all if the entity is silent.
        if (isZero(this.age) && isZero(this.isSilent() ? 1 : 0)) {
            this.world.playSoundAtEntity(this, ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[7]], 3.0f, 1.0f);
        }
        ++this.age;
        // After the increment, age is positive and the divisor is positive, so the remainder is
        // always below it and a spark spawns on every client tick; the empty int array carries no
        // extra particle data.
        if (isNonZero(this.world.isRemote ? 1 : 0) && isLess(this.age % ProjectileEntity2.intConstants[7], ProjectileEntity2.intConstants[7])) {
            this.world.spawnParticle(ParticleType.SPARK, this.posX, this.posY - 0.3, this.posZ, this.rand.nextGaussian() * 0.05, -this.motionY * 0.5, this.rand.nextGaussian() * 0.05, new int[ProjectileEntity2.intConstants[3]]);
        }
        // Only the server ends the entity. The status byte reaches clients through
        // handleStatusUpdate before setDead removes the entity.
        if (isZero(this.world.isRemote ? 1 : 0) && isGreater(this.age, this.lifetime)) {
            this.world.setEntityState(this, (byte)ProjectileEntity2.intConstants[8]);
            this.setDead();
        }
    }
    
    @Override
    public void handleStatusUpdate(final byte status) {
    	// Clients react only to the expiry byte. effectTag stays null when no stack is stored or
    	// the stack has no tag, and every status is still passed to super.
    	if(isEqual(status, ProjectileEntity2.intConstants[8]) && isNonZero(this.world.isRemote ? 1 : 0)) {
            ItemStack2 stack = this.dataWatcher.getItemStack(intConstants[0]);
            CompoundTag effectTag = null;
            if (isNotNull(stack) && isNonZero(stack.hasTag() ? 1 : 0)) {
                effectTag = stack.getTag().getCompound(ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[9]]);
            }
            this.world.spawnEffect(this.posX, this.posY, this.posZ, this.motionX, this.motionY, this.motionZ, effectTag);
    	}
        super.handleStatusUpdate(status);
    }
    
    /**
     * Pass-through; brightness is unchanged from Entity.
     */
    @Override
    public float getBrightness(final float partialTicks) {
        return super.getBrightness(partialTicks);
    }
    
    public ProjectileEntity2(final World world2) {
        super(world2);
        // Used when the entity is rebuilt from saved data, so age and lifetime stay 0 until
        // readEntityFromNBT sets them.
        this.setSize(0.25f, 0.25f);
    }
    
    public ProjectileEntity2(final World world2, final double x, final double y, final double z, final ItemStack2 stack) {
        super(world2);
        this.age = ProjectileEntity2.intConstants[3];
        this.setSize(0.25f, 0.25f);
        this.setPosition(x, y, z);
        // The lifetime factor starts at 1 and grows by a byte from the stack's sub-compound; the
        // stack is stored in the watcher only when it has a tag.
        int lifetime = ProjectileEntity2.intConstants[2];
        if (isNotNull(stack) && isNonZero(stack.hasTag() ? 1 : 0)) {
            this.dataWatcher.updateValue(ProjectileEntity2.intConstants[0], stack);
            final CompoundTag itemTag = stack.getTag();
            final CompoundTag subTag = itemTag.getCompound(ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[3]]);
            if (isNotNull(subTag)) {
                lifetime += subTag.getByte(ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[2]]);
            }
        }
        // Tiny random horizontal drift with a fixed upward start of 0.05.
        this.motionX = this.rand.nextGaussian() * 0.001;
        this.motionZ = this.rand.nextGaussian() * 0.001;
        this.motionY = 0.05;
        // lifetime is intConstants[4] times the factor plus two random values in [0,
        // intConstants[5]) and [0, intConstants[6]); for example, a tag byte of 2 makes the factor
        // 3.
        this.lifetime = (ProjectileEntity2.intConstants[4] * lifetime + this.rand.nextInt(ProjectileEntity2.intConstants[5]) + this.rand.nextInt(ProjectileEntity2.intConstants[6]));
    }
    
    @Override
    public void writeEntityToNBT(final CompoundTag tag) {
        // Age and lifetime are always written; the stack is written as a nested compound only when
        // the watcher slot holds one.
        tag.putInt(ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[10]], this.age);
        tag.putInt(ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[1]], this.lifetime);
        final ItemStack2 stack = this.dataWatcher.getItemStack(ProjectileEntity2.intConstants[0]);
        if (isNotNull(stack)) {
            final CompoundTag stackTag = new CompoundTag();
            stack.writeToNbt(stackTag);
            tag.put(ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[5]], stackTag);
        }
    }
    
    @Override
    public void readEntityFromNBT(final CompoundTag tag) {
        this.age = tag.getInt(ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[6]]);
        this.lifetime = tag.getInt(ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[0]]);
        // The watcher slot is overwritten only when both the compound and the stack loaded from it
        // are non-null.
        final CompoundTag stackTag = tag.getCompound(ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[11]]);
        if (isNotNull(stackTag)) {
            final ItemStack2 stack = ItemStack2.loadFromTag(stackTag);
            if (isNotNull(stack)) {
                this.dataWatcher.updateValue(ProjectileEntity2.intConstants[0], stack);
            }
        }
    }
    
    /**
     * Pass-through; render brightness is unchanged from Entity.
     */
    @Override
    public int getBrightnessForRender(final float partialTicks) {
        return super.getBrightnessForRender(partialTicks);
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    @Override
    public boolean isBurning() {
        // intConstants[3] is 0, so this always returns false.
        return ProjectileEntity2.intConstants[3] != 0;
    }


    private static void initStringTable2() {
        // Ten of the table's slots are filled, each from an encoded piece and a key piece. keys is
        // cleared afterwards, so this must run exactly once during class setup.
        ProjectileEntity2.stringTable = new String[ProjectileEntity2.intConstants[4]];
        ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[3]] = decryptDes(ProjectileEntity2.keys[ProjectileEntity2.intConstants[3]], ProjectileEntity2.keys[ProjectileEntity2.intConstants[2]]);
        ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[2]] = decryptBlowfish(ProjectileEntity2.keys[ProjectileEntity2.intConstants[7]], ProjectileEntity2.keys[ProjectileEntity2.intConstants[9]]);
        ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[7]] = decodeXor(ProjectileEntity2.keys[ProjectileEntity2.intConstants[10]], ProjectileEntity2.keys[ProjectileEntity2.intConstants[1]]);
        ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[9]] = decodeXor(ProjectileEntity2.keys[ProjectileEntity2.intConstants[5]], ProjectileEntity2.keys[ProjectileEntity2.intConstants[6]]);
        ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[10]] = decryptDes(ProjectileEntity2.keys[ProjectileEntity2.intConstants[0]], ProjectileEntity2.keys[ProjectileEntity2.intConstants[11]]);
        ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[1]] = decryptBlowfish(ProjectileEntity2.keys[ProjectileEntity2.intConstants[4]], ProjectileEntity2.keys[ProjectileEntity2.intConstants[12]]);
        ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[5]] = decryptBlowfish(ProjectileEntity2.keys[ProjectileEntity2.intConstants[13]], ProjectileEntity2.keys[ProjectileEntity2.intConstants[14]]);
        ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[6]] = decryptBlowfish(ProjectileEntity2.keys[ProjectileEntity2.intConstants[15]], ProjectileEntity2.keys[ProjectileEntity2.intConstants[16]]);
        ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[0]] = decryptBlowfish(ProjectileEntity2.keys[ProjectileEntity2.intConstants[17]], ProjectileEntity2.keys[ProjectileEntity2.intConstants[8]]);
        ProjectileEntity2.stringTable[ProjectileEntity2.intConstants[11]] = decryptDes(ProjectileEntity2.keys[ProjectileEntity2.intConstants[18]], ProjectileEntity2.keys[ProjectileEntity2.intConstants[19]]);
        ProjectileEntity2.keys = null;
    }

    /**
     * The Blowfish key is the 16-byte MD5 digest of the key text, and the input is Base64. Any
     * failure prints the stack trace and returns null, which leaves that table entry null.
     */
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(ProjectileEntity2.intConstants[7], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * The text is Base64-decoded, and each character is XORed with the key characters in a cycle;
     * with key "ab", characters c0, c1, c2 become c0^'a', c1^'b', c2^'a'. An empty key throws
     * ArithmeticException from % 0 when the decoded text is not empty.
     */
    private static String decodeXor(final String encoded, final String key) {
    	String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ProjectileEntity2.intConstants[3];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int index = ProjectileEntity2.intConstants[3];
        while (isLess(index, length)) {
            final char c = chars[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first
            // intConstants[0] (8) bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ProjectileEntity2.intConstants[0]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ProjectileEntity2.intConstants[7], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * A NaN argument yields -1, so the isNonNegative loops in onUpdate stop on NaN.
     */
    private static int compareFloatL(final float left, final float right) {
        return (left > right) ? 1 : ((left == right) ? 0 : -1);
    }
    
    /**
     * A NaN distance yields 1, so isInRangeToRenderDist returns false.
     */
    private static int compareDouble(final double left, final double right) {
        return (left < right) ? -1 : ((left == right) ? 0 : 1);
    }
    
    /**
     * A NaN angle yields -1, not 0, so setVelocity leaves the rotation unchanged.
     */
    private static int compareRotation(final float left, final float right) {
        return (left > right) ? 1 : ((left == right) ? 0 : -1);
    }
}
