/*
 * A log-like block carrying two state properties, a filtered FungusType variant and the inherited
 * AXIS, packed together into block metadata. Class loading runs a fixed chain: constants are
 * filled first, then the string pieces are sliced from the stack trace's file name, then they are
 * XOR-decoded, and only then is variantProperty built from the decoded string. getMetaFromState
 * and getStateFromMeta are inverses over the low two variant bits and the two axis bits. Item
 * stacks, drops and creative entries all carry the variant's metadata as their damage value, so a
 * placed item restores its variant.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.minecraft.item.Item;

public class ItemVariantBlock extends LogBlock {
    private static String[] splitNames;
    private static int[] constants;
    private static String[] decodedStrings;

    /**
     * Built in the static block after initDecodedStrings, since its first argument is the decoded
     * string.
     */
    public static final EnumRegistry<AxisValues.FungusType> variantProperty;

    static {
        initConstants();
        initSplitNames();
        initDecodedStrings();
        // The anonymous predicate limits which FungusType values the property accepts.
        variantProperty = EnumRegistry.ofFiltered(decodedStrings[constants[4]], AxisValues.FungusType.class, new Predicate() {
            private static int[] thresholds;

            static {
                initThresholds();
            }

            private static void initThresholds() {
                thresholds = new int[3];
                // Here thresholds[0] is 1 << 2 = 4 and thresholds[1] is 1, so every variant with
                // metadata below 4 passes.
                thresholds[0] = " ".length() << (" ".length() << " ".length());
                thresholds[1] = " ".length();
                thresholds[2] = ((0x2f ^ 0x3e) << (" ".length() << " ".length()) ^ (0x1c ^ 0x4b)) & (8 ^ 0x5f ^ (0x61 ^ 0x70) << (" ".length() << " ".length()) ^ -" ".length());
            }

            @Override
            public boolean apply(Object input) {
                return this.matches((AxisValues.FungusType) input);
            }

            public boolean matches(AxisValues.FungusType variant) {
                int thresholdIndex;
                if (this.lessThan(variant.getMetadata(), thresholds[0])) {
                    thresholdIndex = thresholds[1];
                } else {
                    // For metadata 4 or above, acceptance depends only on whether the low bit of
                    // thresholds[2] is set.
                    thresholdIndex = thresholds[2];
                }
                return (thresholdIndex & 1) != 0;
            }

            private static boolean lessThan(int n, int n2) {
                return n < n2;
            }
        });
    }

    @Override
    protected ItemStack2 createItemStack(IBlockState2 blockState) {
        // The stack holds constants[0] (one) item, with the current variant's metadata as its
        // damage.
        return new ItemStack2(Item.getFromBlock(this), constants[0], blockState.getValue(variantProperty).getMetadata());
    }

    @Override
    protected StateContainer createBlockState() {
        // A two-slot array holding the variant and AXIS; the two index constants must differ and
        // both fall inside it, or a slot stays null or the store throws.
        NamedValueType[] arrproperty = new NamedValueType[constants[6]];
        arrproperty[constants[4]] = variantProperty;
        arrproperty[constants[0]] = AXIS;
        return new StateContainer(this, arrproperty);
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[constants[0]];
        // Must run after initSplitNames: the first piece is the encoded text and the second is the
        // key.
        decodedStrings[constants[4]] = ItemVariantBlock.decodeXor(splitNames[constants[4]], splitNames[constants[0]]);
        // Cleared once used, so any later call to this method would fail on the null array.
        splitNames = null;
    }

    @Override
    public Palette getMapColor(IBlockState2 blockState) {
        AxisValues.FungusType variant = blockState.getValue(variantProperty);
        // Logs standing upright (Y) show their variant's own color, while any other axis falls
        // through to the side-bark colors below.
        switch (blockState.getValue(AXIS)) {
            case Y: {
                return variant.getPalette();
            }
        }
        switch (variant) {
            case SPRUCE: {
                return AxisValues.FungusType.DARK_OAK.getPalette();
            }
            case BIRCH: {
                return Palette.COLOR_FFFCF5;
            }
            case JUNGLE: {
                return AxisValues.FungusType.SPRUCE.getPalette();
            }
        }
        // OAK, and any variant not listed above, uses the spruce palette on its sides.
        return AxisValues.FungusType.SPRUCE.getPalette();
    }

    @Override
    public int getMetaFromState(IBlockState2 blockState) {
        int flags = constants[4];
        // Variant metadata fills the low bits, and the axis adds 4 for X, 8 for Z or 12 for NONE;
        // Y adds nothing, which matches the case 0 branch in getStateFromMeta.
        flags |= blockState.getValue(variantProperty).getMetadata();
        switch (blockState.getValue(AXIS)) {
            case X: {
                flags |= constants[2];
                break;
            }
            case Z: {
                flags |= constants[5];
                break;
            }
            case NONE: {
                flags |= constants[3];
            }
        }
        return flags;
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = " ".length();
        constants[1] = "   ".length();
        constants[2] = " ".length() << (" ".length() << " ".length());
        constants[3] = "   ".length() << (" ".length() << " ".length());
        constants[4] = ((0xb9 ^ 0xa0 ^ (0x11 ^ 0x16) << "   ".length()) << " ".length()) & ((0x20 ^ 0x17 ^ (0x81 ^ 0x8a) << " ".length()) << " ".length() ^ -" ".length());
        constants[5] = " ".length() << "   ".length();
        constants[6] = " ".length() << " ".length();
    }

    // The encoded string and its key are taken from the source file name recorded in the stack trace
    private static void initSplitNames() {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        String fileName = stackTrace[constants[4]].getFileName();
        // The file name must contain both marker characters, with the first one earlier, or
        // substring gets invalid bounds and throws during class loading.
        splitNames = fileName.substring(fileName.indexOf("\u00e4") + constants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public IBlockState2 getStateFromMeta(int meta) {
        // Worked example: meta 6 gives 6 & 3 = 2, and 2 % 4 = 2 as the variant metadata, then 6 &
        // 12 = 4 selects X. Meta 15 gives variant 3, and its 12 goes to the default branch, NONE.
        IBlockState2 blockState = this.getDefaultState().withProperty(variantProperty, AxisValues.FungusType.byMetadata((meta & constants[1]) % constants[2]));
        switch (meta & constants[3]) {
            case 0: {
                blockState = blockState.withProperty(AXIS, LogBlock.Axis.Y);
                break;
            }
            case 4: {
                blockState = blockState.withProperty(AXIS, LogBlock.Axis.X);
                break;
            }
            case 8: {
                blockState = blockState.withProperty(AXIS, LogBlock.Axis.Z);
                break;
            }
            default: {
                blockState = blockState.withProperty(AXIS, LogBlock.Axis.NONE);
            }
        }
        return blockState;
    }

    @Override
    public void getSubBlocks(Item itemIn, CreativeTab tab, List<ItemStack2> list) {
        // One creative entry per variant, each a single item whose damage is that variant's
        // metadata.
        list.add(new ItemStack2(itemIn, constants[0], AxisValues.FungusType.OAK.getMetadata()));
        list.add(new ItemStack2(itemIn, constants[0], AxisValues.FungusType.SPRUCE.getMetadata()));
        list.add(new ItemStack2(itemIn, constants[0], AxisValues.FungusType.BIRCH.getMetadata()));
        list.add(new ItemStack2(itemIn, constants[0], AxisValues.FungusType.JUNGLE.getMetadata()));
    }

    @Override
    public int damageDropped(IBlockState2 state) {
        // Dropped items keep the variant, so placing them restores the same wood type.
        return state.getValue(variantProperty).getMetadata();
    }

    public ItemVariantBlock() {
        // New blocks start as OAK standing on the Y axis.
        this.setDefaultState(this.blockState.getDefaultState().withProperty(variantProperty, AxisValues.FungusType.OAK).withProperty(AXIS, LogBlock.Axis.Y));
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decodeXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] charArray = string2.toCharArray();
        int n = constants[4];
        char[] charArray2 = string.toCharArray();
        int n2 = charArray2.length;
        int n3 = constants[4];
        while (ItemVariantBlock.lessThan(n3, n2)) {
            char c = charArray2[n3];
            // The key index wraps modulo the key length, so a short key repeats: with key "ab",
            // the text's characters are XORed with a, b, a, b and so on.
            stringBuilder.append((char) (c ^ charArray[n++ % charArray.length]));
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }
}
