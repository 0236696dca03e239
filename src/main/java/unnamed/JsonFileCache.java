/*
 * Keeps a map of values keyed by a string form of their key and writes the whole collection to a
 * file as pretty-printed JSON through Gson. Each of addEntry and removeEntry changes the map and
 * then calls save straight away, logging instead of throwing if the write fails. getEntry first
 * drops every flagged entry, then looks the key up. The inner EntrySerializer lets each
 * ValueHolder write its own JSON, and it rebuilds entries through createEntry, which subclasses
 * override. The static block must fill intConstants first, then stringParts, then messages,
 * because each step reads the one before it.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JsonFileCache<K, V extends ValueHolder<K>>
{

   private static String[] messages;
   protected final Gson gson;
   private static String[] stringParts;
   private boolean dirty;

   private final File file;
   private static int[] intConstants;
   protected static final Logger LOGGER;
   /**
    * A List type whose single type argument is ValueHolder, built by hand so it can be passed to
    * Gson where a generic list type is needed.
    */
   private static final ParameterizedType LIST_TYPE;

   private final Map<String, V> entries = Maps.newHashMap();

   static
   {
      // The order of these steps matters: initStringParts indexes with intConstants, and
      // initMessages reads both arrays and then sets stringParts to null.
      initIntConstants();
      initStringParts();
      initMessages();
      LOGGER = LogManager.getLogger();

      LIST_TYPE = new ParameterizedType()
      {

         private static int[] typeIndexes;

         static
         {
            initTypeIndexes();
         }

         @Override
         public Type getOwnerType()
         {
            return null;
         }

         @Override
         public Type[] getActualTypeArguments()
         {
            Type[] types = new Type[typeIndexes[0]];
            types[typeIndexes[1]] = ValueHolder.class;
            return types;
         }

         @Override
         public Type getRawType()
         {
            return List.class;
         }

         private static void initTypeIndexes()
         {
            typeIndexes = new int[2];
            typeIndexes[0] = " ".length();
            typeIndexes[1] = (225 + 99 - 246 + 157 ^ (0x11 ^ 0x20) << (" ".length() << " ".length()))
                  & (90 + 144 - 64 + 7 ^ (0x3A ^ 0x75) << " ".length() ^ -" ".length());
         }
      };
   }

   private static void initStringParts()
   {
      // intConstants[1] is 0, so frame 0 is this method, and its file name is the class's source
      // file name; the message inputs are cut from the text between the first "ä" and the last
      // "ü", split on "ö".
      String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
      stringParts = fileName.substring(fileName.indexOf("ä") + intConstants[0], fileName.lastIndexOf("ü"))
            .split("ö");
   }

   public void removeEntry(K key)
   {
      this.entries.remove(this.toKey(key));

      try
      {
         this.save();
      }
      catch (IOException e)
      {
         LOGGER.warn(messages[intConstants[0]], e);
      }
   }
   
   protected Map<String, V> getEntries()
   {
      return this.entries;
   }

   private void removeExpired()
   {
      List<K> expiredKeys = Lists.newArrayList();
      // Keys are gathered first and removed in a second loop, because removing from the map while
      // iterating its values would throw ConcurrentModificationException.
      Iterator valueIterator = this.entries
            .values()
            .iterator();

      while (toBoolean(valueIterator.hasNext() ? 1 : 0))
      {
         V entry = (V) valueIterator.next();
         if (toBoolean(entry.isFlagged() ? 1 : 0))
         {
            // Each entry's getValue() is its key, which is turned back into the map key by toKey
            // in the second loop.
            expiredKeys.add(entry.getValue());
         }
      }

      Iterator keyIterator = expiredKeys.iterator();

      while (toBoolean(keyIterator.hasNext() ? 1 : 0))
      {
         K key = (K) keyIterator.next();
         this.entries.remove(this.toKey(key));
      }

   }

   private static String decrypt(String encrypted, String password)
   {
      try
      {
         // The 16-byte MD5 digest of the password is used as the Blowfish key; any failure,
         // including a bad Base64 input, is printed and gives null.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
               .digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder()
               .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

      }
      catch (Exception e)
      {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean toBoolean(int number)
   {
      return number != 0;
   }

   public V getEntry(K key)
   {
      this.removeExpired();
      return this.entries.get(this.toKey(key));
   }

   protected ValueHolder<K> createEntry(JsonObject jsonobject)
   {
      // The base version gives an entry with a null key; subclasses override this to build entries
      // with real keys.
      return new ValueHolder<K>(null, jsonobject);
   }

   private static void initIntConstants()
   {
      intConstants = new int[4];
      intConstants[0] = 1;
      intConstants[1] = 0;
      intConstants[2] = 1 << 1;
      intConstants[3] = 3;
   }

   public void addEntry(V entry)
   {
      // An entry whose key already exists replaces the old one, since the map key comes from toKey
      // of the entry's own key.
      this.entries.put(toKey(entry.getValue()), entry);

      try
      {
         this.save();
      }
      catch (IOException e)
      {
         LOGGER.warn(messages[intConstants[1]], e);
      }
   }

   public void setDirty(boolean flag)
   {
      this.dirty = flag;
   }

   protected String toKey(K key)
   {
      // A null key throws NullPointerException here, so every lookup and removal needs a non-null
      // key.
      return key.toString();
   }

   private static void initMessages()
   {
      messages = new String[intConstants[2]];
      messages[intConstants[1]] = xorDecode(stringParts[intConstants[1]], stringParts[intConstants[0]]);
      messages[intConstants[0]] = decrypt(stringParts[intConstants[2]], stringParts[intConstants[3]]);
      // Cleared so the source pieces are not kept once both messages exist.
      stringParts = null;
   }

   public boolean isDirty()
   {
      return this.dirty;
   }

   private static boolean isLessThan(int number, int bound)
   {
      return number < bound;
   }

   /**
    * Base64-decodes data as UTF-8, then XORs each character with the key, cycling through it: with
    * a 3-character key, character 4 uses key character 1. A non-empty key is required whenever
    * data is non-empty, because the modulo by a zero length throws ArithmeticException.
    */
   private static String xorDecode(String data, String key)
   {
      data = new String(Base64.getDecoder()
            .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder out = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[1];
      char[] dataChars = data.toCharArray();
      int length = dataChars.length;
      int index = intConstants[1];

      while (isLessThan(index, length))
      {
         char ch = dataChars[index];
         out.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;
      }

      return String.valueOf(out);
   }

   public String[] getKeys()
   {
      // The keys come back in HashMap order, which is unspecified.
      return this.entries
            .keySet()
            .toArray(new String[this.entries.size()]);
   }

   public void save() throws IOException
   {
      Collection<V> values = this.entries.values();
      // Each value goes through EntrySerializer, because that adapter is registered for the whole
      // ValueHolder hierarchy.
      String json = this.gson.toJson(values);
      BufferedWriter writer = null;

      try
      {
         writer = Files.newWriter(this.file, Charsets.UTF_8);
         writer.write(json);
      }
      finally
      {
         // The writer is closed even if writing throws; the IOException from opening or writing
         // still reaches the caller. Saving does not reset the dirty flag.
         IOUtils.closeQuietly(writer);
      }

   }

   public JsonFileCache(File cacheFile)
   {
      // intConstants[0] is 1, so a new cache starts out dirty.
      dirty = intConstants[0] != 0;
      this.file = cacheFile;
      GsonBuilder builder = (new GsonBuilder()).setPrettyPrinting();
      builder.registerTypeHierarchyAdapter(ValueHolder.class, new EntrySerializer());
      this.gson = builder.create();
   }

   protected boolean containsEntry(K key)
   {
      return this.entries.containsKey(this.toKey(key));
   }

   class EntrySerializer implements JsonDeserializer, JsonSerializer
   {

      @Override
      public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context)
      {
         return this.serializeEntry((ValueHolder<K>) src, typeOfSrc, context);
      }

      @Override
      public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException
      {
         return this.deserializeEntry(json, type, context);
      }

      public JsonElement serializeEntry(ValueHolder<K> entry, Type type, JsonSerializationContext context)
      {
         JsonObject jsonObject = new JsonObject();
         entry.writeJson(jsonObject);
         return jsonObject;
      }

      private static boolean toBoolean(int number)
      {
         return number != 0;
      }

      public ValueHolder<K> deserializeEntry(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException
      {
         if (toBoolean(json.isJsonObject() ? 1 : 0))
         {
            JsonObject jsonObject = json.getAsJsonObject();
            ValueHolder<K> entry = JsonFileCache.this.createEntry(jsonObject);
            return entry;
         }
         // Input that is not a JSON object gives null instead of an entry.
         return null;
      }

      private EntrySerializer()
      {
      }
   }
}
