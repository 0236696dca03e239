package unnamed;
// Stand-in for the game engine's base of a handler that can be switched on or off (EnabledHandler extends it): holds what the project's files call.

public abstract class Handler {
    public boolean isEnabled() {
        return false;
    }
}
