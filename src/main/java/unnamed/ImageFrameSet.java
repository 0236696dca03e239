/*
 * Holds the pixel data of one animated image region. load cuts a vertical strip of square frames,
 * with its smaller mipmap layers, into per-frame arrays of layers, and configure turns the
 * region's place in a larger source image into normalized coordinates. buildFrames regenerates
 * each frame's mipmaps through ImageLoader. Each call to advance walks the PointCollection
 * sequence, uploading a new frame when the current one's duration runs out and, if the sequence is
 * enabled, uploading a colour blend of the current and next frames in between. load, advance and
 * blend share frames, sequence, frameIndex and frameCursor, and load resets all four before
 * filling them.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ImageFrameSet {
   private static String typeKeyA;
   protected int width;
   protected int height;
   protected int cellWidth;
   protected int cellHeight;
   /**
    * Each entry is one animation frame as an array of mipmap layers, where layer i is (width >> i)
    * by (height >> i) pixels; entries can be null when the sequence names only some frames.
    */
   protected List<int[][]> frames = Lists.<int[][]>newArrayList();
   private final String name;
   /**
    * Stays null until load runs with a non-null sequence; getColumnAt gives the frame index at a
    * position and getRowAt gives how many advance calls that position lasts.
    */
   private PointCollection sequence;
   /**
    * Kept between blend calls and reallocated only when its layer count no longer matches the
    * current frame.
    */
   protected int[][] blendBuffer;
   protected boolean transparent;
   /**
    * Position within sequence, while frameCursor counts the advance calls already spent at that
    * position.
    */
   protected int frameIndex;
   protected int frameCursor;
   /**
    * Normalized bounds of the region inside its source image, set by configure or copied by
    * copyFrom.
    */
   private float minX;
   private float maxX;
   private float minY;
   private float maxY;
   private static String typeKeyB;
   private static String[] decodedStrings;
   private static int[] intConstants;
   private static String[] encodedStrings;

   protected ImageFrameSet(String name) {
      this.name = name;
   }

   /**
    * typeKeyA is tested first, so if both keys equal the name, a TypeAFrameSet is returned; any
    * other name gets a plain ImageFrameSet.
    */
   protected static ImageFrameSet create(ResourceName location) {
      String name = location.toString();
      if (isNonZero(typeKeyA.equals(name) ? 1 : 0)) {
         return new TypeAFrameSet(name);
      }

      if (isNonZero(typeKeyB.equals(name) ? 1 : 0)) {
         return new TypeBFrameSet(name);
      }

      return new ImageFrameSet(name);
   }

   /**
    * Maps slice 0..16 linearly onto minY..maxY, e.g. minY 0.25, maxY 0.5, slice 8 gives 0.25 +
    * 0.25 * 0.5 = 0.375; slices outside that range extrapolate.
    */
   public float interpolateY(double slice) {
      float s = (float) slice / 16.0F;
      float diff = this.maxY - this.minY;
      return this.minY + diff * s;
   }

   /**
    * Each input layer holds the whole strip at one mip level, and the frames are stacked
    * vertically, so frame index is one contiguous block per layer; with width 16, height 16 and
    * index 2, layer 1 copies 8 * 8 = 64 ints starting at offset 128. Null layers stay null.
    */
   private static int[][] downscaleLayers(int[][] frames, int width, int height, int index) {
      int[][] result = new int[frames.length][];

      for (int i = 0; lessThan(i, frames.length); i++) {
         if (isNull(frames[i])) {
            continue;
         }

         result[i] = new int[(width >> i) * (height >> i)];
         System.arraycopy(frames[i], index * result[i].length, result[i], 0, result[i].length);
      }

      return result;
   }

   /**
    * The frame changes only when frameCursor reaches the current position's duration; otherwise
    * the cursor just moves on and an enabled sequence blends toward the next frame.
    */
   public void advance() {
      this.frameCursor++;
      if (greaterOrEqual(this.frameCursor, this.sequence.getRowAt(this.frameIndex))) {
         int prevIndex = this.sequence.getColumnAt(this.frameIndex);
         // Positions wrap by the sequence's entry count, or by the number of frames when the
         // sequence has no entries.
         int count = isZero(this.sequence.getEntryCount()) ? this.frames.size() : this.sequence.getEntryCount();
         this.frameIndex = (this.frameIndex + 1) % count;
         this.frameCursor = 0;
         int nextIndex = this.sequence.getColumnAt(this.frameIndex);
         // Uploading is skipped when consecutive positions name the same frame or the next index
         // falls outside frames.
         if (notEqual(prevIndex, nextIndex) && isNonNegative(nextIndex) && lessThan(nextIndex, this.frames.size())) {
            ImageLoader.uploadFrame(this.frames.get(nextIndex), this.width, this.height, this.cellWidth, this.cellHeight, false, false);
         }
      } else if (isNonZero(this.sequence.isEnabled() ? 1 : 0)) {
         this.blend();
      }
   }

   @Override
   public String toString() {
      // Lists name, frame count, transparency, cell offsets, size and the four bounds, joined by
      // decoded label strings.
      return decodedStrings[7] + this.name + '\'' + decodedStrings[8] + this.frames.size() + decodedStrings[9] + this.transparent + decodedStrings[10] + this.cellWidth + decodedStrings[11] + this.cellHeight + decodedStrings[12] + this.height + decodedStrings[13] + this.width + decodedStrings[14] + this.minX + decodedStrings[15] + this.maxX + decodedStrings[16] + this.minY + decodedStrings[17] + this.maxY + '}';
   }

   public float getMinY() {
      return this.minY;
   }

   public float getMaxX() {
      return this.maxX;
   }

   public float getMinX() {
      return this.minX;
   }

   public float getMaxY() {
      return this.maxY;
   }

   public int getFrameCount() {
      return this.frames.size();
   }

   public int getCellHeight() {
      return this.cellHeight;
   }

   public int getHeight() {
      return this.height;
   }

   public int getWidth() {
      return this.width;
   }

   public int[][] getFrame(int index) {
      return this.frames.get(index);
   }

   public int getCellWidth() {
      return this.cellWidth;
   }

   /**
    * Same mapping as interpolateY over minX..maxX, but it multiplies by slice before dividing by
    * 16.
    */
   public float interpolateX(double slice) {
      float diff = this.maxX - this.minX;
      return this.minX + diff * (float) slice / 16.0F;
   }

   public String getName() {
      return this.name;
   }

   public void setHeight(int height) {
      this.height = height;
   }

   /**
    * Keeps the given list itself, so later clearFrames or buildFrames results are seen through the
    * caller's reference too.
    */
   public void setFrames(List<int[][]> frames) {
      this.frames = frames;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public void clearFrames() {
      this.frames.clear();
   }

   /**
    * Copies only geometry, transparency and bounds; name, frames and sequence stay as they were.
    */
   public void copyFrom(ImageFrameSet ias) {
      this.cellWidth = ias.cellWidth;
      this.cellHeight = ias.cellHeight;
      this.width = ias.width;
      this.height = ias.height;
      this.transparent = ias.transparent;
      this.minX = ias.minX;
      this.maxX = ias.maxX;
      this.minY = ias.minY;
      this.maxY = ias.maxY;
   }

   /**
    * cellWidth and cellHeight act as the region's pixel offset in a srcWidth by srcHeight image,
    * and the current width and height give its extent, so load must run first. Each edge is pulled
    * inward by a hundredth of a source pixel: with srcWidth 256, cellWidth 32 and width 16, minX =
    * 0.125 + 0.01/256 and maxX = 0.1875 - 0.01/256.
    */
   public void configure(int srcWidth, int srcHeight, int cellWidth, int cellHeight, boolean transparent) {
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
      this.transparent = transparent;
      float sx = (float) (0.01f / (double) srcWidth);
      float sy = (float) (0.01f / (double) srcHeight);
      this.minX = (float) cellWidth / (float) (double) srcWidth + sx;
      this.maxX = (float) (cellWidth + this.width) / (float) (double) srcWidth - sx;
      this.minY = (float) cellHeight / srcHeight + sy;
      this.maxY = (float) (cellHeight + this.height) / srcHeight - sy;
   }

   /**
    * Builds a new list and only assigns it after every frame succeeds; null frames are skipped, so
    * the new list holds only the non-null frames in order.
    */
   public void buildFrames(int mipmapLevel) {
      List<int[][]> frames = Lists.<int[][]>newArrayList();

      for (int i = 0; lessThan(i, this.frames.size()); i++) {
         int[][] layers = this.frames.get(i);
         if (isNull(layers)) {
            continue;
         }

         try {
            frames.add(ImageLoader.generateMipmaps(mipmapLevel, this.width, layers));
         } catch (Throwable throwable2) {
            // On failure the crash report records the failing frame index and a lazily built
            // summary of its layers, then ReportedException stops the loop before setFrames,
            // leaving frames unchanged.
            CrashReport2 report2 = CrashReport2.makeCrashReport(throwable2, decodedStrings[3]);
            TraceLogger	trace = report2.addCategory(decodedStrings[4]);
            trace.addEntry(decodedStrings[5], Integer.valueOf(i));
            // The summary is computed only when the report calls call(); it lists each layer's
            // length, with a decoded placeholder for null layers.
            trace.addLazy(decodedStrings[6], new Callable<String>() {
               private static String[] summaryEncoded;
               private static String[] summaryStrings;

               static {
                  initSummarySourceName();
                  initSummaryStrings();
               }

               private static void initSummarySourceName() {
                  String fileName = (new Exception()).getStackTrace()[0].getFileName();
                  summaryEncoded = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
               }

               private static void initSummaryStrings() {
                  summaryStrings = new String[2];
                  summaryStrings[0] = decryptAes(summaryEncoded[0], summaryEncoded[1]);
                  summaryStrings[1] = decryptDes(summaryEncoded[2], summaryEncoded[3]);
                  // Cleared once both summary strings are decoded, so the encoded pairs are not
                  // kept.
                  summaryEncoded = null;
               }

               public String buildSummary() throws Exception {
                  StringBuilder builder = new StringBuilder();

                  for (int[] frame: layers) {
                     // The separator is added only once the builder holds text, so none leads the
                     // summary.
                     if (isPositive(builder.length())) {
                        builder.append(summaryStrings[0]);
                     }

                     Object len = isNull(frame) ? summaryStrings[1] : frame.length;
                     builder.append(len);
                  }

                  return String.valueOf(builder);
               }

               @Override
               public String call() throws Exception {
                  return this.buildSummary();
               }
            });
            throw new ReportedException(report2);
         }
      }

      this.setFrames(frames);
   }

   /**
    * images holds the strip's mipmap layers, layer 0 at full size; images[0] is read directly, so
    * it must be present, while later layers may be null.
    */
   public void load(BufferedImage[] images, PointCollection sequence) throws IOException {
      this.reset();
      int width = images[0].getWidth();
      int height = images[0].getHeight();
      this.width = width;
      this.height = height;
      int[][] frames = new int[images.length][];

      for (int i = 0; lessThan(i, images.length); i++) {
         BufferedImage image = images[i];
         if (isNull(image)) {
            continue;
         }

         // Layer i must be exactly (width >> i) by (height >> i): for a 16x64 strip, layer 2 must
         // be 4x16, otherwise load throws.
         if (isPositive(i) && (!equal(image.getWidth(), width >> i) || notEqual(image.getHeight(), height >> i))) {
            throw new RuntimeException(String.format(decodedStrings[0], new Object[]{i, image.getWidth(), image.getHeight(), width >> i, height >> i}));
         }

         frames[i] = new int[image.getWidth() * image.getHeight()];
         // Reads ARGB pixels row by row with scan size equal to the layer's width, so the array is
         // contiguous rows.
         image.getRGB(0, 0, image.getWidth(), image.getHeight(), frames[i], 0, image.getWidth());
      }

      // Without a sequence the image must be square and is stored as a single frame holding all
      // its layers.
      if (isNull(sequence)) {
         if (notEqual(height, width)) {
            throw new RuntimeException(decodedStrings[1]);
         }

         this.frames.add(frames);
      } else {
         // Frames are width-sized squares, so a 16x64 strip gives 4 frames; integer division drops
         // any leftover rows, and height is then reset to one frame's height.
         int frameCount = height / width;
         int frameWidth = width;
         int frameHeight = width;
         this.height = this.width;
         // With explicit entries only the frame indices the sequence names are cut out, each
         // placed at its own index; an index at or past frameCount throws.
         if (isPositive(sequence.getEntryCount())) {
            Iterator iterator = sequence.getColumnSet().iterator();
            while (isNonZero(iterator.hasNext() ? 1 : 0)) {
               int i = (Integer) iterator.next();
               if (greaterOrEqual(i, frameCount)) {
                  throw new RuntimeException(decodedStrings[2] + i);
               }

               // Pads the list with nulls so set can place a frame at a sparse index.
               this.ensureCapacity(i);
               this.frames.set(i, downscaleLayers(frames, frameWidth, frameHeight, i));
            }

            this.sequence = sequence;
         } else {
            // Without entries every frame is cut out in order, and a new sequence is built with
            // one GridPoint per frame (index, -1), keeping the given default row and enabled flag.
            List<GridPoint> collection = Lists.<GridPoint>newArrayList();

            for (int i = 0; lessThan(i, frameCount); i++) {
               this.frames.add(downscaleLayers(frames, frameWidth, frameHeight, i));
               collection.add(new GridPoint(i, -1));
            }

            this.sequence = new PointCollection(collection, this.width, this.height, sequence.getDefaultRow(), sequence.isEnabled());
         }
      }
   }

   /**
    * Adds nulls up to and including index, e.g. size 2 and index 4 adds three nulls to reach size
    * 5.
    */
   private void ensureCapacity(int index) {
      if (greaterThan(this.frames.size(), index)) {
         return;
      }

      for (int i = this.frames.size(); lessOrEqual(i, index); i++) {
         this.frames.add(null);
      }
   }

   /**
    * Assigns a fresh list rather than clearing, so a list handed in earlier through setFrames is
    * left untouched.
    */
   private void reset() {
      this.sequence = null;
      this.setFrames(Lists.<int[][]>newArrayList());
      this.frameIndex = 0;
      this.frameCursor = 0;
   }

   private void blend() {
      // Weight of the current frame: duration 4 with frameCursor 1 gives 1 - 1/4 = 0.75, so 75%
      // current and 25% next; the cast to double avoids integer division.
      double blendFactor = 1.0D - (double) this.frameCursor / this.sequence.getRowAt(this.frameIndex);
      int _frameIndex0 = this.sequence.getColumnAt(this.frameIndex);
      int count = isZero(this.sequence.getEntryCount()) ? this.frames.size() : this.sequence.getEntryCount();
      // The next position wraps the same way as in advance.
      int _frameIndex1 = this.sequence.getColumnAt((this.frameIndex + 1) % count);
      if (notEqual(_frameIndex0, _frameIndex1) && isNonNegative(_frameIndex1) && lessThan(_frameIndex1, this.frames.size())) {
         int[][] frames0 = this.frames.get(_frameIndex0);
         int[][] frames1 = this.frames.get(_frameIndex1);
         // Inner layer arrays are allocated lazily below, one per layer.
         if (!isNotNull(this.blendBuffer) || notEqual(this.blendBuffer.length, frames0.length)) {
            this.blendBuffer = new int[frames0.length][];
         }

         for (int i = 0; lessThan(i, frames0.length); i++) {
            if (isNull(this.blendBuffer[i])) {
               this.blendBuffer[i] = new int[frames0[i].length];
            }

            // Layers missing from the next frame or differing in length are skipped and keep
            // whatever the buffer already held.
            if (lessThan(i, frames1.length)) {
               if (notEqual(frames1[i].length, frames0[i].length)) {
                  continue;
               }

               for (int x = 0; lessThan(x, frames0[i].length); ++x) {
                  int color0 = frames0[i][x];
                  int color1 = frames1[i][x];
                  int r0 = (color0 & 0xFF0000) >> 16;
                  int r1 = (color1 & 0xFF0000) >> 16;
                  int r = (int) ((double) r0 * blendFactor + (double) r1 * (1.0D - blendFactor));
                  int g0 = (color0 & '\uff00') >> 8;
                  int g1 = (color1 & '\uff00') >> 8;
                  int g = (int) ((double) g0 * blendFactor + (double) g1 * (1.0D - blendFactor));
                  int b0 = color0 & 255;
                  int b1 = color1 & 255;
                  int b = (int) ((double) b0 * blendFactor + (double) b1 * (1.0D - blendFactor));
                  // Only red, green and blue are mixed; the mask keeps the current frame's alpha
                  // byte. For example, red 200 and 100 at weight 0.75 give 150 + 25 = 175.
                  this.blendBuffer[i][x] = (color0 & -16777216) | r << 16 | g << 8 | b;
               }
            }
         }

         ImageLoader.uploadFrame(this.blendBuffer, this.width, this.height, this.cellWidth, this.cellHeight, false, false);
      }
   }

   /**
    * True only after load was given a non-null sequence; reset clears it.
    */
   public boolean hasSequence() {
      return isNotNull(this.sequence);
   }

   /**
    * Replacing a key affects only later create calls.
    */
   public static void setTypeKeyA(String typeKeyA) {
      ImageFrameSet.typeKeyA = typeKeyA;
   }

   public static void setTypeKeyB(String typeKeyB) {
      ImageFrameSet.typeKeyB = typeKeyB;
   }

   static {
      // Order matters: initStrings sizes its array from intConstants[27] (20), and the decrypt
      // methods read intConstants[9] as the cipher mode, so the constants must exist first; the
      // encoded table must be read before decoding; the two type keys come from decoded entries 18
      // and 19.
      initIntConstants();
      initSourceName();
      initStrings();
      ImageFrameSet.typeKeyA = decodedStrings[18];
      ImageFrameSet.typeKeyB = decodedStrings[19];
   }

   /**
    * These helpers each wrap one comparison or null test and add nothing beyond the operator.
    */
   private static boolean isNonNegative(int x) {
      return x >= 0;
   }

   private static boolean notEqual(int a, int b) {
      return a != b;
   }

   private static boolean isNull(Object v) {
      return v == null;
   }

   private static boolean equal(int a, int b) {
      return a == b;
   }

   private static boolean greaterThan(int a, int b) {
      return a > b;
   }

   private static boolean lessThan(int a, int b) {
      return a < b;
   }

   private static boolean lessOrEqual(int a, int b) {
      return a <= b;
   }

   private static boolean isNonZero(int x) {
      return x != 0;
   }

   private static boolean greaterOrEqual(int a, int b) {
      return a >= b;
   }

   private static boolean isZero(int x) {
      return x == 0;
   }

   private static boolean isPositive(int x) {
      return x > 0;
   }

   private static boolean isNotNull(Object v) {
      return v != null;
   }

   // The encoded string table is taken from this source file's name.
   private static void initSourceName() {
      // Frame 0 of a new exception's stack trace is this method, so getFileName returns the source
      // file name recorded for this class.
      String fullyQualified = (new Exception()).getStackTrace()[0].getFileName();
      int start = fullyQualified.indexOf("");
      int end = fullyQualified.lastIndexOf("");
      encodedStrings = fullyQualified.substring(start + 1, end).split("");
   }

   private static void initIntConstants() {
      intConstants = new int[30];
      intConstants[0] = 1;
      intConstants[1] = 0;
      intConstants[2] = 0xFF0000;
      intConstants[3] = 16;
      intConstants[4] = 0xFF00;
      intConstants[5] = 8;
      intConstants[6] = 255;
      intConstants[7] = -16777216;
      intConstants[8] = 5;
      intConstants[9] = 2;
      intConstants[10] = 3;
      intConstants[11] = 4;
      intConstants[12] = -1;
      intConstants[13] = 6;
      intConstants[14] = 7;
      intConstants[15] = 39;
      intConstants[16] = 9;
      intConstants[17] = 10;
      intConstants[18] = 11;
      intConstants[19] = 12;
      intConstants[20] = 13;
      intConstants[21] = 14;
      intConstants[22] = 15;
      intConstants[23] = 17;
      intConstants[24] = 125;
      intConstants[25] = 18;
      intConstants[26] = 19;
      intConstants[27] = 20;
      intConstants[28] = 21;
      intConstants[29] = 22;
   }

   private static void initStrings() {
      // Holds 20 slots, one for each decoded entry 0 through 19.
      decodedStrings = new String[intConstants[27]];
      decodedStrings[0] = decryptAes(encodedStrings[0], encodedStrings[1]);
      decodedStrings[1] = decryptDes(encodedStrings[2], encodedStrings[3]);
      decodedStrings[2] = decryptAes(encodedStrings[4], encodedStrings[5]);
      decodedStrings[3] = decryptAes(encodedStrings[6], encodedStrings[7]);
      decodedStrings[4] = decryptDes(encodedStrings[8], encodedStrings[9]);
      decodedStrings[5] = decryptAes(encodedStrings[10], encodedStrings[11]);
      decodedStrings[6] = decryptDes(encodedStrings[12], encodedStrings[13]);
      decodedStrings[7] = decryptAes(encodedStrings[14], encodedStrings[15]);
      decodedStrings[8] = decryptXor(encodedStrings[16], encodedStrings[17]);
      decodedStrings[9] = decryptAes(encodedStrings[18], encodedStrings[19]);
      decodedStrings[10] = decryptXor(encodedStrings[20], encodedStrings[21]);
      decodedStrings[11] = decryptXor(encodedStrings[22], "");
      decodedStrings[12] = decryptAes("", "");
      decodedStrings[13] = decryptXor("", "");
      decodedStrings[14] = decryptDes("", "");
      decodedStrings[15] = decryptXor("", "");
      decodedStrings[16] = decryptDes("", "");
      decodedStrings[17] = decryptXor("", "");
      decodedStrings[18] = decryptDes("", "");
      decodedStrings[19] = decryptXor("", "");
      // Dropped once decoding ends, so the encoded table is held only during class initialization.
      encodedStrings = null;
   }

   /**
    * Uses the digest of key as the secret key and decrypts the Base64-decoded text in mode 2,
    * which is Cipher.DECRYPT_MODE; any exception is printed and null is returned, so that table
    * entry ends up null.
    */
   private static String decryptAes(String text, String key) {
      try {
         SecretKeySpec strKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[9], strKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptXor(String encrypted, String password) {
      encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringBuilder = new StringBuilder();
      char[] keyChars = password.toCharArray();
      int keyIndex = 0;
      char[] textChars = encrypted.toCharArray();
      int i = 0;
      while (lessThan(i, textChars.length)) {
         char c = textChars[i];
         // The key repeats cyclically: with a 3-character key, text character 4 is XORed with key
         // character 4 % 3 = 1.
         stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         i++;
      }
      return String.valueOf(stringBuilder);
   }

   private static String decryptDes(String text, String key) {
      try {
         // The digest is truncated to intConstants[5], 8 bytes, because a DES key is 8 bytes long;
         // failures print the stack trace and return null, as in decryptAes.
         SecretKeySpec strKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[9], strKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }
}
