package net.minecraft.network.play.client;
// Stand-in for the game engine's server-bound packet that places a block or uses the held item.

import unnamed.IntPos3;
import unnamed.ItemStack2;
import unnamed.PacketBuffer;
import unnamed.PacketSerializer;
import unnamed.PacketHandler;

public class C08PacketPlayerBlockPlacement implements PacketSerializer<PacketHandler> {
    private IntPos3 pos;
    private int direction;
    private ItemStack2 stack;
    private float facingX;
    private float facingY;
    private float facingZ;

    /** Use of the held item, not aimed at a block. */
    public C08PacketPlayerBlockPlacement(ItemStack2 stack) {
        this.stack = stack;
    }

    public C08PacketPlayerBlockPlacement(IntPos3 pos, int direction, ItemStack2 stack, float facingX, float facingY, float facingZ) {
        this.pos = pos;
        this.direction = direction;
        this.stack = stack;
        this.facingX = facingX;
        this.facingY = facingY;
        this.facingZ = facingZ;
    }

    public IntPos3 getPos() {
        return this.pos;
    }

    public int getDirection() {
        return this.direction;
    }

    public ItemStack2 getStack() {
        return this.stack;
    }

    public float getFacingX() {
        return this.facingX;
    }

    public float getFacingY() {
        return this.facingY;
    }

    public float getFacingZ() {
        return this.facingZ;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleTimePacket(this);
    }
}
