/*
 * Defines a block whose only state is a dye color; it renders in the cutout layer and lists one
 * creative item per color. A static initializer builds an int table, decrypts the property name
 * from text carried in the source file name, and then creates the color property that every state
 * method reads. Adding or removing this block on the server schedules a spread check at its
 * position through SpreadingBlock.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VariantBlock2 extends AttachableBlock2 {
    public static final EnumRegistry<DyeColor> variant;
    /**
     * Holds 0, 1 and 2 after initConstants; index 0 doubles as false and index 1 as true.
     */
    private static int[] constants;
    private static String[] rawStrings;
    private static String[] strings;

    @Override
    public IBlockState2 getStateFromMeta(final int meta) {
        // Metadata maps straight to a color through DyeColor.byMetadata.
        return this.getDefaultState().withProperty(VariantBlock2.variant, DyeColor.byMetadata(meta));
    }

    @Override
    public Palette getMapColor(final IBlockState2 blockState) {
        return blockState.getValue(VariantBlock2.variant).getPalette();
    }

    @Override
    public boolean isFullCube() {
        return VariantBlock2.constants[0] != 0;
    }

    @Override
    protected boolean hasSubtypes() {
        // Returns true, since constants[1] is 1.
        return VariantBlock2.constants[1] != 0;
    }

    private static void decodeStrings() {
        (strings = new String[VariantBlock2.constants[1]])[VariantBlock2.constants[0]] = decrypt(VariantBlock2.rawStrings[VariantBlock2.constants[0]], VariantBlock2.rawStrings[VariantBlock2.constants[1]]);
        VariantBlock2.rawStrings = null;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    @Override
    public void onBlockAdded(final World world, final IntPos3 blockPos, final IBlockState2 blockState) {
        // Only the server side, where world.isRemote is false, schedules the spread.
        if (isZero(world.isRemote ? 1 : 0)) {
            SpreadingBlock.scheduleSpread(world, blockPos);
        }
    }

    @Override
    public EnumBlockRenderType getBlockRenderLayer() {
        return EnumBlockRenderType.CUTOUT;
    }

    private static boolean isLess(final int first, final int second) {
        return first < second;
    }

    static {
        initConstants();
        loadRawStrings();
        decodeStrings();
        variant = EnumRegistry.ofAll(VariantBlock2.strings[VariantBlock2.constants[0]], DyeColor.class);
    }

    // Blowfish-decrypts a Base64 string with a key derived from the MD5 of the given key text.
    private static String decrypt(final String data, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(VariantBlock2.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBlockRemoved(final World world, final IntPos3 blockPos, final IBlockState2 blockState) {
        if (isZero(world.isRemote ? 1 : 0)) {
            SpreadingBlock.scheduleSpread(world, blockPos);
        }
    }

    @Override
    public int quantityDropped(final Random random) {
        // Returns 0, so breaking the block drops nothing.
        return VariantBlock2.constants[0];
    }

    @Override
    public int getVariantMeta(final IBlockState2 blockState) {
        // Both this method and getVariantIndex return the color's metadata, so item damage and
        // variant index agree.
        return blockState.getValue(VariantBlock2.variant).getMetadata();
    }

    @Override
    public int getVariantIndex(final IBlockState2 blockState) {
        return blockState.getValue(VariantBlock2.variant).getMetadata();
    }

    @Override
    protected StateContainer createBlockState() {
        return new StateContainer(this, new NamedValueType[] { VariantBlock2.variant });
    }

    public VariantBlock2(final Material material) {
        // Passes false to the parent constructor; the default state is white.
        super(material, VariantBlock2.constants[0] != 0);
        this.setDefaultState(this.stateContainer.getDefaultState().withProperty(VariantBlock2.variant, DyeColor.WHITE));
        this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
        "".length();
    }

    // The encoded strings are carried in this class's source file name.
    private static void loadRawStrings() {
        // Frame 0 is this method, so the name read is this class's source file name.
        final String fileName = new Exception().getStackTrace()[VariantBlock2.constants[0]].getFileName();
        // Keeps the text between the first ä and the last ü and splits it on ö.
        VariantBlock2.rawStrings = fileName.substring(fileName.indexOf("ä") + VariantBlock2.constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    @Override
    public void getSubBlocks(final Item item, final CreativeTab creativeTab, final List<ItemStack2> list) {
        final DyeColor[] values;
        // Adds one stack of count 1 per color, using the color's metadata as the item damage.
        final int length = (values = DyeColor.values()).length;
        int i = VariantBlock2.constants[0];
        while (isLess(i, length)) {
            final DyeColor colorValue = values[i];
            list.add(new ItemStack2(item, VariantBlock2.constants[1], colorValue.getMetadata()));
            "".length();
            ++i;
            "".length();
            if (" ".length() << " ".length() >= "   ".length()) {
                return;
            }
        }
    }

    /**
     * Stores 0, 1 and 2. Index 0 comes from 72 & ~72 = 0, because both halves reduce to 9 << 3.
     */
    private static void initConstants() {
        (constants = new int[3])[0] = (0x3C ^ 0x65 ^ (0x2E ^ 0x2B) << (" ".length() << (" ".length() << " ".length())))
                << "   ".length() & (("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0xE ^ 0x37))
                << "   ".length() ^ -" ".length());
        VariantBlock2.constants[1] = " ".length();
        VariantBlock2.constants[2] = " ".length() << " ".length();
    }
}
