/*
 * Runs the local player's actions against both the client world and the server. For attacks,
 * entity and block use, item use, digging, container clicks and creative slot edits, it applies
 * the effect locally and sends the matching packet through the shared connection. Digging keeps
 * state across calls: breakBlock starts a dig and records the target, tool, progress and a sound
 * counter, damageBlock is called repeatedly to add progress until it reaches 1 and hands off to
 * destroyBlock, and resetBlockBreaking aborts. Most packet-sending paths call syncHeldSlot first,
 * so the server learns of a hotbar change before the action it applies to.
 */
package unnamed;

import TelreDor.module.ModuleManager;
import TelreDor.module.modules.combat.Reach;
import net.minecraft.network.play.client.C02PacketUseEntity;
import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

public class PlayerController {
    /**
     * How much of the current block has been mined. It is summed from per-call relative hardness,
     * and the block is destroyed once it reaches 1.
     */
    private float breakProgress;
    // Index 0: -1, 1: 1, 2: 0, 3: block break effect id, 4: hit cooldown in ticks
    private static int[] constants;
    /**
     * The block being dug. It starts at (-1, -1, -1), and destroyBlock sets its Y to -1, so no
     * later hit is treated as continuing a finished dig.
     */
    private IntPos3 currentPos;
    /**
     * Counts dig calls, so the step sound plays on calls 0, 4, 8 and so on.
     */
    private float particleTimer;
    /**
     * Calls that damageBlock skips before it digs again. It is set to 5 after a creative break or
     * a finished dig.
     */
    private int cooldown;
    /**
     * The last hotbar index sent to the server. It starts at 0, so selecting slot 0 first sends
     * nothing.
     */
    private int lastSlot;
    /**
     * The stack held when the current dig started. isHittingPosition compares against it, so
     * switching tools restarts the dig.
     */
    private ItemStack2 heldItem;
    private final Minecraft minecraft;
    private GameType gameMode;
    private boolean isMining;
    private final ClientPacketHandler connection;

    /**
     * Sends the hit point relative to the entity's position: a hit at x 10.3 on an entity at x
     * 10.0 gives 0.3. The packet is sent in every game mode. Only the local interactAt call is
     * skipped in spectator, which then returns false.
     */
    public boolean interactEntity(EntityPlayer entityplayer, Entity entity, RayTraceResult movingobjectposition) {
        syncHeldSlot();
        Vector3 vec3 = new Vector3(movingobjectposition.hitVec.x - entity.posX,
                movingobjectposition.hitVec.y - entity.posY, movingobjectposition.hitVec.z - entity.posZ);
        connection.sendPacket(new C02PacketUseEntity(entity, vec3));
        return isNotSameObject(this.gameMode, GameType.SPECTATOR) && isNonZero(entity.interactAt(entityplayer, vec3) ? 1 : 0)
                ? constants[1] != 0
                : constants[2] != 0;
    }

    public boolean isCreative() {
        return this.gameMode.isCreative();
    }

    /**
     * extinguishFire reports whether it put out fire on that face. The block itself is destroyed
     * only when it did not, so a click on fire removes just the fire.
     */
    public static void harvestBlock(Minecraft mc, PlayerController controller, IntPos3 pos, EnumFacing facing) {
        if (isZero(mc.world.extinguishFire(mc.thePlayer, pos, facing) ? 1 : 0)) {
            controller.destroyBlock(pos, facing);
        }
    }

    public float getReachDistance() {
        // The client's Reach, while on, sets the reach.
        if (ModuleManager.isEnabled(Reach.class)) return Reach.range.getObject().floatValue();
        // Without the module, creative reach is 5.0 and every other mode is 4.5.
        return isNonZero(this.gameMode.isCreative() ? 1 : 0) ? 5.0f : 4.5f;
    }

    /**
     * Does nothing when no dig is active. Otherwise it aborts at the recorded position, zeroes
     * progress and reports stage -1, the same value a fresh dig reports at zero progress.
     */
    public void resetBlockBreaking() {
        if (isNonZero(this.isMining ? 1 : 0)) {
            connection.sendPacket(new C07PacketPlayerDigging(C07PacketPlayerDigging.Action.ABORT_DESTROY_BLOCK, this.currentPos, EnumFacing.DOWN));
            this.isMining = constants[2] != 0;
            this.breakProgress = 0.0f;
            this.minecraft.world.sendBlockBreakProgress(this.minecraft.thePlayer.getEntityId(), this.currentPos, constants[0]);
        }
    }

    public void updateUseState(EntityPlayer player) {
        this.gameMode.configurePlayerCapabilities(player.capabilities);
    }

    public boolean isCreativeMode() {
        return this.gameMode.isCreative();
    }

    public boolean isAdventure() {
        return this.gameMode.isSurvivalOrAdventure();
    }

    /**
     * Handles a use click on a block face. f, f1 and f2 are the hit point inside the block: a hit
     * at y 64.75 on block y 64 gives 0.75. n records whether the block consumed the click.
     */
    public boolean tryBreakBlock(ClientPlayerEntity particle, World world, ItemStack2 stackInHand, IntPos3 pos, EnumFacing facing, Vector3 vec3) {
        syncHeldSlot();
        float f = (float) (vec3.x - pos.getX());
        float f1 = (float) (vec3.y - pos.getY());
        float f2 = (float) (vec3.z - pos.getZ());
        int n = constants[2];
        // Outside the world border, nothing is sent and the result is false.
        if (isZero(this.minecraft.world.getWorldBorder().containsPoint(pos) ? 1 : 0)) {
            return constants[2] != 0;
        }
        if (isNotSameObject(this.gameMode, GameType.SPECTATOR)) {
            IBlockState2 state = world.getBlockState(pos);
            // The block's own activation runs only when the player is not sneaking or has an empty
            // hand. Sneaking with an item goes straight to item use.
            if ((!isNonZero(particle.isSneaking() ? 1 : 0) || isNull(particle.getHeldItem()))
                    && isNonZero(state.getBlock().onBlockActivated(world, pos, state, particle, facing, f, f1, f2) ? 1 : 0)) {
                n = constants[1];
            }
            // A block item that cannot be placed on this face ends the action before any packet is
            // sent.
            if (isZero(n) && isNotNull(stackInHand) && isNonZero(stackInHand.getItem() instanceof BlockPlacementItem ? 1 : 0) && isZero(((BlockPlacementItem) stackInHand.getItem()).canPlaceBlockOnSide(world, pos, facing, particle, stackInHand) ? 1 : 0)) {
                return constants[2] != 0;
            }
        }
        // The placement packet goes out once the checks above pass, including in spectator and
        // when the block handled the click.
        this.connection.sendPacket(new C08PacketPlayerBlockPlacement(pos, facing.getIndex(), particle.inventory.getCurrentItem(), f, f1, f2));
        // Item use runs only when the block did not handle the click and the mode is not
        // spectator. Otherwise the result is true.
        if (isZero(n) && !isSameObject(this.gameMode, GameType.SPECTATOR)) {
            if (isNull(stackInHand)) {
                return constants[2] != 0;
            }
            if (isNonZero(this.gameMode.isCreative() ? 1 : 0)) {
                // In creative the use must not change the stack's damage or size
                int meta = stackInHand.getMetadata();
                int size = stackInHand.count;
                boolean result = stackInHand.useOnBlock(particle, world, pos, facing, f, f1, f2);
                // Restores the damage and count saved above, so only the world effect of
                // useOnBlock remains.
                stackInHand.setDamage(meta);
                stackInHand.count = size;
                return result;
            }
            return stackInHand.useOnBlock(particle, world, pos, facing, f, f1, f2);
        }
        return constants[1] != 0;
    }

    private static boolean isSameObject(Object a, Object b) {
        return a == b;
    }

    /**
     * True only when pos equals the recorded dig position and the held stack still matches the
     * recorded one. Both null counts as a match. Otherwise they need the same Item object and
     * equal tags, plus equal metadata unless the item is damageable; a null on only one side never
     * matches.
     */
    private boolean isHittingPosition(IntPos3 pos) {
        ItemStack2 itemstack = this.minecraft.thePlayer.getHeldItem();
        boolean flag = isNull(this.heldItem) && isNull(itemstack)
                ? (constants[1] != 0)
                : (constants[2] != 0);
        if (isNotNull(this.heldItem) && isNotNull(itemstack)) {
            flag = isSameObject(itemstack.getItem(), this.heldItem.getItem())
                    && isNonZero(ItemStack2.areTagsEqual(itemstack, this.heldItem) ? 1 : 0)
                    && (!isZero(itemstack.isDamageable() ? 1 : 0) || isEqualInt(itemstack.getMetadata(), this.heldItem.getMetadata()))
                            ? (constants[1] != 0)
                            : (constants[2] != 0);
        }
        return isNonZero(pos.equals(this.currentPos) ? 1 : 0) && isNonZero(flag ? 1 : 0)
                ? (constants[1] != 0)
                : (constants[2] != 0);
    }

    public boolean isMiningBlock() {
        return this.isMining;
    }

    public void resetPitch(EntityPlayer player) {
        player.rotationPitch = -180.0f;
    }

    /**
     * The sentinel position keeps any real block from matching before the first dig. The mode
     * starts as survival without touching the player's capabilities.
     */
    public PlayerController(Minecraft mc, ClientPacketHandler nh) {
        this.currentPos = new IntPos3(constants[0], constants[0], constants[0]);
        this.gameMode = GameType.SURVIVAL;
        this.minecraft = mc;
        this.connection = nh;
    }

    public ClientPlayerEntity createDigEffect(World worldIn, StatsCounter effectRenderer) {
        return new ClientPlayerEntity(this.minecraft, worldIn, this.connection, effectRenderer);
    }

    /**
     * Sends the release-use action, then clears the item in use locally.
     */
    public void stopDigging(EntityPlayer player) {
        syncHeldSlot();
        this.connection.sendPacket(new C07PacketPlayerDigging(C07PacketPlayerDigging.Action.RELEASE_USE_ITEM, IntPos3.ZERO, EnumFacing.DOWN));
        player.clearItemInUse();
    }

    /**
     * Returns the survival-or-adventure flag, the same value as isAdventure.
     */
    public boolean isSpectator() {
        return this.gameMode.isSurvivalOrAdventure();
    }

    private static int compareFloats(float a, float b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    /**
     * True in every mode except creative.
     */
    public boolean isCreativeBreaking() {
        return isZero(this.gameMode.isCreative() ? 1 : 0) ? (constants[1] != 0) : (constants[2] != 0);
    }

    /**
     * Used on compareFloats results, so isNonNegative(compareFloats(a, b)) means a >= b.
     */
    private static boolean isNonNegative(int val) {
        return val >= constants[2];
    }

    /**
     * Starts a dig, or breaks the block at once. When isAdventure is true, spectator is refused,
     * and a player without edit permission needs a held item that can harvest the block.
     */
    public boolean breakBlock(IntPos3 pos, EnumFacing facing) {
        if (isNonZero(this.gameMode.isAdventure() ? 1 : 0)) {
            if (isSameObject(this.gameMode, GameType.SPECTATOR)) {
                return constants[2] != 0;
            }
            if (!isNonZero(this.minecraft.thePlayer.isAllowEdit() ? 1 : 0)) {
                Block block = this.minecraft.world.getBlockState(pos).getBlock();
                ItemStack2 itemstack = this.minecraft.thePlayer.getCurrentEquippedItem();
                if (isNull(itemstack)) {
                    return constants[2] != 0;
                }
                if (isZero(itemstack.canHarvestBlock(block) ? 1 : 0)) {
                    return constants[2] != 0;
                }
            }
        }
        if (isZero(this.minecraft.world.getWorldBorder().containsPoint(pos) ? 1 : 0)) {
            return constants[2] != 0;
        }
        // In creative, the break is immediate, and the 5-call cooldown makes damageBlock wait
        // before breaking again.
        if (isNonZero(this.gameMode.isCreative() ? 1 : 0)) {
            this.connection.sendPacket(new C07PacketPlayerDigging(C07PacketPlayerDigging.Action.START_DESTROY_BLOCK, pos, facing));
            harvestBlock(this.minecraft, this, pos, facing);
            this.cooldown = constants[4];
        } else if (!isNonZero(this.isMining ? 1 : 0) || isZero(isHittingPosition(pos) ? 1 : 0)) {
            if (isNonZero(this.isMining ? 1 : 0)) {
                // Aborts the previous target first, so the server is not left with the old dig
                // open.
                this.connection.sendPacket(new C07PacketPlayerDigging(C07PacketPlayerDigging.Action.ABORT_DESTROY_BLOCK, this.currentPos, facing));
            }
            this.connection.sendPacket(new C07PacketPlayerDigging(C07PacketPlayerDigging.Action.START_DESTROY_BLOCK, pos, facing));
            Block block2 = this.minecraft.world.getBlockState(pos).getBlock();
            boolean flag = isNotSameObject(block2.getMaterial(), Material.AIR) ? (constants[1] != 0) : (constants[2] != 0);
            // onBlockClicked runs only at exactly zero progress, so progress left from an
            // abandoned dig on another block skips it.
            if (isNonZero(flag ? 1 : 0) && isZero(compareFloats(this.breakProgress, constants[2]))) {
                block2.onBlockClicked(this.minecraft.world, pos, this.minecraft.thePlayer);
            }
            // Relative hardness of 1 or more breaks the block now. For example, 1.2 destroys it at
            // once, while 0.25 records the dig and takes four damageBlock calls.
            if (isNonZero(flag ? 1 : 0) && isNonNegative(compareFloats(block2.getPlayerRelativeBlockHardness(this.minecraft.thePlayer, this.minecraft.thePlayer.world, pos),
                    constants[1]))) {
                destroyBlock(pos, facing);
            } else {
                this.isMining = constants[1] != 0;
                this.currentPos = pos;
                this.heldItem = this.minecraft.thePlayer.getHeldItem();
                this.breakProgress = constants[2];
                this.particleTimer = constants[2];
                // With progress 0, the stage sent is 0 * 10 - 1 = -1.
                this.minecraft.world.sendBlockBreakProgress(this.minecraft.thePlayer.getEntityId(), this.currentPos, (int) (this.breakProgress * 10.0f) - constants[1]);
            }
        }
        return constants[1] != 0;
    }

    /**
     * Spectator returns false without sending. stack must be non-null, since its count is read.
     * Success means activate returned a different stack or changed the count, such as eating 5
     * down to 4.
     */
    public boolean useItem(EntityPlayer player, World world, ItemStack2 stack) {
        if (isSameObject(this.gameMode, GameType.SPECTATOR)) {
            return constants[2] != 0;
        }
        syncHeldSlot();
        this.connection.sendPacket(new C08PacketPlayerBlockPlacement(player.inventory.getCurrentItem()));
        int size = stack.count;
        ItemStack2 result = stack.activate(world, player);
        if (isSameObject(result, stack) && (!isNotNull(result) || !isNotEqual(result.count, size))) {
            return constants[2] != 0;
        }
        player.inventory.mainInventory[player.inventory.currentItem] = result;
        // A result with count 0 leaves the slot empty rather than holding an empty stack.
        if (isZero(result.count)) {
            player.inventory.mainInventory[player.inventory.currentItem] = null;
        }
        return constants[1] != 0;
    }

    /**
     * Applies the same permission checks as breakBlock. A creative player holding a sword breaks
     * nothing, and air returns false.
     */
    public boolean destroyBlock(IntPos3 pos, EnumFacing facing) {
        if (isNonZero(this.gameMode.isAdventure() ? 1 : 0)) {
            if (isSameObject(this.gameMode, GameType.SPECTATOR)) {
                return constants[2] != 0;
            }
            if (isZero(this.minecraft.thePlayer.isAllowEdit() ? 1 : 0)) {
                Block block = this.minecraft.world.getBlockState(pos).getBlock();
                ItemStack2 itemstack = this.minecraft.thePlayer.getCurrentEquippedItem();
                if (isNull(itemstack)) {
                    return constants[2] != 0;
                }
                if (isZero(itemstack.canHarvestBlock(block) ? 1 : 0)) {
                    return constants[2] != 0;
                }
            }
        }
        if (isNonZero(this.gameMode.isCreative() ? 1 : 0) && isNotNull(this.minecraft.thePlayer.getHeldItem())
                && isNonZero(this.minecraft.thePlayer.getHeldItem().getItem() instanceof SwordItem ? 1 : 0)) {
            return constants[2] != 0;
        }
        World world = this.minecraft.world;
        IBlockState2 state = world.getBlockState(pos);
        Block block = state.getBlock();
        if (isSameObject(block.getMaterial(), Material.AIR)) {
            return constants[2] != 0;
        }
        // Plays the break effect, passing the state id so it matches the removed block.
        world.playEvent(constants[3], pos, Block.stateIds.getId(state));
        boolean removed = world.setBlockToAir(pos);
        if (isNonZero(removed ? 1 : 0)) {
            // The block's destroy hook runs only if the world actually removed it.
            block.onBlockDestroyedByPlayer(world, pos, state);
        }
        this.currentPos = new IntPos3(this.currentPos.getX(), constants[0], this.currentPos.getZ());
        // Only outside creative does the held tool take use from the block, and a tool worn to
        // count 0 is removed from the hand.
        if (isZero(this.gameMode.isCreative() ? 1 : 0)) {
            ItemStack2 itemstack = this.minecraft.thePlayer.getCurrentEquippedItem();
            if (isNotNull(itemstack)) {
                itemstack.onUseOnBlock(world, block, pos, this.minecraft.thePlayer);
                if (isZero(itemstack.count)) {
                    this.minecraft.thePlayer.destroyCurrentEquippedItem();
                }
            }
        }
        return removed;
    }

    /**
     * Compares against constants[2]. These helpers read the table, so they depend on the static
     * initializer having run.
     */
    private static boolean isNonZero(int val) {
        return val != constants[2];
    }

    public boolean isRidingHorse() {
        return isNonZero(this.minecraft.thePlayer.isRiding() ? 1 : 0)
                && isNonZero(this.minecraft.thePlayer.ridingEntity instanceof EntityHorse ? 1 : 0)
                        ? (constants[1] != 0)
                        : (constants[2] != 0);
    }

    /**
     * Sends an interact packet. The local interactWith runs only outside spectator, and its
     * outcome is the result.
     */
    public boolean attackTarget(EntityPlayer player, Entity targetEntity) {
        syncHeldSlot();
        this.connection.sendPacket(new C02PacketUseEntity(targetEntity, C02PacketUseEntity.UseAction.INTERACT));
        return isNotSameObject(this.gameMode, GameType.SPECTATOR) && isNonZero(player.interactWith(targetEntity) ? 1 : 0)
                ? (constants[1] != 0)
                : (constants[2] != 0);
    }

    /**
     * Sends only on change. Moving from slot 2 to 5 sends 5 once, and later calls send nothing
     * until the slot changes again.
     */
    private void syncHeldSlot() {
        int currentSlot = this.minecraft.thePlayer.inventory.currentItem;
        if (isNotEqual(currentSlot, this.lastSlot)) {
            this.lastSlot = currentSlot;
            this.connection.sendPacket(new ShortPacket(this.lastSlot));
        }
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static boolean isZero(int val) {
        return val == constants[2];
    }

    /**
     * Applies the mode's capabilities to thePlayer at once, so thePlayer must already exist.
     */
    public void setGameMode(GameType gameModeIn) {
        this.gameMode = gameModeIn;
        this.gameMode.configurePlayerCapabilities(this.minecraft.thePlayer.capabilities);
    }

    public GameType getGameMode() {
        return this.gameMode;
    }

    /**
     * Sends an attack packet in every mode. The local attack happens only outside spectator.
     */
    public void sendEntityInteract(EntityPlayer player, Entity entityIn) {
        syncHeldSlot();
        this.connection.sendPacket(new C02PacketUseEntity(entityIn, C02PacketUseEntity.UseAction.ATTACK));
        if (isNotSameObject(this.gameMode, GameType.SPECTATOR)) {
            player.attackTargetEntity(entityIn);
        }
    }

    public void sendInventoryAction(int windowId, int slotId) {
        this.connection.sendPacket(new AbilityPacket(windowId, slotId));
    }

    public void sendSetSlot(ItemStack2 stack, int slotId) {
        // Creative only. Other modes send nothing.
        if (isNonZero(this.gameMode.isCreative() ? 1 : 0)) {
            this.connection.sendPacket(new SetSlotPacket2(slotId, stack));
        }
    }

    private static boolean isNotSameObject(Object a, Object b) {
        return a != b;
    }

    private static int compareFloatValues(float a, float b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = -1;
        constants[1] = 1;
        // (1 << 1 << 1) is 4, and 4 & ~4 is 0.
        constants[2] = (constants[1] << constants[1] << constants[1]) & ~(constants[1] << constants[1] << constants[1]);
        constants[3] = 2001;
        constants[4] = 5;
    }

    public void sendHeldItem(ItemStack2 heldItem) {
        if (isNonZero(this.gameMode.isCreative() ? 1 : 0) && isNotNull(heldItem)) {
            // Sends with slot -1, taken from constants[0], and only for a non-null stack in
            // creative.
            this.connection.sendPacket(new SetSlotPacket2(constants[0], heldItem));
        }
    }

    public boolean isBlockLocked() {
        return isSameObject(this.gameMode, GameType.SPECTATOR) ? (constants[1] != 0) : (constants[2] != 0);
    }

    /**
     * Continues a dig once per call. While cooldown is positive, each call only counts down and
     * returns true, so a cooldown of 5 skips five calls.
     */
    public boolean damageBlock(IntPos3 pos, EnumFacing facing) {
        syncHeldSlot();
        if (isPositive(this.cooldown)) {
            --this.cooldown;
            return constants[1] != 0;
        }
        // Inside the border, creative breaks the block outright each time the cooldown runs out.
        if (isNonZero(this.gameMode.isCreative() ? 1 : 0) && isNonZero(this.minecraft.world.getWorldBorder().containsPoint(pos) ? 1 : 0)) {
            this.cooldown = constants[4];
            this.connection.sendPacket(new C07PacketPlayerDigging(C07PacketPlayerDigging.Action.START_DESTROY_BLOCK, pos, facing));
            harvestBlock(this.minecraft, this, pos, facing);
            return constants[1] != 0;
        }
        // Continues only on the same block with the same tool. A block that has turned into air
        // drops the dig.
        if (isNonZero(isHittingPosition(pos) ? 1 : 0)) {
            Block block = this.minecraft.world.getBlockState(pos).getBlock();
            if (isSameObject(block.getMaterial(), Material.AIR)) {
                this.isMining = constants[2] != 0;
                return constants[2] != 0;
            }
            // Progress grows by relative hardness per call. At 0.25 per call, it reaches 1.0 on
            // the fourth call.
            this.breakProgress += block.getPlayerRelativeBlockHardness(this.minecraft.thePlayer, this.minecraft.thePlayer.world, pos);
            // Plays the step sound when the timer is a multiple of 4, at (volume + 1) / 8 and half
            // pitch, from the block centre.
            if (isZero(compareFloatValues(this.particleTimer % 4.0f, constants[2]))) {
                this.minecraft.getSoundHandler()
                        .play(new PositionedSoundRecord(new ResourceName(block.stepSound.getSoundName()),
                                (block.stepSound.getVolume() + constants[1]) / 8.0f, block.stepSound.getPitch() * 0.5f, pos.getX() + 0.5f,
                                pos.getY() + 0.5f, pos.getZ() + 0.5f));
            }
            this.particleTimer += constants[1];
            // When progress reaches 1, it sends stop, destroys the block, then resets progress,
            // the timer and the cooldown.
            if (isNonNegative(compareFloatValues(this.breakProgress, constants[1]))) {
                this.isMining = constants[2] != 0;
                this.connection.sendPacket(new C07PacketPlayerDigging(C07PacketPlayerDigging.Action.STOP_DESTROY_BLOCK, pos, facing));
                destroyBlock(pos, facing);
                this.breakProgress = 0.0f;
                this.particleTimer = 0.0f;
                this.cooldown = constants[4];
            }
            // The stage is progress * 10 - 1, so 0.5 gives 4. After a finished dig, progress is 0
            // and -1 is sent, at a position whose Y destroyBlock has set to -1.
            this.minecraft.world.sendBlockBreakProgress(this.minecraft.thePlayer.getEntityId(), this.currentPos, (int) (this.breakProgress * 10.0f) - constants[1]);
            return constants[1] != 0;
        }
        // Any other target or tool falls through to breakBlock, which starts a new dig.
        return breakBlock(pos, facing);
    }

    private static boolean isNull(Object val) {
        return val == null;
    }

    public boolean isSpectatorMode() {
        return isSameObject(this.gameMode, GameType.SPECTATOR) ? (constants[1] != 0) : (constants[2] != 0);
    }

    private static boolean isNotNull(Object val) {
        return val != null;
    }

    private static boolean isEqualInt(int a, int b) {
        return a == b;
    }

    private static boolean isPositive(int val) {
        return val > constants[2];
    }

    /**
     * Takes the next transaction id before applying the click locally, then sends the click with
     * the resulting stack and that id.
     */
    public ItemStack2 placeBlock(int windowId, int slotId, int mouseButton, int mode,
            EntityPlayer player) {
        short transactionId = player.openContainer.incrementCounter(player.inventory);
        ItemStack2 itemstack = player.openContainer.clickSlot(slotId, mouseButton, mode, player);
        this.connection.sendPacket(new SetSlotPacket(windowId, slotId, mouseButton, mode, itemstack,
                transactionId));
        return itemstack;
    }

    /**
     * Syncs the slot, then flushes the network handler if connected, or reconnects it if not.
     */
    public void tick() {
        syncHeldSlot();
        if (isNonZero(this.connection.getNetHandler().isConnected() ? 1 : 0)) {
            this.connection.getNetHandler().flush();
        } else {
            this.connection.getNetHandler().reconnect();
        }
    }

    static {
        // Fills the table when the class loads, which must happen before the constructor reads
        // constants[0].
        initConstants();
    }
}
