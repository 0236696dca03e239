/*
 * A fire-immune, fully lit mob built on FireShooterMob, whose jump height, armour, fire interval,
 * attack strength and loot depend on getFireCharge. The static block runs three steps. It fills an
 * int table that every method reads its numbers from. It pulls encrypted text out of the class's
 * source file name. It then DES-decrypts two strings, which getFireSound returns. All later
 * behaviour assumes those three steps have already run.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class InterpolatedEntity extends FireShooterMob {
    private static String[] decryptedStrings;
    /**
     * Filled by initConstants with 1, 0, 3, 15728880, 4, 2 and 8 at indexes 0 to 6.
     */
    private static int[] constants;
    private static String[] encodedStrings;

    static {
        // The order is required, because the two later steps index constants and initStrings reads
        // encodedStrings.
        initConstants();
        initEncodedStrings();
        initStrings();
    }

    public InterpolatedEntity(final World world) {
        super(world);
        // constants[0] is 1, so fire immunity is switched on.
        isImmuneToFire = (constants[0] != 0);
    }

    @Override
    protected void updateDimensions() {
        // The upward push grows with charge: a charge of 2 gives 0.22 + 0.10 = 0.32.
        motionY = 0.22f + getFireCharge() * 0.05f;
        isAirBorne = (constants[0] != 0);
    }

    @Override
    public void jump() {
        // A charge of 4 gives 0.42 + 0.4 = 0.82, nearly double the base jump.
        motionY = 0.42f + getFireCharge() * 0.1f;
        isAirBorne = (constants[0] != 0);
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        getEntityAttribute(Attributes2.threshold).setScale(0.20000000298023224);
    }

    @Override
    public int getArmorValue() {
        // Three armour points per size step, so size 4 gives 12.
        return getFireCharge() * constants[2];
    }

    /**
     * The empty body means no landing or fall handling from the superclass runs.
     */
    @Override
    public void fall(final float n, final float n2) {
    }

    @Override
    protected void decaySwell() {
        // Each call keeps 90% of the swell, so 1.0 falls to 0.9 and then to 0.81.
        targetSwell *= 0.9f;
    }

    @Override
    public float getBrightness(final float n) {
        return 1.0f;
    }

    @Override
    protected ParticleType getParticleType() {
        return ParticleType.FLAME;
    }

    @Override
    public boolean isNotColliding() {
        // True only when no entity overlaps the box, no block boxes intersect it and it touches no
        // liquid.
        return isNonZero(this.world.checkNoEntityCollision(getBoundingBox(), this) ? 1 : 0) && isNonZero(this.world.getCollidingBoundingBoxes(this, getBoundingBox()).isEmpty() ? 1 : 0) && isZero(this.world.isAnyLiquid(getBoundingBox()) ? 1 : 0);
    }

    @Override
    public boolean canSpawnHere() {
        // This returns true unless the difficulty is PEACEFUL.
        final int n = isNotSame(this.world.getDifficulty(), Difficulty.PEACEFUL) ? constants[0] : constants[1];
        "".length();
        if (((0x95 ^ 0xB0) << " ".length() & ~((0xB5 ^ 0x90) << " ".length())) != 0x0) {
            return ((0x2D ^ 0x3E) << " ".length() & ~((0x61 ^ 0x72) << " ".length()) & 1) != 0x0;
        }
        // n is 1 on any difficulty except PEACEFUL and 0 there, and its low bit becomes the
        // result.
        return (n & 1) != 0x0;
    }

    @Override
    public int getBrightnessForRender(final float n) {
        // The same packed value, 15728880, is returned whatever the partial tick.
        return constants[3];
    }

    @Override
    protected String getFireSound() {
        // A charge above 1 picks decryptedStrings[0], and charges of 1 or less pick
        // decryptedStrings[1].
        if (isGreaterThan(getFireCharge(), constants[0])) {
            return InterpolatedEntity.decryptedStrings[constants[1]];
        }
        return InterpolatedEntity.decryptedStrings[constants[0]];
    }

    /**
     * isCharging and isIdle below always return true, and isSilent always returns false.
     */
    @Override
    protected boolean isCharging() {
        return constants[0] != 0;
    }

    @Override
    protected boolean isIdle() {
        return constants[0] != 0;
    }

    @Override
    public boolean isSilent() {
        return constants[1] != 0;
    }

    @Override
    protected Item getDropItem() {
        return Items.magmaCream;
    }

    @Override
    protected int getFireInterval() {
        // The interval is four times the superclass interval.
        return super.getFireInterval() * constants[4];
    }

    @Override
    protected int getAttackStrength() {
        // The attack strength is the superclass value plus 2.
        return super.getAttackStrength() + constants[5];
    }

    @Override
    protected void dropLoot(final boolean b, final int n) {
        final Item loot = this.getDropItem();
        // Loot drops only for a charge above 1.
        if (isNotNull(loot) && isGreaterThan(getFireCharge(), constants[0])) {
            // The base count runs from -2 to 1, and a looting level n adds 0 to n. With n = 2, a
            // roll of 3 and a bonus of 2 give 3 items, while a roll of 0 with no bonus gives -2
            // and drops nothing.
            int n2 = this.rand.nextInt(constants[4]) - constants[5];
            if (isPositive(n)) {
                n2 += this.rand.nextInt(n + constants[0]);
            }
            int i = constants[1];
            while (isLessThan(i, n2)) {
                this.dropItem(loot, constants[0]);
                "".length();
                ++i;
                "".length();
                if (" ".length() << " ".length() > " ".length() << (" ".length() << " ".length())) {
                    return;
                }
            }
        }
    }

    @Override
    protected FireShooterMob createFireball() {
        return new InterpolatedEntity(this.world);
    }

    private static String decrypt(final String s, final String s2) {
        try {
            // The key is the first 8 bytes of the MD5 digest of s2's UTF-8 bytes, as DES needs an
            // 8-byte key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // constants[5] is 2, which is Cipher.DECRYPT_MODE.
            instance.init(constants[5], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex) {
            // On any failure the result is null, and that null is stored in decryptedStrings.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initConstants() {
        (InterpolatedEntity.constants = new int[7])[0] = " ".length();
        // The expression evaluates to 80 & ~80, which is 0.
        InterpolatedEntity.constants[1] = ((0x34 ^ 0x3B) << (" ".length() << " ".length()) ^ (0xA8 ^ 0x91)) << (" ".length() << (" ".length() << " ".length())) & ((100 + 138 - 197 + 102 ^ (0x51 ^ 0x14) << " ".length()) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
        InterpolatedEntity.constants[2] = "   ".length();
        // 983055 shifted left by 4 gives 15728880.
        InterpolatedEntity.constants[3] = 966765 + 269091 - 313495 + 60694 << (" ".length() << (" ".length() << " ".length()));
        InterpolatedEntity.constants[4] = " ".length() << (" ".length() << " ".length());
        InterpolatedEntity.constants[5] = " ".length() << " ".length();
        InterpolatedEntity.constants[6] = " ".length() << "   ".length();
    }

    // The encoded strings are carried in the source file name, between the marker characters.
    private static void initEncodedStrings() {
        // Frame 0 is this method's own frame, so the name read is this class's source file.
        final String fileName = new Exception().getStackTrace()[InterpolatedEntity.constants[1]].getFileName();
        // The text kept lies after the first "ä" and before the last "ü" and is split on "ö".
        // initStrings needs at least four pieces.
        InterpolatedEntity.encodedStrings = fileName.substring(fileName.indexOf("ä") + InterpolatedEntity.constants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings() {
        InterpolatedEntity.decryptedStrings = new String[InterpolatedEntity.constants[5]];
        // Pieces 0 and 2 are the ciphertexts, and pieces 1 and 3 are their keys.
        InterpolatedEntity.decryptedStrings[InterpolatedEntity.constants[1]] = decrypt(InterpolatedEntity.encodedStrings[InterpolatedEntity.constants[1]], InterpolatedEntity.encodedStrings[InterpolatedEntity.constants[0]]);
        InterpolatedEntity.decryptedStrings[InterpolatedEntity.constants[0]] = decrypt(InterpolatedEntity.encodedStrings[InterpolatedEntity.constants[5]], InterpolatedEntity.encodedStrings[InterpolatedEntity.constants[2]]);
        // The encoded pieces are released once both strings are decrypted.
        InterpolatedEntity.encodedStrings = null;
    }
}
