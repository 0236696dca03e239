/*
 * Builds the vertex data for one block's surface into a VertexBuffer: a top quad whose four
 * corners sit at heights averaged from nearby cells, an optional bottom face, and up to four side
 * faces. The static initializer fills the constants table first, then the encoded string table,
 * then the decoded sprite names. The constructor looks those names up in the block texture map, so
 * each instance relies on all three static steps having finished. renderBlock picks a sprite pair
 * by the block's material, reads visibility, light and tint, takes corner heights from
 * getBrightness, and returns whether any face was written.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockRenderer {

    /**
     * Index and size table read by every other member; initConstants fills its twelve slots before
     * any other static step runs.
     */
    private static int[] constants;
    /**
     * Sprite pair used when the block's material is anything other than Material.LAVA. Slot
     * constants[1] textures the top and bottom, and slot constants[2] textures the sides and the
     * top when it is rotated.
     */
    private ImageFrameSet[] altSprites;
    /**
     * Sprite pair used for Material.LAVA, indexed the same way as altSprites.
     */
    private ImageFrameSet[] sprites;
    /**
     * Pieces cut from the source file name by initStringTable; initStrings consumes them in pairs
     * and then sets this field to null.
     */
    private static String[] encodedStrings;
    /**
     * Decoded texture names; initSprites reads the slots constants[1], constants[2], constants[0]
     * and constants[3].
     */
    private static String[] strings;

    /**
     * Both arrays get constants[0] slots, and initSprites fills them at once, so the block texture
     * map must already be available when an instance is made.
     */
    public BlockRenderer() {
        this.sprites = new ImageFrameSet[BlockRenderer.constants[0]];
        this.altSprites = new ImageFrameSet[BlockRenderer.constants[0]];
        this.initSprites();
    }

    /**
     * Looks up four sprites by the decoded names: two into sprites and two into altSprites at the
     * same slot indices, so the two arrays stay parallel.
     */
    protected void initSprites() {
        GuiTab renderHelper = Minecraft.getMinecraft().getTextureMapBlocks();
        this.sprites[BlockRenderer.constants[1]] = renderHelper.getSprite(BlockRenderer.strings[BlockRenderer.constants[1]]);
        this.sprites[BlockRenderer.constants[2]] = renderHelper.getSprite(BlockRenderer.strings[BlockRenderer.constants[2]]);
        this.altSprites[BlockRenderer.constants[1]] = renderHelper.getSprite(BlockRenderer.strings[BlockRenderer.constants[0]]);
        this.altSprites[BlockRenderer.constants[2]] = renderHelper.getSprite(BlockRenderer.strings[BlockRenderer.constants[3]]);
    }

    public boolean renderBlock(Lookup blockAccess, final IBlockState2 blockState, final IntPos3 blockPos, final VertexBuffer bufferBuilder) {
        // The cast throws ClassCastException if the state's block is not a CropBlock4.
        final CropBlock4 block = (CropBlock4) blockState.getBlock();
        // Bounds are updated from the world before anything else is read from the block.
        block.setBlockBoundsBasedOnState(blockAccess, blockPos);
        // Reference comparison: only the exact Material.LAVA instance selects sprites.
        final ImageFrameSet[] blockSprites = isSameRef(block.getMaterial(), Material.LAVA) ? this.sprites : this.altSprites;
        // Tint source: each channel below is one field of this int, shifted and masked with values
        // from the table, then divided by 255.0f.
        final int colorMultiplier = block.getStrongPower(blockAccess, blockPos, 0);
        final float colorR = (colorMultiplier >> BlockRenderer.constants[4] & BlockRenderer.constants[5]) / 255.0f;
        final float colorG = (colorMultiplier >> BlockRenderer.constants[6] & BlockRenderer.constants[5]) / 255.0f;
        final float colorB = (colorMultiplier & BlockRenderer.constants[5]) / 255.0f;
        // showUp gates the surface drawn at the corner heights, tested against the block above.
        // showDown gates the flat face at posY, tested against the block below.
        final boolean showUp = block.shouldSideBeRendered(blockAccess, blockPos.up(), EnumFacing.UP);
        final boolean showDown = block.shouldSideBeRendered(blockAccess, blockPos.down(), EnumFacing.DOWN);
        // Slots hold north, south, west and east at indices constants[1], constants[2],
        // constants[0] and constants[3].
        final boolean[] showSides = new boolean[BlockRenderer.constants[7]];
        showSides[BlockRenderer.constants[1]] = block.shouldSideBeRendered(blockAccess, blockPos.north(), EnumFacing.NORTH);
        showSides[BlockRenderer.constants[2]] = block.shouldSideBeRendered(blockAccess, blockPos.south(), EnumFacing.SOUTH);
        showSides[BlockRenderer.constants[0]] = block.shouldSideBeRendered(blockAccess, blockPos.west(), EnumFacing.WEST);
        showSides[BlockRenderer.constants[3]] = block.shouldSideBeRendered(blockAccess, blockPos.east(), EnumFacing.EAST);
        // With no visible face, nothing is written to the buffer and the result comes straight
        // from the constants table.
        if (isZero(showUp ? 1 : 0) && isZero(showDown ? 1 : 0) && isZero(showSides[BlockRenderer.constants[1]] ? 1 : 0) && isZero(showSides[BlockRenderer.constants[2]] ? 1 : 0) && isZero(showSides[BlockRenderer.constants[0]] ? 1 : 0) && isZero(showSides[BlockRenderer.constants[3]] ? 1 : 0)) {
            return BlockRenderer.constants[1] != 0;
        }
        boolean rendered = (BlockRenderer.constants[1] != 0);
        // Fixed shade factors: 0.5 greys the bottom face, 1.0 is used for the top, 0.8 for the
        // north and south sides, and 0.6 for the east and west sides.
        final float shadeHalf = 0.5f;
        final float shadeFull = 1.0f;
        final float shadeNS = 0.8f;
        final float shadeEW = 0.6f;
        final Material blockMaterial = block.getMaterial();
        // Corner heights: each call averages the cells around one corner, and the south, east and
        // south-east positions give the other three corners of the top quad.
        float heightNW = this.getBrightness(blockAccess, blockPos, blockMaterial);
        float heightSW = this.getBrightness(blockAccess, blockPos.south(), blockMaterial);
        float heightSE = this.getBrightness(blockAccess, blockPos.east().south(), blockMaterial);
        float heightNE = this.getBrightness(blockAccess, blockPos.east(), blockMaterial);
        final double posX = blockPos.getX();
        final double posY = blockPos.getY();
        final double posZ = blockPos.getZ();
        // Small inset used twice: the corner heights drop by it when the top is drawn, and the
        // side faces sit this far inside the block edge.
        final float heightOffset = 0.001f;
        // The lowered heights persist, so side faces drawn after this branch use them too; when
        // the top is hidden, the sides use the unlowered values.
        if (isNonZero(showUp ? 1 : 0)) {
            rendered = true;
            ImageFrameSet baseSprite = blockSprites[BlockRenderer.constants[1]];
            // Angle used to turn the top texture; in the branch below, values under -999 mean no
            // rotation.
            final float rotation = (float) CropBlock4.getAngleToward(blockAccess, blockPos, blockMaterial);
            // Only a rotation strictly above -999 switches to the second sprite. Only one strictly
            // below -999 uses the unrotated UVs below. The two tests are separate
            // comparisons, so a change to one does not move the other.
            if (isPositive(compareFloatsDesc(rotation, -999.0f))) {
                baseSprite = blockSprites[BlockRenderer.constants[2]];
            }
            heightNW -= heightOffset;
            heightSW -= heightOffset;
            heightSE -= heightOffset;
            heightNE -= heightOffset;
            float uv00 = 0.0f;
            float uv01 = 0.0f;
            float uv02 = 0.0f;
            float uv11 = 0.0f;
            float uv12 = 0.0f;
            float uv22 = 0.0f;
            float uv3 = 0.0f;
            float uv4 = 0.0f;
            // At exactly -999 neither strict test fires, so the first sprite is kept but rotated
            // UVs are used. A NaN angle does the same, since compareFloatsDesc gives -1 and
            // compareFloatsAsc gives 1 for it.
            if (isNegative(compareFloatsAsc(rotation, -999.0f))) {
                // The unrotated case spans the whole sprite, 0 to 16 on both axes, for the corners
                // NW, SW, SE and NE in that order.
                uv00 = baseSprite.interpolateX(0.0);
                uv01 = baseSprite.interpolateY(0.0);
                uv02 = uv00;
                uv11 = baseSprite.interpolateY(16.0);
                uv12 = baseSprite.interpolateX(16.0);
                uv22 = uv11;
                uv3 = uv12;
                uv4 = uv01;
            } else {
                // The rotated case samples a square around the sprite centre 8, with a half-extent
                // of 0.25 * 16 = 4 before turning. For example, if sin gives 0 and cos gives 1,
                // the corners fall at 4 and 12, the middle half of the sprite.
                final float sin = FastMath.sin(rotation) * 0.25f;
                final float cos = FastMath.cos(rotation) * 0.25f;
                final float center = 8.0f;
                uv00 = baseSprite.interpolateX(8.0f + (-cos - sin) * 16.0f);
                uv01 = baseSprite.interpolateY(8.0f + (-cos + sin) * 16.0f);
                uv02 = baseSprite.interpolateX(8.0f + (-cos + sin) * 16.0f);
                uv11 = baseSprite.interpolateY(8.0f + (cos + sin) * 16.0f);
                uv12 = baseSprite.interpolateX(8.0f + (cos + sin) * 16.0f);
                uv22 = baseSprite.interpolateY(8.0f + (cos - sin) * 16.0f);
                uv3 = baseSprite.interpolateX(8.0f + (cos - sin) * 16.0f);
                uv4 = baseSprite.interpolateY(8.0f + (-cos - sin) * 16.0f);
            }
            // The packed light value is split into two fields, and putValuePair receives them for
            // every vertex of this face.
            final int lightPacked = block.getPackedLightmapCoords(blockAccess, blockPos);
            final int lightHigh = lightPacked >> BlockRenderer.constants[4] & BlockRenderer.constants[8];
            final int lightLow = lightPacked & BlockRenderer.constants[8];
            // The top uses the full shade, so its color equals the tint.
            final float faceR = shadeFull * colorR;
            final float faceG = shadeFull * colorG;
            final float faceB = shadeFull * colorB;
            // Vertex order is NW, SW, SE, NE at the lowered corner heights, each with the UV pair
            // chosen above.
            bufferBuilder.putPosition(posX + 0.0, posY + heightNW, posZ + 0.0).putColor(faceR, faceG, faceB, 1.0f).putXY(uv00, uv01).putValuePair(lightHigh, lightLow).nextVertex();
            bufferBuilder.putPosition(posX + 0.0, posY + heightSW, posZ + 1.0).putColor(faceR, faceG, faceB, 1.0f).putXY(uv02, uv11).putValuePair(lightHigh, lightLow).nextVertex();
            bufferBuilder.putPosition(posX + 1.0, posY + heightSE, posZ + 1.0).putColor(faceR, faceG, faceB, 1.0f).putXY(uv12, uv22).putValuePair(lightHigh, lightLow).nextVertex();
            bufferBuilder.putPosition(posX + 1.0, posY + heightNE, posZ + 0.0).putColor(faceR, faceG, faceB, 1.0f).putXY(uv3, uv4).putValuePair(lightHigh, lightLow).nextVertex();
            // When canGrow is true for the cell above, the same quad is written again in reverse
            // vertex order, so it also faces the opposite way.
            if (isNonZero(block.canGrow(blockAccess, blockPos.up()) ? 1 : 0)) {
                bufferBuilder.putPosition(posX + 0.0, posY + heightNW, posZ + 0.0).putColor(faceR, faceG, faceB, 1.0f).putXY(uv00, uv01).putValuePair(lightHigh, lightLow).nextVertex();
                bufferBuilder.putPosition(posX + 1.0, posY + heightNE, posZ + 0.0).putColor(faceR, faceG, faceB, 1.0f).putXY(uv3, uv4).putValuePair(lightHigh, lightLow).nextVertex();
                bufferBuilder.putPosition(posX + 1.0, posY + heightSE, posZ + 1.0).putColor(faceR, faceG, faceB, 1.0f).putXY(uv12, uv22).putValuePair(lightHigh, lightLow).nextVertex();
                bufferBuilder.putPosition(posX + 0.0, posY + heightSW, posZ + 1.0).putColor(faceR, faceG, faceB, 1.0f).putXY(uv02, uv11).putValuePair(lightHigh, lightLow).nextVertex();
            }
        }

        if (isNonZero(showDown ? 1 : 0)) {
            // The bottom uses the full bounds of the first sprite slot, without rotation.
            final float minX = blockSprites[BlockRenderer.constants[1]].getMinX();
            final float maxX = blockSprites[BlockRenderer.constants[1]].getMaxX();
            final float minY = blockSprites[BlockRenderer.constants[1]].getMinY();
            final float maxY = blockSprites[BlockRenderer.constants[1]].getMaxY();
            // Light for the bottom comes from the block below, not from this block.
            final int lightPackedDown = block.getPackedLightmapCoords(blockAccess, blockPos.down());
            final int lightHighDown = lightPackedDown >> BlockRenderer.constants[4] & BlockRenderer.constants[8];
            final int lightLowDown = lightPackedDown & BlockRenderer.constants[8];
            // Color is the fixed 0.5 grey with no tint, and every vertex sits at height posY.
            bufferBuilder.putPosition(posX, posY, posZ + 1.0).putColor(shadeHalf, shadeHalf, shadeHalf, 1.0f).putXY(minX, maxY).putValuePair(lightHighDown, lightLowDown).nextVertex();
            bufferBuilder.putPosition(posX, posY, posZ).putColor(shadeHalf, shadeHalf, shadeHalf, 1.0f).putXY(minX, minY).putValuePair(lightHighDown, lightLowDown).nextVertex();
            bufferBuilder.putPosition(posX + 1.0, posY, posZ).putColor(shadeHalf, shadeHalf, shadeHalf, 1.0f).putXY(maxX, minY).putValuePair(lightHighDown, lightLowDown).nextVertex();
            bufferBuilder.putPosition(posX + 1.0, posY, posZ + 1.0).putColor(shadeHalf, shadeHalf, shadeHalf, 1.0f).putXY(maxX, maxY).putValuePair(lightHighDown, lightLowDown).nextVertex();
            rendered = true;
        }
        // The direction chosen for each side index must match the slot order of showSides above
        // and the branch order below. Otherwise a face is drawn on one side with
        // another side's visibility and light.
        for (int side = BlockRenderer.constants[1]; isLessThan(side, BlockRenderer.constants[7]); ++side) {
            // Both offsets start at constants[1], and each side index moves one of them by a
            // single step, giving the neighbour whose light the face uses.
            int offsetX = BlockRenderer.constants[1];
            int offsetZ = BlockRenderer.constants[1];
            if (isZero(side)) {
                --offsetZ;
            }
            if (intsEqual(side, BlockRenderer.constants[2])) {
                ++offsetZ;
            }
            if (intsEqual(side, BlockRenderer.constants[0])) {
                --offsetX;
            }
            if (intsEqual(side, BlockRenderer.constants[3])) {
                ++offsetX;
            }
            final IntPos3 neighborPos = blockPos.offset(offsetX, BlockRenderer.constants[1], offsetZ);
            // Every side face uses the second sprite slot, whatever its direction.
            final ImageFrameSet sprite = blockSprites[BlockRenderer.constants[2]];
            if (isNonZero(showSides[side] ? 1 : 0)) {
                double z0 = 0.0;
                double z2 = 0.0;
                double z3 = 0.0;
                double z4 = 0.0;
                float heightL;
                float heightR;
                // Each branch picks the two corner heights along that edge and the edge's
                // endpoints, inset by heightOffset on the axis that points out of the block.
                if (isZero(side)) {
                    heightL = heightNW;
                    heightR = heightNE;
                    z0 = posX;
                    z2 = posX + 1.0;
                    z3 = posZ + heightOffset;
                    z4 = posZ + heightOffset;
                } else if (intsEqual(side, BlockRenderer.constants[2])) {
                    heightL = heightSE;
                    heightR = heightSW;
                    z0 = posX + 1.0;
                    z2 = posX;
                    z3 = posZ + 1.0 - heightOffset;
                    z4 = posZ + 1.0 - heightOffset;
                } else if (intsEqual(side, BlockRenderer.constants[0])) {
                    heightL = heightSW;
                    heightR = heightNW;
                    z0 = posX + heightOffset;
                    z2 = posX + heightOffset;
                    z3 = posZ + 1.0;
                    z4 = posZ;
                } else {
                    heightL = heightNE;
                    heightR = heightSE;
                    z0 = posX + 1.0 - heightOffset;
                    z2 = posX + 1.0 - heightOffset;
                    z3 = posZ;
                    z4 = posZ + 1.0;
                }
                rendered = true;
                final float texMinU = sprite.interpolateX(0.0);
                final float texMidU = sprite.interpolateX(8.0);
                // V at the top edge is (1 - height) * 8, so a corner at height 0.875 maps to 1.0,
                // and one at 0 maps to 8, the same V as the bottom edge; U only spans 0 to 8.
                final float texTopL = sprite.interpolateY((1.0f - heightL) * 16.0f * 0.5f);
                final float texTopR = sprite.interpolateY((1.0f - heightR) * 16.0f * 0.5f);
                final float texMidV = sprite.interpolateY(8.0);
                // Light is taken at the neighbour cell on this side.
                final int lightPacked = block.getPackedLightmapCoords(blockAccess, neighborPos);
                final int lightHigh = lightPacked >> BlockRenderer.constants[4] & BlockRenderer.constants[8];
                final int lightLow = lightPacked & BlockRenderer.constants[8];
                // The test against constants[0] gives the 0.8 shade to the side indices below it
                // and 0.6 to the rest.
                float sideTint = isLessThan(side, BlockRenderer.constants[0]) ? shadeNS : shadeEW;
                final float gradientR = shadeFull * sideTint * colorR;
                final float gradientG = shadeFull * sideTint * colorG;
                final float gradientB = shadeFull * sideTint * colorB;
                // First quad, in the order top-left, top-right, bottom-right, bottom-left.
                bufferBuilder.putPosition(z0, posY + heightL, z3).putColor(gradientR, gradientG, gradientB, 1.0f).putXY(texMinU, texTopL).putValuePair(lightHigh, lightLow).nextVertex();
                bufferBuilder.putPosition(z2, posY + heightR, z4).putColor(gradientR, gradientG, gradientB, 1.0f).putXY(texMidU, texTopR).putValuePair(lightHigh, lightLow).nextVertex();
                bufferBuilder.putPosition(z2, posY + 0.0, z4).putColor(gradientR, gradientG, gradientB, 1.0f).putXY(texMidU, texMidV).putValuePair(lightHigh, lightLow).nextVertex();
                bufferBuilder.putPosition(z0, posY + 0.0, z3).putColor(gradientR, gradientG, gradientB, 1.0f).putXY(texMinU, texMidV).putValuePair(lightHigh, lightLow).nextVertex();
                // The same four points again in reverse order, so the face is written for both
                // facings.
                bufferBuilder.putPosition(z0, posY + 0.0, z3).putColor(gradientR, gradientG, gradientB, 1.0f).putXY(texMinU, texMidV).putValuePair(lightHigh, lightLow).nextVertex();
                bufferBuilder.putPosition(z2, posY + 0.0, z4).putColor(gradientR, gradientG, gradientB, 1.0f).putXY(texMidU, texMidV).putValuePair(lightHigh, lightLow).nextVertex();
                bufferBuilder.putPosition(z2, posY + heightR, z4).putColor(gradientR, gradientG, gradientB, 1.0f).putXY(texMidU, texTopR).putValuePair(lightHigh, lightLow).nextVertex();
                bufferBuilder.putPosition(z0, posY + heightL, z3).putColor(gradientR, gradientG, gradientB, 1.0f).putXY(texMinU, texTopL).putValuePair(lightHigh, lightLow).nextVertex();
            }
        }
        // True once any top, bottom or side branch has run; otherwise it keeps the initial value
        // from the constants table.
        return rendered;
    }


    /**
     * Returns a height for the corner shared by the visited cells. The result is 1.0 as soon as
     * any visited cell has the same material directly above it; otherwise it is one minus the
     * average of the weighted contributions. The X and Z offsets are negated masked values of i,
     * so they are zero or negative and the cells lie at or behind blockPos.
     */
    private float getBrightness(final Lookup blockAccess, final IntPos3 blockPos, final Material blockMaterial) {
        int value = BlockRenderer.constants[1];
        float brightnessSum = 0.0f;
        for (int i = BlockRenderer.constants[1]; isLessThan(i, BlockRenderer.constants[7]); ++i) {
            final IntPos3 neighborPos = blockPos.offset(-(i & BlockRenderer.constants[2]), BlockRenderer.constants[1],
                    -(i >> BlockRenderer.constants[2] & BlockRenderer.constants[2]));
            // Materials are compared by reference.
            if (isSameRef(blockAccess.getPath(neighborPos.up()).getBlock().getMaterial(), blockMaterial)) {
                return 1.0f;
            }
            final IBlockState2 neighborState = blockAccess.getPath(neighborPos);
            final Material neighborMaterial = neighborState.getBlock().getMaterial();
            if (isSameRef(neighborMaterial, blockMaterial)) {
                // The neighbour's state must carry CropBlock4.AGE, and its Integer value is
                // unboxed here.
                final int age = neighborState.getValue(CropBlock4.AGE).intValue();
                // Cells of the same material whose age passes this test count eleven times in
                // total: ten here plus one just below. This pulls the corner toward their level.
                if (!isLessThan(age, BlockRenderer.constants[6]) || isZero(age)) {
                    brightnessSum += CropBlock4.getGrowthFraction(age) * 10.0f;
                    value += 10;
                }
                brightnessSum += CropBlock4.getGrowthFraction(age);
                ++value;
            } else {
                // Opaque cells of another material are skipped entirely and add neither weight nor
                // count.
                if (!isZero(neighborMaterial.isOpaque() ? 1 : 0)) {
                    continue;
                }
                // Non-opaque cells of another material add a full 1 to the sum, which lowers the
                // corner.
                brightnessSum += 1.0f;
                ++value;
            }
        }
        // Example: contributions summing to 1.25 over a count of 2 give a height of 1 - 0.625 =
        // 0.375.
        return 1.0f - brightnessSum / value;
    }
    /**
     * Reads the source file name recorded for the stack frame at index constants[1]. It keeps the
     * text from constants[2] characters past the first "ä" up to the last "ü" and splits it on
     * "ö". If no file name is recorded, getFileName returns null and the next call throws, failing
     * class initialization.
     */
    private static void initStringTable() {
        final String className = new Exception().getStackTrace()[BlockRenderer.constants[1]].getFileName();
        final int start = className.indexOf("\u00e4") + BlockRenderer.constants[2];
        final int end = className.lastIndexOf("\u00fc");
        BlockRenderer.encodedStrings = className.substring(start, end).split("\u00f6");
    }

    /**
     * Decodes four names from pairs of pieces, each pair being a value and its key; the first
     * three go through xorDecode and the last through decryptBlowfish. Because encodedStrings is
     * cleared afterward, a second call would throw a NullPointerException.
     */
    private static void initStrings() {
        BlockRenderer.strings = new String[BlockRenderer.constants[7]];
        BlockRenderer.strings[BlockRenderer.constants[1]] = xorDecode(BlockRenderer.encodedStrings[BlockRenderer.constants[1]], BlockRenderer.encodedStrings[BlockRenderer.constants[2]]);
        BlockRenderer.strings[BlockRenderer.constants[2]] = xorDecode(BlockRenderer.encodedStrings[BlockRenderer.constants[0]], BlockRenderer.encodedStrings[BlockRenderer.constants[3]]);
        BlockRenderer.strings[BlockRenderer.constants[0]] = xorDecode(BlockRenderer.encodedStrings[BlockRenderer.constants[7]], BlockRenderer.encodedStrings[BlockRenderer.constants[9]]);
        BlockRenderer.strings[BlockRenderer.constants[3]] = decryptBlowfish(BlockRenderer.encodedStrings[BlockRenderer.constants[10]], BlockRenderer.encodedStrings[BlockRenderer.constants[11]]);
        BlockRenderer.encodedStrings = null;
    }

    /**
     * Base64-decodes the input and reads the bytes as UTF-8. It then XORs each char with a key
     * char, cycling through the key from index constants[1] modulo the key length. An empty key
     * makes the modulo throw ArithmeticException unless the decoded text is also empty.
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = BlockRenderer.constants[1];
        for (final char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    /**
     * Hashes the password with MD5 to form the Blowfish key, initializes the cipher in the mode
     * given by constants[0], and runs it over the Base64-decoded input, reading the result as
     * UTF-8. Any exception is printed and null is returned, which leaves that strings slot null
     * for initSprites to pass to getSprite.
     */
    private static String decryptBlowfish(final String encrypted, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(BlockRenderer.constants[0], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1, 0 or 1; a NaN argument gives 1 because both tests fail.
     */
    private static int compareFloatsAsc(final float a, final float b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }

    /**
     * Orders values the same way as compareFloatsAsc, except that a NaN argument gives -1, so the
     * two methods differ only on NaN.
     */
    private static int compareFloatsDesc(final float a, final float b) {
        return (a > b) ? 1 : ((a == b) ? 0 : -1);
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNonZero(final int value) {
        return !isZero(value);
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    private static boolean isNegative(final int value) {
        return value < 0;
    }

    private static boolean intsEqual(final int a, final int b) {
        return a == b;
    }

    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }

    /**
     * Identity comparison, not equals.
     */
    private static boolean isSameRef(final Object a, final Object b) {
        return a == b;
    }

    /**
     * Fills all twelve slots with values computed from string lengths and integer literals. It
     * runs first in the static block because every other static step indexes this array.
     */
    private static void initConstants() {
        (BlockRenderer.constants = new int[12])[0] = " ".length() << " ".length();
        BlockRenderer.constants[1] = (0x7E ^ 0x57) << " ".length() & ~((0x30 ^ 0x19) << " ".length());
        BlockRenderer.constants[2] = " ".length();
        BlockRenderer.constants[3] = "   ".length();
        BlockRenderer.constants[4] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        BlockRenderer.constants[5] = ((0x78 ^ 0x77) << "   ".length()) + ((0xF0 ^ 0x81) << " ".length()) - ((0x18 ^ 0x2B) << " ".length()) + (0x51 ^ 0x5A);
        BlockRenderer.constants[6] = (0x3D ^ 0x3C) << "   ".length();
        BlockRenderer.constants[7] = " ".length() << (" ".length() << " ".length());
        BlockRenderer.constants[8] = 18945 + 833 - 19463 + 65220;
        BlockRenderer.constants[9] = 33 + 50 - 5 + 111 ^ (7 ^ 0x10) << "   ".length();
        BlockRenderer.constants[10] = "   ".length() << " ".length();
        BlockRenderer.constants[11] = 75 + 73 - 120 + 103 ^ (0x85 ^ 0xA4) << (" ".length() << " ".length());
    }

    static {
        // The order matters: initStringTable indexes constants, initStrings needs encodedStrings,
        // and each instance needs strings.
        initConstants();
        initStringTable();
        initStrings();
    }
}
