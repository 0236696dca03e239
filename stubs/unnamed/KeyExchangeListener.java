package unnamed;

// Stand-in for the game engine's server-side login listener, to which the key-exchange packet is handed.
public interface KeyExchangeListener extends Handler2 {
    void handleKeyExchange(KeyExchangePacket packet);
}
