package unnamed;
// Stand-in for the game engine's player movement input (strafe, forward, jump, sneak read from the keys): holds what the project's files call.

public class MovementInput {
    public float strafe;
    public float forward;
    public boolean jump;
    public boolean sneak;

    public void update() {
    }
}
