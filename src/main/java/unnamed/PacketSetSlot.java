/*
 * Carries a window id as a VarInt, followed by an item compound tag, written and read in that
 * order.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.io.IOException;

public class PacketSetSlot implements PacketSerializer<PacketVisitor>
{
    private int windowId;
    private CompoundTag item;

    @Override
    public void write(PacketBuffer buffer) throws IOException
    {
        buffer.writeVarInt(this.windowId);
        buffer.writeCompoundTag(this.item);
    }

    public PacketSetSlot(int windowIdIn, CompoundTag itemIn)
    {
        this.windowId = windowIdIn;
        this.item = itemIn;
    }

    public PacketSetSlot()
    {
    }

    /**
     * Passes the incoming packet to a packet handler using a visitor
     */
    @Override
    public void accept(PacketVisitor handler)
    {
        handler.visit(this);
    }

    /**
     * Uses the window id as an entity id and looks it up in the given world, so the result depends
     * on that world's entities at the time of the call.
     */
    public Entity findWindow(World world)
    {
        return world.getEntityById(this.windowId);
    }

    public CompoundTag getItem()
    {
        return this.item;
    }

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		this.windowId = buffer.readVarInt();
		this.item = buffer.readCompoundTag();
	}
}
