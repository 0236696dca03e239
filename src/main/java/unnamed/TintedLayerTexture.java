/*
 * Builds a texture from a base image and up to 17 mask layers, each recolored with the palette
 * color of its matching dye and drawn over the base. load copies the base onto a new canvas, then
 * for each usable layer reads the mask, turns its visible pixels into tinted base pixels in place,
 * and draws it on top. Masks whose size differs from the base or whose type is not TYPE_4BYTE_ABGR
 * are skipped. The static initializer fills the int table, decrypts the logging message from the
 * class's own source file name, then creates the logger, in that order because each step uses the
 * previous one.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TintedLayerTexture extends AbstractTexture2 {
    private final ResourceName location;
    /**
     * Paired by index with layerSources; a null path skips that layer, but its dye entry is still
     * read first.
     */
    private final List<String> layerPaths;
    private final List<DyeColor> layerSources;
    private static final Logger LOGGER;
    private static int[] constants;
    private static String[] decodedStrings;
    private static String[] decodedParts;

    public TintedLayerTexture(final ResourceName location, final List<String> layerPaths, final List<DyeColor> layerSources) {
        this.location = location;
        this.layerPaths = layerPaths;
        this.layerSources = layerSources;
    }

    @Override
    public void load(final ResourceManager resourceManager) throws IOException {
        // Runs before any reading, so an IOException leaves the texture released with nothing
        // uploaded.
        this.release();
        final BufferedImage result;
        try {
            final BufferedImage base = ImageLoader.readBufferedImage(resourceManager.getResource(this.location).getInputStream());
            int imageType = base.getType();
            // Type 0 is BufferedImage.TYPE_CUSTOM, which the BufferedImage constructor rejects, so
            // such bases fall back to 6, TYPE_4BYTE_ABGR.
            if (isZero(imageType)) {
                imageType = TintedLayerTexture.constants[0];
            }
            result = new BufferedImage(base.getWidth(), base.getHeight(), imageType);
            final Graphics graphics = result.getGraphics();
            graphics.drawImage(base, TintedLayerTexture.constants[1], TintedLayerTexture.constants[1], null);
            // Stops at the smallest of 17 and the two list sizes, so lists of unequal length are
            // never indexed past either end.
            for (int layer = TintedLayerTexture.constants[1]; isLessThan(layer, TintedLayerTexture.constants[2]) && isLessThan(layer, this.layerPaths.size()) && isLessThan(layer, this.layerSources.size()); ++layer) {
                final String path = this.layerPaths.get(layer);
                // Fetched before the null path check, so a null dye entry fails even for a layer
                // that would be skipped.
                final Palette color = this.layerSources.get(layer).getPalette();
                if (isNull(path)) {
                    continue;
                }
                final InputStream stream = resourceManager.getResource(new ResourceName(path)).getInputStream();
                final BufferedImage mask = ImageLoader.readBufferedImage(stream);
                if (!isEqual(mask.getWidth(), result.getWidth())) {
                    continue;
                }
                if (!isEqual(mask.getHeight(), result.getHeight())) {
                    continue;
                }
                // The per-pixel loop relies on each mask being TYPE_4BYTE_ABGR, so masks of any
                // other type are ignored.
                if (isNotEqual(mask.getType(), TintedLayerTexture.constants[0])) {
                    continue;
                }
                for (int y = TintedLayerTexture.constants[1]; isLessThan(y, mask.getHeight()); ++y) {
                    for (int x = TintedLayerTexture.constants[1]; isLessThan(x, mask.getWidth()); ++x) {
                        final int maskPixel = mask.getRGB(x, y);
                        // Fully transparent mask pixels are left unchanged, so they add nothing
                        // when the mask is drawn.
                        if (isZero(maskPixel & TintedLayerTexture.constants[3])) {
                            continue;
                        }
                        // the mask's red channel becomes the alpha of the tinted pixel
                        final int alpha = (maskPixel & TintedLayerTexture.constants[4]) << TintedLayerTexture.constants[5] & TintedLayerTexture.constants[3];
                        final int basePixel = base.getRGB(x, y);
                        // Only the low 24 bits of the product are kept. Example: mask pixel
                        // 0xFF800000 gives alpha 0x80000000, so the base color multiplied by the
                        // dye color is laid over the base at about half opacity.
                        final int tinted = FastMath.multiplyRgb(basePixel, color.color) & TintedLayerTexture.constants[6];
                        // Writes into the mask image itself, which then serves as the layer to
                        // draw.
                        mask.setRGB(x, y, alpha | tinted);
                    }
                }
                // Drawn at 0,0 over the base and all earlier layers, so later layers cover earlier
                // ones.
                result.getGraphics().drawImage(mask, TintedLayerTexture.constants[1], TintedLayerTexture.constants[1], null);
            }
        }
        catch (IOException e) {
            TintedLayerTexture.LOGGER.error(TintedLayerTexture.decodedStrings[TintedLayerTexture.constants[1]], e);
            return;
        }
        ImageLoader.uploadTextureImage(this.getTextureId(), result);
    }
    
    private static void initConstants() {
        TintedLayerTexture.constants = new int[9];
        TintedLayerTexture.constants[0] = 6;
        TintedLayerTexture.constants[1] = 0;
        TintedLayerTexture.constants[2] = 17;
        TintedLayerTexture.constants[3] = 0xFF000000;
        TintedLayerTexture.constants[4] = 0xFF0000;
        TintedLayerTexture.constants[5] = 8;
        TintedLayerTexture.constants[6] = 0xFFFFFF;
        TintedLayerTexture.constants[7] = 1;
        TintedLayerTexture.constants[8] = 2;
    }
    
    // the encrypted strings and their key are carried in the source file name
    private static void initPartsFromFileName() {
        // Element 0 of a fresh stack trace is this method, so this is the source file name of this
        // class; the text between the first ä and the last ü is split at ö into encrypted text and
        // key.
        final String fileName = new Exception().getStackTrace()[TintedLayerTexture.constants[1]].getFileName();
        TintedLayerTexture.decodedParts = fileName.substring(fileName.indexOf("\u00e4") + TintedLayerTexture.constants[7], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static void initDecodedStrings() {
        TintedLayerTexture.decodedStrings = new String[TintedLayerTexture.constants[7]];
        // The single decrypted string is the message used when load catches an IOException; the
        // parts are then dropped.
        TintedLayerTexture.decodedStrings[TintedLayerTexture.constants[1]] = decryptBlowfish(TintedLayerTexture.decodedParts[TintedLayerTexture.constants[1]], TintedLayerTexture.decodedParts[TintedLayerTexture.constants[7]]);
        TintedLayerTexture.decodedParts = null;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }
    
    private static boolean isNotEqual(final int left, final int right) {
        return left != right;
    }
    
    private static boolean isEqual(final int left, final int right) {
        return left == right;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // The Blowfish key is the 16-byte MD5 digest of the UTF-8 key text.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Index 8 holds 2, Cipher.DECRYPT_MODE; any failure is printed and yields null instead
            // of throwing.
            cipher.init(TintedLayerTexture.constants[8], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    static {
        initConstants();
        initPartsFromFileName();
        initDecodedStrings();
        LOGGER = LogManager.getLogger();
    }
}
