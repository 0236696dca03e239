package net.minecraft.network.play.client;
// Stand-in for the game engine's server-bound packet for digging, dropping and releasing the used item.

import net.minecraft.util.EnumFacing;
import unnamed.IntPos3;
import unnamed.PacketBuffer;
import unnamed.PacketSerializer;
import unnamed.PacketHandler;

public class C07PacketPlayerDigging implements PacketSerializer<PacketHandler> {
    private Action action;
    private IntPos3 position;
    private EnumFacing facing;

    public C07PacketPlayerDigging(Action action, IntPos3 position, EnumFacing facing) {
        this.action = action;
        this.position = position;
        this.facing = facing;
    }

    public Action getAction() {
        return this.action;
    }

    public IntPos3 getPosition() {
        return this.position;
    }

    public EnumFacing getFacing() {
        return this.facing;
    }

    public enum Action {
        START_DESTROY_BLOCK,
        ABORT_DESTROY_BLOCK,
        STOP_DESTROY_BLOCK,
        DROP_ALL_ITEMS,
        DROP_ITEM,
        RELEASE_USE_ITEM
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleRespawnPacket(this);
    }
}
