/*
 * Registers armor crafting recipes from pattern strings that are kept packed in this class's own
 * source file name. The static block runs three steps in a fixed order. It builds the integer
 * table that every index, size and mode is read from, then splits the packed segments out of the
 * file name, then turns segment pairs into pattern strings through Base64 plus Blowfish, DES or a
 * repeating XOR. The constructor lays those strings and the item grids out by row, and addRecipes
 * crosses each material column with each armor row.
 */
package unnamed;

import net.minecraft.item.Item;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherStrings
{
    /**
     * Segments taken from the file name and consumed in pairs of encoded text and key;
     * decodeStrings sets it back to null once every pair is used.
     */
    private static String[] encodedParts;
    /**
     * Every array size, index and cipher mode in this class is read from this table, so it has to
     * be filled before any other static step runs.
     */
    private static int[] constants;
    /**
     * One set of pattern lines per armor piece; entry row pairs with output row row + 1 of
     * recipeItems in addRecipes.
     */
    private String[][] recipePatterns;
    /**
     * Row 0 of this grid holds the materials and the later rows hold armor pieces, each row
     * listing its tiers in the same column order as the materials.
     */
    private Item[][] recipeItems;
    /**
     * Decoded pattern lines; a slot is null when its Blowfish or DES step failed, and that null
     * then lands in a pattern array.
     */
    private static String[] strings;
    
    static {
        // initConstants must come first because both of the later steps index with constants, and
        // decodeStrings needs encodedParts already filled.
        initConstants();
        loadEncodedParts();
        decodeStrings();
    }
    
    /**
     * Needs the static block to have completed, since each pattern line is copied from strings and
     * each size and index comes from constants.
     */
    public CipherStrings() {
        final String[][] patterns = new String[CipherStrings.constants[0]][];
        final int helmetRow = CipherStrings.constants[1];
        // The helmet and boots patterns are sized from constants[2] and hold two lines, while the
        // chestplate and leggings patterns are sized from constants[4] and hold three.
        final String[] helmetPattern = new String[CipherStrings.constants[2]];
        helmetPattern[CipherStrings.constants[1]] = CipherStrings.strings[CipherStrings.constants[1]];
        helmetPattern[CipherStrings.constants[3]] = CipherStrings.strings[CipherStrings.constants[3]];
        patterns[helmetRow] = helmetPattern;
        final int chestplateRow = CipherStrings.constants[3];
        final String[] chestplatePattern = new String[CipherStrings.constants[4]];
        chestplatePattern[CipherStrings.constants[1]] = CipherStrings.strings[CipherStrings.constants[2]];
        chestplatePattern[CipherStrings.constants[3]] = CipherStrings.strings[CipherStrings.constants[4]];
        chestplatePattern[CipherStrings.constants[2]] = CipherStrings.strings[CipherStrings.constants[0]];
        patterns[chestplateRow] = chestplatePattern;
        final int leggingsRow = CipherStrings.constants[2];
        final String[] leggingsPattern = new String[CipherStrings.constants[4]];
        leggingsPattern[CipherStrings.constants[1]] = CipherStrings.strings[CipherStrings.constants[5]];
        leggingsPattern[CipherStrings.constants[3]] = CipherStrings.strings[CipherStrings.constants[6]];
        leggingsPattern[CipherStrings.constants[2]] = CipherStrings.strings[CipherStrings.constants[7]];
        patterns[leggingsRow] = leggingsPattern;
        final int bootsRow = CipherStrings.constants[4];
        final String[] bootsPattern = new String[CipherStrings.constants[2]];
        bootsPattern[CipherStrings.constants[1]] = CipherStrings.strings[CipherStrings.constants[8]];
        bootsPattern[CipherStrings.constants[3]] = CipherStrings.strings[CipherStrings.constants[9]];
        patterns[bootsRow] = bootsPattern;
        this.recipePatterns = patterns;
        // The tiers go into the same positions in every row (leather, iron, diamond, gold), so
        // materials[i] lines up with helmets[i], chestplates[i] and so on.
        final Item[][] items = new Item[CipherStrings.constants[5]][];
        final int materialRow = CipherStrings.constants[1];
        final Item[] materials = new Item[CipherStrings.constants[0]];
        materials[CipherStrings.constants[1]] = Items.leather;
        materials[CipherStrings.constants[3]] = Items.ironIngot;
        materials[CipherStrings.constants[2]] = Items.diamond;
        materials[CipherStrings.constants[4]] = Items.goldIngot;
        items[materialRow] = materials;
        final int helmetItemRow = CipherStrings.constants[3];
        final Item[] helmets = new Item[CipherStrings.constants[0]];
        helmets[CipherStrings.constants[1]] = Items.leather_helmet;
        helmets[CipherStrings.constants[3]] = Items.ironHelmet;
        helmets[CipherStrings.constants[2]] = Items.diamond_helmet;
        helmets[CipherStrings.constants[4]] = Items.golden_helmet;
        items[helmetItemRow] = helmets;
        final int chestplateItemRow = CipherStrings.constants[2];
        final Item[] chestplates = new Item[CipherStrings.constants[0]];
        chestplates[CipherStrings.constants[1]] = Items.leatherChestplate;
        chestplates[CipherStrings.constants[3]] = Items.ironChestplate;
        chestplates[CipherStrings.constants[2]] = Items.diamondChestplate;
        chestplates[CipherStrings.constants[4]] = Items.golden_chestplate;
        items[chestplateItemRow] = chestplates;
        final int leggingsItemRow = CipherStrings.constants[4];
        final Item[] leggings = new Item[CipherStrings.constants[0]];
        leggings[CipherStrings.constants[1]] = Items.leatherLeggings;
        leggings[CipherStrings.constants[3]] = Items.iron_leggings;
        leggings[CipherStrings.constants[2]] = Items.diamond_leggings;
        leggings[CipherStrings.constants[4]] = Items.golden_leggings;
        items[leggingsItemRow] = leggings;
        final int bootsItemRow = CipherStrings.constants[0];
        final Item[] boots = new Item[CipherStrings.constants[0]];
        boots[CipherStrings.constants[1]] = Items.leather_boots;
        boots[CipherStrings.constants[3]] = Items.iron_boots;
        boots[CipherStrings.constants[2]] = Items.diamond_boots;
        boots[CipherStrings.constants[4]] = Items.golden_boots;
        items[bootsItemRow] = boots;
        this.recipeItems = items;
    }
    
    /**
     * Base64-decodes the input, reads the bytes as UTF-8 text, then XORs each char with a key char
     * chosen by the running index modulo the key length. With a two-char key, the key chars
     * alternate along the text. An empty key makes the modulo throw ArithmeticException.
     */
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = CipherStrings.constants[1];
        for (final char c : encoded.toCharArray()) {
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
    
    private static String decryptDes(final String encoded, final String key) {
        try {
            // The DES key is the MD5 digest of the key text cut down to its first constants[8]
            // bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), CipherStrings.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CipherStrings.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure the trace is printed and null is returned instead of throwing, so the
            // static block still completes.
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Reads the file name from the frame at index constants[1] of a fresh stack trace. The segment
     * text begins constants[3] chars after the first ä and ends just before the last ü, and the
     * segments are separated by ö.
     */
    private static void loadEncodedParts() {
        // The encoded string parts are carried in this class's source file name
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
        final String fileName = stackTrace[CipherStrings.constants[1]].getFileName();
        CipherStrings.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + CipherStrings.constants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    /**
     * Each slot is fed by one fixed pair of segments: the encoded text first, then its key. Which
     * decoder a slot uses is fixed per line, so a segment's encoding in the file name must match
     * the decoder named here. If encodedParts has fewer segments than the highest index used, an
     * ArrayIndexOutOfBoundsException is thrown during class initialization.
     */
    private static void decodeStrings() {
        CipherStrings.strings = new String[CipherStrings.constants[11]];
        CipherStrings.strings[CipherStrings.constants[1]] = decryptBlowfish(CipherStrings.encodedParts[CipherStrings.constants[1]], CipherStrings.encodedParts[CipherStrings.constants[3]]);
        CipherStrings.strings[CipherStrings.constants[3]] = decodeXor(CipherStrings.encodedParts[CipherStrings.constants[2]], CipherStrings.encodedParts[CipherStrings.constants[4]]);
        CipherStrings.strings[CipherStrings.constants[2]] = decryptDes(CipherStrings.encodedParts[CipherStrings.constants[0]], CipherStrings.encodedParts[CipherStrings.constants[5]]);
        CipherStrings.strings[CipherStrings.constants[4]] = decodeXor(CipherStrings.encodedParts[CipherStrings.constants[6]], CipherStrings.encodedParts[CipherStrings.constants[7]]);
        CipherStrings.strings[CipherStrings.constants[0]] = decryptDes(CipherStrings.encodedParts[CipherStrings.constants[8]], CipherStrings.encodedParts[CipherStrings.constants[9]]);
        CipherStrings.strings[CipherStrings.constants[5]] = decryptBlowfish(CipherStrings.encodedParts[CipherStrings.constants[11]], CipherStrings.encodedParts[CipherStrings.constants[12]]);
        CipherStrings.strings[CipherStrings.constants[6]] = decodeXor(CipherStrings.encodedParts[CipherStrings.constants[13]], CipherStrings.encodedParts[CipherStrings.constants[14]]);
        CipherStrings.strings[CipherStrings.constants[7]] = decryptDes(CipherStrings.encodedParts[CipherStrings.constants[15]], CipherStrings.encodedParts[CipherStrings.constants[16]]);
        CipherStrings.strings[CipherStrings.constants[8]] = decodeXor(CipherStrings.encodedParts[CipherStrings.constants[17]], CipherStrings.encodedParts[CipherStrings.constants[18]]);
        CipherStrings.strings[CipherStrings.constants[9]] = decodeXor(CipherStrings.encodedParts[CipherStrings.constants[19]], CipherStrings.encodedParts[CipherStrings.constants[20]]);
        // After this line any further read of encodedParts fails with a NullPointerException, so
        // decodeStrings can run only once.
        CipherStrings.encodedParts = null;
    }
    
    /**
     * Each entry is built from string lengths, shifts and XORs. The table must agree with every
     * index used elsewhere; changing one entry moves the array sizes and slots that depend on it.
     */
    private static void initConstants() {
        CipherStrings.constants = new int[21];
        CipherStrings.constants[0] = " ".length() << (" ".length() << " ".length());
        CipherStrings.constants[1] = (127 + 121 - 153 + 44 ^ (0x6c ^ 0x33) << " ".length()) & (116 + 149 - 101 + 23 ^ (7 ^ 0x40) << " ".length() ^ -" ".length());
        CipherStrings.constants[2] = " ".length() << " ".length();
        CipherStrings.constants[3] = " ".length();
        CipherStrings.constants[4] = "   ".length();
        CipherStrings.constants[5] = 0x76 ^ 0x39 ^ (8 ^ 0x2d) << " ".length();
        CipherStrings.constants[6] = "   ".length() << " ".length();
        CipherStrings.constants[7] = 0xfa ^ 0xab ^ (0x79 ^ 0x52) << " ".length();
        CipherStrings.constants[8] = " ".length() << "   ".length();
        CipherStrings.constants[9] = 0x67 ^ 0x22 ^ (0x8b ^ 0x98) << (" ".length() << " ".length());
        CipherStrings.constants[10] = (0x49 ^ 0x10 ^ (0x4b ^ 0x62) << " ".length()) << "   ".length();
        CipherStrings.constants[11] = (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0xa3 ^ 0xb6)) << " ".length();
        CipherStrings.constants[12] = (0xa7 ^ 0xae) << " ".length() ^ (0x3d ^ 0x24);
        CipherStrings.constants[13] = "   ".length() << (" ".length() << " ".length());
        CipherStrings.constants[14] = 0x1a ^ 0x17;
        CipherStrings.constants[15] = (0x4e ^ 0x5f ^ (0x41 ^ 0x4a) << " ".length()) << " ".length();
        CipherStrings.constants[16] = 0x6f ^ 0x60;
        CipherStrings.constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        CipherStrings.constants[18] = 0x27 ^ 0x38 ^ (0xb8 ^ 0xbf) << " ".length();
        CipherStrings.constants[19] = (0x87 ^ 0x8e) << " ".length();
        CipherStrings.constants[20] = 0xa9 ^ 0xba;
    }
    
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // Unlike the DES step, the whole 16-byte MD5 digest of the key text becomes the
            // Blowfish key.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(CipherStrings.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Outer loop walks the material columns of row 0 and inner loop walks the pattern rows. Each
     * recipe's output is the armor item in the next item row at the same column, so the inner
     * bound is length minus constants[3] to keep row + 1 in range. For the first material column
     * and the first pattern row, the output comes from the helmet row and the helmet pattern is
     * used.
     */
    public void addRecipes(final BreedingRegistry breedingRegistry) {
        int column = CipherStrings.constants[1];
        while (column < this.recipeItems[CipherStrings.constants[1]].length) {
            final Item material = this.recipeItems[CipherStrings.constants[1]][column];
            int row = CipherStrings.constants[1];
            while (row < this.recipeItems.length - CipherStrings.constants[3]) {
                // The recipe array is pattern lines, then the char cast from constants[10] that
                // the patterns use as their key, then the material that char stands for.
                breedingRegistry.addRecipe(new ItemStack2(this.recipeItems[row + CipherStrings.constants[3]][column]), new Object[] { this.recipePatterns[row], (char) CipherStrings.constants[10], material });
                ++row;
            }
            ++column;
        }
    }
}
