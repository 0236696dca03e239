/*
 * Carries a block position, two small action numbers and a Block. They are sent as the position,
 * two bytes and a varint block id. read mirrors that order and looks the block back up by its id.
 */
package unnamed;

import net.minecraft.block.Block;
import java.io.IOException;

public class PositionedActionPacket implements PacketSerializer<PacketVisitor> {

    private static int[] masks;

    private int action1;

    private int action2;

    private IntPos3 pos;

    private Block facing;

    public Block getFacing() {
        return facing;
    }

    public int getAction1() {
        return action1;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    public int getAction2() {
        return action2;
    }

    public PositionedActionPacket() {
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        pos = buf.readBlockPos();
        // Both action values are read unsigned, giving 0 to 255.
        action1 = buf.readUnsignedByte();
        action2 = buf.readUnsignedByte();
        // The mask keeps the low 12 bits, so a received id of 4097 becomes 1 before
        // Block.getBlockById is called.
        facing = Block.getBlockById(buf.readVarInt() & masks[0]);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeBlockPos(pos);
        buf.writeByte(action1);
        buf.writeByte(action2);
        // Masking on write as well keeps both ends agreeing on the same 12-bit id.
        buf.writeVarInt(Block.getIdFromBlock(facing) & masks[0]);
    }

    private static void initConstants() {
        masks = new int[1];
        // This sums to 4095, a mask of the low 12 bits that both the read and write paths use.
        masks[0] = (836 + 207 - -2262 + 790);
    }

    public PositionedActionPacket(IntPos3 pos, Block facing, int action1, int action2) {
        this.pos = pos;
        this.action1 = action1;
        this.action2 = action2;
        this.facing = facing;
    }

    public IntPos3 getPos() {
        return pos;
    }

    static {
        initConstants();
    }
}
