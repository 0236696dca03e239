package unnamed;

import com.mojang.authlib.GameProfile;
import org.apache.logging.log4j.Logger;

public class ClientPacketHandler implements PacketVisitor {
    private static final Logger LOGGER;
    private final PacketConnection connection;
    private final GameProfile profile;
    private final BaseScreen netManager;
    private ServerWorld world;
    private Minecraft2 minecraft;
    private boolean movementSent;
    private static int[] intConstants;

    @Override
    public void handleAxisFlags(AxisFlagsPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        if (intEquals(packet.getFlags(), intConstants[21])) {
            this.minecraft.ingameGui.setOverlayMessage(packet.getMessage(), intConstants[1] != 0);
        } else {
            this.minecraft.ingameGui.getChatPanel().addMessage(packet.getMessage());
        }
    }

    /**
     * Every later handleBlockPlace dereferences world, so this must be set again before chunk
     * packets arrive.
     */
    public void clearWorldRenderer() {
        this.world = null;
    }

    public GameProfile getProfile() {
        return this.profile;
    }

    @Override
    public void handleUuid(UuidPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        this.minecraft.world.setTotalTime(packet.getTotalTime());
        this.minecraft.world.setWorldTime(packet.getWorldTime());
    }

    @Override
    public void handlePlayerMove(PlayerMovePacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        EntityPlayer2 player = this.minecraft.player;
        double x = packet.getX();
        double y = packet.getY();
        double z = packet.getZ();
        float yaw = packet.getYaw();
        float pitch = packet.getPitch();
        // Flagged components are relative to the player's current values
        if (isNonZero(packet.getFlags().contains(PlayerMovePacket.EnumFlags.X) ? 1 : 0)) {
            x += player.posX;
        } else {
            player.motionX = 0.0D;
        }

        if (isNonZero(packet.getFlags().contains(PlayerMovePacket.EnumFlags.Y) ? 1 : 0)) {
            y += player.posY;
        } else {
            player.motionY = 0.0D;
        }

        if (isNonZero(packet.getFlags().contains(PlayerMovePacket.EnumFlags.Z) ? 1 : 0)) {
            z += player.posZ;
        } else {
            player.motionZ = 0.0D;
        }

        if (isNonZero(packet.getFlags().contains(PlayerMovePacket.EnumFlags.PITCH) ? 1 : 0)) {
            pitch += player.rotationPitch;
        }

        if (isNonZero(packet.getFlags().contains(PlayerMovePacket.EnumFlags.YAW) ? 1 : 0)) {
            yaw += player.rotationYaw;
        }

        player.setPositionAndRotation(x, y, z, yaw, pitch);
        // Echoes the resulting position back, using the bounding box bottom as Y, so it is sent
        // after setPositionAndRotation has applied the packet.
        this.connection.sendPacket(new MovePlayerPacket.PlayerPositionRotationPacket(player.posX, player.getBoundingBox().minY, player.posZ, player.rotationYaw, player.rotationPitch, intConstants[1] != 0));
        // Runs only until movementSent is set. Copying the current position into prev* stops the
        // player being interpolated from the old spot, and the open screen is then closed.
        if (isZero(this.movementSent ? 1 : 0)) {
            this.minecraft.player.prevPosX = this.minecraft.player.posX;
            this.minecraft.player.prevPosY = this.minecraft.player.posY;
            this.minecraft.player.prevPosZ = this.minecraft.player.posZ;
            this.movementSent = intConstants[17] != 0;
            this.minecraft.displayScreen((BaseScreen)null);
        }

    }

    @Override
    public void handleBlockPlace(BlockPlacePacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        if (isNonZero(packet.isFullChunk() ? 1 : 0)) {
            // A full chunk with no sections means the chunk is unloaded
            if (!isNonZero(packet.getSectionMask())) {
                // Returns before getChunk, so an unloaded chunk is neither filled nor relit.
                this.world.sendBlockUpdate(packet.getChunkX(), packet.getChunkZ(), intConstants[1] != 0);
                return;
            }

            this.world.sendBlockUpdate(packet.getChunkX(), packet.getChunkZ(), intConstants[17] != 0);
        }

        // This call and markRangeForRenderUpdate cover the same box, one before fillChunk and one
        // after, so both must use the same bounds.
        this.world.handleBlockEvent(packet.getChunkX() << intConstants[26], intConstants[1], packet.getChunkZ() << intConstants[26], (packet.getChunkX() << intConstants[26]) + intConstants[27], intConstants[28], (packet.getChunkZ() << intConstants[26]) + intConstants[27]);
        Chunk2 chunk = this.world.getChunk(packet.getChunkX(), packet.getChunkZ());
        chunk.fillChunk(packet.getData(), packet.getSectionMask(), packet.isFullChunk());
        this.world.markRangeForRenderUpdate(packet.getChunkX() << intConstants[26], intConstants[1], packet.getChunkZ() << intConstants[26], (packet.getChunkX() << intConstants[26]) + intConstants[27], intConstants[28], (packet.getChunkZ() << intConstants[26]) + intConstants[27]);
        // Partial updates are always relit; full chunks are relit only when the provider is not a
        // BlowfishLabels.
        if (!isNonZero(packet.isFullChunk() ? 1 : 0) || isZero(world.provider instanceof BlowfishLabels ? 1 : 0)) {
            chunk.refreshLighting();
        }

    }

    private static boolean isZero(int num) {
        return num == 0;
    }

    private static boolean isNonNegative(int num) {
        return num >= 0;
    }

}
