/*
 * An ArrayList of non-null elements whose instances come from, and go back to, a shared Recycler
 * pool. newInstance takes a pooled or newly built list and grows it to the requested capacity;
 * recycle empties the list and hands it back with its handle. Each add, addAll and set override
 * rejects null before delegating to ArrayList, using texts from the messages array. The static
 * initializer must run initConstants first, since loading and decoding the ten encoded segments,
 * the default capacity and the pool all read the constants table.
 */
package io.netty.util.internal;

import io.netty.util.Recycler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A simple list which is recyclable. This implementation does not allow {@code null} elements to be added.
 */
public final class RecyclableArrayList extends ArrayList<Object> {

    private static final long serialVersionUID = -8605125654176467947L;

    /**
     * Index table: slot 0 holds 8, slots 1 to 8 hold 0 to 7, and slot 9 holds 9, so constants[0]
     * serves as capacity and DES key length while constants[1] is zero.
     */
    private static int[] constants;
    private static final Recycler<RecyclableArrayList> RECYCLER;
    /**
     * Pool handle given back to RECYCLER.recycle so this instance can be handed out again.
     */
    private final Recycler.Handle handle;
    /**
     * Five decoded texts: slots 0 and 1 for nulls found by addAll in random-access lists and in
     * other collections, 2 for add, 3 for add at an index, 4 for set.
     */
    private static String[] messages;
    private static final int DEFAULT_INITIAL_CAPACITY;
    private static String[] encodedMessages;

    static {
        initConstants();
        loadEncodedMessages();
        decryptMessages();
        // Both the default capacity and the DES key length come from constants[0], which is 8.
        DEFAULT_INITIAL_CAPACITY = constants[0];
        // Pool factory: when no recycled instance is available, a new list is built with the
        // handle and a capacity of 8.
        RECYCLER = new Recycler<RecyclableArrayList>() {
            @Override
            protected RecyclableArrayList newObject(Recycler.Handle handle) {
                return new RecyclableArrayList(handle);
            }
        };
    }

    /**
     * Create a new empty {@link RecyclableArrayList} instance
     */
    public static RecyclableArrayList newInstance() {
        return newInstance(constants[0]);
    }

    /**
     * Create a new empty {@link RecyclableArrayList} instance with the given capacity.
     */
    public static RecyclableArrayList newInstance(int minCapacity) {
        // RECYCLER.get returns either a pooled list, emptied by recycle, or a fresh one;
        // ensureCapacity then grows the backing array only if it is smaller, e.g. newInstance(20)
        // on a list of capacity 8 grows it to hold at least 20.
        RecyclableArrayList ret = RECYCLER.get();
        ret.ensureCapacity(minCapacity);
        return ret;
    }

    private RecyclableArrayList(Recycler.Handle handle) {
        // Built only through the pool factory, with an initial capacity of constants[0], which is
        // 8.
        this(handle, constants[0]);
    }

    private RecyclableArrayList(Recycler.Handle handle, int initialCapacity) {
        super(initialCapacity);
        this.handle = handle;
    }

    @Override
    public boolean addAll(Collection<?> c) {
        // Nulls are checked across the whole collection before anything is added, so a rejected
        // call leaves the list unchanged.
        checkNullElements(c);
        return super.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<?> c) {
        checkNullElements(c);
        return super.addAll(index, c);
    }

    private static void checkNullElements(Collection<?> c) {
        // Lists that are both List and RandomAccess are scanned by index from constants[1], which
        // is 0; every other collection is walked with for-each.
        if (isNonZero(c instanceof RandomAccess ? 1 : 0) && isNonZero(c instanceof List ? 1 : 0)) {
            List<?> list = (List<?>) c;
            int size = list.size();
            for (int i = constants[1]; isLess(i, size); i++) {
                if (isNull(list.get(i))) {
                    throw new IllegalArgumentException(messages[constants[1]]);
                }
            }
        } else {
            for (Object element : c) {
                if (isNull(element)) {
                    throw new IllegalArgumentException(messages[constants[2]]);
                }
            }
        }
    }

    @Override
    public boolean add(Object element) {
        if (isNull(element)) {
            throw new NullPointerException(messages[constants[3]]);
        }
        return super.add(element);
    }

    @Override
    public void add(int index, Object element) {
        if (isNull(element)) {
            throw new NullPointerException(messages[constants[4]]);
        }
        super.add(index, element);
    }

    @Override
    public Object set(int index, Object element) {
        if (isNull(element)) {
            throw new NullPointerException(messages[constants[5]]);
        }
        return super.set(index, element);
    }

    /**
     * 是否为空
     */
    private static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * 小于
     */
    private static boolean isLess(int i, int b) {
        return i < b;
    }

    /**
     * 是否为真
     */
    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * Clear and recycle this instance.
     */
    public boolean recycle() {
        // Clearing first drops the element references so a pooled list does not keep them
        // reachable; the result is whatever the pool reports for taking this instance back.
        clear();
        return RECYCLER.recycle(this, handle);
    }


    private static void decryptMessages() {
        messages = new String[constants[6]];
        // Text/key segment pairs 1/2, 3/4, 5/6, 7/8 and 0/9 are decoded by XOR, XOR, DES, Blowfish
        // and XOR; a DES or Blowfish failure leaves null in that slot.
        messages[constants[1]] = decryptXor(encodedMessages[constants[1]], encodedMessages[constants[2]]);
        messages[constants[2]] = decryptXor(encodedMessages[constants[3]], encodedMessages[constants[4]]);
        messages[constants[3]] = decryptDes(encodedMessages[constants[5]], encodedMessages[constants[6]]);
        messages[constants[4]] = decryptBlowfish(encodedMessages[constants[7]], encodedMessages[constants[8]]);
        messages[constants[5]] = decryptXor(encodedMessages[constants[0]], encodedMessages[constants[9]]);
        encodedMessages = null;
    }

    /**
     * 把加密后的字符串给保存下来
     */
    private static void loadEncodedMessages() {
        // Frame constants[1], which is 0, is this method itself, whose file name carries the
        // encoded segments between the first ä and the last ü, separated by ö.
        final String s = new Exception().getStackTrace()[constants[1]].getFileName();
        encodedMessages = s.substring(s.indexOf("\u00e4") + constants[2], s.lastIndexOf("\u00fc")).split("\u00f6");
    }

    // DES with the first eight bytes of the key's MD5 digest.
    private static String decryptDes(String text, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[0]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Blowfish with the key's full MD5 digest.
    private static String decryptBlowfish(String text, String key) {
        try {
            // Blowfish takes the whole 16-byte digest as its key, while decryptDes cuts the digest
            // to 8 bytes.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[10];
        constants[0] = 8;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 9;
    }

    // Base64-decodes the text and XORs it with the key characters.
    private static String decryptXor(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] chars1 = key.toCharArray();
        int count = constants[1];
        final char[] chars2 = text.toCharArray();
        final int len = chars2.length;
        // Key chars repeat cyclically: with a two-char key, text chars 0, 2 and 4 use key char 0,
        // and 1, 3 and 5 use key char 1.
        for (int i = constants[1]; isLess(i, len); i++, count++) {
            sb.append((char) (chars2[i] ^ chars1[count % chars1.length]));
        }
        return String.valueOf(sb);
    }
}
