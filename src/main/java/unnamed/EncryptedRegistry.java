/*
 * Builds crafting-recipe data from item references and strings that are recovered when the class
 * loads. The static initializer runs three steps in a fixed order: it fills the integer table,
 * cuts encoded fragments out of a stack-frame file name, and decrypts those fragments into
 * decryptedStrings. The constructor then combines those strings with item grids, and dispatch
 * walks the grids to pass recipes to the supplied registry. Almost every array index and cipher
 * argument goes through intConstants, so the table has to be filled before anything else runs.
 */
package unnamed;

import net.minecraft.item.Item;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedRegistry
{
	/**
	 * Pattern rows; dispatch picks row j for the j-th result row of bindings, so there must be at
	 * least as many label rows as bindings has rows after its first.
	 */
	private String[][] labels;
    /**
     * Row 0 holds the ingredient for each column, and each later row holds the result items for
     * those columns; dispatch indexes later rows by row 0's column, so no later row may be shorter
     * than row 0.
     */
    private Object[][] bindings;
    
    private static int[] intConstants;
    private static String[] encodedParts;
    private static String[] decryptedStrings;
    
    public EncryptedRegistry()
    {
        super();
        // The labels come from decryptedStrings, which the JVM fills during static initialization
        // before any constructor runs; a failed decryption leaves null in a label slot.
        this.labels = new String[][] { { decryptedStrings[intConstants[1]], decryptedStrings[intConstants[0]], decryptedStrings[intConstants[3]] } };
        this.bindings = new Object[][] { { RegistryBootstrap.registryEntry179, RegistryBootstrap.registryEntry051, Items.ironIngot, Items.diamond, Items.goldIngot }, { Items.woodenSword, Items.stoneSword, Items.ironSword, Items.diamondSword, Items.goldenSword } };
    }
    
    /**
     * Walks each ingredient column i of row 0, and for each later row registers that row's item at
     * column i as output, using the matching label row and two key characters bound to the stick
     * and to the column's ingredient. The two fixed recipes are then added after the grid.
     */
    public void dispatch(final BreedingRegistry dispatcher) {
        int i = intConstants[1];
        while (i < this.bindings[intConstants[1]].length) {
            final Object value = this.bindings[intConstants[1]][i];
            for (int j = intConstants[1]; j < this.bindings.length - intConstants[0]; ++j) {
                // The cast needs every non-first row of bindings to hold Item values; anything
                // else throws ClassCastException here.
                final Item stack = (Item)this.bindings[j + intConstants[0]][i];
                dispatcher.addRecipe(new ItemStack2(stack), this.labels[j], (char)intConstants[6], Items.stick, (char)intConstants[7], value);
                "".length();
                "".length();
                if (((0xEC ^ 0xC3) & ~(0x87 ^ 0xA8)) != 0) {
                    return;
                }
            }
            ++i;
            "".length();
            if (-" ".length() > 0) {
                return;
            }
        }
        // The bow output, its three pattern strings and its key pairs all come from the decrypted
        // and integer tables, so reordering those tables changes this recipe.
        dispatcher.addRecipe(new ItemStack2(Items.bow, intConstants[0]), decryptedStrings[intConstants[2]], decryptedStrings[intConstants[5]], decryptedStrings[intConstants[4]], (char)intConstants[7], Items.string, (char)intConstants[6], Items.stick);
        "".length();
        // The arrow recipe binds three key characters, so its argument list must stay in strict
        // character-then-item pairs.
        dispatcher.addRecipe(new ItemStack2(Items.arrow, intConstants[5]), decryptedStrings[intConstants[9]], decryptedStrings[intConstants[8]], decryptedStrings[intConstants[11]], (char)intConstants[12], Items.feather, (char)intConstants[7], Items.flint, (char)intConstants[6], Items.stick);
        "".length();
    }
    
    /**
     * Hashes the passphrase with MD5, keeps a prefix of the 16-byte digest as the DES key, then
     * decrypts the Base64-decoded data with the provider's default DES transformation. Any failure
     * is printed and yields null, and that null is then stored in decryptedStrings.
     */
    private static String decryptDes(final String data, final String passphrase) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] digestOfPassword = md.digest(passphrase.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf truncates the digest to the table's length, and it would pad with zero
            // bytes if that length were over 16.
            final byte[] length = Arrays.copyOf(digestOfPassword, intConstants[11]);
            final SecretKeySpec key = new SecretKeySpec(length, "DES");
            final Cipher fm = Cipher.getInstance("DES");
            // The mode for Cipher.init is read from the table, and decryptBlowfish reads the same
            // slot.
            fm.init(intConstants[3], key);
            return new String(fm.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static void initIntConstants() {
        (EncryptedRegistry.intConstants = new int[21])[0] = " ".length();
        EncryptedRegistry.intConstants[1] = (0x4A ^ 0x29 ^ (0x93 ^ 0xA6) << " ".length()) << "   ".length() & (((0xED ^ 0xBA) << " ".length() ^ 11 + 98 - -34 + 24) << "   ".length() ^ -" ".length());
        EncryptedRegistry.intConstants[2] = "   ".length();
        EncryptedRegistry.intConstants[3] = " ".length() << " ".length();
        EncryptedRegistry.intConstants[4] = 0x3F ^ 0x3A;
        EncryptedRegistry.intConstants[5] = " ".length() << (" ".length() << " ".length());
        EncryptedRegistry.intConstants[6] = 0x61 ^ 0x42;
        EncryptedRegistry.intConstants[7] = (0x74 ^ 0x5F ^ " ".length() << (0x38 ^ 0x3D)) << "   ".length();
        EncryptedRegistry.intConstants[8] = 0x29 ^ 0x2E;
        EncryptedRegistry.intConstants[9] = "   ".length() << " ".length();
        EncryptedRegistry.intConstants[10] = 0xD ^ 0x4;
        EncryptedRegistry.intConstants[11] = " ".length() << "   ".length();
        EncryptedRegistry.intConstants[12] = (0xC ^ 0x3) << " ".length() ^ (0xF8 ^ 0xBF);
        EncryptedRegistry.intConstants[13] = (0x80 ^ 0xA5 ^ " ".length() << (0xAF ^ 0xAA)) << " ".length();
        EncryptedRegistry.intConstants[14] = (0x2F ^ 0x38) << "   ".length() ^ 47 + 91 - 112 + 153;
        EncryptedRegistry.intConstants[15] = "   ".length() << (" ".length() << " ".length());
        EncryptedRegistry.intConstants[16] = 0xCF ^ 0x84 ^ (0x91 ^ 0xB2) << " ".length();
        EncryptedRegistry.intConstants[17] = (" ".length() << " ".length() ^ (7 ^ 2)) << " ".length();
        EncryptedRegistry.intConstants[18] = 115 + 60 - 121 + 91 ^ (0xD ^ 0x42) << " ".length();
        EncryptedRegistry.intConstants[19] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        EncryptedRegistry.intConstants[20] = 0xBC ^ 0xAD;
    }
    
    private static boolean isLessThan(final int current, final int maximum) {
        return current < maximum;
    }
    
    /**
     * Each slot pairs one data fragment with one passphrase fragment and one of three decoders.
     * The slot and fragment indexes are not sequential, so every assignment must keep its exact
     * pairing. The first statement allocates the array, so it has to stay first.
     */
    private static void decryptStrings() {
        (EncryptedRegistry.decryptedStrings = new String[EncryptedRegistry.intConstants[10]])[EncryptedRegistry.intConstants[1]] = decryptBlowfish(EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[1]], EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[0]]);
        EncryptedRegistry.decryptedStrings[EncryptedRegistry.intConstants[0]] = decryptBlowfish(EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[3]], EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[2]]);
        EncryptedRegistry.decryptedStrings[EncryptedRegistry.intConstants[3]] = decryptDes(EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[5]], EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[4]]);
        EncryptedRegistry.decryptedStrings[EncryptedRegistry.intConstants[2]] = decryptBlowfish(EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[9]], EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[8]]);
        EncryptedRegistry.decryptedStrings[EncryptedRegistry.intConstants[5]] = decryptXor(EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[11]], EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[10]]);
        EncryptedRegistry.decryptedStrings[EncryptedRegistry.intConstants[4]] = decryptDes(EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[13]], EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[14]]);
        EncryptedRegistry.decryptedStrings[EncryptedRegistry.intConstants[9]] = decryptBlowfish(EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[15]], EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[16]]);
        EncryptedRegistry.decryptedStrings[EncryptedRegistry.intConstants[8]] = decryptDes(EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[17]], EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[18]]);
        EncryptedRegistry.decryptedStrings[EncryptedRegistry.intConstants[11]] = decryptXor(EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[19]], EncryptedRegistry.encodedParts[EncryptedRegistry.intConstants[20]]);
        // Dropping the fragments means this method cannot run a second time without a
        // NullPointerException.
        EncryptedRegistry.encodedParts = null;
    }
    
    /**
     * Unlike decryptDes, this uses the whole 16-byte MD5 digest as the Blowfish key; failures
     * likewise print and return null.
     */
    private static String decryptBlowfish(final String data, final String passphrase) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] digestOfPassword = md.digest(passphrase.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(digestOfPassword, "Blowfish");
            final Cipher fm = Cipher.getInstance("Blowfish");
            fm.init(intConstants[3], key);
            return new String(fm.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes the data into a UTF-8 string, then XORs each character with a passphrase
     * character. Because j advances with k, the key repeats every passphrase-length characters:
     * with a three-character passphrase, positions 0 and 3 use the same key character. There is no
     * try/catch here, so an empty passphrase throws ArithmeticException from the modulo and aborts
     * class initialization.
     */
    private static String decryptXor(String data, final String passphrase) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] passphraseChars = passphrase.toCharArray();
        int j = EncryptedRegistry.intConstants[1];
        final char[] dataChars = data.toCharArray();
        final int length = dataChars.length;
        int k = EncryptedRegistry.intConstants[1];
        while (isLessThan(k, length)) {
            final char dataChar = dataChars[k];
            builder.append((char)(dataChar ^ passphraseChars[j % passphraseChars.length]));
            "".length();
            ++j;
            ++k;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
    
    /**
     * Reads the file name of one frame from a fresh exception's stack trace. The text between the
     * first and last marker characters is split on a third marker to give encodedParts. If the
     * markers are missing, substring throws, and a null file name throws NullPointerException.
     */
    private static void loadEncodedParts() {
        final Exception e = new Exception();
        final String file = e.getStackTrace()[EncryptedRegistry.intConstants[1]].getFileName();
        final String inner = file.substring(file.indexOf("\u00e4") + EncryptedRegistry.intConstants[0], file.lastIndexOf("\u00fc"));
        EncryptedRegistry.encodedParts = inner.split("\u00f6");
    }
    
    static {
        // The order is required: the fragment loader indexes intConstants, and decryptStrings
        // needs both the table and the fragments.
        initIntConstants();
        loadEncodedParts();
        decryptStrings();
    }
}
