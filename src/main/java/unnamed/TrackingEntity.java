package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each tick this turns toward the closest player within 3.0 and builds a charge. It also moves a
 * separate wandering position.
 */
public class TrackingEntity extends BlockEntity implements Holder, InteractionObject {
    public float yaw;
    public float charge;
    private String customName;
    public float prevPosition;
    public float velocity;
    public float position2;
    private static Random random = new Random();
    private static int[] intTable;
    public float targetYaw;
    public float prevCharge;
    public int age;

    private static String[] fileParts;
    private static String[] decodedStrings;
    public float wanderTarget;
    public float prevYaw;

    @Override
    public Term getDisplayName() {
        return hasCustomName() ? new TextComponent2(getName()) : new MessageTemplate(this.getName(), new Object[intTable[0]]);
    }

    @Override
    public void writeToNBT(CompoundTag nbt) {
        super.writeToNBT(nbt);
        if (isNonZeroInt(hasCustomName() ? 1 : 0)) {
            nbt.putString(decodedStrings[intTable[0]], customName);
        }
    }

    @Override
    public Container createContainer(PlayerInventory viewer, EntityPlayer player) {
        return new TerrainPopulator(viewer, world, position);
    }

    @Override
    public String getName() {
        return hasCustomName() ? this.customName : decodedStrings[intTable[6]];
    }

    @Override
    public void readFromNBT(CompoundTag nbt) {
        super.readFromNBT(nbt);
        // The name is read only when the tag check passes. Otherwise customName keeps its earlier
        // value.
        if (isNonZeroInt(nbt.hasTagOfType(decodedStrings[intTable[1]], intTable[2])
                ? 1
                : 0)) {
            this.customName = nbt.getString(decodedStrings[intTable[3]]);
        }
    }

    @Override
    public String getGuiId() {
        return decodedStrings[intTable[5]];
    }

    @Override
    public boolean hasCustomName() {
        // A null or empty name takes the other branch and is not treated as custom.
        return isNonNull(this.customName) && isPositive(this.customName.length())
                ? intTable[1] != 0
                : intTable[0] != 0;
    }

    private static boolean isNonZeroInt(int id) {
        return id != 0;
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    private static boolean isNegative(int id) {
        return id < 0;
    }

    private static boolean isNonNull(Object value) {
        return value != null;
    }

    private static int compareFloats(float left, float right) {
        return left < right ? -1 : (left == right ? 0 : 1);
    }

    private static boolean isNonNegative(int id) {
        return id >= 0;
    }

    private static boolean isZero(int id) {
        return id == 0;
    }

    private static void initDecodedStrings() {
        // There are five slots, filled at indexes intTable[0], 1, 2, 3 and 4. A failed decryption
        // leaves null, which then reaches the NBT key or the names.
        decodedStrings = new String[intTable[7]];
        decodedStrings[intTable[0]] = decryptBlowfish(fileParts[intTable[0]],
                fileParts[intTable[1]]);
        decodedStrings[intTable[1]] = decryptBlowfish(fileParts[intTable[3]],
                fileParts[intTable[6]]);
        decodedStrings[intTable[3]] = decryptDes(fileParts[intTable[5]],
                fileParts[intTable[7]]);
        decodedStrings[intTable[6]] = decryptBlowfish(fileParts[intTable[8]],
                fileParts[intTable[9]]);
        decodedStrings[intTable[5]] = decryptDes(fileParts[intTable[2]],
                fileParts[intTable[10]]);
        // Cleared after use, so the parts cannot be decoded again later.
        fileParts = null;
    }

    private static boolean isPositive(int id) {
        return id > 0;
    }

    private static int reverseCompareFloats(float left, float right) {
        return left > right ? 1 : (left == right ? 0 : -1);
    }

    @Override
    public void update() {
        this.prevCharge = this.charge;
        this.prevYaw = this.yaw;
        // The search point is the block centre, each coordinate plus 0.5, with a radius of 3.0.
        EntityPlayer closestPlayer = this.world.getClosestPlayer(this.position.getX() + 0.5f, this.position.getY() + 0.5f,
                this.position.getZ() + 0.5f, 3.0);
        if (isNonNull(closestPlayer)) {
            double dirX = closestPlayer.posX - (this.position.getX() + 0.5f);
            double dirZ = closestPlayer.posZ - (this.position.getZ() + 0.5f);
            this.targetYaw = (float) FastMath.atan2(dirZ, dirX);
            // Charge rises by 0.1 per tick near a player and falls by 0.1 otherwise. It is clamped
            // to [0, 1] below, so ten ticks fill it from empty.
            this.charge += 0.1f;
            // While charge is below 0.5, a new wander target is picked every tick. At 0.5 or
            // above, one is picked only when the random roll is zero.
            if (!isNonNegative(compareFloats(this.charge, 0.5f))
                    || isZero(random.nextInt(intTable[4]))) {
                float oldWanderTarget = this.wanderTarget;
                // Keep picking a new target until it differs from the old one
                do {
                    // Each step adds nextInt(4) - nextInt(4), a value from -3 to 3. A zero step
                    // makes the loop run again.
                    this.wanderTarget += (float) (random.nextInt(intTable[5]) - random.nextInt(intTable[5]));
                } while (!isNonZeroInt(reverseCompareFloats(oldWanderTarget, this.wanderTarget)));
            }
        } else {
            // With no player nearby, the target yaw keeps creeping, so the yaw keeps turning.
            this.targetYaw += 0.02f;
            this.charge -= 0.1f;
        }
        // Whole turns are removed until the yaw lies in [-π, π).
        while (isNonNegative(reverseCompareFloats(this.yaw, 3.1415927f))) {
            this.yaw -= 6.2831855f;
        }
        while (isNegative(compareFloats(this.yaw, -3.1415927f))) {
            this.yaw += 6.2831855f;
        }
        while (isNonNegative(reverseCompareFloats(this.targetYaw, 3.1415927f))) {
            this.targetYaw -= 6.2831855f;
        }
        while (isNegative(compareFloats(this.targetYaw, -3.1415927f))) {
            this.targetYaw += 6.2831855f;
        }
        // This gives the shortest signed turn. For example, yaw 3.0 toward -3.0 gives -6.0, which
        // wraps to about 0.283.
        float dirTarget = this.targetYaw - this.yaw;
        while (isNonNegative(reverseCompareFloats(dirTarget, 3.1415927f))) {
            dirTarget -= 6.2831855f;
        }
        while (isNegative(compareFloats(dirTarget, -3.1415927f))) {
            dirTarget += 6.2831855f;
        }
        // Each tick closes 40% of the remaining angle, so the turn eases in rather than running at
        // a fixed speed.
        this.yaw += dirTarget * 0.4f;
        this.charge = FastMath.clamp(this.charge, 0.0f, 1.0f);
        this.age += intTable[1];
        this.prevPosition = this.position2;
        // The step is 40% of the gap to the wander target, capped at ±0.2. For example, a gap of 3
        // gives 1.2, which is capped to 0.2.
        dirTarget = (this.wanderTarget - this.position2) * 0.4f;
        float maxVelocity = 0.2f;
        dirTarget = FastMath.clamp(dirTarget, -maxVelocity, maxVelocity);
        // Velocity moves 90% of the way toward that step, so from rest it is 0.18 after one tick.
        this.velocity += (dirTarget - this.velocity) * 0.9f;
        this.position2 += this.velocity;
    }

    private static void initIntTable() {
        intTable = new int[11];
        intTable[0] = (101 + 54 - 145 + 121 ^ (0xde ^ 0x97) << " ".length())
                << " ".length() & ((0xa7 ^ 0x94 ^ (0x40 ^ 0x51) << " ".length()) << " ".length()
                        ^ -" ".length());
        intTable[1] = " ".length();
        intTable[2] = " ".length() << "   ".length();
        intTable[3] = " ".length() << " ".length();
        intTable[4] = (('f' ^ 'w') << " ".length() ^ ('R' ^ 'u')) << "   ".length();
        intTable[5] = " ".length() << " ".length() << " ".length();
        intTable[6] = "   ".length();
        intTable[7] = 124 ^ 121;
        intTable[8] = "   ".length() << " ".length();
        intTable[9] = 120 ^ 127;
        intTable[10] = 60 ^ 115 ^ (0x38 ^ 0x1b) << " ".length();
    }

    private static String decryptBlowfish(String encoded, String seed) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // The encrypted strings and their keys are stored in the source file name
    private static void initFileParts() {
        String className = new Exception().getStackTrace()[intTable[0]].getFileName();
        // If "ä" or "ü" is missing from the file name, this throws during class initialization.
        fileParts = className.substring(className.indexOf("ä") + intTable[1], className.lastIndexOf("ü")).split("ö");
    }

    private static String decryptDes(String encoded, String seed) {
        try {
            // Only the first 8 digest bytes are kept, because a DES key is 8 bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8)), intTable[2]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        // intTable must exist before the file parts are read, and the parts must exist before
        // decryption, which clears them.
        initIntTable();
        initFileParts();
        initDecodedStrings();
    }
}
