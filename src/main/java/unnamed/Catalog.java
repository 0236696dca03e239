/*
 * Holds named groups of slots read from JSON and looks them up by name. Catalog.read hands a
 * reader to a shared Gson instance, whose CatalogDeserializer walks one top-level object, turns
 * each member into a Group named by the member key, and sends every slot element back through the
 * context to SlotDeserializer. Both deserializers derive their JSON member names once, in static
 * initializers, from text embedded in the source file name, so those names exist before any
 * parsing. A Catalog can also be built directly from groups or merged from other catalogs, and
 * lookups throw when a name is absent.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Catalog {
   /**
    * Keyed by group name; in both constructors a later group with the same name replaces an
    * earlier one.
    */
   private final Map<String, Catalog.Group> groups = Maps.newHashMap();
   /**
    * Building this instance creates both deserializers, so their static initializers, which derive
    * every JSON member name, run while Catalog itself is initialized; if the file-name text cannot
    * be cut and split as they expect, Catalog's class initialization fails.
    */
   static final Gson gson = new GsonBuilder().registerTypeAdapter(Catalog.class, new Catalog.CatalogDeserializer()).registerTypeAdapter(Catalog.Slot.class, new Catalog.Slot.SlotDeserializer()).create();
   /**
    * Result values for equals: index 0 evaluates to 1 (true) and index 1 to 0 (false).
    */
   private static int[] flags;

   static {
      initFlags();
   }

   /**
    * Indexes groups by name in iteration order, so of two groups with the same name only the last
    * is kept.
    */
   public Catalog(Collection<Catalog.Group> groups) {
      Iterator iterator = groups.iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         Catalog.Group group = (Catalog.Group)iterator.next();
         this.groups.put(group.name, group);
         "".length();
         "".length();
         if("   ".length() < 0) {
            throw null;
         }
      }

   }

   /**
    * Merges the group maps of the given catalogs in list order; a name found in several catalogs
    * resolves to the group from the last one, and an empty list yields an empty catalog.
    */
   public Catalog(List<Catalog> catalogs) {
      Iterator iterator = catalogs.iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         Catalog catalog = (Catalog)iterator.next();
         this.groups.putAll(catalog.groups);
         "".length();
         if("   ".length() != "   ".length()) {
            throw null;
         }
      }

   }

   /**
    * The result is whatever CatalogDeserializer builds from the top-level JSON object.
    */
   public static Catalog read(Reader reader) {
      return gson.fromJson(reader, Catalog.class);
   }

   /**
    * Unlike a plain map get, this cannot return null: an unknown name raises
    * MissingGroupException.
    */
   public Catalog.Group getGroup(String name) {
      Catalog.Group group = this.groups.get(name);
      if(isNull(group)) {
         throw new Catalog.MissingGroupException();
      } else {
         return group;
      }
   }

   @Override
   public boolean equals(Object other) {
      // The same reference returns flags[0], which is 1, so true; a non-Catalog argument,
      // including null, returns flags[1], which is 0, so false. Otherwise two catalogs are equal
      // when their name-to-group maps are equal.
      if(isSameObject(this, other)) {
         return flags[0] != 0;
      } else if(isNonZero(other instanceof Catalog ? 1 : 0)) {
         Catalog catalog = (Catalog)other;
         return this.groups.equals(catalog.groups);
      } else {
         return flags[1] != 0;
      }
   }

   /**
    * Consistent with equals, since both depend only on the group map.
    */
   @Override
   public int hashCode() {
      return this.groups.hashCode();
   }

   /**
    * Worked value for index 1: 0x52 ^ 0x5b is 9, shifted left by 2 gives 36, and 36 & ~36 is 0.
    */
   private static void initFlags() {
      flags = new int[2];

      flags[0] = " ".length();

      flags[1] = (0x52 ^ 0x5b) << (" ".length() << " ".length()) & ~((0x3a ^ 0x33) << (" ".length() << " ".length()));
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   private static boolean isSameObject(Object first, Object second) {
      return first == second;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * One slot entry: a resource id, an origin rotation, an enabled flag and an order value, all
    * fixed at construction.
    */
   public static class Slot {
      private final ResourceName id;
      private final int order;
      private final ModelRotation2 origin;
      private final boolean enabled;
      /**
       * Indexes 0 and 1 evaluate to 1 and 0 and serve as true/false results or as 1/0 hash parts;
       * index 2 is the multiplier 31.
       */
      private static int[] constants;

      static {
         initConstants();
      }

      public Slot(ResourceName id, ModelRotation2 origin, boolean enabled, int order) {
         this.id = id;
         this.origin = origin;
         this.enabled = enabled;
         this.order = order;
      }

      public ResourceName getId() {
         return this.id;
      }

      public ModelRotation2 getOrigin() {
         return this.origin;
      }

      public boolean isEnabled() {
         return this.enabled;
      }

      public int getOrder() {
         return this.order;
      }

      /**
       * Equality needs equal ids, the identical origin reference and the same enabled flag; order
       * is not compared, so slots differing only in order are equal.
       */
      @Override
      public boolean equals(Object other) {
         if(isSameObject(this, other)) {
            return constants[0] != 0;
         } else if(isNonZero(other instanceof Catalog.Slot ? 1 : 0)) {
            Catalog.Slot slot = (Catalog.Slot)other;
            boolean result;
            if(isNonZero(this.id.equals(slot.id) ? 1 : 0) && isSameObject(this.origin, slot.origin) && isSameInt(this.enabled?1:0, slot.enabled?1:0)) {
               result = constants[0] != 0;
               "".length();
               if(null != null) {
                  return (" ".length() & (" ".length() ^ -" ".length()) & 1) != 0;
               }
            } else {
               result = constants[1] != 0;
            }

            return result;
         } else {
            return constants[1] != 0;
         }
      }

      /**
       * Computes (31 * id hash + origin hash, or 0 for a null origin) * 31 + (1 if enabled, else
       * 0). For example id hash 2, origin hash 5 and enabled give (62 + 5) * 31 + 1 = 2078. Order
       * is left out, matching equals; a null id throws NullPointerException here and in equals.
       */
      @Override
      public int hashCode() {
         int hash = this.id.hashCode();
         hash = constants[2] * hash;
         int part;
         if(isNonNull(this.origin)) {
            part = this.origin.hashCode();
            "".length();
            if(((45 + 106 - 86 + 128 ^ (0xd9 ^ 0xba) << " ".length()) << (" ".length() << " ".length()) & (((0xae ^ 0xbb) << "   ".length() ^ 106 + 130 - 75 + 14) << (" ".length() << " ".length()) ^ -" ".length())) < -" ".length()) {
               return ("   ".length() << " ".length() ^ (0xb ^ 2)) << (" ".length() << " ".length()) & (((0x10 ^ 0x1f) << " ".length() ^ (0x36 ^ 0x27)) << (" ".length() << " ".length()) ^ -" ".length());
            }
         } else {
            part = constants[1];
         }

         hash += part;
         hash = constants[2] * hash;
         if(isNonZero(this.enabled?1:0)) {
            part = constants[0];
            "".length();
            if(((0x18 ^ 0xb) & ~(0x13 ^ 0)) != 0) {
               return (0x63 ^ 0x48) & ~(0x43 ^ 0x68);
            }
         } else {
            part = constants[1];
         }

         hash += part;
         return hash;
      }

      /**
       * Index 1 works out to 89 & ~89, which is 0; index 2 is 0x6f ^ 0x70 = 31.
       */
      private static void initConstants() {
         constants = new int[3];

         constants[0] = " ".length();

         constants[1] = ((0x2c ^ 0x2b) << (0x3d ^ 0x38) ^ 18 + 3 - -136 + 28) & ((0x5c ^ 0x45) << (" ".length() << " ".length()) ^ (0xb7 ^ 0x8a) ^ -" ".length());

         constants[2] = 0x6f ^ 0x70;
      }

      private static boolean isSameInt(int first, int second) {
         return first == second;
      }

      private static boolean isSameObject(Object first, Object second) {
         return first == second;
      }

      private static boolean isNonNull(Object object) {
         return object != null;
      }

      private static boolean isNonZero(int value) {
         return value != 0;
      }

      /**
       * Member names come from keys, whose entries are picked through indexes, and indexes[i]
       * evaluates to i for every i from 0 to 15.
       */
      public static class SlotDeserializer implements JsonDeserializer {
         private static String[] keys;
         private static String[] fragments;
         private static int[] indexes;

         static {
            initIndexes();
            initFragments();
            initKeys();
         }

         @Override
         public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return this.deserializeSlot(element, type, context);
         }

         /**
          * Reads the four members id, origin, enabled and order in that order, then rebuilds the
          * id with the keys[0] prefix on its path; a non-object element makes getAsJsonObject
          * throw IllegalStateException.
          */
         public Catalog.Slot deserializeSlot(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = element.getAsJsonObject();
            String id = this.readId(jsonObject);
            ModelRotation2 origin = this.readOrigin(jsonObject);
            boolean enabled = this.readEnabled(jsonObject);
            int order = this.readOrder(jsonObject);
            return new Catalog.Slot(this.parseId(id), origin, enabled, order);
         }

         /**
          * The id member is keys[6] and is read with no default.
          */
         protected String readId(JsonObject json) {
            return JsonUtils.getString(json, keys[indexes[6]]);
         }

         /**
          * The two rotation members, keys[2] and keys[3], default to 0 each; a pair that
          * ModelRotation2.of maps to null is rejected with a message built as keys[4], x, keys[5],
          * y, so x = 45 and y = 0 would give keys[4] + "45" + keys[5] + "0".
          */
         protected ModelRotation2 readOrigin(JsonObject json) {
            int x = JsonUtils.getIntOrDefault(json, keys[indexes[2]], indexes[0]);
            int y = JsonUtils.getIntOrDefault(json, keys[indexes[3]], indexes[0]);
            ModelRotation2 origin = ModelRotation2.of(x, y);
            if(isNull(origin)) {
               throw new JsonParseException(new StringBuilder().append(keys[indexes[4]]).append(x).append(keys[indexes[5]]).append(y).toString());
            } else {
               return origin;
            }
         }

         /**
          * Defaults to false, because indexes[0] is 0.
          */
         private boolean readEnabled(JsonObject json) {
            return JsonUtils.getBooleanOrDefault(json, keys[indexes[1]], indexes[0] != 0);
         }

         /**
          * Defaults to 1 (indexes[1]) when the keys[7] member is absent.
          */
         protected int readOrder(JsonObject json) {
            return JsonUtils.getIntOrDefault(json, keys[indexes[7]], indexes[1]);
         }

         /**
          * Parses the id once to split namespace and path, then rebuilds it with the namespace
          * unchanged and keys[0] put before the path.
          */
         private ResourceName parseId(String id) {
            ResourceName resourceName = new ResourceName(id);
            resourceName = new ResourceName(resourceName.getNamespace(), new StringBuilder().append(keys[indexes[0]]).append(resourceName.getPath()).toString());
            return resourceName;
         }

         private static boolean isNull(Object object) {
            return object == null;
         }

         /**
          * Every entry holds its own index; for example indexes[11] is (13 << 3) ^ 99 = 104 ^ 99 =
          * 11, and indexes[0] is 55 & ~55 = 0.
          */
         private static void initIndexes() {
            indexes = new int[16];

            indexes[0] = ((0x8a ^ 0x9b) << " ".length() ^ (7 ^ 0x12)) & (" ".length() << (0x27 ^ 0x22) ^ (0x4a ^ 0x5d) ^ -" ".length());

            indexes[1] = " ".length();

            indexes[2] = " ".length() << " ".length();

            indexes[3] = "   ".length();

            indexes[4] = " ".length() << (" ".length() << " ".length());

            indexes[5] = 0x7a ^ 0x7f;

            indexes[6] = "   ".length() << " ".length();

            indexes[7] = 0x4b ^ 0x4c;

            indexes[8] = " ".length() << "   ".length();

            indexes[9] = 0xf ^ 6;

            indexes[10] = (0x96 ^ 0x93) << " ".length();

            indexes[11] = (0xa7 ^ 0xaa) << "   ".length() ^ (0x27 ^ 0x44);

            indexes[12] = "   ".length() << (" ".length() << " ".length());

            indexes[13] = 0x50 ^ 0x5d;

            indexes[14] = (0x3c ^ 0x3b) << " ".length();

            indexes[15] = 0xae ^ 0xa1;
         }

         // The encoded key strings and their passwords are taken from this class's source file name.
         private static void initFragments() {
            // Frame 0 of a fresh stack trace is this method, so getFileName gives this class's
            // source file; the text after the first marker character and before the last is split
            // on a third marker. A missing marker makes substring throw, failing class
            // initialization.
            String className = new Exception().getStackTrace()[indexes[0]].getFileName();
            fragments = className.substring(className.indexOf("\u00e4") + indexes[1], className.lastIndexOf("\u00fc")).split("\u00f6");
         }

         /**
          * Base64-decodes the text as UTF-8, then XORs each character with the password character
          * at the same position modulo the password length; with a 3-character password, text
          * index 3 uses password index 0. An empty password with non-empty text divides by zero.
          */
         private static String xorDecode(String string, String key) {
            string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder stringBuilder = new StringBuilder();
            char[] charArr = key.toCharArray();
            int keyIndex = indexes[0];
            char[] chars = string.toCharArray();
            int length = chars.length;

            for(int i = indexes[0]; isLess(i, length); ++i) {
               char c = chars[i];
               stringBuilder.append((char)(c ^ charArr[keyIndex % charArr.length]));
               "".length();
               ++keyIndex;
               "".length();
               if("   ".length() < 0) {
                  return null;
               }
            }

            return String.valueOf(stringBuilder);
         }

         private static boolean isLess(int first, int second) {
            return first < second;
         }

         /**
          * The DES key is the first 8 bytes (indexes[8]) of the password's MD5 digest, and mode
          * indexes[2] is 2, Cipher.DECRYPT_MODE. Any failure prints a stack trace and returns
          * null, leaving that member name null instead of failing class initialization.
          */
         private static String decryptDes(String string, String key) {
            try {
               SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), indexes[8]), "DES");
               Cipher cipher = Cipher.getInstance("DES");
               cipher.init(indexes[2], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception exception) {
               exception.printStackTrace();
               return null;
            }
         }

         /**
          * Same steps as decryptDes, but Blowfish takes the full 16-byte MD5 digest as its key.
          */
         private static String decryptBlowfish(String string, String key) {
            try {
               SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
               Cipher cipher = Cipher.getInstance("Blowfish");
               cipher.init(indexes[2], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception exception) {
               exception.printStackTrace();
               return null;
            }
         }

         /**
          * Builds the eight member names from fragment pairs (text 2k, password 2k+1): names 0 and
          * 7 use XOR, 1, 2 and 6 use DES, 3 to 5 use Blowfish, so fewer than sixteen fragments
          * throws. It must run after initIndexes and initFragments, as the static block orders
          * them; fragments is dropped afterwards.
          */
         private static void initKeys() {
            keys = new String[indexes[8]];
            keys[indexes[0]] = xorDecode(fragments[indexes[0]], fragments[indexes[1]]);
            keys[indexes[1]] = decryptDes(fragments[indexes[2]], fragments[indexes[3]]);
            keys[indexes[2]] = decryptDes(fragments[indexes[4]], fragments[indexes[5]]);
            keys[indexes[3]] = decryptBlowfish(fragments[indexes[6]], fragments[indexes[7]]);
            keys[indexes[4]] = decryptBlowfish(fragments[indexes[8]], fragments[indexes[9]]);
            keys[indexes[5]] = decryptBlowfish(fragments[indexes[10]], fragments[indexes[11]]);
            keys[indexes[6]] = decryptDes(fragments[indexes[12]], fragments[indexes[13]]);
            keys[indexes[7]] = xorDecode(fragments[indexes[14]], fragments[indexes[15]]);
            fragments = null;
         }
      }
   }

   /**
    * Non-static inner class, so it needs an enclosing Catalog, as in getGroup; it carries no
    * message.
    */
   public class MissingGroupException extends RuntimeException {
      protected MissingGroupException() {
      }
   }

   /**
    * A named list of slots; getSlots returns the very list passed to the constructor, so changes
    * through either reference are shared.
    */
   public static class Group {
      private final String name;
      private final List<Catalog.Slot> slots;
      private static int[] constants;

      public Group(String name, List<Catalog.Slot> slots) {
         this.name = name;
         this.slots = slots;
      }

      public List<Catalog.Slot> getSlots() {
         return this.slots;
      }

      /**
       * Equal when names and slot lists are equal; slot comparison uses Slot.equals, which checks
       * origins by reference.
       */
      @Override
      public boolean equals(Object other) {
         if(isSameObject(this, other)) {
            return constants[0] != 0;
         } else if(isZero(other instanceof Catalog.Group ? 1 : 0)) {
            return constants[1] != 0;
         } else {
            Catalog.Group group = (Catalog.Group)other;
            if(isZero(this.name.equals(group.name) ? 1 : 0)) {
               return constants[1] != 0;
            } else {
               return isZero(this.slots.equals(group.slots) ? 1 : 0)?constants[1] != 0:constants[0] != 0;
            }
         }
      }

      /**
       * 31 * name hash + slot list hash; name hash 3 and list hash 10 give 103.
       */
      @Override
      public int hashCode() {
         int hash = this.name.hashCode();
         hash = constants[2] * hash + this.slots.hashCode();
         return hash;
      }

      /**
       * Index 1 is 0x55 & ~0x55 = 0 and index 2 is 31.
       */
      private static void initConstants() {
         constants = new int[3];

         constants[0] = " ".length();

         constants[1] = (0x76 ^ 0x23) & ~(0xcc ^ 0x99);

         constants[2] = 0x3d ^ 0x22;
      }

      private static boolean isZero(int value) {
         return value == 0;
      }

      private static boolean isSameObject(Object first, Object second) {
         return first == second;
      }

      static {
         // Runs at class initialization even though it sits after the methods, so constants is set
         // before equals or hashCode reads it.
         initConstants();
      }
   }

   /**
    * Its single member name, keys[0], names the object that holds all groups.
    */
   public static class CatalogDeserializer implements JsonDeserializer {
      private static String[] keys;
      private static int[] indexes;
      private static String[] fragments;

      static {
         initIndexes();
         initFragments();
         initKeys();
      }

      @Override
      public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
         return this.deserializeCatalog(element, type, context);
      }

      /**
       * Wraps the group list in a Catalog, which indexes the groups by name.
       */
      public Catalog deserializeCatalog(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
         JsonObject jsonObject = element.getAsJsonObject();
         List<Catalog.Group> groups = this.readGroups(context, jsonObject);
         return new Catalog((Collection) groups);
      }

      /**
       * Each member of the keys[0] object becomes one Group, appended in entry order; an empty
       * object yields a catalog with no groups.
       */
      protected List<Catalog.Group> readGroups(JsonDeserializationContext context, JsonObject jsonObject) {
         JsonObject groupsJson = JsonUtils.getJsonObject(jsonObject, keys[indexes[0]]);
         List<Catalog.Group> groups = Lists.newArrayList();
         Iterator iterator = groupsJson.entrySet().iterator();

         while(isNonZero(iterator.hasNext() ? 1 : 0)) {
            Map.Entry<String, JsonElement> entry = (Map.Entry)iterator.next();
            groups.add(this.readGroup(context, entry));
            "".length();
            "".length();
            if((" ".length() & (" ".length() ^ -" ".length())) != (((0x5f ^ 0x1c) << " ".length() ^ 4 + 110 - 81 + 140) << " ".length() & ((113 + 16 - 82 + 96 ^ (0x60 ^ 0x49) << (" ".length() << " ".length())) << " ".length() ^ -" ".length()))) {
               return null;
            }
         }

         return groups;
      }

      /**
       * The member name becomes the group name. An array value gives one slot per element in array
       * order, and any other value is treated as a single slot. Each slot goes through
       * context.deserialize, which Gson routes to the SlotDeserializer registered for Slot.
       */
      protected Catalog.Group readGroup(JsonDeserializationContext context, Map.Entry<String, JsonElement> entry) {
         String id = entry.getKey();
         List<Catalog.Slot> slots = Lists.newArrayList();
         JsonElement slotsJson = entry.getValue();
         if(isNonZero(slotsJson.isJsonArray() ? 1 : 0)) {
            Iterator iterator = slotsJson.getAsJsonArray().iterator();

            while(isNonZero(iterator.hasNext() ? 1 : 0)) {
               JsonElement slotJson = (JsonElement)iterator.next();
               slots.add((Catalog.Slot)context.deserialize(slotJson, Catalog.Slot.class));
               "".length();
               "".length();
               if((0x2b ^ 0x2e) == 0) {
                  return null;
               }
            }

            "".length();
            if(-"   ".length() >= 0) {
               return null;
            }
         } else {
            slots.add((Catalog.Slot)context.deserialize(slotsJson, Catalog.Slot.class));
            "".length();
         }

         return new Catalog.Group(id, slots);
      }

      /**
       * indexes[i] evaluates to i; index 0 is 60 & ~60 = 0.
       */
      private static void initIndexes() {
         indexes = new int[3];

         indexes[0] = ((0x2b ^ 0x7c) << " ".length() ^ 87 + 22 - 78 + 130) << (" ".length() << " ".length()) & ((0xc ^ 0x45 ^ (0x88 ^ 0xab) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length());

         indexes[1] = " ".length();

         indexes[2] = " ".length() << " ".length();
      }

      // The encoded key string and its password are taken from this class's source file name.
      private static void initFragments() {
         // As in SlotDeserializer, frame 0 is this method and its file name is cut between the
         // marker characters and split; initKeys needs pieces 0 and 1.
         String className = new Exception().getStackTrace()[indexes[0]].getFileName();
         fragments = className.substring(className.indexOf("\u00e4") + indexes[1], className.lastIndexOf("\u00fc")).split("\u00f6");
      }

      /**
       * The key is the password's full MD5 digest and mode indexes[2] is 2, Cipher.DECRYPT_MODE; a
       * failure prints the stack trace and returns null, so readGroups would then look up a null
       * member name.
       */
      private static String decryptBlowfish(String string, String key) {
         try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(indexes[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception exception) {
            exception.printStackTrace();
            return null;
         }
      }

      /**
       * Only one name is derived, from fragment 0 as text and fragment 1 as password.
       */
      private static void initKeys() {
         keys = new String[indexes[1]];
         keys[indexes[0]] = decryptBlowfish(fragments[indexes[0]], fragments[indexes[1]]);
         fragments = null;
      }

      private static boolean isNonZero(int value) {
         return value != 0;
      }
   }
}
