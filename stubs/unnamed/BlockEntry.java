package unnamed;
// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler): an entity's relative move
// and look, with its three kinds (move, look, move and look) as nested classes.

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class BlockEntry implements PacketSerializer<PacketVisitor> {
    protected int entityId;
    protected byte kind;
    protected byte subtype;
    protected byte variant;
    protected byte level;
    protected byte depth;
    protected boolean enabled;
    protected boolean hidden;

    public BlockEntry(int entityId) {
        this.entityId = entityId;
    }

    /** The entity in the given world; the stand-in finds none. */
    public Entity lookup(World world) {
        return null;
    }

    public byte getKind() {
        return this.kind;
    }

    public byte getSubtype() {
        return this.subtype;
    }

    public byte getVariant() {
        return this.variant;
    }

    public byte getLevel() {
        return this.level;
    }

    public byte getDepth() {
        return this.depth;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isHidden() {
        return this.hidden;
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

    /** A relative move. */
    public static class BasicEntry extends BlockEntry {
        public BasicEntry(int entityId, byte kind, byte subtype, byte variant, boolean enabled) {
            super(entityId);
            this.kind = kind;
            this.subtype = subtype;
            this.variant = variant;
            this.enabled = enabled;
        }
    }

    /** A look. */
    public static class ExtendedEntry extends BlockEntry {
        public ExtendedEntry(int entityId, byte level, byte depth, boolean enabled) {
            super(entityId);
            this.level = level;
            this.depth = depth;
            this.enabled = enabled;
        }
    }

    /** A relative move and a look. */
    public static class FullEntry extends BlockEntry {
        public FullEntry(int entityId, byte kind, byte subtype, byte variant, byte level, byte depth, boolean enabled) {
            super(entityId);
            this.kind = kind;
            this.subtype = subtype;
            this.variant = variant;
            this.level = level;
            this.depth = depth;
            this.enabled = enabled;
        }
    }
}
