/*
 * Holds one player entry for the client: its profile, ping, game mode, status, display name, three
 * timestamps, and skin and cape textures that load lazily. The entry is built either from a bare
 * GameProfile or from packet profile data. On first use while empty, the texture getters call
 * loadTextures, which asks the skin manager once for the profile's textures. The callback fills
 * skinTexture, modelType and capeTexture later, so until then the getters return fallbacks derived
 * from the profile id, or null for the cape.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import com.google.common.base.Objects;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RemotePlayerData
{
    private final GameProfile profile;
    private int status;
    private Term displayName;
    private int ping;
    private int gameMode;
    private long timestamp;
    private long fetchTime;
    private long updatedAt;
    private GameType profileTextures;
    private boolean requested;
    private ResourceName skinTexture;
    private String modelType;
    private ResourceName capeTexture;
    /**
     * Index 0 works out to 0, since 0x1D is masked by ~0x1D, and index 1 is 1. So requested starts
     * false and ping and gameMode start at 0.
     */
    private static int[] constants;
    
    static {
        (constants = new int[2])[0] = (0xA5 ^ 0xB8) & ~(0x40 ^ 0x5D);
        RemotePlayerData.constants[1] = " ".length();
    }
    
    /**
     * Leaves profileTextures, status and displayName at their defaults of null and 0.
     */
    public RemotePlayerData(final GameProfile profile) {
        this.requested = (RemotePlayerData.constants[0] != 0);
        this.ping = RemotePlayerData.constants[0];
        this.gameMode = RemotePlayerData.constants[0];
        this.timestamp = 0L;
        this.fetchTime = 0L;
        this.updatedAt = 0L;
        this.profile = profile;
    }
    
    /**
     * Copies profile, profileTextures, status and display name from the packet data, and the
     * counters start at zero as in the other constructor.
     */
    public RemotePlayerData(final Packet2.ProfileData data) {
        this.requested = (RemotePlayerData.constants[0] != 0);
        this.ping = RemotePlayerData.constants[0];
        this.gameMode = RemotePlayerData.constants[0];
        this.timestamp = 0L;
        this.fetchTime = 0L;
        this.updatedAt = 0L;
        this.profile = data.getProfile();
        this.profileTextures = data.getGameMode();
        this.status = data.getStatus();
        this.displayName = data.getDisplayName();
    }
    
    public GameProfile getProfile() {
        return this.profile;
    }
    
    public GameType getProfileTextures() {
        return this.profileTextures;
    }
    
    protected void setProfileTextures(final GameType profileTextures) {
        this.profileTextures = profileTextures;
    }
    
    public int getPing() {
        return this.ping;
    }
    
    public void setPing(final int ping) {
        this.ping = ping;
    }
    
    public int getStatus() {
        return this.status;
    }
    
    protected void setStatus(final int status) {
        this.status = status;
    }
    
    public int getGameMode() {
        return this.gameMode;
    }
    
    public void setGameMode(final int gameMode) {
        this.gameMode = gameMode;
    }
    
    public Term getDisplayName() {
        return this.displayName;
    }
    
    public void setDisplayName(final Term displayName) {
        this.displayName = displayName;
    }
    
    public long getTimestamp() {
        return this.timestamp;
    }
    
    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
    
    public long getFetchTime() {
        return this.fetchTime;
    }
    
    public void setFetchTime(final long fetchTime) {
        this.fetchTime = fetchTime;
    }
    
    public long getUpdatedAt() {
        return this.updatedAt;
    }
    
    public void setUpdatedAt(final long updatedAt) {
        this.updatedAt = updatedAt;
    }
    
    /**
     * Reads the scoreboard of the client's current world, so a world must be loaded; the lookup
     * key is the profile name.
     */
    public FieldMapping lookupPlayerInfo() {
        return Minecraft.getMinecraft().world.getScoreboard().getFieldByAlias(this.getProfile().getName());
    }
    
    /**
     * hasSkin is 1 or 0, so the result is true exactly when a skin texture has arrived; modelType
     * is not consulted.
     */
    public boolean isSlim() {
        final int hasSkin = isNonNull(this.skinTexture) ? RemotePlayerData.constants[1] : RemotePlayerData.constants[0];
        return (hasSkin & " ".length()) != 0x0;
    }
    
    /**
     * May return null until the callback delivers a cape. Each call made while it is still null
     * goes through loadTextures, but only the first call sends a request.
     */
    public ResourceName getCapeTexture() {
        if (isNull(this.capeTexture)) {
            this.loadTextures();
        }
        return this.capeTexture;
    }
    
    /**
     * Until a skin arrives, this returns the KindSelector texture chosen from the profile id.
     */
    public ResourceName getSkinTexture() {
        if (isNull(this.skinTexture)) {
            this.loadTextures();
        }
        return Objects.firstNonNull(this.skinTexture, KindSelector.kindFor(this.profile.getId()));
    }
    
    /**
     * Does not start a texture load; while modelType is null it returns the KindSelector name for
     * the profile id.
     */
    public String getModelType() {
        if (isNull(this.modelType)) {
            return KindSelector.nameFor(this.profile.getId());
        }
        return this.modelType;
    }
    
    /**
     * The requested flag is set under the lock before the request is made, so repeated or
     * concurrent calls send one request. The flag is never reset, so a load that delivers nothing
     * is not requested again.
     */
    protected void loadTextures() {
        synchronized (this) {
            if (isZero(this.requested ? 1 : 0)) {
                this.requested = (RemotePlayerData.constants[1] != 0);
                Minecraft.getMinecraft().getSkinManager().loadProfileTextures(this.profile, new TextureManager2.TextureCallback() {
                    private static String[] encodedStrings;
                    private static int[] intConstants;
                    private static String[] decodedStrings;
                    
                    private static boolean isNull(final Object o) {
                        return o == null;
                    }
                    
                    @Override
                    public void onTextureLoaded(final MinecraftProfileTexture.Type type, final ResourceName resourceName, final MinecraftProfileTexture minecraftProfileTexture) {
                        switch (type) {
                            case SKIN: {
                                RemotePlayerData.this.skinTexture = resourceName;
                                "".length();
                                RemotePlayerData.this.modelType = minecraftProfileTexture.getMetadata(decodedStrings[intConstants[0]]);
                                "".length();
                                if (isNull(RemotePlayerData.this.modelType)) {
                                    RemotePlayerData.this.modelType = decodedStrings[intConstants[1]];
                                    "".length();
                                    if (-" ".length() == " ".length()) {
                                        return;
                                    }
                                    break;
                                }
                                break;
                            }
                            case CAPE: {
                                RemotePlayerData.this.capeTexture = resourceName;
                                "".length();
                                break;
                            }
                        }
                    }
                    
                    static {
                        // Must run in this order, because string loading and decryption index
                        // through intConstants.
                        initIntConstants();
                        loadStringSource();
                        decryptStrings();
                    }
                    
                    // Index 0 works out to 0, since 0x0B is masked by ~0x0B; the other values are
                    // 1, 2, 3 and 8.
                    private static void initIntConstants() {
                        (intConstants = new int[5])[0] = ((0xAB ^ 0xAE) << "   ".length() ^ (0x66 ^ 0x45)) & ((0xF7 ^ 0xC2) << " ".length() ^ (0x77 ^ 0x16) ^ -" ".length());
                        intConstants[1] = " ".length();
                        intConstants[2] = " ".length() << " ".length();
                        intConstants[3] = "   ".length();
                        intConstants[4] = " ".length() << "   ".length();
                    }
                    
                    private static String decrypt(final String encoded, final String keyText) {
                        try {
                            // The DES key is the first 8 bytes (intConstants[4]) of the MD5
                            // digest, and mode 2 is Cipher.DECRYPT_MODE. Any failure prints a
                            // stack trace and yields null.
                            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
                            final Cipher cipher = Cipher.getInstance("DES");
                            cipher.init(intConstants[2], key);
                            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            return null;
                        }
                    }
                    
                    // The encrypted string table is packed into the source file name
                    private static void loadStringSource() {
                        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
                        // Frame 0 is this method itself, so the file name is the one recorded for
                        // this callback class.
                        final String fileName = stackTrace[intConstants[0]].getFileName();
                        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
                    }
                    
                    // Each entry is decrypted with the entry that follows it as key
                    private static void decryptStrings() {
                        // Pairs (0,1) and (2,3) yield the metadata key and the fallback model
                        // name.
                        decodedStrings = new String[intConstants[2]];
                        decodedStrings[intConstants[0]] = decrypt(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
                        decodedStrings[intConstants[1]] = decrypt(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
                        encodedStrings = null;
                    }
                }, (RemotePlayerData.constants[1] != 0));
                "".length();
                if (((0xFB ^ 0xD4 ^ (0x26 ^ 0x19)) & (0x44 ^ 0x38 ^ (0xD7 ^ 0x97) << " ".length() ^ -" ".length())) > "  ".length()) {
                    return;
                }
            }
        }
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
}
