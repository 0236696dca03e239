package unnamed;
// Stand-in for the game engine's mob jump control: holds what the project's files call; no simulation.

public class JumpHelper {
    public void jump() {
    }
}
