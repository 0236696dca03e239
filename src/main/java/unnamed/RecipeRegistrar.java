/*
 * Registers crafting recipes with a BreedingRegistry: two loops over metadata 0 to 15 tie variants
 * of several registry entries to dye metadata, and fixed recipes between them turn other entries
 * or other dyes into dyes. The pattern rows and the number table those recipes index are built
 * once in the static initializer. initConstants fills an int table, loadStringParts splits the
 * current frame's source file name into pieces, and initStrings decodes pairs of pieces with DES,
 * Blowfish or a repeating XOR. registerRecipes reads both tables, so it depends on that
 * initializer having completed.
 */
package unnamed;

import net.minecraft.item.Item;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds no instance state; registerRecipes only reads static tables, so every instance registers
 * the same recipes.
 */
public class RecipeRegistrar {
  /**
   * Ciphertext and key pieces in pairs, piece 2k being the ciphertext and 2k+1 its key for k from
   * 0 to 8; set by loadStringParts and set to null by initStrings after decoding.
   */
  private static String[] stringParts;
  /**
   * Nine decoded pattern rows, sized by constants[13] = 9: indices 0 to 2 and 3 to 5 form
   * three-row patterns, 6 and 7 a two-row pattern, and 8 a single row; an entry is null if its
   * decryption failed.
   */
  private static String[] strings;
  /**
   * Twenty small ints used as indices, loop bounds, amounts, key lengths and pattern characters;
   * every other static member reads it, so it must be filled first.
   */
  private static int[] constants;

  static {
    // Order matters: loadStringParts and initStrings index through constants, and initStrings
    // reads stringParts, so reordering these calls would hit a null array during class
    // initialization.
    initConstants();
    loadStringParts();
    initStrings();
  }

  /**
   * Hashes the key with MD5 into a 16-byte Blowfish key, Base64-decodes the input, decrypts it
   * with the provider's default Blowfish mode and padding, and reads the plaintext as UTF-8.
   */
  private static String decryptBlowfish(String encrypted, String key) {
    try {
      SecretKeySpec secretKeySpec =
          new SecretKeySpec(
              MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
              "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      // constants[3] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
      cipher.init(constants[3], secretKeySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      // Any failure, such as bad Base64, a wrong key or a padding error, is printed and becomes
      // null, so initStrings stores null instead of aborting class initialization.
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Same scheme as decryptBlowfish, except that DES takes an 8-byte key, so Arrays.copyOf cuts the
   * 16-byte MD5 digest to its first constants[5] = 8 bytes.
   */
  private static String decryptDes(String encrypted, String key) {
    try {
      SecretKeySpec secretKeySpec =
          new SecretKeySpec(
              Arrays.copyOf(
                  MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                  constants[5]),
              "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(constants[3], secretKeySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      // As in decryptBlowfish, failures yield null.
      e.printStackTrace();
      return null;
    }
  }

  // The encrypted string parts and their keys are stored in the source file name.
  private static void loadStringParts() {
    // Element constants[0] = 0 of a fresh stack trace is this method's own frame, so getFileName
    // returns the source file name recorded for this class, or null if that information is absent.
    String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
    // The pieces lie between the first 'ä' (indexOf plus constants[2] = 1 skips the marker) and
    // the last 'ü', with 'ö' between pieces; the name "xäaöbüy" would give ["a", "b"]. Without
    // both markers in that order, substring throws.
    stringParts =
        fileName
            .substring(
                fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc"))
            .split("\u00f6");
  }

  /**
   * Plain less-than test used as the loop condition in registerRecipes and decryptXor.
   */
  private static boolean isLessThan(int left, int right) {
    return left < right;
  }

  /**
   * Each value comes from bit operations on literals and string lengths, where " " has length 1
   * and "   " length 3. Worked out, indices 0 to 19 hold 0, 16, 1, 2, 15, 8, 7, 3, 35, 4, 5, 88,
   * 6, 9, 10, 11, 12, 13, 14, 17.
   */
  private static void initConstants() {
    constants = new int[20];
    // Additive operators bind before <<, and << before ^ and &. The left side is 133 ^ (0x25 << 2
    // = 148) = 17, the right side is 0x47 ^ 86 ^ -1 = 17 ^ -1 = -18, and 17 & -18 = 0, so every
    // loop starts at 0.
    constants[0] =
        (27
                        + 14
                        - -88
                        + 4
                    ^ (0x84 ^ 0xa1) << (" ".length() << " ".length()))
            & (0x32
                    ^ 0x75
                    ^ (0xb4 ^ 0x9f) << " ".length() ^ -" ".length());
    // 1 << (1 << 2) = 16 is the exclusive bound of both metadata loops and the amount of each
    // registryEntry188 output.
    constants[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    constants[2] = " ".length();
    constants[3] = " ".length() << " ".length();
    constants[4] = 0x9c ^ 0x93;
    constants[5] = " ".length() << "   ".length();
    constants[6] = 0xa9 ^ 0xae;
    constants[7] = "   ".length();
    // 0x73 ^ (5 << 4 = 0x50) = 35, the char '#' that keys the main ingredient in every shaped
    // pattern.
    constants[8] =
        0x52
            ^ 0x21
            ^ (0x86 ^ 0x83) << (" ".length() << (" ".length() << " ".length()));
    constants[9] = " ".length() << " ".length() << " ".length();
    constants[10] =
        0xa8
            ^ 0x99
            ^ (0x29 ^ 0x24) << " ".length() << " ".length();
    // 0x0b << 3 = 88, the char 'X' that keys the dye ingredient.
    constants[11] = (0x81 ^ 0x8a) << "   ".length();
    constants[12] = "   ".length() << " ".length();
    constants[13] = (0xad ^ 0x98) << " ".length() ^ (0x60 ^ 3);
    constants[14] = (0x8d ^ 0x88) << " ".length();
    constants[15] = (0xb8 ^ 0x8f) << " ".length() ^ (0xc4 ^ 0xa1);
    constants[16] = "   ".length() << " ".length() << " ".length();
    constants[17] = 0x85 ^ 0x92 ^ (9 ^ 4) << " ".length();
    constants[18] =
        (0xc9 ^ 0xa6 ^ (0x90 ^ 0x9d) << "   ".length()) << " ".length();
    constants[19] = 0x1a ^ 0xb;
  }

  /**
   * Adds every recipe to the dispatcher in a fixed order, each as an output ItemStack2 plus an
   * Object array. Shaped ones list pattern rows, then char keys each followed by its ingredient;
   * ItemStack2's third argument carries metadata, as the getMetadata calls show.
   */
  public void registerRecipes(BreedingRegistry dispatcher) {
    for (int n = constants[0]; isLessThan(n, constants[1]); ) {
      // With n = 3, a dye of metadata 15 - 3 = 12 plus registryEntry097 at metadata 0 gives
      // registryEntry097 at metadata 3, so dye and output metadata mirror around 15.
      ItemStack2 stack1 =
          new ItemStack2(RegistryBootstrap.registryEntry097, constants[2], n);
      dispatcher.addRecipe(
          stack1,
          new Object[] {
            new ItemStack2(Items.dye, constants[2], constants[4] - n),
            new ItemStack2(
                Item.fromBlock(RegistryBootstrap.registryEntry097),
                constants[2],
                constants[0])
          });
      // Eight registryEntry057 at metadata 15 - n come from rows strings 0 to 2, with '#' as
      // registryEntry187 and 'X' as a dye of metadata n; n = 1 gives metadata 14.
      ItemStack2 stack2 =
          new ItemStack2(RegistryBootstrap.registryEntry057, constants[5], constants[4] - n);
      dispatcher.addShapedRecipe(
          stack2,
          new Object[] {
            strings[constants[0]],
            strings[constants[2]],
            strings[constants[3]],
            (char) constants[8],
            new ItemStack2(RegistryBootstrap.registryEntry187),
            (char) constants[11],
            new ItemStack2(Items.dye, constants[2], n)
          });
      "".length();
      // Same shape with rows strings 3 to 5 and registryEntry167 as '#', giving eight
      // registryEntry061 at metadata 15 - n.
      ItemStack2 stack3 =
          new ItemStack2(RegistryBootstrap.registryEntry061, constants[5], constants[4] - n);
      dispatcher.addShapedRecipe(
          stack3,
          new Object[] {
            strings[constants[7]],
            strings[constants[9]],
            strings[constants[10]],
            (char) constants[8],
            new ItemStack2(RegistryBootstrap.registryEntry167),
            (char) constants[11],
            new ItemStack2(Items.dye, constants[2], n)
          });
      "".length();
      // Sixteen registryEntry188 at metadata n come from rows strings 6 and 7 filled with
      // registryEntry061 of metadata n. The previous recipe produces that ingredient in the
      // iteration where 15 minus its counter equals n, so all sixteen exist.
      ItemStack2 stack4 =
          new ItemStack2(RegistryBootstrap.registryEntry188, constants[1], n);
      dispatcher.addShapedRecipe(
          stack4,
          new Object[] {
            strings[constants[12]],
            strings[constants[6]],
            (char) constants[8],
            new ItemStack2(RegistryBootstrap.registryEntry061, constants[2], n)
          });
      "".length();
      n++;
      "".length();
      if (" ".length() << " ".length() << " ".length() < -" ".length()) {
        return;
      }
    }
    // One-ingredient conversions use registryEntry164, registryEntry043 or registryEntry050
    // variants, chosen by BiomeType.Mode or GenerationStep.GenerationStage values; the other
    // recipes mix existing dyes.
    ItemStack2 stack1 =
        new ItemStack2(Items.dye, constants[2], DyeColor.YELLOW.getMetadata());
    dispatcher.addRecipe(
        stack1,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry164, constants[2], BiomeType.Mode.modeA.getMetadata())});
    ItemStack2 stack2 =
        new ItemStack2(Items.dye, constants[2], DyeColor.RED.getMetadata());
    dispatcher.addRecipe(
        stack2,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry043, constants[2], BiomeType.Mode.modeB.getMetadata())});
    // Items.dyeMaterial alone gives three white dyes.
    ItemStack2 stack3 =
        new ItemStack2(Items.dye, constants[7], DyeColor.WHITE.getMetadata());
    dispatcher.addRecipe(stack3, new Object[] {Items.dyeMaterial});
    // In mixing recipes the second ItemStack2 argument equals the number of dyes combined: 2 here,
    // 3 for stack9 and stack14, 4 for stack15.
    ItemStack2 stack4 =
        new ItemStack2(Items.dye, constants[3], DyeColor.PINK.getMetadata());
    dispatcher.addRecipe(
        stack4,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.RED.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.WHITE.getMetadata())
        });
    ItemStack2 stack5 =
        new ItemStack2(Items.dye, constants[3], DyeColor.ORANGE.getMetadata());
    dispatcher.addRecipe(
        stack5,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.RED.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.YELLOW.getMetadata())
        });
    ItemStack2 stack6 =
        new ItemStack2(Items.dye, constants[3], DyeColor.LIME.getMetadata());
    dispatcher.addRecipe(
        stack6,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.GREEN.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.WHITE.getMetadata())
        });
    ItemStack2 stack7 =
        new ItemStack2(Items.dye, constants[3], DyeColor.GRAY.getMetadata());
    dispatcher.addRecipe(
        stack7,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.BLACK.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.WHITE.getMetadata())
        });
    ItemStack2 stack8 =
        new ItemStack2(Items.dye, constants[3], DyeColor.LIGHT_GRAY.getMetadata());
    dispatcher.addRecipe(
        stack8,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.GRAY.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.WHITE.getMetadata())
        });
    // Light gray has two mixes, both registered: gray plus white gives two, and black plus two
    // whites gives three.
    ItemStack2 stack9 =
        new ItemStack2(Items.dye, constants[7], DyeColor.LIGHT_GRAY.getMetadata());
    dispatcher.addRecipe(
        stack9,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.BLACK.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.WHITE.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.WHITE.getMetadata())
        });
    ItemStack2 stack10 =
        new ItemStack2(Items.dye, constants[3], DyeColor.LIGHT_BLUE.getMetadata());
    dispatcher.addRecipe(
        stack10,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.BLUE.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.WHITE.getMetadata())
        });
    ItemStack2 stack11 =
        new ItemStack2(Items.dye, constants[3], DyeColor.CYAN.getMetadata());
    dispatcher.addRecipe(
        stack11,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.BLUE.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.GREEN.getMetadata())
        });
    ItemStack2 stack12 =
        new ItemStack2(Items.dye, constants[3], DyeColor.PURPLE.getMetadata());
    dispatcher.addRecipe(
        stack12,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.BLUE.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.RED.getMetadata())
        });
    // Magenta likewise gets three recipes, yielding 2, 3 or 4 depending on the ingredients.
    ItemStack2 stack13 =
        new ItemStack2(Items.dye, constants[3], DyeColor.MAGENTA.getMetadata());
    dispatcher.addRecipe(
        stack13,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.PURPLE.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.PINK.getMetadata())
        });
    ItemStack2 stack14 =
        new ItemStack2(Items.dye, constants[7], DyeColor.MAGENTA.getMetadata());
    dispatcher.addRecipe(
        stack14,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.BLUE.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.RED.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.PINK.getMetadata())
        });
    ItemStack2 stack15 =
        new ItemStack2(Items.dye, constants[9], DyeColor.MAGENTA.getMetadata());
    dispatcher.addRecipe(
        stack15,
        new Object[] {
          new ItemStack2(Items.dye, constants[2], DyeColor.BLUE.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.RED.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.RED.getMetadata()),
          new ItemStack2(Items.dye, constants[2], DyeColor.WHITE.getMetadata())
        });
    ItemStack2 stack16 =
        new ItemStack2(Items.dye, constants[2], DyeColor.LIGHT_BLUE.getMetadata());
    dispatcher.addRecipe(
        stack16,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry043, constants[2], BiomeType.Mode.modeC.getMetadata())});
    ItemStack2 stack17 =
        new ItemStack2(Items.dye, constants[2], DyeColor.MAGENTA.getMetadata());
    dispatcher.addRecipe(
        stack17,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry043, constants[2], BiomeType.Mode.modeD.getMetadata())});
    ItemStack2 stack18 =
        new ItemStack2(Items.dye, constants[2], DyeColor.LIGHT_GRAY.getMetadata());
    dispatcher.addRecipe(
        stack18,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry043, constants[2], BiomeType.Mode.modeE.getMetadata())});
    ItemStack2 stack19 =
        new ItemStack2(Items.dye, constants[2], DyeColor.RED.getMetadata());
    dispatcher.addRecipe(
        stack19,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry043, constants[2], BiomeType.Mode.modeF.getMetadata())});
    ItemStack2 stack20 =
        new ItemStack2(Items.dye, constants[2], DyeColor.ORANGE.getMetadata());
    dispatcher.addRecipe(
        stack20,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry043, constants[2], BiomeType.Mode.modeG.getMetadata())});
    ItemStack2 stack21 =
        new ItemStack2(Items.dye, constants[2], DyeColor.LIGHT_GRAY.getMetadata());
    dispatcher.addRecipe(
        stack21,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry043, constants[2], BiomeType.Mode.modeH.getMetadata())});
    ItemStack2 stack22 =
        new ItemStack2(Items.dye, constants[2], DyeColor.PINK.getMetadata());
    dispatcher.addRecipe(
        stack22,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry043, constants[2], BiomeType.Mode.modeI.getMetadata())});
    ItemStack2 stack23 =
        new ItemStack2(Items.dye, constants[2], DyeColor.LIGHT_GRAY.getMetadata());
    dispatcher.addRecipe(
        stack23,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry043, constants[2], BiomeType.Mode.modeJ.getMetadata())});
    // The registryEntry050 conversions give constants[3] = 2 dyes, unlike the single dye from each
    // registryEntry043 conversion.
    ItemStack2 stack24 =
        new ItemStack2(Items.dye, constants[3], DyeColor.YELLOW.getMetadata());
    dispatcher.addRecipe(
        stack24,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry050, constants[2], GenerationStep.GenerationStage.stageA.getValue())});
    ItemStack2 stack25 =
        new ItemStack2(Items.dye, constants[3], DyeColor.MAGENTA.getMetadata());
    dispatcher.addRecipe(
        stack25,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry050, constants[2], GenerationStep.GenerationStage.stageB.getValue())});
    ItemStack2 stack26 =
        new ItemStack2(Items.dye, constants[3], DyeColor.RED.getMetadata());
    dispatcher.addRecipe(
        stack26,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry050, constants[2], GenerationStep.GenerationStage.stageE.getValue())});
    ItemStack2 stack27 =
        new ItemStack2(Items.dye, constants[3], DyeColor.PINK.getMetadata());
    dispatcher.addRecipe(
        stack27,
        new Object[] {new ItemStack2(RegistryBootstrap.registryEntry050, constants[2], GenerationStep.GenerationStage.stageF.getValue())});
    // Second pass over metadata 0 to 15: three registryEntry077 come from the single row
    // strings[8], with '#' as registryEntry097 of the same metadata, which the first loop's
    // opening recipe produces.
    for (int i = constants[0]; isLessThan(i, constants[1]); ) {
      ItemStack2 stack28 =
          new ItemStack2(RegistryBootstrap.registryEntry077, constants[7], i);
      dispatcher.addShapedRecipe(
          stack28,
          new Object[] {
            strings[constants[5]],
            (char) constants[8],
            new ItemStack2(RegistryBootstrap.registryEntry097, constants[2], i)
          });
      "".length();
      i++;
      "".length();
      if (" ".length() << " ".length() << " ".length() <= 0) {
        return;
      }
    }
  }

  /**
   * Decodes nine strings from consecutive piece pairs, using DES for strings 0 and 1, XOR for 2,
   * 4, 6 and 8, and Blowfish for 3, 5 and 7. Indices go through constants, so
   * strings[constants[7]] is strings[3], decoded from pieces constants[12] = 6 and constants[6] =
   * 7. stringParts needs at least 18 pieces, or indexing throws.
   */
  private static void initStrings() {
    strings = new String[constants[13]];
    strings[constants[0]] =
        decryptDes(stringParts[constants[0]], stringParts[constants[2]]);
    strings[constants[2]] =
        decryptDes(stringParts[constants[3]], stringParts[constants[7]]);
    strings[constants[3]] =
        decryptXor(stringParts[constants[9]], stringParts[constants[10]]);
    strings[constants[7]] =
        decryptBlowfish(stringParts[constants[12]], stringParts[constants[6]]);
    strings[constants[9]] =
        decryptXor(stringParts[constants[5]], stringParts[constants[13]]);
    strings[constants[10]] =
        decryptBlowfish(stringParts[constants[14]], stringParts[constants[15]]);
    strings[constants[12]] =
        decryptXor(stringParts[constants[16]], stringParts[constants[17]]);
    strings[constants[6]] =
        decryptBlowfish(stringParts[constants[18]], stringParts[constants[4]]);
    strings[constants[5]] =
        decryptXor(stringParts[constants[1]], stringParts[constants[19]]);
    // The pieces are not needed after decoding; running initStrings again would throw
    // NullPointerException unless loadStringParts ran first.
    stringParts = null;
  }

  // Base64-decodes the input, then XORs it with the key repeated over its length.
  private static String decryptXor(String encoded, String key) {
    // The decoded bytes are read back as UTF-8 text, so the XOR works on chars rather than bytes,
    // and byte sequences that are not valid UTF-8 become replacement characters.
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder sb = new StringBuilder();
    char[] keyChars = key.toCharArray();
    // keyIndex starts at 0 and advances with i, so char i is XORed with key char i % key length;
    // with a 3-char key, char 4 uses key char 1.
    int keyIndex = constants[0];
    char[] cs = encoded.toCharArray();
    int length = cs.length;
    for (int i = constants[0]; isLessThan(i, length); ) {
      char c = cs[i];
      sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
      "".length();
      ++keyIndex;
      ++i;
      "".length();
      if (" ".length() << " ".length() << " ".length() < 0) {
        return null;
      }
    }
    return String.valueOf(sb);
  }
}
