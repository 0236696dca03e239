package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: the player's
// abilities: flying, may fly, invulnerable, creative, fly and walk speeds (ClientPacketHandler sets
// them on the player); holds what the project's files call, reads and writes nothing.
public class PlayerAbilitiesPacket implements PacketSerializer<PacketVisitor> {
    private boolean allowFlying;
    private boolean flying;
    private boolean creativeMode;
    private boolean invulnerable;
    private float flySpeed;
    private float walkSpeed;

    public PlayerAbilitiesPacket(PlayerCapabilities capabilities) {
        this.allowFlying = capabilities.allowFlying;
        this.flying = capabilities.isFlying;
        this.creativeMode = capabilities.isCreativeMode;
        this.invulnerable = capabilities.disableDamage;
        this.flySpeed = capabilities.getFlySpeed();
        this.walkSpeed = capabilities.getWalkSpeed();
    }

    public boolean getAllowFlying() {
        return this.allowFlying;
    }

    public boolean getFlying() {
        return this.flying;
    }

    public boolean isCreativeMode() {
        return this.creativeMode;
    }

    public boolean isInvulnerable() {
        return this.invulnerable;
    }

    public float getFlySpeed() {
        return this.flySpeed;
    }

    public float getWalkSpeed() {
        return this.walkSpeed;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }
}
