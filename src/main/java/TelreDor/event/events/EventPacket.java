package TelreDor.event.events;

import TelreDor.event.Event;

import unnamed.PacketSerializer;

/**
 * Fired by the game for each packet that it sends (outgoing) or receives (incoming); a cancelled
 * packet is neither sent nor handled.
 */
public class EventPacket extends Event {
    private final PacketSerializer packet;
    private final boolean incoming;

    public EventPacket(PacketSerializer packet, boolean incoming) {
        this.packet = packet;
        this.incoming = incoming;
    }

    public PacketSerializer getPacket() {
        return packet;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public boolean isOutgoing() {
        return !incoming;
    }
}
