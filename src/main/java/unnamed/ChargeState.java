/*
 * Tracks a player's stock, charge, reserve and a tick counter, which advance once per update call.
 * gain raises stock and charge, addReserve builds up reserve, and update spends reserve in steps
 * of 4, first from charge and then from stock. The same update uses the tick counter to heal the
 * player when stock is high or to damage them when stock is empty. writeTo and readFrom save the
 * four fields in a CompoundTag under key strings decrypted once when the class loads, so the
 * static block must finish before any instance method runs.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChargeState {
    private int stock;
    private int previousStock;
    private int tick;
    private float reserve;
    private float charge;

    private static int[] intConstants;
    private static String[] stringKeys;
    private static String[] encryptedStrings;

    static {
        initIntConstants();
        loadStringSource();
        initStringKeys();
    }

    // The encrypted string table is carried in the source file name attribute of this class.
    private static void loadStringSource() {
        // Takes the file name of one frame of a fresh stack trace and keeps the text between the
        // first "ä" marker (skipping intConstants[1] characters) and the last "ü". It then splits
        // that text on "ö" into the ciphertext and secret pairs that initStringKeys reads.
        StackTraceElement[] stack = new Exception().getStackTrace();
        String name = stack[intConstants[2]].getFileName();
        encryptedStrings = name.substring(name.indexOf("ä") + intConstants[1], name.lastIndexOf("ü")).split("ö");
    }

    private static void initIntConstants() {
        intConstants = new int[23];
        intConstants[0] = (124 ^ 121) << (" ".length() << " ".length());
        intConstants[1] = " ".length();
        intConstants[2] = ("   ".length() ^ (151 ^ 146) << " ".length()) << (" ".length() << " ".length()) & ((206 ^ 185 ^ (88 ^ 103) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length());
        intConstants[3] = ((190 ^ 153) << " ".length() ^ (39 ^ 96)) << " ".length();
        intConstants[4] = (66 ^ 71) << (" ".length() << (" ".length() << " ".length()));
        intConstants[5] = 196 ^ 167;
        intConstants[6] = " ".length() << " ".length();
        intConstants[7] = "   ".length();
        intConstants[8] = " ".length() << (" ".length() << " ".length());
        intConstants[9] = 195 ^ 198;
        intConstants[10] = "   ".length() << " ".length();
        intConstants[11] = 105 + 93 - 140 + 71 ^ (19 ^ 80) << " ".length();
        intConstants[12] = " ".length() << "   ".length();
        intConstants[13] = 41 ^ 32;
        intConstants[14] = (6 ^ 3) << " ".length();
        intConstants[15] = 148 ^ 159;
        intConstants[16] = "   ".length() << (" ".length() << " ".length());
        intConstants[17] = 151 + 63 - 121 + 74 ^ (112 ^ 37) << " ".length();
        intConstants[18] = (17 ^ 22) << " ".length();
        intConstants[19] = 54 + 5 - -28 + 50 ^ (196 ^ 135) << " ".length();
        intConstants[20] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[21] = 127 ^ 110;
        intConstants[22] = 146 ^ 129;
    }

    /**
     * Stock starts at intConstants[0], the same ceiling that gain clamps to, so a new instance
     * starts full and isActive reports false until stock falls.
     */
    public ChargeState() {
        stock = intConstants[0];
        previousStock = intConstants[0];
        charge = 5.0F;
    }

    /**
     * The tick counter is saved along with the other fields, so a partly counted healing or damage
     * interval survives a reload.
     */
    public void writeTo(CompoundTag compound) {
        compound.putInt(stringKeys[intConstants[10]], this.stock);
        compound.putInt(stringKeys[intConstants[11]], this.tick);
        compound.putFloat(stringKeys[intConstants[12]], this.charge);
        compound.putFloat(stringKeys[intConstants[13]], this.reserve);
    }

    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    private static boolean isNotPositive(int value) {
        return value <= 0;
    }

    public float getCharge() {
        return this.charge;
    }

    public int getStock() {
        return this.stock;
    }

    /**
     * True whenever stock is below the ceiling that gain clamps to.
     */
    public boolean isActive() {
        return isLessThan(this.stock, intConstants[0]);
    }

    private static int compareFloat(float first, float second) {
        return first > second ? 1 : first == second ? 0 : -1;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    public void applyModifiers(RandomDropBlock block, ItemStack2 stack) {
        this.gain(block.getVariant(stack), block.getBaseSpeed(stack));
    }

    public void setCharge(float charge) {
        this.charge = charge;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Each entry pairs a ciphertext with another string from the table as its secret. A failed
     * decryption leaves null in that slot, and the null only shows up later when the key is used.
     */
    private static void initStringKeys() {
        stringKeys = new String[intConstants[14]];
        stringKeys[intConstants[2]] = decryptBlowfish(encryptedStrings[intConstants[2]], encryptedStrings[intConstants[1]]);
        stringKeys[intConstants[1]] = decryptBlowfish(encryptedStrings[intConstants[6]], encryptedStrings[intConstants[7]]);
        stringKeys[intConstants[6]] = decryptBlowfish(encryptedStrings[intConstants[8]], encryptedStrings[intConstants[9]]);
        stringKeys[intConstants[7]] = decryptDes(encryptedStrings[intConstants[10]], encryptedStrings[intConstants[11]]);
        stringKeys[intConstants[8]] = decryptBlowfish(encryptedStrings[intConstants[12]], encryptedStrings[intConstants[13]]);
        stringKeys[intConstants[9]] = decryptBlowfish(encryptedStrings[intConstants[14]], encryptedStrings[intConstants[15]]);
        stringKeys[intConstants[10]] = decryptBlowfish(encryptedStrings[intConstants[16]], encryptedStrings[intConstants[17]]);
        stringKeys[intConstants[11]] = decryptDes(encryptedStrings[intConstants[18]], encryptedStrings[intConstants[19]]);
        stringKeys[intConstants[12]] = decodeXor(encryptedStrings[intConstants[20]], encryptedStrings[intConstants[21]]);
        stringKeys[intConstants[13]] = decryptBlowfish(encryptedStrings[intConstants[3]], encryptedStrings[intConstants[22]]);
        encryptedStrings = null;
    }

    private static boolean isSameRef(Object left, Object right) {
        return left == right;
    }

    /**
     * Stock is clamped to the ceiling first and charge is then clamped to the new stock, so charge
     * never ends above stock. For example, with charge 5, variant 4 and speed 0.6, charge becomes
     * 5 + 4 × 0.6 × 2 = 9.8 unless stock is lower.
     */
    public void gain(int variant, float speed) {
        this.stock = Math.min(variant + this.stock, intConstants[0]);
        this.charge = Math.min(this.charge + variant * speed * 2.0F, (float) this.stock);
    }

    public int getPreviousStock() {
        return this.previousStock;
    }

    /**
     * Loads the fields only when the compound holds the marker key with type intConstants[5].
     * Otherwise the instance keeps its current values, such as the constructor defaults.
     */
    public void readFrom(CompoundTag compound) {
        if (isNonZero(compound.hasTagOfType(stringKeys[intConstants[1]], intConstants[5]) ? 1 : 0)) {
            this.stock = compound.getInt(stringKeys[intConstants[6]]);
            this.tick = compound.getInt(stringKeys[intConstants[7]]);
            this.charge = compound.getFloat(stringKeys[intConstants[8]]);
            this.reserve = compound.getFloat(stringKeys[intConstants[9]]);
        }
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    /**
     * The key is the MD5 digest of the secret cut to intConstants[12] bytes, because DES takes a
     * shorter key than the 16-byte digest. Any failure prints the stack trace and returns null.
     */
    private static String decryptDes(String data, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[6], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reserve is capped at 40, so any amount above that is lost; update then spends it in steps of
     * 4.
     */
    public void addReserve(float amount) {
        this.reserve = Math.min(this.reserve + amount, 40.0F);
    }

    private static boolean isNotSameRef(Object left, Object right) {
        return left != right;
    }

    /**
     * Uses the whole 16-byte MD5 digest of the secret as the Blowfish key. Errors are printed and
     * return null.
     */
    private static String decryptBlowfish(String data, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[6], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * After Base64-decoding to UTF-8, each character is XORed with the key character at the same
     * position modulo the key length. A 3-character key is therefore reused at positions 0, 1, 2,
     * 0, 1 and so on.
     */
    private static String decodeXor(String data, String secret) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = secret.toCharArray();
        int index = intConstants[2];
        char[] dataChars = data.toCharArray();
        int count = dataChars.length;
        int i = intConstants[2];
        while (isLessThan(i, count)) {
            char ch = dataChars[i];
            result.append((char) (ch ^ keyChars[index % keyChars.length]));
            index++;
            i++;
        }
        return String.valueOf(result);
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void update(EntityPlayer player) {
        Difficulty gameType = player.world.getDifficulty();
        // Saved before any change, so getPreviousStock reports the value from the start of the
        // most recent update.
        this.previousStock = this.stock;
        // Reserve is spent only when it is strictly above 4; at exactly 4 nothing happens. Charge
        // absorbs the cost first by dropping 1 (not below 0), and stock drops only once charge is
        // 0 and the difficulty is not peaceful.
        if (isPositive(compareFloat(this.reserve, 4.0F))) {
            this.reserve -= 4.0F;
            if (isPositive(compareFloat(this.charge, 0.0F))) {
                this.charge = Math.max(this.charge - 1.0F, 0.0F);
            } else if (isNotSameRef(gameType, Difficulty.PEACEFUL)) {
                this.stock = Math.max(this.stock - intConstants[1], intConstants[2]);
            }
        }
        // Healing needs three things: the game rule named by stringKeys[intConstants[2]] is on,
        // stock is at least intConstants[3], and player.canHeal() is true. Each qualifying call
        // adds one tick, and reaching intConstants[4] ticks heals 1, adds 3 to reserve and
        // restarts the count.
        if (isNonZero(player.world.getGameRules().getBoolean(stringKeys[intConstants[2]]) ? 1 : 0) && isAtLeast(this.stock, intConstants[3]) && isNonZero(player.canHeal() ? 1 : 0)) {
            this.tick += intConstants[1];
            if (isAtLeast(this.tick, intConstants[4])) {
                player.heal(1.0F);
                this.addReserve(3.0F);
                this.tick = intConstants[2];
            }
        } else if (isNotPositive(this.stock)) {
            this.tick += intConstants[1];
            if (isAtLeast(this.tick, intConstants[4])) {
                // Damage lands when health is above 10, at any health on hard, or on normal when
                // health is above 1. So damage stops at 10 health on easy and peaceful and at 1 on
                // normal.
                if (!isNotPositive(compareFloat(player.getHealth(), 10.0F)) || !isNotSameRef(gameType, Difficulty.HARD) || isPositive(compareFloat(player.getHealth(), 1.0F)) && isSameRef(gameType, Difficulty.NORMAL)) {
                    player.attackEntityFrom(TextStyle.BOLD_ITALIC, 1.0F);
                }
                this.tick = intConstants[2];
            }
        } else {
            this.tick = intConstants[2];
        }
    }
}
