/*
 * Provides static numeric helpers: table-driven sine, cosine and atan2, floor, ceil and modulo
 * variants, clamping, interpolation, parsing with fallbacks, random ranges, RGB packing and HSB
 * conversion, power-of-two logarithms and a version-4 UUID builder. Class initialization does all
 * the shared setup in a fixed order. It first fills intConstants, which nearly every method reads
 * for its shifts, masks and indices. It then restores three message fragments from the source file
 * name and builds the sine, De Bruijn, arcsine and cosine tables, which the lookup methods only
 * read afterwards.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Fast math utilities combining trigonometric table lookups, floating-point approximations,
 * and common math helpers.
 */
public class FastMath {
    /**
     * Bias that atan2 adds to a value in [0, 1] so that the low raw bits of the sum index
     * asinTable and cosTable; atan2 also relies on the sum minus this bias being that value
     * rounded to the table entry.
     */
    private static final double tableOffset;
    /**
     * Pieces split from the source file name by loadStringParts; decryptStrings reads the first
     * six of them and then sets this field to null.
     */
    private static String[] encodedParts;
    /**
     * Filled before anything else runs; for example index 0 is 65535, 1 is 1, 3 is 0, 6 is 8, 7 is
     * 16, 13 is 255, 17 is 65536 and 42 is 257.
     */
    private static int[] intConstants;
    /**
     * Holds 257 arcsine values for t = i / 256, so index 256 holds asin(1).
     */
    private static final double[] asinTable;
    public static final float SQRT_TWO;
    /**
     * Holds cos(asin(t)), i.e. sqrt(1 - t*t), for the same t grid, paired entry by entry with
     * asinTable.
     */
    private static final double[] cosTable;
    /**
     * Holds 65536 samples of one full turn: entry j is sin(j * 2π / 65536).
     */
    private static final float[] sinTable;
    /**
     * The 32-entry De Bruijn bit-position table: entry k is the exponent whose power of two, times
     * 125613361, has k in bits 27 to 31.
     */
    private static final int[] permutation;
    /**
     * Three message fragments that hsbToRgb places between its inputs in the exception it throws.
     */
    private static String[] decodedStrings;

    static {
        // Must run first, because every later step and method reads intConstants.
        initIntConstants();
        loadStringParts();
        // Needs the encodedParts set by the previous call.
        decryptStrings();
        SQRT_TWO = sqrtFloat(2.0f);
        sinTable = new float[intConstants[17]];
        int j = intConstants[3];
        // Runs j from 0 to 65535; the loop leaves through the break, because the while test
        // compares 1 with -1 and stays true.
        do {
            if (j >= intConstants[17]) break;
            FastMath.sinTable[j] = (float) Math.sin((double)j * 3.141592653589793 * 2.0 / 65536.0);
            ++j;
            "".length();
        } while (" ".length() > -" ".length());
        // Builds the De Bruijn table in scattered order; for example index 2 gets 28 and index 5
        // gets 14.
        int[] numArray = new int[intConstants[18]];
        numArray[intConstants[3]] = intConstants[3];
        numArray[intConstants[1]] = intConstants[1];
        numArray[intConstants[4]] = intConstants[19];
        numArray[intConstants[20]] = intConstants[4];
        numArray[intConstants[5]] = intConstants[21];
        numArray[intConstants[22]] = intConstants[23];
        numArray[intConstants[16]] = intConstants[24];
        numArray[intConstants[25]] = intConstants[20];
        numArray[intConstants[6]] = intConstants[26];
        numArray[intConstants[27]] = intConstants[28];
        numArray[intConstants[29]] = intConstants[30];
        numArray[intConstants[31]] = intConstants[32];
        numArray[intConstants[33]] = intConstants[34];
        numArray[intConstants[35]] = intConstants[36];
        numArray[intConstants[23]] = intConstants[5];
        numArray[intConstants[32]] = intConstants[6];
        numArray[intConstants[7]] = intConstants[9];
        numArray[intConstants[36]] = intConstants[8];
        numArray[intConstants[37]] = intConstants[35];
        numArray[intConstants[38]] = intConstants[39];
        numArray[intConstants[30]] = intConstants[40];
        numArray[intConstants[40]] = intConstants[38];
        numArray[intConstants[28]] = intConstants[7];
        numArray[intConstants[39]] = intConstants[25];
        numArray[intConstants[24]] = intConstants[41];
        numArray[intConstants[34]] = intConstants[33];
        numArray[intConstants[41]] = intConstants[37];
        numArray[intConstants[8]] = intConstants[16];
        numArray[intConstants[19]] = intConstants[31];
        numArray[intConstants[21]] = intConstants[22];
        numArray[intConstants[26]] = intConstants[29];
        numArray[intConstants[9]] = intConstants[27];
        permutation = numArray;
        tableOffset = Double.longBitsToDouble(4805340802404319232L);
        // With 257 entries the grid covers t = 0, 1/256, ..., 1, so t = 1 has its own slot.
        asinTable = new double[intConstants[42]];
        cosTable = new double[intConstants[42]];
        int i = intConstants[3];
        while (i < intConstants[42]) {
            double t = i / 256.0;
            double asinV = Math.asin(t);
            FastMath.cosTable[i] = Math.cos(asinV);
            FastMath.asinTable[i] = asinV;
            i++;
        }
    }

    /**
     * Derives each constant from literal arithmetic and string lengths (" ".length() is 1, "
     * ".length() is 3); for example index 4 is 1 << 1 = 2 and index 16 is 3 << 1 = 6.
     */
    private static void initIntConstants() {
        intConstants = new int[43];
        // Worked out, this is 47410 + 2690 + 8920 + 6515 = 65535, the 16-bit mask that sin and cos
        // apply to their index.
        intConstants[0] = (17956 + 8282 - 13413 + 10880 << " ".length()) + (793 + 488 - 962 + 1026 << " ".length()) - -(1899 + 7754 - 1868 + 1135) + (3645 + 5557 - 5584 + 2897);
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << ((0xa1 ^ 0xa4) << " ".length());
        // This is 66 & ~66, i.e. 0, the zero index and loop start used throughout.
        intConstants[3] = (7 ^ 0x26) << " ".length() & ~((0xe1 ^ 0xc0) << " ".length());
        intConstants[4] = " ".length() << " ".length();
        intConstants[5] = " ".length() << (" ".length() << " ".length());
        intConstants[6] = " ".length() << "   ".length();
        intConstants[7] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[8] = 0x10 ^ 0x17 ^ (0x1d ^ 0x1a) << (" ".length() << " ".length());
        intConstants[9] = 0x16 ^ 0x9;
        intConstants[10] = -" ".length();
        // Evaluates to 255 << 16, the red mask 0xFF0000.
        intConstants[11] = 244 + 105 - 99 + 5 << (" ".length() << (" ".length() << (" ".length() << " ".length())));
        intConstants[12] = 0 + 80 - -14 + 161 << (" ".length() << "   ".length());
        intConstants[13] = (0x53 ^ 0x38) + ((0xe4 ^ 0x97) << " ".length()) - (158 + 109 - 211 + 143) + (0x5e ^ 0x2b);
        // Sums to -16777216, i.e. 0xFF000000, the top-byte mask that multiplyRgb keeps from its
        // first color.
        intConstants[14] = -(2780669 + 1724440 - 1420506 + 25296 + (37647 + 46488 - 46745 + 24499) - -(408682 + 6016103 - 3551415 + 4640701) + (1768579 + 1553009 - 657217 + 3426986));
        // Sums to 3129871, the int multiplier that hashMix applies to its first argument.
        intConstants[15] = 340714 + 764897 - 787215 + 1018601 + (751549 + 720421 - 1237808 + 541105) - -(14861 + 2234 - 11118 + 13034) + (172592 + 11591 - -52172 + 13294 << (" ".length() << " ".length()));
        intConstants[16] = "   ".length() << " ".length();
        intConstants[17] = " ".length() << (" ".length() << (" ".length() << (" ".length() << " ".length())));
        intConstants[18] = " ".length() << (" ".length() ^ " ".length() << (" ".length() << " ".length()));
        intConstants[19] = (88 + 66 - 8 + 47 ^ (0xf8 ^ 0x9b) << " ".length()) << (" ".length() << " ".length());
        intConstants[20] = "   ".length();
        intConstants[21] = 0x71 ^ 0x60 ^ "   ".length() << (" ".length() << " ".length());
        intConstants[22] = (0x46 ^ 0x53) << "   ".length() ^ 165 + 89 - 187 + 106;
        // Java binds & tighter than ^, so this is (7 ^ (62 & ~62)) << 1 = 14.
        intConstants[23] = (0xc7 ^ 0xc0 ^ (0xa7 ^ 0xb8) << " ".length() & ~((0x14 ^ 0xb) << " ".length())) << " ".length();
        intConstants[24] = "   ".length() << "   ".length();
        intConstants[25] = 0x79 ^ 0x7e;
        intConstants[26] = (0xa0 ^ 0xaf) << " ".length();
        intConstants[27] = 0x40 ^ 0x49;
        intConstants[28] = (98 + 50 - 40 + 29 ^ (0xfa ^ 0xbb) << " ".length()) << " ".length();
        intConstants[29] = (0x79 ^ 0xc ^ (0x48 ^ 0x4f) << (" ".length() << (" ".length() << " ".length()))) << " ".length();
        intConstants[30] = (134 + 91 - 187 + 127 ^ (0xbb ^ 0xbe) << (0xb3 ^ 0xb6)) << (" ".length() << " ".length());
        intConstants[31] = 93 + 108 - 155 + 93 ^ " ".length() << (0x13 ^ 0x14);
        intConstants[32] = 50 + 38 - 84 + 145 ^ (0xa ^ 0x47) << " ".length();
        intConstants[33] = "   ".length() << (" ".length() << " ".length());
        intConstants[34] = 0x81 ^ 0x98;
        intConstants[35] = 0x4f ^ 0x76 ^ (0xcd ^ 0xc0) << (" ".length() << " ".length());
        intConstants[36] = 0xc9 ^ 0xbe ^ (0x60 ^ 0x53) << " ".length();
        intConstants[37] = (0xb2 ^ 0xbb) << " ".length();
        intConstants[38] = "   ".length() << (" ".length() << " ".length()) ^ (0xb2 ^ 0xad);
        intConstants[39] = 0x4c ^ 0x5b;
        intConstants[40] = 0x72 ^ 0x67;
        intConstants[41] = (0xb9 ^ 0xb4) << " ".length();
        // Evaluates to 232 + 96 - 285 + 214 = 257, the length of asinTable and cosTable.
        intConstants[42] = ((0x91 ^ 0x8c) << "   ".length()) + ("   ".length() << (0x38 ^ 0x3d)) - (184 + 64 - 20 + 57) + ((0x72 ^ 0x19) << " ".length());
    }

    private static void loadStringParts() {
        // Frame 0 of a fresh stack trace is this method, so this is the name of the source file it
        // came from.
        String fileName = new Exception().getStackTrace()[intConstants[3]].getFileName();
        // Keeps the text after the first ä and before the last ü and splits it at each ö; without
        // a ü, lastIndexOf gives -1, substring throws and class initialization fails.
        FastMath.encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * Decodes and decrypts embedded strings used for exception messages.
     */
    private static void decryptStrings() {
        FastMath.decodedStrings = new String[intConstants[20]];
        // Part 0 is DES data under key part 1, part 2 is Blowfish data under part 3, and part 4 is
        // XOR-coded data under part 5.
        FastMath.decodedStrings[intConstants[3]] = FastMath.desDecrypt(FastMath.encodedParts[intConstants[3]], FastMath.encodedParts[intConstants[1]]);
        FastMath.decodedStrings[intConstants[1]] = FastMath.blowfishDecrypt(FastMath.encodedParts[intConstants[4]], FastMath.encodedParts[intConstants[20]]);
        FastMath.decodedStrings[intConstants[4]] = FastMath.xorDecode(FastMath.encodedParts[intConstants[5]], FastMath.encodedParts[intConstants[22]]);
        // Drops the raw parts once the three strings exist; nothing reads them afterwards.
        FastMath.encodedParts = null;
    }

    /**
     * Uses the first 8 bytes of the key's MD5 digest as the DES key and decrypts the
     * Base64-decoded data with the provider's default DES transformation.
     */
    private static String desDecrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and turned into null, which StringBuilder later appends as
            // "null" in hsbToRgb's message.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same scheme as desDecrypt, but the whole 16-byte MD5 digest is the Blowfish key.
     */
    private static String blowfishDecrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish"
            );
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the data as UTF-8 text, then XORs each char with the key's chars in turn,
     * restarting the key when it runs out; with a 3-char key, input chars 0, 1, 2 and 3 pair with
     * key chars 0, 1, 2 and 0.
     */
    private static String xorDecode(String data, String key) {
        String input = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[3];
        char[] inputChars = input.toCharArray();
        int length = inputChars.length;
        int i = intConstants[3];
        while (i < length) {
            char c = inputChars[i];
            // An empty key makes keyChars.length 0, so the modulo throws ArithmeticException.
            decoded.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            i++;
        }
        return String.valueOf(decoded);
    }

    /**
     * Wraps degrees to the [-180, 180) range.
     */
    public static float wrapDegrees(float degrees) {
        // Java's % keeps the dividend's sign, so the result lies in (-360, 360); 540 gives 180,
        // which then moves to -180, and -190 becomes 170.
        degrees %= 360.0f;
        if (degrees >= 180.0f) {
            degrees -= 360.0f;
        }
        if (degrees < -180.0f) {
            degrees += 360.0f;
        }
        return degrees;
    }

    /**
     * Wraps degrees to the [-180, 180) range.
     */
    public static double wrapDegrees(double input) {
        // Follows the same steps in double; for example 350.0 becomes -10.0.
        input %= 360.0;
        if (input >= 180.0) {
            input -= 360.0;
        }
        if (input < -180.0) {
            input += 360.0;
        }
        return input;
    }

    /**
     * Computes a 64-bit hash for a 3D vector.
     */
    public static long hash(Vector3i vector) {
        // Passes x, y and z to hashMix in that order, so equal coordinates always give equal
        // hashes.
        return hashMix(vector.getX(), vector.getY(), vector.getZ());
    }

    /**
     * Square root of a float.
     */
    public static float sqrtFloat(float value) {
        return (float)Math.sqrt(value);
    }

    /**
     * Square root.
     */
    public static float sqrt(double value) {
        // Takes the root in double and narrows the result to float.
        return (float)Math.sqrt(value);
    }

    /**
     * Computes the inverse square root using a fast approximation.
     */
    public static double invSqrt(double value) {
        // Saved before value is overwritten, because the Newton step needs half of the original
        // input.
        double halfValue = 0.5 * value;
        long bits = Double.doubleToRawLongBits(value);
        // Shifting the raw bits right by one roughly halves the exponent, and subtracting that
        // from the constant gives a first guess at 1/sqrt(value).
        bits = 6910469410427058090L - (bits >> intConstants[1]);
        value = Double.longBitsToDouble(bits);
        // A single Newton–Raphson step y * (1.5 - 0.5 * x * y * y) sharpens the guess; no further
        // steps follow, so the result stays approximate.
        value *= 1.5 - halfValue * value * value;
        return value;
    }

    /**
     * Table-based sine approximation.
     */
    public static float sin(float radians) {
        // The factor 10430.378 is about 65536 / (2π) and turns radians into table steps; the cast
        // truncates, and & 65535 wraps any int, negatives included, into the table. For example
        // π/2 gives about 16384, and sinTable[16384] is 1.
        return sinTable[(int)(radians * 10430.378f) & intConstants[0]];
    }

    /**
     * Table-based cosine approximation.
     */
    public static float cos(float radians) {
        // Adds a quarter turn (16384 of 65536 steps) before masking, using cos(x) = sin(x + π/2);
        // 0 radians reads sinTable[16384], which is 1.
        return sinTable[(int)(radians * 10430.378f + 16384.0f) & intConstants[0]];
    }

    /**
     * Clamps an integer to the inclusive range.
     */
    public static int clamp(int value, int min, int max) {
        // Checks min first, so when min > max the result depends on the value: (4, 5, 3) gives 5,
        // while (10, 5, 3) gives 3.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Clamps a float to the inclusive range.
     */
    public static float clamp(float value, float min, float max) {
        // A NaN value fails both comparisons and is returned unchanged.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Clamps a double to the inclusive range.
     */
    public static double clamp(double value, double min, double max) {
        // Uses the same checks as the float version, including the NaN case.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Fast table-based approximation of atan2.
     */
    public static double atan2(double y, double x) {
        // Any NaN input makes mag NaN; the same squared length later normalizes the point.
        double mag = x * x + y * y;
        if (Double.isNaN(mag)) {
            return Double.NaN;
        }
        // The next three steps fold the point into the first octant (0 <= y <= x) and record each
        // fold, so the angle found there can be mapped back at the end.
        boolean negY = y < 0.0;
        if (negY) {
            y = -y;
        }
        boolean negX = x < 0.0;
        if (negX) {
            x = -x;
        }
        boolean swapped = y > x;
        if (swapped) {
            double temp = x;
            x = y;
            y = temp;
        }
        // After scaling to unit length, y is the sine of the folded angle, at most about 0.7071,
        // so the index stays near 181 or below, inside the 257 entries.
        double invSqrt = FastMath.invSqrt(mag);
        x *= invSqrt;
        y *= invSqrt;
        // Adding the bias rounds y to a 1/256 step; the int cast keeps the low 32 raw bits of the
        // sum as the table index.
        double x2 = tableOffset + y;
        int index = (int)Double.doubleToRawLongBits(x2);
        double asinVal = asinTable[index];
        double cosVal = cosTable[index];
        double sinVal = x2 - tableOffset;
        // Computes sin(θ - θ0) = sin θ cos θ0 - cos θ sin θ0, with y = sin θ, x = cos θ and θ0 the
        // table angle, so the result is small.
        double xx = y * cosVal - x * sinVal;
        // The sum xx + xx³/6, the first two terms of the arcsine series, approximates the
        // remaining angle θ - θ0.
        double correction = (6.0 + xx * xx) * xx * 0.16666666666666666;
        double result = asinVal + correction;
        // Undoes the folds in reverse: a swap mirrors about π/4, a negative x mirrors about π/2
        // and a negative y flips the sign. For atan2(1, -1) the folded angle is π/4, so the result
        // is π - π/4 = 3π/4.
        if (swapped) {
            result = 1.5707963267948966 - result;
        }
        if (negX) {
            result = 3.141592653589793 - result;
        }
        if (negY) {
            result = -result;
        }
        return result;
    }

    /**
     * Floor method specialized for double.
     */
    public static int floor(double value) {
        // The cast truncates toward zero, so only negative non-integers step down one: -1.5
        // truncates to -1 and returns -2, while -2.0 returns -2. Out-of-range values saturate at
        // the cast.
        int flooredInt = (int)value;
        return value < flooredInt ? flooredInt - intConstants[1] : flooredInt;
    }

    /**
     * Floor method specialized for float.
     */
    public static int floor(float value) {
        // Applies the same rule in float.
        int flooredInt = (int)value;
        return value < flooredInt ? flooredInt - intConstants[1] : flooredInt;
    }

    /**
     * Floor of a double as a long.
     */
    public static long floorLong(double d) {
        // Applies the same truncate-then-correct step in long.
        long j = (long)d;
        return d < j ? j - 1L : j;
    }

    /**
     * Ceil method specialized for double.
     */
    public static int ceil(double value) {
        // Only positive non-integers step up one: 1.2 gives 2, while -1.2 truncates to -1 and
        // stays there.
        int valueInt = (int)value;
        return value > valueInt ? valueInt + intConstants[1] : valueInt;
    }

    /**
     * Ceil method specialized for float.
     */
    public static int ceil(float value) {
        int valueInt = (int)value;
        return value > valueInt ? valueInt + intConstants[1] : valueInt;
    }

    /**
     * Truncates non-negative values; negative values are negated and offset by one before truncation.
     */
    public static int truncateAbs(double value) {
        // For example -2.5 becomes 3.5 and returns 3, while 2.5 returns 2.
        double d = value >= 0.0 ? value : -value + 1.0;
        return (int)d;
    }

    /**
     * Fast floor, valid for values above -1024.
     */
    public static int fastFloor(double d) {
        // The 1024 shift makes inputs above -1024 positive, where truncation equals floor: -0.5
        // becomes 1023.5, truncates to 1023 and returns -1. Inputs at or below -1024 truncate
        // toward zero instead.
        return (int)(d + 1024.0) - 1024;
    }

    /**
     * Calculates the non-negative modulus.
     */
    public static int floorMod(int i, int j) {
        // Adding j lifts a negative remainder into range when j is positive: for (-7, 3), -7 % 3
        // is -1, plus 3 gives 2, and % 3 leaves 2. A j of 0 throws ArithmeticException.
        return (i % j + j) % j;
    }

    /**
     * Calculates the floor division of two integers.
     */
    public static int floorDiv(int i, int j) {
        // For negative i with positive j, divides the non-negative -i - 1 and steps back: (-7, 2)
        // gives -(6 / 2) - 1 = -4 and (-6, 2) gives -(5 / 2) - 1 = -3.
        return i < 0 ? -((-i - intConstants[1]) / j) - intConstants[1] : i / j;
    }

    /**
     * Returns the fractional part of a floating point number.
     */
    public static double fract(double value) {
        // For example -1.25 gives -1.25 - (-2) = 0.75.
        return value - Math.floor(value);
    }

    /**
     * Performs a linear interpolation, clamped to the end points.
     */
    public static double lerp(double startValue, double endValue, double t) {
        // A t outside [0, 1] returns the matching end point instead of extrapolating.
        if (t < 0.0) {
            return startValue;
        }
        if (t > 1.0) {
            return endValue;
        }
        return startValue + t * (endValue - startValue);
    }

    /**
     * Returns the coefficient for linear interpolation.
     */
    public static double lerpCoefficient(double value, double start, double end) {
        // This is the inverse of lerp without clamping: value 15 between 10 and 20 gives 0.5.
        // Equal start and end divide by zero and give an infinite or NaN double.
        return (value - start) / (end - start);
    }

    /**
     * Rounds a value up to the next multiple of the interval.
     */
    public static int roundUpToMultiple(int i, int step) {
        // A zero step returns 0 before the % below could divide by zero.
        if (step == 0) {
            return intConstants[3];
        }
        // Zero maps to one full step, so (0, 4) gives 4.
        if (i == 0) {
            return step;
        }
        // For negative i the step is negated so the remainder and step share a sign, which rounds
        // away from zero: (-7, 4) uses step -4, -7 % -4 is -3, and the result is -7 - 4 + 3 = -8.
        if (i < 0) {
            step *= intConstants[10];
        }
        int i3 = i % step;
        if (i3 == 0) {
            return i;
        }
        // For example (7, 4) has remainder 3 and gives 7 + 4 - 3 = 8; exact multiples come back
        // unchanged.
        return i + step - i3;
    }

    public static int parseIntOr(String input, int fallback) {
        try {
            // Catching every Throwable means null, blank or out-of-range text all yield the
            // fallback.
            return Integer.parseInt(input);
        }
        catch (Throwable throwable) {
            return fallback;
        }
    }

    /**
     * Parses an integer, falling back to a default, and applies a lower bound.
     */
    public static int parseIntAtLeast(String str, int i, int j) {
        // Returns at least j whether or not parsing succeeds; ("-5", 0, 1) gives 1.
        return Math.max(j, parseIntOr(str, i));
    }

    public static double parseDoubleOr(String input, double fallback) {
        try {
            // Accepts whatever Double.parseDouble does, including "NaN" and "Infinity"; null and
            // malformed text yield the fallback.
            return Double.parseDouble(input);
        }
        catch (Throwable throwable) {
            return fallback;
        }
    }

    /**
     * Parses a double, falling back to a default, and applies a lower bound.
     */
    public static double parseDoubleAtLeast(String input, double fallback, double min) {
        // Math.max returns NaN when either argument is NaN, so a parsed "NaN" passes through the
        // bound.
        return Math.max(min, parseDoubleOr(input, fallback));
    }

    public static double nextDoubleRange(Random random, double min, double max) {
        // Empty or inverted ranges return min without drawing from random; otherwise nextDouble's
        // [0, 1) is scaled onto the span from min toward max.
        if (min >= max) {
            return min;
        }
        return random.nextDouble() * (max - min) + min;
    }

    public static float nextFloatRange(Random random, float min, float max) {
        // Uses the same min >= max shortcut as the double version.
        if (min >= max) {
            return min;
        }
        return random.nextFloat() * (max - min) + min;
    }

    public static int nextIntRange(Random random, int min, int max) {
        if (min >= max) {
            return min;
        }
        // Unlike the floating versions, max is inclusive: (3, 5) calls nextInt(3) and returns 3, 4
        // or 5. If max - min + 1 overflows to a non-positive int, nextInt throws
        // IllegalArgumentException.
        return random.nextInt(max - min + intConstants[1]) + min;
    }

    public static long hashMix(int i, int j, int k) {
        // Multiplies i by 3129871 in int, where it wraps, before widening; k is widened before its
        // multiply, and j is XORed in as it is.
        long l = i * intConstants[15] ^ (long)k * 116129781L ^ (long)j;
        // Squares and mixes in long arithmetic, which wraps on overflow; equal inputs always give
        // equal results.
        l = l * l * 42317861L + l * 11L;
        return l;
    }

    /**
     * Returns the larger of the two absolute values.
     */
    public static double absMax(double a, double b) {
        double x = a;
        double y = b;

        if (x < 0.0) {
            x = -x;
        }

        if (y < 0.0) {
            y = -y;
        }

        double result;

        // Ties, and a NaN in a, fall to the else branch and return |b|.
        if (x > y) {
            result = x;
            "".length();

            if ((0x7E ^ 0x7B) <= 0) {
                return 0.0;
            }

        } else {
            result = y;
        }

        return result;
    }

    public static int packRgb(float r, float g, float b) {
        // Scales each channel from [0, 1] to 0..255 with floor; (1, 0.5, 0) gives 255, 127 and 0.
        return packRgbInts(floor(r * 255.0f), floor(g * 255.0f), floor(b * 255.0f));
    }

    public static int packRgbInts(int r, int g, int b) {
        int color = r;
        // Shifts by 8 bits per channel and adds: (255, 127, 0) packs to 0xFF7F00. Nothing masks
        // the inputs, so a channel above 255 or below 0 spills into its neighbor.
        color = (color << intConstants[6]) + g;
        color = (color << intConstants[6]) + b;
        return color;
    }

    /**
     * Multiplies matching 8-bit channels and divides by 255 with truncation: 255 × 128 / 255 = 128
     * and 128 × 128 / 255 = 64. The top byte of a is kept and b's top byte is ignored.
     */
    public static int multiplyRgb(int a, int b) {
        int r1 = (a & intConstants[11]) >> intConstants[7];
        int r2 = (b & intConstants[11]) >> intConstants[7];
        int g1 = (a & intConstants[12]) >> intConstants[6];
        int g2 = (b & intConstants[12]) >> intConstants[6];
        int b1 = (a & intConstants[13]) >> intConstants[3];
        int b2 = (b & intConstants[13]) >> intConstants[3];
        int rr = (int) (((float) r1 * (float) r2) / 255.0f);
        int gg = (int) (((float) g1 * (float) g2) / 255.0f);
        int bb = (int) (((float) b1 * (float) b2) / 255.0f);
        return (a & intConstants[14]) | (rr << intConstants[7]) | (gg << intConstants[6]) | bb;
    }

    /**
     * Converts hue, saturation and value (all in [0, 1]) to a packed RGB color.
     */
    public static int hsbToRgb(float hue, float saturation, float value) {
        // Splits hue into six sectors of 1/6 each: hue 0.5 gives sector 3 with remainder 0. A hue
        // at or below -1/6 yields a negative sector and reaches the default branch, which throws.
        int segment = (int)(hue * 6.0f) % intConstants[16];
        float remainder = hue * 6.0f - (float)segment;
        // p is the lowest channel level, temp falls from value to p across a sector, and q rises
        // from p to value.
        float p = value * (1.0f - saturation);
        float temp = value * (1.0f - remainder * saturation);
        float q = value * (1.0f - (1.0f - remainder) * saturation);
        float r;
        float g;
        float b;
        switch (segment) {
            case 0 : {
                r = value;
                g = q;
                b = p;
                break;
            }
            case 1 : {
                r = temp;
                g = value;
                b = p;
                break;
            }
            case 2 : {
                r = p;
                g = value;
                b = q;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) < " ".length() << (" ".length() << " ".length())) {
                    return (0x28 ^ 0x31) << " ".length() & ~((0x2D ^ 0x34) << " ".length());
                }
                break;
            }
            case 3 : {
                r = p;
                g = temp;
                b = value;
                "".length();
                if (" ".length() < ((0xB7 ^ 0x80) & ~(0xBE ^ 0x89))) {
                    return (0x16 ^ 0xD) & ~(0x74 ^ 0x6F);
                }
                break;
            }
            case 4 : {
                r = q;
                g = p;
                b = value;
                "".length();
                if (-(0x53 ^ 0x57) > 0) {
                    return (0xAC ^ 0x93) & ~(0x1B ^ 0x24);
                }
                break;
            }
            case 5 : {
                r = value;
                g = p;
                b = temp;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) < ((0x9E ^ 0xBD) & ~(0x92 ^ 0xB1))) return (0x78 ^ 0x33) & ~(0xC3 ^ 0x88);
                break;
            }
            default : {
                // Builds the message from the three decoded fragments with hue, saturation and
                // value placed between them.
                throw new RuntimeException(String.valueOf(new StringBuilder().append(decodedStrings[intConstants[3]]).append(hue).append(decodedStrings[intConstants[1]]).append(saturation).append(decodedStrings[intConstants[4]]).append(value)));
            }
        }
        // Scales each channel to 0..255 and clamps it; the packed result has no alpha bits.
        int ri = FastMath.clamp((int)(r * 255.0f), intConstants[3], intConstants[13]);
        int gi = FastMath.clamp((int)(g * 255.0f), intConstants[3], intConstants[13]);
        int bi = FastMath.clamp((int)(b * 255.0f), intConstants[3], intConstants[13]);
        return ri << intConstants[7] | gi << intConstants[6] | bi;
    }

    /**
     * Base-2 logarithm, rounded down for values that are not powers of two.
     */
    public static int log2(int value) {
        // log2DeBruijn gives the exponent of the value rounded up to a power of two, and one is
        // taken off when that rounding changed the value: 5 → 8 → 3 → 2, while 8 gives 3. For 0
        // the result is -1.
        int log = log2DeBruijn(value);
        return log - (isPowerOfTwo(value) ? intConstants[3] : intConstants[1]);
    }

    /**
     * Base-2 logarithm of the value rounded up to a power of two, via a De Bruijn lookup.
     */
    private static int log2DeBruijn(int i) {
        // A power of two times 125613361 leaves a distinct 5-bit pattern in bits 27 to 31, and
        // permutation maps that pattern to the exponent: 8 × 125613361 >> 27 is 7, and
        // permutation[7] is 3.
        return permutation[(int)((long)(FastMath.isPowerOfTwo(i) ? i : FastMath.nextPowerOfTwo(i)) * 125613361L >> intConstants[8]) & intConstants[9]];
    }

    public static int nextPowerOfTwo(int i) {
        // Subtracting one first keeps exact powers of two unchanged: 8 → 7 → 8, and 5 → 4 → 7 → 8.
        int i2 = i - intConstants[1];
        // Each shift (1, 2, 4, 8, 16) copies the highest set bit into all the bits below it.
        i2 |= i2 >> intConstants[1];
        i2 |= i2 >> intConstants[4];
        i2 |= i2 >> intConstants[5];
        i2 |= i2 >> intConstants[6];
        // Inputs above 1 << 30 overflow to Integer.MIN_VALUE, and 0 gives 0.
        return (i2 |= i2 >> intConstants[7]) + intConstants[1];
    }

    /**
     * Sums in a long, which wraps on overflow, and divides as double; an empty array gives 0.0 /
     * 0, which is NaN.
     */
    public static double average(long[] values) {
        long l = 0L;
        long[] arrl = values;
        int n = arrl.length;
        int n2 = intConstants[3];
        while (n2 < n) {
            long i = arrl[n2];
            l += i;
            ++n2;
        }
        return (double) l / values.length;
    }

    public static boolean approxEqual(float a, float b) {
        float f = b - a;

        // Uses an absolute tolerance of 1e-5 regardless of magnitude, so 1.0 and 1.000001 compare
        // equal.
        return absFloat(f) < 1.0E-5f;
    }

    public static float absFloat(float value) {
        // -0.0f passes the >= test and comes back as -0.0f; NaN fails it and is negated, staying
        // NaN.
        return value >= 0.0f ? value : -value;
    }

    public static int abs(int value) {
        // Integer.MIN_VALUE has no positive counterpart, so negating it returns MIN_VALUE.
        return value >= 0 ? value : -value;
    }

    /**
     * UUIDv4
     */
    public static UUID randomUuid(Random random) {
        // The mask clears bits 12 to 15 of the high word, and the OR sets that field to 4, the
        // version number.
        long uuid1 = random.nextLong() & -61441L | 16384L;
        // Clears the top two bits of the low word and sets the highest one, giving the variant
        // bits binary 10.
        long uuid2 = random.nextLong() & 4611686018427387903L | -9223372036854775808L;
        return new UUID(uuid1, uuid2);
    }

    private static boolean isPowerOfTwo(int number) {
        // n & (n - 1) clears the lowest set bit and leaves 0 only for single-bit values, so
        // Integer.MIN_VALUE counts as well; 0 is excluded explicitly.
        return number != 0 && (number & number - intConstants[1]) == 0;
    }
}
