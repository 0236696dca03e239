/*
 * Builds one texture by drawing a list of image resources over each other and uploading the
 * composite under this texture's id. load reads each non-null path through the resource manager.
 * The first image read sets the canvas size, and each image is drawn over the ones before it. The
 * static initializer must run its steps in order: it fills the int table that every other method
 * indexes, decrypts the one logging message from parts of the class's own source file name, and
 * only then creates the logger.
 */
package unnamed;

import com.google.common.collect.Lists;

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

public class ImageStackTexture extends AbstractTexture2 {
    private static final Logger LOGGER;
    /**
     * Order matters: later entries are drawn over earlier ones, and null entries are skipped by
     * load.
     */
    public final List<String> paths;
    private static int[] constants;
    private static String[] decodedStrings;
    private static String[] decodedParts;

    public ImageStackTexture(final String... paths) {
        this.paths = Lists.newArrayList(paths);
    }

    @Override
    public void load(final ResourceManager resourceManager) throws IOException {
        // Runs before any reading, so an IOException below leaves the texture released with
        // nothing uploaded.
        this.release();
        BufferedImage result = null;
        try {
            for (final String path : this.paths) {
                if (isNull(path)) {
                    continue;
                }
                final InputStream stream = resourceManager.getResource(new ResourceName(path)).getInputStream();
                final BufferedImage image = ImageLoader.readBufferedImage(stream);
                if (isNull(result)) {
                    // Only the first non-null image sets the size; index 0 holds 2,
                    // BufferedImage.TYPE_INT_ARGB, so transparency survives. Larger later images
                    // are clipped, smaller ones cover only the top-left part.
                    result = new BufferedImage(image.getWidth(), image.getHeight(), ImageStackTexture.constants[0]);
                }
                // Index 1 holds 0, so every image is drawn at the top-left corner.
                result.getGraphics().drawImage(image, ImageStackTexture.constants[1], ImageStackTexture.constants[1], null);
            }
        }
        catch (IOException e) {
            ImageStackTexture.LOGGER.error(ImageStackTexture.decodedStrings[ImageStackTexture.constants[1]], e);
            return;
        }
        ImageLoader.uploadTextureImage(this.getTextureId(), result);
    }

    private static void initConstants() {
        ImageStackTexture.constants = new int[3];
        ImageStackTexture.constants[0] = 2;
        ImageStackTexture.constants[1] = 0;
        ImageStackTexture.constants[2] = 1;
    }

    // the encrypted strings and their key are carried in the source file name
    private static void initPartsFromFileName() {
        // Element 0 of a fresh stack trace is this method, so this is the source file name of this
        // class; the text between the first ä and the last ü is split at ö into encrypted text and
        // key.
        final String fileName = new Exception().getStackTrace()[ImageStackTexture.constants[1]].getFileName();
        ImageStackTexture.decodedParts = fileName.substring(fileName.indexOf("\u00e4") + ImageStackTexture.constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // The Blowfish key is the 16-byte MD5 digest of the UTF-8 key text.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Index 0 holds 2, Cipher.DECRYPT_MODE; any failure is printed and yields null instead
            // of throwing.
            cipher.init(ImageStackTexture.constants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initDecodedStrings() {
        ImageStackTexture.decodedStrings = new String[ImageStackTexture.constants[2]];
        ImageStackTexture.decodedStrings[ImageStackTexture.constants[1]] = decryptBlowfish(ImageStackTexture.decodedParts[ImageStackTexture.constants[1]], ImageStackTexture.decodedParts[ImageStackTexture.constants[2]]);
        // The parts are needed only for this one decryption, so they are dropped afterwards.
        ImageStackTexture.decodedParts = null;
    }

    static {
        initConstants();
        initPartsFromFileName();
        initDecodedStrings();
        LOGGER = LogManager.getLogger();
    }
}
