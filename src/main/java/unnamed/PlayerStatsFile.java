package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PlayerStatsFile extends StatsCounter {

   private static int[] intConstants;
   private static String[] fileNameParts;
   private static String[] strings;
   private static final Logger logger;
   private final MinecraftServer server;
   private final File file;
   private final Set<Achievement> pendingStats = Sets.newHashSet();
   private int lastSaveTick = intConstants[0];
   private boolean dirty = intConstants[1] != 0;

   public PlayerStatsFile(MinecraftServer server, File file) {
      this.server = server;
      this.file = file;
   }

   public void markAllPending() {
      Iterator iterator = this.statMap.keySet().iterator();

      while(iterator.hasNext()) {
         Achievement stat = (Achievement)iterator.next();
         this.pendingStats.add(stat);
      }

   }

   public Set<Achievement> drainPending() {
      Set<Achievement> drained = Sets.newHashSet(this.pendingStats);
      this.pendingStats.clear();
      this.dirty = intConstants[1] != 0;
      return drained;
   }

   public void load() {
      if(this.file.isFile()) {
         try {
            this.statMap.clear();
            this.statMap.putAll(this.deserialize(FileUtils.readFileToString(this.file)));
         } catch (IOException ioException) {
            logger.error(strings[intConstants[1]] + this.file, ioException);
         } catch (JsonParseException parseException) {
            logger.error(strings[intConstants[2]] + this.file, parseException);
         }
      }

   }

   public void save() {
      try {
         FileUtils.writeStringToFile(this.file, serialize(this.statMap));
      } catch (IOException ioException) {
         logger.error(strings[intConstants[3]], ioException);
      }

   }

   @Override
   public void onStatChange(EntityPlayer player, Achievement stat, int value) {
      int previous;
      if(stat.isSpecial()) {
         previous = this.readStat(stat);
      } else {
         previous = intConstants[1];
      }

      super.onStatChange(player, stat, value);
      this.pendingStats.add(stat);
      if(stat.isSpecial() && previous == 0 && value > 0) {
         this.dirty = intConstants[2] != 0;
         if(this.server.isAnnouncingPlayerAchievements()) {
            this.server.getConfigurationManager().broadcastChatMessage(new MessageTemplate(strings[intConstants[4]], new Object[]{player.getDisplayName(), stat.createLabeledNode()}));
         }
      }

      if(stat.isSpecial() && previous > 0 && value == 0) {
         this.dirty = intConstants[2] != 0;
         if(this.server.isAnnouncingPlayerAchievements()) {
            this.server.getConfigurationManager().broadcastChatMessage(new MessageTemplate(strings[intConstants[5]], new Object[]{player.getDisplayName(), stat.createLabeledNode()}));
         }
      }

   }

   public void sendStats(ServerPlayerEntity player) {
      Map<Achievement, Integer> values = Maps.newHashMap();
      Iterator iterator = Registry2.entries.iterator();

      while(iterator.hasNext()) {
         Achievement achievement = (Achievement)iterator.next();
         if(this.hasAchievement(achievement)) {
            values.put(achievement, Integer.valueOf(this.readStat(achievement)));
            this.pendingStats.remove(achievement);
         }
      }

      player.connection.sendPacket(new StatisticsPacket(values));
   }

   public void sendUpdates(ServerPlayerEntity player) {
      int tick = this.server.getTickCounter();
      Map<Achievement, Integer> values = Maps.newHashMap();
      if(this.dirty || tick - this.lastSaveTick > intConstants[20]) {
         this.lastSaveTick = tick;
         Iterator iterator = this.drainPending().iterator();

         while(iterator.hasNext()) {
            Achievement stat = (Achievement)iterator.next();
            values.put(stat, Integer.valueOf(this.readStat(stat)));
         }
      }

      player.connection.sendPacket(new StatisticsPacket(values));
   }

   public Map<Achievement, StatData> deserialize(String json) {
      JsonElement root = (new JsonParser()).parse(json);
      if(isZero(root.isJsonObject()?1:0)) {
         return Maps.newHashMap();
      } else {
         JsonObject rootObject = root.getAsJsonObject();
         Map<Achievement, StatData> result = Maps.newHashMap();
         Iterator iterator = rootObject.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>)iterator.next();
            Achievement stat = ObjectRegistry.lookupEntry(entry.getKey());
            if(isNotNull(stat)) {
               StatData data = new StatData();
               if(entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isNumber()) {
                  data.setIntValue(entry.getValue().getAsInt());
               } else if(entry.getValue().isJsonObject()) {
                  JsonObject entryObject = entry.getValue().getAsJsonObject();
                  if(entryObject.has(strings[intConstants[6]]) && entryObject.get(strings[intConstants[7]]).isJsonPrimitive() && entryObject.get(strings[intConstants[8]]).getAsJsonPrimitive().isNumber()) {
                     data.setIntValue(entryObject.getAsJsonPrimitive(strings[intConstants[9]]).getAsInt());
                  }

                  if(entryObject.has(strings[intConstants[10]]) && isNotNull(stat.getStatSerializer())) {
                     try {
                        Constructor<? extends StatSerializer> constructor = stat.getStatSerializer().getConstructor(new Class[intConstants[1]]);
                        StatSerializer serializer = constructor.newInstance(new Object[intConstants[1]]);
                        serializer.fromJson(entryObject.get(strings[intConstants[11]]));
                        data.setJsonValue(serializer);
                     } catch (Throwable throwable) {
                        // the entry is still stored, only without its extra data
                        logger.warn(strings[intConstants[12]] + this.file, throwable);
                     }
                  }
               }

               result.put(stat, data);
            } else {
               logger.warn(strings[intConstants[13]] + this.file + strings[intConstants[14]] + entry.getKey() + strings[intConstants[15]]);
            }
         }

         return result;
      }
   }

   public static String serialize(Map<Achievement, StatData> stats) {
      JsonObject root = new JsonObject();
      Iterator iterator = stats.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<Achievement, StatData> entry = (Map.Entry<Achievement, StatData>)iterator.next();
         if(isNotNull(entry.getValue().getJsonValue())) {
            JsonObject entryObject = new JsonObject();
            entryObject.addProperty(strings[intConstants[16]], Integer.valueOf(entry.getValue().getIntValue()));

            try {
               entryObject.add(strings[intConstants[17]], entry.getValue().getJsonValue().toJson());
            } catch (Throwable throwable) {
               // the entry is still written, only without its extra data
               logger.warn(strings[intConstants[18]] + entry.getKey().createNode() + strings[intConstants[19]], throwable);
            }

            root.add(entry.getKey().key, entryObject);
         } else {
            root.addProperty(entry.getKey().key, Integer.valueOf(entry.getValue().getIntValue()));
         }
      }

      return root.toString();
   }

   public boolean isDirty() {
      return this.dirty;
   }

   private static void initIntConstants() {
      intConstants = new int[32];
      intConstants[0] = -(192 + 173 - 224 + 159);
      intConstants[1] = (0x19 ^ 0x22 ^ (0x62 ^ 0x75) << "\u0001".length()) << ("\u0001".length() << "\u0001".length()) & ((0x56 ^ 0x75 ^ (0xb6 ^ 0xad) << "\u0001".length()) << ("\u0001".length() << "\u0001".length()) ^ -"\u0001".length());
      intConstants[2] = "\u0001".length();
      intConstants[3] = "\u0001".length() << "\u0001".length();
      intConstants[4] = "   ".length();
      intConstants[5] = "\u0001".length() << ("\u0001".length() << "\u0001".length());
      intConstants[6] = 0x2e ^ 0x2b;
      intConstants[7] = "   ".length() << "\u0001".length();
      intConstants[8] = 0xd ^ 0xa;
      intConstants[9] = "\u0001".length() << "   ".length();
      intConstants[10] = 98 + 51 - 121 + 117 ^ (0x2b ^ 0x38) << "   ".length();
      intConstants[11] = (0x37 ^ 0x32) << "\u0001".length();
      intConstants[12] = 7 ^ 0xc;
      intConstants[13] = "   ".length() << ("\u0001".length() << "\u0001".length());
      intConstants[14] = 0xb3 ^ 0xbe;
      intConstants[15] = ((0x55 ^ 0x52) << "   ".length() ^ (0x9a ^ 0xa5)) << "\u0001".length();
      intConstants[16] = (0xca ^ 0xc7) << "   ".length() ^ (0x7a ^ 0x1d);
      intConstants[17] = "\u0001".length() << ("\u0001".length() << ("\u0001".length() << "\u0001".length()));
      intConstants[18] = 0xb6 ^ 0x9b ^ (0x42 ^ 0x4d) << ("\u0001".length() << "\u0001".length());
      intConstants[19] = ((0x51 ^ 0x5a) << "   ".length() ^ (4 ^ 0x55)) << "\u0001".length();
      intConstants[20] = (0xfd ^ 0xb6) << ("\u0001".length() << "\u0001".length());
      intConstants[21] = 0x95 ^ 0x86;
      intConstants[22] = (0x7c ^ 0x79) << ("\u0001".length() << "\u0001".length());
      intConstants[23] = 0x14 ^ 1;
      intConstants[24] = ((0x46 ^ 0x51) << ("\u0001".length() << "\u0001".length()) ^ (0xcb ^ 0x9c)) << "\u0001".length();
      intConstants[25] = 0x2c ^ 0x51 ^ (0xb4 ^ 0x81) << "\u0001".length();
      intConstants[26] = "   ".length() << "   ".length();
      intConstants[27] = "   ".length() << "\u0001".length() ^ (0x98 ^ 0x87);
      intConstants[28] = (0x50 ^ 0x5d) << "\u0001".length();
      intConstants[29] = (0xa2 ^ 0x89) << "\u0001".length() ^ (0xfb ^ 0xb6);
      intConstants[30] = (1 ^ 6) << ("\u0001".length() << "\u0001".length());
      intConstants[31] = 119 ^ 106;
   }

   // The encrypted string table is taken from the segments of this class's source file name.
   private static void initFileNameParts() {
      String fileName = (new Exception()).getStackTrace()[intConstants[1]].getFileName();
      fileNameParts = fileName.substring(fileName.indexOf("") + intConstants[2], fileName.lastIndexOf("")).split("");
   }

   private static String xorDecode(String encoded, String keyText) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = keyText.toCharArray();
      int keyIndex = intConstants[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for (int i = intConstants[1]; isLessThan(i, length); i++) {
         char ch = chars[i];
         builder.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }
      return String.valueOf(builder);
   }

   private static String decryptCipher(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static boolean isZero(int n) {
      return n == 0;
   }

   private static void initStrings() {
      strings = new String[intConstants[21]];
      strings[intConstants[1]] = decryptCipher(fileNameParts[intConstants[1]], fileNameParts[intConstants[2]]);
      strings[intConstants[2]] = decryptCipher(fileNameParts[intConstants[3]], fileNameParts[intConstants[4]]);
      strings[intConstants[3]] = decryptDes(fileNameParts[intConstants[5]], fileNameParts[intConstants[6]]);
      strings[intConstants[4]] = decryptDes(fileNameParts[intConstants[7]], fileNameParts[intConstants[8]]);
      strings[intConstants[5]] = decryptDes(fileNameParts[intConstants[9]], fileNameParts[intConstants[10]]);
      strings[intConstants[6]] = decryptCipher(fileNameParts[intConstants[11]], fileNameParts[intConstants[12]]);
      strings[intConstants[7]] = xorDecode(fileNameParts[intConstants[13]], fileNameParts[intConstants[14]]);
      strings[intConstants[8]] = xorDecode(fileNameParts[intConstants[15]], fileNameParts[intConstants[16]]);
      strings[intConstants[9]] = xorDecode(fileNameParts[intConstants[17]], fileNameParts[intConstants[18]]);
      strings[intConstants[10]] = decryptCipher(fileNameParts[intConstants[19]], fileNameParts[intConstants[21]]);
      strings[intConstants[11]] = decryptDes(fileNameParts[intConstants[22]], fileNameParts[intConstants[23]]);
      strings[intConstants[12]] = decryptDes(fileNameParts[intConstants[24]], fileNameParts[intConstants[25]]);
      strings[intConstants[13]] = decryptDes(fileNameParts[intConstants[26]], fileNameParts[intConstants[27]]);
      strings[intConstants[14]] = xorDecode(fileNameParts[intConstants[28]], fileNameParts[intConstants[29]]);
      strings[intConstants[15]] = decryptCipher(fileNameParts[intConstants[30]], fileNameParts[intConstants[31]]);
      strings[intConstants[16]] = decryptCipher("", "");
      strings[intConstants[17]] = xorDecode("", "");
      strings[intConstants[18]] = decryptCipher("", "");
      strings[intConstants[19]] = decryptDes("", "");
      fileNameParts = null;
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   private static boolean isNonZero(int n) {
      return n != 0;
   }

   private static boolean isPositive(int n) {
      return n > 0;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   private static boolean isGreaterThan(int left, int right) {
      return left > right;
   }

   static {
      initIntConstants();
      initFileNameParts();
      initStrings();
      logger = LogManager.getLogger();
   }
}
