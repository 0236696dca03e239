package TelreDor.module.modules.world;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.valuesystem.BooleanValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SafeWalk extends Module {
   public static BooleanValue airsafe;

   public SafeWalk() {
      super(strings[0], strings[1], Category.WORLD, 0);
   }

   @Override
   @RegisterEvent(events = {EventPreMotionUpdate.class})
   public void onEvent(Event event) {
      if (!this.isEnabled()) {
         return;
      } else {
         if (airsafe.getObject()) {
            setDisplayName(String.valueOf((new StringBuilder()).append(this.getName()).append(ChatFormatting.WHITE).append(strings[2]).append(airsafe.getName())));
         } else {
            setDisplayName(this.getName());
         }

      }
   }

   private static int[] numbers;
   private static String[] encodedParts;
   private static String[] strings;
   private static void initNumbers() {
      numbers = new int[9];
      SafeWalk.numbers[0] = 0;
      SafeWalk.numbers[1] = 1;
      SafeWalk.numbers[2] = 2;
      SafeWalk.numbers[3] = 3;
      SafeWalk.numbers[4] = 4;
      SafeWalk.numbers[5] = 5;
      SafeWalk.numbers[6] = 6;
      SafeWalk.numbers[7] = 7;
      SafeWalk.numbers[8] = 8;
   }
   // Base64-decodes the text and XORs it with the repeating key.
   private static String decryptXor(String s, final String s2) {
      s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] charArray = s2.toCharArray();
      int n = SafeWalk.numbers[0];
      final char[] charArray2 = s.toCharArray();
      for (int length = charArray2.length, i = SafeWalk.numbers[0]; isLess(i, length); ++i) {
         final char c = charArray2[i];
         sb.append((char)(c ^ charArray[n % charArray.length]));
         " ".length();
         ++n;
         "".length();
         if (5 < 3) {
            return null;
         }
      }
      return String.valueOf(sb);
   }
   private static void decryptStrings() {
      strings = new String[SafeWalk.numbers[4]];
      SafeWalk.strings[SafeWalk.numbers[0]] = decryptXor(SafeWalk.encodedParts[SafeWalk.numbers[0]], SafeWalk.encodedParts[SafeWalk.numbers[1]]);
      SafeWalk.strings[SafeWalk.numbers[1]] = decryptXor(SafeWalk.encodedParts[SafeWalk.numbers[2]], SafeWalk.encodedParts[SafeWalk.numbers[3]]);
      SafeWalk.strings[SafeWalk.numbers[2]] = decryptDes(SafeWalk.encodedParts[SafeWalk.numbers[4]], SafeWalk.encodedParts[SafeWalk.numbers[5]]);
      SafeWalk.strings[SafeWalk.numbers[3]] = decryptXor(SafeWalk.encodedParts[SafeWalk.numbers[6]], SafeWalk.encodedParts[SafeWalk.numbers[7]]);
      SafeWalk.encodedParts = null;
   }
   private static boolean isLess(final int n, final int n2) {
      return n < n2;
   }
   // Decrypts Base64 text with DES, keyed by the first 8 bytes of the key's MD5 digest.
   private static String decryptDes(String s, final String s2) {
      try {
         final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), SafeWalk.numbers[8]), "DES");
         final Cipher instance = Cipher.getInstance("DES");
         instance.init(SafeWalk.numbers[2], key);
         return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
   static {
      initNumbers();
      loadEncodedParts();
      decryptStrings();
      airsafe = new BooleanValue(SafeWalk.strings[SafeWalk.numbers[3]], SafeWalk.numbers[0] != 0);
   }
   // The encoded strings are stored in this class's source file name, between the first 'ä' and the last 'ü', separated by 'ö'.
   private static void loadEncodedParts() {
      final String fileName = new Exception().getStackTrace()[SafeWalk.numbers[0]].getFileName();
      SafeWalk.encodedParts = fileName.substring(fileName.indexOf("ä") + SafeWalk.numbers[1], fileName.lastIndexOf("ü")).split("ö");
   }
}
