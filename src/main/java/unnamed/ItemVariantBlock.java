package unnamed;

import com.google.common.base.Predicate;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class ItemVariantBlock extends ahw {
    private static String[] splitNames;
    private static int[] constants;
    private static String[] decodedStrings;

    public static final amm<aio.a> variantProperty;

    static {
        initConstants();
        initSplitNames();
        initDecodedStrings();
        // Static init order matters: initSplitNames reads constants, and initDecodedStrings reads
        // splitNames, so this line runs only after all three are set.
        variantProperty = amm.a(decodedStrings[constants[4]], aio.a.class, new Predicate() {
            private static int[] thresholds;

            static {
                initThresholds();
            }

            private static void initThresholds() {
                thresholds = new int[3];
                thresholds[0] = " ".length() << (" ".length() << " ".length());
                thresholds[1] = " ".length();
                // Works out to 0, so an odd result from matches needs thresholds[1], which is 1.
                thresholds[2] = ((0x2f ^ 0x3e) << (" ".length() << " ".length()) ^ (0x1c ^ 0x4b)) & (8 ^ 0x5f ^ (0x61 ^ 0x70) << (" ".length() << " ".length()) ^ -" ".length());
            }

            @Override
            public boolean apply(Object input) {
                return this.matches((aio.a) input);
            }

            // Accepts a variant only when its a() is below 4 (thresholds[0]), which matches the
            // two-bit variant field in metadata.
            public boolean matches(aio.a variant) {
                int thresholdIndex;
                if (this.lessThan(variant.a(), thresholds[0])) {
                    thresholdIndex = thresholds[1];
                } else {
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
    protected zx i(alz blockState) {
        // One item whose damage is the variant's a(), so each variant drops as its own item.
        return new zx(zw.a(this), constants[0], blockState.b(variantProperty).a());
    }

    @Override
    protected ama e() {
        // Two properties: the variant at index 0 and a_4 at index 1.
        amo[] arrproperty = new amo[constants[6]];
        arrproperty[constants[4]] = variantProperty;
        arrproperty[constants[0]] = a_4;
        return new ama(this, arrproperty);
    }

    private static void initDecodedStrings() {
        // One slot only. The property name is the single decoded entry.
        decodedStrings = new String[constants[0]];
        decodedStrings[constants[4]] = ItemVariantBlock.decodeXor(splitNames[constants[4]], splitNames[constants[0]]);
        // Cleared after use, so calling this method a second time would throw
        // NullPointerException.
        splitNames = null;
    }

    @Override
    public arn g(alz blockState) {
        aio.a variant = blockState.b(variantProperty);
        // When a_4 is b, the variant's own colour is used. Otherwise the per-variant table below
        // applies.
        switch (blockState.b(a_4)) {
            case b: {
                return variant.c();
            }
        }
        switch (variant) {
            case b: {
                return aio.a.f.c();
            }
            case c: {
                return arn.p;
            }
            case d: {
                return aio.a.b.c();
            }
        }
        return aio.a.b.c();
    }

    /**
     * Inverse of a(int). The variant fills bits 0-1, and a_4 fills bits 2-3: a gives 4, c gives 8,
     * d gives 12, b gives 0. For example, variant 2 with c gives 10.
     */
    @Override
    public int c(alz blockState) {
        int flags = constants[4];
        flags |= blockState.b(variantProperty).a();
        switch (blockState.b(a_4)) {
            case a: {
                flags |= constants[2];
                break;
            }
            case c: {
                flags |= constants[5];
                break;
            }
            case d: {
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
        // Evaluates to 0, as do the zero constants in the other classes. The set is 1, 3, 4, 12,
        // 0, 8, 2.
        constants[4] = ((0xb9 ^ 0xa0 ^ (0x11 ^ 0x16) << "   ".length()) << " ".length()) & ((0x20 ^ 0x17 ^ (0x81 ^ 0x8a) << " ".length()) << " ".length() ^ -" ".length());
        constants[5] = " ".length() << "   ".length();
        constants[6] = " ".length() << " ".length();
    }

    // The encoded string and its key are taken from the source file name recorded in the stack trace
    private static void initSplitNames() {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // Frame 0 is this method, so this reads this class's own source file name.
        String fileName = stackTrace[constants[4]].getFileName();
        // Keeps the text after the first "ä" and before the last "ü", then splits it on "ö". Piece
        // 0 is the encoded text and piece 1 is the key.
        splitNames = fileName.substring(fileName.indexOf("\u00e4") + constants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public alz a(int meta) {
        // (meta & 3) is already below 4, so the % 4 never changes it.
        alz blockState = this.Q().a(variantProperty, aio.a.a((meta & constants[1]) % constants[2]));
        // Bits 2-3 select a_4. 0, 4 and 8 map to b, a and c, and 12 falls to d.
        switch (meta & constants[3]) {
            case 0: {
                blockState = blockState.a(a_4, ahw.a.b);
                break;
            }
            case 4: {
                blockState = blockState.a(a_4, ahw.a.a);
                break;
            }
            case 8: {
                blockState = blockState.a(a_4, ahw.a.c);
                break;
            }
            default: {
                blockState = blockState.a(a_4, ahw.a.d);
            }
        }
        return blockState;
    }

    @Override
    public void a(zw itemIn, yz tab, List<zx> list) {
        list.add(new zx(itemIn, constants[0], aio.a.a.a()));
        list.add(new zx(itemIn, constants[0], aio.a.b.a()));
        list.add(new zx(itemIn, constants[0], aio.a.c.a()));
        list.add(new zx(itemIn, constants[0], aio.a.d.a()));
    }

    @Override
    public int a(alz state) {
        return state.b(variantProperty).a();
    }

    public ItemVariantBlock() {
        // Variant a with a_4 b, which is what a(0) also gives.
        this.j(this.M.b().a(variantProperty, aio.a.a).a(a_4, ahw.a.b));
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
            // The key index wraps with modulo. An empty key with non-empty text throws
            // ArithmeticException.
            stringBuilder.append((char) (c ^ charArray[n++ % charArray.length]));
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }
}
