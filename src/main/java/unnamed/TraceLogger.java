/*
 * Collects named diagnostic entries and an optional slice of the current thread's call stack under
 * one label. appendTo then writes all of it as text into a caller's StringBuilder. Each value
 * becomes a string as soon as its entry is built. Static helpers add block and position details,
 * and describe splits a block position into its 16-block column and 512-block region, with the
 * coordinate ranges of each. All literal text, format patterns included, comes from static tables
 * that each class fills once at load time by decoding parts of its own source file name with XOR,
 * DES or Blowfish helpers.
 */
package unnamed;

import net.minecraft.block.Block;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TraceLogger {
   /**
    * Entries keep insertion order, and appendTo prints them in that order.
    */
   private final List<TraceLogger.Entry> entries = Lists.<TraceLogger.Entry>newArrayList();
   private final CrashReport2 owner;
   /**
    * Starts empty because ints[0] is 0, so appendTo prints no frames until captureStack replaces
    * it. The static block has already filled ints before any instance field is initialized.
    */
   private StackTraceElement[] stackTrace = new StackTraceElement[ints[0]];
   private final String label;

   /**
    * Returns the field itself, not a copy, so a caller's changes to the array show up in appendTo
    * output.
    */
   public StackTraceElement[] getStackTrace2() {
      return this.stackTrace;
   }

   public static String formatVector(double x, double y, double z){
      // The same coordinates are also passed through describe, so the text holds both the raw
      // doubles and the column and region breakdown.
      return String.format(strings[0], x, y, z, describe(new IntPos3(x,y,z)));
   }

   /**
    * The supplier is called right away, not deferred. Any Throwable it raises, Errors included, is
    * stored as the entry's value instead of propagating, so one failing detail does not abort the
    * rest of the report.
    */
   public void addLazy(String key, Callable<String> supplier) {
      try {
         this.addEntry(key, supplier.call());
      } catch (Throwable throwable){
         this.addThrowable(key, throwable);
      }

   }

   /**
    * The key is the digest of pass cut to ints[10] = 8 bytes, the DES key length. The input is
    * Base64 text, and mode ints[3] = 2 is Cipher.DECRYPT_MODE. Any failure prints the trace and
    * returns null, which leaves that table slot null.
    */
   private static String decryptDes(String toDecrypt, String pass) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
          "").digest(pass.getBytes(StandardCharsets.UTF_8)), ints[10]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ints[3], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                 StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Same steps as decryptDes, except the whole digest becomes the key, since Blowfish accepts
    * variable key lengths.
    */
   private static String decryptBlowfish(String toDecrypt, String pass) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance(
                 "").digest(pass.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(ints[3], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                 StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Base64-decodes the input to UTF-8 text, then XORs each character with the key characters in
    * turn.
    */
   private static String decodeXor(String in, String key) {
      in = new String(Base64.getDecoder()
              .decode(in
                      .getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] chars = key.toCharArray();
      int j = 0;
      for (char c : in.toCharArray()) {
         // The key cycles, so with a two-character key, characters 0, 2, 4 use the first key
         // character and 1, 3, 5 use the second. The key must be non-empty because the index is
         // taken modulo its length.
         c ^= chars[j % chars.length];
         sb.append(c);
         j++;
      }
      return String.valueOf(sb);
   }

   public static void logDetails(TraceLogger m, final IntPos3 pos, final IBlockState2 block){
      // compute yields the String that addLazy expects, and call only delegates to it, so the raw
      // Callable still returns a String at runtime.
      m.addLazy(strings[19], new Callable() {
         public String compute() throws Exception {
            return block.toString();
         }

         @Override
         public Object call() throws Exception {
            return this.compute();
         }
      });
      // Adds the full column and region breakdown of the position as a second entry.
      m.addLazy(strings[20], new Callable() {
         public String compute() throws Exception {
            return TraceLogger.describe(pos);
         }

         @Override
         public Object call() throws Exception {
            return this.compute();
         }
      });
   }
   public static void dumpState(TraceLogger m, final IntPos3 pos, final Block b, final int meta){
      // The id is read now, when dumpState runs, and is captured by the first callable.
      final int id = Block.getIdFromBlock(b);
      m.addLazy(strings[16], new Callable() {
         // Each anonymous class keeps its own tables. They are filled once, when that class is
         // first initialized, which is when its first instance is created here.
         private static String[] strings;
         private static String[] rawStrings;
         private static int[] ints;

         static {
            // The int table must come first because the other two steps index with it, and the
            // file-name parts must exist before the string table reads them.
            initIntTable();
            initFileNameTable();
            initStringTable();
         }

         private static void initFileNameTable() {
            // Frame 0 of a fresh exception is this method, so getFileName gives the file name
            // recorded for the enclosing code.
            String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
            rawStrings = fileName.substring(fileName.indexOf("") + ints[2], fileName.lastIndexOf("")).split("");
         }

         private static void initStringTable() {
            strings = new String[ints[3]];
            strings[ints[0]] = decryptBlowfish(rawStrings[ints[0]], rawStrings[ints[2]]);
            strings[ints[2]] = decryptBlowfish(rawStrings[ints[3]], rawStrings[ints[1]]);
            // The raw parts are dropped once decoded, and only the finished strings stay.
            rawStrings = null;
         }

         private static String decryptBlowfish(String toDecrypt, String pass) {
            try {
               SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance(
                       "").digest(pass.getBytes(StandardCharsets.UTF_8)), "Blowfish");
               Cipher cipher = Cipher.getInstance("Blowfish");
               cipher.init(ints[3], secretKey);
               return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                       StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
            }
            return null;
         }

         private static void initIntTable() {
            ints = new int[4];
            ints[0] = 0;
            ints[1] = 3;
            ints[2] = 1;
            ints[3] = 2;
         }

         public String compute() throws Exception {
            try {
               // If the format call or any lookup on the block throws, the fallback gives a fixed
               // prefix plus the numeric id, so the entry still has a value.
               return String.format(strings[0], id, b.getLocalizedName(), b.getClass().getCanonicalName());
            } catch(Throwable e){
               return strings[1] + id;
            }
         }

         @Override
         public Object call() throws Exception {
            return this.compute();
         }
      });
      m.addLazy(strings[17], new Callable() {
         private static String[] strings;
         private static int[] ints;
         private static String[] rawStrings;

         static {
            initIntTable();
            initFileNameTable();
            initStringTable();
         }

         private static String decodeXor(String in, String key) {
            in = new String(Base64.getDecoder()
                    .decode(in
                            .getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            char[] chars = key.toCharArray();
            int j = 0;
            for (char c : in.toCharArray()) {
               c ^= chars[j % chars.length];
               sb.append(c);
               j++;
            }
            return String.valueOf(sb);
         }

         private static void initStringTable() {
            strings = new String[ints[6]];
            // Slots 0 to 5 are each filled from a pair of raw parts, the text followed by its key,
            // using the decoder chosen for that slot.
            strings[ints[0]] = decryptDes(rawStrings[ints[0]], rawStrings[ints[1]]);
            strings[ints[1]] = decryptBlowfish(rawStrings[ints[2]], rawStrings[ints[3]]);
            strings[ints[2]] = decryptBlowfish(rawStrings[ints[4]], rawStrings[ints[5]]);
            strings[ints[3]] = decodeXor(rawStrings[ints[6]], rawStrings[ints[7]]);
            strings[ints[4]] = decodeXor(rawStrings[ints[8]], rawStrings[ints[9]]);
            strings[ints[5]] = decryptBlowfish(rawStrings[ints[10]], rawStrings[ints[11]]);
            rawStrings = null;
         }

         private static String decryptBlowfish(String toDecrypt, String pass) {
            try {
               SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance(
                       "").digest(pass.getBytes(StandardCharsets.UTF_8)), "Blowfish");
               Cipher cipher = Cipher.getInstance("Blowfish");
               cipher.init(ints[2], secretKey);
               return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                       StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
            }
            return null;
         }

         private static String decryptDes(String toDecrypt, String pass) {
            try {
               SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
                       "").digest(pass.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
               Cipher cipher = Cipher.getInstance("DES");
               cipher.init(ints[2], secretKey);
               return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                       StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
            }
            return null;
         }

         private static void initFileNameTable() {
            String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
            rawStrings = fileName.substring(fileName.indexOf("") + ints[1], fileName.lastIndexOf("")).split("");
         }

         private static void initIntTable() {
            ints = new int[12];
            ints[0] = 0;
            ints[1] = 1;
            ints[2] = 2;
            ints[3] = 3;
            ints[4] = 4;
            ints[5] = 5;
            ints[6] = 6;
            ints[7] = 7;
            ints[8] = 8;
            ints[9] = 9;
            ints[10] = 10;
            ints[11] = 11;
         }

         public String compute() throws Exception {
            // A negative meta is only wrapped between two fixed pieces. Otherwise its binary
            // digits, for example "101" for 5, pass through the strings[2] pattern and a replace
            // before going into the final pattern beside the decimal value.
            return meta < 0 ? strings[0] + meta + strings[1] : String.format(strings[5], meta, String.format(strings[2], Integer.toBinaryString(meta)).replace(strings[3], strings[4]));
         }

         @Override
         public Object call() throws Exception {
            return this.compute();
         }
      });
      m.addLazy(strings[18], new Callable() {
         public String compute() throws Exception {
            return TraceLogger.describe(pos);
         }

         @Override
         public Object call() throws Exception {
            return this.compute();
         }
      });
   }

   /**
    * Stored like any other value, and the Entry constructor renders a Throwable as its simple
    * class name and message.
    */
   public void addThrowable(String key, Throwable throwable) {
      this.addEntry(key, throwable);
   }

   /**
    * The value is turned into text here, so later changes to the object do not alter the entry.
    */
   public void addEntry(String key, Object entry) {
      this.entries.add(new TraceLogger.Entry(key, entry));
   }

   /**
    * Each of the three parts has its own try, so a failure in one swaps in fixed fallback text for
    * that part only and the rest still print.
    */
   public static String describe(IntPos3 pos) {
      int i = pos.getX();
      int j = pos.getY();
      int k = pos.getZ();
      StringBuilder builder = new StringBuilder();
      try {
         builder.append(String.format(strings[1], new Object[]{Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(k)}));
      } catch (Throwable e) {
         builder.append(strings[2]);
      }
      builder.append(strings[3]);
      // chunk of the position and the block range that chunk covers
      try {
         // The shift by ints[1] = 4 and mask ints[5] = 15 split a coordinate into a 16-block
         // column and its offset. For x = 1000: column 62, offset 8. For x = -1: column -1, offset
         // 15, because the arithmetic shift rounds toward negative infinity.
         int chunkX = i >> ints[1];
         int chunkZ = k >> ints[1];
         int localX = i & ints[5];
         int sectionY = j >> ints[1];
         int localZ = k & ints[5];
         int minBlockX = chunkX << ints[1];
         int minBlockZ = chunkZ << ints[1];
         // The + binds tighter than <<, so this is ((chunkX + 1) << 4) - 1. For column 62 the
         // block range is 992 to 1007, and for column -1 it is -16 to -1.
         int maxBlockX = (chunkX + 1 << ints[1]) - 1;
         int maxBlockZ = (chunkZ + 1 << ints[1]) - 1;
         builder.append(String.format(strings[4], localX, sectionY, localZ, chunkX, chunkZ, minBlockX, minBlockZ, maxBlockX, maxBlockZ));
      } catch (Throwable e) {
         builder.append(strings[5]);
      }
      builder.append(strings[6]);
      // region of the position with the chunk and block ranges it covers
      try {
         // A shift by ints[6] = 9 gives the 512-block region, and ints[7] = 5 gives its 32
         // columns. For x = 1000: region 1, columns 32 to 63, blocks 512 to 1023.
         int regionX = i >> ints[6];
         int regionZ = k >> ints[6];
         int minChunkX = regionX << ints[7];
         int minChunkZ = regionZ << ints[7];
         int maxChunkX = (regionX + 1 << ints[7]) - 1;
         int maxChunkZ = (regionZ + 1 << ints[7]) - 1;
         int minBlockX = regionX << ints[6];
         int minBlockZ = regionZ << ints[6];
         int maxBlockX = (regionX + 1 << ints[6]) - 1;
         int maxBlockZ = (regionZ + 1 << ints[6]) - 1;
         builder.append(String.format(strings[7], regionX, regionZ, minChunkX, minChunkZ, maxChunkX, maxChunkZ, minBlockX, minBlockZ, maxBlockX, maxBlockZ));
      } catch (Throwable e) {
         builder.append(strings[8]);
      }

      return builder.toString();
   }

   /**
    * The stack starts empty, and the entry list starts empty.
    */
   public TraceLogger(CrashReport2 owner, String label){
      this.owner = owner;
      this.label = label;
   }

   /**
    * Returns 0 without touching the stack if the thread reports no frames.
    */
   public int captureStack(int offset) {
      StackTraceElement[] trace = Thread.currentThread().getStackTrace();
      if (trace.length <= 0) {
         return ints[0];
      } else {
         // Skips the first ints[4] = 3 frames plus offset more, so the new top is the frame offset
         // levels above this method's caller. If offset exceeds length - 3, the size is negative
         // and the array allocation throws.
         this.stackTrace = new StackTraceElement[trace.length - ints[4] - offset];
         System.arraycopy(trace, ints[4] + offset, this.stackTrace, ints[0], this.stackTrace.length);
         return this.stackTrace.length;
      }
   }

   // Replaces the top frame when the given frame matches it and the caller frame agrees
   public boolean filterFrame(StackTraceElement frame, StackTraceElement entry) {
      // The checks short-circuit left to right, so the top frame is replaced only after every
      // comparison passes.
      if (this.stackTrace.length != ints[0] && frame != null) {
         StackTraceElement top = this.stackTrace[ints[0]];
         return top.isNativeMethod() == frame.isNativeMethod() &&
                 top.getClassName().equals(frame.getClassName()) &&
                 top.getFileName().equals(frame.getFileName()) &&
                 top.getMethodName().equals(frame.getMethodName()) &&
                 (entry != null ? ints[2] : ints[0]) == (this.stackTrace.length > ints[2] ? ints[2] : ints[0])
                 && (entry == null || this.stackTrace[ints[2]].equals(entry))
                 && (this.stackTrace[ints[0]] = frame) == frame;
      } else {
         return false;
      }
   }

   /**
    * Holds one key and its value, fixed as text at construction.
    */
   static class Entry {
      private final String value;
      private final String name;

      public Entry(String key, Object val) {
         this.name = key;
         // null and Throwable get fixed wording from this class's own table; anything else uses
         // its toString.
         if (val == null) {
            this.value = strings[ints[0]];
         } else if (val instanceof Throwable) {
            Throwable throwable = (Throwable)val;
            this.value = strings[ints[1]] + throwable.getClass().getSimpleName()
                    + strings[ints[2]] + throwable.getMessage();
         } else {
            this.value = val.toString();
         }
      }

      public String getName() {
         return this.name;
      }

      public String getValue() {
         return this.value;
      }

      private static String decryptDes(String toDecrypt, String pass) {
         try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
                    "").digest(pass.getBytes(StandardCharsets.UTF_8)), ints[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
         }
         return null;
      }

      private static String decryptBlowfish(String toDecrypt, String pass) {
         try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance(
                    "").digest(pass.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
         }
         return null;
      }

      private static void initIntTable() {
         ints = new int[7];
         ints[0] = 0;
         ints[1] = 1;
         ints[2] = 2;
         ints[3] = 3;
         ints[4] = 4;
         ints[5] = 5;
         // ints[6] = 8 is the DES key length used by decryptDes below.
         ints[6] = 8;
      }

      // Decodes the string constants from the parts of the source file name
      private static void initStringTable() {
         // Slots 0 to 2 are each decoded from a pair of raw parts, the text followed by its key.
         strings = new String[ints[3]];
         strings[ints[0]] = decryptDes(rawStrings[ints[0]], rawStrings[ints[1]]);
         strings[ints[1]] = decryptDes(rawStrings[ints[2]], rawStrings[ints[3]]);
         strings[ints[2]] = decryptBlowfish(rawStrings[ints[4]], rawStrings[ints[5]]);
         rawStrings = null;
      }

      private static void initFileNameTable() {
         String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
         rawStrings = fileName.substring(fileName.indexOf("") + ints[1], fileName.lastIndexOf("")).split("");
      }

      private static int[] ints;
      private static String[] strings;
      private static String[] rawStrings;

      static {
         // The int table comes first because the other two index with it, and the file-name parts
         // must exist before the string table reads them.
         initIntTable();
         initFileNameTable();
         initStringTable();
      }
   }

   /**
    * Writes the label, then every entry as name and value, then the stack frames in order, each
    * piece joined to fixed text from the table. Nothing is written for the stack when it is null
    * or empty.
    */
   public void appendTo(StringBuilder buf) {
      buf.append(strings[9]).append(this.label).append(strings[10]);
      buf.append(strings[11]);
      for (TraceLogger.Entry entry : this.entries) {
         buf.append(strings[12]).append(entry.getName()).append(strings[13]).append(entry.getValue());
      }
      // Skips the stack section for an empty stack, which is the state until captureStack runs.
      if (this.stackTrace != null && this.stackTrace.length > 0) {
         buf.append(strings[14]);
         StackTraceElement[] elements = this.stackTrace;
         int len = elements.length;
         for (int i = ints[0]; i < len; i++){
            StackTraceElement element = elements[i];
            buf.append(strings[15]).append(element.toString());
         }
      }
   }

   static {
      // Runs before any instance exists. Order matters because the file-name and string steps
      // index through ints.
      initIntTable();
      initFileNameTable();
      initStringTable();
   }

   private static int[] ints;

   private static void initIntTable() {
      // Most slots hold their own index, but a few differ (slot 1 is 4, slot 5 is 15, slot 6 is 9,
      // slot 7 is 5), so every use has to be read through the table.
      ints = new int[22];
      ints[0] = 0;
      ints[1] = 4;
      ints[2] = 1;
      ints[3] = 2;
      ints[4] = 3;
      ints[5] = 15;
      ints[6] = 9;
      ints[7] = 5;
      ints[8] = 6;
      ints[9] = 7;
      ints[10] = 8;
      ints[11] = 10;
      ints[12] = 11;
      ints[13] = 12;
      ints[14] = 13;
      ints[15] = 14;
      ints[16] = 16;
      ints[17] = 17;
      ints[18] = 18;
      ints[19] = 19;
      ints[20] = 20;
      ints[21] = 21;
   }

   // Decodes the string constants from the parts of the source file name
   private static void initStringTable() {
      // ints[21] = 21 gives slots 0 to 20, and the later steps fill each one exactly once.
      strings = new String[ints[21]];
      strings[ints[0]] = decodeXor(rawStrings[ints[0]], rawStrings[ints[2]]);
      strings[ints[2]] = decryptBlowfish(rawStrings[ints[3]], rawStrings[ints[4]]);
      strings[ints[3]] = decryptDes(rawStrings[ints[1]], rawStrings[ints[7]]);
      strings[ints[4]] = decodeXor(rawStrings[ints[8]], rawStrings[ints[9]]);
      strings[ints[1]] = decryptBlowfish(rawStrings[ints[10]], rawStrings[ints[6]]);
      strings[ints[7]] = decodeXor(rawStrings[ints[11]], rawStrings[ints[12]]);
      strings[ints[8]] = decryptDes(rawStrings[ints[13]], rawStrings[ints[14]]);
      strings[ints[9]] = decryptDes(rawStrings[ints[15]], rawStrings[ints[5]]);
      strings[ints[10]] = decryptBlowfish(rawStrings[ints[16]], rawStrings[ints[17]]);
      strings[ints[6]] = decryptBlowfish(rawStrings[ints[18]], rawStrings[ints[19]]);
      strings[ints[11]] = decryptDes(rawStrings[ints[20]], "");
      strings[ints[12]] = decodeXor("", "");
      strings[ints[13]] = decodeXor("", "");
      strings[ints[14]] = decryptDes("", "");
      strings[ints[15]] = decryptDes("", "NIxtr");
      strings[ints[5]] = decodeXor("", "");
      strings[ints[16]] = decryptBlowfish("", "sbasr");
      strings[ints[17]] = decodeXor("", "");
      strings[ints[18]] = decryptDes("", "");
      strings[ints[19]] = decryptDes("", "");
      strings[ints[20]] = decodeXor("", "");
      // The raw parts are no longer needed after decoding and are released here.
      rawStrings = null;
   }

   private static void initFileNameTable() {
      String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
      rawStrings = fileName.substring(fileName.indexOf("") + ints[2], fileName.lastIndexOf("")).split("");
   }

   private static String[] strings;

   private static String[] rawStrings;

   /**
    * Keeps the first length - offset frames, dropping the deepest offset frames at the end. An
    * offset larger than the stack length makes the size negative and throws.
    */
   public void trimStack(int offset){
      StackTraceElement[] trimmed = new StackTraceElement[stackTrace.length - offset];
      System.arraycopy(stackTrace, ints[0], trimmed, ints[0], trimmed.length);
      stackTrace = trimmed;
   }
}
