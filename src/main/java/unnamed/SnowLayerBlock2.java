/*
 * Defines a cactus-like block that lives on sand or on the block named by the imported cactus
 * constant, damages entities that touch it, and grows upward by random ticks using a 0–15 age
 * property. The static initializer must run its steps in order: it fills the integer table every
 * other step indexes, derives two strings from this class's source file name, decrypts one to name
 * the age property, and only then builds that property. Support checks tie placement, neighbor
 * updates and growth together, so an unsupported block is destroyed.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SnowLayerBlock2 extends Block {

    public static final IntRange AGE;

    protected SnowLayerBlock2() {
        super(Material.CACTUS);
        this.setDefaultState((this.stateContainer.getDefaultState()).withProperty(AGE, intConstants[0]));
        this.setTickRandomly(intConstants[1] != 0);
        this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    }

    @Override
    public boolean isOpaque() {
        return intConstants[0] != 0;
    }

    // Selection box: inset on the sides, full block height
    @Override
    public AxisAlignedBB2 getSelectionBoundingBox(World world, IntPos3 pos) {
        float f = 0.0625F;
        // Inset 1/16 on the four sides and full height, so the box spans 0.0625 to 0.9375
        // horizontally and 0 to 1 vertically.
        return new AxisAlignedBB2(pos.getX() + f, pos.getY(), pos.getZ() + f, pos.getX() + intConstants[1] - f, pos.getY() + intConstants[1], pos.getZ() + intConstants[1] - f);
    }

    @Override
    public boolean isPassable() {
        return intConstants[0] != 0;
    }

    @Override
    public boolean canPlaceAt(World world, IntPos3 pos) {
        // Placement needs both the inherited check and this block's own support rule; if the
        // inherited check fails the result is false.
        return super.canPlaceAt(world, pos) ? this.isSupported(world, pos) : intConstants[0] != 0;
    }

    @Override
    public void neighborChanged(World world, IntPos3 pos, IBlockState2 state, Block b) {
        if (!this.isSupported(world, pos)) {
            // The second argument is true, so the destroyed block is dropped rather than simply
            // removed.
            world.destroyBlock(pos, intConstants[1] != 0);
        }

    }

    public boolean isSupported(World world, IntPos3 pos) {
        // Any horizontal neighbor whose material blocks movement makes the block unsupported,
        // whatever lies beneath.
        for (EnumFacing dir : EnumFacing.Plane.HORIZONTAL) {
            IBlockState2 state = world.getBlockState(pos.stepAlongOne(dir));
            if (state.getBlock().getMaterial().blocksMovement()) {
                return intConstants[0] != 0;
            }
        }

        IBlockState2 stateBelow = world.getBlockState(pos.down());
        Block b = stateBelow.getBlock();
        // Only sand or the cactus block below gives support; anything else returns false.
        return b != Blocks.CACTUS && b != Blocks.sand ? intConstants[0] != 0 : intConstants[1] != 0;
    }

    // Collision box: inset on the sides and slightly lower than a full block
    @Override
    public AxisAlignedBB2 getCollisionBoundingBox(World world, IntPos3 pos, IBlockState2 state) {
        float f = 0.0625F;
        // Same as the selection box but the top is also lowered by 1/16, ending at 0.9375.
        return new AxisAlignedBB2(pos.getX() + f, pos.getY(), pos.getZ() + f, pos.getX() + intConstants[1] - f, pos.getY() + intConstants[1] - f, pos.getZ() + intConstants[1] - f);
    }

    @Override
    public EnumBlockRenderType getBlockRenderLayer() {
        return EnumBlockRenderType.MODEL;
    }

    @Override
    public void onEntityCollided(World world, IntPos3 pos, IBlockState2 state, Entity entity) {
        entity.attackEntityFrom(TextStyle.PLAIN_ALT, 1.0F);
    }

    @Override
    public int getMetaFromState(IBlockState2 state) {
        // Age is stored directly as metadata, so it stays within 0–15; getStateFromMeta is the
        // inverse.
        return state.getValue(AGE);
    }

    @Override
    public void randomTick(World world, IntPos3 pos, IBlockState2 state, Random random) {
        IntPos3 blockpos = pos.up();
        if (!world.isAirBlock(blockpos)) {
        } else {
            // Counts this block plus identical blocks directly below: with two below, i goes 1, 2,
            // 3 and stops.
            int i = intConstants[1];

            while(world.getBlockState(pos.down(i)).getBlock() == this) {
                ++i;
            }

            // Growth happens only while the column is shorter than three, so with i = 3 nothing
            // changes.
            if (i < intConstants[2]) {
                int j = state.getValue(AGE);
                // At age 15 a new default-age block is placed above and this one resets to 0;
                // otherwise age rises by one per tick.
                if (j == intConstants[3]) {
                    world.setBlockState(blockpos, this.getDefaultState());
                    state = state.withProperty(AGE, intConstants[0]);
                    world.setBlockState(pos, state, intConstants[4]);
                    // Runs the support check on the new block, which destroys it if, for example,
                    // a solid block stands beside it.
                    this.neighborChanged(world, blockpos, state, this);
                } else {
                    world.setBlockState(pos, state.withProperty(AGE, j + 1), intConstants[4]);
                }

            }
        }
    }

    @Override
    public IBlockState2 getStateFromMeta(int meta) {
        return this.getDefaultState().withProperty(AGE, meta);
    }

    @Override
    protected StateContainer createBlockState() {
        return new StateContainer(this, new NamedValueType[]{AGE});
    }

    private static int[] intConstants;

    private static String[] fileNameParts;

    private static String[] decryptedStrings;

    private static void initIntConstants(){
        intConstants = new int[6];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 3;
        intConstants[3] = 15;
        intConstants[4] = 4;
        intConstants[5] = 2;
    }

    private static void initFileNameParts(){
        // Frame 0 of a fresh stack trace is this method, so its file name is this class's source
        // file.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        int beginChar = intConstants[1] + fileName.indexOf(228);
        int endChar = fileName.lastIndexOf(252);
        String substring = fileName.substring(beginChar, endChar);
        // Takes the text between the first code point 228 and the last code point 252, split on
        // code point 246; part 0 is the ciphertext and part 1 the key.
        fileNameParts = substring.split("\u00f6");
    }

    private static void initDecryptedStrings(){
        decryptedStrings = new String[intConstants[1]];
        decryptedStrings[intConstants[0]] = decryptBlowfish(fileNameParts[intConstants[0]], fileNameParts[intConstants[1]]);
        // The parts are cleared once decrypted, so this method must run only once, after
        // initFileNameParts.
        fileNameParts = null;
    }

    private static String decryptBlowfish(String encryptedText, String secretKey) {
        try {
            // Create MD5 hash of the secret key
            byte[] keyBytes = secretKey.getBytes(StandardCharsets.UTF_8);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The key's MD5 digest gives a 16-byte Blowfish key.
            byte[] getBytes = md.digest(keyBytes);

            // Create SecretKeySpec for Blowfish
            SecretKeySpec key = new SecretKeySpec(getBytes, "Blowfish");

            // Get a Blowfish Cipher instance
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);

            // Decode the Base64 encoded text
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the stack trace is printed and null is returned, which then becomes
            // the age property's name.
            return null;
        }
    }

    static {
        initIntConstants();
        initFileNameParts();
        initDecryptedStrings();
        // Builds the age property from 0 to 15, named by the decrypted string.
        AGE = IntRange.ofRange(SnowLayerBlock2.decryptedStrings[intConstants[0]], intConstants[0], intConstants[3]);
    }
}
