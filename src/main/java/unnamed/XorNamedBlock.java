/*
 * Turns a block into an item whose metadata passes straight through and whose name ends with the
 * label of the dye colour for that metadata. A string placed between the base name and the colour
 * label is decoded at class load. The decoding first undoes the Base64 of text taken from the
 * source file name, then XORs it with a repeating key.
 */
package unnamed;

import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class XorNamedBlock extends BlockPlacementItem {
    private static int[] constantInts;
    private static String[] encodedTable;
    private static String[] lookupStrings;

    static {
        initIntConstants();
        loadFileNameParts();
        initStringLookup();
    }

    @Override
    public int getMetadata(int meta) {
        // Returns the item metadata unchanged as the block metadata, so each damage value stays a
        // separate variant.
        return meta;
    }

    @Override
    public String getItemStackDisplayName(ItemStack2 stack) {
        // The name is the unlocalized name, then lookupStrings[0], then the DyeColor label for the
        // stack's metadata.
        return String.valueOf((new StringBuilder()).append(super.getUnlocalizedName()).append(lookupStrings[constantInts[0]]).append(DyeColor.byMetadata(stack.getMetadata()).getLabel()));
    }

    public XorNamedBlock(Block block) {
        super(block);
        this.setMaxDamage(constantInts[0]);
        // Max damage is set to 0 and subtypes are turned on, since constantInts[1] is 1.
        this.setHasSubtypes(constantInts[1] != 0);
    }

    private static void initIntConstants() {
        constantInts = new int[2];
        // 0x52 & ~0x76 is 0, which is used as both a frame index and a slot index.
        constantInts[0] = (0xDF ^ 0x8D) & ~(0x1B ^ 0x6D);
        constantInts[1] = 1;
    }

    private static void initStringLookup() {
        lookupStrings = new String[constantInts[1]];
        // Part 0 is the encoded text and part 1 its XOR key.
        lookupStrings[constantInts[0]] = decodeXorString(encodedTable[constantInts[0]], encodedTable[constantInts[1]]);
        encodedTable = null;
    }

    private static String decodeXorString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = constantInts[0];
        for (char c : encoded.toCharArray()) {
            // The key index starts at 0 and wraps: with a 3-character key, the 4th character uses
            // key[0] again; an empty key makes the % throw ArithmeticException.
            result.append((char) (c ^ keyChars[k++ % keyChars.length]));
        }
        return String.valueOf(result);
    }

    // The encoded strings and their keys are carried in this class's source file name
    private static void loadFileNameParts() {
        String fileName = (new Exception()).getStackTrace()[constantInts[0]].getFileName();
        encodedTable = fileName.substring(fileName.indexOf("ä") + constantInts[1], fileName.lastIndexOf("ü")).split("ö");
    }
}
