/*
 * Records elapsed nanoseconds per dotted-style section path and reports each direct child of a
 * path as percentages of that path and of an overall total. startSection pushes a path and a start
 * time, endSection pops both and adds the elapsed time to the path's running total, and getResults
 * reads and then decays those totals. Every string it uses comes from the static table field,
 * which the class initializer fills by decrypting pairs of parts taken from the source file name.
 * The static blocks must run in a fixed order: flags first, then args, then field.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Profiler {
   /**
    * Stack of full section paths, kept the same length as startTimes; the top entry is the
    * innermost open section.
    */
   private final List<String> sectionStack = Lists.newArrayList();
   private static final Logger logger;
   /**
    * Accumulated nanoseconds per full path, summed over every start/end pair since the last clear.
    */
   private final Map<String, Long> timings;
   public boolean enabled;
   private static int[] flags;
   private String currentPath;
   private static String[] field;
   private final List<Long> startTimes = Lists.newArrayList();
   private static String[] args;

   public String currentSection() {
      // flags[i] equals i, so flags[1] is 1 and this reads the last (innermost) entry.
      return this.sectionStack.isEmpty()?field[flags[13]]:this.sectionStack.get(this.sectionStack.size() - flags[1]);
   }

   public void toggle() {
      // Clears the timings and the section stack and resets the current path, so later sections
      // start from an empty profile.
      this.timings.clear();
      this.currentPath = field[flags[1]];
      this.sectionStack.clear();
   }

   public void endSection() {
      // Must pair with an earlier startSection made while enabled; an end with no open section
      // makes the removals below fail on an empty list.
      if(!this.enabled)return;

      long i = System.nanoTime();
      long j = this.startTimes.remove(this.startTimes.size() - flags[1]).longValue();
      this.sectionStack.remove(this.sectionStack.size() - flags[1]);
      long k = i - j;
      if(this.timings.containsKey(this.currentPath)) {
         this.timings.put(this.currentPath, Long.valueOf(this.timings.get(this.currentPath).longValue() + k));
      } else {
         this.timings.put(this.currentPath, Long.valueOf(k));
      }

      // 100000000 ns is 100 ms; a 150000000 ns section logs as 150.0 after the division by
      // 1000000.
      if(k > 100000000L) {
         logger.warn(field[flags[3]] + this.currentPath + field[flags[4]] + (double)k / 1000000.0D + field[flags[5]]);
      }

      // Falls back to the parent path so the next startSection appends to it.
      this.currentPath = this.sectionStack.isEmpty()? field[flags[6]] :this.sectionStack.get(this.sectionStack.size() - flags[1]);
   }

   /**
    * Closes the innermost section and opens a sibling under the same parent.
    */
   public void endStartSection(String name) {
      this.endSection();
      this.startSection(name);
   }

   public Profiler() {
      this.currentPath = field[flags[0]];
      this.timings = Maps.newHashMap();
   }

   public void startSection(String name) {
      if(!this.enabled)return;

      // The separator is added only when a path already exists, so a top-level section gets no
      // leading separator.
      if(this.currentPath.length() > flags[0]) {
         this.currentPath = this.currentPath + field[flags[2]];
      }

      this.currentPath = this.currentPath + name;
      this.sectionStack.add(this.currentPath);
      this.startTimes.add(Long.valueOf(System.nanoTime()));
   }

   /**
    * One report row: the child name, its share of the parent's time, and its share of the overall
    * total.
    */
   public static final class Result implements Comparable {
      public String name;
      public double percentage;
      public double globalPercentage;
      private static int[] i;

      static{
         initialize();
      }

      public Result(String name, double percent, double globalPercent) {
         this.name = name;
         this.percentage = percent;
         this.globalPercentage = globalPercent;
      }

      public int compareResult(Profiler.Result result) {
         // Higher percentage sorts first; equal percentages fall back to comparing the names with
         // the operands swapped.
         return result.percentage < this.percentage?i[0]:(result.percentage > this.percentage?i[1]:result.name.compareTo(this.name));
      }

      @Override
      public int compareTo(Object object) {
         return this.compareResult((Profiler.Result)object);
      }

      public int hashName() {
         // Masks the name's hash with i[2] and adds i[3].
         return (this.name.hashCode() & i[2]) + i[3];
      }

      private static void initialize() {
         i = new int[4];
         i[0] = -1;
         i[1] = 1;
         i[2] = 11184810;
         i[3] = 4473924;
      }
   }

   public void switchSection(String name) {
      this.endSection();
      this.startSection(name);
   }

   static {
      // flags must exist before initialize0 reads flags[1], and args before initialize1 decrypts
      // it.
      initialize2();
      initialize0();
      initialize1();
      logger = LogManager.getLogger();
   }

   public List<Profiler.Result> getResults(String path) {
      if(!this.enabled)return null;

      String originalPath = path;
      // i becomes the overall total, or 0 when no such entry exists; it is raised to k below so it
      // never divides by less than the parent.
      long i = this.timings.containsKey(field[flags[7]])?this.timings.get(field[flags[8]]).longValue():0L;
      // The parent's own time, or -1 when the path was never timed.
      long j = this.timings.containsKey(path)?this.timings.get(path).longValue():-1L;
      List<Profiler.Result> arraylist = Lists.newArrayList();
      if(path.length() > 0) {
         path = path + field[flags[9]];
      }

      long k = 0L;
      Iterator iterator = this.timings.keySet().iterator();

      while(iterator.hasNext()) {
         String s = (String)iterator.next();
         // Counts only direct children: keys under the prefix with no further separator after the
         // first character of the child name.
         if(s.length() > path.length() && s.startsWith(path) && s.indexOf(field[flags[10]], path.length() + flags[1]) < 0) {
            k += this.timings.get(s).longValue();
         }
      }

      float f = (float)k;
      // If the parent took longer than its children, e.g. 400 against 300, k becomes 400 and the
      // 100 missing ns are reported as a separate row below.
      if(k < j) {
         k = j;
      }

      if(i < k) {
         i = k;
      }

      iterator = this.timings.keySet().iterator();

      String s2;
      while(iterator.hasNext()) {
         s2 = (String)iterator.next();
         if(s2.length() > path.length() && s2.startsWith(path) && s2.indexOf(field[flags[11]], path.length() + flags[1]) < 0) {
            long l = this.timings.get(s2).longValue();
            double d0 = (double)l * 100.0D / (double)k;
            double d1 = (double)l * 100.0D / (double)i;
            String s1 = s2.substring(path.length());
            arraylist.add(new Profiler.Result(s1, d0, d1));
         }
      }

      iterator = this.timings.keySet().iterator();

      while(iterator.hasNext()) {
         s2 = (String)iterator.next();
         // Each read shrinks every total by 0.1%, e.g. 1000000 becomes 999000, so older samples
         // fade over repeated reports.
         this.timings.put(s2, Long.valueOf(this.timings.get(s2).longValue() * 999L / 1000L));
      }

      if((float)k > f) {
         arraylist.add(new Profiler.Result(field[flags[12]], (double)(k - f) * 100.0D / (double)k, (double)(k - f) * 100.0D / (double)i));
      }

      Collections.sort(arraylist);
      // The parent's row is put at the front after sorting, always at 100% of itself.
      arraylist.add(flags[0], new Profiler.Result(originalPath, 100.0D, (double)k * 100.0D / (double)i));
      return arraylist;
   }

   private static void initialize1() {
      field = new String[flags[14]];
      // Each field entry decrypts one pair of args, part then key, using one of three schemes;
      // args is dropped afterwards.
      field[flags[0]] = decrypt0(args[flags[0]], args[flags[1]]);
      field[flags[1]] = decrypt1(args[flags[2]], args[flags[3]]);
      field[flags[2]] = decrypt0(args[flags[4]], args[flags[5]]);
      field[flags[3]] = decrypt1(args[flags[6]], args[flags[7]]);
      field[flags[4]] = decrypt2(args[flags[8]], args[flags[9]]);
      field[flags[5]] = decrypt1(args[flags[10]], args[flags[11]]);
      field[flags[6]] = decrypt2(args[flags[12]], args[flags[13]]);
      field[flags[7]] = decrypt2(args[flags[14]], args[flags[15]]);
      field[flags[8]] = decrypt0(args[flags[16]], args[flags[17]]);
      field[flags[9]] = decrypt1(args[flags[18]], args[flags[19]]);
      field[flags[10]] = decrypt1(args[flags[20]], args[flags[21]]);
      field[flags[11]] = decrypt2(args[flags[22]], args[flags[23]]);
      field[flags[12]] = decrypt2(args[flags[24]], args[flags[25]]);
      field[flags[13]] = decrypt0(args[flags[26]], args[flags[27]]);
      args = null;
   }

   private static void initialize0() {
      // The encrypted string parts are carried in the source file name recorded in the stack trace.
      String s = (new Exception()).getStackTrace()[0].getFileName();
      // Takes the text between the first and last marker characters and splits it on the third;
      // both markers must be present or substring fails.
      args = s.substring(s.indexOf("\u00e4") + flags[1], s.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static void initialize2() {
      flags = new int[28];
      flags[0] = 0;
      flags[1] = 1;
      flags[2] = 2;
      flags[3] = 3;
      flags[4] = 4;
      flags[5] = 5;
      flags[6] = 6;
      flags[7] = 7;
      flags[8] = 8;
      flags[9] = 9;
      flags[10] = 10;
      flags[11] = 11;
      flags[12] = 12;
      flags[13] = 13;
      flags[14] = 14;
      flags[15] = 15;
      flags[16] = 16;
      flags[17] = 17;
      flags[18] = 18;
      flags[19] = 19;
      flags[20] = 20;
      flags[21] = 21;
      flags[22] = 22;
      flags[23] = 23;
      flags[24] = 24;
      flags[25] = 25;
      flags[26] = 26;
      flags[27] = 27;
   }

   private static String decrypt0(String arg, String arg0) {
      try {
         // The 16-byte MD5 of the key is cut to its first 8 bytes for DES; mode 2 is
         // Cipher.DECRYPT_MODE.
         SecretKeySpec securitykeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(arg0.getBytes(StandardCharsets.UTF_8)), flags[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(flags[2], securitykeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(arg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decrypt1(String arg0, String arg1) {
      // The first argument is Base64 text whose decoded characters are XORed with the key
      // characters in a cycle.
      arg0 = new String(Base64.getDecoder().decode(arg0.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringbuilder = new StringBuilder();
      char[] achar = arg1.toCharArray();
      int j = flags[0];
      char[] achar1 = arg0.toCharArray();
      int k = achar1.length;

      for(int l = flags[0]; l < k; ++l) {
         char c0 = achar1[l];
         // The key repeats: with a 3-character key, character 4 uses key character 1.
         stringbuilder.append((char)(c0 ^ achar[j % achar.length]));
         ++j;
      }

      return String.valueOf(stringbuilder);
   }

   private static String decrypt2(String s, String s1) {
      try {
         // Unlike decrypt0, Blowfish takes the whole 16-byte MD5 digest as its key.
         SecretKeySpec securitykeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s1.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(Profiler.flags[2], securitykeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }
}
