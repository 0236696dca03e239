package unnamed;
// Stand-in for the game engine's command-block logic (the command sender of a command block or command minecart): holds what the project's files call.

public abstract class AbstractTextHolder {
    public boolean isEnabled() {
        return false;
    }
}
