/*
 * Keeps an in-memory list of ServerData entries and mirrors it to an NBT file under the game's
 * data directory. load clears the list and rebuilds it from the file, save writes the whole list
 * back, and the constructor loads at once. Only swap and the static replace persist by themselves;
 * set, add and remove change memory only, so callers must call save afterwards. File names, tag
 * keys and log messages come from the strings table, which the static block decodes from parts of
 * the source file name after intConstants is ready.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ItemList {
   private static int[] intConstants;
   private static String[] stringParts;
   /**
    * Created in the constructor as an ArrayList, so an out-of-range index passed to getItem, set,
    * swap or remove throws IndexOutOfBoundsException.
    */
   private final List<ServerData> entries;
   /**
    * Decoded file names, tag keys and log messages; an entry is null if its decode failed.
    */
   private static String[] strings;
   private static final Logger logger;
   /**
    * Supplies mcDataDir, the directory in which the list file is read and written.
    */
   private final Minecraft owner;

   public ServerData getItem(int index) {
      return this.entries.get(index);
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   /**
    * Exchanges the two entries through a temporary and then saves the whole list. Equal indexes
    * leave the list unchanged but still trigger a save.
    */
   public void swap(int first, int second) {
      ServerData firstItem = this.getItem(first);
      this.entries.set(first, this.getItem(second));
      "".length();
      this.entries.set(second, firstItem);
      "".length();
      this.save();
   }

   /**
    * Serializes each entry with toTag into a ListTag in list order, stores it in a root compound
    * under strings[intConstants[4]] and writes it to strings[intConstants[5]]. Any failure is
    * logged and the in-memory list is kept.
    */
   public void save() {
      try {
         ListTag list = new ListTag();
         Iterator iterator = this.entries.iterator();

         while(isNonZero(iterator.hasNext() ? 1 : 0)) {
            ServerData item = (ServerData)iterator.next();
            list.add(item.toTag());
            "".length();
            if(" ".length() << (" ".length() << " ".length()) <= 0) {
               return;
            }
         }

         CompoundTag root = new CompoundTag();
         root.put(strings[intConstants[4]], list);
         NbtIo.write(root, new File(this.owner.mcDataDir, strings[intConstants[5]]));
      } catch (Exception e) {
         logger.error(strings[intConstants[6]], e);
      }

   }

   /**
    * Hashes the key text with MD5 and uses the full digest as the Blowfish key, Base64-decodes the
    * input and runs the cipher in the mode from intConstants[3]. On any error it prints the stack
    * trace and returns null.
    */
   private static String decryptBlowfish(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public int size() {
      return this.entries.size();
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   public void load() {
      try {
         // Clearing first stops a repeated call from duplicating entries; a null root then leaves
         // the list empty.
         this.entries.clear();
         CompoundTag root = NbtIo.read(new File(this.owner.mcDataDir, strings[intConstants[0]]));
         if(isNull(root)) {
            return;
         }

         // Reads the list under strings[intConstants[1]] with element type intConstants[2] and
         // rebuilds the entries with ServerData.fromTag in file order. If an exception occurs
         // partway through, the entries read so far are kept and the error is logged.
         ListTag list = root.getList(strings[intConstants[1]], intConstants[2]);
         int i = intConstants[0];

         while(isLessThan(i, list.size())) {
            CompoundTag entry = list.getCompound(i);
            this.entries.add(ServerData.fromTag(entry));
            "".length();
            ++i;
            "".length();
            if(null != null) {
               return;
            }
         }
      } catch (Exception e) {
         logger.error(strings[intConstants[3]], e);
      }

   }

   // the encrypted string parts are taken from the source file name
   private static void initStringTable() {
      // Takes the text after the first "ä", offset by intConstants[1], up to the last "ü", and
      // splits it on "ö" into the parts that initStrings consumes.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      stringParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   /**
    * Base64-decodes the input to text and XORs each character with the key, cycling through the
    * key. With a three-character key, keyIndex 4 uses key character 4 % 3 = 1. An empty key makes
    * the modulo throw ArithmeticException.
    */
   private static String decryptXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = intConstants[0];

      while(isLessThan(i, length)) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         if(" ".length() == 0) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   /**
    * Changes the in-memory list only; call save to persist the change.
    */
   public void set(int index, ServerData item) {
      this.entries.set(index, item);
      "".length();
   }

   public void add(ServerData item) {
      this.entries.add(item);
      "".length();
   }

   /**
    * Replaces the first entry whose itemId and serverIP both equal the given item's, then saves.
    * If nothing matches, the file is rewritten unchanged and the item is not added. The
    * constructor already loads, so the explicit load reads the file a second time, clearing the
    * list first.
    */
   public static void replace(ServerData item) {
      ItemList list = new ItemList(Minecraft.getMinecraft());
      list.load();
      int i = intConstants[0];

      while(isLessThan(i, list.size())) {
         ServerData existing = list.getItem(i);
         if(isNonZero(existing.itemId.equals(item.itemId)?1:0) && isNonZero(existing.serverIP.equals(item.serverIP)?1:0)) {
            list.set(i, item);
            "".length();
            if(-(0x85 ^ 0xbc ^ (0x63 ^ 0x76) << (" ".length() << " ".length())) >= 0) {
               return;
            }
            break;
         }

         ++i;
         "".length();
         if(" ".length() == 0) {
            return;
         }
      }

      list.save();
   }

   private static void initStrings() {
      // Each of the six strings is decoded from a data part and a key part with DES, XOR or
      // Blowfish. Nulling stringParts afterwards drops the raw parts.
      strings = new String[intConstants[7]];
      strings[intConstants[0]] = decryptDes(stringParts[intConstants[0]], stringParts[intConstants[1]]);
      strings[intConstants[1]] = decryptXor(stringParts[intConstants[3]], stringParts[intConstants[4]]);
      strings[intConstants[3]] = decryptDes(stringParts[intConstants[5]], stringParts[intConstants[6]]);
      strings[intConstants[4]] = decryptXor(stringParts[intConstants[7]], stringParts[intConstants[8]]);
      strings[intConstants[5]] = decryptXor(stringParts[intConstants[9]], stringParts[intConstants[10]]);
      strings[intConstants[6]] = decryptBlowfish(stringParts[intConstants[2]], stringParts[intConstants[11]]);
      stringParts = null;
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static void initIntConstants() {
      // This table must be filled first, because every other initializer and most methods index
      // it.
      intConstants = new int[12];
      intConstants[0] = "   ".length() << ((0xB8 ^ 0x95) << (" ".length() << " ".length()) ^ 55 + 24 - 1 + 99) & ("   ".length() << (0x7D ^ 0x42 ^ (0xB7 ^ 0xAA) << " ".length()) ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = ((0x77 ^ 0x40) << " ".length() ^ (0x28 ^ 0x43)) << " ".length();
      intConstants[3] = " ".length() << " ".length();
      intConstants[4] = "   ".length();
      intConstants[5] = " ".length() << (" ".length() << " ".length());
      intConstants[6] = (0x2F ^ 0x22) << (" ".length() << " ".length()) ^ (0x6D ^ 0x5C);
      intConstants[7] = "   ".length() << " ".length();
      intConstants[8] = 0xB ^ 0xC;
      intConstants[9] = " ".length() << "   ".length();
      intConstants[10] = " ".length() ^ " ".length() << "   ".length();
      intConstants[11] = 0x26 ^ 0x73 ^ (6 ^ 0x29) << " ".length();
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         // Cuts the MD5 digest to its first intConstants[9] bytes, the eight-byte key length DES
         // takes. Otherwise it works like decryptBlowfish and returns null after printing the
         // stack trace on failure.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Loads immediately, so a new instance reflects the file as it stands.
    */
   public ItemList(Minecraft owner) {
      this.entries = Lists.newArrayList();
      this.owner = owner;
      this.load();
   }

   public void remove(int index) {
      // Changes memory only: later entries shift down by one index and nothing is saved.
      this.entries.remove(index);
      "".length();
   }

   static {
      // Order matters: the int table is indexed by everything else, the string table needs the
      // file-name parts, and initStrings clears those parts when it is done. The logger is
      // assigned last and is not used while decoding.
      initIntConstants();
      initStringTable();
      initStrings();
      logger = LogManager.getLogger();
   }
}
