package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class CommandGive extends AbstractCommand {
   private static String[] decryptedStrings;
   private static int[] constants7;
   private static String[] encryptedStrings;

   private static String decryptBlowfish(String encryptedString, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants7[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public String getName() {
      return decryptedStrings[constants7[0]];
   }

   @Override
   public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
      return args.length == constants7[2] ? getMatchingStrings(args, this.getPlayerNames()) : (args.length == constants7[1] ? getMatchingStrings(args, Terrain.keys()) : null);
   }

   private static boolean isGreaterOrEqual(int left, int right) {
      return left >= right;
   }

   private static boolean isNull3(Object value) {
      return value == null;
   }

   private static boolean isNotNull3(Object value) {
      return value != null;
   }

   private static boolean isNonZero7(int value) {
      return value != 0;
   }

   @Override
   public boolean isUsernameIndex(String[] args, int index) {
      return isZero6(index);
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   @Override
   public void execute(ProfileView sender, String[] args) throws TranslatableException {
      if (args.length < constants7[1]) {
         throw new UsageException(decryptedStrings[constants7[1]], new Object[constants7[0]]);
      } else {
         EntityPlayer player = findPlayer(sender, args[constants7[0]]);
         sender.setEventValue(ClickHandler.ClickAction.AFFECTED_ITEMS, constants7[0]);
         int terrainId;
         try {
            terrainId = parseIntMin(args[constants7[2]], constants7[0]);
         } catch (ArgumentException e) {
            // Not a number: look the entry up by name instead
            Terrain byName = Terrain.byName(args[constants7[2]]);
            if (isNull3(byName)) {
               throw e;
            }

            terrainId = byName.id;
         }

         int level = constants7[2];
         ItemStack2 heldItem = player.getHeldItem();
         if (isNull3(heldItem)) {
            throw new TranslatableException(decryptedStrings[constants7[3]], new Object[constants7[0]]);
         } else {
            Terrain terrain = Terrain.byIndex(terrainId);
            if (isNull3(terrain)) {
               throw new ArgumentException(decryptedStrings[constants7[4]], new Object[]{terrainId});
            } else if (isZero6(terrain.canApply(heldItem) ? 1 : 0)) {
               throw new TranslatableException(decryptedStrings[constants7[5]], new Object[constants7[0]]);
            } else {
               if (isGreaterOrEqual(args.length, constants7[3])) {
                  level = parseIntRange(args[constants7[1]], terrain.getStackLimit(), terrain.getSize());
               }

               if (isNonZero7(heldItem.hasTag() ? 1 : 0)) {
                  ListTag tagList = heldItem.getTagList();
                  if (isNotNull3(tagList)) {
                     // Reject entries that conflict with ones already on the item
                     for(int i = constants7[0]; isLessThan(i, tagList.size()); ++i) {
                        int existingId = tagList.getCompound(i).getInt(decryptedStrings[constants7[6]]);
                        if (isNotNull3(Terrain.byIndex(existingId))) {
                           Terrain existing = Terrain.byIndex(existingId);
                           if (isZero6(existing.matches(terrain) ? 1 : 0)) {
                              throw new TranslatableException(decryptedStrings[constants7[7]], new Object[]{terrain.describeIndex(level), existing.describeIndex(tagList.getCompound(i).getInt(decryptedStrings[constants7[8]]))});
                           }
                        }
                     }
                  }
               }

               heldItem.saveToInventorySlot(terrain, level);
               notifyOperators(sender, this, decryptedStrings[constants7[9]], new Object[constants7[0]]);
               sender.setEventValue(ClickHandler.ClickAction.AFFECTED_ITEMS, constants7[2]);
            }
         }
      }
   }

   private static String decryptDes(String encryptedString, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants7[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants7[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void decryptStrings() {
      decryptedStrings = new String[constants7[10]];
      decryptedStrings[constants7[0]] = decryptXor2(encryptedStrings[constants7[0]], encryptedStrings[constants7[2]]);
      decryptedStrings[constants7[2]] = decryptDes(encryptedStrings[constants7[1]], encryptedStrings[constants7[3]]);
      decryptedStrings[constants7[1]] = decryptDes(encryptedStrings[constants7[4]], encryptedStrings[constants7[5]]);
      decryptedStrings[constants7[3]] = decryptDes(encryptedStrings[constants7[6]], encryptedStrings[constants7[7]]);
      decryptedStrings[constants7[4]] = decryptBlowfish(encryptedStrings[constants7[8]], encryptedStrings[constants7[9]]);
      decryptedStrings[constants7[5]] = decryptDes(encryptedStrings[constants7[10]], encryptedStrings[constants7[11]]);
      decryptedStrings[constants7[6]] = decryptBlowfish(encryptedStrings[constants7[12]], encryptedStrings[constants7[13]]);
      decryptedStrings[constants7[7]] = decryptBlowfish(encryptedStrings[constants7[14]], encryptedStrings[constants7[15]]);
      decryptedStrings[constants7[8]] = decryptBlowfish(encryptedStrings[constants7[16]], encryptedStrings[constants7[17]]);
      decryptedStrings[constants7[9]] = decryptXor2(encryptedStrings[constants7[18]], encryptedStrings[constants7[19]]);
      encryptedStrings = null;
   }

   private static void initConstants8() {
      constants7 = new int[20];
      constants7[0] = ('Î' ^ 'ÿ') & 128;
      constants7[1] = 1 << 1;
      constants7[2] = 1;
      constants7[3] = 3;
      constants7[4] = '\u0001' << (1 << 1);
      constants7[5] = 5;
      constants7[6] = 3 << 1;
      constants7[7] = 7;
      constants7[8] = 1 << 3;
      constants7[9] = 9;
      constants7[10] = 10;
      constants7[11] = 11;
      constants7[12] = 3 << (1 << 1);
      constants7[13] = 13;
      constants7[14] = 14;
      constants7[15] = 15;
      constants7[16] = 1 << (1 << (1 << 1));
      constants7[17] = 17;
      constants7[18] = 18;
      constants7[19] = 19;
   }

   protected String[] getPlayerNames() {
      return MinecraftServer.getServer().getAllUsernames();
   }

   // The encrypted strings and their keys are packed into this class's source file name
   private static void loadEncryptedStrings() {
      String fileName = (new Exception()).getStackTrace()[constants7[0]].getFileName();
      encryptedStrings = fileName.substring(fileName.indexOf("ä") + constants7[2], fileName.lastIndexOf("ü")).split("ö");
   }

   static {
      initConstants8();
      loadEncryptedStrings();
      decryptStrings();
   }

   private static boolean isZero6(int value) {
      return value == 0;
   }

   @Override
   public int getPermissionLevel() {
      return constants7[1];
   }

   private static String decryptXor2(String encryptedString, String key) {
      encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants7[0];
      char[] chars = encryptedString.toCharArray();
      int length = chars.length;

      for(int i = constants7[0]; isLessThan(i, length); ++i) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(result);
   }

   private static boolean isEqual2(int left, int right) {
      return left == right;
   }

   @Override
   public String getUsage(ProfileView sender) {
      return decryptedStrings[constants7[2]];
   }
}
