/*
 * Draws a chest-style model for each ConveyorBelt: every render call picks one of two models and a
 * texture from neighbour links, break progress, a direction value and a date flag, then places,
 * rotates and animates the model's lid. Texture names come from the static initializer, which
 * fills an integer constants table, reads encoded text from this class's source file name, decodes
 * six strings with DES, Blowfish or a repeating-key XOR, and builds the six ResourceName fields
 * from them. Every method reads the constants table, so initConstants has to run before anything
 * else.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;

import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TileEntityChestRenderer extends BlockEntityRenderer<ConveyorBelt> {

    private static final ResourceName textureDoubleLeftChristmas;
    private static final ResourceName textureDoubleRightChristmas;
    private static final ResourceName textureDoubleLeft;
    private static final ResourceName textureDoubleRight;
    private static final ResourceName textureSingle;
    private static final ResourceName textureSingleChristmas;
    /**
     * Holds data and key entries in alternating slots, read in pairs by decodeStrings and set to
     * null once decoding ends.
     */
    private static String[] encodedStrings;
    /**
     * Twenty-one small integers filled by initConstants and used as array indices, cipher and GL
     * modes, calendar fields and rotation angles.
     */
    private static int[] constants;
    private static String[] strings;
    /**
     * Used when the belt has no east or south neighbour; singleModel, which holds a ModelBoat,
     * covers every other case.
     */
    private ModelBird doubleModel = new ModelBird();
    private ModelBird singleModel;
    /**
     * Stays false unless the constructor's date test passes; it is never recomputed, so a renderer
     * built on another day keeps its first value.
     */
    private boolean christmas;

    public TileEntityChestRenderer() {
        this.singleModel = new ModelBoat();
        // With constants[0] to constants[5] equal to 2, 1, 12, 5, 24 and 26, the test needs field
        // 2 plus one to equal 12 and field 5 to fall between 24 and 26 inclusive, so 25 December
        // passes and 27 December does not.
        final Calendar calendar = Calendar.getInstance();
        // month is zero-based, so this checks for a date within the Christmas days
        if (isEqual(calendar.get(TileEntityChestRenderer.constants[0]) + TileEntityChestRenderer.constants[1], TileEntityChestRenderer.constants[2]) && isGreaterOrEqual(calendar.get(TileEntityChestRenderer.constants[3]), TileEntityChestRenderer.constants[4]) && isLessOrEqual(calendar.get(TileEntityChestRenderer.constants[3]), TileEntityChestRenderer.constants[5])) {
            // constants[1] is 1, so this always stores true.
            this.christmas = (TileEntityChestRenderer.constants[1] != 0);
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * Hashes the key with MD5 and uses the whole 16-byte digest as the Blowfish key,
     * Base64-decodes the data, runs the cipher in mode constants[0] (2) and reads the bytes as
     * UTF-8; bad Base64, padding or key data print a stack trace and return null.
     */
    private static String decryptBlowfish(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(TileEntityChestRenderer.constants[0], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    /**
     * A NaN on either side makes both tests false, so the result is -1, never 1.
     */
    private static int compareFloats(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * keyIndex modulo the key length, both counters starting at constants[7] (0); with a
     * three-character key, character 4 is paired with key character 1.
     */
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = TileEntityChestRenderer.constants[7];
        final char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = TileEntityChestRenderer.constants[7];
        while (isLess(i, length)) {
            sb.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (((0x86 ^ 0xb9 ^ (0x29 ^ 0x20) << (" ".length() << " ".length()))
                    & ((0x99 ^ 0x94) << (" ".length() << " ".length()) ^ (0x43 ^ 0x6c) ^ -" ".length())) != 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Fills six slots from twelve encoded entries, each call taking a data entry and the key entry
     * after it (slot 0 from entries 0 and 1, slot 5 from entries 10 and 11). The slot order must
     * match the texture constructors in the static block.
     */
    private static void decodeStrings() {
        TileEntityChestRenderer.strings = new String[TileEntityChestRenderer.constants[15]];
        TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[7]] = decryptDes(TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[7]], TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[1]]);
        TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[1]] = decryptBlowfish(TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[0]], TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[11]]);
        TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[0]] = decryptBlowfish(TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[12]], TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[3]]);
        TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[11]] = decryptXor(TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[15]], TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[16]]);
        TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[12]] = decryptDes(TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[17]], TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[18]]);
        TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[3]] = decryptXor(TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[19]], TileEntityChestRenderer.encodedStrings[TileEntityChestRenderer.constants[20]]);
        // After this, a second call would throw on the null array, so decoding happens only once,
        // during class setup.
        TileEntityChestRenderer.encodedStrings = null;
    }

    /**
     * DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first constants[17] (8)
     * bytes; failures print a stack trace and return null, as in decryptBlowfish.
     */
    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), TileEntityChestRenderer.constants[17]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(TileEntityChestRenderer.constants[0], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    /**
     * Sets depth state, works out a facing value, and draws only for a belt with no north or west
     * neighbour, pushing and popping matrices in matching pairs.
     */
    @Override
    public void render(final ConveyorBelt conveyorBelt, final double x, final double y, final double z, final float partialTicks, final int destroyStage) {
        GlStateManager.enableDepth();
        // constants[6] works out to 515 and constants[1] to 1, so depth writes are switched on.
        GlStateManager.depthFunc(TileEntityChestRenderer.constants[6]);
        GlStateManager.depthMask(TileEntityChestRenderer.constants[1] != 0);
        int facing;
        // A belt with no world gets facing 0 from constants[7] and skips the neighbour lookup.
        if (isZero(conveyorBelt.hasWorld() ? 1 : 0)) {
            facing = TileEntityChestRenderer.constants[7];
            "".length();
            if ("   ".length() < ((" ".length() << "   ".length() ^ (0x96 ^ 0x8d))
                    & (0xbc ^ 0x8f ^ " ".length() << (0x7a ^ 0x7f) ^ -" ".length()))) {
                return;
            }
        } else {
            final Block block = conveyorBelt.getBlock();
            facing = conveyorBelt.getCachedValue();
            // For a BlockPane with facing 0, the cached value is read again after getActualState,
            // so any value that call stores is used.
            if (isNonZero(block instanceof BlockPane ? 1 : 0) && isZero(facing)) {
                ((BlockPane) block).getActualState(conveyorBelt.getWorld(), conveyorBelt.getPosition(), conveyorBelt.getWorld().getBlockState(conveyorBelt.getPosition()));
                "".length();
                facing = conveyorBelt.getCachedValue();
            }
            // Runs before the north, west, east and south fields are read below.
            conveyorBelt.connectNeighbours();
        }
        // only one chest of a connected pair draws the model
        if (isNull(conveyorBelt.northBelt) && !isNotNull(conveyorBelt.westBelt)) {
            ModelBird model;
            // Two null neighbours choose doubleModel, and any east or south link chooses
            // singleModel.
            if (isNull(conveyorBelt.eastBelt) && !isNotNull(conveyorBelt.southBelt)) {
                model = this.doubleModel;
                // A destroyStage of 0 or more replaces the normal texture with a break overlay;
                // the texture matrix (mode 5890) is pushed, scaled 4 by 4 and shifted, then mode
                // 5888 is restored. The closing block after the model draw pops it again.
                if (isNonNegative(destroyStage)) {
                    this.bindTexture(TEXTURES[destroyStage]);
                    GlStateManager.matrixMode(TileEntityChestRenderer.constants[8]);
                    GlStateManager.pushMatrix();
                    GlStateManager.scale(4.0f, 4.0f, 1.0f);
                    GlStateManager.translate(0.0625f, 0.0625f, 0.0625f);
                    GlStateManager.matrixMode(TileEntityChestRenderer.constants[9]);
                    "".length();
                    if (" ".length() << " ".length() <= 0) {
                        return;
                    }
                } else if (isEqual(conveyorBelt.getDirection(), TileEntityChestRenderer.constants[1])) {
                    this.bindTexture(TileEntityChestRenderer.textureDoubleLeft);
                    "".length();
                    if (" ".length() != " ".length()) {
                        return;
                    }
                } else if (isNonZero(this.christmas ? 1 : 0)) {
                    this.bindTexture(TileEntityChestRenderer.textureDoubleLeftChristmas);
                    "".length();
                    if (null != null) {
                        return;
                    }
                } else {
                    this.bindTexture(TileEntityChestRenderer.textureDoubleRightChristmas);
                }
            } else {
                model = this.singleModel;
                // Same overlay setup as above, but scaled 8 by 4 for this model.
                if (isNonNegative(destroyStage)) {
                    this.bindTexture(TEXTURES[destroyStage]);
                    GlStateManager.matrixMode(TileEntityChestRenderer.constants[8]);
                    GlStateManager.pushMatrix();
                    GlStateManager.scale(8.0f, 4.0f, 1.0f);
                    GlStateManager.translate(0.0625f, 0.0625f, 0.0625f);
                    GlStateManager.matrixMode(TileEntityChestRenderer.constants[9]);
                    "".length();
                    if (((26 + 88 - 54 + 101 ^ " ".length() << (2 ^ 5)) << " ".length()
                            & (((9 ^ 0) << " ".length() ^ (0x1a ^ 0x29)) << " ".length() ^ -" ".length()))
                            == -" ".length()) {
                        return;
                    }
                } else if (isEqual(conveyorBelt.getDirection(), TileEntityChestRenderer.constants[1])) {
                    this.bindTexture(TileEntityChestRenderer.textureSingle);
                    "".length();
                    if ("   ".length() == 0) {
                        return;
                    }
                } else if (isNonZero(this.christmas ? 1 : 0)) {
                    this.bindTexture(TileEntityChestRenderer.textureSingleChristmas);
                    "".length();
                    if (-" ".length() >= "   ".length()) {
                        return;
                    }
                } else {
                    this.bindTexture(TileEntityChestRenderer.textureDoubleRight);
                    "".length();
                    if (null != null) {
                        return;
                    }
                }
            }
            GlStateManager.pushMatrix();
            GlStateManager.enableRescaleNormal();
            // The color is reset to white only without an overlay, so a previously set color stays
            // during the overlay pass.
            if (isNegative(destroyStage)) {
                GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            }
            // Scaling by -1 on Y and Z flips the model, so the origin starts one unit up and one
            // unit forward to keep it inside the block at (x, y, z).
            GlStateManager.translate((float)x, (float)y + 1.0f, (float)z + 1.0f);
            GlStateManager.scale(1.0f, -1.0f, -1.0f);
            // Moving to the block centre here, and back after the rotation, makes the model turn
            // about its middle rather than a corner.
            GlStateManager.translate(0.5f, 0.5f, 0.5f);
            // Maps facing to a Y rotation: 2 gives 180, 3 gives 0, 4 gives 90 and 5 gives -90
            // degrees; any other value keeps 0.
            int rotation = TileEntityChestRenderer.constants[7];
            if (isEqual(facing, TileEntityChestRenderer.constants[0])) {
                rotation = TileEntityChestRenderer.constants[10];
            }
            if (isEqual(facing, TileEntityChestRenderer.constants[11])) {
                rotation = TileEntityChestRenderer.constants[7];
            }
            if (isEqual(facing, TileEntityChestRenderer.constants[12])) {
                rotation = TileEntityChestRenderer.constants[13];
            }
            if (isEqual(facing, TileEntityChestRenderer.constants[3])) {
                rotation = TileEntityChestRenderer.constants[14];
            }
            // These shifts run before the rotation, so they act along the flipped axes: facing 2
            // with an east link moves one unit on X, and facing 5 with a south link moves one unit
            // back on Z.
            if (isEqual(facing, TileEntityChestRenderer.constants[0]) && isNotNull(conveyorBelt.eastBelt)) {
                GlStateManager.translate(1.0f, 0.0f, 0.0f);
            }
            if (isEqual(facing, TileEntityChestRenderer.constants[3]) && isNotNull(conveyorBelt.southBelt)) {
                GlStateManager.translate(0.0f, 0.0f, -1.0f);
            }
            GlStateManager.rotate(rotation, 0.0f, 1.0f, 0.0f);
            GlStateManager.translate(-0.5f, -0.5f, -0.5f);
            // Blends last tick's progress into the current one by partialTicks; prevProgress 0.2,
            // progress 0.6 and partialTicks 0.5 give 0.4.
            float lidAngle = conveyorBelt.prevProgress + (conveyorBelt.progress - conveyorBelt.prevProgress) * partialTicks;
            if (isNotNull(conveyorBelt.northBelt)) {
                final float zNegLidAngle = conveyorBelt.northBelt.prevProgress + (conveyorBelt.northBelt.progress - conveyorBelt.northBelt.prevProgress) * partialTicks;
                if (isPositive(compareFloats(zNegLidAngle, lidAngle))) {
                    lidAngle = zNegLidAngle;
                }
            }
            if (isNotNull(conveyorBelt.westBelt)) {
                final float xNegLidAngle = conveyorBelt.westBelt.prevProgress + (conveyorBelt.westBelt.progress - conveyorBelt.westBelt.prevProgress) * partialTicks;
                if (isPositive(compareFloats(xNegLidAngle, lidAngle))) {
                    lidAngle = xNegLidAngle;
                }
            }
            lidAngle = 1.0f - lidAngle;
            // Eases out with 1 minus (1 minus a) cubed: 0.4 becomes 1 - 0.216 = 0.784, and 0 and 1
            // stay unchanged.
            lidAngle = 1.0f - lidAngle * lidAngle * lidAngle;
            // Converts the eased value to radians, so a fully open lid is tilted by -π/2 about X.
            model.crest.rotateAngleX = -(lidAngle * 3.1415927f / 2.0f);
            model.renderParts();
            GlStateManager.disableRescaleNormal();
            GlStateManager.popMatrix();
            // Left white so that later drawing is not tinted by this model.
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            // Pops the texture matrix pushed for the overlay, then restores mode 5888, so the
            // texture matrix stack stays balanced.
            if (isNonNegative(destroyStage)) {
                GlStateManager.matrixMode(TileEntityChestRenderer.constants[8]);
                GlStateManager.popMatrix();
                GlStateManager.matrixMode(TileEntityChestRenderer.constants[9]);
            }
            return;
        }
    }

    static {
        // Order matters: the helpers below index constants, and decodeStrings needs the entries
        // that loadEncodedStrings splits out.
        initConstants();
        loadEncodedStrings();
        decodeStrings();
        // Slots 0 to 5 go in turn to single, single-Christmas, double-right, double-left,
        // double-left-Christmas and double-right-Christmas; each slot comes from the decoder set
        // in decodeStrings.
        textureSingle = new ResourceName(TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[7]]);
        textureSingleChristmas = new ResourceName(TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[1]]);
        textureDoubleRight = new ResourceName(TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[0]]);
        textureDoubleLeft = new ResourceName(TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[11]]);
        textureDoubleLeftChristmas = new ResourceName(TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[12]]);
        textureDoubleRightChristmas = new ResourceName(TileEntityChestRenderer.strings[TileEntityChestRenderer.constants[3]]);
    }

    /**
     * Each entry is built from string lengths, XORs and shifts; the results from index 0 to 20 are
     * 2, 1, 12, 5, 24, 26, 515, 0, 5890, 5888, 180, 3, 4, 90, -90, 6, 7, 8, 9, 10 and 11.
     */
    private static void initConstants() {
        TileEntityChestRenderer.constants = new int[21];
        TileEntityChestRenderer.constants[0] = " ".length() << " ".length();
        TileEntityChestRenderer.constants[1] = " ".length();
        TileEntityChestRenderer.constants[2] = "   ".length() << (" ".length() << " ".length());
        TileEntityChestRenderer.constants[3] = 0x35 ^ 0x30;
        TileEntityChestRenderer.constants[4] = "   ".length() << "   ".length();
        TileEntityChestRenderer.constants[5] = (0x73 ^ 0x7e) << " ".length();
        TileEntityChestRenderer.constants[6] = 195 + 0 - 11 + 13 + ((0xa5 ^ 0x9a) << "   ".length()) - (0 + 30 - -290 + 9 << " ".length())
                + ((0xfc ^ 0xc7) << "   ".length());
        // The bit 32 is masked by its own complement, so this always yields 0.
        TileEntityChestRenderer.constants[7] = " ".length() << (0x13 ^ 0x16) & ~(" ".length() << (0x80 ^ 0x85));
        TileEntityChestRenderer.constants[8] = 487 + 728 - 840 + 2570 << " ".length();
        TileEntityChestRenderer.constants[9] = (0x8f ^ 0x98) << (" ".length() << "   ".length());
        TileEntityChestRenderer.constants[10] = (0x18 ^ 0x65 ^ (0x60 ^ 0x65) << (" ".length() << (" ".length() << " ".length())))
                << (" ".length() << " ".length());
        TileEntityChestRenderer.constants[11] = "   ".length();
        TileEntityChestRenderer.constants[12] = " ".length() << (" ".length() << " ".length());
        TileEntityChestRenderer.constants[13] = (0x72 ^ 0x5f) << " ".length();
        TileEntityChestRenderer.constants[14] = -(0x1d ^ 0x47);
        TileEntityChestRenderer.constants[15] = "   ".length() << " ".length();
        TileEntityChestRenderer.constants[16] = (0x21 ^ 0x24) << (" ".length() << (" ".length() << " ".length())) ^ (0x77 ^ 0x20);
        TileEntityChestRenderer.constants[17] = " ".length() << "   ".length();
        TileEntityChestRenderer.constants[18] = (0x7b ^ 0x54) << " ".length() ^ (0xf6 ^ 0xa1);
        TileEntityChestRenderer.constants[19] = (0x9b ^ 0xb8 ^ (0xb5 ^ 0xa6) << " ".length()) << " ".length();
        TileEntityChestRenderer.constants[20] = 0xb4 ^ 0xbf;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void loadEncodedStrings() {
        // Stack frame 0 is this method itself, so this reads the source file name recorded for
        // this class.
        final String fileName = new Exception().getStackTrace()[TileEntityChestRenderer.constants[7]].getFileName();
        // Takes the text after the first ä and before the last ü, then splits it on ö;
        // decodeStrings needs at least twelve pieces.
        TileEntityChestRenderer.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + TileEntityChestRenderer.constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
