/*
 * Keeps a set of elements in one list and also sorts them into per-class lists (buckets), so that
 * all elements of a given registered class can be iterated without scanning everything. Each added
 * element goes into the bucket of every registered class it is assignable to, and the base type's
 * bucket is the main element list itself. A requested class is registered lazily by resolveType,
 * and registerType backfills its bucket from the existing elements. Registered classes are also
 * recorded in a static set that later instances pre-register in their constructors. The static
 * initializer must run its three steps in order, because each step reads the arrays that the step
 * before it fills.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractSet;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TypeBucketSet<T> extends AbstractSet<T> {
   /**
    * Backing list for size and iteration. It is the same list object as the base type's bucket,
    * and duplicates are kept.
    */
   private final List<T> elements;
   private final Set<Class<?>> registeredTypes;
   private static String[] decodedStrings;
   /**
    * Shared by all instances, whatever their base type. A class that has nothing in common with
    * this instance's base type only ever gets an empty bucket here.
    */
   private static final Set<Class<?>> globalTypes;
   private final Class<T> baseType;
   private final Map<Class<?>, List<T>> buckets;
   private static int[] constants;
   private static String[] encodedParts;

   static {
      initConstants();
      initEncodedParts();
      initDecodedStrings();
      globalTypes = Sets.newHashSet();
   }

   @Override
   public int size() {
      return this.elements.size();
   }

   @Override
   public Iterator<T> iterator() {
      // The iterator is unmodifiable, so removal must go through remove(), which keeps every
      // bucket in step with the others.
      return toBoolean(this.elements.isEmpty() ? 1 : 0) ? Iterators.emptyIterator() : Iterators.unmodifiableIterator(this.elements.iterator());
   }

   // The encrypted text and its key are taken from this class's source file name.
   private static void initEncodedParts() {
      // Frame 0 is this method's own frame, so getFileName returns this class's source file name.
      int frameIndex = constants[0];
      String fileName = new Exception().getStackTrace()[frameIndex].getFileName();
      // The text starts one character after the first "ä" and ends before the last "ü". The "ö"
      // split must give at least two parts: the encoded text and its key.
      encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static String decrypt(String encoded, String key) {
      try {
         // The MD5 digest of the key string gives a 16-byte Blowfish key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // constants[2] is 2, which is Cipher.DECRYPT_MODE.
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // On failure the result is null, so the message prefix used in resolveType would print as
         // "null".
         exception.printStackTrace();
         return null;
      }
   }

   @Override
   public boolean contains(Object value) {
      // Uses value.getClass(), so a null value throws. A class outside the base type throws
      // IllegalArgumentException, and an unseen class is registered as a side effect.
      return Iterators.contains(this.filteredView(value.getClass()).iterator(), value);
   }

   public TypeBucketSet(Class<T> type) {
      this.registeredTypes = Sets.newIdentityHashSet();
      this.elements = Lists.newArrayList();
      this.buckets = Maps.newHashMap();
      this.baseType = type;
      this.registeredTypes.add(type);
      this.buckets.put(type, this.elements);
      // Pre-registers every class seen by any instance. The element list is still empty at this
      // point, so nothing is backfilled.
      Iterator typeIterator = globalTypes.iterator();

      while(toBoolean(typeIterator.hasNext() ? 1 : 0)) {
         Class<?> knownType = (Class)typeIterator.next();
         this.registerType(knownType);
      }
   }

   private static boolean toBoolean(int value) {
      return value != 0;
   }

   private void addToBucket(T element, Class<?> type) {
      List<T> bucket;
      if (isNull(bucket = this.buckets.get(type))) {
         // A bucket is created only when its first matching element arrives, so a registered class
         // can have no bucket at all.
         this.buckets.put(type, Lists.newArrayList(element));
      } else {
         bucket.add(element);
      }

   }

   private static void initDecodedStrings() {
      decodedStrings = new String[constants[1]];
      decodedStrings[constants[0]] = decrypt(encodedParts[constants[0]], encodedParts[constants[1]]);
      // The encoded parts are dropped once they are decrypted. Only index 0 of decodedStrings is
      // used.
      encodedParts = null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   protected Class<?> resolveType(Class<?> type) {
      if (toBoolean(this.baseType.isAssignableFrom(type) ? 1 : 0)) {
         // The contains check stops registerType from backfilling a class twice, which would put
         // its elements in the bucket twice.
         if (isZero(this.registeredTypes.contains(type) ? 1 : 0)) {
            this.registerType(type);
         }

         return type;
      } else {
         throw new IllegalArgumentException(decodedStrings[constants[0]] + type);
      }
   }

   @Override
   public boolean add(T element) {
      Iterator typeIterator = this.registeredTypes.iterator();

      while(toBoolean(typeIterator.hasNext() ? 1 : 0)) {
         Class<?> type = (Class)typeIterator.next();
         // Example: with base Object and Number registered, adding Integer 5 puts it in both the
         // Object and the Number buckets.
         if (toBoolean(type.isAssignableFrom(element.getClass()) ? 1 : 0)) {
            this.addToBucket(element, type);
         }
      }

      // This always evaluates to true, even when the element is a duplicate.
      return constants[1] != 0;
   }

   private static void initConstants() {
      constants = new int[3];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 2;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   protected void registerType(Class<?> type) {
      globalTypes.add(type);
      Iterator elementIterator = this.elements.iterator();

      while(toBoolean(elementIterator.hasNext() ? 1 : 0)) {
         T element = (T)elementIterator.next();
         if (toBoolean(type.isAssignableFrom(element.getClass()) ? 1 : 0)) {
            this.addToBucket(element, type);
         }
      }

      // The class is added only after the backfill loop, so add never sees a registered class
      // whose bucket is still incomplete.
      this.registeredTypes.add(type);
   }

   @Override
   public boolean remove(Object value) {
      Object element = value;
      int removed = constants[0];
      Iterator typeIterator = this.registeredTypes.iterator();

      while(toBoolean(typeIterator.hasNext() ? 1 : 0)) {
         Class<?> type = (Class)typeIterator.next();
         if (toBoolean(type.isAssignableFrom(element.getClass()) ? 1 : 0)) {
            List<T> bucket = this.buckets.get(type);
            // bucket.remove takes out one equal occurrence per bucket. The result is true if any
            // bucket lost an element.
            if (isNotNull(bucket) && toBoolean(bucket.remove(element) ? 1 : 0)) {
               removed = constants[1];
            }
         }
      }

      return (removed & 1) != 0;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   public <S> Iterable<S> filteredView(Class<S> type) {
      return new Iterable<S>() {
         @Override
         public Iterator<S> iterator() {
            List<T> bucket;
            // resolveType runs on every iterator() call, not when the view is created. Example:
            // filteredView(Integer.class) after adding 5 registers Integer and backfills 5 into
            // its bucket.
            return isNull(bucket = TypeBucketSet.this.buckets.get(TypeBucketSet.this.resolveType(type))) ? Iterators.emptyIterator() : Iterators.filter(bucket.iterator(), type);
         }

         private static boolean isNull(Object value) {
            return value == null;
         }
      };
   }
}
