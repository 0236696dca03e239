package unnamed;
// Stand-in for the game engine's packet encoder (a packet to its id and body, by the connection
// state's registry); the registry is absent, so it writes nothing.

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class PacketEncoder extends MessageToByteEncoder<PacketSerializer> {
    private final PacketDirection direction;

    public PacketEncoder(PacketDirection direction) {
        this.direction = direction;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, PacketSerializer packet, ByteBuf out) {
    }
}
