/*
 * Defines a grass-material block backed by an InventoryTile, which createTileEntity creates for
 * it. On the server, activation opens that inventory for the player, and a neighbor change
 * refreshes it and fires a block event. When onTick receives an unbreakable stack, the stack's
 * display name is copied onto the tile. scheduleSpread repeats the refresh-and-event work for each
 * such block straight below a position, scanning on a background executor.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class SpreadingBlock extends AttachableBlock {

    /**
     * Entry 0 is 1 and serves as true and as the block event id; entry 2 is 3 and is what
     * getEmptyValue returns.
     */
    private static int[] settings = new int[3];

    static {
        initSettings(settings);
    }

    public SpreadingBlock() {
        super(Material.GRASS, Palette.COLOR_5CDBD5);
        setHardness(3.0F);
        setCreativeTab(CreativeTab.LAVA_BUCKET_TAB);
    }

    private static void initSettings(int[] ref) {
        ref[0] = 1;
        ref[1] = (0x10 ^ 0x4f) & ~(0xe5 ^ 0xba);
        ref[2] = 3;
    }

    // Walks down the column below pos off-thread and schedules a refresh for every matching block found.
    public static void scheduleSpread(final World world, final IntPos3 origin) {
        WebRequests.executor.submit(new Runnable() {
            private static int[] offsets = new int[1];

            static {
                initOffsets(offsets);
            }

            private static void initOffsets(int[] ref) {
                ref[0] = 1;
            }

            private static boolean isSameObject(Object first, Object second) {
                return first == second;
            }

            @Override
            public void run() {
                // The chunk is fetched once; every checked position keeps origin's x and z, so it
                // stays in that chunk.
                Chunk chunk = world.getChunkAt(origin);
                // Starts one below origin: for origin y = 64 the scan visits 63, 62 and so on down
                // to 0, stopping earlier at the first position that cannot see the sky.
                int y = origin.getY() - offsets[0];
                while (isNonNegative(y)) {
                    // A new pos per iteration gives each scheduled task its own position to
                    // capture.
                    IntPos3 pos = new IntPos3(origin.getX(), y, origin.getZ());
                    if (!isNonZero(chunk.canSeeSky(pos) ? 1 : 0)) {
                        break;
                    }
                    IBlockState2 state = world.getBlockState(pos);
                    if (isSameObject(state.getBlock(), Blocks.spreadingBlock)) {
                        // The tile refresh and block event are handed to world.schedule rather
                        // than done on this executor thread.
                        world.schedule(new Runnable() {
                            private static int[] values = new int[2];

                            static {
                                initValues(values);
                            }

                            private static void initValues(int[] ref) {
                                ref[0] = 1;
                                ref[1] = (0x43 ^ 0x20) & ~(0x5f ^ 0x3c);
                            }

                            private static boolean isNonZeroInt(int value) {
                                return value != 0;
                            }

                            @Override
                            public void run() {
                                BlockEntity base = world.getTileEntity(pos);
                                // Skipped when the position has no tile or a tile of another type.
                                if (isNonZeroInt(base instanceof InventoryTile ? 1 : 0)) {
                                    ((InventoryTile) base).refresh();
                                    world.addBlockEvent(pos, Blocks.spreadingBlock, values[0],
                                            values[1]);
                                }
                            }
                        });
                    }
                    y--;
                }
            }

            private static boolean isNonNegative(int value) {
                return value >= 0;
            }

            private static boolean isNonZero(int value) {
                return value != 0;
            }
        });
    }

    private static boolean isTrue(int value) {
        return value != 0;
    }

    @Override
    public void onTick(World world, IntPos3 pos, IBlockState2 state, EntityLivingBase placer, ItemStack2 stack) {
        super.onTick(world, pos, state, placer, stack);
        // The name is copied only for unbreakable stacks; other stacks leave the tile unnamed.
        if (isTrue(stack.isUnbreakable() ? 1 : 0)) {
            BlockEntity base = world.getTileEntity(pos);
            if (isTrue(base instanceof InventoryTile ? 1 : 0)) {
                ((InventoryTile) base).setCustomName(stack.getDisplayName());
            }
        }
    }

    @Override
    public EnumBlockRenderType getBlockRenderLayer() {
        return EnumBlockRenderType.STANDARD;
    }

    @Override
    public int getEmptyValue() {
        return settings[2];
    }

    @Override
    public boolean onBlockActivated(World world, IntPos3 pos, IBlockState2 state, EntityPlayer playerIn,
            EnumFacing side, float hitX, float hitY, float hitZ) {
        // On the client the call reports success without opening anything.
        if (isTrue(world.isRemote ? 1 : 0)) {
            return settings[0] != 0;
        }
        BlockEntity base = world.getTileEntity(pos);
        if (isTrue(base instanceof InventoryTile ? 1 : 0)) {
            // The double cast relies on InventoryTile being an Inventory; the stat is added only
            // when a matching tile was found.
            playerIn.openInventory((Inventory) (InventoryTile) base);
            playerIn.addStat(ObjectRegistry.interactionStat);
        }
        return settings[0] != 0;
    }

    @Override
    public void onNeighborChanged(World world, IntPos3 pos, IBlockState2 state, Block block) {
        // Unlike CropBase, the superclass handler is not called here; only the tile refresh and
        // block event 1 with parameter settings[1] happen.
        BlockEntity base = world.getTileEntity(pos);
        if (isTrue(base instanceof InventoryTile ? 1 : 0)) {
            ((InventoryTile) base).refresh();
            world.addBlockEvent(pos, this, settings[0], settings[1]);
        }
    }

    @Override
    public boolean isFullCube() {
        return settings[1] != 0;
    }

    @Override
    public BlockEntity createTileEntity(World world, int meta) {
        // A new InventoryTile for each call, with meta ignored.
        return new InventoryTile();
    }

    @Override
    public boolean isFullBlock() {
        return settings[1] != 0;
    }
}
