/*
 * Sends one block position together with the block state found there. The state travels as its
 * numeric id from Block.stateIds and is resolved back on read.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.io.IOException;

public class BlockStatePacket implements PacketSerializer<PacketVisitor> {

    private IntPos3 pos;

    private IBlockState2 state;

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    public IntPos3 getPos() {
        return pos;
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeBlockPos(pos);
        // read expects the position first and then this varint id.
        buf.writeVarInt(Block.stateIds.getId(state));
    }

    public BlockStatePacket(World world, IntPos3 pos) {
        this.pos = pos;
        // The state is captured once here, so later changes to the world at pos do not show up in
        // this packet.
        this.state = world.getBlockState(pos);
    }

    public IBlockState2 getState() {
        return state;
    }

    public BlockStatePacket() {
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        pos = buf.readBlockPos();
        state = Block.stateIds.byId(buf.readVarInt());
    }
}
