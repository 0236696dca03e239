package unnamed;

// Stand-in for the game engine's packet listener: the base of every listener that a connection hands its packets to.
public interface Handler2 {
    void onDisconnect(Term reason);
}
