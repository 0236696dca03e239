/*
 * A thin, powerable block whose stored power level comes from subclass state: on the server,
 * updateTick, onBlockHarvested and a repeat scheduled by spawnEffects compare that level with the
 * subclass's input power, write the new level through withPower, notify neighbours and play one of
 * two decoded sounds when the level turns on or off. The static block must run initIntConstants
 * before loadFileNameStrings and initDecodedStrings, because both read indices from intConstants,
 * and initDecodedStrings consumes the table the loader fills. The block drops itself when the
 * block below has no solid top and is not a BlockPane2.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class RedstoneBlockBase extends Block {
    private static String[] decodedStrings;
    private static String[] encodedStrings;
    /**
     * Fixed values set in initIntConstants: [0]=1, [1]=0, [2]=20, [3]=2, [4]=3, [5]=8; used both
     * as booleans/numbers and as array indices.
     */
    private static int[] intConstants;

    @Override
    public boolean isFullCube() {
        return intConstants[0] != 0;
    }

    @Override
    public int getQuantityDropped() {
        return intConstants[0];
    }

    @Override
    public boolean isVisuallyOpaque() {
        return intConstants[1] != 0;
    }

    @Override
    public AxisAlignedBB2 getCollisionBox(World worldIn, IntPos3 pos, IBlockState2 state) {
        return null;
    }

    @Override
    public void updateTick(World worldIn, IntPos3 pos, IBlockState2 state, Random rand) {
        // Client worlds return here, so state changes and sounds happen only on the server.
        if (isNonZero(worldIn.isRemote ? 1 : 0)) {
            return;
        }
        final int powerOutput = getPowerOutput(state);
        // A zero level skips spawnEffects, so an unpowered block is not rechecked by ticks
        // arriving through this method.
        if (isPositive(powerOutput)) {
            this.spawnEffects(worldIn, pos, state, powerOutput);
        }
    }

    @Override
    public boolean isNormalCube() {
        return intConstants[0] != 0;
    }

    /**
     * Example: powerLevel 15 and input 0 give levelOn 1 and inputOn 0, so the state is rewritten
     * to 0, neighbours are notified, decodedStrings[0] plays at pitch 0.5 and no further update is
     * scheduled.
     */
    protected void spawnEffects(final World worldIn, final IntPos3 pos, IBlockState2 state, final int powerLevel) {
        final int inputPower = this.getInputPower(worldIn, pos);
        final int levelOn = isPositive(powerLevel)
                ? intConstants[0]
                : intConstants[1];
        final int inputOn = isPositive(inputPower)
                ? intConstants[0]
                : intConstants[1];
        if (isNotEqual(powerLevel, inputPower)) {
            state = this.withPower(state, inputPower);
            // Flag value 2 is passed to setBlockState; the neighbour notification is done
            // explicitly on the next line instead.
            worldIn.setBlockState(pos, state, intConstants[3]);
            this.notifyNeighbors(worldIn, pos);
            worldIn.markBlockRangeForUpdate(pos, pos);
        }
        if (isZero(inputOn) && isNonZero(levelOn)) {
            worldIn.playSound((double)pos.getX() + 0.5, (double)pos.getY() + 0.1, (double)pos.getZ() + 0.5, RedstoneBlockBase.decodedStrings[intConstants[1]], 0.3f, 0.5f);
        }
        else if (isNonZero(inputOn) && isZero(levelOn)) {
            worldIn.playSound((double)pos.getX() + 0.5, (double)pos.getY() + 0.1, (double)pos.getZ() + 0.5, RedstoneBlockBase.decodedStrings[intConstants[0]], 0.3f, 0.6f);
        }
        // While input stays positive the block re-checks itself after getLightOpacity ticks (20),
        // which is how it notices the input going away.
        if (isNonZero(inputOn)) {
            worldIn.scheduleUpdate(pos, this, this.getLightOpacity(worldIn));
        }
    }

    protected AxisAlignedBB2 getSelectionBox(final IntPos3 pos) {
        final float n = 0.125f;
        // Spans 0.125 to 0.875 on x and z, and 0.25 high.
        return new AxisAlignedBB2(pos.getX() + n, pos.getY(), pos.getZ() + n, pos.getX() + intConstants[0] - n, pos.getY() + 0.25, pos.getZ() + intConstants[0] - n);
    }

    protected void notifyNeighbors(final World worldIn, final IntPos3 pos) {
        worldIn.notifyNeighborsOfStateChange(pos, this);
        // The block below is also notified, because getStrongPower feeds power upward into it.
        worldIn.notifyNeighborsOfStateChange(pos.down(), this);
    }

    @Override
    public void randomTick(final World worldIn, final IntPos3 pos, final IBlockState2 state, final Random random) {
    }

    @Override
    public boolean isOpaqueCube() {
        return intConstants[1] != 0;
    }

    private boolean canStayAt(final World worldIn, final IntPos3 pos) {
        // True when the block at pos has a solid top surface or is a BlockPane2; otherwise the
        // ternary picks intConstants[1] (0), giving false.
        return ((isZero(World.hasSolidTopSurface(worldIn, pos) ? 1 : 0) && !isNonZero(worldIn.getBlockState(pos)
                .getBlock() instanceof BlockPane2 ? 1 : 0) ? intConstants[1] : intConstants[0]) & 1) != 0x0;
    }

    protected abstract IBlockState2 withPower(final IBlockState2 p0, final int p1);

    @Override
    public int getWeakPower(final Lookup worldIn, final IntPos3 pos, IBlockState2 state, final EnumFacing side) {
        return this.getPowerOutput(state);
    }

    @Override
    public int getStrongPower(final Lookup worldIn, final IntPos3 pos, IBlockState2 state, final EnumFacing side) {
        // Strong power is given only on the UP side; every other side gets 0.
        return isSameObject(side, EnumFacing.UP) ? this.getPowerOutput(state) : intConstants[1];
    }

    @Override
    public boolean isPowerSource(final Lookup worldIn, final IntPos3 pos) {
        return intConstants[0] != 0;
    }

    protected abstract int getPowerOutput(final IBlockState2 p0);

    @Override
    public int getLightOpacity(final World worldIn) {
        return intConstants[2];
    }

    @Override
    public void onPlaced(final World worldIn, final IntPos3 pos, IBlockState2 state) {
        // Only a block placed already powered alerts neighbours; an unpowered one changes nothing
        // around it.
        if (isPositive(this.getPowerOutput(state))) {
            this.notifyNeighbors(worldIn, pos);
        }
        super.onPlaced(worldIn, pos, state);
    }

    @Override
    public void onNeighborChange(final World worldIn, final IntPos3 pos, IBlockState2 state, final Block neighborBlock) {
        if (isZero(this.canStayAt(worldIn, pos.down()) ? 1 : 0)) {
            // Drops the item with 0 as the extra argument, then clears the position, whenever the
            // support check on the block below fails.
            this.dropBlockAsItem(worldIn, pos, state, intConstants[1]);
            worldIn.setBlockToAir(pos);
        }
    }

    @Override
    public void onBlockHarvested(final World worldIn, final IntPos3 pos, IBlockState2 state, final Entity player) {
        if (isNonZero(worldIn.isRemote ? 1 : 0)) {
            return;
        }
        int powerOutput = this.getPowerOutput(state);
        // Effects run here only when the stored level is zero, so spawnEffects uses the current
        // input to decide whether to switch on.
        if (isZero(powerOutput)) {
            this.spawnEffects(worldIn, pos, state, powerOutput);
        }
    }

    @Override
    public void updateBounds(final Lookup worldIn, final IntPos3 pos) {
        this.setBoundsForState(worldIn.getPath(pos));
    }

    protected void setBoundsForState(final IBlockState2 state) {
        // Yields true when the level is above zero, else false.
        final boolean powered = isPositive(this.getPowerOutput(state)) ? (intConstants[0] != 0) : (intConstants[1] != 0);
        final float n = 0.0625f;
        if (isNonZero(powered ? 1 : 0)) {
            // Powered blocks are half as tall (0.03125) as unpowered ones (0.0625); both are inset
            // by 0.0625 on x and z.
            this.setBlockBounds(n, 0.0f, n, 1.0f - n, 0.03125f, 1.0f - n);
        }
        else {
            this.setBlockBounds(n, 0.0f, n, 1.0f - n, 0.0625f, 1.0f - n);
        }
    }

    @Override
    public boolean isValidPosition(final World worldIn, final IntPos3 pos) {
        return this.canStayAt(worldIn, pos.down());
    }

    @Override
    public void setBlockBoundsForItemRender() {
        setBlockBounds(0.0f, 0.375f, 0.0f, 1.0f, 0.625f, 1.0f);
    }

    protected abstract int getInputPower(final World p0, final IntPos3 p1);

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNotEqual(final int n, final int powerLevel) {
        return n != powerLevel;
    }

    private static boolean isSameObject(final Object o, final Object obj) {
        return o == obj;
    }

    // Key is the first 8 bytes of the MD5 digest of the second argument.
    private static String decryptDes(final String s, final String s2) {
        try {
            // intConstants[5] is 8, so only 8 of the 16 MD5 bytes form the DES key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(intConstants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Key is the MD5 digest of the second argument.
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(intConstants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // The encoded string table is embedded in this class's source file name.
    private static void loadFileNameStrings() {
        // Frame 0 of a fresh stack trace is this method, so its file name is this class's source
        // file.
        final String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        // Takes the text after the first "ä" up to the last "ü" and splits it on "ö"; at least
        // four parts are needed by initDecodedStrings, and a missing "ü" makes substring throw,
        // failing class initialisation.
        RedstoneBlockBase.encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initDecodedStrings() {
        RedstoneBlockBase.decodedStrings = new String[intConstants[3]];
        // Part 0 is decrypted with part 1 as key and stored at index 0, the sound played when the
        // block switches off.
        RedstoneBlockBase.decodedStrings[intConstants[1]] = decryptBlowfish(RedstoneBlockBase.encodedStrings[intConstants[1]], RedstoneBlockBase.encodedStrings[intConstants[0]]);
        // Parts 2 and 3 give index 1, the sound played when it switches on.
        RedstoneBlockBase.decodedStrings[intConstants[0]] = decryptDes(RedstoneBlockBase.encodedStrings[intConstants[3]], RedstoneBlockBase.encodedStrings[intConstants[4]]);
        // The raw table is dropped once both strings are decoded.
        RedstoneBlockBase.encodedStrings = null;
    }

    private static void initIntConstants() {
        (RedstoneBlockBase.intConstants = new int[6])[0] = 1;
        RedstoneBlockBase.intConstants[1] = 0;
        RedstoneBlockBase.intConstants[2] = 20;
        RedstoneBlockBase.intConstants[3] = 2;
        RedstoneBlockBase.intConstants[4] = 3;
        RedstoneBlockBase.intConstants[5] = 8;
    }

    static {
        initIntConstants();
        loadFileNameStrings();
        initDecodedStrings();
    }

    protected RedstoneBlockBase(final Material material, final Palette color) {
        super(material, color);
        this.setCreativeTab(CreativeTab.REDSTONE_TAB);
        // intConstants[0] is 1, so random ticking is enabled, though randomTick here does nothing.
        this.setTickRandomly(intConstants[0] != 0);
    }

    protected RedstoneBlockBase(final Material material) {
        // Uses the material's own palette as the block colour.
        this(material, material.getPalette());
    }
}
