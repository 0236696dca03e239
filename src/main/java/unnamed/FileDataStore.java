/*
 * Keeps the data of one named store in a directory under a parent: a timestamp file written when
 * the store is built and checked on close, one file per player in an entries directory, a cache
 * directory for files handed out by name, and a data file that is rotated with a backup on each
 * save. The static initializer fills constants, then encodedParts, then strings. That order is
 * required because each step reads the arrays built before it, and every file name and message
 * used later is taken from strings. Player records go through store and fetch, and the data file
 * goes through setProject, attach and getProject.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileDataStore implements ConfigSource, WorkspaceHandle {
   /**
    * Captured once at construction. writeTimestamp stores it and close compares against it, so it
    * acts as this instance's claim on the directory.
    */
   private final long createdTime = MinecraftServer.getCurrentTimeMillis();
   private final String storeName;
   private final File entriesDir;
   private static final Logger logger = LogManager.getLogger();
   /**
    * Filled by initFileNameParts and read only by initStrings, which sets it back to null once the
    * table is built.
    */
   private static String[] encodedParts;
   /**
    * Table of 27 names and messages built by initStrings. Every file name, suffix and log text in
    * the class is looked up here by index.
    */
   private static String[] strings;
   private final File cacheDir;
   /**
    * Each index holds its own value (constants[i] is i), so constants[n] anywhere in the class is
    * simply n.
    */
   private static int[] constants;
   private final File rootDir;

   private static void initConstants() {
      constants = new int[28];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 2;
      constants[3] = 3;
      constants[4] = 4;
      constants[5] = 5;
      constants[6] = 6;
      constants[7] = 7;
      constants[8] = 8;
      constants[9] = 9;
      constants[10] = 10;
      constants[11] = 11;
      constants[12] = 12;
      constants[13] = 13;
      constants[14] = 14;
      constants[15] = 15;
      constants[16] = 16;
      constants[17] = 17;
      constants[18] = 18;
      constants[19] = 19;
      constants[20] = 20;
      constants[21] = 21;
      constants[22] = 22;
      constants[23] = 23;
      constants[24] = 24;
      constants[25] = 25;
      constants[26] = 26;
      constants[27] = 27;
   }

   static {
      // initStrings reads both constants and encodedParts, so it must run last.
      initConstants();
      initFileNameParts();
      initStrings();
   }

   @Override
   public void close() throws ConfigException {
      try {
         // Reads back the long written by writeTimestamp. A different value means the file was
         // rewritten, for example by a later FileDataStore built on the same directory, and close
         // then rejects it.
         File timestampFile = new File(this.rootDir, strings[constants[4]]);
         DataInputStream input = new DataInputStream(new FileInputStream(timestampFile));

         try {
            // the stored timestamp must still be the one this store wrote
            if (compareLong(input.readLong(), this.createdTime) != 0) {
               throw new ConfigException(strings[constants[5]]);
            }
         } finally {
            input.close();
         }

         " ".length();
      } catch (IOException e) {
         // A missing or unreadable timestamp file is also reported as a ConfigException, so
         // callers see one exception type in both cases.
         throw new ConfigException(strings[constants[6]]);
      }

   }

   @Override
   public String getLabel() {
      return this.storeName;
   }

   /**
    * Hashes the key and uses the digest bytes as the secret key, then Base64-decodes the input and
    * decrypts it (mode 2 is Cipher.DECRYPT_MODE). Any failure prints the stack trace and returns
    * null, which leaves that strings entry null.
    */
   private static String decryptWithDigest(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public CompoundTag fetch(EntityPlayer player) {
      CompoundTag tag = null;

      try {
         // The record file is named by the player's UUID plus a suffix from strings, the same UUID
         // naming that store uses.
         File playerFile = new File(this.entriesDir, player.getUniqueId().toString() + strings[constants[23]]);
         if (playerFile.exists() && playerFile.isFile()) {
            tag = NbtIo.read(new FileInputStream(playerFile));
         }
      } catch (Exception e) {
         logger.warn(String.valueOf(new StringBuilder().append(strings[constants[24]]).append(player.getName())));
      }

      // The player is loaded only from a tag that was actually read. When the file is absent or
      // reading throws, the player is left as is and null is returned.
      if ("   ".length() >= 0 && compareNotNull(tag)) {
         player.readEntityFromNBT(tag);
      }

      return tag;
   }

   /**
    * Base64-decodes the input into text and XORs each character with the key, cycling through the
    * key. With a 3-character key, the character at index 4 is XORed with key character 1.
    */
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] xorKey = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      int index;
      char current;
      for(index = constants[0]; compareLess(index, length); ++index) {
         current = chars[index];
         result.append((char)(current ^ xorKey[keyIndex % xorKey.length]));
         " ".length();
         ++keyIndex;
         " ".length();
         if ("   ".length() <= -" ".length()) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   @Override
   public PlayerData getProject() {
      // Tries the first file and returns the compound stored inside it under a key taken from
      // strings.
      File dataFile = new File(this.rootDir, strings[constants[8]]);
      if (dataFile.exists()) {
         try {
            CompoundTag root = NbtIo.read(new FileInputStream(dataFile));
            CompoundTag data = root.getCompound(strings[constants[9]]);
            return new PlayerData(data);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // fall back to the second file when the first is missing or unreadable
      dataFile = new File(this.rootDir, strings[constants[10]]);
      if (dataFile.exists()) {
         try {
            CompoundTag root = NbtIo.read(new FileInputStream(dataFile));
            CompoundTag data = root.getCompound(strings[constants[11]]);
            return new PlayerData(data);
         } catch (Exception e) {
            e.printStackTrace();
            // If both attempts fail the result is null rather than an exception, so callers must
            // handle a missing project.
            return null;
         }
      } else {
         return null;
      }
   }

   @Override
   public ChunkStorage open(WorldProvider provider) {
      // Always throws, because this store provides no chunk storage.
      throw new RuntimeException(strings[constants[7]]);
   }

   @Override
   public File resolveFile(String name) {
      // Only builds a path inside cacheDir. Nothing is created or checked, so the file may not
      // exist.
      return new File(this.cacheDir, name + strings[constants[26]]);
   }

   private static boolean compareLess(int left, int right) {
      return left < right;
   }

   @Override
   public void initialize() {
   }

   @Override
   public void attach(PlayerData data, CompoundTag extra) {
      // The data, combined with the extra compound, is wrapped in a new root compound under a key
      // taken from strings.
      CompoundTag dataTag = data.toNbtWith(extra);
      CompoundTag root = new CompoundTag();
      root.put(strings[constants[12]], dataTag);

      try {
         File newFile = new File(this.rootDir, strings[constants[13]]);
         File backupFile = new File(this.rootDir, strings[constants[14]]);
         File currentFile = new File(this.rootDir, strings[constants[15]]);
         // The new content is written to a separate file first. Then the old backup is removed,
         // the current file becomes the backup and the new file takes its place, so an interrupted
         // save still leaves the previous version on disk.
         NbtIo.write(root, new FileOutputStream(newFile));
         if (backupFile.exists()) {
            backupFile.delete();
         }

         currentFile.renameTo(backupFile);
         // If renameTo failed, the current file is deleted so that it does not block the following
         // rename of the new file.
         if (currentFile.exists()) {
            currentFile.delete();
         }

         newFile.renameTo(currentFile);
         // A new file still left over after a failed rename is deleted.
         if (newFile.exists()) {
            newFile.delete();
         }
      } catch (Exception e) {
         // Errors are only printed, so the caller is not told the save failed.
         e.printStackTrace();
         return;
      }

   }

   // the encoded string table is carried in the source file name
   private static void initFileNameParts() {
      StackTraceElement[] stackTrace = new Exception().getStackTrace();
      // Element 0 is the frame of this method, so its file name is this class's source file name.
      String fileName = stackTrace[constants[0]].getFileName();
      encodedParts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
   }

   public FileDataStore(File parent, String name, boolean createEntriesDir) {
      this.rootDir = new File(parent, name);
      // The root and cache directories are always created, but the entries directory only when
      // createEntriesDir is true. fetch and getKeys must therefore cope with it being absent.
      this.rootDir.mkdirs();
      " ".length();
      this.entriesDir = new File(this.rootDir, strings[constants[0]]);
      this.cacheDir = new File(this.rootDir, strings[constants[1]]);
      this.cacheDir.mkdirs();
      " ".length();
      this.storeName = name;
      if (createEntriesDir) {
         this.entriesDir.mkdirs();
         " ".length();
      }

      // Runs after all fields are set. If it fails, its RuntimeException aborts construction.
      this.writeTimestamp();
   }

   private static void initStrings() {
      strings = new String[constants[27]];
      // Each entry is decoded with one of three schemes from a pair of consecutive encodedParts:
      // the payload at an even index and its key at the next odd one.
      strings[constants[0]] = decryptWithDigest(encodedParts[constants[0]], encodedParts[constants[1]]);
      strings[constants[1]] = decodeXor(encodedParts[constants[2]], encodedParts[constants[3]]);
      strings[constants[2]] = decodeXor(encodedParts[constants[4]], encodedParts[constants[5]]);
      strings[constants[3]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[7]]);
      strings[constants[4]] = decodeXor(encodedParts[constants[8]], encodedParts[constants[9]]);
      strings[constants[5]] = decryptDes(encodedParts[constants[10]], encodedParts[constants[11]]);
      strings[constants[6]] = decodeXor(encodedParts[constants[12]], encodedParts[constants[13]]);
      strings[constants[7]] = decryptDes(encodedParts[constants[14]], encodedParts[constants[15]]);
      strings[constants[8]] = decryptWithDigest(encodedParts[constants[16]], encodedParts[constants[17]]);
      strings[constants[9]] = decryptWithDigest(encodedParts[constants[18]], encodedParts[constants[19]]);
      strings[constants[10]] = decryptDes(encodedParts[constants[20]], encodedParts[constants[21]]);
      strings[constants[11]] = decryptWithDigest(encodedParts[constants[22]], encodedParts[constants[23]]);
      strings[constants[12]] = decryptWithDigest(encodedParts[constants[24]], encodedParts[constants[25]]);
      strings[constants[13]] = decodeXor("", "");
      strings[constants[14]] = decodeXor("", "");
      strings[constants[15]] = decodeXor("", "");
      strings[constants[16]] = decodeXor("", "");
      strings[constants[17]] = decodeXor("", "");
      strings[constants[18]] = decryptDes("", "");
      strings[constants[19]] = decryptDes("", "");
      strings[constants[20]] = decryptDes("", "");
      strings[constants[21]] = decryptWithDigest("", "");
      strings[constants[22]] = decryptDes("", "");
      strings[constants[23]] = decodeXor("", "");
      strings[constants[24]] = decryptDes("", "");
      strings[constants[25]] = decodeXor("", "");
      strings[constants[26]] = decodeXor("", "");
      // Dropped once decoded, so initStrings can only run once.
      encodedParts = null;
   }

   private void writeTimestamp() {
      try {
         File timestampFile = new File(this.rootDir, strings[constants[2]]);
         DataOutputStream output = new DataOutputStream(new FileOutputStream(timestampFile));

         try {
            // Writes eight bytes with writeLong, which close reads back with readLong.
            output.writeLong(this.createdTime);
         } finally {
            output.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw new RuntimeException(strings[constants[3]]);
      }

   }

   @Override
   public File getBaseDirectory() {
      return this.rootDir;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         // The digest is cut to its first 8 bytes, the key length DES expects.
         keyBytes = Arrays.copyOf(keyBytes, constants[8]);
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static int compareLong(long left, long right) {
      // Returns -1, 0 or 1 in the manner of Long.compare. close tests only for 0.
      return left < right ? -1 : (left == right ? " ".length() - " ".length() : " ".length());
   }

   @Override
   public String[] getKeys() {
      // File.list returns null when the directory is missing or cannot be read, for instance when
      // the entries directory was never created. That case becomes an empty array.
      String[] names = this.entriesDir.list();
      if (compareNull(names)) {
         names = new String[constants[0]];
      }

      int index = constants[0];

      while(compareLess(index, names.length)) {
         if (names[index].endsWith(strings[constants[25]])) {
            // Names ending in the record suffix lose their last 4 characters, and other names are
            // returned unchanged. A 40-character name becomes its first 36 characters.
            names[index] = names[index].substring(constants[0], names[index].length() - constants[4]);
         }

         " ".length();
         ++index;
         " ".length();
      }

      return names;
   }

   @Override
   public void store(EntityPlayer player) {
      try {
         CompoundTag tag = new CompoundTag();
         player.writeEntityToNBT(tag);
         // Writes to a temporary file and then replaces the record, so a write that fails partway
         // leaves the existing record untouched.
         File tempFile = new File(this.entriesDir, player.getUniqueId().toString() + strings[constants[20]]);
         File playerFile = new File(this.entriesDir, player.getUniqueId().toString() + strings[constants[21]]);
         NbtIo.write(tag, new FileOutputStream(tempFile));
         if (playerFile.exists()) {
            playerFile.delete();
         }

         tempFile.renameTo(playerFile);
      } catch (Exception e) {
         // Failures are logged with the player's name, and the method returns without rethrowing.
         logger.warn(String.valueOf(new StringBuilder().append(strings[constants[22]]).append(player.getName())));
         return;
      }

      if (-" ".length() > 0) {
         ;
      }

   }

   private static boolean compareNotNull(Object value) {
      return value != null;
   }

   private static boolean compareNull(Object value) {
      return value == null;
   }

   @Override
   public ConfigSource getProvider() {
      // The store serves as its own ConfigSource.
      return this;
   }

   @Override
   public void setProject(PlayerData data) {
      // Uses the same rotation as attach, but serializes the data without an extra compound and
      // under its own set of names from strings.
      CompoundTag dataTag = data.toNbt();
      CompoundTag root = new CompoundTag();
      root.put(strings[constants[16]], dataTag);

      try {
         File newFile = new File(this.rootDir, strings[constants[17]]);
         File backupFile = new File(this.rootDir, strings[constants[18]]);
         File currentFile = new File(this.rootDir, strings[constants[19]]);
         NbtIo.write(root, new FileOutputStream(newFile));
         if (backupFile.exists()) {
            backupFile.delete();
         }

         currentFile.renameTo(backupFile);
         if (currentFile.exists()) {
            currentFile.delete();
         }

         newFile.renameTo(currentFile);
         if (newFile.exists()) {
            newFile.delete();
         }
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

   }
}
