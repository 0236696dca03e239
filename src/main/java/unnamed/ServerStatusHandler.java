/*
 * Answers a status query on one connection. The first empty request is answered with a JSON packet
 * of the server's status response, and any later empty request closes the connection. A keep-alive
 * is answered with a timestamp packet carrying the same id, after which the connection closes.
 * hasStarted is the only per-connection state. The closing reason is one static text built in the
 * static initializer after the constants, the encoded parts and the decrypted string are set up.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class ServerStatusHandler implements PlayListener
{
	private static String[] decodedStrings;
	/**
	 * Starts false and is set once, when the status response is sent, after which it never changes
	 * back.
	 */
	private boolean hasStarted;
	private final PacketConnection connection;
	private static String[] encodedParts;
	private static int[] constants;
	private final MinecraftServer server;
	private static final Term mainPacket;
	
	// Decrypts Base64 text with a Blowfish key derived from the MD5 of the second argument
	private static String decryptBlowfish(final String s, final String s2)
	{
		try
		{
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(constants[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	// The encoded string parts are packed into this class's source file name
	private static void initSourceParts()
	{
		final String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
		// The name between the first "ä" and the last "ü" is split on "ö". constants[0], which is
		// one, skips the "ä" itself.
		ServerStatusHandler.encodedParts = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
	}
	
	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}
	
	@Override
	public void handleKeepAlive(final KeepAlivePacket keepAlivePacket)
	{
		// The reply is queued before the disconnect so it goes out on the same connection.
		this.connection.sendPacket(new TimestampPacket(keepAlivePacket.getId()));
		this.connection.disconnect(ServerStatusHandler.mainPacket);
	}
	
	private static void initConstants()
	{
		(ServerStatusHandler.constants = new int[3])[0] = " ".length();
		ServerStatusHandler.constants[1] = ((0x18 ^ 0x43) << " ".length() ^ 17 + 101 - 61 + 90) & ((0x79 ^ 0x6c) << " ".length() ^ (0x3f ^ 0x30) ^ -" ".length());
		ServerStatusHandler.constants[2] = " ".length() << " ".length();
	}
	
	@Override
	public void onDisconnect(final Term term)
	{
	}
	
	@Override
	public void handleEmpty(final EmptyPacket emptyPacket)
	{
		// Turning the flag into 1 or 0 and testing it for non-zero is the same as testing
		// hasStarted directly.
		if (isNonZero(this.hasStarted ? 1 : 0))
		{
			this.connection.disconnect(ServerStatusHandler.mainPacket);
		}
		else
		{
			// constants[0] is one, so this sets the flag to true.
			this.hasStarted = (constants[0] != 0);
			this.connection.sendPacket(new JsonDataPacket(this.server.getServerStatusResponse()));
		}
	}
	
	private static void initStrings()
	{
		// There is one slot. If decryption returned null, mainPacket wraps null.
		ServerStatusHandler.decodedStrings = new String[constants[0]];
		ServerStatusHandler.decodedStrings[constants[1]] = decryptBlowfish(ServerStatusHandler.encodedParts[constants[1]], ServerStatusHandler.encodedParts[constants[0]]);
		ServerStatusHandler.encodedParts = null;
	}
	
	public ServerStatusHandler(final MinecraftServer server, final PacketConnection connection)
	{
		this.server = server;
		this.connection = connection;
	}
	
	static
	{
		initConstants();
		initSourceParts();
		initStrings();
		mainPacket = new EncryptedText(ServerStatusHandler.decodedStrings[ServerStatusHandler.constants[1]]);
	}
}
