/*
 * Stores values under primitive long keys in a power-of-two array of singly linked bucket chains,
 * so keys are never boxed for lookup. Each key is folded to an int and bit-mixed by hash and
 * spread, and the low bits selected by mask choose the bucket. put, get, getEntry and removeEntry
 * then walk that chain, testing keys for equality. New entries go to the head of a chain through
 * addEntry, which doubles the table through resize and transfer once size reaches threshold;
 * resize updates table, mask and threshold together.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class LongHashMap<V> {
    /**
     * Size at which the next insertion triggers doubling. It starts at 3072, which is 0.75 of the
     * initial 4096 buckets, and becomes Integer.MAX_VALUE once the table reaches 1 << 30 buckets.
     */
    private int threshold;
    private final float loadFactor;
    /**
     * Always table.length - 1; because lengths are powers of two (4096, then doubled), hash & mask
     * is always a valid index.
     */
    private int mask;
    /**
     * Filled once by the static initializer before any instance exists: the initial threshold and
     * capacity, shift distances for hashing, a step of one, a zero, the maximum capacity and the
     * growth factor two.
     */
    private static int[] constants;

    private transient volatile int modCount;
    private transient int size;
    private transient LongHashMap.Entry<V>[] table;

    static {
        initConstants();
    }


    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Folds the high 32 bits onto the low 32 before mixing. For example, key 5 gives h = 5, spread
     * leaves 5 unchanged, and the bucket is 5 & 4095 = 5. Key 1L << 32 folds to 1, so it shares
     * bucket 1 with key 1 and is told apart by the chain walk.
     */
    private static int hash(long k) {
        int h = ((int) (k ^ (k >>> constants[3])));
        return spread(h);
    }

    /**
     * Three-way comparison; like the other compareKey methods, callers only test the result for
     * zero, that is, key equality.
     */
    private static int compareKeyForRemove(long a, long b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    /**
     * An existing key has its value replaced in place, leaving size and modCount unchanged; only a
     * new key reaches addEntry.
     */
    public void put(long key, V value) {
        int hash = hash(key);
        int i = indexFor(hash, mask);
        Entry<V> curr = table[i];
        while (isNotNull(curr)) {
            if (isZero(compareKeyForPut(curr.key, key))) {
                curr.value = value;
                return;
            }
            curr = curr.next;
        }
        modCount += constants[2];
        addEntry(hash, key, value, i);
    }

    /**
     * Returns null both when the key is absent and when it maps to a null value; containsKey tells
     * these two cases apart.
     */
    public V get(long key) {
        int hash = hash(key);
        Entry<V> curr = table[indexFor(hash, mask)];

        while (isNotNull(curr)) {
            if (isZero(compareKeyForGet(curr.key, key))) {
                return curr.value;
            }
            curr = curr.next;
        }

        return null;
    }

    /**
     * Moves every chain into newTable using each entry's cached hash, so keys are not rehashed.
     * Entries are pushed onto the head of their new bucket, which reverses their order. With
     * doubling, hash 4100 moves from index 4 (4100 & 4095) to index 4100 (4100 & 8191).
     */
    private void transfer(LongHashMap.Entry<V>[] newTable) {
        LongHashMap.Entry<V>[] src = table;
        int newCapacity = newTable.length;

        for (int j = constants[8]; isLess(j , src.length); j++) {
            LongHashMap.Entry<V> e = src[j];

            if (isNotNull(e)) {
                // Empties each old slot as it is drained, so the old array keeps no chains.
                src[j] = null;
                do {
                    LongHashMap.Entry<V> next = e.next;
                    int i = indexFor(e.hash, newCapacity - constants[2]);
                    e.next = newTable[i];
                    newTable[i] = e;
                    e = next;
                } while (!isNull(e));
            }
        }
    }

    /**
     * Unlinks and returns the matching entry, or null when the walk runs past the chain's end.
     * prev trails e by one node; while both are the same node, the match is the chain head, so the
     * bucket slot itself is redirected.
     */
    final LongHashMap.Entry<V> removeEntry(long key) {
        int hash = hash(key);
        int i = indexFor(hash, mask);
        LongHashMap.Entry<V> prev = table[i];
        LongHashMap.Entry<V> e = prev;

        while (isNotNull(e)) {
            LongHashMap.Entry<V> next = e.next;
            if (isZero(compareKeyForRemove(e.key, key))) {
                modCount += constants[2];
                --size;
                if (isSame(prev, e))
                    table[i] = next;
                else
                    prev.next = next;

                return e;
            }

            prev = e;
            e = next;
        }

        return e;
    }


    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    // Mixes the higher bits into the lower ones, since the bucket index only uses the low bits.
    private static int spread(int h) {
        h ^= (h >>> constants[4]) ^ (h >>> constants[5]);

        return h ^ (h >>> constants[6]) ^ (h >>> constants[7]);
    }



    /**
     * A null result can mean either no entry or a removed entry whose value was null.
     */
    public V remove(long key) {
        LongHashMap.Entry<V> e = removeEntry(key);

        return isNull(e) ? null : e.value;
    }

    /**
     * constants[7] is 1 << (1 + 1), which is 4, because + binds tighter than <<. constants[8] is
     * ANDed with 0 and so is 0; it is the loop start in transfer and the false branch in
     * containsKey.
     */
    private static void initConstants() {
        constants = new int[12];
        constants[0] = 3072;
        constants[1] = 4096;
        constants[2] = 1;
        constants[3] = 32;
        constants[4] = 20;
        constants[5] = 12;
        constants[6] = 7;
        constants[7] = 1 << 1 + 1;
        constants[8] = 0 & ((0x55 ^ 0x24) << 1 + 1) & (((0xcf ^ 0xd2) << 1 + 1) | (1 + 1) - 1);
        constants[9] = 1 << 30;
        constants[10] = Integer.MAX_VALUE;
        constants[11] = (1 << 1);
    }


    public int size() {
        return size;
    }

    private static int indexFor(int hash, int maskValue) {
        return hash & maskValue;
    }

    /**
     * Compares the size from before this insertion with threshold. With the initial 3072, adding
     * the 3073rd entry (s = 3072) doubles 4096 buckets to 8192 and sets threshold to 6144.
     */
    private void addEntry(int hash, long key, V value, int bucketIndex) {
        LongHashMap.Entry<V> e = table[bucketIndex];
        table[bucketIndex] = new LongHashMap.Entry<V>(hash, key, value, e);

        int s = size;
        size = s + constants[2];
        if (isAtLeast(s, threshold))
            resize(constants[11] * table.length);
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * constants[2] & 1 is 1 and constants[8] & 1 is 0, so this is true exactly when getEntry finds
     * the key, even if its value is null.
     */
    public boolean containsKey(long key) {
        return isNotNull(getEntry(key)) == true ? ((constants[2]) & 1) != 0 : ((constants[8]) & 1) != 0;

    }

    final LongHashMap.Entry<V> getEntry(long key) {
        int hash = hash(key);

        LongHashMap.Entry<V> e = table[indexFor(hash, mask)];
        for (; isNotNull(e); e = e.next)
            if (isZero(compareKeyForFind(e.key, key)))
                return e;

        return null;
    }

    private static int compareKeyForFind(long a, long b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }

    private static int compareKeyForGet(long a, long b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }

    private static int compareKeyForPut(long a, long b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }


    /**
     * Capacity 4096 with threshold 3072 matches loadFactor 0.75; no constructor accepts another
     * capacity.
     */
    public LongHashMap() {
        threshold = constants[0];
        loadFactor = 0.75F;
        table = new LongHashMap.Entry[constants[1]];

        mask = table.length - constants[2];
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }


    /**
     * At 1 << 30 buckets the table stops growing and threshold becomes Integer.MAX_VALUE, so later
     * addEntry calls never reach resize again. Otherwise transfer must run before table is
     * replaced, because it reads the old array from that field; mask and threshold are then
     * recomputed for the new length.
     */
    private void resize(int newCapacity) {
        int oldCapacity = table.length;
        if (intsEqual(oldCapacity, (constants[9]))) {
            threshold = constants[10];
            return;
        }

        LongHashMap.Entry<V>[] newTable = new LongHashMap.Entry[newCapacity];
        transfer(newTable);
        table = newTable;
        mask = table.length - constants[2];
        threshold = (int) (newCapacity * loadFactor);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * One chain node. hash is cached so that transfer can place the node without recomputing it;
     * key and hash are final, while value and next are rewritten by put, transfer and removeEntry.
     */
    static class Entry<V> {

        private static String[] fileParts;
        private static int[] vars;

        static {
            // vars must be set first because the next two initializers index with it, and
            // fileParts must be filled before initStrings reads and then clears it.
            initVars();
            initFileParts();
            initStrings();
        }

        private static void initStrings() {
            // new String[vars[1]].length is 1 and new String[vars[0]].length is 0, so this makes a
            // one-slot array and decodes fileParts[0], using fileParts[1] as the key, into
            // strings[0].
            strings = new String[(byte) new String[vars[1]].length];
            strings[vars[0]] = decryptString(fileParts[(byte) new String[vars[0]].length],fileParts[(byte) new String[vars[1]].length]) ;
            fileParts = (String[]) null;

        }




        private static String[] strings;

        final int hash;
        final long key;

        V value;
        LongHashMap.Entry<V> next;



        Entry(int h, long k, V v, LongHashMap.Entry<V> n) {
            value = v;
            next = n;
            key = k;
            hash = h;
        }

        public final long getKey() {
            return key;
        }

        public final V getValue() {
            return value;
        }

        @Override
        public final boolean equals(Object o) {
            // Any argument that is not an Entry gives false, since vars[0] is 0. Keys are boxed to
            // Long and match by reference or by equals; values match when they are the same
            // reference, including both null, or when v1.equals(v2).
            if (isZero(o instanceof LongHashMap.Entry ? 1 : 0))
                return vars[0] != 0;
            LongHashMap.Entry<V> e = (LongHashMap.Entry) o;
            Object k1 = getKey();
            Object k2 = e.getKey();
            if (!isNotSame(k1, k2) || (isNotNull(k1) && isNonZero(k1.equals(k2)? 1 : 0))) {
                Object v1 = getValue();
                Object v2 = e.getValue();
                if (!isNotSame(v1, v2) || (isNotNull(v1) && isNonZero(v1.equals(v2) ? 1 : 0)))
                    return vars[1] != 0;
            }
            return vars[0] != 0;
        }

        /**
         * Hashes the key alone, so entries that are equal, which requires equal keys, always get
         * the same hash code.
         */
        @Override
        public final int hashCode() {
            return LongHashMap.hash(key);
        }

        @Override
        public final String toString() {
            // strings[0] is placed between the key and the value.
            return getKey() + strings[vars[0]] + getValue();
        }

        private static boolean isNotNull(Object object){
            return object != null;
        }

        private static boolean isNotSame(Object a, Object b){
            return a != b;
        }

        private static boolean isNonZero(int i) {
            return i != 0;
        }

        private static boolean isLess(int a, int b){
            return a < b;
        }

        private static boolean isZero(int i) {
            return i == 0;
        }

        // The encoded string and its key are taken from the source file name of this class.
        private static void initFileParts(){
            // Frame 0 of a fresh stack trace is this method, so getFileName yields the source file
            // name of this class. The text after the first ä and before the last ü is split at
            // each ö.
            String fileName= new Exception().getStackTrace()[vars[0]].getFileName();
            fileParts = fileName.substring(fileName.indexOf("ä") + vars[1],
                    fileName.lastIndexOf("ü")).split("ö");

        }
        private static String decryptString(String keyCodeBytesParam, String charsParam) {
            // Base64-decodes the first argument to UTF-8 text, then XORs each of its chars with
            // successive key chars, wrapping around via k % keyChars.length.
            byte[] decodedBytes = Base64.getDecoder().decode(keyCodeBytesParam.getBytes(StandardCharsets.UTF_8));
            String decodedKeyCodeBytes = new String(decodedBytes, StandardCharsets.UTF_8);

            StringBuilder sb = new StringBuilder();

            char[] keyChars = charsParam.toCharArray();

            int k = vars[0];
            for (int i = vars[0], m = decodedKeyCodeBytes.toCharArray().length; isLess(i , m); i++) {
                char c = decodedKeyCodeBytes.toCharArray()[i];

                sb.append((char) (c ^ keyChars[k++ % keyChars.length]));
            }

            return sb.toString();
        }

        private static void initVars() {
            vars = new int[2];
            // The XOR chain cancels to 0, so vars[0] is 0 and vars[1] is 1; elsewhere they serve
            // as index 0, length 1, false and true.
            vars[0] = 28 ^ 0x35 ^ 5 ^ 0x2c;
            vars[1] = 1;
        }
    }
}
