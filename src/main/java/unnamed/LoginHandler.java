/*
 * Client side of a network login handshake: it answers the server's encryption request, records
 * the granted profile, and applies compression or disconnect packets. An encryption request
 * creates a secret key and registers a join with the session service. Depending on LAN status and
 * the kind of failure, it then disconnects or replies with a key exchange packet, and turns on
 * encryption once that reply has been written. On login success the connection switches to the
 * play state and a new listener replaces this one. A static initializer builds the text table that
 * these messages use.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;
import com.mojang.authlib.exceptions.InvalidCredentialsException;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoginHandler implements LoginPacketListener {
    private static final Logger logger;
    final PacketConnection networkManager;
    private final Minecraft minecraft;
    private final GuiScreen screen;
    private GameProfile profile;
    /**
     * Index table used in place of literal numbers: slot 0 holds 16, and slot k holds k-1 for k
     * from 1 to 14.
     */
    private static int[] intConstants;
    private static String[] encodedStrings;
    /**
     * Seven message texts built once in the static initializer and indexed only through
     * intConstants.
     */
    private static String[] decryptedStrings;

    public LoginHandler(final PacketConnection networkManager, final Minecraft minecraft, final GuiScreen screen) {
        this.networkManager = networkManager;
        this.minecraft = minecraft;
        this.screen = screen;
    }

    @Override
    public void onDisconnect(final Term filteredText) {
        // intConstants[7] is 6, so the screen's title comes from the last decrypted entry, and the
        // given text is shown as the reason.
        this.minecraft.displayGuiScreen(new GuiDisconnected(this.screen, LoginHandler.decryptedStrings[LoginHandler.intConstants[7]], filteredText));
    }

    @Override
    public void handleEncryptionRequest(final EncryptionRequestPacket encryptionRequest) {
        final SecretKey secretKey = CryptoUtils.generateSecretKey();
        final String serverId = encryptionRequest.getServerId();
        final PublicKey publicKey = encryptionRequest.getPublicKey();
        // BigInteger reads the hash bytes as a signed two's complement value, so a hash whose
        // first byte is 0xFF gives a negative number. The hex string (radix 16) then begins with a
        // minus sign.
        final String serverHash = new BigInteger(CryptoUtils.hashWithKeys(serverId, publicKey, secretKey)).toString(LoginHandler.intConstants[0]);
        // When there is no current server data, this test is false and the stricter else branch
        // runs, so any failure there ends the login.
        if (isNotNull(this.minecraft.getCurrentServerData()) && isNonZero(this.minecraft.getCurrentServerData().isOnLan() ? 1 : 0)) {
            try {
                this.getSessionService().joinServer(this.minecraft.getSession().getProfile(), this.minecraft.getSession().getToken(), serverHash);
            }
            catch (AuthenticationException e) {
                // A failed join is only logged here; the login goes on
                LoginHandler.logger.warn(LoginHandler.decryptedStrings[LoginHandler.intConstants[1]]);
            }
        }
        else {
            try {
                this.getSessionService().joinServer(this.minecraft.getSession().getProfile(), this.minecraft.getSession().getToken(), serverHash);
            }
            catch (AuthenticationUnavailableException e) {
                // The empty argument array comes from intConstants[1], which is 0. Each failure
                // kind returns before the key exchange, so encryption is never enabled.
                this.networkManager.disconnect(new MessageTemplate(LoginHandler.decryptedStrings[LoginHandler.intConstants[2]], new Object[] { new MessageTemplate(LoginHandler.decryptedStrings[LoginHandler.intConstants[3]], new Object[LoginHandler.intConstants[1]]) }));
                return;
            }
            catch (InvalidCredentialsException e) {
                this.networkManager.disconnect(new MessageTemplate(LoginHandler.decryptedStrings[LoginHandler.intConstants[4]], new Object[] { new MessageTemplate(LoginHandler.decryptedStrings[LoginHandler.intConstants[5]], new Object[LoginHandler.intConstants[1]]) }));
                return;
            }
            catch (AuthenticationException e) {
                // Only the general exception carries its own message into the disconnect text. The
                // two more specific exceptions are caught above it and so never reach this
                // handler.
                this.networkManager.disconnect(new MessageTemplate(LoginHandler.decryptedStrings[LoginHandler.intConstants[6]], new Object[] { e.getMessage() }));
                return;
            }
        }
        // Encryption is switched on inside the completion listener, not right after this call.
        // This way the key exchange packet itself leaves unencrypted, and only later traffic is
        // encrypted with the same secret key.
        this.networkManager.sendPacket(new KeyExchangePacket(secretKey, publicKey, encryptionRequest.getVerifyToken()), new GenericFutureListener<Future<? super Void>>() {
            @Override
            public void operationComplete(final Future<? super Void> future) throws Exception {
                LoginHandler.this.networkManager.enableEncryption(secretKey);
            }
        }, new GenericFutureListener[LoginHandler.intConstants[1]]);
    }

    private MinecraftSessionService getSessionService() {
        return this.minecraft.getSessionService();
    }

    @Override
    public void handleLoginDisconnect(final LoginDisconnectPacket loginDisconnectPacket) {
        this.networkManager.disconnect(loginDisconnectPacket.getReason());
    }

    @Override
    public void handleLoginSuccess(final LoginSuccessPacket loginSuccessPacket) {
        this.profile = loginSuccessPacket.getProfile();
        // The state must change before the new listener is installed, so that play packets are
        // decoded for the handler that receives them.
        this.networkManager.setChannelState(PacketType.PLAY);
        this.networkManager.setPacketListener(new ClientPacketHandler(this.minecraft, this.screen, this.networkManager, this.profile));
    }

    @Override
    public void handleSetCompression(final SetCompressionPacket setCompressionPacket) {
        // Compression is applied only on non-local channels; on a local channel the packet is
        // ignored.
        if (isZero(this.networkManager.isLocalChannel() ? 1 : 0)) {
            this.networkManager.setCompression(setCompressionPacket.getCompressionThreshold());
        }
    }

    private static boolean isNonZero(final int n) {
        if (n != 0) {
            // " ".length() is 1, so this yields true; the empty string below yields false.
            return " ".length() != 0;
        }
        return "".length() != 0;
    }

    private static boolean isZero(final int n) {
        if (n != 0) {
            return "".length() != 0;
        }
        return " ".length() != 0;
    }

    private static boolean isNotNull(final Object o) {
        if (o != null) {
            return " ".length() != 0;
        }
        return "".length() != 0;
    }

    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }

    static {
        // The integer table must exist first because both later steps index into it, and the
        // logger is set last.
        initIntConstants();
        initEncodedStrings();
        initDecryptedStrings();
        logger = LogManager.getLogger();
    }

    private static void initIntConstants() {
        LoginHandler.intConstants = new int[15];
        LoginHandler.intConstants[0] = 16;
        LoginHandler.intConstants[1] = 0;
        LoginHandler.intConstants[2] = 1;
        LoginHandler.intConstants[3] = 2;
        LoginHandler.intConstants[4] = 3;
        LoginHandler.intConstants[5] = 4;
        LoginHandler.intConstants[6] = 5;
        LoginHandler.intConstants[7] = 6;
        LoginHandler.intConstants[8] = 7;
        LoginHandler.intConstants[9] = 8;
        LoginHandler.intConstants[10] = 9;
        LoginHandler.intConstants[11] = 10;
        LoginHandler.intConstants[12] = 11;
        LoginHandler.intConstants[13] = 12;
        LoginHandler.intConstants[14] = 13;
    }

    private static void initEncodedStrings() {
        // The encoded strings are stored in the source file name of this class
        final String fileName = new Exception().getStackTrace()[LoginHandler.intConstants[1]].getFileName();
        // The text lies between the first "ä" and the last "ü", and its pieces are split on "ö".
        // If "ü" is missing, lastIndexOf returns -1 and substring throws, which fails class
        // initialization.
        LoginHandler.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + LoginHandler.intConstants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecryptedStrings() {
        LoginHandler.decryptedStrings = new String[LoginHandler.intConstants[8]];
        // Each entry k is decoded from piece 2k (the data) and piece 2k+1 (the key), so seven
        // entries use all fourteen pieces.
        LoginHandler.decryptedStrings[LoginHandler.intConstants[1]] = decryptDes(LoginHandler.encodedStrings[LoginHandler.intConstants[1]], LoginHandler.encodedStrings[LoginHandler.intConstants[2]]);
        LoginHandler.decryptedStrings[LoginHandler.intConstants[2]] = decryptBlowfish(LoginHandler.encodedStrings[LoginHandler.intConstants[3]], LoginHandler.encodedStrings[LoginHandler.intConstants[4]]);
        LoginHandler.decryptedStrings[LoginHandler.intConstants[3]] = decryptXor(LoginHandler.encodedStrings[LoginHandler.intConstants[5]], LoginHandler.encodedStrings[LoginHandler.intConstants[6]]);
        LoginHandler.decryptedStrings[LoginHandler.intConstants[4]] = decryptXor(LoginHandler.encodedStrings[LoginHandler.intConstants[7]], LoginHandler.encodedStrings[LoginHandler.intConstants[8]]);
        LoginHandler.decryptedStrings[LoginHandler.intConstants[5]] = decryptDes(LoginHandler.encodedStrings[LoginHandler.intConstants[9]], LoginHandler.encodedStrings[LoginHandler.intConstants[10]]);
        LoginHandler.decryptedStrings[LoginHandler.intConstants[6]] = decryptXor(LoginHandler.encodedStrings[LoginHandler.intConstants[11]], LoginHandler.encodedStrings[LoginHandler.intConstants[12]]);
        LoginHandler.decryptedStrings[LoginHandler.intConstants[7]] = decryptXor(LoginHandler.encodedStrings[LoginHandler.intConstants[13]], LoginHandler.encodedStrings[LoginHandler.intConstants[14]]);
        // The encoded pieces are dropped once decoded, so calling this method a second time would
        // fail on the null array.
        LoginHandler.encodedStrings = null;
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // The key is the 16-byte MD5 digest of the key string's UTF-8 bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(LoginHandler.intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            // On any failure the stack trace is printed and null is stored, so a later use of that
            // entry receives null.
            return null;
        }
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // The MD5 digest is cut to its first 8 bytes (intConstants[9]), the key length DES
            // requires.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), LoginHandler.intConstants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(LoginHandler.intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, final String key) {
        // Base64 is decoded first, and the XOR then runs over the UTF-8 characters rather than the
        // raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = LoginHandler.intConstants[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = LoginHandler.intConstants[1];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            // The key repeats cyclically: with a 3-character key, character 4 uses key character
            // 1. An empty key makes the modulo throw ArithmeticException as soon as the input is
            // non-empty, while empty input returns an empty string.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(result);
    }
}
