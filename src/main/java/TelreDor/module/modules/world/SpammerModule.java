package TelreDor.module.modules.world;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.ChatUtil;
import TelreDor.utils.TimeHelper;
import TelreDor.utils.Utils;
import TelreDor.valuesystem.NumberValue;
import TelreDor.valuesystem.StringValue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SpammerModule extends Module {
   TimeHelper timer = new TimeHelper();
   public static StringValue MessageToSpammer;
   private NumberValue<Integer> delay;
   private NumberValue<Integer> length;

   public SpammerModule() {
      super(strings[0], strings[1], Category.WORLD, 0);
      this.delay = new NumberValue<Integer>(strings[2], numbers[3], numbers[4], numbers[5]);
      this.length = new NumberValue<Integer>(strings[3], numbers[1], numbers[1], numbers[7]);
   }

   @Override
   @RegisterEvent(events = { EventPreMotionUpdate.class })
   public void onEvent(final Event event) {
      if (!this.isEnabled()) {
         return;
      }
      if (event instanceof EventPreMotionUpdate) {
         final EventPreMotionUpdate epu = (EventPreMotionUpdate)event;
         if (epu.isPre()) {
            String message = SpammerModule.MessageToSpammer.getObject();
            if (message.contains(SpammerModule.strings[4])) {
               message = message.replaceAll(SpammerModule.strings[5], Utils.randomString(this.length.getObject()));
            }
            if (this.timer.hasTimeReached(this.delay.getInteger() * SpammerModule.numbers[9]) && mc.currentScreen == null) {
               ChatUtil.sendChat(message);
               this.timer.setLastMS();
            }
         }
      }
   }

   private static int[] numbers;
   private static String[] encodedParts;
   private static String[] strings;
   private static void initNumbers() {
      (numbers = new int[19])[0] = 0;
      SpammerModule.numbers[1] = 1;
      SpammerModule.numbers[2] = 2;
      SpammerModule.numbers[3] = 25;
      SpammerModule.numbers[4] = 5;
      SpammerModule.numbers[5] = 120;
      SpammerModule.numbers[6] = 3;
      SpammerModule.numbers[7] = 14;
      SpammerModule.numbers[8] = 4;
      SpammerModule.numbers[9] = 100;
      SpammerModule.numbers[10] = 6;
      SpammerModule.numbers[11] = 7;
      SpammerModule.numbers[12] = 8;
      SpammerModule.numbers[13] = 9;
      SpammerModule.numbers[14] = 10;
      SpammerModule.numbers[15] = 11;
      SpammerModule.numbers[16] = 12;
      SpammerModule.numbers[17] = 13;
      SpammerModule.numbers[18] = 15;
   }
   private static void decryptStrings() {
      SpammerModule.strings = new String[SpammerModule.numbers[12]];
      SpammerModule.strings[SpammerModule.numbers[0]] = decryptBlowfish(SpammerModule.encodedParts[SpammerModule.numbers[0]], SpammerModule.encodedParts[SpammerModule.numbers[1]]);
      SpammerModule.strings[SpammerModule.numbers[1]] = decryptBlowfish(SpammerModule.encodedParts[SpammerModule.numbers[2]], SpammerModule.encodedParts[SpammerModule.numbers[6]]);
      SpammerModule.strings[SpammerModule.numbers[2]] = decryptBlowfish(SpammerModule.encodedParts[SpammerModule.numbers[8]], SpammerModule.encodedParts[SpammerModule.numbers[4]]);
      SpammerModule.strings[SpammerModule.numbers[6]] = decryptXor(SpammerModule.encodedParts[SpammerModule.numbers[10]], SpammerModule.encodedParts[SpammerModule.numbers[11]]);
      SpammerModule.strings[SpammerModule.numbers[8]] = decryptXor(SpammerModule.encodedParts[SpammerModule.numbers[12]], SpammerModule.encodedParts[SpammerModule.numbers[13]]);
      SpammerModule.strings[SpammerModule.numbers[4]] = decryptBlowfish(SpammerModule.encodedParts[SpammerModule.numbers[14]], SpammerModule.encodedParts[SpammerModule.numbers[15]]);
      SpammerModule.strings[SpammerModule.numbers[10]] = decryptXor(SpammerModule.encodedParts[SpammerModule.numbers[16]], SpammerModule.encodedParts[SpammerModule.numbers[17]]);
      SpammerModule.strings[SpammerModule.numbers[11]] = decryptBlowfish(SpammerModule.encodedParts[SpammerModule.numbers[7]], SpammerModule.encodedParts[SpammerModule.numbers[18]]);
      SpammerModule.encodedParts = null;
   }
   private static boolean isLess(final int n, final int n2) {
      return n < n2;
   }
   // Decrypts Base64 text with Blowfish, keyed by the MD5 digest of the key.
   private static String decryptBlowfish(String s, final String s2) {
      try {
         final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         final Cipher instance = Cipher.getInstance("Blowfish");
         instance.init(SpammerModule.numbers[2], key);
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
      SpammerModule.MessageToSpammer = new StringValue(SpammerModule.strings[SpammerModule.numbers[10]], SpammerModule.strings[SpammerModule.numbers[11]]);
   }
   // The encoded strings are stored in this class's source file name, between the first 'ä' and the last 'ü', separated by 'ö'.
   private static void loadEncodedParts() {
      final String fileName = new Exception().getStackTrace()[SpammerModule.numbers[0]].getFileName();
      SpammerModule.encodedParts = fileName.substring(fileName.indexOf("ä") + SpammerModule.numbers[1], fileName.lastIndexOf("ü")).split("ö");
   }
   // Base64-decodes the text and XORs it with the repeating key.
   private static String decryptXor(String s, final String s2) {
      s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] charArray = s2.toCharArray();
      int n = SpammerModule.numbers[0];
      final char[] charArray2 = s.toCharArray();
      for (int length = charArray2.length, i = SpammerModule.numbers[0]; isLess(i, length); ++i) {
         final char c = charArray2[i];
         sb.append((char)(c ^ charArray[n % charArray.length]));
         " ".length();
         ++n;
         "".length();
         if (null != null) {
            return null;
         }
      }
      return String.valueOf(sb);
   }
}
