package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

class CipherCodecTest {
    private static CipherCodec codec(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return new CipherCodec(cipher);
    }

    @Test
    void streamEncryptedInPiecesDecryptsToTheSameBytes() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] plain = "a packet that is longer than one block".getBytes(StandardCharsets.US_ASCII);
        CipherCodec encrypt = codec(Cipher.ENCRYPT_MODE, key);
        CipherCodec decrypt = codec(Cipher.DECRYPT_MODE, key);

        ByteBuf wire = Unpooled.buffer();
        encrypt.transformInto(Unpooled.wrappedBuffer(plain, 0, 10), wire);
        encrypt.transformInto(Unpooled.wrappedBuffer(plain, 10, plain.length - 10), wire);
        byte[] sent = new byte[wire.readableBytes()];
        wire.getBytes(0, sent);
        assertFalse(Arrays.equals(plain, sent));

        ByteBuf out = Unpooled.buffer();
        decrypt.transformInto(wire, out);
        byte[] received = new byte[out.readableBytes()];
        out.readBytes(received);
        assertArrayEquals(plain, received);
    }
}
