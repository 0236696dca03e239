/*
 * A flying ambient creature that either hangs from a solid block above it or flies toward random
 * nearby target cells. The hanging state is bit 0 of a byte at data-watcher slot 16, which is
 * read, changed, saved to NBT and restored. The static block must run its three initialisers in
 * order, because the string step reads the constants and the decrypt step reads the parts it
 * leaves. Sound names and the NBT keys come from strings decrypted from pieces of the source file
 * name.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WingedAmbientCreature extends AbstractSeekingEntity {
    /**
     * Current cell to fly toward while not hanging. It is null until first chosen, and is dropped
     * when it turns solid or falls below y = 1.
     */
    private IntPos3 flightTarget;
    private static String[] encodedParts;
    /**
     * Five entries: 0 is the ambient sound, 1 the death sound, 2 the hurt sound, 3 the NBT key
     * read on load, and 4 the NBT key written on save. Any entry is null if its decryption failed.
     */
    private static String[] decodedStrings;
    /**
     * Twenty ints built from arithmetic. For example, 0 is one, 2 is zero (so `!= 0` on it means
     * false), and 1 is sixteen, the data-watcher slot.
     */
    private static int[] constants;

    static {
        initIntConstants();
        initEncodedStrings();
        initDecodedStrings();
    }

    @Override
    protected String getAmbientSound() {
        // While hanging, `nextInt(4)` is non-zero three times in four, so a hanging creature stays
        // silent in those cases.
        if (toBool(isHanging() ? 1 : 0) && toBool(rand.nextInt(constants[3])))
            return null;

        return decodedStrings[constants[2]];
    }

    @Override
    protected void updateAITasks() {
        super.updateAITasks();
        IntPos3 position = new IntPos3(this);
        // `up()` is the cell above, so the solid-block checks below test the block it hangs from.
        IntPos3 belowPosition = position.up();
        if (toBool(isHanging() ? 1 : 0)) {
            // If the supporting block is no longer a normal cube, the creature stops hanging and
            // plays world event 1015 at its position.
            if (isZero(world.getBlockState(belowPosition).getBlock().isNormalCube() ? 1 : 0)) {
                setHanging((constants[2] != 0));
                world.playEvent(null, constants[6], position, constants[2]);
            } else {
                // There is a 1 in 200 chance to turn its head to a random yaw in 0..359.
                if (isZero(rand.nextInt(constants[7])))
                    this.headYaw = rand.nextInt(constants[8]);
                if (isNotNull(world.getClosestPlayer(this, 4.0D))) {
                    setHanging((constants[2] != 0));
                    world.playEvent(null, constants[6], position, constants[2]);
                }
            }
        } else {
            // A target that is no longer air, or whose y is below one, is discarded so a new one
            // is picked.
            if (isNotNull(this.flightTarget) && (!toBool(world.isAirBlock(this.flightTarget) ? 1 : 0) || isLess(this.flightTarget.getY(), constants[0])))
                this.flightTarget = null;
            // A new target is picked when there is none, on a 1 in 30 chance, or once squared
            // distance drops under 4. The offsets are -6..6 on x and z and -2..3 on y.
            if (!isNotNull(this.flightTarget) || !toBool(rand.nextInt(constants[9])) || isNegative(compareDoubles(this.flightTarget.distanceSqr((int) this.posX, (int) this.posY, (int) this.posZ), 4.0D)))
                this.flightTarget = new IntPos3((int) this.posX + rand.nextInt(constants[10]) - rand.nextInt(constants[10]), (int) this.posY + rand.nextInt(constants[11]) - constants[4], (int) this.posZ + rand.nextInt(constants[10]) - rand.nextInt(constants[10]));
            double deltaX = this.flightTarget.getX() + 0.5D - this.posX;
            double deltaY = this.flightTarget.getY() + 0.1D - this.posY;
            double deltaZ = this.flightTarget.getZ() + 0.5D - this.posZ;
            // Each tick, velocity moves 10% of the way toward ±0.5 (±0.7 vertically) in the
            // target's direction. For example, motionX 0 with the target to the east becomes 0.05.
            this.motionX += (Math.signum(deltaX) * 0.5D - this.motionX) * 0.10000000149011612D;
            this.motionY += (Math.signum(deltaY) * 0.699999988079071D - this.motionY) * 0.10000000149011612D;
            this.motionZ += (Math.signum(deltaZ) * 0.5D - this.motionZ) * 0.10000000149011612D;
            // The yaw is computed from the velocity direction in degrees, minus 90. It is wrapped
            // so the change is applied in one step.
            float targetYaw = (float) (FastMath.atan2(this.motionZ, this.motionX) * 180.0D / 3.1415927410125732D) - 90.0F;
            float yawChange = FastMath.wrapDegrees(targetYaw - this.rotationYaw);
            this.moveForward = 0.5F;
            this.rotationYaw += yawChange;
            // There is a 1 in 100 chance per tick to start hanging, and only when the block above
            // is a normal cube.
            if (isZero(rand.nextInt(constants[12])) && toBool(world.getBlockState(belowPosition).getBlock().isNormalCube() ? 1 : 0))
                setHanging((constants[0] != 0));
        }
    }

    /**
     * The values are evaluated once at class load. For example, 10 is (79<<1)^153 = 7, and 14 is
     * ((89<<1)^183)<<1 = 10.
     */
    private static void initIntConstants() {
        constants = new int[20];
        constants[0] = " ".length();
        constants[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[2] = ((0x74 ^ 0x23) << " ".length() ^ 49 + 155 - 91 + 48) & (83 + 98 - 175 + 169 ^ (0x57 ^ 0x52) << (0x1a ^ 0x1f) ^ -" ".length());
        constants[3] = " ".length() << (" ".length() << " ".length());
        constants[4] = " ".length() << " ".length();
        constants[5] = -"  ".length();
        constants[6] = 424 + 912 - 559 + 238;
        constants[7] = (0x12 ^ 0xb) << "   ".length();
        constants[8] = ((0x52 ^ 0x59) << (" ".length() << " ".length()) ^ " ".length()) << "   ".length();
        constants[9] = (3 ^ 0xc) << " ".length();
        constants[10] = (0xeb ^ 0xa4) << " ".length() ^ 44 + 14 - -76 + 19;
        constants[11] = "   ".length() << " ".length();
        constants[12] = (0x16 ^ 0xf) << (" ".length() << " ".length());
        constants[13] = "   ".length();
        constants[14] = ((0xdd ^ 0x84) << " ".length() ^ 51 + 180 - 157 + 109) << " ".length();
        constants[15] = 0x69 ^ 0x6c;
        constants[16] = (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x73 ^ 0x66)) << (" ".length() << " ".length());
        constants[17] = 0xcf ^ 0xc4;
        constants[18] = " ".length() << "   ".length();
        constants[19] = 0xfb ^ 0xb6 ^ (0x5c ^ 0x4d) << (" ".length() << " ".length());
    }

    @Override
    public void readEntityFromNBT(CompoundTag CompoundTag) {
        super.readEntityFromNBT(CompoundTag);
        // Restores the whole flag byte under decoded key 3.
        dataWatcher.updateValue(constants[1], Byte.valueOf(CompoundTag.getByte(decodedStrings[constants[13]])));
    }

    @Override
    protected float getSoundVolume() {
        return 0.1F;
    }

    private static boolean isGreater(int left, int right) {
        return (left > right);
    }

    @Override
    public boolean isAmbient() {
        return constants[0] != 0;
    }

    @Override
    public void travel(float strafe, float forward) {
    }

    private static boolean toBool(int value) {
        return (value != 0);
    }

    private static String decryptDes(String value, String key) {
        try {
            // The key is the MD5 of the UTF-8 key string cut to its first 8 bytes, because DES
            // keys are 8 bytes long.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[18]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE. Any failure, including a null input, prints the trace
            // and yields null.
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // True from October 20th through November 3rd.
    private boolean isSeasonalDate(Calendar calendar) {
        // Calendar field 2 is the zero-based month, so one is added; field 5 is the day of the
        // month.
        return (isEqual(calendar.get(constants[4]) + constants[0], constants[14]) && !isLess(calendar.get(constants[15]), constants[16])) ||
                (isEqual(calendar.get(constants[4]) + constants[0], constants[17]) && isLessOrEqual(calendar.get(constants[15]), constants[13]));
    }

    @Override
    public boolean canBePushed() {
        return constants[2] != 0;
    }

    @Override
    protected String getHurtSound() {
        return decodedStrings[constants[4]];
    }

    private static boolean isEqual(int left, int right) {
        return (left == right);
    }

    private static boolean isZero(int value) {
        return (value == 0);
    }

    public boolean isHanging() {
        // Only bit 0 of the byte is tested, and other bits are ignored.
        return toBool(dataWatcher.getByte(constants[1]) & constants[0]) ? (constants[0] != 0) : (constants[2] != 0);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (toBool(isHanging() ? 1 : 0)) {
            this.motionZ = 0.0D;
            this.motionY = 0.0D;
            this.motionX = 0.0D;
            // Zeroing motion and snapping posY to floor(posY)+1-height puts the top of the box on
            // the block boundary. For example, posY 64.3 with height 0.9 becomes 64.1.
            this.posY = FastMath.floor(this.posY) + 1.0D - this.height;
        } else {
            // In flight, vertical speed is damped to 60% each tick.
            this.motionY *= 0.6000000238418579D;
        }
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        getEntityAttribute(Attributes2.speedLimit).setScale(6.0D);
    }

    private static String decryptBlowfish(String value, String key) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest as its key, so no truncation is needed
            // here, unlike DES.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean attackEntityFrom(TextStyle TextStyle, float amount) {
        // Damage the creature is invulnerable to is rejected before any state change.
        if (toBool(isInvulnerableTo(TextStyle) ? 1 : 0))
            return constants[2] != 0;
        // A hit on the server side knocks a hanging creature into flight before normal damage
        // handling.
        if (isZero(world.isRemote ? 1 : 0) && toBool(isHanging() ? 1 : 0))
            setHanging((constants[2] != 0));
        return super.attackEntityFrom(TextStyle, amount);
    }

    private static boolean isLess(int left, int right) {
        return (left < right);
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        return (left >= right);
    }

    private static boolean isLessOrEqual(int left, int right) {
        return (left <= right);
    }

    @Override
    protected boolean canDespawn() {
        return constants[2] != 0;
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Registers slot 16 with value 0, so it starts with the hanging bit cleared.
        dataWatcher.putTyped(constants[1], new Byte((byte) constants[2]));
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    // The encoded string parts are carried in the source file name reported by the stack trace.
    private static void initEncodedStrings() {
        // Stack trace element 0 is this method's own frame, so the name is this class's source
        // file.
        String fileName = new Exception().getStackTrace()[constants[2]].getFileName();
        // Takes the text after the first "ä" and before the last "ü" and splits it on "ö". At
        // least ten parts are needed, because parts 0 to 9 are used.
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isNegative(int value) {
        return (value < 0);
    }

    @Override
    public float getEyeHeight() {
        return this.height / 2.0F;
    }

    public void setHanging(boolean hanging) {
        // Setting ORs in 1 and clearing ANDs with -2, so other bits survive. For example, 3
        // cleared becomes 2.
        short flags = dataWatcher.getByte(constants[1]);
        if (toBool(hanging ? 1 : 0)) {
            dataWatcher.updateValue(constants[1], Byte.valueOf((byte) (flags | constants[0])));
        } else {
            dataWatcher.updateValue(constants[1], Byte.valueOf((byte) (flags & constants[5])));
        }
    }

    @Override
    protected void updateFallState(double distance, boolean onGround, Block block, IntPos3 position) {
    }

    @Override
    protected void collideWithNearbyEntities() {
    }

    /**
     * NaN on either side gives 1, because both comparisons fail.
     */
    private static int compareDoubles(double left, double right) {
        return (left < right) ? -1 : ((left == right) ? 0 : 1);
    }

    public WingedAmbientCreature(World world) {
        super(world);
        setSize(0.5F, 0.9F);
        // A new creature starts out hanging.
        setHanging((constants[0] != 0));
    }

    @Override
    protected void collideWithEntity(Entity entity) {
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[constants[15]];
        decodedStrings[constants[2]] = decryptDes(encodedParts[constants[2]], encodedParts[constants[0]]);
        decodedStrings[constants[0]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[13]]);
        decodedStrings[constants[4]] = decryptBlowfish(encodedParts[constants[3]], encodedParts[constants[15]]);
        decodedStrings[constants[13]] = decryptBlowfish(encodedParts[constants[11]], encodedParts[constants[10]]);
        decodedStrings[constants[3]] = decryptBlowfish(encodedParts[constants[18]], encodedParts[constants[19]]);
        // The parts are released once all five strings are decoded.
        encodedParts = null;
    }

    @Override
    public boolean canSpawnHere() {
        // Spawning is refused at or above sea level.
        IntPos3 position = new IntPos3(this.posX, (getBoundingBox()).minY, this.posZ);
        if (isGreaterOrEqual(position.getY(), world.getSeaLevel()))
            return constants[2] != 0;
        int light = world.getLight(position);
        int limit = constants[3];
        // In the seasonal window, the light limit rises from 4 to 7. Outside it, half of all
        // attempts fail at once.
        if (toBool(isSeasonalDate(world.getCurrentDate()) ? 1 : 0)) {
            limit = constants[10];
        } else if (toBool(rand.nextBoolean() ? 1 : 0)) {
            return constants[2] != 0;
        }
        // Light at or above the random draw blocks spawning. For example, light 3 against
        // nextInt(4) passes only on a draw of 3, while light 0 never blocks.
        if (isGreater(light, rand.nextInt(limit)))
            return constants[2] != 0;
        return super.canSpawnHere();
    }

    @Override
    protected String getDeathSound() {
        return decodedStrings[constants[0]];
    }

    @Override
    public void writeEntityToNBT(CompoundTag CompoundTag) {
        super.writeEntityToNBT(CompoundTag);
        // Saves the flag byte under decoded key 4.
        CompoundTag.putShort(decodedStrings[constants[3]], dataWatcher.getByte(constants[1]));
    }

    @Override
    protected float getSoundPitch() {
        return super.getSoundPitch() * 0.95F;
    }
}
