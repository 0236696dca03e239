/*
 * Implements a command that adds or removes a player's experience levels, or adds raw experience
 * points, and reports each change to operators. The static initializer fills constants, then the
 * encoded string table, then messages, in that order, because each step reads the one before it.
 * The command name, the usage text and the notification keys all come from messages. execute
 * parses the first argument as the amount, and a recognised suffix on it switches to level mode.
 * It then picks the target player from a further argument or from the sender, and records that
 * player's level or total before the change as the command result.
 */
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

import unnamed.ClickHandler.ClickAction;

public class PlayerTargetCommand extends AbstractCommand
{
      /**
       * Decoded text table indexed through constants; a slot stays null if its decryption failed.
       */
      private static String[] messages;
      /**
       * Small integers used as array indices, cipher mode, key length and comparison operands;
       * every other initializer indexes with it, so it is filled first.
       */
      private static int[] constants;
      /**
       * Base64 payloads and their keys, read from the source file name; initStrings sets this to
       * null once messages is built, so it is only usable during class initialisation.
       */
      private static String[] encodedStrings;
      
      static
      {
            initConstants();
            initEncodedStrings();
            initStrings();
      }
      
      private static boolean lessThan(int left, int right)
      {
            return left < right;
      }
      
      private static boolean greaterThan(int left, int right)
      {
            return left > right;
      }
      
      @Override
      public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos)
      {
            // Completion applies only when the argument count equals constants[1]; any other
            // position returns null rather than an empty list.
            if(isEqual(args.length, constants[1]))
            {
                  return getMatchingStrings(args, getPlayerNames());
            }
            
            return null;
      }
      
      private static void initConstants()
      {
            constants = new int[19];
            constants[0] = (0x60 ^ 0x6B) << "   ".length() & ~((6 ^ 0xD) << "   ".length());
            constants[1] = " ".length() << " ".length();
            constants[2] = " ".length();
            constants[3] = "   ".length();
            constants[4] = " ".length() << (" ".length() << " ".length());
            constants[5] = -" ".length();
            constants[6] = 0x2D ^ 0x28;
            constants[7] = "   ".length() << " ".length();
            constants[8] = (8 ^ 0x4D) << " ".length() ^ 2 + 21 - -54 + 64;
            constants[9] = " ".length() << "   ".length();
            constants[10] = 0x46 ^ 0x4F;
            constants[11] = ((0x42 ^ 0x69) << (" ".length() << " ".length()) ^ 160 + 166 - 293 + 136) << " ".length();
            constants[12] = 0x3C ^ 0x37;
            constants[13] = "   ".length() << (" ".length() << " ".length());
            constants[14] = (0x11 ^ 4) << " ".length() ^ (0xE2 ^ 0xC5);
            constants[15] = (6 + 29 - 20 + 164 ^ (0x76 ^ 0x5B) << (" ".length() << " ".length())) << " ".length();
            constants[16] = 0x70 ^ 0x7F;
            constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
            constants[18] = 0x7E ^ 0x43 ^ (0x55 ^ 0x5E) << (" ".length() << " ".length());
      }
      
      // Base64-decodes the input and XORs it with the repeating key
      private static String decodeXor(String encoded, String key)
      {
    	  // The Base64 payload is first decoded to UTF-8 text, so the XOR below works on chars
    	  // rather than raw bytes.
    	  encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
            char[] keyChars;
            int keyIndex;
            char[] chars;
            int i;
            
            StringBuilder result = new StringBuilder();
            keyChars = key.toCharArray();
            // keyIndex and i advance together, and keyIndex % keyChars.length wraps around the
            // key, so a key shorter than the text repeats; an empty key makes the modulo throw
            // ArithmeticException.
            keyIndex = PlayerTargetCommand.constants[0];
            chars = encoded.toCharArray();
            int length = chars.length;
            i = PlayerTargetCommand.constants[0];
            
            while(PlayerTargetCommand.lessThan(i, length))
            {
                  char ch = chars[i];
                  result.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
                  "".length();
                  keyIndex++;
                  i++;
                  "".length();
                  if(null != null)
                  {
                        return null;
                  }
            }
            
            return String.valueOf(result);
      }
      
      private static String decryptDes(String encrypted, String key)
      {
            try
            {
                  // The key is the MD5 digest of the key text, cut or padded to constants[9] bytes
                  // by Arrays.copyOf.
                  SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),PlayerTargetCommand.constants[9]),"DES");
                  Cipher cipher = Cipher.getInstance("DES");
                  cipher.init(PlayerTargetCommand.constants[1],keySpec);
                  // The payload is Base64-decoded before doFinal, and the plaintext bytes are read
                  // back as UTF-8.
                  return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
            }
            catch(Exception e)
            {
                  // Any failure, such as a wrong key or bad padding, is printed and turned into
                  // null, so the matching messages slot ends up null instead of class
                  // initialisation failing.
                  e.printStackTrace();
                  return null;
            }
      }
      
      @Override
      public boolean isUsernameIndex(String[] args, int index)
      {
            // True only for index constants[2], the same position from which execute reads the
            // target player name.
            return (isEqual(index, PlayerTargetCommand.constants[2]) ? PlayerTargetCommand.constants[2] : PlayerTargetCommand.constants[0]) != 0;
      }
      
      private static boolean isNegative(int value)
      {
            return value < 0;
      }
      
      private static boolean isEqual(int left, int right)
      {
            return left == right;
      }
      
      private static boolean isNonZero(int value)
      {
            return value != 0;
      }
      
      @Override
      public String getUsage(ProfileView sender)
      {
            return messages[PlayerTargetCommand.constants[2]];
      }
      
      @Override
      public void execute(ProfileView sender, String[] args) throws TranslatableException
      {
            // A call with no arguments at all fails immediately with the message in
            // messages[constants[1]].
            if(PlayerTargetCommand.isNotPositive(args.length))
            {
                  throw new UsageException(messages[PlayerTargetCommand.constants[1]],new Object[PlayerTargetCommand.constants[0]]);
            }
            else
            {
                  String target = args[PlayerTargetCommand.constants[0]];
                  // relative takes one value when the amount ends with either suffix,
                  // messages[constants[3]] or messages[constants[4]], and another when it ends
                  // with neither. Later code only tests it with isNonZero, which selects level
                  // mode.
                  int relative = PlayerTargetCommand.isZero(target.endsWith(messages[PlayerTargetCommand.constants[3]]) ? 1 : 0) && !PlayerTargetCommand.isNonZero(target.endsWith(messages[PlayerTargetCommand.constants[4]]) ? 1 : 0) ? PlayerTargetCommand.constants[0] : PlayerTargetCommand.constants[2];
                  
                  // Strip the one-character suffix from the amount
                  if(PlayerTargetCommand.isNonZero(relative) && PlayerTargetCommand.greaterThan(target.length(),PlayerTargetCommand.constants[2]))
                  {
                        // Only done when the text is longer than constants[2] characters.
                        target = target.substring(PlayerTargetCommand.constants[0],target.length() - PlayerTargetCommand.constants[2]);
                  }
                  
                  // The amount is parsed before the target player is resolved.
                  int amount = parseInt(target);
                  int negative = PlayerTargetCommand.isNegative(amount) ? PlayerTargetCommand.constants[2] : PlayerTargetCommand.constants[0];
                  
                  if(PlayerTargetCommand.isNonZero(negative))
                  {
                        // constants[5] is the negated length of a one-character string, so a
                        // negative amount becomes its magnitude while negative keeps the sign. For
                        // example, -5 becomes amount 5 with negative set. Integer.MIN_VALUE has no
                        // positive counterpart and stays negative.
                        amount *= PlayerTargetCommand.constants[5];
                  }
                  
                  // With more than constants[2] arguments, findPlayer resolves the target from
                  // args[constants[2]]; otherwise getPlayer uses the sender itself.
                  EntityPlayer player = PlayerTargetCommand.greaterThan(args.length,PlayerTargetCommand.constants[2]) ? findPlayer(sender,args[PlayerTargetCommand.constants[2]]) : getPlayer(sender);
                  
                  if(PlayerTargetCommand.isNonZero(relative))
                  {
                        // The result value is the level before the change, because it is set
                        // before addExperienceLevel runs.
                        sender.setEventValue(ClickAction.RESULT,player.experienceLevel);
                        
                        if(PlayerTargetCommand.isNonZero(negative))
                        {
                              // Levels are removed by passing the negated magnitude, while the
                              // notification reports the positive amount.
                              player.addExperienceLevel(-amount);
                              notifyOperators(sender,this,messages[PlayerTargetCommand.constants[6]],new Object[] {Integer.valueOf(amount),player.getDisplayName()});
                        }
                        else
                        {
                              player.addExperienceLevel(amount);
                              notifyOperators(sender,this,messages[PlayerTargetCommand.constants[7]],new Object[] {Integer.valueOf(amount),player.getDisplayName()});
                        }
                  }
                  else
                  {
                        // Point mode records experienceTotal from before the change as the result.
                        sender.setEventValue(ClickAction.RESULT,player.experienceTotal);
                        
                        if(PlayerTargetCommand.isNonZero(negative))
                        {
                              // Point mode refuses negative amounts and throws before any
                              // experience is altered; the result value set just above stays in
                              // place.
                              throw new TranslatableException(messages[PlayerTargetCommand.constants[8]],new Object[PlayerTargetCommand.constants[0]]);
                        }
                        else
                        {
                              player.addExperience(amount);
                              notifyOperators(sender,this,messages[PlayerTargetCommand.constants[9]],new Object[] {Integer.valueOf(amount),player.getDisplayName()});
                        }
                  }
            }
      }
      
      private static String decryptBlowfish(String encrypted, String key)
      {
            try
            {
                  // Uses the whole MD5 digest as the Blowfish key, whereas decryptDes cuts the
                  // digest to a fixed length.
                  SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),"Blowfish");
                  Cipher cipher = Cipher.getInstance("Blowfish");
                  cipher.init(PlayerTargetCommand.constants[1],keySpec);
                  return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
            }
            catch(Exception e)
            {
                  e.printStackTrace();
                  return null;
            }
      }
      
      private static boolean isZero(int value)
      {
            return value == 0;
      }
      
      private static void initStrings()
      {
            // Sized by constants[10]. Each slot pairs one payload with one key from encodedStrings
            // and uses one of three decoders, so the decoder chosen for a slot must match how its
            // payload was encoded.
            messages = new String[PlayerTargetCommand.constants[10]];
            messages[PlayerTargetCommand.constants[0]] = decodeXor(encodedStrings[PlayerTargetCommand.constants[0]],encodedStrings[PlayerTargetCommand.constants[2]]);
            messages[PlayerTargetCommand.constants[2]] = decodeXor(encodedStrings[PlayerTargetCommand.constants[1]],encodedStrings[PlayerTargetCommand.constants[3]]);
            messages[PlayerTargetCommand.constants[1]] = decryptBlowfish(encodedStrings[PlayerTargetCommand.constants[4]],encodedStrings[PlayerTargetCommand.constants[6]]);
            messages[PlayerTargetCommand.constants[3]] = decryptDes(encodedStrings[PlayerTargetCommand.constants[7]],encodedStrings[PlayerTargetCommand.constants[8]]);
            messages[PlayerTargetCommand.constants[4]] = decryptDes(encodedStrings[PlayerTargetCommand.constants[9]],encodedStrings[PlayerTargetCommand.constants[10]]);
            messages[PlayerTargetCommand.constants[6]] = decryptDes(encodedStrings[PlayerTargetCommand.constants[11]],encodedStrings[PlayerTargetCommand.constants[12]]);
            messages[PlayerTargetCommand.constants[7]] = decryptBlowfish(encodedStrings[PlayerTargetCommand.constants[13]],encodedStrings[PlayerTargetCommand.constants[14]]);
            messages[PlayerTargetCommand.constants[8]] = decryptDes(encodedStrings[PlayerTargetCommand.constants[15]],encodedStrings[PlayerTargetCommand.constants[16]]);
            messages[PlayerTargetCommand.constants[9]] = decryptBlowfish(encodedStrings[PlayerTargetCommand.constants[17]],encodedStrings[PlayerTargetCommand.constants[18]]);
            // Released after use, so nothing may read encodedStrings after class initialisation.
            encodedStrings = null;
      }
      
      // The encoded string table is carried in this class's source file name
      private static void initEncodedStrings()
      {
            // A fresh exception's stack trace starts inside this class, and getFileName returns
            // the source file name recorded for that frame.
            String fileName = new Exception().getStackTrace()[PlayerTargetCommand.constants[0]].getFileName();
            // The table is the text after the first "ä" and before the last "ü", split on "ö" into
            // alternating payloads and keys as initStrings indexes them.
            PlayerTargetCommand.encodedStrings = fileName.substring(fileName.indexOf("ä") + PlayerTargetCommand.constants[2],fileName.lastIndexOf("ü")).split("ö");
      }
      
      private static boolean isNotPositive(int value)
      {
            return value <= 0;
      }
      
      @Override
      public String getName()
      {
            return messages[PlayerTargetCommand.constants[0]];
      }
      
      protected String[] getPlayerNames()
      {
            // Supplies every username the running server reports, which tabComplete offers as
            // candidates.
            return MinecraftServer.getServer().getAllUsernames();
      }
      
      @Override
      public int getPermissionLevel()
      {
            // Permission level is constants[1], the same value tabComplete compares the argument
            // count against.
            return PlayerTargetCommand.constants[1];
      }
}
