/*
 * Tracks one player's block digging, block use and item use against a world, and applies their
 * game mode. `beginBreaking` either harvests at once or records a target and start tick. `tick`
 * advances a tick counter and turns hardness times elapsed ticks into a 0–10 crack stage for
 * `sendBlockBreakProgress`. `updateTarget` either harvests early or hands the block to a
 * "finishing" phase that `tick` completes on its own. The `player` field must be assigned before
 * any method that reads it runs, and `changeState` broadcasts each mode change.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class InteractionManager {
    public World world;
    public ServerPlayerEntity player;
    private GameType state = GameType.NOT_SET;
    private IntPos3 targetPos = IntPos3.ZERO;
    private IntPos3 pendingPos = IntPos3.ZERO;
    /**
     * Last crack stage sent; -1 means none is shown, and stages are resent only when they change.
     */
    private int progress = -1;
    private int ticks;
    private boolean paused;
    private int startTick;
    /**
     * Set by updateTarget so that tick keeps breaking pendingPos without further calls.
     */
    private boolean finishing;
    private int stopTick;

    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants(){
        constants = new int[4];
        constants[0] = -1;                       // -1
        constants[1] = 1;                        // 1
        constants[2] = 0;                        // 0
        constants[3] = 2001;                     // 2001
    }

    public InteractionManager(World world) {
        this.world = world;
    }

    /**
     * Ignores any position other than the one recorded by beginBreaking. Damage is hardness times
     * (elapsed ticks + 1); for example, hardness 0.05 after 13 ticks gives 0.05*14 = 0.7, which is
     * enough to harvest, while after 9 ticks it gives 0.5, so the block is queued for tick.
     */
    public void updateTarget(IntPos3 coord) {
        if (!coord.equals(this.targetPos)) {
            return;
        }

        int dt = this.ticks - this.startTick;
        Block targetBlock = this.world.getBlockState(coord).getBlock();
        if (targetBlock.getMaterial() == Material.AIR) {
            return;
        }

        float blockDamage = targetBlock.getPlayerRelativeBlockHardness(this.player, this.player.world, coord) * (dt + 1);

        if (blockDamage >= 0.7f) {
            this.paused = false;
            // Clears the crack overlay before the block is removed.
            this.world.sendBlockBreakProgress(this.player.getEntityId(), coord, constants[0]);
            this.tryHarvestBlock(coord);
        } else if (!this.finishing) {
            this.paused = false;
            this.finishing = true;
            this.pendingPos = coord;
            // Reusing startTick means tick keeps counting from the first click rather than from
            // now.
            this.stopTick = this.startTick;
        }
    }

    public void beginBreaking(IntPos3 coord, EnumFacing side) {
        // In creative mode, a click that puts out no fire breaks the block immediately, whatever
        // its hardness.
        if (this.isActive()) {
            if (!this.world.extinguishFire(null, coord, side)) {
                this.tryHarvestBlock(coord);
            }
            return;
        }
        Block block = this.world.getBlockState(coord).getBlock();

        // Adventure and spectator share this gate: spectators never dig, and a player without edit
        // rights needs a held item that can destroy this block.
        if (this.state.isAdventure()) {
            if (this.state == GameType.SPECTATOR) {
                return;
            }

            if (!this.player.isAllowEdit()) {
                ItemStack2 item = this.player.getCurrentEquippedItem();

                if (item == null) {
                    return;
                }

                if (!item.canDestroyBlock(block)) {
                    return;
                }
            }
        }

        this.world.extinguishFire(null, coord, side);
        this.startTick = this.ticks;
        // Air keeps the default of 1.0, so it skips the harvest branch and records a stage of 10,
        // which the paused branch of tick clears on its next run.
        float blockDamage = 1.0F;

        if (block.getMaterial() != Material.AIR) {
            block.onBlockClicked(this.world, coord, this.player);
            blockDamage = block.getPlayerRelativeBlockHardness(this.player, this.player.world, coord);
        }

        // A per-tick damage of 1.0 or more means the block breaks on the first click.
        if (block.getMaterial() != Material.AIR && blockDamage >= 1.0F) {
            this.tryHarvestBlock(coord);
        } else {
            this.paused = true;
            this.targetPos = coord;
            int progress = (int) (blockDamage * 10.0F);
            this.world.sendBlockBreakProgress(this.player.getEntityId(), coord, progress);
            this.progress = progress;
        }
    }

    /**
     * Finishing takes priority over paused. Both branches recompute damage from a start tick, so
     * the stage grows linearly: hardness 0.05 reaches stage 5 on the tenth tick (0.05*10*10).
     */
    public void tick() {
        this.ticks += constants[1];
        if (this.finishing) {
            int dt = this.ticks - this.stopTick;
            Block targetBlock = this.world.getBlockState(this.pendingPos).getBlock();
            // The block vanished some other way, so finishing stops without harvesting.
            if (targetBlock.getMaterial() == Material.AIR) {
                this.finishing = false;
                return;
            }

            float blockDamage = targetBlock.getPlayerRelativeBlockHardness(this.player, this.player.world, this.pendingPos) * ((float) (dt + 1));
            int progress = (int) (blockDamage * 10.0F);
            if (progress != this.progress) {
                this.world.sendBlockBreakProgress(this.player.getEntityId(), this.pendingPos, progress);
                this.progress = progress;
            }

            if (blockDamage >= 1.0f) {
                this.finishing = false;
                this.tryHarvestBlock(this.pendingPos);
            }
        } else if (this.paused) {
            Block targetBlock = this.world.getBlockState(this.targetPos).getBlock();

            // Target became air, so the overlay is cleared and tracking stops.
            if (targetBlock.getMaterial() == Material.AIR) {
                this.world.sendBlockBreakProgress(this.player.getEntityId(), this.targetPos, constants[0]);
                this.progress = -1;
                this.paused = false;
                return;
            }

            int dt = this.ticks - this.startTick;
            float blockDamage = targetBlock.getPlayerRelativeBlockHardness(this.player, this.player.world, this.targetPos) * ((float) (dt + 1));
            int progress = (int) (blockDamage * 10.0F);
            if (progress != this.progress) {
                this.world.sendBlockBreakProgress(this.player.getEntityId(), this.targetPos, progress);
                this.progress = progress;
            }
        }
    }

    public boolean tryHarvestBlock(IntPos3 coord) {
        // Creative players holding a sword do not break blocks.
        if (this.state.isCreative() && this.player.getHeldItem() != null
                && this.player.getHeldItem().getItem() instanceof SwordItem) {
            return false;
        }

        // State and tile entity are read before breakBlock turns the position to air, because
        // harvestBlock needs them afterwards.
        IBlockState2 blockState = this.world.getBlockState(coord);
        BlockEntity tileEntity = this.world.getTileEntity(coord);

        if (this.state.isAdventure()) {
            if (this.state == GameType.SPECTATOR) {
                return false;
            }

            if (!this.player.isAllowEdit()) {
                ItemStack2 item = this.player.getCurrentEquippedItem();

                if (item == null) {
                    return false;
                }

                if (!item.canDestroyBlock(blockState.getBlock())) {
                    return false;
                }
            }
        }

        this.world.playEvent(this.player, constants[3], coord, Block.stateIds.getId(blockState));
        boolean removed = this.breakBlock(coord);

        // Creative mode sends only the block's new state back to this player. Other modes apply
        // tool use and drops instead.
        if (this.isActive()) {
            this.player.connection.sendPacket(new BlockStatePacket(this.world, coord));
        } else {
            ItemStack2 item = this.player.getCurrentEquippedItem();
            // Checked before the item is used, since using it may destroy the equipped stack.
            boolean canHarvest = this.player.canHarvestBlock(blockState.getBlock());

            if (item != null) {
                item.onUseOnBlock(this.world, blockState.getBlock(), coord, this.player);
                if (item.count == 0) {
                    this.player.destroyCurrentEquippedItem();
                }
            }

            // Drops happen only if the block was actually removed and the player could harvest it.
            if (removed && canHarvest) {
                blockState.getBlock().harvestBlock(this.world, this.player, coord, blockState, tileEntity);
            }
        }

        return removed;
    }

    private boolean breakBlock(IntPos3 coord) {
        IBlockState2 blockState = this.world.getBlockState(coord);
        Block block = blockState.getBlock();

        // The harvest hook runs before removal. The destroyed hook runs only if setBlockToAir
        // succeeded.
        block.onBlockHarvested(this.world, coord, blockState, this.player);
        boolean result = this.world.setBlockToAir(coord);
        if (result) {
            block.onBlockDestroyedByPlayer(this.world, coord, blockState);
        }

        return result;
    }

    public boolean useOn(EntityPlayer player, World world, ItemStack2 item, IntPos3 pos, EnumFacing side, float hitX, float hitY, float hitZ) {
        // Spectators can only open inventories; they never activate blocks or use items.
        if (this.state == GameType.SPECTATOR) {
            BlockEntity tileEntity2 = world.getTileEntity(pos);

            if (tileEntity2 instanceof LockableInventory) {
                Block block = world.getBlockState(pos).getBlock();
                LockableInventory container;

                container = (LockableInventory) tileEntity2;
                // For this pairing, the inventory actually opened comes from the pane's
                // getConnectionInfo, and a null result falls through to false.
                if (container instanceof ConveyorBelt && block instanceof BlockPane) {
                    BlockPane pane = (BlockPane) block;
                    container = pane.getConnectionInfo(world, pos);
                }

                if (container != null) {
                    player.openInventory((Inventory) container);
                    return true;
                }
            } else if (tileEntity2 instanceof Inventory) {
                player.openInventory((Inventory) tileEntity2);
                return true;
            }

            return false;
        }

        // The block gets the first chance to handle the click unless the player is sneaking while
        // holding something.
        if (!player.isSneaking() || player.getHeldItem() == null) {
            IBlockState2 state = world.getBlockState(pos);
            if (state.getBlock().onBlockActivated(world, pos, state, player, side, hitX, hitY, hitZ)) {
                return true;
            }
        }

        if (item == null) {
            return false;
        }

        if (this.isActive()) {
            // the stack is restored so that use in this mode does not consume it
            int meta = item.getMetadata();
            int size = item.count;
            boolean result = item.useOnBlock(player, world, pos, side, hitX, hitY, hitZ);
            item.setDamage(meta);
            item.count = size;
            return result;
        }

        return item.useOnBlock(player, world, pos, side, hitX, hitY, hitZ);
    }

    /**
     * Returns false when activation left the same stack unchanged in count, metadata and use
     * duration, meaning nothing happened.
     */
    public boolean placeBlock(EntityPlayer player, World world, ItemStack2 item) {
        if (this.state == GameType.SPECTATOR) {
            return false;
        }

        int size = item.count;
        int meta = item.getMetadata();
        ItemStack2 result = item.activate(world, player);

        if (result == item && (result == null || result.count == size && result.getItem().getUseDuration(result) <= 0 && result.getMetadata() == meta)) {
            return false;
        }

        // The activation result replaces the held slot, and creative mode then restores the
        // original count and damage.
        player.inventory.mainInventory[player.inventory.currentItem] = result;
        if (this.isActive()) {
            result.count = size;
            if (result.isDamageable()) {
                result.setDamage(meta);
            }
        }

        if (result.count == 0) {
            player.inventory.mainInventory[player.inventory.currentItem] = null;
        }

        // Resyncs the inventory unless an item use is in progress.
        if (!player.isUsingItem()) {
            ((ServerPlayerEntity) player).syncContainer(player.inventoryContainer);
        }

        return true;
    }

    public boolean isActive() {
        return this.state.isCreative();
    }

    public boolean isReady() {
        return this.state.isSurvivalOrAdventure();
    }

    /**
     * The argument is adopted only while the mode is still NOT_SET. Later calls just reapply and
     * rebroadcast the current mode; changeState switches it outright.
     */
    public void setState(GameType state) {
        if (this.state == GameType.NOT_SET) {
            this.state = state;
        }

        this.changeState(this.state);
    }

    public GameType getState() {
        return this.state;
    }

    /**
     * Updates the player's capabilities and abilities, then broadcasts the new game mode to every
     * connected player.
     */
    public void changeState(GameType state) {
        this.state = state;
        state.configurePlayerCapabilities(this.player.capabilities);
        this.player.syncAbilities();
        this.player.server.getConfigurationManager().broadcastPacketToAll(new Packet2(Packet2.PacketType.UPDATE_GAME_MODE, new ServerPlayerEntity[]{this.player}));
    }

    /**
     * Removes the overlay and stops paused tracking. A block already in the finishing phase keeps
     * breaking.
     */
    public void cancel() {
        this.paused = false;
        this.world.sendBlockBreakProgress(this.player.getEntityId(), this.targetPos, -1);
    }

    public void setWorld(World world) {
        this.world = world;
    }
}
