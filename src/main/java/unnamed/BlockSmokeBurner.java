/*
 * A usable item with two actions. Used on an unlit frame block, it lights that frame and, once a
 * ring of lit frames encloses a three-by-three area, fills that area with portal blocks. Used
 * anywhere else on the server, it looks up a nearby position by a decoded name and launches a
 * SpinningEntity toward it. The static block must run in its fixed order: constants first, then
 * the split pieces, then the decoded strings, because each later step indexes into the arrays
 * filled by the earlier ones.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockSmokeBurner extends Item
{
    /**
     * Pieces cut from the source file name, used only as inputs and keys for decoding, then
     * cleared.
     */
    private static String[] splitStrings;
    /**
     * Small integers used everywhere as indices, flags and bounds: [0]=1, [1]=2, [2]=0, [3]=16,
     * [4]=-2, [5]=4, [6]=3, [7]=1002.
     */
    private static int[] constants;
    /**
     * Two entries: [0] is the name passed to getNearbyPosition and [1] is the sound name played on
     * use.
     */
    private static String[] decodedStrings;
    
    static {
        initConstants();
        initSplitStrings();
        initDecodedStrings();
    }
    
    /**
     * Base64-decodes the input, then XORs each char with the key char at the same index modulo the
     * key length. With an empty key the modulo divides by zero and throws ArithmeticException.
     */
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = BlockSmokeBurner.constants[2];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        for (int i = BlockSmokeBurner.constants[2]; isLessThan(i, length); ++i, ++keyIndex) {
            final char c = chars[i];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(result);
    }
    
    @Override
    public ItemStack2 onUseItem(final ItemStack2 stack, final World world, final EntityPlayer player) {
        // constants[2] is 0, so the ray trace is called with false.
        final RayTraceResult hit = this.rayTrace(world, player, isNonZero(BlockSmokeBurner.constants[2]));
        // Aiming at a frame returns the stack unchanged, so that click is handled by
        // onBlockActivated instead.
        if (isNotNull(hit) && isSameRef(hit.typeOfHit, RayTraceResult.Type.BLOCK) && isSameRef(world.getBlockState(hit.getBlockPos()).getBlock(), Blocks.portalFrame)) {
            return stack;
        }
        // Only the server side spawns the entity and consumes the item.
        if (isZero(world.isRemote ? 1 : 0)) {
            final IntPos3 targetPos = world.getNearbyPosition(decodedStrings[BlockSmokeBurner.constants[2]], new IntPos3(player));
            if (isNotNull(targetPos)) {
                final SpinningEntity spinningEntity = new SpinningEntity(world, player.posX, player.posY, player.posZ);
                spinningEntity.trackTarget(targetPos);
                world.spawnEntity(spinningEntity);
                // Pitch is 0.4 divided by a random value in [0.8, 1.2), so it falls between about
                // 0.33 and 0.5.
                world.playSound(player, decodedStrings[BlockSmokeBurner.constants[0]], 0.5f, 0.4f / (BlockSmokeBurner.random.nextFloat() * 0.4f + 0.8f));
                world.playEvent(null, BlockSmokeBurner.constants[7], new IntPos3(player), BlockSmokeBurner.constants[2]);
                // Creative players keep the item. Otherwise one is removed from the stack.
                if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
                    stack.count -= BlockSmokeBurner.constants[0];
                }
                player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
            }
        }
        return stack;
    }
    
    /**
     * The key is the 16-byte MD5 digest of the key string. Any failure prints the stack trace and
     * returns null, so decodedStrings[1] may end up null.
     */
    private static String decryptBlowfish(String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[1] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(BlockSmokeBurner.constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }
    
    private static boolean isSameRef(final Object left, final Object right) {
        return left == right;
    }
    
    private static void initSplitStrings() {
        final String fileName = new Exception().getStackTrace()[BlockSmokeBurner.constants[2]].getFileName();
        BlockSmokeBurner.splitStrings = fileName.substring(fileName.indexOf("\u00e4") + BlockSmokeBurner.constants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static void initConstants() {
        BlockSmokeBurner.constants = new int[8];
        BlockSmokeBurner.constants[0] = " ".length();
        BlockSmokeBurner.constants[1] = " ".length() << " ".length();
        // These bit operations reduce to 35 & ~35, which is 0.
        BlockSmokeBurner.constants[2] = ("   ".length() ^ " ".length() << (0x21 ^ 0x24)) & ((0x2B ^ 0x34) << (" ".length() << " ".length()) ^ (0xC5 ^ 0x9A) ^ -" ".length());
        BlockSmokeBurner.constants[3] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        BlockSmokeBurner.constants[4] = -"  ".length();
        BlockSmokeBurner.constants[5] = " ".length() << (" ".length() << " ".length());
        BlockSmokeBurner.constants[6] = "   ".length();
        // The additions happen before the shift: 501 << 1 is 1002.
        BlockSmokeBurner.constants[7] = 65 + 227 - -205 + 4 << " ".length();
    }
    
    private static boolean isEqualInt(final int left, final int right) {
        return left == right;
    }
    
    private static boolean isLessOrEqual(final int left, final int right) {
        return left <= right;
    }
    
    /**
     * Needs at least four split pieces. Fewer throw ArrayIndexOutOfBoundsException, which fails
     * class initialization.
     */
    private static void initDecodedStrings() {
        BlockSmokeBurner.decodedStrings = new String[BlockSmokeBurner.constants[1]];
        BlockSmokeBurner.decodedStrings[BlockSmokeBurner.constants[2]] = decodeXor(BlockSmokeBurner.splitStrings[BlockSmokeBurner.constants[2]], BlockSmokeBurner.splitStrings[BlockSmokeBurner.constants[0]]);
        BlockSmokeBurner.decodedStrings[BlockSmokeBurner.constants[0]] = decryptBlowfish(BlockSmokeBurner.splitStrings[BlockSmokeBurner.constants[1]], BlockSmokeBurner.splitStrings[BlockSmokeBurner.constants[6]]);
        // The raw pieces are dropped once both strings are decoded.
        BlockSmokeBurner.splitStrings = null;
    }
    
    public BlockSmokeBurner() {
        this.setCreativeTab(CreativeTab.LAVA_BUCKET_TAB);
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    
    /**
     * Returns true whenever a frame was lit, and false when the clicked block is not an unlit
     * frame or the player cannot edit there.
     */
    @Override
    public boolean onBlockActivated(final ItemStack2 stack, final EntityPlayer player, final World world, IntPos3 pos, final EnumFacing side, final float hitX, final float hitY, final float hitZ) {
        final IBlockState2 state = world.getBlockState(pos);
        if (isNonZero(player.canPlayerEdit(pos.stepAlongOne(side), side, stack) ? 1 : 0) && isSameRef(state.getBlock(), Blocks.portalFrame) && isZero(state.getValue(BlockProperties.LIT) ? 1 : 0)) {
            // The client reports success without changing anything, and the server does the real
            // work.
            if (isNonZero(world.isRemote ? 1 : 0)) {
                return BlockSmokeBurner.constants[0] != 0;
            }
            // Flag constants[1] (2) is passed to setBlockState. Unlike onUseItem, the stack is
            // reduced here even for creative players.
            world.setBlockState(pos, state.withProperty(BlockProperties.LIT, true), BlockSmokeBurner.constants[1]);
            stack.count -= BlockSmokeBurner.constants[0];
            int particleIndex = BlockSmokeBurner.constants[2];
            while (isLessThan(particleIndex, BlockSmokeBurner.constants[3])) {
                // Sixteen smoke puffs spawn at rest, 13/16 up the block. x and z are each 5/16 to
                // 11/16 into the block.
                final double x = pos.getX() + (5.0f + BlockSmokeBurner.random.nextFloat() * 6.0f) / 16.0f;
                final double y = pos.getY() + 0.8125f;
                final double z = pos.getZ() + (5.0f + BlockSmokeBurner.random.nextFloat() * 6.0f) / 16.0f;
                final double motionX = 0.0;
                final double motionY = 0.0;
                final double motionZ = 0.0;
                world.spawnParticle(ParticleType.SMOKE_NORMAL, x, y, z, motionX, motionY, motionZ, new int[BlockSmokeBurner.constants[2]]);
                ++particleIndex;
            }
            final EnumFacing facing = state.getValue(BlockProperties.FACING);
            int startLow = BlockSmokeBurner.constants[2];
            int startHigh = BlockSmokeBurner.constants[2];
            int lowFound = BlockSmokeBurner.constants[2];
            int valid = BlockSmokeBurner.constants[0];
            // The frame's facing points into the ring, and sideDir runs along the clicked row.
            final EnumFacing sideDir = facing.rotateY();
            // Find the run of frames beside this one; any unlit frame on the row invalidates it
            int offset = BlockSmokeBurner.constants[4];
            // Offsets -2..2 are scanned. The clicked frame is re-read as lit now, so offset 0
            // always counts. startLow is the first frame offset and startHigh the last.
            while (isLessOrEqual(offset, BlockSmokeBurner.constants[1])) {
                final IntPos3 checkPos = pos.stepAlong(sideDir, offset);
                final IBlockState2 checkState = world.getBlockState(checkPos);
                if (isSameRef(checkState.getBlock(), Blocks.portalFrame)) {
                    if (isZero(checkState.getValue(BlockProperties.LIT) ? 1 : 0)) {
                        valid = BlockSmokeBurner.constants[2];
                        break;
                    }
                    startHigh = offset;
                    if (isZero(lowFound)) {
                        startLow = offset;
                        lowFound = BlockSmokeBurner.constants[0];
                    }
                }
                ++offset;
            }
            // A run counts only if its ends are exactly two apart, for example -1..1 when the
            // clicked frame is the middle one. With frames at -2..1 the spread is 3, so nothing
            // happens.
            if (isNonZero(valid) && isEqualInt(startHigh, startLow + BlockSmokeBurner.constants[1])) {
                // Opposite row of the ring
                IntPos3 basePos = pos.stepAlong(facing, BlockSmokeBurner.constants[5]);
                int fillX = startLow;
                while (isLessOrEqual(fillX, startHigh)) {
                    final IntPos3 scanPos = basePos.stepAlong(sideDir, fillX);
                    final IBlockState2 scanState = world.getBlockState(scanPos);
                    if (!isSameRef(scanState.getBlock(), Blocks.portalFrame) || isZero(scanState.getValue(BlockProperties.LIT) ? 1 : 0)) {
                        valid = BlockSmokeBurner.constants[2];
                        break;
                    }
                    ++fillX;
                }
                // Both side columns of the ring
                int depth = startLow - BlockSmokeBurner.constants[0];
                // depth takes only two values, startLow-1 and startLow+3, which is startHigh+1,
                // giving the left and right columns. Each column checks steps 1..3 along the
                // facing.
                while (isLessOrEqual(depth, startHigh + BlockSmokeBurner.constants[0])) {
                    basePos = pos.stepAlong(sideDir, depth);
                    int step = BlockSmokeBurner.constants[0];
                    while (isLessOrEqual(step, BlockSmokeBurner.constants[6])) {
                        final IntPos3 innerPos = basePos.stepAlong(facing, step);
                        final IBlockState2 innerState = world.getBlockState(innerPos);
                        if (!isSameRef(innerState.getBlock(), Blocks.portalFrame) || isZero(innerState.getValue(BlockProperties.LIT) ? 1 : 0)) {
                            valid = BlockSmokeBurner.constants[2];
                            // This break leaves only the inner loop. The outer loop keeps going,
                            // but valid stays 0.
                            break;
                        }
                        ++step;
                    }
                    // Jumping by 4 skips the three interior columns, going straight from one side
                    // column to the other.
                    depth += 1 + 2 + 1;
                }
                // Complete ring: fill its interior
                if (isNonZero(valid)) {
                    int fillStart = startLow;
                    while (isLessOrEqual(fillStart, startHigh)) {
                        // Fills 3 columns × 3 steps, nine portal blocks in all, between the
                        // clicked row and the opposite row at distance 4.
                        basePos = pos.stepAlong(sideDir, fillStart);
                        int fillStep = BlockSmokeBurner.constants[0];
                        while (isLessOrEqual(fillStep, BlockSmokeBurner.constants[6])) {
                            final IntPos3 fillPos = basePos.stepAlong(facing, fillStep);
                            world.setBlockState(fillPos, Blocks.portal.getDefaultState(), BlockSmokeBurner.constants[1]);
                            ++fillStep;
                        }
                        ++fillStart;
                    }
                }
            }
            return BlockSmokeBurner.constants[0] != 0;
        }
        return BlockSmokeBurner.constants[2] != 0;
    }
}
