/*
 * Defines a chest-slot Terrain. On each tick it rolls a level-scaled chance to hurt the other
 * entity and play a sound, and it calls drop on the stack that
 * EnchantmentRoller.findEnchantedStack returns for Terrain.glacierKind. rollChance and randomLevel
 * are public and static, so the roll and the damage amount can be computed without an instance.
 * The static block fills intConstants first, then reads encodedStrings from the recorded file
 * name, then decodes two stringTable entries: the label (Blowfish) and the sound name (XOR).
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RandomChanceEffect extends Terrain
{
    private static String[] stringTable;
    private static int[] intConstants;
    private static String[] encodedStrings;
    
    static {
        initIntTable();
        initFileStrings();
        initStringTable();
    }
    
    private static int compareFloats(final float a, final float b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }
    
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
    
    // the encoded strings are carried in the source file name recorded for this class
    private static void initFileStrings() {
        final String callerFile = new Exception().getStackTrace()[RandomChanceEffect.intConstants[0]].getFileName();
        // Takes the text from one past the first "ä" up to the last "ü" and splits it on "ö". If
        // there is no "ü", lastIndexOf returns -1, substring throws, and the class fails to
        // initialise.
        RandomChanceEffect.encodedStrings = callerFile.substring(callerFile.indexOf("\u00e4") + RandomChanceEffect.intConstants[3], callerFile.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    @Override
    public int computeOffset(final int enchantDuration) {
        // 10 + 20 * (level - 1), so level 1 gives 10 and level 3 gives 50.
        return RandomChanceEffect.intConstants[1] + RandomChanceEffect.intConstants[2] * (enchantDuration - RandomChanceEffect.intConstants[3]);
    }
    
    private static boolean isNotPositive(final int n) {
        return n <= 0;
    }
    
    private static String decodeXorString(String encoded, final String keyStr) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        int index = RandomChanceEffect.intConstants[0];
        final char[] keyChars = keyStr.toCharArray();
        final char[] toCharArray = encoded.toCharArray();
        final int length = toCharArray.length;
        int j = RandomChanceEffect.intConstants[0];
        while (isLessThan(j, length)) {
            final char c = toCharArray[j];
            // The key characters repeat cyclically, as in the XOR decoder of the feet-slot class.
            // An empty key throws ArithmeticException.
            sb.append((char)(c ^ keyChars[index++ % keyChars.length]));
            ++j;
        }
        return String.valueOf(sb);
    }
    
    public static boolean rollChance(final int enchantDuration, final Random random) {
        if (isNotPositive(enchantDuration)) {
            // intConstants[0] is 0, so a level of zero or below always returns false.
            return RandomChanceEffect.intConstants[0] != 0;
        }
        // Passes when nextFloat, which lies in [0, 1), is below 0.15 per level. Level 2 passes
        // about 30% of the time; level 7 (1.05) or higher always passes.
        return isNegative(compareFloats(random.nextFloat(), 0.15f * enchantDuration));
    }
    
    @Override
    public boolean canApply(final ItemStack2 item) {
        boolean b = item.getItem() instanceof ArmorItem;
        // The middle term is always false because intConstants[0] is 0. Any ArmorItem qualifies,
        // and other items fall back to super.canApply.
        return isNonZero(b ? 1 : 0) || RandomChanceEffect.intConstants[0] != 0 || super.canApply(item);
    }
    
    private static boolean isGreater(final int a, final int b) {
        return a > b;
    }
    
    @Override
    public int computeEnd(final int enchantDuration) {
        // Uses the inherited computeOffset, not the override above, and adds 50.
        return super.computeOffset(enchantDuration) + RandomChanceEffect.intConstants[4];
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    @Override
    public void tick(final EntityLivingBase entity, final Entity entity2, final int enchantDuration) {
        final Random random = entity.getRandom();
        final ItemStack2 stack = EnchantmentRoller.findEnchantedStack(Terrain.glacierKind, entity);
        final int rolledChance = rollChance(enchantDuration, random) ? 1 : 0;
        // On a successful roll (the intConstants[0] term is always false), a non-null other entity
        // takes randomLevel damage from a source built from the wearer and plays stringTable[1],
        // and stack.drop gets 3. On a miss, stack.drop gets 1.
        if (isNonZero(rolledChance) || RandomChanceEffect.intConstants[0] != 0) {
            if (isNotNull5(entity2)) {
                entity2.attackEntityFrom(TextStyle.ofValue((Entity) entity), randomLevel(enchantDuration, random));
                entity2.playSound(RandomChanceEffect.stringTable[RandomChanceEffect.intConstants[3]], 0.5f, 1.0f);
            }
            if (isNotNull5(stack)) {
                stack.drop(RandomChanceEffect.intConstants[5], entity);
            }
        }
        else if (isNotNull5(stack)) {
            stack.drop(RandomChanceEffect.intConstants[3], entity);
        }
    }
    
    private static String decryptBlowfish(String encryptedData, final String keyStr) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyStr.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE. The key is the 16-byte MD5 digest of keyStr.
            cipher.init(RandomChanceEffect.intConstants[7], keySpec);
            encryptedData = new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure, such as bad Base64, a wrong key or bad padding, is printed and returns
            // null, which then becomes the label.
            e.printStackTrace();
            encryptedData = null;
        }
        return encryptedData;
    }
    
    private static boolean isNotNull5(final Object o) {
        return o != null;
    }
    
    public RandomChanceEffect(final int n, final ResourceName kind, final int duration) {
        super(n, kind, duration, Axis.ARMOR_TORSO);
        this.setLabel(RandomChanceEffect.stringTable[RandomChanceEffect.intConstants[0]]);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    /**
     * Values by index: 0, 10, 20, 1, 50, 3, 4, 2. Index 0 is 0 because both sides of the &
     * evaluate to 22, and 22 & (22 ^ -1) is 22 & ~22.
     */
    private static void initIntTable() {
        (RandomChanceEffect.intConstants = new int[8])[0] = (((0x97 ^ 0xB4) << 1 ^ (0x28 ^ 0x65)) << 1 & (((4 ^ 0x37) ^ (0x7C ^ 0x7B) << 3) << 1 ^ -1));
        RandomChanceEffect.intConstants[1] = ((0x90 ^ 0xAB) << 1 ^ (0x68 ^ 0x1B)) << 1;
        RandomChanceEffect.intConstants[2] = ((0x3E ^ 0x73) ^ (0xB5 ^ 0xBC) << 3) << 2;
        RandomChanceEffect.intConstants[3] = 1;
        RandomChanceEffect.intConstants[4] = (0x62 ^ 0x7B) << 1;
        RandomChanceEffect.intConstants[5] = 3;
        RandomChanceEffect.intConstants[6] = 1 << (1 << 1);
        RandomChanceEffect.intConstants[7] = (1 << 1 | 0);
    }
    
    /**
     * stringTable[0] is Blowfish-decrypted from encodedStrings[0] with key encodedStrings[1].
     * stringTable[1] is XOR-decoded from encodedStrings[2] with key encodedStrings[3]. So the file
     * name must yield at least four parts.
     */
    private static void initStringTable() {
        (RandomChanceEffect.stringTable = new String[RandomChanceEffect.intConstants[7]])[RandomChanceEffect.intConstants[0]] = decryptBlowfish(RandomChanceEffect.encodedStrings[RandomChanceEffect.intConstants[0]], RandomChanceEffect.encodedStrings[RandomChanceEffect.intConstants[3]]);
        RandomChanceEffect.stringTable[RandomChanceEffect.intConstants[3]] = decodeXorString(RandomChanceEffect.encodedStrings[RandomChanceEffect.intConstants[7]], RandomChanceEffect.encodedStrings[RandomChanceEffect.intConstants[5]]);
        RandomChanceEffect.encodedStrings = null;
    }
    
    public static int randomLevel(final int n, final Random random) {
        // Levels above 10 return the level minus 10, so level 12 gives 2. Otherwise the result is
        // 1 + nextInt(4), which is 1 to 4.
        if (isGreater(n, RandomChanceEffect.intConstants[1])) {
            return n - RandomChanceEffect.intConstants[1];
        }
        return RandomChanceEffect.intConstants[3] + random.nextInt(RandomChanceEffect.intConstants[6]);
    }
    
    @Override
    public int getSize() {
        return RandomChanceEffect.intConstants[5];
    }
}
