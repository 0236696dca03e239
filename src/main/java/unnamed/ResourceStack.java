/*
 * Looks up resources across an ordered list of packs added through addPack, where later packs
 * override earlier ones. getResource scans from the newest pack backwards and returns the first
 * match, pairing it with a companion entry whose path is the original path plus a decoded suffix;
 * getResources instead collects one match from every pack that has the path. Both open streams
 * through openStream, which wraps each stream in LeakDetectingStream when debug logging is on, so
 * that streams never closed are reported when collected. Each class's static initialiser fills its
 * constant table first, then reads encoded text from the source file name and decodes it, all
 * before any lookup can run.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResourceStack implements ResourceManager {
   private static final Logger logger;
   private final TypedJsonLoader options;
   /**
    * Insertion order decides precedence, and getResource lets the most recently added pack win.
    */
   protected final List<ResourcePack> packs = Lists.newArrayList();
   private static String[] rawStrings;
   /**
    * Holds 1 at index 0 and 0 at index 1; every other static member indexes into it, so it must be
    * filled before anything else runs.
    */
   private static int[] intConstants;
   private static String[] strings;

   @Override
   public Resource getResource(ResourceName location) throws IOException {
      // Set to the first pack, scanning newest first, that has the companion entry; it is checked
      // before the resource test so one pack can supply both.
      ResourcePack foundPack = null;
      ResourceName metaLocation = withMetaSuffix(location);
      // Starts at size minus one; with no packs this is -1, so the loop is skipped and
      // FileNotFoundException is thrown.
      int packIndex = this.packs.size() - intConstants[0];

      // Later packs take precedence, so search from the last one backwards
      while (isNonNegative(packIndex)) {
         ResourcePack pack = this.packs.get(packIndex);
         if (isNull(foundPack) && isTrue(pack.hasLocation(metaLocation) ? 1 : 0)) {
            foundPack = pack;
         }

         if (isTrue(pack.hasLocation(location) ? 1 : 0)) {
            InputStream metaStream = null;
            // With packs A, B, C, the companion only in C and the resource only in B, the scan
            // sets foundPack to C at index 2 and returns B's stream with C's companion at index 1;
            // a companion only in A would be ignored.
            if (isNotNull(foundPack)) {
               metaStream = this.openStream(metaLocation, foundPack);
            }

            return new StreamResource(pack.getName(), location, this.openStream(location, pack), metaStream,
                     this.options);
         }

         packIndex--;
      }

      throw new FileNotFoundException(location.toString());
   }

   protected InputStream openStream(ResourceName location, ResourcePack pack) throws IOException {
      InputStream rawStream = pack.getInputStream(location);
      // Wrapping only under debug logging means the stack-trace capture in LeakDetectingStream is
      // paid only when its warnings can appear.
      return isTrue(logger.isDebugEnabled() ? 1 : 0)
         ? new ResourceStack.LeakDetectingStream(rawStream, location, pack.getName())
         : rawStream;
   }

   @Override
   public Set<String> getDomains() {
      return null;
   }

   @Override
   public List<Resource> getResources(ResourceName location) throws IOException {
      List<Resource> resources = Lists.newArrayList();
      ResourceName metaLocation = withMetaSuffix(location);
      Iterator<ResourcePack> it = this.packs.iterator();

      while (isTrue(it.hasNext() ? 1 : 0)) {
         ResourcePack pack = it.next();
         if (isTrue(pack.hasLocation(location) ? 1 : 0)) {
            // Unlike getResource, each result takes its companion only from its own pack, never
            // from a later one.
            InputStream metaStream = isTrue(pack.hasLocation(metaLocation) ? 1 : 0)
               ? this.openStream(metaLocation, pack)
               : null;
            resources.add(new StreamResource(pack.getName(), location, this.openStream(location, pack), metaStream,
                     this.options));
         }
      }

      // Callers never receive an empty list; having no match at all is reported as
      // FileNotFoundException.
      if (isTrue(resources.isEmpty() ? 1 : 0)) {
         throw new FileNotFoundException(location.toString());
      } else {
         return resources;
      }
   }

   static ResourceName withMetaSuffix(ResourceName location) {
      // Keeps the namespace and appends the one decoded string to the path, producing the
      // companion location used by both lookup methods.
      return new ResourceName(location.getNamespace(), String.valueOf(new StringBuilder().append(location.getPath()).append(strings[intConstants[1]])));
   }

   public ResourceStack(TypedJsonLoader typedJsonLoader) {
      this.options = typedJsonLoader;
   }

   public void addPack(ResourcePack resourcePack) {
      this.packs.add(resourcePack);
   }

   private static boolean isNonNegative(int n) {
      return n >= intConstants[1];
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   private static boolean isTrue(int n) {
      return n != intConstants[1];
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   static {
      // The order matters: the other initialisers index intConstants, and initStrings needs
      // rawStrings already split.
      initIntConstants();
      initRawStrings();
      initStrings();
      logger = LogManager.getLogger();
   }

   // The encoded strings and their keys are stored in the source file name
   private static void initRawStrings() {
      // Stack frame 0 is this method itself, so this reads the name of the source file that
      // defines the class.
      String resourceLocation = new Exception().getStackTrace()[intConstants[1]].getFileName();
      // Keeps the text after the first "ä" and before the last "ü", then splits it on "ö";
      // initStrings treats piece 0 as encoded data and piece 1 as its key.
      rawStrings = resourceLocation.substring(
               resourceLocation.indexOf("ä") + intConstants[0], resourceLocation.lastIndexOf("ü")
            )
            .split("ö");
   }

   private static void initStrings() {
      strings = new String[intConstants[0]];
      strings[intConstants[1]] = decodeString(rawStrings[intConstants[1]], rawStrings[intConstants[0]]);
      // Cleared once decoding is done, so only the decoded strings stay reachable.
      rawStrings = null;
   }

   private static void initIntConstants() {
      intConstants = new int[2];
      intConstants[0] = 1;
      intConstants[1] = 0;
   }

   /**
    * Base64-decodes the input, then XORs each character with the key, cycling through it; with a
    * three-character key, the fourth character reuses key character 0.
    */
   private static String decodeString(String encoded, String key) {
      String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder output = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyPos = intConstants[1];

      for (char c : decoded.toCharArray()) {
         output.append((char)(c ^ keyChars[keyPos % keyChars.length]));
         keyPos++;
      }

      return String.valueOf(output);
   }

   static class LeakDetectingStream extends InputStream {
      private final InputStream delegate;
      /**
       * This class's own table holds 0 at index 0, and its static block runs before any instance
       * exists, so a new stream starts out not closed.
       */
      private boolean closed = intConstants[0] != 0;
      private final String description;
      private static String[] rawStrings;
      private static int[] intConstants;
      private static String[] strings;

      static {
         initIntConstants();
         initRawStrings();
         initStrings();
      }

      @Override
      public int read() throws IOException {
         return this.delegate.read();
      }

      @Override
      public void close() throws IOException {
         this.delegate.close();
         // Index 1 holds 1 here, so closing marks the stream closed and silences the finalize
         // warning.
         this.closed = intConstants[1] != 0;
      }

      // Warns when the stream is collected without having been closed
      @Override
      protected void finalize() throws Throwable {
         // Only streams never closed get logged, and the message includes the stack captured when
         // the stream was opened.
         if (isZero(this.closed ? 1 : 0)) {
            ResourceStack.logger.warn(this.description);
         }

         super.finalize();
      }

      private static boolean isZero(int n) {
         return n == 0;
      }

      // The encoded strings and their keys are stored in the source file name
      private static void initRawStrings() {
         String resourceLocation = new Exception().getStackTrace()[intConstants[0]].getFileName();
         rawStrings = resourceLocation.substring(
                  resourceLocation.indexOf("ä") + intConstants[1], resourceLocation.lastIndexOf("ü")
               )
               .split("ö");
      }

      private static void initStrings() {
         // Three results come from piece pairs (0,1), (2,3) and (4,5): data followed by its key
         // each time.
         strings = new String[intConstants[3]];
         strings[intConstants[0]] = decryptDes(rawStrings[intConstants[0]], rawStrings[intConstants[1]]);
         strings[intConstants[1]] = decodeXor(rawStrings[intConstants[2]], rawStrings[intConstants[3]]);
         strings[intConstants[2]] = decryptDes(rawStrings[intConstants[4]], rawStrings[intConstants[5]]);
         rawStrings = null;
      }

      private static void initIntConstants() {
         intConstants = new int[7];
         intConstants[0] = 0;
         intConstants[1] = 1;
         intConstants[2] = 2;
         intConstants[3] = 3;
         intConstants[4] = 1 << 2;
         intConstants[5] = 4 ^ 1;
         intConstants[6] = 1 << 3;
      }

      public LeakDetectingStream(InputStream delegate, ResourceName location, String path) {
         this.delegate = delegate;
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         new Exception().printStackTrace(new PrintStream(buffer));
         // The warning text joins the three decoded strings with the location, the pack name and
         // the construction stack trace, which points at the code that opened the stream.
         this.description = String.valueOf(
            new StringBuilder()
               .append(strings[intConstants[0]])
               .append(location)
               .append(strings[intConstants[1]])
               .append(path)
               .append(strings[intConstants[2]])
               .append(buffer.toString())
         );
      }

      private static String decryptDes(String encodedData, String key) {
         try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The 16-byte MD5 digest is cut to its first 8 bytes, the key length that DES takes.
            byte[] keyBytes = md5.digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, intConstants[6]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
            // On failure the entry becomes null, and StringBuilder.append then writes the text
            // "null" into the description.
            return null;
         }
      }

      /**
       * Works exactly like the outer class's decodeString: Base64 first, then XOR with the cycling
       * key.
       */
      private static String decodeXor(String encoded, String key) {
         String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
         StringBuilder output = new StringBuilder();
         char[] keyChars = key.toCharArray();
         int keyPos = intConstants[0];

         for (char c : decoded.toCharArray()) {
            output.append((char)(c ^ keyChars[keyPos % keyChars.length]));
            keyPos++;
         }

         return String.valueOf(output);
      }
   }
}
