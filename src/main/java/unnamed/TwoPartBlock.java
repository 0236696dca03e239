/*
 * A log-type block whose state pairs a VARIANT with the inherited AXIS property. VARIANT is
 * limited to FungusType values whose index is 4 or more. The static initializer fills the int
 * table, reads encoded parts from the source file name, DES-decrypts the property name, and then
 * builds the filtered VARIANT before any constructor or createBlockState runs. getMetaFromState
 * and getStateFromMeta pack the variant index minus 4 into the low two bits and the axis into bits
 * 2 and 3. The pick, sub-block and type-index methods reuse that same index-minus-4 value, and
 * getMapColor picks a palette colour from variant and axis.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import com.google.common.base.Predicate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TwoPartBlock extends LogBlock
{
    /**
     * Holds only FungusType values that pass the predicate in the static initializer, meaning an
     * index of at least 4.
     */
    public static final EnumRegistry<AxisValues.FungusType> VARIANT;
    private static String[] strings;
    private static String[] encodedStrings;
    private static int[] ints;

    private static void initInts() {
        // The values come out as 1, 4, 3, 12, 0, 8 and 2. Entry 4 is 0 because both masked halves
        // evaluate to 0x63, and 0x63 ANDed with its complement is 0.
        TwoPartBlock.ints = new int[7];
        TwoPartBlock.ints[0] = " ".length();
        TwoPartBlock.ints[1] = " ".length() << (" ".length() << " ".length());
        TwoPartBlock.ints[2] = "   ".length();
        TwoPartBlock.ints[3] = "   ".length() << (" ".length() << " ".length());
        TwoPartBlock.ints[4] = (((0x76 ^ 0x69) << (" ".length() << " ".length()) ^ (0x94 ^ 0x8B)) & (((0x8C ^ 0x9D) << (" ".length() << " ".length()) ^ (0x82 ^ 0xA5)) ^ -" ".length()));
        TwoPartBlock.ints[5] = " ".length() << "   ".length();
        TwoPartBlock.ints[6] = " ".length() << " ".length();
    }

    @Override
    public void getSubBlocks(final Item item, final CreativeTab tab, final List<ItemStack2> list) {
        // Adds two stacks of one item each, with damage equal to the variant index minus 4.
        list.add(new ItemStack2(item, TwoPartBlock.ints[0], AxisValues.FungusType.EXTRA_FIRST.getIndex() - TwoPartBlock.ints[1]));
        list.add(new ItemStack2(item, TwoPartBlock.ints[0], AxisValues.FungusType.EXTRA_SECOND.getIndex() - TwoPartBlock.ints[1]));
    }

    @Override
    public Palette getMapColor(final IBlockState2 state) {
        final AxisValues.FungusType fungusType = state.getValue(TwoPartBlock.VARIANT);
        // The main part shows the variant's own swatch; other parts show COLOR_707070, except
        // EXTRA_SECOND, which keeps its swatch.
        switch (state.getValue(TwoPartBlock.AXIS)) {
            case Y: {
                return fungusType.getSwatch();
            }
            default: {
                switch (fungusType) {
                    case EXTRA_SECOND: {
                        return AxisValues.FungusType.EXTRA_SECOND.getSwatch();
                    }
                    default: {
                        return Palette.COLOR_707070;
                    }
                }
            }
        }
    }

    // The encoded string parts are carried in the source file name.
    private static void initEncodedParts() {
        // ints[4] is 0, so frame 0 is this method and its source file name is read.
        final String fileName = new Exception().getStackTrace()[TwoPartBlock.ints[4]].getFileName();
        // Takes the text between the first ä and the last ü and splits it on ö. initStrings uses
        // the first part as cipher text and the second as the key.
        TwoPartBlock.strings = fileName.substring(fileName.indexOf("ä") + TwoPartBlock.ints[0], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // The key is the MD5 digest of s2 cut to its first 8 bytes (ints[5]), the length a DES
            // key takes.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), TwoPartBlock.ints[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // ints[6] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(TwoPartBlock.ints[6], key);
            // s is Base64 text, and the decrypted bytes are read back as UTF-8.
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure is printed and becomes null, and that null is then the name handed to
            // EnumRegistry.ofFiltered.
            ex.printStackTrace();
            return null;
        }
    }

    public TwoPartBlock() {
        // New blocks start as EXTRA_FIRST with AXIS Y.
        this.setDefaultState(this.blockState.getDefaultState().withProperty(TwoPartBlock.VARIANT, AxisValues.FungusType.EXTRA_FIRST).withProperty(TwoPartBlock.AXIS, LogBlock.Axis.Y));
    }

    private static void initStrings() {
        // Has one slot, because only the VARIANT name is decrypted; the raw parts are cleared
        // afterwards.
        TwoPartBlock.encodedStrings = new String[TwoPartBlock.ints[0]];
        TwoPartBlock.encodedStrings[TwoPartBlock.ints[4]] = decryptDes(TwoPartBlock.strings[TwoPartBlock.ints[4]], TwoPartBlock.strings[TwoPartBlock.ints[0]]);
        TwoPartBlock.strings = null;
    }

    @Override
    protected ItemStack2 getPickBlock(final IBlockState2 state) {
        // The damage equals the low two meta bits for this variant, the same value getSubBlocks
        // uses.
        return new ItemStack2(Item.fromBlock(this), TwoPartBlock.ints[0], state.getValue(TwoPartBlock.VARIANT).getIndex() - TwoPartBlock.ints[1]);
    }

    @Override
    public int getMetaFromState(final IBlockState2 state) {
        int n = TwoPartBlock.ints[4];
        // The variant index minus 4 fills bits 0 and 1, which fits because VARIANT starts at index
        // 4. The axis bits are then ORed in: X adds 4, Z adds 8, NONE adds 12 and Y adds nothing.
        // For example, index 5 on Z gives 1 | 8 = 9.
        n |= state.getValue(TwoPartBlock.VARIANT).getIndex() - TwoPartBlock.ints[1];
        switch (state.getValue(TwoPartBlock.AXIS)) {
            case X: {
                n |= TwoPartBlock.ints[1];
                break;
            }
            case Z: {
                n |= TwoPartBlock.ints[5];
                break;
            }
            case NONE: {
                n |= TwoPartBlock.ints[3];
                break;
            }
        }
        return n;
    }

    @Override
    public IBlockState2 getStateFromMeta(final int meta) {
        // Reverses getMetaFromState: meta & 3 plus 4 is the variant index, so meta 9 gives 1 + 4 =
        // 5.
        IBlockState2 withProperty = this.getDefaultState().withProperty(TwoPartBlock.VARIANT, AxisValues.FungusType.byIndex((meta & TwoPartBlock.ints[2]) + TwoPartBlock.ints[1]));
        // meta & 12 selects the axis. Only 12 reaches the default branch, which gives NONE.
        switch (meta & TwoPartBlock.ints[3]) {
            case 0: {
                withProperty = withProperty.withProperty(TwoPartBlock.AXIS, LogBlock.Axis.Y);
                break;
            }
            case 4: {
                withProperty = withProperty.withProperty(TwoPartBlock.AXIS, LogBlock.Axis.X);
                break;
            }
            case 8: {
                withProperty = withProperty.withProperty(TwoPartBlock.AXIS, LogBlock.Axis.Z);
                break;
            }
            default: {
                withProperty = withProperty.withProperty(TwoPartBlock.AXIS, LogBlock.Axis.NONE);
                break;
            }
        }
        return withProperty;
    }

    @Override
    protected StateContainer createBlockState() {
        final NamedValueType[] properties = new NamedValueType[TwoPartBlock.ints[6]];
        // VARIANT goes in slot 0 and AXIS in slot 1 of the two-element array.
        properties[TwoPartBlock.ints[4]] = TwoPartBlock.VARIANT;
        properties[TwoPartBlock.ints[0]] = TwoPartBlock.AXIS;
        return new StateContainer(this, properties);
    }

    @Override
    public int getTypeIndex(final IBlockState2 state) {
        // Returns the same index-minus-4 value used for item damage and the low meta bits.
        return state.getValue(TwoPartBlock.VARIANT).getIndex() - TwoPartBlock.ints[1];
    }

    static {
        initInts();
        initEncodedParts();
        initStrings();
        // The name is the decrypted string, and the predicate decides which FungusType values the
        // property admits.
        VARIANT = EnumRegistry.ofFiltered(TwoPartBlock.encodedStrings[TwoPartBlock.ints[4]], AxisValues.FungusType.class, new Predicate() {
            private static int[] ints;

            private static void initInts() {
                ints = new int[3];
                ints[0] = " ".length() << (" ".length() << " ".length());
                ints[1] = " ".length();
                // 12 masked with its own complement, which is 0.
                ints[2] = ("   ".length() << (" ".length() << " ".length())) & ~("   ".length() << (" ".length() << " ".length()));
            }

            public boolean matches(final AxisValues.FungusType fungusType) {
                // ints[0] is 4, so an index of 4 or more maps to 1 (true) and anything lower maps
                // to 0 (false).
                return ((isAtLeast(fungusType.getIndex(), ints[0])) ? ints[1] : ints[2]) != 0;
            }

            private static boolean isAtLeast(final int n, final int n2) {
                return n >= n2;
            }

            @Override
            public boolean apply(final Object o) {
                // Casts each candidate to FungusType before the index check.
                return this.matches((AxisValues.FungusType)o);
            }

            static {
                initInts();
            }
        });
    }
}
