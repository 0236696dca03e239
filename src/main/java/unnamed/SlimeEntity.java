/*
 * Implements a small world entity that drifts toward the nearest player within 8 blocks and, on
 * touching one, grants experience equal to its size and removes itself. It also dies when its
 * health reaches zero or when its age reaches 6000 ticks. A static initializer must run its three
 * steps in order: it fills the integer table that every lookup depends on, reads an encoded string
 * pool, and decodes that pool into the string table. The string table supplies the NBT keys and
 * the sound names. Each update applies gravity, lava bounce, player attraction and friction before
 * it moves the entity and ages it.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SlimeEntity extends Entity {
    /**
     * Persisted tick counter; onUpdate kills the entity once it reaches 6000.
     */
    public int age;
    /**
     * Experience granted on pickup and the input to getSizeTier.
     */
    private int size;
    private static String[] titaniumStringBank;
    private static int[] titaniumIntBank;
    private static String[] carbideStringBank;
    /**
     * Nearest player within 8 blocks, rescanned at intervals set by targetCheckTick.
     */
    private EntityPlayer target;
    private int targetCheckTick;
    /**
     * Starts at 5 (table slot 0). This initializer can read the table only because instance fields
     * are set after the static block has run.
     */
    private int health = titaniumIntBank[0];
    /**
     * While above zero, player contact is ignored; onUpdate lowers it by one each tick.
     */
    public int cooldown;
    /**
     * Unlike age, this counter is not saved, so the rescan timing restarts after a reload.
     */
    public int ticksAlive;

    static {
        // Order matters: the other two steps index through this table, and decoding needs the pool
        // that initSplitStrings reads.
        initIntTable();
        initSplitStrings();
        initDecodedStrings();
    }

    @Override
    protected void onFallen(int fallDistance) {
        // Landing routes fall distance through normal damage, so unless the entity is invulnerable
        // to that source, a fall of 5 kills one at its starting health of 5 (5 - 5 = 0).
        attackEntityFrom(TextStyle.UNDERLINED, fallDistance);
        "".length();
    }

    @Override
    protected void entityInit() {
    }

    @Override
    public void readEntityFromNBT(CompoundTag nbtTagCompound) {
        // The low byte is masked with 255, undoing the signed byte written by writeEntityToNBT, so
        // a stored -56 reads back as 200.
        health = nbtTagCompound.getShort(carbideStringBank[titaniumIntBank[11]]) & titaniumIntBank[2];
        age = nbtTagCompound.getShort(carbideStringBank[titaniumIntBank[0]]);
        size = nbtTagCompound.getShort(carbideStringBank[titaniumIntBank[12]]);
    }

    @Override
    public boolean canAttackWithItem() {
        // Slot 1 is 0, so this returns false.
        return titaniumIntBank[1] != 0;
    }

    public SlimeEntity(World world) {
        super(world);
        setSize(0.25f, 0.25f);
    }

    /**
     * Spawns with a random yaw, horizontal speeds in about [-0.2, 0.2) and an upward speed in [0,
     * 0.4), and stores n as the experience value.
     */
    public SlimeEntity(World world, double d, double d4, double d5, int n) {
        super(world);
        setSize(0.5f, 0.5f);
        setPosition(d, d4, d5);
        rotationYaw = (float) (Math.random() * 360.0);
        motionX = (float) (Math.random() * 0.20000000298023224 - 0.10000000149011612) * 2.0f;
        motionY = (float) (Math.random() * 0.2) * 2.0f;
        motionZ = (float) (Math.random() * 0.20000000298023224 - 0.10000000149011612) * 2.0f;
        size = n;
    }

    @Override
    public void writeEntityToNBT(CompoundTag nbtTagCompound) {
        // Health is cut to a byte before widening, so only values 0 to 255 survive the round trip
        // with readEntityFromNBT.
        nbtTagCompound.putShort(carbideStringBank[titaniumIntBank[5]], (short) (byte) health);
        nbtTagCompound.putShort(carbideStringBank[titaniumIntBank[9]], (short) age);
        nbtTagCompound.putShort(carbideStringBank[titaniumIntBank[10]], (short) size);
    }

    /**
     * Both paths return false. A surviving hit only lowers health, and the fractional part of the
     * damage is dropped by the int cast.
     */
    @Override
    public boolean attackEntityFrom(TextStyle damageSource, float f) {
        if (isEntityInvulnerable(damageSource)) {
            return titaniumIntBank[1] != 0;
        }
        setBeenAttacked();
        health = (int) (health - f);
        if (health <= 0) {
            setDead();
        }
        return titaniumIntBank[1] != 0;
    }

    @Override
    public void onCollideWithPlayer(EntityPlayer player) {
        if (world.isRemote) {
            return;
        }
        // Both this entity's own cooldown and the player's pickup cooldown must be zero. Setting
        // the player's cooldown to 2 stops other entities from being absorbed in the next ticks.
        if (cooldown == 0 && player.xpCooldown == 0) {
            player.xpCooldown = titaniumIntBank[9];
            world.playSoundAtEntity(player, carbideStringBank[titaniumIntBank[13]], 0.1f, 0.5f * ((rand.nextFloat() - rand.nextFloat()) * 0.7f + 1.8f));
            player.onItemPickup(this, titaniumIntBank[5]);
            // Removal comes right after granting size as experience, so one entity pays out once.
            player.addExperience(size);
            setDead();
        }
    }

    @Override
    public boolean isInWater() {
        // Returns the world's water-contact result for the current bounding box.
        return world.handleMaterialAcceleration(getBoundingBox(), Material.WATER, this);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // The cooldown counts down before the pickup check can see it again, so a cooldown of 3
        // blocks contact for three updates.
        if (cooldown > 0) {
            --cooldown;
        }
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        motionY -= 0.029999999329447746;
        // In lava the entity is thrown up at 0.2 with a random sideways push of up to 0.2 and
        // plays slot 0's sound.
        if (world.getBlockState(new IntPos3(this)).getBlock().getMaterial() == Material.LAVA) {
            motionY = 0.20000000298023224;
            motionX = (rand.nextFloat() - rand.nextFloat()) * 0.2f;
            motionZ = (rand.nextFloat() - rand.nextFloat()) * 0.2f;
            playSound(carbideStringBank[titaniumIntBank[1]], 0.4f, 2.0f + rand.nextFloat() * 0.4f);
        }
        canMoveAlong(posX, (getBoundingBox().minY + getBoundingBox().maxY) / 2.0, posZ);
        "".length();
        double d = 8.0;
        // Rescan timing is staggered by entity id. With id 105, the offset is 105 % 100 = 5, so a
        // new scan happens once ticksAlive exceeds the last check by more than 15. Ids whose
        // remainder is 20 or more rescan every tick.
        if (targetCheckTick < ticksAlive - titaniumIntBank[6] + getEntityId() % titaniumIntBank[7]) {
            // An existing target is kept unless it is farther than 8 blocks (squared distance 64).
            if (target == null || target.getDistanceSq(this) > d * d) {
                target = world.getClosestPlayer(this, d);
            }
            targetCheckTick = ticksAlive;
        }
        if (target != null && target.isSpectator()) {
            target = null;
        }
        if (target != null) {
            // Offsets are divided by the 8-block range, so d5 is distance/8 and d6 = 1 - d5 falls
            // to zero at the range edge.
            double d2 = (target.posX - posX) / d;
            double d3 = (target.posY + target.getEyeHeight() - posY) / d;
            double d4 = (target.posZ - posZ) / d;
            double d5 = Math.sqrt(d2 * d2 + d3 * d3 + d4 * d4);
            double d6 = 1.0 - d5;
            if (d6 > 0.0) {
                // Squaring makes the pull grow sharply when close. At 4 blocks, d6 = 0.5 squared =
                // 0.25, adding 0.025 per tick along the unit direction.
                d6 *= d6;
                motionX += d2 / d5 * d6 * 0.1;
                motionY += d3 / d5 * d6 * 0.1;
                motionZ += d4 / d5 * d6 * 0.1;
            }
        }
        moveEntity(motionX, motionY, motionZ);
        float f = 0.98f;
        if (onGround) {
            // On the ground, friction comes from the block one below the floor of the bounding
            // box's minimum y, scaled by 0.98.
            f = world.getBlockState(new IntPos3(FastMath.floor(posX), FastMath.floor(getBoundingBox().minY) - titaniumIntBank[5], FastMath.floor(posZ))).getBlock().slipperiness * 0.98f;
        }
        motionX *= (double) f;
        motionY *= 0.9800000190734863;
        motionZ *= (double) f;
        if (onGround) {
            // Ground contact reverses and damps vertical speed by 0.9, which gives a bounce.
            motionY *= -0.8999999761581421;
        }
        ++ticksAlive;
        ++age;
        // Age is saved in NBT, so the 6000-tick limit counts across reloads.
        if (age >= titaniumIntBank[8]) {
            setDead();
        }
    }

    @Override
    protected boolean canTriggerWalking() {
        // Slot 1 is 0, so this returns false.
        return titaniumIntBank[1] != 0;
    }

    public int getSize() {
        return size;
    }

    /**
     * Maps size to 0 to 10 using thresholds 3, 7, 17, 37, 73, 149, 307, 617, 1237 and 2477. For
     * example, size 100 is at least 73 but below 149, so it returns 5.
     */
    public int getSizeTier() {
        if (size >= titaniumIntBank[14]) {
            return titaniumIntBank[15];
        }
        if (size >= titaniumIntBank[16]) {
            return titaniumIntBank[17];
        }
        if (size >= titaniumIntBank[18]) {
            return titaniumIntBank[19];
        }
        if (size >= titaniumIntBank[20]) {
            return titaniumIntBank[13];
        }
        if (size >= titaniumIntBank[21]) {
            return titaniumIntBank[12];
        }
        if (size >= titaniumIntBank[22]) {
            return titaniumIntBank[0];
        }
        if (size >= titaniumIntBank[23]) {
            return titaniumIntBank[11];
        }
        if (size >= titaniumIntBank[24]) {
            return titaniumIntBank[10];
        }
        if (size >= titaniumIntBank[13]) {
            return titaniumIntBank[9];
        }
        if (size >= titaniumIntBank[10]) {
            return titaniumIntBank[5];
        }
        return titaniumIntBank[1];
    }

    /**
     * Returns the largest threshold not above n, from the same list as getSizeTier, or 1 below 3.
     * For example, 100 gives 73, and 2 gives 1.
     */
    public static int roundToTier(int n) {
        if (n >= titaniumIntBank[14]) {
            return titaniumIntBank[14];
        }
        if (n >= titaniumIntBank[16]) {
            return titaniumIntBank[16];
        }
        if (n >= titaniumIntBank[18]) {
            return titaniumIntBank[18];
        }
        if (n >= titaniumIntBank[20]) {
            return titaniumIntBank[20];
        }
        if (n >= titaniumIntBank[21]) {
            return titaniumIntBank[21];
        }
        if (n >= titaniumIntBank[22]) {
            return titaniumIntBank[22];
        }
        if (n >= titaniumIntBank[23]) {
            return titaniumIntBank[23];
        }
        if (n >= titaniumIntBank[24]) {
            return titaniumIntBank[24];
        }
        if (n >= titaniumIntBank[13]) {
            return titaniumIntBank[13];
        }
        if (n >= titaniumIntBank[10]) {
            return titaniumIntBank[10];
        }
        return titaniumIntBank[5];
    }

    @Override
    public int getBrightnessForRender(float f) {
        float f2 = 0.5f;
        f2 = FastMath.clamp(f2, 0.0f, 1.0f);
        int n = super.getBrightnessForRender(f);
        int n2 = n & titaniumIntBank[2];
        int n3 = n >> titaniumIntBank[3] & titaniumIntBank[2];
        n2 += (int) (f2 * 15.0f * 16.0f);
        if (n2 > titaniumIntBank[4]) {
            n2 = titaniumIntBank[4];
        }
        return n2 | n3 << titaniumIntBank[3];
    }

    private static String decryptBlowfish(String s, String s2) {
        try {
            // The key is the 16-byte MD5 digest of s2. Cipher mode 2 (slot 9) is decrypt mode, and
            // the ciphertext is Base64 text.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(titaniumIntBank[9], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure prints the trace and yields null, which is then stored in the string
            // table slot.
            ex.printStackTrace();
            return null;
        }
    }

    private static void initDecodedStrings() {
        // The table has 8 slots (slot 19 = 1 << 3). Slot 0 is XOR-decoded, and slots 2 and 3 use
        // Blowfish. The other five use DES, each decoding one pool entry with the next pool entry
        // as key.
        carbideStringBank = new String[titaniumIntBank[19]];
        SlimeEntity.carbideStringBank[titaniumIntBank[1]] = xorDecode(SlimeEntity.titaniumStringBank[titaniumIntBank[1]], SlimeEntity.titaniumStringBank[titaniumIntBank[5]]);
        SlimeEntity.carbideStringBank[titaniumIntBank[5]] = decryptDes(SlimeEntity.titaniumStringBank[titaniumIntBank[9]], SlimeEntity.titaniumStringBank[titaniumIntBank[10]]);
        SlimeEntity.carbideStringBank[titaniumIntBank[9]] = decryptBlowfish(SlimeEntity.titaniumStringBank[titaniumIntBank[11]], SlimeEntity.titaniumStringBank[titaniumIntBank[0]]);
        SlimeEntity.carbideStringBank[titaniumIntBank[10]] = decryptBlowfish(SlimeEntity.titaniumStringBank[titaniumIntBank[12]], SlimeEntity.titaniumStringBank[titaniumIntBank[13]]);
        SlimeEntity.carbideStringBank[titaniumIntBank[11]] = decryptDes(SlimeEntity.titaniumStringBank[titaniumIntBank[19]], SlimeEntity.titaniumStringBank[titaniumIntBank[17]]);
        SlimeEntity.carbideStringBank[titaniumIntBank[0]] = decryptDes(SlimeEntity.titaniumStringBank[titaniumIntBank[15]], SlimeEntity.titaniumStringBank[titaniumIntBank[25]]);
        SlimeEntity.carbideStringBank[titaniumIntBank[12]] = decryptDes(SlimeEntity.titaniumStringBank[titaniumIntBank[26]], SlimeEntity.titaniumStringBank[titaniumIntBank[27]]);
        SlimeEntity.carbideStringBank[titaniumIntBank[13]] = decryptDes(SlimeEntity.titaniumStringBank[titaniumIntBank[28]], SlimeEntity.titaniumStringBank[titaniumIntBank[29]]);
        // The pool is dropped after decoding, so these decoders cannot run again.
        SlimeEntity.titaniumStringBank = null;
    }

    private static String decryptDes(String s, String s2) {
        try {
            // DES takes an 8-byte key, so the MD5 digest of s2 is cut to its first 8 bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), titaniumIntBank[19]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            instance.init(titaniumIntBank[9], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // The encoded string pool is carried in the source file name between the marker characters.
    private static void initSplitStrings() {
        // Stack element 0 is this method's own frame, so the name read is that of the file holding
        // this class. The text after the first marker is split into at least the 16 entries that
        // initDecodedStrings uses.
        String fileName = new Exception().getStackTrace()[titaniumIntBank[1]].getFileName();
        titaniumStringBank = fileName.substring(fileName.indexOf("ä") + titaniumIntBank[5], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * Base64-decodes s as UTF-8 text, then XORs each character with the key character at position
     * n modulo the key length. With a 3-character key, the fifth character (n = 4) uses key
     * character 1.
     */
    private static String xorDecode(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] charArray = s2.toCharArray();
        int n = titaniumIntBank[1];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if ((((0x16 ^ 0x29) << " ".length() ^ (0x1A ^ 0x67)) & ((0x60 ^ 0x75) << " ".length() ^ (0x6 ^ 0x5B) ^ -" ".length())) != 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static void initIntTable() {
        // Several entries are built from string lengths and shifts. For example, slot 3 is 1 << 4
        // = 16, slot 9 is 2, slot 11 is 4, slot 12 is 6 and slot 19 is 8.
        titaniumIntBank = new int[30];
        SlimeEntity.titaniumIntBank[0] = 5;
        SlimeEntity.titaniumIntBank[1] = 0;
        SlimeEntity.titaniumIntBank[2] = 255;
        SlimeEntity.titaniumIntBank[3] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        SlimeEntity.titaniumIntBank[4] = 240;
        SlimeEntity.titaniumIntBank[5] = " ".length();
        SlimeEntity.titaniumIntBank[6] = 20;
        SlimeEntity.titaniumIntBank[7] = 100;
        SlimeEntity.titaniumIntBank[8] = 6000;
        SlimeEntity.titaniumIntBank[9] = " ".length() << " ".length();
        SlimeEntity.titaniumIntBank[10] = "   ".length();
        SlimeEntity.titaniumIntBank[11] = " ".length() << (" ".length() << " ".length());
        SlimeEntity.titaniumIntBank[12] = "   ".length() << " ".length();
        SlimeEntity.titaniumIntBank[13] = 7;
        SlimeEntity.titaniumIntBank[14] = 2477;
        SlimeEntity.titaniumIntBank[15] = 10;
        SlimeEntity.titaniumIntBank[16] = 1237;
        SlimeEntity.titaniumIntBank[17] = 9;
        SlimeEntity.titaniumIntBank[18] = 617;
        SlimeEntity.titaniumIntBank[19] = " ".length() << "   ".length();
        SlimeEntity.titaniumIntBank[20] = 307;
        SlimeEntity.titaniumIntBank[21] = 149;
        SlimeEntity.titaniumIntBank[22] = 73;
        SlimeEntity.titaniumIntBank[23] = 37;
        SlimeEntity.titaniumIntBank[24] = 17;
        SlimeEntity.titaniumIntBank[25] = 11;
        SlimeEntity.titaniumIntBank[26] = 12;
        SlimeEntity.titaniumIntBank[27] = 13;
        SlimeEntity.titaniumIntBank[28] = 14;
        SlimeEntity.titaniumIntBank[29] = 15;
    }
}
