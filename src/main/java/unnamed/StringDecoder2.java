/*
 * Builds a table of 65 strings when the class loads and then feeds them, with game objects, into
 * recipe registration. The static block fills the integer table first, then cuts the class's own
 * source-file name into segments, then decodes segment pairs into strings with one of three
 * routines: Base64 plus XOR, Base64 plus a cipher keyed by a digest of the key text, or Base64
 * plus DES. The segment array is dropped once decoding ends. registerEntries reads only the
 * finished string and integer tables, so it depends on static initialisation having completed
 * without error.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringDecoder2 {
  /**
   * Segments cut from the source-file name, holding encoded text and key text in alternating
   * slots; set to null at the end of initStrings, so any later read would throw
   * NullPointerException.
   */
  private static String[] nameParts;
  /**
   * Index table behind every array size, array index, item count and character in this class, so
   * it must be filled before anything else runs; for example constants[1]=0, constants[2]=1,
   * constants[3]=2, constants[4]=3, constants[6]=4, constants[0]=5.
   */
  private static int[] constants;
  /**
   * Decoded strings, sized constants[75]=65, written once by initStrings and afterwards only read
   * by registerEntries; a slot holds null if its cipher routine failed.
   */
  private static String[] strings;

  static {
    // The order is required: initNameParts indexes constants, and initStrings indexes both
    // constants and nameParts; reordering would throw inside the static block and surface as
    // ExceptionInInitializerError on first use of the class.
    initConstants();
    initNameParts();
    initStrings();
  }

  /**
   * Hashes the UTF-8 bytes of the key text with MessageDigest and uses the whole digest as the
   * secret key, then Base64-decodes the input, runs it through the cipher and reads the result as
   * UTF-8. Any exception, such as bad Base64, a wrong key or a padding error, is printed and
   * turned into a null return, so a caller gets null rather than an exception.
   */
  private static String decryptWithDigestKey(String encoded, String key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      // constants[3] is 1<<1 = 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
      // decrypt.
      cipher.init(constants[3], keySpec);
      return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Plain comparison used as the loop guard in decryptXor.
   */
  private static boolean isLess(int left, int right) {
    return left < right;
  }

  /**
   * Same flow as decryptWithDigestKey, but the digest is cut or zero-padded by Arrays.copyOf to
   * constants[11]=8 bytes, the key length DES takes; failures are likewise printed and returned as
   * null.
   */
  private static String decryptDes(String encoded, String key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(constants[3], keySpec);
      return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  // The encrypted strings and their keys are taken from this class's source file name.
  private static void initNameParts() {
    // The Exception is created inside this method, so frame constants[1]=0 of its stack trace is
    // initNameParts itself and getFileName gives the source file name recorded for this class; if
    // none is recorded the result is null and the next line throws.
    String fileName = (new Exception()).getStackTrace()[constants[1]].getFileName();
    // Keeps the text from one position past the first delimiter match (indexOf plus
    // constants[2]=1) up to the last match, then splits it into the segment array.
    nameParts = fileName.substring(fileName.indexOf("") + constants[2], fileName.lastIndexOf("")).split("");
  }

  private static void initStrings() {
    // 65 slots; the highest index written below is constants[74]=64, the last slot.
    strings = new String[constants[75]];
    // Each line decodes one segment with the segment after it as key, writing to the slot the
    // constants entry names; for example this line is strings[0] = decryptXor(nameParts[0],
    // nameParts[1]), and the DES line below for strings[constants[20]] reads nameParts[34] with
    // nameParts[35] as key. The choice of routine per slot is fixed, so an encoded segment only
    // decodes with the routine it is paired with here.
    strings[constants[1]] = decryptXor(nameParts[constants[1]], nameParts[constants[2]]);
    strings[constants[2]] = decryptDes(nameParts[constants[3]], nameParts[constants[4]]);
    strings[constants[3]] = decryptDes(nameParts[constants[6]], nameParts[constants[0]]);
    strings[constants[4]] = decryptWithDigestKey(nameParts[constants[9]], nameParts[constants[8]]);
    strings[constants[6]] = decryptXor(nameParts[constants[11]], nameParts[constants[12]]);
    strings[constants[0]] = decryptWithDigestKey(nameParts[constants[13]], nameParts[constants[14]]);
    strings[constants[9]] = decryptWithDigestKey(nameParts[constants[15]], nameParts[constants[16]]);
    strings[constants[8]] = decryptDes(nameParts[constants[17]], nameParts[constants[18]]);
    strings[constants[11]] = decryptWithDigestKey(nameParts[constants[19]], nameParts[constants[20]]);
    strings[constants[12]] = decryptXor(nameParts[constants[21]], nameParts[constants[22]]);
    strings[constants[13]] = decryptWithDigestKey(nameParts[constants[23]], nameParts[constants[24]]);
    strings[constants[14]] = decryptDes(nameParts[constants[25]], nameParts[constants[26]]);
    strings[constants[15]] = decryptDes(nameParts[constants[27]], nameParts[constants[28]]);
    strings[constants[16]] = decryptXor(nameParts[constants[29]], nameParts[constants[30]]);
    strings[constants[17]] = decryptWithDigestKey(nameParts[constants[31]], nameParts[constants[32]]);
    strings[constants[18]] = decryptDes(nameParts[constants[33]], nameParts[constants[34]]);
    strings[constants[19]] = decryptDes(nameParts[constants[35]], nameParts[constants[36]]);
    strings[constants[20]] = decryptDes(nameParts[constants[37]], nameParts[constants[5]]);
    strings[constants[21]] = decryptWithDigestKey(nameParts[constants[38]], nameParts[constants[39]]);
    strings[constants[22]] = decryptWithDigestKey(nameParts[constants[40]], nameParts[constants[43]]);
    strings[constants[23]] = decryptDes(nameParts[constants[44]], nameParts[constants[45]]);
    strings[constants[24]] = decryptXor(nameParts[constants[48]], nameParts[constants[49]]);
    strings[constants[25]] = decryptXor(nameParts[constants[51]], nameParts[constants[7]]);
    strings[constants[26]] = decryptDes(nameParts[constants[54]], nameParts[constants[55]]);
    strings[constants[27]] = decryptXor(nameParts[constants[57]], nameParts[constants[58]]);
    strings[constants[28]] = decryptXor(nameParts[constants[59]], nameParts[constants[60]]);
    strings[constants[29]] = decryptXor(nameParts[constants[61]], nameParts[constants[62]]);
    strings[constants[30]] = decryptXor(nameParts[constants[63]], nameParts[constants[64]]);
    strings[constants[31]] = decryptXor(nameParts[constants[65]], nameParts[constants[66]]);
    strings[constants[32]] = decryptWithDigestKey(nameParts[constants[67]], nameParts[constants[68]]);
    strings[constants[33]] = decryptDes(nameParts[constants[69]], "");
    strings[constants[34]] = decryptXor("", "");
    strings[constants[35]] = decryptDes("", "");
    strings[constants[36]] = decryptWithDigestKey("", "");
    strings[constants[37]] = decryptXor("", "");
    strings[constants[5]] = decryptDes("", "");
    strings[constants[38]] = decryptXor("", "");
    strings[constants[39]] = decryptDes("", "");
    strings[constants[40]] = decryptWithDigestKey("", "");
    strings[constants[43]] = decryptDes("", "");
    strings[constants[44]] = decryptXor("", "");
    strings[constants[45]] = decryptDes("", "");
    strings[constants[48]] = decryptXor("", "");
    strings[constants[49]] = decryptXor("", "");
    strings[constants[51]] = decryptWithDigestKey("", "");
    strings[constants[7]] = decryptXor("", "");
    strings[constants[54]] = decryptXor("", "");
    strings[constants[55]] = decryptXor("", "");
    strings[constants[57]] = decryptXor("", "");
    strings[constants[58]] = decryptDes("", "");
    strings[constants[59]] = decryptWithDigestKey("", "");
    strings[constants[60]] = decryptXor("", "");
    strings[constants[61]] = decryptXor("", "");
    strings[constants[62]] = decryptXor("", "");
    strings[constants[63]] = decryptXor("", "");
    strings[constants[64]] = decryptWithDigestKey("", "");
    strings[constants[65]] = decryptWithDigestKey("", "");
    strings[constants[66]] = decryptXor("", "");
    strings[constants[67]] = decryptWithDigestKey("", "");
    strings[constants[68]] = decryptDes("", "");
    strings[constants[69]] = decryptXor("", "");
    strings[constants[70]] = decryptDes("", "");
    strings[constants[72]] = decryptWithDigestKey("", "");
    strings[constants[73]] = decryptWithDigestKey("", "");
    strings[constants[74]] = decryptWithDigestKey("", "");
    // Drops the segments once every slot is written; initNameParts runs only from the static
    // block, so nameParts stays null for the life of the class.
    nameParts = null;
  }

  // Base64-decodes the input and XORs it character by character with the repeating key.
  private static String decryptXor(String encoded, String key) {
    // The Base64 bytes are turned back into UTF-8 text before the XOR, so the XOR works on char
    // values rather than raw bytes; bytes that are not valid UTF-8 become replacement characters
    // first.
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder result = new StringBuilder();
    char[] keyChars = key.toCharArray();
    // keyIndex and i both start at constants[1]=0 and rise together, so the key character used at
    // position i is i modulo the key length; with a three-character key, position 4 uses key
    // character 1.
    int keyIndex = constants[1];
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    int i = constants[1];
    while (isLess(i, length)) {
      char c = chars[i];
      // XOR of two 16-bit char values cast back to char; when the input is non-empty and the key
      // is empty, the modulo divides by zero and throws ArithmeticException, which this method
      // does not catch.
      result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
      i++;
      if ("   ".length() == 0) {
        return null;
      }
    }
    // String.valueOf on a StringBuilder returns its toString text.
    return String.valueOf(result);
  }

  /**
   * Fills all 76 slots with plain literals or small expressions, for example constants[0] = 6^3 =
   * 5 (binary 110 XOR 011 = 101) and constants[6] = 1<<2 = 4. Most entries serve as indices and
   * counts; entries such as 10, 41, 42, 46, 47, 50, 52, 53, 56 and 71 are only ever cast to char
   * in registerEntries, while constants[5]=35 and constants[7]=45 serve both as indices and as
   * characters.
   */
  private static void initConstants() {
    constants = new int[76];
    constants[0] = 6 ^ 3;
    constants[1] = 0;
    constants[2] = 1 << "".length();
    constants[3] = 1 << 1;
    constants[4] = 3;
    constants[5] = 35;
    constants[6] = 1 << 2;
    constants[7] = 45;
    constants[8] = 7;
    constants[9] = 6;
    constants[10] = 69;
    constants[11] = 8;
    constants[12] = 9;
    constants[13] = 10;
    constants[14] = 11;
    constants[15] = 12;
    constants[16] = 13;
    constants[17] = 14;
    constants[18] = 15;
    constants[19] = 16;
    constants[20] = 17;
    constants[21] = 18;
    constants[22] = 19;
    constants[23] = 20;
    constants[24] = 21;
    constants[25] = 22;
    constants[26] = 23;
    constants[27] = 24;
    constants[28] = 25;
    constants[29] = 26;
    constants[30] = 27;
    constants[31] = 28;
    constants[32] = 29;
    constants[33] = 30;
    constants[34] = 31;
    constants[35] = 32;
    constants[36] = 33;
    constants[37] = 34;
    constants[38] = 36;
    constants[39] = 37;
    constants[40] = 38;
    constants[41] = 82;
    constants[42] = 71;
    constants[43] = 39;
    constants[44] = 40;
    constants[45] = 41;
    constants[46] = 83;
    constants[47] = 79;
    constants[48] = 42;
    constants[49] = 43;
    constants[50] = 78;
    constants[51] = 44;
    constants[52] = 67;
    constants[53] = 81;
    constants[54] = 46;
    constants[55] = 47;
    constants[56] = 68;
    constants[57] = 48;
    constants[58] = 49;
    constants[59] = 50;
    constants[60] = 51;
    constants[61] = 52;
    constants[62] = 53;
    constants[63] = 54;
    constants[64] = 55;
    constants[65] = 56;
    constants[66] = 57;
    constants[67] = 58;
    constants[68] = 59;
    constants[69] = 60;
    constants[70] = 61;
    constants[71] = 73;
    constants[72] = 62;
    constants[73] = 63;
    constants[74] = 64;
    constants[75] = 65;
  }

  /**
   * Registers 33 recipes, each built the same way: an output ItemStack2, then an Object array
   * whose length comes from constants and whose slots hold decoded strings first, then pairs of a
   * char and an ingredient, passed to dispatcher.addShapedRecipe or dispatcher.addRecipe. The
   * array length must match the slots filled, since an unfilled slot would be passed on as null.
   * Here args1 has constants[0]=5 slots: strings[0], strings[1] and strings[2] in slots 0 to 2,
   * the char from constants[5] in slot 3 and its ingredient in slot 4.
   */
  public void registerEntries(BreedingRegistry dispatcher) {
    ItemStack2 stack1 = new ItemStack2(RegistryBootstrap.registryEntry012);
    Object[] args1 = new Object[constants[0]];
    args1[constants[1]] = strings[constants[1]];
    args1[constants[2]] = strings[constants[2]];
    args1[constants[3]] = strings[constants[3]];
    args1[constants[4]] = (char)constants[5];
    args1[constants[6]] = RegistryBootstrap.registryEntry179;
    dispatcher.addShapedRecipe(stack1, args1);


    // One string followed by two char-and-ingredient pairs; the output of the first recipe,
    // registryEntry012, is an ingredient here, so this recipe depends on that entry.
    ItemStack2 stack2 = new ItemStack2(RegistryBootstrap.registryEntry121);
    Object[] args2 = new Object[constants[0]];
    args2[constants[1]] = strings[constants[4]];
    args2[constants[2]] = (char)constants[5];
args2[constants[3]] = RegistryBootstrap.registryEntry012;
args2[constants[4]] = (char)constants[7];
args2[constants[6]] = RegistryBootstrap.registryEntry049;
    dispatcher.addShapedRecipe(stack2, args2);


    // constants[8]=7 slots: three strings from slots 4, 5 and 6, then two pairs, the second keyed
    // by the char from constants[10].
    ItemStack2 stack3 = new ItemStack2(RegistryBootstrap.registryEntry069);
    Object[] args3 = new Object[constants[8]];
    args3[constants[1]] = strings[constants[6]];
    args3[constants[2]] = strings[constants[0]];
    args3[constants[3]] = strings[constants[9]];
    args3[constants[4]] = (char)constants[5];
args3[constants[6]] = RegistryBootstrap.registryEntry093;
    args3[constants[0]] = (char)constants[10];
    args3[constants[9]] = Items.itemA;
    dispatcher.addShapedRecipe(stack3, args3);


    ItemStack2 stack4 = new ItemStack2(RegistryBootstrap.registryEntry176);
    Object[] args4 = new Object[constants[0]];
    args4[constants[1]] = strings[constants[8]];
    args4[constants[2]] = strings[constants[11]];
    args4[constants[3]] = strings[constants[12]];
    args4[constants[4]] = (char)constants[5];
    args4[constants[6]] = RegistryBootstrap.registryEntry051;
    dispatcher.addShapedRecipe(stack4, args4);


    // constants[6]=4 slots: two strings and a single char-and-ingredient pair, the layout that
    // most of the recipes below share.
    ItemStack2 stack5 = new ItemStack2(RegistryBootstrap.registryEntry174);
    Object[] args5 = new Object[constants[6]];
    args5[constants[1]] = strings[constants[13]];
    args5[constants[2]] = strings[constants[14]];
    args5[constants[3]] = (char)constants[5];
args5[constants[4]] = RegistryBootstrap.registryEntry179;
    dispatcher.addShapedRecipe(stack5, args5);


    ItemStack2 stack6 = new ItemStack2(RegistryBootstrap.registryEntry066);
    Object[] args6 = new Object[constants[6]];
    args6[constants[1]] = strings[constants[15]];
    args6[constants[2]] = strings[constants[16]];
    args6[constants[3]] = (char)constants[5];
// The ingredient is a stack of count constants[2]=1 whose metadata picks one variant of
// registryEntry138, so only that variant matches; the next recipe uses another variant of the same
// entry.
args6[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry138, constants[2], Material2.types.plain.getMeta());
    dispatcher.addShapedRecipe(stack6, args6);


    ItemStack2 stack7 = new ItemStack2(RegistryBootstrap.registryEntry013);
    Object[] args7 = new Object[constants[6]];
    args7[constants[1]] = strings[constants[17]];
    args7[constants[2]] = strings[constants[18]];
    args7[constants[3]] = (char)constants[5];
args7[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry138, constants[2], Material2.types.sides.getMeta());
    dispatcher.addShapedRecipe(stack7, args7);


    // Three-argument form: count constants[6]=4 and variant metadata, so one craft yields four of
    // variantC made from variantA of the same entry.
    ItemStack2 stack8 = new ItemStack2(RegistryBootstrap.registryEntry066, constants[6], (Block3.variants.variantC.getMeta()));
    Object[] args8 = new Object[constants[6]];
    args8[constants[1]] = strings[constants[19]];
    args8[constants[2]] = strings[constants[20]];
    args8[constants[3]] = (char)constants[5];
args8[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry066, constants[2], Block3.variants.variantA.getMeta());
    dispatcher.addShapedRecipe(stack8, args8);


    // Same four-from-one pattern as the previous recipe, for the variants of registryEntry013.
    ItemStack2 stack9 = new ItemStack2(RegistryBootstrap.registryEntry013, constants[6], (BlockPlanks.variants.variantC.getMeta()));
    Object[] args9 = new Object[constants[6]];
    args9[constants[1]] = strings[constants[21]];
    args9[constants[2]] = strings[constants[22]];
    args9[constants[3]] = (char)constants[5];
args9[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry013, constants[2], BlockPlanks.variants.variantA.getMeta());
    dispatcher.addShapedRecipe(stack9, args9);


    // Output count is 1 here, and the ingredient is a metadata variant of Blocks.flowerBlock
    // rather than an entry from RegistryBootstrap.
    ItemStack2 stack10 = new ItemStack2(RegistryBootstrap.registryEntry066, constants[2], (Block3.variants.variantB.getMeta()));
    Object[] args10 = new Object[constants[6]];
    args10[constants[1]] = strings[constants[23]];
    args10[constants[2]] = strings[constants[24]];
    args10[constants[3]] = (char)constants[5];
args10[constants[4]] = new ItemStack2(Blocks.flowerBlock, constants[2], BiomeType.Mode.variantB.getMetadata());
    dispatcher.addShapedRecipe(stack10, args10);


    ItemStack2 stack11 = new ItemStack2(RegistryBootstrap.registryEntry013, constants[2], (BlockPlanks.variants.variantB.getMeta()));
    Object[] args11 = new Object[constants[6]];
    args11[constants[1]] = strings[constants[25]];
    args11[constants[2]] = strings[constants[26]];
    args11[constants[3]] = (char)constants[5];
args11[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry129, constants[2], BlockSand.variants.base.getMeta());
    dispatcher.addShapedRecipe(stack11, args11);


    // Output and ingredient carry metadata taken from different enums, DirtBlock.variants and
    // BiomeType.Mode.
    ItemStack2 stack12 = new ItemStack2(RegistryBootstrap.registryEntry146, constants[2], (DirtBlock.variants.flowerMade.getMeta()));
    Object[] args12 = new Object[constants[6]];
    args12[constants[1]] = strings[constants[27]];
    args12[constants[2]] = strings[constants[28]];
    args12[constants[3]] = (char)constants[5];
args12[constants[4]] = new ItemStack2(Blocks.flowerBlock, constants[2], BiomeType.Mode.dirtSource.getMetadata());
    dispatcher.addShapedRecipe(stack12, args12);


    // Count constants[3]=2, made from the base variant of the same entry.
    ItemStack2 stack13 = new ItemStack2(RegistryBootstrap.registryEntry146, constants[3], (DirtBlock.variants.refined.getMeta()));
    Object[] args13 = new Object[constants[6]];
    args13[constants[1]] = strings[constants[29]];
    args13[constants[2]] = strings[constants[30]];
    args13[constants[3]] = (char)constants[5];
args13[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry146, constants[2], (DirtBlock.variants.base.getMeta()));
    dispatcher.addShapedRecipe(stack13, args13);


    // Two-argument form with count 4 and no metadata argument.
    ItemStack2 stack14 = new ItemStack2(RegistryBootstrap.registryEntry195, constants[6]);
    Object[] args14 = new Object[constants[6]];
    args14[constants[1]] = strings[constants[31]];
    args14[constants[2]] = strings[constants[32]];
    args14[constants[3]] = (char)constants[5];
args14[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry064, constants[2], (BlockSnow.variants.natural.getMeta()));
    dispatcher.addShapedRecipe(stack14, args14);


    // The output metadata comes directly from the field BlockCarpet.carpetP rather than from a
    // getMeta call.
    ItemStack2 stack15 = new ItemStack2(RegistryBootstrap.registryEntry195, constants[2], BlockCarpet.carpetP);
    Object[] args15 = new Object[constants[6]];
    args15[constants[1]] = strings[constants[33]];
    args15[constants[2]] = strings[constants[34]];
    args15[constants[3]] = (char)constants[5];
args15[constants[4]] = new ItemStack2(Blocks.flowerBlock, constants[2], BiomeType.Mode.carpetSource.getMetadata());
    dispatcher.addShapedRecipe(stack15, args15);


    ItemStack2 stack16 = new ItemStack2(RegistryBootstrap.registryEntry195, constants[2], BlockCarpet.carpetN);
    // constants[3]=2 slots holding only two ingredients, with no strings or chars, passed to
    // addRecipe instead of addShapedRecipe.
    Object[] args16 = new Object[constants[3]];
args16[constants[1]] = RegistryBootstrap.registryEntry195;
args16[constants[2]] = RegistryBootstrap.registryEntry038;
    dispatcher.addRecipe(stack16, args16);

    // Same ingredient-only layout as the previous recipe, registryEntry051 combined with
    // registryEntry038.
    ItemStack2 stack17 = new ItemStack2(RegistryBootstrap.registryEntry189, constants[2]);
    Object[] args17 = new Object[constants[3]];
args17[constants[1]] = RegistryBootstrap.registryEntry051;
args17[constants[2]] = RegistryBootstrap.registryEntry038;
    dispatcher.addRecipe(stack17, args17);

    // Output count constants[19]=16.
    ItemStack2 stack18 = new ItemStack2(RegistryBootstrap.registryEntry185, constants[19]);
    Object[] args18 = new Object[constants[6]];
    args18[constants[1]] = strings[constants[35]];
    args18[constants[2]] = strings[constants[36]];
    args18[constants[3]] = (char)constants[5];
args18[constants[4]] = Items.entry185Material;
    dispatcher.addShapedRecipe(stack18, args18);


    // Also yields 16; its second string comes from slot constants[5]=35, which was filled near the
    // end of initStrings.
    ItemStack2 stack19 = new ItemStack2(RegistryBootstrap.registryEntry149, constants[19]);
    Object[] args19 = new Object[constants[6]];
    args19[constants[1]] = strings[constants[37]];
    args19[constants[2]] = strings[constants[5]];
    args19[constants[3]] = (char)constants[5];
args19[constants[4]] = RegistryBootstrap.registryEntry085;
    dispatcher.addShapedRecipe(stack19, args19);


    // Seven slots: three strings, then pairs keyed by the chars from constants[41] and
    // constants[42].
    ItemStack2 stack20 = new ItemStack2(RegistryBootstrap.registryEntry191, constants[2]);
    Object[] args20 = new Object[constants[8]];
    args20[constants[1]] = strings[constants[38]];
    args20[constants[2]] = strings[constants[39]];
    args20[constants[3]] = strings[constants[40]];
    args20[constants[4]] = (char)constants[41];
    args20[constants[6]] = Items.entry191Material;
    args20[constants[0]] = (char)constants[42];
    args20[constants[9]] = RegistryBootstrap.registryEntry122;
    dispatcher.addShapedRecipe(stack20, args20);


    // constants[12]=9 slots: three strings and three char-and-ingredient pairs, the longest array
    // in this method.
    ItemStack2 stack21 = new ItemStack2(RegistryBootstrap.registryEntry006, constants[2]);
    Object[] args21 = new Object[constants[12]];
    args21[constants[1]] = strings[constants[43]];
    args21[constants[2]] = strings[constants[44]];
    args21[constants[3]] = strings[constants[45]];
    args21[constants[4]] = (char)constants[42];
args21[constants[6]] = RegistryBootstrap.registryEntry085;
    args21[constants[0]] = (char)constants[46];
    args21[constants[9]] = Items.entry006Material;
    args21[constants[8]] = (char)constants[47];
args21[constants[11]] = RegistryBootstrap.registryEntry093;
    dispatcher.addShapedRecipe(stack21, args21);


    // Two strings and one pair, keyed by the char from constants[50] instead of constants[5].
    ItemStack2 stack22 = new ItemStack2(RegistryBootstrap.registryEntry108, constants[2]);
    Object[] args22 = new Object[constants[6]];
    args22[constants[1]] = strings[constants[48]];
    args22[constants[2]] = strings[constants[49]];
    args22[constants[3]] = (char)constants[50];
args22[constants[4]] = Items.entry108Material;
    dispatcher.addShapedRecipe(stack22, args22);


    // constants[9]=6 slots: two strings and two pairs; the output count of 2 uses the blend
    // variant metadata.
    ItemStack2 stack23 = new ItemStack2(RegistryBootstrap.registryEntry064, constants[3], BlockSnow.variants.blend.getMeta());
    Object[] args23 = new Object[constants[9]];
    args23[constants[1]] = strings[constants[51]];
    args23[constants[2]] = strings[constants[7]];
    args23[constants[3]] = (char)constants[52];
args23[constants[4]] = RegistryBootstrap.registryEntry051;
    args23[constants[6]] = (char)constants[53];
    args23[constants[0]] = Items.entry064Material;
    dispatcher.addShapedRecipe(stack23, args23);


    ItemStack2 stack24 = new ItemStack2(RegistryBootstrap.registryEntry064, constants[2], (BlockSnow.variants.itemRichBlend.getMeta()));
    Object[] args24 = new Object[constants[3]];
// Ingredient-only recipe whose first ingredient is the blend variant made by the previous recipe,
// paired with Items.entry064Material.
args24[constants[1]] = new ItemStack2(RegistryBootstrap.registryEntry064, constants[2], (BlockSnow.variants.blend.getMeta()));
    args24[constants[2]] = Items.entry064Material;
    dispatcher.addRecipe(stack24, args24);

    // Same blend input as the previous recipe, but paired with registryEntry051 and yielding two
    // of blockRichBlend.
    ItemStack2 stack25 = new ItemStack2(RegistryBootstrap.registryEntry064, constants[3], (BlockSnow.variants.blockRichBlend.getMeta()));
    Object[] args25 = new Object[constants[3]];
args25[constants[1]] = new ItemStack2(RegistryBootstrap.registryEntry064, constants[2], (BlockSnow.variants.blend.getMeta()));
args25[constants[2]] = RegistryBootstrap.registryEntry051;
    dispatcher.addRecipe(stack25, args25);

    // Output of four mixed variants from two pairs: the base variant of the same entry under one
    // char and registryEntry028 under the char from constants[42].
    ItemStack2 stack26 = new ItemStack2(RegistryBootstrap.registryEntry168, constants[6], BlockStateProperties.variants.mixed.getMeta());
    Object[] args26 = new Object[constants[9]];
    args26[constants[1]] = strings[constants[54]];
    args26[constants[2]] = strings[constants[55]];
    args26[constants[3]] = (char)constants[56];
args26[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry168, constants[2], BlockStateProperties.variants.base.getMeta());
    args26[constants[6]] = (char)constants[42];
args26[constants[0]] = RegistryBootstrap.registryEntry028;
    dispatcher.addShapedRecipe(stack26, args26);


    // The next three recipes share the char from constants[46] and each turn one blend variant
    // into four of its polished form, so each needs the recipe that makes its input.
    ItemStack2 stack27 = new ItemStack2(RegistryBootstrap.registryEntry064, constants[6], BlockSnow.variants.polishedBlend.getMeta());
    Object[] args27 = new Object[constants[6]];
    args27[constants[1]] = strings[constants[57]];
    args27[constants[2]] = strings[constants[58]];
    args27[constants[3]] = (char)constants[46];
args27[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry064, constants[2], BlockSnow.variants.blend.getMeta());
    dispatcher.addShapedRecipe(stack27, args27);


    ItemStack2 stack28 = new ItemStack2(RegistryBootstrap.registryEntry064, constants[6], BlockSnow.variants.polishedItemRichBlend.getMeta());
    Object[] args28 = new Object[constants[6]];
    args28[constants[1]] = strings[constants[59]];
    args28[constants[2]] = strings[constants[60]];
    args28[constants[3]] = (char)constants[46];
args28[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry064, constants[2], (BlockSnow.variants.itemRichBlend.getMeta()));
    dispatcher.addShapedRecipe(stack28, args28);


    ItemStack2 stack29 = new ItemStack2(RegistryBootstrap.registryEntry064, constants[6], BlockSnow.variants.polishedBlockRichBlend.getMeta());
    Object[] args29 = new Object[constants[6]];
    args29[constants[1]] = strings[constants[61]];
    args29[constants[2]] = strings[constants[62]];
    args29[constants[3]] = (char)constants[46];
args29[constants[4]] = new ItemStack2(RegistryBootstrap.registryEntry064, constants[2], (BlockSnow.variants.blockRichBlend.getMeta()));
    dispatcher.addShapedRecipe(stack29, args29);


    // The next three recipes share the ingredient Items.entry133Material and differ by output
    // metadata and the number of strings.
    ItemStack2 stack30 = new ItemStack2(RegistryBootstrap.registryEntry133, constants[2], (BlockBed.smallMeta));
    Object[] args30 = new Object[constants[6]];
    args30[constants[1]] = strings[constants[63]];
    args30[constants[2]] = strings[constants[64]];
    args30[constants[3]] = (char)constants[46];
args30[constants[4]] = Items.entry133Material;
    dispatcher.addShapedRecipe(stack30, args30);


    // Five slots: three strings and one pair, versus two strings in the previous recipe.
    ItemStack2 stack31 = new ItemStack2(RegistryBootstrap.registryEntry133, constants[2], (BlockBed.largeMeta));
    Object[] args31 = new Object[constants[0]];
    args31[constants[1]] = strings[constants[65]];
    args31[constants[2]] = strings[constants[66]];
    args31[constants[3]] = strings[constants[67]];
    args31[constants[4]] = (char)constants[46];
    args31[constants[6]] = Items.entry133Material;
    dispatcher.addShapedRecipe(stack31, args31);


    // Seven slots; the second ingredient is a coloredItem stack whose metadata is the dye damage
    // of DyeColor.colorDefault.
    ItemStack2 stack32 = new ItemStack2(RegistryBootstrap.registryEntry133, constants[2], (BlockBed.coloredMeta));
    Object[] args32 = new Object[constants[8]];
    args32[constants[1]] = strings[constants[68]];
    args32[constants[2]] = strings[constants[69]];
    args32[constants[3]] = strings[constants[70]];
    args32[constants[4]] = (char)constants[46];
    args32[constants[6]] = Items.entry133Material;
    args32[constants[0]] = (char)constants[71];
args32[constants[9]] = new ItemStack2(Items.coloredItem, constants[2], DyeColor.colorDefault.getDyeDamage());
    dispatcher.addShapedRecipe(stack32, args32);


    // Explicit metadata constants[1]=0; the recipe reuses Items.entry133Material and adds
    // Items.entry196Material under the char from constants[52].
    ItemStack2 stack33 = new ItemStack2(RegistryBootstrap.registryEntry196, constants[2], constants[1]);
    Object[] args33 = new Object[constants[8]];
    args33[constants[1]] = strings[constants[72]];
    args33[constants[2]] = strings[constants[73]];
    args33[constants[3]] = strings[constants[74]];
    args33[constants[4]] = (char)constants[46];
    args33[constants[6]] = Items.entry133Material;
    args33[constants[0]] = (char)constants[52];
    args33[constants[9]] = Items.entry196Material;
    dispatcher.addShapedRecipe(stack33, args33);

  }
}
