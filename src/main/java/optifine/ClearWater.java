package optifine;

import unnamed.Widget;
import net.minecraft.init.Blocks;
import unnamed.SeededGenerator;
import net.minecraft.block.material.Material;
import unnamed.IBlockState2;
import unnamed.IntPos3;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.BlockLeavesBase;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.world.chunk.Chunk;
public class ClearWater {

    /**
     * Applies the clear-water setting in two independent stages: first the light opacity of both
     * water blocks, then a re-mark of water columns around the viewer so chunks already built pick
     * up the new value. Each stage is skipped when its own argument is null.
     */
    public static void updateWaterOpacity(GameSettings settings, World world) {
        if (isNotNull(settings)) {
            int waterOpacity = intConstants[0];
            // The opacity starts at intConstants[0] and is replaced by intConstants[1] only when
            // ofClearWater is set. Still and flowing water both get the same value, so the two
            // never disagree.
            if (isNonZero(settings.ofClearWater ? 1 : 0)) {
                waterOpacity = intConstants[1];
            }

            BlockLeavesBase.setLightOpacity(Blocks.water, waterOpacity);
            BlockLeavesBase.setLightOpacity(Blocks.flowingWater, waterOpacity);
        }

        if (isNotNull(world)) {
            Widget chunkProvider = world.getChunkProvider();
            if (isNotNull(chunkProvider)) {
                // Nothing is re-marked when there is no render view entity, since the scan area is
                // centred on it.
                Entity viewEntity = Config.getMinecraft().getRenderViewEntity();
                if (isNotNull(viewEntity)) {
                    // The double is cast to int before dividing, so the division truncates toward
                    // zero: with a divisor of 4, a position of -5 gives chunk -1, not -2.
                    int chunkX = (int) viewEntity.posX / intConstants[2];
                    int chunkZ = (int) viewEntity.posZ / intConstants[2];
                    // The loops below stop before the max bound, so the area is asymmetric: with a
                    // radius of 2 around chunk 5 they visit chunks 3, 4, 5 and 6.
                    int minChunkX = chunkX - intConstants[3];
                    int maxChunkX = chunkX + intConstants[3];
                    int minChunkZ = chunkZ - intConstants[3];
                    int maxChunkZ = chunkZ + intConstants[3];
                    int updatedCount = intConstants[4];

                    for (int cx = minChunkX; !isAtLeast(cx, maxChunkX); ++cx) {
                        for (int cz = minChunkZ; !isAtLeast(cz, maxChunkZ); ++cz) {
                            // Only chunks the provider already holds are visited, so getCellAt is
                            // never asked for a missing cell.
                            if (isNonZero(chunkProvider.containsCell(cx, cz) ? 1 : 0)) {
                                Chunk chunk = chunkProvider.getCellAt(cx, cz);
                                // Chunks whose class is SeededGenerator are skipped along with
                                // null ones.
                                if (isNotNull(chunk) && isZero(chunk instanceof SeededGenerator ? 1 : 0)) {
                                    // The block origin comes from a shift while the column span
                                    // comes from intConstants[2], so the two constants must
                                    // describe the same chunk width.
                                    int startX = cx << intConstants[5];
                                    int startZ = cz << intConstants[5];
                                    int endX = startX + intConstants[2];
                                    int endZ = startZ + intConstants[2];
                                    // Two mutable positions are reused for every column, so no
                                    // position is allocated per block lookup.
                                    IntPos3.MutablePos topPos = new IntPos3.MutablePos(intConstants[4], intConstants[4], intConstants[4]);
                                    IntPos3.MutablePos pos = new IntPos3.MutablePos(intConstants[4], intConstants[4], intConstants[4]);

                                    for (int x = startX; !isAtLeast(x, endX); ++x) {
                                        for (int z = startZ; !isAtLeast(z, endZ); ++z) {
                                            // Each column is scanned upward from intConstants[4]
                                            // to just below the precipitation height. The first
                                            // water block found marks everything from it up to
                                            // that height dirty, counts the column once and ends
                                            // the column. A column with no water, or whose
                                            // precipitation height is not above the start, adds
                                            // nothing.
                                            topPos.setPos(x, intConstants[4], z);
                                            IntPos3 precipitationPos = world.getPrecipitationHeight(topPos);
                                            int y = intConstants[4];

                                            while (true) {
                                                if (!isAtLeast(y, precipitationPos.getY())) {
                                                    pos.setPos(x, y, z);
                                                    IBlockState2 blockState = world.getBlockState(pos);
                                                    // Materials are compared by identity, so only the
                                                    // exact Material.WATER instance matches.
                                                    if (isSameObject(blockState.getBlock().getMaterial(), Material.WATER)) {
                                                        world.markBlocksDirtyVertical(x, z, pos.getY(), precipitationPos.getY());
                                                        ++updatedCount;
                                                        break;
                                                    }

                                                    ++y;
                                                    continue;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The debug line is written only when at least one column was marked. It names
                    // the thread chosen through Config.isMinecraftThread and gives the column
                    // count.
                    if (isPositive(updatedCount)) {
                        String threadName = decodedStrings[intConstants[4]];
                        if (isNonZero(Config.isMinecraftThread() ? 1 : 0)) {
                            threadName = decodedStrings[intConstants[1]];
                        }

                        // The message is joined from decodedStrings entries in a fixed order. An
                        // entry left null by a failed decryption is appended as the text "null".
                        Config.dbg(String.valueOf((new StringBuilder(decodedStrings[intConstants[6]])).append(threadName).append(decodedStrings[intConstants[0]]).append(updatedCount).append(decodedStrings[intConstants[5]])));
                    }

                }
            }
        }
    }

    /**
     * Holds the encoded pieces only between initStringParts and initDecodedStrings; it is cleared
     * once decoding finishes.
     */
    private static String[] stringParts;
    private static int[] intConstants;
    private static String[] decodedStrings;

    static {
        // This order is required: both later steps index into intConstants, and decoding needs the
        // parts split out first.
        initIntConstants();
        initStringParts();
        initDecodedStrings();
    }

    private static void initIntConstants() {
        intConstants = new int[12];
        intConstants[0] = "   ".length();
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[3] = " ".length() << (0x59 ^ 0x50);
        intConstants[4] = (0x52 ^ 0x1d) & ~(0xe5 ^ 0xaa);
        intConstants[5] = " ".length() << (" ".length() << " ".length());
        intConstants[6] = " ".length() << " ".length();
        intConstants[7] = (0x36 ^ 0x61) << " ".length() ^ 68 + 1 - 55 + 157;
        intConstants[8] = "   ".length() << " ".length();
        intConstants[9] = (8 ^ 0x21) << " ".length() ^ (0x2d ^ 0x78);
        intConstants[10] = " ".length() << "   ".length();
        intConstants[11] = 0x18 ^ 0x11;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static void initDecodedStrings() {
        // The array length comes from intConstants[7], but only five slots are filled below; the
        // rest stay null.
        decodedStrings = new String[intConstants[7]];

        decodedStrings[intConstants[4]] = decryptBlowfish(stringParts[intConstants[4]], stringParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(stringParts[intConstants[6]], stringParts[intConstants[0]]);
        decodedStrings[intConstants[6]] = decryptBlowfish(stringParts[intConstants[5]], stringParts[intConstants[7]]);
        decodedStrings[intConstants[0]] = xorDecode(stringParts[intConstants[8]], stringParts[intConstants[9]]);
        decodedStrings[intConstants[5]] = decryptBlowfish(stringParts[intConstants[10]], stringParts[intConstants[11]]);

        stringParts = null;
    }

    // The encoded string parts are read from the source file name recorded in the stack trace.
    private static void initStringParts() {
        String fileName = new Exception().getStackTrace()[intConstants[4]].getFileName();
        stringParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isSameObject(Object first, Object second) {
        return first == second;
    }

    /**
     * The key is the MD5 digest of the password's UTF-8 bytes, and the message is Base64 text. Any
     * failure, from a bad Base64 string to a wrong key, is printed and turned into a null result
     * instead of being thrown.
     */
    private static String decryptBlowfish(String encryptedBase64Message, String secretPassword) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secretPassword.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");

            // The mode passed to init comes from intConstants[6].
            cipher.init(intConstants[6], secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedBase64Message.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int i, int length) {
        return i < length;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * Loops call this negated, which makes every upper bound exclusive.
     */
    private static boolean isAtLeast(int value, int limit) {
        return value >= limit;
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * the same index modulo the key length, so the key repeats. An empty key makes the modulo
     * divide by zero whenever the input is not empty.
     */
    private static String xorDecode(String encryptedString, String xorString) {
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder buffer = new StringBuilder();
        char[] xorChars = xorString.toCharArray();
        int xorIterationVariable = intConstants[4];
        char[] encryptedChars = encryptedString.toCharArray();
        int encryptedLength = encryptedChars.length;
        int encryptedIterationVariable = intConstants[4];

        while (isLessThan(encryptedIterationVariable, encryptedLength)) {
            char encryptedCharacter = encryptedChars[encryptedIterationVariable];
            buffer.append((char) (encryptedCharacter ^ xorChars[xorIterationVariable % xorChars.length]));
            ++xorIterationVariable;
            ++encryptedIterationVariable;
        }

        return String.valueOf(buffer);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }
}
