package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.jupiter.api.Test;

class CipherCodecTest {
    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    @Test
    void dataEncryptedOnTheWayOutInPiecesDecryptsOnTheWayIn() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] plain = "a packet that is longer than one block".getBytes(StandardCharsets.US_ASCII);
        EmbeddedChannel out = new EmbeddedChannel(new CipherEncoder(cipher(Cipher.ENCRYPT_MODE, key)));
        CipherDecoder decoder = new CipherDecoder(cipher(Cipher.DECRYPT_MODE, key));
        EmbeddedChannel in = new EmbeddedChannel(decoder);

        // EmbeddedChannel.writeOutbound and MessageToMessageDecoder.channelRead use the project's copy of
        // RecyclableArrayList, whose strings are hidden: the data is written to the channel, and the
        // decoder is handed it as its channelRead would.
        out.writeAndFlush(Unpooled.wrappedBuffer(plain, 0, 10));
        out.writeAndFlush(Unpooled.wrappedBuffer(plain, 10, plain.length - 10));
        ByteBuf wire = Unpooled.buffer();
        for (Object piece; (piece = out.readOutbound()) != null; ) {
            wire.writeBytes((ByteBuf) piece);
        }
        byte[] sent = new byte[wire.readableBytes()];
        wire.getBytes(0, sent);
        assertFalse(Arrays.equals(plain, sent));

        List<Object> decoded = new ArrayList<>();
        decoder.decode(in.pipeline().context(decoder), wire, decoded);
        ByteBuf decrypted = (ByteBuf) decoded.get(0);
        byte[] received = new byte[decrypted.readableBytes()];
        decrypted.readBytes(received);
        assertArrayEquals(plain, received);
    }
}
