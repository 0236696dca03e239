/*
 * Defines a translucent glass-pane-style block whose state holds a DyeColor along with four
 * boolean flags from GlassPaneBlock. The static initializer must run in order. The numbers table
 * comes first, since every later step indexes it. Next the encoded pieces are read from the source
 * file name and decoded into the property name used to build COLOR. Metadata, drops and
 * creative-tab stacks all use the color's metadata, so they share one numbering. When
 * world.isRemote is false, placing or removing the block asks SpreadingBlock to schedule a spread
 * at that position.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class ColorConnectingBlock extends GlassPaneBlock
{
    private static String[] encodedParts;
    private static int[] numbers;
    private static String[] names;
    public static final EnumRegistry<DyeColor> COLOR;
    
    @Override
    public EnumBlockRenderType getBlockRenderLayer() {
        return EnumBlockRenderType.TRANSLUCENT;
    }
    
    public ColorConnectingBlock() {
        // numbers[0] is 0, so each numbers[0] != 0 here is false: the superclass flag and the four
        // flags all start false, and the color starts white.
        super(Material.GLASS, ColorConnectingBlock.numbers[0] != 0);
        this.setDefaultState(this.stateContainer.getDefaultState().withProperty(flagB, Boolean.valueOf(ColorConnectingBlock.numbers[0] != 0)).withProperty(surfacePattern, Boolean.valueOf(ColorConnectingBlock.numbers[0] != 0)).withProperty(flagO, Boolean.valueOf(ColorConnectingBlock.numbers[0] != 0)).withProperty(highPattern, Boolean.valueOf(ColorConnectingBlock.numbers[0] != 0)).withProperty(ColorConnectingBlock.COLOR, DyeColor.WHITE));
        this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    }
    
    @Override
    protected StateContainer createStateContainer() {
        // The array has numbers[2] = 5 slots, filled at indices 0, 1, 2, 3 and 4 (numbers[3] = 2,
        // numbers[4] = 3, numbers[5] = 4), so every slot is set and COLOR sits last.
        final NamedValueType[] properties = new NamedValueType[ColorConnectingBlock.numbers[2]];
        properties[ColorConnectingBlock.numbers[0]] = flagB;
        properties[ColorConnectingBlock.numbers[1]] = surfacePattern;
        properties[ColorConnectingBlock.numbers[3]] = highPattern;
        properties[ColorConnectingBlock.numbers[4]] = flagO;
        properties[ColorConnectingBlock.numbers[5]] = ColorConnectingBlock.COLOR;
        return new StateContainer(this, properties);
    }
    
    /**
     * Fills the index table the rest of the class reads: 0x59 & ~0x59 gives 0, a one-space length
     * gives 1, 0x8f ^ 0x8a gives 5, 1 << 1 gives 2, 1 + 1 + 1 gives 3, and 1 << (1 + 1) gives 4
     * because + binds tighter than <<.
     */
    private static void initNumbers() {
        (numbers = new int[6])[0] = (0xe7 ^ 0xbe) & ~(0x4e ^ 0x17);
        ColorConnectingBlock.numbers[1] = " ".length();
        ColorConnectingBlock.numbers[2] = 0x8f ^ 0x8a;
        ColorConnectingBlock.numbers[3] = " ".length() << " ".length();
        ColorConnectingBlock.numbers[4] = " ".length() + " ".length() + " ".length();
        ColorConnectingBlock.numbers[5] = " ".length() << " ".length() + " ".length();
    }
    
    @Override
    public IBlockState2 getStateFromMeta(final int meta) {
        // Only the color comes from meta; the four flags keep their default values.
        return this.getDefaultState().withProperty(ColorConnectingBlock.COLOR, DyeColor.byMetadata(meta));
    }
    
    @Override
    public void onBlockAdded(final World world, final IntPos3 pos, final IBlockState2 blockState) {
        // isRemote selects numbers[0] (0, false) on the client and numbers[1] (1, true) otherwise,
        // so only the non-remote side schedules a spread.
        if (world.isRemote ? (ColorConnectingBlock.numbers[0] != 0) : (ColorConnectingBlock.numbers[1] != 0)) {
            SpreadingBlock.scheduleSpread(world, pos);
        }
    }
    
    @Override
    public int getDroppedMeta(final IBlockState2 blockState) {
        // Uses the same color metadata as getMetaFromState, so a dropped item keeps the block's
        // color.
        return blockState.getValue(ColorConnectingBlock.COLOR).getMetadata();
    }
    
    static {
        initNumbers();
        readEncodedParts();
        decodeNames();
        // names[0] becomes COLOR's property name, and the property covers every DyeColor value.
        COLOR = EnumRegistry.ofAll(ColorConnectingBlock.names[ColorConnectingBlock.numbers[0]], DyeColor.class);
    }
    
    @Override
    public Palette getPalette(final IBlockState2 blockState) {
        return blockState.getValue(ColorConnectingBlock.COLOR).getPalette();
    }
    
    @Override
    public int getMetaFromState(final IBlockState2 blockState) {
        return blockState.getValue(ColorConnectingBlock.COLOR).getMetadata();
    }
    
    @Override
    public void onBlockRemoved(final World world, final IntPos3 pos, final IBlockState2 blockState) {
        // Same non-remote-only test as onBlockAdded, so removal also schedules a spread at this
        // position.
        if (world.isRemote ? (ColorConnectingBlock.numbers[0] != 0) : (ColorConnectingBlock.numbers[1] != 0)) {
            SpreadingBlock.scheduleSpread(world, pos);
        }
    }
    
    @Override
    public void getSubBlocks(final Item item, final CreativeTab category, final List<ItemStack2> items) {
        int meta = ColorConnectingBlock.numbers[0];
        // Adds one stack of count numbers[1] = 1 per DyeColor, with meta from 0 to values().length
        // - 1, so each stack maps back through getStateFromMeta.
        while (meta < DyeColor.values().length) {
            items.add(new ItemStack2(item, ColorConnectingBlock.numbers[1], meta));
            "".length();
            ++meta;
        }
    }
    
    // The encoded names and their key are carried in the source file name
    private static void readEncodedParts() {
        // Frame 0 of a new exception's stack trace is this method, so the file name is this
        // class's source file name.
        final String fileName = new Exception().getStackTrace()[ColorConnectingBlock.numbers[0]].getFileName();
        // Takes the text after the first ä up to the last ü and splits it at each ö. decodeNames
        // needs at least two pieces, the encoded text followed by its key.
        ColorConnectingBlock.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + ColorConnectingBlock.numbers[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }
    
    /**
     * Decodes piece 0 with piece 1 as the key into names[0], the only name. It then clears the
     * pieces so they are not kept after class setup.
     */
    private static void decodeNames() {
        (ColorConnectingBlock.names = new String[ColorConnectingBlock.numbers[1]])[ColorConnectingBlock.numbers[0]] = xorDecode(ColorConnectingBlock.encodedParts[ColorConnectingBlock.numbers[0]], ColorConnectingBlock.encodedParts[ColorConnectingBlock.numbers[1]]);
        ColorConnectingBlock.encodedParts = null;
    }
    
    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(String encoded, final String key) {
        // The XOR runs on the Base64-decoded characters, not on the Base64 text.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ColorConnectingBlock.numbers[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = ColorConnectingBlock.numbers[0];
        while (lessThan(i, length)) {
            final char c = chars[i];
            // keyIndex % keyChars.length cycles through the key: with a 3-char key, text char 4 is
            // XORed with key char 1.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (((93 + 65 - 15 + 51 ^ 107 + 87 - -42 + 23) & (3 ^ 119 ^ (0x81 ^ 0xD8) ^ -" ".length())) >= " ".length()) {
                continue;
            }
            return null;
        }
        return String.valueOf(result);
    }
}
