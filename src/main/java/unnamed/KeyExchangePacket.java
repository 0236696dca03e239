/*
 * Carries a shared secret key and a verify token, both encrypted with a public key. The sending
 * side builds it with the three-argument constructor. The receiving side reads the two byte arrays
 * and recovers them with decryptSharedSecret and decryptVerifyToken, using the matching private
 * key. write and read must keep the same order, secret first and token second, or the fields swap.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public class KeyExchangePacket implements PacketSerializer<KeyExchangeListener>
{

	private static int[] constants;
	private byte[] sharedSecret;
	private byte[] verifyToken;

	private static boolean isNull(final Object value)
	{
		return value == null;
	}

	public SecretKey decryptSharedSecret(final PrivateKey privateKey)
	{
		return CryptoUtils.decryptSecretKey(privateKey, this.sharedSecret);
	}

	@Override
	public void read(final PacketBuffer packetBuffer) throws IOException
	{
		sharedSecret = packetBuffer.readByteArray();
		verifyToken = packetBuffer.readByteArray();
	}

	public byte[] decryptVerifyToken(final PrivateKey privateKey)
	{
		// With a null private key the token comes back exactly as it was read, still encrypted;
		// otherwise it is decrypted.
		return isNull(privateKey) ? this.verifyToken : CryptoUtils.decrypt(privateKey, this.verifyToken);
	}

	@Override
	public void accept(final KeyExchangeListener handler)
	{
		handler.handleKeyExchange(this);
	}

	private static void initConstants()
	{
		constants = new int[1];
		// evaluates to 0
		constants[0] = (0xBC ^ 0xB9) << (" ".length() << (" ".length() << " ".length())) & ~((0x43 ^ 0x46) << (" ".length() << (" ".length() << " ".length())));
	}

	public KeyExchangePacket(final SecretKey secretKey, final PublicKey publicKey, final byte[] token)
	{
		sharedSecret = new byte[constants[0]];
		verifyToken = new byte[constants[0]];
		// Only the key's encoded bytes are encrypted, which is what decryptSharedSecret turns back
		// into a SecretKey.
		sharedSecret = CryptoUtils.encrypt(publicKey, secretKey.getEncoded());
		verifyToken = CryptoUtils.encrypt(publicKey, token);
	}

	public KeyExchangePacket()
	{
		// Both arrays start empty (length constants[0]), so neither field is null before read
		// runs.
		sharedSecret = new byte[constants[0]];
		verifyToken = new byte[constants[0]];
	}

	@Override
	public void write(final PacketBuffer packetBuffer) throws IOException
	{
		packetBuffer.writeByteArray(this.sharedSecret);
		packetBuffer.writeByteArray(this.verifyToken);
	}

	static
	{
		initConstants();
	}

}
