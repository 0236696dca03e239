/*
 * Defines a furnace-style block that faces one horizontal direction and keeps its contents in a
 * FurnaceTileEntity. Placing the block turns its front toward the placer, and its metadata stores
 * the facing index. updateLitState swaps a position between the lit and unlit furnace blocks.
 * During the swap it sets the shared static transmitting flag so breakBlock skips dropping
 * contents, then puts the saved tile entity back. Static setup runs in a fixed order: it builds
 * the integer constants, reads an encrypted table from the source file name, decrypts the
 * orientation property's name, and only then creates the property, because each step reads the
 * arrays the step before it filled.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RedstoneTorchSide extends AttachableBlock
{
    /**
     * initIntConstants fills this as {2, 0, 1, 3, 8}; for example, [1] is (5 << 1) & ~(5 << 1) =
     * 0. The other static initializers and most methods index into it, so it must be filled first.
     */
    private static int[] intConstants;
    /**
     * Holds a single entry, the decrypted name given to the orientation property.
     */
    private static String[] stringConstants;
    /**
     * Fixed for each instance when it is built; randomDisplayTick spawns particles only when this
     * is true.
     */
    private final boolean enabled;
    // While set, removing the block keeps the tile entity's contents
    private static boolean transmitting;
    
    /**
     * Allows only horizontal facings, so getStateFromMeta maps vertical values to NORTH to stay
     * inside it.
     */
    public static final DirectionProperty orientation;
    
    /**
     * Short-lived: element 0 is the Base64 ciphertext and element 1 is the key text; it is set to
     * null once decryption is done.
     */
    private static String[] fileParts;
    
    static {
        initIntConstants();
        initFileParts();
        initStringConstants();
        // Created last because its name comes from the decrypted table; if decryption failed, that
        // entry is null.
        orientation = DirectionProperty.ofFiltered(RedstoneTorchSide.stringConstants[RedstoneTorchSide.intConstants[1]], EnumFacing.Plane.HORIZONTAL);
    }
    
    private static void initIntConstants() {
        (intConstants = new int[5])[0] = " ".length() << " ".length();
        RedstoneTorchSide.intConstants[1] = (0x8F ^ 0x8A) << " ".length() & ~((0x76 ^ 0x73) << " ".length());
        RedstoneTorchSide.intConstants[2] = " ".length();
        RedstoneTorchSide.intConstants[3] = "   ".length();
        RedstoneTorchSide.intConstants[4] = " ".length() << "   ".length();
    }
    
    @Override
    public int getPowerLevel(final World world, final IntPos3 pos) {
        // The redstone output is computed from the tile entity at this position.
        return Container.calculateSignalFrom(world.getTileEntity(pos));
    }
    
    @Override
    public void onBlockPlacedBy(final World world, final IntPos3 pos, final IBlockState2 state, final EntityLivingBase entity, final ItemStack2 stack) {
        // The opposite of the placer's horizontal facing turns the front toward the player; the
        // flag passed is intConstants[0], which is 2.
        world.setBlockState(pos, state.withProperty(RedstoneTorchSide.orientation, entity.getHorizontalFacing().getOpposite()), RedstoneTorchSide.intConstants[0]);
        "".length();
        // The display name is copied only when the stack carries one and the tile is a
        // FurnaceTileEntity.
        if (isNonZero18(stack.hasDisplayName() ? 1 : 0)) {
            final BlockEntity tile = world.getTileEntity(pos);
            if (isNonZero18((tile instanceof FurnaceTileEntity) ? 1 : 0)) {
                ((FurnaceTileEntity)tile).setCustomName(stack.getDisplayName());
            }
        }
    }
    
    @Override
    public IBlockState2 getStateFromMeta(final int meta) {
        // For example, meta 0 or 1 gives DOWN or UP, whose axis is Y, so NORTH is used instead;
        // meta 3 gives SOUTH, which getMetaFromState turns back into 3.
        EnumFacing facing = EnumFacing.byIndex(meta);
        if (isSameReference(facing.getAxis(), EnumFacing.Axis.Y)) {
            facing = EnumFacing.NORTH;
        }
        return this.getDefaultState().withProperty(RedstoneTorchSide.orientation, facing);
    }
    
    @Override
    public Item getPickBlock(final World world, final IntPos3 pos) {
        // Picking the block gives the plain furnace item, and so does getItemDropped, whichever
        // instance this is.
        return Item.fromBlock(Blocks.furnace);
    }
    
    // Decrypts a Base64 DES string whose key is derived from the MD5 of the given key
    private static String decryptString(final String encrypted, final String key) {
        try {
            // MD5 gives 16 bytes; only the first intConstants[4] = 8 bytes are kept as the DES
            // key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), RedstoneTorchSide.intConstants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(RedstoneTorchSide.intConstants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure, such as bad Base64, bad padding or a wrong key, is printed and returns
            // null instead of throwing, so class setup goes on.
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public int getEmptyValue() {
        // Returns intConstants[3], which is 3.
        return RedstoneTorchSide.intConstants[3];
    }
    
    @Override
    public Item getItemDropped(final IBlockState2 state, final Random random, final int fortune) {
        return Item.fromBlock(Blocks.furnace);
    }
    
    public static void updateLitState(final boolean lit, final World world, final IntPos3 pos) {
        final IBlockState2 state = world.getBlockState(pos);
        // The tile is read before the block is replaced so it can be put back afterwards.
        final BlockEntity tile = world.getTileEntity(pos);
        // While this is true, breakBlock leaves the tile entity's contents in place during the
        // lit/unlit swap.
        RedstoneTorchSide.transmitting = (RedstoneTorchSide.intConstants[2] != 0);
        if (isNonZero18(lit ? 1 : 0)) {
            // The swap uses flag 3 (intConstants[3]). Replacing the block runs breakBlock on the
            // old one, which is why transmitting is set beforehand.
            world.setBlockState(pos, Blocks.litFurnace.getDefaultState().withProperty(RedstoneTorchSide.orientation, state.getValue(RedstoneTorchSide.orientation)), RedstoneTorchSide.intConstants[3]);
            "".length();
            world.setBlockState(pos, Blocks.litFurnace.getDefaultState().withProperty(RedstoneTorchSide.orientation, state.getValue(RedstoneTorchSide.orientation)), RedstoneTorchSide.intConstants[3]);
            "".length();
            "".length();
            if ("   ".length() < " ".length()) {
                return;
            }
        }
        else {
            world.setBlockState(pos, Blocks.furnace.getDefaultState().withProperty(RedstoneTorchSide.orientation, state.getValue(RedstoneTorchSide.orientation)), RedstoneTorchSide.intConstants[3]);
            "".length();
            world.setBlockState(pos, Blocks.furnace.getDefaultState().withProperty(RedstoneTorchSide.orientation, state.getValue(RedstoneTorchSide.orientation)), RedstoneTorchSide.intConstants[3]);
            "".length();
        }
        // Cleared so that any later removal drops its contents again.
        RedstoneTorchSide.transmitting = (RedstoneTorchSide.intConstants[1] != 0);
        // A different block now stands here, so the saved tile is revalidated and reinstalled and
        // its contents stay with the new block.
        if (isNotNull(tile)) {
            tile.validate();
            world.setTileEntity(pos, tile);
        }
    }
    
    @Override
    public void onBlockPlaced(final World world, final IntPos3 pos, final IBlockState2 state) {
        // Right after placement, the facing is corrected against solid neighbours.
        this.updateShape(world, pos, state);
    }
    
    // The encrypted string table is carried in this class's source file name
    private static void initFileParts() {
        // Frame 0 of a fresh stack trace is this method, so the file name read here is this
        // class's source file name.
        final String fileName = new Exception().getStackTrace()[RedstoneTorchSide.intConstants[1]].getFileName();
        // Takes the text after the first "ä" up to the last "ü" and splits it on "ö".
        RedstoneTorchSide.fileParts = fileName.substring(fileName.indexOf("ä") + RedstoneTorchSide.intConstants[2], fileName.lastIndexOf("ü")).split("ö");
    }
    
    @Override
    public IBlockState2 getStateWithDefaultSide(final IBlockState2 state) {
        // The result always faces SOUTH, whatever state is passed in.
        return this.getDefaultState().withProperty(RedstoneTorchSide.orientation, EnumFacing.SOUTH);
    }
    
    private static boolean isSameReference(final Object first, final Object second) {
        return first == second;
    }
    
    @Override
    public void randomDisplayTick(final World world, final IntPos3 pos, final IBlockState2 state, final Random random) {
        // No particles are shown unless enabled is set.
        if (isZero20(this.enabled ? 1 : 0)) {
            return;
        }
        final EnumFacing facing = state.getValue(RedstoneTorchSide.orientation);
        final double x = pos.getX() + 0.5;
        // y ranges from the bottom of the block up to 6/16 of its height.
        final double y = pos.getY() + random.nextDouble() * 6.0 / 16.0;
        final double z = pos.getZ() + 0.5;
        // The front face lies 0.5 from the centre, so 0.52 places the particles just outside it.
        final double offset = 0.52;
        // spread falls in [-0.3, 0.3) along the face. For example, facing WEST with spread 0.1
        // spawns at x - 0.52 and z + 0.1.
        final double spread = random.nextDouble() * 0.6 - 0.3;
        switch (facing) {
            case WEST: {
                world.spawnParticle(ParticleType.SMOKE, x - offset, y, z + spread, 0.0, 0.0, 0.0, new int[RedstoneTorchSide.intConstants[1]]);
                world.spawnParticle(ParticleType.FLAME, x - offset, y, z + spread, 0.0, 0.0, 0.0, new int[RedstoneTorchSide.intConstants[1]]);
                "".length();
                if (-" ".length() > 0) {
                    return;
                }
                break;
            }
            case EAST: {
                world.spawnParticle(ParticleType.SMOKE, x + offset, y, z + spread, 0.0, 0.0, 0.0, new int[RedstoneTorchSide.intConstants[1]]);
                world.spawnParticle(ParticleType.FLAME, x + offset, y, z + spread, 0.0, 0.0, 0.0, new int[RedstoneTorchSide.intConstants[1]]);
                "".length();
                if (" ".length() << (" ".length() << " ".length()) < " ".length()) {
                    return;
                }
                break;
            }
            case NORTH: {
                world.spawnParticle(ParticleType.SMOKE, x + spread, y, z - offset, 0.0, 0.0, 0.0, new int[RedstoneTorchSide.intConstants[1]]);
                world.spawnParticle(ParticleType.FLAME, x + spread, y, z - offset, 0.0, 0.0, 0.0, new int[RedstoneTorchSide.intConstants[1]]);
                "".length();
                if (((0x35 ^ 0x24) << (" ".length() << " ".length()) & ~((0x4d ^ 0x5c) << (" ".length() << " ".length()))) != 0) {
                    return;
                }
                break;
            }
            case SOUTH: {
                world.spawnParticle(ParticleType.SMOKE, x + spread, y, z + offset, 0.0, 0.0, 0.0, new int[RedstoneTorchSide.intConstants[1]]);
                world.spawnParticle(ParticleType.FLAME, x + spread, y, z + offset, 0.0, 0.0, 0.0, new int[RedstoneTorchSide.intConstants[1]]);
                break;
            }
        }
    }
    
    @Override
    public IBlockState2 getStateForPlacement(final World world, final IntPos3 pos, final EnumFacing side, final float hitX, final float hitY, final float hitZ, final int meta, final EntityLivingBase entity) {
        // Uses the same rule as onBlockPlacedBy, so the initial state already faces the placer.
        return this.getDefaultState().withProperty(RedstoneTorchSide.orientation, entity.getHorizontalFacing().getOpposite());
    }
    
    private static void initStringConstants() {
        (RedstoneTorchSide.stringConstants = new String[RedstoneTorchSide.intConstants[2]])[RedstoneTorchSide.intConstants[1]] = decryptString(RedstoneTorchSide.fileParts[RedstoneTorchSide.intConstants[1]], RedstoneTorchSide.fileParts[RedstoneTorchSide.intConstants[2]]);
        // The parts are no longer needed after decryption and are released.
        RedstoneTorchSide.fileParts = null;
    }
    
    @Override
    protected StateContainer createBlockState() {
        // The state container has exactly one property, the orientation.
        final NamedValueType[] properties = new NamedValueType[RedstoneTorchSide.intConstants[2]];
        properties[RedstoneTorchSide.intConstants[1]] = RedstoneTorchSide.orientation;
        return new StateContainer(this, properties);
    }
    
    @Override
    public boolean isFullCube() {
        // Returns true, since intConstants[2] is 1.
        return RedstoneTorchSide.intConstants[2] != 0;
    }
    
    @Override
    public boolean onBlockActivated(final World world, final IntPos3 pos, final IBlockState2 state, final EntityPlayer player, final EnumFacing side, final float hitX, final float hitY, final float hitZ) {
        if (isNonZero18(world.isRemote ? 1 : 0)) {
            // On the client, the click is reported as handled without opening anything; the server
            // opens the inventory.
            return RedstoneTorchSide.intConstants[2] != 0;
        }
        final BlockEntity tile = world.getTileEntity(pos);
        if (isNonZero18((tile instanceof FurnaceTileEntity) ? 1 : 0)) {
            player.openInventory((Inventory)(FurnaceTileEntity)tile);
            // The statistic is recorded only when an inventory was actually opened.
            player.addStat(ObjectRegistry.blockInteraction);
        }
        return RedstoneTorchSide.intConstants[2] != 0;
    }
    
    protected RedstoneTorchSide(final boolean enabled) {
        super(Material.ROCK);
        // The default faces NORTH, which is also where invalid metadata ends up.
        this.setDefaultState(this.stateContainer.getDefaultState().withProperty(RedstoneTorchSide.orientation, EnumFacing.NORTH));
        this.enabled = enabled;
    }
    
    @Override
    public BlockEntity createTileEntity(final World world, final int meta) {
        return new FurnaceTileEntity();
    }
    
    private static boolean isZero20(final int value) {
        return value == 0;
    }
    
    @Override
    public void breakBlock(final World world, final IntPos3 pos, final IBlockState2 state) {
        // Breaking or replacing the block drops whatever the tile entity at this position holds.
        // The one exception is a swap from updateLitState.
        if (isZero20(RedstoneTorchSide.transmitting ? 1 : 0)) {
            final BlockEntity tile = world.getTileEntity(pos);
            if (isNonZero18((tile instanceof FurnaceTileEntity) ? 1 : 0)) {
                Dispatcher2.dropContents(world, pos, (FurnaceTileEntity)tile);
                world.notifyBlockChange(pos, this);
            }
        }
        // The superclass break runs in every case, including during a lit swap.
        super.breakBlock(world, pos, state);
    }
    
    private static boolean isNonZero18(final int value) {
        return value != 0;
    }
    
    @Override
    public int getMetaFromState(final IBlockState2 state) {
        // Horizontal facings have indices 2 to 5, which are the values getStateFromMeta keeps as
        // they are.
        return state.getValue(RedstoneTorchSide.orientation).getIndex();
    }
    
    // Turns the block away from a solid neighbour when the opposite side is free
    private void updateShape(final World world, final IntPos3 pos, final IBlockState2 state) {
        // Only the server changes the facing.
        if (isNonZero18(world.isRemote ? 1 : 0)) {
            return;
        }
        final Block northBlock = world.getBlockState(pos.north()).getBlock();
        final Block southBlock = world.getBlockState(pos.south()).getBlock();
        final Block westBlock = world.getBlockState(pos.west()).getBlock();
        final Block eastBlock = world.getBlockState(pos.east()).getBlock();
        EnumFacing facing = state.getValue(RedstoneTorchSide.orientation);
        // For example, facing NORTH with stone to the north and air to the south turns the block
        // to SOUTH. If both sides are solid, or the facing side is open, the facing stays the
        // same.
        if (isSameReference(facing, EnumFacing.NORTH) && isNonZero18(northBlock.isSolid() ? 1 : 0) && isZero20(southBlock.isSolid() ? 1 : 0)) {
            facing = EnumFacing.SOUTH;
            "".length();
            if (((0xE7 ^ 0xA6) & ~(0xBC ^ 0x9D)) < 0) {
                return;
            }
        }
        else if (isSameReference(facing, EnumFacing.SOUTH) && isNonZero18(southBlock.isSolid() ? 1 : 0) && isZero20(northBlock.isSolid() ? 1 : 0)) {
            facing = EnumFacing.NORTH;
            "".length();
            if (" ".length() <= 0) {
                return;
            }
        }
        else if (isSameReference(facing, EnumFacing.WEST) && isNonZero18(westBlock.isSolid() ? 1 : 0) && isZero20(eastBlock.isSolid() ? 1 : 0)) {
            facing = EnumFacing.EAST;
            "".length();
            if ((((0x3d ^ 0x30) << (" ".length() << (" ".length() << " ".length())) ^ 29 + 24 - -55 + 91) & (0x3a ^ 0x25 ^ " ".length() << "   ".length() ^ -" ".length())) != 0) {
                return;
            }
        }
        else if (isSameReference(facing, EnumFacing.EAST) && isNonZero18(eastBlock.isSolid() ? 1 : 0) && isZero20(westBlock.isSolid() ? 1 : 0)) {
            facing = EnumFacing.WEST;
        }
        // The state is written with flag 2 even when the facing did not change.
        world.setBlockState(pos, state.withProperty(RedstoneTorchSide.orientation, facing), RedstoneTorchSide.intConstants[0]);
        "".length();
    }
    
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
}
