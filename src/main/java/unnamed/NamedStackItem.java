/*
 * Builds the item form of a LeavesBlock, whose display name and tint follow the block variant
 * picked by the stack's metadata. At class load it fills a table of small integers and cuts two
 * parts from the class's source file name. It then DES-decrypts one separator string from those
 * parts. The display name joins the unlocalized name, that separator and the variant name.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NamedStackItem
extends BlockPlacementItem {
    private static String[] decodedStrings2;
    private static int[] intConstants;
    private static String[] encodedParts;
    private final LeavesBlock owner;

    static {
        // This order is required because the later initializers index intConstants, and decryption
        // reads encodedParts.
        initIntConstants();
        loadEncodedParts();
        initDecodedStrings2();
    }

    @Override
    public String getItemStackDisplayName(ItemStack2 itemstack) {
        return String.valueOf(new StringBuilder().append(super.getUnlocalizedName()).append(decodedStrings2[intConstants[0]]).append(this.owner.variantForMetadata(itemstack.getMetadata()).getName()));
    }

    public NamedStackItem(LeavesBlock blockStonePropertyEnum) {
        super(blockStonePropertyEnum);
        this.owner = blockStonePropertyEnum;
        // intConstants[0] works out to 0, because 22 (11 << 1) has no bits outside 62 (31 << 1),
        // so max damage is 0; intConstants[1] = 1 makes hasSubtypes true.
        this.setMaxDamage(intConstants[0]);
        "".length();
        this.setHasSubtypes(intConstants[1] != 0);
        "".length();
    }

    private static String decryptDes5(String string, String string2) {
        try {
            // The key is the first intConstants[3] = 8 bytes of the MD5 of the second argument,
            // and mode intConstants[4] = 2 is Cipher.DECRYPT_MODE; any failure prints the trace
            // and returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0x89 ^ 0x82) << " ".length() & ~((0xB4 ^ 0xAB) << " ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << (" ".length() << " ".length());
        intConstants[3] = " ".length() << "   ".length();
        intConstants[4] = " ".length() << " ".length();
    }

    @Override
    public int getMetadata(int n) {
        // intConstants[2] is 1 << 2 = 4, so 1 becomes 5 and 4 stays 4.
        return n | intConstants[2];
    }

    // Reads the encoded parts from this class's source file name: the text between 'ä' and the last 'ü', split at 'ö'.
    private static void loadEncodedParts() {
        String string = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Stack frame 0 is this method, and the +1 skips the 'ä' itself.
        encodedParts = string.substring(string.indexOf("\u00e4") + intConstants[1], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public int getColor(ItemStack2 itemstack, int n) {
        return this.owner.getRenderColor(this.owner.getStateFromMeta(itemstack.getMetadata()));
    }

    private static void initDecodedStrings2() {
        decodedStrings2 = new String[intConstants[1]];
        decodedStrings2[intConstants[0]] = decryptDes5(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        // Released once the single string is built, so no code after static initialization can
        // read the parts.
        encodedParts = null;
    }
}
