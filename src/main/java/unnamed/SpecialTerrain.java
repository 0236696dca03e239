/*
 * Defines a digger-slot Terrain whose computeOffset is 15 at every level. It accepts shears in
 * addition to whatever super.canApply allows, and it refuses to pair with Terrain.fortune on top
 * of the checks in super.matches. The static block fills intConstants, splits encodedStrings from
 * the recorded file name, and Blowfish-decrypts the single label that the protected constructor
 * sets.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SpecialTerrain extends Terrain
{
    private static String[] stringTable;
    private static int[] intConstants;
    private static String[] encodedStrings;
    
    // ==================== 静态初始化 ====================
    static {
        initIntTable();
        initFileStrings();
        initStringTable();
    }
    
    // ==================== 私有静态方法 ====================
    // the encoded strings are carried in the source file name recorded for this class
    private static void initFileStrings() {
        final String callerFile = new Exception().getStackTrace()[SpecialTerrain.intConstants[0]].getFileName();
        // Takes the text from one past the first "ä" up to the last "ü" and splits it on "ö". A
        // missing "ü" gives -1, makes substring throw, and stops class initialisation.
        encodedStrings = callerFile.substring(
                callerFile.indexOf("ä") + SpecialTerrain.intConstants[3],
                callerFile.lastIndexOf("ü")
        ).split("ö");
    }
    
    private static String decryptBlowfish(String encryptedData, final String keyStr) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(keyStr.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish"
            );
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE, and the key is the MD5 digest of keyStr.
            cipher.init(SpecialTerrain.intConstants[4], keySpec);
            encryptedData = new String(
                    cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception exception) {
            // On any failure the stack trace is printed and null is returned, so the label becomes
            // null.
            exception.printStackTrace();
            encryptedData = null;
        }
        return encryptedData;
    }
    
    private static boolean isSame(final Object a, final Object b) {
        return a == b;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static void initIntTable() {
        // Values by index: 0 (0x35 & ~0x35), 15, 50 (since (29 ^ 4) << 1), 1, 2.
        SpecialTerrain.intConstants = new int[5];
        SpecialTerrain.intConstants[0] = (0x67 ^ 0x52) & ~(0xB8 ^ 0x8D);
        SpecialTerrain.intConstants[1] = 0xA ^ 0x5;
        SpecialTerrain.intConstants[2] = ((0x36 ^ 0x2B) ^ 1 << (1 << 1)) << 1;
        SpecialTerrain.intConstants[3] = 1;
        SpecialTerrain.intConstants[4] = (1 << 1 | 0);
    }
    
    private static boolean isDifferent(final int a, final int b) {
        return a != b;
    }
    
    /**
     * Builds a one-entry table from encodedStrings[0] with key encodedStrings[1], so at least two
     * parts are needed. encodedStrings is cleared afterwards.
     */
    private static void initStringTable() {
        (SpecialTerrain.stringTable = new String[SpecialTerrain.intConstants[3]])[SpecialTerrain.intConstants[0]] = decryptBlowfish(
                SpecialTerrain.encodedStrings[SpecialTerrain.intConstants[0]],
                SpecialTerrain.encodedStrings[SpecialTerrain.intConstants[3]]
        );
        SpecialTerrain.encodedStrings = null;
    }
    
    // ==================== 公开实例方法 ====================
    @Override
    public int computeEnd(final int enchantDuration) {
        // Adds 50 to the inherited computeOffset, not to the fixed 15 returned by the override
        // below.
        return super.computeOffset(enchantDuration) + SpecialTerrain.intConstants[2];
    }
    
    @Override
    public boolean canApply(final ItemStack2 item) {
        // isSame compares references, so only the Items.shears object itself passes. The middle
        // term is always false because intConstants[0] is 0.
        boolean b = isSame(item.getItem(), Items.shears);
        return this.isNonZero(b ? 1 : 0) || SpecialTerrain.intConstants[0] != 0 || super.canApply(item);
    }
    
    @Override
    public boolean matches(final Terrain other) {
        boolean b = super.matches(other);
        // Both conditions must hold: super.matches accepts, and the other id differs from
        // Terrain.fortune's id. Any terrain carrying fortune's id is rejected.
        return this.isNonZero(b ? 1 : 0) && this.isDifferent(other.id, Terrain.fortune.id);
    }
    
    @Override
    public int computeOffset(final int enchantDuration) {
        // The level is ignored, so every level returns 15.
        return SpecialTerrain.intConstants[1];
    }
    
    // ==================== 公开实例方法 ====================
    @Override
    public int getSize() {
        return SpecialTerrain.intConstants[3];
    }
    
    // ==================== 保护构造方法 ====================
    protected SpecialTerrain(final int id, final ResourceName resourceName, final int minLevel) {
        super(id, resourceName, minLevel, Axis.DIGGER);
        this.setLabel(SpecialTerrain.stringTable[SpecialTerrain.intConstants[0]]);
    }
}
