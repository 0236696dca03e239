/*
 * Builds a fixed key/value table once, when the class loads, and getContents hands it to the
 * ListResourceBundle lookup. The static initializer runs four steps in a strict order. It fills an
 * integer table, cuts encoded pieces out of this class's own source file name, and turns piece
 * pairs into plain strings with one of three decoders. It then copies those strings into
 * two-element rows. The integer table supplies the array sizes, positions and cipher mode the
 * other steps use, so it must be filled first. Decoded strings sit in static arrays shared by
 * every step, and the encoded pieces are dropped once decoding ends.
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
 * Holds no literal content of its own; every key and value it serves is produced by the static
 * initializer below.
 */
public class HolidayBundle_it extends ListResourceBundle {
   /**
    * Pieces cut from the source file name; only populateDecodedStrings reads them, and it sets
    * this field to null when it finishes.
    */
   private static String[] encodedParts;
   /**
    * Plain strings addressed through constantTable positions; the static initializer reads them in
    * pairs as row key and row value.
    */
   private static String[] decodedStrings;
   /**
    * Must be filled by initConstantTable before any other static method runs, because each of them
    * sizes or indexes arrays through it.
    */
   private static int[] constantTable;
   /**
    * Assigned once at the end of the static initializer; getContents returns this same array on
    * every call.
    */
   private static final Object[][] fContents;

   /**
    * Fills 35 entries from XOR, shift and literal-length expressions. Changing any entry moves
    * data between slots or changes an array size elsewhere, so entries must stay in step with the
    * uses in the other methods.
    */
   private static void initConstantTable() {
      constantTable = new int[35];
      constantTable[0] = 0x45 ^ 0x54;
      constantTable[1] = (0x34 ^ 0x21) & ~(0xab ^ 0xbe);
      constantTable[2] = " ".length() << " ".length();
      // Entries like this depend only on the length of a fixed non-empty literal, so they are the
      // same on every run.
      constantTable[3] = " ".length();
      constantTable[4] = "   ".length();
      constantTable[5] = " ".length() << (" ".length() << " ".length());
      constantTable[6] = (0xb6 ^ 0x8f) << " ".length() ^ (7 ^ 0x70);
      constantTable[7] = "   ".length() << " ".length();
      constantTable[8] = 0x11 ^ 0x16
            ^ (0x87 ^ 0x8e) << (" ".length() << " ".length()) & ~((0xad ^ 0xa4) << (" ".length() << " ".length()));
      constantTable[9] = " ".length() << "   ".length();
      constantTable[10] = 0x53 ^ 0x5a;
      constantTable[11] = ((0x67 ^ 4) << " ".length() ^ 150 + 30 - 31 + 46) << " ".length();
      constantTable[12] = " ".length() << ("   ".length() << " ".length()) ^ (0xe0 ^ 0xab);
      constantTable[13] = "   ".length() << (" ".length() << " ".length());
      constantTable[14] = (0x4d ^ 0x78) << " ".length() ^ (0x33 ^ 0x54);
      constantTable[15] = (0x4a ^ 0x4d) << " ".length();
      constantTable[16] = " ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x48 ^ 0x57);
      constantTable[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constantTable[18] = ((0xdd ^ 0xc4) << (" ".length() << " ".length()) ^ (0x72 ^ 0x1f)) << " ".length();
      constantTable[19] = (0x16 ^ 0x55) << " ".length() ^ 27 + 71 - 87 + 138;
      constantTable[20] = (0x14 ^ 0x11) << (" ".length() << " ".length());
      constantTable[21] = 0x76 ^ 0x63;
      constantTable[22] = (0xc0 ^ 0xb9 ^ (0x2f ^ 0x16) << " ".length()) << " ".length();
      constantTable[23] = (0x56 ^ 0x63) << " ".length() ^ (0xe ^ 0x73);
      constantTable[24] = "   ".length() << "   ".length();
      constantTable[25] = 0x78 ^ 0x61;
      constantTable[26] = (128 + 71 - 65 + 9 ^ (0x7b ^ 0x3a) << " ".length()) << " ".length();
      constantTable[27] = "   ".length() << "   ".length() ^ "   ".length();
      constantTable[28] = (0xa6 ^ 0xa1) << (" ".length() << " ".length());
      constantTable[29] = (0x3d ^ 0x38) << (" ".length() << (" ".length() << " ".length())) ^ (0xdd ^ 0x90);
      constantTable[30] = (0x65 ^ 0x6a) << " ".length();
      constantTable[31] = 0xa8 ^ 0xb7;
      constantTable[32] = " ".length() << ((0x82 ^ 0xc1) << " ".length() ^ 28 + 16 - -28 + 59);
      constantTable[33] = 0xe2 ^ 0xc3;
      constantTable[34] = (0x8f ^ 0x9e) << " ".length();
   }

   /**
    * Hashes the password, uses the whole digest as the key, and initialises the Cipher with the
    * mode held in constantTable[2]. It then Base64-decodes the input and runs doFinal over it in
    * one call, reading the output as UTF-8. Any exception from algorithm lookup, key setup, Base64
    * or padding is printed and turned into null, so callers get null instead of a throw.
    */
   private static String decryptCipherText(String encoded, String password) {
      try {
         // Encoding the password as UTF-8 keeps the key bytes the same whatever the platform's
         // default charset is.
         byte[] digest = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(digest, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constantTable[2], keySpec);
         byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(encrypted);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Requires loadEncodedParts to have run, since every piece-based line reads encodedParts. Each
    * target slot pairs a fixed decoder with one piece as the data and another as the key or
    * password. A slot that no line writes stays null, and so does a slot whose decoder failed.
    */
   private static void populateDecodedStrings() {
      // The array length comes from constantTable[34], not from the number of assignments below.
      decodedStrings = new String[constantTable[34]];
      decodedStrings[constantTable[1]] = decodeXorBase64(encodedParts[constantTable[1]], encodedParts[constantTable[3]]);
      decodedStrings[constantTable[3]] = decryptCipherText(encodedParts[constantTable[2]], encodedParts[constantTable[4]]);
      decodedStrings[constantTable[2]] = decryptCipherText(encodedParts[constantTable[5]], encodedParts[constantTable[6]]);
      decodedStrings[constantTable[4]] = decodeXorBase64(encodedParts[constantTable[7]], encodedParts[constantTable[8]]);
      decodedStrings[constantTable[5]] = decryptDesWithKey(encodedParts[constantTable[9]], encodedParts[constantTable[10]]);
      decodedStrings[constantTable[6]] = decryptCipherText(encodedParts[constantTable[11]], encodedParts[constantTable[12]]);
      decodedStrings[constantTable[7]] = decodeXorBase64(encodedParts[constantTable[13]], encodedParts[constantTable[14]]);
      decodedStrings[constantTable[8]] = decryptCipherText(encodedParts[constantTable[15]], encodedParts[constantTable[16]]);
      decodedStrings[constantTable[9]] = decryptDesWithKey(encodedParts[constantTable[17]], encodedParts[constantTable[0]]);
      decodedStrings[constantTable[10]] = decryptCipherText(encodedParts[constantTable[18]], encodedParts[constantTable[19]]);
      decodedStrings[constantTable[11]] = decryptCipherText(encodedParts[constantTable[20]], encodedParts[constantTable[21]]);
      decodedStrings[constantTable[12]] = decodeXorBase64(encodedParts[constantTable[22]], encodedParts[constantTable[23]]);
      decodedStrings[constantTable[13]] = decryptDesWithKey(encodedParts[constantTable[24]], encodedParts[constantTable[25]]);
      decodedStrings[constantTable[14]] = decryptDesWithKey(encodedParts[constantTable[26]], encodedParts[constantTable[27]]);
      decodedStrings[constantTable[15]] = decryptDesWithKey(encodedParts[constantTable[28]], encodedParts[constantTable[29]]);
      decodedStrings[constantTable[16]] = decodeXorBase64(encodedParts[constantTable[30]], encodedParts[constantTable[31]]);
      decodedStrings[constantTable[17]] = decryptCipherText(encodedParts[constantTable[32]], encodedParts[constantTable[33]]);
      // The calls from here on take literal arguments rather than pieces of encodedParts, so their
      // results do not depend on the class's file name.
      decodedStrings[constantTable[0]] = decryptCipherText("", "");
      decodedStrings[constantTable[18]] = decryptCipherText("", "");
      decodedStrings[constantTable[19]] = decodeXorBase64("", "");
      decodedStrings[constantTable[20]] = decodeXorBase64("", "");
      decodedStrings[constantTable[21]] = decryptCipherText("", "");
      decodedStrings[constantTable[22]] = decryptCipherText("", "");
      decodedStrings[constantTable[23]] = decodeXorBase64("", "");
      decodedStrings[constantTable[24]] = decodeXorBase64("", "");
      decodedStrings[constantTable[25]] = decryptCipherText("", "");
      decodedStrings[constantTable[26]] = decodeXorBase64("", "");
      decodedStrings[constantTable[27]] = decryptCipherText("", "");
      decodedStrings[constantTable[28]] = decryptCipherText("", "");
      decodedStrings[constantTable[29]] = decryptDesWithKey("", "");
      decodedStrings[constantTable[30]] = decryptCipherText("", "");
      decodedStrings[constantTable[31]] = decryptDesWithKey("", "");
      decodedStrings[constantTable[32]] = decodeXorBase64("", "");
      decodedStrings[constantTable[33]] = decodeXorBase64("", "");
      // Releases the pieces. A second call would fail at its first array read, so this method runs
      // only once, from the static initializer.
      encodedParts = null;
   }

   // Splits this class's source file name (taken from a stack trace) into the encoded parts.
   private static void loadEncodedParts() {
      // getFileName can return null when the class carries no source file attribute. The substring
      // call below then throws and class initialisation fails with ExceptionInInitializerError.
      String fileName = new Exception().getStackTrace()[constantTable[1]].getFileName();
      // Takes the text between two markers, starting constantTable[3] characters after the first,
      // and splits it. The order of the pieces must match the positions populateDecodedStrings
      // reads.
      encodedParts = fileName.substring(fileName.indexOf("") + constantTable[3], fileName.lastIndexOf("")).split("");
   }

   /**
    * Works like decryptCipherText, except that it uses DES with the provider's default mode and
    * padding and only a prefix of the password digest as the key. Failures are likewise printed
    * and returned as null.
    */
   private static String decryptDesWithKey(String encoded, String password) {
      try {
         byte[] digest = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
         // copyOf trims the digest to constantTable[9] bytes and would pad with zeros if the
         // digest were shorter, so the key length is fixed whatever digest size comes back.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, constantTable[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constantTable[2], keySpec);
         byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(encrypted);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // Base64-decodes the text, then XORs each character with the repeating key.
   private static String decodeXorBase64(String encoded, String key) {
      // The XOR below works on the UTF-16 chars of the decoded UTF-8 text, not on its raw bytes,
      // so a multi-byte character counts as one position.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // The key position moves with i and wraps by modulo. For example, a three-character key over
      // a five-character text uses key positions 0, 1, 2, 0, 1.
      int keyIndex = constantTable[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = constantTable[1]; isBelow(i, length); ++i) {
         char c = chars[i];
         // XOR is its own inverse, so applying the same key again to the result gives back the
         // decoded text.
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         "".length();
         if (null != null) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   private static boolean isBelow(int left, int right) {
      return left < right;
   }

   /**
    * ListResourceBundle calls this when it first builds its lookup. The rows are shared rather
    * than copied, so changing them changes what later callers see.
    */
   @Override
   public synchronized Object[][] getContents() {
      return fContents;
   }

   static {
      // The three calls must keep this order: the table feeds the file-name split, and the split
      // feeds the decoders.
      initConstantTable();
      loadEncodedParts();
      populateDecodedStrings();
      // ListResourceBundle reads each row as a key followed by its value. Here the row length is
      // constantTable[2], and the key and value sit at positions constantTable[1] and
      // constantTable[3].
      Object[][] contents = new Object[constantTable[0]][];
      Object[] row = new Object[constantTable[2]];
      int slot = constantTable[1];
      int stringIndex = constantTable[1];
      // A null key or value in any row, for example from a failed decode, makes ListResourceBundle
      // throw NullPointerException when it loads the rows.
      Object value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[3]];
      row[slot] = value;
      Object[] finishedRow = row;
      slot = constantTable[1];
      contents[slot] = finishedRow;
      // A fresh array is needed for each row; reusing one would make several contents entries
      // point to the same row, and later writes would overwrite earlier pairs.
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[2];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[4]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[3];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[5];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[6]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[2];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[7];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[8]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[4];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[9];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[10]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[5];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[11];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[12]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[6];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[13];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[14]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[7];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[15];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[16]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[8];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[17];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      // This value comes from a slot that populateDecodedStrings fills from literal arguments
      // rather than from encoded pieces.
      value = decodedStrings[constantTable[0]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[9];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      // From this row on, both key and value come from slots filled by literal-argument decoder
      // calls.
      stringIndex = constantTable[18];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[19]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[10];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[20];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[21]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[11];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[22];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[23]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[12];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[24];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[25]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[13];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[26];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[27]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[14];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[28];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[29]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[15];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[30];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[31]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[16];
      contents[slot] = finishedRow;
      row = new Object[constantTable[2]];
      slot = constantTable[1];
      stringIndex = constantTable[32];
      value = decodedStrings[stringIndex];
      row[slot] = value;
      slot = constantTable[3];
      value = decodedStrings[constantTable[33]];
      row[slot] = value;
      finishedRow = row;
      slot = constantTable[17];
      contents[slot] = finishedRow;
      // Publishing the finished array only after every row is set means getContents never returns
      // a partly built table.
      fContents = contents;
   }
}
