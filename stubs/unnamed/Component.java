package unnamed;
// Stand-in for the game engine base class that EnabledComponent extends (nothing else names it, so which class it is cannot be told): only the member it overrides.

public class Component {
    public boolean isEnabled() {
        return false;
    }
}
