/*
 * Builds one texture atlas from sprites registered by name. A stitch callback registers the
 * sprites, each sprite's base image and any listed extra mip level images are read through a
 * resource manager, and sprite sizes and alignments decide how many mip levels the atlas can keep.
 * A rect packer then places every sprite together with a 16x16 fallback sprite, and the frames are
 * uploaded into one allocated texture. Sprites that fail to load or are not placed become copies
 * of the fallback, and name lookups fall back to it too. Animated sprites are collected during
 * upload and advanced on each tick, while all paths, metadata keys and messages come from a static
 * string table built when the class loads.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A reloadable texture: load rebuilds the atlas through the stored callback, and tick drives the
 * animation.
 */
public class GuiTab
        extends AbstractTexture2
        implements TextureReloadListener {
    /**
     * Registered sprites keyed by ResourceName.toString(), filled by getOrCreateSprite and cleared
     * at the start of each reload; stitch reads from this map.
     */
    private final Map<String, ImageFrameSet> sprites;
    /**
     * Name-to-sprite map of what the packer actually placed, rebuilt on each stitch and read by
     * getSprite.
     */
    private final Map<String, ImageFrameSet> uploadedSprites;
    /**
     * Placed sprites whose hasSequence was true at upload; updateAnimations advances these.
     */
    private final List<ImageFrameSet> animatedSprites;
    private final String name;
    /**
     * One fallback instance for the object's lifetime, re-initialised on each reload, packed into
     * every atlas and copied into sprites that were left unplaced.
     */
    private final ImageFrameSet missingSprite;
    private final TextureStitchCallback callback;
    /**
     * Requested mip level count, which also sizes the per-sprite image arrays (1 + levels); stitch
     * may lower it and keeps the lowered value for later reloads.
     */
    private int mipmapLevels;
    private static final Logger LOGGER;
    public static final ResourceName LOCATION_MISSING_TEXTURE;
    public static final ResourceName LOCATION_EMPTY_TEXTURE;
    /**
     * Encoded parts split out by initEncodedStrings, consumed by initStrings and then set to null.
     */
    private static String[] encodedStrings;
    /**
     * Index table filled by initInts; the code reads constants through it, for example slot 0
     * holds 0, slot 2 holds 1, slot 1 holds 16 and slot 3 holds Integer.MAX_VALUE.
     */
    private static int[] intConstants;
    /**
     * Decoded text used for resource path formats, metadata section keys, log messages and crash
     * report labels.
     */
    private static String[] strings;

    /**
     * With no callback, load does nothing, so the atlas is only built when reload is called with
     * an explicit callback.
     */
    public GuiTab(String namespaceIn) {
        this(namespaceIn, null);
    }

    public GuiTab(String namespaceIn, TextureStitchCallback textureStitchCallbackIn) {
        this.sprites = Maps.newHashMap();
        this.uploadedSprites = Maps.newHashMap();
        this.animatedSprites = Lists.newArrayList();
        this.missingSprite = new ImageFrameSet(strings[intConstants[0]]);
        this.name = namespaceIn;
        this.callback = textureStitchCallbackIn;
    }

    /**
     * Not checked here; it takes effect at the next reload, where both initMissingSprite and
     * stitch read it.
     */
    public void setMipmapLevels(int mipmapLevelsIn) {
        this.mipmapLevels = mipmapLevelsIn;
    }

    @Override
    public void load(ResourceManager manager) throws IOException {
        // Without a stored callback, nothing is reloaded and the texture keeps its current
        // contents.
        if (notNull(this.callback)) {
            this.reload(manager, this.callback);
        }
    }

    /**
     * The order matters: the map is emptied first, so the only sprites stitched are the ones the
     * callback registers now; the fallback is sized with the current level count before stitch can
     * lower it.
     */
    public void reload(ResourceManager resourceManagerIn, TextureStitchCallback textureStitchCallbackIn) {
        this.sprites.clear();
        textureStitchCallbackIn.onStitch(this);
        this.initMissingSprite();
        this.release();
        this.stitch(resourceManagerIn);
    }

    /**
     * Loads each registered sprite, reduces the mip level count to what the sizes allow, packs,
     * allocates the texture, uploads frame 0 of each placed sprite and gives leftovers the
     * fallback's contents.
     */
    public void stitch(ResourceManager resourceManagerIn) {
        int maxTextureSize = Minecraft.getMaxTextureSize();
        // The packer is bounded by a square of the maximum texture size; the remaining arguments
        // are the constants true, 0 and the current level count.
        RectPacker packer = new RectPacker(maxTextureSize, maxTextureSize, intConstants[2] != 0, intConstants[0], this.mipmapLevels);
        this.uploadedSprites.clear();
        this.animatedSprites.clear();
        // Starts at Integer.MAX_VALUE, so the first loaded sprite sets the real minimum.
        int minSpriteSize = intConstants[3];
        // Every sprite side must be a multiple of this for all levels to halve evenly, e.g. 4 mip
        // levels give 1 << 4 = 16.
        int alignment = intConstants[2] << this.mipmapLevels;

        for (Map.Entry<String, ImageFrameSet> entry : this.sprites.entrySet()) {
            ImageFrameSet sprite = entry.getValue();
            ResourceName spriteLocation = new ResourceName(sprite.getName());
            // Level 0 names the base image; higher levels use the level-specific format in
            // mipLocation.
            ResourceName textureLocation = this.mipLocation(spriteLocation, intConstants[0]);

            try {
                Resource resource = resourceManagerIn.getResource(textureLocation);
                // One slot per level; slots that are never loaded stay null when passed to
                // sprite.load.
                BufferedImage[] images = new BufferedImage[1 + this.mipmapLevels];
                images[intConstants[0]] =
                        ImageLoader.readBufferedImage(resource.getInputStream());
                ResultInfoImpl textureMeta = (ResultInfoImpl) resource.getMetadata(strings[intConstants[2]]);
                if (notNull(textureMeta)) {
                    List<Integer> list = textureMeta.getIds();
                    // A non-empty level list requires both base dimensions to equal
                    // FastMath.nextPowerOfTwo of themselves; otherwise the RuntimeException below
                    // is caught, logged and the sprite is skipped.
                    if (isZero(list.isEmpty() ? 1 : 0)) {
                        int width = images[intConstants[0]].getWidth();
                        int height = images[intConstants[0]].getHeight();
                        if (!equal(FastMath.nextPowerOfTwo(width), width) || notEqual(FastMath.nextPowerOfTwo(height), height)) {
                            throw new RuntimeException(strings[intConstants[4]]);
                        }
                    }

                    // Only levels from 1 up to images.length - 2 are read, and each only once,
                    // e.g. with 4 mip levels the array has 5 slots and listed levels 1 to 3 load
                    // while 0, 4 and duplicates are ignored.
                    for (int level : list) {
                        if (isPositive(level) && lessThan(level, images.length - 1) && isNull(images[level])) {
                            ResourceName levelLocation = this.mipLocation(spriteLocation, level);

                            try {
                                images[level] = ImageLoader.readBufferedImage(resourceManagerIn.getResource(levelLocation).getInputStream());
                            } catch (IOException ioException) {
                                LOGGER.error(strings[intConstants[5]], level, levelLocation, ioException);
                            }

                            if ((0x6F ^ 0x68) << " ".length() << " ".length() <= 0)
                                return;
                        }
                    }
                }

                // The animation section, if any, is handed to the sprite together with the images.
                PointCollection animation = (PointCollection) resource.getMetadata(strings[intConstants[6]]);
                sprite.load(images, animation);
            } catch (RuntimeException runtimeException) {
                LOGGER.error(String.valueOf(new StringBuilder().append(strings[intConstants[7]]).append(textureLocation)), runtimeException);
                if ((0x51 ^ 0x59) < " ".length())
                    return;
                continue;
            } catch (IOException ioException) {
                LOGGER.error(String.valueOf(new StringBuilder().append(strings[intConstants[8]]).append(textureLocation)), ioException);
                if (((0xD7 ^ 0xBB ^ (0x7E ^ 0x4C) << " ".length()) & (0x4 ^ 0x66 ^ (0x5B ^ 0x3D) << " ".length() ^ -" ".length())) >= " ".length())
                    return;
                continue;
            }

            if (((0x99 ^ 0x80) << " ".length() & ~((0x36 ^ 0x2f) << " ".length())) != 0)
                return;

            // Tracks the smallest side of any loaded sprite, which later caps the number of mip
            // levels.
            minSpriteSize = Math.min(minSpriteSize, Math.min(sprite.getWidth(), sprite.getHeight()));
            // The lowest set bit is the largest power of two dividing a side, e.g. 24x16 gives
            // min(8, 16) = 8.
            int spriteAlignment = Math.min(Integer.lowestOneBit(sprite.getWidth()), Integer.lowestOneBit(sprite.getHeight()));
            // A sprite with coarser divisibility lowers the shared alignment for every later check
            // and for the level limit below.
            if (lessThan(spriteAlignment, alignment)) {
                LOGGER.warn(strings[intConstants[9]], textureLocation, sprite.getWidth(), sprite.getHeight(), FastMath.log2(alignment), FastMath.log2(spriteAlignment));
                alignment = spriteAlignment;
            }

            packer.addRect(sprite);
            if (" ".length() == 0)
                return;
        }

        // E.g. 4 requested levels, alignment lowered to 8 and a smallest side of 16 give minSize
        // 8, so log2 is 3 and mipmapLevels drops to 3.
        int minSize = Math.min(minSpriteSize, alignment);
        int maxLevels = FastMath.log2(minSize);
        if (lessThan(maxLevels, this.mipmapLevels)) {
            LOGGER.warn(strings[intConstants[10]], this.name, this.mipmapLevels, maxLevels, minSize);
            this.mipmapLevels = maxLevels;
        }

        // Runs over every registered sprite, including those skipped above, using the final level
        // count.
        for (ImageFrameSet sprite : this.sprites.values()) {
            try {
                sprite.buildFrames(this.mipmapLevels);
            } catch (Throwable throwable) {
                CrashReport2 crashReport = CrashReport2.makeCrashReport(throwable, strings[intConstants[11]]);
                TraceLogger crashReportCategory = crashReport.addCategory(strings[intConstants[12]]);
                // The entry value comes from a Callable instead of being computed here.
                crashReportCategory.addLazy(strings[intConstants[13]], new Callable() {
                    public String compute() throws Exception {
                        return sprite.getName();
                    }

                    @Override
                    public Object call() throws Exception {
                        return this.compute();
                    }
                });
                // Reports the size as width, a decoded separator, then height.
                crashReportCategory.addLazy(strings[intConstants[14]], new Callable() {
                    // This class's own string table, decoded from the source file name when it loads
                    private static int[] xorInts;
                    private static String[] xorEncoded;
                    private static String[] xorStrings;

                    static {
                        initXorInts();
                        readXorParts();
                        initXorStrings();
                    }

                    private static void initXorInts() {
                        xorInts = new int[2];
                        xorInts[0] = 0;
                        xorInts[1] = 1;
                    }

                    // Base64-decodes the input to UTF-8 text, then XORs each char with the key
                    // chars in turn, wrapping with k % keys.length.
                    private static String decodeXorPart(String string, String key) {
                        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
                                StandardCharsets.UTF_8);
                        StringBuilder builder = new StringBuilder();
                        char[] keys = key.toCharArray();
                        int k = xorInts[0];
                        char[] data = string.toCharArray();
                        int len = data.length;
                        int i = xorInts[0];
                        while (isBelow(i, len)) {
                            char c = data[i];
                            builder.append((char) (c ^ keys[k % keys.length]));
                            ++k;
                            ++i;
                            if ("   ".length() <= 0)
                                return null;
                        }
                        return String.valueOf(builder);
                    }

                    private static void initXorStrings() {
                        // A one-entry table; the encoded parts are dropped once it is filled.
                        xorStrings = new String[xorInts[1]];
                        xorStrings[xorInts[0]] = decodeXorPart(xorEncoded[xorInts[0]], xorEncoded[xorInts[1]]);
                        xorEncoded = null;
                    }

                    private static boolean isBelow(int n, int n2) {
                        return n < n2;
                    }

                    private static void readXorParts() {
                        // Index 0 of a fresh Exception's stack trace is the current method, so
                        // this reads the file name recorded for this class.
                        String fileName = new Exception().getStackTrace()[xorInts[0]].getFileName();
                        xorEncoded = fileName.substring(fileName.indexOf("") + xorInts[1],
                                fileName.lastIndexOf("")).split("");
                    }

                    // Width and height joined by the decoded separator.
                    public String compute() throws Exception {
                        return String.valueOf(new StringBuilder().append(sprite.getWidth())
                                .append(xorStrings[xorInts[0]]).append(sprite.getHeight()));
                    }

                    @Override
                    public Object call() throws Exception {
                        return this.compute();
                    }
                });
                // Reports the frame count followed by a decoded suffix.
                crashReportCategory.addLazy(strings[intConstants[15]], new Callable() {
                    // This class's own string table, decoded from the source file name when it loads
                    private static int[] cipherInts;
                    private static String[] cipherEncoded;
                    private static String[] cipherStrings;

                    static {
                        initCipherInts();
                        readCipherParts();
                        initCipherStrings();
                    }

                    // The key is a digest of the second part; mode 2 is Cipher.DECRYPT_MODE, and
                    // any failure prints the trace and leaves the entry null.
                    private static String decryptCipherPart(String string, String s) {
                        try {
                            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                                    .digest(s.getBytes(StandardCharsets.UTF_8)),
                                    "");
                            Cipher cipher = Cipher.getInstance("");
                            cipher.init(cipherInts[2], key);
                            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                                    StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    private static void initCipherInts() {
                        // Slot 2 holds 2, the decrypt mode passed to Cipher.init.
                        cipherInts = new int[3];
                        cipherInts[0] = 0;
                        cipherInts[1] = 1;
                        cipherInts[2] = 2;
                    }

                    private static void initCipherStrings() {
                        cipherStrings = new String[cipherInts[1]];
                        cipherStrings[cipherInts[0]] = decryptCipherPart(cipherEncoded[cipherInts[0]],
                                cipherEncoded[cipherInts[1]]);
                        cipherEncoded = null;
                    }

                    public String compute() throws Exception {
                        return String.valueOf(new StringBuilder().append(sprite.getFrameCount())
                                .append(cipherStrings[cipherInts[0]]));
                    }

                    @Override
                    public Object call() throws Exception {
                        return this.compute();
                    }

                    private static void readCipherParts() {
                        String fileName = new Exception().getStackTrace()[cipherInts[0]].getFileName();
                        cipherEncoded = fileName.substring(fileName.indexOf("") + cipherInts[1],
                                fileName.lastIndexOf("")).split("");
                    }
                });
                // The level count is added as a plain value, after any lowering above.
                crashReportCategory.addEntry(strings[intConstants[16]], this.mipmapLevels);
                // Thrown out of stitch, so nothing is allocated or uploaded after a frame build
                // failure.
                throw new ReportedException(crashReport);
            }

            if (" ".length() > " ".length() << " ".length() << " ".length())
                return;

            if (-" ".length() > 0)
                return;
        }

        // The fallback is built with the final level count and packed like any other sprite, so it
        // also appears in the packer's results.
        this.missingSprite.buildFrames(this.mipmapLevels);
        packer.addRect(this.missingSprite);

        try {
            // A packing failure propagates unchanged, before any texture memory is allocated.
            packer.pack();
        } catch (ResourceLoadException loadException) {
            throw loadException;
        }

        if (-" ".length() >= 0)
            return;

        LOGGER.info(strings[intConstants[17]], packer.getWidth(), packer.getHeight(), this.name);
        // The texture is allocated with the packer's final dimensions and the possibly lowered
        // level count.
        ImageLoader.bindAndAllocate(this.getTextureId(), this.mipmapLevels, packer.getWidth(), packer.getHeight());
        // A copy, so removing placed names leaves the registered map intact.
        Map<String, ImageFrameSet> unstitched = Maps.newHashMap(this.sprites);

        for (ImageFrameSet stitched : packer.getRects()) {
            String spriteName = stitched.getName();
            // Each placed name is removed from the copy; whatever remains after the loop was never
            // placed.
            unstitched.remove(spriteName);
            this.uploadedSprites.put(spriteName, stitched);

            try {
                // Only frame 0 is uploaded here; later frames reach the texture through advance on
                // each tick.
                ImageLoader.uploadFrame(stitched.getFrame(intConstants[0]), stitched.getWidth(), stitched.getHeight(), stitched.getCellWidth(), stitched.getCellHeight(), intConstants[0] != 0, intConstants[0] != 0);
            } catch (Throwable throwable) {
                // An upload failure aborts with a report naming the atlas and the sprite.
                CrashReport2 crashReport1 = CrashReport2.makeCrashReport(throwable, strings[intConstants[1]]);
                TraceLogger crashReportCategory1 = crashReport1.addCategory(strings[intConstants[18]]);
                crashReportCategory1.addEntry(strings[intConstants[19]], this.name);
                crashReportCategory1.addEntry(strings[intConstants[20]], stitched);
                throw new ReportedException(crashReport1);
            }

            if (" ".length() <= ((0x2c ^ 9 ^ " ".length() << "   ".length()) << " ".length() & ((99 + 181 - 265 + 170
                    ^ (0x3c ^ 0x19) << (" ".length() << " ".length())) << " ".length() ^ -" ".length())))
                return;

            // Only sprites reporting a sequence are ticked; the others are uploaded once.
            if (stitched.hasSequence()) {
                this.animatedSprites.add(stitched);
                if ("  ".length() >= 0)
                    continue;
                return;
            }
            if (" ".length() << " ".length() > 0)
                continue;
            return;
        }

        // Sprites that failed to load or were not returned by the packer take the fallback's
        // contents, so callers holding them still get a drawable sprite.
        for (ImageFrameSet leftover : unstitched.values()) {
            leftover.copyFrom(this.missingSprite);
            if ((0xE2 ^ 0xA2) << " ".length() << " ".length() << " ".length() > 0)
                continue;
            return;
        }

    }

    @Override
    public void tick() {
        this.updateAnimations();
    }

    /**
     * The atlas is bound first, so every advance in this loop acts on this texture.
     */
    public void updateAnimations() {
        ImageLoader.bindTexture(this.getTextureId());

        for (ImageFrameSet sprite : this.animatedSprites) {
            sprite.advance();
            if (((0x3e ^ 1) & ~(0x96 ^ 0xa9)) >= " ".length())
                return;
        }

    }

    public ImageFrameSet getMissingSprite() {
        return this.missingSprite;
    }

    /**
     * Before the first stitch, and for any name that was not placed, this returns the fallback
     * sprite.
     */
    public ImageFrameSet getSprite(String path) {
        ImageFrameSet sprite = this.uploadedSprites.get(path);
        if (isNull(sprite)) {
            sprite = this.missingSprite;
        }

        return sprite;
    }

    /**
     * Registration only: a new sprite is not loaded or placed until the next reload stitches it;
     * the same name returns the same instance.
     */
    public ImageFrameSet getOrCreateSprite(ResourceName resourceLocationIn) {
        if (isNull(resourceLocationIn)) {
            // A null name throws here rather than creating a map key.
            throw new IllegalArgumentException(strings[intConstants[25]]);
        }
        ImageFrameSet sprite = this.sprites.get(resourceLocationIn.toString());
        if (isNull(sprite)) {
            sprite = ImageFrameSet.create(resourceLocationIn);
            this.sprites.put(resourceLocationIn.toString(), sprite);
        }

        return sprite;
    }

    /**
     * The frame array has 1 + mipmapLevels slots but only level 0 is set, to
     * ImageLoader.blankLayer; buildFrames in stitch works from this single 16x16 frame.
     */
    private void initMissingSprite() {
        int[][] frames = new int[1 + this.mipmapLevels][];
        frames[intConstants[0]] = ImageLoader.blankLayer;
        this.missingSprite.setWidth(intConstants[1]);
        this.missingSprite.setHeight(intConstants[1]);
        this.missingSprite.setFrames(Lists.newArrayList(new int[][][] {frames}));
    }

    /**
     * Level 0 and other levels use two separate format strings; only the second includes the level
     * number, and both prefix the path with this atlas's name.
     */
    private ResourceName mipLocation(ResourceName resourceLocationIn, int mipmapLevelIn) {
        return isZero(mipmapLevelIn) ? new ResourceName(resourceLocationIn.getNamespace(), String.format(strings[intConstants[21]], this.name, resourceLocationIn.getPath(), strings[intConstants[22]])) : new ResourceName(resourceLocationIn.getNamespace(), String.format(strings[intConstants[23]], this.name, resourceLocationIn.getPath(), mipmapLevelIn, strings[intConstants[24]]));
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean notNull(Object object) {
        return object != null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean notEqual(int n, int n2) {
        return n != n2;
    }

    private static boolean equal(int n, int n2) {
        return n == n2;
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean nonZero(int n) {
        return n != 0;
    }

    /**
     * Must run before every other static step, because initEncodedStrings and initStrings index
     * through this table.
     */
    private static void initInts() {
        intConstants = new int[29];
        GuiTab.intConstants[0] = 0;
        GuiTab.intConstants[1] = 16;
        GuiTab.intConstants[2] = 1;
        GuiTab.intConstants[3] = Integer.MAX_VALUE;
        GuiTab.intConstants[4] = 2;
        GuiTab.intConstants[5] = 3;
        GuiTab.intConstants[6] = 4;
        GuiTab.intConstants[7] = 5;
        GuiTab.intConstants[8] = 6;
        GuiTab.intConstants[9] = 7;
        GuiTab.intConstants[10] = 8;
        GuiTab.intConstants[11] = 9;
        GuiTab.intConstants[12] = 10;
        GuiTab.intConstants[13] = 11;
        GuiTab.intConstants[14] = 12;
        GuiTab.intConstants[15] = 13;
        GuiTab.intConstants[16] = 14;
        GuiTab.intConstants[17] = 15;
        GuiTab.intConstants[18] = 17;
        GuiTab.intConstants[19] = 18;
        GuiTab.intConstants[20] = 19;
        GuiTab.intConstants[21] = 20;
        GuiTab.intConstants[22] = 21;
        GuiTab.intConstants[23] = 22;
        GuiTab.intConstants[24] = 23;
        GuiTab.intConstants[25] = 24;
        GuiTab.intConstants[26] = 25;
        GuiTab.intConstants[27] = 26;
        GuiTab.intConstants[28] = 27;
    }

    // The string table is decoded from the source file name when the class loads
    private static void initEncodedStrings() {
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        GuiTab.encodedStrings = fileName.substring(fileName.indexOf("") + GuiTab.intConstants[2], fileName.lastIndexOf("")).split("");
    }

    /**
     * Each slot is decoded by one of the three decoders from a pair of encoded parts; the static
     * block reads the table right after this call.
     */
    private static void initStrings() {
        strings = new String[intConstants[28]];
        GuiTab.strings[intConstants[0]] = GuiTab.decryptBlock(encodedStrings[intConstants[0]], GuiTab.encodedStrings[intConstants[2]]);
        GuiTab.strings[intConstants[2]] = GuiTab.decodeXorStatic(encodedStrings[intConstants[4]], GuiTab.encodedStrings[intConstants[5]]);
        GuiTab.strings[intConstants[4]] = GuiTab.decryptDes(encodedStrings[intConstants[6]], GuiTab.encodedStrings[intConstants[7]]);
        GuiTab.strings[intConstants[5]] = GuiTab.decryptDes(encodedStrings[intConstants[8]], GuiTab.encodedStrings[intConstants[9]]);
        GuiTab.strings[intConstants[6]] = GuiTab.decryptBlock(encodedStrings[intConstants[10]], GuiTab.encodedStrings[intConstants[11]]);
        GuiTab.strings[intConstants[7]] = GuiTab.decryptBlock(encodedStrings[intConstants[12]], GuiTab.encodedStrings[intConstants[13]]);
        GuiTab.strings[intConstants[8]] = GuiTab.decryptDes(encodedStrings[intConstants[14]], GuiTab.encodedStrings[intConstants[15]]);
        GuiTab.strings[intConstants[9]] = GuiTab.decryptBlock(encodedStrings[intConstants[16]], GuiTab.encodedStrings[intConstants[17]]);
        GuiTab.strings[intConstants[10]] = GuiTab.decodeXorStatic("", "");
        GuiTab.strings[intConstants[11]] = decryptBlock("", "");
        GuiTab.strings[intConstants[12]] = decryptDes("", "");
        GuiTab.strings[intConstants[13]] = decryptDes("", "");
        GuiTab.strings[intConstants[14]] = decryptBlock("", "");
        GuiTab.strings[intConstants[15]] = decryptBlock("", "");
        GuiTab.strings[intConstants[16]] = decodeXorStatic("", "");
        GuiTab.strings[intConstants[17]] = decodeXorStatic("", "");
        GuiTab.strings[intConstants[1]] = decodeXorStatic("", "");
        GuiTab.strings[intConstants[18]] = decryptDes("", "");
        GuiTab.strings[intConstants[19]] = decryptDes("", "");
        GuiTab.strings[intConstants[20]] = decodeXorStatic("", "");
        GuiTab.strings[intConstants[21]] = decryptDes("", "");
        GuiTab.strings[intConstants[22]] = decodeXorStatic("", "");
        GuiTab.strings[intConstants[23]] = decodeXorStatic("", "");
        GuiTab.strings[intConstants[24]] = decodeXorStatic("", "");
        GuiTab.strings[intConstants[25]] = decryptBlock("", "");
        GuiTab.strings[intConstants[26]] = decodeXorStatic("", "");
        GuiTab.strings[intConstants[27]] = decryptDes("", "");
        encodedStrings = null;
    }

    /**
     * The key is the digest of the second argument; mode intConstants[4] is 2,
     * Cipher.DECRYPT_MODE, and any failure prints the trace and returns null.
     */
    private static String decryptBlock(String string, String s) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(s.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes, then XORs each char with the key cyclically, e.g. with a two-char key the
     * third char uses keys[2 % 2], the first key char.
     */
    private static String decodeXorStatic(String string, String string2) {
        String string3 = string;
        String key = string2;
        string = new String(Base64.getDecoder().decode(string3.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keys = key.toCharArray();
        int k = intConstants[0];
        char[] data = string.toCharArray();
        int len = data.length;
        int i = intConstants[0];
        while (lessThan(i, len)) {
            char c = data[i];
            builder.append((char) (c ^ keys[k % keys.length]));
            ++k;
            ++i;
            if ("   ".length() == 0)
                return null;
        }
        return String.valueOf(builder);
    }

    /**
     * DES keys are 8 bytes, so the digest is cut to intConstants[10] = 8 bytes before it is used
     * as the key.
     */
    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(string2.getBytes(StandardCharsets.UTF_8)),
                    intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // The order is fixed: the constants are needed to split the parts, the parts to decode the
        // strings, and the strings to build the two resource names below.
        GuiTab.initInts();
        GuiTab.initEncodedStrings();
        GuiTab.initStrings();
        LOGGER = LogManager.getLogger();
        LOCATION_MISSING_TEXTURE = new ResourceName(strings[intConstants[26]]);
        LOCATION_EMPTY_TEXTURE = new ResourceName(strings[intConstants[27]]);
    }
}
