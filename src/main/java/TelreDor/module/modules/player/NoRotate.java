package TelreDor.module.modules.player;

import unnamed.PacketSerializer;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPacket;
import TelreDor.module.Category;
import TelreDor.module.Module;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.network.play.server.S08PacketPlayerPosLook;

public class NoRotate extends Module {

   private static String[] strings;
   private static String[] encryptedParts;
   private static int[] numbers;


   @Override
   @RegisterEvent(
      events = {EventPacket.class}
   )
   public void onEvent(Event e) {
      if(isZero(this.isEnabled()?1:0)) {
         return;
      }

      if(isNonZero(e instanceof EventPacket?1:0) && isNotNull(this.mc.thePlayer) && isGreaterThan(this.mc.thePlayer.ticksExisted, numbers[2])) {
         EventPacket packet = (EventPacket)e;
         PacketSerializer p = packet.getPacket();
         // keep the current rotation when the server sets the player's position
         if(isNonZero(packet.isIncoming()?1:0) && isNonZero(p instanceof S08PacketPlayerPosLook?1:0)) {
            S08PacketPlayerPosLook player = (S08PacketPlayerPosLook)packet.getPacket();
            player.yaw = this.mc.thePlayer.rotationYaw;
            player.pitch = this.mc.thePlayer.rotationPitch;
         }

      }
   }

   public NoRotate() {
      super(NoRotate.strings[numbers[0]], NoRotate.strings[numbers[1]], Category.PLAYER, numbers[0]);
   }

   private static String xorDecrypt(String encoded, String key)  {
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
         if(-" ".length() > " ".length()) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   private static boolean isZero(int var0) {
      return var0 == 0;
   }

   private static void decryptStrings() {
      strings = new String[numbers[3]];
      strings[numbers[0]] = blowfishDecrypt(encryptedParts[numbers[0]], encryptedParts[numbers[1]]);
      strings[numbers[1]] = xorDecrypt(encryptedParts[numbers[3]], encryptedParts[numbers[4]]);
      encryptedParts = null;
   }

   private static boolean isNonZero(int var0) {
      return var0 != 0;
   }

   private static boolean isNotNull(Object var0) {
      return var0 != null;
   }

   private static String blowfishDecrypt(String encoded, String key)  {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(numbers[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static boolean isGreaterThan(int var0, int var1) {
      return var0 > var1;
   }

   private static void initNumbers() {
      numbers = new int[5];
      numbers[0] = 0;
      numbers[1] = 1;
      numbers[2] = 10;
      numbers[3] = 2;
      numbers[4] = 3;
   }

   static {
      initNumbers();
      loadEncryptedParts();
      decryptStrings();
   }

   private static boolean isLessThan(int var0, int var1) {
      return var0 < var1;
   }

   // the encrypted parts are stored in the source file name between 'ä' and 'ü', separated by 'ö'
   private static void loadEncryptedParts() {
      String fileName = (new Exception()).getStackTrace()[numbers[0]].getFileName();
      encryptedParts = fileName.substring(fileName.indexOf("ä") + numbers[1], fileName.lastIndexOf("ü")).split("ö");
   }
}
