/*
 * Gives block entity renderers a shared base: a context set through setContext supplies the
 * texture binder and the objects that getState and getTextureManager return, and subclasses draw
 * through render. When the class loads, it builds a static table of ten texture names. loadNumbers
 * fills an index table, loadParts cuts encoded pieces out of the class's source file name, and
 * loadStrings decodes those pieces and two inline strings with XOR, DES or Blowfish. The three
 * loaders must run in that order, because each one reads what the one before it stored.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class BlockEntityRenderer<T extends BlockEntity> {

    /**
     * Pieces cut from the file name; they are only held until loadStrings has consumed them.
     */
    private static String[] parts = null;
    private static String[] strings = null;
    /**
     * Index table that every other static step reads, so it must be filled first.
     */
    private static int[] numbers = null;
    protected static final ResourceName[] TEXTURES;
    /**
     * Must be set through setContext before bindTexture, getState or getTextureManager is called,
     * or those calls throw NullPointerException.
     */
    protected WorldRenderer2 context;

    static {
        loadNumbers();
        loadParts();
        loadStrings();
        // loadStrings writes exactly the numbers[...] slots read here, so each texture takes the
        // decoded string stored under the matching index.
        TEXTURES = new ResourceName[]{
                new ResourceName(strings[numbers[0]]),
                new ResourceName(strings[numbers[2]]),
                new ResourceName(strings[numbers[3]]),
                new ResourceName(strings[numbers[4]]),
                new ResourceName(strings[numbers[5]]),
                new ResourceName(strings[numbers[6]]),
                new ResourceName(strings[numbers[7]]),
                new ResourceName(strings[numbers[8]]),
                new ResourceName(strings[numbers[9]]),
                new ResourceName(strings[numbers[10]])
        };
    }

    private static boolean lessThan(final int value, final int ceiling) {
        boolean flag;
        if (value < ceiling) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public boolean isActive() {
        boolean flag;
        // numbers[0] is a value ANDed with its own complement, which is 0, so this yields false
        // once loadNumbers has run.
        if (numbers[0] != 0) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public FontRenderer2 getState() {
        return context.getWorld();
    }

    private static String decryptXor(String s, final String secret) {
        // The input is Base64 text, decoded to bytes and then read back as UTF-8 before the XOR
        // step.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = secret.toCharArray();
        // The key position i and the character position k both start at numbers[0], which is 0,
        // and advance together.
        int i = BlockEntityRenderer.numbers[0];
        char[] chars = s.toCharArray();
        int j = chars.length;

        int k = BlockEntityRenderer.numbers[0];
        while (lessThan(k, j)) {
            char c = chars[k];
            // The key repeats cyclically; with a 3-character key, character 4 uses key character 4
            // % 3 = 1. An empty key makes the modulo throw ArithmeticException.
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            ++i;
            k++;
        }

        return String.valueOf(sb);
    }

    private static String decryptDes(final String encoded, final String key) {
        String s = null;
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest of the key text is cut to its
            // first numbers[9] = 8 bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), BlockEntityRenderer.numbers[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // numbers[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(BlockEntityRenderer.numbers[3], secretKeySpec);
            s = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception ex) {
            // On any failure, such as bad Base64, a wrong key or bad padding, the trace is printed
            // and null is returned.
            ex.printStackTrace();
        }
        return s;
    }

    private static boolean isNotNull(final Object o) {
        boolean b;
        if (o != null) {
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    protected void bindTexture(final ResourceName name) {
        final TextureManager textureManager = context.renderView;
        // With no texture manager in the context, the bind is skipped silently.
        if (isNotNull(textureManager)) {
            textureManager.bindTexture(name);
        }
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        String s = null;
        try {
            // Unlike decryptDes, the full 16-byte MD5 digest is used as the Blowfish key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(BlockEntityRenderer.numbers[3], secretKeySpec);
            s = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }

    public void setContext(final WorldRenderer2 worldRenderer2) {
        this.context = worldRenderer2;
    }

    public abstract void render(final T entity, final double x, final double y, final double z, final float partialTicks, final int stage);

    protected World getTextureManager() {
        return this.context.lightEngine;
    }

    // Encoded string parts are taken from the source file name between the marker characters.
    private static void loadParts() {
        // Stack frame 0 is loadParts itself, so its file name is this class's source file name.
        final String fileName = new Exception().getStackTrace()[numbers[0]].getFileName();
        // The start skips one character past the first marker, and the end stops before the last
        // marker. If a marker is missing, substring throws, and the class fails to initialise.
        BlockEntityRenderer.parts = fileName.substring(fileName.indexOf("ä") + numbers[2], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void loadNumbers() {
        (BlockEntityRenderer.numbers = new int[16])[0] = (3 << (1 << 1)) & ~(3 << (1 << 1));
        BlockEntityRenderer.numbers[1] = ((100 + 131 - 141 + 71 ^ (165 ^ 140) << (1 << 1)) << 1);
        BlockEntityRenderer.numbers[2] = 1;
        BlockEntityRenderer.numbers[3] = 1 << 1;
        BlockEntityRenderer.numbers[4] = 3;
        BlockEntityRenderer.numbers[5] = 1 << (1 << 1);
        BlockEntityRenderer.numbers[6] = ((138 + 47 - 151 + 123 ^ (60 ^ 47) << 3));
        BlockEntityRenderer.numbers[7] = 3 << 1;
        BlockEntityRenderer.numbers[8] = ((110 ^ 11 ^ (83 ^ 98) << 1));
        BlockEntityRenderer.numbers[9] = 1 << 3;
        BlockEntityRenderer.numbers[10] = (99 ^ 106);
        BlockEntityRenderer.numbers[11] = ((228 ^ 177 ^ (32 ^ 15) << 1));
        BlockEntityRenderer.numbers[12] = 3 << (1 << 1);
        BlockEntityRenderer.numbers[13] = (161 ^ 172);
        BlockEntityRenderer.numbers[14] = ((135 ^ 128) << 1);
        BlockEntityRenderer.numbers[15] = (183 ^ 184);
    }

    private static void loadStrings() {
        // The array is sized by numbers[1], which must exceed every index written below.
        BlockEntityRenderer.strings = new String[BlockEntityRenderer.numbers[1]];
        BlockEntityRenderer.strings[BlockEntityRenderer.numbers[0]] = decryptDes(BlockEntityRenderer.parts[BlockEntityRenderer.numbers[0]], BlockEntityRenderer.parts[BlockEntityRenderer.numbers[2]]);
        BlockEntityRenderer.strings[BlockEntityRenderer.numbers[2]] = decryptXor(BlockEntityRenderer.parts[BlockEntityRenderer.numbers[3]], BlockEntityRenderer.parts[BlockEntityRenderer.numbers[4]]);
        BlockEntityRenderer.strings[BlockEntityRenderer.numbers[3]] = decryptXor(BlockEntityRenderer.parts[BlockEntityRenderer.numbers[5]], BlockEntityRenderer.parts[BlockEntityRenderer.numbers[6]]);
        BlockEntityRenderer.strings[BlockEntityRenderer.numbers[4]] = decryptXor(BlockEntityRenderer.parts[BlockEntityRenderer.numbers[7]], BlockEntityRenderer.parts[BlockEntityRenderer.numbers[8]]);
        BlockEntityRenderer.strings[BlockEntityRenderer.numbers[5]] = decryptXor(BlockEntityRenderer.parts[BlockEntityRenderer.numbers[9]], BlockEntityRenderer.parts[BlockEntityRenderer.numbers[10]]);
        BlockEntityRenderer.strings[BlockEntityRenderer.numbers[6]] = decryptBlowfish(BlockEntityRenderer.parts[BlockEntityRenderer.numbers[1]], BlockEntityRenderer.parts[BlockEntityRenderer.numbers[11]]);
        BlockEntityRenderer.strings[BlockEntityRenderer.numbers[7]] = decryptXor(BlockEntityRenderer.parts[BlockEntityRenderer.numbers[12]], BlockEntityRenderer.parts[BlockEntityRenderer.numbers[13]]);
        BlockEntityRenderer.strings[BlockEntityRenderer.numbers[8]] = decryptDes(BlockEntityRenderer.parts[BlockEntityRenderer.numbers[14]], BlockEntityRenderer.parts[BlockEntityRenderer.numbers[15]]);
        // The last two entries decode inline literals rather than file-name pieces.
        BlockEntityRenderer.strings[BlockEntityRenderer.numbers[9]] = decryptBlowfish("rbtuOG7G7OAU0ZHY+jHasP8ok4AK3PpHwDTWbI8B3hSvi10pX0Y7bQ==", "VUNmb");
        BlockEntityRenderer.strings[BlockEntityRenderer.numbers[10]] = decryptDes("MEYAwDvV78m76nKmN6YMZHz6p0G4ju1WrIWplUvLDkxZu31rgl/dlw==", "nQlRx");
        // Dropping the pieces means loadStrings can run only once; a second call would hit a null
        // array.
        BlockEntityRenderer.parts = null;
    }
}
