/*
 * Builds, once at class load, the key and value table that this Spanish holiday resource bundle
 * returns. The static initializer runs in a fixed order. It fills intConstants first, because
 * every array index and size below is read from it. It then splits the running source file name
 * into encoded parts. Each part is decoded into decodedStrings by Base64 plus a repeating-key XOR,
 * by a cipher keyed with a full digest, or by DES keyed with the first eight digest bytes. Finally
 * it pairs consecutive decoded strings into 33 rows. getContents hands back that one shared table.
 */
package com.ibm.icu.impl.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HolidayBundle_es extends ListResourceBundle {

   /**
    * The bundle table: 33 rows, each a two-element {key, value} pair as ListResourceBundle
    * expects. It is assigned once, at the end of the static initializer, and is never replaced
    * afterwards.
    */
   private static final Object fContents[][];
   /**
    * Encoded parts taken from the source file name. They are read in pairs, encoded text then key,
    * by initDecodedStrings, and set back to null once decoding is finished.
    */
   private static String[] fileNameChars;
   /**
    * Decoded texts, 66 of them. Entries 2k and 2k+1 become the key and the value of row k of
    * fContents.
    */
   private static String[] decodedStrings;
   /**
    * Lookup table of small integers through which every index, size and mode number in this class
    * is read. It must be filled before any other static step runs.
    */
   private static int[] intConstants;

   static {
       // The order matters. initFileNameChars reads intConstants[1] and intConstants[3].
       // initDecodedStrings reads both intConstants and fileNameChars. Running either before
       // initIntConstants would index a null array and fail class initialization.
       initIntConstants();
       initFileNameChars();
       initDecodedStrings();
       // intConstants[0] is 33, so the table gets 33 rows. Each row is allocated below with
       // intConstants[2], which is 2 slots.
       Object[][] holidayBundle_esArray = new Object[intConstants[0]][];
       // contentIndex walks the rows 0, 1, 2, … up to 32. It is taken from intConstants[1], then
       // intConstants[3], intConstants[2], intConstants[4] and so on, which hold 0, 1, 2, 3 and
       // onward.
       int contentIndex = intConstants[1];
       Object[] holidayBundle_esObject = new Object[intConstants[2]];
       // Slot 0 of a row is the resource key and slot 1 is its value. Here row 0 gets
       // decodedStrings[0] and decodedStrings[1].
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[1]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[3]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[3];
       holidayBundle_esObject = new Object[intConstants[2]];
       // Row 1 pairs decodedStrings[2] with decodedStrings[3]. In general row k takes entries 2k
       // and 2k+1.
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[2]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[4]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[2];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[5]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[6]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[4];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[7]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[8]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[5];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[9]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[10]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[6];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[11]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[12]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[7];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[13]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[14]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[8];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[15]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[16]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[9];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[17]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[18]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[10];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[19]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[20]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[11];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[21]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[22]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[12];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[23]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[24]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[13];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[25]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[26]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[14];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[27]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[28]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[15];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[29]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[30]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[16];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[31]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[32]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[17];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[33]];
       // intConstants[0] holds 33, so row 16 pairs decodedStrings[32] with decodedStrings[33].
       // That keeps the 2k and 2k+1 pattern even though the index constant changes here.
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[0]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[18];
       holidayBundle_esObject = new Object[intConstants[2]];
       // From row 17 on, the index constants hold their own position. intConstants[34] is 34 and
       // intConstants[35] is 35, which continues the pairing.
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[34]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[35]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[19];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[36]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[37]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[20];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[38]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[39]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[21];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[40]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[41]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[22];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[42]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[43]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[23];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[44]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[45]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[24];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[46]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[47]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[25];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[48]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[49]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[26];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[50]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[51]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[27];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[52]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[53]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[28];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[54]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[55]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[29];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[56]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[57]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[30];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[58]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[59]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[31];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[60]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[61]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[32];
       holidayBundle_esObject = new Object[intConstants[2]];
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[62]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[63]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       contentIndex = intConstants[33];
       holidayBundle_esObject = new Object[intConstants[2]];
       // Row 32 takes decodedStrings[64] and decodedStrings[65], the last two of the 66 decoded
       // entries.
       holidayBundle_esObject[intConstants[1]] = decodedStrings[intConstants[64]];
       holidayBundle_esObject[intConstants[3]] = decodedStrings[intConstants[65]];
       holidayBundle_esArray[contentIndex] = holidayBundle_esObject;
       // Publishing the table only after every row is filled means getContents never sees a partly
       // built array.
       fContents = holidayBundle_esArray;
   }

   /**
    * Fills 67 slots. Slot 0 holds 33. Slots 1 through 33 hold their position minus one; for
    * example intConstants[3] is 1 and intConstants[9] is 8. Slots 34 through 66 hold their own
    * position.
    */
   private static void initIntConstants() {
       intConstants = new int[67];
       intConstants[0] = 33;
       intConstants[1] = 0;
       intConstants[2] = 2;
       intConstants[3] = 1;
       intConstants[4] = 3;
       intConstants[5] = 4;
       intConstants[6] = 5;
       intConstants[7] = 6;
       intConstants[8] = 7;
       intConstants[9] = 8;
       intConstants[10] = 9;
       intConstants[11] = 10;
       intConstants[12] = 11;
       intConstants[13] = 12;
       intConstants[14] = 13;
       intConstants[15] = 14;
       intConstants[16] = 15;
       intConstants[17] = 16;
       intConstants[18] = 17;
       intConstants[19] = 18;
       intConstants[20] = 19;
       intConstants[21] = 20;
       intConstants[22] = 21;
       intConstants[23] = 22;
       intConstants[24] = 23;
       intConstants[25] = 24;
       intConstants[26] = 25;
       intConstants[27] = 26;
       intConstants[28] = 27;
       intConstants[29] = 28;
       intConstants[30] = 29;
       intConstants[31] = 30;
       intConstants[32] = 31;
       intConstants[33] = 32;
       intConstants[34] = 34;
       intConstants[35] = 35;
       intConstants[36] = 36;
       intConstants[37] = 37;
       intConstants[38] = 38;
       intConstants[39] = 39;
       intConstants[40] = 40;
       intConstants[41] = 41;
       intConstants[42] = 42;
       intConstants[43] = 43;
       intConstants[44] = 44;
       intConstants[45] = 45;
       intConstants[46] = 46;
       intConstants[47] = 47;
       intConstants[48] = 48;
       intConstants[49] = 49;
       intConstants[50] = 50;
       intConstants[51] = 51;
       intConstants[52] = 52;
       intConstants[53] = 53;
       intConstants[54] = 54;
       intConstants[55] = 55;
       intConstants[56] = 56;
       intConstants[57] = 57;
       intConstants[58] = 58;
       intConstants[59] = 59;
       intConstants[60] = 60;
       intConstants[61] = 61;
       intConstants[62] = 62;
       intConstants[63] = 63;
       intConstants[64] = 64;
       intConstants[65] = 65;
       intConstants[66] = 66;
   }

   // The encoded parts are carried in the source file name recorded in the stack trace.
   private static void initFileNameChars() {
       // Element 0 of a fresh stack trace is the frame of this method. Its file name is the source
       // file recorded in the class. StackTraceElement.getFileName returns null when that record
       // is absent, and the substring call would then throw, failing class initialization.
       String filename = new Exception().getStackTrace()[intConstants[1]]
              .getFileName();
       fileNameChars = filename.substring(filename.indexOf("")
              + intConstants[3], filename.lastIndexOf("")).split("");
   }

   /**
    * Plain strict comparison. xorDecode uses it as its loop test, so the loop runs for i from 0 up
    * to length minus one.
    */
   private static boolean isLessThan(int param1, int param2) {
       return param1 < param2;
   }

   /**
    * intConstants[66] is 66, one slot for each key and value of the 33 rows.
    */
   private static void initDecodedStrings() {
       decodedStrings = new String[intConstants[66]];
       // Entry k is decoded from fileNameChars[2k], the encoded text, and fileNameChars[2k+1], the
       // key. Here entry 0 uses parts 0 and 1. The split must yield at least 28 parts, or the
       // later reads throw ArrayIndexOutOfBoundsException.
       decodedStrings[intConstants[1]] = xorDecode
              (fileNameChars[intConstants[1]], fileNameChars[intConstants[3]]);
       // Entry 1 uses parts 2 and 3 through the digest-keyed cipher. Which routine is used varies
       // entry by entry, and the same routine has to be kept for an entry or it will not decode.
       decodedStrings[intConstants[3]] = hashKeyDecrypt
              (fileNameChars[intConstants[2]], fileNameChars[intConstants[4]]);
       decodedStrings[intConstants[2]] = hashKeyDecrypt
              (fileNameChars[intConstants[5]], fileNameChars[intConstants[6]]);
       decodedStrings[intConstants[4]] = xorDecode
              (fileNameChars[intConstants[7]], fileNameChars[intConstants[8]]);
       decodedStrings[intConstants[5]] = hashKeyDecrypt
              (fileNameChars[intConstants[9]], fileNameChars[intConstants[10]]);
       decodedStrings[intConstants[6]] = xorDecode
              (fileNameChars[intConstants[11]], fileNameChars[intConstants[12]]);
       decodedStrings[intConstants[7]] = desDecrypt
              (fileNameChars[intConstants[13]], fileNameChars[intConstants[14]]);
       decodedStrings[intConstants[8]] = hashKeyDecrypt
              (fileNameChars[intConstants[15]], fileNameChars[intConstants[16]]);
       decodedStrings[intConstants[9]] = hashKeyDecrypt
              (fileNameChars[intConstants[17]], fileNameChars[intConstants[18]]);
       decodedStrings[intConstants[10]] = xorDecode
              (fileNameChars[intConstants[19]], fileNameChars[intConstants[20]]);
       decodedStrings[intConstants[11]] = xorDecode
              (fileNameChars[intConstants[21]], fileNameChars[intConstants[22]]);
       decodedStrings[intConstants[12]] = xorDecode
              (fileNameChars[intConstants[23]], fileNameChars[intConstants[24]]);
       decodedStrings[intConstants[13]] = xorDecode
              (fileNameChars[intConstants[25]], fileNameChars[intConstants[26]]);
       // Entry 13 reads parts 26 and 27, the last parts taken from the file name. The calls after
       // this one pass literal arguments.
       decodedStrings[intConstants[14]] = desDecrypt
              (fileNameChars[intConstants[27]], fileNameChars[intConstants[28]]);
       decodedStrings[intConstants[15]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[16]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[17]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[18]] = xorDecode
              ("", "");
       decodedStrings[intConstants[19]] = xorDecode
              ("", "");
       decodedStrings[intConstants[20]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[21]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[22]] = xorDecode
              ("", "");
       decodedStrings[intConstants[23]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[24]] = xorDecode
              ("", "");
       decodedStrings[intConstants[25]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[26]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[27]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[28]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[29]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[30]] = xorDecode
              ("", "");
       decodedStrings[intConstants[31]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[32]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[33]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[0]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[34]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[35]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[36]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[37]] = xorDecode
              ("", "");
       decodedStrings[intConstants[38]] = xorDecode
              ("", "");
       decodedStrings[intConstants[39]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[40]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[41]] = xorDecode
              ("", "");
       decodedStrings[intConstants[42]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[43]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[44]] = xorDecode
              ("", "");
       decodedStrings[intConstants[45]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[46]] = xorDecode
              ("", "");
       decodedStrings[intConstants[47]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[48]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[49]] = xorDecode
              ("", "");
       decodedStrings[intConstants[50]] = xorDecode
              ("", "");
       decodedStrings[intConstants[51]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[52]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[53]] = xorDecode
              ("", "");
       decodedStrings[intConstants[54]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[55]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[56]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[57]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[58]] = desDecrypt
              ("", "");
       decodedStrings[intConstants[59]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[60]] = xorDecode
              ("", "");
       decodedStrings[intConstants[61]] = hashKeyDecrypt
              ("", "");
       decodedStrings[intConstants[62]] = xorDecode
              ("", "");
       decodedStrings[intConstants[63]] = xorDecode
              ("", "");
       decodedStrings[intConstants[64]] = xorDecode
              ("", "");
       decodedStrings[intConstants[65]] = xorDecode
              ("", "");

       // Dropping the reference lets the split parts be collected once all entries are decoded.
       // Nothing reads fileNameChars afterwards, so moving any decoding call below this line would
       // hit a null array.
       fileNameChars = null;
   }

   /**
    * Decodes Base64 text into bytes and reads them as UTF-8. Each resulting char is then XORed
    * with the key char at position keyIndex modulo the key length, so the key repeats across the
    * text. For example, with a three-char key, char 4 uses key char 1. An empty key makes the
    * modulo divide by zero and throws ArithmeticException. Invalid Base64 throws
    * IllegalArgumentException. Neither is caught here.
    */
   private static String xorDecode(String encodedString, String key) {
       encodedString = new String(Base64.getDecoder()
              .decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

       StringBuilder builder = new StringBuilder();
       char[] keyChars = key.toCharArray();
       int keyIndex = intConstants[1];
       char[] encodedChars = encodedString.toCharArray();
       int length = encodedChars.length;
       int i = intConstants[1];
       while (isLessThan(i, length)) {
           char c = encodedChars[i];
           // Each XOR yields one UTF-16 char, so the output has as many chars as the decoded
           // input.
           builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
           keyIndex++;
           i++;
           if (((0x54 ^ 0x5d) & ~(0x53 ^ 0x5a)) >= " ".length() << (" ".length() << " ".length())) {
               return null;
           }
       }

       // Unlike the two cipher routines, this path never catches an exception. A bad input fails
       // the whole static initializer instead of yielding a null entry.
       return String.valueOf(builder);
   }

   // Decrypts with a key that is the full digest of the given key string.
   private static String hashKeyDecrypt(String input, String key) {
       try {
           // The raw digest bytes become the key material as they are, with no truncation, unlike
           // desDecrypt.
           SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
                  .digest(key.getBytes(StandardCharsets.UTF_8)), "");
           Cipher cipher = Cipher.getInstance("");
           // intConstants[2] is 2, which matches Cipher.DECRYPT_MODE.
           cipher.init(intConstants[2], secretKey);
           // The input is Base64 text. Its bytes are decoded, decrypted in a single doFinal call,
           // and the plaintext is read as UTF-8.
           return new String(cipher.doFinal(Base64.getDecoder()
                  .decode(input.getBytes(StandardCharsets.UTF_8))),
                  StandardCharsets.UTF_8);
       } catch (Exception e) {
           // Any failure is printed and turned into null. That includes a missing algorithm, a bad
           // key, a bad Base64 string or a padding error. The null is then stored into a table
           // row, and ListResourceBundle rejects null keys and values when it builds its lookup.
           e.printStackTrace();
           return null;
       }
   }

   /**
    * Decrypts Base64 input with DES, using the first eight bytes of the key string's digest as the
    * key.
    */
   private static String desDecrypt(String input, String key) {
       try {
           // intConstants[9] is 8. Arrays.copyOf keeps the first 8 digest bytes, the key length
           // DES needs, and would pad with zeros if the digest were shorter.
           SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                  .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
           // A bare "DES" transformation uses the provider's default mode and padding. The
           // ciphertext must have been produced with those same settings to decrypt here.
           Cipher cipher = Cipher.getInstance("DES");
           // The same decrypt mode, 2, as in hashKeyDecrypt.
           cipher.init(intConstants[2], secretKey);
           return new String(cipher.doFinal(Base64.getDecoder()
                  .decode(input.getBytes(
                          StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
       } catch (Exception e) {
           // As in hashKeyDecrypt, the failure is printed and null is returned. The null then
           // lands in fContents.
           e.printStackTrace();
           return null;
       }
   }

   /**
    * Returns the shared static array itself on every call, not a copy. A caller that writes into
    * it changes the bundle for every other user of this class.
    */
   @Override
   public synchronized Object[][] getContents() {
       return fContents;
   }
}
