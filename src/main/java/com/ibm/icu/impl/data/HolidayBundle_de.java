/*
 * Builds a fixed two-column key/value table for a ListResourceBundle entirely during class
 * initialization, then hands that same table to every caller of getContents. The first static
 * block fills an integer table, cuts the class's recorded source file name into encoded parts, and
 * turns those parts and some literal arguments into plain strings with one of three decoders:
 * Base64 with a repeating XOR key, DES decryption, and a second cipher decryption, the last two
 * keyed by a message digest of a key string. The second static block then pairs decoded strings
 * into rows. The sizes of fContents and decodedStrings, and every index into them and into
 * fileParts, come from the integer table, so it must be filled before anything else runs.
 */
package com.ibm.icu.impl.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * All state is static and built once when the class initializes, so every instance returns the
 * same table from getContents.
 */
public class HolidayBundle_de extends ListResourceBundle
{
	/**
	 * Order inside this block is required: initIntConstants runs first because the other two calls
	 * index the table, and loadFileParts runs before populateStrings because the latter reads
	 * fileParts. Any exception escaping here fails class initialization with
	 * ExceptionInInitializerError, and later uses of the class then get NoClassDefFoundError.
	 */
	static  
	{
		HolidayBundle_de.initIntConstants();
		loadFileParts();
		populateStrings();
	}
	
    /**
     * Rows of {key, value} built by the second static block and returned by getContents; as a
     * blank final it is assigned exactly once there, and a second assignment would not compile.
     */
    private static final Object fContents[][];
    /**
     * Decoded plain strings indexed by integer-table entries; written by populateStrings and read
     * by the second static block.
     */
    private static String decodedStrings[];
    /**
     * Encoded text and key strings cut from the source file name; they are needed only between
     * loadFileParts and the end of populateStrings, which clears the field.
     */
    private static String fileParts[];
    // Index table used for every array size and lookup in this class
    private static int intConstants[];
    
    /**
     * Java runs static blocks and static field initializers in textual order, so this block sees
     * intConstants and decodedStrings already filled by the block above. The fields declared
     * between the two blocks have no initializers; giving any of them one, even = null, would make
     * it run after the first block and wipe what that block stored.
     */
    static
    {
    	// Local alias of the table; only the allocation and first row read it, the rest read the
    	// field, and both refer to the same array.
    	final int intConstants[] = HolidayBundle_de.intConstants;
    	(fContents = new Object[intConstants[0]][])[intConstants[1]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[1]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[3]] };
    	// Across all rows, every entry 0 through 99 is used exactly once as a slot index, and
    	// entries 1 through 50 are each used once as a row index, so moving a key or value means
    	// editing its single row.
    	fContents[HolidayBundle_de.intConstants[3]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[2]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[4]] };
    	fContents[HolidayBundle_de.intConstants[2]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[5]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[6]] };
    	fContents[HolidayBundle_de.intConstants[4]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[7]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[8]] };
    	fContents[HolidayBundle_de.intConstants[5]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[9]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[10]] };
    	fContents[HolidayBundle_de.intConstants[6]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[11]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[12]] };
    	fContents[HolidayBundle_de.intConstants[7]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[13]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[14]] };
    	fContents[HolidayBundle_de.intConstants[8]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[15]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[16]] };
    	fContents[HolidayBundle_de.intConstants[9]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[17]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[18]] };
    	fContents[HolidayBundle_de.intConstants[10]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[19]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[20]] };
    	fContents[HolidayBundle_de.intConstants[11]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[21]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[22]] };
    	fContents[HolidayBundle_de.intConstants[12]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[23]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[24]] };
    	fContents[HolidayBundle_de.intConstants[13]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[25]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[26]] };
    	fContents[HolidayBundle_de.intConstants[14]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[27]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[28]] };
    	fContents[HolidayBundle_de.intConstants[15]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[29]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[30]] };
    	fContents[HolidayBundle_de.intConstants[16]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[31]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[32]] };
    	fContents[HolidayBundle_de.intConstants[17]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[33]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[34]] };
    	fContents[HolidayBundle_de.intConstants[18]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[35]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[36]] };
    	fContents[HolidayBundle_de.intConstants[19]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[37]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[38]] };
    	fContents[HolidayBundle_de.intConstants[20]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[39]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[40]] };
    	fContents[HolidayBundle_de.intConstants[21]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[41]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[42]] };
    	fContents[HolidayBundle_de.intConstants[22]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[43]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[44]] };
    	fContents[HolidayBundle_de.intConstants[23]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[45]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[46]] };
    	fContents[HolidayBundle_de.intConstants[24]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[47]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[48]] };
    	fContents[HolidayBundle_de.intConstants[25]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[49]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[50]] };
    	// This row takes its key from slot intConstants[0], the same entry that sized fContents
    	// above.
    	fContents[HolidayBundle_de.intConstants[26]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[0]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[51]] };
    	fContents[HolidayBundle_de.intConstants[27]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[52]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[53]] };
    	fContents[HolidayBundle_de.intConstants[28]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[54]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[55]] };
    	fContents[HolidayBundle_de.intConstants[29]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[56]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[57]] };
    	fContents[HolidayBundle_de.intConstants[30]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[58]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[59]] };
    	fContents[HolidayBundle_de.intConstants[31]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[60]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[61]] };
    	fContents[HolidayBundle_de.intConstants[32]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[62]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[63]] };
    	fContents[HolidayBundle_de.intConstants[33]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[64]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[65]] };
    	fContents[HolidayBundle_de.intConstants[34]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[66]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[67]] };
    	fContents[HolidayBundle_de.intConstants[35]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[68]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[69]] };
    	fContents[HolidayBundle_de.intConstants[36]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[70]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[71]] };
    	fContents[HolidayBundle_de.intConstants[37]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[72]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[73]] };
    	fContents[HolidayBundle_de.intConstants[38]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[74]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[75]] };
    	fContents[HolidayBundle_de.intConstants[39]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[76]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[77]] };
    	fContents[HolidayBundle_de.intConstants[40]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[78]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[79]] };
    	fContents[HolidayBundle_de.intConstants[41]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[80]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[81]] };
    	fContents[HolidayBundle_de.intConstants[42]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[82]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[83]] };
    	fContents[HolidayBundle_de.intConstants[43]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[84]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[85]] };
    	fContents[HolidayBundle_de.intConstants[44]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[86]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[87]] };
    	fContents[HolidayBundle_de.intConstants[45]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[88]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[89]] };
    	fContents[HolidayBundle_de.intConstants[46]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[90]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[91]] };
    	fContents[HolidayBundle_de.intConstants[47]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[92]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[93]] };
    	fContents[HolidayBundle_de.intConstants[48]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[94]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[95]] };
    	fContents[HolidayBundle_de.intConstants[49]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[96]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[97]] };
    	// Last row. fContents must be longer than the value of every row entry 1 through 50; a row
    	// left unassigned stays null, and ListResourceBundle would fail with NullPointerException
    	// when it reads that row.
    	fContents[HolidayBundle_de.intConstants[50]] = new Object[] { HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[98]], HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[99]] };
    }
    
    // DES-decrypts Base64 input, keyed with the first 8 digest bytes of the key string
    private static String decryptDes(final String s, final String s2) {
        // Hashing, key setup, cipher lookup and decryption all sit in one try, so any checked or
        // runtime exception from them reaches the single catch below.
        try {
            // Arrays.copyOf keeps intConstants[9] bytes, which evaluates to 1 << 3 = 8, the DES
            // key length; it truncates a longer digest and would zero-pad a shorter one. The same
            // key string therefore always yields the same DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), HolidayBundle_de.intConstants[9]), "DES");
            // Asking for "DES" without mode or padding leaves both to the provider's defaults, so
            // the stored text must have been produced under those same defaults for doFinal to
            // succeed.
            final Cipher instance = Cipher.getInstance("DES");
            // intConstants[2] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE, so the cipher is
            // set up to decrypt.
            instance.init(HolidayBundle_de.intConstants[2], secretKeySpec);
            // Order matters: the input is Base64 text, so it is decoded to raw bytes first,
            // decrypted in a single doFinal call, and the resulting bytes are read back as UTF-8.
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, from a bad Base64 character to a padding error or an unavailable
            // algorithm, is printed to standard error and turned into null instead of propagating,
            // so initialization continues and the null lands in decodedStrings.
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * ListResourceBundle calls getContents when it first builds its lookup map and reads each row
     * as {key, value}; a null key or value there raises NullPointerException, so a decoder failure
     * in a used slot surfaces at that point rather than at class load. The lock is the instance,
     * while the returned data is static.
     */
    @Override
    public synchronized Object[][] getContents() {
        // The static array itself is returned, not a copy, so all instances share one table and
        // callers must not modify it.
        return HolidayBundle_de.fContents;
    }
    
    // Splits this class's source file name into the encoded string parts
    private static void loadFileParts() {
        // new Exception() captures the current call stack, and the element at index
        // intConstants[1] supplies the file name. getFileName returns the source-file name
        // recorded in the class file or null when none was recorded, in which case the next line
        // throws NullPointerException inside the static initializer. Renaming the source file or
        // stripping debug information therefore changes or removes this input.
        final String fileName = new Exception().getStackTrace()[HolidayBundle_de.intConstants[1]].getFileName();
        final int index = fileName.indexOf("");
        // The substring starts intConstants[3] (which is 1) characters past the indexOf position
        // and ends before the lastIndexOf position; if the end falls before the start, substring
        // throws StringIndexOutOfBoundsException. The split result becomes fileParts, whose order
        // must match the pairs populateStrings reads.
        HolidayBundle_de.fileParts = fileName.substring(index + HolidayBundle_de.intConstants[3], fileName.lastIndexOf("")).split("");
    }
    
    /**
     * Fills the 101-entry table in index order; each right-hand side uses only literals and
     * operators, so each entry is a fixed value. Java precedence applies: + and - bind tighter
     * than <<, which binds tighter than ^.
     */
    private static void initIntConstants() {
        (HolidayBundle_de.intConstants = new int[101])[0] = (126 + 58 - 66 + 19 ^ (0x35 ^ 0x3c) << (1 << (1 << 1))) << 1;
        HolidayBundle_de.intConstants[1] = ((0x14 ^ 0x21) << 1 ^ 15 + 104 - 100 + 108) & ((0x53 ^ 0x1e) << 1 ^ 140 + 85 - 174 + 92 ^ -1);
        // Worked values: entry 2 is 1 << 1 = 2, entry 3 is 1, entry 4 is 3, and entry 5 is 1 << (1
        // << 1) = 1 << 2 = 4.
        HolidayBundle_de.intConstants[2] = 1 << 1;
        HolidayBundle_de.intConstants[3] = 1;
        HolidayBundle_de.intConstants[4] = 3;
        HolidayBundle_de.intConstants[5] = 1 << (1 << 1);
        // Entry 6 is 0x70 ^ 0x75 = 5, entry 7 is 3 << 1 = 6, entry 8 is 0xc ^ 0xb = 7, and entry 9
        // is 1 << 3 = 8, the key length decryptDes keeps.
        HolidayBundle_de.intConstants[6] = 0x70 ^ 0x75;
        HolidayBundle_de.intConstants[7] = 3 << 1;
        HolidayBundle_de.intConstants[8] = 0xc ^ 0xb;
        HolidayBundle_de.intConstants[9] = 1 << 3;
        // The shift happens before the XORs: 0xb0 ^ 0x89 = 0x39, shifted left by 1 gives 0x72, and
        // 0xdb ^ 0xa0 = 0x7b, so the entry is 0x7b ^ 0x72 = 9.
        HolidayBundle_de.intConstants[10] = 0xdb ^ 0xa0 ^ (0xb0 ^ 0x89) << 1;
        HolidayBundle_de.intConstants[11] = (0x9d ^ 0xb0 ^ (0xc7 ^ 0xc2) << 3) << 1;
        // Groups as (3 << 1) ^ (0x62 ^ 0x6f), that is 6 ^ 13 = 11.
        HolidayBundle_de.intConstants[12] = 3 << 1 ^ (0x62 ^ 0x6f);
        HolidayBundle_de.intConstants[13] = 3 << (1 << 1);
        HolidayBundle_de.intConstants[14] = 0xa6 ^ 0xab;
        HolidayBundle_de.intConstants[15] = (0x2b ^ 0x2c) << 1;
        HolidayBundle_de.intConstants[16] = 0x67 ^ 0x58 ^ 3 << (1 << (1 << 1));
        HolidayBundle_de.intConstants[17] = 1 << (1 << (1 << 1));
        // The additions are summed first, 102 + 63 - 152 + 114 = 127, then XORed with (0x68 ^
        // 0x5f) << 1 = 55 << 1 = 110, giving 127 ^ 110 = 17.
        HolidayBundle_de.intConstants[18] = 102 + 63 - 152 + 114 ^ (0x68 ^ 0x5f) << 1;
        HolidayBundle_de.intConstants[19] = (0x99 ^ 0x90) << 1;
        HolidayBundle_de.intConstants[20] = (4 ^ 0x2f) << 1 ^ (0xd0 ^ 0x95);
        HolidayBundle_de.intConstants[21] = (2 ^ 7) << (1 << 1);
        HolidayBundle_de.intConstants[22] = 0x55 ^ 0x40;
        HolidayBundle_de.intConstants[23] = (0x63 ^ 0x68) << 1;
        HolidayBundle_de.intConstants[24] = (0x18 ^ 0x2d) << 1 ^ (0xe7 ^ 0x9a);
        HolidayBundle_de.intConstants[25] = 3 << 3;
        HolidayBundle_de.intConstants[26] = 0xd9 ^ 0xc0;
        HolidayBundle_de.intConstants[27] = (0x40 ^ 0x4d) << 1;
        HolidayBundle_de.intConstants[28] = 26 + 18 - -34 + 49 ^ (0x16 ^ 0xf) << (1 << 1);
        HolidayBundle_de.intConstants[29] = (0x66 ^ 0x61) << (1 << 1);
        HolidayBundle_de.intConstants[30] = 0x3d ^ 0x20;
        HolidayBundle_de.intConstants[31] = (0x1c ^ 0x27 ^ (0x52 ^ 0x5f) << (1 << 1)) << 1;
        HolidayBundle_de.intConstants[32] = 0xe ^ 0x11;
        HolidayBundle_de.intConstants[33] = 1 << (0x4a ^ 0x4f);
        HolidayBundle_de.intConstants[34] = 1 ^ 1 << (0x16 ^ 0x13);
        HolidayBundle_de.intConstants[35] = (0x9d ^ 0x8c) << 1;
        HolidayBundle_de.intConstants[36] = 0x75 ^ 0x56;
        HolidayBundle_de.intConstants[37] = ((0x84 ^ 0x8b) << 1 ^ (0xaf ^ 0xb8)) << (1 << 1);
        HolidayBundle_de.intConstants[38] = 0xf ^ 0x2a;
        HolidayBundle_de.intConstants[39] = ((0x21 ^ 0x1c) << 1 ^ (0x32 ^ 0x5b)) << 1;
        HolidayBundle_de.intConstants[40] = (0x95 ^ 0xa8) << 1 ^ (0x1a ^ 0x47);
        HolidayBundle_de.intConstants[41] = (0xa ^ 0xf) << 3;
        HolidayBundle_de.intConstants[42] = 0xff ^ 0x8c ^ (0x23 ^ 0xe) << 1;
        HolidayBundle_de.intConstants[43] = ((2 ^ 0xf) << (1 << 1) ^ (0x13 ^ 0x32)) << 1;
        HolidayBundle_de.intConstants[44] = 66 + 104 - 61 + 26 ^ (0x7b ^ 0x50) << (1 << 1);
        HolidayBundle_de.intConstants[45] = (43 + 104 - 136 + 136 ^ (0x34 ^ 0x27) << 3) << (1 << 1);
        HolidayBundle_de.intConstants[46] = 0xdc ^ 0xad ^ (0xb6 ^ 0xa1) << (1 << 1);
        HolidayBundle_de.intConstants[47] = (0x7d ^ 0x6a) << 1;
        HolidayBundle_de.intConstants[48] = 0x18 ^ 0x37;
        HolidayBundle_de.intConstants[49] = 3 << (1 << (1 << 1));
        HolidayBundle_de.intConstants[50] = (0x6b ^ 0x36) << 1 ^ 38 + 88 - 112 + 125;
        HolidayBundle_de.intConstants[51] = (0x9f ^ 0xba) << (1 << 1) ^ 8 + 143 - 109 + 125;
        HolidayBundle_de.intConstants[52] = (0x23 ^ 0x2e) << (1 << 1);
        HolidayBundle_de.intConstants[53] = 0x13 ^ 0x26;
        HolidayBundle_de.intConstants[54] = (92 + 119 - 182 + 124 ^ (0xd0 ^ 0x91) << 1) << 1;
        HolidayBundle_de.intConstants[55] = 0x82 ^ 0xb5;
        HolidayBundle_de.intConstants[56] = (0x46 ^ 0x41) << 3;
        HolidayBundle_de.intConstants[57] = 0x19 ^ 0x20;
        HolidayBundle_de.intConstants[58] = ((0x44 ^ 0x5f) << 1 ^ (0x7a ^ 0x51)) << 1;
        HolidayBundle_de.intConstants[59] = 0xb4 ^ 0x8f;
        HolidayBundle_de.intConstants[60] = (0x2b ^ 0x24) << (1 << 1);
        HolidayBundle_de.intConstants[61] = 0xbb ^ 0x86;
        HolidayBundle_de.intConstants[62] = ((0x42 ^ 0x71) << 1 ^ (0x1d ^ 0x64)) << 1;
        HolidayBundle_de.intConstants[63] = 0x25 ^ 0x1a;
        HolidayBundle_de.intConstants[64] = 1 << (3 << 1);
        HolidayBundle_de.intConstants[65] = 0xd8 ^ 0x99;
        HolidayBundle_de.intConstants[66] = (0x6e ^ 0x4f) << 1;
        HolidayBundle_de.intConstants[67] = 0xd ^ 0x4e;
        HolidayBundle_de.intConstants[68] = ((0x2a ^ 0x2f) << (0x41 ^ 0x44) ^ 113 + 120 - 58 + 2) << (1 << 1);
        HolidayBundle_de.intConstants[69] = (0x97 ^ 0x98) << 3 ^ (0x46 ^ 0x7b);
        HolidayBundle_de.intConstants[70] = (0x22 ^ 1) << 1;
        HolidayBundle_de.intConstants[71] = 6 ^ 0x57 ^ (0x6e ^ 0x65) << 1;
        HolidayBundle_de.intConstants[72] = (0x6e ^ 0x2f ^ (0x82 ^ 0x8b) << 3) << 3;
        HolidayBundle_de.intConstants[73] = (0xf9 ^ 0x9c) << 1 ^ 75 + 120 - 105 + 41;
        HolidayBundle_de.intConstants[74] = (1 ^ 0x24) << 1;
        HolidayBundle_de.intConstants[75] = 0x2f ^ 0x64;
        HolidayBundle_de.intConstants[76] = (0x13 ^ 0) << (1 << 1);
        HolidayBundle_de.intConstants[77] = 0x37 ^ 0x7a;
        HolidayBundle_de.intConstants[78] = (0xb8 ^ 0x9f) << 1;
        HolidayBundle_de.intConstants[79] = (0xb1 ^ 0x84) << 1 ^ (0xbf ^ 0x9a);
        HolidayBundle_de.intConstants[80] = ((0x31 ^ 0x14) << 1 ^ (0x75 ^ 0x3a)) << (1 << (1 << 1));
        HolidayBundle_de.intConstants[81] = 0xd2 ^ 0x83;
        HolidayBundle_de.intConstants[82] = (0x20 ^ 0x35 ^ (0x9c ^ 0x93) << (1 << 1)) << 1;
        HolidayBundle_de.intConstants[83] = 8 ^ 0x5b;
        HolidayBundle_de.intConstants[84] = (3 ^ (0xa1 ^ 0xaa) << 1) << (1 << 1);
        HolidayBundle_de.intConstants[85] = 5 + 43 - -121 + 34 ^ (0xe2 ^ 0xad) << 1;
        HolidayBundle_de.intConstants[86] = ((0x63 ^ 0x7a) << 1 ^ (0xbb ^ 0xa2)) << 1;
        HolidayBundle_de.intConstants[87] = 0x19 ^ 0x68 ^ (0x2e ^ 0x3d) << 1;
        HolidayBundle_de.intConstants[88] = (0x5f ^ 0x54) << 3;
        HolidayBundle_de.intConstants[89] = 124 + 103 - 167 + 193 ^ (0x5e ^ 0x77) << (1 << 1);
        HolidayBundle_de.intConstants[90] = (0xa1 ^ 0x8c) << 1;
        HolidayBundle_de.intConstants[91] = (0x65 ^ 0x52) << (1 << 1) ^ 105 + 30 - 10 + 10;
        HolidayBundle_de.intConstants[92] = (0x1b ^ 0xc) << (1 << 1);
        HolidayBundle_de.intConstants[93] = 0xf8 ^ 0x8f ^ (0x95 ^ 0x80) << 1;
        HolidayBundle_de.intConstants[94] = (0x53 ^ 0x7c) << 1;
        HolidayBundle_de.intConstants[95] = 0x3b ^ 0x64;
        HolidayBundle_de.intConstants[96] = 3 << (0x98 ^ 0x9d);
        HolidayBundle_de.intConstants[97] = 52 + 33 - 27 + 105 ^ (0xa0 ^ 0xc1) << 1;
        HolidayBundle_de.intConstants[98] = ((0x78 ^ 0x71) << 3 ^ (0xeb ^ 0x92)) << 1;
        HolidayBundle_de.intConstants[99] = 0x76 ^ 0x15;
        // Entry 100 sizes decodedStrings, so it must exceed the value of every entry 0 through 99
        // that populateStrings uses as a slot; a smaller value would throw
        // ArrayIndexOutOfBoundsException during class initialization.
        HolidayBundle_de.intConstants[100] = (172 + 29 - 179 + 161 ^ (0x7b ^ 0x2c) << 1) << (1 << 1);
    }
    
    /**
     * Plain int comparison used as the loop test in xorDecode; it has no side effects, so the call
     * behaves exactly like i < length.
     */
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String s, final String s2) {
        // The Base64 bytes are read as UTF-8 before XORing, so the loop works on UTF-16 chars
        // rather than raw bytes, and malformed UTF-8 is replaced by U+FFFD here. An invalid Base64
        // character throws IllegalArgumentException, which, unlike in the two cipher methods, is
        // not caught and would abort class initialization.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // n is the key position and i the text position; both start at intConstants[1] and advance
        // together, so they stay equal and n % charArray.length cycles through the key, wrapping
        // after its last character.
        int n = HolidayBundle_de.intConstants[1];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = HolidayBundle_de.intConstants[1]; isLessThan(i, length); ++i) {
            // Worked example with a three-character key: text positions 0, 1, 2, 3 use key
            // positions 0, 1, 2, 0, and text char 0x41 XORed with key char 0x62 gives 0x23. XOR is
            // its own inverse, so applying the same key again restores the input; a zero-length
            // key makes the modulo divide by zero for any non-empty text.
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            // Advancing n in the same step as i keeps the key aligned; moving or skipping this
            // increment would shift the key for every later character.
            ++n;
            "".length();
            if (-" ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    /**
     * Same flow as decryptDes, except that the cipher and digest names are passed as strings and
     * the key is not truncated, so the digest length must be one the chosen cipher accepts.
     */
    private static String decryptCipher(final String s, final String s2) {
        try {
            // Every digest byte goes into the SecretKeySpec, unlike the 8-byte copy in decryptDes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            // Same decrypt-mode constant as decryptDes: entry 2, which is 2, the value of
            // Cipher.DECRYPT_MODE.
            instance.init(HolidayBundle_de.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Failures are printed and mapped to null, so this slot of decodedStrings receives
            // null while the remaining decodes still run.
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Runs once from the first static block, after loadFileParts. It reads fileParts in pairs, the
     * first of each pair being the encoded text and the second its key, and stores each result in
     * the decodedStrings slot that the second static block later places in a row. Each slot is
     * decoded by exactly one of the three decoders, which must match how that text was encoded.
     */
    private static void populateStrings() {
        // Sized by entry 100; any slot not assigned below stays null.
        HolidayBundle_de.decodedStrings = new String[HolidayBundle_de.intConstants[100]];
        // Decoding is eager: every slot is produced here, even though ListResourceBundle may later
        // look up only a few keys.
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[1]] = decryptCipher(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[1]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[3]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[3]] = xorDecode(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[2]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[4]]);
        // Here the text is fileParts[intConstants[5]] and the key fileParts[intConstants[6]], that
        // is parts 4 and 5, since entries 5 and 6 evaluate to 4 and 5.
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[2]] = decryptDes(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[5]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[6]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[4]] = xorDecode(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[7]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[8]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[5]] = decryptDes(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[9]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[10]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[6]] = decryptCipher(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[11]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[12]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[7]] = decryptDes(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[13]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[14]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[8]] = xorDecode(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[15]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[16]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[9]] = decryptCipher(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[17]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[18]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[10]] = decryptDes(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[19]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[20]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[11]] = decryptDes(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[21]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[22]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[12]] = decryptDes(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[23]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[24]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[13]] = xorDecode(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[25]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[26]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[14]] = decryptDes(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[27]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[28]]);
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[15]] = decryptDes(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[29]], HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[30]]);
        // From this slot on, one or both arguments are literals rather than fileParts entries, so
        // these slots do not depend on the file name.
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[16]] = decryptCipher(HolidayBundle_de.fileParts[HolidayBundle_de.intConstants[31]], "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[17]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[18]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[19]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[20]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[21]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[22]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[23]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[24]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[25]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[26]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[27]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[28]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[29]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[30]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[31]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[32]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[33]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[34]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[35]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[36]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[37]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[38]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[39]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[40]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[41]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[42]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[43]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[44]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[45]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[46]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[47]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[48]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[49]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[50]] = xorDecode("", "");
        // Slot intConstants[0] is filled between the slots at entries 50 and 51 because entry 0
        // doubles as a slot index; the second static block uses it as the key of row
        // intConstants[26].
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[0]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[51]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[52]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[53]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[54]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[55]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[56]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[57]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[58]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[59]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[60]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[61]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[62]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[63]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[64]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[65]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[66]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[67]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[68]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[69]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[70]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[71]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[72]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[73]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[74]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[75]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[76]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[77]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[78]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[79]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[80]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[81]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[82]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[83]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[84]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[85]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[86]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[87]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[88]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[89]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[90]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[91]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[92]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[93]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[94]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[95]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[96]] = xorDecode("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[97]] = decryptCipher("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[98]] = decryptDes("", "");
        HolidayBundle_de.decodedStrings[HolidayBundle_de.intConstants[99]] = decryptDes("", "");
        // fileParts is cleared once every slot is decoded, so the parts are held only during
        // initialization; calling populateStrings again would throw NullPointerException at its
        // first fileParts access.
        HolidayBundle_de.fileParts = null;
    }
}
