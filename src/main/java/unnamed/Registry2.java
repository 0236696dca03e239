/*
 * Builds a fixed tree of Advancement objects when the class loads, each with two decoded strings,
 * two int arguments, an icon and a parent. The static initializer must run its steps in order.
 * First it fills an int table that every later index and numeric argument reads. Next it cuts
 * tokens out of the source file name of the current stack frame, turns pairs of tokens into text
 * with one of three decoders, and then constructs and registers the advancements. A decoder that
 * fails prints a stack trace and stores null, so class loading carries on.
 */
package unnamed;

import net.minecraft.init.Blocks;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Registry2
{
    // Raw encoded tokens, split out of the source file name; cleared once the strings are decoded
    private static String[] tokens;
    /**
     * Decoded text with 68 slots (constants[72]). The advancement built with string slots 2n and
     * 2n+1 takes them as its first two constructor arguments.
     */
    private static String[] strings;
    public static int intD;
    public static int intC;
    public static int intB;
    public static int intA;
    /**
     * Integer table read by nearly every other statement, including array indices, key length,
     * cipher mode and constructor arguments. It must be filled by initConstants before any of them
     * run.
     */
    private static int[] constants;
    /**
     * Each of the 34 entry fields is assigned exactly once, in the static initializer below. Until
     * that line runs it holds null.
     */
    public static Advancement entry01;
    public static Advancement entry02;
    public static Advancement entry03;
    public static Advancement entry04;
    public static Advancement entry05;
    public static Advancement entry06;
    public static Advancement entry07;
    public static Advancement entry08;
    public static Advancement entry09;
    public static Advancement entry10;
    public static Advancement entry11;
    public static Advancement entry12;
    public static Advancement entry13;
    public static Advancement entry14;
    public static Advancement entry15;
    public static Advancement entry16;
    public static Advancement entry17;
    public static Advancement entry18;
    public static Advancement entry19;
    public static Advancement entry20;
    public static Advancement entry21;
    public static Advancement entry22;
    public static Advancement entry23;
    public static Advancement entry24;
    public static Advancement entry25;
    public static Advancement entry26;
    public static Advancement entry27;
    public static Advancement entry28;
    public static Advancement entry29;
    public static Advancement entry30;
    public static Advancement entry31;
    public static Advancement entry32;
    public static Advancement entry33;
    public static Advancement entry34;
    /**
     * Created in the static initializer before the first register() call.
     */
    public static List<Advancement> entries;
    
    /**
     * Plain comparison, used as the loop test in xorDecode.
     */
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Decrypts a Base64 token with DES, using a key derived from a digest of the key token's UTF-8
     * bytes. It returns the plaintext as UTF-8 text, or null on any failure.
     */
    private static String decryptDesBase64(String encoded, final String key) {
        try {
            // The digest is cut to constants[9] = 1 << 3 = 8 bytes, the key length DES takes;
            // Arrays.copyOf drops the remaining digest bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), Registry2.constants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE, so the cipher
            // decrypts.
            cipher.init(Registry2.constants[2], keySpec);
            // The steps run in a set order: Base64 text to bytes, decrypt, then read the result as
            // UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Bad Base64, a wrong key or bad padding all land here. The null returned is stored in
            // the strings slot and later passed to an Advancement constructor.
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Its body is empty, but invoking a static method initializes the class. So a call from
     * elsewhere makes the whole static initializer run if it has not run yet.
     */
    public static void touch() {
    }
    
    private static void initEncodedTokens() {
        // constants[0] evaluates to 0, so this reads frame 0, this method's own frame, whose file
        // name is the source file of this class. It relies on the frame carrying source file
        // information.
        final String fileName = new Exception().getStackTrace()[Registry2.constants[0]].getFileName();
        // Starts constants[1] = 1 character past the first delimiter and ends before the last one,
        // then splits the rest. The token count has to cover every index initStrings reads.
        Registry2.tokens = fileName.substring(fileName.indexOf("") + Registry2.constants[1], fileName.lastIndexOf("")).split("");
    }
    
    /**
     * Fills all 73 slots from literal arithmetic. Java precedence puts shifts above &, and & above
     * ^. Slot 0 as a worked example: 127 ^ (35 << 1) = 127 ^ 70 = 57. The right side is 107 ^ (41
     * << 1) ^ -1 = 107 ^ 82 ^ -1 = -58. So 57 & -58 = 0.
     */
    private static void initConstants() {
        (Registry2.constants = new int[73])[0] = (122 + 52 - 56 + 9 ^ (0x4f ^ 0x6c) << " ".length())
                & (0x72 ^ 0x19 ^ (0x9b ^ 0xb2) << " ".length() ^ -" ".length());
        // A one-space literal has length 1 and a three-space literal has length 3. That gives slot
        // 1 = 1, slot 2 = 2, slot 3 = 3, slot 4 = 1 << 2 = 4 and slot 9 = 1 << 3 = 8.
        Registry2.constants[1] = " ".length();
        Registry2.constants[2] = " ".length() << " ".length();
        Registry2.constants[3] = "   ".length();
        Registry2.constants[4] = " ".length() << (" ".length() << " ".length());
        Registry2.constants[5] = 0x54 ^ 0x51;
        // Slots 6, 15, 20 and 45 are negative (-1, -3, -5, -4). In this class they appear only as
        // int arguments to Advancement constructors, never as array indices.
        Registry2.constants[6] = -" ".length();
        Registry2.constants[7] = "   ".length() << " ".length();
        // (0xb2 ^ 0xa3) << 1 is 17 << 1 = 34, and 34 ^ 37 = 7. Together with slot 7 = 6, this
        // makes slot 3 of strings read tokens 6 and 7.
        Registry2.constants[8] = (0xb2 ^ 0xa3) << " ".length() ^ (0xe3 ^ 0xc6);
        Registry2.constants[9] = " ".length() << "   ".length();
        Registry2.constants[10] = 80 + 33 - 80 + 108 ^ (0x87 ^ 0xa6) << (" ".length() << " ".length());
        Registry2.constants[11] = ((0x27 ^ 0x2e) << (" ".length() << (" ".length() << " ".length())) ^ 77 + 68 - 17 + 21)
                << " ".length();
        Registry2.constants[12] = 0x7a ^ 0x71;
        Registry2.constants[13] = "   ".length() << (" ".length() << " ".length());
        Registry2.constants[14] = 0x31 ^ 0x7a ^ (0x98 ^ 0xbb) << " ".length();
        Registry2.constants[15] = -"   ".length();
        Registry2.constants[16] = (0x33 ^ 0x14 ^ " ".length() << (0x9c ^ 0x99)) << " ".length();
        Registry2.constants[17] = 0x99 ^ 0x96;
        Registry2.constants[18] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        Registry2.constants[19] = 0x20 ^ 0x49 ^ (0x89 ^ 0x86) << "   ".length();
        Registry2.constants[20] = -(0x99 ^ 0x9c);
        Registry2.constants[21] = (0x7c ^ 0x75) << " ".length();
        Registry2.constants[22] = 0xb ^ 0x2c ^ (0xca ^ 0xc7) << (" ".length() << " ".length());
        Registry2.constants[23] = (0x6a ^ 0x6f) << (" ".length() << " ".length());
        Registry2.constants[24] = 0x86 ^ 0x93;
        Registry2.constants[25] = (7 ^ 0xc) << " ".length();
        Registry2.constants[26] = 0x95 ^ 0x82;
        Registry2.constants[27] = "   ".length() << "   ".length();
        Registry2.constants[28] = (0x65 ^ 0x76) << (" ".length() << " ".length()) ^ (0x37 ^ 0x62);
        Registry2.constants[29] = (0xde ^ 0xa9 ^ (0x5c ^ 0x61) << " ".length()) << " ".length();
        Registry2.constants[30] = 3 ^ 0x4e ^ (0xb2 ^ 0x99) << " ".length();
        Registry2.constants[31] = (0x58 ^ 0x5f) << (" ".length() << " ".length());
        Registry2.constants[32] = 0x52 ^ 0x4f;
        Registry2.constants[33] = (0xd ^ 2) << " ".length();
        Registry2.constants[34] = 0x4d ^ 0x52;
        Registry2.constants[35] = " ".length() << (85 + 23 - -11 + 16 ^ (0x75 ^ 0x34) << " ".length());
        Registry2.constants[36] = 170 + 119 - 251 + 143 ^ (0xb ^ 0x2e) << (" ".length() << " ".length());
        Registry2.constants[37] = (0x74 ^ 0x65) << " ".length();
        Registry2.constants[38] = (0x6d ^ 0x54) << (" ".length() << " ".length()) ^ 151 + 66 - 146 + 128;
        Registry2.constants[39] = (16 + 40 - -1 + 76 ^ (0xb ^ 0x28) << (" ".length() << " ".length()))
                << (" ".length() << " ".length());
        Registry2.constants[40] = 0x1d ^ 0x34 ^ "   ".length() << (" ".length() << " ".length());
        Registry2.constants[41] = (189 + 136 - 182 + 48 ^ (0x9c ^ 0xb7) << (" ".length() << " ".length())) << " ".length();
        Registry2.constants[42] = 2 ^ 0x25;
        Registry2.constants[43] = (0x5f ^ 0x44 ^ (0x23 ^ 0x2c) << " ".length()) << "   ".length();
        Registry2.constants[44] = 0x47 ^ 0x6e;
        // Worked: (27 << 1) ^ (25 << 1) = 54 ^ 50 = 4, negated to -4.
        Registry2.constants[45] = -((0x93 ^ 0x88) << " ".length() ^ (0xbb ^ 0xa2) << " ".length());
        Registry2.constants[46] = ((0xb3 ^ 0xa8) << (" ".length() << " ".length()) ^ (0xbe ^ 0xc7)) << " ".length();
        Registry2.constants[47] = (0x50 ^ 0x55) << "   ".length() ^ "   ".length();
        Registry2.constants[48] = (0x4c ^ 0x43 ^ " ".length() << (" ".length() << " ".length()))
                << (" ".length() << " ".length());
        Registry2.constants[49] = 0x2d ^ 0;
        Registry2.constants[50] = ((3 ^ 8) << (" ".length() << (" ".length() << " ".length())) ^ 166 + 97 - 242 + 146)
                << " ".length();
        Registry2.constants[51] = 0x21 ^ 0xe;
        Registry2.constants[52] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        Registry2.constants[53] = 0x86 ^ 0xb7;
        Registry2.constants[54] = ((0xbd ^ 0xa8) << " ".length() ^ (0x73 ^ 0x40)) << " ".length();
        Registry2.constants[55] = 0x39 ^ 0xa;
        Registry2.constants[56] = (0x1d ^ 0x10) << (" ".length() << " ".length());
        Registry2.constants[57] = 0x7d ^ 0x48;
        Registry2.constants[58] = (0x65 ^ 0xa ^ (0x7a ^ 0x67) << (" ".length() << " ".length())) << " ".length();
        Registry2.constants[59] = 0xaa ^ 0x9d;
        Registry2.constants[60] = (0x30 ^ 0x37) << "   ".length();
        Registry2.constants[61] = 0x43 ^ 0x46 ^ (0x3f ^ 0x30) << (" ".length() << " ".length());
        Registry2.constants[62] = (0x95 ^ 0x88) << " ".length();
        Registry2.constants[63] = 0x25 ^ 0x1e;
        Registry2.constants[64] = ((0x7f ^ 0x78) << "   ".length() ^ (0x12 ^ 0x25)) << (" ".length() << " ".length());
        Registry2.constants[65] = 0x9d ^ 0xa0;
        Registry2.constants[66] = (0x5b ^ 0x44) << " ".length();
        Registry2.constants[67] = 0x41 ^ 0x7e;
        Registry2.constants[68] = " ".length() << ("   ".length() << " ".length());
        Registry2.constants[69] = 0x28 ^ 0x69;
        Registry2.constants[70] = ((0x70 ^ 3) << " ".length() ^ 135 + 40 - 89 + 113) << " ".length();
        // 0x62 ^ 7 = 101 and (19 << 1) = 38, so 101 ^ 38 = 67. That is the highest strings slot
        // written, one below the array length.
        Registry2.constants[71] = 0x62 ^ 7 ^ (0x87 ^ 0x94) << " ".length();
        // 1 << 7 = 128, and 36 + 11 + 15 + 83 = 145. Then 128 ^ 145 = 17, and 17 << 2 = 68, which
        // sets the length of the strings array.
        Registry2.constants[72] = (" ".length() << (0xa4 ^ 0xa3) ^ 36 + 11 - -15 + 83) << (" ".length() << " ".length());
    }
    
    /**
     * Same Base64 and UTF-8 path as decryptDesBase64. The difference is that the whole digest
     * becomes the key, with no cut to eight bytes, so the key length equals the digest length. It
     * uses decrypt mode 2 and returns null on failure.
     */
    private static String decryptKeyedBase64(String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Registry2.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    static {
        // Must come first, because every later index, including the stack frame and token offsets,
        // reads the constants table.
        initConstants();
        // Needs constants[0] and constants[1] to pick the frame and the start offset.
        initEncodedTokens();
        // Consumes the tokens and then nulls them, so it has to follow initEncodedTokens and can
        // only run once.
        initStrings();
        // The list exists before the first register() call below.
        entries = Lists.newArrayList();
        // The root of the tree: it has no parent, uses string slots 0 and 1, and both int
        // arguments are 0.
        Registry2.entry32 = new Advancement(Registry2.strings[Registry2.constants[0]], Registry2.strings[Registry2.constants[1]], Registry2.constants[0], Registry2.constants[0], Items.ITEM_AL, null).setEnabledBeforeRegister().register();
        // Every later entry passes a parent assigned on an earlier line. Static fields start as
        // null, so moving a line above its parent's line would pass null. Here entry25 takes
        // entry32 from the line above.
        Registry2.entry25 = new Advancement(Registry2.strings[Registry2.constants[2]], Registry2.strings[Registry2.constants[3]], Registry2.constants[2], Registry2.constants[1], Blocks.log, Registry2.entry32).register();
        // String slots continue as 4 and 5. Slot 6 of the table is -1, which is why the next pair
        // skips it and it serves as an int argument instead.
        Registry2.entry08 = new Advancement(Registry2.strings[Registry2.constants[4]], Registry2.strings[Registry2.constants[5]], Registry2.constants[4], Registry2.constants[6], RegistryBootstrap.registryEntry174, Registry2.entry25).register();
        Registry2.entry04 = new Advancement(Registry2.strings[Registry2.constants[7]], Registry2.strings[Registry2.constants[8]], Registry2.constants[4], Registry2.constants[2], Items.woodenPickaxe, Registry2.entry08).register();
        Registry2.entry22 = new Advancement(Registry2.strings[Registry2.constants[9]], Registry2.strings[Registry2.constants[10]], Registry2.constants[3], Registry2.constants[4], RegistryBootstrap.registryEntry176, Registry2.entry04).register();
        Registry2.entry23 = new Advancement(Registry2.strings[Registry2.constants[11]], Registry2.strings[Registry2.constants[12]], Registry2.constants[1], Registry2.constants[4], Items.ironIngot, Registry2.entry22).register();
        Registry2.entry19 = new Advancement(Registry2.strings[Registry2.constants[13]], Registry2.strings[Registry2.constants[14]], Registry2.constants[2], Registry2.constants[15], Items.woodenHoe, Registry2.entry08).register();
        // entry14 and entry31 both hang off entry19, so one parent can have several children.
        // entry08 has three: entry04, entry19 and entry33.
        Registry2.entry14 = new Advancement(Registry2.strings[Registry2.constants[16]], Registry2.strings[Registry2.constants[17]], Registry2.constants[6], Registry2.constants[15], Items.bread, Registry2.entry19).register();
        Registry2.entry31 = new Advancement(Registry2.strings[Registry2.constants[18]], Registry2.strings[Registry2.constants[19]], Registry2.constants[0], Registry2.constants[20], Items.cake, Registry2.entry19).register();
        Registry2.entry24 = new Advancement(Registry2.strings[Registry2.constants[21]], Registry2.strings[Registry2.constants[22]], Registry2.constants[7], Registry2.constants[2], Items.stonePickaxe, Registry2.entry04).register();
        Registry2.entry07 = new Advancement(Registry2.strings[Registry2.constants[23]], Registry2.strings[Registry2.constants[24]], Registry2.constants[2], Registry2.constants[7], Items.entry07Item, Registry2.entry22).register();
        Registry2.entry03 = new Advancement(Registry2.strings[Registry2.constants[25]], Registry2.strings[Registry2.constants[26]], Registry2.constants[2], Registry2.constants[3], Blocks.BLOCK_AV, Registry2.entry23).setSpecial().register();
        Registry2.entry33 = new Advancement(Registry2.strings[Registry2.constants[27]], Registry2.strings[Registry2.constants[28]], Registry2.constants[7], Registry2.constants[6], Items.woodenSword, Registry2.entry08).register();
        Registry2.entry11 = new Advancement(Registry2.strings[Registry2.constants[29]], Registry2.strings[Registry2.constants[30]], Registry2.constants[9], Registry2.constants[6], Items.bone, Registry2.entry33).register();
        Registry2.entry21 = new Advancement(Registry2.strings[Registry2.constants[31]], Registry2.strings[Registry2.constants[32]], Registry2.constants[8], Registry2.constants[15], Items.leather, Registry2.entry33).register();
        Registry2.entry12 = new Advancement(Registry2.strings[Registry2.constants[33]], Registry2.strings[Registry2.constants[34]], Registry2.constants[10], Registry2.constants[15], Items.saddle, Registry2.entry21).setSpecial().register();
        Registry2.entry15 = new Advancement(Registry2.strings[Registry2.constants[35]], Registry2.strings[Registry2.constants[36]], Registry2.constants[8], Registry2.constants[0], Items.bow, Registry2.entry11).setSpecial().register();
        Registry2.entry01 = new Advancement(Registry2.strings[Registry2.constants[37]], Registry2.strings[Registry2.constants[38]], Registry2.constants[6], Registry2.constants[5], Blocks.diamondOre, Registry2.entry23).register();
        Registry2.entry02 = new Advancement(Registry2.strings[Registry2.constants[39]], Registry2.strings[Registry2.constants[40]], Registry2.constants[6], Registry2.constants[2], Items.diamond, Registry2.entry01).register();
        Registry2.entry17 = new Advancement(Registry2.strings[Registry2.constants[41]], Registry2.strings[Registry2.constants[42]], Registry2.constants[6], Registry2.constants[8], Blocks.BLOCK_Z, Registry2.entry01).register();
        // constants[45] = -4 is the first int argument here.
        Registry2.entry18 = new Advancement(Registry2.strings[Registry2.constants[43]], Registry2.strings[Registry2.constants[44]], Registry2.constants[45], Registry2.constants[9], Items.ITEM_BW, Registry2.entry17).setSpecial().register();
        Registry2.entry13 = new Advancement(Registry2.strings[Registry2.constants[46]], Registry2.strings[Registry2.constants[47]], Registry2.constants[0], Registry2.constants[10], Items.blazeRod, Registry2.entry17).register();
        Registry2.entry34 = new Advancement(Registry2.strings[Registry2.constants[48]], Registry2.strings[Registry2.constants[49]], Registry2.constants[2], Registry2.constants[9], Items.aura, Registry2.entry13).register();
        Registry2.entry06 = new Advancement(Registry2.strings[Registry2.constants[50]], Registry2.strings[Registry2.constants[51]], Registry2.constants[3], Registry2.constants[11], Items.ITEM_BH, Registry2.entry13).setSpecial().register();
        Registry2.entry05 = new Advancement(Registry2.strings[Registry2.constants[52]], Registry2.strings[Registry2.constants[53]], Registry2.constants[4], Registry2.constants[14], Blocks.BLOCK_BI, Registry2.entry06).setSpecial().register();
        Registry2.entry10 = new Advancement(Registry2.strings[Registry2.constants[54]], Registry2.strings[Registry2.constants[55]], Registry2.constants[45], Registry2.constants[4], RegistryBootstrap.registryEntry150, Registry2.entry01).register();
        Registry2.entry16 = new Advancement(Registry2.strings[Registry2.constants[56]], Registry2.strings[Registry2.constants[57]], Registry2.constants[45], Registry2.constants[1], Items.ITEM_U, Registry2.entry10).setSpecial().register();
        Registry2.entry30 = new Advancement(Registry2.strings[Registry2.constants[58]], Registry2.strings[Registry2.constants[59]], Registry2.constants[15], Registry2.constants[7], RegistryBootstrap.registryEntry127, Registry2.entry10).register();
        Registry2.entry27 = new Advancement(Registry2.strings[Registry2.constants[60]], Registry2.strings[Registry2.constants[61]], Registry2.constants[8], Registry2.constants[20], Items.ITEM_O, Registry2.entry21).register();
        // The icon here is an ItemStack2 built with two int arguments, both constants[1] = 1,
        // rather than a bare item or block.
        Registry2.entry29 = new Advancement(Registry2.strings[Registry2.constants[62]], Registry2.strings[Registry2.constants[63]], Registry2.constants[8], Registry2.constants[13], new ItemStack2(Items.ITEM_BX, Registry2.constants[1], Registry2.constants[1]), Registry2.entry05).register();
        Registry2.entry28 = new Advancement(Registry2.strings[Registry2.constants[64]], Registry2.strings[Registry2.constants[65]], Registry2.constants[8], Registry2.constants[11], Items.ITEM_BZ, Registry2.entry29).register();
        Registry2.entry20 = new Advancement(Registry2.strings[Registry2.constants[66]], Registry2.strings[Registry2.constants[67]], Registry2.constants[8], Registry2.constants[9], Blocks.BLOCK_BY, Registry2.entry28).setSpecial().register();
        // The only entry that also calls setStatSerializer, passing JsonStringSet.class before
        // setSpecial and register.
        Registry2.entry09 = new Advancement(Registry2.strings[Registry2.constants[68]], Registry2.strings[Registry2.constants[69]], Registry2.constants[4], Registry2.constants[9], Items.ITEM_AF2, Registry2.entry06).setStatSerializer(JsonStringSet.class).setSpecial().register();
        // Last entry; its parent entry24 was assigned on an earlier line, so all 34 fields are set
        // once this line completes.
        Registry2.entry26 = new Advancement(Registry2.strings[Registry2.constants[70]], Registry2.strings[Registry2.constants[71]], Registry2.constants[7], Registry2.constants[4], new ItemStack2(Items.goldenApple, Registry2.constants[1], Registry2.constants[1]), Registry2.entry24).setSpecial().register();
    }
    
    /**
     * Base64-decodes the first argument to text, then XORs each of its chars with the key's chars,
     * cycling through the key. The key must be non-empty whenever the decoded text is non-empty,
     * since the index is taken modulo its length.
     */
    private static String xorDecode(String s, final String s2) {
        // The XOR works on UTF-8 decoded chars, not on raw bytes, so multi-byte sequences become
        // single chars first.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = Registry2.constants[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = Registry2.constants[0]; lessThan(i, length); ++i) {
            // The counter n wraps modulo the key length: with a 3-char key, text char 4 uses key
            // char 4 % 3 = 1. As a worked char, 'A' (65) ^ ' ' (32) gives 'a' (97).
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            " ".length();
            ++n;
            if (((0x7a ^ 0x71) & ~(0x33 ^ 0x38)) != 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    /**
     * Fills each slot k of strings from tokens 2k and 2k+1, the first token being the encoded text
     * and the second its key. Which of the three decoders is used varies from slot to slot.
     */
    private static void initStrings() {
        // 68 slots, two for each of the 34 advancements.
        Registry2.strings = new String[Registry2.constants[72]];
        // Slot 0 from tokens 0 and 1 through the DES decoder. Slot 1 takes tokens 2 and 3, and
        // slot 2 takes tokens 4 and 5.
        Registry2.strings[Registry2.constants[0]] = decryptDesBase64(Registry2.tokens[Registry2.constants[0]], Registry2.tokens[Registry2.constants[1]]);
        Registry2.strings[Registry2.constants[1]] = decryptKeyedBase64(Registry2.tokens[Registry2.constants[2]], Registry2.tokens[Registry2.constants[3]]);
        Registry2.strings[Registry2.constants[2]] = decryptDesBase64(Registry2.tokens[Registry2.constants[4]], Registry2.tokens[Registry2.constants[5]]);
        // constants[7] = 6 and constants[8] = 7 feed slot 3, continuing the 2k, 2k+1 pattern.
        Registry2.strings[Registry2.constants[3]] = xorDecode(Registry2.tokens[Registry2.constants[7]], Registry2.tokens[Registry2.constants[8]]);
        Registry2.strings[Registry2.constants[4]] = xorDecode(Registry2.tokens[Registry2.constants[9]], Registry2.tokens[Registry2.constants[10]]);
        // constants[11] works out to ((9 << 4) ^ 149) << 1 = 5 << 1 = 10, and constants[12] = 11,
        // so slot 5 reads tokens 10 and 11.
        Registry2.strings[Registry2.constants[5]] = decryptKeyedBase64(Registry2.tokens[Registry2.constants[11]], Registry2.tokens[Registry2.constants[12]]);
        Registry2.strings[Registry2.constants[7]] = decryptDesBase64(Registry2.tokens[Registry2.constants[13]], Registry2.tokens[Registry2.constants[14]]);
        Registry2.strings[Registry2.constants[8]] = decryptDesBase64(Registry2.tokens[Registry2.constants[16]], Registry2.tokens[Registry2.constants[17]]);
        Registry2.strings[Registry2.constants[9]] = decryptDesBase64(Registry2.tokens[Registry2.constants[18]], Registry2.tokens[Registry2.constants[19]]);
        Registry2.strings[Registry2.constants[10]] = xorDecode(Registry2.tokens[Registry2.constants[21]], Registry2.tokens[Registry2.constants[22]]);
        Registry2.strings[Registry2.constants[11]] = decryptDesBase64(Registry2.tokens[Registry2.constants[23]], Registry2.tokens[Registry2.constants[24]]);
        Registry2.strings[Registry2.constants[12]] = xorDecode(Registry2.tokens[Registry2.constants[25]], Registry2.tokens[Registry2.constants[26]]);
        Registry2.strings[Registry2.constants[13]] = decryptKeyedBase64(Registry2.tokens[Registry2.constants[27]], Registry2.tokens[Registry2.constants[28]]);
        Registry2.strings[Registry2.constants[14]] = decryptKeyedBase64(Registry2.tokens[Registry2.constants[29]], "");
        Registry2.strings[Registry2.constants[16]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[17]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[18]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[19]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[21]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[22]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[23]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[24]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[25]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[26]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[27]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[28]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[29]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[30]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[31]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[32]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[33]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[34]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[35]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[36]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[37]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[38]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[39]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[40]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[41]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[42]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[43]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[44]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[46]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[47]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[48]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[49]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[50]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[51]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[52]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[53]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[54]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[55]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[56]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[57]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[58]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[59]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[60]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[61]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[62]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[63]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[64]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[65]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[66]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[67]] = xorDecode("", "");
        Registry2.strings[Registry2.constants[68]] = decryptKeyedBase64("", "");
        Registry2.strings[Registry2.constants[69]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[70]] = decryptDesBase64("", "");
        Registry2.strings[Registry2.constants[71]] = decryptKeyedBase64("", "");
        // Drops the token array once every slot is decoded. After this, nothing else in the class
        // reads tokens, and a second initStrings call would find no tokens.
        Registry2.tokens = null;
    }
}
