/*
 * Routes a client's handshake to the next connection phase. A status request switches the channel
 * to the status state and installs a status handler. A login request compares the client's
 * protocol version with one expected value; on a mismatch it sends a login disconnect packet with
 * a reason and closes the connection, and otherwise it installs a login handler. The reason texts
 * live in a static array that the static initializer fills once. Entries are produced either by
 * Blowfish decryption or by a Base64 decode followed by a repeating-key XOR.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class PacketRouter implements PacketListener
{
	private final PacketConnection connection;
	private static String[] decodedStrings;
	private final MinecraftServer server;
	private static int[] constants;
	private static String[] encodedParts;
	
	@Override
	public void handleHandshake(final HandshakePacket handshakePacket)
	{
		// Every case ends in return or throw, so no case falls through into the next one.
		switch (handshakePacket.getRequestedState())
		{
			case STATUS:
				this.connection.setChannelState(PacketType.STATUS);
				this.connection.setPacketListener(new ServerStatusHandler(this.server, this.connection));
				return;
				
			case LOGIN:
				this.connection.setChannelState(PacketType.LOGIN);
				// A version above the expected value gets one reason text and a version below gets
				// another; only an exact match reaches the login handler.
				if (isGreaterThan(handshakePacket.getProtocolVersion(), constants[0]))
				{
					final EncryptedText message = new EncryptedText(decodedStrings[constants[1]]);
					// The reason is sent in a packet before the connection closes with the same
					// text, so the client can receive it.
					this.connection.sendPacket(new LoginDisconnectPacket(message));
					this.connection.disconnect(message);
					return;
				}
				if (isLessThan(handshakePacket.getProtocolVersion(), constants[0]))
				{
					final EncryptedText message = new EncryptedText(decodedStrings[constants[2]]);
					this.connection.sendPacket(new LoginDisconnectPacket(message));
					this.connection.disconnect(message);
					return;
				}
				this.connection.setPacketListener(new ServerLoginHandler(this.server, this.connection));
				return;
				
			default:
				throw new UnsupportedOperationException(decodedStrings[constants[3]] + handshakePacket.getRequestedState());
		}
	}
	
	private static boolean isLessThan(final int n, final int n2)
	{
		return n < n2;
	}
	
	// The encoded string parts are packed into this class's source file name
	private static void initSourceParts()
	{
		// The file name is cut between the first "ä" and the last "ü". It skips constants[2]
		// characters, which is one, so the "ä" itself is dropped. The rest is split on "ö" into
		// the encoded parts.
		final String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
		PacketRouter.encodedParts = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
	}
	
	// Base64-decodes the text, then XORs it with the repeating key
	private static String decodeXor(final String s, final String s2)
	{
		final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		// The key index starts with the text index and wraps modulo the key length, so the key
		// repeats. A three-character key XORs characters 0, 1 and 2, then starts over. The XOR
		// acts on chars of the decoded string, not on raw bytes.
		int length = constants[1];
		final char[] charArray2 = s3.toCharArray();
		final int length2 = charArray2.length;
		int i = constants[1];
		while (isLessThan(i, length2))
		{
			sb.append((char)(charArray2[i] ^ charArray[length % charArray.length]));
			++length;
			++i;
		}
		return String.valueOf(sb);
	}
	
	private static void initStrings()
	{
		// The array has constants[4] slots, which is three, and all three are filled. encodedParts
		// is then dropped, so this may only run once.
		PacketRouter.decodedStrings = new String[constants[4]];
		PacketRouter.decodedStrings[constants[1]] = decryptBlowfish(PacketRouter.encodedParts[constants[1]], PacketRouter.encodedParts[constants[2]]);
		PacketRouter.decodedStrings[constants[2]] = decodeXor(PacketRouter.encodedParts[constants[3]], PacketRouter.encodedParts[constants[4]]);
		PacketRouter.decodedStrings[constants[3]] = decodeXor(PacketRouter.encodedParts[constants[5]], PacketRouter.encodedParts[constants[6]]);
		PacketRouter.encodedParts = null;
	}
	
	@Override
	public void onDisconnect(final Term term)
	{
	}
	
	// Decrypts Base64 text with a Blowfish key derived from the MD5 of the second argument
	private static String decryptBlowfish(final String s, final String s2)
	{
		try
		{
			// The key is the 16-byte MD5 digest of the second argument. On any failure the stack
			// trace is printed and null is returned, leaving a null reason text.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(constants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	private static boolean isGreaterThan(final int n, final int n2)
	{
		return n > n2;
	}
	
	private static void initConstants()
	{
		(PacketRouter.constants = new int[7])[0] = (0x4C ^ 0x63);
		PacketRouter.constants[1] = (21 + 126 - 96 + 98 ^ (6 ^ 0x5d) << " ".length()) & (0xba ^ 0xb1 ^ (2 ^ 7) << "   ".length() ^ -" ".length());
		PacketRouter.constants[2] = " ".length();
		PacketRouter.constants[3] = " ".length() << " ".length();
		PacketRouter.constants[4] = "   ".length();
		PacketRouter.constants[5] = " ".length() << " ".length() << " ".length();
		PacketRouter.constants[6] = (0x7c ^ 0x79);
	}
	
	public PacketRouter(final MinecraftServer server, final PacketConnection connection)
	{
		this.server = server;
		this.connection = connection;
	}
	
	/**
	 * initConstants must run first because the other two initializers index through the constants
	 * array. initSourceParts must also come before initStrings.
	 */
	static
	{
		initConstants();
		initSourceParts();
		initStrings();
	}
}
