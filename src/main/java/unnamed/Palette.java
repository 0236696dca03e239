/*
 * Defines a fixed set of colour entries, each pairing an index with a packed RGB value and
 * registering itself in the shared ENTRIES array when constructed. The static block must run its
 * steps in order: initConstants fills the integer table that every other step reads, initArrays
 * pulls encoded text from this class's source file name, and initStrings turns that text into the
 * out-of-range message. Only then is ENTRIES sized and each entry built. getShadedColor later
 * derives an opaque ARGB value from an entry's colour, using a brightness factor chosen by level.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Palette {
   /**
    * Pieces cut from the file name by initArrays; initStrings consumes them and then clears this
    * field, so they exist only during class initialisation.
    */
   private static String[] encodedParts;
   /**
    * Filled by initConstants. Every index, shift, mask, brightness and colour elsewhere in the
    * class is read from here, so it must be filled before any other static step runs.
    */
   private static int[] constants;
   /**
    * Text produced at start-up; the slot at constants[1] holds the message thrown when a
    * constructor receives an index outside the allowed range.
    */
   private static String[] strings;
   public static final Palette COLOR_000000;
   public static final Palette COLOR_7FB238;
   public static final Palette COLOR_F7E9A3;
   public static final Palette COLOR_C7C7C7;
   public static final Palette COLOR_FF0000;
   public static final Palette COLOR_A0A0FF;
   public static final Palette COLOR_A7A7A7;
   public static final Palette COLOR_007C00;
   public static final Palette COLOR_FFFFFF;
   public static final Palette COLOR_A4A8B8;
   public static final Palette COLOR_976D4D;
   public static final Palette COLOR_707070;
   public static final Palette COLOR_4040FF;
   public static final Palette COLOR_8F7748;
   public static final Palette COLOR_FFFCF5;
   public static final Palette COLOR_D87F33;
   public static final Palette COLOR_B24CD8;
   public static final Palette COLOR_6699D8;
   public static final Palette COLOR_E5E533;
   public static final Palette COLOR_7FCC19;
   public static final Palette COLOR_F27FA5;
   public static final Palette COLOR_4C4C4C;
   public static final Palette COLOR_999999;
   public static final Palette COLOR_4C7F99;
   public static final Palette COLOR_7F3FB2;
   public static final Palette COLOR_334CB2;
   public static final Palette COLOR_664C33;
   public static final Palette COLOR_667F33;
   public static final Palette COLOR_993333;
   public static final Palette COLOR_191919;
   public static final Palette COLOR_FAEE4D;
   public static final Palette COLOR_5CDBD5;
   public static final Palette COLOR_4A80FF;
   public static final Palette COLOR_00D93A;
   public static final Palette COLOR_815631;
   public static final Palette COLOR_700200;
   public static Palette DROP_BLOCK;
   /**
    * Lookup table by index. Each constructor stores its instance at its own index, so if two
    * entries shared an index the later one would replace the earlier one in the array, while the
    * named field would still hold the earlier one.
    */
   public static final Palette[] ENTRIES;
   /**
    * Position in ENTRIES, checked on construction to lie between 0 and constants[0] inclusive.
    */
   public final int index;
   /**
    * Packed colour, read back as red, green and blue by shifting by constants[9] and constants[10]
    * and masking with constants[6].
    */
   public final int color;

   private static void initStrings() {
      // Sized by constants[7], and only the slot at constants[1] is filled, so that index must be
      // below this size.
      strings = new String[constants[7]];
      // Uses the first file-name piece as the encoded text and the second as the password. If
      // decoding fails, encrypt returns null and the message slot stays null.
      strings[constants[1]] = encrypt(
         encodedParts[constants[1]], encodedParts[constants[7]]
      );
      // Releases the pieces once they have been used; nothing reads them after this point.
      encodedParts = null;
   }

   private Palette(int index, int color) {
      // Accepts only indexes from 0 to constants[0] inclusive. ENTRIES must also be long enough
      // for that range, or the store below throws ArrayIndexOutOfBoundsException even for an
      // accepted index.
      if (index >= 0 && index <= constants[0]) {
         this.index = index;
         this.color = color;
         // Registration happens inside the constructor, so ENTRIES must already exist before the
         // first instance is created, which the static block arranges.
         ENTRIES[index] = this;
      } else {
         // The message comes from strings, so initStrings must have run before any construction is
         // attempted.
         throw new IndexOutOfBoundsException(strings[constants[1]]);
      }
   }

   // Scales each channel by the brightness of the given shade level and returns an opaque ARGB colour.
   public int getShadedColor(int level) {
      // The default brightness applies to any level that none of the tests below matches. Each
      // test is independent, so if two tested constants held the same level, the last matching
      // test would decide the brightness.
      int brightness = constants[2];
      if (level == constants[3]) {
         brightness = constants[4];
      }

      if (level == constants[5]) {
         brightness = constants[6];
      }

      // This level gets the same factor as the default.
      if (level == constants[7]) {
         brightness = constants[2];
      }

      // Level zero is compared literally rather than through the table.
      if (level == 0) {
         brightness = constants[8];
      }

      // Each channel is shifted down, masked, multiplied by the brightness and then divided by
      // constants[6], using truncating integer division. For a channel value c and brightness b
      // the result is c*b/constants[6]. Multiplying before dividing keeps the fraction, and a
      // brightness equal to constants[6] leaves the channel unchanged.
      int red = (this.color >> constants[9] & constants[6]) * brightness / constants[6];
      int green = (this.color >> constants[10] & constants[6]) * brightness / constants[6];
      int blue = (this.color & constants[6]) * brightness / constants[6];
      // The scaled channels are shifted back to the positions they were read from, and
      // constants[11] is OR-ed in to supply the alpha bits, so the result does not depend on any
      // high bits of the stored colour.
      return constants[11] | red << constants[9] | green << constants[10] | blue;
   }

   /**
    * Fills all 78 slots, indexes 0 to 77, with integer expressions that do not depend on one
    * another. The method must finish before anything else in the class reads the table.
    */
   private static void initConstants() {
      constants = new int[78];
      constants[0] = 0xad ^ 0x92;
      constants[1] = (0x42 ^ 0x5b) << " ".length() & ~((0x70 ^ 0x69) << " ".length());
      constants[2] = (0x6f ^ 0xa ^ (0x6f ^ 0x46) << " ".length()) << (" ".length() << " ".length());
      constants[3] = "   ".length();
      constants[4] = (0xa3 ^ 0xc0) + ((0x6d ^ 0x54) << " ".length())
            - ((4 ^ 0x13) << (" ".length() << " ".length())) + ((0xa9 ^ 0xae) << " ".length());
      constants[5] = " ".length() << " ".length();
      constants[6] = ((0x66 ^ 0x61) << (" ".length() << " ".length())) + ((0x2e ^ 0x23) << " ".length())
            - (0x20 ^ 0x13) + ((0x32 ^ 0xd) << (" ".length() << " ".length()));
      constants[7] = " ".length();
      constants[8] = ((0x52 ^ 0x47) << (" ".length() << " ".length()) ^ (0x18 ^ 0x61))
            << (" ".length() << " ".length());
      constants[9] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[10] = " ".length() << "   ".length();
      constants[11] = -(1015672 + 2994335 - -11384015 + 1383194);
      constants[12] = " ".length() << ("   ".length() << " ".length());
      constants[13] = 49617 + 50769 - -10392 + 3201
            + (91207 + 46978 - 27298 + 36774 << (" ".length() << " ".length()))
            - (44147 + 48692 - 57836 + 19884 << (" ".length() << " ".length()))
            + (79895 + 36224 - -21048 + 3086 << (" ".length() << " ".length())) << "   ".length();
      constants[14] = 1062974 + 6395246 - 3385647 + 3445750 + (418174 + 58314 - 312764 + 283491 << " ".length())
            - (1641803 + 3068389 - 2814477 + 2232086 << " ".length())
            + (850008 + 2485313 - -89543 + 597649 << (" ".length() << " ".length()));
      constants[15] = 3972426 + 11354492 - 2289280 + 55169;
      constants[16] = " ".length() << (" ".length() << " ".length());
      constants[17] = 121 + 161 - 173 + 146
            << (" ".length() << (" ".length() << (" ".length() << " ".length())));
      constants[18] = 0x7c ^ 0x71 ^ " ".length() << "   ".length();
      constants[19] = (303894 + 459098 - 311235 + 99434 << "   ".length())
            + (6919304 + 8070584 - 9887905 + 4822194) - (5918468 + 5527684 - -290841 + 1799940)
            + (754311 + 1820788 - 592701 + 7747805);
      constants[20] = "   ".length() << " ".length();
      constants[21] = 678033 + 6177195 - -3023395 + 1108808;
      constants[22] = 0x76 ^ 0x71;
      constants[23] = ((0xea ^ 0xb9) << " ".length() ^ 123 + 56 - 40 + 46)
            << ((99 + 96 - 135 + 81 ^ (0x20 ^ 0x31) << "   ".length()) << " ".length());
      constants[24] = 11793385 + 12907733 - 7944877 + 20974;
      constants[25] = 0x14 ^ 0x1d;
      constants[26] = (94511 + 360859 - 59858 + 252673 << " ".length())
            + (4676 + 20576 - -35676 + 44567 << " ".length()) - (262481 + 68683 - 236882 + 235035)
            + (5244 + 17843 - 7362 + 26986 << (" ".length() << " ".length())) << "   ".length();
      constants[27] = (0xe1 ^ 0x80 ^ (0xa0 ^ 0xb9) << (" ".length() << " ".length())) << " ".length();
      constants[28] = 9206225 + 813652 - 8881198 + 8785238;
      constants[29] = 0xef ^ 0x94 ^ (0x5f ^ 0x58) << (" ".length() << (" ".length() << " ".length()));
      constants[30] = 357725 + 113851 - 160407 + 149382 << (" ".length() << (" ".length() << " ".length()));
      constants[31] = "   ".length() << (" ".length() << " ".length());
      constants[32] = 3118820 + 1435143 - 2432486 + 2089466;
      constants[33] = 0x99 ^ 0x94;
      constants[34] = (55890 + 169278 - 215750 + 168951 << " ".length())
            + (995 + 429 - 1270 + 2185 << " ".length()) - -(62858 + 43356 - 89516 + 122755)
            + (97704 + 137491 - 219265 + 152671 << (" ".length() << " ".length())) << "   ".length();
      constants[35] = (0x8e ^ 0x89) << " ".length();
      constants[36] = 1175251 + 3399052 - -4254623 + 1318347
            + (2989988 + 141925 - 2427226 + 2673918 << " ".length()) - (2063199 + 9783086 - 8881829 + 6862237)
            + (2743048 + 85795 - -96460 + 6773344);
      constants[37] = 0xb1 ^ 0xa6 ^ "   ".length() << "   ".length();
      constants[38] = (595741 + 1093060 - 1449573 + 2624261 << " ".length())
            + (3145 + 15106 - -44542 + 368 << (" ".length() << " ".length())) - (58608 + 14850 - -12229 + 16050)
            + (3532408 + 3130148 - 4541819 + 2034490 << " ".length());
      constants[39] = (106916 + 49568 - 14984 + 28955 << " ".length())
            + (160820 + 49704 - 121809 + 124236 << " ".length()) - (66296 + 62202 - 15140 + 24705 << " ".length())
            + (926746 + 313902 - 1204534 + 933835) << "   ".length();
      constants[40] = 0x11 ^ 0;
      constants[41] = 476029 + 246122 - 466918 + 585274 << "   ".length();
      constants[42] = ((0x8d ^ 0x98) << " ".length() ^ (0xba ^ 0x99)) << " ".length();
      constants[43] = 8022644 + 7899242 - 9281537 + 8426070;
      constants[44] = 0x99 ^ 0x8a;
      constants[45] = 7022110 + 4642624 - 3688392 + 398979;
      constants[46] = (0x31 ^ 0x34) << (" ".length() << " ".length());
      constants[47] = 1148614 + 926125 - 314683 + 3381811 + (972369 + 486987 - 560246 + 589523)
            - (31498 + 55595 - 62903 + 67767 << "   ".length()) + (8546734 + 3024326 - 4587662 + 3014147);
      constants[48] = 1 ^ 0x14;
      constants[49] = 245185 + 941831 - 211785 + 274836 << (" ".length() << " ".length());
      constants[50] = (0x9f ^ 0x94) << " ".length();
      constants[51] = 1276 + 86203 - 36654 + 94620 + (6049765 + 5749321 - 8030500 + 2763467)
            - (2334230 + 346678 - 2428209 + 2248002 << " ".length()) + (2852570 + 3301705 - -1649337 + 586621);
      constants[52] = (0x8b ^ 0x96) << " ".length() ^ (0x18 ^ 0x35);
      constants[53] = 282126 + 249510 - 181419 + 16078
            + (83419 + 113683 - 190809 + 184294 << (" ".length() << " ".length()))
            - (429260 + 490807 - 478937 + 275673) + (2977212 + 2530235 - 2282181 + 1376295);
      constants[54] = "   ".length() << "   ".length();
      constants[55] = 952633 + 3285532 - 3079387 + 3010911 << " ".length();
      constants[56] = 0x8a ^ 0x93;
      constants[57] = 770089 + 1062391 - 218597 + 67102 << " ".length();
      constants[58] = (0x66 ^ 0x6b) << " ".length();
      constants[59] = 1965339 + 6250206 - 7723335 + 6211969;
      constants[60] = 0x80 ^ 0x9b;
      constants[61] = 4330091 + 4720358 - 3887757 + 1554543;
      constants[62] = (0x31 ^ 0x36) << (" ".length() << " ".length());
      constants[63] = 9753981 + 4925171 - 5769976 + 1130939;
      constants[64] = 0x95 ^ 0x88;
      constants[65] = 1618702 + 594193 - 2165742 + 1597672;
      constants[66] = (0xb2 ^ 0xbd) << " ".length();
      constants[67] = 13890548 + 15599723 - 17083582 + 4038316;
      constants[68] = 0x80 ^ 0x9f;
      constants[69] = 1013484 + 3141799 - 906211 + 2823621 + (405043 + 667766 - 998604 + 2156888)
            - (4770777 + 362128 - 1095898 + 1012118)
            + (40329 + 39018 - -55554 + 42032 << (" ".length() << (" ".length() << " ".length())));
      constants[70] = " ".length() << (0x6f ^ 0x6a);
      constants[71] = 3742168 + 4699019 - 4906462 + 1347962;
      constants[72] = 0xa9 ^ 0x88;
      constants[73] = (1244 + 104 - 549 + 690 << " ".length()) + (376 + 197 - 340 + 172 << "   ".length())
            - (4552 + 183 - 2654 + 2998) + (3165 + 11381 - 8240 + 7027 << " ".length()) << " ".length();
      constants[74] = (0x9d ^ 0x8c) << " ".length();
      constants[75] = 3181428 + 3047067 - 5806731 + 8054445;
      constants[76] = (0x2a ^ 0x2f) << "   ".length() ^ (0x34 ^ 0x3f);
      constants[77] = 11154 + 12408 - 16517 + 7292 << (3 ^ 0xa);
   }

   // The encoded string and its key are carried in this class's source file name.
   private static void initArrays() {
      // Builds a fresh exception, takes the stack frame at constants[1] and reads the source file
      // name recorded for that frame. The method therefore relies on the class carrying a source
      // file name.
      String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
      // Keeps the text between the first occurrence of one marker character and the last
      // occurrence of another, then splits it on a third character. initStrings reads the first
      // piece as the encoded text and the second as the password.
      encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[7],
            fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   /**
    * Hashes the password with MD5 to make a Blowfish key, Base64-decodes the input, runs the
    * cipher and reads the output bytes as UTF-8. The mode is not fixed here but comes from
    * constants[5].
    */
   private static String encrypt(String encoded, String password) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // The cipher mode is the integer code held in constants[5], passed straight to
         // Cipher.init.
         cipher.init(constants[5], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure, such as a missing algorithm, bad Base64 or a wrong key, is printed and
         // answered with null, so class initialisation continues.
         e.printStackTrace();
         return null;
      }
   }

   static {
      // This order is required: later steps read constants, initStrings needs the pieces from
      // initArrays, and the constructors need both strings and ENTRIES.
      initConstants();
      initArrays();
      initStrings();
      // Created before the first constructor call because each constructor writes into it; its
      // length must cover every index used below.
      ENTRIES = new Palette[constants[12]];
      // Each call pairs an index with a packed colour, both read from the table; this first entry
      // uses constants[1] for both.
      COLOR_000000 = new Palette(constants[1], constants[1]);
      COLOR_7FB238 = new Palette(constants[7], constants[13]);
      COLOR_F7E9A3 = new Palette(constants[5], constants[14]);
      COLOR_C7C7C7 = new Palette(constants[3], constants[15]);
      COLOR_FF0000 = new Palette(constants[16], constants[17]);
      COLOR_A0A0FF = new Palette(constants[18], constants[19]);
      COLOR_A7A7A7 = new Palette(constants[20], constants[21]);
      COLOR_007C00 = new Palette(constants[22], constants[23]);
      COLOR_FFFFFF = new Palette(constants[10], constants[24]);
      COLOR_A4A8B8 = new Palette(constants[25], constants[26]);
      COLOR_976D4D = new Palette(constants[27], constants[28]);
      COLOR_707070 = new Palette(constants[29], constants[30]);
      COLOR_4040FF = new Palette(constants[31], constants[32]);
      COLOR_8F7748 = new Palette(constants[33], constants[34]);
      COLOR_FFFCF5 = new Palette(constants[35], constants[36]);
      COLOR_D87F33 = new Palette(constants[37], constants[38]);
      COLOR_B24CD8 = new Palette(constants[9], constants[39]);
      COLOR_6699D8 = new Palette(constants[40], constants[41]);
      COLOR_E5E533 = new Palette(constants[42], constants[43]);
      COLOR_7FCC19 = new Palette(constants[44], constants[45]);
      COLOR_F27FA5 = new Palette(constants[46], constants[47]);
      COLOR_4C4C4C = new Palette(constants[48], constants[49]);
      COLOR_999999 = new Palette(constants[50], constants[51]);
      COLOR_4C7F99 = new Palette(constants[52], constants[53]);
      COLOR_7F3FB2 = new Palette(constants[54], constants[55]);
      COLOR_334CB2 = new Palette(constants[56], constants[57]);
      COLOR_664C33 = new Palette(constants[58], constants[59]);
      COLOR_667F33 = new Palette(constants[60], constants[61]);
      COLOR_993333 = new Palette(constants[62], constants[63]);
      COLOR_191919 = new Palette(constants[64], constants[65]);
      COLOR_FAEE4D = new Palette(constants[66], constants[67]);
      COLOR_5CDBD5 = new Palette(constants[68], constants[69]);
      COLOR_4A80FF = new Palette(constants[70], constants[71]);
      COLOR_00D93A = new Palette(constants[72], constants[73]);
      COLOR_815631 = new Palette(constants[74], constants[75]);
      // Last registration. After this, ENTRIES holds each entry at its index, and any slot that no
      // entry claimed stays null.
      COLOR_700200 = new Palette(constants[76], constants[77]);
   }
}
