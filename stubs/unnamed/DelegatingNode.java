package unnamed;
// Stand-in for the game engine's world info of a secondary dimension, which reads its parent world's info.

public class DelegatingNode extends PlayerData {
    public DelegatingNode(PlayerData parent) {
    }
}
