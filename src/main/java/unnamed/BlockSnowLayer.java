/*
 * Models a stackable snow layer block whose only state is a layer count from 1 to 8. A static
 * initializer runs in a fixed order: it fills a small int table, splits encoded text from the
 * class's source file name, and decrypts the property name from it. Only then does it build the
 * layers property, so every other method depends on that order having completed. The layer count
 * drives the collision box, selection bounds, snowball drops, metadata mapping and placement
 * checks. Random ticks and neighbor changes remove the block when light melts it or it loses
 * support.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockSnowLayer extends Block {
    /**
     * Layer-count property, bounded 1 to 8 by the static initializer.
     */
    public static final IntRange layers;
    /**
     * Filled by initConstants before anything else; index 0 holds 1 and index 2 holds 0, so
     * constants[0] != 0 means true and constants[2] != 0 means false throughout.
     */
    private static int[] constants;
    /**
     * Decrypted text; only index 0 is filled, holding the name given to the layers property.
     */
    private static String[] strings;
    /**
     * Pieces split from the file name, cleared once decodeStrings has used them.
     */
    private static String[] rawStrings;

    private static boolean isSame(final Object first, final Object second) {
        return first == second;
    }

    @Override
    public AxisAlignedBB2 getBoundingBox(final World world, final IntPos3 blockPos, final IBlockState2 state) {
        // The collision top sits one layer below the state's count: layers 1 gives height 0, and
        // layers 5 gives 4 * 0.125 = 0.5, so a single layer has no collision height.
        final int layerCount = state.getValue(layers) - BlockSnowLayer.constants[0];
        final float layerHeight = 0.125f;
        return new AxisAlignedBB2(blockPos.getX() + this.minX, blockPos.getY() + this.minY, blockPos.getZ() + this.minZ, blockPos.getX() + this.maxX, blockPos.getY() + layerCount * layerHeight, blockPos.getZ() + this.maxZ);
    }

    @Override
    public int quantityDropped(final Random random) {
        // Returns 0, so normal dropping yields nothing; harvestBlock spawns the snowballs itself.
        return BlockSnowLayer.constants[2];
    }

    private static boolean isDifferent(final Object first, final Object second) {
        return first != second;
    }

    @Override
    public boolean isReplaceable(final World world, final IntPos3 blockPos) {
        int result;
        // Only a single-layer block can be replaced; any thicker one returns false.
        if (isEqual(world.getBlockState(blockPos).getValue(BlockSnowLayer.layers), BlockSnowLayer.constants[0])) {
            result = BlockSnowLayer.constants[0];
            "".length();
            if ("   ".length() <= ((0x62 ^ 0x75) << " ".length() & ~((0x29 ^ 0x3E) << " ".length()))) {
                return ((0x73 ^ 0x7C) << (" ".length() << " ".length()) & ~((0xCD ^ 0xC2) << (" ".length() << " ".length())) & " ".length()) != 0;
            }
        }
        else {
            result = BlockSnowLayer.constants[2];
        }
        return (result & " ".length()) != 0x0;
    }

    /**
     * Sets selection bounds to layerCount eighths of a block, e.g. 4 gives a top at 0.5.
     */
    protected void setLayerBounds(final int layerCount) {
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, layerCount / 8.0f, 1.0f);
    }

    @Override
    public boolean isFullCube() {
        // Returns false because constants[2] is 0; isOpaqueCube does the same.
        return BlockSnowLayer.constants[2] != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    @Override
    public void randomTick(final World world, final IntPos3 blockPos, final IBlockState2 blockState, final Random random) {
        // Melts once block light here exceeds 11: the block drops its items with fortune 0 and
        // becomes air. Sky light is not checked.
        if (isGreater(world.getLightFor(LightType.BLOCK, blockPos), BlockSnowLayer.constants[4])) {
            this.dropBlockAsItem(world, blockPos, world.getBlockState(blockPos), BlockSnowLayer.constants[2]);
            world.setBlockToAir(blockPos);
            "".length();
        }
    }

    @Override
    public void harvestBlock(final World world, final EntityPlayer entityPlayer, final IntPos3 blockPos, final IBlockState2 blockState, final BlockEntity tileEntity) {
        // Spawns one more snowball than the layer count, with item damage 0; e.g. 3 layers give 4
        // snowballs. The block is then cleared.
        Block.spawnAsEntity(world, blockPos, new ItemStack2(Items.snowball, blockState.getValue(BlockSnowLayer.layers) + BlockSnowLayer.constants[0], BlockSnowLayer.constants[2]));
        world.setBlockToAir(blockPos);
        "".length();
        // Records the stat stored in ObjectRegistry.blockSlots at this block's numeric id.
        entityPlayer.addStat(ObjectRegistry.blockSlots[Block.getIdFromBlock(this)]);
    }

    /**
     * Returns false after dropping and clearing the block when canStayOn fails, and true when the
     * block stays.
     */
    private boolean dropIfCannotStay(final World world, final IntPos3 blockPos, final IBlockState2 blockState) {
        if (isZero(this.canStayOn(world, blockPos) ? 1 : 0)) {
            this.dropBlockAsItem(world, blockPos, blockState, BlockSnowLayer.constants[2]);
            world.setBlockToAir(blockPos);
            "".length();
            return BlockSnowLayer.constants[2] != 0;
        }
        return BlockSnowLayer.constants[0] != 0;
    }

    @Override
    public void onNeighborChanged(final World world, final IntPos3 blockPos, final IBlockState2 blockState, final Block neighborBlock) {
        // Every neighbor update re-checks support; the returned flag is unused because any removal
        // already happened inside.
        this.dropIfCannotStay(world, blockPos, blockState);
        "".length();
    }

    @Override
    public IBlockState2 getStateFromMeta(final int meta) {
        // Keeps the low three bits and adds one, mapping any meta to 1 to 8: meta 3 gives 4
        // layers, and meta 9 gives (9 & 7) + 1 = 2.
        return this.getDefaultState().withProperty(BlockSnowLayer.layers, (meta & BlockSnowLayer.constants[3]) + BlockSnowLayer.constants[0]);
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    @Override
    public boolean canStayOn(final World world, final IntPos3 blockPos) {
        final IBlockState2 blockState = world.getBlockState(blockPos.down());
        final Block block = blockState.getBlock();
        // Ice or packed ice below never supports snow; this outer test falls through to return
        // false for them.
        if (isDifferent(block, Blocks.ice) && !isSame(block, Blocks.packedIce)) {
            // Leaves support snow even though they would fail the opaque check further down.
            if (isSame(block.getMaterial(), Material.LEAVES)) {
                return BlockSnowLayer.constants[0] != 0;
            }
            // Snow stacks on snow only when the lower block has at least 7 layers.
            if (isSame(block, this) && isAtLeast(blockState.getValue(BlockSnowLayer.layers), BlockSnowLayer.constants[3])) {
                return BlockSnowLayer.constants[0] != 0;
            }
            int result;
            // Any other block below must be both opaque and movement-blocking.
            if (isNonZero(block.isOpaqueCube() ? 1 : 0) && isNonZero(block.blockMaterial.blocksMovement() ? 1 : 0)) {
                result = BlockSnowLayer.constants[0];
                "".length();
                if (-" ".length() > 0) {
                    return ((0x65 ^ 0x3E) & ~(0x2 ^ 0x59) & " ".length()) != 0;
                }
            }
            else {
                result = BlockSnowLayer.constants[2];
            }
            return (result & " ".length()) != 0x0;
        }
        return BlockSnowLayer.constants[2] != 0;
    }

    @Override
    protected StateContainer createBlockState() {
        // Registers layers as the only state property; the static initializer guarantees it
        // already exists.
        return new StateContainer(this, new NamedValueType[] { BlockSnowLayer.layers });
    }

    @Override
    public Item getItemDropped(final IBlockState2 blockState, final Random random, final int fortune) {
        return Items.snowball;
    }

    private static boolean isEqual(final int first, final int second) {
        return first == second;
    }

    @Override
    public void setBlockBoundsBasedOnState(final Lookup blockAccess, final IntPos3 blockPos) {
        // Reads the layer count of the state at the position, so the selection box is always one
        // eighth taller than the collision box from getBoundingBox.
        this.setLayerBounds(blockAccess.getPath(blockPos).getValue(BlockSnowLayer.layers));
    }

    static {
        // Order matters: the constants feed every index below, the raw strings must exist before
        // decryption, and layers needs the decrypted name. If decryption fails, that name is null.
        initConstants();
        loadRawStrings();
        decodeStrings();
        // The bounds are constants[0] = 1 and constants[5] = 8.
        layers = IntRange.ofRange(BlockSnowLayer.strings[BlockSnowLayer.constants[2]], BlockSnowLayer.constants[0], BlockSnowLayer.constants[5]);
    }

    @Override
    public void updateBounds() {
        // Calls setLayerBounds with 0, giving a zero-height box that replaces the 0.125 bounds the
        // constructor sets just before calling this.
        this.setLayerBounds(BlockSnowLayer.constants[2]);
    }

    @Override
    public boolean canPlaceBlockOnSide(final Lookup blockAccess, final IntPos3 blockPos, final EnumFacing side) {
        // Placement against the top face of any block is allowed; other faces defer to the parent.
        if (isSame(side, EnumFacing.UP)) {
            return BlockSnowLayer.constants[0] != 0;
        }
        return super.canPlaceBlockOnSide(blockAccess, blockPos, side);
    }

    private static boolean isAtLeast(final int first, final int second) {
        return first >= second;
    }

    private static boolean isLess(final int first, final int second) {
        return first < second;
    }

    private static boolean isGreater(final int first, final int second) {
        return first > second;
    }

    protected BlockSnowLayer() {
        super(Material.SNOW);
        // Fresh snow starts at one layer.
        this.setDefaultState(this.stateContainer.getDefaultState().withProperty(BlockSnowLayer.layers, BlockSnowLayer.constants[0]));
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.125f, 1.0f);
        // Random ticks are enabled so that randomTick can melt the block.
        this.setTickRandomly(BlockSnowLayer.constants[0] != 0);
        "".length();
        this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
        "".length();
        this.updateBounds();
    }

    @Override
    public boolean canPlaceBlockAt(final Lookup blockAccess, final IntPos3 blockPos) {
        int result;
        // Succeeds only when the state already at the position reports fewer than 5 layers.
        if (isLess(blockAccess.getPath(blockPos).getValue(BlockSnowLayer.layers), BlockSnowLayer.constants[1])) {
            result = BlockSnowLayer.constants[0];
            "".length();
            if ((((0x54 ^ 0x6D) << " ".length() ^ (0x39 ^ 0xE))
                    & (0x31 ^ 0xC ^ (0x41 ^ 0x4E) << "   ".length() ^ -" ".length())) != (("   ".length()
                    << (" ".length() << " ".length()) ^ (0x37 ^ 0x74))
                    & (0xFB ^ 0xA2 ^ (0x3F ^ 0x34) << " ".length() ^ -" ".length()))) {
                return (((0xA0 ^ 0xB9) << " ".length() ^ (0x9 ^ 0x64))
                        & (143 + 163 - 146 + 77 ^ (0x59 ^ 0x0) << " ".length() ^ -" ".length()) & " ".length()) != 0;
            }
        }
        else {
            result = BlockSnowLayer.constants[2];
        }
        return (result & " ".length()) != 0x0;
    }

    @Override
    public int getVariantIndex(final IBlockState2 blockState) {
        // Gives 0 for one layer up to 7 for eight layers.
        return blockState.getValue(BlockSnowLayer.layers) - BlockSnowLayer.constants[0];
    }

    // The encoded strings are carried in this class's source file name.
    private static void loadRawStrings() {
        // Frame 0 is this method itself, so the file name read is this class's own source file
        // name.
        final String fileName = new Exception().getStackTrace()[BlockSnowLayer.constants[2]].getFileName();
        // Takes the text after the first ä and before the last ü and splits it on ö. Index 0
        // becomes the ciphertext and index 1 the key text used by decodeStrings.
        BlockSnowLayer.rawStrings = fileName.substring(fileName.indexOf("ä") + BlockSnowLayer.constants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    @Override
    public boolean isOpaqueCube() {
        return BlockSnowLayer.constants[2] != 0;
    }

    // Blowfish-decrypts a Base64 string with a key derived from the MD5 of the given key text.
    private static String decrypt(final String data, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(BlockSnowLayer.constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any failure is printed and yields null instead of throwing out of class
            // initialization.
            return null;
        }
    }

    private static void decodeStrings() {
        // Array of length 1, since only the property name is decoded.
        BlockSnowLayer.strings = new String[BlockSnowLayer.constants[0]];
        BlockSnowLayer.strings[BlockSnowLayer.constants[2]] = decrypt(BlockSnowLayer.rawStrings[BlockSnowLayer.constants[2]], BlockSnowLayer.rawStrings[BlockSnowLayer.constants[0]]);
        // The raw pieces are dropped once used, so this decoding can run only once.
        BlockSnowLayer.rawStrings = null;
    }

    /**
     * Fills indexes 0 to 6 with 1, 5, 0, 7, 11, 8 and 2. For example, index 1 is (0x2B << 2) ^ 169
     * = 172 ^ 169 = 5, and index 2 is 94 & ~94 = 0.
     */
    private static void initConstants() {
        (constants = new int[7])[0] = " ".length();
        BlockSnowLayer.constants[1] = (0x98 ^ 0xB3) << (" ".length() << " ".length()) ^ 147 + 24 - 120 + 118;
        BlockSnowLayer.constants[2] = (0x71 ^ 0x5E) << " ".length() & ~((0x67 ^ 0x48) << " ".length());
        BlockSnowLayer.constants[3] = 0x3E ^ 0x39;
        BlockSnowLayer.constants[4] = 0x93 ^ 0x98;
        BlockSnowLayer.constants[5] = " ".length() << "   ".length();
        BlockSnowLayer.constants[6] = " ".length() << " ".length();
    }
}
