package net.minecraft.network.play.client;
// Stand-in for the game engine's server-bound packet that attacks or interacts with an entity.

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import unnamed.Vector3;
import unnamed.PacketBuffer;
import unnamed.PacketSerializer;
import unnamed.PacketHandler;

public class C02PacketUseEntity implements PacketSerializer<PacketHandler> {
    private Entity entity;
    private UseAction action;
    private Vector3 hitVec;

    public C02PacketUseEntity(Entity entity, UseAction action) {
        this.entity = entity;
        this.action = action;
    }

    public C02PacketUseEntity(Entity entity, Vector3 hitVec) {
        this.entity = entity;
        this.action = UseAction.INTERACT_AT;
        this.hitVec = hitVec;
    }

    /** The entity in the given world; the stand-in keeps the one it was made with. */
    public Entity getEntity(World world) {
        return this.entity;
    }

    public UseAction getAction() {
        return this.action;
    }

    public Vector3 getHitVec() {
        return this.hitVec;
    }

    public enum UseAction {
        INTERACT,
        ATTACK,
        INTERACT_AT
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleHealthPacket(this);
    }
}
