package TelreDor.module.modules.player;

import net.minecraft.entity.player.EntityPlayer;
import TelreDor.Client;
import TelreDor.event.Event;
import TelreDor.event.events.EventChat;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventMouse;
import TelreDor.friend.FriendManager;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.notifications.Notification;
import TelreDor.notifications.NotificationType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.input.Mouse;

public class MCF extends Module {

   private static int[] numbers;
   private static String[] encryptedParts;
   private static String[] strings;


   @Override
   @RegisterEvent(
      events = {EventMouse.class}
   )
   public void onEvent(Event e) {
      if(isZero(this.isEnabled()?1:0)) {
         return;
      }

      if(isZero(e instanceof EventMouse?1:0)) {
         return;
      }

      EventMouse event = (EventMouse)e;
      // toggles the friend state of the player under the cursor when mouse button 2 is pressed
      if(isEqual(event.getButtonID(), numbers[2]) && isNonZero(Mouse.getEventButtonState()?1:0) && isNotNull(this.mc.objectMouseOver.entityHit) && isNonZero(this.mc.objectMouseOver.entityHit instanceof EntityPlayer?1:0)) {
         EntityPlayer player = (EntityPlayer)this.mc.objectMouseOver.entityHit;
         if(isNonZero(FriendManager.isFriend(player.getName())?1:0)) {
            EventChat.addchatmessage(MCF.strings[numbers[2]] + player.getName()+ MCF.strings[numbers[3]]);
            FriendManager.removeFriend(player.getName());
            Client.instance.notification.show(new Notification(NotificationType.INFO, MCF.strings[numbers[4]], MCF.strings[numbers[5]] + player.getName()+ MCF.strings[numbers[6]], numbers[3]));
            "".length();
            if(-" ".length() != -" ".length()) {
               return;
            }
         } else {
            EventChat.addchatmessage(MCF.strings[numbers[7]]+ player.getName() + MCF.strings[numbers[8]]);
            Client.instance.notification.show(new Notification(NotificationType.INFO, MCF.strings[numbers[9]], MCF.strings[numbers[10]] + player.getName()+ MCF.strings[numbers[11]], numbers[3]));
            FriendManager.addFriend(player.getName(), player.getName());
         }

      }
   }

   private static boolean isEqual(int var0, int var1) {
      return var0 == var1;
   }

   public MCF() {
      super(MCF.strings[numbers[0]], MCF.strings[numbers[1]], Category.PLAYER, numbers[0]);
   }

   private static String desDecrypt(String encoded, String key)  {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(2, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static String blowfishDecrypt(String encoded, String key)  {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(2, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static boolean isZero(int var0) {
      return var0 == 0;
   }

   private static boolean isLessThan(int var0, int var1) {
      return var0 < var1;
   }

   private static boolean isNonZero(int var0) {
      return var0 != 0;
   }

   private static boolean isNotNull(Object var0) {
      return var0 != null;
   }

   private static String xorDecrypt(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = numbers[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = numbers[0]; isLessThan(i, length); ++i) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         "".length();
         if(" ".length() << " ".length() == 0) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   private static void decryptStrings() {
      strings = new String[numbers[12]];
      strings[numbers[0]] = desDecrypt(encryptedParts[numbers[0]], encryptedParts[numbers[1]]);
      strings[numbers[1]] = xorDecrypt(encryptedParts[numbers[2]], encryptedParts[numbers[3]]);
      strings[numbers[2]] = desDecrypt(encryptedParts[numbers[4]], encryptedParts[numbers[5]]);
      strings[numbers[3]] = xorDecrypt(encryptedParts[numbers[6]], encryptedParts[numbers[7]]);
      strings[numbers[4]] = xorDecrypt(encryptedParts[numbers[8]], encryptedParts[numbers[9]]);
      strings[numbers[5]] = blowfishDecrypt(encryptedParts[numbers[10]], encryptedParts[numbers[11]]);
      strings[numbers[6]] = xorDecrypt(encryptedParts[numbers[12]], encryptedParts[numbers[13]]);
      strings[numbers[7]] = blowfishDecrypt(encryptedParts[numbers[14]], encryptedParts[numbers[15]]);
      strings[numbers[8]] = xorDecrypt(encryptedParts[numbers[16]], encryptedParts[numbers[17]]);
      strings[numbers[9]] = blowfishDecrypt(encryptedParts[numbers[18]], encryptedParts[numbers[19]]);
      strings[numbers[10]] = blowfishDecrypt(encryptedParts[numbers[20]], encryptedParts[numbers[21]]);
      strings[numbers[11]] = desDecrypt(encryptedParts[numbers[22]], encryptedParts[numbers[23]]);
      encryptedParts = null;
   }

   private static void initNumbers() {
      numbers = new int[24];
      numbers[0] = 0;
      numbers[1] = 1;
      numbers[2] = 2;
      numbers[3] = 3;
      numbers[4] = 4;
      numbers[5] = 5;
      numbers[6] = 6;
      numbers[7] = 7;
      numbers[8] = 8;
      numbers[9] = 9;
      numbers[10] = 10;
      numbers[11] = 11;
      numbers[12] = 12;
      numbers[13] = 13;
      numbers[14] = 14;
      numbers[15] = 15;
      numbers[16] = 16;
      numbers[17] = 17;
      numbers[18] = 18;
      numbers[19] = 19;
      numbers[20] = 20;
      numbers[21] = 21;
      numbers[22] = 22;
      numbers[23] = 23;
   }

   // the encrypted parts are stored in the source file name between 'ä' and 'ü', separated by 'ö'
   private static void loadEncryptedParts() {
      String fileName = (new Exception()).getStackTrace()[numbers[0]].getFileName();
      encryptedParts = fileName.substring(fileName.indexOf("ä") + numbers[1], fileName.lastIndexOf("ü")).split("ö");
   }

   static {
      initNumbers();
      loadEncryptedParts();
      decryptStrings();
   }
}
