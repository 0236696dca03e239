/*
 * Wraps a single Term payload. Write and read pass it straight to the buffer's Term methods, and
 * handlers get it through the visitor and getPayload.
 */
package unnamed;

import java.io.IOException;

public class PayloadPacket implements PacketSerializer<PacketVisitor> {
	private Term payload;

	public Term getPayload() {
		return payload;
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		payload = buffer.readTerm();
	}

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.visit(this);
	}

	public PayloadPacket(Term payload) {
		this.payload = payload;
	}

	public PayloadPacket() {
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeTerm(payload);
	}
}
