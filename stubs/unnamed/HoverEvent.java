package unnamed;
// Stand-in for the game engine's chat hover action (what a chat text shows when the mouse is over it): holds what the project's files call.

public class HoverEvent {
    private Action action;
    private Term value;

    public HoverEvent() {
    }

    public HoverEvent(Action action, Term value) {
        this.action = action;
        this.value = value;
    }

    public Action getAction() {
        return this.action;
    }

    public Term getValue() {
        return this.value;
    }

    public enum Action {
        SHOW_TEXT;
    }
}
