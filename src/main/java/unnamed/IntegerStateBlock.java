/*
 * Defines a fence-post block with one integer property, AGE, that must stand on solid ground. The
 * static initializer builds the numbers table first, then reads and decodes the property name from
 * the source file name, then creates AGE over 0 to 15. Metadata maps directly to AGE in both
 * directions, and new blocks start at 0. When a neighbor changes and the block below is not solid,
 * the block drops itself as an item and becomes air.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class IntegerStateBlock extends BlockFencePost
{
    private static int[] numbers;
    private static String[] names;
    private static String[] encodedParts;
    public static final IntRange AGE;
    
    /**
     * numbers[0]: the two sides of the & work out to 9 and ~9, giving 0. numbers[2]: 177 ^ (0x5f
     * << 1) = 177 ^ 190 = 15, which is AGE's upper bound.
     */
    private static void initNumbers() {
        (numbers = new int[3])[0] = (0x76 ^ 5 ^ (5 ^ 0x38) << " ".length()) & ((0x54 ^ 0x71) << (" ".length() << " ".length()) ^ 106 + 4 - 104 + 151 ^ -" ".length());
        IntegerStateBlock.numbers[1] = " ".length();
        IntegerStateBlock.numbers[2] = 29 + 55 - -87 + 6 ^ (0x43 ^ 0x1c) << " ".length();
    }
    
    @Override
    public void onNeighborChange(final World world, final IntPos3 pos, final IBlockState2 blockState, final Block block) {
        // Solid material below maps to 1, so isZero is true only when the support beneath is not
        // solid.
        if (isZero(world.getBlockState(pos.down()).getBlock().getMaterial().isSolid() ? 1 : 0)) {
            // Drops the item first and then clears the position, passing numbers[0] = 0 as the
            // last argument.
            this.dropBlockAsItem(world, pos, blockState, IntegerStateBlock.numbers[0]);
            world.setBlockToAir(pos);
            "".length();
        }
        // super runs in both cases, after any removal.
        super.onNeighborChange(world, pos, blockState, block);
    }
    
    @Override
    protected StateContainer createStateContainer() {
        // One slot, holding AGE alone.
        final NamedValueType[] properties = new NamedValueType[IntegerStateBlock.numbers[1]];
        properties[IntegerStateBlock.numbers[0]] = IntegerStateBlock.AGE;
        return new StateContainer(this, properties);
    }
    
    @Override
    public IBlockState2 getStateFromMeta(final int meta) {
        // meta becomes AGE unchanged, the inverse of getMetaFromState.
        return this.getDefaultState().withProperty(IntegerStateBlock.AGE, meta);
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }
    
    @Override
    public int getMetaFromState(final IBlockState2 blockState) {
        return blockState.getValue(IntegerStateBlock.AGE);
    }
    
    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = IntegerStateBlock.numbers[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = IntegerStateBlock.numbers[0];
        while (lessThan(i, length)) {
            final char c = chars[i];
            // keyIndex and i move together, so the key repeats every keyChars.length characters.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (null == null) {
                continue;
            }
            return null;
        }
        return String.valueOf(result);
    }
    
    public IntegerStateBlock() {
        // Each new block starts at AGE numbers[0] = 0.
        this.setDefaultState(this.stateContainer.getDefaultState().withProperty(IntegerStateBlock.AGE, IntegerStateBlock.numbers[0]));
    }
    
    static {
        initNumbers();
        readEncodedParts();
        decodeNames();
        // AGE runs from numbers[0] = 0 to numbers[2] = 15, so metadata 0 to 15 each map to an AGE
        // value.
        AGE = IntRange.ofRange(IntegerStateBlock.names[IntegerStateBlock.numbers[0]], IntegerStateBlock.numbers[0], IntegerStateBlock.numbers[2]);
    }
    
    private static void decodeNames() {
        (IntegerStateBlock.names = new String[IntegerStateBlock.numbers[1]])[IntegerStateBlock.numbers[0]] = xorDecode(IntegerStateBlock.encodedParts[IntegerStateBlock.numbers[0]], IntegerStateBlock.encodedParts[IntegerStateBlock.numbers[1]]);
        IntegerStateBlock.encodedParts = null;
    }
    
    // The encoded names and their key are carried in the source file name
    private static void readEncodedParts() {
        // Frame 0 is this method, so the file name read is this class's own source file name.
        final String fileName = new Exception().getStackTrace()[IntegerStateBlock.numbers[0]].getFileName();
        // Takes the text between the first ä and the last ü, split at each ö, giving the encoded
        // name followed by its key.
        IntegerStateBlock.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + IntegerStateBlock.numbers[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
