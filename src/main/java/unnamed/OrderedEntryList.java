/*
 * Builds a drawable list of server entries from remote player data, sorted by profile id, leaving
 * out any entry whose getProfileTextures value is GameType.SPECTATOR. The static block must run in
 * order: it fills constants, then reads the string table from the stack trace file name, then
 * decrypts it into decryptedStrings, and only then builds the id ordering that both constructors
 * share. Display name and subtitle read slots 0 and 1 of decryptedStrings, and accept passes this
 * container to the tracker.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OrderedEntryList implements EntryContainer, Drawable {
   private static String[] decryptedStrings;
   private static int[] constants;
   private static String[] encryptedStrings;

   private static boolean isZero(int x) {
      return x == 0;
   }

   @Override
   public Term getDisplayName() {
      // Slot 0 holds the Blowfish result written by initStrings.
      return new EncryptedText(decryptedStrings[constants[0]]);
   }

   private final List<EntryContainer> entries = Lists.newArrayList();
   private static final Ordering<RemotePlayerData> ID_ORDERING;

   public OrderedEntryList() {
      // The constructor this one delegates to sorts again with the same ordering, so the final
      // order is still by profile id.
      this(ID_ORDERING.sortedCopy(Minecraft.getMinecraft().getNetHandler().getPlayers()));
   }

   @Override
   public void drawBackground(float partialTicks, int mouseY) {
      Minecraft.getMinecraft().getTextureManager().bindTexture(TextureResource.barTexture);
      // Draws the bound texture at the origin as a 16 by 16 quad from u and v 0 on a 256 by 256
      // sheet.
      DrawHelper.drawTexturedQuad(constants[0], constants[0], 0.0F, 0.0F, constants[2], constants[2], 256.0F, 256.0F);
   }

   @Override
   public void accept(ProgressTracker progressTracker) {
      progressTracker.open(this);
   }

   // True when at least one entry is present.
   @Override
   public boolean isEmpty() {
      // Trace: a non-empty list gives 0, isZero is true, constants[1] is 1, and 1 & 1 is non-zero,
      // so the result is true. An empty list gives constants[0], which is 0, so the result is
      // false.
      return ((isZero(this.entries.isEmpty() ? 1 : 0) ? constants[1] : constants[0]) & 1) != 0;
   }

   @Override
   public Term getSubtitle() {
      return new EncryptedText(decryptedStrings[constants[1]]);
   }

   private static boolean isNotSame(Object x, Object y) {
      return x != y;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         // MD5 yields 16 bytes, which are cut to constants[5], 8 bytes, the key length DES takes.
         // On any failure the method prints the stack trace and returns null.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         // Unlike the DES path, the full 16-byte MD5 digest is the Blowfish key.
         SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The encrypted string table is stored in this class's source file name.
   private static void loadStringTable() {
      Exception exception = new Exception();
      // Frame 0 of a fresh exception is this method, so the file name is this class's own source
      // name.
      String filePath = exception.getStackTrace()[constants[0]].getFileName();
      // Keeps the text from one character past the first marker up to the last marker, then splits
      // it into pieces on a third marker.
      filePath = filePath.substring(filePath.indexOf("\u00e4") + constants[1], filePath.lastIndexOf("\u00fc"));
      encryptedStrings = filePath.split("\u00f6");
   }

   @Override
   public List<EntryContainer> getEntries() {
      return this.entries;
   }

   private static void initStrings() {
      decryptedStrings = new String[constants[3]];
      // Piece 1 is the key for piece 0. Piece 3 is the key for piece 2, decrypted with DES into
      // slot 1.
      decryptedStrings[constants[0]] = decryptBlowfish(encryptedStrings[constants[0]], encryptedStrings[constants[1]]);
      decryptedStrings[constants[1]] = decryptDes(encryptedStrings[constants[3]], encryptedStrings[constants[4]]);
      // Drops the raw table once both slots are filled.
      encryptedStrings = null;
   }

   public OrderedEntryList(Collection<RemotePlayerData> profiles) {
      Iterator<RemotePlayerData> iterator = ID_ORDERING.sortedCopy(profiles).iterator();

      while (isNonZero(iterator.hasNext() ? 1 : 0)) {
         RemotePlayerData remotePlayerData = iterator.next();
         // A reference comparison, so only the exact SPECTATOR constant is skipped.
         if (isNotSame(remotePlayerData.getProfileTextures(), GameType.SPECTATOR))
            this.entries.add(new ServerListEntry(remotePlayerData.getProfile()));
      }
   }

   private static boolean isNonZero(int x) {
      return x != 0;
   }

   static {
      initConstants();
      loadStringTable();
      initStrings();
      ID_ORDERING = Ordering.from(new Comparator() {
         public int compareById(RemotePlayerData remotePlayerData1, RemotePlayerData remotePlayerData2) {
            // Compares profile ids only, so a null profile or id throws here.
            return ComparisonChain.start().compare(remotePlayerData1.getProfile().getId(), remotePlayerData2.getProfile().getId()).result();
         }

         @Override
         public int compare(Object first, Object second) {
            return this.compareById((RemotePlayerData) first, (RemotePlayerData) second);
         }

      });
   }

   private static void initConstants() {
      constants = new int[6];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 16;
      constants[3] = 2;
      constants[4] = 3;
      constants[5] = 8;
   }
}
