/*
 * Captures the current OpenGL frame as a PNG-style image file under a subdirectory of the game
 * directory and returns a chat message object linking to it, or a failure message. A capture reads
 * pixels either from a framebuffer's color texture or from the current read buffer, depending on
 * GlCompat.isFramebufferOptionEnabled(). It then builds a BufferedImage and picks a target file.
 * The static pixelBuffer and pixels arrays are shared between calls and only ever grow. The static
 * initializer must run its steps in order: the number table first, then the string parts, then
 * decoding, and only then the logger and date format, which read the decoded strings.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class ScreenShots {
   private static final Logger logger;
   private static final DateFormat dateFormat;
   /**
    * Reused between captures and reallocated together whenever the buffer is null or too small, so
    * both can be longer than the current frame.
    */
   private static IntBuffer pixelBuffer;
   private static int[] pixels;

   private static String decryptDes(String encryptedData, String password) {
      try {
         // The MD5 digest is 16 bytes, and numbers[13] is 8, so only its first 8 bytes form the
         // key. Any failure prints the stack trace and yields null, which is then stored in the
         // string table.
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), numbers[13]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(numbers[7], secretKey);
         byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
         return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptBlowfish(String encryptedData, String password) {
      try {
         // Unlike the DES variant, the full 16-byte digest is used as the key.
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(numbers[7], secretKey);
         byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
         return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptXor(String encryptedData, String password) {
      // The Base64 bytes are read back as UTF-8 text, and each char is XORed with the password
      // char at the same position modulo the password length. For example, with a 3-char password,
      // char 3 reuses password char 0. An empty password with non-empty data makes the modulo
      // throw ArithmeticException.
      encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decryptedData = new StringBuilder();
      char[] passwordChars = password.toCharArray();
      int index = numbers[0];
      char[] chars = encryptedData.toCharArray();
      int length = chars.length;
      int i = numbers[0];

      while(isLess(i, length)) {
         char c = chars[i];
         decryptedData.append((char)(c ^ passwordChars[index % passwordChars.length]));
         ++index;
         ++i;
      }

      return String.valueOf(decryptedData);
   }

   // Finds the first file name for the current timestamp that does not exist yet, appending a counter if needed
   private static File nextScreenshotFile(File directory) {
      String currentTimestamp = dateFormat.format(new Date()).toString();
      // count starts at 1. The first name tried is timestamp + loadStrings[5] + loadStrings[7];
      // later tries use loadStrings[6] followed by the counter, so the second try embeds "2". The
      // loop ends only when a name that does not exist is found.
      int count = numbers[2];

      while(true) {
         String filename = String.valueOf((new StringBuilder()).append(currentTimestamp).append(isEqual(count, numbers[2]) ? loadStrings[numbers[10]] : String.valueOf((new StringBuilder()).append(loadStrings[numbers[11]]).append(count))).append(loadStrings[numbers[12]]));
         File file = new File(directory, filename);
         if (isZero(file.exists() ? 1 : 0)) {
            return file;
         }

         ++count;
      }
   }

   public static Term saveScreenshot(File gameDirectory, int width, int height, Framebuffer2 area) {
      // A null name makes the overload below generate a timestamped file name.
      return saveScreenshot(gameDirectory, (String)null, width, height, area);
   }

   public static Term saveScreenshot(File gameDirectory, String screenshotName, int width, int height, Framebuffer2 area) {
      try {
         File screenshotDirectory = new File(gameDirectory, loadStrings[numbers[0]]);
         // The result of mkdir is ignored; if the directory is missing, the later write fails and
         // ends in the catch block.
         screenshotDirectory.mkdir();
         // A texture read returns the whole framebuffer texture, so the full framebuffer size
         // replaces the requested size.
         if (isNonZero(GlCompat.isFramebufferOptionEnabled() ? 1 : 0)) {
            width = area.framebufferWidth;
            height = area.framebufferHeight;
         }

         int bufferSize = width * height;
         if (!isNotNull(pixelBuffer) || isLess(pixelBuffer.capacity(), bufferSize)) {
            pixelBuffer = BufferUtils.createIntBuffer(bufferSize);
            pixels = new int[bufferSize];
         }

         // Both pixel-storage parameters are set to 1 before reading back.
         GL11.glPixelStorei(numbers[1], numbers[2]);
         GL11.glPixelStorei(numbers[3], numbers[2]);
         // Resets the position so the readback fills the buffer from the start.
         pixelBuffer.clear();
         if (isNonZero(GlCompat.isFramebufferOptionEnabled() ? 1 : 0)) {
            GlStateManager.bindTexture(area.colorTextureId);
            GL11.glGetTexImage(numbers[4], numbers[0], numbers[5], numbers[6], pixelBuffer);
         } else {
            GL11.glReadPixels(numbers[0], numbers[0], width, height, numbers[5], numbers[6], pixelBuffer);
         }

         // Copies the whole buffer capacity. When the buffer is larger than this frame, only the
         // first width*height entries are used below.
         pixelBuffer.get(pixels);
         ImageLoader.processPixels(pixels, width, height);
         BufferedImage bufferedImage = null;
         if (isNonZero(GlCompat.isFramebufferOptionEnabled() ? 1 : 0)) {
            BufferedImage screenshotImage = new BufferedImage(area.width, area.height, numbers[2]);
            // k skips the bottom rows outside the visible area. For example, with
            // framebufferHeight 512 and area.height 480, k is 32, so rows 32..511 become image
            // rows 0..479. Rows are indexed with framebufferWidth as the stride.
            int k = area.framebufferHeight - area.height;

            // Copy only the visible part of the framebuffer texture
            for(int l = k; isLess(l, area.framebufferHeight); ++l) {
               for(int i1 = numbers[0]; isLess(i1, area.width); ++i1) {
                  screenshotImage.setRGB(i1, l - k, pixels[l * area.framebufferWidth + i1]);
               }
            }

            bufferedImage = screenshotImage;
         } else {
            bufferedImage = new BufferedImage(width, height, numbers[2]);
            // The array is read row by row with scan width equal to width.
            bufferedImage.setRGB(numbers[0], numbers[0], width, height, pixels, numbers[0], width);
         }

         File targetFile;
         // A given name is used as is inside the screenshot directory, with no counter.
         if (isNull(screenshotName)) {
            targetFile = nextScreenshotFile(screenshotDirectory);
         } else {
            targetFile = new File(screenshotDirectory, screenshotName);
         }

         ImageIO.write(bufferedImage, loadStrings[numbers[2]], targetFile);
         Term textComponent = new TextComponent2(targetFile.getName());
         // The returned text is the bare file name, which opens the absolute path on click;
         // numbers[2] is 1, so it is underlined.
         textComponent.getInfo().setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, targetFile.getAbsolutePath()));
         textComponent.getInfo().setUnderlined(numbers[2] != 0);
         return new MessageTemplate(loadStrings[numbers[7]], new Object[]{textComponent});
      } catch (Exception exception) {
         logger.warn(loadStrings[numbers[8]], exception);
         return new MessageTemplate(loadStrings[numbers[9]], new Object[]{exception.getMessage()});
      }
   }

   /**
    * These helpers are plain comparisons used in place of inline operators.
    */
   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isEqual(int first, int second) {
      return first == second;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static String[] stringParts;
   private static String[] loadStrings;
   private static int[] numbers;

   static {
      initNumbers();
      loadStringParts();
      decodeStrings();
      logger = LogManager.getLogger();
      dateFormat = new SimpleDateFormat(loadStrings[numbers[13]]);
   }

   // The encoded string table is carried in the source file name recorded in the stack trace
   private static void loadStringParts() {
      Exception exception = new Exception();
      // Element 0 of a fresh stack trace is this method, so this reads the source file name
      // recorded for this class. The text after the first "ä" and before the last "ü" is split on
      // "ö" into parts.
      String fileName = exception.getStackTrace()[numbers[0]].getFileName();
      int start = fileName.indexOf("ä") + numbers[2];
      int end = fileName.lastIndexOf("ü");
      stringParts = fileName.substring(start, end).split("ö");
   }

   private static void initNumbers() {
      // Entries are small constants. For example, numbers[0] is 0, numbers[2] is 1, numbers[7] is
      // 2 and numbers[12] is 15^8 = 7.
      numbers = new int[23];
      numbers[0] = 0 ^ 0;
      numbers[1] = 3333;
      numbers[2] = 1 << 0;
      numbers[3] = 3317;
      numbers[4] = 3553;
      numbers[5] = 32993;
      numbers[6] = 33639;
      numbers[7] = 1 << 1;
      numbers[8] = 3;
      numbers[9] = 4;
      numbers[10] = 5;
      numbers[11] = 6;
      numbers[12] = 15 ^ 8;
      numbers[13] = 8;
      numbers[14] = 9;
      numbers[15] = 10;
      numbers[16] = 11;
      numbers[17] = 12;
      numbers[18] = 13;
      numbers[19] = 14;
      numbers[20] = 15;
      numbers[21] = 16;
      numbers[22] = 17;
   }

   private static void decodeStrings() {
      // numbers[14] is 9, so slots 0..8 are filled. Each slot takes two consecutive parts, data
      // first and password second: slot 0 uses parts 0 and 1, slot 8 uses parts 16 and 17, so 18
      // parts are required.
      loadStrings = new String[numbers[14]];
      loadStrings[numbers[0]] = decryptDes(stringParts[numbers[0]], stringParts[numbers[2]]);
      loadStrings[numbers[2]] = decryptDes(stringParts[numbers[7]], stringParts[numbers[8]]);
      loadStrings[numbers[7]] = decryptBlowfish(stringParts[numbers[9]], stringParts[numbers[10]]);
      loadStrings[numbers[8]] = decryptDes(stringParts[numbers[11]], stringParts[numbers[12]]);
      loadStrings[numbers[9]] = decryptXor(stringParts[numbers[13]], stringParts[numbers[14]]);
      loadStrings[numbers[10]] = decryptBlowfish(stringParts[numbers[15]], stringParts[numbers[16]]);
      loadStrings[numbers[11]] = decryptBlowfish(stringParts[numbers[17]], stringParts[numbers[18]]);
      loadStrings[numbers[12]] = decryptDes(stringParts[numbers[19]], stringParts[numbers[20]]);
      loadStrings[numbers[13]] = decryptDes(stringParts[numbers[21]], stringParts[numbers[22]]);
      // The raw parts are dropped once decoded, so only loadStrings stays referenced.
      stringParts = null;
   }
}
