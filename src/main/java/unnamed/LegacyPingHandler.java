/*
 * Answers a server list ping sent in an older fixed byte layout before the regular protocol
 * handlers see the bytes. channelRead checks the first inbound buffer. A lead byte of 254 followed
 * by one of three accepted layouts gets a reply: createPingBuffer builds it from the server's
 * version, message, player count and limit, and sendResponse sends it and closes the channel. Any
 * other input is rewound and passed down the pipeline after a named handler is removed. Log texts,
 * reply formats and handler names come from decodedStrings, which is built once at class load from
 * a table read out of the class's source file name.
 */
package unnamed;

import com.google.common.base.Charsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LegacyPingHandler extends ChannelInboundHandlerAdapter {
	/**
	 * Asked for the server on every read, so each reply carries the player counts at that moment.
	 */
	private ServerProvider serverProvider;
	private static final Logger LOGGER;
	/**
	 * Thirteen entries, filled at class load and indexed through intConstants.
	 */
	private static String[] decodedStrings;
	/**
	 * Pairs of encoded text and key, set to null once decodedStrings is filled.
	 */
	private static String[] encodedStrings;
	private static int[] intConstants;

	static {
		// The order is required: both string setups index into intConstants, and decoding reads
		// the table that initEncodedStrings fills.
		initIntConstants();
		initEncodedStrings();
		initDecodedStrings();
		LOGGER = LogManager.getLogger();
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	@Override
	public void channelRead(final ChannelHandlerContext channelHandlerContext, final Object o) throws Exception {
		final ByteBuf byteBuf = (ByteBuf) o;
		// The mark lets every forwarding path rewind to the lead byte, so the next handler sees
		// the packet unread.
		byteBuf.markReaderIndex();
		// Stays set until a response has been sent; every exit then hands the packet on to the regular pipeline
		boolean forward = intConstants[0] != 0;
		notLegacyPing: {
			invalidPing: {
				invalidPingHost: {
					try {
						// A lead byte other than 254 means this is not one of the handled layouts.
						if (intsNotEqual(byteBuf.readUnsignedByte(), intConstants[1])) {
							break notLegacyPing;
						}
						// The cast assumes an IP socket channel.
						final InetSocketAddress inetSocketAddress = (InetSocketAddress) channelHandlerContext.channel().remoteAddress();
						final MinecraftServer minecraftServer = this.serverProvider.getServer();
						final int readableBytes = byteBuf.readableBytes();
						// The number of bytes after the lead byte picks the layout: none, exactly
						// one, or a full request that must pass every check below.
						switch (readableBytes) {
							case 0: {
								LOGGER.debug(decodedStrings[intConstants[0]], inetSocketAddress.getAddress(), inetSocketAddress.getPort());
								this.sendResponse(channelHandlerContext, this.createPingBuffer(String.format(decodedStrings[intConstants[3]], minecraftServer.getMotd(), minecraftServer.getCurrentPlayerCount(), minecraftServer.getMaxPlayers())));
								break;
							}
							case 1: {
								// A lone second byte must be 1, or the input is forwarded.
								if (intsNotEqual(byteBuf.readUnsignedByte(), intConstants[0])) {
									break invalidPing;
								}
								LOGGER.debug(decodedStrings[intConstants[5]], inetSocketAddress.getAddress(), inetSocketAddress.getPort());
								this.sendResponse(channelHandlerContext, this.createPingBuffer(String.format(decodedStrings[intConstants[6]], intConstants[7], minecraftServer.getVersion(), minecraftServer.getMotd(), minecraftServer.getCurrentPlayerCount(), minecraftServer.getMaxPlayers())));
								break;
							}
							default: {
								// A full request must hold, in order: byte 1, byte 250, a
								// length-prefixed UTF-16BE string equal to a table entry, an
								// unsigned short data length, a byte of at least 73, a second
								// length-prefixed string, an int of at most 65535, and nothing
								// after it.
								final boolean payloadMarker = intsEqual(byteBuf.readUnsignedByte(), intConstants[0]) ? (intConstants[0] != 0) : (intConstants[2] != 0);
								// A plain & is used instead of && so that every read runs even
								// after an earlier check fails. This keeps the reader position on
								// the next field and makes the final empty-buffer check
								// meaningful.
								final boolean pluginMessage = payloadMarker & (intsEqual(byteBuf.readUnsignedByte(), intConstants[8]) ? (intConstants[0] != 0) : (intConstants[2] != 0));
								// The short prefix counts chars, so it is doubled to get bytes. A
								// buffer that ends early throws and goes to the RuntimeException
								// path.
								boolean channelMatches = decodedStrings[intConstants[9]].equals(new String(byteBuf.readBytes(byteBuf.readShort() * intConstants[3]).array(), Charsets.UTF_16BE));
								final int dataLength = byteBuf.readUnsignedShort();
								final boolean protocolSupported = pluginMessage & channelMatches & (isGreaterOrEqual(byteBuf.readUnsignedByte(), intConstants[10]) ? (intConstants[0] != 0) : (intConstants[2] != 0));
								// The data length must cover the bytes after it. For a second
								// string of 9 chars, the prefix is 9 and 18 bytes are read, so the
								// length must be 3 + 18 + 4 = 25.
								boolean lengthMatches = (intConstants[4] + byteBuf.readBytes(byteBuf.readShort() * intConstants[3]).array().length + intConstants[5] == dataLength) ? (intConstants[0] != 0) : (intConstants[2] != 0);
								final boolean valid = protocolSupported & lengthMatches & (isLessOrEqual(byteBuf.readInt(), intConstants[11]) ? (intConstants[0] != 0) : (intConstants[2] != 0)) & (isZero(byteBuf.readableBytes()) ? (intConstants[0] != 0) : (intConstants[2] != 0));
								if (isZero(valid ? 1 : 0)) {
									break invalidPingHost;
								}
								LOGGER.debug(decodedStrings[intConstants[13]], inetSocketAddress.getAddress(), inetSocketAddress.getPort());
								final ByteBuf pingBuffer = this.createPingBuffer(String.format(decodedStrings[intConstants[14]], intConstants[7], minecraftServer.getVersion(), minecraftServer.getMotd(), minecraftServer.getCurrentPlayerCount(), minecraftServer.getMaxPlayers()));
								try {
									this.sendResponse(channelHandlerContext, pingBuffer);
								}
								finally {
									pingBuffer.release();
								}
								break;
							}
						}
						// The buffer is released only after a reply. Clearing forward then stops
						// every exit from passing it on.
						byteBuf.release();
						forward = intConstants[2] != 0;
					}
					catch (RuntimeException ex) {
						if (isNonZero(forward ? 1 : 0)) {
							byteBuf.resetReaderIndex();
							channelHandlerContext.channel().pipeline().remove(decodedStrings[intConstants[16]]);
							channelHandlerContext.fireChannelRead(o);
						}
						return;
					}
					catch (Throwable ex) {
						if (isNonZero(forward ? 1 : 0)) {
							byteBuf.resetReaderIndex();
							channelHandlerContext.channel().pipeline().remove(decodedStrings[intConstants[17]]);
							channelHandlerContext.fireChannelRead(o);
						}
						throw ex;
					}
					if (isNonZero(forward ? 1 : 0)) {
						byteBuf.resetReaderIndex();
						channelHandlerContext.channel().pipeline().remove(decodedStrings[intConstants[15]]);
						channelHandlerContext.fireChannelRead(o);
					}
					return;
				}
				// A full request that failed a check is handed on unchanged.
				if (isNonZero(forward ? 1 : 0)) {
					byteBuf.resetReaderIndex();
					channelHandlerContext.channel().pipeline().remove(decodedStrings[intConstants[12]]);
					channelHandlerContext.fireChannelRead(o);
				}
				return;
			}
			// Reached when the single byte after 254 is not 1.
			if (isNonZero(forward ? 1 : 0)) {
				byteBuf.resetReaderIndex();
				channelHandlerContext.channel().pipeline().remove(decodedStrings[intConstants[4]]);
				channelHandlerContext.fireChannelRead(o);
			}
			return;
		}
		// Reached when the lead byte is not 254.
		if (isNonZero(forward ? 1 : 0)) {
			byteBuf.resetReaderIndex();
			channelHandlerContext.channel().pipeline().remove(decodedStrings[intConstants[2]]);
			channelHandlerContext.fireChannelRead(o);
		}
	}

	// The encoded string table is carried in the class's source file name
	private static void initEncodedStrings() {
		// Element 0 of a fresh stack trace is this method's frame, so this is the source file name
		// recorded for the class.
		final String fileName = new Exception().getStackTrace()[intConstants[2]].getFileName();
		// The text strictly between the first "ä" and the last "ü" is split on "ö". The entries
		// alternate as encoded text and its key.
		LegacyPingHandler.encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[0], fileName.lastIndexOf("ü")).split("ö");
	}

	/**
	 * The key is the MD5 digest of the UTF-8 key text, and mode 2 is Cipher.DECRYPT_MODE. The
	 * input is Base64 text. Any failure prints a stack trace and yields null.
	 */
	private static String decodeBlowfish(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The Base64 text is decoded to a UTF-8 string, and each char is XORed with the key char at
	 * the same index modulo the key length. With a 2-char key, chars 0, 1, 2 and 3 use key chars
	 * 0, 1, 0 and 1.
	 */
	private static String decodeXOR(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[2];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		for (int i = intConstants[2]; isLess(i, length); i++) {
			final char c = chars[i];
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}

	/**
	 * DES takes an 8-byte key, so only the first 8 bytes of the 16-byte MD5 digest are kept.
	 * Failures yield null, as in decodeBlowfish.
	 */
	private static String decodeDES(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[13]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Writing from the first context skips the outbound handlers further along the pipeline, so
	 * the bytes go out exactly as built. The CLOSE listener closes the channel once the write
	 * finishes, whether it succeeded or failed.
	 */
	private void sendResponse(final ChannelHandlerContext channelHandlerContext, final ByteBuf byteBuf) {
		channelHandlerContext.pipeline().firstContext().writeAndFlush(byteBuf).addListener(ChannelFutureListener.CLOSE);
	}

	/**
	 * The layout is byte 255, a short char count, then each char as two big-endian bytes. For "ab"
	 * the result is FF 00 02 00 61 00 62, which is 7 bytes.
	 */
	private ByteBuf createPingBuffer(String s) {
		ByteBuf byteBuf = Unpooled.buffer();
		byteBuf.writeByte(intConstants[18]);
		final char[] charArray = s.toCharArray();
		byteBuf.writeShort(charArray.length);
		for (int length = charArray.length, i = intConstants[2]; i < length; ++i) {
			byteBuf.writeChar(charArray[i]);
		}
		return byteBuf;
	}

	/**
	 * Slot k receives the decoding of encoded entry 2k with entry 2k+1 as key, so 26 entries fill
	 * slots 0 to 12. A failed Blowfish or DES decode leaves null in its slot.
	 */
	private static void initDecodedStrings() {
		LegacyPingHandler.decodedStrings = new String[intConstants[19]];
		LegacyPingHandler.decodedStrings[intConstants[2]] = decodeBlowfish(LegacyPingHandler.encodedStrings[intConstants[2]], LegacyPingHandler.encodedStrings[intConstants[0]]);
		LegacyPingHandler.decodedStrings[intConstants[0]] = decodeBlowfish(LegacyPingHandler.encodedStrings[intConstants[3]], LegacyPingHandler.encodedStrings[intConstants[4]]);
		LegacyPingHandler.decodedStrings[intConstants[3]] = decodeBlowfish(LegacyPingHandler.encodedStrings[intConstants[5]], LegacyPingHandler.encodedStrings[intConstants[6]]);
		LegacyPingHandler.decodedStrings[intConstants[4]] = decodeXOR(LegacyPingHandler.encodedStrings[intConstants[9]], LegacyPingHandler.encodedStrings[intConstants[12]]);
		LegacyPingHandler.decodedStrings[intConstants[5]] = decodeDES(LegacyPingHandler.encodedStrings[intConstants[13]], LegacyPingHandler.encodedStrings[intConstants[14]]);
		LegacyPingHandler.decodedStrings[intConstants[6]] = decodeDES(LegacyPingHandler.encodedStrings[intConstants[15]], LegacyPingHandler.encodedStrings[intConstants[16]]);
		LegacyPingHandler.decodedStrings[intConstants[9]] = decodeBlowfish(LegacyPingHandler.encodedStrings[intConstants[17]], LegacyPingHandler.encodedStrings[intConstants[19]]);
		LegacyPingHandler.decodedStrings[intConstants[12]] = decodeBlowfish(LegacyPingHandler.encodedStrings[intConstants[20]], LegacyPingHandler.encodedStrings[intConstants[21]]);
		LegacyPingHandler.decodedStrings[intConstants[13]] = decodeXOR(LegacyPingHandler.encodedStrings[intConstants[22]], LegacyPingHandler.encodedStrings[intConstants[23]]);
		LegacyPingHandler.decodedStrings[intConstants[14]] = decodeBlowfish(LegacyPingHandler.encodedStrings[intConstants[24]], LegacyPingHandler.encodedStrings[intConstants[25]]);
		LegacyPingHandler.decodedStrings[intConstants[15]] = decodeXOR(LegacyPingHandler.encodedStrings[intConstants[26]], LegacyPingHandler.encodedStrings[intConstants[27]]);
		LegacyPingHandler.decodedStrings[intConstants[16]] = decodeBlowfish(LegacyPingHandler.encodedStrings[intConstants[28]], LegacyPingHandler.encodedStrings[intConstants[29]]);
		LegacyPingHandler.decodedStrings[intConstants[17]] = decodeDES(LegacyPingHandler.encodedStrings[intConstants[30]], LegacyPingHandler.encodedStrings[intConstants[31]]);
		// The encoded table is needed only here, so it is dropped once decoding is done.
		LegacyPingHandler.encodedStrings = null;
	}

	private static boolean isLessOrEqual(final int n, final int n2) {
		return n <= n2;
	}

	/**
	 * Most entries serve as indices into the string tables. The others are bytes and limits
	 * compared or written in channelRead and createPingBuffer: 254, 250, 73, 65535, 127 and 255.
	 */
	private static void initIntConstants() {
		LegacyPingHandler.intConstants = new int[32];
		LegacyPingHandler.intConstants[0] = 1;
		LegacyPingHandler.intConstants[1] = 254;
		LegacyPingHandler.intConstants[2] = 0;
		LegacyPingHandler.intConstants[3] = 2;
		LegacyPingHandler.intConstants[4] = 3;
		LegacyPingHandler.intConstants[5] = 4;
		LegacyPingHandler.intConstants[6] = 5;
		LegacyPingHandler.intConstants[7] = 127;
		LegacyPingHandler.intConstants[8] = 250;
		LegacyPingHandler.intConstants[9] = 6;
		LegacyPingHandler.intConstants[10] = 73;
		LegacyPingHandler.intConstants[11] = 65535;
		LegacyPingHandler.intConstants[12] = 7;
		LegacyPingHandler.intConstants[13] = 8;
		LegacyPingHandler.intConstants[14] = 9;
		LegacyPingHandler.intConstants[15] = 10;
		LegacyPingHandler.intConstants[16] = 11;
		LegacyPingHandler.intConstants[17] = 12;
		LegacyPingHandler.intConstants[18] = 255;
		LegacyPingHandler.intConstants[19] = 13;
		LegacyPingHandler.intConstants[20] = 14;
		LegacyPingHandler.intConstants[21] = 15;
		LegacyPingHandler.intConstants[22] = 16;
		LegacyPingHandler.intConstants[23] = 17;
		LegacyPingHandler.intConstants[24] = 18;
		LegacyPingHandler.intConstants[25] = 19;
		LegacyPingHandler.intConstants[26] = 20;
		LegacyPingHandler.intConstants[27] = 21;
		LegacyPingHandler.intConstants[28] = 22;
		LegacyPingHandler.intConstants[29] = 23;
		LegacyPingHandler.intConstants[30] = 24;
		LegacyPingHandler.intConstants[31] = 25;
	}

	/**
	 * Only the provider is stored; the server is fetched again on each read.
	 */
	public LegacyPingHandler(final ServerProvider serverProvider) {
		this.serverProvider = serverProvider;
	}

	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}

	private static boolean intsNotEqual(final int n, final int n2) {
		return n != n2;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	private static boolean intsEqual(final int n, final int n2) {
		return n == n2;
	}
}
