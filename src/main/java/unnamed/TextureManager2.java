/*
 * Resolves player skin and cape textures to resource names and starts their download into a disk
 * cache keyed by texture hash. loadProfileTextures looks up a profile's textures on a background
 * executor, then hands the skin and the cape to loadTexture on the game's main thread. loadTexture
 * reuses a texture already in textureStore or registers a DownloadableTexture whose load reports
 * through TextureCallback. getTextures2 serves a separate profile-texture cache whose entries
 * expire 15 seconds after access. A static initializer decrypts two strings from the class's
 * source file name: a resource name prefix and a fallback cache folder name.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.InsecureTextureException;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TextureManager2 {
    private final TextureManager textureStore;
    private final File cacheDir;
    private final MinecraftSessionService sessionService;
    private final LoadingCache<GameProfile, Map<MinecraftProfileTexture.Type, MinecraftProfileTexture>> textureCache;

    private static String[] stringParts;
    private static String[] decryptedStrings;
    /**
     * Index table read by the static code: slot 0 holds 0, slot 1 holds 2, slot 2 holds 1, slot 3
     * holds 3 and slot 4 holds 8.
     */
    private static int[] intConstants;

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = 0;
        intConstants[1] = 1 << 1;
        intConstants[2] = 1;
        intConstants[3] = 3;
        intConstants[4] = 1 << 3;
    }

    static {
        initIntConstants();
        loadStringParts();
        // Static initialization runs in textual order, so this block fills intConstants before the
        // executor field at the end of the class reads it; decryptStrings needs the parts loaded
        // just before it.
        decryptStrings();
    }

    // The encrypted string parts sit between marker characters in this class's source file name.
    private static void loadStringParts() {
        // Frame 0 is this method's own, so the name is this class's source file name; the text
        // between the first ä and the last ü is split at each ö into four parts.
        String originalString = new Exception().getStackTrace()[intConstants[0]].getFileName();
        int start = originalString.indexOf("ä") + intConstants[2];
        int end = originalString.lastIndexOf("ü");
        String partsString = originalString.substring(start, end);
        stringParts = partsString.split("ö");
    }

    private static void decryptStrings() {
        decryptedStrings = new String[intConstants[1]];
        // Slot 0 is part 0 decrypted with Blowfish under key part 1, and slot 1 is part 2
        // decrypted with DES under key part 3; either slot is null if its decryption fails.
        decryptedStrings[intConstants[0]] = decryptBlowfish(stringParts[intConstants[0]], stringParts[intConstants[2]]);
        decryptedStrings[intConstants[2]] = decryptDes(stringParts[intConstants[1]], stringParts[intConstants[3]]);
        stringParts = null;
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to intConstants[4] = 8
            // bytes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key, with no truncation.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TextureManager2(TextureManager textureManager, File cacheDir, MinecraftSessionService sessionService) {
        this.textureStore = textureManager;
        this.cacheDir = cacheDir;
        this.sessionService = sessionService;
        // A miss loads through the game's own session service with insecure textures allowed, not
        // through the sessionService field.
        this.textureCache = CacheBuilder.newBuilder()
                .expireAfterAccess(15L, TimeUnit.SECONDS)
                .build(new CacheLoader<GameProfile, Map<MinecraftProfileTexture.Type, MinecraftProfileTexture>>() {
                    @Override
                    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> load(GameProfile gameProfile) throws Exception {
                        return Minecraft.getMinecraft().getSessionService().getTextures(gameProfile, false);
                    }
                });
    }

    public ResourceName loadTexture(MinecraftProfileTexture profile, MinecraftProfileTexture.Type type) {
        return this.loadTexture(profile, type, null);
    }

    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures2(GameProfile profile) {
        // Guava's getUnchecked wraps a checked failure from the loader in an unchecked exception.
        return this.textureCache.getUnchecked(profile);
    }

    public ResourceName loadTexture(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type, TextureCallback callback) {
        // The name is decryptedStrings[0] followed by the texture hash, so equal hashes share one
        // name and one stored texture.
        ResourceName resourceLocation = new ResourceName(String.valueOf(new StringBuilder().append(decryptedStrings[intConstants[0]]).append(texture.getHash())));
        Texture texture2 = this.textureStore.getTexture(resourceLocation);

        // If the texture is already stored, the callback fires at once on the calling thread and
        // nothing is downloaded.
        if (isNotNull(texture2)) {
            if (isNotNull(callback)) {
                callback.onTextureLoaded(type, resourceLocation, texture);
            }
        } else {
            File file = this.cacheDir;
            // Files go under a folder named after the first two hash characters, e.g. hash
            // "3fa9c1" gives cacheDir/3f/3fa9c1; a hash of two characters or fewer uses
            // decryptedStrings[1] as the folder.
            String cacheSubDir = texture.getHash().length() > intConstants[1] ? texture.getHash().substring(intConstants[0], intConstants[1]) : decryptedStrings[intConstants[2]];
            file = new File(file, cacheSubDir);
            file = new File(file, texture.getHash());
            // Only skins get an ImageFilter; images of other types pass through the wrapper below
            // unchanged.
            ImageFilterBase imageFilter = isSame(type, MinecraftProfileTexture.Type.SKIN) ? new ImageFilter() : null;
            DownloadableTexture playerSkin = new DownloadableTexture(file, texture.getUrl(), KindSelector.getDefaultKind(), new ImageFilterBase() {
                @Override
                public BufferedImage filterImage(BufferedImage image) {
                    if (isNotNull(imageFilter)) {
                        image = imageFilter.filterImage(image);
                    }
                    return image;
                }

                // The skin filter's own loaded step runs before the callback, so the callback sees
                // the texture after filtering.
                @Override
                public void onImageLoaded() {
                    if (isNotNull(imageFilter)) {
                        imageFilter.onImageLoaded();
                    }

                    if (isNotNull(callback)) {
                        callback.onTextureLoaded(type, resourceLocation, texture);
                    }
                }
            });

            this.textureStore.loadTexture(resourceLocation, playerSkin);
        }

        // The name is returned right away, before any download completes; a caller needing
        // completion must pass a callback.
        return resourceLocation;
    }

    static private boolean isSame(Object a, Object b) {
        return a == b;
    }

    static private boolean isNotNull(Object s) {
        return !(s == null);
    }

    /**
     * Invoked either immediately by loadTexture when the texture is already stored, or from the
     * download's onImageLoaded.
     */
    public interface TextureCallback {
        void onTextureLoaded(MinecraftProfileTexture.Type type, ResourceName location, MinecraftProfileTexture profile);
    }

    public void loadProfileTextures(final GameProfile gameProfile, final TextureCallback callback, final boolean requireSecure) {
        // The lookup runs on the shared executor, keeping the session service call off the calling
        // thread.
        executor.submit(new Runnable() {
            private static int[] flags;

            private static void initFlags() {
                flags = new int[1];
                // 0x44 ^ 0x51 and 0x4F ^ 0x5A both equal 0x15, so flags[0] = 0x15 & ~0x15 = 0.
                flags[0] = (0x44 ^ 0x51) & ~(0x4F ^ 0x5A);
            }

            static {
                initFlags();
            }

            public void run() {
                final Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = Maps.newHashMap();
                try {
                    map.putAll(sessionService.getTextures(gameProfile, requireSecure));
                } catch (InsecureTextureException ex) {
                    // insecure textures are skipped; the own-profile fallback below may still fill the map
                }
                // Only when nothing was found and the profile is the logged-in player's, its
                // properties are replaced with the game's own profile properties and the lookup is
                // retried with flags[0] != 0, which is false, so insecure textures are accepted;
                // this mutates the caller's GameProfile.
                if (map.isEmpty() && gameProfile.getId().equals(Minecraft.getMinecraft().getSession().getProfile().getId())) {
                    gameProfile.getProperties().clear();
                    gameProfile.getProperties().putAll(Minecraft.getMinecraft().getProfileProperties());
                    map.putAll(sessionService.getTextures(gameProfile, flags[0] != 0));
                }
                // loadTexture and the callbacks then run on the game's main thread: the skin
                // first, then the cape, each only if the map holds it.
                Minecraft.getMinecraft().scheduleTask(new Runnable() {
                    public void run() {
                        if (map.containsKey(MinecraftProfileTexture.Type.SKIN)) {
                            loadTexture(map.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN, callback);
                        }
                        if (map.containsKey(MinecraftProfileTexture.Type.CAPE)) {
                            loadTexture(map.get(MinecraftProfileTexture.Type.CAPE), MinecraftProfileTexture.Type.CAPE, callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * Core size is 0 and the maximum is 2, but ThreadPoolExecutor only adds threads beyond the
     * core size when the queue refuses a task. The unbounded LinkedBlockingQueue never refuses, so
     * lookups run one at a time on a single worker, which ends after one idle minute.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(intConstants[0], intConstants[1], 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
}
