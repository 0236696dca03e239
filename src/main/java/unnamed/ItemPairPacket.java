/*
 * Holds two Terms sent first then second; read fills both, while the one-argument constructor sets
 * only first.
 */
package unnamed;

import java.io.IOException;

public class ItemPairPacket implements PacketSerializer<PacketVisitor> {
    private Term first;
    private Term second;

    public ItemPairPacket() {
    }

    public ItemPairPacket(Term first) {
        // second keeps its default null here, and write still passes it to writeTerm.
        this.first = first;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeTerm(this.first);
        buffer.writeTerm(this.second);
    }

    public Term getSecond() {
        return this.second;
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.first = buffer.readTerm();
        this.second = buffer.readTerm();
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    public Term getFirst() {
        return this.first;
    }
}
