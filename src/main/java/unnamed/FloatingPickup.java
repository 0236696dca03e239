/*
 * Implements a game entity that is launched upward, falls under gravity, bounces and counts down a
 * tick timer, giving off smoke while alive. When the timer runs out it removes itself and, on the
 * server only, causes an explosion. A static initializer fills a constant table, pulls text
 * segments from the class's recorded source file name, and decodes two of them into the NBT keys
 * for the timer.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FloatingPickup extends Entity {

    private static String[] encodedStrings;
    private static String[] decodedStrings;
    /**
     * Traced values: [0]=1, [1]=80, [2]=0, [3]=2, [4]=3.
     */
    private static int[] constants;

    static {
        // Order matters: later steps index constants, and decoding needs the loaded segments.
        initConstants();
        loadStringSource();
        initDecodedStrings();
    }

    private EntityLivingBase owner;

    /**
     * Remaining ticks; the positional constructor starts it at 80, and NBT stores it as a byte.
     */
    public int age;

    @Override
    public float getEyeHeight() {
        return 0.0f;
    }

    @Override
    protected boolean canTriggerWalking() {
        // constants[2] is 0, so this always returns false.
        return constants[2] != 0;
    }

    public FloatingPickup(World world) {
        super(world);
        preventEntitySpawning = constants[0] != 0;
        setSize(0.98f, 0.98f);
    }

    @Override
    protected void entityInit() { }

    public FloatingPickup(World world, double x, double y, double z, EntityLivingBase owner) {
        this(world);
        setPosition(x, y, z);
        // A random heading in [0, 2π) splits a horizontal speed of 0.02 between X and Z, plus an
        // upward 0.2.
        float angle = (float)(Math.random() * (float) Math.PI * 2.0);
        motionX = -(float) Math.sin(angle) * 0.02f;
        motionY = 0.2f;
        motionZ = -(float) Math.cos(angle) * 0.02f;
        this.age = constants[1];
        prevPosX = x;
        prevPosY = y;
        prevPosZ = z;
        this.owner = owner;
    }

    @Override
    public void onUpdate() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        // Gravity of 0.04 per tick, then 2% drag on each axis after the move.
        motionY -= 0.04f;
        moveEntity(motionX, motionY, motionZ);
        motionX *= 0.98f;
        motionY *= 0.98f;
        motionZ *= 0.98f;
        // On the ground, horizontal speed drops to 70% and vertical speed reverses at half, so a
        // downward 0.2 becomes an upward 0.1.
        if (isNonZero(onGround ? 1 : 0)) {
            motionX *= 0.7f;
            motionZ *= 0.7f;
            motionY *= -0.5d;
        }
        // the age is checked before it is decremented
        if (isNonPositive(age--)) {
            setDead();
            if (isZero(world.isRemote ? 1 : 0)) spawnSparkle();
        }else {
            handleWaterMovement();
            // The particle argument array has length constants[2], so it is empty.
            world.spawnParticle(ParticleType.SMOKE, posX, posY + 0.5d, posZ, 0.0d, 0.0d, 0.0d, new int[constants[2]]);
        }
    }

    @Override
    public boolean canBeCollidedWith() {
        // Alive gives constants[0]=1, dead gives 0 & 1 = 0, so it returns !isDead.
        return ((isZero(isDead ? 1 : 0)) ? constants[0] : constants[2] & 1) != 0;
    }

    private void spawnSparkle() {
        world.createExplosion(this, posX, posY + height / 16f, posZ, 4.0f, constants[0] != 0);
    }

    public EntityLivingBase getOwner() {
        return this.owner;
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag) {
        age = tag.getByte(decodedStrings[constants[0]]);
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag) {
        // The cast keeps age's low 8 bits, enough for the starting value 80.
        tag.putByte(decodedStrings[constants[2]], (byte)age);
    }

    private static String xorDecode(String incomingString, String decryptKey) {
        // The input is Base64-decoded to UTF-8 text, and each char is XORed with the key char at
        // the same index modulo key length. An empty key with non-empty input divides by zero.
        incomingString = new String(Base64.getDecoder().decode(incomingString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder keyBuilder = new StringBuilder();
        final char[] charArray = decryptKey.toCharArray();
        int index = constants[2];
        final char[] charArray2 = incomingString.toCharArray();
        final int length = charArray2.length;
        for (int i = constants[2]; isLessThan(i, length); ++i, ++index) {
            final char ch = charArray2[i];
            keyBuilder.append((char)(ch ^ charArray[index % charArray.length]));
        }
        return String.valueOf(keyBuilder);
    }

    private static String decryptBlowfish(final String incomingString, final String decryptKey) {
        try {
            // MD5 of the key text gives a 16-byte Blowfish key, and constants[3]=2 is
            // Cipher.DECRYPT_MODE. Any failure prints the trace and yields null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(decryptKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(incomingString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonPositive(int number) {
        return number <= 0;
    }

    private static boolean isLessThan(int number, int max) {
        return number < max;
    }

    private static boolean isZero(int number) {
        return number == 0;
    }

    private static boolean isNonZero(int number) {
        return number != 0;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = " ".length();
        // 0x13^0x16 is 5, and the shift is 1<<(1<<1) = 4, so 5<<4 = 80.
        constants[1] = (0x13 ^ 0x16) << (" ".length() << (" ".length() << " ".length()));
        // Both sides equal 5<<1 = 10, and 10 & ~10 = 0.
        constants[2] = (0xb ^ 0xe) << " ".length() & ~((0x48 ^ 0x4d) << " ".length());
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
    }

    // the encoded strings are taken from the source file name recorded in the class
    private static void loadStringSource() {
        // Index 0 is the top frame, this method's own.
        final String encodedSource = new Exception().getStackTrace()[constants[2]].getFileName();
        // Takes the text after the first start marker up to the last end marker, then splits it.
        // initDecodedStrings needs at least four segments.
        encodedStrings = encodedSource.substring(encodedSource.indexOf("ä") + constants[0], encodedSource.lastIndexOf("ü")).split("ö");
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[constants[3]];
        // Slot 0 uses segment 1 as the key for segment 0, and slot 1 uses segment 3 as the key for
        // segment 2.
        decodedStrings[constants[2]] = decryptBlowfish(encodedStrings[constants[2]], encodedStrings[constants[0]]);
        decodedStrings[constants[0]] = xorDecode(encodedStrings[constants[3]], encodedStrings[constants[4]]);
        encodedStrings = null;
    }
}
