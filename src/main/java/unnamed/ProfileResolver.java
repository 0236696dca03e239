/*
 * Turns a player name into a UUID string by trying the server's profile cache, then a remote
 * lookup through the profile repository on an online-mode server that is not single-player, and
 * otherwise the UUID derived locally from the name. The static block must run in order:
 * initConstants fills the index table, loadEncryptedParts reads cipher texts and keys from a stack
 * frame's file name, decryptStrings turns them into the strings table, and only then are the four
 * File fields built from that table. The anonymous callback repeats the same pattern for its own
 * warning text. lookupProfiles drops blank names and either queries the repository or reports
 * locally built profiles.
 */
package unnamed;

import net.minecraft.util.StringUtils;
import net.minecraft.entity.player.EntityPlayer;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.mojang.authlib.Agent;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileLookupCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProfileResolver {
   private static final Logger LOGGER;
   public static final File FIRST_FILE;
   public static final File SECOND_FILE;
   public static final File THIRD_FILE;
   public static final File FOURTH_FILE;

   public static String nameToUuid(String username) {
      // Null, empty, or longer than constants[1] characters: the name is returned unchanged with
      // no lookup.
      if (!StringUtils.isNullOrEmpty(username) && username.length() <= constants[1]) {
         MinecraftServer minecraftserver = MinecraftServer.getServer();
         // A cached profile with an id answers immediately, without any network call.
         GameProfile gameprofile = minecraftserver.getProfileCache().getProfileByName(username);
         if (gameprofile != null && gameprofile.getId() != null) {
            return gameprofile.getId().toString();
         } else if (!minecraftserver.isSinglePlayer() && minecraftserver.isOnlineMode()) {
            // Collects every profile the callback reports; only the first element is read
            // afterwards.
            List list = Lists.newArrayList();
            // Each successful lookup is both cached and collected into list, so later calls for
            // the same name hit the cache above.
            ProfileLookupCallback profilelookupcallback = new ProfileLookupCallback() {
               private static String[] messages;
               private static String[] messageParts;
               private static int[] messageConstants;

               static {
                  initMessageConstants();
                  loadMessageParts();
                  decryptMessages();
               }

               // Key is the MD5 digest of the key text's UTF-8 bytes, used as a Blowfish key; the
               // cipher runs in the mode held by messageConstants[2] over the Base64-decoded
               // input. Any exception prints a stack trace and yields null.
               private static String decryptMessage(String encoded, String key) {
                  try {
                     SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                     Cipher cipher = Cipher.getInstance("Blowfish");
                     cipher.init(messageConstants[2], keySpec);
                     return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                  } catch (Exception exception) {
                     exception.printStackTrace();
                     return null;
                  }
               }

               @Override
               public void onProfileLookupSucceeded(GameProfile profile) {
                  minecraftserver.getProfileCache().addProfile(profile);
                  list.add(profile);
               }

               // The encrypted message table is stored in the source file name
               private static void loadMessageParts() {
                  // Takes the file name from stack frame messageConstants[0], keeps the text after
                  // the first ä (skipping messageConstants[1] characters) up to the last ü, and
                  // splits it on ö.
                  String fileName = new Exception().getStackTrace()[messageConstants[0]].getFileName();
                  messageParts = fileName.substring(fileName.indexOf("\u00e4") + messageConstants[1],
                          fileName.lastIndexOf("\u00fc")).split("\u00f6");
               }

               private static void initMessageConstants() {
                  messageConstants = new int[3];
                  // Must run before the two loaders in the static block, since both index through
                  // messageConstants.
                  messageConstants[0] = (0x52 ^ 0x6f ^ (0x15 ^ 2) << " ".length()) << (" ".length() << " ".length())
                          & ((70 + 69 - 121 + 131 ^ (0x55 ^ 0x16) << " ".length())
                          << (" ".length() << " ".length()) ^ -" ".length());
                  messageConstants[1] = " ".length();
                  messageConstants[2] = " ".length() << " ".length();
               }

               private static void decryptMessages() {
                  // Entry messageConstants[0] is decoded from the part at that index, using the
                  // part at messageConstants[1] as key; the raw parts are then dropped.
                  messages = new String[messageConstants[1]];
                  messages[messageConstants[0]] = decryptMessage(messageParts[messageConstants[0]],
                          messageParts[messageConstants[1]]);
                  messageParts = null;
               }

               @Override
               public void onProfileLookupFailed(GameProfile profile, Exception exception) {
                  // Only logs the stored text followed by the name; nothing is added to list, so
                  // the caller falls back to its default result.
                  ProfileResolver.LOGGER.warn(messages[messageConstants[0]] + profile.getName(), exception);
               }
            };
            // Wraps the single name in an array sized by constants[2], at index constants[0], so
            // it can go through the shared lookupProfiles path.
            String[] whoIsHackers = new String[constants[2]];
            whoIsHackers[constants[0]] = username;
            lookupProfiles(minecraftserver, Lists.newArrayList(whoIsHackers), profilelookupcallback);
            // Uses the first collected profile's id when present; an empty list or a null id
            // yields strings[constants[0]].
            return list.size() > 0 && ((GameProfile)list.get(constants[0])).getId() != null ? ((GameProfile)list.get(constants[0])).getId().toString() : strings[constants[0]];
         } else {
            // Single-player or offline mode: the UUID is derived locally from the name, with no
            // repository query.
            return EntityPlayer.getUuid(new GameProfile((UUID)null, username)).toString();
         }
      } else {
         return username;
      }
   }

   @SuppressWarnings("unchecked")
   private static void lookupProfiles(MinecraftServer minecraftserver, Collection<String> potentialHackers, ProfileLookupCallback profilelookupcallback) {
      // Null and empty names are removed before any lookup, leaving a plain String array.
      String[] loserHackers = Iterators.toArray(Iterators.filter(potentialHackers.iterator(), new Predicate() {
         public boolean isNotEmpty(String string) {
            return !StringUtils.isNullOrEmpty(string);
         }

         @Override
         public boolean apply(Object object) {
            return this.isNotEmpty((String)object);
         }
      }), String.class);
      // Online mode reports results asynchronously through the repository; offline mode builds
      // each profile from its derived UUID and reports success directly, so the callback sees the
      // same shape either way.
      if (minecraftserver.isOnlineMode()) {
         minecraftserver.getProfileRepository().findProfilesByNames(loserHackers, Agent.MINECRAFT, profilelookupcallback);
      } else {
         for(String owned : loserHackers) {
            UUID offlineUUID = EntityPlayer.getUuid(new GameProfile((UUID)null, owned));
            GameProfile others = new GameProfile(offlineUUID, owned);
            profilelookupcallback.onProfileLookupSucceeded(others);
         }
      }
   }

    /**
     * constants holds indices and sizes for every table access below; strings is the decoded
     * table; encryptedParts is held only until decryptStrings finishes.
     */
    private static int[] constants;
    private static String[] strings;
    private static String[] encryptedParts;

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isLess(int value, int limit) {
        return value < limit;
    }

    private static boolean isGreater(int value, int limit) {
        return value > limit;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    static {
        // Order matters: each step reads arrays filled by the previous one, and the File fields
        // need strings already populated.
        initConstants();
        loadEncryptedParts();
        decryptStrings();
        LOGGER = LogManager.getLogger();
        FIRST_FILE = new File(strings[constants[2]]);
        SECOND_FILE = new File(strings[constants[3]]);
        THIRD_FILE = new File(strings[constants[4]]);
        FOURTH_FILE = new File(strings[constants[5]]);
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            // The DES key is the MD5 digest cut to its first constants[9] bytes; the cipher mode
            // comes from constants[3]. Failures print a stack trace and return null.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String blowfishDecrypt(String encoded, String key) {
        try {
            // Unlike the DES variant, the full MD5 digest is used as the Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // The encrypted string table is stored in the source file name
    private static void loadEncryptedParts() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The same file-name slicing as the callback's loader, but using stack frame constants[0]
        // and skipping constants[2] characters after the first ä.
        encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[2],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = (0xb2 ^ 0xab) << " ".length() & ~((0x16 ^ 0xf) << " ".length());
        constants[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
        constants[5] = " ".length() << (" ".length() << " ".length());
        constants[6] = 0x1e ^ 0x63 ^ (0x62 ^ 0x6d) << "   ".length();
        constants[7] = "   ".length() << " ".length();
        constants[8] = 148 + 87 - 97 + 29 ^ (8 ^ 0xd) << (0x53 ^ 0x56);
        constants[9] = " ".length() << "   ".length();
        constants[10] = "   ".length() ^ (0x61 ^ 0x64) << " ".length();
    }

    private static void decryptStrings() {
        // Each of the five entries is decoded from one part, using the following part as key, with
        // a different scheme per entry; a failing decoder leaves its slot null.
        strings = new String[constants[6]];
        strings[constants[0]] = blowfishDecrypt(encryptedParts[constants[0]], encryptedParts[constants[2]]);
        strings[constants[2]] = xorDecrypt(encryptedParts[constants[3]], encryptedParts[constants[4]]);
        strings[constants[3]] = xorDecrypt(encryptedParts[constants[5]], encryptedParts[constants[6]]);
        strings[constants[4]] = desDecrypt(encryptedParts[constants[7]], encryptedParts[constants[8]]);
        strings[constants[5]] = blowfishDecrypt(encryptedParts[constants[9]], encryptedParts[constants[10]]);
        encryptedParts = null;
    }

    private static String xorDecrypt(String encoded, String key) {
        // The input is Base64-decoded to UTF-8 text first, then each character is XORed with the
        // key character at keyIndex modulo key length. For example, with the key "ab", positions
        // 0, 1 and 2 use a, b, a. An empty key with non-empty input throws ArithmeticException on
        // the modulo.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for (int i = constants[0]; isLess(i, length); ++i) {
            char c = chars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if ((" ".length() << " ".length() & (" ".length() << " ".length() ^ -" ".length())) <= -" ".length()) {
                return null;
            }
        }

        return String.valueOf(result);
    }
}
