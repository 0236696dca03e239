/*
 * A queue node that returns itself to a pool when it is unlinked: unlink runs the parent unlink
 * and then passes the stored handle to the subclass's recycle. The constructor requires a non-null
 * handle. Its one exception message is decoded in the static initializer, which fills the
 * constants table before it reads encoded segments from the frame's source-file name and decrypts
 * them with DES.
 */
package io.netty.util.internal;

import io.netty.util.Recycler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A {@link MpscLinkedQueueNode} that is also recyclable.
 */
public abstract class RecyclableMpscLinkedQueueNode<T> extends MpscLinkedQueueNode<T> {

    /**
     * Set once in the constructor and passed to recycle on each unlink.
     */
    private final Recycler.Handle handle;
    private static String[] messages;
    private static String[] encodedMessages;
    private static int[] constants;

    protected RecyclableMpscLinkedQueueNode(Recycler.Handle handle) {
        if (isNull(handle)) {
            throw new NullPointerException(messages[constants[0]]);
        }
        this.handle = handle;
    }

    @Override
    final void unlink() {
        // The parent's unlink finishes before recycle is called, so the subclass receives the
        // handle only after the node is unlinked.
        super.unlink();
        recycle(handle);
    }


    private static void initConstants() {
        // constants[2], which is 8, is the DES key length, and constants[1], which is 1, sizes the
        // messages array.
        constants = new int[4];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 8;
        constants[3] = 2;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    protected abstract void recycle(Recycler.Handle handle);

    private static void loadEncodedMessages() {
        final String s = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedMessages = s.substring(s.indexOf("\u00e4") + constants[1], s.lastIndexOf("\u00fc")).split("\u00f6");
    }

    // DES with the first eight bytes of the key's MD5 digest.
    private static String decryptDes(String text, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        initConstants();
        loadEncodedMessages();
        decryptMessages();
    }

    private static void decryptMessages() {
        messages = new String[constants[1]];
        // Segments 0 and 1 are text and key; a DES failure leaves the message null, so the
        // null-handle exception would carry no text.
        messages[constants[0]] = decryptDes(encodedMessages[constants[0]], encodedMessages[constants[1]]);
        encodedMessages = null;
    }

}
