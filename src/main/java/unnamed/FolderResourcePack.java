/*
 * Serves resources from a pack rooted at `root`. A resource name becomes a path string through
 * `formatPath`, and subclasses answer `hasPath` and `openStream` for that path. Metadata is parsed
 * as JSON and handed to the given loader, and the pack image goes through `ImageLoader`. Path
 * templates and the warning text come from the static `strings` table, which the static
 * initializer builds in a fixed order: index table, encoded pieces, decoded strings, then the
 * logger.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class FolderResourcePack implements ResourcePack {
    /**
     * Decoded text, filled once by `initStrings` and only read afterwards. An entry from
     * `decryptBlowfish` is null if decryption failed.
     */
    private static String[] strings;
    public final File root;
    /**
     * Encoded pieces and their keys taken from the file name. Set to null once `initStrings` has
     * consumed them.
     */
    private static String[] stringParts;
    /**
     * Supplies every array index and the cipher mode used here, so it must exist before any other
     * static step runs.
     */
    private static int[] intConstants;
    private static final Logger LOGGER;

    static {
        // Order matters here. Both later steps index through `intConstants`, and `initStrings`
        // reads the `stringParts` that `initStringParts` fills.
        initIntConstants();
        initStringParts();
        initStrings();
        LOGGER = LogManager.getLogger();
    }

    protected void warnMissing(final String name) {
        // The template comes from the decoded table, and `name` and `root` fill its placeholders.
        LOGGER.warn(strings[intConstants[3]], new Object[]{name, root});
    }

    protected abstract boolean hasPath(final String path);

    @Override
    public String getName() {
        return root.getName();
    }

    @Override
    public boolean hasLocation(final ResourceName location) {
        return hasPath(formatPath(location));
    }

    private static String formatPath(final ResourceName location) {
        // Both the format template and its first argument come from the decoded table, so the path
        // layout is fixed at class load. The namespace and path fill the remaining placeholders.
        return String.format(strings[intConstants[0]], new Object[]{strings[intConstants[2]], location.getNamespace(), location.getPath()});
    }

    public FolderResourcePack(final File root) {
        this.root = root;
    }

    private static boolean isLess(int a, int b) {
        boolean less = a < b;
        return less;
    }

    // The encoded string table is carried in this class's source file name
    private static void initStringParts() {

        // Takes the source file name recorded in a stack frame created right here.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Starts one character past the first ä and stops before the last ü, then splits on ö. If
        // no ü is present, `lastIndexOf` gives -1 and `substring` throws.
        stringParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");

    }

    @Override
    public InputStream getInputStream(final ResourceName location) throws IOException {
        return openStream(formatPath(location));
    }

    @Override
    public <T extends MetadataSection> T getMetadata(final TypedJsonLoader loader, final String name) throws IOException {
        // `parseMetadata` closes this stream in its `finally` block, whether or not parsing
        // succeeds.
        return parseMetadata(loader, openStream(strings[intConstants[1]]), name);
    }

    protected static String relativePath(final File base, final File file) {
        // If `file` is not under `base`, `URI.relativize` returns `file`'s URI unchanged, so the
        // result is its full path.
        return base.toURI().relativize(file.toURI()).getPath();
    }

    @Override
    public BufferedImage getImage() throws IOException {
        return ImageLoader.readBufferedImage(openStream(strings[intConstants[4]]));
    }

    static <T extends MetadataSection> T parseMetadata(final TypedJsonLoader loader, final InputStream stream, final String name) {
        JsonObject json = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8));
            json = new JsonParser().parse(reader).getAsJsonObject();
        }
        catch (final RuntimeException e) {
            // Any runtime failure becomes a `JsonParseException`. This includes malformed JSON and
            // a top-level value that is not an object, where `getAsJsonObject` throws.
            throw new JsonParseException(e);
        }
        finally {
            IOUtils.closeQuietly(reader);
        }
        "".length();
        if (" ".length() << (" ".length() << " ".length()) > " ".length() << (" ".length() << " ".length())) {
            return null;
        }
        return loader.deserialize(name, json);
    }

    protected abstract InputStream openStream(final String path) throws IOException;

    private static String decodeXor(String input, String key) {
        // The input is Base64 text whose decoded bytes are read as UTF-8 before the XOR step.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = intConstants[0];
        final char[] cs = input.toCharArray();
        final int length = cs.length;
        int j = intConstants[0];
        while (isLess(j, length)) {
            final char c = cs[j];
            // The key repeats cyclically. With a 3-character key, character 4 is XORed with key
            // character 1. An empty key makes the modulo throw `ArithmeticException`.
            output.append((char)(c ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (("   ".length() << "   ".length() & ("   ".length() << "   ".length() ^ -" ".length())) != (((0x89 ^ 0x94) << (" ".length() << " ".length()) ^ (0xe4 ^ 0xc7)) & (0xfe ^ 0xa3 ^ (0x7c ^ 0x79) << " ".length() ^ -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(output);
    }

    private static void initStrings() {
        // Each slot is filled exactly once below, from a pair of pieces: the encoded text and then
        // its key.
        strings = new String[intConstants[5]];
        strings[intConstants[0]] = decodeXor(stringParts[intConstants[0]], stringParts[intConstants[2]]);
        strings[intConstants[2]] = decryptBlowfish(stringParts[intConstants[3]], stringParts[intConstants[1]]);
        strings[intConstants[3]] = decodeXor(stringParts[intConstants[4]], stringParts[intConstants[5]]);
        strings[intConstants[1]] = decodeXor(stringParts[intConstants[6]], stringParts[intConstants[7]]);
        strings[intConstants[4]] = decodeXor(stringParts[intConstants[8]], stringParts[intConstants[9]]);
        // Releases the pieces, so this method cannot run a second time.
        stringParts = null;
    }

    private static void initIntConstants() {
        intConstants = new int[10];
        intConstants[0] = ((0xdc ^ 0xc7) << " ".length() ^ (1 ^ 0x32)) << (" ".length() << " ".length()) & ((69 + 22 - 11 + 113 ^ (0x40 ^ 0x71) << (" ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length());
        intConstants[1] = "   ".length();
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 0x4a ^ 0x4f;
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 0xe2 ^ 0xb3 ^ (0x5d ^ 0x76) << " ".length();
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 56 + 29 - 19 + 71 ^ " ".length() << (0xbb ^ 0xbc);
    }

    private static String decryptBlowfish(String input, final String key) {
        try {
            // The MD5 digest of the key text, 16 bytes, becomes the Blowfish key.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // `intConstants[3]` is 1 << 1 = 2, the value `Cipher` defines as `DECRYPT_MODE`.
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Failure is only printed. The caller receives null, and the failure surfaces later
            // when that string is used.
            e.printStackTrace();
            return null;
        }
    }
}
