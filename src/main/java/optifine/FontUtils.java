/*
 * Reads font-related settings through the resource manager: a properties file that sits beside a
 * font resource, per-character width overrides taken from those properties, float values with a
 * fallback default, and an alternate font location used when that resource exists. Every path
 * prefix, suffix, property-key prefix and log text is taken from decodedStrings, which the static
 * initializer builds once by decrypting or XOR-decoding encodedStrings. The initializer must run
 * its three steps in order, because the string tables index through intConstants and decoding
 * consumes encodedStrings.
 */
package optifine;

import unnamed.ResourceName;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FontUtils
{
	/**
	 * Text pieces read from the source file name at class load; initDecodedStrings sets this to
	 * null once it has decoded them.
	 */
	private static String[] encodedStrings;
	/**
	 * Decoded texts used by the public methods; slot 4 is never assigned by initDecodedStrings.
	 */
	private static String[] decodedStrings;
	/**
	 * Index table: entries 0 to 3 hold their own index, entry 4 holds -1, and entries 5 to 16 hold
	 * their index minus one, so intConstants[9] is 8.
	 */
	private static int[] intConstants;
	
    static
	{
		initIntConstants();
		initEncodedStrings();
		initDecodedStrings();
	}
	
    public static Properties readFontProperties(ResourceName rl)
    {
        String s = rl.getPath();
        Properties properties = new Properties();
        // The suffix that marks a path this method handles; any other path yields an empty
        // Properties.
        String s2 = decodedStrings[intConstants[0]];

        if (isZero(s.endsWith(s2) ? 1 : 0))
        {
            return properties;
        }
        else
        {
            // Strips the suffix from the end: with a 10-character path and a 4-character suffix,
            // characters 0 to 5 are kept.
            String s3 = s.substring(intConstants[0], s.length() - s2.length());
            String s4 = s3 + decodedStrings[intConstants[1]];

            try
            {
                ResourceName resourcelocation = new ResourceName(rl.getNamespace(), s4);
                // The sibling resource shares the font's namespace, and a null stream means it is
                // absent.
                InputStream inputstream = Config.getResourceStream(Config.getResourceManager(), resourcelocation);

                if (isNull(inputstream))
                {
                    return properties;
                }

                Config.log(decodedStrings[intConstants[2]] + s4);
                // If loading fails partway, the IOException is printed and any entries read so far
                // are still returned.
                properties.load(inputstream);
            }
            catch (FileNotFoundException filenotfoundexception)
            {
                return properties;
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }

            return properties;
        }
    }

    public static void readCustomCharWidths(Properties props, float[] charWidth)
    {
        Iterator iterator = props.keySet().iterator();

        while (!isZero(iterator.hasNext() ? 1 : 0))
        {
            Object object = iterator.next();
            String s = (String)object;
            // Only keys that begin with this prefix are used; the rest of the key must be a
            // character index.
            String s1 = decodedStrings[intConstants[3]];

            if (isNonZero(s.startsWith(s1) ? 1 : 0))
            {
                String s2 = s.substring(s1.length());
                // An index that doesn't parse becomes -1, so the range check below rejects it.
                int i = Config.parseInt(s2, intConstants[4]);

                if (isNonNegative(i) && isLessThan(i, charWidth.length))
                {
                    String s3 = props.getProperty(s);
                    // A value that doesn't parse becomes -1.0 and is skipped, and NaN is skipped
                    // too, since compareFloats gives -1 for it. For example, prefix plus "65"
                    // mapped to "5.5" sets charWidth[65] to 5.5.
                    float f = Config.parseFloat(s3, -1.0F);

                    if (isNonNegative(compareFloats(f, 0.0F)))
                    {
                        charWidth[i] = f;
                    }
                }
            }
        }
    }

    public static ResourceName getHdFontLocation(ResourceName fontLoc)
    {
        if (isZero(Config.isCustomFonts() ? 1 : 0))
        {
            return fontLoc;
        }
        else if (isNull(fontLoc))
        {
            return fontLoc;
        }
        else
        {
            String s = fontLoc.getPath();
            ResourceName resourcelocation = fontLoc;
            // s1 is the path prefix to replace and s2 is its replacement.
            String s1 = decodedStrings[intConstants[7]];
            String s2 = decodedStrings[intConstants[8]];

            if (isZero(s.startsWith(s1) ? 1 : 0))
            {
                return fontLoc;
            }
            else
            {
                s = s.substring(s1.length());
                s = s2 + s;
                // The namespace is kept and only the prefix changes.
                ResourceName resourcelocation1 = new ResourceName(fontLoc.getNamespace(), s);

                // The rewritten location is used only if that resource exists; otherwise the
                // original is returned.
                if (isNonZero(Config.hasResource(Config.getResourceManager(), resourcelocation1) ? 1 : 0))
                {
                    resourcelocation = resourcelocation1;
                }

                return resourcelocation;
            }
        }
    }

    public static float readFloat(final Properties props, final String key, final float val) {
        final String s = props.getProperty(key);
        if (isNull(s)) {
            return val;
        }
        // Float.MIN_VALUE marks a value that could not be parsed
        final float f = Config.parseFloat(s, Float.MIN_VALUE);
        if (isZero(compareFloatsReversed(f, Float.MIN_VALUE))) {
            // The warning joins the key and the raw text between two decoded message pieces, and
            // the caller's default is returned.
            Config.warn(decodedStrings[intConstants[5]] + key + decodedStrings[intConstants[6]] + s);
            return val;
        }
        return f;
    }

    private static int compareFloatsReversed(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
    
    private static String decryptDes(String encoded, String key)
    {
        try {
            // The DES key is the MD5 digest of the key text cut to its first 8 bytes, because
            // intConstants[9] is 8.
            final SecretKeySpec secretKey = new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; any failure prints the stack trace and yields null.
            cipher.init(intConstants[2], secretKey);
            return
                new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key)
    {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key.
            final SecretKeySpec secretKey = new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKey);
            return
                new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String base64String, String keyString)
    {
        base64String = new String(Base64.getDecoder().decode(base64String.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        final char[] keyArr = keyString.toCharArray();
        int curKeyIdx = intConstants[0];
        final char[] baseStrArr = base64String.toCharArray();
        final int baseStrArrLen = baseStrArr.length;
        int curBaseIdx = intConstants[0];
        while (isLessThan(curBaseIdx, baseStrArrLen)) {
            // The key repeats: with a 3-character key, the character at index 4 is XORed with key
            // character 1.
            output.append((char) (baseStrArr[curBaseIdx] ^ keyArr[curKeyIdx % keyArr.length]));
            curKeyIdx++;
            curBaseIdx++;
        }
        return String.valueOf(output);
    }
    
    // The encoded strings are stored in the source file name between the marker characters
    private static void initEncodedStrings()
    {
        // Frame 0 is this method, so its file name is the class's own source file name.
        final StackTraceElement ste = new Exception().getStackTrace()[intConstants[0]];
        final String fn = ste.getFileName();
        // Takes the text after the first marker character and before the last one, then splits it
        // at each of the third marker characters.
        encodedStrings =
            fn.substring(
                fn.indexOf("\u00e4") + intConstants[1], fn.lastIndexOf("\u00fc"))
                .split("\u00f6");
    }

    private static void initIntConstants()
    {
        intConstants = new int[17];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = -1;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
        intConstants[14] = 13;
        intConstants[15] = 14;
        intConstants[16] = 15;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static void initDecodedStrings() {
        // The array has 8 slots; the other initializers use indexes 0 to 3 and 5 to 7.
        decodedStrings = new String[intConstants[9]];
        decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]],
            encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]],
            encodedStrings[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[5]],
            encodedStrings[intConstants[6]]);
        decodedStrings[intConstants[3]] = decryptBlowfish(encodedStrings[intConstants[7]],
            encodedStrings[intConstants[8]]);
        decodedStrings[intConstants[5]] = decodeXor(encodedStrings[intConstants[9]],
            encodedStrings[intConstants[10]]);
        decodedStrings[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[11]],
            encodedStrings[intConstants[12]]);
        decodedStrings[intConstants[7]] = decryptBlowfish(encodedStrings[intConstants[13]],
            encodedStrings[intConstants[14]]);
        decodedStrings[intConstants[8]] = decryptDes(encodedStrings[intConstants[15]],
            encodedStrings[intConstants[16]]);
        // The raw pieces are dropped once decoded; a second call would fail on the null array.
        encodedStrings = null;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static int compareFloats(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }
}
