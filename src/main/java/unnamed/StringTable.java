/*
 * Builds a fixed table of decoded strings once, when the class is loaded, then uses them as recipe
 * patterns for tool and material items. The static block fills intConstants, then splits encoded
 * segments out of the class's own source file name, then turns pairs of segments into decodedNames
 * using Blowfish, DES or a repeating-key XOR. Each instance arranges those names into pattern rows
 * (labels) and the items into a grid (bindings). dispatch walks that grid and sends one recipe
 * array per material and row to a BreedingRegistry, then one extra recipe.
 */
package unnamed;

import net.minecraft.item.Item;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringTable {

    /**
     * Grid of recipe ingredients and results: row intConstants[1] holds the materials, and each
     * later row holds one result item per material column, so every row must be at least as long
     * as the material row.
     */
    private Object[][] bindings;

    /**
     * Pattern rows for the recipes; labels[j] is used for result row j + intConstants[3] of
     * bindings, so labels needs at least bindings.length - intConstants[3] rows.
     */
    private String[][] labels;

    /**
     * Index table read by every other method, so it must be filled before anything else runs.
     */
    private static int[] intConstants;

    static {
        // The order matters: the next two calls index intConstants, and initDecodedNames reads the
        // segments that loadEncodedParts sets.
        initIntConstants();
        loadEncodedParts();
        initDecodedNames();
    }

    /**
     * Each slot is built from two segments, the encoded text and its key, passed to one of three
     * decoders; a decoder that fails leaves a null slot, which the constructor then copies into
     * labels without any check.
     */
    private static void initDecodedNames() {
        decodedNames = new String[intConstants[16]];
        decodedNames[intConstants[1]] = decryptBlowfish(encodedParts[intConstants[1]],
                encodedParts[intConstants[3]]);
        decodedNames[intConstants[3]] = decryptBlowfish(encodedParts[intConstants[4]],
                encodedParts[intConstants[2]]);
        decodedNames[intConstants[4]] = xorDecode(encodedParts[intConstants[0]],
                encodedParts[intConstants[5]]);
        decodedNames[intConstants[2]] = decryptBlowfish(encodedParts[intConstants[6]],
                encodedParts[intConstants[7]]);
        decodedNames[intConstants[0]] = decryptDes(encodedParts[intConstants[8]],
                encodedParts[intConstants[9]]);
        decodedNames[intConstants[5]] = decryptDes(encodedParts[intConstants[10]],
                encodedParts[intConstants[11]]);
        decodedNames[intConstants[6]] = xorDecode(encodedParts[intConstants[14]],
                encodedParts[intConstants[15]]);
        decodedNames[intConstants[7]] = xorDecode(encodedParts[intConstants[16]],
                encodedParts[intConstants[17]]);
        decodedNames[intConstants[8]] = decryptDes(encodedParts[intConstants[18]],
                encodedParts[intConstants[19]]);
        decodedNames[intConstants[9]] = xorDecode(encodedParts[intConstants[20]],
                encodedParts[intConstants[21]]);
        decodedNames[intConstants[10]] = decryptBlowfish(encodedParts[intConstants[22]],
                encodedParts[intConstants[23]]);
        decodedNames[intConstants[11]] = xorDecode(encodedParts[intConstants[24]],
                encodedParts[intConstants[25]]);
        decodedNames[intConstants[14]] = decryptBlowfish(encodedParts[intConstants[26]],
                encodedParts[intConstants[27]]);
        decodedNames[intConstants[15]] = xorDecode(encodedParts[intConstants[28]],
                encodedParts[intConstants[29]]);
        // The segments are needed only once, so they are released; calling this method a second
        // time would throw a NullPointerException.
        encodedParts = null;
    }



    /**
     * Reads decodedNames, so it depends on the static block having finished, which class loading
     * ensures.
     */
    public StringTable() {
        this.labels = new String[][]{
                new String[]{
                        decodedNames[intConstants[1]],
                        decodedNames[intConstants[3]],
                        decodedNames[intConstants[4]],
                },
                new String[]{
                        decodedNames[intConstants[2]],
                        decodedNames[intConstants[0]],
                        decodedNames[intConstants[5]],
                },
                new String[]{
                        decodedNames[intConstants[6]],
                        decodedNames[intConstants[7]],
                        decodedNames[intConstants[8]],
                },
                new String[]{
                        decodedNames[intConstants[9]],
                        decodedNames[intConstants[10]],
                        decodedNames[intConstants[11]],
                }
        };

        // Each of the five rows has five entries in the same column order, so column i of every
        // result row belongs to the material in column i of the first row.
        this.bindings = new Object[][]{
                new Object[]{
                        RegistryBootstrap.registryEntry179,
                        RegistryBootstrap.registryEntry051,
                        Items.ironIngot,
                        Items.diamond,
                        Items.goldIngot
                },
                new Object[]{
                        Items.woodenPickaxe,
                        Items.stonePickaxe,
                        Items.ironPickaxe,
                        Items.diamondPickaxe,
                        Items.goldenPickaxe,
                },
                new Object[]{
                        Items.ITEM_N,
                        Items.ITEM_R,
                        Items.ITEM_A,
                        Items.ITEM_V,
                        Items.ITEM_C
                },
                new Object[]{
                        Items.ITEM_P2,
                        Items.ITEM_T,
                        Items.ITEM_C2,
                        Items.ITEM_X,
                        Items.ITEM_E
                },
                new Object[] {
                        Items.woodenHoe,
                        Items.stoneHoe,
                        Items.ironHoe,
                        Items.diamondHoe,
                        Items.goldenHoe
                }
        };
    }

    /**
     * Declared without an initializer, so its textual place after the static block does not reset
     * the value that block assigns.
     */
    private static String[] decodedNames;

    private static String[] encodedParts;

    // The encoded parts are embedded in this class's source file name, between the marker characters.
    private static void loadEncodedParts() {
        // Frame intConstants[1] of a fresh stack trace is this method, so its file name is the
        // source file recorded for this class; if that name is absent, getFileName returns null
        // and the split fails.
        final String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();

        // Takes the text after the first marker character (skipping intConstants[3] characters) up
        // to the last closing marker, then splits it on the separator character; a missing marker
        // gives an index of -1 and a wrong or failing substring.
        encodedParts = fileName.substring(
                fileName.indexOf("ä") + intConstants[3],
                fileName.lastIndexOf("ü")).split("ö");

    }

    private static void initIntConstants() {
        intConstants = new int[30];
        intConstants[0] = " ".length() << (" ".length() << " ".length());
        intConstants[1] = " ".length() << (" ".length() << " ".length()) &
                ((" ".length() << (" ".length() << " ".length())) ^ -" ".length());
        intConstants[2] = "   ".length();
        intConstants[3] = " ".length();
        intConstants[4] = " ".length() << " ".length();
        intConstants[5] = (0xFC ^ 0x8D) ^ ((0xBF ^ 0xA2) << (" ".length() << " ".length()));
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 78 ^ 73;
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = (33 + 18 - 26 + 134) ^ ((0x74 ^ 0x3F) << " ".length());
        intConstants[10] = (0x26 ^ 0x23) << " ".length();
        intConstants[11] = 93 ^ 86;
        intConstants[12] = 0x64 ^ 0x47;
        intConstants[13] = ((("   ".length()) ^ (" ".length() << "   ".length())) << "   ".length());
        intConstants[14] = "   ".length() << (" ".length() << " ".length());
        intConstants[15] = ((0x6F ^ 0x7A) << (" ".length() << " ".length())) ^ (0xFD ^ 0xA4);
        intConstants[16] = (74 ^ 79 ^ (" ".length() << " ".length())) << " ".length();
        intConstants[17] = (0x6C ^ 0x6B) ^ (" ".length() << "   ".length());
        intConstants[18] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[19] = (35 ^ 36) << (" ".length() << " ".length()) ^ (0x20 ^ 0x2D);
        intConstants[20] = ((92 + 121 - 128 + 118) ^ (((6 ^ 0x67)) << " ".length())) << " ".length();
        intConstants[21] = (0xBF ^ 0xA8) ^ (" ".length() << (" ".length() << " ".length()));
        intConstants[22] = (0xC6 ^ 0xC3) << (" ".length() << " ".length());
        intConstants[23] = ("   ".length() << " ".length()) ^ (0x32 ^ 0x21);
        intConstants[24] = (0x88 ^ 0x83) << " ".length();
        intConstants[25] = ((0x54 ^ 0x7F) << " ".length()) ^ (0xCE ^ 0x8F);
        intConstants[26] = "   ".length() << "   ".length();
        intConstants[27] = ((0xB0 ^ 0x87) << (" ".length() << " ".length())) ^ (176 + 45 - 213 + 189);
        intConstants[28] = (0x51 ^ 2 ^ (0xA1 ^ 0x8E) << " ".length()) << " ".length();
        intConstants[29] = (48 + 88 - 109 + 164) ^ ((0x63 ^ 0x4A) << (" ".length() << " ".length()));
    }

    /**
     * The key is the MD5 digest of the UTF-8 key text, and the input is Base64. The bare
     * "Blowfish" transformation uses the provider's default mode and padding. Any failure prints a
     * stack trace and returns null.
     */
    private static String decryptBlowfish(String encoded, String keyText) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptBlowfish, except that the digest is cut to intConstants[8] bytes,
     * because a DES key takes only its first bytes.
     */
    private static String decryptDes(String encoded, String keyText) {
        try {
            SecretKeySpec
                    key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Base64-decodes the input, then XORs each character with the key character at keyIndex %
     * key.length, so the key repeats. For example, a 3-character key is applied to characters 0,
     * 1, 2, then again from its start at character 3. An empty key with non-empty input throws
     * ArithmeticException from the modulo.
     */
    private static String xorDecode(String encoded, String keyText) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] key = keyText.toCharArray();
        int keyIndex = intConstants[1];
        char[] encryptedIn2Char = encoded.toCharArray();
        int length = encryptedIn2Char.length;
        int index = intConstants[1];

        while (isLess(index, length)) {
            char cha = encryptedIn2Char[index];
            sb.append((char) (cha ^ key[keyIndex % key.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if ((" ".length() << " ".length() & ((" ".length() << " ".length()) ^ -" ".length())) != 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Plain less-than comparison, used as the condition of every loop here.
     */
    private static boolean isLess(int left, int right) {
        return left < right;
    }

    /**
     * Adds one recipe for each pair of input column i (0 to 4) and output row j (0 to 3), 20 in
     * all, then one more for Items.ITEM_BE.
     */
    public void dispatch(final BreedingRegistry dispatcher) {
        int i = intConstants[1];

        // Outer loop over material columns: each material yields one recipe per result row.
        while (isLess(i, this.bindings[intConstants[1]].length)) {
            final Object binding = this.bindings[intConstants[1]][i];
            int j = intConstants[1];

            // j counts result rows only; the + intConstants[3] offset below skips the material
            // row, so j also indexes labels.
            while (isLess(j, this.bindings.length - intConstants[3])) {
                // The cast requires every result-row entry to be an Item; the material entries
                // stay Object and go into the recipe unchanged.
                final Item item = (Item) this.bindings[j + intConstants[3]][i];
                ItemStack2 itemStack = new ItemStack2(item);
                Object[] bindThisAndLabel;
                (bindThisAndLabel = new Object[StringTable.intConstants[5]])[StringTable.intConstants[1]] = this.labels[j];
                bindThisAndLabel[StringTable.intConstants[3]] = (char) StringTable.intConstants[12];
                bindThisAndLabel[StringTable.intConstants[4]] = Items.stick;
                bindThisAndLabel[StringTable.intConstants[2]] = (char) StringTable.intConstants[13];
                bindThisAndLabel[StringTable.intConstants[0]] = binding;
                dispatcher.addRecipe(itemStack, bindThisAndLabel);
                "".length();
                j++;
                "".length();
                if ("   ".length() >= " ".length() << (" ".length() << " ".length())) {
                    return;
                }
            }
            i++;
            "".length();
            if (-(0x30 ^ 0x34) > 0) {
                return;
            }
        }
        // The extra recipe is built outside both loops, so it is added once, after all grid
        // recipes.
        final ItemStack2 itemStack2 = new ItemStack2(Items.ITEM_BE);
        Object[] bindThisAndLabel2;
        (bindThisAndLabel2 = new Object[StringTable.intConstants[0]])[StringTable.intConstants[1]] = StringTable.decodedNames[StringTable.intConstants[14]];
        bindThisAndLabel2[StringTable.intConstants[3]] = StringTable.decodedNames[StringTable.intConstants[15]];
        bindThisAndLabel2[StringTable.intConstants[4]] = (char) StringTable.intConstants[12];
        bindThisAndLabel2[StringTable.intConstants[2]] = Items.ironIngot;
        dispatcher.addRecipe(itemStack2, bindThisAndLabel2);
        "".length();
    }

}
